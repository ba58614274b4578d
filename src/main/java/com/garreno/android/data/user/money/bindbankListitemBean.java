/*
 * Holds the bound bank cards of a card-list response and builds two request URLs: one fetches the
 * list, the other unbinds a card by its agreement number. Both URLs are the open base URL plus a
 * path, passed through AppUtils.buildRequestUrl with AppConfig.zeroValue.
 */
package com.garreno.android.data.user.money;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 连连快捷支付已绑定的银行卡列表，及取列表、解绑的请求地址
 */
public class bindbankListitemBean extends BaseBean {

	/**
	 * Starts empty; its items are inner-class instances, so they are created through an instance
	 * of this bean.
	 */
	public Vector<listitem> banks = new Vector<listitem>();

	/**
	 * 获得已绑定银行卡列表网址
	 */
	public static String getbindlistInfo() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AppConfig.openBaseUrl).append(AppConfig.bindBankListPath);
		return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
	}

	/**
	 * 获得解绑银行卡网址
	 */
	public static String unbindlistInfo(String noAgree) {
		StringBuffer buffer = new StringBuffer();
		// Unlike getbindlistInfo, this URL carries a parameter: the agreement number, matching a
		// card's no_agree, appended as given after the parameter name.
		buffer.append(AppConfig.openBaseUrl).append(AppConfig.unbindBankPath)
				.append(AppConfig.noAgreeParam).append(noAgree);
		return AppUtils.buildRequestUrl(buffer.toString(), AppConfig.zeroValue);
	}

	/**
	 * 一张绑定的卡：银行代码、银行名、绑定手机、卡号后四位、卡类型（2 借记卡，3 信用卡）、协议号
	 */
	public class listitem {
		private String bank_code;
		private String bank_name;
		private String bind_mobile;
		private String card_no;
		/**
		 * Stored as a string; card_type is not parsed into a number here, so callers compare the
		 * text.
		 */
		private String card_type;
		private String no_agree;

		public String getBank_code() { return bank_code; }
		public void setBank_code(String bank_code) { this.bank_code = bank_code; }
		public String getBank_name() { return bank_name; }
		public void setBank_name(String bank_name) { this.bank_name = bank_name; }
		public String getBind_mobile() { return bind_mobile; }
		public void setBind_mobile(String bind_mobile) { this.bind_mobile = bind_mobile; }
		public String getCard_no() { return card_no; }
		public void setCard_no(String card_no) { this.card_no = card_no; }
		public String getCard_type() { return card_type; }
		public void setCard_type(String card_type) { this.card_type = card_type; }
		public String getNo_agree() { return no_agree; }
		public void setNo_agree(String no_agree) { this.no_agree = no_agree; }
	}
}
