/*
 * Holds a list of listitem entries and builds the list request URL for a game. Each entry carries
 * begin and end issue numbers and times, a holdon id, buy and gift counts, and a name. listitem is
 * an inner class that also extends BaseBean, so each entry is created through an outer instance.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 追号活动列表信息
 * 
 */
public class SsqTcListInfoBean extends BaseBean {
    /**
     * Created empty. The field is public, so entries can be added to it directly.
     */
    public ArrayList<listitem> list = new ArrayList<SsqTcListInfoBean.listitem>();

    public class listitem extends BaseBean {
        
        /**
         * Each field is public and also has a plain getter and setter, so setting it either way
         * has the same effect.
         */
        public String beginIssueTime;

        public String getBeginIssueTime() {
            return beginIssueTime;
        }

        public void setBeginIssueTime( String beginIssueTime) {
            this.beginIssueTime = beginIssueTime;
        }
        
        public String endIssueTime;
        
        public String getEndIssueTime() {
            return endIssueTime;
        }

        public void setEndIssueTime( String endIssueTime) {
            this.endIssueTime = endIssueTime;
        }
        public String beginIssueNo;

        public String getBeginIssueNo() {
            return beginIssueNo;
        }

        public void setBeginIssueNo( String beginIssueNo) {
            this.beginIssueNo = beginIssueNo;
        }

        public String endIssueNo;

        public String getEndIssueNo() {
            return endIssueNo;
        }

        public void setEndIssueNo( String endIssueNo) {
            this.endIssueNo = endIssueNo;
        }

        public String holdonId;

        public String getHoldonId() {
            return holdonId;
        }

        public void setHoldonId( String holdonId) {
            this.holdonId = holdonId;
        }

        /**
         * Counts are kept as strings; nothing here parses them.
         */
        public String numOfBuy;

        public String getNumOfBuy() {
            return numOfBuy;
        }

        public void setNumOfBuy( String numOfBuy) {
            this.numOfBuy = numOfBuy;
        }

        public String numOfGift;

        public String getNumOfGift() {
            return numOfGift;
        }

        public void setNumOfGift( String numOfGift) {
            this.numOfGift = numOfGift;
        }

        public String activityName;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName( String activityName) {
            this.activityName = activityName;
        }

    }

    public static String getszcTcListURL( String gameId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AppConfig.openBaseUrl).append(AppConfig.betHoldonPath)
            .append(AppConfig.gameIdParam).append(gameId);
        // Passes the literal 0 where the other URL builders pass AppConfig.zeroValue.
        return AppUtils.buildRequestUrl(sb.toString(), 0);
    }
}
