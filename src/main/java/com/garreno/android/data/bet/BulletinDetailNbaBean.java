/*
 * Holds basketball live-detail data. Public String fields hold key names such as "quarter" and
 * "score", while private fields hold a BasicBean, a TitleBean and Vectors of inner item types for
 * live events, quarters, league records, recent-match titles and recent home and guest results.
 * Each add method appends to its own Vector, and each getter returns that Vector itself. A static
 * method builds the detail request URL, choosing its parameters from a numeric type.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class BulletinDetailNbaBean extends BaseBean {

	public String ITEM = "item";
	
	public String MATCHNO = "matchNo";		//编号
	
	public String MATCHNAME = "matchName";	//联赛名称
	
	public String hTeam = "hTeam";			//主队名称
	
	public String gTeam = "gTeam";			//客队名称
	
	public String status = "status";		//比赛状态
	
	public String matchDate = "matchDate";		//比赛日期
	
	public String quarter = "quarter";		//比赛节数
	
	public String remaindSeconds = "remaindSeconds";	//剩余秒数
	
	public String remaindMinutes = "remaindMinutes";	//剩余分钟
	
	public String score = "score";			//比分
	
	public String result = "result";		//赛果
	
	public String hPlace = "hPlace";		//主队排名
	
	public String gPlace = "gPlace";		//客队排名
	
	public String oneScore = "oneScore";
	
	public String twoScore = "twoScore";
	
	public String threeScore = "threeScore";
	
	public String fourScore = "fourScore";
	
	public String fiveScore = "fiveScore";
	
	/**
	 * Starts null until setlCJiBenBasicBean is called; titleBean likewise stays null until
	 * setTitleBean.
	 */
	private BasicBean lCJiBenBasicBean;		//第一次加载的bean
	
	private TitleBean titleBean;			//标题bean
	
	private Vector<LiveItem> liveItems = new Vector<BulletinDetailNbaBean.LiveItem>();
	
	public String hWins = "hWins";			//主队胜场数
	
	public String hLosses = "hLosses";		//主队负场数
	
	public String gWins = "gWins";			//客队胜场数
	
	public String gLosses = "gLosses";		//客队负场数
	
	public String h_hWins = "h_hWins";		//主队胜场数
	
	public String h_hLosses = "h_hLosses";	//主队负场数
	
	public String g_gWins = "g_gWins";		//客队胜场数
	
	public String g_gLosses = "g_gLosses";	//客队负场数
	
	public String hScore = "hScore";		//总比分
	
	public String h_hTeam = "h_hTeam";		//主队名称
	
	public String h_gTeam = "h_gTeam";		//客队名称
	
	public String h_date = "h_date";			//比赛日期
	
	public String h_score = "h_score";		//比赛比分（主队比客队）
	
	public String h_hScore = "h_hScore";	//比赛总比分
	
	/**
	 * The h1_ and g1_ fields hold keys beginning with the letters "hl_" and "gl_", not the digit
	 * 1, so searches by key must use those strings.
	 */
	public String h1_hTeam = "hl_hTeam";		//主队名称
	
	public String h1_gTeam = "hl_gTeam";		//客队名称
	
	public String h1_date = "hl_date";				//比赛日期
	
	public String h1_score = "hl_score";			//比赛比分
	
	public String h1_hScore= "hl_hScore";		//总比分
	
	public String g_hTeam = "g_hTeam";
	
	public String g_gTeam = "g_gTeam";
	
	public String g_date = "g_date";
	
	public String g_score = "g_score";		
	
	public String g_hScore = "g_hScore";		//总比分
	
	public String g1_hTeam = "gl_hTeam";
	
	public String g1_gTeam = "gl_gTeam";
	
	public String g1_date = "gl_date";
	
	public String g1_score = "gl_score";
	
	public String g1_hScore = "gl_hScore";		//总比分
	
	/**
	 * These Vectors keep insertion order and allow duplicates; nothing here limits them to ten
	 * entries.
	 */
	private Vector<RecordItem> recordVector = new Vector<RecordItem>();				//联赛记录对象
	
	private Vector<HomePrevItem> homePrevVec = new Vector<HomePrevItem>();			//主队前10条
	
	private Vector<HomeNextItem> homeNextVec = new Vector<HomeNextItem>();			//主队后10条
	
	private Vector<LoessPrevItem> loessPrevVec = new Vector<LoessPrevItem>();		//客队前10条
	
	private Vector<LoessNextItem> loessNextVec = new Vector<LoessNextItem>();		//客队后10条
	
	
	
	/**
	 * The inner classes are non-static, so each instance comes from an outer bean, as in bean.new
	 * LiveItem(), and belongs to that bean.
	 */
	public class BasicBean{
	}
	
	/**
	 * 联赛记录内对象
	 */
	public class RecordItem{
	}
	
	/**
	 * 主队近期对阵战绩（前10场）
	 *
	 */
	public class HomePrevItem{
	}
	
	/**
	 * 主队近期对阵战绩（后10场）
	 *
	 */
	public class HomeNextItem{
	}
	
	/**
	 * 客队近期对阵战绩（前10条）
	 *
	 */
	public class LoessPrevItem{
	}
	
	/**
	 * 客队近期对阵战绩（后10条）
	 *
	 */
	public class LoessNextItem{
	}
	
	
	public class TitleBean{
		
		
	}
	
	/**
	 * 国际篮球赛实时bean
	 */
	public class LiveItem{
	}
	
	
	/**
	 * 中国篮球赛实时详细bean
	 */
	public class LiveQuarterItem{
		
	}
	
	
	/**
	 * Appends to nearFutureTeamTitle, which is declared further down but created at construction,
	 * before any method can run.
	 */
	public void addNearFutureTeamTitle(TeamTitle teamTitle){
		nearFutureTeamTitle.add(teamTitle);
	}
	
	public Vector<TeamTitle> getNearFutureTeamTitle(){
		return nearFutureTeamTitle;
	}
	
	public void addNearFutureHomePrevBean(HomePrevItem homePrevItem){
		homePrevVec.add(homePrevItem);
	}
	
	public Vector<HomePrevItem> getNearFutureHomePrevBean(){
		return homePrevVec;
	}
	
	public void addNearFutureHomeNextBean(HomeNextItem homeNextItem){
		homeNextVec.add(homeNextItem);
	}
	
	public Vector<HomeNextItem> getNearFutureHomeNextBean(){
		return homeNextVec;
	}
	
	public void addNearFutureLoessPrevBean(LoessPrevItem loessPrevItem){
		loessPrevVec.add(loessPrevItem);
	}
	
	public Vector<LoessPrevItem> getNearFutureLoessPrevBean(){
		return loessPrevVec;
	}
	
	public void addNearFutureLoessNextBean(LoessNextItem loessNextItem){
		loessNextVec.add(loessNextItem);
	}
	
	public Vector<LoessNextItem> getNearFutureLoessNextBean(){
		return loessNextVec;
	}
	
	
	
	public void addRecordVector(RecordItem recordItem){
		recordVector.add(recordItem);
	}
	
	public Vector<RecordItem> getRecordVector(){
		return recordVector;
	}
	
	public void addLiveItem(LiveItem liveItem){
		liveItems.add(liveItem);
	}
	
	/**
	 * Callers receive the live Vector, so adding to it directly bypasses addLiveItem but has the
	 * same effect.
	 */
	public Vector<LiveItem> getLiveItems(){
		return liveItems;
	}
	
	public void addLiveQuarterItem(LiveQuarterItem liveQuarterItem){
		liveQuarterItems.add(liveQuarterItem);
	}
	
	public Vector<LiveQuarterItem> getLiveQuarterItems(){
		return liveQuarterItems;
	}
	
	
	
	
	public BasicBean getlCJiBenBasicBean() {
		return lCJiBenBasicBean;
	}

	public void setlCJiBenBasicBean(BasicBean lCJiBenBasicBean) {
		this.lCJiBenBasicBean = lCJiBenBasicBean;
	}



	public class TeamTitle{
	}
	
	/**
	 * Created with the other instance fields when the bean is built, so the add and get methods
	 * above never see null here.
	 */
	private Vector<LiveQuarterItem> liveQuarterItems = new Vector<BulletinDetailNbaBean.LiveQuarterItem>();
	
	private Vector<TeamTitle> nearFutureTeamTitle = new Vector<BulletinDetailNbaBean.TeamTitle>();	//近期对阵战绩标题
	
	

	public TitleBean getTitleBean() {
		return titleBean;
	}

	public void setTitleBean(TitleBean titleBean) {
		this.titleBean = titleBean;
	}

	/**
	 * 篮球实时详情
	 * @param type 请求类型
	 * @param param 请求参数
	 */
	public static String getDetailURL(int type,String[] param){
		// Appends the base URL, nbaInfoPath and the type parameter with the numeric type, then
		// adds per-type parameters from param; any type other than 0, 1, 2, 3, 4 or 10 adds
		// nothing more.
		int id = type;
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(AppConfig.openBaseUrl);
		stringBuffer.append(AppConfig.nbaInfoPath).append(AppConfig.typeStrParam).append(id);
		switch(id){
			case 0:{
				// Type 0 needs param[0] for the start-date parameter; an empty array throws
				// ArrayIndexOutOfBoundsException.
				stringBuffer.append(AppConfig.startDateParam).append(param[0]);
				break;
			}case 1:{
				// Type 1 needs three entries in the order start date, home team, guest team:
				// {"d","h","g"} appends startDate d, home h, guest g.
				stringBuffer.append(AppConfig.startDateParam).append(param[0]);
				stringBuffer.append(AppConfig.homeTeamParam).append(param[1]);
				stringBuffer.append(AppConfig.guestTeamParam).append(param[2]);
				break;
			}case 2:{
				
				// Types 2, 3, 4 and 10 share this form and put the guest team first: param
				// {"A","B"} sends guest A and home B.
				stringBuffer.append(AppConfig.guestTeamParam).append(param[0]);
				stringBuffer.append(AppConfig.homeTeamParam).append(param[1]);
				break;
			}case 3:{
				stringBuffer.append(AppConfig.guestTeamParam).append(param[0]);
				stringBuffer.append(AppConfig.homeTeamParam).append(param[1]);
				break;
			}case 4:{
				stringBuffer.append(AppConfig.guestTeamParam).append(param[0]);
				stringBuffer.append(AppConfig.homeTeamParam).append(param[1]);
				break;
			}case 10:{
				stringBuffer.append(AppConfig.guestTeamParam).append(param[0]);
				stringBuffer.append(AppConfig.homeTeamParam).append(param[1]);
				break;
			}
		}
		
		// The finished string passes through AppUtils.buildRequestUrl with AppConfig.zeroValue.
		return AppUtils.buildRequestUrl(stringBuffer.toString(), AppConfig.zeroValue);
	}

}
