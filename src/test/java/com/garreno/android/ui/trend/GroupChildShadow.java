package com.garreno.android.ui.trend;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric 的 Activity 影子只回答 setParent 设过的父界面；ActivityGroup 用 LocalActivityManager
 * 启动的子界面，父界面在 Activity 自己的 mParent 里。这个影子在没设过时回答 mParent。只用于测试。
 */
@Implements(Activity.class)
public class GroupChildShadow extends ShadowActivity {

	@Implementation
	@Override
	protected Activity getParent() {
		Activity parent = super.getParent();
		if (parent == null) {
			parent = ReflectionHelpers.getField(ReflectionHelpers.getField(this, "realActivity"), "mParent");
		}
		return parent;
	}
}
