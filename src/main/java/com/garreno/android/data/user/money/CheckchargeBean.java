/*
 * Holds a notice string and an ordered list of charge items read from a server response, and
 * builds the request URL that fetches them. Each setchargeList call appends rather than replaces,
 * so the list grows in call order.
 */
package com.garreno.android.data.user.money;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class CheckchargeBean extends BaseBean {
	public String notice="";
	
	
	
	private Vector<ChargeItem> chargeList = new Vector<ChargeItem>();
	
	
    public String getNotice() { return notice; }
    public void setNotice( String notice ) { this.notice = notice; }
    

	
	/**
	 * Adds one item to the end of the list. Passing the same item twice stores it twice.
	 */
	public void setchargeList(ChargeItem item){
		chargeList.add(item);
	}
	public Vector<ChargeItem> getchargeList(){
		return chargeList;
	}
	
	/*
	 * <p>
	 * 获得充值配置网址
	 * 
	 */
	public static String getcheckchargeConfigURL(){

		 StringBuffer buffer = new StringBuffer();
		 // The versionType pair starts with '&', so it only joins a query string if
		 // checkChargePath already contains one.
		 buffer.append(AppConfig.openBaseUrl).append(AppConfig.checkChargePath).append("&versionType=1");

		 return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
 }
			/**
			 * ChargeItem is an inner, non-static class, so each instance must be created through
			 * an enclosing CheckchargeBean, e.g. bean.new ChargeItem().
			 */
			public class ChargeItem{

			    private String title;
			    private String value;
                private String note;
				
				 public String getTitle() { return title; }
				 public void setTitle( String title ) { this.title = title; }
				 public String getValue() { return value; }
				 public void setValue( String value ) { this.value = value; }
				 public String getNote() { return note; }
				 public void setNote( String note ) { this.note = note; }
				 
			}
	
}
