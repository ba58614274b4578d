/*
 * Holds one page of order-query results and builds the request URL for fetching such a page. The
 * public string fields hold key names, one for each QueryItem property, and each QueryItem carries
 * the values of one record as strings. Records are appended one at a time to a Vector that the
 * getter hands out directly. getQueryListURL is static and reads no bean state, so a URL can be
 * built before any bean exists.
 */
package com.garreno.android.data.query;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class AllQueryListBean extends BaseBean {
	/**
	 * These key strings are instance fields, not static, so they are read through a bean instance;
	 * each value matches the spelling of a QueryItem field, e.g. IssueNO holds "issueNo".
	 */
	public String Item = "item";
	public String Time = "time";
	public String OrderType = "orderType";
	public String OrderTypeDesc = "orderTypeDesc";
	public String Account = "account";
	public String IssueNO = "issueNo";
	public String GameID = "gameId";
	public String Game = "game";
	public String Amount = "amount";
	public String OrderStatus = "orderStatus";
	public String OrderStatusDesc = "orderStatusDesc";
	public String WinStatus = "winStatus";
	public String WinStatusDesc = "winStatusDesc";
	public String PostaxPrize = "postaxPrize";
	public String PlanNO = "planNo";
	public String OrderNO = "orderNo";
	public String IssueCount = "issueCount";
	public String FinishCount = "finishCount";
	public String PlanStatus = "planStatus";
	public String PlanStatusDesc = "planStatusDesc";
	public String FollowStatus = "followStatus";
	public String FollowStatusDesc = "followStatusDesc";
	
	/**
	 * Non-static inner class: creating one needs an enclosing bean, as in bean.new QueryItem().
	 * Every value, including amounts, counts and statuses, is kept as a string, so any arithmetic
	 * or numeric comparison needs parsing first.
	 */
	public class QueryItem{
		/**
		 * item, time and orderType are public and have no accessors, so they are read and written
		 * directly.
		 */
		public String item;
		public String time;
		public String orderType;
		private String account;
		private String amount;
		private String issueNo;
		private String game;
		private String orderStatus;
		private String orderStatusDesc;
		private String winStatus;
		private String winStatusDesc;
		private String gameId;
		private String planNo;
		private String orderNo;
		private String orderTypeDesc;
		private String issueCount;
		private String finishCount;
		private String planStatus;
		private String planStatusDesc;
		private String followStatusDesc;
		private  String followStatus;
		private String postaxPrize;
		private String winAmount;
		private String bonus;
		
		
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public void setIssueNo(String issueNo) {
			this.issueNo = issueNo;
		}
		public String getGame() {
			return game;
		}
		public void setGame(String game) {
			this.game = game;
		}
		public String getOrderStatus() {
			return orderStatus;
		}
		public String getOrderStatusDesc() {
			return orderStatusDesc;
		}
		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
		public void setOrderStatusDesc(String orderStatusDesc) {
			this.orderStatusDesc = orderStatusDesc;
		}
		public String getWinStatus() {
			return winStatus;
		}
		public void setWinStatus(String winStatus) {
			this.winStatus = winStatus;
		}
		public void setWinStatusDesc(String winStatusDesc) {
			this.winStatusDesc = winStatusDesc;
		}
		public String getGameId() {
			return gameId;
		}
		public void setGameId(String gameId) {
			this.gameId = gameId;
		}
		public void setPlanNo(String planNo) {
			this.planNo = planNo;
		}
		public String getOrderNo() {
			return orderNo;
		}
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
		public String getIssueCount() {
			return issueCount;
		}
		public void setIssueCount(String issueCount) {
			this.issueCount = issueCount;
		}
		public String getFinishCount() {
			return finishCount;
		}
		public void setFinishCount(String finishCount) {
			this.finishCount = finishCount;
		}
		public String getPlanStatus() {
			return planStatus;
		}
		public void setPlanStatus(String planStatus) {
			this.planStatus = planStatus;
		}
		public void setPlanStatusDesc(String planStatusDesc) {
			this.planStatusDesc = planStatusDesc;
		}
		public void setFollowStatus(String followStatus) {
			this.followStatus = followStatus;
		}
		public void setFollowStatusDesc(String followStatusDesc) {
			this.followStatusDesc = followStatusDesc;
		}
		public void setOrderTypeDesc(String orderTypeDesc) {
			this.orderTypeDesc = orderTypeDesc;
		}
		public void setWinAmount(String winAmount) {
			this.winAmount = winAmount;
		}
		public void setBonus(String bonus) {
			this.bonus = bonus;
		}
		public String getPostaxPrize() {
			return postaxPrize;
		}
		public void setPostaxPrize(String postaxPrize) {
			this.postaxPrize = postaxPrize;
		}
	}
	/**
	 * Starts empty and is never reassigned, so a bean that receives no items returns an empty
	 * Vector rather than null.
	 */
	private Vector<QueryItem> AllQueryVector = new Vector<QueryItem>();
	/**
	 * Appends rather than replaces, despite the setter name: three calls leave three items in call
	 * order, and the same item passed twice appears twice.
	 */
	public void setAllQueryVector(QueryItem item) {
		AllQueryVector.add(item);
	}
	/**
	 * Returns the internal Vector itself, not a copy, so changes made by the caller show up in
	 * this bean.
	 */
	public Vector<QueryItem> getAllQueryVector() {
		return AllQueryVector;
	}
	/**
	 * 获取全部查询列表需要的url
	 */
	public static String getQueryListURL(String dateIndex, String gameType,
			String status, int pageNum, int pageSize) {
		// Pieces are joined here with no separators or encoding added, in a fixed order: date
		// range, game type, win status, page number, page size; each parameter constant is
		// followed directly by its value.
		StringBuffer _buffer = new StringBuffer();
		_buffer.append(AppConfig.openBaseUrl);
		_buffer.append(AppConfig.queryAllPath);
		// A null String argument is appended as the four characters "null", as Java string
		// concatenation does.
		_buffer.append(AppConfig.dateRangeParam + dateIndex);
		_buffer.append(AppConfig.gameTypeParam + gameType);
		_buffer.append(AppConfig.winStatusParam + status);
		// The int arguments become decimal text, so pageNum 3 and pageSize 20 append pageNumParam
		// + "3" and pageSizeParam + "20".
		_buffer.append(AppConfig.pageNumParam + pageNum);
		_buffer.append(AppConfig.pageSizeParam + pageSize);
		// The assembled string is passed to AppUtils.buildRequestUrl together with
		// AppConfig.zeroValue, and whatever that returns is this method's result.
		return AppUtils.buildRequestUrl(_buffer.toString(), AppConfig.zeroValue);
	}
	
}
