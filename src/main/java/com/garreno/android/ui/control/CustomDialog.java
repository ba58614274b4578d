/*
 * Builds the content of a styled dialog from one of several layouts: each show* method inflates a
 * layout into dialogView, fills in its title, message or buttons, widens the layoutDialog
 * container to 90% of AppConfig.screenWidth and adds the tree to the dialog with addContentView.
 * The button setters and setButtonListener look up views inside whatever dialogView currently
 * holds, so they work only after a show* method has run and act on the layout it inflated. None of
 * the show* methods call show(); the caller displays the dialog afterwards.
 */
package com.garreno.android.ui.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 自定义Dialog，同一风格
 */
public class CustomDialog extends Dialog {
	/**
	 * Root of the layout inflated by the most recent show* call; null until one runs, so
	 * setLeftButton, setRightButton and setButtonListener would throw if called before then.
	 */
	private LinearLayout dialogView;
	/**
	 * Kept because every show* method needs it for LayoutInflater.from.
	 */
	private Context context;

	/**
	 * Each constructor hands its arguments to Dialog unchanged and only adds storing the context.
	 */
	public CustomDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 带标题，消息(构造)
	 */
	public void showTitleAndMessage(String title, String msg) {
		// Inflated with a null root, so the root's XML layout params are not applied; the size
		// comes from the params set on layoutDialog and the ones passed to addContentView.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog, null);
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(msg);
		// Width is 90% of the screen, truncated to int: a 720 px wide screen gives 648 px. The
		// height follows the content.
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// addContentView adds this view next to any existing content instead of replacing it, so a
		// second show* call on the same instance leaves the earlier view in place as well.
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 带标题，消息(构造和上面类似但内容区域修改成了固定高度)
	 */
	public void showTitleAndMessageFixedSize(String title, String msg) {
		// Same layout and steps as showTitleAndMessage, plus one step that fixes the message
		// height.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog, null);
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(msg);
		// The message gets a fixed height of 170 dp, converted to pixels by AppUtils.dpToPx,
		// instead of growing with the text.
		AppUtils.setViewHeight(dialogView.findViewById(R.id.dialogMsg), AppUtils.dpToPx(170));
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));

		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 可滚动text
	 */
	public void showScrollableMessage(CharSequence string) {
		// The customdialog5 layout gets no title here; only the message and the container width
		// are set.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog5, null);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(string);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setMovementMethod(ScrollingMovementMethod.getInstance());
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置左按钮
	 */
	public void setLeftButton(String title, View.OnClickListener l) {
		// Works only when the current dialogView contains diaBtnLeft. The HideLeft and
		// WithTextSize variants may have set it to GONE, and setting a listener or text here does
		// not make it visible again.
		dialogView.findViewById(R.id.diaBtnLeft).setOnClickListener(l);
		((TextView) dialogView.findViewById(R.id.diaBtnLeft)).setText(title);
	}

	/**
	 * Right-hand counterpart of setLeftButton, with the same requirement that dialogView already
	 * holds a layout containing diaBtnRight.
	 */
	public void setRightButton(String title, View.OnClickListener l) {
		dialogView.findViewById(R.id.diaBtnRight).setOnClickListener(l);
		((TextView) dialogView.findViewById(R.id.diaBtnRight)).setText(title);
	}

	/**
	 * 带标题，消息，按钮(构造)
	 */
	public void showTitleMessageAndButton(String title, String msg,String btnText) {
		// Uses the single-button customdialog2 layout. The button click is wired separately
		// through setButtonListener, which must be called after this method.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog2, null);
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(msg);
		((TextView) dialogView.findViewById(R.id.dialogBtn)).setText(btnText);
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));

		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 带标题，消息，按钮（构造、颜色、位置居中、去掉大横线）
	 */
	public void showTitleMessageOrangeButton(String title, String msg, String btnText) {
		// Same customdialog2 layout as showTitleMessageAndButton, restyled in code rather than
		// through a separate layout.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog2, null);
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		// GONE removes the divider's space as well as hiding it.
		dialogView.findViewById(R.id.aicai_lottery_n_cfm_listline).setVisibility(View.GONE);

		TextView msgView = (TextView) dialogView.findViewById(R.id.dialogMsg);
		msgView.setText(msg);
		// Centers the message text both horizontally and vertically inside its view.
		msgView.setGravity(Gravity.CENTER);

		TextView btnView = (TextView) dialogView.findViewById(R.id.dialogBtn);
		btnView.setText(btnText);
		// A color resource used as a background fills the whole button with that flat color and
		// replaces the drawable set in the layout.
		btnView.setBackgroundResource(R.color.aicai_lottery_orange_text);

		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 点击响应事件
	 */
	public void setButtonListener(View.OnClickListener l) {
		((TextView) dialogView.findViewById(R.id.dialogBtn))
				.setOnClickListener(l);
	}

	/**
	 * 程序更新
	 */
	public void showUpdateTitle(String title) {
		// Only the title is set on the update layout; everything else shows as the layout defines
		// it.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_softwareupdate, null);
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));

		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 消息Dialog,可隐藏取消button
	 */
	public void showTitleMessageHideLeft(String title,String msg,boolean hidden){
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog, null);
		// GONE rather than INVISIBLE, so the left button also gives up its space in the layout.
		if(hidden){
			dialogView.findViewById(R.id.diaBtnLeft).setVisibility(View.GONE);
		}
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(msg); 
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
						new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
								LinearLayout.LayoutParams.WRAP_CONTENT));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 消息Dialog（指定消息高度，不大于0时不设置）,取消button隐藏
	 */
	public void showTitleMessageWithTextSize(String title,String msg, int textHeight){
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog, null);
		// The left button is hidden unconditionally here, unlike showTitleMessageHideLeft, where
		// hiding is optional.
		dialogView.findViewById(R.id.diaBtnLeft).setVisibility(View.GONE);
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(msg);
		// A zero or negative value keeps the layout's own message height. A positive value is
		// passed on unchanged, with no dp conversion as in showTitleAndMessageFixedSize.
		if(textHeight > 0){
			AppUtils.setViewHeight(dialogView.findViewById(R.id.dialogMsg), textHeight);
		}
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
						new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
								LinearLayout.LayoutParams.WRAP_CONTENT));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 有标题、关闭按钮*/
	public void showClosableMessage(String title,String msg){
		// customdialog1 has its own close view, which is wired below, instead of the two buttons.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog1, null);
		((TextView) dialogView.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(msg);
		((TextView) dialogView.findViewById(R.id.dialogclose))
		.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The close view dismisses the dialog directly, so callers need no listener for
				// it.
				dismiss();
			}
		});
		// Unlike the other variants, the container height is fixed as well, at half the screen: a
		// 1280 px tall screen gives 640 px.
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						(int) (AppConfig.screenHeight * 0.5)));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * 仅有消息*/
	public void showMessage(CharSequence msg){
		// Only the message is set, and customdialog3 gets no listeners here.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog3, null);
		((TextView) dialogView.findViewById(R.id.dialogMsg)).setText(msg);
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}	
	
	/**
	 * 分享dialog
	 */
	public void showShareDialog(String msg, View.OnClickListener l){
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_customdialog_share, null);
		((TextView) dialogView.findViewById(R.id.dialogShareTitle)).setText(msg);
		// The close view dismisses the dialog directly.
		dialogView.findViewById(R.id.closeShareDialog).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						dismiss();
					}
				});
		dialogView.findViewById(R.id.layoutDialog).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// All five clickable views share the one listener l, so l must tell them apart by the
		// clicked view, for example by its id. Wiring them after addContentView works because
		// dialogView still refers to the attached views.
		dialogView.findViewById(R.id.wxhy).setOnClickListener(l);
		dialogView.findViewById(R.id.pyq).setOnClickListener(l);
		dialogView.findViewById(R.id.sinawb).setOnClickListener(l);
		dialogView.findViewById(R.id.qqfriend).setOnClickListener(l);
		dialogView.findViewById(R.id.qzone).setOnClickListener(l);
	}	
	
	/**
	 * 礼包popup
	 */
	public void showGiftBagPopup() {
		// No text is set on the gift bag layout.
		dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_giftbag_pop_layout, null);
		// Here the 90% width goes on liner_giftBag rather than on layoutDialog.
		dialogView.findViewById(R.id.liner_giftBag).setLayoutParams(
				new LinearLayout.LayoutParams((int) (AppConfig.screenWidth * 0.9),
						LinearLayout.LayoutParams.WRAP_CONTENT));
		addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
