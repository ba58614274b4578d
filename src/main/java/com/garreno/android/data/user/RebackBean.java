/*
 * Builds the URL that submits user feedback; callers make the request itself.
 */
package com.garreno.android.data.user;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class RebackBean extends BaseBean {

    /**
     * @param type    反馈类型
     * @param content 反馈信息
     * @param phone   反馈手机
     */
    public static String getUserRebackURL(String type, String content,
                                          String phone, String account) {
        // ct is fixed at "1" and cv at a fixed client version string. type, content, phone and
        // account are appended in that order exactly as passed, with no encoding here, so content
        // holding & or spaces reaches buildRequestUrl unchanged. A null argument becomes the text
        // "null".
        return AppUtils
                .buildRequestUrl(
                        new StringBuffer().append(AppConfig.openBaseUrl)
                                .append(AppConfig.feedbackPath)
                                .append(AppConfig.ctParam).append("1")
                                .append(AppConfig.typeParam).append(type)
                                .append(AppConfig.contentParam)
                                .append(content)
                                .append(AppConfig.cvParam).append("ACP_Android_3.5.1")
                                .append(AppConfig.phoneParam).append(phone)
                                .append("&account=").append(account)
                                .toString(), AppConfig.zeroValue);
    }
}
