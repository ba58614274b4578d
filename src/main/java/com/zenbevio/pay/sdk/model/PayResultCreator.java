/*
 * Unparcels a PayResult by passing the single parcelled JSON string back through its constructor,
 * so code and message are derived again from that text.
 */
package com.zenbevio.pay.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

class PayResultCreator implements Parcelable.Creator {

	public PayResult readResult(Parcel source) {
		return new PayResult(source.readString());
	}

	public PayResult[] newResultArray(int size) {
		return null;
	}

	@Override
	public Object createFromParcel(Parcel source) {

		return readResult(source);
	}

	@Override
	public Object[] newArray(int size) {

		return newResultArray(size);
	}

}
