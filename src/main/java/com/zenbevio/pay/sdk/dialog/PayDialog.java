/*
 * Dialog shell whose view is inflated once, at construction, and holds a title, a body frame and a
 * button footer. Callers create buttons, call showButtons to lay them out, fill in the title or
 * body, and then show the dialog. onCreate installs the prebuilt view as the content. Themes,
 * layouts and ids are all found by name in the host package.
 */
package com.zenbevio.pay.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PayDialog extends Dialog {
	private final Context context;
	private View contentView;
	private TextView titleView;
	private FrameLayout bodyLayout;
	private LinearLayout footLayout;
	/**
	 * Buttons made by createButton, kept in creation order until showButtons attaches them.
	 */
	private final List buttons = new ArrayList();

	public PayDialog(Context context) {
		super(context, context.getResources().getIdentifier("LLSDKDialog", "style",
				context.getPackageName()));
		this.context = context;
		// Views are built here rather than in onCreate, so the setters can run before show.
		initViews();
	}

	public static LinearLayout.LayoutParams createLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Adds a zero-size view with weight 1; these spacers split the free footer width equally.
	 */
	private void addSpacer(LinearLayout layout) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		params.weight = 1.0F;
		layout.addView(new View(this.context), params);
	}

	private void attachButton(LinearLayout layout, Button button) {
		// Buttons created without layout params fall back to wrap-content size.
		if (button.getLayoutParams() == null) {
			layout.addView(button, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else
			layout.addView(button);
	}

	private void initViews() {
		View localView = LayoutInflater.from(this.context).inflate(
				this.context.getResources().getIdentifier("ll_pay_dialog", "layout",
						this.context.getPackageName()), null);
		contentView = localView;
		this.titleView = ((TextView) localView.findViewById(this.context
				.getResources().getIdentifier("ll_pay_dialog_title_text", "id",
						this.context.getPackageName())));
		this.footLayout = ((LinearLayout) localView.findViewById(this.context
				.getResources().getIdentifier("ll_pay_dialog_foot", "id",
						this.context.getPackageName())));
		this.bodyLayout = ((FrameLayout) localView.findViewById(this.context
				.getResources().getIdentifier("ll_pay_dialog_body", "id",
						this.context.getPackageName())));
	}

	public Button createButton(View.OnClickListener listener, int textResId,
			int backResId, LinearLayout.LayoutParams layoutParams) {
		Button localButton = new Button(this.context);
		localButton.setText(textResId);
		localButton.setOnClickListener(listener);
		localButton.setBackgroundResource(backResId);
		if (layoutParams != null)
			localButton.setLayoutParams(layoutParams);
		this.buttons.add(localButton);
		return localButton;
	}

	/**
	 * Lays out the footer as spacer, button, spacer, button, spacer, so two buttons get three
	 * equal gaps. Call it once, after every createButton call: it adds views without clearing the
	 * footer, and buttons created later are never attached.
	 */
	public PayDialog showButtons() {
        if(buttons == null || buttons.size() <= 0)
		    return this;
		footLayout.setVisibility(View.VISIBLE);
		for (int i = 0;; i++) {
			if (i >= buttons.size())
				break;
			if (i == 0)
				addSpacer(footLayout);
			Button button = (Button) buttons.get(i);
			attachButton(footLayout, button);
			addSpacer(footLayout);
		}
		return this;
	}

	public PayDialog setTitleText(int resId) {
		titleView.setText(resId);
		return this;
	}

	/**
	 * The body is a FrameLayout, so each added view is stacked over the earlier ones.
	 */
	public void addBodyView(View view) {
		bodyLayout.addView(view);
	}

	public void setMessage(CharSequence text) {
		// Passing the body as parent with attachToRoot false lets the layout's own size attributes
		// apply. The view is then added by hand below.
		View localView = LayoutInflater.from(this.context).inflate(
				this.context.getResources().getIdentifier("ll_pay_dialog_message",
						"layout", this.context.getPackageName()), this.bodyLayout,
				false);
		((TextView) localView.findViewById(this.context.getResources()
				.getIdentifier("message", "id", this.context.getPackageName())))
				.setText(text);
		this.bodyLayout.addView(localView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content fills the full width, and its height wraps to the content.
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
