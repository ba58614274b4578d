/*
 * Reads per-position yes/no flags from a bank parameter string, with each public getter picking
 * one index. It also holds the blank-string check that RequestEncoder and IdCardValidator reuse,
 * and a phone-number mask.
 */
package com.zenbevio.pay.sdk.validation;

import android.text.TextUtils;

/**
 * 银行参数（bankpara）解析 <br>
 * <br>
 * bankpara 为按位的标志串：第1位 CVV2、第2位有效期、第3位短信验证码，"1" 为需要、"0" 为不需要；
 * 缺位或其他字符时取调用方给的默认值
 */
public class BankParaParser {

	/**
	 * Unlike TextUtils.isEmpty, this also treats a string of only whitespace as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	private static boolean flag(String bankpara, int index, boolean def) {
		// Example: bankpara "10" at index 2 returns def, because the string has no third
		// character.
		if (TextUtils.isEmpty(bankpara) || bankpara.length() <= index)
			return def;
		char c = bankpara.charAt(index);
		if (c == '1')
			return true;
		if (c == '0')
			return false;
		return def;
	}

	public static boolean isCvv2Required(String bankpara, boolean def) {
		return flag(bankpara, 0, def);
	}

	public static boolean isValidDateRequired(String bankpara, boolean def) {
		return flag(bankpara, 1, def);
	}

	public static boolean isSmsRequired(String bankpara, boolean def) {
		return flag(bankpara, 2, def);
	}

	/**
	 * 手机号中间四位打码：13812345678 → 138****5678
	 */
	public static String maskMobile(String mobile) {
		// Inputs shorter than 7 characters are returned as given, because the 3-character head and
		// 4-character tail would overlap.
		if (isEmpty(mobile) || mobile.length() < 7)
			return mobile;
		return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}
}
