/*
 * Bound Android service through which other apps request payments. onBind hands out a
 * PayServiceBinder, which parses the caller's JSON order with parseRequest, checks it with
 * checkRequest and, if it passes, starts the payment screen through the caller's registered
 * callback. Callbacks sit in a static table keyed by the caller's process id, which the binder
 * shares. Destroying the service clears the activity registry and the payment-info cache.
 */
package com.zenbevio.pay.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.SparseArray;

import com.zenbevio.pay.sdk.cache.ActivityRegistry;
import com.zenbevio.pay.sdk.cache.PayInfoCache;
import com.zenbevio.pay.sdk.validation.BankParaParser;
import com.zenbevio.pay.sdk.validation.IdCardValidator;
import com.zenbevio.pay.sdk.validation.FormValidator;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.secure.customize.aicai.IPayService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布服务供商户应用做交易调用
 */
public class PayService extends Service {

	/**
	 * Built during field initialisation, so every onBind call returns this same binder.
	 */
	private final IPayService.Stub binder = createBinder();
	/**
	 * Maps a calling process id to its IRemoteServiceCallback; it is filled by registerCallback
	 * and read by pay.
	 */
	public static final SparseArray callbacks = new SparseArray();
	
	/**
	 * Checks fields in a fixed order and reports only the first failure, as a 1004 result that
	 * names the field; null means the request passed. Lengths are measured after trimming.
	 */
	final PayResult checkRequest(PayRequest pay_order) {

		String paramName = "";
		if (BankParaParser.isEmpty(pay_order.partner_sign_type)) {
			paramName = "sign_type";
			return PayResult.paramInvalid(paramName);
		}
		
		if (BankParaParser.isEmpty(pay_order.partner_sign)) {
			paramName = "sign";
			return PayResult.paramInvalid(paramName);
		}
		
		// oid_partner must be exactly 18 characters, busi_partner 6 and dt_order 14, while
		// no_order, money_order and notify_url only have maximums of 32, 16 and 64.
		if (BankParaParser.isEmpty(pay_order.oid_partner)
				|| pay_order.oid_partner.trim().length() != 18) {
			paramName = "商户编号 oid_partner";
			return PayResult.paramInvalid(paramName);
		}

		if (BankParaParser.isEmpty(pay_order.busi_partner)
				|| pay_order.busi_partner.trim().length() != 6) {
			paramName = "业务类型 busi_partner";
			return PayResult.paramInvalid(paramName);
		}

		if (BankParaParser.isEmpty(pay_order.no_order)
				|| pay_order.no_order.trim().length() > 32) {
			paramName = "唯一订单号 no_order";
			return PayResult.paramInvalid(paramName);
		}

		if (BankParaParser.isEmpty(pay_order.dt_order)
				|| pay_order.dt_order.trim().length() != 14) {
			paramName = "订单时间  dt_order";
			return PayResult.paramInvalid(paramName);
		}

		if (BankParaParser.isEmpty(pay_order.money_order)
				|| pay_order.money_order.trim().length() > 16) {
			paramName = "交易金额  money_order";
			return PayResult.paramInvalid(paramName);
		}

		if (BankParaParser.isEmpty(pay_order.notify_url)
				|| pay_order.notify_url.trim().length() > 64) {
			paramName = "异步通知地址 notify_url";
			return PayResult.paramInvalid(paramName);
		}
		
		if (BankParaParser.isEmpty(pay_order.user_id)) {
			paramName = "用户号  user_id";
			return PayResult.paramInvalid(paramName);
		}

		// Without an agreement number the payer must be identified: acct_name must be two to eight
		// CJK characters per FormValidator.isChineseName, and id_no must pass IdCardValidator.
		if (BankParaParser.isEmpty(pay_order.agree_no)) {

			if (BankParaParser.isEmpty(pay_order.acct_name)
					|| !FormValidator.isChineseName(pay_order.acct_name)) {
				paramName = "用户名  acct_name";
				return PayResult.paramInvalid(paramName);
			}

			if (BankParaParser.isEmpty(pay_order.id_no)
					|| !IdCardValidator.getInstance().isValid(pay_order.id_no)) {
				paramName = "身份证  id_no";
				return PayResult.paramInvalid(paramName);
			}
		}

		// Either agree_no or bank_no is enough; the request is refused only when both are empty.
		if (BankParaParser.isEmpty(pay_order.agree_no)
				&& BankParaParser.isEmpty(pay_order.bank_no)) {
			paramName = "协议号 agree_no 与 银行卡号  bank_no 必须传一个";
			return PayResult.paramInvalid(paramName);
		}		
		return null;
	}

	private final IPayService.Stub createBinder() {
		return new PayServiceBinder(this);
	}

	/**
	 * Maps JSON keys onto PayRequest fields, some under other names: sign to partner_sign,
	 * no_agree to agree_no, card_no to bank_no. Missing keys become empty strings, except id_type
	 * and test_mode, which default to "0". Malformed JSON throws JSONException, which the binder
	 * turns into a 1004 result for "json".
	 */
	static PayRequest parseRequest(final String requestString)
			throws JSONException {
		PayRequest pay_order = new PayRequest();

		final JSONObject jsonobj = new JSONObject(requestString);
		pay_order.partner_sign_type = jsonobj.optString("sign_type", "");

		pay_order.partner_sign = jsonobj.optString("sign", "");
		pay_order.oid_partner = jsonobj.optString("oid_partner", "");
		pay_order.busi_partner = jsonobj.optString("busi_partner", "");
		pay_order.no_order = jsonobj.optString("no_order", "");
		pay_order.dt_order = jsonobj.optString("dt_order", "");
		pay_order.money_order = jsonobj.optString("money_order", "");
		pay_order.notify_url = jsonobj.optString("notify_url", "");
		pay_order.name_goods = jsonobj.optString("name_goods", "");
		pay_order.info_order = jsonobj.optString("info_order", "");
		pay_order.oid_userno = jsonobj.optString("oid_userno", "");
		pay_order.valid_order = jsonobj.optString("valid_order", "");
		pay_order.col_userno = jsonobj.optString("col_userno", "");
		pay_order.risk_item = jsonobj.optString("risk_item", "");
		pay_order.oid_userno = jsonobj.optString("oid_userno", "");

		pay_order.agree_no = jsonobj.optString("no_agree", "");
		pay_order.id_type = jsonobj.optString("id_type", "0");
		pay_order.id_no = jsonobj.optString("id_no", "");
		pay_order.bank_no = jsonobj.optString("card_no", "");
		pay_order.user_id = jsonobj.optString("user_id", "");
		pay_order.acct_name = jsonobj.optString("acct_name", "");
		pay_order.flag_modify = jsonobj.optString("flag_modify", "");

		// A monotonic start time; the binder measures both its one-second repeat guard and its
		// thirty-minute wait against it.
		pay_order.pay_timestamp = SystemClock.elapsedRealtime();

		pay_order.test_mode = jsonobj.optString("test_mode", "0");

		return pay_order;
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityRegistry.clear();
		PayInfoCache.clear();
	}
}
