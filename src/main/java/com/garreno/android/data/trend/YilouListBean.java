/*
 * Holds an omission-value table: an ordered vector of YilouItem rows, one per issue, plus a nested
 * HotTrendBean for the hot/cold summary. Each row has a winning number and several omission lists.
 * The constructor creates that HotTrendBean, so a parser can fill both parts of one response into
 * a single object. The string fields give the element names a parser looks for. Two static methods
 * build the request URLs: a plain one keyed by game and play type, and a newer one whose extra key
 * depends on playType.
 */
package com.garreno.android.data.trend;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 遗漏值表
 */
public class YilouListBean extends BaseBean {
    public String ITEM = "item";
    public String ISSUENO = "issueNo";
    public String WINNUMBER = "winNumber";
    public String OMMISS = "ommiss";

    public String REDMISS = "redMiss";
    public String BLUEMISS = "blueMiss";

    public String ONETWOONEOMM = "onetwoOneomm";
    public String ONETWOTWOOMM = "onetwoTwoomm";
    public String ONETWOTHREEOMM = "onetwoThreeomm";
    public String ONETWOOMMISSION = "onetwoOmmission";
    public String ONETHREEOMMISSION = "onethreeOmmission";

    /**
     * Public and assigned in the constructor, so it is non-null unless a caller replaces it.
     */
    public HotTrendBean hotTrendBean; //大小冷号对象
    /**
     * Created once; setItemList appends to it and getItemList returns it live.
     */
    private Vector<YilouItem> itemList = new Vector<>();

    public YilouListBean() {
        super();
        hotTrendBean = new HotTrendBean();
    }

    public HotTrendBean getHotTrendBean() {
        return hotTrendBean;
    }

    /**
     * Appends rather than replaces, so rows keep the order in which they are added.
     */
    public void setItemList(YilouItem item) {
        this.itemList.add(item);
    }

    public Vector<YilouItem> getItemList() {
        return itemList;
    }

    /**
     * Inner, non-static class, so rows come from bean.new YilouItem().
     */
    public class YilouItem {
        private String issueNo;
        private String winNumber;
        /**
         * All six lists start empty, so the getters never return null and the add methods work on
         * a fresh row. Each add appends, so a value's position in its list follows only the order
         * of the add calls.
         */
        private ArrayList<String> redMiss = new ArrayList<>();
        private ArrayList<String> blueMiss = new ArrayList<>();
        private ArrayList<String> onetwoOneOmiss = new ArrayList<>();
        private ArrayList<String> onetwoTwoOmiss = new ArrayList<>();
        private ArrayList<String> onetwoThreeOmiss = new ArrayList<>();
        private ArrayList<String> onethreeOmission = new ArrayList<>();

        /**
         * @return the issueNo
         */
        public String getIssueNo() {
            return issueNo;
        }

        /**
         * @param issueNo the issueNo to set
         */
        public void setIssueNo(String issueNo) {
            this.issueNo = issueNo;
        }

        /**
         * @return the blueMiss
         */
        public ArrayList<String> getBlueMiss() {
            return blueMiss;
        }

        /**
         * @return the onetwoOneOmiss
         */
        public ArrayList<String> getOnetwoOneOmiss() {
            return onetwoOneOmiss;
        }

        /**
         * @return the redMiss
         */
        public ArrayList<String> getRedMiss() {
            return redMiss;
        }

        /**
         * @return the onetwoThreeOmiss
         */
        public ArrayList<String> getOnetwoThreeOmiss() {
            return onetwoThreeOmiss;
        }

        /**
         * @return the onetwoTwoOmiss
         */
        public ArrayList<String> getOnetwoTwoOmiss() {
            return onetwoTwoOmiss;
        }

        /**
         * @return the onethreeOmission
         */
        public ArrayList<String> getOnethreeOmission() {
            return onethreeOmission;
        }

        /**
         * @param blueMiss the blueMiss to add
         */
        public void addBlueMiss(String blueMiss) {
            this.blueMiss.add(blueMiss);
        }

        /**
         * @param onetwoOneOmiss the onetwoOneOmiss to add
         */
        public void addOnetwoOneOmiss(String onetwoOneOmiss) {
            this.onetwoOneOmiss.add(onetwoOneOmiss);
        }

        /**
         * @param onetwoThreeOmiss the onetwoThreeOmiss to add
         */
        public void addOnetwoThreeOmiss(String onetwoThreeOmiss) {
            this.onetwoThreeOmiss.add(onetwoThreeOmiss);
        }

        /**
         * @param redMiss the redMiss to add
         */
        public void addRedMiss(String redMiss) {
            this.redMiss.add(redMiss);
        }

        /**
         * @param onetwoTwoOmiss the onetwoTwoOmiss to add
         */
        public void addOnetwoTwoOmiss(String onetwoTwoOmiss) {
            this.onetwoTwoOmiss.add(onetwoTwoOmiss);
        }

        /**
         * @param onethreeOmission the onethreeOmission to add
         */
        public void addOnethreeOmission(String onethreeOmission) {
            this.onethreeOmission.add(onethreeOmission);
        }

        /**
         * @param winNumber the winNumber to set
         */
        public void setWinNumber(String winNumber) {
            this.winNumber = winNumber;
        }
    }

    /**
     * 获取遗漏值表
     */
    public static String getYilouListURL(String gameIdStr, int playType) {
        // playType is appended straight after AppConfig.dateRangeParam, and nothing is encoded.
        return AppUtils.buildRequestUrl(new StringBuffer()
                .append(AppConfig.openBaseUrl)
                .append(AppConfig.numberChartPath).append(AppConfig.gameIdParam)
                .append(gameIdStr).append(AppConfig.dateRangeParam)
                .append(playType).toString(), AppConfig.zeroValue);
    }

    /**
     * 新版趋势图接口
     */
    public static String getNewYilouListURL(String gameIdStr, int playType, String zxt_type, String dateRange, String jspVersion) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(AppConfig.openBaseUrl);
        stringBuffer.append(AppConfig.numberChartKcPath);
        stringBuffer.append(AppConfig.gameIdKey);
        stringBuffer.append(gameIdStr);
        // 类型
        stringBuffer.append(AppConfig.typeParam2);
        stringBuffer.append(playType);
        // 时间范围
        stringBuffer.append(zxt_type);
        // The key placed before dateRange depends on playType: 0 gives zstType, 1 gives
        // zstTypeName and 2 gives lrType. Any other value adds no key, so dateRange lands straight
        // after zxt_type. Case 2 falls into default, which only breaks.
        switch (playType) {
            case 0:
                stringBuffer.append("&zstType=");
                break;
            case 1:
                stringBuffer.append("&zstTypeName=");
                break;
            case 2:
                stringBuffer.append("&lrType=");
            default:
                break;
        }
        // For playType 1, an empty zxt_type and dateRange 30, the query so far reads typeParam2
        // followed by "1&zstTypeName=30".
        stringBuffer.append(dateRange);
        // winNumberInterval is added only when jspVersion is non-blank, so a null or blank value
        // leaves it out.
        if (AppUtils.isNonBlank(jspVersion)) {
            stringBuffer.append("&winNumberInterval=");
            stringBuffer.append(jspVersion);
        }
        return AppUtils.buildRequestUrl(stringBuffer.toString(),
                AppConfig.zeroValue);
    }
}
