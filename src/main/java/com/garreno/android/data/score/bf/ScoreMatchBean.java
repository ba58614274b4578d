package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

/**
 * Holds one live-score match row: league, teams, state and scores. Scores, ranks and times are
 * kept as strings as received, and nothing here parses or checks them.
 */
public class ScoreMatchBean extends BaseBean{
	
	private  String   id;      //   ID
	private  String   leagueId; //  联赛ID
	private  String   leagueName;   //  联赛名称
	private  int      leagueType;   //  联赛类型
	
	private  String   hostTeamId;   //  主队ID
	private  String   hostTeamName; //  主队名称
	private  String   awayTeamId;   //  客队ID
	private  String   awayTeamName; //   客队名称
	
	private  String   hostRank;     //  主队排名
	private  String   awayRank;     //  客队排名
	private  String   sinaId;       //  新浪id
	
	private  String   matchTime;        //  比赛时间
	private  String   matchStateDesc;   //  比赛状态
	/**
	 * matchStateIndex, matchStatus and matchStateDesc are set on their own. Setting one never
	 * updates the others, so callers keep them in step.
	 */
	private  int      matchStateIndex;  //  状态索引
	private  String   realTimeString;   //  实时状态
	
	private  int      matchStatus;      //  比赛状态
	private  String   hostScore;         //  主队分数
	private  String   awayScore;         //  客队分数
	private  String   hostHalfScore;     //  主队半场
	private  String   guestHalfScore;    //  客队半场
	/**
	 * hostQScore and awayQScore are fields of their own. Writing them leaves hostScore and
	 * awayScore unchanged.
	 */
	private  String   hostQScore;        //  主队分数
	private  String   awayQScore;        //  客队分数
	private  String   quarters;          //  半场/节次状态
	private  String   overTimeCount;     //  加时赛次数
	private  String   hostOverTimeScore; //  主队加时赛分数
	private  String   awayOverTimeScore; //  客队加时赛分数
	
	private  String   remainTime;        //  比赛剩余时间
	private  String   halfStartTime;     //  半场开场时间
	private  String   letPoint;          //  让球
	/**
	 * url starts as "" so getUrl never returns null before setUrl is called. Most other string
	 * fields start as null.
	 */
	private  String   url = "";          //  链接地址
	
	private     String   minOdd;   //   欧赔的最小值
	private     String   onTime;   //   客户端自定义时间
	
	/**
	 * focusState starts false and only setFocusState changes it.
	 */
	private boolean  focusState = false;   //  关注状态
	
	private String  matchBetId;  //  比赛ID
	
	/**
	 * matchNo also starts as "" rather than null.
	 */
	private  String   matchNo = "";   //   比赛场次
	
	/**
	 * These flags are public and are read and written directly. Nothing in this class sets them or
	 * ties them to the score fields, so callers must set and clear them.
	 */
	public boolean   isHostChanged=false;
	public boolean   isAwayChanged=false;
	public boolean   isHostQChanged=false;
	public boolean   isAwayQChanged=false;
	
	
	
	   public  String getMinOdd() {
	      return minOdd;
   }
   public  void setMinOdd( String minOdd) {
      this.minOdd = minOdd;
   }
   /**
	 * @return hostQScore 
	 */
	public  String getHostQScore() {
		return hostQScore;
	}
	/**
	 * @param hostQScore 
	 */
	public  void setHostQScore( String hostQScore) {
		this.hostQScore = hostQScore;
	}
	/**
	 * @return hostOverTimeScore 
	 */
	public  String getHostOverTimeScore() {
		return hostOverTimeScore;
	}
	/**
	 * @param hostOverTimeScore 
	 */
	public  void setHostOverTimeScore( String hostOverTimeScore) {
		this.hostOverTimeScore = hostOverTimeScore;
	}
	
