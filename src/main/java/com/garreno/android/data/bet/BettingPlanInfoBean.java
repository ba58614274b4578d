/*
 * Holds one betting plan's details. Public String fields such as TIME and PRIZE hold key names,
 * private fields with getters and setters hold the values, and a few values sit directly in public
 * fields. Content text builds up line by line through setContent, and ContentItem rows collect in
 * contentList through addContent. A static method builds the request URL for a plan's content
 * detail from a plan number, an order number and an optional id.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class BettingPlanInfoBean extends BaseBean
{
	// 投注时间
	public String TIME = "time";
	// 投注类型
	public String TYPEqq = "type";
	//玩法
	public String PLAYType = "playType";
	// 期号
	public String TERM = "term";
	//投注内容
	public String CONTENT = "content";
	//投注金额
	public String AMOUNTqqq = "amount";
	//投注状态
	public String WINSTATUS = "winStatus";
	//投注状态id
	public String WINSTATUS_ID = "winStatusId";
	//中奖奖金
	public String PRIZE = "prize";
	//中奖奖金id
	public String PRIZE_ID = "prizeId";
	//开奖号码
	public String OPENNO = "open";
	//税前奖金
	public String BEFORETAX = "beforeTax";
	// 税后奖金
	public String AFTERTAX = "afterTax";
	//方案编号
	public String PLANNO = "planNo";
	//订单号
	public String ORDERNO = "orderNo";
	//追号倍数
	public String BEISHU = "multiple";
	//彩种ID
	public String Gameid;
	//发起人
	public String ORIGINATOR = "originator";
	//需总量
	public String ORDERAMOUNT = "orderAmount";
	//总奖金
	public String PRIZEAMOUNT = "prizeAmount";
	//参与人
	public String JOINEDPERSON = "joinedPerson";
	public String OPENTIME = "openTime";
	// 密码购买查询
	public String deductAmount; 
	
	// 混合过关玩法类型对应的玩法编号
	public String playTypeId; 
	// 混合投注
	public String selectType;
	
	//开奖号码前
	public String partAmount;
	
	/**
	 * From here the public fields start as null and hold values, not key names; afterTax,
	 * beforeTax and prizeAmount can also be reached through getters and setters further down.
	 */
	public String prizeAmount;
	
	public String afterTax;
	
	public String beforeTax;
	
	public String addInfo;
	
	public String winAmount;
	
	//主队和比分
	public String homeTeam;
	public String luckball;
	/**
	 * Created with each instance; as an inner class, this ContentItem is tied to this bean and is
	 * separate from the rows in contentList.
	 */
	public ContentItem noDetail = new ContentItem();
	public String getWinStatusId() {
		return winStatusId;
	}
	public void setWinStatusId(String winStatusId) {
		this.winStatusId = winStatusId;
	}
	public String getPrizeId() {
		return prizeId;
	}
	public void setPrizeId(String prizeId) {
		this.prizeId = prizeId;
	}
	public String getPlayTypeId() {
		return playTypeId;
	}
	public void setPlayTypeId(String playTypeId) {
		this.playTypeId = playTypeId;
	}
	/**
	 * Declared after their accessors; Java resolves fields across the whole class, so this order
	 * has no effect.
	 */
	private String winStatusId;		
	private String prizeId;	
	
	/**
	 * Inner, non-static row type, created through an outer instance as in bean.new ContentItem();
	 * all six fields start null.
	 */
	public class ContentItem
	{

		public String itemNo;            //单号
		public String itemName;		     //队名
		public String itemRemark;	     //内容
		public String itemStatus;	     //状态
		public String itemValue;	     //选择的值
		public String itemAmount;	     //金额
	}
	public String getAfterTax() {
		return afterTax;
	}
	public void setAfterTax(String afterTax) {
		this.afterTax = afterTax;
	}
	public String getPrizeAmount() {
		return prizeAmount;
	}
	public void setPrizeAmount(String prizeAmount) {
		this.prizeAmount = prizeAmount;
	}
	

	/**
	 * Appends to the public contentList, which keeps insertion order and duplicates and can also
	 * be changed directly.
	 */
	public void addContent(ContentItem item){
		contentList.add(item);
	}
	/**
	 * Initialized when each instance is built, before any method can run, even though it is
	 * declared after addContent.
	 */
	public ArrayList<ContentItem> contentList = new ArrayList<ContentItem>();
	private String zongjiangjsq;
	public String getZongjiangjsq() {
		return zongjiangjsq;
	}
	public void setZongjiangjsq(String zongjiangjsq) {
		this.zongjiangjsq = zongjiangjsq;
	}
	public String getZongjiangj() {
		return zongjiangj;
	}
	public void setZongjiangj(String zongjiangj) {
		this.zongjiangj = zongjiangj;
	}
	private String zongjiangj;
	public String getJindu() {
		return jindu;
	}
	public void setJindu(String jindu) {
		this.jindu = jindu;
	}
	private String jindu;
	/**
	 * Reads and writes the public key field JOINEDPERSON itself, not the private joinedPerson used
	 * by getJoinedPerson and setJoinedPerson.
	 */
	public String getJOINEDPERSON() {
		return JOINEDPERSON;
	}
	public void setJOINEDPERSON(String jOINEDPERSON) {
		JOINEDPERSON = jOINEDPERSON;
	}
	private String baodi;
	public String getBaodi() {
		return baodi;
	}
	public void setBaodi(String baodi) {
		this.baodi = baodi;
	}
	public String getTicheng() {
		return ticheng;
	}
	public void setTicheng(String ticheng) {
		this.ticheng = ticheng;
	}
	public String getFarrengou() {
		return farrengou;
	}
	public void setFarrengou(String farrengou) {
		this.farrengou = farrengou;
	}
	public String getCyrengou() {
		return cyrengou;
	}
	public void setCyrengou(String cyrengou) {
		this.cyrengou = cyrengou;
	}
	public String getMeifenjine() {
		return meifenjine;
	}
	public void setMeifenjine(String meifenjine) {
		this.meifenjine = meifenjine;
	}
	private String ticheng;
	private String farrengou;
	private String cyrengou;
	private String meifenjine;
	private String myjine;
	public String getMyjine() {
		return myjine;
	}
	public void setMyjine(String myjine) {
		this.myjine = myjine;
	}
	public String getGameid() {
		return Gameid;
	}
	public void setGameid(String gameid) {
		Gameid = gameid;
	}
	public String getJoinedPerson() {
		return joinedPerson;
	}
	public void setJoinedPerson(String joinedPerson) {
		this.joinedPerson = joinedPerson;
	}
	private String joinedPerson;
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getOriginator() {
		return originator;
	}
	public void setOriginator(String originator) {
		this.originator = originator;
	}
	private String orderAmount;
	private String originator;
	private String beishu;
	public String getBeishu() {
		return beishu;
	}
	public void setBeishu(String beishu) {
		this.beishu = beishu;
	}
	private String time;
	/**
	 * This setter and the other plain setters below store the argument unchanged, with no
	 * trimming, unlike BaseShoppingBean.
	 */
	public void setTime(String time)
	{
		this.time = time;
	}
	public String getTime()
	{
		return time;
	}

	private String type;
	public void setType(String type)
	{
		this.type = type;
	}
	public String getType()
	{
		return type;
	}

	private String playType;
	public void setPlayType(String playType)
	{
		this.playType = playType;
	}
	public String getPlayType()
	{
		return playType;
	}

	private String term;
	public void setTerm(String term)
	{
		this.term = term;
	}
	public String getTerm()
	{
		return term;
	}
	
	/**
	 * Starts empty, so getContent returns "" until setContent is called.
	 */
	private StringBuffer content = new StringBuffer();
	/**
	 * Appends rather than replaces, adding a line feed after each call: setContent("a") then
	 * setContent("b") gives "a\nb\n". A null line adds the text "null".
	 */
	public void setContent(String line)
	{
		content.append(line);
		content.append('\n');
	}
	/**
	 * Returns every line added so far, each ending with a line feed, the last one included.
	 */
	public String getContent()
	{
		return content.toString();
	}
	private String amount;
	public void setAmount(String amount)
	{
		this.amount = amount;
	}
	public String getAmount()
	{
		return amount;
	}
	private String winStatus;
	public void setWinStatus(String winStatus)
	{
		this.winStatus = winStatus;
	}
	public String getWinStatus()
	{
		return winStatus;
	}
	private String prize;
	public void setPrize(String prize)
	{
		this.prize = prize;
	}
	public String getPrize()
	{
		return prize;
	}
	private String openNo;
	public void setOpenNo(String openNo)
	{
		this.openNo = openNo;
	}
	public String getOpenNo()
	{
		return openNo;
	}
	/**
	 * Sets the same public beforeTax field that callers can also write directly.
	 */
	public void setBeforeTax(String beforeTax)
	{
		this.beforeTax = beforeTax;
	}
	public String getBeforeTax()
	{
		return beforeTax;
	}

	private String postaxPrize;
	public String getPostaxPrize() {
		return postaxPrize;
	}
	public void setPostaxPrize(String postaxPrize) {
		this.postaxPrize = postaxPrize;
	}
	/**
	 * playNo has no matching key-name field in this class.
	 */
	private String playNo;
	public void setPlayNo(String playNo)
	{
		this.playNo = playNo;
	}
	public String getPlayNo()
	{
		return playNo;
	}
	private String orderNo;
	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}
	public String getOrderNo()
	{
		return orderNo;
	}

	/**
	 * 获得过关方案调用接口
	 */
	public static String getBettingPlanInfonewURL(String planNo, String orderNo, String mId){
		// Builds the base URL, the fixed planContentDetail.do path, then the plan and order
		// parameters; planNo and orderNo are concatenated as given, so null becomes "null".
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(AppConfig.openBaseUrl);     
		urlBuffer.append("/member/q/planContentDetail.do");
		// 方案号
		urlBuffer.append(AppConfig.planNoParam+planNo);
		//附加参数
		urlBuffer.append(AppConfig.orderNoParam+orderNo);
		// 用户编号
		if(AppUtils.isNonBlank(mId))
		{
			// Added only when mId passes AppUtils.isNonBlank: mId "42" adds "&orderId=42", while
			// an empty mId adds nothing.
			urlBuffer.append("&orderId="+mId);
		}
		// The assembled string goes through AppUtils.buildRequestUrl with AppConfig.zeroValue, as
		// in the URL builders of the other beans here.
		return AppUtils.buildRequestUrl(urlBuffer.toString(), AppConfig.zeroValue);
	}

	private String openTime;
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	
	 // 混合投注
	private String selectTypeDesc;
	public String getSelectTypeDesc() {
		return selectTypeDesc;
	}
	public void setSelectTypeDesc(String selectTypeDesc) {
		this.selectTypeDesc = selectTypeDesc;
	}
	
	/**
	 * pkStatus has no key-name field in this class; callers set it only through this setter.
	 */
	private String pkStatus;
	public String getPkStatus() {
		return pkStatus;
	}
	public void setPkStatus(String pkStatus) {
		this.pkStatus = pkStatus;
	}
	
	
	
}
