/*
 * Holds a parsed match-list response: a total, an issue number, name/value mappers, Match records,
 * and three de-duplicated lists of end times, match names and league names. The inner Maper, Match
 * and KeyValue classes are non-static, so each must be created through an enclosing bean instance.
 * The final String fields hold tag names, most equal to the Match field they label. The set...List
 * methods append to vectors instead of replacing them, and the getters return those same vectors.
 */
package com.velteren.logic;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

public class JjcAgainstBean extends BaseBean {
    /**
     * Name/value pair written only through its setters.
     */
    public class Maper {
        private String name;
        private String value;

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
        
        public Maper() {
        	
        }
    }


    /**
     * One match row; every text field starts null except guestTeam, which the constructor sets to
     * "".
     */
    public class Match {
        private String matchNo;
        private String betId;
        private String matchName;
        private String homeTeam;
        private String concede;
        private String endTime;
        private String endTimeVo;
        private String matchTimeHM;
        private String matchTime;
        private String avg;
        private String win;
        private String draw;
        private String loss;
        private String sp;
        private String spValue;
        private String value;
        private String leagueName;
        private String publishTime;
        private String issueNo;
        private String result;
        private String resultSp;
        private String guestTeam;
        /**
         * flagged starts false; extras holds trimmed key/value strings added through putExtra.
         */
        public boolean flagged;
        public HashMap<String, String> extras;
        /**
         * Free-form strings appended in call order by addItem.
         */
        public Vector<String>items;
        
        public String getGuestTeam() {
            return guestTeam;
        }

        public void setGuestTeam(String guestTeam) {
            this.guestTeam = guestTeam;
        }

        public String getResultSp() {
            return resultSp;
        }

