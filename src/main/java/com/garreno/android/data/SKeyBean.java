/*
 * Holds a key and its isrsa flag and builds two key URLs, one from BASE_URL and one from
 * POST_KEY_URL.
 */
package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * key.
 */
public class SKeyBean extends BaseBean {

    public String key;

    /**
     * #key值 不加密 为0 需要加密为1
     */
    public String isrsa;

    public static String getKeyUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        buffer.append(AppConfig.KEY_PATH);
        // Returned without passing through AppUtils.buildRequestUrl, unlike getPostKeyUrl.
        String url = buffer.toString();
        return url;
    }

    /**
     * @return
     */
    public static String getPostKeyUrl() {
        StringBuffer buffer = new StringBuffer();
        String sn = AppConfig.SN;
        // Starts from POST_KEY_URL rather than BASE_URL, appends AppConfig.SN, and goes to
        // buildRequestUrl with request type 3.
        buffer.append(AppConfig.POST_KEY_URL + sn);
        String url = buffer.toString();
        String postKeyURL = AppUtils.buildRequestUrl(url, 3);
        return postKeyURL;
    }


}
