/*
 * Collects the people who joined one plan as BuyTgPeopleItem entries in a Vector, and builds the
 * request URL that pages through them. Each item is filled with setters, appended through
 * addFolloers and read back through getFolloers. The upper-case strings are per-instance key names
 * that nothing here reads.
 */
package com.garreno.android.data.bugtg;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class BuyTgPeopleListBean extends BaseBean{
	public String ITEM = "item";
	public String TIME = "time";
	public String PART = "part";
	public String AMOUNT = "amount";
	public String ORDERSTATUS = "orderStatus";
	public String BUYTYPE = "buyType";
	public String ACCOUNT = "account";
	public String POSTAXPRIZE = "postaxprize";
	public String FOLLOWTYPE = "followType";

	private Vector<BuyTgPeopleItem> peopleList = new Vector<BuyTgPeopleItem>();

	/**
	 * Most fields have only setters, so code reads time, part, amount and the others through the
	 * public fields.
	 */
	public class BuyTgPeopleItem {

		public String time;
		public String part;
		public String amount;
		public String orderStatus;
		public String buyType;
		public String account;
		public String postTaxPrize;
		public String followType;

		public String getFollowType() {
			return followType;
		}

		public void setFollowType(String followType) {
			this.followType = followType;
		}

		public String getPostTaxPrize() {
			return postTaxPrize;
		}

		public void setPostTaxPrize(String postTaxPrize) {
			this.postTaxPrize = postTaxPrize;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setPart(String part) {
			this.part = part;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setBuyType(String buyType) {
			this.buyType = buyType;
		}

		public void setAccount(String account) {
			this.account = account;
		}
	}

	public void addFolloers(BuyTgPeopleItem b) {
		peopleList.add(b);
	}

	/**
	 * Returns the live Vector, not a copy, so any change a caller makes to it changes this bean's
	 * list.
	 */
	public Vector<BuyTgPeopleItem> getFolloers() {
		return this.peopleList;
	}

	/**
	 * Appends planNo after sidParam, type after winStatusParam, the two ints as decimal text, a
	 * fixed -1 after typeCapParam, and entry 3 of AppConfig.dayRangeOptions. That index needs the
	 * array to hold at least four entries, or the call throws ArrayIndexOutOfBoundsException.
	 */
	public static String getHeMai_genDanURL(String type, int pageNo, int pageSize,
			String planNo) {
		StringBuffer URL = new StringBuffer();
		URL.append(AppConfig.openBaseUrl).append(AppConfig.planFollowPath);
		URL.append(AppConfig.sidParam).append(planNo);
		URL.append(AppConfig.winStatusParam).append(type);
		URL.append(AppConfig.pageNumParam).append(pageNo);
		URL.append(AppConfig.pageSizeParam).append(pageSize);
		URL.append(AppConfig.typeCapParam).append("-1");
		URL
				.append(AppConfig.dateRangeParam).append(
						AppConfig.dayRangeOptions[3]);
		return AppUtils.buildRequestUrl(URL.toString(), AppConfig.zeroValue);
	}
}
