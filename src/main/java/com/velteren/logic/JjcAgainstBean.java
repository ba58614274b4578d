package com.velteren.logic;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

/**
 * Response bean for a match list. Holds the matches, their name-value mappers, and de-duplicated
 * lists of end dates, match names and league names. The key-name constants are instance fields set
 * in the constructor, so reading them needs an instance.
 */
public class JjcAgainstBean extends BaseBean {
    /**
     * Name-value pair with setters only.
     */
    public class Maper {
        private String name;
        private String value;

        public void setName(String name1) {
            name = name1;
        }

        public void setValue(String value1) {
            value = value1;
        }
        
        public Maper() {
        	
        }
    }


    /**
     * One match row with its odds fields, free-form extras and item list.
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
        public boolean flagged;
        public HashMap<String, String> extras;
        public Vector<String>items;
        
        public String getGuestTeam() {
            return guestTeam;
        }

        public void setGuestTeam(String guestTeam1) {
            guestTeam = guestTeam1;
        }

        public String getResultSp() {
            return resultSp;
        }

        public void setResultSp(String resultSp1) {
            resultSp = resultSp1;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime1) {
            endTime = endTime1;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result1) {
            result = result1;
        }

        public String getIssueNo() {
            return issueNo;
        }

        public void setIssueNo(String issueNo1) {
            issueNo = issueNo1;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime1) {
            publishTime = publishTime1;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName1) {
            leagueName = leagueName1;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value1) {
            value = value1;
        }
        
        /**
         * guestTeam starts as an empty string while the other text fields start as null. items and
         * extras start empty, never null.
         */
        public Match() {
        	items = new Vector<String>();
        	guestTeam = "";
			flagged = false;
			extras = new HashMap<String, String>();
		}
        
        /**
         * Key and value are trimmed before storing, so both must be non-null or trim() throws
         * NullPointerException. A repeated key replaces the earlier value.
         */
        public void putExtra(KeyValue para) {
			extras.put(para.getKey().trim(), para.getValue().trim());
		}
        
		/**
		 * Returns null when the key was never stored. Lookup uses the exact trimmed key.
		 */
		public String getExtra(String key) {
			return extras.get(key);
		}
		
		public void addItem(String item) {
			items.add(item);
		}
		
		/**
		 * Returns the live vector, not a copy, so changes made by the caller show up in this
		 * match.
		 */
		public Vector<String> getItems() {
			return items;
		}

        public void setMatchNo(String matchNo1) {
            matchNo = matchNo1;
        }

        public String getMatchNo()
        {
            return matchNo;
        }

        public String getBetId() {
            return betId;
        }

        public void setBetId(String betId1) {
            betId = betId1;
        }

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName1) {
            matchName = matchName1;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam1) {
            homeTeam = homeTeam1;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setMatchTime(String matchTime1) {
            matchTime = matchTime1;
        }

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg1) {
            avg = avg1;
        }

        public String getConcede() {
            return concede;
        }

        public void setDraw(String draw1) {
            draw = draw1;
        }

        public String getEndTimeVo() { // 各页面按客队读取，解析器把客队存入 guestTeam
            return guestTeam;
        }

        public void setWin(String win1) {
            win = win1;
        }

        public String getMatchTimeHM() {
            return matchTimeHM;
        }

        public void setConcede(String concede1) {
            concede = concede1;
        }

        public String getLoss() {
            return loss;
        }

        public void setEndTimeVo(String endTimeVo1) {
            endTimeVo = endTimeVo1;
        }

        public String getSp() {
            return sp;
        }

        public void setMatchTimeHM(String matchTimeHM1) {
            matchTimeHM = matchTimeHM1;
        }

        public String getSpValue() {
            return spValue;
        }

        public void setLoss(String loss1) {
            loss = loss1;
        }

        public void setSp(String sp1) {
            sp = sp1;
        }

        public void setSpValue(String spValue1) {
            spValue = spValue1;
        }

        // 大小分的预设总分
        private String scoreUnit;
        private String matchType;

        public String getScoreUnit() {
            return scoreUnit;
        }

        public void setScoreUnit(String scoreUnit1) {
            scoreUnit = scoreUnit1;
        }

        public void setMatchType(String matchType1) {
            resultSp = matchType1; // 胜负过关按 getResultSp 区分足球/篮球
        }
        
        
    }

    /**
     * Key-value pair passed to Match.putExtra.
     */
    public class KeyValue {
    	private String key;
    	private String value;

        public void setValue(String value1) {
            value = value1;
        }

        public String getValue() {
            return value;
        }
        
        public void setKey(String key1) {
            key = key1;
        }

        public String getKey() {
            return key;
        }
    }


    private String total;
    private String issueNo;
    private Vector<Maper> maperList;
    private Vector<Match> matchList;
    private Vector<String> endTimeList;
    private Vector<String> matchNameList;
    private Vector<String> leagueNameList;

    /**
     * The constants are assigned here because they are blank final instance fields. Every
     * collection starts empty, so the add methods never see null.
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

    public void setTotal(String total1) {
        total = total1;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Sets the bean-level issue number, which is separate from each Match's own issueNo.
     */
    public void setISSueNo(String issueNo1) {
        issueNo = issueNo1;
    }

    public String getISSueNo() {
        return issueNo;
    }

    /**
     * Appends rather than replaces, despite the set prefix. Duplicates are kept.
     */
    public void setMaperList(Maper maper) {
        maperList.add(maper);
    }

    public Vector<Maper> getMaperList() {
        return maperList;
    }

    /**
     * Appends; the same match can be added more than once.
     */
    public void setMatchList(Match match) {
        matchList.add(match);
    }

    public Vector<Match> getMatchList() {
        return matchList;
    }

    public void setEndTimeList(String endTime) { /* keeps only the first ten characters (the date part) */
        if (endTime != null && endTime.length() >= 10)
                endTime = endTime.substring(0, 10);
        // De-duplicates after truncation, so two end times on the same day add one entry, in
        // first-seen order. Strings shorter than ten characters are kept as given, and null is
        // stored at most once.
        if (!endTimeList.contains(endTime))
            endTimeList.add(endTime);
    }

    public Vector<String> getEndTimeList() {
        return endTimeList;
    }

    /**
     * Adds a name only once, keeping first-seen order. contains() scans the whole vector, so each
     * call costs time proportional to the list size.
     */
    public void setMatchNameList(String matchName) {
        if(!matchNameList.contains(matchName))
            matchNameList.add(matchName);
    }

    public Vector<String> getMatchNameList() {
        return matchNameList;
    }

    /**
     * Same first-seen, no-duplicate rule as the match name list.
     */
    public void setLeagueNameList(String leagueName) {
        if(!leagueNameList.contains(leagueName))
            leagueNameList.add(leagueName);
    }

    public Vector<String> getLeagueNameList() {
        return leagueNameList;
    }

    /**
     * Key-name strings fixed in the constructor; each is final and set exactly once per instance.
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
