/*
 * SmsReceiver hands each joined body to parseSms and the first complete result to handleResult.
 */
package com.zenbevio.pay.sdk.sms;

public interface SmsListener {
	public SmsResult parseSms(String body);

	public void handleResult(SmsResult result);
}
