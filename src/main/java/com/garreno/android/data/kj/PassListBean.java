/*
 * Holds one page of pass (过关) result rows. The public String fields are the tag names used for
 * parsing. Each parsed row is stored in a PassItem and appended to itemList in arrival order.
 * getPassListURL builds the paged request URL for a game, issue, sort type and order status.
 */
package com.garreno.android.data.kj;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 过关
 * 
 */
public class PassListBean extends BaseBean {

	/** 接口标识 ：传递接口的方法名 /support/winStatPass.do?** */
	private static final String InterfaceStr = "/support/winStatPass.do?";
	/**
	 * The gameId prefix has no leading "&" because it comes straight after the "?" that ends
	 * InterfaceStr; every later prefix starts with "&".
	 */
	private static final String gameIdStr = "gameId=";
	private static final String issueNoStr = "&issueNo=";
	private static final String sortTypeStr = "&sortType=";
	private static final String orderStatusStr = "&orderStatus=";
	
	// 解析用的标签名
	public String ITEM = "item";
	public String ACCOUNT = "account";
	public String SCORE = "score";
	public String BETCOUNT = "betCount";
	public String PASSANCOUNT = "passancount";
	public String PASSNMINUSONECOUNT = "passnminusonecount";
	public String HITNUMBER = "hitnumber";// 中奖号码
	public String PRIZE = "prize";
	public String ORDERTYPE = "orderType";// 订单类别
	public String PLAN = "plan";
	public String SELECTTYPE = "selectType";
	public String WINSTATUSID = "winStatusId";
	

	/**
	 * Starts empty and is never replaced; rows accumulate for as long as this bean lives.
	 */
	private Vector<PassItem> itemList = new Vector<PassItem>();

	/**
	 * Appends one row rather than setting the whole list; null and duplicate rows are added as
	 * given.
	 */
	public void setItemList(PassItem item) {
		this.itemList.add(item);
	}

	public Vector<PassItem> getItemList() {
		return itemList;
	}

	public class PassItem {

		private String betCount;
		private String passanCount;
		private String passNMinusOneCount;
		private String prize;
		private String orderType;
		private String plan;
		private String selectType;

		/**
		 * account and score are public, so they can be set directly as well as through their
		 * setters.
		 */
		public String account;

		public String score;// 积分
		private String hitNumber;
		private String winStatusId;

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getWinStatusId() {
			return winStatusId;
		}

		public void setWinStatusId(String winStatusId) {
			this.winStatusId = winStatusId;
		}

		public String getHitNumber() {
			return hitNumber;
		}

		public void setHitNumber(String hitNumber) {
			this.hitNumber = hitNumber;
		}

		public String getBetCount() {
			return betCount;
		}

		public void setBetCount(String betCount) {
			this.betCount = betCount;
		}

		public String getPassanCount() {
			return passanCount;
		}

		public void setPassanCount(String passanCount) {
			this.passanCount = passanCount;
		}

		public String getPassNMinusOneCount() {
			return passNMinusOneCount;
		}

		public void setPassNMinusOneCount(String passNMinusOneCount) {
			this.passNMinusOneCount = passNMinusOneCount;
		}

		public String getPrize() {
			return prize;
		}

		public void setPrize(String prize) {
			this.prize = prize;
		}

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getPlan() {
			return plan;
		}

		public void setPlan(String plan) {
			this.plan = plan;
		}

		public String getSelectType() {
			return selectType;
		}

		public void setSelectType(String selectType) {
			this.selectType = selectType;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

	}

	/**
	 * 过关列表url: 参数 gameId, issueNo, sortType, orderStatus 及分页参数 pageNum, pageSize
	 */
	public static String getPassListURL(String gameIdStr, String issueNoStr,
			String sortTypeStr, String orderStatusStr, int pageNum, int pageSize) {

		// The parameters reuse the names of the static prefix constants and shadow them. The
		// class-qualified PassListBean.gameIdStr therefore means the "gameId=" prefix, and the
		// bare gameIdStr means the caller's value. Dropping a qualifier would append the argument
		// twice instead of the key.
		StringBuffer url = new StringBuffer();
		// Example: gameId "A", issueNo "7", sortType "1", orderStatus "0", pageNum 2, pageSize 20
		// give openBaseUrl + "/support/winStatPass.do?gameId=A&issueNo=7&sortType=1&orderStatus=0"
		// + pageNumParam + "2" + pageSizeParam + "20". The ints are appended as decimal text.
		url.append(AppConfig.openBaseUrl).append(InterfaceStr).append(
				PassListBean.gameIdStr).append(gameIdStr).append(
				PassListBean.issueNoStr).append(issueNoStr).append(
				PassListBean.sortTypeStr).append(sortTypeStr).append(
				PassListBean.orderStatusStr).append(orderStatusStr).append(
				AppConfig.pageNumParam).append(pageNum).append(
				AppConfig.pageSizeParam).append(pageSize);
		// The assembled string is passed with AppConfig.zeroValue to buildRequestUrl, and its
		// result is returned.
		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

}
