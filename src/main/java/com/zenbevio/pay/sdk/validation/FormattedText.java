/*
 * Mutable pair of text and cursor position that CardNumberFormatter.format reads and then rewrites
 * in place.
 */
package com.zenbevio.pay.sdk.validation;

/**
 * 待格式化的文本与光标位置
 */
public class FormattedText {

	public String text;
	public int cursor;

	public FormattedText(String text, int cursor) {
		this.text = text;
		this.cursor = cursor;
	}
}
