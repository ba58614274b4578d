/*
 * Carries a prize pool string and a Vector of issue-number and end-time pairs, and builds the
 * issue request URL from a game id and a size.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 胜负彩销售信息相关实体
 * 
 */
public class SfcTermBean extends BaseBean {
    /**奖池信息**/
    public String prizePool;

    public Vector<TermItem> listTerm = new Vector<TermItem>();

    /**期号**/
    public final String ISSUENO = "issueNo";
    public final String ENDTIME = "endTime";
    
    public class TermItem {
        public String issueNo;
        public String endTime;
    }

    /**
     * 组成获得当前期数据信息中的url
     * @param gameId
     * @param size
     * @return
     */
    public static String getCurrentTermURL( String gameId, String size) {
        StringBuffer sb = new StringBuffer();
        // The path and parameters match CurrentTermBean.getCurrentTermURL, but without the
        // trailing typeParam2 and unique string.
        sb.append(AppConfig.openBaseUrl).append(AppConfig.gameIssuePath)
            .append(AppConfig.gameIdParam).append(gameId).append(AppConfig.sizeParam)
            .append(size);
        return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
    }
}
