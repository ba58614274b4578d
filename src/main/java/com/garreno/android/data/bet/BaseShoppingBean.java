/*
 * Holds a wallet and purchase snapshot: each public String field names a key such as "balance" or
 * "issueNo", and a private field with a getter and setter carries the matching value.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

public class BaseShoppingBean extends BaseBean
{
	public String WALLET = "walletInfo";
	public String PLANNO = "planNo";
	private String planNo;// ================== 方案号
	
	public String TERM = "issueNo";
	private String term;// ==================购彩期号
	
	public String BALANCE = "balance";
	private String yuE;// ==================余额
	
	public String FREEZEAMOUNT = "freezeAmount";
	private String dongjieYuE;//================余额冻结
	
	public String HISTORYConsumption = "historyConsumption";
	private String lishiXF;//=============历史消费

	public void setPlanNo(String planNo)
	{
		this.planNo = planNo;
	}
	public String getPlanNo()
	{
		return planNo;
	}
	/**
	 * Balance, freeze amount, history consumption and term are trimmed when set, so a null
	 * argument throws NullPointerException; the plan number alone is stored as given.
	 */
	public void setBalance(String balance)
	{
		yuE = balance.trim();
	}
	public String getBalance()
	{
		return yuE;
	}

	public void setFreezeAmount(String freezeAmount)
	{
		dongjieYuE = freezeAmount.trim();
	}
	public String getFreezeAmount()
	{
		return dongjieYuE;
	}
	public void setHistoryConsumption(String historyConsumption)
	{
		lishiXF = historyConsumption.trim();
	}
	public String getHistoryConsumption()
	{
		return lishiXF;
	}
	public void setTerm(String term)
	{
		this.term = term.trim();
	}
	public String getTerm()
	{
		return term;
	}
}
