/*
 * Holds news title rows in an append-only Vector and builds the request URL for a page of news
 * titles. Both getNewsTitleInfo overloads append the same parts in the same order. The
 * four-argument overload also appends the parent parameter at the end. Both pass the result to
 * AppUtils.buildRequestUrl with AppConfig.zeroValue.
 */
package com.garreno.android.data.info;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class InfoListBean extends BaseBean {

    /**
     * key element
     */
    public String ITEM = "item";

    /**
     * key element
     */
    public String ID = "id";

    /**
     * key element
     */
    public String TITLE = "title";

    /**
     * 新闻标题列表
     */
    private Vector<NewsTitleItem> newsTitleList = new Vector<NewsTitleItem>();

    /**
     * 添加新闻标题
     * 
     * @param newsTitleItem
     *        新闻信息
     */
    public void setNewsTitleList(NewsTitleItem newsTitleItem) {
        // Appends one row per call and never replaces the list.
        newsTitleList.add(newsTitleItem);
    }

    /**
     * 获取新闻标题列表
     * 
     * @return 新闻标题列表
     */
    public Vector<NewsTitleItem> getNewsTitleList() {
        return newsTitleList;
    }

    /**
     * 行数据类
     * 
     */
    public class NewsTitleItem {
    }

    /**
     * Example: typeId "5", page 2, size 20 and parent "p" append openBaseUrl, cmsNewsPath,
     * "&typeId=5", pageNumParam "2", pageSizeParam "20" and parentParam "p", in that order. Values
     * are appended as given, and a null String becomes the text "null".
     */
    public static String getNewsTitleInfo(String typeId, int pageIndex, int pageSize, String parentLoginId) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        sBuffer.append(AppConfig.cmsNewsPath);
        sBuffer.append("&typeId=");
        sBuffer.append(typeId);
        sBuffer.append(AppConfig.pageNumParam);
        sBuffer.append(pageIndex);
        sBuffer.append(AppConfig.pageSizeParam);
        sBuffer.append(pageSize);
        sBuffer.append(AppConfig.parentParam);
        sBuffer.append(parentLoginId);
        return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
    }
    
    /**
     * Same as the overload above, minus the trailing parent parameter.
     */
    public static String getNewsTitleInfo(String typeId, int pageIndex, int pageSize) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        sBuffer.append(AppConfig.cmsNewsPath);
        sBuffer.append("&typeId=");
        sBuffer.append(typeId);
        sBuffer.append(AppConfig.pageNumParam);
        sBuffer.append(pageIndex);
        sBuffer.append(AppConfig.pageSizeParam);
        sBuffer.append(pageSize);
        return AppUtils.buildRequestUrl(sBuffer.toString(), AppConfig.zeroValue);
    }
}
