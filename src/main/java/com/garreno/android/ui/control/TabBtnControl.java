/*
 * A LinearLayout that only adds a public context field, set from the context passed to either
 * constructor.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TabBtnControl extends LinearLayout{
	public Context context;
	public TabBtnControl(Context context) {
		super(context);
		this.context = context;
	}
	
	public TabBtnControl(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}
}
