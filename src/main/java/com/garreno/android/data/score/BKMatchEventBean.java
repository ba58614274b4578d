/*
 * Carries basketball live-match data in three keyed maps of maps: score info, player statistics
 * and top-player entries. The public String fields hold literal key strings whose values equal
 * their own names, so callers can use them as keys into the inner maps. The constructor creates
 * all three outer maps, and each put method stores an inner map under a caller-chosen key,
 * replacing any map already stored there. indexString and descString start as empty strings, not
 * null.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;

public class BKMatchEventBean extends BaseBean {
	/**
	 * These key fields are plain mutable instance fields, not constants, so each bean carries its
	 * own copy and a caller can reassign one.
	 */
	public String scoreInfo = "scoreInfo";
	public String host = "host";
	
	//节分第一节比分
	public String hostQ1Score = "hostQ1Score";
	public String hostQ2Score = "hostQ2Score";
	public String hostQ3Score = "hostQ3Score";
	public String hostQ4Score = "hostQ4Score";
	//主队总比分
	public String hostScore = "hostScore";
	public String away = "away";
	public String awayQ1Score = "awayQ1Score";
	public String awayQ2Score = "awayQ2Score";
	public String awayQ3Score = "awayQ3Score";
	public String awayQ4Score = "awayQ4Score";
	//客队总比分
	public String awayScore = "awayScore";
	
	public String playerStatInfo = "playerStatInfo";
	//总得分
	public String sumScore = "sumScore";
	//总盖帽
	public String sumBlock = "sumBlock";
	//投篮命中率
	public String shootPercent = "shootPercent"; 
	//罚球命中率
	public String freeThrowPercent = "freeThrowPercent";
	//3投命中率
	public String shoot3Percent = "shoot3Percent";
	//犯规
	public String sumFoul = "sumFoul";
	//篮板
	public String sumReBound = "sumReBound";
	//失误
	public String sumMisPlay = "sumMisPlay";
	
	public String topScore = "topScore";
	public String topAssis = "topAssis";
	public String topSteal = "topSteal";
	public String topBlock = "topBlock";
	public String topNum = "topNum";
	public String playerName = "playerName";
	
	/**
	 * Starts as "" so a read before the setter runs returns an empty string rather than null.
	 */
	public String indexString = "";
	public String descString = "";

	public String getIndexString() {
		return indexString;
	}

	public void setIndexString(String indexString) {
		this.indexString = indexString;
	}

	public String getDescString() {
		return descString;
	}

	public void setDescString(String descString) {
		this.descString = descString;
	}
	
	public BKMatchEventBean(){
		scoreInfoMap = new HashMap<String, HashMap<String,String>>();
		playerStatInfoMap = new HashMap<String, HashMap<String,String>>();
		playerTopInfoMap = new HashMap<String, HashMap<String,TopPlayerInfo>>();
	}
	
	/**
	 * An inner, non-static class, so an instance needs an enclosing bean, as in bean.new
	 * TopPlayerInfo(); both fields are null until set.
	 */
	public class TopPlayerInfo{
		public String playerName;
		public String statValue;
		public String getPlayerName() {
			return playerName;
		}
		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}
		public String getStatValue() {
			return statValue;
		}
		public void setStatValue(String statValue) {
			this.statValue = statValue;
		}		
	}
	
	public HashMap<String, HashMap<String, String>> scoreInfoMap;
	public HashMap<String,HashMap<String, String>> getScoreInfoMap() {
		return scoreInfoMap;
	}
	/**
	 * HashMap.put keeps only the later map for a repeated key: put "host" with map A and then
	 * "host" with map B, and getScoreInfoMap().get("host") returns B.
	 */
	public void putScoreInfoMap(String key,HashMap<String, String> scoreInfoMap) {
		this.scoreInfoMap.put(key,scoreInfoMap) ;
	}

	public HashMap<String, HashMap<String, String>> playerStatInfoMap;
	public HashMap<String, HashMap<String, String>> getPlayerStatInfoMap() {
		return playerStatInfoMap;
	}
	public void putPlayerStatInfoMap(String key,HashMap<String, String> playerStatInfoMap) {
		this.playerStatInfoMap.put(key,playerStatInfoMap);
	}
	
	public HashMap<String,HashMap<String, TopPlayerInfo>> playerTopInfoMap;

	public HashMap<String,HashMap<String, TopPlayerInfo>> getPlayerTopInfoMap() {
		return playerTopInfoMap;
	}
	/**
	 * The inner maps here hold TopPlayerInfo values instead of strings, and a repeated outer key
	 * replaces the earlier inner map.
	 */
	public void putPlayerTopInfoMap(String key,HashMap<String, TopPlayerInfo> playerTopInfoMap) {
		this.playerTopInfoMap.put(key,playerTopInfoMap);
	}
	

	

}
