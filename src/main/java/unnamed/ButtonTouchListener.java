/*
 * Hides the soft keyboard when a touch starts on the view this listener is attached to, if
 * hideKeyboard was set, and lets the touch continue to the view.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸输入区外的布局或按钮时收起软键盘（hideKeyboard 为 true 时）
 */
public class ButtonTouchListener implements View.OnTouchListener {
	final Context context;
	final View view;
	final boolean hideKeyboard;

	public ButtonTouchListener(Context context, View view, boolean hideKeyboard) {
		this.context = context;
		this.view = view;
		this.hideKeyboard = hideKeyboard;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture and not on every
		// move or up event.
		if (hideKeyboard && event.getAction() == MotionEvent.ACTION_DOWN) {
			// The view given to the constructor is passed here, not the touched view v.
			AppUtils.hideKeyboard(context, view);
		}
		// 不消费事件，视图自己的点击照常处理
		return false;
	}
}
