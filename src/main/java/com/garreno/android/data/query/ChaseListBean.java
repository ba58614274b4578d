/*
 * Holds one page of chase-plan summaries and builds the URL that requests such a page. Each
 * ChaseItem stores one plan's values as strings, and items are appended to a Vector that the
 * getter exposes directly. The public string fields hold key names matching ChaseItem's field
 * names. getChaseListURL is static and does not depend on any bean state.
 */
package com.garreno.android.data.query;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 追号列表
 * 
 */
public class ChaseListBean extends BaseBean {
	public String TP = "tp";
	public String ITEM = "item";
	public String ACCOUNT = "account";
	public String AMOUNT = "amount";
	public String PLANNO = "planNo";
	public String CHASETYPE = "chaseType";
	public String GAME_ID = "gameId";
	public String TYPENAME = "typeName";
	public String MULTIPLE = "multiple";
	public String CHASESTATUS = "chaseStatus";
	public String ISSUECOUNT = "issueCount";
	public String TERM = "term";
	public String WINSTATUS = "winStatus";
	public String FINISHCOUNT = "finishCount";
	public String FINISHAMOUNT = "finishAmount";
	public String TIME = "time";
	private String tp;

	/**
	 * tp
	 * 
	 * @param tp
	 *            the tp to set
	 */
	public void setTP(String tp) {
		this.tp = tp;
	}

	/**
	 * @return the tp
	 */
	public String getTP() {
		return tp;
	}

	

	/**
	 * Non-static inner class, created as bean.new ChaseItem(). Every value, including amounts and
	 * counts, is a string, so callers must parse before comparing or summing.
	 */
	public class ChaseItem {
		private String planNo;
		private String chaseType;
		private String gameId;
		private String amount;
		private String multiple;
		private String typeName;
		private String chaseStatus;
		private String status;
		private String term;
		private String time;
		private  String winStatus;

		public void setWinStatus(String winStatus) {
			this.winStatus = winStatus;
		}

		private String finishCount;
		private String issueCount;
		private String finishAmount;
		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getPlanNo() {
			return planNo;
		}

		public void setPlanNo(String planNo) {
			this.planNo = planNo;
		}

		public String getChaseType() {
			return chaseType;
		}

		public void setChaseType(String chaseType) {
			this.chaseType = chaseType;
		}

		public String getGameId() {
			return gameId;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getAmount() {
			return amount;
		}

		public void setMultiple(String multiple) {
			this.multiple = multiple;
		}

		public String getChaseStatus() {
			return chaseStatus;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public void setChaseStatus(String chaseStatus) {
			this.chaseStatus = chaseStatus;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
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

		public String getFinishAmount() {
			return finishAmount;
		}

		public void setFinishAmount(String finishAmount) {
			this.finishAmount = finishAmount;
		}

		public String getTerm() {
			return term;
		}

		public void setTerm(String term) {
			this.term = term;
		}

		public String getStatus() {
			return status;
		}

		public void setFinishCount(String finishCount) {
			this.finishCount = finishCount;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Starts empty and is never reassigned, so before any item is added the getter returns an
	 * empty Vector, not null.
	 */
	private Vector<ChaseItem> ChaseItemDetail = new Vector<ChaseItem>();

	/**
	 * Adds to the end on each call. Despite the setter name, earlier items stay, and the same item
	 * can be added twice.
	 */
	public void setChaseItemDetail(ChaseItem item) {
		ChaseItemDetail.add(item);
	}

	public Vector<ChaseItem> getChaseItemDetail() {
		return ChaseItemDetail;
	}

	/**
	 * 返回追号列表需要查询的url
	 */
	public static String getChaseListURL(int pageNum, int pageSize,
			String dateIndex, String selectState) {
		StringBuffer _buffer = new StringBuffer();
		_buffer.append(AppConfig.openBaseUrl);
		_buffer.append(AppConfig.chaseQueryPath);
		// The game type is fixed at "-1" for every request; callers cannot choose it.
		_buffer.append(AppConfig.gameTypeParam + "-1");
		_buffer.append(AppConfig.dateRangeParam + dateIndex);
		// The hold-type key is written literally here rather than taken from AppConfig, and
		// selectState follows it with no encoding.
		_buffer.append("&holdType=" + selectState);
		// pageNum 1 and pageSize 10 become the text "1" and "10" after their parameter constants.
		_buffer.append(AppConfig.pageNumParam + pageNum);
		_buffer.append(AppConfig.pageSizeParam + pageSize);
		// The joined string and AppConfig.zeroValue go to AppUtils.buildRequestUrl, and its return
		// value is passed back.
		return AppUtils.buildRequestUrl(_buffer.toString(), AppConfig.zeroValue);
	}

}
