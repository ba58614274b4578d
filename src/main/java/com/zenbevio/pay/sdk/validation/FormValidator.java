package com.zenbevio.pay.sdk.validation;

import java.util.regex.Pattern;

/**
 * 表单校验类 <br>
 * <br>
 * 内置有姓名和手机号校验
 */
public class FormValidator {

	/**
	 * 校验姓名
	 * @param str 字符串
	 * @return 是否是中文姓名
	 */
    public static boolean isChineseName(String str) {

        if (BankParaParser.isEmpty(str)){
        	return false;
        }

        String regex = "[\u4E00-\u9FA5]{2,8}";

        return Pattern.matches(regex, str);

    }

    /**
	 * 校验手机号
	 * @param str 字符串
	 * @return 是否是手机号
	 */
    public static boolean isMobileNumber(String str) {

        if (BankParaParser.isEmpty(str)){
            return false;
        }

        String regex = "1[0-9]{10}";

        return Pattern.matches(regex, str.trim());

    }
}
