package com.garreno.android.ui.bet.sfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garreno.android.ui.bet.ActivityGroupSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;
import com.velteren.logic.JjcAgainstBean;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.Base64Codec;
import unnamed.LotteryCodes;

@RunWith(RobolectricTestRunner.class)
public class SfcJobTest {

	/** 桌面“胜负彩”：第一期 14 场；换到下一期只列出该期的 14 场；14 场各选“胜”，第 1 场再选“平”，2 注 4 元，按期号提交方案 */
	@Test
	public void fourteenMatchesToPlan() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		String sid = ActivityGroupSupport.account(server, "sf01");
		SfcCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_sfc, LotteryCodes.SHENG_FU_CAI);
		SfcUI sub = (SfcUI) ActivityGroupSupport.loaded(center);
		assertEquals(14, sub.adapter.getCount());
		assertEquals("26191", sub.currentIssue);
		sub.termView.performClick();
		GridView terms = (GridView) ActivityGroupSupport.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), GridView.class);
		terms.performItemClick(null, 1, 1);
		assertTrue(AppTestSupport.waitFor(() -> "切尔西".equals(((JjcAgainstBean.Match) sub.displayItems.get(0)).getHomeTeam()), 10000));
		assertEquals("26192", sub.currentIssue);
		assertEquals(14, sub.adapter.getCount());
		// 胜负彩要选满 14 场
		tap(((SfcUI.ItemViewHolder) sub.adapter.getView(0, null, sub.listView).getTag()).shengButton);
		center.bottomControl.betButton.performClick();
		assertEquals("至少选择14场比赛", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 14; i++) {
			SfcUI.ItemViewHolder h = (SfcUI.ItemViewHolder) sub.adapter.getView(i, null, sub.listView).getTag();
			if (i > 0)
				tap(h.shengButton);
			if (i == 0)
				tap(h.pingButton);
		}
		assertEquals(14, BetSubJjcUI.selectedBets.size());
		center.bottomControl.betButton.performClick();
		Intent confirmIntent = shadowOf(sub).getNextStartedActivity();
		assertEquals(BetConfirmSfcUI.class.getName(), confirmIntent.getComponent().getClassName());
		ActivityGroupSupport.loginAs(sid);
		BetConfirmSfcUI confirm = Robolectric.buildActivity(BetConfirmSfcUI.class, confirmIntent).setup().get();
		assertEquals(2, confirm.bottomControl.betCount);
		assertEquals(4, confirm.bottomControl.totalMoney);
		confirm.bottomControl.btnBet.performClick();
		Map<String, String> order = ActivityGroupSupport.confirmOrder(server);
		assertEquals("401", order.get("gameId"));
		assertEquals("4", order.get("amount"));
		assertEquals("26192-1", order.get("multiples"));
		assertTrue(new String(Base64Codec.decodeBase64(order.get("content").replace('-', '+').replace('_', '/'))).length() > 0);
		assertEquals("96", server.store.accounts.get("sf01").balance.toPlainString());
	}
}
