/*
 * Reads both gateway addresses once, when the class loads, from system properties. The test
 * address falls back to the production one when it is not set.
 */
package com.zenbevio.pay.sdk.validation;

/**
 * 支付网关地址（以 "/" 结尾）<br>
 * <br>
 * 本机可用系统属性 llpay.gateway.url（测试环境 llpay.gateway.test.url，缺省同前者）指向别的网关
 */
public class UrlConfig {

	public static final String PRODUCT_URL = System.getProperty("llpay.gateway.url", "https://pay-gateway.invalid/");
	public static final String TEST_URL = System.getProperty("llpay.gateway.test.url", PRODUCT_URL);
}
