/*
 * Holds the details of one plan as plain public fields, most with getter and setter pairs that
 * only assign or return. Two groups of upper-case string constants hold key names that mostly echo
 * the field names, and nothing in the class reads them. Detail lines go into contentList through
 * addContent, each as a BugTgContentDetail holding one text string. The static getBugTgItemInfoURL
 * builds the request address for one plan from its plan number, and it is the only method here
 * that does more than store or return. No string setter converts or checks its input, so
 * numeric-looking values such as amounts and part counts stay exactly the strings they were given.
 */
package com.garreno.android.data.bugtg;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class BugTgItemInfoBean extends BaseBean {
	public String time;
	/**
	 * Has no accessor pair, so it is read and written only through the public field.
	 */
	public String planNo;
	public String game;
	public String betType;
	/**
	 * These upper-case names are instance fields, not static, so each bean carries its own copy.
	 * The ones down to ORGAMOUT are not final and can be reassigned on a single instance.
	 */
	public String ITEM = "item";
	public String GAME = "game";
	public String ISSUENO = "issueNo";
	public String ACCOUNT = "account";
	public String ENCODEACCOUNT = "encodeAccount";
	/**
	 * The key string differs from the field it pairs with: the value is stored in accountFull, but
	 * this constant reads accountShow.
	 */
	public String ACCOUNT_FULL = "accountShow";
	public String RESERVERSCORE = "reserverScore";
	public String PLAYTYPE = "playType";
	public String CONTENT = "content";
	public String SURPLUESPART = "surplusPart";
	public String PROCESS = "process";
	public String PLANSTATUS = "planStatus";
	public String TITLE = "title";
	public String DESC = "desc";
	public String BETCONTENT = "betContent";
	public String PUBLICTYPE = "publicType";
	public String TOTALPART = "totalPart";
	public String PERAMOUNT = "perAmount";
	public String SOLDPART = "soldPart";
	public String BUYPART = "buyPart";
	public String RESERVEPART = "reservePart";
	public String TIME = "time";
	public String MULTIPLE = "multiple";
	public String AMOUNT = "amount";
	public String JOINEDPERSON = "joinedPerson";
	public String GDITEM = "";
	public String PRIZEDEDUCT = "prizeDeduct";
	public String ORGAMOUT = "orgAmount";
	/**
	 * Like planNo, it has no getter or setter and is reached only as a public field.
	 */
	public String gameId;
	/**
	 * From here on the key constants are final, so unlike the group above they cannot be
	 * reassigned on an instance.
	 */
	public final String JOINENDTIME = "joinEndTime";
	public final String SELECTTYPEDESC = "selectTypeDesc";
	public final String PROCESSRESERVE = "processReserve";
	public final String PROFIT = "profit";
	public final String FOLLOWER = "follower";
	public final String GPLANCOUNT = "gplanCount";
	public final String FLOATAMOUNT = "floatAmount";
	public final String HOTSTATUS = "hotStatus";
	public final String AUTOCOUNT = "autoCount";
	/**
	 * The key ends in Id while its backing field, winStatus, does not. That field is private and
	 * can only be reached through getWinStatus and setWinStatus.
	 */
	public final String WINSTATUS = "winStatusId";
	private String winStatus;
	/**
	 * The key is all lower case, while the field it pairs with is privateType.
	 */
	public final String PRIVATETYPE = "privatetype";
	public final String TOTALAMOUNT = "totalAmount";
	public final String BETTYPE = "betType";
	public String historyAmount;
	/**
	 * Starts false and changes only through setUpload. Its getter follows the boolean naming
	 * style, isUpload().
	 */
	private boolean isUpload = false;
	public String accountFull;
	public String orgAmount;
	public String encodeAccount;
	public String prizeDeduct;
	public String homeTeam;
	public String publicTypeId;
	public String buyPart;
	public String soldPart;
	public String reservePart;
	public String joinedPerson;
	/**
	 * Unlike the groups above, these are static constants shared by all instances.
	 */
	public static final String SELECT_TYPE = "selectType";
	public static final String UPLOAD = "upload";
	/**
	 * These are the codes for setSelectType. The default of selectType, 0, matches none of them,
	 * so a bean whose type was never set reads back 0 rather than SEL_TYPE_UNKNOWN.
	 */
	public static final int SEL_TPYE_SFC = 3;
	public static final int SEL_TYPE_JJC = 16;
	/**
	 * 未知的号码类型
	 */
	public static final int SEL_TYPE_UNKNOWN = -1;
	private int selectType = 0;
	/**
	 * 期号
	 */
	public String issueNo;
	/**
	 * 方案内容
	 */
	public String content;
	/**
	 * 私密设置
	 */
	public String privateType;
	/**
	 * 公开类型
	 */
	public String publicType;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 每份金额
	 */
	public String perAmount;
	/**
	 * 跟单数量
	 */
	public String follower;
	/**
	 * 跟单方案详细内容
	 */
	public String desc;
	public String orderNo;
	public String betContent;
	/**
	 * 进度
	 */
	public String process;
	public String totalPart;
	/**
	 * 投注金额
	 */
	public String amount;
	public String account;
	public String multiple;
	/**
	 * 方案进度
	 */
	public String processReserve;
	/**
	 * 方案状态
	 */
	public String planStatus;
	/**
	 * 截至时间
	 */
	public String joinEndTime;
	/**
	 * 预约分
	 */
	public String reserverScore;
	/**
	 * 玩法
	 */
	public String playType;
	/**
	 * 剩余份数
	 */
	public String surplusPart;
	/**
	 * 总收益
	 */
	public String profit;
	/**
	 * 跟单人数
	 */
	public String gplanCount;
	/**
	 * Created empty with each bean. It grows through addContent or through direct access, since
	 * the field is public, and ArrayList keeps the order in which lines were added.
	 */
	public ArrayList<BugTgContentDetail> contentList = new ArrayList<BugTgContentDetail>();
	/**
	 * Built eagerly for every bean and never placed into contentList by this class.
	 */
	public BugTgContentDetail noDetail = new BugTgContentDetail();


	/**
	 * Every accessor pair below reads or writes the field of the same name directly. Because the
	 * fields are also public, direct access and the accessors always see the same value.
	 */
	public String getAccountFull() {
		return accountFull;
	}


	public void setAccountFull(String accountFull) {
		this.accountFull = accountFull;
	}
	
	public String getHistoryAmount() {
		return historyAmount;
	}


	public void setHistoryAmount(String historyAmount) {
		this.historyAmount = historyAmount;
	}


	public String getBetType() {
		return betType;
	}


	public void setBetType(String betType) {
		this.betType = betType;
	}


	public String getTotalAmount() {
		return totalAmount;
	}


	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}




	/**
	 * Declared after its own accessors, which Java allows. Field position has no effect on the
	 * getter and setter above it.
	 */
	public String totalAmount;

	public String getWinStatus() {
		return winStatus;
	}

	public void setWinStatus(String winStatus) {
		this.winStatus = winStatus;
	}

	public String getJoinEndTime() {
		return joinEndTime;
	}

	public void setJoinEndTime(String joinEndTime) {
		this.joinEndTime = joinEndTime;
	}

	public String getSelectTypeDesc() {
		return selectTypeDesc;
	}

	public void setSelectTypeDesc(String selectTypeDesc) {
		this.selectTypeDesc = selectTypeDesc;
	}

	public String getProcessReserve() {
		return processReserve;
	}

	public void setProcessReserve(String processReserve) {
		this.processReserve = processReserve;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getFollower() {
		return follower;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public String getGplanCount() {
		return gplanCount;
	}

	public void setGplanCount(String gplanCount) {
		this.gplanCount = gplanCount;
	}

	public String getFloatAmount() {
		return floatAmount;
	}

	public void setFloatAmount(String floatAmount) {
		this.floatAmount = floatAmount;
	}

	public String getHotStatus() {
		return hotStatus;
	}

	public void setHotStatus(String hotStatus) {
		this.hotStatus = hotStatus;
	}

	public String getAutoCount() {
		return autoCount;
	}

	public void setAutoCount(String autoCount) {
		this.autoCount = autoCount;
	}

	/**
	 * These four back the accessors for selectTypeDesc, floatAmount, hotStatus and autoCount
	 * declared above.
	 */
	public String selectTypeDesc;
	public String floatAmount;
	public String hotStatus;
	public String autoCount;

	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public int getSelectType() {
		return selectType;
	}

	/**
	 * Stores any int without a check. A value other than the three type codes is kept exactly as
	 * given.
	 */
	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	/**
	 * Appends the detail as given, with no null or duplicate check. ArrayList accepts both, so
	 * code reading contentList sees null entries or repeats if they were passed here.
	 */
	public void addContent(BugTgContentDetail bugTgContentDetail) {
		contentList.add(bugTgContentDetail);
	}

	/**
	 * An inner class, not static, so a new instance needs an enclosing bean, as in bean.new
	 * BugTgContentDetail(). noDetail is built this way by the bean's own field initializer.
	 */
	public class BugTgContentDetail {
		public String text;
	}

	/**
	 * 设置GAME
	 * 
	 * @param game
	 */
	public void setGame(String game) {
		this.game = game;
	}

	/**
	 * 获取GAME
	 * 
	 * @return
	 */
	public String getGame() {
		return game;
	}

	/**
	 * 设置issueNo
	 * 
	 * @param issueNo
	 */
	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	/**
	 * 获取issueNo
	 * 
	 * @return
	 */
	public String getIssueNo() {
		return issueNo;
	}

	/**
	 * 设置ACCOUNT
	 * 
	 * @param account
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 获取ACCOUNT
	 * 
	 * @return
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * 设置reserverScore
	 * 
	 * @param reserverScore
	 */
	public void setReserverScore(String reserverScore) {
		this.reserverScore = reserverScore;
	}

	/**
	 * 获取reserverScore
	 * 
	 * @return
	 */
	public String getReserverScore() {
		return reserverScore;
	}

	/**
	 * 设置PLAYTYPE
	 * 
	 * @param playType
	 */
	public void setPlayType(String playType) {
		this.playType = playType;
	}

	/**
	 * 获取PLAYTYPE
	 * 
	 * @return
	 */
	public String getPlayType() {
		return playType;
	}

	/**
	 * 设置CONTENT
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 获取CONTENT
	 * 
	 * @return
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置SURPLUESPART
	 * 
	 * @param surplusPart
	 */
	public void setSurplusPart(String surplusPart) {
		this.surplusPart = surplusPart;
	}

	/**
	 * 获取SURPLUESPART
	 * 
	 * @return
	 */
	public String getSurplusPart() {
		return surplusPart;
	}

	/**
	 * 设置PROCESS
	 * 
	 * @param process
	 */
	public void setProcess(String process) {
		this.process = process;
	}

	/**
	 * 获取PROCESS
	 * 
	 * @return
	 */
	public String getProcess() {
		return process;
	}

	/**
	 * 设置PLANSTATUS
	 * 
	 * @param planStatus
	 */
	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	/**
	 * 获取PLANSTATUS
	 * 
	 * @return
	 */
	public String getPlanStatus() {
		return planStatus;
	}

	/**
	 * 设置PRIVATETYPE
	 * 
	 * @param privateType
	 */
	public void setPrivateType(String privateType) {
		this.privateType = privateType;
	}

	/**
	 * 获取PRIVATETYPE
	 * 
	 * @return
	 */
	public String getPrivateType() {
		return privateType;
	}

	/**
	 * 设置TITLE
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取TITLE
	 * 
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置DESC
	 * 
	 * @param desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 获取DESC
	 * 
	 * @return
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * 设置BETCONTENT
	 * 
	 * @param betContent
	 */
	public void setBetContent(String betContent) {
		this.betContent = betContent;
	}

	/**
	 * 获取BETCONTENT
	 * 
	 * @return
	 */
	public String getBetContent() {
		return betContent;
	}

	/**
	 * 设置PUBLICTYPE
	 * 
	 * @param publicType
	 */
	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}

	/**
	 * 获取PUBLICTYPE
	 * 
	 * @return
	 */
	public String getPublicType() {
		return publicType;
	}

	/**
	 * 设置TOTALPART
	 * 
	 * @param totalPart
	 */
	public void setTotalPart(String totalPart) {
		this.totalPart = totalPart;
	}

	/**
	 * 获取TOTALPART
	 * 
	 * @return
	 */
	public String getTotalPart() {
		return totalPart;
	}

	/**
	 * 设置PERAMOUNT
	 * 
	 * @param perAmount
	 */
	public void setPerAmount(String perAmount) {
		this.perAmount = perAmount;
	}

	/**
	 * 获取PERAMOUNT
	 * 
	 * @return
	 */
	public String getPerAmount() {
		return perAmount;
	}

	/**
	 * 设置SOLDPART
	 * 
	 * @param soldPart
	 */
	public void setSoldPart(String soldPart) {
		this.soldPart = soldPart;
	}

	/**
	 * 获取SOLDPART
	 * 
	 * @return
	 */
	public String getSoldPart() {
		return soldPart;
	}

	/**
	 * 设置BUYPART
	 * 
	 * @param buyPart
	 */
	public void setBuyPart(String buyPart) {
		this.buyPart = buyPart;
	}

	/**
	 * 获取BUYPART
	 * 
	 * @return
	 */
	public String getBuyPart() {
		return buyPart;
	}

	/**
	 * 设置RESERVEPART
	 * 
	 * @param reservePart
	 */
	public void setReservePart(String reservePart) {
		this.reservePart = reservePart;
	}

	/**
	 * 获取RESERVEPART
	 * 
	 * @return
	 */
	public String getReservePart() {
		return reservePart;
	}

	/**
	 * 设置TIME
	 * 
	 * @param time
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 获取TIME
	 * 
	 * @return
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 设置MULTIPLE
	 * 
	 * @param multiple
	 */
	public void setMultiple(String multiple) {
		this.multiple = multiple;
	}

	/**
	 * 获取MULTIPLE
	 * 
	 * @return
	 */
	public String getMultiple() {
		return multiple;
	}

	/**
	 * 设置AMOUNT
	 * 
	 * @param amount
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * 获取AMOUNT
	 * 
	 * @return
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * 设置JOINEDPERSON
	 * 
	 * @param joinedPerson
	 */
	public void setJoinedPerson(String joinedPerson) {
		this.joinedPerson = joinedPerson;
	}

	/**
	 * 获取JOINEDPERSON
	 * 
	 * @return
	 */
	public String getJoinedPerson() {
		return joinedPerson;
	}

	/**
	 * Concatenates the base URL, the detail path, the plan-number parameter and the plan number,
	 * then hands the result to AppUtils.buildRequestUrl with AppConfig.zeroValue. For planNo
	 * "1001" the string passed on is openBaseUrl + groupDetailPath + planNoParam + "1001". The
	 * plan number is appended as it stands with no encoding here, and a null planNo becomes the
	 * text null through StringBuffer.append.
	 */
	public static String getBugTgItemInfoURL(String planNo) {
		StringBuffer URL = new StringBuffer();
		URL.append(AppConfig.openBaseUrl).append(AppConfig.groupDetailPath);
		URL.append(AppConfig.planNoParam).append(planNo);
		return AppUtils.buildRequestUrl(URL.toString(), AppConfig.zeroValue);
	}

	public String getPrizeDeduct() {
		return prizeDeduct;
	}

	public void setPrizeDeduct(String prizeDeduct) {
		this.prizeDeduct = prizeDeduct;
	}

	public String getOrgAmount() {
		return orgAmount;
	}

	public void setOrgAmount(String orgAmount) {
		this.orgAmount = orgAmount;
	}

	public String getEncodeAccount() {
		return encodeAccount;
	}

	public void setEncodeAccount(String encodeAccount) {
		this.encodeAccount = encodeAccount;
	}
}
