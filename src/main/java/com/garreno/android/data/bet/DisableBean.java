/*
 * Carries an issue string and a list of name/content pairs. Two static methods build the request
 * URLs for disabled content and disabled play of a game id.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 投注禁用信息
 * 
 */
public class DisableBean extends BaseBean implements Serializable {
    public String term = "";
    /**
     * The list is created empty with each object, so items can be added without a null check.
     */
    public ArrayList<DisConItem> disConList = new ArrayList<DisableBean.DisConItem>();

    public class DisConItem implements Serializable {
        public String name;
        public String content;
    }

    public static String getDisableConURL( String gameId) {
        StringBuffer sb = new StringBuffer();
        // gameIdParam and gameId are joined with + before appending, which gives the same text as
        // two separate appends.
        sb.append(AppConfig.openBaseUrl).append("/info/disableContent.do?")
            .append(AppConfig.gameIdParam + gameId);
        return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
    }

    public static String getDisablePlayURL( String gameId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AppConfig.openBaseUrl).append("/info/disablePlay.do?")
            .append(AppConfig.gameIdParam + gameId);
        return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
    }

}
