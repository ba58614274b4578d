package com.garreno.android.data;

import com.velteren.basedata.BaseBean;

/**
 * Fields are public with no accessors and are filled directly. Every value, including issueNo, is
 * held as a String.
 */
public class KcXyscNumResultBean extends BaseBean {
	
	public String issueNo;
	public String zx2omm; //直选二
	public String zx3omm; //直选三
	public String rx2omm;  // 任选二
	public String rx1omm; //任选一
	public String ysomm;  //一手
	public String ys2omm; //二手
	public String ys3omm; //三手
	
	public String onetwoOneomm; //一2大小单双1
	public String onetwoTwoomm; //一2大小单双2
	public String onetwoThreeomm ; //一2大小单双3
	public String dxdsomm; 
	public String winNumber;

}
