/*
 * Lets the user pick full-time exact scores for each listed match. Each list row has a button that
 * opens one shared full-screen popup of 25 score check boxes. onCreate fills the code-to-score
 * map, attaches QcbfAdapter, requests the first page and builds the popup once; each later opening
 * rebinds that same popup to one match through fillPopup. Box changes pass the box's score code to
 * addTag or removeTag, the OK button hands selectedTags to setOptionsForMatch, and any dismissal
 * refreshes the list and the selection count. Rows turn saved codes back into score labels, so
 * scoreCodes, scoreNames and codeToScore must stay aligned.
 */
package com.garreno.android.ui.bet.bjdc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean.Match;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.toucai.main.R;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.TouchUpListener;

/**
 * 北京单场全场比分
 */

public class BjdcQcbfUI extends BetSubJjcUI {
	/**
	 * Labels for the 25 outcomes in three groups: indices 0–9 are home wins (the other-win bucket
	 * first), 10–14 are draws and 15–24 are home losses. fillPopup addresses cells by these fixed
	 * indices, so reordering entries moves labels and codes onto different boxes.
	 */
	public static String[] scoreNames = {
		"胜其他", "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2",
		"平其他", "0:0", "1:1", "2:2", "3:3",
		"负其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4" 
	};
	
	/**
	 * Codes parallel to scoreNames, where the code at index i is the text of i + 1: "1" pairs with
	 * 胜其他, "2" with 1:0 and "11" with 平其他. These strings become the check-box tags, the values
	 * passed to addTag and removeTag, and the keys looked up in a match's saved selection.
	 */
	public static String[] scoreCodes = { 
		"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25" 
	};
	/**
	 * Per-instance map from score code to label, filled in onCreate and read by bindMatchView to
	 * turn saved codes into button text. It holds all 25 pairs before the adapter exists.
	 */
	protected HashMap<String, String> codeToScore = new HashMap<String, String>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled before the adapter is set, so the first bound rows can already translate codes.
        // Both arrays have 25 entries, so index i is valid in each.
        for (int i = 0; i < scoreCodes.length; i++) {
        	codeToScore.put(scoreCodes[i], scoreNames[i]);
        }
        initLayout();
        // The adapter is created before the popup is built, because the popup's dismiss listener
        // calls notifyDataSetChanged on it.
        adapter = new QcbfAdapter(this);
        listView.setAdapter(adapter);
        // queryOffset is turned into a String by concatenating it with an empty string. The first
        // argument is passed as null.
        loadMatchPage(null, pageIndex, queryOffset + "");
        // Builds the popup without showing it; it is shown only from a row button's touch-up.
        showPopup();
    }
	
	//创建全场比分选择弹窗。
	private void showPopup(){
		// Inflated with a null parent, so the root's XML layout params are not applied; the
		// PopupWindow sizes the view instead.
		View popView = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_bd_qcbf_dlg, null);
		// The final true makes the window focusable, so it receives key events such as back while
		// it is open.
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// FILL_PARENT is replaced by the display's pixel size, so the window covers the whole
		// screen when it is shown at 0,0.
		popupWindow.setWidth(displayMetrics.widthPixels);
		popupWindow.setHeight(displayMetrics.heightPixels);
		// A non-null background drawable is what lets a focusable PopupWindow close on back or on
		// an outside touch on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// The holder is built once per popup and stored as the root view's tag, so fillPopup can
		// reach every cell without searching the tree again.
		ItemViewHolder viewHolder = new ItemViewHolder();
		bindViews(viewHolder, popView);
		
		popView.setTag(viewHolder);
		// Runs on every dismissal, whether from the close button, the OK button or back. Row
		// buttons therefore redraw from the stored selection, and the count updates, even when
		// nothing was committed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				adapter.notifyDataSetChanged();
				updateSelectionCount();
			}
		});

		popupWindow.setContentView(popView);
	}

	/**
	 * Only delegates to the inherited implementation and adds no behaviour.
	 */
	@Override
	public void rebuildDisplayItems() {
		super.rebuildDisplayItems();
	}
	
	/**
	 * Each score cell is the same included layout, so its name, odds and box share ids with every
	 * other cell. Finding the cell id first with findChildView and then calling findViewById on
	 * that cell scopes the search. Looking the child ids up on popView directly would return the
	 * first matching cell's views for every field.
	 */
	private void bindViews(ItemViewHolder viewHolder, View popView) {
		// The popup's close button has the id btn_bet_click and OK has btn_bet_ok. Both get their
		// listeners in fillPopup, not here.
		viewHolder.closeButton = (Button) popView.findViewById(R.id.btn_bet_click);
		viewHolder.okButton = (Button) popView.findViewById(R.id.btn_bet_ok);
		viewHolder.hostTeamText = (TextView) findChildView(popView, R.id.tv_host_team);
		viewHolder.guestTeamText = (TextView) findChildView(popView, R.id.tv_guest_team);
		
		// The qcbf_sheng_* cells feed the win fields, qcbf_ping_* the draw fields and qcbf_fu_*
		// the lose fields. The qt suffix feeds each group's Other fields.
		viewHolder.win10Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_1_0).findViewById(R.id.tv_bet_item_name);
		viewHolder.win10Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_1_0).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win10Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_1_0).findViewById(R.id.cb_bet_item);
		
		viewHolder.win20Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_2_0).findViewById(R.id.tv_bet_item_name);
		viewHolder.win20Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_2_0).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win20Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_2_0).findViewById(R.id.cb_bet_item);
		
		viewHolder.win21Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_2_1).findViewById(R.id.tv_bet_item_name);
		viewHolder.win21Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_2_1).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win21Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_2_1).findViewById(R.id.cb_bet_item);
		
		viewHolder.win30Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_3_0).findViewById(R.id.tv_bet_item_name);
		viewHolder.win30Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_3_0).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win30Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_3_0).findViewById(R.id.cb_bet_item);
		
		viewHolder.win31Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_3_1).findViewById(R.id.tv_bet_item_name);
		viewHolder.win31Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_3_1).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win31Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_3_1).findViewById(R.id.cb_bet_item);
		
		viewHolder.win32Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_3_2).findViewById(R.id.tv_bet_item_name);
		viewHolder.win32Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_3_2).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win32Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_3_2).findViewById(R.id.cb_bet_item);
		
		viewHolder.win40Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_4_0).findViewById(R.id.tv_bet_item_name);
		viewHolder.win40Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_4_0).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win40Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_4_0).findViewById(R.id.cb_bet_item);
		
		viewHolder.win41Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_4_1).findViewById(R.id.tv_bet_item_name);
		viewHolder.win41Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_4_1).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win41Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_4_1).findViewById(R.id.cb_bet_item);
		
		viewHolder.win42Name = (TextView)  findChildView(popView, R.id.qcbf_sheng_4_2).findViewById(R.id.tv_bet_item_name);
		viewHolder.win42Sp = (TextView)  findChildView(popView, R.id.qcbf_sheng_4_2).findViewById(R.id.tv_bet_item_sp);
		viewHolder.win42Check = (CheckBox) findChildView(popView, R.id.qcbf_sheng_4_2).findViewById(R.id.cb_bet_item);
		
		// Here the win-other cell is bound after the nine win scores, but in fillPopup it takes
		// index 0 of scoreCodes.
		viewHolder.winOtherName = (TextView)  findChildView(popView, R.id.qcbf_sheng_qt).findViewById(R.id.tv_bet_item_name);
		viewHolder.winOtherSp = (TextView)  findChildView(popView, R.id.qcbf_sheng_qt).findViewById(R.id.tv_bet_item_sp);
		viewHolder.winOtherCheck = (CheckBox) findChildView(popView, R.id.qcbf_sheng_qt).findViewById(R.id.cb_bet_item);
		
		viewHolder.draw00Name = (TextView)  findChildView(popView, R.id.qcbf_ping_0_0).findViewById(R.id.tv_bet_item_name);
		viewHolder.draw00Sp = (TextView)  findChildView(popView, R.id.qcbf_ping_0_0).findViewById(R.id.tv_bet_item_sp);
		viewHolder.draw00Check = (CheckBox) findChildView(popView, R.id.qcbf_ping_0_0).findViewById(R.id.cb_bet_item);
		
		viewHolder.draw11Name = (TextView)  findChildView(popView, R.id.qcbf_ping_1_1).findViewById(R.id.tv_bet_item_name);
		viewHolder.draw11Sp = (TextView)  findChildView(popView, R.id.qcbf_ping_1_1).findViewById(R.id.tv_bet_item_sp);
		viewHolder.draw11Check = (CheckBox) findChildView(popView, R.id.qcbf_ping_1_1).findViewById(R.id.cb_bet_item);
		
		viewHolder.draw22Name = (TextView)  findChildView(popView, R.id.qcbf_ping_2_2).findViewById(R.id.tv_bet_item_name);
		viewHolder.draw22Sp = (TextView)  findChildView(popView, R.id.qcbf_ping_2_2).findViewById(R.id.tv_bet_item_sp);
		viewHolder.draw22Check = (CheckBox) findChildView(popView, R.id.qcbf_ping_2_2).findViewById(R.id.cb_bet_item);
		
		viewHolder.draw33Name = (TextView)  findChildView(popView, R.id.qcbf_ping_3_3).findViewById(R.id.tv_bet_item_name);
		viewHolder.draw33Sp = (TextView)  findChildView(popView, R.id.qcbf_ping_3_3).findViewById(R.id.tv_bet_item_sp);
		viewHolder.draw33Check = (CheckBox) findChildView(popView, R.id.qcbf_ping_3_3).findViewById(R.id.cb_bet_item);
		
		viewHolder.drawOtherName = (TextView)  findChildView(popView, R.id.qcbf_ping_qt).findViewById(R.id.tv_bet_item_name);
		viewHolder.drawOtherSp = (TextView)  findChildView(popView, R.id.qcbf_ping_qt).findViewById(R.id.tv_bet_item_sp);
		viewHolder.drawOtherCheck = (CheckBox) findChildView(popView, R.id.qcbf_ping_qt).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose01Name = (TextView)  findChildView(popView, R.id.qcbf_fu_0_1).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose01Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_0_1).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose01Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_0_1).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose02Name = (TextView)  findChildView(popView, R.id.qcbf_fu_0_2).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose02Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_0_2).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose02Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_0_2).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose12Name = (TextView)  findChildView(popView, R.id.qcbf_fu_1_2).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose12Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_1_2).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose12Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_1_2).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose03Name = (TextView)  findChildView(popView, R.id.qcbf_fu_0_3).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose03Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_0_3).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose03Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_0_3).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose13Name = (TextView)  findChildView(popView, R.id.qcbf_fu_1_3).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose13Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_1_3).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose13Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_1_3).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose23Name = (TextView)  findChildView(popView, R.id.qcbf_fu_2_3).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose23Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_2_3).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose23Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_2_3).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose04Name = (TextView)  findChildView(popView, R.id.qcbf_fu_0_4).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose04Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_0_4).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose04Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_0_4).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose14Name = (TextView)  findChildView(popView, R.id.qcbf_fu_1_4).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose14Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_1_4).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose14Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_1_4).findViewById(R.id.cb_bet_item);
		
		viewHolder.lose24Name = (TextView)  findChildView(popView, R.id.qcbf_fu_2_4).findViewById(R.id.tv_bet_item_name);
		viewHolder.lose24Sp = (TextView)  findChildView(popView, R.id.qcbf_fu_2_4).findViewById(R.id.tv_bet_item_sp);
		viewHolder.lose24Check = (CheckBox) findChildView(popView, R.id.qcbf_fu_2_4).findViewById(R.id.cb_bet_item);
		
		viewHolder.loseOtherName = (TextView)  findChildView(popView, R.id.qcbf_fu_qt).findViewById(R.id.tv_bet_item_name);
		viewHolder.loseOtherSp = (TextView)  findChildView(popView, R.id.qcbf_fu_qt).findViewById(R.id.tv_bet_item_sp);
		viewHolder.loseOtherCheck = (CheckBox) findChildView(popView, R.id.qcbf_fu_qt).findViewById(R.id.cb_bet_item);
	}
	
	//给弹窗中的CheckBox选择框赋值。
	private void fillPopup(final Match match) {
		// Relies on showPopup having stored the holder as the content view's tag.
		ItemViewHolder viewHolder = (ItemViewHolder) popupWindow.getContentView().getTag();
		// One listener serves all 25 boxes and tells them apart by tag. Each tag is set further
		// down, before the listener is attached.
		CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The tag is the score code set below, for example "2" for the 1:0 box.
				String item = (String) buttonView.getTag();
				if (isChecked) {
					addTag(item);
				} else {
					removeTag(item);
				}
			}
		};
		
		// Listeners are replaced on each call, so they always refer to the match this call was
		// made for.
		viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		
		// Commits selectedTags for this match only on OK. The close button and back just dismiss
		// without calling setOptionsForMatch, though the dismiss listener still refreshes the
		// list.
		viewHolder.okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOptionsForMatch(selectedTags, match);
				popupWindow.dismiss();
			}
		});
		
		//填充弹窗内容
		String home = match.getHomeTeam() + "(主)";
		// The span covers the last three characters, which are the appended (主) marker. For a team
		// text AB, the string AB(主) has length 5 and the span runs from 2 to 5, setting only the
		// marker to 16 density-independent pixels.
		SpannableStringBuilder hostStyle = SpannableStringBuilder.valueOf(home);
		hostStyle.setSpan(new AbsoluteSizeSpan(16, true), home.length() - 3, home.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.hostTeamText.setText(hostStyle);
		
		// The guest label comes from getEndTimeVo, the same value bindMatchView puts in guestText.
		// Its (客) marker gets the same three-character span as the home marker.
		String guest = match.getEndTimeVo() + "(客)";
		SpannableStringBuilder guestStyle = SpannableStringBuilder.valueOf(guest);
		guestStyle.setSpan(new AbsoluteSizeSpan(16, true), guest.length() - 3, guest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.guestTeamText.setText(guestStyle);
		
		// Names are written on every fill although they never change, so the popup labels do not
		// depend on any earlier call.
		viewHolder.winOtherName.setText("胜其他");
		viewHolder.win10Name.setText("1:0");
		viewHolder.win20Name.setText("2:0");
		viewHolder.win21Name.setText("2:1");
		viewHolder.win30Name.setText("3:0");
		viewHolder.win31Name.setText("3:1");
		viewHolder.win32Name.setText("3:2");
		viewHolder.win40Name.setText("4:0");
		viewHolder.win41Name.setText("4:1");
		viewHolder.win42Name.setText("4:2");
		
		// Each odds text comes from getMatchValue with the code at the same index as the label
		// above: winOther uses index 0 (胜其他) and win10 uses index 1 (1:0).
		viewHolder.winOtherSp.setText(getMatchValue(match, scoreCodes[0]));
		viewHolder.win10Sp.setText(getMatchValue(match, scoreCodes[1]));
		viewHolder.win20Sp.setText(getMatchValue(match, scoreCodes[2]));
		viewHolder.win21Sp.setText(getMatchValue(match, scoreCodes[3]));
		viewHolder.win30Sp.setText(getMatchValue(match, scoreCodes[4]));
		viewHolder.win31Sp.setText(getMatchValue(match, scoreCodes[5]));
		viewHolder.win32Sp.setText(getMatchValue(match, scoreCodes[6]));
		viewHolder.win40Sp.setText(getMatchValue(match, scoreCodes[7]));
		viewHolder.win41Sp.setText(getMatchValue(match, scoreCodes[8]));
		viewHolder.win42Sp.setText(getMatchValue(match, scoreCodes[9]));
		
		// Tags must be set before restoreSelections runs, because it checks each box by looking up
		// its tag in the saved selection.
		viewHolder.winOtherCheck.setTag(scoreCodes[0]);
		viewHolder.win10Check.setTag(scoreCodes[1]);
		viewHolder.win20Check.setTag(scoreCodes[2]);
		viewHolder.win21Check.setTag(scoreCodes[3]);
		viewHolder.win30Check.setTag(scoreCodes[4]);
		viewHolder.win31Check.setTag(scoreCodes[5]);
		viewHolder.win32Check.setTag(scoreCodes[6]);
		viewHolder.win40Check.setTag(scoreCodes[7]);
		viewHolder.win41Check.setTag(scoreCodes[8]);
		viewHolder.win42Check.setTag(scoreCodes[9]);
		
		// Listeners are attached before restoreSelections, so its setChecked calls fire
		// onCheckedChanged for each box whose state actually changes, passing that code to addTag
		// or removeTag. Boxes already in the right state fire nothing.
		viewHolder.winOtherCheck.setOnCheckedChangeListener(checkListener);
		viewHolder.win10Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win20Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win21Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win30Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win31Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win32Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win40Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win41Check.setOnCheckedChangeListener(checkListener);
		viewHolder.win42Check.setOnCheckedChangeListener(checkListener);
		
		viewHolder.drawOtherName.setText("平其他");
		viewHolder.draw00Name.setText("0:0");
		viewHolder.draw11Name.setText("1:1");
		viewHolder.draw22Name.setText("2:2");
		viewHolder.draw33Name.setText("3:3");
		
		// Draw odds use indices 10 to 14: index 10 is 平其他 and indices 11 to 14 are 0:0 through
		// 3:3.
		viewHolder.drawOtherSp.setText(getMatchValue(match, scoreCodes[10]));
		viewHolder.draw00Sp.setText(getMatchValue(match, scoreCodes[11]));
		viewHolder.draw11Sp.setText(getMatchValue(match, scoreCodes[12]));
		viewHolder.draw22Sp.setText(getMatchValue(match, scoreCodes[13]));
		viewHolder.draw33Sp.setText(getMatchValue(match, scoreCodes[14]));
		
		viewHolder.drawOtherCheck.setTag(scoreCodes[10]);
		viewHolder.draw00Check.setTag(scoreCodes[11]);
		viewHolder.draw11Check.setTag(scoreCodes[12]);
		viewHolder.draw22Check.setTag(scoreCodes[13]);
		viewHolder.draw33Check.setTag(scoreCodes[14]);
		
		viewHolder.drawOtherCheck.setOnCheckedChangeListener(checkListener);
		viewHolder.draw00Check.setOnCheckedChangeListener(checkListener);
		viewHolder.draw11Check.setOnCheckedChangeListener(checkListener);
		viewHolder.draw22Check.setOnCheckedChangeListener(checkListener);
		viewHolder.draw33Check.setOnCheckedChangeListener(checkListener);
		
		viewHolder.loseOtherName.setText("负其他");
		viewHolder.lose01Name.setText("0:1");
		viewHolder.lose02Name.setText("0:2");
		viewHolder.lose12Name.setText("1:2");
		viewHolder.lose03Name.setText("0:3");
		viewHolder.lose13Name.setText("1:3");
		viewHolder.lose23Name.setText("2:3");
		viewHolder.lose04Name.setText("0:4");
		viewHolder.lose14Name.setText("1:4");
		viewHolder.lose24Name.setText("2:4");
		
		// Loss odds use indices 15 to 24: index 15 is 负其他, then 0:1 at 16 through 2:4 at 24.
		viewHolder.loseOtherSp.setText(getMatchValue(match, scoreCodes[15]));
		viewHolder.lose01Sp.setText(getMatchValue(match, scoreCodes[16]));
		viewHolder.lose02Sp.setText(getMatchValue(match, scoreCodes[17]));
		viewHolder.lose12Sp.setText(getMatchValue(match, scoreCodes[18]));
		viewHolder.lose03Sp.setText(getMatchValue(match, scoreCodes[19]));
		viewHolder.lose13Sp.setText(getMatchValue(match, scoreCodes[20]));
		viewHolder.lose23Sp.setText(getMatchValue(match, scoreCodes[21]));
		viewHolder.lose04Sp.setText(getMatchValue(match, scoreCodes[22]));
		viewHolder.lose14Sp.setText(getMatchValue(match, scoreCodes[23]));
		viewHolder.lose24Sp.setText(getMatchValue(match, scoreCodes[24]));
		
		viewHolder.loseOtherCheck.setTag(scoreCodes[15]);
		viewHolder.lose01Check.setTag(scoreCodes[16]);
		viewHolder.lose02Check.setTag(scoreCodes[17]);
		viewHolder.lose12Check.setTag(scoreCodes[18]);
		viewHolder.lose03Check.setTag(scoreCodes[19]);
		viewHolder.lose13Check.setTag(scoreCodes[20]);
		viewHolder.lose23Check.setTag(scoreCodes[21]);
		viewHolder.lose04Check.setTag(scoreCodes[22]);
		viewHolder.lose14Check.setTag(scoreCodes[23]);
		viewHolder.lose24Check.setTag(scoreCodes[24]);
		
		viewHolder.loseOtherCheck.setOnCheckedChangeListener(checkListener);
		viewHolder.lose01Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose02Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose12Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose03Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose13Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose23Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose04Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose14Check.setOnCheckedChangeListener(checkListener);
		viewHolder.lose24Check.setOnCheckedChangeListener(checkListener);
		
		// Runs last so that tags and listeners are already in place. A null result from
		// getMatchSelection is treated by restoreSelections as no saved codes.
		restoreSelections(viewHolder, getMatchSelection(match));
	}
	
	/**
	 * Sets each box's checked state by whether its code is a key of the saved selection; the map's
	 * values are ignored. A null selection becomes an empty map, which unchecks all 25 boxes.
	 */
	private void restoreSelections(ItemViewHolder viewHolder, HashMap<String, String> selection) {
		if (selection == null) {
			selection = new HashMap<String, String>();
		}
		
		viewHolder.win10Check.setChecked(selection.containsKey(viewHolder.win10Check.getTag()));
		viewHolder.win20Check.setChecked(selection.containsKey(viewHolder.win20Check.getTag()));
		viewHolder.win21Check.setChecked(selection.containsKey(viewHolder.win21Check.getTag()));
		viewHolder.win30Check.setChecked(selection.containsKey(viewHolder.win30Check.getTag()));
		viewHolder.win31Check.setChecked(selection.containsKey(viewHolder.win31Check.getTag()));
		viewHolder.win32Check.setChecked(selection.containsKey(viewHolder.win32Check.getTag()));
		viewHolder.win40Check.setChecked(selection.containsKey(viewHolder.win40Check.getTag()));
		viewHolder.win41Check.setChecked(selection.containsKey(viewHolder.win41Check.getTag()));
		viewHolder.win42Check.setChecked(selection.containsKey(viewHolder.win42Check.getTag()));
		// Within each group the other-score box is restored last. The order of the setChecked
		// calls only changes the order in which addTag and removeTag receive the codes.
		viewHolder.winOtherCheck.setChecked(selection.containsKey(viewHolder.winOtherCheck.getTag()));
		
		viewHolder.draw00Check.setChecked(selection.containsKey(viewHolder.draw00Check.getTag()));
		viewHolder.draw11Check.setChecked(selection.containsKey(viewHolder.draw11Check.getTag()));
		viewHolder.draw22Check.setChecked(selection.containsKey(viewHolder.draw22Check.getTag()));
		viewHolder.draw33Check.setChecked(selection.containsKey(viewHolder.draw33Check.getTag()));
		viewHolder.drawOtherCheck.setChecked(selection.containsKey(viewHolder.drawOtherCheck.getTag()));
		
		viewHolder.lose01Check.setChecked(selection.containsKey(viewHolder.lose01Check.getTag()));
		viewHolder.lose02Check.setChecked(selection.containsKey(viewHolder.lose02Check.getTag()));
		viewHolder.lose12Check.setChecked(selection.containsKey(viewHolder.lose12Check.getTag()));
		viewHolder.lose03Check.setChecked(selection.containsKey(viewHolder.lose03Check.getTag()));
		viewHolder.lose13Check.setChecked(selection.containsKey(viewHolder.lose13Check.getTag()));
		viewHolder.lose23Check.setChecked(selection.containsKey(viewHolder.lose23Check.getTag()));
		viewHolder.lose04Check.setChecked(selection.containsKey(viewHolder.lose04Check.getTag()));
		viewHolder.lose14Check.setChecked(selection.containsKey(viewHolder.lose14Check.getTag()));
		viewHolder.lose24Check.setChecked(selection.containsKey(viewHolder.lose24Check.getTag()));
		viewHolder.loseOtherCheck.setChecked(selection.containsKey(viewHolder.loseOtherCheck.getTag()));
	}
	
	@Override
	protected String getMatchKey(Match match) {
		// Selections are keyed by the formatted match number, so rows with the same number share
		// one selection.
		return formatMatchId(match.getMatchNo());
	}
	
	/**
	 * getCount counts every entry of displayItems, while bindMatchView acts only on entries that
	 * are Match objects.
	 */
	public class QcbfAdapter extends BaseItemAdapter {
		
		public QcbfAdapter(Context context) {
			// The inflater field is inherited; it must be set here because getMatchView inflates
			// every row through it.
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return displayItems.size();
		}
		
		@Override
		public Object getItem(int position) {
			return displayItems.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift when items are inserted or removed.
			return position;
		}
		
		@Override
		public View getMatchView(Match match, int position) {
			// Each call makes a new row view and holder; nothing in this method reuses an earlier
			// view.
			BaseViewHolder rowHolder = new BaseViewHolder();
			View view = inflater.inflate(R.layout.aicai_lottery_zc_bfdetail, null);
			initViewHolder(view, rowHolder);
			// The holder's closeButton field is reused for the row's btn_bet_mix button, which is
			// the one that opens the score popup.
			rowHolder.closeButton = (Button) view.findViewById(R.id.btn_bet_mix);
			
			view.setTag(rowHolder);
			return view;
		}

		@Override
		public void bindMatchView(Object data, View view, final int position) {
			// Data of any other type leaves the view unchanged.
			if (data instanceof Match) {
				final Match match = (Match) data;
				BaseViewHolder rowHolder = (BaseViewHolder) view.getTag();
				rowHolder.leagueNameText.setText(match.getMatchName());
				rowHolder.homeText.setText(match.getHomeTeam());
				rowHolder.guestText.setText(match.getEndTimeVo());
				
				rowHolder.matchNoText.setText(match.getMatchNo());
				// Shows characters 11 up to 16 of the match time, taken through safeSubstring.
				rowHolder.endTimeText.setText(safeSubstring(match.getMatchTime(), 11, 16));
				
				// The touch target is the parent layout of xiView, not xiView itself, so the whole
				// surrounding area responds to a tap.
				LinearLayout linearLayout = (LinearLayout) rowHolder.xiView.getParent();
				linearLayout.setOnTouchListener(new TouchUpListener() {
					
					@Override
					public void onTapUp(View view) {
						setXiClick(match, false, "北京单场");
					}
				});
				
				rowHolder.closeButton.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The popup opens only on ACTION_UP. prepareSelection runs before
						// fillPopup, which reads getMatchSelection(match) at its end to check the
						// boxes.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// loadTagsForMatch is called with the same match before fillPopup.
							// fillPopup's restoreSelections then calls addTag or removeTag for
							// every box whose checked state changes.
							loadTagsForMatch(match);
							fillPopup(match);
							
							// The popup is full screen at 0,0, attached to JczqCenterUI.contentView.
							popupWindow.showAtLocation(JczqCenterUI.contentView, Gravity.NO_GRAVITY, 0, 0);
						}
						// Returning true for every event consumes the whole gesture, so the
						// button's own touch handling never runs and the popup opens only from
						// this listener.
						return true;
					}
				});
				
				// Reads the stored selection on each bind, so after a dismissal's
				// notifyDataSetChanged the button shows whatever is stored for the match.
				HashMap<String, String> hashMap = getMatchSelection(match);
				Button buttonView = rowHolder.closeButton;
				
				if (hashMap != null && hashMap.size() > 0) {
					StringBuffer buffer = new StringBuffer();
					// Keys are sorted as strings, not numbers: keys 2, 10 and 12 sort to 10, 12, 2
					// and display as 4:2|0:0|1:0. A key missing from codeToScore would be appended
					// as the text null.
					Object[] item = hashMap.keySet().toArray();
					Arrays.sort(item, 0, item.length);
					for (Object object : item) {
						String tag = (String) object;
						buffer.append(codeToScore.get(tag) + "|");
					}
					// Removes the trailing bar; size() > 0 guarantees the buffer holds at least
					// one label and one bar.
					buffer.deleteCharAt(buffer.length() - 1);
					buttonView.setText(buffer);
					buttonView.setTextColor(Color.WHITE);
					buttonView.setBackgroundResource(R.drawable.aicai_lottery_bet_mix_btn_tobet_hi);
				} else {
					// A null or empty selection shows the default prompt with the green text
					// colour and the plain button background.
					buttonView.setText("选择全场比分");
					buttonView.setTextColor(getResources().getColor(R.color.aicai_lottery_jczq_duizhen_text_green));
					buttonView.setBackgroundResource(R.drawable.aicai_lottery_dialog_btn_up);
				}
			}
		}
	}

	/**
	 * Holds the popup's two buttons, two team labels and a name, odds and check-box triple for
	 * each of the 25 score cells. showPopup stores one instance as the popup root's tag, and
	 * fillPopup and restoreSelections read it from there.
	 */
	public static class ItemViewHolder {
		public Button closeButton;
		public Button okButton;
		public TextView hostTeamText;
		public TextView guestTeamText;
		public TextView win10Name;
		public TextView win10Sp;
		public CheckBox win10Check;
		public TextView win20Name;
		public TextView win20Sp;
		public CheckBox win20Check;
		public TextView win21Name;
		public TextView win21Sp;
		public CheckBox win21Check;
		public TextView win30Name;
		public TextView win30Sp;
		public CheckBox win30Check;
		public TextView win31Name;
		public TextView win31Sp;
		public CheckBox win31Check;
		public TextView win32Name;
		public TextView win32Sp;
		public CheckBox win32Check;
		public TextView win40Name;
		public TextView win40Sp;
		public CheckBox win40Check;
		public TextView win41Name;
		public TextView win41Sp;
		public CheckBox win41Check;
		public TextView win42Name;
		public TextView win42Sp;
		public CheckBox win42Check;
		public TextView winOtherName;
		public TextView winOtherSp;
		public CheckBox winOtherCheck;
		public TextView draw00Name;
		public TextView draw00Sp;
		public CheckBox draw00Check;
		public TextView draw11Name;
		public TextView draw11Sp;
		public CheckBox draw11Check;
		public TextView draw22Name;
		public TextView draw22Sp;
		public CheckBox draw22Check;
		public TextView draw33Name;
		public TextView draw33Sp;
		public CheckBox draw33Check;
		public TextView drawOtherName;
		public TextView drawOtherSp;
		public CheckBox drawOtherCheck;
		public TextView lose01Name;
		public TextView lose01Sp;
		public CheckBox lose01Check;
		public TextView lose02Name;
		public TextView lose02Sp;
		public CheckBox lose02Check;
		public TextView lose12Name;
		public TextView lose12Sp;
		public CheckBox lose12Check;
		public TextView lose03Name;
		public TextView lose03Sp;
		public CheckBox lose03Check;
		public TextView lose13Name;
		public TextView lose13Sp;
		public CheckBox lose13Check;
		public TextView lose23Name;
		public TextView lose23Sp;
		public CheckBox lose23Check;
		public TextView lose04Name;
		public TextView lose04Sp;
		public CheckBox lose04Check;
		public TextView lose14Name;
		public TextView lose14Sp;
		public CheckBox lose14Check;
		public TextView lose24Name;
		public TextView lose24Sp;
		public CheckBox lose24Check;
		public TextView loseOtherName;
		public TextView loseOtherSp;
		public CheckBox loseOtherCheck;
	}
}
