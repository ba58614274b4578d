/*
 * Collects device details into a query string describing the client: IMSI, model, OS release, a
 * fixed client version, network type and screen size, with empty phone, province, city and ga
 * fields. Text values pass through sanitize, which turns full-width characters into ASCII and
 * strips all whitespace. getNetworkType classifies by IMSI prefix and falls back to the SIM
 * operator code only when the IMSI is null. The context must be an Activity, because getScreenSize
 * casts it to read the display metrics.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class ClientInfoBuilder {
	private Context context;
	private TelephonyManager telephonyManager;

	public ClientInfoBuilder(Context context) {
		this.context = context;
		this.telephonyManager = (TelephonyManager) this.context
				.getSystemService("phone");
	}

	public String buildClientInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(AppConfig.agentIdParam + AppConfig.phoneNumber);
		sb.append("&phone=");
		// A null IMSI gives an empty imsi value rather than the text null.
		sb.append("&imsi="
				+ (this.telephonyManager.getSubscriberId() == null ? ""
						: sanitize(this.telephonyManager.getSubscriberId())));
		sb.append("&phoneStyle="
				+ (Build.MODEL == null ? "" : sanitize(Build.MODEL)));
		sb.append("&os="
				+ (Build.VERSION.RELEASE == null ? "" : sanitize(Build.VERSION.RELEASE)));
		sb.append("&cv=" + sanitize("ACP_Android_3.5.1"));
		sb.append("&ct=1");
		sb.append("&netType=" + getNetworkType());
		sb.append("&screenSize=" + sanitize(getScreenSize()));
		sb.append("&province=");
		sb.append("&city=");
		sb.append("&ga=");
		System.out.println("ClientInfo --- "
				+ AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue));

		// The same string is passed through buildRequestUrl twice, once for the log line above and
		// once for the return value.
		return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
	}

	public String getScreenSize() {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);

		int width = metric.widthPixels;
		int height = metric.heightPixels;

		// Example: a display 1080 pixels wide and 1920 high gives 1080x1920.
		return String.valueOf(width) + "x" + String.valueOf(height);
	}

	public String getNetworkType() {
		String networkType = "";

		String iInfo = this.telephonyManager.getSubscriberId();
		if (iInfo != null) {
			if ((iInfo.startsWith("46000")) || (iInfo.startsWith("46002"))
					|| (iInfo.startsWith("46007"))) {
				networkType = "1";
			} else if ((iInfo.startsWith("46001"))
					|| (iInfo.startsWith("46006"))) {
				networkType = "2";
			} else if ((iInfo.startsWith("46003"))
					|| (iInfo.startsWith("46005"))) {
				networkType = "3";
			} else {
				networkType = "4";
			}

		}

		// This fallback runs only when the IMSI was null, because any non-null IMSI already set
		// one of the four codes above; a null operator as well leaves the result empty.
		if (!TrackAndAmountUtils.isNotBlank(networkType)) {
			String oInfo = this.telephonyManager.getSimOperator();
			if (oInfo != null) {
				if ((oInfo.equals("46000")) || (oInfo.equals("46002"))
						|| (oInfo.equals("46007"))) {
					networkType = "1";
				} else if ((oInfo.equals("46001"))
						|| (oInfo.startsWith("46006"))) {
					networkType = "2";
				} else if ((oInfo.equals("46003"))
						|| (oInfo.startsWith("46005"))) {
					networkType = "3";
				} else {
					networkType = "4";
				}

			}
		}

		return networkType;
	}

	public static String sanitize(String s) {
		// Blank input returns an empty string before toHalfWidth runs; otherwise whitespace is
		// removed after conversion, so a converted full-width space is removed too.
		return AppUtils.isNonBlank(s) ? toHalfWidth(s).replaceAll("\\s", "")
				: "";
	}

	public static String toHalfWidth(String s) {
		char[] chars = s.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// 12288 is U+3000, the ideographic space; characters U+FF01 to U+FF5E are shifted down
			// by 65248 into ASCII. Example: full-width A is 65313, and 65313 minus 65248 gives 65,
			// plain A.
			if (chars[i] == 12288) {
				chars[i] = ' ';
			} else if ((chars[i] > 65280) && (chars[i] < 65375)) {
				chars[i] = (char) (chars[i] - 65248);
			}
		}

		return String.valueOf(chars);
	}
}
