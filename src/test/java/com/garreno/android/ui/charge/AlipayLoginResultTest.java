/*
 * Checks the parsers of Result on sample reply strings: each one returns the value of its own key
 * from key=value text, without the surrounding braces.
 */
package com.garreno.android.ui.charge;

import static org.junit.Assert.assertEquals;

import com.garreno.android.aplipaylogin.Result;

import org.junit.Test;

/** 支付宝登录回答的解析（供 user 部分的支付宝登录使用） */
public class AlipayLoginResultTest {

	@Test
	public void parsesFieldsOfTheSignedReply() {
		String reply = "{alipay_user_id=2088001}";
		assertEquals("2088001", Result.parseAlipayUserId(reply));
		assertEquals("U77", Result.parseUserId("{userid=U77}"));
		assertEquals("abc", Result.parseAuthCode("auth_code=abc"));
		// 没有该字段时整串返回（截取出错的回退）
		assertEquals("x=1", Result.parseAuthCode("x=1"));
	}
}
