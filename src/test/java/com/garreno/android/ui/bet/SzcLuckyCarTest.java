package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.luckycar.BaseLuckyCarUI;
import com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.AppTestSupport;

/** 幸运赛车：猜冠军选一辆车，确定后进入投注列表 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SzcLuckyCarTest {

	@Test
	public void firstPlaceCarGoesToConfirmAtTwoYuan() throws Exception {
		DesktopUI desktop = SzcTestSupport.freshDesktop();
		LuckyCarCenterUI center = SzcTestSupport.openLottery(desktop, "313");
		BaseLuckyCarUI sub = SzcTestSupport.child(center);
		assertTrue(AppTestSupport.waitFor(() -> sub.getCurrentTerm() != null && sub.getCurrentTerm().getPeriodicalNum() != null, 10000));
		sub.findViewById(R.id.iv_car_bottom).performClick();
		com.garreno.android.ui.control.bet.CenterBottomControl bottom = (com.garreno.android.ui.control.bet.CenterBottomControl) center.findViewById(R.id.bottomCtl);
		((ViewGroup) bottom.betButton).getChildAt(0).performClick();
		BetConfirmUI confirm = SzcTestSupport.next(center);
		assertEquals(2, confirm.bottomControl.totalMoney);
		assertTrue(confirm.betContent, confirm.betContent.startsWith("701%01"));
	}
}
