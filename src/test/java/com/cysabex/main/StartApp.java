/*
 * Runs the app once under Robolectric as a launcher rather than as a check. It starts the server
 * from AppTestSupport, sets up BootUI, waits up to 10 seconds for the splash to start another
 * activity, then builds that activity from the captured Intent. After letting the UI settle, it
 * prints the activity class and every visible non-blank text in the window and in any showing
 * dialog, gathered by the recursive collectTexts walk. It then renders the decor view into
 * target/start-screen.png. The order matters: the Intent exists only after BootUI starts it, and
 * the screenshot needs the settled, laid-out window.
 */
package com.cysabex.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;
import testsupport.AppTestSupport;

/**
 * 启动命令（不是测试）：mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * 启动替身后台，打开 BootUI，等启动页过去，跟着它打开的 Intent 进入桌面，打印当前界面与可见文字，
 * 并把屏幕存成 target/start-screen.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = AppTestSupport.startServer();
		System.out.println("stand-in server: " + server.baseUrl());
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(BootUI.class).setup();
		// peekNextStartedActivity only looks, so the Intent stays queued for
		// getNextStartedActivity below. waitFor gives up after 10000 ms, which is why the null
		// check follows.
		AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("BootUI did not leave the splash");
		}
		// The class comes from the Intent's component name, so whatever screen the splash chose is
		// built without naming it here. asSubclass throws ClassCastException if that class is not
		// an Activity.
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(cls, next).setup().get();
		AppTestSupport.settle(3000);
		System.out.println("activity shown: " + shown.getClass().getName());
		View root = shown.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("visible texts:" + texts);
		// getLatestDialog returns the newest dialog Robolectric recorded, which may already be
		// dismissed, hence the isShowing check.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder dialogTexts = new StringBuilder();
			collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
			System.out.println("dialog shown over it:" + dialogTexts);
		}
		File png = new File("target/start-screen.png");
		// mkdirs makes sure target/ exists before FileOutputStream opens the file.
		png.getParentFile().mkdirs();
		// 窗口按它现有的大小（默认屏幕 320×470 dp）画出
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// draw paints the whole decor view tree into the bitmap. With GraphicsMode NATIVE on the
		// class, the pixels are actually rendered.
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
	}

	/**
	 * Depth-first walk that appends each visible TextView's trimmed text on its own indented line,
	 * with inner newlines turned into spaces. A view that is not VISIBLE is skipped together with
	 * its whole subtree. Buttons and other TextView subclasses count too, while whitespace-only
	 * text adds nothing.
	 */
	private static void collectTexts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				sb.append("\n  ").append(t.toString().trim().replace('\n', ' '));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectTexts(g.getChildAt(i), sb);
			}
		}
	}
}
