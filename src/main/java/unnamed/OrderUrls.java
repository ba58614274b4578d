/*
 * Builds two registration request URLs: one sending account, name, phone, password, certificate
 * number, weiboIdParam value and third type, and one appending a plan number to registerCodePath.
 */
package unnamed;

public class OrderUrls {
	public static String thirdTypeUrl(String account, String name,
									  String identity, String password, String phone, String weiboId,
									  String thirdType) {
		StringBuffer url = new StringBuffer();

		// Parameters go out in the fixed order account, name, phone, password, certificate number,
		// weiboIdParam value, thirdType.
		url.append(AppConfig.openBaseUrl).append(AppConfig.registerPath)
				.append(AppConfig.accountParam).append(account)
				.append(AppConfig.nameParam).append(name)
				.append(AppConfig.phoneParam).append(phone)
				.append(AppConfig.passwordParam).append(password)
				.append(AppConfig.certNoParam).append(identity)
				.append(AppConfig.weiboIdParam).append(weiboId)
				.append("&thirdType=" + thirdType);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

	public static String detailUrl(String openPlanNo) {
		StringBuffer url = new StringBuffer();
		// openPlanNo is appended straight after the path with no parameter name of its own.
		url.append(AppConfig.openBaseUrl).append(AppConfig.registerCodePath).append(openPlanNo);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}
}
