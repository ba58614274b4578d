/*
 * Holds one page of transaction records and builds the URL that requests such a page. Each
 * TransListItem keeps one record's values as strings, and the public string fields hold the
 * matching key names. Records are appended to a Vector that the getter returns as is.
 */
package com.garreno.android.data.query;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 交易列表
 * 
 */
public class TransListBean extends BaseBean {
	public String ITEM = "item";
	public String TIME = "time";
	public String TYPE = "type";
	public String AMOUNT = "amount";
	public String ABLEBALANCE = "ableBalance";// 可用余额
	public String STATUS = "status";
	public String GIFTAMOUNT = "giftAmount";// 赠送的金额
	public String LOGID = "logId";
	public String TYPEID = "typeId";

	/**
	 * Non-static inner class, so records are created as bean.new TransListItem().
	 */
	public class TransListItem {
		private String time;
		private String type;
		private String amount;
		private String status;
		private String giftAmount;
		private String ableBalance;
		private String logId;
		private String typeId;
		
		
		
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		
		public void setGiftAmount(String giftAmount) {
			this.giftAmount = giftAmount;
		}
		public void setAbleBalance(String ableBalance) {
			this.ableBalance = ableBalance;
		}
		public void setLogId(String logId) {
			this.logId = logId;
		}
		public String getTypeId() {
			return typeId;
		}
		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}
	}

	private Vector<TransListItem> transItemVector = new Vector<TransListItem>();

	/**
	 * Appends one record per call; duplicates are kept and call order is preserved.
	 */
	public void setTransItemVector(TransListItem item) {
		transItemVector.add(item);
	}

	/**
	 * Returns the internal Vector itself, so edits made by the caller change this bean.
	 */
	public Vector<TransListItem> getTransItemVector() {
		return transItemVector;
	}
	/**
	 * 查询交易记录
	 */
	public static String getTransListURL(String typeIndex, String dateIndex,
			int pageNum, int pageSize) {
		StringBuffer _buffer = new StringBuffer();
		_buffer.append(AppConfig.openBaseUrl);
		_buffer.append(AppConfig.transQueryPath);
		// Transaction type comes before date range, then page number and page size. The ints print
		// as decimals, so pageNum 2 appends "2".
		_buffer.append(AppConfig.transTypeParam + typeIndex);
		_buffer.append(AppConfig.dateRangeParam + dateIndex);
		_buffer.append(AppConfig.pageNumParam + pageNum);
		_buffer.append(AppConfig.pageSizeParam + pageSize);
		// The result is whatever AppUtils.buildRequestUrl returns for the joined string and
		// AppConfig.zeroValue.
		return AppUtils.buildRequestUrl(_buffer.toString(), AppConfig.zeroValue);
	}
}
