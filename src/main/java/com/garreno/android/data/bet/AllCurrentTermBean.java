/*
 * Holds lottery-term data. Public String fields carry key names such as "gameId" and "prizePool",
 * while a HashMap keyed by game ID stores one CurrentTermBean per game through setAllTermInfo and
 * read back with getAllTermInfo.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;

public class AllCurrentTermBean extends BaseBean{
	// 彩种简称
	public String GAMEID = "gameId";
	public String ITEM = "item";
	// 停止投注类型
	public String STOPTYPE= "stopType";
	//描述信息
	public String DESC="desc";
	//标题
	public String TITLE="title";
	//奖池（元）
	public String PRIZEPOOL="prizePool";
	//玩法介绍图标
	public String SMALLICON="smallIcon";
	//玩法介绍图标状态
	public String ICONSTATUS="iconStatus";
	// 彩种名称
	public String GAMENAME = "name";
	// 彩种图标
	public String LOCATION = "location";
	//彩种游戏玩法介绍url
	public String URL = "url";
	/**
	 * 彩种所有期数
	 * key:彩种ID
	 * value:当前期数信息类
	 */
	private HashMap<String,CurrentTermBean> listTermBean = new HashMap<String,CurrentTermBean>();
	private HashMap<String,CurrentTermBean> listmorelotterybean =new HashMap<String,CurrentTermBean>();
	/**
	 * Putting a key that already exists replaces the bean stored under it.
	 */
	public void setAllTermInfo(String key ,CurrentTermBean bean){
		listTermBean.put(key,bean);
	}
	/**
	 * Returns the map itself, not a copy, so callers' changes affect this bean.
	 */
	public HashMap<String,CurrentTermBean> getAllTermInfo(){
		return listTermBean;
	}
	
	/**
	 * Removes every line feed; a null src throws NullPointerException.
	 */
	public static String removeSpecialChar(String src){
		return src.replaceAll("\\n","");
	}
	
}
