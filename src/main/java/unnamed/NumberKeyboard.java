/*
 * Drives a number-pad KeyboardView found in the given activity. show makes it visible and slides
 * it up from one view-height below. hide slides it down over 300 ms and then posts a delayed
 * message to HideHandler, which sets it GONE and reads keyboardView directly. Key events go to a
 * KeyActionListener built with this instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.toucai.main.R;

import java.util.List;

public class NumberKeyboard {
	KeyboardView keyboardView;
	KeyboardListener listener;
	EditText inputField;
	private Keyboard keyboard;
	private AnimationSet animationSet;

	public NumberKeyboard(Activity activity, Context context,
						  EditText inputField) {
		this.inputField = inputField;
		keyboard = new Keyboard(context, R.xml.keyboard_12key);

		// The activity's layout must contain R.id.keyboard_view, or findViewById yields null and
		// the next line fails.
		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		// keyListener is already set here because field initializers run before the constructor
		// body.
		keyboardView.setOnKeyboardActionListener(keyListener);
		keyboardView.setPreviewEnabled(false);
		applyPressedKeys();
	}

	public void setListener(KeyboardListener listener) {
		this.listener = listener;
	}

	public static interface KeyboardListener {
		void onShown();
	}

	// Shows the delete and done keys in their pressed state.
	private void applyPressedKeys() {
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			if (key.codes[0] == Keyboard.KEYCODE_DELETE
					|| key.codes[0] == Keyboard.KEYCODE_DONE) {
				// Key.onPressed flips the pressed flag, so these keys start drawn as pressed;
				// calling this a second time would flip them back.
				key.onPressed();
			}
		}
	}

	public void show() {
		int oldvis = keyboardView.getVisibility();
		// Only a hidden keyboard animates in, so repeated show calls do not restart the slide.
		if (View.GONE == oldvis || View.INVISIBLE == oldvis) {
			keyboardView.setVisibility(View.VISIBLE);
			slideIn(keyboardView);
		}
	}

	public void hide() {
		if (keyboardView.getVisibility() == View.VISIBLE) {
			Message message = new Message();
			message.what = 0;
			slideOut(keyboardView);
			// The 300 ms delay matches the slide-out duration, so the view stays VISIBLE until the
			// animation ends.
			handler.sendMessageDelayed(message, 300);
		}
	}

	private void slideIn(View view) {
		animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		view.startAnimation(animationSet);
	}

	private void slideOut(View view) {
		animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		view.startAnimation(animationSet);
	}

	public boolean isShowing() {
		return keyboardView != null && keyboardView.isShown();
	}

	private KeyboardView.OnKeyboardActionListener keyListener = new KeyActionListener(this);

	private Handler handler = new HideHandler(this);

}
