package com.garreno.android.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.kj.KjTestKit;
import com.garreno.android.ui.trend.dlt.DltTrendSubUI;
import com.garreno.android.ui.trend.dlt.DltTrendUI;
import com.garreno.android.ui.trend.ssq.SsqTrendSubUI;
import com.garreno.android.ui.trend.ssq.SsqTrendUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.DltTrendBallListener;
import unnamed.SsqTrendBallListener;

/** 走势图（双色球、大乐透）：遗漏图、在图上选号交给投注确认；投注倾向 */
@RunWith(RobolectricTestRunner.class)
public class TrendTest {

	private static Intent betStarted(Activity group, Activity child) {
		Intent i = shadowOf(child).getNextStartedActivity();
		return i != null ? i : shadowOf(group).getNextStartedActivity();
	}

	/** 从桌面进入该彩种的投注页，点标题栏旁的走势图按钮 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T trendFromBetTitle(String lotteryId, Class<T> trendClass) {
		Activity desk = KjTestKit.desktop();
		AppUtils.navigateToLottery(desk, lotteryId);
		Intent betIntent = shadowOf(desk).getNextStartedActivity();
		Class<? extends Activity> betClass;
		try {
			betClass = (Class<? extends Activity>) Class.forName(betIntent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		testsupport.ActivityGroupSupport.enable();
		Activity bet = Robolectric.buildActivity(betClass, betIntent).setup().get();
		bet.findViewById(R.id.btnRightBeside).performClick();
		return KjTestKit.next(bet, trendClass);
	}

	@Test
	public void ssqTrendChartAndPickToBet() {
		SsqTrendUI group = trendFromBetTitle("101", SsqTrendUI.class);
		final SsqTrendSubUI sub = (SsqTrendSubUI) group.localActivityManager.getCurrentActivity();
		assertTrue(KjTestKit.waitFor(() -> " ".equals(sub.rowLabels[0]) == false));
		// 最新一期在最下一行（第 29 行），往上依次是更早的期
		assertEquals("2026146", sub.rowLabels[29]);
		assertEquals("2026145", sub.rowLabels[28]);
		assertEquals("2026117", sub.rowLabels[0]);

		// 在图上选 7 个红球、1 个蓝球：7 注 14 元，复式
		SsqTrendBallListener balls = new SsqTrendBallListener(sub);
		for (int i = 0; i < 7; i++) {
			balls.onBallClick(0, i, false);
		}
		balls.onBallClick(1, 15, false);
		assertEquals(7, sub.betCount);
		assertEquals(14, sub.betAmount);
		group.bottomControl.betText.performClick();
		Intent confirm = betStarted(group, sub);
		assertNotNull(confirm);
		assertEquals(BetConfirmUI.class.getName(), confirm.getComponent().getClassName());
		ArrayList<String> values = confirm.getStringArrayListExtra("inputValues");
		assertEquals("101", values.get(0));
		assertEquals("复式投注(手选)", values.get(2));
		assertEquals("7", values.get(3));
		assertEquals("14", values.get(4));
		assertEquals("01 02 03 04 05 06 07", values.get(5));
		assertEquals("16", values.get(6));
	}

	/** 遗漏：本期开出为 0，上期开出本期未开为 1；红蓝两区各自计算 */
	@Test
	public void omissionCountsPerBall() {
		SsqTrendUI group = KjTestKit.open(SsqTrendUI.class, null);
		final SsqTrendSubUI sub = (SsqTrendSubUI) group.localActivityManager.getCurrentActivity();
		assertTrue(KjTestKit.waitFor(() -> "2026146".equals(sub.rowLabels[29])));
		int[][] red = sub.matrixList.get(0);
		int[][] blue = sub.matrixList.get(1);
		// 2026146：08,09,16,17,23,29|11；2026145：03,05,09,15,18,31|10
		assertEquals(0, red[29][7]);
		assertEquals(0, red[29][8]);
		assertEquals(0, red[28][8]);
		assertEquals(0, red[28][2]);
		assertEquals(1, red[29][2]);
		assertEquals(0, blue[29][10]);
		assertEquals(1, blue[29][9]);
		assertEquals(0, blue[28][9]);
	}

	@Test
	public void dltTrendAndMinimumPicks() {
		DltTrendUI group = trendFromBetTitle("201", DltTrendUI.class);
		final DltTrendSubUI sub = (DltTrendSubUI) group.localActivityManager.getCurrentActivity();
		assertTrue(KjTestKit.waitFor(() -> "26145".equals(sub.rowLabels[29])));
		DltTrendBallListener balls = new DltTrendBallListener(sub);
		for (int i = 0; i < 5; i++) {
			balls.onBallClick(0, i, false);
		}
		balls.onBallClick(1, 0, false);
		// 后区只选 1 个：不成注，投注被拦下
		assertEquals(0, sub.betCount);
		assertNotNull(sub.validateRule());
		balls.onBallClick(1, 1, false);
		assertEquals(1, sub.betCount);
		assertEquals("单式投注(手选)", sub.betType);
		group.bottomControl.betText.performClick();
		Intent confirm = betStarted(group, sub);
		assertEquals("201", confirm.getStringArrayListExtra("inputValues").get(0));
	}

	@Test
	public void tendencyTabSortsByCount() {
		SsqTrendUI group = KjTestKit.open(SsqTrendUI.class, null);
		group.eachItemClick(0, 2);
		final RBTendencyUI rb = (RBTendencyUI) group.localActivityManager.getCurrentActivity();
		final android.widget.ListView red = (android.widget.ListView) rb.findViewById(com.toucai.main.R.id.lvTendencyRed);
		assertTrue(KjTestKit.waitFor(() -> red.getAdapter().getCount() == 33));
		// 默认按号码
		assertTrue(KjTestKit.row(red.getAdapter(), 0, red).contains("01"));
		rb.findViewById(com.toucai.main.R.id.btnBiliOrder).performClick();
		// 按投注数从多到少
		int prev = Integer.MAX_VALUE;
		for (int i = 0; i < 33; i++) {
			String[] parts = KjTestKit.row(red.getAdapter(), i, red).split("\\|");
			int count = -1;
			for (String p : parts) {
				if (p.matches("\\d{3,}")) {
					count = Integer.parseInt(p);
				}
			}
			assertTrue(count >= 0 && count <= prev);
			prev = count;
		}
	}
}
