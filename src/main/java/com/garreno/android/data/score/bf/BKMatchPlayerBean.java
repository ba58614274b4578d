/*
 * Gathers player lists for both teams of a basketball match (starters, reserves and injuries) and
 * packs them into matchPlayers. Callers add rows with the add methods and set the team key
 * strings, then call setVector. setVector builds three maps keyed by those strings and inserts
 * them at positions 0, 1 and 2 of matchPlayers: starters, reserves, injuries. The size getters
 * compute the larger of the two teams' list lengths and do not read the public size fields.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/*
  球员数据
 */
public class BKMatchPlayerBean extends BaseBean
{
	// 主队编号
	private String hostTeamId;
	// 客队编号
	private String awayTeamId;

	// 球队2伤停数据
	private ArrayList<HashMap<String, String>> team2InjuryList = new ArrayList<HashMap<String, String>>();
	// 球队1伤停数据
	private ArrayList<HashMap<String, String>> team1InjuryList = new ArrayList<HashMap<String, String>>();

	// 球队1首发球员数据
	private ArrayList<HashMap<String, String>> team1StarterList = new ArrayList<HashMap<String, String>>();
	// 球队2首发球员数据
	private ArrayList<HashMap<String, String>> team2StarterList = new ArrayList<HashMap<String, String>>();

	// 球队1备战球员数据
	private ArrayList<HashMap<String, String>> team1ReserveList = new ArrayList<HashMap<String, String>>();
	// 球队2备战球员数据
	private ArrayList<HashMap<String, String>> team2ReserveList = new ArrayList<HashMap<String, String>>();

	/**
	 * The three maps are null until setVector builds them.
	 */
	private HashMap<String, ArrayList<HashMap<String, String>>> InjuryMap;

	private HashMap<String, ArrayList<HashMap<String, String>>> starterMap;

	private HashMap<String, ArrayList<HashMap<String, String>>> reserveMap;

	// 伤病的数量
	public int sizeInjury;
	// 首发的数量
	public int sizeStarter;
	// 替补的数量
	public int sizeReserve;

	/**
	 * These key strings are package-private and null until set; setVector uses them as map keys.
	 */
	String team2IdInjuryListString;

	String team1IdInjuryListString;

	/**
	 * The player-list keys serve as keys for both the starter map and the reserve map.
	 */
	String team2IdPlayerListString;

	String team1IdPlayerListString;

	// 返回结果集合
	public Vector<HashMap<String, ArrayList<HashMap<String, String>>>> matchPlayers;

	public BKMatchPlayerBean()
	{
		// Only matchPlayers is created here; the six team lists are created at their declarations.
		matchPlayers = new Vector<HashMap<String, ArrayList<HashMap<String, String>>>>();
	}

	public String getHostTeamId()
	{
		return hostTeamId;
	}

	public void setHostTeamId(String hostTeamId)
	{
		this.hostTeamId = hostTeamId;
	}

	public String getAwayTeamId()
	{
		return awayTeamId;
	}

	public void setAwayTeamId(String awayTeamId)
	{
		this.awayTeamId = awayTeamId;
	}

	// 转化为最终的数据
	public void setVector()
	{

		// Each call builds fresh maps. The maps hold the same list objects, not copies, so rows
		// added later also show up through matchPlayers.
		InjuryMap = new HashMap<String, ArrayList<HashMap<String, String>>>();

		// If both teams' key strings are equal, or both null (HashMap accepts a null key), the
		// second put overwrites the first. For example, with both keys "10", the map holds only
		// "10" mapped to team1InjuryList.
		InjuryMap.put(team2IdInjuryListString, team2InjuryList);

		InjuryMap.put(team1IdInjuryListString, team1InjuryList);

		starterMap = new HashMap<String, ArrayList<HashMap<String, String>>>();

		starterMap.put(team2IdPlayerListString, team2StarterList);

		starterMap.put(team1IdPlayerListString, team1StarterList);

		reserveMap = new HashMap<String, ArrayList<HashMap<String, String>>>();

		reserveMap.put(team2IdPlayerListString, team2ReserveList);

		reserveMap.put(team1IdPlayerListString, team1ReserveList);

		// 0 starter
		matchPlayers.add(0, starterMap);

		// 1 reserve
		matchPlayers.add(1, reserveMap);

		// 2 InjuryMap
		matchPlayers.add(2, InjuryMap);

	}

