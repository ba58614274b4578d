/*
 * Watches the share-count box on the joint-buy detail screen. After each edit, text longer than
 * one character that starts with 0 is passed to the screen's stripLeadingZeros and written back
 * with the caret at the end.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.garreno.android.ui.hm.HMDetailUI;

/**
 * 合买详情"购买份数"输入框：输入以 0 开头时去掉前导零
 */
public class AmountTextWatcher implements TextWatcher {
	final HMDetailUI ui;

	public AmountTextWatcher(HMDetailUI ui) {
		this.ui = ui;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.length() > 1 && text.startsWith("0")) {
			String value = ui.stripLeadingZeros(text);
			EditText edit = HMDetailUI.getBuyShareEdit(ui);
			// setText fires this watcher again, so the rewritten text passes through the same
			// check.
			edit.setText(value);
			edit.setSelection(value.length());
		}
	}
}
