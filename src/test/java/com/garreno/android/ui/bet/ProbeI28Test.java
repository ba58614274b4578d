package com.garreno.android.ui.bet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProbeI28Test {
	static void dump(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		boolean click = v.hasOnClickListeners() || v instanceof com.garreno.android.ui.control.CustomBallPanel || v instanceof android.widget.EditText || v instanceof android.widget.Button || v instanceof android.widget.ImageButton;
		if (click) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			String id = "-";
			try { id = v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { }
			sb.append(v.getClass().getSimpleName()).append(' ').append(id).append(" @").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
			if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
			sb.append('\n');
		}
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
	}

	static void look(Activity a, String name) {
		AppTestSupport.settle(300);
		StringBuilder sb = new StringBuilder("=== " + name + "\n");
		dump(a.getWindow().getDecorView(), sb);
		System.out.println(sb);
		AppTestSupport.shot(a.getWindow().getDecorView(), "probe-" + name);
	}

	@Test
	public void probe() throws Exception {
		DesktopUI desktop = SzcTestSupport.freshDesktop();
		for (String lot : System.getProperty("lots", "101").split(",")) {
			Activity c = SzcTestSupport.openLottery(desktop, lot);
			look(c, lot);
		}
	}
}
