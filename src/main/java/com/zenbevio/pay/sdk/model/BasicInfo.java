/*
 * Plain holder of account and session data for a payment: bound and supported cards, user and
 * merchant details, balance and password flags. It has no behaviour of its own; PayInfo keeps one
 * instance next to the request and result.
 */
package com.zenbevio.pay.sdk.model;

import java.util.List;
import java.util.Set;

/**
 * 基本信息实体 <br>
 * <br>
 * 包括认证过的银行卡列表、用户登录状态、用户标识、用户余额、 用户姓名等.
 */
public class BasicInfo {

	public String token = "";

	/**
	 * Stays null until assigned, like the other list and set fields here, so readers must handle
	 * null rather than an empty collection.
	 */
	public List bindcards = null;
	
	/**
	 * 支持的信用卡
	 */
	public List credits = null;

	/**
	 * 支持的借记卡
	 */
	public List debits = null;

	/**
	 * 所有支持借记卡银行的禁止状态列表
	 */
	public Set debits_suspend = null;

	/**
	 * 所有支持信用卡银行的禁止状态列表
	 */
	public Set credits_suspend = null;

	public String oid_paybill = "";

	/**
	 * 用户登录状态值
	 */
	public String user_login = "";

	/**
	 *  用户标识
	 */
	public String oid_userno = "";

	/**
	 *  用户的账户余额
	 */
	public String amt_balance = "";

	/**
	 *  用户姓名
	 */
	public String name_user = "";

	/**
	 * 支付密码标记
	 */
	public String flag_paypasswd = "";

	/**
	 * 快捷支付标志
	 */
	public String flag_nopasswd = "";
	
	public String flag_signcode = "";

    public String need_signcode = "";

    public String need_paypasswd = "";
    /**
	 * 商户oid
	 */
	public String oid_traderno = "";
	
	/**
	 * 商户名称
	 */
	public String name_trader = "";
	
	/**
	 * 支付密码修改链接
	 */
	public String mod_passwd = "";
	
	/**
	 * 下载地址
	 */
	public String url_download = "";
	
	/**
	 * 身份证号
	 */
	public String no_idcard = "";
	
	/**
	 * 绑定的手机号
	 */
	public String mob_bind = "";
}
