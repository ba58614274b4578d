/*
 * Listens for incoming SMS broadcasts while registered and rebuilds message bodies from their
 * PDUs. It passes each body to the SmsListener until one parses as complete. Call register with a
 * listener to start and unregister to stop.
 */
package com.zenbevio.pay.sdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信接收类
 * 
 */
public class SmsReceiver extends BroadcastReceiver {
	private final Context context;
	private SmsListener listener;

	public SmsReceiver(Context context) {
		this.context = context;
	}

	/**
	 * Errors are swallowed, for example when the receiver was never registered; in that case the
	 * listener is kept.
	 */
	public void unregister() {
		try {
			context.unregisterReceiver(this);
			listener = null;
		} catch (Exception e) {
		}
	}

	public void register(SmsListener listener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		context.registerReceiver(this, filter);
		// Broadcasts that arrive before this assignment are ignored, because the listener is still
		// null.
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			 if (bundle != null && listener != null) {
			SmsMessage[] messages = null;
				Object[] pdus = (Object[]) bundle.get("pdus");
				messages = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}
				// parts with the same timestamp are joined into one message body
				List<String> bodys = new ArrayList<String>();
				// The first message always opens a new body, so this starting value is never
				// compared.
				long prevStamp = 0;
				for (final SmsMessage message : messages) {
					final String body = message.getMessageBody();
					long timeStamp = message
							.getTimestampMillis();
					if (bodys.isEmpty()) {
						bodys.add(body);
					} else {
						// For example, timestamps t, t, u give two bodies: the first two parts
						// joined, then the third.
						if (timeStamp == prevStamp) {
							bodys.set(bodys.size() - 1,
									bodys.get(bodys.size() - 1) + body);
						} else {
							bodys.add(body);
						}
					}
					prevStamp = timeStamp;
				}
				for (final String body : bodys) {
					final SmsResult result = listener.parseSms(body);
					// Stops at the first complete result, and later bodies are not parsed.
					if (result.complete) {
						if (listener != null) {
							listener.handleResult(result);
						}
						return;
					}
				}
			}
		}
	}
}
