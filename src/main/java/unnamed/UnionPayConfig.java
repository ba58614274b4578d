/*
 * Static order state filled from the order response and read by the order source and message
 * builders, plus the component name the launcher starts.
 */
package unnamed;

/**
 * 银联手机支付插件（UPOMP）的订单参数与插件入口
 */
public class UnionPayConfig {
	public static String logTag = "UnionPay";
	/** 商户号、订单号、订单时间：来自下单回答 */
	public static String merchantId = "";
	public static String merchantOrderId = "";
	public static String merchantOrderTime = "";
	/** 订单验证原串 */
	public static String orderSource = "";
	/** 插件的包名与界面 */
	public static String pluginPackage = "com.unionpay.upomp.lthj.plugin.ui";
	public static String pluginActivity = "com.unionpay.upomp.lthj.plugin.ui.MainActivity";
}
