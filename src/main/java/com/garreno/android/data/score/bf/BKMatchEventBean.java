/*
 * Carries a basketball match's event data in three maps of maps: the scoreboard, per-player
 * statistics, and each team's top players. The public String fields hold the key names, such as
 * "scoreInfo", "hostQ1Score", "sumScore" and "topScore", used to fill and read those maps. They
 * are plain instance fields, not constants, so each bean has its own copy that can be reassigned.
 * Each put method stores an inner map under a name, and a repeated name replaces the earlier
 * entry. The get methods return the live outer maps.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;

/*
 * 篮球赛事事件：记分牌、比赛球员数据、顶级球员数据
 */
public class BKMatchEventBean extends BaseBean
{
	/****************************** 记分牌常量 start ****************************/
	// 记分牌对象名字
	public String scoreInfo = "scoreInfo";
	// 主队成员名字
	public String host = "host";
	// 主队Q1比分名字
	public String hostQ1Score = "hostQ1Score";
	// 主队Q2比分名字
	public String hostQ2Score = "hostQ2Score";
	// 主队Q3比分名字
	public String hostQ3Score = "hostQ3Score";
	// 主队Q4比分名字
	public String hostQ4Score = "hostQ4Score";
	// 主队总比分名字
	public String hostScore = "hostScore";
	// 客队成员名字
	public String away = "away";
	// 客队Q1比分名字
	public String awayQ1Score = "awayQ1Score";
	// 客队Q2比分名字
	public String awayQ2Score = "awayQ2Score";
	// 客队Q3比分名字
	public String awayQ3Score = "awayQ3Score";
	// 客队Q4比分名字
	public String awayQ4Score = "awayQ4Score";
	// 客队总比分名字
	public String awayScore = "awayScore";
	/****************************** 记分牌常量 end ******************************/

	/****************************** 统计信息常量 start ****************************/
	// 球员数据对象名字
	public String playerStatInfo = "playerStatInfo";
	// 得分
	public String sumScore = "sumScore";
	// 盖帽
	public String sumBlock = "sumBlock";
	// 2投命中率
	public String shootPercent = "shootPercent";
	// 罚球命中率
	public String freeThrowPercent = "freeThrowPercent";
	// 3投命中率//三分球命中率
	public String shoot3Percent = "shoot3Percent";
	// 犯规
	public String sumFoul = "sumFoul";
	// 篮板
	public String sumReBound = "sumReBound";
	// 失误
	public String sumMisPlay = "sumMisPlay";
	/****************************** 统计信息常量 end ******************************/

	/****************************** 顶级球员常量 start ****************************/
	// 获取每一位球员的数据
	// 顶级球员对象名称
	public String topScore = "topScore";
	// 助攻
	public String topAssis = "topAssis";
	// 抢断
	public String topSteal = "topSteal";
	// 盖帽
	public String topBlock = "topBlock";
	// 数据
	public String topNum = "topNum";
	// 球员名字
	public String playerName = "playerName";
	/****************************** 顶级球员常量 end ******************************/

	/** 一位顶级球员：球员名字（playerName）与数据（topNum） **/
	public class BKTopEventBean
	{
		/**
		 * BKTopEventBean is a non-static inner class, so it needs an enclosing bean to create one,
		 * as in bean.new BKTopEventBean(). Its playerName holds a name value, while the outer
		 * field of the same name holds the key string "playerName".
		 */
		public String playerName;
		public String topNum;
	}

	/** 格式化索引 **/
	public String indexString = "";
	/** 格式化描述 **/
	public String descString = "";

	// 记分牌数据
	public HashMap<String, HashMap<String, String>> scoreInfoMap;
	// 赛事的每一位球员统计数据map
	public HashMap<String, HashMap<String, String>> playerStatInfoMap;
	// 主客队的顶级球员数据
	public HashMap<String, HashMap<String, BKMatchEventBean.BKTopEventBean>> playerTopInfoMap;

	public BKMatchEventBean()
	{
		// All three maps start empty, so the put methods need no null checks.
		scoreInfoMap = new HashMap<String, HashMap<String, String>>();
		playerStatInfoMap = new HashMap<String, HashMap<String, String>>();
		playerTopInfoMap = new HashMap<String, HashMap<String, BKTopEventBean>>();
	}

	/**
	 * indexString and descString are public and also have accessors; both start as empty strings,
	 * not null.
	 */
	public String getIndexString()
	{
		return indexString;
	}

	public void setIndexString(String indexString)
	{
		this.indexString = indexString;
	}

	public String getDescString()
	{
		return descString;
	}

	public void setDescString(String descString)
	{
		this.descString = descString;
	}

	// 获取记分牌数据型
	public HashMap<String, HashMap<String, String>> getScoreInfoMap()
	{
		return scoreInfoMap;
	}

	public void putScoreInfoMap(String name, HashMap<String, String> scoreInfo)
	{
		// HashMap.put replaces any map already stored under the same name. For example, putting
		// "host" twice keeps only the second map.
		this.scoreInfoMap.put(name, scoreInfo);
	}

	// 获取球员统计数据
	public HashMap<String, HashMap<String, String>> getPlayerStatInfoMap()
	{
		return playerStatInfoMap;
	}

	public void putPlayerStatInfoMap(String name, HashMap<String, String> playerStatInfo)
	{
		this.playerStatInfoMap.put(name, playerStatInfo);
	}

	// 获取顶级球员数据
	public HashMap<String, HashMap<String, BKTopEventBean>> getPlayerTopInfoMap()
	{
		return playerTopInfoMap;
	}

	public void putPlayerTopInfoMap(String name, HashMap<String, BKTopEventBean> playerTopInfo)
	{
		// Stores the top-player entries for one name; a repeated name overwrites the previous
		// entries.
		this.playerTopInfoMap.put(name, playerTopInfo);
	}
}
