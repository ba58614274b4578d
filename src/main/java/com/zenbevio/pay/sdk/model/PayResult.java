/*
 * Carries a payment result code and message parsed from a JSON string, and keeps the original text
 * so it can be returned or parcelled unchanged. The constants are ready-made result strings for
 * the usual outcomes. Unparseable input is replaced by the 9999 system-exception result, and
 * toJsonFormat emits the stored JSON with a six-character code cut to its last four characters.
 */
package com.zenbevio.pay.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbevio.pay.sdk.validation.BankParaParser;

import org.json.JSONObject;

/**
 * 交易结果信息 <br>
 * <br>
 * 支付结果状态码及状态说明
 */
public class PayResult implements Parcelable {

	public static final String PARAM_INVALID = 
		"{'ret_code':'1004','ret_msg':'商户请求参数校验错误[%s]'}";
	
	public static final String PARAM_BANKAGREEMENT_NOFOUND = 
		"{'ret_code':'1007','ret_msg':'不存在绑定的卡'}";
	public static final String PARAM_BANKNO_INVALID = 
		"{'ret_code':'1008','ret_msg':'银行卡号无效'}";

	/**
	 * 支付处理失败
	 */
	public static final String PAY_FAILURE =
		"{'ret_code':'1005','ret_msg':'支付处理失败!'}";

	/**
	 * 交易成功
	 */
	public static final String PAY_SUCC =
		"{'ret_code':'0000','ret_msg':'交易成功!'}";

	/**
	 * 支付签名校验错误
	 */
	public static final String PAY_SIGN_INVALID =
		"{'ret_code':'1001','ret_msg':'商户请求签名错误'}";

	/**
	 * 交易异常，请联系客服
	 */
	public static final String PAY_SYSTEM_EXCEPTION=
		"{'ret_code':'9999','ret_msg':'交易异常，请联系客服!'}";	
	
	/**
	 * 支付超时
	 */
	public static final String PAY_TIMEOUT =
		"{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}";
	
	/**
	 * 结果未明，处理中
	 */
	public static final String PAY_WAITING =
		"{'ret_code':'1003','ret_msg':'正在支付中,请稍后'}";	
	
	/**
	 * 用户中途取消支付
	 */
	public static final String PAY_USER_CANCEL =
		"{'ret_code':'1006','ret_msg':'用户中途取消支付操作!'}";
	
	
	private String ret_code = "";	
	private String ret_msg = "";

	//原始数据
	private String jsonString = "";

	public static final Parcelable.Creator CREATOR = new PayResultCreator();

	/**
	 * Fills the %s in PARAM_INVALID; for example field "json" gives ret_code 1004 with a message
	 * ending in [json].
	 */
	public static PayResult paramInvalid(String field) {
		return new PayResult(String.format(PARAM_INVALID, field));
	}

	/**
	 * Any parse failure, such as text that is not a JSON object, turns this instance into the 9999
	 * result and stores that constant as the text too, so toJson never returns the rejected input.
	 */
	public PayResult(String jsonStr) {
		try {
			JSONObject jsonobj = new JSONObject(jsonStr);
			ret_code = jsonobj.optString("ret_code", "");
			ret_msg = jsonobj.optString("ret_msg", "");					
		}catch (Exception e) {
			PayResult fallback = new PayResult(PAY_SYSTEM_EXCEPTION);
			ret_code = fallback.ret_code;
			ret_msg = fallback.ret_msg;
			jsonStr = PAY_SYSTEM_EXCEPTION;
		}
		jsonString = jsonStr;
	}

	/**
	 * 六位返回码去掉前两位
	 */
	private String retcodeTransform(String retcode) {
		
		if(BankParaParser.isEmpty(retcode)){
			return retcode;
		}
		
		if (retcode.length() == 6)
			return retcode.substring(2);
		return retcode;
	}


	@Override	
	public int describeContents() {
		return 0;
	}

	
	
	/**
	 * @return  the ret_code
	 */
	public String getRet_code() {
		return ret_code;
	}

	
	/**
	 * @return  the ret_msg
	 */
	public String getRet_msg() {
		return ret_msg;
	}

	
	/**
	 * @param rcode the ret_code to set
	 */
	public void setRet_code(String rcode) {
		// Changes only the field; toJson, toJsonFormat and writeToParcel still work from the
		// stored JSON text.
		ret_code = rcode;
	}

	
	/**
	 * @param retmsg the ret_msg to set
	 */
	public void setRet_msg(String retmsg) {
		ret_msg = retmsg;
	}

	public String toJson(){
		return jsonString;
	}
	
	public String toJsonFormat() {
		
		try {
			// Reparses the stored text instead of using the fields and resets ret_code from it, so
			// a six-character code such as 121004 is output as 1004, while 1004 stays unchanged.
			JSONObject jsonobj = new JSONObject(jsonString);
			ret_code = jsonobj.optString("ret_code", "");
			jsonobj.put("ret_code", retcodeTransform(ret_code));
			return jsonobj.toString();
			
		} catch (Exception e) {
			return new PayResult(PAY_SYSTEM_EXCEPTION).toJson();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		dest.writeString(jsonString);
	}
}