	// 球队1首发球员
	public void addTeam1StarterList(HashMap<String, String> PlayerInfoMap)
	{
		this.team1StarterList.add(PlayerInfoMap);
	}

	// 球队2首发球员
	public void addTeam2StarterList(HashMap<String, String> PlayerInfoMap)
	{
		this.team2StarterList.add(PlayerInfoMap);
	}

	// 球队1备战球员
	public void addTeam1ReserveList(HashMap<String, String> PlayerInfoMap)
	{
		this.team1ReserveList.add(PlayerInfoMap);
	}

	// 球队2备战球员
	public void addTeam2ReserveList(HashMap<String, String> PlayerInfoMap)
	{
		this.team2ReserveList.add(PlayerInfoMap);
	}

	public Vector<HashMap<String, ArrayList<HashMap<String, String>>>> getMatchPlayers()
	{
		return matchPlayers;
	}

	public void setMatchPlayers(Vector<HashMap<String, ArrayList<HashMap<String, String>>>> matchPlayers)
	{
		this.matchPlayers = matchPlayers;
	}

	/**
	 * 伤病数量调用的方法
	 */
	public int getSizeInjury()
	{
		// Returns the larger list size. For example, team2 with 3 injuries and team1 with 5 gives
		// 5. The sizeInjury field is not consulted.
		return team2InjuryList.size() > team1InjuryList.size() ? team2InjuryList.size() : team1InjuryList.size();
	}

	public void setSizeInjury(int sizeInjury)
	{
		// Stores into the public field only; getSizeInjury still computes its value from the
		// lists.
		this.sizeInjury = sizeInjury;
	}

	/**
	 * 首发数量调用的方法
	 */
	public int getSizeStarter()
	{
		// Same larger-of-two rule for starters: team2 with 5 and team1 with 5 returns 5.
		return team2StarterList.size() > team1StarterList.size() ? team2StarterList.size() : team1StarterList.size();

	}

	public void setSizeStarter(int sizeStarter)
	{
		this.sizeStarter = sizeStarter;
	}

	/**
	 * 备战数量调用的方法
	 */
	public int getSizeReserve()
	{
		// Same larger-of-two rule for reserves; both lists empty returns 0.
		return team2ReserveList.size() > team1ReserveList.size() ? team2ReserveList.size() : team1ReserveList.size();
	}

	public void setSizeReserve(int sizeReserve)
	{
		this.sizeReserve = sizeReserve;
	}

	public ArrayList<HashMap<String, String>> getTeam2InjuryList()
	{
		return team2InjuryList;
	}

	public void addTeam2InjuryList(HashMap<String, String> injuryInfoMap)
	{
		this.team2InjuryList.add(injuryInfoMap);
	}

	public ArrayList<HashMap<String, String>> getTeam1InjuryList()
	{
		return team1InjuryList;
	}

	public void addTeam1InjuryList(HashMap<String, String> injuryInfoMap)
	{
		this.team1InjuryList.add(injuryInfoMap);
	}

	public String getTeam2IdPlayerListString()
	{
		return team2IdPlayerListString;
	}

	public void setTeam2IdPlayerListString(String team2IdPlayerListString)
	{
		this.team2IdPlayerListString = team2IdPlayerListString;
	}

	public String getTeam1IdPlayerListString()
	{
		return team1IdPlayerListString;
	}

	public void setTeam1IdPlayerListString(String team1IdPlayerListString)
	{
		this.team1IdPlayerListString = team1IdPlayerListString;
	}

	public String getTeam2IdInjuryListString()
	{
		return team2IdInjuryListString;
	}

	public void setTeam2IdInjuryListString(String team2IdInjuryListString)
	{
		this.team2IdInjuryListString = team2IdInjuryListString;
	}

	public String getTeam1IdInjuryListString()
	{
		return team1IdInjuryListString;
	}

	public void setTeam1IdInjuryListString(String team1IdInjuryListString)
	{
		this.team1IdInjuryListString = team1IdInjuryListString;
	}
}
