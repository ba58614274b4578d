/*
 * Holds one content string plus a list of plan-statistics rows, and builds the URL that requests
 * those statistics. Each DistributionItem row carries a count and a rate for three groups, win,
 * all and live, all kept as text with no parsing. setItemList appends rows in call order. The URL
 * builder uses this class's own private path and parameter constants rather than AppConfig paths.
 */
package com.garreno.android.data.kj;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class DistributionListBean extends BaseBean {
    /**
     * key element
     */
    public String ITEM = "item";

    /**
     * key element
     */
    public String CONTENT = "content";

    /**
     * key element
     */
    public String content;
    
    /**
     * content获取
     * 
     * @return string
     */
    public String getContent() {
        // Reads the public content field, which callers may also set directly, so it can be null.
        return content;
    }

    /**
     * 设置content
     * 
     * @param content
     *        string
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * key element
     */
    public String ALLPLANDYNC3 = "allPlanDync3";

    /**
     * key element
     */
    public String ALLPLANDYNC1 = "allPlanDync1";

    /**
     * key element
     */
    public String ALLPLANDYNC0 = "allPlanDync0";

    /**
     * key element
     */
    public String LIVEPLANDYNC3 = "livePlanDync3";

    /**
     * key element
     */
    public String LIVEPLANDYNC1 = "livePlanDync1";

    /**
     * key element
     */
    public String LIVEPLANDYNC0 = "livePlanDync0";

    /**
     * 列表
     */
    private Vector<DistributionItem> itemList = new Vector<DistributionItem>();

    /**
     * 设置列表信息
     * 
     * @param item
     *        列表信息
     */
    public void setItemList(DistributionItem item) {
        // Appends one row; null and duplicates are kept.
        itemList.add(item);
    }

    /**
     * 获取列表信息
     * 
     * @return 列表信息
     */
    public Vector<DistributionItem> getItemList() {
        // Returns the live Vector, which is created with the bean and so is never null.
        return itemList;
    }

    /**
     * 列表数据类别
     * 
     */
    public class DistributionItem {
        /**
         * 赢利方案百分比
         */
        private String winPlanRate;

        /**
         * @return 返回 winPlanRate
         */
        public String getWinPlanRate() {
            // Rates and counts are stored as the text received. A value such as "45.5" is not
            // converted, so callers must parse it themselves.
            return winPlanRate;
        }

        /**
         * @param winPlanRate
         *        修改 winPlanRate
         */
        public void setWinPlanRate(String winPlanRate) {
            this.winPlanRate = winPlanRate;
        }

        /**
         * 赢利方案数量
         */
        private String winPlanNum;

        /**
         * 赢利方案数量
         * 
         * @return winPlanNum
         */
        public String getWinPlanNum() {
            // Each count has a matching rate field, and setting one does not change the other, so
            // a caller must set both.
            return winPlanNum;
        }

        /**
         * 赢利方案数量
         * 
         * @param winPlanNum
         *        String
         */
        public void setWinPlanNum(String winPlanNum) {
            this.winPlanNum = winPlanNum;
        }

        /**
         * 所有店面方案百分比
         */
        private String allPlanRate;

        /**
         * 所有店面方案百分比
         * 
         * @return allPlanRate
         */
        public String getAllPlanRate() {
            return allPlanRate;
        }

        /**
         * 所有店面方案百分比
         * 
         * @param allPlanRate
         *        String
         */
        public void setAllPlanRate(String allPlanRate) {
            this.allPlanRate = allPlanRate;
        }

        /**
         * 所有店面数量
         */
        private String allPlanNum;

        /**
         * 所有店面数量
         * 
         * @return allPlanNum
         */
        public String getAllPlanNum() {
            return allPlanNum;
        }

        /**
         * 所有店面数量
         * 
         * @param allPlanNum
         *        String
         */
        public void setAllPlanNum(String allPlanNum) {
            this.allPlanNum = allPlanNum;
        }

        /**
         * 实体店赢利百分比
         */
        private String livePlanRate;

        /**
         * 实体店赢利百分比
         * 
         * @return livePlanRate
         */
        public String getLivePlanRate() {
            return livePlanRate;
        }

        /**
         * 实体店赢利百分比
         * 
         * @param livePlanRate
         *        String
         */
        public void setLivePlanRate(String livePlanRate) {
            this.livePlanRate = livePlanRate;
        }

        /**
         * 实体店赢利数
         */
        private String livePlanNum;

        /**
         * 获取实体店赢利数
         * 
         * @return livePlanNum
         */
        public String getLivePlanNum() {
            return livePlanNum;
        }

        /**
         * 设置实体店赢利数量
         * 
         * @param livePlanNum
         *        String
         */
        public void setLivePlanNum(String livePlanNum) {
            this.livePlanNum = livePlanNum;
        }

    }

    /**
     * The path ends in "?", so the first parameter after it, gameIdStr, has no leading "&" while
     * the later ones do.
     */
    private static final String InterfaceStr = "/support/winStatPassPercent.do?";

    private static final String gameIdStr = "gameId=";

    private static final String issueNoStr = "&issueNo=";

    private static final String planNoStr = "&planNo=";

    /**
     * 获取url
     * 
     * @param gameId
     * @param issueNo
     * @param planNo
     * @return url
     */
    public static String getDistributionListURL(String gameId, String issueNo, String planNo) {
        // Example: gameId "g", issueNo "i" and planNo "p" give openBaseUrl +
        // "/support/winStatPassPercent.do?gameId=g&issueNo=i&planNo=p" before buildRequestUrl.
        // Values are appended as given, so a null becomes "null" and characters such as "&" inside
        // a value are not escaped here.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        sBuffer.append(InterfaceStr);
        sBuffer.append(gameIdStr);
        sBuffer.append(gameId);
        sBuffer.append(issueNoStr);
        sBuffer.append(issueNo);
        sBuffer.append(planNoStr);
        sBuffer.append(planNo);
        // Uses AppConfig.zeroValue as the second argument, as the other URL builders in this
        // package do.
        return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
    }
}
