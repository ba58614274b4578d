/*
 * Opens the basketball 2x1 quick bet from the desktop through extension setting 32 and checks its
 * title and activity text. It then picks the home-win cell in both rows, checks the stake label
 * for the default multiple and for a changed one, bets while logged in, and compares the teams in
 * the resulting order detail with the cards. Unlike the football test, the user logs in only after
 * the picks, and the login is cleared at the end.
 */
package com.garreno.android.ui.desk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.DeskFixture;
import com.garreno.android.ui.DesktopUI;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubserver.CoreRoutes;
import stubserver.Store;

import testsupport.AppTestSupport;
import unnamed.AppState;

/**
 * 竞彩篮球 2串1 快投（桌面按扩展配置 32 打开 DeskLc2x1UI，带篮彩的标题与活动说明）：两场主胜组成 1 注，倍数决定投注额。
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DeskLc2x1UITest {

	@Test
	public void activityTextsAndTwoHomeWinsMakeOneBetPerMultiple() throws Exception {
		// 扩展配置 32 打开时，桌面带着篮彩自己的活动标题与说明打开篮彩 2串1
		CoreRoutes.extendShow.put("32", "1");
		DesktopUI desk = DeskFixture.openDesktop();
		final Intent[] next = new Intent[1];
		// Polling drains started intents until one targets DeskLc2x1UI; the extension entry is
		// then removed so later desktops do not relaunch it.
		AppTestSupport.waitFor(() -> (next[0] = shadowOf(desk).getNextStartedActivity()) != null
				&& DeskLc2x1UI.class.getName().equals(next[0].getComponent().getClassName()), 10000);
		CoreRoutes.extendShow.clear();
		final DeskLc2x1UI ui = Robolectric.buildActivity(DeskLc2x1UI.class, next[0]).setup().get();
		assertEquals("篮彩2串1", ((TextView) ui.findViewById(R.id.tv2x1Title)).getText().toString());
		assertEquals("两场篮球比赛主胜串关，一注2元", ((TextView) ui.findViewById(R.id.tvHdInfo)).getText().toString());

		final ListView list = (ListView) ui.findViewById(R.id.listView);
		// The list fills asynchronously, so its count is polled before any row is tapped.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2, 10000);
		assertEquals(2, list.getAdapter().getCount());
		for (int row = 0; row < 2; row++)
			AppTestSupport.tap(list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.linear_zhusheng));
		AppTestSupport.shot(list, "desk-lc-2x1");
		// 默认 5 倍
		TextView bet = (TextView) ui.findViewById(R.id.tvBet);
		// Two home wins form one bet; at the default multiple 5 the stake is 1 × 2 × 5 = 10 yuan.
		assertEquals("投10元赢大奖", bet.getText().toString());
		assertEquals("2.00x2.70x", ((TextView) ui.findViewById(R.id.tvBonus2)).getText().toString());
		EditText bei = (EditText) ui.findViewById(R.id.editBei);
		AppTestSupport.tap(bei);
		bei.setText("1");
		// At multiple 1 the label switches to a try-one-bet wording instead of the amount form.
		assertEquals("投一注2元试试", bet.getText().toString());

		// 登录后点投注，确认投注，2 元从余额扣去
		Store.Account account = DeskFixture.login(DeskFixture.server, "desklc2x1", "100");
		AppTestSupport.tap(ui.findViewById(R.id.viewBet));
		AppTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDetailCommit));
		// The balance drops by the 2-yuan stake, 100 − 2 = 98, once the asynchronous commit is
		// done.
		AppTestSupport.waitFor(() -> new BigDecimal("98").compareTo(account.balance) == 0, 10000);
		assertEquals(new BigDecimal("98"), account.balance);
		// 投注记录的代购详情列出卡片上的两场：客队、主队与卡片所示相同
		android.app.Activity detail = com.garreno.android.ui.user.UserTestSteps.openRecord(desk, 1, 0).get();
		AppTestSupport.shot(detail.getWindow().getDecorView(), "desk-lc-2x1-detail");
		android.view.ViewGroup rows = (android.view.ViewGroup) detail.findViewById(R.id.userbet_dg_detail_conlayout);
		for (int row = 0; row < 2; row++) {
			// Each card in the quick-bet list is paired with the detail row at the same index, so
			// the match order must be kept in the record.
			android.view.View card = list.getChildAt(row - list.getFirstVisiblePosition()), match = rows.getChildAt(row);
			assertEquals(((TextView) card.findViewById(R.id.tv_guest)).getText() + "(客)", ((TextView) match.findViewById(R.id.txtTeam1)).getText().toString());
			assertEquals(((TextView) card.findViewById(R.id.tv_home)).getText() + "(主)", ((TextView) match.findViewById(R.id.txtTeam2)).getText().toString());
		}
		// Clears the login so the static user does not leak into other tests.
		AppState.loginUser = null;
	}
}
