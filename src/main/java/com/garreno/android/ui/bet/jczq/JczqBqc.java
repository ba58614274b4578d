/*
 * Lets the user pick any of nine two-part outcome options for each listed match. onCreate builds
 * the code-to-label map, creates one shared popup and the list adapter, then loads the first match
 * page. When a row's option button is released, the match's stored tags are loaded, fillPopup
 * rebinds the popup to that match, and the popup is shown. Checkbox changes add or remove codes in
 * the inherited selected-tag state, OK stores them through setOptionsForMatch, and every dismissal
 * clears the tags and refreshes the list. bindMatchView then shows a row's stored codes as sorted
 * labels on its button.
 */
package com.garreno.android.ui.bet.jczq;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean.Match;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.TouchUpListener;

/**
 * Screen for the JC_BAN_QUAN_CHANG play. Each match row has one button that opens a shared
 * full-screen popupWindow with nine checkable options, each keyed by a two-digit code from betCodes.
 */
public class JczqBqc extends BetSubJjcUI {
    /**
     * Filled in onCreate from betCodes and betLabels by index, so "31" maps to "胜平". bindMatchView
     * uses it to turn stored codes into button text.
     */
    protected HashMap<String,String> codeLabels = new HashMap<String,String>();
    /**
     * Order matters: fillPopup binds betCodes[i] to the i-th option row in this same order, and
     * betLabels must stay index-aligned with it.
     */
    public static final String[] betCodes = {"33","31","30","13","11","10","03","01","00"};
    public static final String[] betLabels = {"胜胜","胜平","胜负","平胜","平平","平负","负胜","负平","负负"};

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // codeLabels is filled before the adapter is attached, since bindMatchView reads it for
        // every row that has stored options.
        for(int i=0;i<betCodes.length;i++){
            codeLabels.put(betCodes[i],betLabels[i]);
        }
        initLayout();
        centerUI.playType = LotteryCodes.JC_BAN_QUAN_CHANG;
        initPopup();
        adapter = new MatchAdapter(this);
        listView.setAdapter(adapter);
        loadMatchPage(null, pageIndex, "0");
    }

    private void initPopup() {
        View popupLayout = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_zc_bqc_dlg,null);
        // One focusable popupWindow covering the screen, reused for every match. Its size is then forced
        // to the display's pixel size.
        popupWindow = new PopupWindow(popupLayout,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT,true);
        popupWindow.setWidth(displayMetrics.widthPixels);
        popupWindow.setHeight(displayMetrics.heightPixels);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The holder is stored as the layout's tag, and fillPopup reads it back through
        // getContentView().getTag() instead of looking the views up again.
        PopupHolder popupHolder = new PopupHolder();
        bindPopupViews(popupHolder, popupLayout);
        popupLayout.setTag(popupHolder);
        // Runs on every dismissal, including the one after OK, so anything addBet needs must be
        // taken before popupWindow.dismiss() is called.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearTags();
                adapter.notifyDataSetChanged();
            }
        });
        popupWindow.setContentView(popupLayout);
    }

    /**
     * All nine option rows use the same child ids for name, odds and checkbox. Each row container
     * is therefore located first by its own id, and its children are looked up inside it.
     */
    private void bindPopupViews(PopupHolder holder, View popupLayout) {
        holder.clickButton = (Button)popupLayout.findViewById(R.id.btn_bet_click);
        holder.okButton = (Button)popupLayout.findViewById(R.id.btn_bet_ok);
        holder.hostTeam = (TextView)findChildView(popupLayout,R.id.tv_host_team);
        holder.guestTeam = (TextView)findChildView(popupLayout,R.id.tv_guest_team);
        holder.oddSheng = (TextView)findChildView(popupLayout,R.id.odd_sheng);
        holder.oddPing = (TextView)findChildView(popupLayout,R.id.odd_ping);
        holder.oddFu = (TextView)findChildView(popupLayout,R.id.odd_fu);
        holder.pingFuName = (TextView)findChildView(popupLayout,R.id.bqc_ping_fu).findViewById(R.id.tv_bet_item_name);
        holder.pingFuSp = (TextView)findChildView(popupLayout,R.id.bqc_ping_fu).findViewById(R.id.tv_bet_item_sp);
        holder.pingFuCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_ping_fu).findViewById(R.id.cb_bet_item);
        holder.shengPingName = (TextView)findChildView(popupLayout,R.id.bqc_sheng_ping).findViewById(R.id.tv_bet_item_name);
        holder.shengPingSp = (TextView)findChildView(popupLayout,R.id.bqc_sheng_ping).findViewById(R.id.tv_bet_item_sp);
        holder.shengPingCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_sheng_ping).findViewById(R.id.cb_bet_item);
        holder.shengFuName = (TextView)findChildView(popupLayout,R.id.bqc_sheng_fu).findViewById(R.id.tv_bet_item_name);
        holder.shengFuSp = (TextView)findChildView(popupLayout,R.id.bqc_sheng_fu).findViewById(R.id.tv_bet_item_sp);
        holder.shengFuCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_sheng_fu).findViewById(R.id.cb_bet_item);
        holder.pingShengName = (TextView)findChildView(popupLayout,R.id.bqc_ping_sheng).findViewById(R.id.tv_bet_item_name);
        holder.pingShengSp = (TextView)findChildView(popupLayout,R.id.bqc_ping_sheng).findViewById(R.id.tv_bet_item_sp);
        holder.pingShengCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_ping_sheng).findViewById(R.id.cb_bet_item);
        holder.pingPingName = (TextView)findChildView(popupLayout,R.id.bqc_ping_ping).findViewById(R.id.tv_bet_item_name);
        holder.pingPingSp = (TextView)findChildView(popupLayout,R.id.bqc_ping_ping).findViewById(R.id.tv_bet_item_sp);
        holder.pingPingCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_ping_ping).findViewById(R.id.cb_bet_item);
        holder.shengShengName = (TextView)findChildView(popupLayout,R.id.bqc_sheng_sheng).findViewById(R.id.tv_bet_item_name);
        holder.shengShengSp = (TextView)findChildView(popupLayout,R.id.bqc_sheng_sheng).findViewById(R.id.tv_bet_item_sp);
        holder.shengShengCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_sheng_sheng).findViewById(R.id.cb_bet_item);
        holder.fuShengName = (TextView)findChildView(popupLayout,R.id.bqc_fu_sheng).findViewById(R.id.tv_bet_item_name);
        holder.fuShengSp = (TextView)findChildView(popupLayout,R.id.bqc_fu_sheng).findViewById(R.id.tv_bet_item_sp);
        holder.fuShengCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_fu_sheng).findViewById(R.id.cb_bet_item);
        holder.fuPingName = (TextView)findChildView(popupLayout,R.id.bqc_fu_ping).findViewById(R.id.tv_bet_item_name);
        holder.fuPingSp = (TextView)findChildView(popupLayout,R.id.bqc_fu_ping).findViewById(R.id.tv_bet_item_sp);
        holder.fuPingCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_fu_ping).findViewById(R.id.cb_bet_item);
        holder.fuFuName = (TextView)findChildView(popupLayout,R.id.bqc_fu_fu).findViewById(R.id.tv_bet_item_name);
        holder.fuFuSp = (TextView)findChildView(popupLayout,R.id.bqc_fu_fu).findViewById(R.id.tv_bet_item_sp);
        holder.fuFuCheck = (CheckBox)findChildView(popupLayout,R.id.bqc_fu_fu).findViewById(R.id.cb_bet_item);
    }

    @Override
    public void initViewHolder(View view, BaseViewHolder holder) {
        super.initViewHolder(view, holder);
        // closeButton holds the option button; bindMatchView casts it to Button and attaches the
        // popup-opening touch listener to it.
        holder.closeButton = (Button)view.findViewById(R.id.btn_bet_mix);
    }

    /**
     * Rebinds the shared popupWindow to one match. Listeners are replaced on each call so they capture
     * this match instead of the one shown last.
     */
    private void fillPopup(Match match) {
        PopupHolder popupHolder = (PopupHolder)popupWindow.getContentView().getTag();
        // One listener serves all nine checkboxes and reads the code from the box's tag, so each
        // box's tag must hold its code before the listener can fire.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                String code = (String)buttonView.getTag();
                // an option without odds can only be checked in single-game mode
                if(AppUtils.isNonBlank(match.getExtra(code)) || centerUI.isSgkc){
                    if (isChecked) {
                        addTag(code);
                    } else {
                        removeTag(code);
                    }
                } else {
                    // Unchecking here fires the listener again with isChecked false. The same
                    // check fails again, and setChecked(false) on a box that is already unchecked
                    // fires nothing, so the bounce stops after one round.
                    buttonView.setChecked(false);
                }
            }
        };
        // Closes without storing anything; the dismiss listener still clears the tags, so choices
        // made while the popup was open are dropped.
        popupHolder.clickButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupHolder.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // selectedTags now holds the tags loaded for this match plus any checkbox changes
                // made since the popup opened.
                setOptionsForMatch(selectedTags,match);
                popupWindow.dismiss();
            }
        });
        String homeTeamStr = match.getHomeTeam()+"(主)";
        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(homeTeamStr);
        // The span covers the last three characters, which are exactly the appended "(主)". A
        // 5-character team name gives length 8 and a 14dp span from 5 to 8.
        builder.setSpan(new AbsoluteSizeSpan(14, true),homeTeamStr.length()-3,homeTeamStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        popupHolder.hostTeam.setText(builder);
        // The guest label is built from getEndTimeVo(), the same value bindMatchView puts in
        // guestText, with the same 14dp suffix span.
        String guestTeamStr = match.getEndTimeVo()+"(客)";
        builder = SpannableStringBuilder.valueOf(guestTeamStr);
        builder.setSpan(new AbsoluteSizeSpan(14, true),guestTeamStr.length()-3,guestTeamStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        popupHolder.guestTeam.setText(builder);
        String loss = match.getLoss();
        String sp = match.getSp();
        String spValue = match.getSpValue();
        // A blank odds value is shown as "-".
        popupHolder.oddSheng.setText( AppUtils.isNonBlank(loss) ? loss:"-");
        popupHolder.oddPing.setText( AppUtils.isNonBlank(sp) ? sp:"-");
        popupHolder.oddFu.setText(AppUtils.isNonBlank(spValue) ? spValue:"-");
        popupHolder.shengShengName.setText("胜-胜");
        popupHolder.shengPingName.setText("胜-平");
        popupHolder.shengFuName.setText("胜-负");
        popupHolder.pingShengName.setText("平-胜");
        popupHolder.pingPingName.setText("平-平");
        popupHolder.pingFuName.setText("平-负");
        popupHolder.fuShengName.setText("负-胜");
        popupHolder.fuPingName.setText("负-平");
        popupHolder.fuFuName.setText("负-负");
        // Odds follow betCodes order, from index 0 for shengSheng down to index 8 for fuFu,
        // matching the labels in betLabels.
        popupHolder.shengShengSp.setText(getMatchValue(match,betCodes[0]));
        popupHolder.shengPingSp.setText(getMatchValue(match,betCodes[1]));
        popupHolder.shengFuSp.setText(getMatchValue(match,betCodes[2]));
        popupHolder.pingShengSp.setText(getMatchValue(match,betCodes[3]));
        popupHolder.pingPingSp.setText(getMatchValue(match,betCodes[4]));
        popupHolder.pingFuSp.setText(getMatchValue(match,betCodes[5]));
        popupHolder.fuShengSp.setText(getMatchValue(match,betCodes[6]));
        popupHolder.fuPingSp.setText(getMatchValue(match,betCodes[7]));
        popupHolder.fuFuSp.setText(getMatchValue(match,betCodes[8]));
        // Tags are set before the listeners and before applySelection, since both read the code
        // from each checkbox's tag.
        popupHolder.shengShengCheck.setTag(betCodes[0]);
        popupHolder.shengPingCheck.setTag(betCodes[1]);
        popupHolder.shengFuCheck.setTag(betCodes[2]);
        popupHolder.pingShengCheck.setTag(betCodes[3]);
        popupHolder.pingPingCheck.setTag(betCodes[4]);
        popupHolder.pingFuCheck.setTag(betCodes[5]);
        popupHolder.fuShengCheck.setTag(betCodes[6]);
        popupHolder.fuPingCheck.setTag(betCodes[7]);
        popupHolder.fuFuCheck.setTag(betCodes[8]);
        // Listeners are attached before applySelection, so every state change it makes passes
        // through the listener. A newly checked box calls addTag and a newly unchecked one calls
        // removeTag. Outside single-game mode, a stored code whose extra value is blank is
        // unchecked again.
        popupHolder.pingFuCheck.setOnCheckedChangeListener(listener);
        popupHolder.shengPingCheck.setOnCheckedChangeListener(listener);
        popupHolder.shengFuCheck.setOnCheckedChangeListener(listener);
        popupHolder.pingShengCheck.setOnCheckedChangeListener(listener);
        popupHolder.pingPingCheck.setOnCheckedChangeListener(listener);
        popupHolder.shengShengCheck.setOnCheckedChangeListener(listener);
        popupHolder.fuShengCheck.setOnCheckedChangeListener(listener);
        popupHolder.fuPingCheck.setOnCheckedChangeListener(listener);
        popupHolder.fuFuCheck.setOnCheckedChangeListener(listener);
        applySelection(popupHolder,getMatchSelection(match));
    }

    private void applySelection(PopupHolder popupHolder,HashMap<String,String> betOptions){
        // A match with no stored selection gets an empty map, which unchecks all nine boxes.
        if(betOptions == null){
            betOptions = new HashMap<String,String>();
        }
        // Each box is checked exactly when its tag code is a key of betOptions; the map's values
        // are ignored.
        popupHolder.pingFuCheck.setChecked( betOptions.containsKey(popupHolder.pingFuCheck.getTag()));
        popupHolder.shengPingCheck.setChecked( betOptions.containsKey(popupHolder.shengPingCheck.getTag()));
        popupHolder.shengFuCheck.setChecked( betOptions.containsKey( popupHolder.shengFuCheck.getTag() ));
        popupHolder.pingShengCheck.setChecked( betOptions.containsKey( popupHolder.pingShengCheck.getTag() ));
        popupHolder.pingPingCheck.setChecked( betOptions.containsKey(popupHolder.pingPingCheck.getTag() ));
        popupHolder.shengShengCheck.setChecked( betOptions.containsKey( popupHolder.shengShengCheck.getTag() ));
        popupHolder.fuShengCheck.setChecked( betOptions.containsKey( popupHolder.fuShengCheck.getTag() ));
        popupHolder.fuPingCheck.setChecked( betOptions.containsKey( popupHolder.fuPingCheck.getTag() ));
        popupHolder.fuFuCheck.setChecked( betOptions.containsKey( popupHolder.fuFuCheck.getTag() ));
    }

    /**
     * Adapter over displayItems; row creation happens in getMatchView and filling in
     * bindMatchView.
     */
    public class MatchAdapter extends BetSubJjcUI.BaseItemAdapter {

        public MatchAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public Object getItem(int position) {
            return displayItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return displayItems.size();
        }

        @Override
        public View getMatchView(Match group, int groupPosition) {
            // A new row view and holder are inflated on every call, and the holder is kept as the
            // view's tag for bindMatchView.
            BaseViewHolder holder = new BaseViewHolder();
            View view = LayoutInflater.from(JczqBqc.this).inflate(R.layout.aicai_lottery_bet_zc_bqc_item,null);
            initViewHolder(view, holder);
            view.setTag(holder);
            return view;
        }

        public void bindMatchView(final Object group,final View item,int groupPosition) {
            // Items that are not a Match are left unbound.
            if(group instanceof Match){
                final Match match =(Match)group;
                BaseViewHolder holder = (BaseViewHolder)item.getTag();
                bindMatchBlValues(match,holder);
                HashMap<String,String> matchMap = getMatchSelection(match);
                String matchTimeStr = match.getMatchTimeHM();
                holder.leagueNameText.setText( match.getMatchName() );
                holder.homeText.setText(match.getHomeTeam());
                holder.guestText.setText(match.getEndTimeVo());
                holder.matchNoText.setText(match.getMatchNo());
                // Shows only the part of the match time string from index 11 to 16.
                holder.endTimeText.setText(safeSubstring(matchTimeStr,11, 16));
                // Taps on xiView and on the guest name both call setXiClick for this match with
                // the same arguments.
                holder.xiView.setOnTouchListener(new TouchUpListener() {
                    @Override
                    public void onTapUp(View view) {
                        setXiClick(match, false, "竞彩足球");
                    }
                });
                holder.guestText.setOnTouchListener(new TouchUpListener() {
                    @Override
                    public void onTapUp(View view) {
                        setXiClick(match, false, "竞彩足球");
                    }
                });
                // Acts only on ACTION_UP and returns true for every event, so the button's own
                // click handling never runs. The popupWindow opens only when this match is already in
                // selectedBets or isOverLimit() returns false. prepareOptions runs before fillPopup
                // reads getSelections.
                holder.closeButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                            if(selectedBets.containsKey(getMatchKey(match)) || !isOverLimit()){
                                loadTagsForMatch(match);
                                fillPopup(match);
                                // The popup is shown at 0,0 over the center screen's static
                                // contentView, and its forced display size fills the screen.
                                popupWindow.showAtLocation(JczqCenterUI.contentView, Gravity.NO_GRAVITY, 0, 0);
                            }
                        }
                        return true;
                    }
                });
                Button mixButton = (Button)holder.closeButton;
                if(matchMap != null && matchMap.size() > 0 ){
                    StringBuffer sb = new StringBuffer();
                    // Keys are sorted as strings, not in betCodes order. Stored codes {"31","11"}
                    // become ["11","31"], which gives "平平|胜平" once the trailing separator is
                    // removed.
                    Object[] array = matchMap.keySet().toArray();
                    Arrays.sort(array,0,array.length);
                    for(Object key:array){
                        sb.append(codeLabels.get(key)+"|");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    mixButton.setText(sb);
                    mixButton.setTextColor(Color.WHITE);
                    mixButton.setBackgroundResource(R.drawable.aicai_lottery_pop_sel2);
                } else {
                    // With no stored options, the button shows the prompt in green on the
                    // unselected background.
                    mixButton.setText("请选择投注选项");
                    mixButton.setTextColor(getResources().getColor(R.color.aicai_lottery_jczq_duizhen_text_green));
                    mixButton.setBackgroundResource(R.drawable.aicai_lottery_pop_sel1);
                }
            }
        }
    }

	/**
	 * Holds every popup view. The fields are bound once in bindPopupViews, and fillPopup reuses
	 * them for every match.
	 */
	public static class PopupHolder {
		public Button clickButton;
		public CheckBox fuFuCheck;
		public TextView fuFuName;
		public TextView fuFuSp;
		public CheckBox fuPingCheck;
		public TextView fuPingName;
		public TextView fuPingSp;
		public CheckBox fuShengCheck;
		public TextView fuShengName;
		public TextView fuShengSp;
		public TextView guestTeam;
		public TextView hostTeam;
		public TextView oddFu;
		public TextView oddPing;
		public TextView oddSheng;
		public Button okButton;
		public CheckBox pingFuCheck;
		public TextView pingFuName;
		public TextView pingFuSp;
		public CheckBox pingPingCheck;
		public TextView pingPingName;
		public TextView pingPingSp;
		public CheckBox pingShengCheck;
		public TextView pingShengName;
		public TextView pingShengSp;
		public CheckBox shengFuCheck;
		public TextView shengFuName;
		public TextView shengFuSp;
		public CheckBox shengPingCheck;
		public TextView shengPingName;
		public TextView shengPingSp;
		public CheckBox shengShengCheck;
		public TextView shengShengName;
		public TextView shengShengSp;
	}
}
