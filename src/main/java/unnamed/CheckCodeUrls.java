/*
 * Builds the request URL for the modifyPhonePath endpoint with phone, sid and the entered code,
 * always sending checkCode as 1, and finishes it through AppUtils.buildRequestUrl.
 */
package unnamed;

/**
 * <pre>
 * CheckCodeUrls
 *
 * </pre>
 */
public class CheckCodeUrls {
	public static String checkCodeUrl(String phone, String sid, String checkCode) {
		StringBuffer url = new StringBuffer();

		url.append(AppConfig.openBaseUrl).append(AppConfig.modifyPhonePath)
				.append(AppConfig.phoneParam).append(phone)
				.append(AppConfig.sidParam).append(sid)
				.append("&checkCode=" + "1")
				.append("&code=" + checkCode);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}
}
