/*
 * Holds a user's betting records: public String fields name keys such as "winStatus" and "amount",
 * a Vector collects BettingItem rows in the order added, and a static method builds the paged
 * request URL for the betting list. BettingItem is an inner, non-static class, so new rows come
 * from an outer instance, as in bean.new BettingItem().
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class BettingInfoBean extends BaseBean{
	//标记
	public String TP = "tp";
	// 彩种Id
	public String ITEM = "item";
	// 投注方式
	public String TYPE = "type";
	// 玩法编码
	public String PLAYType = "playType";
	// 期号
	public String TERM = "term";
	// 投注金额
	public String AMOUNT = "amount";
	// 中奖状态
	public String WINStatue = "winStatus";
	// 投注时间
	public String TIME = "time";
	// 命中税前奖金/竞彩玩法
	public String postaxPrize = "postaxPrize";
	// 追号状态
	public String orderStatus = "orderStatus";
	
	//账号
	public String ACCOUNT = "account"; 
	
	/**
	 * Rows keep insertion order and allow duplicates; getBettingItem returns this same Vector
	 * rather than a copy.
	 */
	private Vector<BettingItem> bettingItemDetail = new Vector<BettingItem>();
	public void addBettingItem(BettingItem item){
		bettingItemDetail.add(item);
	}
	public Vector<BettingItem> getBettingItem(){
		return bettingItemDetail;
	}
	
	/**
	 * 我的彩票 -- 投注信息list
	 * @param type 判断追号，合买， 标记
	 * @param startNum 当前页
	 * @param pageSize 每页显示个数
	 * @param betType 类型
	 * @param dataRang 数据范围 
	 */
	public static String getBettingListURL(String type,int startNum,int pageSize,String betType,String dataRang){
		// Appends each parameter name from AppConfig followed by its value, then passes the string
		// to AppUtils.buildRequestUrl with AppConfig.zeroValue. For type "1", startNum 2, pageSize
		// 10 and dataRang "30", the values appear in the order 1, 2, 10, -1, 30 after their
		// parameter names. A null type or dataRang is appended as the text "null".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(AppConfig.openBaseUrl);
		stringBuffer.append(AppConfig.planPath);

		//判断追号，合买， 标记
		stringBuffer.append(AppConfig.winStatusParam);
		stringBuffer.append(type);
		// 当前页
		stringBuffer.append(AppConfig.pageNumParam);
		// startNum and pageSize are appended as plain decimal ints with no range check.
		stringBuffer.append(startNum);
		// 每页显示个数
		stringBuffer.append(AppConfig.pageSizeParam);
		stringBuffer.append(pageSize);
		// 彩种ID
		stringBuffer.append(AppConfig.typeCapParam);
		// The game-ID slot always receives the literal -1; no argument changes it.
		stringBuffer.append("-1");
		// 数据范围
		stringBuffer.append(AppConfig.dateRangeParam+dataRang);
		return AppUtils.buildRequestUrl(stringBuffer.toString(), AppConfig.zeroValue);
	}
	/**
	 * Public match fields are set directly, while the private ones go through the accessors below.
	 */
	public class BettingItem
	{
		//北京单场
		public String matchNo;
		public String matchId;
		public String gameName;
		public String hostScore;//主比分
		public String guestScore;//客比分
		public String betType;//投注内容
		public String oddsRate;//赔率
		public String matchOrder;//选择结果
		//投注内容
		public String betCount;
		private String betContent;//投注结果
		private String selectResult;//选择比分
		private String betAmount;//投注金额
		private String hostTeam;
		private String guestTeam;
		private String matchTime;
		private String betStatus;//投注结果
		private String oddsValue;
		private String winResult;//胜平负赛果
		
		public String getMatchNo() {
			return matchNo;
		}
		public void setMatchNo(String matchNo) {
			this.matchNo = matchNo;
		}
		public String getWinResult() {
			return winResult;
		}
		public void setWinResult(String winResult) {
			this.winResult = winResult;
		}
		public void setBetContent(String betContent)
		{
			this.betContent=betContent;
		}
		public String getBetContent()
		{
			return betContent;
		}
		public void setBetStatus(String betStatus)
		{
			this.betStatus=betStatus;
		}
		public String getBetStatus()
		{
			return betStatus;
		}
		public void setBetAmount(String betAmount)
		{
			this.betAmount=betAmount;
		}
		public String getOddsValue() {
			return oddsValue;
		}
		public void setOddsValue(String oddsValue) {
			this.oddsValue = oddsValue;
		}
		public String getSelectResult() {
			return selectResult;
		}
		public void setSelectResult(String selectResult) {
			this.selectResult = selectResult;
		}
		public String getHostTeam() {
			return hostTeam;
		}
		public void setHostTeam(String hostTeam) {
			this.hostTeam = hostTeam;
		}
		public String getGuestTeam() {
			return guestTeam;
		}
		public void setGuestTeam(String guestTeam) {
			this.guestTeam = guestTeam;
		}
		public String getMatchTime() {
			return matchTime;
		}
		public void setMatchTime(String matchTime) {
			this.matchTime = matchTime;
		}
		public String getGameName() {
			return gameName;
		}
		public void setGameName(String gameName) {
			this.gameName = gameName;
		}
	}
}
