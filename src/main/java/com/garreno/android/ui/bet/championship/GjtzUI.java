/*
 * Team-selection screen for champion betting. onCreate shows the champion header and wires the
 * sort headers and the bet button. It then calls loadGjtzList, which empties all lists and the
 * selection and submits a GjtzDataListHandler request whose reply goes to dataHandler. The adapter
 * draws displayList, which sortList rebuilds as the sorted chosenList followed by unchosenList.
 * Tapping an on-sale team flips its valid flag and its entry in selectedBets, keyed by a two-digit
 * match number. goToConfirm turns those keys into sorted selectedKeys and opens BetConfirmGjtzUI;
 * onResume clears stale flags when the selection comes back empty.
 */
package com.garreno.android.ui.bet.championship;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.android.data.bet.GjtzDataListBean;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.GjtzCallback;
import unnamed.GjtzDataListHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;

/**
 * 功能说明：冠军投注投注界面
 *
 */
public class GjtzUI extends BetSubJjcUI implements AdapterView.OnItemClickListener {

    public TeamListAdapter teamAdapter; // 对阵队伍列表适配器
    public View gjtzLayout; // 冠军投注的表头
    public TextView teamTextView; // 队名的标识
    public TextView spTextView; // SP值的标识
    /**
     * Index 0 is a transparent drawable, 1 the down arrow and 2 the up arrow; the SP header shows
     * one of them on its right.
     */
    public Drawable[] arrowDrawables; // 箭头图片
    ViewHolder holder; // 视图Holder
    public GjtzDataListBean dataBean; // 网络返回解析的bean类
    /**
     * Start of the flag drawable name; onCreate switches it for the European lottery before
     * loading begins.
     */
    public String logoPrefix = "aicai_lottery_wc_t"; // 图片前缀
    public int sortMode = 0; // 排序标识
    public View sfcSelView;
    public View jjcSelView;
    /**
     * The rows the adapter draws; sortList rebuilds it from chosenList and unchosenList, so it
     * does not follow changes to those lists until re-sorted.
     */
    public Vector<GjtzDataListBean.MatchItem> displayList = new Vector<GjtzDataListBean.MatchItem>();
    public Vector<GjtzDataListBean.MatchItem> chosenList = new Vector<GjtzDataListBean.MatchItem>();
    public Vector<GjtzDataListBean.MatchItem> unchosenList = new Vector<GjtzDataListBean.MatchItem>();
    /**
     * Flipped before each SP sort. Because it starts true, the first tap on the SP header sorts
     * with false, which means mode 1 and the up arrow.
     */
    public boolean ascending = true; // 排序标志
    public int teamBlackColor, chooseGreenColor, redColor, defaultColor; // 队伍和文字的颜色常量
    /**
     * Handler given to each loadGjtzList request, through which the list reply arrives.
     */
    private Handler dataHandler = new GjtzCallback(this, this);

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局
        initLayout();
        // 初始化颜色值
        teamBlackColor = getResources().getColor(R.color.aicai_lottery_gjtz_team_black);
        chooseGreenColor = getResources().getColor(R.color.aicai_lottery_gjtz_choose_green);
        redColor = getResources().getColor(R.color.aicai_lottery_gjtz_red);
        defaultColor = Color.WHITE;
        // 找到相应控件
        sfcSelView = findViewById(R.id.viewSfcSel); // 胜负彩选号界面
        jjcSelView = findViewById(R.id.viewJjcSel); // 竞彩足球选号界面
        gjtzLayout = findViewById(R.id.linearGJTZ); // 冠军投注界面
        // 设置选号界面
        jjcSelView.setVisibility(View.GONE);
        sfcSelView.setVisibility(View.GONE);
        gjtzLayout.setVisibility(View.VISIBLE);
        spTextView = (TextView)gjtzLayout.findViewById(R.id.tvSP);
        teamTextView = ((TextView)gjtzLayout.findViewById(R.id.tvTeam));
        // 排序处理
        initClickListeners();
        teamAdapter = new TeamListAdapter(this);
        listView.setAdapter(teamAdapter);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(this);
        moreView.setVisibility(View.INVISIBLE);
        centerUI.bottomControl.infoText.setText("已选" + selectedBets.size() + "个球队");
        // 设置图片前缀
        logoPrefix = centerUI.lotteryType.equals(LotteryCodes.EURO_CHAMPION_BET)?"aicai_lottery_logo_og_":"aicai_lottery_wc_t";
        // Runs last because it empties the lists and notifies teamAdapter, which must already
        // exist.
        loadGjtzList();
    }

    public void initClickListeners() {
        // 向下箭头的图片
        Drawable downArrow = getResources().getDrawable(R.drawable.aicai_lottery_bet_gjtz_down);
        // 向上箭头的图片
        Drawable upArrow = getResources().getDrawable(R.drawable.aicai_lottery_bet_gjtz_up);
        arrowDrawables = new Drawable[] { getResources().getDrawable(R.color.aicai_lottery_touming), downArrow, upArrow };
        for (Drawable arrow : arrowDrawables) {
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with each
            // drawable's current bounds, so the bounds are set once here.
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        }
        // 队名的点击事件
        teamTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置排序
                resetSort();
            }
        });
        // SP值的点击事件
        spTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascending = !ascending;
                // 升序或降序排列
                sortBySp();
            }
        });
        centerUI.bottomControl.betButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation proceeds only when checkMinSelection() returns null.
                if (checkMinSelection() == null) {
                    goToConfirm();
                }
            }
        });
    }

    /**
     * 刷新底部的已选数目
     */
    private void updateSelectedCount() {
        // The guard lets clearAll and resetSelection call this even when centerUI or its bottom
        // control is missing.
        if (centerUI == null || centerUI.bottomControl == null || centerUI.bottomControl.infoText == null) {
            return;
        }
        centerUI.bottomControl.infoText.setText("已选" + selectedBets.size() + "个球队");
    }

    /**
     * 刷新投注的队伍列表
     */
    @Override
    public void collectSelectedKeys() {
        // Rebuilt from scratch from the keys of selectedBets, each reformatted to two digits.
        // String sorting then follows numeric order up to 99, so 02 comes before 10, but 100 would
        // sort before 11.
        selectedKeys.clear();
        Iterator<String> it = selectedBets.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            selectedKeys.add(formatMatchId(key));
        }
        // 队伍列表排序
        Collections.sort(selectedKeys);
    }

    /**
     * 确认
     */
    @Override
    public void goToConfirm() {
        // Must run before the confirm screen starts, since BetConfirmGjtzUI reads selectedKeys for
        // its count, popup and bet content; the term extra is an empty string.
        collectSelectedKeys();
        // 继续传递期次、玩法等信息
        AppUtils.startActivityWithThreeExtras(GjtzUI.this, centerUI.lotteryType, "lotteryId",
            centerUI.playType, "playType", "", "term", BetConfirmGjtzUI.class);
    }

    /**
     * 重新显示存档的队伍标识
     */
    @Override
    public void onResume() {
        super.onResume();
        // 更新已选数
        updateSelectedCount();
        // An empty selection resets the valid flag on each chosenList item, so no row stays
        // highlighted.
        if (selectedBets.isEmpty()) {
            resetSelection();
        }
        if (teamAdapter != null) {
            teamAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载冠军投注数据
     */
    public void loadGjtzList() {
        // Lists and selection are emptied and the adapter refreshed before the request is sent, so
        // old rows vanish while the progress bar shows.
        progressBar.setVisibility(View.VISIBLE);
        clearAll();
        teamAdapter.notifyDataSetChanged();
        String url = GjtzDataListBean.getGjtzListURL(centerUI.lotteryType);
        RequestParams request = new RequestParams(hostActivity, url, new GjtzDataListHandler(), dataHandler, 18);
        netClient.submit(request);
    }

    /**
     * 清除内存
     */
    public void clearAll() {
        unchosenList.clear();
        chosenList.clear();
        displayList.clear();
        selectedBets.clear();
        selectedKeys.clear();
        updateSelectedCount();
    }

    /**
     * 清除选择的数据
     */
    @Override
    public void resetSelection() {
        selectedBets.clear();
        selectedKeys.clear();
        // Only chosenList items lose their valid flag; items in unchosenList keep theirs.
        for (GjtzDataListBean.MatchItem item : chosenList) {
            item.setValid(false);
        }
        if (teamAdapter != null) {
            teamAdapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    /**
     * 恢复默认排序的处理
     */
    private void resetSort() {
        // Restores the header colours and the blank arrow, then sorts with mode 0.
        teamTextView.setTextColor(chooseGreenColor); // 将队名标识的颜色设置为绿色
        spTextView.setTextColor(teamBlackColor); // sp标识的颜色设置成黑色
        spTextView.setCompoundDrawables(null, null, arrowDrawables[0], null);
        sortList(0);
    }

    /**
     * 按降序或者升序排列
     */
    public static void toggleSpSort(GjtzUI ui) {
        // Re-sorts in the current direction without flipping ascending, unlike a tap on the SP
        // header.
        ui.sortBySp();
    }

    private void sortBySp() {
        spTextView.setTextColor(chooseGreenColor); // sp标识的颜色设置成绿色
        teamTextView.setTextColor(teamBlackColor); // 队名标识的颜色设置为黑色
        // ascending true shows arrowDrawables[1] (down) and sorts with mode 2; false shows [2]
        // (up) and sorts with mode 1.
        spTextView.setCompoundDrawables(null, null, arrowDrawables[(ascending?1:2)], null);
        sortList((ascending) ? 2 : 1);
    }

    /**
     * 列表排序
     */
    private void sortList(int mode) {
        // Only chosenList is re-sorted; unchosenList is appended in its existing order. The insert
        // index chosenList.size() equals the size of displayList at that point, so the call
        // appends.
        displayList.clear();
        if (chosenList.size() > 0) {
            // dataBean is dereferenced only when chosenList has items, so it must be set by then.
            Collections.sort(chosenList, dataBean.new MatchComparator(mode));
            displayList.addAll(0, chosenList);
        }
        displayList.addAll(chosenList.size(), unchosenList);
        teamAdapter.notifyDataSetChanged();
    }

    /**
     * 用于更新每一项，使之与点击事件的监听对应。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only items whose spValue2 is "1" react. The flag flip and the selectedBets toggle happen
        // together, so the row colour and the selection stay in step.
        GjtzDataListBean.MatchItem team = (GjtzDataListBean.MatchItem)displayList.get(position);
        // 显示出售
        if ("1".equals(team.getSpValue2())) {
            team.setValid(!team.isValid());
            toggleSelection(position, team.getSpValue(), team);
            teamAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 数字格式转化
     */
    @Override
    public String formatMatchId(String key) {
        // Same two-digit padding as BetConfirmGjtzUI.formatNumber, so 3 becomes 03. Applying it
        // twice gives the same key, which collectSelectedKeys relies on when it reformats keys
        // already padded here.
        DecimalFormat df = new DecimalFormat("00");
        long number = Long.parseLong(key.trim());
        return df.format(number);
    }

    /**
     * 点击事件处理
     */
    private void toggleSelection(int positoin, String betCode, GjtzDataListBean.MatchItem item) {
        // Each entry's key is the padded match number and its value a Vector of {map of SP codes,
        // the MatchItem, false}. A second tap with the same betCode removes the code, the map
        // empties and the entry goes: match 3 at SP 4.5 adds key 03, then removes it.
        String key = this.formatMatchId(item.getMatchNo());
        Vector match = (Vector)selectedBets.get(key);
        if (match != null) {
            HashMap detailMap = (HashMap)match.get(0);
            if (detailMap.get(betCode) != null) {
                detailMap.remove(betCode);
            } else {
                detailMap.put(betCode, "");
            }
            if (detailMap.isEmpty()) {
                selectedBets.remove(key);
            }
        } else {
            HashMap<String, String> detailMap = new HashMap<String, String>();
            detailMap.put(betCode, "");
            Vector one = new Vector();
            one.add(detailMap);
            one.add(item);
            one.add(false);
            selectedBets.put(key, one);
        }
        updateSelectedCount();
    }

    /**
     * 队伍列表适配器
     */
    public class TeamListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        public TeamListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // Runs before any row is drawn; getView reads AppUtils.countryCodes to build flag
            // names.
            AppUtils.initCountryCodes(this.context);
        }

        @Override
        public int getCount() {
            return displayList.size();
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 队伍列表具体项的显示，以及颜色调整
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and recycled through the view tag; holder is a shared field
            // reassigned on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aicai_lottery_bet_gjtz_listitem, null);
                holder = new ViewHolder();
                holder.teamText = (TextView)convertView.findViewById(R.id.tvTeam);
                holder.teamNameText = (TextView)convertView.findViewById(R.id.tvTeamName);
                holder.flagImage = (ImageView)convertView.findViewById(R.id.ivFlag);
                holder.spText = (TextView)convertView.findViewById(R.id.tvSP);
                holder.frameTopImage = (ImageView) convertView.findViewById(R.id.frameTop);
                holder.frameMainLayout = (FrameLayout) convertView.findViewById(R.id.frameMain);
                convertView.setTag(holder);
            }
            holder = (ViewHolder)convertView.getTag();
            GjtzDataListBean.MatchItem item = displayList.get(position);
            holder.teamText.setText(item.getHomeTeam());
            holder.teamNameText.setText(item.getGroup());
            holder.spText.setText(item.getSpValue());
            // Selected rows draw white text on chooseGreenColor; unselected rows draw black team
            // text and red SP on a white background.
            holder.teamText.setTextColor((item.isValid()?defaultColor:teamBlackColor));
            holder.teamNameText.setTextColor((item.isValid()?defaultColor:teamBlackColor));
            holder.spText.setTextColor((item.isValid()?defaultColor:redColor));
            // spValue2 "0" greys the row and brings the mask image to the front; any other value
            // hides the mask with alpha 0 and colours the row by selection. Taps act only on "1",
            // so other non-zero values look normal but ignore taps.
            if (item.getSpValue2().equals("0")){
            	holder.frameTopImage.bringToFront();
            	holder.frameTopImage.setAlpha(178);
            	holder.frameMainLayout.setBackgroundColor(Color.parseColor("#e0e0e0"));
            } else {
            	holder.frameTopImage.setAlpha(0);
            	holder.frameMainLayout.setBackgroundColor((item.isValid()?chooseGreenColor:defaultColor));
            }
             
            // The flag name is logoPrefix plus the country code for the trimmed group, and a group
            // missing from countryCodes adds the text null. getIdentifier returns 0 when no
            // drawable has that name, which selects the default flag.
            String flagName = logoPrefix + AppUtils.countryCodes.get(item.getGroup().trim());
            int logoId = getResources().getIdentifier(flagName, "drawable", context.getPackageName());
            if (logoId > 0) {
                holder.flagImage.setImageResource(logoId);
            } else {
                holder.flagImage.setImageResource(R.drawable.aicai_lottery_t_default);
            }
            return convertView;
        }
    }

    /**
     * 数据View的Holder
     */
    public static class ViewHolder {
        public TextView teamText; // 队名
        public TextView spText; // SP值
        /**
         * Shows the item's group, the same text that keys the flag lookup.
         */
        public TextView teamNameText; // 队名
        public ImageView flagImage; // 队伍的标志
        public ImageView frameTopImage; // 队伍的灰度遮罩
        public FrameLayout frameMainLayout; // 队伍的主要布局(包括灰度)
    }

}
