/*
 * Plain holder for one payment request. Every string field starts as an empty string, with id_type
 * and test_mode starting at "0", so a fresh instance holds no null strings.
 */
package com.zenbevio.pay.sdk.model;

/**
 * 商户提交的支付请求 <br>
 * <br>
 * 由 PayService.parseRequest 从商户的订单 JSON 填入，其余字段（pay_chnl、bank_code、force_bank、pay_type）初始化时可选上送
 */
public class PayRequest {

	public String partner_sign_type = "";
	public String partner_sign = "";
	public String oid_partner = "";
	public String busi_partner = "";
	public String no_order = "";
	public String dt_order = "";
	public String money_order = "";
	public String notify_url = "";
	public String name_goods = "";
	public String info_order = "";
	public String oid_userno = "";
	public String valid_order = "";
	public String col_userno = "";
	public String risk_item = "";
	/**
	 * 协议号（已绑定的卡）
	 */
	public String agree_no = "";
	public String id_type = "0";
	public String id_no = "";
	/**
	 * 银行卡号（未绑定的卡）
	 */
	public String bank_no = "";
	public String user_id = "";
	public String acct_name = "";
	public String flag_modify = "";
	public String pay_chnl = "";
	public String bank_code = "";
	public String force_bank = "";
	public String pay_type = "";
	/**
	 * 提交时刻（SystemClock.elapsedRealtime）
	 */
	public long pay_timestamp = 0;
	/**
	 * "1" 为测试环境
	 */
	public String test_mode = "0";
}
