/*
 * Holds the overview trend table: a current issue number and an ordered vector of YiLouItem rows.
 * Each row has a winning number and its omission and odds values, all as strings. A parser fills
 * the bean through setCurIssueNo and setItemList, using the string fields as element names. The
 * static method assembles the request URL.
 */
package com.garreno.android.data.trend;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 走势一览表
 */
public class YiLouTrendListBean extends BaseBean {
    private String curIssueNo; //当前期号
    /**
     * Created once and never replaced; getItemList returns this same live vector.
     */
    private Vector<YiLouItem> itemList = new Vector<>();
    public String CURRENT_ISSUE_NUMBER = "curIssueNo";
    public String ITEM = "item";
    public String MAX_OMIT = "maxMiss";
    public String LAST_OMIT = "lastMiss";
    public String CURRENT_OMIT = "currentMiss";
    public String WILL_ODDS = "willRate";
    public String BACK_ODDS = "backRate";

    public String getCurIssueNo() {
        return curIssueNo;
    }

    public void setCurIssueNo(String curIssueNo) {
        this.curIssueNo = curIssueNo;
    }

    /**
     * Appends one row per call, so rows keep the order in which the parser adds them.
     */
    public void setItemList(YiLouItem item) {
        this.itemList.add(item);
    }

    public Vector<YiLouItem> getItemList() {
        return itemList;
    }

    /**
     * Inner, non-static class, so rows are made with bean.new YiLouItem().
     */
    public class YiLouItem {
        private String winNumber;
        private String maxOmit;
        private String lastOmit;
        private String currentOmit;
        private String willOdds;

        public String getWinNumber() {
            return winNumber;
        }

        public void setWinNumber(String winNumber) {
            this.winNumber = winNumber;
        }

        public String getMaxOmit() {
            return maxOmit;
        }

        public void setMaxOmit(String maxOmit) {
            this.maxOmit = maxOmit;
        }

        public String getLastOmit() {
            return lastOmit;
        }

        public void setLastOmit(String lastOmit) {
            this.lastOmit = lastOmit;
        }

        public String getCurrentOmit() {
            return currentOmit;
        }

        public void setCurrentOmit(String currentOmit) {
            this.currentOmit = currentOmit;
        }

        public String getWillOdds() {
            return willOdds;
        }

        public void setWillOdds(String willOdds) {
            this.willOdds = willOdds;
        }
    }

    /**
     * 走势一览表url
     */
    public static String getYiLouTrendListURL(String gameIdStr, int playType,
                                              String lrType, String dateInterval) {
        // lrType is appended right after playType with no key of its own, so it must bring its own
        // "&name=" prefix. For example, playType 1 with lrType "&lrType=2" and dateInterval "30"
        // yields "...1&lrType=2&zstTypeName=30", while a bare "2" would merge into "12". The
        // parameters come in the order lrType then dateInterval, the reverse of HotTrendBean's
        // builder.
        return AppUtils
                .buildRequestUrl(
                        AppConfig.openBaseUrl + AppConfig.numberChartKcPath
                                + AppConfig.gameIdKey + gameIdStr
                                + AppConfig.typeParam2 + playType + lrType
                                + "&zstTypeName=" + dateInterval,
                        AppConfig.zeroValue);
    }
}
