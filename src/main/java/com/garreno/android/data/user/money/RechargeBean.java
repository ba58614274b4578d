/*
 * Carries the fields of a recharge order response and gathers static builders for the request URL
 * of each payment channel. Every builder appends AppConfig.openBaseUrl, then a channel path, then
 * parameter pairs in a fixed order, and hands the text to AppUtils.buildRequestUrl. All builders
 * pass AppConfig.zeroValue as the second argument except getUnionPayChargeURL, which passes 2.
 * Callers fill the bean one setter at a time, and the bean keeps no link between its fields.
 */
package com.garreno.android.data.user.money;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class RechargeBean extends BaseBean{
		

	public String WALLET = "walletInfo";
	public String ORDERNO = "orderNo";
	
	public String cancel;
	public String merchantId;
	public String merchantOrderId;
	public String merchantOrderTime;
	private String orderNo;
	public String sign;
    public String tradeNo;
    
    /**
     * Starts as an empty string rather than null, so getParamurl returns "" until a value is set.
     */
    public String paramurl = "";

    public String getCancel(){ return cancel; }
    public void setCancel( String cancel ){ this.cancel= cancel; }
    
    public String getMerchantId(){ return merchantId; }
    public void setMerchantId( String merchantId ){ this.merchantId = merchantId; }
    
    public String getMerchantOrderId(){ return merchantOrderId; }
    public void setMerchantOrderId( String merchantOrderId ){ this.merchantOrderId = merchantOrderId; }
    
    public String getMerchantOrderTime(){ return merchantOrderTime; }
    public void setMerchantOrderTime( String merchantOrderTime ){ this.merchantOrderTime = merchantOrderTime; }
    
    public String getSign(){ return sign; }
    public void setSign( String sign ){ this.sign = sign; }
    
    public String getTradeNo(){ return tradeNo; }
    public void setTradeNo( String tradeNo ){ this.tradeNo = tradeNo; }
    
    public String getParamurl(){ return paramurl; }

    public void setParamurl( String paramurl){
        System.out.println("paramurl==="+paramurl);
        this.paramurl = paramurl;
    }
    
    public void setOrderNo( String orderNo){
    	// trim() runs before the value is stored, so " 123 " is stored as "123". A null orderNo
    	// throws NullPointerException here.
    	this.orderNo = orderNo.trim();
    }
    public String getOrderNo(){
    	return orderNo;
    }

	
		/**
		 * <p>
		 * 获得卡充值访问的URL
		 * 
		 * @return 卡充值访问URL地址
		 */
		public static String getCardRechargeURL(String account,
                String amount, String cardNo, String cardPwd,
				String cardType, String sid, String giftId) {

			StringBuffer buffer = new StringBuffer();
			// Order: account, amount, giftId, cardNo, cardPwd, cardType, sid.
			buffer.append(AppConfig.openBaseUrl).append(AppConfig.cardChargePath)
				.append(AppConfig.accountParam).append(account).append(AppConfig.amountParam2).append(amount)
				.append(AppConfig.giftIdParam).append(giftId).append(AppConfig.cardNoParam)
				.append(cardNo).append(AppConfig.cardPwdParam).append(cardPwd)
		        .append(AppConfig.cardTypeParam).append(cardType)
		        .append(AppConfig.sidParam).append(sid);		
			
	        return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
		}
		
 public static String getBankRechargeURL(String account, String amount, String bankCard, String bank, String mobile, String sid,
                                             String giftId) {
        StringBuffer buffer = new StringBuffer();
        // Unlike the card builder, this one sends no account. The bank channel sends amount,
        // mobile, bankCard, giftId, bank and sid, in that order.
        buffer.append(AppConfig.openBaseUrl).append(AppConfig.ylChargePath).
                append(AppConfig.amountParam2).append(amount).append(AppConfig.mobileParam).append(mobile).
                append(AppConfig.bankCardParam).append(bankCard).append(AppConfig.giftIdParam).append(giftId).append(AppConfig.bankParam).append(bank).
                append(AppConfig.sidParam).append(sid);
        return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
}
	
	/**
	 * <p>
	 * 获得快捷登录签名请求的URL
	 * 
	 * @return 快捷登录签名请求URL地址
	 */
	public static String getAlipayloginURL(String sid) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AppConfig.openBaseUrl);
		buffer.append(AppConfig.alipayLoginSignPath);
		// appId is added only when AppUtils.isNonBlank accepts sid. Otherwise the URL is the base
		// plus the sign path alone.
		if (AppUtils.isNonBlank(sid))
			buffer.append("&appId=").append(sid);
		return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
	}
	
	 /**
     * <p>
     * 获得支付宝充值的URL
     * 
     * @return 充值访问URL地址
     */
    public static String getAlipayRechargeURL(String amount,
                                              String giftId, String mobile, String sid) {
        
		StringBuffer buffer = new StringBuffer();
		// The literal pluginVersion=2 is appended after sid, so it is always the last pair.
		buffer.append(AppConfig.openBaseUrl).append(AppConfig.alipayShortcutPath)
		        .append(AppConfig.mobileParam).append(mobile)
				.append(AppConfig.amountParam2).append(amount)
				.append(AppConfig.giftIdParam).append(giftId)
				.append(AppConfig.sidParam).append(sid)
				.append("&pluginVersion=2");
        
	        return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
    }
    

	 public static String getXinyongRechargeURL(String amount, String giftId, String sid) {
	        StringBuffer buffer = new StringBuffer();
	        // Sends amount, giftId and sid on ldChargePath, then a literal pluginversion=2.
	        buffer.append(AppConfig.openBaseUrl).append(AppConfig.ldChargePath).append(AppConfig.amountParam2).append(amount).
	                append(AppConfig.giftIdParam).append(giftId).append(AppConfig.sidParam).append(sid).append("&pluginversion=2");
	        return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
	}

    
    /**
     * <p>
     * 获得银联充值的URL
     * 
     * @return 充值访问URL地址
     */
	public static String getUnionpayRechargeURL(String amount, String giftId,
			String sid) {

		 StringBuffer buffer = new StringBuffer();
		 buffer.append(AppConfig.openBaseUrl).append(AppConfig.upompPath);
          // The path and the pairs are appended in two statements, but the result matches one
          // chain: base, upompPath, amount, giftId, sid.
          buffer.append(AppConfig.amountParam2).append(amount).
                  append(AppConfig.giftIdParam).append(giftId).append(AppConfig.sidParam).append(sid);
          return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);

	}
    
    

	
	/**
     * <p>
     * 获得中国银联充值的URL
     * 
     * @return 充值访问URL地址
     */
    public static String getUnionPayChargeURL(String amount,
                                              String giftId, String sid) {

    	StringBuffer buffer = new StringBuffer();
		buffer.append(AppConfig.openBaseUrl).append(AppConfig.zgylChargePath)
				.append(AppConfig.amountParam2).append(amount)
				.append(AppConfig.giftIdParam).append(giftId)
				.append(AppConfig.sidParam).append(sid);
		// 中国银联请求
		return AppUtils.buildRequestUrl(buffer.toString(),
				2);
    }
    
    public static String getlianlianPayChargeURL(String amount ,String giftId){
    	// 连连充值
        StringBuffer urlBuffer = new StringBuffer();
        // No sid is appended, so after the path this URL carries only amount and giftId.
        urlBuffer.append(AppConfig.openBaseUrl);
        urlBuffer.append(AppConfig.llSdkChargePath);
        urlBuffer.append(AppConfig.amountParam2).append(amount);
        urlBuffer.append(AppConfig.giftIdParam).append(giftId);
        return AppUtils.buildRequestUrl(urlBuffer.toString(), AppConfig.zeroValue);
    }
}
