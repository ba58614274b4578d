/*
 * Maps wheel positions 0..count-1 to consecutive integers starting at minValue.
 */
package com.zenbevio.pay.sdk.widget;

/**
 * 数字滚轮的数据：min..max，按 format 显示（如 "%1$d年"）
 */
public class NumericWheelAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// The format receives the value. For example, with min 2020 and "%1$d年", index 3 shows
			// 2023年.
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		// An out-of-range index returns null, and WheelView leaves that slot blank.
		return null;
	}

	public int getItemsCount() {
		// If maxValue is below minValue, the count is zero or negative, and getItem returns null
		// for every index.
		return maxValue - minValue + 1;
	}
}
