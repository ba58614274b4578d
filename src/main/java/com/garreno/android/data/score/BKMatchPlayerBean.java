/*
 * Gathers basketball line-ups for two teams as six lists of player rows (starters, reserves and
 * injured for each team), then bundles them into a Vector of maps keyed by team id strings.
 * Callers add rows through the add methods and set the four id strings, then call setVector.
 * setVector builds the starter, reserve and injury maps and inserts them at positions 0, 1 and 2
 * of matchPlayers. The maps hold the list objects themselves, so rows added after setVector still
 * show up, but the keys are read only when setVector runs. The size getters report the longer list
 * of each pair.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class BKMatchPlayerBean extends BaseBean {
	
	/**
	 * Created only by setVector, so this map is null before that call, as are starterMap and
	 * reserveMap.
	 */
	private HashMap<String, ArrayList<HashMap<String, String>>> InjuryMap;
	private HashMap<String, ArrayList<HashMap<String, String>>> starterMap;
	private HashMap<String, ArrayList<HashMap<String, String>>> reserveMap;
	/**
	 * The size setters write these fields, but the size getters compute their results from the
	 * lists instead.
	 */
	public int sizeInjury;
	public int sizeStarter;
	public int sizeReserve;
	//主队ID、客队ID
	private String hostTeamId;
	private String awayTeamId;
	
	private ArrayList<HashMap<String, String>> team2InjuryList = new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> team1InjuryList = new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> team1StarterList = new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> team2StarterList = new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> team1ReserveList = new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> team2ReserveList = new ArrayList<HashMap<String,String>>();
	/**
	 * Keys used by setVector: the player-list strings key both the starter map and the reserve
	 * map, and the injury-list strings key the injury map.
	 */
	String team2IdPlayerListString;
	String team1IdPlayerListString;
	String team2IdInjuryListString;
	String team1IdInjuryListString;
	public Vector<HashMap<String,ArrayList<HashMap<String,String>>>> matchPlayers = new Vector<HashMap<String,ArrayList<HashMap<String, String>>>>();
	
	public String getHostTeamId() {
		return hostTeamId;
	}

	public void setHostTeamId(String hostTeamId) {
		this.hostTeamId = hostTeamId;
	}

	public String getAwayTeamId() {
		return awayTeamId;
	}

	public void setAwayTeamId(String awayTeamId) {
		this.awayTeamId = awayTeamId;
	}

	/**
	 * Set the id strings before this call, because they become the map keys. If the team 1 and
	 * team 2 strings are equal, including both null, the team 1 list is put second and overwrites
	 * team 2's entry in that map. A second call inserts three new maps at indexes 0 to 2 and
	 * shifts the earlier ones to 3 to 5.
	 */
	public void setVector(){
		InjuryMap = new HashMap<String,ArrayList<HashMap<String,String>>>();
		InjuryMap.put(team2IdInjuryListString, team2InjuryList);
		InjuryMap.put(team1IdInjuryListString, team1InjuryList);
		starterMap = new HashMap<String, ArrayList<HashMap<String,String>>>();
		starterMap.put(team2IdPlayerListString, team2StarterList);
		starterMap.put(team1IdPlayerListString, team1StarterList);
		reserveMap = new HashMap<String, ArrayList<HashMap<String,String>>>();
		reserveMap.put(team2IdPlayerListString, team2ReserveList);
		reserveMap.put(team1IdPlayerListString, team1ReserveList);
		// Fixed order that readers of matchPlayers depend on: index 0 holds starters, 1 reserves
		// and 2 injuries.
		matchPlayers.add(0, starterMap);
		matchPlayers.add(1,reserveMap);
		matchPlayers.add(2,InjuryMap);
	}
	public BKMatchPlayerBean(){}
	
	public void addTeam1StarterList(HashMap<String, String> team1StarterList) {
		this.team1StarterList.add(team1StarterList);
	}


	public void addTeam2StarterList(HashMap<String, String> team2StarterList) {
		this.team2StarterList.add(team2StarterList);
	}

	public void addTeam1ReserveList(HashMap<String, String> team1ReserveList) {
		this.team1ReserveList.add(team1ReserveList);
	}

	public void addTeam2ReserveList(HashMap<String, String> team2ReserveList) {
		this.team2ReserveList.add(team2ReserveList);
	}


	public  Vector<HashMap<String, ArrayList<HashMap<String, String>>>> getMatchPlayers() {
		return matchPlayers;
	}

	/**
	 * Replaces the whole vector, and a later setVector call inserts into this new vector.
	 */
	public  void setMatchPlayers(Vector<HashMap<String, ArrayList<HashMap<String, String>>>> matchPlayers) {
		this.matchPlayers = matchPlayers;
	}

	/**
	 * Returns the larger of the two injury list sizes: team 2 with 3 rows and team 1 with 5 gives
	 * 5. On a tie the team 1 size is used, so two empty lists give 0.
	 */
	public int getSizeInjury() {
		int size = 0;
		if(team2InjuryList.size()>team1InjuryList.size()){
			size = team2InjuryList.size();
		}else{
			size = team1InjuryList.size();
		}
		return size;
	}

	public void setSizeInjury(int sizeInjury) {
		this.sizeInjury = sizeInjury;
	}

	public int getSizeStarter() {
		int size = 0;
		if(team2StarterList.size()>team1StarterList.size()){
			size = team2StarterList.size();
		}else{
			size = team1StarterList.size();
		}
		return size;
	}

	public void setSizeStarter(int sizeStarter) {
		this.sizeStarter = sizeStarter;
	}

	public int getSizeReserve() {
		int size = 0;
		if(team2ReserveList.size()>team1ReserveList.size()){
			size = team2ReserveList.size();
		}else{
			size = team1ReserveList.size();
		}
		return size;
	}

	public void setSizeReserve(int sizeReserve) {
		this.sizeReserve = sizeReserve;
	}

	public ArrayList<HashMap<String, String>> getTeam2InjuryList() {
		return team2InjuryList;
	}

	public void addTeam2InjuryList(HashMap<String, String> team2InjuryList) {
		this.team2InjuryList.add(team2InjuryList);
	}

	public ArrayList<HashMap<String, String>> getTeam1InjuryList() {
		return team1InjuryList;
	}

	public void addTeam1InjuryList(HashMap<String, String> team1InjuryList) {
		this.team1InjuryList.add(team1InjuryList);
	}

	public String getTeam2IdPlayerListString() {
		return team2IdPlayerListString;
	}

	public void setTeam2IdPlayerListString(String team2IdPlayerListString) {
		this.team2IdPlayerListString = team2IdPlayerListString;
	}

	public String getTeam1IdPlayerListString() {
		return team1IdPlayerListString;
	}

	public void setTeam1IdPlayerListString(String team1IdPlayerListString) {
		this.team1IdPlayerListString = team1IdPlayerListString;
	}

	public String getTeam2IdInjuryListString() {
		return team2IdInjuryListString;
	}

	public void setTeam2IdInjuryListString(String team2IdInjuryListString) {
		this.team2IdInjuryListString = team2IdInjuryListString;
	}

	public String getTeam1IdInjuryListString() {
		return team1IdInjuryListString;
	}

	public void setTeam1IdInjuryListString(String team1IdInjuryListString) {
		this.team1IdInjuryListString = team1IdInjuryListString;
	}



}
