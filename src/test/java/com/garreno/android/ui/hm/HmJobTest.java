/*
 * Group-buy tests driven from the desktop's group-buy entry. openList waits for the list, plan
 * reads a list item, and soldOf looks up a plan's sold share count in the stub server's orders;
 * tapDetail, type and dialogAfterTap wrap the taps the tests repeat. The tests join a plan from
 * its detail screen and from its list row, search by sponsor and sort by progress, and open the
 * famous-member list. The server's group-buy plans are shared by the whole process, so the tests
 * locate plans by sponsor and lottery instead of fixed positions.
 */
package com.garreno.android.ui.hm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.bugtg.BugTgListInfoBean;
import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.toucai.main.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HmJobTest {

	/** 桌面“合买”打开合买列表，等它列出至少 n 个方案 */
	static HMListUI openList(int n) throws Exception {
		HMListUI list = ActivityGroupSupport.fromDesktop(R.id.desk_hm, null);
		ListView lv = (ListView) list.findViewById(R.id.lvHM);
		// The adapter is set and filled asynchronously, so both its presence and its count are
		// polled.
		assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n, 10000));
		return list;
	}

	static BugTgListInfoBean.BugTgListItem plan(ListView lv, int position) {
		return (BugTgListInfoBean.BugTgListItem) lv.getAdapter().getItem(position);
	}

	/** 替身后台里方案 planNo 的已售份数 */
	static String soldOf(StubServer server, String planNo) {
		// Returns the sold count of the first group-buy order with this plan number, or null when
		// none matches; other kinds of order share the list, so the kind is checked too.
		for (Map<String, String> o : server.store.orders)
			if (planNo.equals(o.get("planNo")) && "hm".equals(o.get("kind")))
				return o.get("soldPart");
		return null;
	}

	/** 点列表第 row 行的“详情”（购买栏收着时先点行的左半边展开它） */
	static void tapDetail(ListView lv, int row) {
		View shown = AppTestSupport.shown(lv, row);
		// The detail button sits in the row's expandable part, so the left half is tapped first
		// when it is folded away.
		if (!shown.findViewById(R.id.hm_item_detail).isShown())
			ActivityGroupSupport.tap(shown.findViewById(R.id.hmlist_item_left));
		ActivityGroupSupport.tap(shown.findViewById(R.id.hm_item_detail));
	}

	/** 点输入框 edit，填入 text */
	static void type(View edit, String text) {
		// The field is tapped first so it has focus, as it would for a user, before its text is
		// set.
		ActivityGroupSupport.tap(edit);
		((EditText) edit).setText(text);
	}

	/** 点 button 后弹出的新对话框的提示文字 */
	static String dialogAfterTap(View button) {
		// The dialog shown before the tap is remembered, so the wait accepts only a new dialog
		// that has a message view.
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		ActivityGroupSupport.tap(button);
		assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.dialogMsg) != null, 10000));
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMsg)).getText().toString();
	}

	/** 合买列表打开红人 hmstar 的竞彩方案详情（发起人认购 20 份），买 5 份：已售份数加 5，余额减 5，提示跟单成功；超过剩余份数的不提交 */
	@Test
	public void groupBuyListDetailJoin() throws Exception {
		StubServer server = AppTestSupport.startServer();
		String sid = ActivityGroupSupport.account(server, "hm01");
		HMListUI list = openList(2);
		ListView lv = (ListView) list.findViewById(R.id.lvHM);
		// 替身后台的合买方案为全进程共用，别的测试发起的方案也在列表里：找红人 hmstar 的竞彩方案
		int position = 0;
		// Walks forward to the first row whose getNickname is hmstar and whose getAccount is 竞彩足球,
		// since plans from other tests may come first.
		while (!"hmstar".equals(plan(lv, position).getNickname()) || !"竞彩足球".equals(plan(lv, position).getAccount()))
			position++;
		tapDetail(lv, position);
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(HMDetailUI.class.getName(), detailIntent.getComponent().getClassName());
		String planNo = detailIntent.getStringExtra(HMListUI.extraPlanNo);
		HMDetailUI detail = Robolectric.buildActivity(HMDetailUI.class, detailIntent).setup().get();
		final TextView surplus = (TextView) detail.findViewById(R.id.tvSurplus);
		// The remaining count loads asynchronously; 80 shares remain here.
		assertTrue(AppTestSupport.waitFor(() -> "80".equals(surplus.getText().toString()), 10000));
		// 发起人认购：hmstar 发起时自己认购的 20 份，不是整个方案
		assertEquals("20", ((TextView) detail.findViewById(R.id.tvFaQiRenGou)).getText().toString());
		ActivityGroupSupport.loginAs(sid);
		EditText share = (EditText) detail.findViewById(R.id.etGouMaiFenShu);
		// 超过剩余 80 份：不提交
		type(share, "81");
		// The order count is taken before the tap so the refusal can be shown to add no order.
		int before = server.store.orders.size();
		AppTestSupport.shot(detail.getWindow().getDecorView(), "hm-detail");
		ActivityGroupSupport.tap(detail.findViewById(R.id.btnBet));
		AppTestSupport.settle(300);
		assertEquals(detail.getString(R.string.aicai_lottery_renGou_shenyu), ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store.orders.size());
		type(share, "5");
		assertEquals("跟单成功！", dialogAfterTap(detail.findViewById(R.id.btnBet)));
		// The sponsor's 20 shares plus these 5 give 20 + 5 = 25 sold, and the balance reads 95
		// afterwards.
		assertEquals("25", soldOf(server, planNo));
		assertEquals("95", server.store.accounts.get("hm01").balance.toPlainString());
	}

	/** 合买列表：按发起人账户搜索只列出 hmstar 的方案，双色球方案的详情列出号码与期号；在列表里买第二个方案 3 份，提示跟单成功；“进度”页签按进度排，它排到最前 */
	@Test
	public void searchSponsorAndJoinFromList() throws Exception {
		StubServer server = AppTestSupport.startServer();
		String sid = ActivityGroupSupport.account(server, "hm02");
		// 另一位用户发起的方案
		server.store.orders.add(StubServer.map("account", "other", "kind", "hm", "planNo", "H9", "gameId", "101", "playType", "101", "amount", "10", "totalPart", "10",
				"soldPart", "1", "reservePart", "0", "joinedPerson", "1", "time", "0"));
		// The added plan comes from another sponsor, so the list has at least three plans and the
		// search has one to filter out.
		HMListUI list = openList(3);
		ActivityGroupSupport.loginAs(sid);
		ListView lv = (ListView) list.findViewById(R.id.lvHM);
		ActivityGroupSupport.tap(list.findViewById(R.id.btnSearch));
		type(list.findViewById(R.id.etAccount), "hmstar");
		ActivityGroupSupport.tap(list.findViewById(R.id.hmsearchbtn));
		// Only hmstar's two plans remain after the search, so the added H9 plan is excluded.
		assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter().getCount() == 2, 10000));
		assertEquals("hmstar", plan(lv, 0).getNickname());
		assertEquals("hmstar", plan(lv, 1).getNickname());
		// getBirthday on a list item holds the plan number used below to look up its orders and
		// its position after sorting.
		String planNo = plan(lv, 1).getBirthday();
		// 双色球方案的详情：期号为双色球的一期（年份加三位），号码逐个列出
		tapDetail(lv, 1);
		HMDetailUI detail = Robolectric.buildActivity(HMDetailUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
		View numbers = detail.findViewById(R.id.viewPlanDetail1);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.withText(numbers, "09") != null, 10000));
		assertTrue(AppTestSupport.withText(numbers, "30") != null);
		// The term must be 第, then 20, then five more digits.
		assertTrue(((TextView) detail.findViewById(R.id.tvHMDetail_Term)).getText().toString().matches("第20\\d{5}期"));
		// 点行的左半边展开购买栏
		View row = AppTestSupport.shown(lv, 1);
		if (!row.findViewById(R.id.hmitem_downshow_layout).isShown())
			ActivityGroupSupport.tap(row.findViewById(R.id.hmlist_item_left));
		assertEquals(View.VISIBLE, row.findViewById(R.id.hmitem_downshow_layout).getVisibility());
		type(row.findViewById(R.id.hmitem_shengyu), "3");
		AppTestSupport.shot(lv, "hm-list");
		assertEquals("跟单成功！", dialogAfterTap(row.findViewById(R.id.hmitem_goumai)));
		// Buying 3 brings this plan's sold count to 13 and leaves a balance of 97.
		assertEquals("13", soldOf(server, planNo));
		assertEquals("97", server.store.accounts.get("hm02").balance.toPlainString());
		GridView tabs = (GridView) list.findViewById(R.id.tabGridView_HM);
		// The second tab re-sorts the list; the wait ends once it holds the two plans and the one
		// just bought into comes first.
		ActivityGroupSupport.tap(AppTestSupport.shown(tabs, 1));
		assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter().getCount() == 2 && planNo.equals(plan(lv, 0).getBirthday()), 10000));
	}

	/** 合买列表的“全部红人”：红人列表，点“跟单”打开红人主页 */
	@Test
	public void famousMembers() throws Exception {
		AppTestSupport.startServer();
		// Built directly rather than from the desktop, since this test only needs the link to the
		// member list.
		HMListUI list = Robolectric.buildActivity(HMListUI.class).setup().get();
		ActivityGroupSupport.tap(list.findViewById(R.id.tvallhrlist));
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(HMhrListUI.class.getName(), intent.getComponent().getClassName());
		HMhrListUI hr = Robolectric.buildActivity(HMhrListUI.class, intent).setup().get();
		final ListView lv = (ListView) hr.findViewById(R.id.Hmhrgridview);
		assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1, 10000));
		android.view.View row = AppTestSupport.shown(lv, 0);
		assertEquals("hmstar", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
		ActivityGroupSupport.tap(row.findViewById(R.id.tvgendan));
		Intent web = shadowOf(hr).getNextStartedActivity();
		// Following the member opens a web page, with the member's page address passed in the url
		// extra.
		assertTrue(web.getStringExtra("url").endsWith("/b/famousView.do?account=hm***&vt=5"));
	}
}
