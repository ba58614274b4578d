/*
 * Carries one hot/cold-number trend summary as five strings and builds the URL that requests it.
 * The fields are public and also have getters and setters, so a parser may fill them either way.
 * The static keys give the element name a parser looks up for each field. The URL builder only
 * joins configuration pieces and caller values; the request is made elsewhere.
 */
package com.garreno.android.data.trend;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 热号走势
 */
public class HotTrendBean extends BaseBean {
    public String curIssueNo; //当前期
    public String findCounts; //寻找次数
    public String avgMiss; //平均遗漏
    public String maxMiss; //最大连出
    public String maxLines; //最大遗漏

    /**
     * Each key equals the name of the field it fills. The keys are static but not final, so
     * reassigning one changes it for every instance.
     */
    public static String FIND_COUNTS = "findCounts";
    public static String AVG_MISS = "avgMiss";
    public static String MAX_MISS = "maxMiss";
    public static String MAX_LINE = "maxLines";
    public static String CUR_ISSUE_NO = "curIssueNo";

    public String getCurIssueNo() {
        return curIssueNo;
    }

    public void setCurIssueNo(String curIssueNo) {
        this.curIssueNo = curIssueNo;
    }

    public String getFindCounts() {
        return findCounts;
    }

    public void setFindCounts(String findCounts) {
        this.findCounts = findCounts;
    }

    public String getAvgMiss() {
        return avgMiss;
    }

    public void setAvgMiss(String avgMiss) {
        this.avgMiss = avgMiss;
    }

    public String getMaxMiss() {
        return maxMiss;
    }

    public void setMaxMiss(String maxMiss) {
        this.maxMiss = maxMiss;
    }

    public String getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(String maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * 获取熱号大小冷号表
     */
    public static String getHotTrendListURL(String gameIdStr, int playType,
                                            String dateInterval, String lrType) {
        // Values are appended as given, with no encoding, in the fixed order game id, play type,
        // dateInterval, lrType; a null String argument appends the text "null". The joined string
        // and AppConfig.zeroValue go to AppUtils.buildRequestUrl.
        return AppUtils.buildRequestUrl(new StringBuffer()
                .append(AppConfig.openBaseUrl)
                .append(AppConfig.numberChartKcPath)
                .append(AppConfig.gameIdKey).append(gameIdStr)
                .append(AppConfig.typeParam2).append(playType)
                .append("&dateInterval=").append(dateInterval)
                .append("&lrType=").append(lrType).toString(),
                AppConfig.zeroValue);
    }
}
