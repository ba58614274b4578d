/*
 * Carries a parsed match list: a BaseResponse, a sorted set of league names, the server time and
 * the list of ScoreMatchBean entries.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.score.bf.ScoreMatchBean;

import java.io.Serializable;
import java.util.TreeSet;
import java.util.Vector;

public class MatchListBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = -3543244998736428638L;
	//BaseResponse解析
	private BaseResponse ro;
	//所有联赛名的集合
	private TreeSet<String> leagueSet;
	//服务器上的当前系统时间
	private long sysTime;

	//具体的列表内容
	private Vector<ScoreMatchBean> matchList;

	public MatchListBean() {
		super();
		// A TreeSet keeps league names in sorted order and drops duplicates, so adding the same
		// name twice leaves one entry.
		leagueSet = new TreeSet<String>();
		sysTime = 0;
	}


	public BaseResponse getRo() {
		return ro;
	}

	public void setRo(BaseResponse ro) {
		this.ro = ro;
	}

	public TreeSet<String> getLeagueSet() {
		return leagueSet;
	}

	public void addLeagueSet(String leagueSet) {
		this.leagueSet .add(leagueSet);
	}
	

	public long getSysTime() {
		return sysTime;
	}

	public void setSysTime(long sysTime) {
		this.sysTime = sysTime;
	}



	
	public Vector<ScoreMatchBean> getMatchList() {
		return matchList;
	}

	public void setMatchList(Vector<ScoreMatchBean> matchList) {
		this.matchList = matchList;
	}

	/**
	 * The constructor leaves matchList null, so setMatchList must supply a vector before this is
	 * called.
	 */
	public void addMatchScoreList(ScoreMatchBean matchScoreList) {
		this.matchList.add(matchScoreList);
	}
	
}
