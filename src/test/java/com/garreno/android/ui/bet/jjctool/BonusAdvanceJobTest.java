/*
 * Drives a three-match, two-ticket parlay from match picks through the confirmation screen into
 * BonusAdvanceUI. It then runs the average optimisation for a 40 yuan budget and submits the order
 * to the StubServer. The picks are made on the shared BetSubJjcUI instance and reach the confirm
 * screen through the intent captured from the centre. The confirm screen's bonus link starts the
 * optimiser, and the order fields and account balance are read back from the server at the end.
 */
package com.garreno.android.ui.bet.jjctool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garreno.android.ui.bet.ActivityGroupSupport.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.bet.ActivityGroupSupport;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.toucai.main.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.AppTestSupport;
import unnamed.AppState;
import unnamed.BonusTicket;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BonusAdvanceJobTest {

	/** 确认页“奖金优化”：三场 3串1 两注，40 元平均优化按赔率反比分倍数，提交后订单 20 元；确认页显示奖金范围 */
	@Test
	public void bonusOptimisationFromConfirm() throws Exception {
		StubServer server = ActivityGroupSupport.startJjc();
		String sid = ActivityGroupSupport.account(server, "jj01");
		JczqCenterUI center = ActivityGroupSupport.openJczq();
		BetSubJjcUI sub = BetSubJjcUI.instance;
		// Two picks on match 1 and one each on matches 2 and 3 give 2 × 1 × 1 = 2 tickets, which
		// is the bet count checked on the confirm screen.
		ActivityGroupSupport.pick(sub, 1, 0);
		ActivityGroupSupport.pick(sub, 1, 1);
		ActivityGroupSupport.pick(sub, 2, 0);
		ActivityGroupSupport.pick(sub, 3, 0);
		tap(center.bottomControl.betButton);
		Intent confirmIntent = shadowOf(center).getNextStartedActivity();
		// The user is logged in after the confirm intent is captured and before the confirm
		// activity is built, so that screen starts with a logged-in user.
		LoginBean user = ActivityGroupSupport.loginAs(sid);
		BetConfirmJjcUI confirm = Robolectric.buildActivity(BetConfirmJjcUI.class, confirmIntent).setup().get();
		assertEquals(2, confirm.bottomControl.betCount);
		// 奖金范围：两注 2.00×2.70×3.40×2 与 2.30×2.70×3.40×2（竞彩 2 元一注）
		AppTestSupport.waitFor(() -> confirm.bottomControl.maxJiangText.getText().toString().endsWith("36.72~42.23"), 10000);
		assertTrue(confirm.bottomControl.maxJiangText.getText().toString(), confirm.bottomControl.maxJiangText.getText().toString().endsWith("36.72~42.23"));
		tap(confirm.bottomControl.jjyhText);
		Intent bonusIntent = shadowOf(confirm).getNextStartedActivity();
		assertEquals(BonusAdvanceUI.class.getName(), bonusIntent.getComponent().getClassName());
		BonusAdvanceUI bonus = Robolectric.buildActivity(BonusAdvanceUI.class, bonusIntent).setup().get();
		AppState.loginUser = user;
		EditText money = (EditText) bonus.findViewById(R.id.editMoney);
		tap(money);
		// 多打一位的金额超出 int：提示格式不对，不崩溃
		money.setText("40000000000");
		tap(bonus.findViewById(R.id.tvPjyh));
		assertEquals("计划购买金额格式不正确", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		money.setText("40");
		tap(bonus.findViewById(R.id.tvPjyh));
		// At 2 yuan a ticket, 40 yuan buys 20 multiples, and these are split between the two
		// tickets.
		assertEquals(2, bonus.optimizer.tickets.size());
		BonusTicket low = (BonusTicket) bonus.optimizer.tickets.get(0), high = (BonusTicket) bonus.optimizer.tickets.get(1);
		assertEquals(20, low.multiple + high.multiple);
		assertEquals(20, bonus.totalMultiple);
		// 低赔率的一注倍数多，两注的回报接近
		assertTrue(low.odds < high.odds && low.multiple > high.multiple);
		// Multiples are whole numbers, so the two returns can differ by up to one multiple of the
		// higher odds; that is the tolerance here.
		assertTrue(Math.abs(low.odds * low.multiple - high.odds * high.multiple) <= high.odds);
		// 每注列出所选的三场
		View ticket = AppTestSupport.shown(bonus.listView, 0);
		assertEquals(3, ((android.view.ViewGroup) ticket.findViewById(R.id.viewLine)).getChildCount());
		AppTestSupport.shot(bonus.getWindow().getDecorView(), "bonus-advance");
		tap(bonus.bottomControl.betView);
		// confirmOrder gives back the fields of the order the server received.
		Map<String, String> order = ActivityGroupSupport.confirmOrder(server);
		assertEquals("jj01", order.get("account"));
		// The order amount is the optimised 40 yuan, not 4 yuan for one multiple of each ticket.
		// The balance of 60 is what this account is expected to hold after paying it.
		assertEquals("40", order.get("amount"));
		assertEquals("60", server.store.accounts.get("jj01").balance.toPlainString());
	}
}