        public void setResultSp(String resultSp) {
            this.resultSp = resultSp;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getIssueNo() {
            return issueNo;
        }

        public void setIssueNo(String issueNo) {
            this.issueNo = issueNo;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
        
        /**
         * The collections are created here so putExtra and addItem work on a fresh instance
         * without further setup.
         */
        public Match() {
        	items = new Vector<String>();
        	guestTeam = "";
			flagged = false;
			extras = new HashMap<String, String>();
		}
        
        public void putExtra(KeyValue para) {
			// Both key and value are trimmed, so a KeyValue with a null key or value throws
			// NullPointerException. A repeated key replaces the earlier value; for example key "
			// sp " is stored as "sp".
			extras.put(para.getKey().trim(), para.getValue().trim());
		}
        
		public String getExtra(String key) {
			// Returns null for an absent key; the lookup is not trimmed, so the caller must pass
			// the trimmed form.
			return extras.get(key);
		}
		
		/**
		 * No duplicate check: adding the same string twice stores it twice.
		 */
		public void addItem(String item) {
			items.add(item);
		}
		
		/**
		 * Returns the live vector, so changes made by the caller show up in this match.
		 */
		public Vector<String> getItems() {
			return items;
		}

        public void setMatchNo(String matchNo) {
            this.matchNo = matchNo;
        }

        public String getMatchNo()
        {
            return matchNo;
        }

        public String getBetId() {
            return betId;
        }

        public void setBetId(String betId) {
            this.betId = betId;
        }

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public String getConcede() {
            return concede;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public String getEndTimeVo() { // 各页面按客队读取，解析器把客队存入 guestTeam
            return guestTeam;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getMatchTimeHM() {
            return matchTimeHM;
        }

        public void setConcede(String concede) {
            this.concede = concede;
        }

        public String getLoss() {
            return loss;
        }

        public void setEndTimeVo(String endTimeVo) {
            this.endTimeVo = endTimeVo;
        }

        public String getSp() {
            return sp;
        }

        public void setMatchTimeHM(String matchTimeHM) {
            this.matchTimeHM = matchTimeHM;
        }

        public String getSpValue() {
            return spValue;
        }

        public void setLoss(String loss) {
            this.loss = loss;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public void setSpValue(String spValue) {
            this.spValue = spValue;
        }

        // 大小分的预设总分
        private String scoreUnit;
        private String matchType;

        public String getScoreUnit() {
            return scoreUnit;
        }

        public void setScoreUnit(String scoreUnit) {
            this.scoreUnit = scoreUnit;
        }

        public void setMatchType(String matchType) {
            resultSp = matchType; // 胜负过关按 getResultSp 区分足球/篮球
        }
        
        
    }

    /**
     * Plain key/value carrier consumed by Match.putExtra.
     */
    public class KeyValue {
    	private String key;
    	private String value;

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
        
        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }


    /**
     * total is stored as given and is not parsed as a number.
     */
    private String total;
    private String issueNo;
    /**
     * One vector per kind of record; all are created in the constructor, and no other shown code
     * assigns them.
     */
    private Vector<Maper> maperList;
    private Vector<Match> matchList;
    private Vector<String> endTimeList;
    private Vector<String> matchNameList;
    private Vector<String> leagueNameList;

    /**
     * Assigns each tag-name constant and creates the empty vectors; the constants are blank
     * finals, so they must be set here.
     */
    public JjcAgainstBean() {
        TOTAL = "total";
        SPMAPERS = "spmapers";
        MAPER = "maper";
        MAPERVALUE = "mvalue";
        NAME = "name";
        ITEM = "item";
        MATCHNO = "matchNo";
        BETID = "betId";
        MATCHNAME = "matchName";
        HOMETEAM = "homeTeam";
        CONCEDE = "concede";
        GUESTTEAM = "guestTeam";
        ENDTIME = "endTime";
        ENDTIMEVO = "endTimeVo";
        MATCHTIMEHM = "matchTimeHM";
        MATCHTIME = "matchTime";
        AVG = "avg";
        WIN = "win";
        DRAW = "draw";
        LOSS = "loss";
        SPLIST = "splist";
        SP = "sp";
        SPVALUE = "spValue";
        VALUE = "value";
        LEAGUENAME = "leagueName";
        ISSUENO = "issueNo";
        PUBLISHTIME = "publishTime";
        SSHCRESULT = "result";
        SSHCrRESULTSP = "resultSp";
        maperList = new Vector<Maper>();
        matchList = new Vector<Match>();
        endTimeList = new Vector<String>();
        matchNameList = new Vector<String>();
        leagueNameList = new Vector<String>();
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }

    /**
     * issueNo for the whole response, separate from each Match's own issueNo.
     */
    public void setISSueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public String getISSueNo() {
        return issueNo;
    }

    /**
     * Appends rather than replaces: calling it twice leaves two mappers in the list.
     */
    public void setMaperList(Maper maper) {
        maperList.add(maper);
    }

    public Vector<Maper> getMaperList() {
        return maperList;
    }

    /**
     * Appends in call order; the same Match can be added more than once because nothing checks for
     * duplicates here.
     */
    public void setMatchList(Match match) {
        matchList.add(match);
    }

    /**
     * Returns the live vector in insertion order, so a caller's changes affect this bean.
     */
    public Vector<Match> getMatchList() {
        return matchList;
    }

    public void setEndTimeList(String endTime) { /* keeps only the first ten characters (the date part) */
        // A 16-character value keeps only its first 10 characters; shorter values, including null,
        // are kept whole.
        if (endTime != null && endTime.length() >= 10)
                endTime = endTime.substring(0, 10);
        // The duplicate check runs on the truncated form, so two values sharing their first 10
        // characters appear once; null can also be added once.
        if (!endTimeList.contains(endTime))
            endTimeList.add(endTime);
    }

    /**
     * Holds the truncated forms, in first-seen order.
     */
    public Vector<String> getEndTimeList() {
        return endTimeList;
    }

    /**
     * Adds only names not yet present, compared by equals, keeping first-seen order.
     */
    public void setMatchNameList(String matchName) {
        if(!matchNameList.contains(matchName))
            matchNameList.add(matchName);
    }

    public Vector<String> getMatchNameList() {
        return matchNameList;
    }

    /**
     * Same rule as the match names: the first occurrence is kept and later equal names are
     * ignored.
     */
    public void setLeagueNameList(String leagueName) {
        if(!leagueNameList.contains(leagueName))
            leagueNameList.add(leagueName);
    }

    public Vector<String> getLeagueNameList() {
        return leagueNameList;
    }

    /**
     * Per-instance tag names; for example MATCHNO is "matchNo" and SSHCRESULT is "result".
     */
    public final String TOTAL;
    public final String SPMAPERS;
    public final String MAPER;
    public final String MAPERVALUE;
    public final String NAME;
    public final String ITEM;
    public final String MATCHNO;
    public final String BETID;
    public final String MATCHNAME;
    public final String HOMETEAM;
    public final String CONCEDE;
    public final String GUESTTEAM;
    public final String ENDTIME;
    public final String ENDTIMEVO;
    public final String MATCHTIMEHM;
    public final String MATCHTIME;
    public final String AVG;
    public final String WIN;
    public final String DRAW;
    public final String LOSS;
    public final String SPLIST;
    public final String SP;
    public final String SPVALUE;
    public final String VALUE;
    public final String LEAGUENAME;
    public final String ISSUENO;
    public final String PUBLISHTIME;
    public final String SSHCRESULT;
    public final String SSHCrRESULTSP;

}
