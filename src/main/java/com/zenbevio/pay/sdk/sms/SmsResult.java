/*
 * Outcome of parsing one SMS body; the receiver acts only when complete is true.
 */
package com.zenbevio.pay.sdk.sms;

import android.text.Spanned;

public class SmsResult {
	public Spanned spanned = null;
	public boolean complete = false;
	public String text = "";
}