	/**
	 * @return overTimeCount 
	 */
	public  String getOverTimeCount() {
		return overTimeCount;
	}
	/**
	 * @param overTimeCount 
	 */
	public  void setOverTimeCount( String overTimeCount) {
		this.overTimeCount = overTimeCount;
	}

	
	/**
	 * @return hostTeamId 
	 */
	public  String getHostTeamId() {
		return hostTeamId;
	}
	/**
	 * @param hostTeamId 
	 */
	public  void setHostTeamId( String hostTeamId) {
		this.hostTeamId = hostTeamId;
	}
	/**
	 * @return remainTime 
	 */
	public  String getRemainTime() {
		return remainTime;
	}
	/**
	 * @param remainTime 
	 */
	public  void setRemainTime( String remainTime) {
		this.remainTime = remainTime;
	}
	/**
	 * @return awayTeamId 
	 */
	public  String getAwayTeamId() {
		return awayTeamId;
	}
	/**
	 * @param awayTeamId 
	 */
	public  void setAwayTeamId( String awayTeamId) {
		this.awayTeamId = awayTeamId;
	}
	/**
	 * @return awayQScore 
	 */
	public  String getAwayQScore() {
		return awayQScore;
	}
	/**
	 * @param awayQScore 
	 */
	public  void setAwayQScore( String awayQScore) {
		this.awayQScore = awayQScore;
	}
	/**
	 * @return quarters 
	 */
	public  String getQuarters() {
		return quarters;
	}
	/**
	 * @param quarters 
	 */
	public  void setQuarters( String quarters) {
		this.quarters = quarters;
	}
	/**
	 * @return matchStatus 
	 */
	public  int getMatchStatus() {
		return matchStatus;
	}
	/**
	 * @param matchStatus 
	 */
	public  void setMatchStatus( int matchStatus) {
		this.matchStatus = matchStatus;
	}
	/**
	 * @return awayRank 
	 */
	public  String getAwayRank() {
		return awayRank;
	}
	/**
	 * @param awayRank 
	 */
	public  void setAwayRank( String awayRank) {
		this.awayRank = awayRank;
	}
	/**
	 * @return awayTeamName 
	 */
	public  String getAwayTeamName() {
		return awayTeamName;
	}
	/**
	 * @param awayTeamName 
	 */
	public  void setAwayTeamName( String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}
	/**
	 * @return awayOverTimeScore 
	 */
	public  String getAwayOverTimeScore() {
		return awayOverTimeScore;
	}
	/**
	 * @param awayOverTimeScore 
	 */
	public  void setAwayOverTimeScore( String awayOverTimeScore) {
		this.awayOverTimeScore = awayOverTimeScore;
	}
	/**
	 * @return awayScore 
	 */
	public  String getAwayScore() {
		return awayScore;
	}
	/**
	 * @param awayScore 
	 */
	public  void setAwayScore( String awayScore) {
		this.awayScore = awayScore;
	}
	/**
	 * @return url 
	 */
	public  String getUrl() {
		return url;
	}
	/**
	 * @param url 
	 */
	public  void setUrl( String url) {
		this.url = url;
	}
	/**
	 * @return sinaId 
	 */
	public  String getSinaId() {
		return sinaId;
	}
	/**
	 * @param sinaId 
	 */
	public  void setSinaId( String sinaId) {
		this.sinaId = sinaId;
	}
	/**
	 * @return leagueType 
	 */
	public  int getLeagueType() {
		return leagueType;
	}
	/**
	 * @param leagueType 
	 */
	public  void setLeagueType( int leagueType) {
		this.leagueType = leagueType;
	}

