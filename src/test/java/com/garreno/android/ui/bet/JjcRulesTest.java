/*
 * Unit tests of the rules behind competitive bets: MatchInitializer's pass-type tables for each
 * play, LotteryTicketFormatter's combination counts, and the content string of a ticket. The
 * static bets map and keys list form the selection store that the formatter reads. pick appends
 * one match to both, so each test clears them before building its own picks.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velteren.logic.JjcAgainstBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import unnamed.LotteryTicketFormatter;
import unnamed.MatchInitializer;

/** 竞技彩规则：过关方式表、注数、投注内容串 */
public class JjcRulesTest {

	/**
	 * Each key maps to a Vector whose slots are the option-to-odds map, the match, and the banker
	 * flag.
	 */
	static Map<String, Vector<Object>> bets = new HashMap<String, Vector<Object>>();
	static ArrayList<String> keys = new ArrayList<String>();

	/**
	 * optionOdds is read in pairs of option and odds, and an unpaired trailing value is ignored.
	 * keys records insertion order, and the formatter follows that order.
	 */
	static void pick(String no, boolean dan, String... optionOdds) {
		JjcAgainstBean.Match m = new JjcAgainstBean().new Match();
		m.setValue("261215");
		m.setMatchNo(no);
		HashMap<String, String> options = new HashMap<String, String>();
		for (int i = 0; i + 1 < optionOdds.length; i += 2)
			options.put(optionOdds[i], optionOdds[i + 1]);
		Vector<Object> v = new Vector<Object>();
		v.add(options);
		v.add(m);
		v.add(Boolean.valueOf(dan));
		bets.put("261215_" + no, v);
		keys.add("261215_" + no);
	}

	@Test
	public void passTypesByPlay() {
		HashMap<String, String> codes = new HashMap<String, String>();
		HashMap<String, String[]> detail = new HashMap<String, String[]>();
		MatchInitializer init = new MatchInitializer();
		// codes maps each pass name to the match counts it combines, e.g. 3串4 holds 2,3 because it
		// bundles every 2-of-3 and the single 3-of-3.
		init.initGuoguan("4077", codes, detail);
		assertEquals("2,3", codes.get("3串4"));
		assertEquals("2,3,4", codes.get("4串11"));
		assertEquals("2,3,4,5,6,7,8", codes.get("8串247"));
		assertFalse(codes.containsKey("单关"));
		assertFalse(codes.containsKey("9串1"));
		// 单关模式只有单关
		init.setDanGuan(true);
		// The same maps are reused, and only one entry remains afterwards, so initGuoguan replaces
		// earlier contents instead of adding to them.
		init.initGuoguan("4077", codes, detail);
		assertEquals(1, codes.size());
		assertEquals("466", MatchInitializer.passCodes.get("单关"));
		// 北单：单关到 15串1；胜负过关：3串1 起、只有 n串1
		init.setDanGuan(false);
		init.initGuoguan("4051", codes, detail);
		assertTrue(codes.containsKey("单关"));
		assertEquals("15", codes.get("15串1"));
		assertTrue(codes.containsKey("6串57"));
		assertFalse(codes.containsKey("7串8"));
		init.initGuoguan("470", codes, detail);
		assertFalse(codes.containsKey("2串1"));
		assertTrue(codes.containsKey("3串1"));
		assertFalse(codes.containsKey("3串4"));
		// 奖金优化只认 2..8 串 1
		assertEquals(Integer.valueOf(3), MatchInitializer.passSizes.get("31"));
		assertNull(MatchInitializer.passSizes.get("34"));
		assertNull(MatchInitializer.passSizes.get("91"));
	}

	@Test
	public void betCounts() {
		LotteryTicketFormatter f = new LotteryTicketFormatter();
		// 三场各一个选项：3串4 = 3 注 2串1 + 1 注 3串1
		assertEquals(3, f.countCombinations("1,1,1", 2));
		assertEquals(1, f.countCombinations("1,1,1", 3));
		// 第一场双选：2串1 为 2+2+1，3串1 为 2
		assertEquals(5, f.countCombinations("11,1,1", 2));
		assertEquals(2, f.countCombinations("11,1,1", 3));
		// 第一场设胆：每注必含它
		assertEquals(3, f.countCombinations("(1),11,1", 2));
		bets.clear();
		keys.clear();
		pick("001", false, "3", "1.85", "1", "3.40");
		pick("002", true, "0", "3.10");
		// countSelections writes the store back in the same format: two options for 001, then 002
		// in brackets as banker.
		assertEquals("11,(1)", f.countSelections(bets, keys));
	}

	@Test
	public void orderContentString() {
		LotteryTicketFormatter f = new LotteryTicketFormatter();
		bets.clear();
		keys.clear();
		pick("001", false, "3", "1.85", "1", "3.40");
		pick("002", false, "0", "3.10");
		// 胜平负：场次(选项-赔率,…)，选项由大到小，场次之间用 |
		assertEquals("261215001(3-1.85,1-3.40)|261215002(0-3.10)", f.formatTickets("4076", bets, keys));
		// Slot 2 of the Vector is the banker flag; setting it moves match 002 to the front.
		bets.get("261215_002").set(2, Boolean.TRUE);
		// 胆在前，用 # 隔开
		assertEquals("261215002(0-3.10)#261215001(3-1.85,1-3.40)", f.formatTickets("4076", bets, keys));
	}
}
