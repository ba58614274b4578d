/*
 * Holds a ranking list. The public String fields are parsing tag names, and the outer bean carries
 * one set of single values. Each parsed row becomes a RankingItem appended to itemList.
 * getRankingListURL builds the paged request for a game with time-slot, sort, rank-type and
 * totalOrBig selectors, all passed as ints.
 */
package com.garreno.android.data.kj;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 排行榜
 * 
 */
public class RankingListBean extends BaseBean {

	/** 接口标识 ：传递接口的方法名 /support/ranking.do?** */
	private static final String InterfaceStr = "/support/ranking.do?";
	private static final String gameIdStr = "gameId=";
	private static final String timeSlotStr = "&timeSlot=";
	/**
	 * The constant is named sortTypeStr but writes the key "sortStyle", matching the sortStyle
	 * argument of getRankingListURL.
	 */
	private static final String sortTypeStr = "&sortStyle=";
	private static final String rankTypeStr = "&rankType=";
	private static final String totalOrBigStr = "&totalOrBig=";

	// 解析用的标签名
	public String ITEM = "item";
	public String ACCOUNT = "account";
	public String AMOUNT = "amount";

	public String PRETAXPRIZE = "pretaxprize";
	public String PRIZEPLANCNT = "prizeplancnt";
	public String WINPRIZE = "winprize";

	public String HBL = "hbl";

	/**
	 * The outer fields start as "", so their getters return an empty string before anything is
	 * set. RankingItem's fields have no initializer and read as null until set.
	 */
	private String account = "";
	private String amount = "";

	private String pretaxprize = "";
	private String prizeplancnt = "";
	private String winprize = "";
	private String hbl = "";

	/**
	 * Rows are kept in the order setItemList is called; the getter returns this same Vector rather
	 * than a copy.
	 */
	private Vector<RankingItem> itemList = new Vector<RankingItem>();

	public void setItemList(RankingItem item) {
		this.itemList.add(item);
	}

	public Vector<RankingItem> getItemList() {
		return itemList;
	}

	/**
	 * The accessors with a 2 suffix read and write this row's own amount, account and hbl. The
	 * unsuffixed getAmount, getAccount and getHbl on the outer bean read its separate fields.
	 */
	public class RankingItem {

		private String pretaxPrize;
		private String prizePlanCount;
		private String winPrize;

		private String amount;
		private String account;
		private String hbl;

		public String getAmount2() {
			return amount;
		}

		public void setAmount2(String amount) {
			this.amount = amount;
		}

		public String getPretaxPrize() {
			return pretaxPrize;
		}

		public void setPretaxPrize(String pretaxPrize) {
			this.pretaxPrize = pretaxPrize;
		}

		public String getPrizePlanCount() {
			return prizePlanCount;
		}

		public void setPrizePlanCount(String prizePlanCount) {
			this.prizePlanCount = prizePlanCount;
		}

		public String getWinPrize() {
			return winPrize;
		}

		public void setWinPrize(String winPrize) {
			this.winPrize = winPrize;
		}

		public String getAccount2() {
			return account;
		}

		public void setAccount2(String account) {
			this.account = account;
		}

		public String getHbl2() {
			return hbl;
		}

		public void setHbl2(String hbl) {
			this.hbl = hbl;
		}

	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPretaxprize() {
		return pretaxprize;
	}

	public void setPretaxprize(String pretaxprize) {
		this.pretaxprize = pretaxprize;
	}

	public String getPrizeplancnt() {
		return prizeplancnt;
	}

	public void setPrizeplancnt(String prizeplancnt) {
		this.prizeplancnt = prizeplancnt;
	}

	public String getWinprize() {
		return winprize;
	}

	public void setWinprize(String winprize) {
		this.winprize = winprize;
	}

	public String getHbl() {
		return hbl;
	}

	public void setHbl(String hbl) {
		this.hbl = hbl;
	}

	/**
	 * 排行榜url: 参数 gameId, timeSlot, sortStyle, rankType, totalOrBig 及分页参数 pageNum, pageSize
	 */
	public static String getRankingListURL(String gameId, int timeSlot,
			int sortStyle, int rankType, int totalOrBig, int pageNum,
			int pageSize) {

		StringBuffer url = new StringBuffer();
		// Example: gameId "A", timeSlot 1, sortStyle 2, rankType 0, totalOrBig 1, pageNum 1,
		// pageSize 20 give openBaseUrl +
		// "/support/ranking.do?gameId=A&timeSlot=1&sortStyle=2&rankType=0&totalOrBig=1" +
		// pageNumParam + "1" + pageSizeParam + "20".
		url.append(AppConfig.openBaseUrl).append(InterfaceStr).append(gameIdStr)
				.append(gameId).append(timeSlotStr).append(timeSlot).append(
						sortTypeStr).append(sortStyle).append(rankTypeStr)
				.append(rankType).append(totalOrBigStr).append(totalOrBig)
				.append(AppConfig.pageNumParam).append(pageNum).append(
						AppConfig.pageSizeParam).append(pageSize);

		// The string goes to buildRequestUrl with AppConfig.zeroValue, and its result is returned
		// unchanged.
		return AppUtils.buildRequestUrl(url.toString(), AppConfig.zeroValue);
	}
}
