/*
 * Holds a tp string and a Vector of TransInfoItem entries, appended one per call. TransInfoItem
 * declares no fields, so the entries carry no values of their own.
 */
package com.garreno.android.data.query;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

public class TransInfoBean extends BaseBean {
	public String TP = "tp";
	public String ITEM = "item";
	public String TIME = "time";
	public String TYPE = "type";
	public String STATUS = "status";
	public String AMOUNT = "amount";
	private String tp;
	public class TransInfoItem {
		
	}

	public void setTP(String tp) {
		this.tp = tp;
	}

	public String getTP() {
		return tp;
	}

	private Vector<TransInfoItem> transItemDetail = new Vector<TransInfoItem>();

	/**
	 * Appends to the end; getTransItemDetail returns this same Vector.
	 */
	public void setTransItem(TransInfoItem item) {
		transItemDetail.add(item);
	}

	public Vector<TransInfoItem> getTransItemDetail() {
		return transItemDetail;
	}

}
