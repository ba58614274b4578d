/*
 * Holds odds data for one match as separate lists of string-keyed rows for each odds kind, plus a
 * general list, a query type and a bet proportion string. The static String fields name the list
 * and item keys; their values are the literal key text, and because they are public and non-final,
 * any code can reassign them for every instance. The constructor creates all six lists as empty
 * Vectors, and rows are only appended through the add methods. queryType starts at 0 and
 * betProportion at an empty string.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class MatchOddsInfoBean  extends BaseBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it stops earlier serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 2L;
	//欧赔---ITEM部分
	public static String EUROPODDSLIST = "europOddsList";
	public static String ITEM = "item";
	public static String COMPANYNAME = "companyName";  
	public static String CREATETIME = "createTime";
	public static String LASTUPDATETIME = "lastUpdateTime";
	public static String FIRSTWINODDS = "firstWinOdds";
	public static String FIRSTDROWODDS = "firstDrowOdds";
	public static String FIRSTLOSEODDS = "firstLoseOdds";
	public static String WINODDS = "winOdds";
	public static String DROWODDS = "drowOdds";
	public static String LOSEODDS = "loseOdds";
	public static String WINSTATE = "winState";
	public static String DROWSTATE = "drowState";
	public static String LOSESTATE = "loseState";
	//亚赔---ITEM部分
	public static String ASIAODDSLIST = "asiaOddsList";
	public static String FIRSTTAPE = "firstTape";
	public static String FIRSTTAPESTR = "firstTapeStr";
	public static String FIRSTHOSTODDS = "firstHostOdds";
	public static String FIRSTAWAYODDS = "firstAwayOdds";
	public static String TAPE = "tape";
	public static String TAPESTR = "tapeStr";
	public static String HOSTODDS = "hostOdds";
	public static String AWAYODDS = "awayOdds";
	public static String TAPESTATE = "tapeState";
	public static String HOSTODDSSTATE = "hostOddsState";
	public static String AWAYODDSSTATE = "awayOddsState";
	//大小球---ITEM部分
	public static String DAXIAOODDSLIST = "daxiaoOddsList";

	/**
	 * General list read through getVector and written through addVector, kept apart from the
	 * per-kind lists below.
	 */
	public Vector<HashMap<String, String>> oddsinfos;
	private HashMap<String, String> oddsinfoMap;
	
	/**
	 * Starts as "" so getBetProportion returns an empty string, not null, until a caller sets
	 * another value.
	 */
	public String betProportion ="";
	
	/**
	 * These are public fields as well as having getters, so callers may read, modify or replace
	 * the lists directly.
	 */
	public Vector<HashMap<String, String>> europOddsList;
	public Vector<HashMap<String, String>> asiaOddsList;
	public Vector<HashMap<String, String>> daxiaoOddsList;
	public Vector<HashMap<String, String>> rangfenOddsList;
	public Vector<HashMap<String, String>> daxiaofenOddsList;
	
	/**
	 * Holds 0 until setQueryType is called; this class stores the value without interpreting it.
	 */
	private int queryType=0;
	public MatchOddsInfoBean(){
		oddsinfos = new Vector<HashMap<String, String>>();
		europOddsList  = new Vector<HashMap<String, String>>();
		asiaOddsList = new Vector<HashMap<String, String>>();
		daxiaoOddsList = new Vector<HashMap<String, String>>();
		rangfenOddsList = new Vector<HashMap<String, String>>();
		daxiaofenOddsList = new Vector<HashMap<String, String>>();
	}

	public Vector<HashMap<String, String>> getRangfenOddsList() {
		return rangfenOddsList;
	}
	
	public Vector<HashMap<String, String>> getDaxiaofenOddsList() {
		return daxiaofenOddsList;
	}
	
	public Vector<HashMap<String, String>> getVector() {
		return oddsinfos;
	}
	
	public void addVector(HashMap<String, String> oddsinfo) {
		this.oddsinfos.add(oddsinfo);
	}
	
	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public Vector<HashMap<String, String>> getEuropOddsList() {
		return europOddsList;
	}
	
	public void addEuropOddsList(HashMap<String, String> europOddslist) {
		this.europOddsList.add(europOddslist);
	}

	public void addDaxiaofenOddsList(HashMap<String, String> daxiaofenOddsList) {
		this.daxiaofenOddsList.add(daxiaofenOddsList);
	}
	
	public void addRangfenOddsList(HashMap<String, String> rangfenOddsList) {
		this.rangfenOddsList.add(rangfenOddsList);
	}
	

	public Vector<HashMap<String, String>> getAsiaOddsList() {
		return asiaOddsList;
	}
	
	public void addAsiaOddsList(HashMap<String, String> asiaOddslist) {
		this.asiaOddsList.add(asiaOddslist);
	}
	
	public Vector<HashMap<String, String>> getDaxiaoOddsList() {
		return daxiaoOddsList;
	}
	
	/**
	 * Appends like the other add methods, so rows stay in call order and duplicates are kept.
	 */
	public void addDaxiaoOddsList(HashMap<String, String> addDaxiaoOddslist) {
		this.daxiaoOddsList.add(addDaxiaoOddslist);
	}

	public String getBetProportion() {
		return betProportion;
	}

	public void setBetProportion(String betProportion) {
		this.betProportion = betProportion;
	}
	
}
