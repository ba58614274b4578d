/*
 * Smoke tests that build each betting centre directly from an intent, skipping the desktop; the
 * play code goes into both SUB_TYPE and lotId. openAndDraw waits until the child page lists more
 * than one row, inflates every adapter row, takes a screenshot and taps the bet button. open
 * returns the resulting BetSubJjcUI.instance, so popupPlays can go on to tick popup cells and
 * inspect the confirm page.
 */
package com.garreno.android.ui.bet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garreno.android.ui.bet.bjdc.BjdcCenterUI;
import com.garreno.android.ui.bet.jclq.JclqCenterUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTestSupport;

/** 每个玩法的选号页都能列出赛事并绘出每一行（日期行与赛事行） */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JjcPlayTypesTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		ActivityGroupSupport.enable();
	}

	BetSubJjcUI open(Class<? extends Activity> centreClass, String playType) {
		openAndDraw(centreClass, playType);
		// The returned page is whichever child was current when openAndDraw finished, already past
		// its bet tap.
		return BetSubJjcUI.instance;
	}

	@Test
	public void popupPlays() {
		ActivityGroupSupport.pickInPopup(open(JczqCenterUI.class, "4073"), 1, com.toucai.main.R.id.qcbf_fu_qt);
		ActivityGroupSupport.pickInPopup(open(JczqCenterUI.class, "4074"), 1, com.toucai.main.R.id.bqc_fu_fu);
		ActivityGroupSupport.pickInPopup(open(BjdcCenterUI.class, "4054"), 1, com.toucai.main.R.id.qcbf_fu_qt);
		BetSubJjcUI bqc = open(BjdcCenterUI.class, "4055");
		// 北单半全场的行显示时分
		assertTrue(((BetSubJjcUI.BaseViewHolder) ActivityGroupSupport.row(bqc, 1).getTag()).endTimeText.getText().toString().matches("\\d\\d:\\d\\d"));
		ActivityGroupSupport.pickInPopup(bqc, 1, com.toucai.main.R.id.bqc_fu_fu);
		// 确认页写明玩法“半全场”
		ActivityGroupSupport.tap(((BetCenterUI) bqc.getParent()).bottomControl.betButton);
		// The confirm activity is built from the intent that the child's parent centre started
		// after the bet tap.
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, org.robolectric.Shadows.shadowOf(bqc.getParent()).getNextStartedActivity()).setup().get();
		org.junit.Assert.assertEquals("半全场", confirm.betTypeTxt.getText().toString());
	}

	void openAndDraw(Class<? extends Activity> centreClass, String playType) {
		// Several centres open within one test, and selectedBets is static, so it is cleared
		// before each one.
		BetSubJjcUI.selectedBets.clear();
		Intent intent = new Intent().putExtra("SUB_TYPE", playType).putExtra("lotId", playType);
		final Activity center = Robolectric.buildActivity(centreClass, intent).setup().get();
		// Basketball centres replace their child once their play list arrives, so that is awaited
		// before the list is checked.
		if (center instanceof JclqCenterUI)
			JjcCentresJobTest.settled((JclqCenterUI) center);
		// Unlike loaded, this needs more than one row, and it fails with the play code as the
		// message.
		assertTrue(playType, AppTestSupport.waitFor(() -> BetSubJjcUI.instance != null && BetSubJjcUI.instance.getParent() == center && BetSubJjcUI.instance.adapter != null
				&& BetSubJjcUI.instance.adapter.getCount() > 1, 10000));
		BetSubJjcUI sub = BetSubJjcUI.instance;
		for (int i = 0; i < sub.adapter.getCount(); i++) {
			// A null convertView forces a fresh inflation for each position, so every row type the
			// page uses gets drawn at least once.
			View row = sub.adapter.getView(i, null, sub.listView);
			assertTrue(playType, row != null);
		}
		// 列表下方的“投注”在屏幕上，点得到
		AppTestSupport.shot(center.getWindow().getDecorView(), "jjc-list-" + centreClass.getSimpleName() + playType);
		ActivityGroupSupport.tap(((BetCenterUI) center).bottomControl.betButton);
	}

	@Test
	public void footballPlays() {
		// Each play gets a fresh centre and intent, and the loop stops at the first play that
		// fails.
		for (String play : new String[] { "4071", "4072", "4073", "4074", "4075", "4076", "4077" })
			openAndDraw(JczqCenterUI.class, play);
	}

	@Test
	public void beijingPlays() {
		for (String play : new String[] { "4051", "4052", "4053", "4054", "4055" })
			openAndDraw(BjdcCenterUI.class, play);
	}

	@Test
	public void basketballPlays() {
		for (String play : new String[] { "4061", "4062", "4063", "4064", "4065" }) {
			openAndDraw(JclqCenterUI.class, play);
			// 大小分的让分栏是该场的大小分线
			if ("4064".equals(play))
				org.junit.Assert.assertEquals("205.5", ((BetSubJjcUI.BaseViewHolder) ActivityGroupSupport.row(BetSubJjcUI.instance, 1).getTag()).rqText.getText().toString());
		}
	}

	@Test
	public void poolPlays() {
		// The same drawing check runs on SfcCenterUI with its two play codes.
		for (String play : new String[] { "401", "402" })
			openAndDraw(com.garreno.android.ui.bet.sfc.SfcCenterUI.class, play);
	}
}
