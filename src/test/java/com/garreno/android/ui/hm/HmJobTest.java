package com.garreno.android.ui.hm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class HmJobTest {

	/** 桌面“合买”：列表列出方案，打开详情买 5 份；已售份数加 5，余额减 5；超过剩余份数的不提交 */
	@Test
	public void groupBuyListDetailJoin() throws Exception {
		StubServer server = AppTestSupport.startServer();
		server.store.register("hm01", "pw").balance = new java.math.BigDecimal("100");
		String sid = server.store.login("hm01", "pw");
		DesktopUI desktop = Robolectric.buildActivity(DesktopUI.class).setup().get();
		AppTestSupport.settle(300);
		desktop.findViewById(R.id.desk_hm).performClick();
		Intent intent = shadowOf(desktop).getNextStartedActivity();
		assertEquals(HMListUI.class.getName(), intent.getComponent().getClassName());
		HMListUI list = Robolectric.buildActivity(HMListUI.class, intent).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.lvHM);
		assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2, 10000));
		// 替身后台的合买方案为全进程共用，别的测试发起的方案也在列表里：找红人 hmstar 的方案
		int position = 0;
		while (!"hmstar".equals(((com.garreno.android.data.bugtg.BugTgListInfoBean.BugTgListItem) lv.getAdapter().getItem(position)).getNickname()))
			position++;
		android.view.View row = lv.getAdapter().getView(position, null, lv);
		Object holder = row.getTag();
		((android.view.View) org.robolectric.util.ReflectionHelpers.getField(holder, "detailText")).performClick();
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(HMDetailUI.class.getName(), detailIntent.getComponent().getClassName());
		String planNo = detailIntent.getStringExtra(HMListUI.extraPlanNo);
		HMDetailUI detail = Robolectric.buildActivity(HMDetailUI.class, detailIntent).setup().get();
		final TextView surplus = (TextView) detail.findViewById(R.id.tvSurplus);
		AppTestSupport.waitFor(() -> "80".equals(surplus.getText().toString()), 10000);
		assertEquals("80", surplus.getText().toString());
		LoginBean user = new LoginBean();
		user.setRespCode("0000");
		user.setSessionId(sid);
		user.setYuE("100");
		AppState.loginUser = user;
		EditText share = (EditText) detail.findViewById(R.id.etGouMaiFenShu);
		// 超过剩余 80 份：不提交
		share.setText("81");
		int before = server.store.orders.size();
		detail.btnBet_click(null);
		AppTestSupport.settle(300);
		assertEquals(detail.getString(R.string.aicai_lottery_renGou_shenyu), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store.orders.size());
		share.setText("5");
		detail.btnBet_click(null);
		assertTrue(AppTestSupport.waitFor(() -> server.store.orders.size() > before, 10000));
		Map<String, String> plan = null;
		for (Map<String, String> o : server.store.orders)
			if (planNo.equals(o.get("planNo")) && "hm".equals(o.get("kind")))
				plan = o;
		assertEquals("25", plan.get("soldPart"));
		assertEquals("95", server.store.accounts.get("hm01").balance.toPlainString());
	}

	/** 合买列表的“全部红人”：红人列表，点“跟单”打开红人主页 */
	@Test
	public void famousMembers() throws Exception {
		AppTestSupport.startServer();
		HMListUI list = Robolectric.buildActivity(HMListUI.class).setup().get();
		list.findViewById(R.id.tvallhrlist).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(HMhrListUI.class.getName(), intent.getComponent().getClassName());
		HMhrListUI hr = Robolectric.buildActivity(HMhrListUI.class, intent).setup().get();
		final ListView lv = (ListView) hr.findViewById(R.id.Hmhrgridview);
		assertTrue(AppTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1, 10000));
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("hmstar", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
		row.findViewById(R.id.tvgendan).performClick();
		Intent web = shadowOf(hr).getNextStartedActivity();
		assertTrue(web.getStringExtra("url").endsWith("/b/famousView.do?account=hm***&vt=5"));
	}
}
