/*
 * Holds match analysis data as three description strings, three "new" description strings, and
 * three lists of string-keyed rows for the history record and the host and guest sides. The
 * constructor creates the three lists, and no setter replaces them, so their getters never return
 * null. The description strings stay null until set. The add methods append rows in call order,
 * and the getters return the live vectors, so a caller's changes reach the bean. Each plain
 * description and its "new" counterpart are separate fields, so setting one leaves the other
 * unchanged.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

public class MatchAnalysisBean extends BaseBean
{
	private String againstRecordDesc;
	private String hostLeagueResultDesc;
	private String qwarLeagueResultDesc;
	private String newAgainstRecordDesc;
	private String newHostLeagueResultDesc;
	private String newQwarLeagueResultDesc;
	
	private Vector<HashMap<String, String>> vectorHistory;
	private Vector<HashMap<String, String>> vectorHosten;
	private Vector<HashMap<String, String>> vectorGuesten;

	
	public MatchAnalysisBean()
	{
		vectorHistory = new Vector<HashMap<String, String>>();
		vectorHosten = new Vector<HashMap<String, String>>();
		vectorGuesten = new Vector<HashMap<String, String>>();
	}
	//newAgainstRecordDesc
	public String getNewAgainstRecordDesc() {
		return newAgainstRecordDesc;
	}
	public void setNewAgainstRecordDesc(String newAgainstRecordDesc) {
		this.newAgainstRecordDesc = newAgainstRecordDesc;
	}
	public String getNewHostLeagueResultDesc() {
		return newHostLeagueResultDesc;
	}
	public void setNewHostLeagueResultDesc(String newHostLeagueResultDesc) {
		this.newHostLeagueResultDesc = newHostLeagueResultDesc;
	}
	public String getNewQwarLeagueResultDesc() {
		return newQwarLeagueResultDesc;
	}
	public void setNewQwarLeagueResultDesc(String newQwarLeagueResultDesc) {
		this.newQwarLeagueResultDesc = newQwarLeagueResultDesc;
	}
	public String getAgainstRecordDesc() {
		return againstRecordDesc;
	}
	public void setAgainstRecordDesc(String againstRecordDesc) {
		this.againstRecordDesc = againstRecordDesc;
	}
	public String getHostLeagueResultDesc() {
		return hostLeagueResultDesc;
	}
	public void setHostLeagueResultDesc(String hostLeagueResultDesc) {
		this.hostLeagueResultDesc = hostLeagueResultDesc;
	}
	public String getQwarLeagueResultDesc() {
		return qwarLeagueResultDesc;
	}
	public void setQwarLeagueResultDesc(String qwarLeagueResultDesc) {
		this.qwarLeagueResultDesc = qwarLeagueResultDesc;
	}
	
	
	
	public Vector<HashMap<String, String>> getVectorHistory() {
		return vectorHistory;
	}
	
	/**
	 * Appends in call order, and a Vector keeps duplicates, so adding the same map twice stores it
	 * twice.
	 */
	public void addVectorHistory(HashMap<String, String> history) {
		this.vectorHistory.add(history);
	}
	
	public Vector<HashMap<String, String>> getVectorHosten() {
		return vectorHosten;
	}
	
	public void addVectorHosten(HashMap<String, String> hosten) {
		this.vectorHosten.add(hosten);
	}
	
	public Vector<HashMap<String, String>> getVectorGuesten() {
		return vectorGuesten;
	}
	
	public void addVectorGuesten(HashMap<String, String> guesten) {
		this.vectorGuesten.add(guesten);
	}
	
	
	
	
	

}
