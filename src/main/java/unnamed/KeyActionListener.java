/*
 * Handles key events from the KeyboardView behind NumberKeyboard. onKey reads the selection in the
 * keyboard's inputField and edits that field's Editable in place. All the other callbacks do
 * nothing.
 */
package unnamed;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.Selection;

/**
 * NumberKeyboard 的按键处理：数字替换输入框中选中的文字（未选中时写在光标处），光标随后停在它之后，删除键删掉选中的文字或光标前一位，
 * 完成键收起键盘并通知 listener。
 */
public class KeyActionListener implements KeyboardView.OnKeyboardActionListener {
	private NumberKeyboard keyboard;

	public KeyActionListener(NumberKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = keyboard.inputField.getText();
		// Taking the min and max puts the range in order even when the selection was dragged
		// backward and its start is after its end.
		int start = Math.min(keyboard.inputField.getSelectionStart(), keyboard.inputField.getSelectionEnd());
		int end = Math.max(keyboard.inputField.getSelectionStart(), keyboard.inputField.getSelectionEnd());
		// A negative start means the field has no selection, so the edit happens at the end; with
		// five characters, start and end both become 5.
		if (start < 0) {
			start = end = editable.length();
		}
		if (primaryCode == Keyboard.KEYCODE_DONE) {
			keyboard.hide();
			if (keyboard.listener != null) {
				// After hiding, the listener's onShown is called, and only when a listener is set.
				keyboard.listener.onShown();
			}
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (start < end) {
				editable.delete(start, end);
			} else if (start > 0) {
				// With no selection and the caret at 3, the character at index 2 is removed; with
				// the caret at 0, nothing is deleted.
				editable.delete(start - 1, start);
			}
		} else {
			// The key code is used as the character itself, so code 48 inserts '0'.
			editable.replace(start, end, Character.toString((char) primaryCode));
			// The caret moves right after the inserted character; replacing a selection from 2 to
			// 4 leaves the caret at 3.
			Selection.setSelection(editable, start + 1);
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
