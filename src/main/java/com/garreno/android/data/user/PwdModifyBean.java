/*
 * Builds the password-change address by joining openBaseUrl and modifyPasswordPath, returning it
 * without passing it through AppUtils.buildRequestUrl.
 */
package com.garreno.android.data.user;

import com.velteren.basedata.BaseBean;

import unnamed.AppConfig;

public class PwdModifyBean extends BaseBean {
	public static String getPwdModifyURL() {
		return new StringBuffer("").append(AppConfig.openBaseUrl)
				.append(AppConfig.modifyPasswordPath).toString();
	}
}
