/*
 * Builds request URLs for account endpoints: modifyPhonePath with identity details and sid, a
 * verification variant of it, phoneCodePath with a tag, bindPhonePath for a reset, and
 * cancelPhonePath. Every value is joined into the URL as given, and each URL is finished by
 * AppUtils.buildRequestUrl with AppConfig.zeroValue.
 */
package unnamed;

/**
 * <pre>
 * UserUrls
 *
 * </pre>
 */
public class UserUrls {
	public static String accountUrl(String name, String identity, String phone,
									String sid) {
		StringBuffer url = new StringBuffer();

		// sid is sent last, after name, certificate number and phone.
		url.append(AppConfig.openBaseUrl).append(AppConfig.modifyPhonePath)
				.append(AppConfig.nameParam).append(name)
				.append(AppConfig.certNoParam).append(identity)
				.append(AppConfig.phoneParam).append(phone)
				.append(AppConfig.sidParam).append(sid);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

	public static String verifyUrl(String name, String identity, String phone,
                                   String checkCode, String verifyCode) {
		StringBuffer url = new StringBuffer();

		// checkCode is sent as the code parameter and verifyCode as the checkCode parameter.
		url.append(AppConfig.openBaseUrl).append(AppConfig.modifyPhonePath)
				.append(AppConfig.nameParam).append(name)
				.append(AppConfig.certNoParam).append(identity)
				.append(AppConfig.phoneParam).append(phone)
				.append("&code=" + checkCode)
				.append("&checkCode=" + verifyCode);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

	public static String tagUrl(String phone, String tag) {
		StringBuffer url = new StringBuffer();

		// The tag argument is passed through unchanged after the phone number.
		url.append(AppConfig.openBaseUrl).append(AppConfig.phoneCodePath)
				.append(AppConfig.phoneParam).append(phone).append("&tag=")
				.append(tag);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

	public static String resetPwdUrl(String phone, String identity,
                                     String name, String verify) {
		StringBuffer url = new StringBuffer();

		// The tag is fixed at 0 here, and the verify argument is sent as the code parameter.
		url.append(AppConfig.openBaseUrl).append(AppConfig.bindPhonePath)
				.append(AppConfig.phoneParam).append(phone).append("&tag=0")
				.append(AppConfig.certNoParam).append(identity)
				.append(AppConfig.nameParam).append(name).append("&code=")
				.append(verify);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}

	public static String infoUrl(String sid) {
		StringBuffer url = new StringBuffer();

		// The sid argument is sent as the phoneParam value.
		url.append(AppConfig.openBaseUrl).append(AppConfig.cancelPhonePath)
				.append(AppConfig.phoneParam).append(sid);

		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}
}
