/*
 * Adds to the shopping base bean one static helper that builds the request URL for buying into a
 * plan, from its plan number and the part value, both appended unencoded.
 */
package com.garreno.android.data.bugtg;

import com.garreno.android.data.bet.BaseShoppingBean;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class PartBuyTgBean extends BaseShoppingBean {
	public static String getPartBuyTgURL(String planNo, String part){

		StringBuffer URL = new StringBuffer();
		URL.append(AppConfig.openBaseUrl).append(AppConfig.groupFollowPath);
		URL.append(AppConfig.planNoParam).append(planNo);
		URL.append(AppConfig.partParam).append(part);
		return AppUtils.buildRequestUrl(URL.toString(), AppConfig.zeroValue);
	}
	
}
