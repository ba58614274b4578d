/*
 * Holds the course of a cup competition: season labels, per-round info maps, group labels, the
 * current round, and match items kept either as one list per group or as a single ungrouped list.
 * The lists only grow through the add methods, and nothing here removes entries. The getters
 * return the bean's own Vector objects, so any change a caller makes through them changes this
 * bean.
 */
package com.garreno.android.data.score.db;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

public class CupCourseBean extends BaseBean {
	/**
	 * A non-static inner class, so each item must be created from an owning bean, as bean.new
	 * CupCourseItem().
	 */
	public class CupCourseItem {
	
	}
	/**
	 * Set on its own; no code here keeps it in step with the sizes of the grouped or label
	 * vectors.
	 */
	private int             groupCount = 0;
	private boolean         flagGroup = true;//是否分组
	private Vector<String>  listSeason = new Vector<String>();//所有赛季 
	private Vector<HashMap<String, String>> vectorRoundsInfo = new Vector<HashMap<String, String>>();//所有比赛阶段信息
	private Vector<String>  vectorGroupLabel = new Vector<String>();//所有分组标识
	private String curRound;//当前阶段
	
	/**
	 * Each addGroupedData call appends one whole group's item list as a single element.
	 */
	private Vector<Vector<CupCourseItem>> vectorGrouped = new Vector<Vector<CupCourseItem>>();
	private Vector<CupCourseItem>         vectorUnGrouped = new Vector<CupCourseItem>();

	
	
	public int getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(int groupCount) {
		this.groupCount = groupCount;
	}

	public boolean isFlagGroup() {
		return flagGroup;
	}

	public void setFlagGroup(boolean hasGroup) {
		this.flagGroup = hasGroup;
	}

	public Vector<String> getSeasons() {
	    return listSeason;
	}
	
	public void addSeasons(String season) {
	    this.listSeason.add(season);
	}
	
	public Vector<HashMap<String, String>> getRoundsInfo() {
	    return vectorRoundsInfo;
	}
	
	public void addRoundsInfo(HashMap<String, String> map) {
	    this.vectorRoundsInfo.add(map);
	}
	
	public Vector<String> getGroupLabel() {
        return vectorGroupLabel;
    }
    
    public void addGroupLabel(String groupLabel) {
        this.vectorGroupLabel.add(groupLabel);
    }
    
	public String getCurRound() {
		return curRound;
	}
	public void setCurRound(String curRound) {
		this.curRound = curRound;
	}
	
	public Vector<Vector<CupCourseItem>> getGroupedData() {
	    return vectorGrouped;
	}
	
	public void addGroupedData(Vector<CupCourseItem> cupCourseItem) {
	    this.vectorGrouped.add(cupCourseItem);
	}
	
	public Vector<CupCourseItem> getUnGroupedData() {
	    return vectorUnGrouped;
	}
	
	public void addUnGroupedData(CupCourseItem cupCourseItem) {
	    this.vectorUnGrouped.add(cupCourseItem);
	}
	

}
