/*
 * Holds a list of per-match detail rows and builds the URL that fetches them. Rows are
 * TransItemDetail objects. TransItemDetail is a non-static inner bean, so rows are created through
 * an outer instance, and setTransItem appends them in call order. Each row keeps match data, a
 * result string for each play type and a matching sp-prefixed string, all as unchecked Strings.
 * The public constants are text keys for those values. The switch in getDetailURL picks the path
 * and decides which parameters follow it.
 */
package com.garreno.android.data.kj;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class BulletinDetailJcBean extends BaseBean {
    /**
     * These key fields, and RESULT and HALFSCORE below, are instance fields rather than static
     * constants, so they are read through a bean instance; the other keys are static final.
     */
    public String TP = "tp";

    public String MATCHNO = "matchNo";
    public String MATCHNAME = "matchName";
    public String HOMETEAM = "homeTeam";
    public String GUESTTEAM = "guestTeam";
    public String CONCEDE = "concede";
    public String SPVALUE = "spValue";
    public String ODDS = "odds";

    public static final String ITEM = "item";
    public static final String ISSUESTR = "issueStr";
    public String RESULT = "result";
    public static final String SCORE = "score";
    public String HALFSCORE = "halfScore";

    // 胜平负
    public static final String RESULT_SPF = "resultSpf";
    public static final String SP_SPF = "resultSpfSp";
    public static final String RESULT_RF_SPF = "resultrqspf";
    public static final String SP_RQ_SPF = "resultBcsfpSp";
    public static final String RESULT_JQS = "resultJqs";
    public static final String SP_JQS = "resultJqsSp";
    /**
     * This key and RESULT_BQC_SPF_BD differ only in the case of one letter. Key matching is
     * case-sensitive, so they are distinct keys and must not be merged.
     */
    public static final String RESULT_BQC_SPF_ZC = "resultbcsfp";
    public static final String RESULT_BQC_SPF_BD = "resultBcsfp";
    public static final String SP_BQC_SPF = "resultBcsfpSp";
    public static final String RESULT_BF = "resultBf";
    public static final String SP_BF = "resultBfSp";
    public static final String RESULT_SXDS = "resultSxds";
    public static final String SP_SXDS = "resultSxdsSp";

    // 让分胜负
    public static final String RESULT_RF_SF = "resultRfsf";
    public static final String SP_RF_SF = "oddsSingleRfsf";

    // 总进球
    public static final String SP_ZJQ_ZC = "oddsSingleZjqs";

    // 半全场
    public static final String SP_BQC_SPF_ZC = "oddsSingleBqcspf";

    // 让球胜平负
    public static final String SP_RF_SPF_ZC = "oddsSingleSpf";

    // 胜负
    public static final String RESULT_SF = "resultSf";
    public static final String SP_SF = "oddsSingleSf";

    // 大小分
    public static final String RESULT_DXF = "resultDxf";
    public static final String SP_DXF = "oddsSingleDxf";

    public static final String SP_SPF_ZC = "oddsSingleSpfno";

    public static final String BET_ID = "betId";
    public static final String CRITICAL_SCORE = "advancedScore";
    public static final String MATCHTIME = "matchTime";
    public static final String SP_DCSF_SP = "resultsfsp";

    /**
     * Only reached through setTP and getTP, and null until setTP is called.
     */
    private String tp;

    public void setTP(String tp) {
        this.tp = tp;
    }

    public String getTP() {
        return this.tp;
    }

    /**
     * Created with the bean and only appended to, so getTransItemDetail never returns null and
     * rows keep the order they were added in.
     */
    private Vector<TransItemDetail> transItemDetail = new Vector<TransItemDetail>();

    /**
     * Starts as the empty string rather than null, so getOtherIssue returns "" until setOtherIssue
     * runs, and null only if null is passed to it.
     */
    private String otherIssue = "";

    /**
     * 设置交易明细的列表清单
     * 
     * @param item
     *        交易明细的列表的item
     */
    public void setTransItem(TransItemDetail item) {
        // Appends the item; duplicates and null are stored as given.
        transItemDetail.add(item);
    }

    /**
     * 获取交易明细的列表清单
     * 
     * @return 交易明细的列表清单
     */
    public Vector<TransItemDetail> getTransItemDetail() {
        // Returns the live Vector, so callers see later additions and can change the list.
        return transItemDetail;
    }

    /**
     * @return 返回 otherIssue
     */
    public String getOtherIssue() {
        return otherIssue;
    }

    /**
     * @param otherIssue
     *        修改 otherIssue
     */
    public void setOtherIssue(String otherIssue) {
        this.otherIssue = otherIssue;
    }

    /**
     * For every structId, param holds the page number at index 0 and the page size at index 1. For
     * cases 0 to 3, index 2 is the game id and index 3 is the issue number or the start time.
     * Cases 1 and 2 also read the end time at index 4. An array shorter than its case reads throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getDetailURL(int structId, String[] param) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        switch (structId) {
            // Appends the game id and the issue number after the path, so param needs at least
            // four entries.
            case 0:
                // 北单的地址
                sBuffer.append(AppConfig.openDetailBdPath);
                sBuffer.append(AppConfig.gameIdParam);
                sBuffer.append(param[2]);
                sBuffer.append(AppConfig.issueNumberParam);
                sBuffer.append(param[3]);
                break;
            // Start and end times follow the game id, so param needs five entries. Example: param
            // {"1","20","g","s","e"} gives openBaseUrl, openDetailZcPath, gameIdParam g,
            // startMatchTimeParam s, endMatchTimeParam e, pageNumParam 1, pageSizeParam 20.
            case 1:
                // 足彩详情
                sBuffer.append(AppConfig.openDetailZcPath);
                sBuffer.append(AppConfig.gameIdParam);
                sBuffer.append(param[2]);
                sBuffer.append(AppConfig.startMatchTimeParam);
                sBuffer.append(param[3]);
                sBuffer.append(AppConfig.endMatchTimeParam);
                sBuffer.append(param[4]);
                break;
            // Same shape as case 1, but with openDetailLcPath.
            case 2:
                // 篮彩详情
                sBuffer.append(AppConfig.openDetailLcPath);
                sBuffer.append(AppConfig.gameIdParam);
                sBuffer.append(param[2]);
                sBuffer.append(AppConfig.startMatchTimeParam);
                sBuffer.append(param[3]);
                sBuffer.append(AppConfig.endMatchTimeParam);
                sBuffer.append(param[4]);
                break;
            // Same shape as case 0, but with openDetailDcsfPath.
            case 3:
                sBuffer.append(AppConfig.openDetailDcsfPath);
                sBuffer.append(AppConfig.gameIdParam);
                sBuffer.append(param[2]);
                sBuffer.append(AppConfig.issueNumberParam);
                sBuffer.append(param[3]);
                break;
            // Any other structId appends no path or game parameters, so the URL is the base
            // followed directly by the page parameters.
            default:
                break;
        }
        // Page parameters come last in every case, after whatever the switch appended.
        sBuffer.append(AppConfig.pageNumParam);
        sBuffer.append(param[0]);
        sBuffer.append(AppConfig.pageSizeParam);
        sBuffer.append(param[1]);
        // Elements are appended as given, so a null element becomes the text "null".
        return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
    }

    /**
     * One row of the detail list. Fields are declared in scattered places, some after their
     * accessors, which Java allows. None has an initializer, so every value is null until its
     * setter runs.
     */
    public class TransItemDetail {

        private String betId;

        private String advancedScore;

        private String matchTime;

        private String issueStr;

        /** 主队名称 */
        private String homeTeam;

        /** 号码 */
        private String matchNo;

        /** 客队名称 */
        private String guestTeam;

        /** 赔率 */
        private String spValue;

        /** 胜负结果 */
        private String result;

        /**
         * Each xxxResult field has a matching sp-prefixed field further down, such as spSpf for
         * this one. The two are set independently, and their accessors pass values through with no
         * parsing.
         */
        private String spfResult;

        /** 让球胜平负 */
        private String rqspfResult;

        /** 进球数 */
        private String jqsResult;

        /** 半全场 */
        private String bcsfpResult;

        /** 比分 */
        private String bfResult;

        /** 大小分 */
        private String dxfResult;

        /** 三项大小 */
        private String sxdsResult;

        /** 胜负 */
        private String sfResult;

        /** 让球胜负 */
        private String rfsfResult;

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public void setIssueStr(String issueStr) {
            this.issueStr = issueStr;
        }

        /** 赔率 */
        private String odds;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * halfScore is declared just below these accessors; Java resolves the field regardless of
         * declaration order.
         */
        public String getHalfScore() {
            return halfScore;
        }

        public void setHalfScore(String halfScore) {
            this.halfScore = halfScore;
        }

        /** 半场比分结果 */
        private String halfScore;

        public String getSpfResult() {
            return spfResult;
        }

        public void setSpfResult(String spfResult) {
            this.spfResult = spfResult;
        }

        public String getRqspfResult() {
            return rqspfResult;
        }

        public void setRqspfResult(String rqspfResult) {
            this.rqspfResult = rqspfResult;
        }

        public String getJqsResult() {
            return jqsResult;
        }

        public void setJqsResult(String jqsResult) {
            this.jqsResult = jqsResult;
        }

        public String getBcsfpResult() {
            return bcsfpResult;
        }

        public void setBcsfpResult(String bcsfpResult) {
            this.bcsfpResult = bcsfpResult;
        }

        public String getBfResult() {
            return bfResult;
        }

        public void setBfResult(String bfResult) {
            this.bfResult = bfResult;
        }

        public String getDxfResult() {
            return dxfResult;
        }

        public void setDxfResult(String dxfResult) {
            this.dxfResult = dxfResult;
        }

        public String getSxdsResult() {
            return sxdsResult;
        }

        public void setSxdsResult(String sxdsResult) {
            this.sxdsResult = sxdsResult;
        }

        public String getSfResult() {
            return sfResult;
        }

        public void setSfResult(String sfResult) {
            this.sfResult = sfResult;
        }

        public String getRfsfResult() {
            return rfsfResult;
        }

        public void setRfsfResult(String rfsfResult) {
            this.rfsfResult = rfsfResult;
        }

        /**
         * Each sp-prefixed accessor from here on pairs with a result field above by suffix, for
         * example getSpSpf with getSpfResult. Set each side of a pair separately, since neither
         * setter touches the other.
         */
        public String getSpBf() {
            return spBf;
        }

        public void setSpBf(String spBf) {
            this.spBf = spBf;
        }

        public String getSpBqcspf() {
            return spBqcspf;
        }

        public void setSpBqcspf(String spBqcspf) {
            this.spBqcspf = spBqcspf;
        }

        public String getSpDxf() {
            return spDxf;
        }

        public void setSpDxf(String spDxf) {
            this.spDxf = spDxf;
        }

        public String getSpJqs() {
            return spJqs;
        }

        public void setSpJqs(String spJqs) {
            this.spJqs = spJqs;
        }

        public String getSpRfsf() {
            return spRfsf;
        }

        public void setSpRfsf(String spRfsf) {
            this.spRfsf = spRfsf;
        }

        public String getSpRqspf() {
            return spRqspf;
        }

        public void setSpRqspf(String spRqspf) {
            this.spRqspf = spRqspf;
        }

        public String getSpSf() {
            return spSf;
        }

        public void setSpSf(String spSf) {
            this.spSf = spSf;
        }

        public String getSpSpf() {
            return spSpf;
        }

        public void setSpSpf(String spSpf) {
            this.spSpf = spSpf;
        }

        public String getSpSxds() {
            return spSxds;
        }

        public void setSpSxds(String spSxds) {
            this.spSxds = spSxds;
        }

        public String getSpZjq() {
            return spZjq;
        }

        public void setSpZjq(String spZjq) {
            this.spZjq = spZjq;
        }

        /** Sp比分 */
        private String spBf;

        /** Sp半全场投注 */
        private String spBqcspf;

        /** Sp大小分 */
        private String spDxf;

        /** Sp进球数 */
        private String spJqs;

        /** Sp让球胜负 */
        private String spRfsf;

        /** Sp让球胜平负 */
        private String spRqspf;

        /** Sp胜负 */
        private String spSf;

        /** Sp胜平负 */
        private String spSpf;

        /** Sp三项大小 */
        private String spSxds;

        /** Sp总进球 */
        private String spZjq;

        /**
         * concede is stored as text; nothing here parses or checks it as a number.
         */
        public void setConcede(String concede) {
            this.concede = concede;
        }

        /** 让球数 */
        private String concede;

        /**
         * The field names betId and advancedScore match the key text of BET_ID and CRITICAL_SCORE;
         * for CRITICAL_SCORE the constant's own name differs.
         */
        public String getBetId() {
            return betId;
        }

        public void setBetId(String betId) {
            this.betId = betId;
        }

        public String getAdvancedScore() {
            return advancedScore;
        }

        public void setAdvancedScore(String advancedScore) {
            this.advancedScore = advancedScore;
        }

        public String getMatchName() {
            return matchName;
        }

        public void setMatchName(String matchName) {
            this.matchName = matchName;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public String getMatchNo() {
            return matchNo;
        }

        public void setMatchNo(String matchNo) {
            this.matchNo = matchNo;
        }

        /** 赛事名称 */
        private String matchName;

        public String getGuestTeam() {
            return guestTeam;
        }

        public void setGuestTeam(String guestTeam) {
            this.guestTeam = guestTeam;
        }

        /**
         * spValue and odds are separate strings with their own setters; setting one does not
         * update the other.
         */
        public String getSpValue() {
            return spValue;
        }

        public void setSpValue(String spValue) {
            this.spValue = spValue;
        }

        public String getOdds() {
            return odds;
        }

        public void setOdds(String odds) {
            this.odds = odds;
        }

    }

}
