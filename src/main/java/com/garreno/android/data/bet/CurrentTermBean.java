/*
 * Carries the data for one issue of a game (issue number, deadline, draw time, previous issue and
 * result, plus per-play values) along with the key names that go with it and the URLs that request
 * it. Instance and static String constants hold the key texts, and private fields with accessors
 * or public fields hold the values. setPeriodicalNum and setDeadLine strip newlines through
 * removeSpecialChar before storing. The two getcut20 methods return issue numbers with a leading
 * "20" removed. Two static methods join AppConfig parts into a request string and return what
 * AppUtils.buildRequestUrl makes of it.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 当前期号信息实体,以及命名常量
 * 
 */
public class CurrentTermBean extends BaseBean {
	/**结束时间*/
	public final String LASTTIME =  "lastTime";
	
	/**开奖时间*/
	public final String OPENTIME =  "openTime";
	
	
	/**前一期号*/
	public final String PREISSUENO =  "preIssueNo";
	
	
	
	/**开奖结果*/
	public final String RESULT =  "result";
	
	
	/**幸运蓝球*/
	public final String LUCKY_BLUE_BALL =  "luckball";
	
	
	/**金额*/
	public final String MONEY =  "number";
	
	
	/**百*/
	public String BAI =  "bai";
	

	/**十*/
	public String SHI = "shi";
	
	
	/**个*/
	public String GE =  "ge";
	
	
	/**任选*/
	public String RX =  "rx";
	
	/**万*/
	public String WAN = "wan";
	
	/**千*/
	public String QIAN = "qian";
	
	/**
	 * Like BAI to QIAN, this key is a public non-final instance field rather than a constant, so
	 * each object carries its own reference and it can be reassigned.
	 */
	public String DXSHI = "dxshi";
	
	public String DXGE = "dxge";
	
	/**期号*/
    private String PeriodicalNum;

    /**截止时间*/
    private String deadLine;

    /**开奖时间*/
    private String openTime;

    /**上一期号*/
    private String lastIssueNo= "";


    /**图标状态*/
    public String iconStatus;

    /**玩法介绍图标（角标）*/
    public String smallIcon;

    /**描述*/
    public String desc;

    /**标题*/
    public String title;
    
    /**
     * These key texts are static, unlike the instance keys above, so they can be read without an
     * object, e.g. CurrentTermBean.RX1.
     */
    public static final String RX1 = "rx1";
    public static final String RX2 = "rx2";
    
    /**
     * The key text "issueNo" differs from both this constant's name and the PeriodicalNum field
     * that stores the issue number.
     */
    public static final String PERIODICALNum = "issueNo";
    public static final String LASTRESUTL = "secondissueresult";
    
    /**
     * The key text "secondissueno" is the same as the name of the secondissueno field below.
     */
    public static final String SECONDISSUENO = "secondissueno";
    
    /**大小单双*/
    public final static String DXDS = "dxds";
    
    /**
     * Each key text from RX1 down to ZXQ3 equals the name of one of the public fields declared
     * below.
     */
    public final static String Q1 = "q1";
    
    public final static String Q2 = "q2";
    
    public final static String Q3 = "q3";
    
    public final static String YSQ1 = "ysq1";
    
    public final static String YSQ2 = "ysq2";
    
    public final static String YSQ3 = "ysq3";
    
    public final static String ZXQ2 = "zxq2";
    
    public final static String ZXQ3 = "zxq3";
    
    /**
     * These public fields have no accessors, except Q2z and Q3z, which also have a getter and
     * setter below. Each stays null until assigned.
     */
    public String q1;
    public String Q2z;
    public String q2;
    public String q3;
    public String Q3z;
    public String rx1;
    public String rx2;
    public String dxds;
    public String ysq1;
    public String ysq2;
    public String ysq3;
    public String zxq2;
    public String zxq3;
    
    /**
     * 奖池
     */
    private String prizePool;
    /**停止销售标识*/
    private String stopType;
    /**和值*/
    private String hezhi;
    /**三同号通选*/
    private String sthtongxuan;
    /**三同号单选*/
    private String sthdanxuan;
    /**二同号*/
    private String etonghao;
    private String dange;
    /**三不同号*/
    private String sbutonghao;
    /**二不同号*/
    private String ebutonghao;
    /**三连号通选*/
    private String slhtongxuan;
    
    
    
