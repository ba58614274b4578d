package com.garreno.android.ui.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.bjdc.BjdcCenterUI;
import com.garreno.android.ui.bet.bjdc.BjdcSpfUI;
import com.garreno.android.ui.bet.championship.GjtzCenterUI;
import com.garreno.android.ui.bet.championship.GjtzUI;
import com.garreno.android.ui.bet.dcsf.DcsfCenterUI;
import com.garreno.android.ui.bet.dcsf.DcsfbzUI;
import com.garreno.android.ui.bet.jclq.JclqCenterUI;
import com.garreno.android.ui.bet.jclq.JclqUI;
import com.garreno.android.ui.bet.sfc.SfcCenterUI;
import com.garreno.android.ui.bet.sfc.SfcUI;
import com.toucai.main.R;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.bet.championship.BetConfirmGjtzUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.LotteryCodes;

/** 竞彩篮球、北京单场、胜负彩、冠军、胜负过关：各中心页的默认玩法从替身后台列出赛事 */
@RunWith(RobolectricTestRunner.class)
public class JjcCentresJobTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		ActivityGroupSupport.enable();
		BetSubJjcUI.selectedBets.clear();
	}

	static BetSubJjcUI loaded(final Activity center) {
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance != null && BetSubJjcUI.instance.getParent() == center && BetSubJjcUI.instance.adapter != null
				&& BetSubJjcUI.instance.adapter.getCount() > 0, 10000));
		return BetSubJjcUI.instance;
	}

	/** 登录后从选号页进入确认页并提交；返回最后一条订单 */
	static Map<String, String> confirmAndSubmit(Activity from, String account, Class<? extends BetConfirmJjcUI> confirmClass) throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register(account, "pw").balance = new java.math.BigDecimal("100");
		LoginBean user = new LoginBean();
		user.setRespCode("0000");
		user.setSessionId(server.store.login(account, "pw"));
		user.setYuE("100");
		AppState.loginUser = user;
		Intent confirmIntent = shadowOf(from).getNextStartedActivity();
		assertEquals(confirmClass.getName(), confirmIntent.getComponent().getClassName());
		BetConfirmJjcUI confirm = Robolectric.buildActivity(confirmClass, confirmIntent).setup().get();
		// 冠军确认页的“投注”直接下单；其余先弹出详情，再按“确认投注”
		int before = server.store.orders.size();
		confirm.bottomControl.btnBet.performClick();
		AppTestSupport.settle(300);
		if (server.store.orders.size() == before)
			confirm.commit_click(null);
		assertTrue(AppTestSupport.waitFor(() -> server.store.orders.size() > before, 10000));
		Map<String, String> order = server.store.orders.get(server.store.orders.size() - 1);
		assertEquals(account, order.get("account"));
		return order;
	}

	/** 点桌面的彩种按钮，在弹出的彩种下拉里点 code 那一行，返回它打开的界面 */
	private static Intent pickFromDesktop(int tileId, String code, Class<?> expected) {
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		desktop.findViewById(tileId).performClick();
		com.garreno.android.ui.control.LotteryPopView picker = org.robolectric.util.ReflectionHelpers.getField(desktop, "lotteryPopView");
		int position = picker.lotteryIds.indexOf(code);
		assertTrue(picker.lotteryIds.toString(), position >= 0);
		picker.performItemClick(null, position, 0);
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void basketballFromPicker() throws Exception {
		// 桌面“竞彩篮球”打开彩种下拉，点其中的“胜负”
		Intent intent = pickFromDesktop(R.id.desk_jclq, LotteryCodes.LAN_CAI_SHENG_FU, JclqCenterUI.class);
		JclqCenterUI center = Robolectric.buildActivity(JclqCenterUI.class, intent).setup().get();
		BetSubJjcUI sub = loaded(center);
		assertTrue(sub instanceof JclqUI);
		assertEquals(3, sub.matches.size());
		assertEquals("凯尔特人", sub.matches.get(0).getGuestTeam());
		// 两场各选“主胜”(1)，2串1 下单；篮彩投注串带让分
		sub.toggleOption("1", sub.matches.get(0));
		sub.toggleOption("1", sub.matches.get(1));
		BetCfmBottomControl.resetDefaults();
		center.bottomControl.betButton.performClick();
		Map<String, String> order = confirmAndSubmit(center, "lq01", BetConfirmJjcUI.class);
		assertEquals("4061", order.get("playType"));
		assertEquals("10000", order.get("term"));
		assertEquals("2", order.get("amount"));
		String content = new String(unnamed.Base64Codec.decodeBase64(order.get("betContent")));
		assertTrue(content, content.contains("301") && content.contains("302"));
	}

	@Test
	public void beijingSingleFromPicker() throws Exception {
		// 桌面“北京单场”的彩种下拉里点“让球胜平负”
		Intent intent = pickFromDesktop(R.id.desk_bjdc, LotteryCodes.BJ_RANG_QIU_SPF, BjdcCenterUI.class);
		BjdcCenterUI center = Robolectric.buildActivity(BjdcCenterUI.class, intent).setup().get();
		BetSubJjcUI sub = loaded(center);
		assertTrue(sub instanceof BjdcSpfUI);
		assertEquals("140301", sub.currentIssue);
		// 北单一场即可投注
		sub.toggleOption("3", sub.matches.get(0));
		assertEquals(null, sub.checkMinSelection());
		BetCfmBottomControl.resetDefaults();
		center.bottomControl.betButton.performClick();
		Map<String, String> order = confirmAndSubmit(center, "bd01", BetConfirmJjcUI.class);
		assertEquals("4051", order.get("playType"));
		assertEquals("140301", order.get("term"));
		assertEquals("2", order.get("amount"));
	}

	@Test
	public void sfcFromLotteryCode() {
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppUtils.navigateToLottery(desktop, LotteryCodes.SFC_1);
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(SfcCenterUI.class.getName(), intent.getComponent().getClassName());
		SfcCenterUI center = Robolectric.buildActivity(SfcCenterUI.class, intent).setup().get();
		BetSubJjcUI sub = loaded(center);
		assertTrue(sub instanceof SfcUI);
		assertEquals(14, sub.adapter.getCount());
		assertEquals("14030", sub.currentIssue);
		// 胜负彩要选满 14 场
		sub.toggleOption("3", (com.velteren.logic.JjcAgainstBean.Match) sub.displayItems.get(0));
		assertEquals("至少选择14场比赛", sub.checkMinSelection());
	}

	@Test
	public void championshipThroughGameMap() throws Exception {
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppUtils.navigateToLottery(desktop, LotteryCodes.WORLD_CUP_CHAMPION_BET);
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(GjtzCenterUI.class.getName(), intent.getComponent().getClassName());
		GjtzCenterUI center = Robolectric.buildActivity(GjtzCenterUI.class, intent).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> BetSubJjcUI.instance instanceof GjtzUI && ((GjtzUI) BetSubJjcUI.instance).displayList.size() == 5, 10000));
		GjtzUI sub = (GjtzUI) BetSubJjcUI.instance;
		// 停售的球队排在最后
		assertEquals("0", sub.displayList.get(4).getSpValue2());
		// 点两支在售球队，投注两注
		sub.onItemClick(sub.listView, null, 0, 0);
		sub.onItemClick(sub.listView, null, 1, 0);
		sub.onItemClick(sub.listView, null, 4, 0);
		assertEquals(2, BetSubJjcUI.selectedBets.size());
		BetCfmBottomControl.resetDefaults();
		center.bottomControl.betButton.performClick();
		Map<String, String> order = confirmAndSubmit(sub, "gj01", BetConfirmGjtzUI.class);
		assertEquals("4501", order.get("gameId"));
		assertEquals("4", order.get("amount"));
		assertEquals("401", order.get("passType"));
	}

	@Test
	public void winLoseFromDesktopTile() throws Exception {
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		desktop.findViewById(R.id.desk_sfgg).performClick();
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(DcsfCenterUI.class.getName(), intent.getComponent().getClassName());
		DcsfCenterUI center = Robolectric.buildActivity(DcsfCenterUI.class, intent).setup().get();
		BetSubJjcUI sub = loaded(center);
		assertTrue(sub instanceof DcsfbzUI);
		assertEquals(4, sub.matches.size());
		assertEquals("篮球", sub.matches.get(1).getResultSp());
		// 胜负过关至少 3 场
		sub.toggleOption("3", sub.matches.get(0));
		sub.toggleOption("0", sub.matches.get(1));
		assertEquals("至少选择3场比赛", sub.checkMinSelection());
		sub.toggleOption("3", sub.matches.get(2));
		BetCfmBottomControl.resetDefaults();
		center.bottomControl.betButton.performClick();
		Map<String, String> order = confirmAndSubmit(center, "dc01", BetConfirmJjcUI.class);
		assertEquals("470", order.get("playType"));
		assertEquals("31", order.get("instanceType"));
		assertEquals("2", order.get("amount"));
	}
}
