/*
 * Collects news title rows in an append-only Vector that getNewsTitleList hands out live.
 */
package com.garreno.android.data.info;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

public class GGListBean extends BaseBean {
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
        // Appends rather than replaces, despite the setter name; each call adds one more row,
        // duplicates included.
        newsTitleList.add(newsTitleItem);
    }

    /**
     * 获取新闻标题列表
     * 
     * @return 新闻标题列表
     */
    public Vector<NewsTitleItem> getNewsTitleList() {
        // Returns the live Vector, not a copy.
        return newsTitleList;
    }

    /**
     * 行数据类
     * 
     */
    public class NewsTitleItem {
       
    }
}
