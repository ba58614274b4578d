package com.garreno.android.ui.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.kj.KjTestKit;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 资讯：桌面第一页的列表，分类标签、刷新、加载更多，点开资讯正文 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void desktopFirstPageListsNewsByTab() {
		DesktopUI desk = KjTestKit.desktop();
		desk.pager.setCurrentItem(0);
		final NZXListView news = desk.zxListView;
		final ListAdapter rows = ((android.widget.HeaderViewListAdapter) news.listView.getAdapter()).getWrappedAdapter();
		// 第 0 行是广告位，其后每条资讯一行（“全部”不含活动）；列表另有表头，点击位置比资讯序号多 2
		assertTrue(KjTestKit.waitFor(() -> rows.getCount() == 1 + 5));
		String top = KjTestKit.row(rows, 1, news.listView);
		assertTrue(top, top.contains("双色球第2026146期开奖"));

		// 数字彩标签
		news.findViewById(R.id.nzx_bottombtn1).performClick();
		assertTrue(KjTestKit.waitFor(() -> rows.getCount() == 1 + 2));
		// 下拉刷新仍是这一类
		news.onRefresh();
		KjTestKit.settle();
		assertEquals(1 + 2, rows.getCount());
		// 没有更多
		news.onLoadMore();
		KjTestKit.settle();
		assertEquals(1 + 2, rows.getCount());

		// 点第一条资讯：WebView 打开正文页
		news.onItemClick(news.listView, null, 2, 2);
		Intent web = shadowOf(desk).getNextStartedActivity();
		assertEquals(WebviewUI.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/transfer/cmsInfo.do?type=1&activityId=9001"));
		assertEquals("zixun", web.getStringExtra("type"));
		WebviewUI page = org.robolectric.Robolectric.buildActivity(WebviewUI.class, web).setup().get();
		android.webkit.WebView view = (android.webkit.WebView) page.findViewById(R.id.uservipwebView);
		String loaded = shadowOf(view).getLastLoadedUrl();
		assertTrue(loaded, loaded.contains("/transfer/cmsInfo.do?type=1&activityId=9001") && loaded.contains("qfrom=android"));
	}
}
