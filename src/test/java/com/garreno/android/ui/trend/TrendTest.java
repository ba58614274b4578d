/*
 * Robolectric tests of the trend chart screens that open from a lottery's betting page. Each test
 * goes through the desktop's number-lottery picker to the betting page, taps the trend button
 * beside the title and gets the trend activity group, whose current child is the chart or tendency
 * page. Chart tests check row labels and miss matrices, then pick balls in the strip under the
 * chart and expect a bet confirm intent carrying the pick. The tendency test switches tabs and
 * checks sort order and bar levels.
 */
package com.garreno.android.ui.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.SzcTestSupport;
import com.garreno.android.ui.control.LotteryPopView;
import com.garreno.android.ui.kj.KjTestKit;
import com.garreno.android.ui.trend.dlt.DltTrendSubUI;
import com.garreno.android.ui.trend.dlt.DltTrendUI;
import com.garreno.android.ui.trend.ssq.SsqTrendSubUI;
import com.garreno.android.ui.trend.ssq.SsqTrendUI;
import com.garreno.android.ui.trend.trendctol.TrendBottomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import com.toucai.main.R;

/** 走势图（双色球、大乐透）：遗漏图、在图下方点球交给投注确认；标签切到投注倾向 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TrendTest {

	/**
	 * The confirm page may be started by the child page or by its group, so the child is checked
	 * first and then the group; null means neither started anything.
	 */
	private static Intent betStarted(Activity group, Activity child) {
		Intent i = shadowOf(child).getNextStartedActivity();
		return i != null ? i : shadowOf(group).getNextStartedActivity();
	}

	/** 桌面“数字彩”下拉里点该彩种进投注页，再点标题栏旁的走势图按钮 */
	private static <T extends TrendBaseActivityGroup> T trendFromDesktop(String lotteryId, Class<T> trendClass) {
		DesktopUI desk = KjTestKit.desktop();
		testsupport.AppTestSupport.tap(desk.findViewById(R.id.desk_szc));
		LotteryPopView picker = ReflectionHelpers.getField(desk, "lotteryPopView");
		testsupport.AppTestSupport.tap(testsupport.AppTestSupport.shown(picker, picker.lotteryIds.indexOf(lotteryId)));
		testsupport.ActivityGroupSupport.enable();
		Activity bet = SzcTestSupport.next(desk);
		testsupport.AppTestSupport.tap(bet.findViewById(R.id.btnRightBeside));
		return KjTestKit.next(bet, trendClass);
	}

	/** 点图下方那一排球里的第 index 个（红/前区在前，蓝/后区接在后面） */
	private static void tapBall(Activity sub, int index) {
		// Takes the first TrendBottomView under the decor view; index counts its children, with
		// the first-area balls before the second-area ones.
		TrendBottomView balls = (TrendBottomView) SzcTestSupport.find(sub.getWindow().getDecorView(), TrendBottomView.class);
		testsupport.AppTestSupport.tap(balls.getChildAt(index));
	}

	@Test
	public void ssqTrendChartAndPickToBet() {
		SsqTrendUI group = trendFromDesktop("101", SsqTrendUI.class);
		final SsqTrendSubUI sub = (SsqTrendSubUI) group.localActivityManager.getCurrentActivity();
		// Blocks until the last of the 30 rows carries the newest issue label.
		assertTrue(KjTestKit.waitFor(() -> "2026146".equals(sub.rowLabels[29])));
		// 未选球时底栏已有它的字
		testsupport.AppTestSupport.settle(100);
		testsupport.AppTestSupport.shot(group.bottomControl, "trend-ssq");
		assertTrue(group.bottomControl.infoText.isShown());
		assertEquals("共 0 注, 0 元", group.bottomControl.infoText.getText().toString());
		// 最新一期在最下一行（第 29 行），往上依次是更早的期
		assertEquals("2026145", sub.rowLabels[28]);
		assertEquals("2026117", sub.rowLabels[0]);
		// 遗漏：本期开出为 0，上期开出本期未开为 1（2026146：08,09,…|11；2026145：03,…,09,…|10）
		int[][] red = sub.matrixList.get(0);
		int[][] blue = sub.matrixList.get(1);
		assertEquals(0, red[29][8]);
		assertEquals(0, red[28][2]);
		assertEquals(1, red[29][2]);
		assertEquals(0, blue[29][10]);
		assertEquals(1, blue[29][9]);

		// 在图下方点 7 个红球、1 个蓝球：7 注 14 元，复式
		for (int i = 0; i < 7; i++) {
			tapBall(sub, i);
		}
		// The 33 red balls come first, so index 48 is blue ball 16, which shows up as the last
		// pick value.
		tapBall(sub, 33 + 15);
		// Seven reds taken six at a time give 7 bets at 2 each, so 14.
		assertEquals(7, sub.betCount);
		assertEquals(14, sub.betAmount);
		testsupport.AppTestSupport.tap(group.bottomControl.betText);
		Intent confirm = betStarted(group, sub);
		assertNotNull(confirm);
		assertEquals(BetConfirmUI.class.getName(), confirm.getComponent().getClassName());
		// Positions in inputValues: 0 lottery id, 2 bet type, 3 bet count, 4 amount, 5 red picks,
		// 6 blue pick.
		ArrayList<String> values = confirm.getStringArrayListExtra("inputValues");
		assertEquals("101", values.get(0));
		assertEquals("复式投注(手选)", values.get(2));
		assertEquals("7", values.get(3));
		assertEquals("14", values.get(4));
		assertEquals("01 02 03 04 05 06 07", values.get(5));
		assertEquals("16", values.get(6));
	}

	@Test
	public void dltTrendAndMinimumPicks() {
		DltTrendUI group = trendFromDesktop("201", DltTrendUI.class);
		final DltTrendSubUI sub = (DltTrendSubUI) group.localActivityManager.getCurrentActivity();
		assertTrue(KjTestKit.waitFor(() -> "26145".equals(sub.rowLabels[29])));
		for (int i = 0; i < 5; i++) {
			tapBall(sub, i);
		}
		// Index 35 is the first back-area ball after the 35 front ones; one back ball makes no
		// bet, so the bet tap below starts nothing.
		tapBall(sub, 35);
		// 后区只选 1 个：不成注，点投注被拦下
		assertEquals(0, sub.betCount);
		testsupport.AppTestSupport.tap(group.bottomControl.betText);
		assertNull(betStarted(group, sub));
		// A second back ball gives 5 plus 2, exactly one single bet.
		tapBall(sub, 36);
		assertEquals(1, sub.betCount);
		assertEquals("单式投注(手选)", sub.betType);
		testsupport.AppTestSupport.tap(group.bottomControl.betText);
		Intent confirm = betStarted(group, sub);
		assertEquals("201", confirm.getStringArrayListExtra("inputValues").get(0));
	}

	/** 标签条有高度、能点：点“投注倾向”换成投注倾向页，按投注数排序 */
	@Test
	public void tendencyTabSortsByCount() {
		SsqTrendUI group = trendFromDesktop("101", SsqTrendUI.class);
		GridView tabs = (GridView) group.findViewById(R.id.tabGridView);
		// Idling one second lets the tab grid lay out, so it has a height and three children.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(tabs.getHeight() > 0 && tabs.getChildCount() == 3);
		// The third tab is the tendency page, which replaces the group's current child.
		testsupport.AppTestSupport.tap(((ViewGroup) tabs.getChildAt(2)).findViewById(R.id.btnItem));
		final RBTendencyUI rb = (RBTendencyUI) group.localActivityManager.getCurrentActivity();
		final android.widget.ListView red = (android.widget.ListView) rb.findViewById(R.id.lvTendencyRed);
		assertTrue(KjTestKit.waitFor(() -> red.getAdapter().getCount() == 33));
		// 默认按号码
		assertTrue(KjTestKit.row(red.getAdapter(), 0, red).contains("01"));
		testsupport.AppTestSupport.tap(rb.findViewById(R.id.btnBiliOrder));
		// 按投注数从多到少；条长（进度条 clip 的 level）随投注数，同一行再绑定一次也一样
		int prev = Integer.MAX_VALUE;
		for (int i = 0; i < 33; i++) {
			android.view.View row = red.getAdapter().getView(i, null, red);
			String[] parts = KjTestKit.texts(row).split("\\|");
			int count = Integer.parseInt(parts[parts.length - 1]);
			assertTrue(count <= prev);
			prev = count;
			// Rebinding with the same row as the convert view must give the same level, which is
			// 10000 × count / max within 1; for example, count 5 with max 20 gives 2500.
			android.widget.ProgressBar bar = (android.widget.ProgressBar) red.getAdapter().getView(i, row, red).findViewById(R.id.progressBarTen);
			int level = ((android.graphics.drawable.LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getLevel();
			assertEquals(10000 * count / bar.getMax(), level, 1);
		}
	}
}
