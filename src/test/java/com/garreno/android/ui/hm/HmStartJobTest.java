/*
 * Drives the group-buy flow end to end against the in-process StubServer. A bet is built on a
 * lottery centre page, carried to its confirm page, and passed to the launch page through the
 * Intent each page starts; the plan is then submitted, and the same plan is followed through the
 * group-buy list, its detail, the record centre, a follow-up purchase and a cancellation. Each
 * activity is built from the Intent the previous one started, so the taps must run in this order.
 * Balances are read straight from the server's account store, and AppState.loginUser is the shared
 * login the activities act under.
 */
package com.garreno.android.ui.hm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.garreno.android.ui.bet.sfc.BetConfirmSfcUI;
import com.garreno.android.ui.bet.sfc.SfcCenterUI;
import com.garreno.android.ui.bet.sfc.SfcUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.garreno.android.ui.query.BetDetailUI;
import com.garreno.android.ui.query.UserQueryUI;
import com.toucai.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.LotteryCodes;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HmStartJobTest {

	/**
	 * 确认页“合买”：20 元方案，认购不足 10% 被拒；认购 2 元、保底 3 元、截止后公开，发起成功并提示，方案进入合买列表；投注记录里它的详情带倍数、过关方式与自己的认购，
	 * 未满员时有“继续购买”（打开这个方案，剩 18 份，再买 3 份）与“撤单”：撤单并确认后认购、保底与再买的钱退回余额，方案离开合买列表
	 */
	@Test
	public void startGroupBuyFromConfirm() throws Exception {
		// The server and the account created on it feed every later balance check; the checks
		// below imply a starting balance of 100.
		StubServer server = ActivityGroupSupport.startJjc();
		String sid = ActivityGroupSupport.account(server, "hs01");
		JczqCenterUI center = ActivityGroupSupport.openJczq();
		BetSubJjcUI sub = BetSubJjcUI.instance;
		ActivityGroupSupport.pick(sub, 1, 0);
		ActivityGroupSupport.pick(sub, 2, 3); // 第二场选让球主胜：内容为 261216002[1](3-…)
		ActivityGroupSupport.tap(center.bottomControl.betButton);
		Intent confirmIntent = shadowOf(center).getNextStartedActivity();
		LoginBean user = ActivityGroupSupport.loginAs(sid);
		// Built from the Intent captured at the bet tap and after loginAs, so the confirm page
		// opens with both the selection and the user in place.
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, confirmIntent).setup().get();
		confirm.bottomControl.multipleEdit.setText("10");
		// With multiple 10 the confirm page totals 20, the plan amount that every later limit is
		// measured against.
		assertEquals(20, confirm.bottomControl.totalMoney);
		ActivityGroupSupport.tap(confirm.bottomControl.btnHm);
		Intent hmIntent = shadowOf(confirm).getNextStartedActivity();
		assertEquals(HmStartUI.class.getName(), hmIntent.getComponent().getClassName());
		HmStartUI start = Robolectric.buildActivity(HmStartUI.class, hmIntent).setup().get();
		// Set after the launch page is built and before any submit, so each submission below runs
		// as the user returned by loginAs.
		AppState.loginUser = user;
		type(start, R.id.editRg, "1");
		ActivityGroupSupport.tap(start.findViewById(R.id.btnSubmit));
		// A subscription of 1 is below the floor: 10% of a 20 plan is 2, the figure the toast
		// names.
		assertEquals("最低认购金额不能少于2元", ShadowToast.getTextOfLatestToast());
		type(start, R.id.editRg, "10");
		type(start, R.id.editBd, "11");
		ActivityGroupSupport.tap(start.findViewById(R.id.btnSubmit));
		// 10 subscribed plus 11 guaranteed is 21, more than the 20 plan, so this is rejected even
		// though each value alone would pass.
		assertEquals("认购+保底金额不能大于方案金额", ShadowToast.getTextOfLatestToast());
		type(start, R.id.editRg, "2");
		type(start, R.id.editBd, "3");
		type(start, R.id.editTc, "8");
		type(start, R.id.editDesc, "稳胆");
		ActivityGroupSupport.tap(start.findViewById(R.id.btnHmType1));
		ActivityGroupSupport.tap(start.findViewById(R.id.btnSubmit));
		AppTestSupport.shot(start.getWindow().getDecorView(), "hm-start");
		// Captured before the order is confirmed, so the wait below can tell a newly shown result
		// dialog from this one.
		Dialog shown = ShadowDialog.getLatestDialog();
		// Returns the plan fields the stub server recorded, which the assertions below read by
		// key.
		Map<String, String> plan = ActivityGroupSupport.confirmOrder(server);
		// 发起成功的提示，按“确定”后关闭发起页
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != shown, 10000));
		assertEquals("投注成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMsg)).getText().toString());
		ActivityGroupSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.diaBtnRight));
		assertTrue(start.isFinishing());
		assertEquals("hm", plan.get("kind"));
		assertEquals("hs01", plan.get("account"));
		assertEquals("20", plan.get("amount"));
		assertEquals("2", plan.get("soldPart"));
		assertEquals("1", plan.get("openType"));
		// The stub stores the bet content Base64-encoded; decoding it must give back exactly the
		// confirm page's betContent.
		assertEquals(confirm.betContent, new String(unnamed.Base64Codec.decodeBase64(plan.get("content"))));
		// 100 minus the 2 subscribed and the 3 guaranteed leaves 95, so both amounts leave the
		// balance at launch.
		assertEquals("95", server.store.accounts.get("hs01").balance.toPlainString());
		// 竞足标题弹层的“参与合买”：方案列在竞彩足球下，带自己的提成与期号
		ActivityGroupSupport.tapTitleItem(center, "参与合买");
		HMListUI list = Robolectric.buildActivity(HMListUI.class, shadowOf(center).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lvHM);
		// A one-element array lets the lambda write the found index; -1 means the plan is not
		// listed yet, and the scan repeats until it appears or the wait times out.
		int[] row = { -1 };
		assertTrue(AppTestSupport.waitFor(() -> {
			for (int i = 0; i < lv.getAdapter().getCount(); i++)
				row[0] = plan.get("planNo").equals(HmJobTest.plan(lv, i).getBirthday()) ? i : row[0];
			return row[0] >= 0;
		}, 10000));
		assertEquals("竞彩足球", HmJobTest.plan(lv, row[0]).getAccount());
		assertEquals("20000", HmJobTest.plan(lv, row[0]).getTime());
		assertEquals("提成8%", ((TextView) lv.getAdapter().getView(row[0], null, lv).findViewById(R.id.tvhmitem_tc)).getText().toString());
		// 它的详情：发起人认购自己的 2 元，方案内容列出所选的场次
		HmJobTest.tapDetail(lv, row[0]);
		HMDetailUI detail = Robolectric.buildActivity(HMDetailUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// Waits on the first team name because the detail fills in after its request returns; the
		// second team is then checked without waiting.
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.withText(detail.findViewById(R.id.viewPlanDetail1), "阿森纳") != null, 10000));
		assertTrue(AppTestSupport.withText(detail.findViewById(R.id.viewPlanDetail1), "皇家马德里") != null);
		assertEquals("2", ((TextView) detail.findViewById(R.id.tvFaQiRenGou)).getText().toString());
		assertEquals("稳胆", ((TextView) detail.findViewById(R.id.tvDesc)).getText().toString());
		// 桌面“投注记录”，标题下拉选“合买”：点开这个方案，10 倍、2串1，我的认购是发起时认购的 2 元
		server.store.accounts.get("hs01").password = "abc123";
		com.garreno.android.ui.DesktopUI desktop = com.garreno.android.ui.user.UserTestSteps.loggedInDesktop(server, "hs01", "abc123");
		// Passing a single status also asserts that the "all" tab holds exactly one order.
		UserQueryUI records = allQuery(desktop, "未出票"); // “全部”里与合买查询同为未出票
		ActivityGroupSupport.tap(((CenterTitleControl) records.findViewById(R.id.titleAllQuery)).centerView);
		// Picks the third entry of the title popup grid; the test then reads the list in the third
		// fragment.
		ActivityGroupSupport.tap(AppTestSupport.shown((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gvPop), 2));
		ListView groups = (ListView) records.fragments[2].getView().findViewById(R.id.lvAllQuery);
		assertTrue(AppTestSupport.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1, 10000));
		ActivityGroupSupport.tap(AppTestSupport.shown(groups, 0));
		BetDetailUI mine = Robolectric.buildActivity(BetDetailUI.class, shadowOf(records).getNextStartedActivity()).setup().get();
		TextView multiple = (TextView) mine.findViewById(R.id.userbet_dg_detail_beishu);
		// Waits on the multiple because the bet detail loads asynchronously; the other fields are
		// read once it has shown.
		assertTrue(AppTestSupport.waitFor(() -> "10倍".equals(multiple.getText().toString()), 10000));
		assertEquals("2串1", ((TextView) mine.findViewById(R.id.userbet_dg_detail_ggfs)).getText().toString());
		assertEquals("2元", ((TextView) mine.findViewById(R.id.userbet_hm_detail_cyrengou)).getText().toString());
		AppTestSupport.shot(multiple, "hm-record-detail");
		// 未满员、期在售：购买状态“未出票”，有“继续购买”与“撤单”
		android.view.View cancel = mine.findViewById(R.id.btnCd);
		// The cancel button shows only after the detail has loaded, so waiting for it also ensures
		// the status text below is filled in.
		assertTrue(AppTestSupport.waitFor(() -> cancel.isShown(), 10000));
		assertEquals("未出票", ((TextView) mine.findViewById(R.id.userbet_dg_detail_gmzt)).getText().toString());
		ActivityGroupSupport.tap(mine.findViewById(R.id.btnJxgd));
		HMDetailUI more = Robolectric.buildActivity(HMDetailUI.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		TextView surplus = (TextView) more.findViewById(R.id.tvSurplus);
		// 20 shares minus the 2 the launcher subscribed leaves 18.
		assertTrue(AppTestSupport.waitFor(() -> "18".equals(surplus.getText().toString()), 10000));
		ActivityGroupSupport.tap(more.findViewById(R.id.etGouMaiFenShu));
		((EditText) more.findViewById(R.id.etGouMaiFenShu)).setText("3");
		ActivityGroupSupport.tap(more.findViewById(R.id.btnBet));
		// Buying 3 more shares takes the balance from 95 to 92.
		assertTrue(AppTestSupport.waitFor(() -> "92".equals(server.store.accounts.get("hs01").balance.toPlainString()), 10000));
		// 撤单并确认：App 提示撤单成功，余额回到发起前
		ActivityGroupSupport.tap(cancel);
		ActivityGroupSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.diaBtnRight));
		assertTrue(AppTestSupport.waitFor(() -> "撤单成功！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Cancelling returns 2 + 3 + 3 = 8, which brings 92 back to 100.
		assertEquals("100", server.store.accounts.get("hs01").balance.toPlainString());
		allQuery(desktop, "出票未成功", "出票未成功"); // 再进“全部”：方案与再买的跟单都已撤
		ListView hall = (ListView) HmJobTest.openList(2).findViewById(R.id.lvHM);
		// After cancellation, no row of the hall list may carry the plan number.
		for (int i = 0; i < hall.getAdapter().getCount(); i++)
			assertTrue(!plan.get("planNo").equals(HmJobTest.plan(hall, i).getBirthday()));
	}

	/** 桌面“投注记录”打开记录中心，“全部”依次列出各状态的单 */
	static UserQueryUI allQuery(com.garreno.android.ui.DesktopUI desktop, String... status) {
		// btnGc on the desktop starts the record centre, which is built below from that Intent.
		ActivityGroupSupport.tap(desktop.findViewById(R.id.btnGc));
		UserQueryUI records = Robolectric.buildActivity(UserQueryUI.class, shadowOf(desktop).getNextStartedActivity()).setup().get();
		ListView all = (ListView) records.fragments[0].getView().findViewById(R.id.lvAllQuery);
		// Waits until the "all" list has exactly as many rows as statuses were given, so extra or
		// missing orders fail here; row i must then show status[i].
		assertTrue(AppTestSupport.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == status.length, 10000));
		for (int i = 0; i < status.length; i++)
			assertEquals(status[i], ((TextView) AppTestSupport.shown(all, i).findViewById(R.id.tvOrderStatus)).getText().toString());
		// The screenshot name carries the row count, so one-row and two-row calls write separate
		// files.
		AppTestSupport.shot(records.getWindow().getDecorView(), "hm-all-query-" + status.length);
		return records;
	}

	/** 点发起页的输入框 id，填入 text */
	static void type(HmStartUI start, int id, String text) {
		// The field is tapped first, as a user would, and setText then replaces its whole content,
		// so a second call on the same field overwrites the earlier value.
		ActivityGroupSupport.tap(start.findViewById(id));
		((EditText) start.findViewById(id)).setText(text);
	}

	/** 胜负彩确认页“合买”：发起的方案在合买列表里，详情的截止时间与投注页上该期的截止时间（明天 15:00，日历上同此）相同 */
	@Test
	public void sfcPlanEndsWithItsIssue() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		String sid = ActivityGroupSupport.account(server, "hs02");
		SfcCenterUI center = ActivityGroupSupport.fromDesktop(R.id.desk_sfc, LotteryCodes.SHENG_FU_CAI);
		SfcUI sub = (SfcUI) ActivityGroupSupport.loaded(center);
		String endTime = sub.endTimeText.getText().toString();
		// The issue must end at 15:00:00 one day (86400000 ms) after now, with the date formatted
		// as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 15:00:00", endTime);
		// Tapping the win button on all 14 rows picks one outcome per match.
		for (int i = 0; i < 14; i++)
			ActivityGroupSupport.tap(((SfcUI.ItemViewHolder) ActivityGroupSupport.row(sub, i).getTag()).shengButton);
		ActivityGroupSupport.tap(center.bottomControl.betButton);
		LoginBean user = ActivityGroupSupport.loginAs(sid);
		// The confirm page comes from the Intent that the sfc sub page started, not the one the
		// centre started.
		BetConfirmSfcUI confirm = Robolectric.buildActivity(BetConfirmSfcUI.class, shadowOf(sub).getNextStartedActivity()).setup().get();
		ActivityGroupSupport.tap(confirm.bottomControl.btnHm);
		HmStartUI start = Robolectric.buildActivity(HmStartUI.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
		AppState.loginUser = user;
		// Only the subscription is filled, with 2 and no guarantee, before the submit.
		type(start, R.id.editRg, "2");
		ActivityGroupSupport.tap(start.findViewById(R.id.btnSubmit));
		String planNo = ActivityGroupSupport.confirmOrder(server).get("planNo");
		HMListUI list = HmJobTest.openList(1);
		ListView lv = (ListView) list.findViewById(R.id.lvHM);
		int row = 0;
		// Scans from row 0 without waiting until a row's getBirthday equals planNo.
		while (!planNo.equals(HmJobTest.plan(lv, row).getBirthday()))
			row++;
		HmJobTest.tapDetail(lv, row);
		HMDetailUI detail = Robolectric.buildActivity(HMDetailUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TextView due = (TextView) detail.findViewById(R.id.tvDateDue);
		// substring(5) drops the leading year and dash, so the detail's due date must read "MM-dd
		// 15:00:00".
		assertTrue(AppTestSupport.waitFor(() -> endTime.substring(5).equals(due.getText().toString()), 10000));
	}
}
