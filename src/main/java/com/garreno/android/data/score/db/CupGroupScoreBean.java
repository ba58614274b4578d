/*
 * Holds cup group standings as two vectors: group labels, and one list of team rows per group. A
 * label is linked to its row list only by the order in which callers add them.
 */
package com.garreno.android.data.score.db;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

public class CupGroupScoreBean extends BaseBean {
	
	public class GroupItemBean{
		private String name;//球队名内容
		private int wins;//胜局数内容
		private int draws;//平局数内容
		private int losses;//负局数内容
		private int goalsFor;//进球数内容
		private int goalsAgainst;//失球数内容
		private int netWins;//净胜数内容
		private int integral;//积分内容
	}

	private Vector<String>  vectorGroupLabel = new Vector<String>();
	/**
	 * Each element is one group's complete list of team rows, appended whole.
	 */
	private Vector<Vector<GroupItemBean>> vectorData = new Vector<Vector<GroupItemBean>>();
	
	public Vector<String> getVectorGroupLabel() {
		return vectorGroupLabel;
	}
	public void addVectorGroupLabel(String groupLabel) {
		this.vectorGroupLabel.add(groupLabel);
	}
	public Vector<Vector<GroupItemBean>> getVectorData() {
		return vectorData;
	}
	public void addVectorData(Vector<GroupItemBean> groupItemBean) {
		this.vectorData.add(groupItemBean);
	}
	
	
}
