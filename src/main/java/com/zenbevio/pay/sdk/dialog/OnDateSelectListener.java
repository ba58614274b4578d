/*
 * Receives the picked date: i is the year and j is the month, from 1 to 12.
 */
package com.zenbevio.pay.sdk.dialog;

public interface OnDateSelectListener {
	public abstract void onDateSelected(int i, int j);
}
