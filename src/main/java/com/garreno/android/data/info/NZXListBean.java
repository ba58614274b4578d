/*
 * Holds a public list of news title rows plus two int fields, pn and tp, and builds the request
 * URL for a page of titles. Rows are NewsTitle objects. NewsTitle is a non-static inner bean, so
 * each row is created through an existing NZXListBean instance. setNewsTitleList adds rows in call
 * order.
 */
package com.garreno.android.data.info;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class NZXListBean extends BaseBean{
	/**
	 * Public and initialised here, so it is not null unless a caller reassigns it; callers can
	 * also read or change it directly.
	 */
	public ArrayList<NewsTitle> list=new ArrayList<NewsTitle>();
	public int pn;
	public int tp;
	
	 /**
	  * Appends one row; earlier rows stay.
	  */
	 public void setNewsTitleList(NewsTitle newsTitleItem) {
		list.add(newsTitleItem);
	        
	    }
	 /**
     * 行数据类
     * 
     */
    public class NewsTitle extends BaseBean{
        /**
         * key element
         */
        public String id;

        /**
         * key element
         */
        public String title;
        /**
         * key element
         */
        public String gameId;
        /**
         * key element
         */
        public String content ;
        public String  getGameId(){
        	return gameId;
        }
        public String getContent(){
        	return content;
        }
        
        /**
         * key element
         */
        public String typeId;
        /**
         * key element
         */
        public String createDate;
        /**
         * key element
         */
        public String newType ;
        public String  getTypeId(){
        	return typeId;
        }
        public String getCreateDate(){
        	return createDate;
        }
        public String getNewType(){
        	return newType;
        }
        public void setGameId(String gameId){
        	this.gameId=gameId;
        }
        public void setContent(String content){
        	this.content=content;
        }
        
        public void setTypeId(String typeId){
        	this.typeId=typeId;
        }
        public void setCreateDate(String createDate){
        	this.createDate=createDate;
        }
        public void setNewType(String newType){
        	this.newType=newType;
        }
        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    /**
     * The newType argument is sent under the "&typeId=" key and placed after the page parameters,
     * whereas InfoListBean puts typeId first. The literal 0 is the second argument to
     * buildRequestUrl. Example: page 1, size 10 and newType "3" give openBaseUrl + cmsNewsPath +
     * pageNumParam + "1" + pageSizeParam + "10" + "&typeId=3".
     */
    public static String getNZXTitleInfo(int pageIndex, int pageSize,String newType) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConfig.openBaseUrl);
        sBuffer.append(AppConfig.cmsNewsPath);
        sBuffer.append(AppConfig.pageNumParam);
        sBuffer.append(pageIndex);
        sBuffer.append(AppConfig.pageSizeParam);
        sBuffer.append(pageSize);
        sBuffer.append("&typeId=");
        sBuffer.append(newType);
        return AppUtils.buildRequestUrl(sBuffer.toString(),0);
    }
	 
}
