/*
 * Unit checks of the bet-count helpers, one test per lottery family. Each test pairs ordinary
 * picks with dan-tuo or play-specific counts, and with a pick too small to form a bet, which must
 * give 0. The helpers are plain objects built fresh in each test and need no Android setup.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.BetFormatter;
import unnamed.CombinationCalculator;
import unnamed.LotteryCodes;
import unnamed.PairScore;
import unnamed.PlayTypeHelper;
import unnamed.SevenScore;
import unnamed.TripleScore;

/** 各彩种的注数规则（选号页用它们算“共N注”） */
public class SzcRulesTest {

	@Test
	public void ssqStandardAndDanTuo() {
		CombinationCalculator c = new CombinationCalculator();
		assertEquals(1, c.combinationCount(6, 1));
		// 7 reds and 2 blues give C(7,6)·2 = 7·2 = 14.
		assertEquals(14, c.combinationCount(7, 2));
		assertEquals(0, c.combinationCount(5, 1));
		// 拖 6、胆 2、蓝 2：C(6,4)·C(2,1)
		assertEquals(30, c.exclusiveCount(6, 2, 2));
	}

	@Test
	public void dltStandardAndDanTuo() {
		PairScore p = new PairScore();
		// 6 front and 3 back give C(6,5)·C(3,2) = 6·3 = 18.
		assertEquals(18, p.combine(6, 3));
		assertEquals(0, p.combine(5, 1));
		// 前拖 6、前胆 2、后拖 3、后胆 1：C(6,3)·C(3,1)
		assertEquals(60, p.combineWithOffset(6, 2, 3, 1));
	}

	@Test
	public void fc3dDirectGroupThreeAndGroupSix() {
		TripleScore t = new TripleScore();
		// The three position counts multiply, 2·3·1 = 6, so any empty position makes the count 0.
		assertEquals(6, t.combineThree(2, 3, 1));
		assertEquals(0, t.combineThree(2, 0, 1));
		// 1·2·3·4·1 = 24.
		assertEquals(24, t.combineFive(1, 2, 3, 4, 1));
		// 组三：2·C(n,2)；组六：C(n,3)
		assertEquals(12, t.secondScore(4));
		// C(4,3) = 4, while 2 numbers give C(2,3) = 0.
		assertEquals(4, t.thirdScore(4));
		assertEquals(0, t.thirdScore(2));
	}

	@Test
	public void qlcAndQxc() {
		SevenScore s = new SevenScore();
		assertEquals(8, s.sevenScore(8));
		assertEquals(6, s.remainingScore(2, 6));
		// The seven position counts multiply: 1·1·2·1·1·1·3 = 6.
		assertEquals(6, s.combineSeven(1, 1, 2, 1, 1, 1, 3));
	}

	@Test
	public void elevenFiveAnyFrontAndDanTuo() {
		PlayTypeHelper h = new PlayTypeHelper();
		// C(5,3) = 10 and C(8,8) = 1.
		assertEquals(10, h.countForPlay(5, LotteryCodes.PLAY_RX3));
		assertEquals(1, h.countForPlay(8, LotteryCodes.PLAY_RX8));
		assertEquals(3, h.countForPlay(3, LotteryCodes.PLAY_Q2));
		assertEquals(0, h.countForPlay(1, LotteryCodes.PLAY_RX2));
		// 任四胆拖：胆 2、拖 5 → C(5,2)
		assertEquals(10, h.positionCount(2, 5, LotteryCodes.PLAY_RX4_VARIANT));
		// 前二直选：万位 2 个 × 千位 3 个
		assertEquals(6, h.countForFilter(LotteryCodes.PLAY_Q2_VARIANT, new int[] { 2, 3 }));
	}

	@Test
	public void k3Plays() {
		PlayTypeHelper h = new PlayTypeHelper();
		assertEquals(3, h.limitCount(3, LotteryCodes.LOTTERY_CODE_65));
		assertEquals(4, h.limitCount(4, LotteryCodes.LOTTERY_CODE_71));
		assertEquals(3, h.limitCount(3, LotteryCodes.LOTTERY_CODE_68));
		assertEquals(0, h.limitCount(1, LotteryCodes.LOTTERY_CODE_68));
		assertEquals(1, h.limitCount(6, LotteryCodes.LOTTERY_CODE_70));
	}

	@Test
	public void sscStars() {
		BetFormatter f = new BetFormatter();
		// 24 is 2·3·4, the product of the first three counts rather than the last three (4·9·9 =
		// 324); the one-star case likewise uses only the first count, 2.
		assertEquals(24, f.countCombinations(LotteryCodes.PLAY_SANXING, 2, 3, 4, 9, 9));
		assertEquals(2, f.countCombinations(LotteryCodes.PLAY_YIXING, 2, 3, 4, 9, 9));
		assertEquals(0, f.countCombinations(LotteryCodes.PLAY_WUXING, 1, 1, 1, 1, 0));
	}
}
