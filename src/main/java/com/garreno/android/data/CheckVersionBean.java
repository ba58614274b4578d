/*
 * Carries the result of a version check as string fields with getters and setters, and builds the
 * URL for that check. The upper-case fields at the end hold key strings equal to the private field
 * names, such as CURVERSION holding "curVersion". getCheckVersionURL is static and reads no
 * instance state.
 */
package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 检查版本bean.
 */
public class CheckVersionBean extends BaseBean {
    private String isNotNew; //检测版本结构

    public String getIsNotNew() {
        return isNotNew;
    }

    public void setIsNotNew(String isNotNew) {
        this.isNotNew = isNotNew;
    }

    private String clientType; //客户端唯一编号

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    private String curVersion; // 旧版本

    public String getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    private String newVersion; // 新版本

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    private String isupdate; // 是否已经是最新版本0不是，1是

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    private String updateURL; // 更新地址

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    /**
     * 喜报提醒.
     */
    private String feature;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * 检查版本URL
     *
     * @return
     */
    public static String getCheckVersionURL() {
        String bocConfigurl = "";
        StringBuffer buffer = new StringBuffer();
        // Only the base URL and the check path are joined; no version or client parameters are
        // appended. The string handed to buildRequestUrl is therefore the same on each call while
        // AppConfig stays unchanged.
        buffer.append(AppConfig.BASE_URL);
        buffer.append(AppConfig.CHECK_VERSION_PATH);
        bocConfigurl = buffer.toString();
        return AppUtils.buildRequestUrl(bocConfigurl, AppConfig.DEFAULT_REQUEST_TYPE);
    }

    /**
     * Public, non-final instance fields, so each bean has its own copy and a caller may overwrite
     * them.
     */
    public String CLIENTTYPE = "clientType";

    public String CURVERSION = "curVersion";

    public String NEWVERSION = "newVersion";

    public String ISUPDATE = "isupdate";

    public String UPDATEURL = "updateURL";

    public String FEATURE = "feature";
}
