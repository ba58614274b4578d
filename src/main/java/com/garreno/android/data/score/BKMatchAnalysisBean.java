/*
 * Holds a basketball match analysis result as three growing lists of string-keyed rows, each with
 * its own description text, plus one standing map per side. The constructor creates every list and
 * map, so the getters return empty containers rather than null until data arrives, while the
 * description strings stay null until their setters run. Rows are appended through the add
 * methods, but the two standing maps are replaced whole by their setters. The getters return the
 * stored containers themselves, so changes a caller makes to them show up in the bean.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

public class BKMatchAnalysisBean extends BaseBean {
	private Vector<HashMap<String, String>> hostMilit;
	private String hostMilitDes;
	private Vector<HashMap<String, String>> awayMilit;
	private String awayMilitDes;
	private Vector<HashMap<String, String>> historyRecord;
	private String historyRecordDesc;
	private HashMap<String, String> hostLeagueRank;
	private HashMap<String, String> awayLeagueRank;
	
	public BKMatchAnalysisBean(){
		hostMilit = new Vector<HashMap<String,String>>();
		awayMilit = new Vector<HashMap<String,String>>();
		historyRecord = new Vector<HashMap<String,String>>();
		hostLeagueRank = new HashMap<String, String>();
		awayLeagueRank = new HashMap<String, String>();
	}
	
	public HashMap<String, String> getHostLeagueRank() {
		return hostLeagueRank;
	}
	/**
	 * Replaces the map created in the constructor rather than merging into it, so passing null
	 * makes the getter return null.
	 */
	public void setHostLeagueRank(HashMap<String, String> hostLeagueRank) {
		this.hostLeagueRank = hostLeagueRank;
	}

	public HashMap<String, String> getAwayLeagueRank() {
		return awayLeagueRank;
	}
	public void setAwayLeagueRank(HashMap<String, String> awayLeagueRank) {
		this.awayLeagueRank = awayLeagueRank;
	}

	public Vector<HashMap<String, String>> getHistoryRecord() {
		return historyRecord;
	}
	/**
	 * Appends one row in call order, and a Vector keeps duplicates, so adding the same map twice
	 * stores it twice.
	 */
	public void addHistoryRecord(HashMap<String, String> historyRecord) {
		this.historyRecord.add(historyRecord);
	}
	public String getHistoryRecordDesc() {
		return historyRecordDesc;
	}
	public void setHistoryRecordDesc(String historyRecordDesc) {
		this.historyRecordDesc = historyRecordDesc;
	}
	public Vector<HashMap<String, String>> getHostMilit() {
		return hostMilit;
	}
	public void addHostMilit(HashMap<String, String> hostMilit) {
		this.hostMilit.add(hostMilit);
	}
	public String getHostMilitDes() {
		return hostMilitDes;
	}
	public void setHostMilitDes(String hostMilitDes) {
		this.hostMilitDes = hostMilitDes;
	}
	public Vector<HashMap<String, String>> getAwayMilit() {
		return awayMilit;
	}
	public void addAwayMilit(HashMap<String, String> awayMilit) {
		this.awayMilit.add(awayMilit);
	}
	public String getAwayMilitDes() {
		return awayMilitDes;
	}
	public void setAwayMilitDes(String awayMilitDes) {
		this.awayMilitDes = awayMilitDes;
	}
	
}
