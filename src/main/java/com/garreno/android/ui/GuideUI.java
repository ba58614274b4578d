/*
 * Keeps the guide pages as a mutable list of views that starts empty.
 */
package com.garreno.android.ui;

import java.util.ArrayList;

import android.view.View;

/**
 * 引导页：GuidePagerAdapter 从这里取各页的视图。
 */
public class GuideUI extends BaseUI {
	public ArrayList<View> pageViews = new ArrayList<View>();
}
