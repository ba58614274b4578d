package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.fc3d.Fc3dCenterUI;
import com.garreno.android.ui.bet.fc3d.Fc3dZhiXUI;
import com.garreno.android.ui.bet.k3.K3CenterUI;
import com.garreno.android.ui.bet.k3.K3HzUI;
import com.garreno.android.ui.bet.x115.X115CenterUI;
import com.garreno.android.ui.bet.x115.X115XingUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SzcJobs2Test {
	private DesktopUI desktop;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		desktop = SzcTestSupport.freshDesktop();
		server = StubServer.start();
	}

	@Test
	public void fc3dDirectMultipliesThePositions() throws Exception {
		Fc3dCenterUI center = SzcTestSupport.openLottery(desktop, "102");
		Fc3dZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(BetSubUI.ballPanelA, "1", "2");
		SzcTestSupport.tap(sub.ballPanelE, "3", "4", "5");
		SzcTestSupport.tap(sub.ballPanelD, "6");
		assertEquals("共 6 注, 12 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void x115AnyTwoChaseIsSubmitted() throws Exception {
		SzcTestSupport.login(server, "szc_115", "100");
		X115CenterUI center = SzcTestSupport.openLottery(desktop, "303");
		X115XingUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(X115XingUI.subView.danAdapter == null ? null : ((com.garreno.android.ui.bet.x115.X115PTSubView) X115XingUI.subView).danPanel, "01", "02", "03");
		assertEquals("共 3 注, 6 元", center.bottomControl.infoText.getText().toString());
		center.bottomControl.betButton.performClick();
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		confirm.bottomControl.btnHm.performClick();
		BetZhuihaoUI chase = SzcTestSupport.next(confirm);
		AppTestSupport.settle(1500);
		chase.commit_click(null);
		assertTrue(AppTestSupport.waitFor(() -> {
			for (Map<String, String> o : server.store.orders) {
				if ("szc_115".equals(o.get("account")) && "chase".equals(o.get("kind"))) {
					return true;
				}
			}
			return false;
		}, 10000));
	}

	@Test
	public void k3SumCountsOneBetPerSum() throws Exception {
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		K3HzUI sub = SzcTestSupport.child(center);
		((android.view.View) sub.numberViews[1].getParent()).performClick();
		((android.view.View) sub.numberViews[5].getParent()).performClick();
		assertEquals("共 2 注, 4 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void k3ThreeDifferentFromThePlayPopup() throws Exception {
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		// 玩法弹窗的“三不同号”
		center.popItemClick(5);
		AppTestSupport.settle(300);
		com.garreno.android.ui.bet.k3.K3SdUI sub = SzcTestSupport.child(center);
		for (int i = 0; i < 4; i++) {
			((android.view.View) sub.numberViews[i].getParent()).performClick();
		}
		// C(4,3) = 4 注
		assertEquals("共 4 注, 8 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void bonusRaiseHintFollowsThePlay() throws Exception {
		X115CenterUI center = SzcTestSupport.openLottery(desktop, "303");
		AppTestSupport.settle(500);
		// 加奖说明里只有任五（30）
		center.popItemClick(3);
		assertEquals("+任五加奖", unnamed.AppConfig.lastSelectedGame);
		center.popItemClick(0);
		assertEquals("", unnamed.AppConfig.lastSelectedGame);
	}

	@Test
	public void tooFewRedBallsAreRefused() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		com.garreno.android.ui.bet.ssq.SsqZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(BetSubUI.ballPanelA, "01", "02", "03", "04", "05");
		SzcTestSupport.tap(sub.ballPanelE, "09");
		center.bottomControl.betButton.performClick();
		assertEquals(null, org.robolectric.Shadows.shadowOf(sub).getNextStartedActivity());
		assertEquals("至少选择6个红球", org.robolectric.shadows.ShadowToast.getTextOfLatestToast().replace(" ", ""));
	}

	@Test
	public void confirmMultipleAndDeleteUpdateTheTotals() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		com.garreno.android.ui.bet.ssq.SsqZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(BetSubUI.ballPanelA, "01", "02", "03", "04", "05", "06", "07");
		SzcTestSupport.tap(sub.ballPanelE, "09");
		center.bottomControl.betButton.performClick();
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		// 机选追加一注：8 注
		confirm.findViewById(com.toucai.main.R.id.jxBtn).performClick();
		assertEquals(2, BetConfirmUI.betList.size());
		assertEquals(16, confirm.bottomControl.totalMoney);
		confirm.bottomControl.multipleEdit.setText("3");
		assertEquals(48, confirm.bottomControl.totalMoney);
		android.widget.ListView list = (android.widget.ListView) confirm.findViewById(com.toucai.main.R.id.betlist);
		// 机选的一注在列表首位；删掉第二行（手选的 7 注）后剩 1 注 × 3 倍
		android.view.View row = confirm.adapter.getView(1, null, list);
		row.findViewById(com.toucai.main.R.id.delImg).performClick();
		assertEquals(1, BetConfirmUI.betList.size());
		assertEquals("1", BetConfirmUI.betList.get(0).get(3));
		assertEquals(6, confirm.bottomControl.totalMoney);
	}

	@Test
	public void playInfoFromRightListLoadsTheHelpPage() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		AppUtils.startActivityWithExtra(center, center.lotteryType, "lotteryId", PlayInfoUI.class);
		PlayInfoUI info = SzcTestSupport.next(center);
		android.webkit.WebView web = (android.webkit.WebView) info.findViewById(com.toucai.main.R.id.webView);
		assertEquals("file:///android_asset/aicai_lottery_help_ssq.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
		assertTrue(new java.io.File("src/main/assets/aicai_lottery_help_ssq.html").exists());
	}

	@Test
	public void randomPickLinesGoToTheConfirmList() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		// 右侧列表的“机选”
		center.toggleRightList();
		center.listAdapter.getView(0, null, center.rightListView).performClick();
		AppTestSupport.settle(300);
		SzcJxUI sub = SzcTestSupport.child(center);
		// 机选默认 5 注，每注 6 红 1 蓝
		assertEquals(5, SzcJxUI.allBets.size());
		assertEquals("共 5 注, 10 元", center.bottomControl.infoText.getText().toString());
		center.bottomControl.betButton.performClick();
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		assertEquals(5, BetConfirmUI.betList.size());
		assertEquals(10, confirm.bottomControl.totalMoney);
		assertEquals(5, confirm.betContent.split(";").length);
	}

	@Test
	public void numberLimitNoticeOpensXianHao() throws Exception {
		Fc3dCenterUI center = SzcTestSupport.openLottery(desktop, "102");
		assertTrue(AppTestSupport.waitFor(() -> center.disableConBean != null, 10000));
		assertEquals(XianHaoUI.class, center.rightListData.get(0).get("toCalss"));
		center.toggleRightList();
		AppTestSupport.settle(300);
		// 限号一项排在右侧列表末尾
		center.listAdapter.getView(center.listAdapter.getCount() - 1, null, center.rightListView).performClick();
		XianHaoUI xianhao = SzcTestSupport.next(center);
		android.widget.ListView list = (android.widget.ListView) xianhao.findViewById(com.toucai.main.R.id.lvList);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void fastTermHeaderCountsDown() throws Exception {
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		assertTrue(AppTestSupport.waitFor(() -> center.gd11x5TermCtl.endTimeView.getText().length() > 0, 10000));
		String issue = com.garreno.android.ui.control.Gd11x5TermControl.currentTerm.getPeriodicalNum();
		// 期号显示去掉了年份的前两位
		String shown = center.gd11x5TermCtl.termView.getText().toString();
		assertTrue(shown, shown.length() >= 6 && issue.endsWith(shown));
		assertTrue(center.gd11x5TermCtl.endTimeView.getText().toString().contains(":"));
	}
}
