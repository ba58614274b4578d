/*
 * Holds the count of followed teams: TP holds the response key "focusCount", and focusCount is 0
 * until set.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

/**
 * 关注球队BEAN
 * 
 */
public class FocusBean extends BaseBean {
    /** 关注球队返回Key值 **/
    public String TP = "focusCount";

    // 关注球队数量
    public int focusCount = 0;

    public int getFocusCount()
    {
        return focusCount;
    }

    public void setFocusCount(int focusCount)
    {
        this.focusCount = focusCount;
    }
}
