/*
 * Robolectric tests for the news list and the forum, both reached from the desktop. The news test
 * pages the desktop to the news list and waits for rows from the server. It then switches tabs,
 * pulls to refresh and taps the footer, and finally opens one item and checks both the Intent and
 * the URL its WebviewUI loads. The forum test logs in through UserTestSteps, opens the forum page,
 * and fetches that URL itself to check the greeting.
 */
package com.garreno.android.ui.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.kj.KjTestKit;
import com.garreno.android.ui.user.UserTestSteps;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/** 资讯：桌面第一页的列表，分类标签、刷新、加载更多，点开资讯正文 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void desktopFirstPageListsNewsByTab() {
		DesktopUI desk = KjTestKit.desktop();
		// 点标题栏的“资讯”翻到资讯页，等翻页动画走完（Robolectric 不逐帧绘制，翻页的滚动只在 computeScroll 里前进）
		AppTestSupport.tap(desk.findViewById(R.id.btntopzxbtn));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		desk.pager.computeScroll();
		final NZXListView news = desk.zxListView;
		// The ListView wraps its adapter in a HeaderViewListAdapter because of the header and
		// footer. The wrapped adapter counts only the ad row and the news rows, which is why the
		// counts below are 1 plus the number of items.
		final ListAdapter rows = ((android.widget.HeaderViewListAdapter) news.listView.getAdapter()).getWrappedAdapter();
		// 第 0 行是广告位，其后每条资讯一行（“全部”不含活动）；列表另有表头，点击位置比资讯序号多 2
		assertTrue(KjTestKit.waitFor(() -> rows.getCount() == 1 + 5));
		String top = KjTestKit.row(rows, 1, news.listView);
		assertTrue(top, top.contains("双色球第2026146期开奖"));

		// 数字彩标签
		AppTestSupport.tap(news.findViewById(R.id.nzx_bottombtn1));
		assertTrue(KjTestKit.waitFor(() -> rows.getCount() == 1 + 2));
		// 下拉刷新仍是这一类
		KjTestKit.drag(news.listView, 400);
		assertTrue(news.listView.isRefreshing());
		KjTestKit.settle();
		assertEquals(1 + 2, rows.getCount());
		// 点“查看更多”：没有更多
		AppTestSupport.tap(news.listView.footer);
		KjTestKit.settle();
		assertEquals(1 + 2, rows.getCount());

		// 点第一条资讯：WebView 打开正文页
		KjTestKit.tapRow(news.listView, 2);
		Intent web = shadowOf(desk).getNextStartedActivity();
		assertEquals(WebviewUI.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/transfer/cmsInfo.do?type=1&activityId=9001"));
		assertEquals("zixun", web.getStringExtra("type"));
		WebviewUI page = org.robolectric.Robolectric.buildActivity(WebviewUI.class, web).setup().get();
		android.webkit.WebView view = (android.webkit.WebView) page.findViewById(R.id.uservipwebView);
		String loaded = shadowOf(view).getLastLoadedUrl();
		// The loaded URL is the Intent's url with qfrom=android added, so it is checked by
		// containment, not equality.
		assertTrue(loaded, loaded.contains("/transfer/cmsInfo.do?type=1&activityId=9001") && loaded.contains("qfrom=android"));
	}

	/** 论坛：登录后点桌面“论坛”，网页打开论坛首页，替身按会话问候该账户 */
	@Test
	public void forumOpensFromDesktop() throws Exception {
		DesktopUI desk = UserTestSteps.loggedInDesktop(AppTestSupport.startServer(), "lt01", "pw123456");
		AppTestSupport.tap(desk.findViewById(R.id.desk_lt));
		Intent web = shadowOf(desk).getNextStartedActivity();
		assertEquals(WebviewUI.class.getName(), web.getComponent().getClassName());
		WebviewUI page = org.robolectric.Robolectric.buildActivity(WebviewUI.class, web).setup().get();
		String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.uservipwebView)).getLastLoadedUrl();
		assertTrue(loaded, loaded.contains("/bbs/index.do"));
		// The page is fetched outside the WebView, because Robolectric's WebView records the URL
		// but never requests or renders it.
		String html = new String(new java.net.URL(loaded).openStream().readAllBytes(), "UTF-8");
		assertTrue(html, html.contains("欢迎您，lt01") && html.contains("彩民论坛"));
		// The shared login is cleared so that later tests in the same process start logged out.
		unnamed.AppState.loginUser = null;
	}
}
