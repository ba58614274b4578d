/*
 * 替身：联动优势（Umpay）快捷支付 SDK 的 com.umpay.quickpay.UmpPayInfoBean（持卡人信息），只含被调用的成员。
 */
package com.umpay.quickpay;

import java.io.Serializable;

public class UmpPayInfoBean implements Serializable {
	private String cardHolder;
	private String identityCode;
	private String editFlag;

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getIdentityCode() {
		return identityCode;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}

	public String getEditFlag() {
		return editFlag;
	}

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}
}
