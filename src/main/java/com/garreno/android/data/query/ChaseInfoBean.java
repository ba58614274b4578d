/*
 * Holds the detail of one chase plan: plan-wide values in private string fields with accessors,
 * plus a Vector of per-issue ChaseDetail rows appended one at a time. The public string fields
 * hold key names, several of which match the private field names. Two static methods build request
 * URLs, one to view a plan and one to stop it. Both join their parts in a fixed order and then
 * pass the string through AppUtils.buildRequestUrl.
 */
package com.garreno.android.data.query;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 追号详情
 * 
 */
public class ChaseInfoBean extends BaseBean {
	public String TP = "tp";
	/**
	 * ITEM holds "holdonPlan" while ITEMDETAIL holds "item", so here the constant names do not
	 * mirror their values.
	 */
	public String ITEM = "holdonPlan";
	public String DESC = "desc";
	public String TYPENAME = "type";
	public String PLAYTYPE = "playType";
	public String CONTENT = "content";
	public String AMOUNT = "amount";
	/**
	 * AMOUNT and ITEMAMOUNT both hold "amount", so a lookup by either one uses the same key.
	 */
	public String ITEMAMOUNT = "amount";
	public String CHASETYPE = "chaseType";
	public String STOPTYPE = "stopType";
	public String CHASESTATUS = "chaseStatus";
	public String FINISHCOUNT = "finishCount";
	public String ISSUECOUNT = "issueCount";
	public String MULTIPLE = "multiple";
	public String STATUS = "status";
	public String TERM = "term";
	public String ITEMDETAIL = "item";
	/**
	 * These values differ in case from the ChaseDetail fields: "winstatus" and "orderstatus"
	 * against winStatus and orderStatus.
	 */
	public String WINSTATUS = "winstatus";
	public String POSTAXPRIZE = "postaxPrize";
	public String ORDERSTATUE="orderstatus";
	public String TYPEID="typeId";
	private String tp;
	
	private String content;
	private String typeName;
	private String playType; // 方案的玩法
	private String creattime;// 追号时间
	private String chaseamount;
	private String chaseType;
	private String stopType;
	private String chaseStatus;
	private String finishCount;
	private  String issueCount;
	private String holdontc;
	private String finishamount;
	private String typeId;
	private String selectType;
	public String SELECT_TYPE="selectType";//彩种玩法方案类型
	public String ORDER_ID="orderId";
	public String ORDER_NO="orderNo";
	public String TOTAL_PRIZE="totalPrize";// 总奖金
	private String totalPrize;
	private String pkStatus;
	public String getTotalPrize() {
		return totalPrize;
	}
	public void setTotalPrize(String totalPrize) {
		this.totalPrize = totalPrize;
	}

	public String getHoldontc() {
		return holdontc;
	}

	public void setHoldontc(String holdontc) {
		this.holdontc = holdontc;
	}

	public String getFinishamount() {
		return finishamount;
	}

	public void setFinishamount(String finishamount) {
		this.finishamount = finishamount;
	}

	/**
	 * Returns the live Vector, not a copy, so edits made by the caller reach this bean.
	 */
	public Vector<ChaseDetail> getChasedetail() {
		return chasedetail;
	}

	/**
	 * Appends one row per call, keeping call order and allowing duplicates; no method of this
	 * class removes rows.
	 */
	public void setChasedetail(ChaseDetail item) {
		chasedetail.add(item);
	}

	/**
	 * Non-static inner class, so rows are made as bean.new ChaseDetail(). Every field is public,
	 * so the accessors are optional, and fields such as issue, type and detail can only be reached
	 * directly.
	 */
	public class ChaseDetail {
		public String amount;
		public String issue;
		public String multiple;
		public String status;
		public String term;
		public String winStatus;
		public String orderStatus;
		public String type;
		public String detail;
		public String time;
		public String account;
		public String game;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getMultiple() {
			return multiple;
		}

		public void setMultiple(String multiple) {
			this.multiple = multiple;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTerm() {
			return term;
		}

		public void setTerm(String term) {
			this.term = term;
		}

		public String getWinStatus() {
			return winStatus;
		}

		public void setWinStatus(String winStatus) {
			this.winStatus = winStatus;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}

	}

	/**
	 * Declared after the methods that use it, which Java allows: instance initializers run when
	 * the bean is constructed, before any method can be called, and the field is private and never
	 * reassigned, so those methods always see a Vector.
	 */
	private Vector<ChaseDetail> chasedetail = new Vector<ChaseDetail>();

	public String getFinishCount() {
		return finishCount;
	}

	public void setFinishCount(String finishCount) {
		this.finishCount = finishCount;
	}

	public String getIssueCount() {
		return issueCount;
	}

	public void setIssueCount(String issueCount) {
		this.issueCount = issueCount;
	}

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

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public String getPlayType() {

		return playType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getChaseamount() {
		return chaseamount;
	}

	public void setChaseamount(String chaseamount) {

		this.chaseamount = chaseamount;
	}

	public void setChaseType(String chaseType) {
		this.chaseType = chaseType;
	}

	public String getChaseType() {
		return chaseType;
	}

	public void setStopType(String stopType) {
		this.stopType = stopType;
	}

	public String getStopType() {
		return stopType;
	}

	public void setChaseStatus(String chaseStatus) {
		this.chaseStatus = chaseStatus;
	}

	public String getChaseStatus() {
		return chaseStatus;
	}
	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	public String gettSelectType() {
		return selectType;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	
	/**
	 * 查看追号的详细信息
	 */
	public static String getChaseInfoURL(String plan, String selectState) {
		// The order is fixed: base URL, view path, then plan number and state. With plan "P1" and
		// selectState "0", the tail is planNoParam + "P1" + stateParam + "0".
		StringBuffer _buffer = new StringBuffer();
		_buffer.append(AppConfig.openBaseUrl);
		_buffer.append(AppConfig.chaseViewPath);
		_buffer.append(AppConfig.planNoParam + plan);
		_buffer.append(AppConfig.stateParam + selectState);
		
		
		// The result is whatever AppUtils.buildRequestUrl returns for the joined string and
		// AppConfig.zeroValue.
		return AppUtils.buildRequestUrl(_buffer.toString(), AppConfig.zeroValue);
	}

	/**
	 * 终止追号需要的url
	 */
	public static String Stop_ZhuiHaoURL(String pageNum, String pageSize,
			String plan) {
		// The parameters arrive as pageNum, pageSize, plan but are appended plan first, then page
		// number and page size. All three are strings, so they are copied as given, and a null
		// becomes the text "null".
		StringBuffer _buffer = new StringBuffer();
		_buffer.append(AppConfig.openBaseUrl);
		_buffer.append(AppConfig.cancelPlanPath);
		_buffer.append(AppConfig.planNoParam + plan);
		_buffer.append(AppConfig.pageNumParam + pageNum);
		_buffer.append(AppConfig.pageSizeParam + pageSize);
		return AppUtils.buildRequestUrl(_buffer.toString(), AppConfig.zeroValue);
	}
	public String getCreattime() {
		return creattime;
	}
	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}
	
	public String getPkStatus() {
		return pkStatus;
	}

	public void setPkStatus(String pkStatus) {
		this.pkStatus = pkStatus;
	}

}
