/*
 * Holds a third-party login result (password, weiboId and a nested LoginBean) and builds the URLs
 * for binding, logging in and fetching user info through third-party accounts. Each builder joins
 * AppConfig pieces with caller values and passes the string, with AppConfig.zeroValue, to
 * AppUtils.buildRequestUrl. Only the four-argument getWeiBoURL runs values through encodeParam,
 * and then only account and password. weiboId, thirdType and code are appended raw.
 */
package com.garreno.android.data.user;

import com.velteren.basedata.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 微博登录
 */
public class WeiboBean extends BaseBean {
    /**
     * Element names for a parser; each one matches the field it fills below.
     */
    public String ACCOUNT = "account";
    public String Password = "password";
    public String WEIBOID = "weiboId";
    private String password;
    private String weiboId;
    /**
     * Null until setLoginBean is called; nothing in this class creates it.
     */
    private LoginBean loginBean;

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the weiboId
     */
    public String getWeiboId() {
        return weiboId;
    }

    /**
     * @param weiboId the weiboId to set
     */
    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    /**
     * @param account  旧用户
     * @param password 旧用户密码
     * @param weiboId  微博Id
     */
    public static String getWeiBoURL(String weiboId, String account, String password, String thirdType) {
        // Binds an existing account: agentIdParam carries AppConfig.phoneNumber, and password and
        // account are URL-encoded before they are appended.
        return AppUtils
                .buildRequestUrl(
                        new StringBuffer().append(AppConfig.openBaseUrl)
                                .append(AppConfig.bindWeiboPath).append(AppConfig.agentIdParam)
                                .append(AppConfig.phoneNumber).append(AppConfig.passwordParam)
                                .append(encodeParam(password)).append(AppConfig.accountParam).append(encodeParam(account))
                                .append(AppConfig.weiboIdParam).append(weiboId)
                                .append("&thirdType=").append(thirdType).toString(), AppConfig.zeroValue);
    }

    /**
     * @param weiboId 微博Id
     */
    public static String getWeiBoURL(String weiboId, String thirdType) {
        // Uses the same path as the overload above, but passwordParam and accountParam are
        // appended with no values, so both keys go out empty.
        return AppUtils
                .buildRequestUrl(
                        new StringBuffer().append(AppConfig.openBaseUrl)
                                .append(AppConfig.bindWeiboPath).append(AppConfig.agentIdParam)
                                .append(AppConfig.phoneNumber).append(AppConfig.passwordParam)
                                .append(AppConfig.accountParam).append(AppConfig.weiboIdParam)
                                .append(weiboId).append("&thirdType=").append(thirdType)
                                .toString(), AppConfig.zeroValue);
    }

    /**
     * @param weiboId 微博Id
     */
    public static String getThirdLoginURL(String weiboId, String thirdType) {
        // Targets loginPath and adds a "?" itself before agentIdParam, followed by empty password
        // and account keys.
        return AppUtils
                .buildRequestUrl(
                        new StringBuffer().append(AppConfig.openBaseUrl)
                                .append(AppConfig.loginPath).append("?")
                                .append(AppConfig.agentIdParam).append(AppConfig.phoneNumber)
                                .append(AppConfig.passwordParam).append(AppConfig.accountParam)
                                .append(AppConfig.weiboIdParam).append(weiboId)
                                .append("&thirdType=").append(thirdType).toString(), AppConfig.zeroValue);
    }

    /**
     * Encodes form-style in UTF-8, so "a b&c" becomes "a+b%26c". Null stays null, which
     * StringBuffer.append then writes as "null". UTF-8 is a charset every Java platform must
     * support, so the catch, which returns the raw value, is not expected to run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * No "?" is added here; the code value follows "&code=" directly after alipayUserInfoPath,
     * unencoded.
     */
    public static String getalipayuserinfoURL(String code) {
        return AppUtils
                .buildRequestUrl(
                        new StringBuffer().append(AppConfig.openBaseUrl)
                                .append(AppConfig.alipayUserInfoPath)
                                .append("&code=").append(code).toString(), AppConfig.zeroValue);
    }

    /**
     * @param weiboId 微博Id
     */
    public static String getLoginThird(String weiboId, String thirdType) {
        // Calls loginThirdPath with the agent and weiboId keys only, with no password or account
        // keys.
        return AppUtils
                .buildRequestUrl(
                        new StringBuffer().append(AppConfig.openBaseUrl)
                                .append(AppConfig.loginThirdPath).append(AppConfig.agentIdParam)
                                .append(AppConfig.phoneNumber).append(AppConfig.weiboIdParam)
                                .append(weiboId).append("&thirdType=").append(thirdType)
                                .toString(), AppConfig.zeroValue);
    }
}
