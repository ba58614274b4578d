/*
 * Holds four explanation strings, for bankCard, phoneCard, alipay and getMoney, and builds the URL
 * that requests them. Each public upper-case field holds the key name that matches its private
 * field, e.g. BANKCARD is "bankCard".
 */
package com.garreno.android.data.user.money;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class InstructionBean extends BaseBean {

	private String bankCard;
    public String BANKCARD = "bankCard";
    public void setBankCard( String bankCard ) { this.bankCard = bankCard; }
    public String getBankCard() { return bankCard; }

    private String phoneCard;
    public String PHONECARD = "phoneCard";
    public void setPhoneCard( String phoneCard ) { this.phoneCard = phoneCard; }
    public String getPhoneCard() { return phoneCard; }

	private String alipay;
    public String ALIPAY = "alipay";
    public void setAlipay( String alipay ) { this.alipay = alipay; }
    public String getAlipay() { return alipay; }


	private String getMoney;
    public String GETMONEY = "getMoney";
    public void setGetMoney( String getMoney ) { this.getMoney = getMoney; }
    public String getGetMoney() { return getMoney; }
	
	
	 public static String getInstructionURL(){
	        StringBuffer buffer = new StringBuffer();
	        // Only the base URL and the explanation path are used, so this request carries no
	        // session or other parameters.
	        buffer.append(AppConfig.openBaseUrl).append(AppConfig.chargeExplainPath);
	        return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
	}

}
