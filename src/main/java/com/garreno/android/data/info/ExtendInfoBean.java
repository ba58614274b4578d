/*
 * Carries extra settings text for an info screen as separate string properties, plus an optional
 * list of string-to-string maps. Each public constant holds the text key for one property. Most
 * keys match their field names, but UPDATE_PUSH_TITLE and UPDATE_PUSH_CONTENT use "txtOne" and
 * "txtTwo" for the updatePushTitle and updatePushContent fields, so code that matches on field
 * names would miss them. The scalar properties are independent getter and setter pairs with no
 * checks, so any of them may be null. The map list is built only on demand, by createList or
 * addList.
 */
package com.garreno.android.data.info;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ExtendInfoBean extends BaseBean {

    public final static String IS_SHOW = "isShow";

    public static final String REDACT = "redact";

    public static final String HDINFO = "hdInfo";

    public static final String GAMESELECT = "gameSelect";

    public static final String GAMEID = "gameId";

    public static final String NOTE = "note";

    public static final String LINK = "link";

    /**
     * Key text differs from the field it fills: "txtOne" goes with updatePushTitle, and the next
     * constant's "txtTwo" goes with updatePushContent.
     */
    public static final String UPDATE_PUSH_TITLE = "txtOne";

    public static final String UPDATE_PUSH_CONTENT = "txtTwo";

    public static final String URL = "url";

    public static final String BTN4TXT = "btn4Txt";

    public static final String BTN3TXT = "btn3Txt";

    public static final String BTN2TXT = "btn2Txt";

    public static final String REQUEST_URL = "requestUrl";

    public static final String TITLE = "title";

    // 竞彩提示文本
    public static final String JCZQ_NOTE = "jczqNote";
    // 竞彩篮球提示文本
    public static final String JCLQ_NOTE = "jclqNote";
    // 北京单场提示文本
    public static final String BJDC_NOTE = "bjdcNote";

    private String isShow;

    private String hdInfo;

    private String title;

    private String requestUrl;

    private String btn3Txt;

    private String btn4Txt;

    private String btn2Txt;

    private String url;

    private String updatePushTitle;

    private String updatePushContent;
    
    // 竞彩足球提示
    private String jczqNote;
    // 竞彩篮球提示
    private String jclqNote;
    // 北京单场提示
    private String bjdcNote;

    private String link;

    private String note;

    private String gameId;

    private String gameSelect;

    /**
     * Stays null until createList or addList runs, so getList can return null on a fresh bean and
     * callers must check before iterating.
     */
    private ArrayList<HashMap<String, String>> list;

    /**
     * Always swaps in a new empty list and discards any maps added earlier, so call it before a
     * batch of addList calls, not between them.
     */
    public void createList() {
        list = new ArrayList<HashMap<String, String>>();
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in this bean.
     */
    public ArrayList<HashMap<String, String>> getList() {
        return this.list;
    }

    /**
     * Creates the list on first use, so addList works without a prior createList. Maps are
     * appended in call order, duplicates and null included, and the map object itself is stored,
     * so later edits to it are visible here.
     */
    public void addList(HashMap<String, String> map) {
        if (list == null) {
            list = new ArrayList<HashMap<String, String>>();
        }
        list.add(map);
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getGameSelect() {
        return gameSelect;
    }

    public void setGameSelect(String gameSelect) {
        this.gameSelect = gameSelect;
    }

    public String getIsShow() {
        return isShow;
    }

    
    public String getJczqNote() {
        return jczqNote;
    }

    public void setJczqNote(String jczqNote) {
        this.jczqNote = jczqNote;
    }

    public String getJclqNote() {
        return jclqNote;
    }

    public void setJclqNote(String jclqNote) {
        this.jclqNote = jclqNote;
    }

    public String getBjdcNote() {
        return bjdcNote;
    }

    public void setBjdcNote(String bjdcNote) {
        this.bjdcNote = bjdcNote;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getHdInfo() {
        return hdInfo;
    }

    public void setHdInfo(String hdInfo) {
        this.hdInfo = hdInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getBtn3Txt() {
        return btn3Txt;
    }

    public void setBtn3Txt(String btn3Txt) {
        this.btn3Txt = btn3Txt;
    }

    public String getBtn4Txt() {
        return btn4Txt;
    }

    public void setBtn4Txt(String btn4Txt) {
        this.btn4Txt = btn4Txt;
    }

    public String getBtn2Txt() {
        return btn2Txt;
    }

    public void setBtn2Txt(String btn2Txt) {
        this.btn2Txt = btn2Txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdatePushTitle() {
        return updatePushTitle;
    }

    public void setUpdatePushTitle(String updatePushTitle) {
        this.updatePushTitle = updatePushTitle;
    }

    public String getUpdatePushContent() {
        return updatePushContent;
    }

    public void setUpdatePushContent(String updatePushContent) {
        this.updatePushContent = updatePushContent;
    }
}
