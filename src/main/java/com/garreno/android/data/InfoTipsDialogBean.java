/*
 * Holds the fields of an information tips dialog (id, title, content, both button texts and a
 * link) and builds the URL that fetches it. The upper-case fields hold key strings equal to the
 * private field names; for example, WURL is "wUrl" while its accessors are getwUrl and setwUrl.
 */
package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 信息提示框的实体类.
 */
public class InfoTipsDialogBean extends BaseBean {

    private String wid;   // str 提示框id

    private String wtitle;  //提示框标题
    private String wcontent; // 提示框内容
    private String wleftMsg; // 提示框左边按钮内容
    private String wrightMsg; // 提示框右边按钮内容
    private String wUrl;  // 跳转到h5页面

    /**
     * Non-final instance fields, so each bean has its own copy and any caller can change them.
     */
    public String WID = "wid";
    public String WTITLE = "wtitle";
    public String WCONTENT = "wcontent";
    public String WLEFTMSG = "wleftMsg";
    public String WRIGHTMSG = "wrightMsg";
    public String WURL = "wUrl";

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getWtitle() {
        return wtitle;
    }

    public void setWtitle(String wtitle) {
        this.wtitle = wtitle;
    }

    public String getWcontent() {
        return wcontent;
    }

    public void setWcontent(String wcontent) {
        this.wcontent = wcontent;
    }

    public String getWleftMsg() {
        return wleftMsg;
    }

    public void setWleftMsg(String wleftMsg) {
        this.wleftMsg = wleftMsg;
    }

    public String getWrightMsg() {
        return wrightMsg;
    }

    public void setWrightMsg(String wrightMsg) {
        this.wrightMsg = wrightMsg;
    }

    public String getwUrl() {
        return wUrl;
    }

    public void setwUrl(String wUrl) {
        this.wUrl = wUrl;
    }

    public static String getTipsDialogURL(String clientType, String operationType) {
        String infogeturl = "";
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.BASE_URL);
        buffer.append(AppConfig.TIPS_DIALOG_PATH);
        // clientType follows CLIENT_TYPE_PARAM, and operationType follows EXTRA_PARAM, the same
        // constant BootConfigBean uses before its property key set. Null arguments are appended as
        // the text null.
        buffer.append(AppConfig.CLIENT_TYPE_PARAM);
        buffer.append(clientType);
        buffer.append(AppConfig.EXTRA_PARAM);
        buffer.append(operationType);
        infogeturl = buffer.toString();
        return AppUtils.buildRequestUrl(infogeturl, AppConfig.DEFAULT_REQUEST_TYPE);
    }

}
