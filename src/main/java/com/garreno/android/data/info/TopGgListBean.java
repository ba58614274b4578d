/*
 * Holds items in an append-only Vector. Each item carries text, content, an image URL and size, an
 * action URL and type, a bill id and a Bitmap. The public String fields on the outer class hold
 * the text keys for those properties. They are instance fields, not constants, so each bean has
 * its own copy. The key for actionType is "reponseType", not the field's own name.
 */
package com.garreno.android.data.info;

import android.graphics.Bitmap;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

public class TopGgListBean extends BaseBean {
	/**
	 * key element
	 */
	public String ITEM = "item";

	/**
	 * key element
	 */
	public String TITLE = "title";
	/**
	 * key element
	 */
	public String content = "content";
	/**
	 * key element
	 */
	public String pigUrl = "pigUrl";
	/**
	 * key element
	 */
	public String PIGSIZE = "pigSize";
	/**
	 * key element
	 */
	public String actionUrl = "actionUrl";
	/**
	 * key element
	 */
	public String actionType = "reponseType";
	/**
	 * key element
	 */
	public String billId = "billId";

	/**
	 * 新闻标题列表
	 */
	private Vector<TopGgItem> newsTitleList = new Vector<TopGgItem>();

	/**
	 * 添加新闻标题
	 * 
	 * @param newsTitleItem
	 *            新闻信息
	 */
	public void setNewsTitleList(TopGgItem newsTitleItem) {
		// Appends one item per call; nothing is replaced.
		newsTitleList.add(newsTitleItem);
	}

	/**
	 * 获取新闻标题列表
	 * 
	 * @return 新闻标题列表
	 */
	public Vector<TopGgItem> getNewsTitleList() {
		return newsTitleList;
	}

	/**
	 * 行数据类
	 * 
	 */
	public class TopGgItem {
		/**
		 * Public, and never set by this class, so it stays null until a caller assigns a decoded
		 * image.
		 */
		public Bitmap picture;

		private String content;

		private String pigUrl;

		private String pigSize;

		private String actionUrl;

		private String actionType;

		private String billId;

		public String text;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			// Trims surrounding whitespace from non-null text, so "  Sale " is stored as "Sale";
			// null is stored as null instead of throwing.
			if (text != null) {
				this.text = text.trim();
			} else {
				this.text = text;
			}
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setActionType(String actionType) {
			this.actionType = actionType;
		}

		public String getBillId() {
			return billId;
		}

		public void setBillId(String billId) {
			this.billId = billId;
		}

		public String getPigUrl() {
			return pigUrl;
		}

		public void setPigUrl(String pigUrl) {
			this.pigUrl = pigUrl;
		}

		public void setPigSize(String pigSize) {
			this.pigSize = pigSize;
		}

		public void setActionUrl(String actionUrl) {
			this.actionUrl = actionUrl;
		}
	}

}
