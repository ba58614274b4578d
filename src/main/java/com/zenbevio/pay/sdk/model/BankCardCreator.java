/*
 * Rebuilds a BankCard from a Parcel for the Android Parcelable framework, reading the strings in
 * exactly the order BankCard.writeToParcel wrote them.
 */
package com.zenbevio.pay.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 使用这个类进行序列化 BankCard <br>
 * <br>
 */
class BankCardCreator implements Parcelable.Creator {

	/**
	 * Each field is overwritten with whatever readString returns, so a field written as null comes
	 * back null, not as the empty-string default.
	 */
	public BankCard readCard(Parcel source) {
		BankCard card = new BankCard();
		card.cardno = source.readString();
		card.bankname = source.readString();
		card.cardtype = source.readString();
		card.bankcode = source.readString();
		card.flag_sign = source.readString();
		card.agreementno = source.readString();
		card.bind_mob = source.readString();
		card.validate = source.readString();
		card.cvv2 = source.readString();
		card.acctname = source.readString();
		card.idCard = source.readString();
		return card;
	}

	public BankCard[] newCardArray(int size) {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel source) {

		return readCard(source);
	}

	@Override
	public Object[] newArray(int size) {

		return newCardArray(size);
	}
}
