/*
 * Lists the matches chosen on the sports-lottery pages on the confirmation screen. It reads the
 * static BetSubJjcUI.selectedKeys list for row order and selectedBets for each key's data. Each
 * selectedBets entry is a Vector holding the selected-option map at index 0, the match at 1 and
 * the dan flag as a Boolean at 2. getView builds a summary of "label(odds), " for each selected
 * option, with labels and keys chosen by confirmUI.playType, then trims the trailing separator.
 * The delete button removes the match from both shared structures and the dan button flips index
 * 2; both then call confirmUI.initSelection so the screen recomputes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteren.logic.JjcAgainstBean;
import com.garreno.android.ui.bet.BetConfirmJjcUI;
import com.garreno.android.ui.bet.BetSubJjcUI;
import com.garreno.android.ui.bet.bjdc.BjdcBqc;
import com.garreno.android.ui.bet.jczq.Jczq2x1UI;
import com.garreno.android.ui.bet.jczq.JczqBqc;
import com.garreno.android.ui.bet.jczq.JczqQcbfUI;
import com.garreno.android.ui.bet.bjdc.BjdcQcbfUI;
import com.garreno.android.ui.bet.jczq.JczqhtUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * 竞彩投注确认列表适配器
 */
public class JjcBetListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Both fields stay null with the no-argument constructor and must be set before getView, which
     * uses them on every row.
     */
    public BetConfirmJjcUI confirmUI;

    /** 列表项 */
    public int[] itemIds = {
            R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3
    };

    /**
     * Set from itemIds when the object is built, so it is 4.
     */
    public int itemCount = itemIds.length;

    public JjcBetListAdapter(){

    }

    public JjcBetListAdapter(LayoutInflater lif, BetConfirmJjcUI confirmUI){
        inflater = lif;
        this.confirmUI = confirmUI;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the shared static list, so changes made on other
        // screens appear after notifyDataSetChanged.
        return BetSubJjcUI.selectedKeys.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return BetSubJjcUI.selectedKeys.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(final int position, View paramView, ViewGroup parent) {
        final String key = BetSubJjcUI.selectedKeys.get(position);
        // Every key in selectedKeys must have an entry in selectedBets, since the vector is read
        // without a null check.
        final Vector vector = BetSubJjcUI.selectedBets.get(key);
        final HashMap selected = (HashMap) vector.get(0);
        final JjcAgainstBean.Match match = (JjcAgainstBean.Match) vector.get(1);

        // A fresh row is inflated on every call; paramView is not reused.
        paramView = inflater.inflate(R.layout.aicai_lottery_bet_confirm_jjc_item, null);

        final ImageView danView = (ImageView) paramView.findViewById(R.id.ivDan);
        TextView tvMatchNo = (TextView) paramView.findViewById(R.id.tvMatchNo);
        TextView tvHome = (TextView) paramView.findViewById(R.id.item_home);
        TextView tvGuest = (TextView) paramView.findViewById(R.id.item_guest);
        TextView tvRq = (TextView) paramView.findViewById(R.id.item_rq);
        TextView tvVs = (TextView) paramView.findViewById(R.id.item_vs);
        TextView tvSel = (TextView) paramView.findViewById(R.id.item_sel);

        tvMatchNo.setText(match.getMatchNo());
        tvHome.setText(match.getHomeTeam());
        tvGuest.setText(match.getEndTimeVo());
        // 初始时隐藏让球数
        tvRq.setVisibility(View.GONE);

        // The dan toggle is hidden for single-match betting.
        if (confirmUI.isDanGuan) {
            ((LinearLayout) danView.getParent()).setVisibility(View.GONE);
        }

        // 拼接所选投注项
        StringBuffer sb = new StringBuffer("");
        if (confirmUI.playType.equals(LotteryCodes.BJ_SHANG_XIA_DAN_SHUANG)) {
            // 上下盘单双
            String[] codes = new String[] {
                    "上单", "上双", "下单", "下双"
            };
            // Option keys "1" to "4" map to the four labels in order, so a selection holding "2"
            // adds 上双 with its odds.
            for (int i = 0; i < 4; i++) {
                if (selected.get(String.valueOf(i + 1)) != null) {
                    sb.append(codes[i] + "(" + formatValue(match.getExtra(String.valueOf(i + 1))) + "), ");
                }
            }
        } else if (confirmUI.playType.equals(LotteryCodes.JC_BAN_QUAN_CHANG) || confirmUI.playType.equals(LotteryCodes.BJ_BAN_QUAN_CHANG)) {
            // 竞彩半全场,北单半全场
            String[] codes = confirmUI.playType.equals(LotteryCodes.JC_BAN_QUAN_CHANG) ? JczqBqc.betCodes : BjdcBqc.itemKeys;
            String[] betCodes = new String[] {
                    "胜_胜", "胜_平", "胜_负", "平_胜", "平_平", "平_负", "负_胜", "负_平", "负_负"
            };
            Map<String, String> map = new HashMap<String, String>();
            // Codes pair with the nine labels by index, so the chosen codes array must have no
            // more than nine entries. In this branch the odds are appended without formatValue.
            for (int i = 0; i < codes.length; i++) {
                map.put(codes[i], betCodes[i]);
            }

            // HashMap key order is not defined, so here and in the score and mixed branches the
            // labels come out in no guaranteed order.
            for (String optionKey : (Set<String>) selected.keySet()) {
                sb.append(map.get(optionKey) + "(" + match.getExtra(optionKey) + "), ");
            }
        } else if (confirmUI.playType.equals(LotteryCodes.JC_ER_XUAN_YI)) {// 竞彩二选一
            if (selected.get(Jczq2x1UI.getOddsKey(match, 0)) != null) {
                sb.append(Jczq2x1UI.getHomeResult(match, 0) + "(" + formatValue(Jczq2x1UI.getOddsValue(match, 0)) + "), ");
            }
            if (selected.get(Jczq2x1UI.getOddsKey(match, 1)) != null) {
                sb.append(Jczq2x1UI.getHomeResult(match, 1) + "(" + formatValue(Jczq2x1UI.getOddsValue(match, 1)) + "), ");
            }

        } else if (confirmUI.playType.equals(LotteryCodes.JC_ZONG_JIN) || confirmUI.playType.equals(LotteryCodes.BJ_ZONG_JIN)) {// 总进球
            // JC keys run from "0" to "7" and BJ keys from "1" to "8". The eighth option shows as
            // "7+", so JC key "7" and BJ key "8" both print 7+.
            for (int i = 0; i < 8; i++) {
                String optionKey = confirmUI.playType.equals(LotteryCodes.BJ_ZONG_JIN) ? String.valueOf(i + 1) : String.valueOf(i);
                if (selected.get(optionKey) != null) {
                    sb.append((i == 7 ? "7+" : i) + "(" + formatValue(match.getExtra(optionKey)) + "), ");
                }
            }
        } else if (confirmUI.playType.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN) || confirmUI.playType.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)) {// 全场比分,北京单场比分
            for (String optionKey : (Set<String>) selected.keySet()) {
                if (confirmUI.playType.equals(LotteryCodes.JC_QUAN_CHANG_BI_FEN)) {// 全场比分
                    // Keys are parsed as 1-based indexes into the label array, so key "1" shows
                    // the first label; a non-numeric key throws NumberFormatException.
                    sb.append(JczqQcbfUI.scoreLabels[Integer.parseInt(optionKey) - 1]);
                } else if (confirmUI.playType.equals(LotteryCodes.BJ_QUAN_CHANG_BI_FEN)) {// 北京单场比分
                    sb.append(BjdcQcbfUI.scoreNames[Integer.parseInt(optionKey) - 1]);
                }
                sb.append("(" + formatValue(match.extras.get(optionKey)) + "), ");
            }
        } else if (confirmUI.playType.equals(LotteryCodes.JC_HUN_TOU) || confirmUI.playType.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU)) {// 让球混投,让球胜平负
            for (String optionKey : (Set<String>) selected.keySet()) {
                // The three rqspf keys put the concede before the result, so "rqspf_1" with
                // concede -1 becomes "(-1)平(odds), ". Other keys take their label from
                // displayTexts via playCodeIndex.
                sb.append(optionKey.equals("rqspf_3") ? "(" + match.getConcede() + ")胜" : (optionKey.equals("rqspf_1") ? "(" + match.getConcede() + ")平" : (optionKey.equals("rqspf_0") ? "(" + match.getConcede() + ")负" : JczqhtUI.displayTexts[LotteryTicketFormatter.playCodeIndex.get(optionKey)]))
                        + "(" + formatValue(match.getExtra(optionKey)) + "), ");
            }
        } else if (confirmUI.playType.equals(LotteryCodes.LAN_CAI_SHENG_FEN_CHA) || confirmUI.playType.equals(LotteryCodes.LAN_CAI_HUN_TOU)) {// 篮彩
            tvRq.setVisibility(View.GONE); // 不显示让分
            // Basketball rows show the getEndTimeVo team first, marked (客), and the home team
            // second, marked (主).
            tvHome.setText(match.getEndTimeVo() + "(客)");
            tvGuest.setText(match.getHomeTeam() + "(主)");
            if (confirmUI.playType.equals(LotteryCodes.LAN_CAI_HUN_TOU)) {// 篮彩混投
                ((LinearLayout) danView.getParent()).setVisibility(View.GONE);// 混投不显示胆标志
            }

            @SuppressWarnings("unchecked")
            ArrayList<String> formatSelection = confirmUI.ticketFormatter.sortedKeys(selected, false);
            int count = formatSelection.size();
            for (int i = 0; i < count; i++) {
                if (confirmUI.playType.equals(LotteryCodes.LAN_CAI_SHENG_FEN_CHA)) {
                    sb.append(LotteryTicketFormatter.handicapNames[LotteryTicketFormatter.optionIndex.get(formatSelection.get(i))]);
                } else if (confirmUI.playType.equals(LotteryCodes.LAN_CAI_HUN_TOU)) {// 篮彩混投
                    sb.append(confirmUI.MIXED_LABELS[confirmUI.MIXED_INDEX.get(formatSelection.get(i))]);
                }
                if (i != count - 1) {
                    sb.append(", ");
                }
            }
        } else if (confirmUI.playType.equals(LotteryCodes.LAN_CAI_SHENG_FU) || confirmUI.playType.equals(LotteryCodes.LAN_CAI_RANG_FEN) || confirmUI.playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)) {// 篮彩胜负,篮彩让分,篮彩大小分
            tvHome.setText(match.getEndTimeVo() + "(客)");// 填充队伍
            tvGuest.setText(match.getHomeTeam() + "(主)");

            // 胜负玩法不显示让分
            if (!confirmUI.playType.equals(LotteryCodes.LAN_CAI_SHENG_FU)) {
                tvRq.setText(match.getConcede());
                tvRq.setVisibility(View.VISIBLE);
            }

            // Key "2" is appended before "1" by default, and big/small points swaps that order.
            // shortenCode keeps the last two characters of a four-character label.
            String key_current = "2";
            String key_rq = "1";
            // 大小分的两个key顺序相反
            if (confirmUI.playType.equals(LotteryCodes.LAN_CAI_DA_XIAO_FEN)) {
                key_current = "1";
                key_rq = "2";
            }

            if (selected.get(key_current) != null) {
                sb.append(shortenCode(confirmUI.getHandicapLabel(key_current)) + "(" + match.getExtra(key_current) + "), ");
            }
            if (selected.get(key_rq) != null) {
                sb.append(shortenCode(confirmUI.getHandicapLabel(key_rq)) + "(" + match.getExtra(key_rq) + "), ");
            }
        } else {
            // Only plain win/draw/lose hides the concede; the other plays in this branch show it.
            if (!confirmUI.playType.equals(LotteryCodes.JC_SHENG_PING_FU)) {
                tvRq.setText(match.getConcede());
                tvRq.setVisibility(View.VISIBLE);
            }

            // 胜负过关 offers only keys 3 and 0, with no draw. The vs text is hidden and the rq view
            // shows the concede; the guest team is in tvGuest.
            if (confirmUI.lotteryId.equals(LotteryCodes.SHENG_FU_GUO_GUAN)) { // 胜负过关
                tvVs.setVisibility(View.GONE);
                tvRq.setText(match.getConcede());
                if (selected.get("3") != null) {
                    sb.append("主胜(" + formatValue(match.getExtra("3")) + "), ");
                }
                if (selected.get("0") != null) {
                    sb.append("客胜(" + formatValue(match.getExtra("0")) + "), ");
                }
            } else { // 普通玩法
                // Labels come from confirmUI and always follow the order win, draw, lose, whatever
                // order they were picked in.
                if (selected.get("3") != null) {
                    sb.append(confirmUI.winText + "(" + formatValue(match.getExtra("3")) + "), ");
                }
                if (selected.get("1") != null) {
                    sb.append(confirmUI.drawText + "(" + formatValue(match.getExtra("1")) + "), ");
                }
                if (selected.get("0") != null) {
                    sb.append(confirmUI.loseText + "(" + formatValue(match.getExtra("0")) + "), ");
                }
            }
        }

        // 去掉结尾“, ”
        if (sb.toString().endsWith("), ")) {
            // Removes only the final ", ", so "主胜(1.50), " ends as "主胜(1.50)".
            sb.delete(sb.length() - 2, sb.length());
        }

        tvSel.setText(sb.toString());
        paramView.findViewById(R.id.viewDel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the row index captured when this view was bound. Removing by index
                // and by key keeps the list and the map in step, and notifyDataSetChanged rebinds
                // every row with its new position.
                BetSubJjcUI.selectedKeys.remove(position);
                BetSubJjcUI.selectedBets.remove(key);

                // 数据变化后要通知adapter
                notifyDataSetChanged();
                // 显示信息
                confirmUI.initSelection();
            }
        });

        // 单击胆按钮图片更新，并保存状态
        ((LinearLayout) danView.getParent()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断该场是否有选项，如果有选项则可以设胆，并保存设胆值
                toggleDan(danView, match);
            }

        });

        // 设置胆按钮图片
        Boolean isDan = (Boolean) vector.get(2);
        // A null flag leaves the layout's default image.
        if (isDan != null) {
            if (isDan) {
                AppUtils.setViewBackgroundDrawable(danView, R.drawable.aicai_lottery_n_cfm_dan2, confirmUI);
            } else {
                AppUtils.setViewBackgroundDrawable(danView, R.drawable.aicai_lottery_n_cfm_dan1, confirmUI);
            }
        }
        return paramView;
    }

    /**
     * 切换胆状态：判断该场是否有选项，如果有选项则可以设胆，并保存设胆值
     * 
     * @param v
     *            胆按钮图片View
     * @param match
     *            所处理的赛事，用于定位数据
     */
    public void toggleDan(View v, JjcAgainstBean.Match match) {
        // The key is rebuilt from the match as value_matchNo, or through formatNumber for Beijing
        // single matches, and must equal the key used in selectedBets. If no entry is found
        // nothing toggles, but initSelection still runs.
        String key;

        String value = match.getValue();
        String matchNo = match.getMatchNo();
        key = value + "_" + matchNo;

        if (LotteryCodes.BEIJING_SINGLE.equals(confirmUI.lotteryId)) {
            key = confirmUI.formatNumber(matchNo);
        }

        Vector<Object> _vector = BetSubJjcUI.selectedBets.get(key);
        if (_vector != null) {
            HashMap<String, ArrayList<TextView>> _selected = (HashMap<String, ArrayList<TextView>>) _vector.get(0);
            // A match with no chosen option cannot be made a dan; the toast is shown and the flag
            // is left unchanged.
            if (_selected.size() == 0) {
                AppUtils.showToast((Context) confirmUI, "请先选择比赛结果,再设胆");
            } else {
                // Index 2 must hold a non-null Boolean here, since it is unboxed before being
                // negated.
                Boolean _isDan = !((Boolean) _vector.get(2));

                if (_isDan) {
                    AppUtils.setViewBackgroundDrawable(v, R.drawable.aicai_lottery_n_cfm_dan2, confirmUI);
                } else {
                    AppUtils.setViewBackgroundDrawable(v, R.drawable.aicai_lottery_n_cfm_dan1, confirmUI);
                }
                // The flag is written back to the shared vector, which getView reads to choose the
                // dan image on the next bind.
                _vector.set(2, _isDan);
            }
        }
        confirmUI.initSelection();
    }

    /**
     * 如果参数为空，那么返回"-"，否则去掉首尾空格并返回
     * 
     * @param value
     *            需处理的数据
     * @return 格式化后的结果
     */
    public String formatValue(String value) {
        // Null or blank odds show as "-", so a missing extra never prints as null.
        return AppUtils.isNonBlank(value) ? value.trim() : "-";
    }

    /**
     * 长度为4的字符串只保留后两位，其他原样返回
     * 
     * @param code
     *            需格式化的字符串
     * @return 格式化后的字符串
     */
    public String shortenCode(String code) {
        // For example "ABCD" becomes "CD"; null and strings of any other length pass through
        // unchanged.
        return (code != null && code.length() == 4) ? code.substring(2) : code;
    }
}
