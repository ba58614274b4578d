/*
 * Holds one issue's draw information as strings: the public String fields name the key under which
 * each value arrives, and the private fields hold the values. Per-match team results are collected
 * as TeamInfo objects and per-level prize data as BonusLevel objects; each is appended one at a
 * time to its Vector. The static getLotteryInfo builds the request URL for a given game and issue.
 */
package com.garreno.android.data.kj;

import com.velteren.basedata.BaseBean;

import java.io.Serializable;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

// 开奖信息类
public class LotteryInfoBean extends BaseBean implements Serializable {
	// 一个item是一个期次的开奖信息
	public String ITEM = "item";
	public String GAMEID = "gameId";
	public String ISSUENO = "issueNo";
	public String OPENTIME = "openTime";
	/**
	 * The keys do not always match the constant names: BETMONEY reads "amount" and R9BETMONEY
	 * reads "pairamount", so look up the constant rather than deriving a key from a field name.
	 */
	public String BETMONEY = "amount";
	public String R9BETMONEY = "pairamount";
	public String PRIZEPOOL = "prizePool";
	public String RESULT = "result";
	public String LUCKY_BLUE_BALL = "luckball";
	/**
	 * MONEY, WIN and LEVEL have no same-named field on this outer bean; per-level level, winCount
	 * and prize values are held in BonusLevel instead.
	 */
	public String MONEY = "money";
	public String WIN = "win";
	public String LEVEL = "level";

	public String TEAMS = "teams";

	public String MATCHITEM = "matchitem";
	public String HOMETEAM = "hometeam";
	public String GUESTTEAM = "guestteam";
	public String FINALRESULT = "finalresult";
	public String FINALSCORE = "finalScore";
	
	public String PRIZE = "prize";
	public String SECONDPRIZE = "secondprize";
	public String PREVPRIZEPOOL = "prevprizepool";
	
	// 开奖信息主要包括游戏Id,期次号，开奖时间，投注金额，奖池金额，开奖号码，蓝球
	private String gameId;
	private String issueNo;
	private String openTime;
	private String betMoney;
	private String r9BetMoney;// 该项只针对r9有效
	private String prizePool;
	private String result;
	private String luckyBlueBall;
	private String prevprizepool;//上期奖池
	private String prize;
	private String secondprize;//奖金

	/**
	 * Both lists start empty, never null, and keep entries in the order they were added.
	 */
	private Vector<TeamInfo> teams = new Vector<TeamInfo>();
	private Vector<BonusLevel> bonuslevel = new Vector<BonusLevel>();

	/**
	 * Returns the live Vector, so anything a caller adds or removes changes this bean's contents.
	 */
	public Vector<TeamInfo> getTeams() {
		return teams;
	}

	/**
	 * Despite the name, this appends and never replaces: two calls with the same object add it
	 * twice, and null is added as an entry. TeamInfo is a non-static inner class, so it is created
	 * as bean.new TeamInfo() and holds a reference to that bean, which Java serialization writes
	 * out with it.
	 */
	public void setTeams(TeamInfo teams) {
		this.teams.add(teams);
	}

	/**
	 * Appends like setTeams; call it once per level, in the order the levels should be listed.
	 */
	public void setBonusLevel(BonusLevel bonusLevel) {
		this.bonuslevel.add(bonusLevel);
	}

	public Vector<BonusLevel> getBonusLevel() {
		return bonuslevel;
	}

	/**
	 * 一场比赛的主客队及赛果
	 */
	public class TeamInfo implements Serializable {
		private String homeTeam;// 主队
		private String guestTeam;// 客队
		private String finalResult;// 最终结果
		private String finalScore;// 最终比分

		public String getHomeTeam() {
			return homeTeam;
		}

		public void setHomeTeam(String homeTeam) {
			this.homeTeam = homeTeam;
		}

		public String getGuestTeam() {
			return guestTeam;
		}

		public void setGuestTeam(String guestTeam) {
			this.guestTeam = guestTeam;
		}

		public String getFinalResult() {
			return finalResult;
		}

		public void setFinalResult(String finalResult) {
			this.finalResult = finalResult;
		}

		public String getFinalScore() {
			return finalScore;
		}

		public void setFinalScore(String finalScore) {
			this.finalScore = finalScore;
		}
	}

	/**
	 * 中奖等级信息
	 */
	public class BonusLevel implements Serializable {
		private String level;
		private String winCount;
		private String prize;

		public void setLevel(String level) {
			this.level = level;
		}

		public String getLevel() {
			return level;
		}

		public void setWinCount(String winCount) {
			this.winCount = winCount;
		}

		public String getWinCount() {
			return winCount;
		}

		/**
		 * Sets this level's own prize; the outer bean's setPrize writes a separate prize field.
		 */
		public void setPrize2(String prize) {
			this.prize = prize;
		}

		public String getPrize2() {
			return prize;
		}
	}

	public void setPrevprizepool(String prevprizepool) {
		this.prevprizepool = prevprizepool;
	}

	public String getPrevprizepool() {
		return prevprizepool;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public String getPrize() {
		return prize;
	}

	public void setSecondprize(String secondprize) {
		this.secondprize = secondprize;
	}

	public String getSecondprize() {
		return secondprize;
	}

	public void setR9BetMoney(String r9BetMoney) {
		this.r9BetMoney = r9BetMoney;
	}

	public String getR9BetMoney() {
		return r9BetMoney;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setBetMoney(String betMoney) {
		this.betMoney = betMoney;
	}

	public String getBetMoney() {
		return betMoney;
	}

	public void setPrizePool(String prizePool) {
		this.prizePool = prizePool;
	}

	public String getPrizePool() {
		return prizePool;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	/**
	 * The accessor names say LuckBlueBall while the field is luckyBlueBall; both refer to the same
	 * value.
	 */
	public void setLuckBlueBall(String luckyBlueBall) {
		this.luckyBlueBall = luckyBlueBall;
	}

	public String getLuckBlueBall() {
		return luckyBlueBall;
	}

	/**
	 * Appends, in order, openBaseUrl, openDetailPath, gameIdParam plus gameId, and
	 * issueNumberParam plus issueNo, then returns what buildRequestUrl makes of that string with
	 * AppConfig.zeroValue. The values are appended unchanged, and a null argument appends the text
	 * "null". For example, gameId "A" with issueNo "7" makes the buffer end in gameIdParam + "A" +
	 * issueNumberParam + "7".
	 */
	public static String getLotteryInfo(String gameId, String issueNo) {
		StringBuffer url = new StringBuffer();
		url.append(AppConfig.openBaseUrl).append(AppConfig.openDetailPath)
				.append(AppConfig.gameIdParam).append(gameId)
				.append(AppConfig.issueNumberParam).append(issueNo);
		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}
}
