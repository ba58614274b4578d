/*
 * Shows a list of football matches and lets the user pick any of 31 full-time score options for
 * each match through one full-screen popup that all rows share. onCreate attaches the list
 * adapter, requests the first page, fills a map from option index to score label and builds the
 * popup once. The popup must exist before any row is tapped, because fillDialog reads its holder
 * from the popup's content view. Tapping a row's selection button loads that match's tags, refills
 * the popup and shows it; ticking a box adds or removes a tag, OK passes the tags to
 * setOptionsForMatch, and every dismissal clears the tags and redraws the list. Each row's button
 * then shows the saved scores joined with "|", or a default prompt.
 */
package com.garreno.android.ui.bet.jczq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean.Match;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.TouchUpListener;

/**
 * 竞彩足球/全场比分
 */
public class JczqQcbfUI extends BetSubJjcUI {
	/** 比分显示文字*/
	public static String[] scoreLabels = { "1:0","2:0","2:1","3:0","3:1","3:2",
		"4:0","4:1","4:2","5:0","5:1","5:2","胜其他","0:0","1:1","2:2","3:3",
		"平其他","0:1","0:2","1:2","0:3","1:3","2:3","0:4","1:4","2:4",
		"0:5","1:5","2:5","负其他" };
	/** 玩法内比分索引*/
	public static String[] indexKeys = { "1","2","3","4","5","6","7","8","9","10",
		"11","12","13","14","15","16","17","18","19","20","21","22","23",
		"24","25","26","27","28","29","30","31" };
	/** 比分显示文字与索引关系 */
	protected HashMap<String, String> scoreByIndex = new HashMap<String, String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		adapter = new MatchListAdapter(JczqQcbfUI.this);
		listView.setAdapter(adapter);
		// The first page is requested with pageIndex and with queryOffset turned into a String by
		// concatenation; the first argument is null.
		loadMatchPage(null, pageIndex, queryOffset + "");
		
		// Builds the label lookup from the two parallel arrays: indexKeys[i] is always i+1 as
		// text, so "13" maps to "胜其他", "18" to "平其他" and "31" to "负其他". Both arrays must keep 31
		// entries in the same order as the popup rows, because fillDialog indexes indexKeys[0] to
		// [30] directly.
		for (int i = 0; i < indexKeys.length; i++) {
			scoreByIndex.put(indexKeys[i], scoreLabels[i]);
		}
		
