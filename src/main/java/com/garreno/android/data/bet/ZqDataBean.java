/*
 * Collects three lists of odds rows, a home and a guest score history, and two lists of handicap
 * rows, and builds the detail request URL from a type, match id and game id. Each list starts null
 * and is created on the first add or get, so the getters never return null. setLsItem picks the
 * home or guest history by index and hands it to setLsValue, which fills a six-slot array.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 足球数据实体类
 * 
 */
public class ZqDataBean extends BaseBean {

    /**以下为xml数据对应的常量*/
    /**yupei或oupei条目**/
    public String ITEM = "item";
    
    /**主队进球**/
    public List<OddsItem> jqHomeItems;
    
    /**客队进球**/
    public List<OddsItem> jqGuestItems;
    
    /**积分**/
    public List<OddsItem> jfItems;

    /**主队历史**/  
    public ScoreHistory homeLsItem;  
    /**客队历史**/
    public ScoreHistory guestLsItem;
    
    /**亚盘赔率**/
    public List<HandicapItem> yapeiItems;
    
    /**欧盘赔率**/
    public List<HandicapItem> oupeiItems;
  
  
    /**
     * Because of the lazy creation, a bean that never receives items still returns an empty list
     * from getJqHomeItems.
     */
    public void addJqHomeItem(OddsItem item) {
        if (jqHomeItems == null) {
            jqHomeItems = new ArrayList<OddsItem>();
        }
        this.jqHomeItems.add(item);
    }

    public List<OddsItem> getJqHomeItems() {
        if(jqHomeItems==null){
            jqHomeItems = new ArrayList<OddsItem>();
        }
        return this.jqHomeItems;
    }
    
    public void addJqGuestItem(OddsItem item) {
        if (jqGuestItems == null) {
            jqGuestItems = new ArrayList<OddsItem>();
        }
        this.jqGuestItems.add(item);
    }

    public List<OddsItem> getJqGuestItems() {
        if(jqGuestItems==null){
            jqGuestItems = new ArrayList<OddsItem>();
        }
        return this.jqGuestItems;
    }
    
    public void addJfItem(OddsItem item) {
        if (jfItems == null) {
            jfItems = new ArrayList<OddsItem>();
        }
        this.jfItems.add(item);
    }

    public List<OddsItem> getJfItems() {
        if(jfItems==null){
            jfItems = new ArrayList<OddsItem>();
        }
        return this.jfItems;
    }
    
   
    /**
     * idx 0 replaces homeLsItem, and any other value, such as 1 or -1, replaces guestLsItem. Each
     * call makes a new ScoreHistory, so earlier values are dropped.
     */
    public void setLsItem(int idx,String code,String lsValue) {
        if(idx==0){
            homeLsItem = new ScoreHistory();
            setLsValue(homeLsItem, code, lsValue);
        } else {
            guestLsItem = new ScoreHistory();
            setLsValue(guestLsItem, code, lsValue);
        }
    }
    
    public void setLsValue(ScoreHistory item,String code,String lsValue) {
        item.values=new String[6];
        // Slot 5 holds code, and slots 0 to 4 take the "/"-separated parts of lsValue. For example,
        // "3/1/1/10/5" fills slots 0 to 4 and leaves code at 5.
        item.values[5] = code;
        // Anything thrown while splitting or copying is caught and ignored, which keeps the slots
        // that were already set.
        try {
            // A blank lsValue leaves slots 0 to 4 null.
            if(AppUtils.isNonBlank(lsValue)){
                // split treats "/" as a regex that matches only itself and drops trailing empty
                // parts, so "1/2//" yields two parts.
                String[] someValues = lsValue.split("/");  
                for(int i=0;i<someValues.length;++i){
                    item.values[i]=someValues[i];
                }
            }
        } catch ( Exception e) {}
    }
    
    
    public void addYapeiItem(HandicapItem item) {
        if (yapeiItems == null) {
            yapeiItems = new ArrayList<HandicapItem>();
        }
        this.yapeiItems.add(item);
    }

    public List<HandicapItem> getYapeiItems() {
        if(yapeiItems==null){
            yapeiItems = new ArrayList<HandicapItem>();
        }
        return this.yapeiItems;
    }
    
    public void addOupeiItem(HandicapItem item) {
        if (oupeiItems == null) {
            oupeiItems = new ArrayList<HandicapItem>();
        }
        this.oupeiItems.add(item);
    }

    public List<HandicapItem> getOupeiItems() {
        if(oupeiItems==null){
            oupeiItems = new ArrayList<HandicapItem>();
        }
        return this.oupeiItems;
    }
     
    /**
     * Pieces are joined with +. For type 2, matchId "88" and gameId "5", the text after
     * typeStrParam reads "2&betId=88&gameId=5&leagueType=0".
     */
    public static String getDetailURL( int type, String matchId, String gameId) {
        StringBuffer sb = new StringBuffer();
        
        sb.append(AppConfig.openBaseUrl+"/info/newFootBallData.do");
        
        sb.append(AppConfig.typeStrParam+type+"&betId="+matchId+"&gameId="+gameId);
        // Only types 2 and 3 add leagueType=0. Other types, such as 1, end after gameId.
        if(type==2||type==3){
            sb.append("&leagueType=0");
        }
        return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
    }
    
    /**
     * These inner classes hold public fields only. They are non-static, so each is created through
     * a ZqDataBean instance.
     */
    public class OddsItem{
        public String oddsHome;
        public String oddsDraw;
        public String oddsAway;
        public String count;
        public String label;
        public String percent;
    }
    
    /**
     * values stays null until setLsValue assigns it.
     */
    public class ScoreHistory{
        public String[] values;
    }
    
    public class HandicapItem{
      public String label;
      public String odd1;
      public String odd2;
      public String odd3;
      public String odd4;
      public String odd5;
      public String odd6;
      public String odd7;
    }

}
