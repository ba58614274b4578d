/*
 * Regroups a digit string into blocks of four separated by spaces, keeping the cursor after the
 * same digit it followed before.
 */
package com.zenbevio.pay.sdk.validation;

/**
 * 号码分组显示：每4位一个空格（"13812345678" → "1381 2345 678"），光标随之移动
 */
public class CardNumberFormatter {

	public static void format(FormattedText fs) {
		String raw = fs.text == null ? "" : fs.text;
		int cursor = Math.max(0, Math.min(fs.cursor, raw.length()));
		// 光标前的数字个数，决定格式化后光标的位置
		int digitsBefore = raw.substring(0, cursor).replaceAll(" ", "").length();
		String digits = raw.replaceAll(" ", "");
		StringBuilder sb = new StringBuilder();
		int newCursor = 0;
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0)
				sb.append(' ');
			sb.append(digits.charAt(i));
			// Example: "12345" with cursor 5 has 5 digits before the cursor; it becomes "1234 5"
			// with cursor 6. With no digits before the cursor, it stays at 0.
			if (i + 1 == digitsBefore)
				newCursor = sb.length();
		}
		fs.text = sb.toString();
		fs.cursor = newCursor;
	}

	/**
	 * 卡有效期：月两位加年后两位，如 8 月 2025 年 → "0825"
	 */
	public static String formatValidDate(int month, int year) {
		// month is not range-checked. Year 2025 gives 25, and 2005 gives 05.
		return String.format("%02d%02d", month, year % 100);
	}
}
