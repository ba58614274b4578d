/*
 * Holds a number trend chart response and builds its request URL. The response sits in the inner
 * KcXyscNumChartResponse, whose kcXyscNumResult list carries KcXyscNumResultBean entries.
 */
package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class NumberChartXykcBean extends BaseBean {

    public KcXyscNumChartResponse kcXyscNumChartResponse;  // 根

    /**
     * An inner, non-static class, so creating one needs an enclosing NumberChartXykcBean instance.
     */
    public class KcXyscNumChartResponse extends BaseBean {
        public String avgMiss;// str 平均遗漏值，总遗漏/期数
        public String maxMiss; //str 最大遗漏
        public String findCounts;  //期数
        public String kcXyscMissNumResult;

        public ArrayList<KcXyscNumResultBean> kcXyscNumResult;

        public String curIssue; // 当前期
        public String maxLines;   //最长不出连线条数
    }

    public static String getNumberChartXykcURL(String gameId, int dateInterval, String zstType) {
        String chartUrl = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        buffer.append("/support/numberChartXykc.do?");
        buffer.append("gameId=" + gameId);
        // type is fixed at 0 for every call.
        buffer.append("&type=0");
        buffer.append("&dateInterval=" + dateInterval); // 走势的期数
        buffer.append("&zstType=" + zstType); // 走势类型
        // dateInterval is sent twice, once as winNumberInterval, so 30 yields both
        // "&dateInterval=30" and "&winNumberInterval=30".
        buffer.append("&winNumberInterval=" + dateInterval);
        buffer.append("&format=json");
        chartUrl = buffer.toString();
        return AppUtils.buildRequestUrl(chartUrl, AppConfig.DEFAULT_REQUEST_TYPE);
    }
}
