/*
 * Unparcels a BankItem by building a default one and overwriting its five fields in the order
 * BankItem.writeToParcel wrote them, so a parcelled state replaces the STATE_NORMAL default.
 */
package com.zenbevio.pay.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class BankItemCreator implements Parcelable.Creator {

	public BankItem readItem(Parcel source) {
		BankItem item = new BankItem();
		item.bankname = source.readString();
		item.cardtype = source.readString();
		item.bankcode = source.readString();
		item.state = source.readString();
		item.bankpara = source.readString();
		
		return item;
	}

	public BankItem[] newItemArray(int size) {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel source) {

		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {

		return newItemArray(size);
	}
}