    public String getQ2z() {
        return Q2z;
    }

    public void setQ2z(String q2z) {
        this.Q2z = q2z;
    }

    public String getQ3z() {
        return Q3z;
    }

    public void setQ3z(String q3z) {
        this.Q3z = q3z;
    }

    /**
     * A method body may use a field declared after it, so this compiles. The field starts as an
     * empty string, so this returns "" rather than null before any set.
     */
    public String getSecondissueno() {
        return secondissueno;
    }

    private String secondissueno= "";

    public void setSecondissueno(String secondissueno) {
        this.secondissueno = secondissueno;
    }
    /**上期开奖号码*/
    private String lastresult;
    
    /**
     * Returns null until setLastresult is called, unlike secondissueno and lastIssueNo, which
     * start as empty strings.
     */
    public String getLastresult() {
        return lastresult;
    }

    public void setLastresult(String lastresult) {
        this.lastresult = lastresult;
    }
    
    /**
     * The accessors from here to setSlhtongxuan store and return values exactly as given, with
     * null as the default.
     */
    public String getHezhi() {
		return hezhi;
	}

	public void setHezhi(String hezhi) {
		this.hezhi = hezhi;
	}

	public String getSthtongxuan() {
		return sthtongxuan;
	}

	public void setSthtongxuan(String sthtongxuan) {
		this.sthtongxuan = sthtongxuan;
	}

	public String getSthdanxuan() {
		return sthdanxuan;
	}

	public void setSthdanxuan(String sthdanxuan) {
		this.sthdanxuan = sthdanxuan;
	}

	public String getEtonghao() {
		return etonghao;
	}

	public void setEtonghao(String etonghao) {
		this.etonghao = etonghao;
	}

	public String getDange() {
		return dange;
	}

	public void setDange(String dange) {
		this.dange = dange;
	}

	public String getSbutonghao() {
		return sbutonghao;
	}

	public void setSbutonghao(String sbutonghao) {
		this.sbutonghao = sbutonghao;
	}

	public String getEbutonghao() {
		return ebutonghao;
	}

	public void setEbutonghao(String ebutonghao) {
		this.ebutonghao = ebutonghao;
	}

	public String getSlhtongxuan() {
		return slhtongxuan;
	}

	public void setSlhtongxuan(String slhtongxuan) {
		this.slhtongxuan = slhtongxuan;
	}

	/**
	 * The prize pool is kept as raw text; nothing here parses it as a number.
	 */
	public String getPrizePool() {
		return prizePool;
	}

	public void setPrizePool(String prizePool) {
		this.prizePool = prizePool;
	}

	public String getStopType() {
		return stopType;
	}

	public void setStopType(String stopType) {
		this.stopType = stopType;
	}

	public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * The MONEY key text is "number", the same as this field's name.
     */
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Newlines are removed before storing, so "12345\n" is kept as "12345". The argument must be
     * non-null, because removeSpecialChar calls replaceAll on it.
     */
    public void setPeriodicalNum(String PeriodicalNum) {
        this.PeriodicalNum = removeSpecialChar(PeriodicalNum);
    }
    
    public String getPeriodicalNum() {
        return PeriodicalNum;
    }

    /**
     * Gets the same newline stripping and non-null rule as setPeriodicalNum.
     */
    public void setDeadLine( String deadLine) {
        this.deadLine = removeSpecialChar(deadLine);
    }

    public String getDeadLine() {
        return deadLine;
    }
    
    public String getOpenTime() {
        return openTime;
    }

    /**
     * Stored as given, without the newline stripping that setDeadLine applies.
     */
    public void setOpenTime( String openTime) {
        this.openTime = openTime;
    }

    /**
     * Starts as an empty string, not null, because of the field's initialiser.
     */
    public String getLastIssueNo() {
        return lastIssueNo;
    }

    /**
     * 剪切期号前两位
     * @return substring
     */
    public String getcut20PeriodicalNum(){
    	// Only a leading "20" is dropped: "2012345" gives "12345", while "12345" comes back
    	// unchanged. PeriodicalNum must be set first, since startsWith is called on it without a
    	// null check.
    	String newNum = PeriodicalNum;
    	if(newNum.startsWith("20")){
    		return newNum.substring(2);
    	}
    	
    	return PeriodicalNum;
    }
    
