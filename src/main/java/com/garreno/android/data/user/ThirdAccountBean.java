/*
 * A serializable record of one account that can be chosen under a third-party login.
 */
package com.garreno.android.data.user;

import java.io.Serializable;

/**
 * 第三方登录时可选的一个账号（list/item）：账号、第三方 id、第三方类型、说明
 */
public class ThirdAccountBean implements Serializable {
	/**
	 * Being Serializable lets ThirdLoginUI read a list of these from the login_list extra and
	 * return one as list_item.
	 */
	private static final long serialVersionUID = 1L;
	private String account;
	private String thirdId;
	private String thirdType;
	private String desc;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getThirdType() {
		return thirdType;
	}

	public void setThirdType(String thirdType) {
		this.thirdType = thirdType;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
