package com.garreno.android.data.bugtg;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * Holds one page of the plan list. The uppercase fields are per-instance tag names that any caller
 * can overwrite.
 */
public class BugTgListInfoBean extends BaseBean {

	
	public String ITEM = "item";
	public String ACCOUNT = "account";
	public String TIME = "time";
	public String TOP = "top";
	public String GAME = "game";
	public String PLAYTYPE = "playType";
	public String ISSUENO = "issueNo";
	public String PROCESS = "process";
	public String PLANNO = "planNo";
	public String ORDERNO = "orderNo";
	public String AMOUNT = "amount";
	public String SURPLUSPART = "surplusPart";
	public String RESERVERSCORE = "reserverScore";
	
	/**
	 * Created empty. Vector synchronizes each single call, but not a sequence of calls.
	 */
	private Vector<BugTgListItem> itemList = new Vector<BugTgListItem>();
	
	
		
	/**
	 * Appends one item rather than replacing the list, so repeated calls accumulate. Nulls and
	 * duplicates are kept.
	 */
	public void setItemList(BugTgListItem item) {
		itemList.add(item);
	}
	/**
	 * Returns the live Vector, not a copy, so caller changes show up in this bean.
	 */
	public Vector<BugTgListItem> getItemList() {
		return itemList;
	}

	/**
	 * This is a non-static inner class, so create it as bean.new BugTgListItem().
	 */
	public class BugTgListItem{
		private String name;
		private String owner;
		private String phone;
		private String email;
		private String city;
		private String address;
		private String zip;
		private String account;
		private String nickname;
		private String street;
		private String time;
		private String landline;
		private String birthday;
		private String fax;
		private String mobile;
		private String memo;
		/**
		 * note and sortOrder start non-null, while the other string fields stay null until set.
		 * sortOrder is held as text, so comparing it as text orders "10" before "9".
		 */
		private String note = "";
		private String sortOrder = "0";
		private boolean selected = false;
		
		public BugTgListItem(){
			
		}


		/**
		 * @return the note
		 */
		public String getNote() {
			return note;
		}


		/**
		 * @param note the note to set
		 */
		public void setNote(String note) {
			this.note = note;
		}


		/**
		 * @return the sortOrder
		 */
		public String getSortOrder() {
			return sortOrder;
		}


		/**
		 * @param sortOrder the sortOrder to set
		 */
		public void setSortOrder(String sortOrder) {
			this.sortOrder = sortOrder;
		}


		/**
		 * @return the birthday
		 */
		public String getBirthday() {
			return birthday;
		}


		/**
		 * @param birthday the birthday to set
		 */
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}


		/**
		 * @return the fax
		 */
		public String getFax() {
			return fax;
		}


		/**
		 * @param fax the fax to set
		 */
		public void setFax(String fax) {
			this.fax = fax;
		}


		/**
		 * @return the mobile
		 */
		public String getMobile() {
			return mobile;
		}


		/**
		 * @param mobile the mobile to set
		 */
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}


		/**
		 * @return the memo
		 */
		public String getMemo() {
			return memo;
		}


		/**
		 * @param memo the memo to set
		 */
		public void setMemo(String memo) {
			this.memo = memo;
		}


		/**
		 * @param email the email to set
		 */
		public void setEmail(String email) {
			this.email = email;
		}


		/**
		 * @return the landline
		 */
		public String getLandline() {
			return landline;
		}


		/**
		 * @param landline the landline to set
		 */
		public void setLandline(String landline) {
			this.landline = landline;
		}


		/**
		 * @return the time
		 */
		public String getTime() {
			return time;
		}


		/**
		 * @param time the time to set
		 */
		public void setTime(String time) {
			this.time = time;
		}


		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}


		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}


		/**
		 * @param owner the owner to set
		 */
		public void setOwner(String owner) {
			this.owner = owner;
		}


		/**
		 * @param phone the phone to set
		 */
		public void setPhone(String phone) {
			this.phone = phone;
		}


		/**
		 * @return the phone
		 */
		public String getPhone() {
			return phone;
		}


		/**
		 * @param city the city to set
		 */
		public void setCity(String city) {
			this.city = city;
		}


		/**
		 * @param address the address to set
		 */
		public void setAddress(String address) {
			this.address = address;
		}


		/**
		 * @return the address
		 */
		public String getAddress() {
			return address;
		}


		/**
		 * @param zip the zip to set
		 */
		public void setZip(String zip) {
			this.zip = zip;
		}


		/**
		 * @param account the account to set
		 */
		public void setAccount(String account) {
			this.account = account;
		}


		/**
		 * @return the account
		 */
		public String getAccount() {
			return account;
		}


		/**
		 * @param nickname the nickname to set
		 */
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}


		/**
		 * @return the nickname
		 */
		public String getNickname() {
			return nickname;
		}


		/**
		 * @param street the street to set
		 */
		public void setStreet(String street) {
			this.street = street;
		}

		public String getStreet() {
			return street;
		}

		public String getCity() {
			return city;
		}

		public String getZip() {
			return zip;
		}

		public String getEmail() {
			return email;
		}

		public String getOwner() {
			return owner;
		}
		
	}
	
	/**
	 * Parameters are appended in a fixed order, each as given without encoding. betType is sent
	 * under the sort-type parameter. A null argument becomes the text "null".
	 */
	public static String getBugTgListURL(String gameId,String betType,String pageNo,String pageSize){
		StringBuffer URL = new StringBuffer();
		URL.append(AppConfig.openBaseUrl).append(AppConfig.groupListPath);
		URL.append(AppConfig.gameIdParam).append(gameId);
		URL.append(AppConfig.sortTypeParam).append(betType);
		URL.append(AppConfig.pageNumParam).append(pageNo);
		URL.append(AppConfig.pageSizeParam).append(pageSize);
		return AppUtils.buildRequestUrl(URL.toString(), AppConfig.zeroValue);
	}
	/**
	 * Same as the four-argument form, then adds the account parameter and a literal "&search="
	 * parameter. search is appended unencoded, so characters such as '&' or spaces pass through
	 * unchanged.
	 */
	public static String getBugTgListURL(String gameId,String betType,String pageNo,String pageSize, String accountStr,String search){
		StringBuffer URL = new StringBuffer();
		URL.append(AppConfig.openBaseUrl).append(AppConfig.groupListPath);
		URL.append(AppConfig.gameIdParam).append(gameId);
		URL.append(AppConfig.sortTypeParam).append(betType);
		URL.append(AppConfig.pageNumParam).append(pageNo);
		URL.append(AppConfig.pageSizeParam).append(pageSize);
		URL.append(AppConfig.accountStrParam).append(accountStr);
		URL.append("&search=").append(search);
		return AppUtils.buildRequestUrl(URL.toString(), AppConfig.zeroValue);
	}
	
	
}
