/*
 * Collects the gift entries of one gift-list response and builds the paged request URL for that
 * list. Each GiftItem keeps a title, a value and a list of string arrays. setPairs fills that list
 * by splitting a comma-separated string into entries and then splitting each entry on '|'. The
 * public upper-case strings are key names held per instance, not static constants.
 */
package com.garreno.android.data.user.money;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class GiftBean extends BaseBean {


    public String ITEM = "item";
    public String GIFTID = "giftId";
    public String GIFTINFO = "info";
    public String TP = "tp";
    public String AMOUNT = "amount";
    private String tp;
    
    /**
     * setGiftItem appends to this Vector. The getter returns the same Vector, so changes a caller
     * makes through it show up here.
     */
    private Vector<GiftItem> giftItemDetail = new Vector<GiftItem>();

    public void setTP(String tp)
    {
        this.tp = tp;
    }


    public String getTP()
    {
        return tp;
    }


    public Vector<GiftItem> getGiftItemDetail(){
        return giftItemDetail;
    }


    public void setGiftItem(GiftItem item){
        giftItemDetail.add(item);
    }



	public static String getGiftConfigURL(String state, String giftFlag, int pageNum, int pageSize, String sid) {
	        StringBuffer buffer = new StringBuffer();
	        // Parameters go in a fixed order: state, giftFlag, pageNum, pageSize, sid. The int
	        // arguments are appended as decimal text, so a pageNum of 2 becomes "2".
	        buffer.append(AppConfig.openBaseUrl).append(AppConfig.listGiftPath).
	                append(AppConfig.stateParam).append(state).append(AppConfig.giftFlagParam).append(giftFlag).
	                append(AppConfig.pageNumParam).append(pageNum).append(AppConfig.pageSizeParam).append(pageSize).
	                append(AppConfig.sidParam).append(sid);
	        return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
	}



    public class GiftItem{

       private String title;
       private String value;
       
       
       private Vector<String[]> pairs = new Vector<String[]>();

       public String getTitle(){ return title; }
       public void setTitle( String title ){ this.title = title; }

       public String getValue() {  return value;  }
       public void setValue( String value ) {this.value = value; }
       
       public  Vector<String[]> getPairs(){
		   return pairs;
       }
       
		  // 按","拆分条目, 每个条目再按"|"拆分
		  public void setPairs( String value ){
	    	 String[] entries = value.split(",");
	    	
	    	 int entryCount = entries.length;
	    	 
	     	for(int i = 0; i < entryCount; i++)
	     	{
	     		String entry= entries[i];
	     		// split takes a regex, so the bar is escaped, because a bare | means alternation.
	     		// Example: "a|1,b|2" yields ["a","1"] and ["b","2"]. Trailing empty parts are
	     		// dropped, so "a|" gives ["a"].
	     		String [] parts=entry.split("\\|");
	            pairs.add(parts);  		
	     	}
	    	
	    }
    }
	
}
