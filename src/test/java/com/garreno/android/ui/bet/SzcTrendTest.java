/*
 * Robolectric tests of the 11选5 trend screen reached from lottery 303. The first test opens the
 * trend page from the strip, picks 10 and 11 under the chart and switches to the hot/cold chart.
 * It then hands the picks back to the betting page by replaying the activity result by hand. The
 * second test drags the page's pull-down panel and checks its state moving from 1 (half open) to 2
 * (fully open). drag builds each gesture from raw touch events that share one down time.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.x115.X115CenterUI;
import com.garreno.android.ui.bet.x115.X115XingUI;
import com.garreno.android.ui.bet.x115.trend.X115TrendUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.trend.trendctol.TrendBottomView;
import com.garreno.android.ui.trend.trendctol.TrendView;
import com.toucai.main.R;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTestSupport;

/** 11选5 走势：从投注页的走势区打开，图下方选号行点 10、11；标题菜单切到冷热图（柱状图替身）画出 11 个号码的出现次数；“确定”把所选号码带回选号页 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SzcTrendTest {

	@Test
	public void hotTrendDrawsTheBarChart() throws Exception {
		DesktopUI desktop = SzcTestSupport.startDesktop();
		X115CenterUI center = SzcTestSupport.openLottery(desktop, "303");
		// 点投注页上方的走势区
		View strip = SzcTestSupport.find(center.findViewById(R.id.pulldownView), TrendView.class);
		long t = SystemClock.uptimeMillis();
		// Only an ACTION_UP is sent to the strip, and the trend page is then built from the
		// center's next started intent.
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		X115TrendUI trend = SzcTestSupport.next(center);
		AppTestSupport.settle(500);
		// 图下方的选号行点 10、11（在图的 10、11 两列之下）
		View row = SzcTestSupport.find(trend.findViewById(R.id.bottom), TrendBottomView.class);
		AppTestSupport.tap(((ViewGroup) row).getChildAt(9));
		AppTestSupport.tap(((ViewGroup) row).getChildAt(10));
		AppTestSupport.shot(row, "x115-trend");
		// 标题的走势菜单里点“冷热”
		AppTestSupport.tap(((CenterTitleControl) trend.findViewById(R.id.titleCtl)).titleView);
		SzcTestSupport.pickInPopup(R.id.gvPop, 2);
		// The chart appears only after the menu choice, so the whole window is polled for it.
		assertTrue(AppTestSupport.waitFor(() -> SzcTestSupport.find(trend.getWindow().getDecorView(), GraphicalView.class) != null, 10000));
		GraphicalView chart = (GraphicalView) SzcTestSupport.find(trend.getWindow().getDecorView(), GraphicalView.class);
		assertTrue(chart.getDataset().getSeriesCount() > 0);
		// The series holds one item per number, 11 in all.
		assertTrue(chart.getDataset().getSeriesAt(0).getItemCount() == 11);
		// 走势的“确定”把 10、11 带回选号页
		AppTestSupport.tap(((CenterTitleControl) trend.findViewById(R.id.titleCtl)).rightImageButton);
		// Robolectric does not pass a finished page's result to its caller, so the result code and
		// intent the trend page set are fed to the center with receiveResult.
		shadowOf(center).receiveResult(new Intent(center, X115TrendUI.class), shadowOf(trend).getResultCode(), shadowOf(trend).getResultIntent());
		AppTestSupport.settle(300);
		assertEquals("10 11", X115XingUI.subView.danPanel.getSelectedValues(" "));
	}

	@Test
	public void dragBackAndDownOpensTheWholeTrend() throws Exception {
		DesktopUI desktop = SzcTestSupport.startDesktop();
		X115CenterUI center = SzcTestSupport.openLottery(desktop, "303");
		// 初次进入时走势区自己拉下又收回，等它演示完
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		View root = center.getWindow().getDecorView();
		View panel = center.trendPullDownView.anchorView;
		// 往下拖一小段：走势区停在一半
		drag(root, 300, 340);
		assertEquals(1, center.trendPullDownView.state);
		// The half-open scroll offset is kept for the comparison after the second drag.
		int half = panel.getScrollY();
		// 再拖：先往上一点又回头，一直往下过了起点才松手，走势区整个拉开
		drag(root, 300, 280, 290, 340, 380);
		assertEquals(2, center.trendPullDownView.state);
		// A fully open panel has a smaller scrollY than the half-open one; the failure message
		// prints both numbers.
		assertTrue(half + " / " + panel.getScrollY(), panel.getScrollY() < half);
	}

	/** 在 x=5 处按下于 ys[0]，依次移到其余各点，在最后一点松手 */
	static void drag(View root, int... ys) {
		long t = SystemClock.uptimeMillis();
		// Moves are 20 ms apart and the up comes 20 ms after the last move, all at x = 5. For ys =
		// {300, 340} the gesture is: down at 300 at t, move to 340 at t+20, up at 340 at t+40.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 5, ys[i], 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * ys.length, MotionEvent.ACTION_UP, 5, ys[ys.length - 1], 0));
		AppTestSupport.settle(300);
	}
}