    /**
     * 剪切期号前两位
     * @return substring
     */
    public String getcut20LastIssueNo(){
    	String newNum = lastIssueNo;
    	// Unlike the method above, this checks for null, so a null set through setLastIssueNo is
    	// returned as null. "2098765" gives "98765".
    	if(newNum != null && newNum.startsWith("20")){
    		return newNum.substring(2);
    	}
    	
    	return lastIssueNo;
    }
    
    public void setLastIssueNo( String lastIssueNo) {
        this.lastIssueNo = lastIssueNo;
    }

    /**开奖结果*/
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult( String result) {
        this.result = result;
    }

    /**幸运蓝球*/
    private String luckyBlueBall;

    public String getLuckyBlueBall() {
        return luckyBlueBall;
    }

    public void setLuckyBlueBall( String luckyBlueBall) {
        this.luckyBlueBall = luckyBlueBall;
    }


    /**百*/
	private String bai;
	/**百*/
	public String getBai() {
		return bai;
	}
	/**百*/
	public void setBai( String bai) {
		this.bai = bai;
	}

	/**十*/
	private String shi;
	/**十*/
	public String getShi() {
		return shi;
	}
	/**十*/
	public void setShi( String shi) {
		this.shi = shi;
	}
	/**个*/
	private String ge;
	/**个*/
	public String getGe() {
		return ge;
	}
	/**个*/
	public void setGe( String ge) {
		this.ge = ge;
	}
	
	/**任选*/
	private String rx;
	/**任选*/
	public String getRx() {
		return rx;
	}
	/**任选*/
	public void setRx( String rx) {
		this.rx = rx;
	}
	
	/**万*/
	private String wan;
	
	public String getWan() {
		return wan;
	}

	public void setWan( String wan) {
		this.wan = wan;
	}

	/**千*/
	private String qian;
	
	public String getQian() {
		return qian;
	}

	public void setQian( String qian) {
		this.qian = qian;
	}

	private String dxshi;
	
	
	
	public String getDxshi() {
		return dxshi;
	}

	public void setDxshi( String dxshi) {
		this.dxshi = dxshi;
	}

	private String dxge;
	
	public String getDxge() {
		return dxge;
	}

	public void setDxge( String dxge) {
		this.dxge = dxge;
	}

	/**
     * 移除换行符。
     * @param info
     * @return
     */
    public static String removeSpecialChar(  String info){
        // The regex "\\n" matches newline characters only, so carriage returns and spaces are
        // kept. For example, "a\nb\n" becomes "ab". info must be non-null.
        return info.replaceAll("\\n", "");
    }

    /**
     * 组成获得当前期号信息的网络请求串。
     * 
     * @param gameId 彩种的gameId。
     * @param size
     * @param uniqueStr
     * @return
     */
    public static String getCurrentTermURL( String gameId, String size, String uniqueStr) {
        // Parts are appended in a fixed order: base URL, issue path, then gameId, size and
        // uniqueStr, each after its AppConfig parameter prefix. The arguments are appended as
        // given.
        StringBuffer sb = new StringBuffer();
        sb.append(AppConfig.openBaseUrl).append(AppConfig.gameIssuePath)
            .append(AppConfig.gameIdParam).append(gameId).append(AppConfig.sizeParam)
            .append(size).append(AppConfig.typeParam2).append(uniqueStr);
        
        // The raw string is not returned. The result of AppUtils.buildRequestUrl with
        // AppConfig.zeroValue is what the caller gets.
        return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
    }

    /**
     * 组成加奖信息的网络请求串。
     * @param uniqueStr
     * @return
     */
    public static String getjiajiangURL( String uniqueStr) {
        // Here uniqueStr is what follows gameIdParam, so it supplies that parameter's value, and
        // resTypeParam is always followed by the literal "5".
        StringBuffer sb = new StringBuffer();
        sb.append(AppConfig.openBaseUrl).append(AppConfig.gamePlanTypePrizePath)
            .append(AppConfig.gameIdParam).append(uniqueStr).append(AppConfig.resTypeParam)
            .append("5");
        return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
    }

}
