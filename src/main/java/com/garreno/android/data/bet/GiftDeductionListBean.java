/*
 * Holds a list of gift items, each with an id, name, amount and selection flag, and builds the URL
 * that requests them for an amount and a game. addGiftList appends to the internal list.
 * getGiftList returns that same list rather than a copy, so changes made through it affect the
 * bean.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 可抵扣彩金信息
 * 
 */
public class GiftDeductionListBean extends BaseBean {
    
    public String ITEM = "item";
    public String GIFTID = "giftId";
    public String GIFTNAME = "giftName";
    public String AMOUNT = "amount";

    private ArrayList<GiftItem> giftList = new ArrayList<GiftItem>();
    
    /**
     * This is static and non-final, so a new value set through any reference changes every later
     * getCalendarURL result.
     */
    public static String giftIdString = "4";

    public class GiftItem {
        private String giftId;

        private String giftName;
        
        private String amount;
        
        /**标识是否选中*/
        private boolean selected = false;
        
        /**
         * The flag starts false for each new item, and only setSelected changes it.
         */
        public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		public String getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getAmount() {
            return amount;
        }

        public void setGiftId( String giftId) {
            this.giftId = giftId;
        }
        
        public void setGiftName( String giftName) {
            this.giftName = giftName;
        }

        public void setAmount( String amount) {
            this.amount = amount;
        }
    }
    
    public void addGiftList(GiftItem giftItem){
    	giftList.add(giftItem);
    }
    
    public ArrayList<GiftItem> getGiftList(){
    	return giftList;
    }
    
    /**
     * 组成获取彩金信息请求的url
     * @param amount
     * @param gameId
     * @return
     */
    public static String getCalendarURL(int amount, String gameId){
    	StringBuffer sb = new StringBuffer();
    	// The int amount goes through String.valueOf, so 200 becomes "200". giftIdString is read
    	// at call time and appended after giftFlagParam.
    	sb.append(AppConfig.openBaseUrl).append(AppConfig.deductGiftPath)
    			.append(AppConfig.amountParam).append(String.valueOf(amount))
    			.append(AppConfig.gameIdParam).append(gameId)
    			.append(AppConfig.giftFlagParam).append(giftIdString);
    	return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
    }
}
