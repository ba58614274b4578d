/*
 * Describes one bank supported for card authentication and writes its five string fields to a
 * Parcel in the order BankItemCreator reads them back.
 */
package com.zenbevio.pay.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 认证支持的银行实体类 <br>
 * <br>
 * 包含银行名称、卡类型、银行代码、卡状态、卡开户行的流水编号
 */
public class BankItem implements Parcelable {

	public static final String STATE_NORMAL = "0";
	public static final String STATE_SUSPEND = "1";
	public static final Parcelable.Creator CREATOR = new BankItemCreator();
	
	public String bankname;

	public String cardtype;

	public String bankcode;

	public String state;

	public String bankpara;

	/**
	 * bankpara is left null here, unlike the other fields, and state starts as STATE_NORMAL.
	 */
	public BankItem() {
		bankname = "";
		cardtype = "";
		bankcode = "";
		state = STATE_NORMAL;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bankname);
		dest.writeString(cardtype);
		dest.writeString(bankcode);
		dest.writeString(state);
		dest.writeString(bankpara);
	}
}
