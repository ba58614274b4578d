/*
 * 后台替身（StubServer）的状态：账户、会话、余额、订单、流水、关注。所有部分共用，进程内保存。
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds accounts, sessions, orders, transactions and follows in memory; login issues "sid" plus
 * the next value of one shared counter, starting at 1001, and charge refuses any signed amount
 * that would leave the balance below zero.
 */
public class Store {
	public static class Account {
		public String name;
		public String password;
		public BigDecimal balance = BigDecimal.ZERO;
		public BigDecimal freeze = BigDecimal.ZERO;
		/** 其余资料：手机、真实姓名、证件号、VIP 等，键由各路由约定 */
		public final Map<String, String> info = new ConcurrentHashMap<String, String>();
	}

	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	public final Map<String, Account> sessions = new ConcurrentHashMap<String, Account>();
	/** 投注、追号、合买订单；每条至少有 account、kind（bet/chase/hm）、planNo、gameId、amount、time */
	public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** 资金流水；每条至少有 account、type、amount、time */
	public final List<Map<String, String>> transactions = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** 关注的比赛 id */
	public final Set<String> follows = Collections.synchronizedSet(new HashSet<String>());
	private int sequence = 1000;

	public synchronized String nextNo() {
		return String.valueOf(++sequence);
	}

	public Account register(String name, String password) {
		Account a = new Account();
		a.name = name;
		a.password = password;
		accounts.put(name, a);
		return a;
	}

	/** 登录：密码相符时发出新的会话 id，否则 null */
	public String login(String name, String password) {
		Account a = accounts.get(name);
		if (a == null || !a.password.equals(password)) {
			return null;
		}
		String sid = "sid" + nextNo();
		sessions.put(sid, a);
		return sid;
	}

	/** 记一笔流水并改余额；余额不足返回 false */
	public synchronized boolean charge(Account a, BigDecimal amount, String type) {
		if (a.balance.add(amount).signum() < 0) {
			return false;
		}
		a.balance = a.balance.add(amount);
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("account", a.name);
		t.put("type", type);
		t.put("amount", amount.toPlainString());
		t.put("time", String.valueOf(System.currentTimeMillis()));
		t.put("balance", a.balance.toPlainString());
		transactions.add(t);
		return true;
	}
}
