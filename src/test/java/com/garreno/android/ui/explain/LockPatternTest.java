/*
 * Exercises the gesture lock. draw() turns cell numbers into touch events on a LockPatternView,
 * and the tests use it to set a pattern from settings, to unlock at boot, and to switch the lock
 * off. The pattern is kept under the lock_pwd track value in list text form, such as "[0, 1, 2, 5,
 * 8]", and an empty value means no pattern is stored. Two of the tests write that value before the
 * screen under test starts.
 */
package com.garreno.android.ui.explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garreno.android.ui.DeskFixture;
import com.garreno.android.ui.control.LockPatternView;
import com.toucai.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TrackAndAmountUtils;
import testsupport.AppTestSupport;

/**
 * 手势密码：设置 → 手势解锁开关 → 画两次保存；解锁界面比对 lock_pwd（错的、太短的被拒，对的进桌面）。
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LockPatternTest {

	/** 在九宫格上依次划过 cells（0-8，行*3+列） */
	static void draw(LockPatternView v, int... cells) {
		// A view that has not been laid out has zero size, so the main looper runs briefly to let
		// layout finish before any coordinates are computed.
		if (v.getWidth() == 0) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		float w = v.getWidth() / 3f;
		float h = v.getHeight() / 3f;
		for (int i = 0; i < cells.length; i++) {
			// Each cell is hit at the centre of its third: cell 5 gives column 5 % 3 = 2 and row 5
			// / 3 = 1, so x = 2.5w and y = 1.5h.
			float x = (cells[i] % 3 + 0.5f) * w;
			float y = (cells[i] / 3 + 0.5f) * h;
			// The first cell presses down and the rest move, so the cells join into one stroke;
			// the up event at the last point ends it.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			DeskFixture.touch(v, action, x, y);
			if (i == cells.length - 1) {
				DeskFixture.touch(v, MotionEvent.ACTION_UP, x, y);
			}
		}
	}

	@Test
	public void patternIsSetFromSettingsByDrawingItTwice() {
		// 桌面 → 菜单 → 设置 → “手势解锁”一行
		com.garreno.android.ui.DesktopUI desk = DeskFixture.openDesktop();
		DeskFixture.menu(desk, 2);
		SettingUI setting = Robolectric.buildActivity(SettingUI.class, shadowOf(desk).getNextStartedActivity()).setup().get();
		AppTestSupport.tap((View) AppTestSupport.withText(setting.getWindow().getDecorView(), "手势解锁").getParent());
		Intent toSet = shadowOf(setting).getNextStartedActivity();
		assertEquals(SetLockPatternUI.class.getName(), toSet.getComponent().getClassName());

		SetLockPatternUI set = Robolectric.buildActivity(SetLockPatternUI.class, toSet).setup().get();
		AppTestSupport.tap(set.findViewById(R.id.btnToggle));
		Intent toDraw = shadowOf(set).getNextStartedActivity();
		assertEquals(DrawLockPatternUI.class.getName(), toDraw.getComponent().getClassName());

		DrawLockPatternUI drawUi = Robolectric.buildActivity(DrawLockPatternUI.class, toDraw).setup().visible().get();
		LockPatternView view = (LockPatternView) drawUi.findViewById(R.id.lpv_lock);
		// The first drawing only records the pattern and asks for a second one.
		draw(view, 0, 1, 2, 5, 8);
		assertEquals("请再次绘制解锁图案", ((TextView) drawUi.findViewById(R.id.tvLockPwd)).getText().toString());
		draw(view, 0, 1, 2, 4);
		assertEquals("与上次输入不一致，请重新输入！", ((TextView) drawUi.findViewById(R.id.tvLockPwd)).getText().toString());
		// A mismatch saves nothing.
		assertEquals("", TrackAndAmountUtils.getTrackValue(drawUi, "lock_pwd"));
		// The third drawing equals the first, so the first pattern stays the reference after a
		// mismatch; it is saved and the screen closes.
		draw(view, 0, 1, 2, 5, 8);
		assertEquals("[0, 1, 2, 5, 8]", TrackAndAmountUtils.getTrackValue(drawUi, "lock_pwd"));
		assertTrue(drawUi.isFinishing());
	}

	@Test
	public void unlockRefusesWrongAndShortPatternsAndOpensDesktopOnTheRightOne() {
		// The pattern is stored before boot so the boot sequence routes to the unlock screen
		// instead of the desktop.
		TrackAndAmountUtils.putTrackValue(RuntimeEnvironment.getApplication(), "lock_pwd", "[0, 4, 8, 5]");
		Intent toDetect = DeskFixture.boot();
		assertEquals(DetectLockPatternUI.class.getName(), toDetect.getComponent().getClassName());
		DetectLockPatternUI detect = Robolectric.buildActivity(DetectLockPatternUI.class, toDetect).setup().visible().get();
		LockPatternView view = (LockPatternView) detect.findViewById(R.id.lpv_detectLock);
		TextView tip = (TextView) detect.findViewById(R.id.tvInputCount);

		draw(view, 0, 4, 8);
		// Three cells fall under the four-cell minimum.
		assertEquals("密码太短，最少4位，请重新输入！", tip.getText().toString());
		draw(view, 0, 4, 8, 7);
		assertEquals("图形密码错误，请重新输入。", tip.getText().toString());
		// Neither refusal starts an activity or closes the screen, so the user can try again.
		assertNull(DeskFixture.nextStarted(detect));
		assertFalse(detect.isFinishing());

		draw(view, 0, 4, 8, 5);
		assertEquals("com.garreno.android.ui.DesktopUI", DeskFixture.nextStarted(detect));
		assertTrue(detect.isFinishing());
	}

	@Test
	public void lockSwitchOffClearsTheStoredPattern() {
		TrackAndAmountUtils.putTrackValue(RuntimeEnvironment.getApplication(), "lock_pwd", "[0, 4, 8, 5]");
		SetLockPatternUI set = Robolectric.buildActivity(SetLockPatternUI.class).setup().get();
		View reset = set.findViewById(R.id.linearResetLock);
		assertEquals(View.VISIBLE, reset.getVisibility());
		// 开关的开与关是两种颜色（开为绿，关为灰）
		View toggle = set.findViewById(R.id.btnToggle);
		AppTestSupport.shot(toggle, "lock-toggle-on");
		assertEquals(R.drawable.aicai_lottery_n_checkok, shadowOf(toggle.getBackground()).getCreatedFromResId());
		AppTestSupport.tap(toggle);
		// Switching off swaps the background resource, clears the stored pattern and hides the
		// reset row. It does not open the drawing screen that switching on opens.
		assertEquals(R.drawable.aicai_lottery_n_checkno, shadowOf(toggle.getBackground()).getCreatedFromResId());
		assertEquals("", TrackAndAmountUtils.getTrackValue(set, "lock_pwd"));
		assertEquals(View.GONE, reset.getVisibility());
		assertNull(DeskFixture.nextStarted(set));
	}
}
