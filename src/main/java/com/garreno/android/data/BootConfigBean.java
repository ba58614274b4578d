/*
 * Holds the boot-time configuration the server returns, as plain string fields with getters and
 * setters, and builds the request URLs for that configuration and for push settings. Each static
 * builder appends AppConfig pieces and its arguments to a StringBuffer in a fixed order. It then
 * hands the result to AppUtils.buildRequestUrl together with a request type. The builders read no
 * instance state, so they can be called without any bean. Flag-like values such as isClientBr and
 * is_update are kept as raw strings and are not parsed here.
 */
package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 额外的设置.
 */
public class BootConfigBean extends BaseBean {
    /**
     * Every field in this class is a String; all except markLocation and markTxt start as null, so
     * their getters return null until the matching setter is called.
     */
    private String clientBrTime;//客户端启动时间
    private String isClientBr; // 是否打开app
    private String time;  // 服务器时间

    public String getIsClientBr() {
        return isClientBr;
    }

    public void setIsClientBr(String isClientBr) {
        this.isClientBr = isClientBr;
    }

    public String getClientBrTime() {
        return clientBrTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setClientBrTime(String clientBrTime) {
        this.clientBrTime = clientBrTime;
    }

    /**
     * 是否第一次请求
     */
    private String is_get_user_path;

    public String getIs_get_user_path() {
        return is_get_user_path;
    }

    public void setIs_get_user_path(String is_get_user_path) {
        this.is_get_user_path = is_get_user_path;
    }

    /**
     * 唯一标示该配置的编号
     */
    private String client_type;

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getClient_type() {
        return client_type;
    }

    private String old_version;

    public void setOld_version(String old_version) {
        this.old_version = old_version;
    }

    public String getOld_version() {
        return old_version;
    }

    private String cur_version;

    public void setCur_version(String cur_version) {
        this.cur_version = cur_version;
    }

    public String getCur_version() {
        return cur_version;
    }

    private String is_update;

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public String getIs_update() {
        return is_update;
    }

    private String update_url;

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getUpdate_url() {
        return update_url;
    }

    private String is_tips;

    public void setIs_tips(String is_tips) {
        this.is_tips = is_tips;
    }

    public String getIs_tips() {
        return is_tips;
    }

    private String tips_content;

    public void setTips_content(String tips_content) {
        this.tips_content = tips_content;
    }

    public String getTips_content() {
        return tips_content;
    }

    private String tipsTitle;

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    private String is_get_client_info;

    public void setIs_get_client_info(String is_get_client_info) {
        this.is_get_client_info = is_get_client_info;
    }

    public String getIs_get_client_info() {
        return is_get_client_info;
    }

    private String is_get_client_contact;  // 是否取得客服电话、QQ、微信

    public void setIs_get_client_contact(String is_get_client_contact) {
        this.is_get_client_contact = is_get_client_contact;
    }

    public String getIs_get_client_contact() {
        return is_get_client_contact;
    }

    private String feature;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * These two start as empty strings, so getMarkLocation and getMarkTxt return "" rather than
     * null before any set.
     */
    private String markLocation = "";

    private String markTxt = "";

    /**
     * Joins base URL, boot config path, old-version parameter, oldVersion, extra parameter and
     * propertyKeySet in that order. The arguments are appended as given, and a null argument
     * becomes the text null, because StringBuffer.append(String) writes null that way.
     */
    public static String getBootConfigURL(String oldVersion, String propertyKeySet) {
        String bocConfigurl = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        buffer.append(AppConfig.BOOT_CONFIG_PATH);
        buffer.append(AppConfig.OLD_VERSION_PARAM);
        buffer.append(oldVersion);
        buffer.append(AppConfig.EXTRA_PARAM);
        buffer.append(propertyKeySet);
        bocConfigurl = buffer.toString();
        return AppUtils.buildRequestUrl(bocConfigurl, AppConfig.DEFAULT_REQUEST_TYPE);
    }

    /**
     * 获得设置推送的url列表 0 开奖，1 销售截止，2 公告
     *
     * @return
     */
    public static String getExtendSetUrl(String type) {
        String customType = type;
        String bocConfigurl = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        buffer.append(AppConfig.PUSH_SETTING_PATH);
        // For type "1" the query text added here is "&customType=1&operationType=1"; operationType
        // is fixed at 1 on every call.
        buffer.append("&customType=" + customType);
        buffer.append("&operationType=1");
        bocConfigurl = buffer.toString();
        // Passes a literal request type 0, not AppConfig.DEFAULT_REQUEST_TYPE as the other
        // builders in this class do.
        return AppUtils.buildRequestUrl(bocConfigurl, 0);
    }

    /**
     * 获得设置推送的url列表 0 开奖，1 销售截止，2 公告
     *
     * @return
     */
    public static String getExtendSetUrl(String type, String gameID) {
        String customType = type;
        String bocConfigurl = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        buffer.append(AppConfig.PUSH_SETTING_PATH);
        buffer.append("&customType=" + customType);
        // Same as the one-argument overload except that the game id parameter sits between
        // customType and operationType. For example, type "0" and gameID "101" give
        // "&customType=0", then GAME_ID_PARAM with "101", then "&operationType=1".
        buffer.append(AppConfig.GAME_ID_PARAM + gameID);
        buffer.append("&operationType=1");
        bocConfigurl = buffer.toString();
        return AppUtils.buildRequestUrl(bocConfigurl, 0);
    }

    /**
     * 获得设置加奖推送
     *
     * @return
     */
    public static String getsetjiajiangpushURL(boolean isSet, String channelId, String userId, String gameId) {
        String bocConfigurl = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        buffer.append(AppConfig.BONUS_PUSH_PATH);
        buffer.append(AppConfig.GAME_ID_PARAM);
        buffer.append(gameId);
        // isSet picks the pushType: true sends 4 and false sends 0; no other pushType value can
        // come from this method.
        if (isSet) {
            buffer.append("&pushType=4");
        } else {
            buffer.append("&pushType=0");
        }
        // channelId and userId follow pushType, each after its own AppConfig parameter name; a
        // null value appears as the text null.
        buffer.append(AppConfig.CHANNEL_ID_PARAM);
        buffer.append(channelId);
        buffer.append(AppConfig.USER_ID_PARAM);
        buffer.append(userId);
        bocConfigurl = buffer.toString();
        return AppUtils.buildRequestUrl(bocConfigurl, AppConfig.DEFAULT_REQUEST_TYPE);
    }

    public String getMarkLocation() {
        return markLocation;
    }

    public void setMarkLocation(String markLocation) {
        this.markLocation = markLocation;
    }

    public String getMarkTxt() {
        return markTxt;
    }

    public void setMarkTxt(String markTxt) {
        this.markTxt = markTxt;
    }

    /**
     * The fields below are public, non-final instance fields holding key strings, so each bean has
     * its own copy and any caller may overwrite them. Their values differ from their Java names:
     * OldVersion holds "curVersion" and CurVersion holds "newVersion", so go by the value, not the
     * field name.
     */
    public String Clienttype = "clientType"; //客户端唯一编号

    public String OldVersion = "curVersion"; // 旧版本

    public String CurVersion = "newVersion"; // 新版本

    public String IsUpdate = "isupdate"; // 是否已经是最新版本0不是，1是

    public String UpdateUrl = "updateURL"; // 更新地址

    public String IsTips = "isTips"; //是否有提醒内容

    public String TipsTitle = "tipsTitle"; // 提醒弹框标题

    public String TipsContent = "tipsContent"; // 提醒弹框内容

    public String IsGetClientInfo = "isGetClientInfo"; // 客户端类的属性0未取，1已取

    public String IsClientPv = "isClientPv"; // 客户端PV

    public String IsGetClientContact = "isGetContact";// 是否取得客服电话、QQ、微信

    public String FEATURE = "feature";

    public String ISCLIENTBR = "isClientBr";

    public String CLIENTBRTIME = "clientBrTime";

    public String TIME = "time";
}
