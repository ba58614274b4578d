/*
 * Singleton that checks the shape of a resident ID number. 15-digit numbers get a digit and
 * month/day check; 18-character ones also get a weighted check character.
 */
package com.zenbevio.pay.sdk.validation;

import java.util.regex.Pattern;

/**
 * 居民身份证号校验：18 位（出生日期与校验位）或 15 位旧号
 */
public class IdCardValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
	private static IdCardValidator instance;

	public static synchronized IdCardValidator getInstance() {
		if (instance == null)
			instance = new IdCardValidator();
		return instance;
	}

	public boolean isValid(String idNo) {
		if (BankParaParser.isEmpty(idNo))
			return false;
		String id = idNo.trim().toUpperCase();
		// 15-digit numbers hold a two-digit year at positions 6-7, so "19" is prefixed to form
		// yyyyMMdd.
		if (id.length() == 15)
			return Pattern.matches("[0-9]{15}", id) && isDate("19" + id.substring(6, 12));
		if (!Pattern.matches("[0-9]{17}[0-9X]", id) || !isDate(id.substring(6, 14)))
			return false;
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		return CHECK_CODES[sum % 11] == id.charAt(17);
	}

	private boolean isDate(String yyyyMMdd) {
		int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
		int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
		// Only ranges are checked, so a date such as 0230 (February 30) passes.
		return month >= 1 && month <= 12 && day >= 1 && day <= 31;
	}
}
