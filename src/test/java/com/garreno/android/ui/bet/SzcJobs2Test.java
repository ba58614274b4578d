/*
 * Robolectric tests for the number-lottery pages. Each test opens a centre from a fresh desktop by
 * lottery code, taps balls or option cells on the current child page, and checks the bottom bar's
 * count-and-cost text, the confirm page's content string, or the order StubServer recorded.
 * SzcRoutes.clockShift moves the stub's clock so term countdowns and draws can be forced; setUp
 * sets it to zero before each test. BetConfirmUI.betList and several page fields are static, so a
 * test that opens more than one centre clears the list between them.
 */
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
import com.garreno.android.ui.bet.fc3d.Pl5ZhiXUI;
import com.garreno.android.ui.bet.k3.K3EdUI;
import com.garreno.android.ui.bet.ssc.SscCenterUI;
import com.garreno.android.ui.bet.ssc.SscDxdsUI;
import com.garreno.android.ui.control.Gd11x5TermControl;
import com.toucai.main.R;

import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import stubserver.StubServer;
import stubserver.SzcRoutes;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SzcJobs2Test {
	private DesktopUI desktop;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		desktop = SzcTestSupport.freshDesktop();
		server = StubServer.start();
		// clockShift is static, so it is zeroed here; otherwise a shifted clock from an earlier
		// test would move the terms in this one.
		SzcRoutes.clockShift = 0;
	}

	@Test
	public void fc3dDirectMultipliesThePositions() throws Exception {
		Fc3dCenterUI center = SzcTestSupport.openLottery(desktop, "102");
		Fc3dZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(sub.ballPanelA, "1", "2");
		SzcTestSupport.tap(sub.ballPanelE, "3", "4", "5");
		SzcTestSupport.tap(sub.ballPanelD, "6");
		// Direct play multiplies the counts of the three position panels: 2 × 3 × 1 = 6 bets, and
		// since the cost is 12, each bet costs 2.
		assertEquals("共 6 注, 12 元", center.bottomControl.infoText.getText().toString());
		// 点标签格“组六”（手指落在格子中央），选 1 2 3 4：C(4,3) = 4 注
		AppTestSupport.tap(((GridView) center.findViewById(R.id.tabGridView)).getChildAt(2));
		AppTestSupport.settle(300);
		// The child is fetched again because the tab tap puts a different page into the centre.
		SzcTestSupport.tap(SzcTestSupport.<BetSubUI>child(center).ballPanelA, "1", "2", "3", "4");
		assertEquals("共 4 注, 8 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void editedLinesOf3dK3And11x5ComeBackWithTheirBalls() throws Exception {
		// 福彩3D 直选 12|3|4：点投注列表的这一行，回到直选页，号码还在
		Fc3dCenterUI fc3d = SzcTestSupport.openLottery(desktop, "102");
		Fc3dZhiXUI zx = SzcTestSupport.child(fc3d);
		SzcTestSupport.tap(zx.ballPanelA, "1", "2");
		SzcTestSupport.tap(zx.ballPanelE, "3");
		SzcTestSupport.tap(zx.ballPanelD, "4");
		// The picks give 2 × 1 × 1 = 2 bets. betAndEditLine sends them to the confirm list and
		// back, returning a new centre whose panels must show the same balls.
		Fc3dCenterUI fc3dAgain = SzcTestSupport.betAndEditLine(fc3d);
		Fc3dZhiXUI zxAgain = SzcTestSupport.child(fc3dAgain);
		assertEquals("1 2|3|4", zxAgain.ballPanelA.getSelectedValues(" ") + "|" + zxAgain.ballPanelE.getSelectedValues(" ") + "|" + zxAgain.ballPanelD.getSelectedValues(" "));
		betsAgain(fc3dAgain, "共 2 注, 4 元", "2");
		// 快3 和值 4、8（投注列表先清空，如同返回时确认放弃）
		BetConfirmUI.betList.clear();
		K3CenterUI k3 = SzcTestSupport.openLottery(desktop, "308");
		K3HzUI hz = SzcTestSupport.child(k3);
		// The clickable cell is the parent of each number view, so the parent is tapped.
		AppTestSupport.tap((View) hz.numberViews[1].getParent());
		AppTestSupport.tap((View) hz.numberViews[5].getParent());
		betsAgain(SzcTestSupport.betAndEditLine(k3), "共 2 注, 4 元", "2");
		// 11选5 任选二 01 02 03
		BetConfirmUI.betList.clear();
		X115CenterUI x115 = SzcTestSupport.openLottery(desktop, "303");
		// X115XingUI.subView is a static handle on the current option page, so its panels are
		// reached without looking up the child.
		SzcTestSupport.tap(X115XingUI.subView.danPanel, "01", "02", "03");
		X115CenterUI x115Again = SzcTestSupport.betAndEditLine(x115);
		assertEquals("01 02 03", X115XingUI.subView.danPanel.getSelectedValues(" "));
		betsAgain(x115Again, "共 3 注, 6 元", "3");
	}

	/** 改号回到的选号页显示 info；再点投注，投注列表又只有这一行、count 注 */
	private static void betsAgain(BetCenterUI again, String info, String count) {
		assertEquals(info, again.bottomControl.infoText.getText().toString());
		AppTestSupport.tap(again.bottomControl.betButton);
		SzcTestSupport.next(SzcTestSupport.child(again));
		assertEquals(1, BetConfirmUI.betList.size());
		// Slot 3 of a list line holds its bet count as text.
		assertEquals(count, BetConfirmUI.betList.get(0).get(3));
	}

	@Test
	public void x115DanTuoTabCountsTuoCombinations() throws Exception {
		X115CenterUI center = SzcTestSupport.openLottery(desktop, "303");
		// 标题的玩法菜单点“任选三”，再点“胆拖投注”
		AppTestSupport.tap(center.titleControl.titleView);
		SzcTestSupport.pickInPopup(R.id.gvPop1, 1);
		X115XingUI sub = SzcTestSupport.child(center);
		AppTestSupport.tap(sub.findViewById(R.id.titbtn2));
		AppTestSupport.settle(300);
		// 胆 2、拖 4：C(4,1) = 4 注
		SzcTestSupport.tap(X115XingUI.subView.danPanel, "01", "02");
		SzcTestSupport.tap(X115XingUI.subView.tuoPanel, "05", "06", "07", "08");
		assertEquals("共 4 注, 8 元", center.bottomControl.infoText.getText().toString());
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		// Bankers and drags are comma lists separated by #, after the play prefix.
		assertEquals("39%01,02#05,06,07,08", confirm.betContent);
	}

	@Test
	public void x115RandomPickFillsRenxuanWu() throws Exception {
		android.hardware.Sensor accelerometer = SzcTestSupport.accelerometer();
		X115CenterUI center = SzcTestSupport.openLottery(desktop, "303");
		AppTestSupport.tap(center.titleControl.titleView);
		SzcTestSupport.pickInPopup(R.id.gvPop1, 3);
		// 任选五摇一摇机选：选出 5 个号
		SzcTestSupport.shake(accelerometer);
		// Random pick fills danPanel with five numbers, the count this play requires.
		assertEquals(5, X115XingUI.subView.danPanel.countSelected());
	}

	@Test
	public void pl5OpensAndMultipliesFivePositions() throws Exception {
		// 打开时加奖说明到达：排列5 没有直选/组三/组六标签
		Fc3dCenterUI center = SzcTestSupport.openLottery(desktop, "203");
		AppTestSupport.settle(500);
		Pl5ZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(sub.ballPanelA, "1", "2");
		SzcTestSupport.tap(sub.ballPanelE, "3");
		SzcTestSupport.tap(sub.ballPanelD, "4", "5");
		SzcTestSupport.tap(sub.ballPanelB, "6");
		SzcTestSupport.tap(sub.ballPanelC, "7");
		// Five positions multiply: 2 × 1 × 2 × 1 × 1 = 4 bets, costing 8.
		assertEquals("共 4 注, 8 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void sscBigSmallOddEvenPicksEachOption() throws Exception {
		SscCenterUI center = SzcTestSupport.openLottery(desktop, "301");
		// 点“近期开奖”：弹出的近十期每期一行，五位开奖号码各占一格
		AppTestSupport.tap((View) center.findViewById(R.id.jqkjTxt).getParent());
		assertTrue(AppTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_close) != null, 10000));
		View draws = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		View row = ((android.widget.ListView) draws.findViewById(R.id.listview)).getChildAt(0);
		// Each draw digit has its own cell, so the fifth cell holds exactly one character.
		assertEquals(1, ((android.widget.TextView) row.findViewById(R.id.number_five)).getText().length());
		AppTestSupport.tap(draws.findViewById(R.id.btn_close));
		GridView tabs = (GridView) center.findViewById(R.id.tabGridView);
		// withText finds the tab by its label, so the tab's position in the grid does not matter.
		AppTestSupport.tap(AppTestSupport.withText(tabs, "大小单双"));
		AppTestSupport.settle(300);
		SscDxdsUI sub = SzcTestSupport.child(center);
		// 十位点“大”“单”，个位点“双”：2 × 1 = 2 注
		AppTestSupport.tap((View) sub.findViewById(R.id.shiDa).getParent());
		AppTestSupport.tap((View) sub.findViewById(R.id.shiDan).getParent());
		AppTestSupport.tap((View) sub.findViewById(R.id.geShuang).getParent());
		assertEquals("共 2 注, 4 元", center.bottomControl.infoText.getText().toString());
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		// Each tens option is paired with the single units option, giving two entries separated by
		// semicolons.
		assertEquals("64%0|3;64%2|3", confirm.betContent);
	}

	@Test
	public void k3ChaseIsPaidByTheConfirmTap() throws Exception {
		// The account starts with 100, the balance the later checks subtract from.
		SzcTestSupport.login(server, "szc_k3", "100");
		// 登录页登录后发的广播：桌面加上用户中心页
		desktop.sendBroadcast(new android.content.Intent("action.loginui.login.result"));
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		// 玩法菜单的“二同号单选”：同号 11，不同号 4
		AppTestSupport.tap(center.findViewById(R.id.k3_title_type));
		SzcTestSupport.pickInPopup(R.id.pop_listview, 4);
		K3EdUI sub = SzcTestSupport.child(center);
		AppTestSupport.tap((View) sub.numberViews[0].getParent());
		AppTestSupport.tap((View) sub.secondRowViews[3].getParent());
		assertEquals("共 1 注, 2 元", center.bottomControl.infoText.getText().toString());
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		// 追号：默认勾选 10 期，点掉第 10 期的勾
		AppTestSupport.tap(confirm.bottomControl.btnHm);
		BetZhuihaoUI chase = SzcTestSupport.next(confirm);
		// ticketRows fills asynchronously. Child 9 of ticketContainer is the tenth term, so
		// unchecking it leaves nine.
		assertTrue(AppTestSupport.waitFor(() -> !chase.ticketRows.isEmpty(), 10000));
		AppTestSupport.tap((View) chase.ticketContainer.getChildAt(9).findViewById(R.id.checkImg).getParent());
		AppTestSupport.tap(chase.bottomControl.betButton);
		SzcTestSupport.tapInPopup("确认投注");
		assertTrue(AppTestSupport.waitFor(() -> server.store.orders.size() > 0, 10000));
		Map<String, String> order = server.store.orders.get(server.store.orders.size() - 1);
		assertEquals("chase", order.get("kind"));
		// Nine terms at 2 each make 18.
		assertEquals("18", order.get("amount"));
		// The issue list must start with the term that is current now.
		assertTrue(order.get("issueList"), order.get("issueList").startsWith(Gd11x5TermControl.currentTerm.getPeriodicalNum() + "-1;"));
		// 100 − 18 = 82 is left after the whole chase is paid up front.
		assertEquals("82", server.store.accounts.get("szc_k3").balance.toPlainString());
		// 投注记录以彩种名与首期列出这一单；桌面的投注查询点开它：追号详情有“停止追号”，确认后停止
		assertEquals("新快3 第" + Gd11x5TermControl.currentTerm.getPeriodicalNum() + "期", SzcTestSupport.recordsAfterBet(1));
		// 时钟走到下一期：首期已开奖，方案 18 元已追 1 期、已投 2 元
		SzcRoutes.clockShift = (SzcRoutes.secondsToClose("308") + 5) * 1000L;
		android.app.Activity detail = com.garreno.android.ui.user.UserTestSteps.openRecord(desktop, 1, 0).get();
		String[] shown = new String[4];
		int[] ids = { R.id.userbet_zh_detail_amount, R.id.chaseTxt, R.id.userbet_chase_detail_jineed, R.id.userbet_zh_detail_zjhcz };
		for (int i = 0; i < 4; i++)
			shown[i] = ((android.widget.TextView) detail.findViewById(ids[i])).getText().toString();
		assertEquals("[18元, 1期, 2元, 中奖后停止]", java.util.Arrays.toString(shown));
		View stop = detail.findViewById(R.id.stop_zhuihao);
		assertEquals(View.VISIBLE, stop.getVisibility());
		AppTestSupport.tap(stop);
		// diaBtnRight is the confirming button of the stop dialog.
		AppTestSupport.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.diaBtnRight));
		assertTrue(AppTestSupport.waitFor(() -> "已停止".equals(((android.widget.TextView) detail.findViewById(R.id.userbet_dg_detail_zt)).getText().toString()), 10000));
		assertEquals(View.GONE, stop.getVisibility());
		assertEquals("2", order.get("chaseStatus"));
		// 未开奖的 8 期退回：桌面的“账户明细”最新一条是这笔退款
		com.garreno.android.ui.user.UserTestSteps.tapInUserCentre(desktop, desktop.loginView.daigouLayout);
		com.garreno.android.ui.query.AccountTransUI trans = SzcTestSupport.next(desktop);
		android.widget.ListView list = (android.widget.ListView) trans.findViewById(R.id.lvTrans);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
		View refund = list.getAdapter().getView(0, null, list);
		// The stop refunds the eight undrawn terms, 8 × 2 = 16, raising 82 to 98; the refund is
		// the newest entry, at position 0.
		assertEquals("停止追号退款 +16 98", ((android.widget.TextView) refund.findViewById(R.id.tvTransType)).getText() + " "
				+ ((android.widget.TextView) refund.findViewById(R.id.tvAmount)).getText() + " " + ((android.widget.TextView) refund.findViewById(R.id.tvAbleBalance)).getText());
	}

	@Test
	public void stoppedPlayShowsTheStopSaleNotice() throws Exception {
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		// 替身的停售数据里快3 的二不同号（507）停售
		AppTestSupport.tap(center.findViewById(R.id.k3_title_type));
		SzcTestSupport.pickInPopup(R.id.pop_listview, 6);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Choosing the stopped play shows this notice dialog instead of switching quietly.
		assertTrue(AppTestSupport.withText(dialog.getWindow().getDecorView(), "您好，二不同号玩法暂停销售，请您选择其他玩法进行投注。") != null);
	}

	@Test
	public void k3SumCountsOneBetPerSum() throws Exception {
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		K3HzUI sub = SzcTestSupport.child(center);
		AppTestSupport.tap((android.view.View) sub.numberViews[1].getParent());
		AppTestSupport.tap((android.view.View) sub.numberViews[5].getParent());
		// Sum play counts one bet per chosen sum, so two sums give 2 bets at 4 in total.
		assertEquals("共 2 注, 4 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void k3ThreeDifferentFromThePlayPopup() throws Exception {
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		// 点标题的玩法入口，在玩法菜单里点“三不同号”
		AppTestSupport.tap(center.findViewById(com.toucai.main.R.id.k3_title_type));
		SzcTestSupport.pickInPopup(com.toucai.main.R.id.pop_listview, 5);
		assertEquals("三不同号", center.titleControl.subtitleText.getText().toString());
		com.garreno.android.ui.bet.k3.K3SdUI sub = SzcTestSupport.child(center);
		for (int i = 0; i < 4; i++) {
			AppTestSupport.tap((android.view.View) sub.numberViews[i].getParent());
		}
		// C(4,3) = 4 注
		assertEquals("共 4 注, 8 元", center.bottomControl.infoText.getText().toString());
	}

	@Test
	public void bonusRaiseHintFollowsThePlay() throws Exception {
		X115CenterUI center = SzcTestSupport.openLottery(desktop, "303");
		AppTestSupport.settle(500);
		// 加奖说明里只有任五（30）：标题的玩法菜单里点“任选五”，再点“任选二”
		AppTestSupport.tap(center.titleControl.titleView);
		SzcTestSupport.pickInPopup(com.toucai.main.R.id.gvPop1, 3);
		// lastSelectedGame holds the bonus hint for the chosen play and becomes empty for a play
		// without one.
		assertEquals("+任五加奖", unnamed.AppConfig.lastSelectedGame);
		AppTestSupport.tap(center.titleControl.titleView);
		SzcTestSupport.pickInPopup(com.toucai.main.R.id.gvPop1, 0);
		assertEquals("", unnamed.AppConfig.lastSelectedGame);
	}

	@Test
	public void tooFewRedBallsAreRefused() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		com.garreno.android.ui.bet.ssq.SsqZhiXUI sub = SzcTestSupport.child(center);
		SzcTestSupport.tap(sub.ballPanelA, "01", "02", "03", "04", "05");
		SzcTestSupport.tap(sub.ballPanelE, "09");
		AppTestSupport.tap(center.bottomControl.betButton);
		// No activity starts; five reds fall short of the six required, and the toast says so with
		// spaces removed.
		assertEquals(null, org.robolectric.Shadows.shadowOf(sub).getNextStartedActivity());
		assertEquals("至少选择6个红球", org.robolectric.shadows.ShadowToast.getTextOfLatestToast().replace(" ", ""));
	}

	@Test
	public void confirmMultipleAndDeleteUpdateTheTotals() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		com.garreno.android.ui.bet.ssq.SsqZhiXUI sub = SzcTestSupport.child(center);
		// Seven reds with one blue give C(7,6) = 7 bets.
		SzcTestSupport.tap(sub.ballPanelA, "01", "02", "03", "04", "05", "06", "07");
		SzcTestSupport.tap(sub.ballPanelE, "09");
		AppTestSupport.tap(center.bottomControl.betButton);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		// 机选追加一注：8 注
		AppTestSupport.tap(confirm.findViewById(com.toucai.main.R.id.jxBtn));
		assertEquals(2, BetConfirmUI.betList.size());
		// The added random line brings the total to 8 bets, costing 16.
		assertEquals(16, confirm.bottomControl.totalMoney);
		// 点倍数框两次（第二次时它已有焦点，“1”仍全选）弹出数字键盘，按 7（替换“1”）再按 5（接在后面）：75 倍
		AppTestSupport.tap(confirm.bottomControl.multipleEdit);
		AppTestSupport.tap(confirm.bottomControl.multipleEdit);
		SzcTestSupport.pressKeys(confirm, 6, 4);
		assertEquals("75", confirm.bottomControl.multipleEdit.getText().toString());
		// 8 bets × 2 × 75 multiple = 1200.
		assertEquals(1200, confirm.bottomControl.totalMoney);
		android.widget.ListView list = (android.widget.ListView) confirm.findViewById(com.toucai.main.R.id.betlist);
		// 机选的一注在列表首位；删掉第二行（手选的 7 注）后剩 1 注 × 75 倍
		AppTestSupport.tap(AppTestSupport.shown(list, 1).findViewById(com.toucai.main.R.id.delImg));
		assertEquals(1, BetConfirmUI.betList.size());
		assertEquals("1", BetConfirmUI.betList.get(0).get(3));
		// One bet remains: 1 × 2 × 75 = 150.
		assertEquals(150, confirm.bottomControl.totalMoney);
	}

	@Test
	public void playInfoFromRightListLoadsTheHelpPage() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		// 标题右侧按钮打开右侧列表，点“玩法介绍”
		AppTestSupport.tap(center.titleControl.rightButton);
		AppTestSupport.shot(center.getWindow().getDecorView(), "ssq-right-list");
		// Child 2 of the right list is the play-info entry.
		AppTestSupport.tap(center.rightListView.getChildAt(2));
		PlayInfoUI info = SzcTestSupport.next(center);
		android.webkit.WebView web = (android.webkit.WebView) info.findViewById(com.toucai.main.R.id.webView);
		assertEquals("file:///android_asset/aicai_lottery_help_ssq.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
		// Checking the asset file confirms that the loaded URL points to a page that exists.
		assertTrue(new java.io.File("src/main/assets/aicai_lottery_help_ssq.html").exists());
	}

	@Test
	public void randomPickLinesGoToTheConfirmList() throws Exception {
		com.garreno.android.ui.bet.ssq.SsqCenterUI center = SzcTestSupport.openLottery(desktop, "101");
		// 右侧列表的“机选”
		AppTestSupport.tap(center.titleControl.rightButton);
		AppTestSupport.tap(center.rightListView.getChildAt(0));
		AppTestSupport.settle(300);
		SzcJxUI sub = SzcTestSupport.child(center);
		// 机选默认 5 注，每注 6 红 1 蓝
		assertEquals(5, SzcJxUI.allBets.size());
		assertEquals("共 5 注, 10 元", center.bottomControl.infoText.getText().toString());
		// 机选页点投注后 300 毫秒清空所选（resetDelayed），真机上确认页在此之前已建好
		AppTestSupport.tap(center.bottomControl.betButton, 0);
		BetConfirmUI confirm = SzcTestSupport.next(sub);
		assertEquals(5, BetConfirmUI.betList.size());
		assertEquals(10, confirm.bottomControl.totalMoney);
		// betContent joins the lines with semicolons, so five lines split into five parts.
		assertEquals(5, confirm.betContent.split(";").length);
	}

	@Test
	public void numberLimitNoticeOpensXianHao() throws Exception {
		Fc3dCenterUI center = SzcTestSupport.openLottery(desktop, "102");
		// disableConBean arrives asynchronously; the right-list data is checked only after it is
		// set.
		assertTrue(AppTestSupport.waitFor(() -> center.disableConBean != null, 10000));
		assertEquals(XianHaoUI.class, center.rightListData.get(0).get("toCalss"));
		AppTestSupport.tap(center.titleControl.rightButton);
		AppTestSupport.settle(300);
		// 限号一项排在右侧列表末尾
		AppTestSupport.tap(AppTestSupport.shown(center.rightListView, center.listAdapter.getCount() - 1));
		XianHaoUI xianhao = SzcTestSupport.next(center);
		android.widget.ListView list = (android.widget.ListView) xianhao.findViewById(com.toucai.main.R.id.lvList);
		// The limit page lists exactly one entry.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void fastTermHeaderCountsDown() throws Exception {
		K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
		assertTrue(AppTestSupport.waitFor(() -> center.gd11x5TermCtl.endTimeView.getText().length() > 0, 10000));
		String issue = com.garreno.android.ui.control.Gd11x5TermControl.currentTerm.getPeriodicalNum();
		// 期号显示去掉了年份的前两位
		String shown = center.gd11x5TermCtl.termView.getText().toString();
		// The shown term must have at least six characters and be a suffix of the full issue
		// number.
		assertTrue(shown, shown.length() >= 6 && issue.endsWith(shown));
		assertTrue(center.gd11x5TermCtl.endTimeView.getText().toString().contains(":"));
	}

	@Test
	public void fastTermMovesOnWhenTheCountdownEnds() throws Exception {
		// 替身时钟拨到快3 当前期截止前 12 秒
		SzcRoutes.clockShift = (SzcRoutes.secondsToClose("308") - 12) * 1000L;
		try {
			K3CenterUI center = SzcTestSupport.openLottery(desktop, "308");
			String issue = Gd11x5TermControl.currentTerm.getPeriodicalNum();
			// Issue numbers are compared as strings, which orders them correctly while they share
			// one length; the wait allows 20 seconds for the countdown to run out.
			assertTrue(AppTestSupport.waitFor(() -> Gd11x5TermControl.currentTerm.getPeriodicalNum().compareTo(issue) > 0, 20000));
			// 截止时提示起始期更新为下一期
			// 其后还可能有取新期号时的进度框，故在弹出过的对话框中找
			assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> AppTestSupport.withText(d.getWindow().getDecorView(), "尊敬的用户，当前期已经截止，起始期更新为下一期，请你核对期号再购买") != null));
		} finally {
			// Resetting in finally restores the real clock even when an assertion fails.
			SzcRoutes.clockShift = 0;
		}
	}
}