	/**
	 * @return matchNo 
	 */
	public  String getMatchNo() {
		return matchNo;
	}
	/**
	 * @param matchNo 
	 */
	public  void setMatchNo( String matchNo) {
		this.matchNo = matchNo;
	}
	/**
	 * @return realTimeString 
	 */
	public  String getRealTimeString() {
		return realTimeString;
	}
	/**
	 * @param realTimeString 
	 */
	public  void setRealTimeString( String realTimeString) {
		this.realTimeString = realTimeString;
	}
	/**
	 * @return matchStateDesc 
	 */
	public  String getMatchStateDesc() {
		return matchStateDesc;
	}
	/**
	 * @param matchStateDesc 
	 */
	public  void setMatchStateDesc( String matchStateDesc) {
		this.matchStateDesc = matchStateDesc;
	}
	/**
	 * @return matchStateIndex 
	 */
	public  int getMatchStateIndex() {
		return matchStateIndex;
	}
	/**
	 * @param matchStateIndex 
	 */
	public  void setMatchStateIndex( int matchStateIndex) {
		this.matchStateIndex = matchStateIndex;
	}
	/**
	 * @return matchBetId 
	 */
	public  String getMatchBetId() {
		return matchBetId;
	}
	/**
	 * @param matchBetId 
	 */
	public  void setMatchBetId( String matchBetId) {
		this.matchBetId = matchBetId;
	}
	/**
	 * @return leagueName 
	 */
	public  String getLeagueName() {
		return leagueName;
	}
	/**
	 * @param leagueName 
	 */
	public  void setLeagueName( String leagueName) {
		this.leagueName = leagueName;
	}
	/**
	 * @return guestScore 
	 */
	public  String getGuestScore() {
		// Reads guestScore, which is declared at the end of the class, not awayScore. setAwayScore
		// and setGuestScore write two different fields.
		return guestScore;
	}
	/**
	 * @param guestScore 
	 */
	public  void setGuestScore( String guestScore) {
		this.guestScore = guestScore;
	}
	/**
	 * @return focusState 
	 */
	public  boolean  getFocusState() {
		return focusState;
	}
	/**
	 * @param focusState 
	 */
	public  void setFocusState( boolean  focusState) {
		this.focusState = focusState;
	}
	/**
	 * @return hostRank 
	 */
	public  String getHostRank() {
		return hostRank;
	}
	/**
	 * @param hostRank 
	 */
	public  void setHostRank( String hostRank) {
		this.hostRank = hostRank;
	}
	/**
	 * @return guestRank 
	 */
	public  String getGuestRank() {
		// Reads guestRank, not awayRank. The two are separate fields and are never synced.
		return guestRank;
	}
	/**
	 * @param guestRank 
	 */
	public  void setGuestRank( String guestRank) {
		this.guestRank = guestRank;
	}
	/**
	 * @return hostScore 
	 */
	public  String getHostScore() {
		return hostScore;
	}
	/**
	 * @param hostScore 
	 */
	public  void setHostScore( String hostScore) {
		this.hostScore = hostScore;
	}
	/**
	 * @return letPoint 
	 */
	public  String getLetPoint() {
		return letPoint;
	}
	/**
	 * @param letPoint 
	 */
	public  void setLetPoint( String letPoint) {
		this.letPoint = letPoint;
	}
	/**
	 * @return guestHalfScore 
	 */
	public  String getGuestHalfScore() {
		// guestHalfScore has no away-named twin. It pairs with hostHalfScore.
		return guestHalfScore;
	}
	/**
	 * @param guestHalfScore 
	 */
	public  void setGuestHalfScore( String guestHalfScore) {
		this.guestHalfScore = guestHalfScore;
	}
	/**
	 * @return hostHalfScore 
	 */
	public  String getHostHalfScore() {
		return hostHalfScore;
	}
	/**
	 * @param hostHalfScore 
	 */
	public  void setHostHalfScore( String hostHalfScore) {
		this.hostHalfScore = hostHalfScore;
	}
	/**
	 * @return matchTime 
	 */
	public  String getMatchTime() {
		return matchTime;
	}
	/**
	 * @param matchTime 
	 */
	public  void setMatchTime( String matchTime) {
		this.matchTime = matchTime;
	}
	/**
	 * @return guestTeamName 
	 */
	public  String getGuestTeamName() {
		// Reads guestTeamName, which is separate from awayTeamName. Setting one leaves the other
		// as it was.
		return guestTeamName;
	}
	/**
	 * @param guestTeamName 
	 */
	public  void setGuestTeamName( String guestTeamName) {
		this.guestTeamName = guestTeamName;
	}
	/**
	 * @return halfStartTime 
	 */
	public  String getHalfStartTime() {
		return halfStartTime;
	}
	/**
	 * @param halfStartTime 
	 */
	public  void setHalfStartTime( String halfStartTime) {
		this.halfStartTime = halfStartTime;
	}
	/**
	 * @return id 
	 */
	public  String getId() {
		return id;
	}
	/**
	 * @param id 
	 */
	public  void setId( String id) {
		this.id = id;
	}
	/**
	 * @return onTime 
	 */
	public  String getOnTime() {
		return onTime;
	}
	/**
	 * @param onTime 
	 */
	public  void setOnTime( String onTime) {
		this.onTime = onTime;
	}
	/**
	 * @return leagueId 
	 */
	public  String getLeagueId() {
		return leagueId;
	}
	/**
	 * @param leagueId 
	 */
	public  void setLeagueId( String leagueId) {
		this.leagueId = leagueId;
	}
	/**
	 * @return hostTeamName 
	 */
	public  String getHostTeamName() {
		return hostTeamName;
	}
	/**
	 * @param hostTeamName 
	 */
	public  void setHostTeamName( String hostTeamName) {
		this.hostTeamName = hostTeamName;
	}

	/**
	 * These fields have no initializer, so they stay null until their setters run. Their place
	 * after the methods has no effect on that.
	 */
	private  String   guestRank;      //  客队排名
	private  String   guestTeamName;   //   客队名称


	
	private  String   guestScore;
	
	
}
