/*
 * Holds one page of a member list. Each Hmhrlistitem carries the account, amounts, plan count,
 * score and famous value as strings, and the page itself sits in the public list. The static
 * getHmhrlistInfo builds the request URL for one page of that list, filtered by game.
 */
package com.garreno.android.data.bugtg;

import com.velteren.basedata.BaseBean;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;

public class HmhrListitemBean extends BaseBean {
	/** 节点：高手 */
	public static final String FAMOUS = "famous";
	/** 节点：item */
	public static final String ITEM = "item";
	/** 节点：account */
	public static final String ACCOUNT = "account";
	/** 节点：encodeAccount */
	public static final String ENCODE_ACCOUNT = "encodeAccount";
	/** 节点：recruitingPlanCount */
	public static final String RECRUITING_PLAN_COUNT = "recruitingPlanCount";
	/** 节点：totalAmount */
	public static final String TOTAL_AMOUNT = "totalAmount";
	/** 节点：score */
	public static final String SCORE = "score";
	
	/**
	 * Inner and not static, so each item is created from an enclosing bean, as in bean.new
	 * Hmhrlistitem().
	 */
	public class Hmhrlistitem extends BaseBean {
		public String account;
		public String encodeAccount;
		/**
		 * The only field of this item with no key constant above.
		 */
		public String historyAmount;
		/** 总金额 */
		public String totalAmount;
		/** 招募方案数量 */
		public String recruitingPlanCount;
		/** 积分 */
		public String score;
		/** 是否高手 */
		public String famous;

		public String getHistoryAmount() {
			return historyAmount;
		}

		public void setHistoryAmount(String historyAmount) {
			this.historyAmount = historyAmount;
		}

		public String getEncodeAccount() {
			return encodeAccount;
		}

		public void setEncodeAccount(String encodeAccount) {
			this.encodeAccount = encodeAccount;
		}
		

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getRecruitingPlanCount() {
			return recruitingPlanCount;
		}

		public void setRecruitingPlanCount(String recruitingPlanCount) {
			this.recruitingPlanCount = recruitingPlanCount;
		}

		public String getTotalAmount() {
			return totalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getFamous() {
			return famous;
		}

		public void setFamous(String famous) {
			this.famous = famous;
		}
	}
	
	public ArrayList<Hmhrlistitem> list = new ArrayList<Hmhrlistitem>();
	/**
	 * Both start at 0, and nothing in this class assigns them.
	 */
	public int tp;	
	public int pn;
	
	/**
	 * Here the path and the gameId key are literals, and the second argument is the int 0. For
	 * pageNo 2, pageSize 20 and gameId "5", the result is openBaseUrl + "/support/famousMember.do"
	 * + pageNumParam + "2" + pageSizeParam + "20" + "&gameId=5".
	 */
	public static String getHmhrlistInfo(int pageNo,int pageSize, String gameId){
		StringBuffer URL = new StringBuffer();
		URL.append(AppConfig.openBaseUrl).append("/support/famousMember.do");
		URL.append(AppConfig.pageNumParam).append(pageNo);
		URL.append(AppConfig.pageSizeParam).append(pageSize);
		URL.append("&gameId=").append(gameId);
		return AppUtils.buildRequestUrl(URL.toString(),0);
	}
}
