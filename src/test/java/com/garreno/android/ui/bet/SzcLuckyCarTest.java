/*
 * Tests the 幸运赛车 high-frequency lottery: picking in several play types, moving to the confirm
 * list, chase issue numbers, the trend page, the prize comparison table, and the change of issue
 * at the deadline. open builds a fresh desktop, opens game 313 and waits for the current issue, so
 * every test calls it first and shares the center field it sets. confirm and play wrap the
 * bottom-bar and title-menu taps that later steps depend on. Robolectric shadows deliver activity
 * results and dialogs, and the server's clock shift drives the deadline test.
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
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.luckycar.BaseLuckyCarUI;
import com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI;
import com.garreno.android.ui.bet.luckycar.trend.LuckyCarTrendUI;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.trend.trendctol.TrendView;
import com.toucai.main.R;

import com.garreno.android.ui.bet.luckycar.kjanimation.KjAnimationUI;
import com.garreno.android.ui.bet.luckycar.prizecmp.PrizeCmpUI;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SzcRoutes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTestSupport;

/** 幸运赛车：从桌面的高频彩进入，各玩法选号后确定进入投注列表；追号期号；走势 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SzcLuckyCarTest {
	/**
	 * Set by open(); confirm() and play() read their views from it.
	 */
	private LuckyCarCenterUI center;

	/** 从桌面的高频彩下拉打开幸运赛车，等当前期到达 */
	private void open() throws Exception {
		DesktopUI desktop = SzcTestSupport.freshDesktop();
		center = SzcTestSupport.openLottery(desktop, "313");
		BaseLuckyCarUI sub = SzcTestSupport.child(center);
		// The current term loads asynchronously. Later steps read its issue number, so this waits
		// up to 10 s for both the term and the number to be non-null.
		assertTrue(AppTestSupport.waitFor(() -> sub.getCurrentTerm() != null && sub.getCurrentTerm().getPeriodicalNum() != null, 10000));
	}

	/** 点底栏的“确定”，返回打开的投注列表 */
	private BetConfirmUI confirm() {
		CenterBottomControl bottom = (CenterBottomControl) center.findViewById(R.id.bottomCtl);
		// The 确定 button is a ViewGroup; the tap goes to its first child.
		AppTestSupport.tap(((ViewGroup) bottom.betButton).getChildAt(0));
		return SzcTestSupport.next(center);
	}

	/** 标题的玩法菜单里点第 position 个玩法 */
	private BaseLuckyCarUI play(int position) {
		AppTestSupport.tap(((CenterTitleControl) center.findViewById(R.id.titleCtl)).titleView);
		// Picks grid entry position in the popup. The 300 ms settle lets the new play page replace
		// the old one before child() returns it.
		SzcTestSupport.pickInPopup(R.id.gvPop1, position);
		AppTestSupport.settle(300);
		return SzcTestSupport.child(center);
	}

	@Test
	public void firstPlaceCarIsChasedFromTheCurrentIssue() throws Exception {
		open();
		BaseLuckyCarUI sub = SzcTestSupport.child(center);
		// Tapping the car picks 01 for first place: one bet at 2, content starting with 701%01.
		AppTestSupport.tap(sub.findViewById(R.id.iv_car_bottom));
		BetConfirmUI confirm = confirm();
		assertEquals(2, confirm.bottomControl.totalMoney);
		assertTrue(confirm.betContent, confirm.betContent.startsWith("701%01"));
		// 追号从当前期起，期号 yyyyMMddNN 逐期向后
		AppTestSupport.tap(confirm.bottomControl.btnHm);
		BetZhuihaoUI chase = SzcTestSupport.next(confirm);
		// Chase rows fill asynchronously; more than one row is needed to compare consecutive
		// issues.
		assertTrue(AppTestSupport.waitFor(() -> chase.ticketRows.size() > 1, 10000));
		String issue = sub.getCurrentTerm().getPeriodicalNum();
		assertTrue(issue, issue.matches("20\\d{8}"));
		assertEquals(issue, chase.ticketRows.get(0).get(0));
		String next = (String) chase.ticketRows.get(1).get(0);
		// Issues are fixed-width digit strings, so the later issue also sorts later as a string.
		assertTrue(next, next.matches("20\\d{8}") && next.compareTo(issue) > 0);
	}

	@Test
	public void bigSmallOddEvenAndColourOptionsGoToConfirm() throws Exception {
		open();
		// 大小单双：点“小双”“大双”，各一注
		BaseLuckyCarUI dxds = play(2);
		AppTestSupport.tap(dxds.findViewById(R.id.ll_xiao_shuang).findViewById(R.id.ll_betitem_container));
		AppTestSupport.tap(dxds.findViewById(R.id.ll_da_shuang).findViewById(R.id.ll_betitem_container));
		BetConfirmUI confirm = confirm();
		// Two options at 2 each give 4.
		assertEquals(4, confirm.bottomControl.totalMoney);
		assertEquals("711%2,4", confirm.betContent);
		// betList is static, so it is cleared here; otherwise the colour pick would be listed with
		// the earlier lines and its total would not be 2.
		BetConfirmUI.betList.clear();
		// 猜颜色：点“红”
		BaseLuckyCarUI colour = play(3);
		AppTestSupport.tap(colour.findViewById(R.id.ll_red).findViewById(R.id.ll_item));
		confirm = confirm();
		assertEquals(2, confirm.bottomControl.totalMoney);
		assertEquals("705%1", confirm.betContent);
	}

	@Test
	public void trendOpensFromThePullDownAndHandsBackThePick() throws Exception {
		open();
		// 点开奖号码下拉区打开走势
		View pull = center.findViewById(R.id.pulldownView);
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point 50 ms apart act as a tap on the pull-down area.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		LuckyCarTrendUI trend = SzcTestSupport.next(center);
		AppTestSupport.settle(1000);
		// 走势数据读到了（读不到时显示刷新条）
		assertEquals(View.GONE, trend.flushContainer.getVisibility());
		// 图下方的选号行点 12 号车（在图的第 12 列之下），标题右侧的“确定”带着所选号码回到选号页
		View ball = AppTestSupport.withText(trend.bottomContainer, "12");
		while (!ball.isClickable()) ball = (View) ball.getParent();
		AppTestSupport.tap(ball);
		AppTestSupport.shot(trend.getWindow().getDecorView(), "luckycar-trend");
		AppTestSupport.tap(((CenterTitleControl) trend.findViewById(R.id.titleCtl)).rightImageButton);
		// Robolectric does not hand a finished activity's result back on its own, so the trend
		// page's result code and intent are fed to the center by hand.
		shadowOf(center).receiveResult(new Intent(center, LuckyCarTrendUI.class), shadowOf(trend).getResultCode(), shadowOf(trend).getResultIntent());
		AppTestSupport.settle(300);
		// The pick returned from the trend page becomes the option at index 6, 701%12;.
		assertEquals("701%12;", SzcTestSupport.<BaseLuckyCarUI>child(center).getBetOptions().get(6));
	}

	@Test
	public void prizeCompareOpensFromTheBottomBar() throws Exception {
		open();
		AppTestSupport.shot(center.findViewById(R.id.titleCtl), "luckycar-center");
		// 底栏左侧的“奖金对比”
		AppTestSupport.tap(((CenterBottomControl) center.findViewById(R.id.bottomCtl)).clearButton);
		PrizeCmpUI prizes = SzcTestSupport.next(center);
		assertEquals("奖金对照表.猜冠军", ((CenterTitleControl) prizes.findViewById(R.id.titleCtl)).titleText.getText().toString());
		// 前一天、后一天换日期
		TextView date = (TextView) prizes.findViewById(R.id.dateBtn);
		String today = date.getText().toString();
		AppTestSupport.tap(prizes.findViewById(R.id.lastDay));
		// Dates are compared as text, so the previous day must sort before today; the next-day tap
		// must restore the same text.
		assertTrue(date.getText().toString().compareTo(today) < 0);
		AppTestSupport.tap(prizes.findViewById(R.id.nextDay));
		assertEquals(today, date.getText().toString());
		// 等奖金表读到，向左拖，第 12 号车那一列进到屏内
		View loading = prizes.findViewById(R.id.progressBarLayout);
		assertTrue(AppTestSupport.waitFor(() -> loading.getVisibility() == View.GONE, 10000));
		TrendView table = (TrendView) ((ViewGroup) prizes.findViewById(R.id.container)).getChildAt(0);
		int[] at = new int[2];
		table.middleScrollView.getLocationInWindow(at);
		// 表已滚到当前期那一行，拖的高度取可见的表区（主滚动区）的上沿
		int[] shown = new int[2];
		table.mainScrollView.getLocationInWindow(shown);
		// The horizontal position comes from the middle scroll view and the height from the main
		// scroll view's top edge, so the drag lands on visible rows.
		at[1] = shown[1];
		View root = table.getRootView();
		long t = SystemClock.uptimeMillis();
		// The drag runs from x = 300 to 20 in 20 px steps spread over 300 ms, 280 px to the left
		// in all.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, at[1] + 20, 0));
		for (int x = 280; x >= 20; x -= 20) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, at[1] + 20, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, at[1] + 20, 0));
		AppTestSupport.settle(500);
		// Right edge of column 12: the middle area's left plus 12 column widths, minus the
		// horizontal scroll. After the drag it must fit inside the root width.
		int lastRight = at[0] + 12 * table.config.ballWidth - table.middleScrollView.getScrollX();
		assertTrue(lastRight + " px", lastRight <= root.getWidth());
		AppTestSupport.shot(root, "luckycar-prizecmp");
		// 标题的玩法菜单里点“大小单双”：当天每期一行，小单/小双/大单/大双四列都有价格
		AppTestSupport.tap(((CenterTitleControl) prizes.findViewById(R.id.titleCtl)).titleView);
		SzcTestSupport.pickInPopup(R.id.gvPop1, 2);
		// The table is rebuilt after the switch, so this waits for loading to end and for the new
		// table to report columns.
		assertTrue(AppTestSupport.waitFor(() -> loading.getVisibility() == View.GONE
				&& ((TrendView) ((ViewGroup) prizes.findViewById(R.id.container)).getChildAt(0)).config.columnCount > 0, 10000));
		TrendView dxds = (TrendView) ((ViewGroup) prizes.findViewById(R.id.container)).getChildAt(0);
		assertEquals(84, dxds.config.columnCount);
		// Each row of the first data set carries the four prices, all above zero.
		for (int[] row : dxds.config.data.get(0)) {
			assertEquals(4, row.length);
			for (int price : row) assertTrue(price > 0);
		}
		AppTestSupport.shot(dxds.getRootView(), "luckycar-prizecmp-dxds");
	}

	@Test
	public void deadlineMovesTheIssueAndPlaysTheDraw() throws Exception {
		// 替身时钟拨到当前期截止前 12 秒
		SzcRoutes.clockShift = (SzcRoutes.secondsToClose("313") - 12) * 1000L;
		try {
			open();
			BaseLuckyCarUI sub = SzcTestSupport.child(center);
			String issue = sub.getCurrentTerm().getPeriodicalNum();
			// The issue change happens only after the server's close time, so this waits up to 20
			// s for a larger issue number.
			assertTrue(AppTestSupport.waitFor(() -> sub.getCurrentTerm().getPeriodicalNum().compareTo(issue) > 0, 20000));
			// 截止时提示起始期已更新为下一期
			assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
					&& AppTestSupport.withText(d.getWindow().getDecorView(), "尊敬的用户，当前期已经截止，起始期更新为下一期，请你核对期号再购买") != null), 5000));
			// 上一期开奖：两秒后播放开奖动画
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			KjAnimationUI draw = SzcTestSupport.next(sub);
			assertEquals(issue, draw.getIntent().getStringExtra("qihao"));
		} finally {
			// clockShift is static, so it is reset even when an assertion fails, to keep the shift
			// out of other tests.
			SzcRoutes.clockShift = 0;
		}
	}
}
