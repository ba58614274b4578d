/*
 * Shows the Beijing single-match half-time/full-time list, where each match row has one button
 * that opens a shared full-screen popup of nine checkboxes keyed "1" to "9" in the order of
 * resultNames. Touching the button loads the match's stored keys into selectedTags, fillPopup
 * rebinds the popup to that match, and each checkbox change adds or removes its key there. Only
 * the OK button writes selectedTags back to the match. Every dismissal then recounts the
 * selections and redraws the list, where each row's button shows the chosen names joined by "|".
 */
package com.garreno.android.ui.bet.bjdc;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.toucai.main.R;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.TouchUpListener;

/**
 * 北京单场半全场
 */
public class BjdcBqc extends BetSubJjcUI {
    /**
     * 勝負顯示
     */
    public static final String[] resultNames = { "胜胜", "胜平", "胜负",
            "平胜", "平平", "平负",
            "负胜", "负平", "负负"
    };
    /**
     * Keys run parallel to resultNames by index: key "1" is 胜胜 and key "9" is 负负. Each key is a
     * single character, so sorting them as strings gives the same order as sorting them as
     * numbers.
     */
    public static final String[] itemKeys = { "1", "2", "3", "4", "5", "6",
            "7", "8", "9" };
    /**
     * Filled in onCreate from itemKeys to resultNames. bindMatchView uses it to turn the stored
     * keys into the row button's text.
     */
    protected HashMap<String, String> resultNameMap = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loop runs over resultNames.length, so itemKeys must hold at least as many entries.
        for (int i = 0, j = resultNames.length; i < j; i++) {
            resultNameMap.put(itemKeys[i], resultNames[i]);
        }
        initLayout();
        // Sets the play code on the shared center screen to the one BjdcCenterUI maps to this
        // class.
        centerUI.playType = LotteryCodes.LOTTERY_CODE_02;
        // Built once here and reused for every match. Rows only refer to it when their button is
        // touched.
        initPopup();
        adapter = new BqcAdapter(this);
        listView.setAdapter(adapter);
        // Requests the first page with a fixed offset of "0", whereas BjdcSpfUI passes
        // queryOffset.
        loadMatchPage(null, pageIndex, "0");
    }

    /**
     * Builds the one popup window used for every match, sized to the full screen in pixels and
     * focusable. A PopupHolder is stored on its root view so that fillPopup can reach the child
     * views without looking them up again.
     */
    private void initPopup() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.aicai_lottery_bet_zc_bqc_dlg, null); // 弹出框子
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        popupWindow.setWidth(displayMetrics.widthPixels);
        popupWindow.setHeight(displayMetrics.heightPixels);
        // A background, even an empty bitmap, is what lets a PopupWindow react to outside touches
        // and the back key on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        PopupHolder popupHolder = new PopupHolder();
        bindPopupViews(popupHolder, view);
        view.setTag(popupHolder);
        // This runs on every dismissal: cancel, OK, outside touch or back. Only OK commits
        // selectedTags first, so the other paths just redraw the list from the committed state.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                updateSelectionCount();
                adapter.notifyDataSetChanged();
            }
        });
        popupWindow.setContentView(view);
    }

    /**
     * Each of the nine option cells uses the same item layout, so its name, odds and checkbox are
     * found inside the cell by the same three ids. The cell id decides which result they belong
     * to.
     */
    private void bindPopupViews(PopupHolder popupHolder, View view) {
        popupHolder.cancelButton = (Button) view.findViewById(R.id.btn_bet_click);
        popupHolder.okButton = (Button) view.findViewById(R.id.btn_bet_ok);
        popupHolder.hostTeamView = (TextView) findChildView(view, R.id.tv_host_team);
        popupHolder.guestTeamView = (TextView) findChildView(view, R.id.tv_guest_team);
        popupHolder.oddWin = (TextView) findChildView(view, R.id.odd_sheng);
        popupHolder.oddDraw = (TextView) findChildView(view, R.id.odd_ping);
        popupHolder.oddLose = (TextView) findChildView(view, R.id.odd_fu);
        View subView;
        subView = findChildView(view, R.id.bqc_ping_fu);
        popupHolder.nameDrawLose = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spDrawLose = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbDrawLose = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_sheng_ping);
        popupHolder.nameWinDraw = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spWinDraw = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbWinDraw = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_sheng_fu);
        popupHolder.nameWinLose = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spWinLose = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbWinLose = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_ping_sheng);
        popupHolder.nameDrawWin = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spDrawWin = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbDrawWin = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_ping_ping);
        popupHolder.nameDrawDraw = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spDrawDraw = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbDrawDraw = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_sheng_sheng);
        popupHolder.nameWinWin = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spWinWin = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbWinWin = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_fu_sheng);
        popupHolder.nameLoseWin = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spLoseWin = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbLoseWin = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_fu_ping);
        popupHolder.nameLoseDraw = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spLoseDraw = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbLoseDraw = (CheckBox) subView.findViewById(R.id.cb_bet_item);
        subView = findChildView(view, R.id.bqc_fu_fu);
        popupHolder.nameLoseLose = (TextView) subView
                .findViewById(R.id.tv_bet_item_name);
        popupHolder.spLoseLose = (TextView) subView.findViewById(R.id.tv_bet_item_sp);
        popupHolder.cbLoseLose = (CheckBox) subView.findViewById(R.id.cb_bet_item);
    }

    /**
     * Stores the row's btn_bet_mix button as closeButton. bindMatchView uses it both to open the
     * popup and to show the current choices.
     */
    @Override
    public void initViewHolder(View view, BaseViewHolder holder) {
        super.initViewHolder(view, holder);
        holder.closeButton = (Button) view.findViewById(R.id.btn_bet_mix);
    }

    /**
     * Rebinds the shared popup to one match each time it opens, in this order: listeners capturing
     * this match, team names, odds, option labels, key tags, then the checked states. The tags
     * must be set before applyCheckedState, which reads them to decide each box. The checkbox
     * listener is attached first, so any box that changes state there also passes through addTag
     * or removeTag.
     */
    private void fillPopup(final JjcAgainstBean.Match match) {
        PopupHolder holder = (PopupHolder) popupWindow.getContentView().getTag();
        OnCheckedChangeListener listener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // The key comes from the tag set further down, one of "1" to "9".
                String key = (String) buttonView.getTag();
                if (isChecked) {
                    addTag(key);
                } else {
                    removeTag(key);
                }
            }
        };

        holder.cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        holder.okButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the keys toggled in this popup to the match. Cancel and the other
                // dismissals skip this step, so the match's stored selection stays as it was.
                setOptionsForMatch(selectedTags, match);
                popupWindow.dismiss();
            }
        });

        String home = match.getHomeTeam() + "(主)";
        SpannableStringBuilder hsb = SpannableStringBuilder.valueOf(home);
        // The span covers the last three characters, the "(主)" suffix, and draws them at 14dp. For
        // a home team "AB", the text "AB(主)" has length 5 and the span runs from 2 to 5.
        hsb.setSpan(new AbsoluteSizeSpan(14, true), home.length() - 3,
                home.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.hostTeamView.setText(hsb);

        // The guest name comes from getEndTimeVo, the same getter the list row uses for its guest
        // text.
        String gues = match.getEndTimeVo() + "(客)";
        SpannableStringBuilder gsb = SpannableStringBuilder.valueOf(gues);
        gsb.setSpan(new AbsoluteSizeSpan(14, true), gues.length() - 3,
                gues.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.guestTeamView.setText(gsb);

        String winOdds = match.getLoss();
        String drawOdds = match.getSp();
        String loseOdds = match.getSpValue();

        // A blank value shows "-" so the cell is never empty.
        holder.oddWin.setText(AppUtils.isNonBlank(winOdds) ? winOdds : "-"); // 胜
        holder.oddDraw.setText(AppUtils.isNonBlank(drawOdds) ? drawOdds : "-"); // 平
        holder.oddLose.setText(AppUtils.isNonBlank(loseOdds) ? loseOdds : "-"); // 负

        holder.nameDrawLose.setText("平-负");
        holder.nameWinDraw.setText("胜-平");
        holder.nameWinLose.setText("胜-负");
        holder.nameDrawWin.setText("平-胜");
        holder.nameDrawDraw.setText("平-平");
        holder.nameWinWin.setText("胜-胜");
        holder.nameLoseWin.setText("负-胜");
        holder.nameLoseDraw.setText("负-平");
        holder.nameLoseLose.setText("负-负");

        // Each odds cell reads the value stored under the same key that its checkbox is tagged
        // with below, which keeps cell and box paired.
        holder.spWinWin.setText(getMatchValue(match, itemKeys[0]));
        holder.spWinDraw.setText(getMatchValue(match, itemKeys[1]));
        holder.spWinLose.setText(getMatchValue(match, itemKeys[2]));
        holder.spDrawWin.setText(getMatchValue(match, itemKeys[3]));
        holder.spDrawDraw.setText(getMatchValue(match, itemKeys[4]));
        holder.spDrawLose.setText(getMatchValue(match, itemKeys[5]));
        holder.spLoseWin.setText(getMatchValue(match, itemKeys[6]));
        holder.spLoseDraw.setText(getMatchValue(match, itemKeys[7]));
        holder.spLoseLose.setText(getMatchValue(match, itemKeys[8]));

        // These tags are the keys that the checkbox listener adds or removes and that
        // applyCheckedState looks up.
        holder.cbWinWin.setTag(itemKeys[0]);
        holder.cbWinDraw.setTag(itemKeys[1]);
        holder.cbWinLose.setTag(itemKeys[2]);
        holder.cbDrawWin.setTag(itemKeys[3]);
        holder.cbDrawDraw.setTag(itemKeys[4]);
        holder.cbDrawLose.setTag(itemKeys[5]);
        holder.cbLoseWin.setTag(itemKeys[6]);
        holder.cbLoseDraw.setTag(itemKeys[7]);
        holder.cbLoseLose.setTag(itemKeys[8]);

        holder.cbDrawLose.setOnCheckedChangeListener(listener);
        holder.cbWinDraw.setOnCheckedChangeListener(listener);
        holder.cbWinLose.setOnCheckedChangeListener(listener);
        holder.cbDrawWin.setOnCheckedChangeListener(listener);
        holder.cbDrawDraw.setOnCheckedChangeListener(listener);
        holder.cbWinWin.setOnCheckedChangeListener(listener);
        holder.cbLoseWin.setOnCheckedChangeListener(listener);
        holder.cbLoseDraw.setOnCheckedChangeListener(listener);
        holder.cbLoseLose.setOnCheckedChangeListener(listener);

        // Runs last, so the tags and the listener are already in place.
        applyCheckedState(holder, getMatchSelection(match));
    }

    /**
     * Checks a box exactly when its tag is a key of the given map. A null map is treated as empty,
     * so a match with no stored choice opens with all nine boxes cleared.
     */
    private void applyCheckedState(PopupHolder holder,
            HashMap<String, String> existsMap) {
        if (existsMap == null) {
            existsMap = new HashMap<String, String>();
        }
        holder.cbDrawLose.setChecked(existsMap.containsKey(holder.cbDrawLose.getTag()));
        holder.cbWinDraw.setChecked(existsMap.containsKey(holder.cbWinDraw.getTag()));
        holder.cbWinLose.setChecked(existsMap.containsKey(holder.cbWinLose.getTag()));
        holder.cbDrawWin.setChecked(existsMap.containsKey(holder.cbDrawWin.getTag()));
        holder.cbDrawDraw.setChecked(existsMap.containsKey(holder.cbDrawDraw.getTag()));
        holder.cbWinWin.setChecked(existsMap.containsKey(holder.cbWinWin.getTag()));
        holder.cbLoseWin.setChecked(existsMap.containsKey(holder.cbLoseWin.getTag()));
        holder.cbLoseDraw.setChecked(existsMap.containsKey(holder.cbLoseDraw.getTag()));
        holder.cbLoseLose.setChecked(existsMap.containsKey(holder.cbLoseLose.getTag()));
    }

    /** 利用Match中的matchNo来作为key */
    @Override
    public String getMatchKey(JjcAgainstBean.Match match) {
        return formatMatchId(match.getMatchNo());
    }

    /**
     * 北单半全场
     */
    public class BqcAdapter extends BaseItemAdapter {
        public BqcAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts displayItems, the same list getItem indexes. getItemId returns the position
            // itself as the item id.
            return displayItems.size();
        }

        @Override
        public Object getItem(int position) {
            return displayItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getMatchView(JjcAgainstBean.Match itemObj, int pos) {
            BaseViewHolder holder = new BaseViewHolder();
            View view = LayoutInflater.from(BjdcBqc.this).inflate(
                    R.layout.aicai_lottery_bet_zc_bqc_item, null);
            initViewHolder(view, holder);
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindMatchView(Object itemObj, View view, final int pos) {
            if (itemObj instanceof JjcAgainstBean.Match) {
                final JjcAgainstBean.Match match = (JjcAgainstBean.Match) itemObj;
                BaseViewHolder holder = (BaseViewHolder) view.getTag();
                HashMap<String, String> existsMap = getMatchSelection(match);
                bindMatchBlValues(match, holder);
                holder.leagueNameText.setText(match.getMatchName());
                holder.homeText.setText(match.getHomeTeam());
                holder.guestText.setText(match.getEndTimeVo());
                holder.matchNoText.setText(formatMatchId(match.getMatchNo()));
                // For Beijing single the end time holds only the date, so the hour and minute
                // come from characters 11 to 16 of the match time, as in BjdcSpfUI.
                holder.endTimeText.setText(safeSubstring(match.getMatchTime(), 11, 16));
                // Tapping either the xiView or the guest name calls setXiClick for this match with
                // the "北京单场" label.
                holder.xiView
                        .setOnTouchListener(new TouchUpListener() {
                            @Override
                            public void onTapUp(View v) {
                                setXiClick(match, false, "北京单场");
                            }
                        });
                holder.guestText.setOnTouchListener(new TouchUpListener() {
                    @Override
                    public void onTapUp(View v) {
                        setXiClick(match, false, "北京单场");
                    }
                });
                // The popup opens on ACTION_UP. loadTagsForMatch must run before fillPopup, so the
                // working tags start from the match's stored choices before the checkboxes are
                // set. Returning true consumes every touch on the button.
                holder.closeButton.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            loadTagsForMatch(match);
                            fillPopup(match);
                            popupWindow.showAtLocation(JczqCenterUI.contentView, Gravity.NO_GRAVITY,
                                    0, 0);
                        }
                        return true;
                    }
                });

                Button btnMix = holder.closeButton;
                // With choices stored, the keys are sorted and mapped to names; for example, keys
                // {"5","1"} become "胜胜|平平". The last "|" is removed, and the button turns white on
                // the selected background.
                if (existsMap != null && existsMap.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    Object[] keyArr = existsMap.keySet().toArray();
                    Arrays.sort(keyArr, 0, keyArr.length);
                    for (Object objKey : keyArr) {
                        String key = (String) objKey;
                        sb.append(resultNameMap.get(key) + "|");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    btnMix.setText(sb);
                    btnMix.setTextColor(0xFFFFFFFF);
                    btnMix.setBackgroundResource(R.drawable.aicai_lottery_pop_sel2);
                } else {
                    btnMix.setText("请选择投注选项");
                    btnMix.setTextColor(getResources().getColor(
                            R.color.aicai_lottery_jczq_duizhen_text_green));
                    btnMix.setBackgroundResource(R.drawable.aicai_lottery_pop_sel1);
                }
            }
        }
    }

	/**
	 * Holds the popup's views, found once in bindPopupViews and kept as the tag of the popup root.
	 * For each result it has a name label, an odds label and a checkbox, plus the two team names,
	 * three odds cells and the two buttons.
	 */
	public static class PopupHolder {
		public Button cancelButton;
		public CheckBox cbDrawDraw;
		public CheckBox cbDrawLose;
		public CheckBox cbDrawWin;
		public CheckBox cbLoseDraw;
		public CheckBox cbLoseLose;
		public CheckBox cbLoseWin;
		public CheckBox cbWinDraw;
		public CheckBox cbWinLose;
		public CheckBox cbWinWin;
		public TextView guestTeamView;
		public TextView hostTeamView;
		public TextView nameDrawDraw;
		public TextView nameDrawLose;
		public TextView nameDrawWin;
		public TextView nameLoseDraw;
		public TextView nameLoseLose;
		public TextView nameLoseWin;
		public TextView nameWinDraw;
		public TextView nameWinLose;
		public TextView nameWinWin;
		public TextView oddDraw;
		public TextView oddLose;
		public TextView oddWin;
		public Button okButton;
		public TextView spDrawDraw;
		public TextView spDrawLose;
		public TextView spDrawWin;
		public TextView spLoseDraw;
		public TextView spLoseLose;
		public TextView spLoseWin;
		public TextView spWinDraw;
		public TextView spWinLose;
		public TextView spWinWin;
	}
}