		// 制作稍后弹出的选择窗口
		createPopup();
	}
	
	/**
	 * 制作弹出窗口，所有对阵共用同一个窗口
	 * +-------------------------------------+
	 * | 主队名称                  客队名称  |
	 * | |---------------------------------| |
	 * | |     1:0         10.0            | |
	 * | |     2:0          5.0            | |
	 * | |     2:1          3.0            | |
	 * | |     3:0          4.0            | |
	 * | |     3:1          5.0            | |
	 * | |     3:2          5.0            | |
	 * | |     4:0          5.0            | |
	 * | |     4:1          5.0            | |
	 * | |     4:2          5.0            | |
	 * | |     5:0          5.0            | |
	 * | |     5:1          5.0            | |
	 * | |     5:2          5.0            | |
	 * | |     胜其他       5.0            | |
	 * | |---------------------------------| |
	 * | |     0:0          5.0            | |
	 * | |     1:1          5.0            | |
	 * | |     2:2          5.0            | |
	 * | |     3:3          5.0            | |
	 * | |     平其他       5.0            | |
	 * | |---------------------------------| |
	 * | |     0:1          5.0            | |
	 * | |     0:2          5.0            | |
	 * | |     1:2          5.0            | |
	 * | |     0:3          5.0            | |
	 * | |     1:3          5.0            | |
	 * | |     2:3          5.0            | |
	 * | |     0:4          5.0            | |
	 * | |     1:4          5.0            | |
	 * | |     2:4          5.0            | |
	 * | |     0:5          5.0            | |
	 * | |     1:5          5.0            | |
	 * | |     2:5          5.0            | |
	 * | |     负其他       5.0            | |
	 * | |---------------------------------| |
	 * +-------------------------------------+
	 */
	private void createPopup() {
		// Inflated with a null parent, so the layout root's own size attributes are not applied;
		// the window is sized explicitly below.
		View popup = LayoutInflater.from(this).inflate(
				R.layout.aicai_lottery_bet_zc_qcbf_dlg, null);
		
		// The third argument makes the window focusable so its buttons and checkboxes receive
		// input; the MATCH_PARENT sizes are then replaced by the screen's pixel width and height
		// from displayMetrics.
		popupWindow = new PopupWindow(popup, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setWidth(displayMetrics.widthPixels);
		popupWindow.setHeight(displayMetrics.heightPixels);
		// A background drawable is set because, on older platform versions, a PopupWindow without
		// one does not close on outside touches or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// 解析弹出窗口中的按钮 
		PopupHolder holder = new PopupHolder();
		// bindViews looks up every control once; storing the holder as the view's tag lets
		// fillDialog reach them later through getContentView() without searching again.
		bindViews(holder, popup);
		popup.setTag(holder);
		
		// Clearing the tags here means the next match starts only from what loadTagsForMatch
		// loads, and notifyDataSetChanged makes bindMatchView redraw each row button from
		// getMatchSelection.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// 点确定按钮后窗口也会关闭，统一在此处理
				clearTags();
				adapter.notifyDataSetChanged();
			}
		});
		popupWindow.setContentView(popup);
	}
	
	/**
	 * 解析弹出窗口中所有的UI控件，使用预先定义的PopupHolder
	 * 将其包装起来，之后通过 {@link PopupWindow#getContentView()}
	 * 得到所有的控件进行初始文字
	 * @param holder 盛装UI控件的容器
	 * @param popup  弹出窗口
	 */
	private void bindViews(PopupHolder holder, View popup) {
		// 弹出窗口中的两个按钮
		holder.btnClick = (Button) popup.findViewById(R.id.btn_bet_click);
		// btnClick only closes the popup, while btnOk saves first; both are wired per match in
		// fillDialog.
		holder.btnOk = (Button) popup.findViewById(R.id.btn_bet_ok);
		
		// 主队和客队的名称
		holder.hostTeam = (TextView) findChildView(popup, R.id.tv_host_team);
		holder.guestTeam = (TextView) findChildView(popup, R.id.tv_guest_team);
		
		// 胜
		holder.win1_0Name = (TextView) findChildView(popup, R.id.qcbf_sheng_1_0).findViewById(R.id.tv_bet_item_name);
		// Every score row is one container with the same three child ids (name, odds, checkbox),
		// so the container is found by its row id first and the child is searched inside it; the
		// row id alone decides which score a field belongs to.
		holder.win1_0Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_1_0).findViewById(R.id.tv_bet_item_sp);
		holder.win1_0Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_1_0).findViewById(R.id.cb_bet_item);
		holder.win2_0Name = (TextView) findChildView(popup, R.id.qcbf_sheng_2_0).findViewById(R.id.tv_bet_item_name);
		holder.win2_0Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_2_0).findViewById(R.id.tv_bet_item_sp);
		holder.win2_0Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_2_0).findViewById(R.id.cb_bet_item);
		holder.win2_1Name = (TextView) findChildView(popup, R.id.qcbf_sheng_2_1).findViewById(R.id.tv_bet_item_name);
		holder.win2_1Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_2_1).findViewById(R.id.tv_bet_item_sp);
		holder.win2_1Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_2_1).findViewById(R.id.cb_bet_item);
		holder.win3_0Name = (TextView) findChildView(popup, R.id.qcbf_sheng_3_0).findViewById(R.id.tv_bet_item_name);
		holder.win3_0Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_3_0).findViewById(R.id.tv_bet_item_sp);
		holder.win3_0Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_3_0).findViewById(R.id.cb_bet_item);
		holder.win3_1Name = (TextView) findChildView(popup, R.id.qcbf_sheng_3_1).findViewById(R.id.tv_bet_item_name);
		holder.win3_1Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_3_1).findViewById(R.id.tv_bet_item_sp);
		holder.win3_1Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_3_1).findViewById(R.id.cb_bet_item);
		holder.win3_2Name = (TextView) findChildView(popup, R.id.qcbf_sheng_3_2).findViewById(R.id.tv_bet_item_name);
		holder.win3_2Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_3_2).findViewById(R.id.tv_bet_item_sp);
		holder.win3_2Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_3_2).findViewById(R.id.cb_bet_item);
		holder.win4_0Name = (TextView) findChildView(popup, R.id.qcbf_sheng_4_0).findViewById(R.id.tv_bet_item_name);
		holder.win4_0Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_4_0).findViewById(R.id.tv_bet_item_sp);
		holder.win4_0Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_4_0).findViewById(R.id.cb_bet_item);
		holder.win4_1Name = (TextView) findChildView(popup, R.id.qcbf_sheng_4_1).findViewById(R.id.tv_bet_item_name);
		holder.win4_1Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_4_1).findViewById(R.id.tv_bet_item_sp);
		holder.win4_1Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_4_1).findViewById(R.id.cb_bet_item);
		holder.win4_2Name = (TextView) findChildView(popup, R.id.qcbf_sheng_4_2).findViewById(R.id.tv_bet_item_name);
		holder.win4_2Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_4_2).findViewById(R.id.tv_bet_item_sp);
		holder.win4_2Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_4_2).findViewById(R.id.cb_bet_item);
		holder.win5_0Name = (TextView) findChildView(popup, R.id.qcbf_sheng_5_0).findViewById(R.id.tv_bet_item_name);
		holder.win5_0Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_5_0).findViewById(R.id.tv_bet_item_sp);
		holder.win5_0Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_5_0).findViewById(R.id.cb_bet_item);
		holder.win5_1Name = (TextView) findChildView(popup, R.id.qcbf_sheng_5_1).findViewById(R.id.tv_bet_item_name);
		holder.win5_1Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_5_1).findViewById(R.id.tv_bet_item_sp);
		holder.win5_1Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_5_1).findViewById(R.id.cb_bet_item);
		holder.win5_2Name = (TextView) findChildView(popup, R.id.qcbf_sheng_5_2).findViewById(R.id.tv_bet_item_name);
		holder.win5_2Sp = (TextView) findChildView(popup, R.id.qcbf_sheng_5_2).findViewById(R.id.tv_bet_item_sp);
		holder.win5_2Cb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_5_2).findViewById(R.id.cb_bet_item);
		// The catch-all win row, which fillDialog later tags "13".
		holder.winOtherName = (TextView) findChildView(popup, R.id.qcbf_sheng_qt).findViewById(R.id.tv_bet_item_name);
		holder.winOtherSp = (TextView) findChildView(popup, R.id.qcbf_sheng_qt).findViewById(R.id.tv_bet_item_sp);
		holder.winOtherCb = (CheckBox) findChildView(popup, R.id.qcbf_sheng_qt).findViewById(R.id.cb_bet_item);
		
		// 平
		holder.draw0_0Name = (TextView) findChildView(popup, R.id.qcbf_ping_0_0).findViewById(R.id.tv_bet_item_name);
		// Draw rows follow the same pattern; fillDialog later tags these boxes with indexKeys[13]
		// to [17].
		holder.draw0_0Sp = (TextView) findChildView(popup, R.id.qcbf_ping_0_0).findViewById(R.id.tv_bet_item_sp);
		holder.draw0_0Cb = (CheckBox) findChildView(popup, R.id.qcbf_ping_0_0).findViewById(R.id.cb_bet_item);
		holder.draw1_1Name = (TextView) findChildView(popup, R.id.qcbf_ping_1_1).findViewById(R.id.tv_bet_item_name);
		holder.draw1_1Sp = (TextView) findChildView(popup, R.id.qcbf_ping_1_1).findViewById(R.id.tv_bet_item_sp);
		holder.draw1_1Cb = (CheckBox) findChildView(popup, R.id.qcbf_ping_1_1).findViewById(R.id.cb_bet_item);
		holder.draw2_2Name = (TextView) findChildView(popup, R.id.qcbf_ping_2_2).findViewById(R.id.tv_bet_item_name);
		holder.draw2_2Sp = (TextView) findChildView(popup, R.id.qcbf_ping_2_2).findViewById(R.id.tv_bet_item_sp);
		holder.draw2_2Cb = (CheckBox) findChildView(popup, R.id.qcbf_ping_2_2).findViewById(R.id.cb_bet_item);
		holder.draw3_3Name = (TextView) findChildView(popup, R.id.qcbf_ping_3_3).findViewById(R.id.tv_bet_item_name);
		holder.draw3_3Sp = (TextView) findChildView(popup, R.id.qcbf_ping_3_3).findViewById(R.id.tv_bet_item_sp);
		holder.draw3_3Cb = (CheckBox) findChildView(popup, R.id.qcbf_ping_3_3).findViewById(R.id.cb_bet_item);
		holder.drawOtherName = (TextView) findChildView(popup, R.id.qcbf_ping_qt).findViewById(R.id.tv_bet_item_name);
		holder.drawOtherSp = (TextView) findChildView(popup, R.id.qcbf_ping_qt).findViewById(R.id.tv_bet_item_sp);
		holder.drawOtherCb = (CheckBox) findChildView(popup, R.id.qcbf_ping_qt).findViewById(R.id.cb_bet_item);
		
		// 负
		holder.lose0_1Name = (TextView) findChildView(popup, R.id.qcbf_fu_0_1).findViewById(R.id.tv_bet_item_name);
		// Loss rows, tagged later with indexKeys[18] to [30].
		holder.lose0_1Sp = (TextView) findChildView(popup, R.id.qcbf_fu_0_1).findViewById(R.id.tv_bet_item_sp);
		holder.lose0_1Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_0_1).findViewById(R.id.cb_bet_item);
		holder.lose0_2Name = (TextView) findChildView(popup, R.id.qcbf_fu_0_2).findViewById(R.id.tv_bet_item_name);
		holder.lose0_2Sp = (TextView) findChildView(popup, R.id.qcbf_fu_0_2).findViewById(R.id.tv_bet_item_sp);
		holder.lose0_2Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_0_2).findViewById(R.id.cb_bet_item);
		holder.lose1_2Name = (TextView) findChildView(popup, R.id.qcbf_fu_1_2).findViewById(R.id.tv_bet_item_name);
		holder.lose1_2Sp = (TextView) findChildView(popup, R.id.qcbf_fu_1_2).findViewById(R.id.tv_bet_item_sp);
		holder.lose1_2Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_1_2).findViewById(R.id.cb_bet_item);
		holder.lose0_3Name = (TextView) findChildView(popup, R.id.qcbf_fu_0_3).findViewById(R.id.tv_bet_item_name);
		holder.lose0_3Sp = (TextView) findChildView(popup, R.id.qcbf_fu_0_3).findViewById(R.id.tv_bet_item_sp);
		holder.lose0_3Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_0_3).findViewById(R.id.cb_bet_item);
		holder.lose1_3Name = (TextView) findChildView(popup, R.id.qcbf_fu_1_3).findViewById(R.id.tv_bet_item_name);
		holder.lose1_3Sp = (TextView) findChildView(popup, R.id.qcbf_fu_1_3).findViewById(R.id.tv_bet_item_sp);
		holder.lose1_3Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_1_3).findViewById(R.id.cb_bet_item);
		holder.lose2_3Name = (TextView) findChildView(popup, R.id.qcbf_fu_2_3).findViewById(R.id.tv_bet_item_name);
		holder.lose2_3Sp = (TextView) findChildView(popup, R.id.qcbf_fu_2_3).findViewById(R.id.tv_bet_item_sp);
		holder.lose2_3Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_2_3).findViewById(R.id.cb_bet_item);
		holder.lose0_4Name = (TextView) findChildView(popup, R.id.qcbf_fu_0_4).findViewById(R.id.tv_bet_item_name);
		holder.lose0_4Sp = (TextView) findChildView(popup, R.id.qcbf_fu_0_4).findViewById(R.id.tv_bet_item_sp);
		holder.lose0_4Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_0_4).findViewById(R.id.cb_bet_item);
		holder.lose1_4Name = (TextView) findChildView(popup, R.id.qcbf_fu_1_4).findViewById(R.id.tv_bet_item_name);
		holder.lose1_4Sp = (TextView) findChildView(popup, R.id.qcbf_fu_1_4).findViewById(R.id.tv_bet_item_sp);
		holder.lose1_4Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_1_4).findViewById(R.id.cb_bet_item);
		holder.lose2_4Name = (TextView) findChildView(popup, R.id.qcbf_fu_2_4).findViewById(R.id.tv_bet_item_name);
		holder.lose2_4Sp = (TextView) findChildView(popup, R.id.qcbf_fu_2_4).findViewById(R.id.tv_bet_item_sp);
		holder.lose2_4Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_2_4).findViewById(R.id.cb_bet_item);
		holder.lose0_5Name = (TextView) findChildView(popup, R.id.qcbf_fu_0_5).findViewById(R.id.tv_bet_item_name);
		holder.lose0_5Sp = (TextView) findChildView(popup, R.id.qcbf_fu_0_5).findViewById(R.id.tv_bet_item_sp);
		holder.lose0_5Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_0_5).findViewById(R.id.cb_bet_item);
		holder.lose1_5Name = (TextView) findChildView(popup, R.id.qcbf_fu_1_5).findViewById(R.id.tv_bet_item_name);
		holder.lose1_5Sp = (TextView) findChildView(popup, R.id.qcbf_fu_1_5).findViewById(R.id.tv_bet_item_sp);
		holder.lose1_5Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_1_5).findViewById(R.id.cb_bet_item);
		holder.lose2_5Name = (TextView) findChildView(popup, R.id.qcbf_fu_2_5).findViewById(R.id.tv_bet_item_name);
		holder.lose2_5Sp = (TextView) findChildView(popup, R.id.qcbf_fu_2_5).findViewById(R.id.tv_bet_item_sp);
		holder.lose2_5Cb = (CheckBox) findChildView(popup, R.id.qcbf_fu_2_5).findViewById(R.id.cb_bet_item);
		holder.loseOtherName = (TextView) findChildView(popup, R.id.qcbf_fu_qt).findViewById(R.id.tv_bet_item_name);
		holder.loseOtherSp = (TextView) findChildView(popup, R.id.qcbf_fu_qt).findViewById(R.id.tv_bet_item_sp);
		holder.loseOtherCb = (CheckBox) findChildView(popup, R.id.qcbf_fu_qt).findViewById(R.id.cb_bet_item);
	}
	
	/**
	 * 填充弹出窗口：主客队名称、31 个比分选项及其赔率，并勾选已选的选项
	 * @param m 比赛对阵，包括主客队名称及各比分项对应的赔率
	 */
	private void fillDialog(final Match m) {
		// The holder stored as the content view's tag in createPopup, so this method must not run
		// before createPopup.
		PopupHolder holder = (PopupHolder) popupWindow.getContentView().getTag();
		// Built anew on each call so it captures this match; setting it on every box below
		// replaces the listener of the previous match, so the shared popup always edits the match
		// it was last filled for.
		final OnCheckedChangeListener cbChecking = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The tag is the option index string ("1" to "31") assigned further down in this
				// method; the same string is passed to m.getExtra and to addTag or removeTag.
				String key = (String) buttonView.getTag();
				// An option whose extra value fails AppUtils.isNonBlank cannot be selected: the
				// box is set back to unchecked, which calls this listener again with isChecked
				// false, and that call also returns here, so no tag is added or removed.
				if (!AppUtils.isNonBlank(m.getExtra(key))) {
					buttonView.setChecked(false);
					return;
				}
				if(isChecked){
					addTag(key);
				}else{
					removeTag(key);
				}
			}
		};
		
		// Cancel path: closes without saving; onDismiss still clears the tags, dropping any ticks
		// made since the popup opened.
		holder.btnClick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		holder.btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saving must come before dismiss, because the dismiss listener clears the tags
				// that setOptionsForMatch is given here.
				setOptionsForMatch(selectedTags, m);
				popupWindow.dismiss();
			}
		});
		
		// 主队和客队名称
		Spannable cnLabel = null;
		String hostTeam = m.getHomeTeam() + "(主)";
		// The span covers the last three characters, the suffix "(主)", drawn at 16
		// density-independent pixels; for a four-character name the text has length 7 and the span
		// runs from 4 to 7.
		int cnLen = 3;
		int len = hostTeam.length();
		cnLabel = SpannableStringBuilder.valueOf(hostTeam);
		cnLabel.setSpan(new AbsoluteSizeSpan(16, true), len - cnLen, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.hostTeam.setText(cnLabel);
		
		// The guest label is built from m.getEndTimeVo(), the same value the list row shows as
		// guest, with "(客)" sized like the home suffix.
		String guestTeam = m.getEndTimeVo() + "(客)";
		cnLabel = SpannableStringBuilder.valueOf(guestTeam);
		cnLen = 3;
		len = guestTeam.length();
		cnLabel.setSpan(new AbsoluteSizeSpan(16, true), len - cnLen, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.guestTeam.setText(cnLabel);
		
		// 胜
		holder.win1_0Name.setText("1:0");
		holder.win2_0Name.setText("2:0");
		holder.win2_1Name.setText("2:1");
		holder.win3_0Name.setText("3:0");
		holder.win3_1Name.setText("3:1");
		holder.win3_2Name.setText("3:2");
		holder.win4_0Name.setText("4:0");
		holder.win4_1Name.setText("4:1");
		holder.win4_2Name.setText("4:2");
		holder.win5_0Name.setText("5:0");
		holder.win5_1Name.setText("5:1");
		holder.win5_2Name.setText("5:2");
		holder.winOtherName.setText("胜其他");
		// Logs the match's item collection under the tag "dev" each time the popup is filled.
		Log.d("dev", m.getItems().toString());
		// Odds come from getMatchValue with indexKeys[0] to [12], in the same order as the win
		// labels above and as scoreLabels, so scoreByIndex maps each tag back to the label shown
		// in its row.
		holder.win1_0Sp.setText(getMatchValue(m, indexKeys[0]));
		holder.win2_0Sp.setText(getMatchValue(m, indexKeys[1]));
		holder.win2_1Sp.setText(getMatchValue(m, indexKeys[2]));
		holder.win3_0Sp.setText(getMatchValue(m, indexKeys[3]));
		holder.win3_1Sp.setText(getMatchValue(m, indexKeys[4]));
		holder.win3_2Sp.setText(getMatchValue(m, indexKeys[5]));
		holder.win4_0Sp.setText(getMatchValue(m, indexKeys[6]));
		holder.win4_1Sp.setText(getMatchValue(m, indexKeys[7]));
		holder.win4_2Sp.setText(getMatchValue(m, indexKeys[8]));
		holder.win5_0Sp.setText(getMatchValue(m, indexKeys[9]));
		holder.win5_1Sp.setText(getMatchValue(m, indexKeys[10]));
		holder.win5_2Sp.setText(getMatchValue(m, indexKeys[11]));
		holder.winOtherSp.setText(getMatchValue(m, indexKeys[12]));
		
		// Each checkbox carries its option index as tag; cbChecking and checkItems both read it,
		// so changing a tag here moves a selection to another score.
		holder.win1_0Cb.setTag(indexKeys[0]);
		holder.win2_0Cb.setTag(indexKeys[1]);
		holder.win2_1Cb.setTag(indexKeys[2]);
		holder.win3_0Cb.setTag(indexKeys[3]);
		holder.win3_1Cb.setTag(indexKeys[4]);
		holder.win3_2Cb.setTag(indexKeys[5]);
		holder.win4_0Cb.setTag(indexKeys[6]);
		holder.win4_1Cb.setTag(indexKeys[7]);
		holder.win4_2Cb.setTag(indexKeys[8]);
		holder.win5_0Cb.setTag(indexKeys[9]);
		holder.win5_1Cb.setTag(indexKeys[10]);
		holder.win5_2Cb.setTag(indexKeys[11]);
		holder.winOtherCb.setTag(indexKeys[12]);
		
		// Listeners are attached after the tags are set, since cbChecking reads the tag of the box
		// that fired.
		holder.win1_0Cb.setOnCheckedChangeListener(cbChecking);
		holder.win2_0Cb.setOnCheckedChangeListener(cbChecking);
		holder.win2_1Cb.setOnCheckedChangeListener(cbChecking);
		holder.win3_0Cb.setOnCheckedChangeListener(cbChecking);
		holder.win3_1Cb.setOnCheckedChangeListener(cbChecking);
		holder.win3_2Cb.setOnCheckedChangeListener(cbChecking);
		holder.win4_0Cb.setOnCheckedChangeListener(cbChecking);
		holder.win4_1Cb.setOnCheckedChangeListener(cbChecking);
		holder.win4_2Cb.setOnCheckedChangeListener(cbChecking);
		holder.win5_0Cb.setOnCheckedChangeListener(cbChecking);
		holder.win5_1Cb.setOnCheckedChangeListener(cbChecking);
		holder.win5_2Cb.setOnCheckedChangeListener(cbChecking);
		holder.winOtherCb.setOnCheckedChangeListener(cbChecking);
		
		// 平
		holder.draw0_0Name.setText("0:0");
		holder.draw1_1Name.setText("1:1");
		holder.draw2_2Name.setText("2:2");
		holder.draw3_3Name.setText("3:3");
		holder.drawOtherName.setText("平其他");
		
		// Draw odds use indexKeys[13] to [17], matching "0:0" through "平其他" in scoreLabels.
		holder.draw0_0Sp.setText(getMatchValue(m, indexKeys[13]));
		holder.draw1_1Sp.setText(getMatchValue(m, indexKeys[14]));
		holder.draw2_2Sp.setText(getMatchValue(m, indexKeys[15]));
		holder.draw3_3Sp.setText(getMatchValue(m, indexKeys[16]));
		holder.drawOtherSp.setText(getMatchValue(m, indexKeys[17]));
		
		holder.draw0_0Cb.setTag(indexKeys[13]);
		holder.draw1_1Cb.setTag(indexKeys[14]);
		holder.draw2_2Cb.setTag(indexKeys[15]);
		holder.draw3_3Cb.setTag(indexKeys[16]);
		holder.drawOtherCb.setTag(indexKeys[17]);
		
		holder.draw0_0Cb.setOnCheckedChangeListener(cbChecking);
		holder.draw1_1Cb.setOnCheckedChangeListener(cbChecking);
		holder.draw2_2Cb.setOnCheckedChangeListener(cbChecking);
		holder.draw3_3Cb.setOnCheckedChangeListener(cbChecking);
		holder.drawOtherCb.setOnCheckedChangeListener(cbChecking);
		
		// 负
		holder.lose0_1Name.setText("0:1");
		holder.lose0_2Name.setText("0:2");
		holder.lose1_2Name.setText("1:2");
		holder.lose0_3Name.setText("0:3");
		holder.lose1_3Name.setText("1:3");
		holder.lose2_3Name.setText("2:3");
		holder.lose0_4Name.setText("0:4");
		holder.lose1_4Name.setText("1:4");
		holder.lose2_4Name.setText("2:4");
		holder.lose0_5Name.setText("0:5");
		holder.lose1_5Name.setText("1:5");
		holder.lose2_5Name.setText("2:5");
		holder.loseOtherName.setText("负其他");
		
		// Loss odds use indexKeys[18] to [30], ending at "负其他" under key "31".
		holder.lose0_1Sp.setText(getMatchValue(m, indexKeys[18]));
		holder.lose0_2Sp.setText(getMatchValue(m, indexKeys[19]));
		holder.lose1_2Sp.setText(getMatchValue(m, indexKeys[20]));
		holder.lose0_3Sp.setText(getMatchValue(m, indexKeys[21]));
		holder.lose1_3Sp.setText(getMatchValue(m, indexKeys[22]));
		holder.lose2_3Sp.setText(getMatchValue(m, indexKeys[23]));
		holder.lose0_4Sp.setText(getMatchValue(m, indexKeys[24]));
		holder.lose1_4Sp.setText(getMatchValue(m, indexKeys[25]));
		holder.lose2_4Sp.setText(getMatchValue(m, indexKeys[26]));
		holder.lose0_5Sp.setText(getMatchValue(m, indexKeys[27]));
		holder.lose1_5Sp.setText(getMatchValue(m, indexKeys[28]));
		holder.lose2_5Sp.setText(getMatchValue(m, indexKeys[29]));
		holder.loseOtherSp.setText(getMatchValue(m, indexKeys[30]));
		
		holder.lose0_1Cb.setTag(indexKeys[18]);
		holder.lose0_2Cb.setTag(indexKeys[19]);
		holder.lose1_2Cb.setTag(indexKeys[20]);
		holder.lose0_3Cb.setTag(indexKeys[21]);
		holder.lose1_3Cb.setTag(indexKeys[22]);
		holder.lose2_3Cb.setTag(indexKeys[23]);
		holder.lose0_4Cb.setTag(indexKeys[24]);
		holder.lose1_4Cb.setTag(indexKeys[25]);
		holder.lose2_4Cb.setTag(indexKeys[26]);
		holder.lose0_5Cb.setTag(indexKeys[27]);
		holder.lose1_5Cb.setTag(indexKeys[28]);
		holder.lose2_5Cb.setTag(indexKeys[29]);
		holder.loseOtherCb.setTag(indexKeys[30]);
		
		holder.lose0_1Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose0_2Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose1_2Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose0_3Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose1_3Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose2_3Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose0_4Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose1_4Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose2_4Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose0_5Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose1_5Cb.setOnCheckedChangeListener(cbChecking);
		holder.lose2_5Cb.setOnCheckedChangeListener(cbChecking);
		holder.loseOtherCb.setOnCheckedChangeListener(cbChecking);
		
		// Runs last, after tags and listeners are in place: each box whose state changes here
		// fires cbChecking, so its addTag or removeTag call follows the match's saved selection,
		// including boxes left ticked from the previous match.
		checkItems(holder, getMatchSelection(m));
	}
	
	private void checkItems(PopupHolder holder, HashMap<String, String> betItems) {
		// A match with no saved selection (null map) is treated as empty, leaving every box
		// unchecked.
		if (null == betItems) {
			betItems = new HashMap<String, String>();
		}
		
		// 胜
		holder.win1_0Cb.setChecked(betItems.containsKey(holder.win1_0Cb.getTag()));
		holder.win2_0Cb.setChecked(betItems.containsKey(holder.win2_0Cb.getTag()));
		holder.win2_1Cb.setChecked(betItems.containsKey(holder.win2_1Cb.getTag()));
		holder.win3_0Cb.setChecked(betItems.containsKey(holder.win3_0Cb.getTag()));
		holder.win3_1Cb.setChecked(betItems.containsKey(holder.win3_1Cb.getTag()));
		holder.win3_2Cb.setChecked(betItems.containsKey(holder.win3_2Cb.getTag()));
		holder.win4_0Cb.setChecked(betItems.containsKey(holder.win4_0Cb.getTag()));
		holder.win4_1Cb.setChecked(betItems.containsKey(holder.win4_1Cb.getTag()));
		holder.win4_2Cb.setChecked(betItems.containsKey(holder.win4_2Cb.getTag()));
		holder.win5_0Cb.setChecked(betItems.containsKey(holder.win5_0Cb.getTag()));
		holder.win5_1Cb.setChecked(betItems.containsKey(holder.win5_1Cb.getTag()));
		holder.win5_2Cb.setChecked(betItems.containsKey(holder.win5_2Cb.getTag()));
		holder.winOtherCb.setChecked(betItems.containsKey(holder.winOtherCb.getTag()));
		
		// 平
		holder.draw0_0Cb.setChecked(betItems.containsKey(holder.draw0_0Cb.getTag()));
		holder.draw1_1Cb.setChecked(betItems.containsKey(holder.draw1_1Cb.getTag()));
		holder.draw2_2Cb.setChecked(betItems.containsKey(holder.draw2_2Cb.getTag()));
		holder.draw3_3Cb.setChecked(betItems.containsKey(holder.draw3_3Cb.getTag()));	
		holder.drawOtherCb.setChecked(betItems.containsKey(holder.drawOtherCb.getTag()));
		
		// 负
		holder.lose0_1Cb.setChecked(betItems.containsKey(holder.lose0_1Cb.getTag()));	
		holder.lose0_2Cb.setChecked(betItems.containsKey(holder.lose0_2Cb.getTag()));	
		holder.lose1_2Cb.setChecked(betItems.containsKey(holder.lose1_2Cb.getTag()));	
		holder.lose0_3Cb.setChecked(betItems.containsKey(holder.lose0_3Cb.getTag()));	
		holder.lose1_3Cb.setChecked(betItems.containsKey(holder.lose1_3Cb.getTag()));	
		holder.lose2_3Cb.setChecked(betItems.containsKey(holder.lose2_3Cb.getTag()));	
		holder.lose0_4Cb.setChecked(betItems.containsKey(holder.lose0_4Cb.getTag()));	
		holder.lose1_4Cb.setChecked(betItems.containsKey(holder.lose1_4Cb.getTag()));	
		holder.lose2_4Cb.setChecked(betItems.containsKey(holder.lose2_4Cb.getTag()));	
		holder.lose0_5Cb.setChecked(betItems.containsKey(holder.lose0_5Cb.getTag()));	
		holder.lose1_5Cb.setChecked(betItems.containsKey(holder.lose1_5Cb.getTag()));	
		holder.lose2_5Cb.setChecked(betItems.containsKey(holder.lose2_5Cb.getTag()));	
		holder.loseOtherCb.setChecked(betItems.containsKey(holder.loseOtherCb.getTag()));
	}
	
	/**
	 * Inner, non-static class, so rows can read the activity's displayItems, selectedBets and
	 * popupWindow directly.
	 */
	public class MatchListAdapter extends BaseItemAdapter {
		
		public MatchListAdapter(Context context) {
			// Stores the inflater in the inherited field that getMatchView uses.
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Count and items both come from displayItems, so item positions line up with the
			// list.
			return displayItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return displayItems.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}
		
		@Override
		public View getMatchView(Match m, int index) {
			// A fresh row is inflated on each call; m and index are not used here, and the row's
			// content is filled later in bindMatchView.
			View view = inflater.inflate(R.layout.aicai_lottery_zc_bfdetail, null);
			BaseViewHolder holder = new BaseViewHolder();
			initViewHolder(view, holder);
			// closeButton holds the row's selection button, the btn_bet_mix view, which opens the
			// popup and shows the chosen scores.
			holder.closeButton = (Button) view.findViewById(R.id.btn_bet_mix);
			// bindMatchView casts this tag back, so every row passed there must come from this
			// method.
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindMatchView(final Object item, View convertView, int index) {
			// Anything other than a Match is left untouched.
			if (!(item instanceof Match)) {
				return;
			}
			
			final Match m = (Match) item;
			BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
			String mEndTime = m.getMatchTimeHM();
			holder.leagueNameText.setText(m.getMatchName());
			holder.homeText.setText(m.getHomeTeam());
			holder.guestText.setText(m.getEndTimeVo());
			holder.matchNoText.setText(m.getMatchNo());
			// Shows characters 11 to 16 of getMatchTimeHM's value through safeSubstring.
			holder.endTimeText.setText(JczqQcbfUI.this.safeSubstring(mEndTime, 11, 16));
			
			//设置单击观看盘面事件
			LinearLayout layout = (LinearLayout) holder.xiView.getParent();
			layout.setOnTouchListener(new TouchUpListener() {
				@Override
				public void onTapUp(View v) {
					setXiClick(m,false,"竞彩足球");
				}
			});
			
			holder.closeButton.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the finger-up event acts; returning true for every event keeps the
					// whole gesture on this button.
					if(event.getAction() == MotionEvent.ACTION_UP){
						// A match that already has an entry in selectedBets under getMatchKey can
						// always be reopened for editing; a new match opens only while
						// isOverLimit() is false, and otherwise the tap does nothing.
						if (selectedBets.containsKey(getMatchKey(m))
							|| !isOverLimit()) {
							// Loads this match's tags before fillDialog, whose checkItems call
							// then ticks the boxes to match them.
							loadTagsForMatch(m);
							fillDialog(m);
							// The popup is sized to the whole screen and placed at 0,0 over
							// JczqCenterUI.contentView.
							popupWindow.showAtLocation(JczqCenterUI.contentView,
									Gravity.NO_GRAVITY, 0, 0);
						}
					}
					return true;
				}
			});
			
			//配置比分
			HashMap<String, String> betItems = getMatchSelection(m);
			Button mixButton = holder.closeButton;
			if(null != betItems && betItems.size() > 0){
				StringBuffer buffer = new StringBuffer();
				Object[] keys = betItems.keySet().toArray();
				// The keys are strings, so they sort as text: selected keys "2", "10" and "1" come
				// out as "1", "10", "2", giving the button text "1:0|5:0|2:0".
				Arrays.sort(keys, 0, keys.length);
				for (Object key : keys) {
					buffer.append(scoreByIndex.get(key) + "|");
				}
				// Removes the trailing "|" left by the loop; the buffer is never empty here, since
				// the map has at least one key.
				buffer.deleteCharAt(buffer.length() - 1);
				mixButton.setText(buffer);
				// Selected state: white text on the highlighted background.
				mixButton.setTextColor(Color.WHITE);
				mixButton.setBackgroundResource(R.drawable.aicai_lottery_bet_mix_btn_tobet_hi);
			}else{
				// No selection: the default prompt in green on the normal button background.
				mixButton.setText("选择全场比分");
				mixButton.setTextColor(getResources().getColor(R.color.aicai_lottery_jczq_duizhen_text_green));
				mixButton.setBackgroundResource(R.drawable.aicai_lottery_dialog_btn_up);
			}
		}
	}	

	/**
	 * Holds references to every control in the popup: the two buttons, the two team labels, and
	 * for each of the 31 score options a name label, an odds label and a checkbox. Static, so it
	 * keeps no reference to the activity; bindViews fills it once, and fillDialog and checkItems
	 * read it.
	 */
	public static class PopupHolder {
		/**
		 * Closes the popup without saving.
		 */
		public Button btnClick;
		/**
		 * Saves the ticked options for the current match, then closes.
		 */
		public Button btnOk;
		/**
		 * Fields come in name, odds and checkbox triples per score; the checkbox's tag, set in
		 * fillDialog, is its option index.
		 */
		public CheckBox draw0_0Cb;
		public TextView draw0_0Name;
		public TextView draw0_0Sp;
		public CheckBox draw1_1Cb;
		public TextView draw1_1Name;
		public TextView draw1_1Sp;
		public CheckBox draw2_2Cb;
		public TextView draw2_2Name;
		public TextView draw2_2Sp;
		public CheckBox draw3_3Cb;
		public TextView draw3_3Name;
		public TextView draw3_3Sp;
		public CheckBox drawOtherCb;
		public TextView drawOtherName;
		public TextView drawOtherSp;
		/**
		 * Shows the value of getEndTimeVo with a "(客)" suffix.
		 */
		public TextView guestTeam;
		/**
		 * Shows the home team name with a "(主)" suffix.
		 */
		public TextView hostTeam;
		public CheckBox lose0_1Cb;
		public TextView lose0_1Name;
		public TextView lose0_1Sp;
		public CheckBox lose0_2Cb;
		public TextView lose0_2Name;
		public TextView lose0_2Sp;
		public CheckBox lose0_3Cb;
		public TextView lose0_3Name;
		public TextView lose0_3Sp;
		public CheckBox lose0_4Cb;
		public TextView lose0_4Name;
		public TextView lose0_4Sp;
		public CheckBox lose0_5Cb;
		public TextView lose0_5Name;
		public TextView lose0_5Sp;
		public CheckBox lose1_2Cb;
		public TextView lose1_2Name;
		public TextView lose1_2Sp;
		public CheckBox lose1_3Cb;
		public TextView lose1_3Name;
		public TextView lose1_3Sp;
		public CheckBox lose1_4Cb;
		public TextView lose1_4Name;
		public TextView lose1_4Sp;
		public CheckBox lose1_5Cb;
		public TextView lose1_5Name;
		public TextView lose1_5Sp;
		public CheckBox lose2_3Cb;
		public TextView lose2_3Name;
		public TextView lose2_3Sp;
		public CheckBox lose2_4Cb;
		public TextView lose2_4Name;
		public TextView lose2_4Sp;
		public CheckBox lose2_5Cb;
		public TextView lose2_5Name;
		public TextView lose2_5Sp;
		public CheckBox loseOtherCb;
		public TextView loseOtherName;
		public TextView loseOtherSp;
		public CheckBox win1_0Cb;
		public TextView win1_0Name;
		public TextView win1_0Sp;
		public CheckBox win2_0Cb;
		public TextView win2_0Name;
		public TextView win2_0Sp;
		public CheckBox win2_1Cb;
		public TextView win2_1Name;
		public TextView win2_1Sp;
		public CheckBox win3_0Cb;
		public TextView win3_0Name;
		public TextView win3_0Sp;
		public CheckBox win3_1Cb;
		public TextView win3_1Name;
		public TextView win3_1Sp;
		public CheckBox win3_2Cb;
		public TextView win3_2Name;
		public TextView win3_2Sp;
		public CheckBox win4_0Cb;
		public TextView win4_0Name;
		public TextView win4_0Sp;
		public CheckBox win4_1Cb;
		public TextView win4_1Name;
		public TextView win4_1Sp;
		public CheckBox win4_2Cb;
		public TextView win4_2Name;
		public TextView win4_2Sp;
		public CheckBox win5_0Cb;
		public TextView win5_0Name;
		public TextView win5_0Sp;
		public CheckBox win5_1Cb;
		public TextView win5_1Name;
		public TextView win5_1Sp;
		public CheckBox win5_2Cb;
		public TextView win5_2Name;
		public TextView win5_2Sp;
		public CheckBox winOtherCb;
		public TextView winOtherName;
		public TextView winOtherSp;
	}
}
