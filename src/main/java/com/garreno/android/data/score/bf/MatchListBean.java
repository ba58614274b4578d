/*
 * Holds a match fixture list along with league names, a focus count, a system time and two pairs
 * of response code and message fields. matchList is not created by the constructor, so
 * setMatchList must run before addMatchScoreList. leagueSet is a TreeSet, which keeps league names
 * sorted and drops duplicates. respCode and respMesg override the BaseBean accessors using this
 * class's own fields, while resCode and resMesg are separate fields with their own accessors.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.io.Serializable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * 比赛对阵BEAN
 */
public class MatchListBean extends BaseBean implements Serializable {
    //返回码
    private String resCode;
    //返回内容
    private String resMesg;
    
    /**
     * 序列号
     */
    private static final long serialVersionUID = -3543244998736428638L;
    /**
     * matchList stays null until setMatchList assigns a vector.
     */
    private Vector<ScoreMatchBean> matchList;
    private String respCode;
    private String respMesg;

    public String getResMesg() {
		return resMesg;
	}

	public void setResMesg(String resMesg) {
		this.resMesg = resMesg;
	}

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	/**
	 * A TreeSet orders names naturally. Adding "B", "A", "A" yields [A, B], and adding null throws
	 * NullPointerException.
	 */
	private TreeSet<String> leagueSet = new TreeSet<String>();
    /** 焦点数 **/
    private String focusCountString = "";
    
    /**
     * sysTime is 0 until setSysTime runs.
     */
    private long sysTime = 0;

    public MatchListBean() {
        super();
    }

    /**
     * 联赛列表
     * 
     * @return the leagueSet
     */
    public TreeSet<String> getLeagueSet() {
        return leagueSet;
    }

    /**
     * @param league
     *            the league to add
     */
    public void addLeagueSet(String league) {

        leagueSet.add(league);
    }

    /**
     * 获取系统时间
     * 
     * @return the sysTime
     */
    public long getSysTime() {
        return sysTime;
    }

    /**
     * 设置系统时间
     * 
     * @param sysTime
     *            the sysTime to set
     */
    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public String getFocusCountString() {
        return focusCountString;
    }
    /**
     * The override reads this class's respCode field, which is separate from resCode.
     */
    @Override
    public String getRespCode() {
		return respCode;
	}
    @Override
    public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
    @Override
    public String getRespMesg() {
		return respMesg;
	}
    @Override
    public void setRespMesg(String respMesg) {
		this.respMesg = respMesg;
	}
    public void setFocusCountString(String focusCountString) {
        this.focusCountString = focusCountString;
    }

    /**
     * 返回比赛对阵列表
     * 
     * @return the list
     */
    public Vector<ScoreMatchBean> getMatchList() {
        return matchList;
    }

    /**
     * 设置比赛对阵列表
     * 
     * @param list
     *            the list to set
     */
    public void setMatchList(Vector<ScoreMatchBean> list) {
        // Keeps the caller's vector itself, so later addMatchScoreList calls also change that
        // vector.
        this.matchList = list;
    }
    /**
     * 新增比赛对阵
     * 
     * @param bean
     *            the match to add
     */
    public void addMatchScoreList(ScoreMatchBean bean) {
        // Throws NullPointerException if setMatchList has not supplied a vector.
        this.matchList.add(bean);
    }
}
