/*
 * Holds one bound bank card as public string fields that start as empty strings, and flattens them
 * into an Android Parcel. BankCardCreator rebuilds the card by reading the same fields back, so
 * the write order here and the read order there must stay identical.
 */
package com.zenbevio.pay.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定的银行卡实体 <br>
 * <br>
 * 包含银行名称、银行代码、卡类型、协议号、卡状态、证件号码、持卡人姓名等!
 */
public class BankCard implements Parcelable {

    /**
     * 卡状态，已签约
	 */
    public static final String SIGNED = "0";
    /**
     * 卡状态，未签约
	 */
    public static final String NOSIGNED = "1";	
	
	/**
	 * The Parcelable machinery looks this object up by the name CREATOR when unparcelling a
	 * BankCard.
	 */
	public static final Parcelable.Creator CREATOR = new BankCardCreator();

    /**
     * 银行卡号，用于支付
	 */
	public String cardno = "";

    /**
     * 银行名称
	 */
	public String bankname = "";

    /**
     * 卡类型
	 */
	public String cardtype = "";

    /**
     * 银行代码
	 */
	public String bankcode = "";

    /**
     * 签约协议状态：‘0’-已签约 ‘1’-未签约
	 */
	public String flag_sign = "";

    /**
     * 签约的协议号
	 */
	public String agreementno = "";

    /**
     * 手机号
	 */
	public String bind_mob = "";

    /**
     * 卡有效期
	 */
	public String validate = "";

    /**
     * 卡片的cvv2码
	 */
	public String cvv2 = "";

    /**
     * 持卡人姓名
	 */
	public String acctname = "";

    /**
     * 身份证号
	 */
	public String idCard = "";

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Eleven strings in a fixed order; adding or reordering a field needs the same change in
		// BankCardCreator.readCard.
		dest.writeString(cardno);
		dest.writeString(bankname);
		dest.writeString(cardtype);
		dest.writeString(bankcode);
		dest.writeString(flag_sign);
		dest.writeString(agreementno);
		dest.writeString(bind_mob);
		dest.writeString(validate);
		dest.writeString(cvv2);
		dest.writeString(acctname);
		dest.writeString(idCard);
	}
}
