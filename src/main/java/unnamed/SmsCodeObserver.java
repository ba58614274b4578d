/*
 * On each content change, reads the body of the newest inbox message and sends the first run of
 * six digits in it to the handler as a message with what 100.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱，收到验证码短信时把验证码发给 handler（what 100）
 */
public class SmsCodeObserver extends ContentObserver {
	private Context context;
	private Handler handler;

	public SmsCodeObserver(Context context, Handler handler) {
		// The same handler both delivers the onChange callbacks and receives the code.
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			// Sorted by date descending, so moveToFirst lands on the newest message.
			cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				// Takes the first six consecutive digits. For example, "code 123456, valid 5 min"
				// gives 123456, and a longer digit run yields its first six.
				Matcher m = Pattern.compile("\\d{6}").matcher(cursor.getString(0));
				if (m.find()) {
					Message msg = handler.obtainMessage(100, m.group());
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
