/*
 * Lets the user pick digits for each position of a 时时彩 star-level bet and turns those picks into a
 * bet count and amount. The five-row list `selections` is the shared state. Each row holds a
 * position label followed by the digits picked for it. The ball panel edits whichever row
 * `selectedIndex` points at, and the list adapter draws the rows and switches the current row.
 * Every change ends in `onSelectionChanged`, which recomputes the count. `getPlayType` then
 * validates the picks, and `onBetChanged` hands the formatted result to the confirmation screen.
 */
package com.garreno.android.ui.bet.ssc;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.BallAdapter;
import unnamed.BallPanelListener;
import unnamed.BetFormatter;

/**
 * 时时彩星级投注界面
 */
public class SscXingUI extends BetSubUI implements BallPanelListener {
    /**
     * Single adapter for the ten digit balls 0–9 shown in `ballPanelA`. It is rebuilt on every
     * `setupData` call.
     */
    public BallAdapter ballAdapter;

    //保存每行选择的数字，第一位为位置说明
    public ArrayList<Vector<String>> selections;

    //已选号码列表控件
    public ListView selectionList;
    /**
     * Row adapter for `selectionList`. Call `notifyDataSetChanged` on it after any change to
     * `selections` so the list redraws.
     */
    public SelectionAdapter adapter;

    //奖金提示控件
    public TextView prizeText;
    public TextView addPrizeText;

    /**
     * The center area cast to its 时时彩 type. `selectFromCenter` reads the per-position hint strings
     * from it.
     */
    public SscCenterUI centerUI;

    /**
     * Counts the combinations for the picked digits and formats the rows into the strings sent to
     * the confirmation screen.
     */
    public BetFormatter calculator = new BetFormatter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initUi`, because the view lookups in this class depend on
        // it.
        setContentView(R.layout.aicai_lottery_ssc_xing);
        initUi();
        centerUI = (SscCenterUI) betCenter;
    }

    //选中的行编号
    public int selectedIndex = 0;

    //位置名称
    public String[] positionNames = {"万位", "千位", "百位", "十位", "个位"};

    /**
     * 初始化对象实例
     */
    @Override
    public void setupData() {
        // `selections` is replaced with a fresh list below. The rows are then rebuilt for the
        // current play type by `vibrateOnce`, which needs that list to exist first.
        resetSelection();
        String[] contents = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        String[] labels = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        ballPanelA = (CustomBallPanel) this.findViewById(R.id.ballPanel1);
        // Ten balls in five columns give two rows of digits.
        ballPanelA.setNumColumns(5);
        ballAdapter = new BallAdapter(this, contents, 0, true);
        ballAdapter.setLabels(labels);
        // Registers this activity as the panel's listener, so taps reach `ballPanelClick`.
        ballPanelA.init(this, contents.length, 0, this);
        ballPanelA.setAdapter(ballAdapter);

        prizeText = (TextView) this.findViewById(R.id.jiangTxt);
        addPrizeText = (TextView) this.findViewById(R.id.jiaJiangTxt);
        selectionList = (ListView) this.findViewById(R.id.selList);
        selections = new ArrayList<Vector<String>>();
        vibrateOnce();
        adapter = new SelectionAdapter();
        selectionList.setAdapter(adapter);

        // `unitLabel` is set in the same branches and later becomes the third value passed to the
        // confirmation screen.
        String prizeLabel = null;
        // The prize text depends on both the play and the lottery. If the lottery matches neither
        // branch, prizeLabel stays null.
        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_60)) {
            unitLabel = "五星";
            if (betCenter.lotteryType.equals(LotteryCodes.XIN_SHI_SHI_CAI)) {
                prizeLabel = "11.6万";
            } else if (betCenter.lotteryType.equals(LotteryCodes.SHI_SHI_CAI)) {
                prizeLabel = "10万";
            }
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_61)) {
            unitLabel = "三星";
            if (betCenter.lotteryType.equals(LotteryCodes.XIN_SHI_SHI_CAI)) {
                prizeLabel = "1160";
            } else if (betCenter.lotteryType.equals(LotteryCodes.SHI_SHI_CAI)) {
                prizeLabel = "1000";
            }
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_62)) {
            unitLabel = "二星";
            if (betCenter.lotteryType.equals(LotteryCodes.XIN_SHI_SHI_CAI)) {
                prizeLabel = "116";
            } else if (betCenter.lotteryType.equals(LotteryCodes.SHI_SHI_CAI)) {
                prizeLabel = "100";
            }
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_63)) {
            unitLabel = "一星";
            if (betCenter.lotteryType.equals(LotteryCodes.XIN_SHI_SHI_CAI)) {
                prizeLabel = "11";
            } else if (betCenter.lotteryType.equals(LotteryCodes.SHI_SHI_CAI)) {
                prizeLabel = "10";
            }
        }
        // The `addPrizeText` view is looked up above but never set here.
        prizeText.setText(prizeLabel);
    }

    /**
     * 将预设的位置全部保存，并默认不选中
     */
    public void vibrateOnce() {
        // Builds one labelled row per position, in order from 万位 to 个位. The caller must have
        // emptied `selections` first, or the list grows past five rows.
        for (int i = 0; i < positionNames.length; i++) {
            Vector<String> v = new Vector<String>();
            v.add(positionNames[i]);
            selections.add(v);
        }
        //根据投注方式删除前面的行，并在末尾补空行
        if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_61)) {
            for (int i = 0; i < 2; i++) {
                selections.remove(0);
                selections.add(new Vector<String>());
            }
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_62)) {
            for (int i = 0; i < 3; i++) {
                selections.remove(0);
                selections.add(new Vector<String>());
            }
        } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_63)) {
            for (int i = 0; i < 4; i++) {
                selections.remove(0);
                selections.add(new Vector<String>());
            }
        }
    }

    /**
     * 获取某一行选中的号码个数
     *
     * @param index 行编号
     */
    public int getPickCount(int index) {
        // The label occupies slot 0, so a row with label plus "3 7" returns 2. On a trailing empty
        // vector this returns -1, so only call it for active rows.
        return selections.get(index).size() - 1;
    }


    /**
     * 只要其中一行有选择，则统计最终的注数
     */
    @Override
    public void onSelectionChanged() {
        boolean isSelected = false;
        int size = selections.size();
        for (int i = 0; i < size; i++) {
            // Size above 1 means the row has at least one digit beyond its label. Empty trailing
            // vectors (size 0) never count.
            if (selections.get(i).size() > 1) {
                isSelected = true;
                break;
            }
        }
        //统计选择的注数
        if (isSelected) {
            // Counts are passed from the 个位 side backwards, padded with zeros for unused
            // positions. For 二星 with 十位 {1,2} and 个位 {5}, this calls `countCombinations(play, 1,
            // 2, 0, 0, 0)`.
            if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_60)) {
                selectedCount = calculator.countCombinations(betCenter.playType, getPickCount(4), getPickCount(3), getPickCount(2), getPickCount(1), getPickCount(0));
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_61)) {
                selectedCount = calculator.countCombinations(betCenter.playType, getPickCount(2), getPickCount(1), getPickCount(0), 0, 0);
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_62)) {
                selectedCount = calculator.countCombinations(betCenter.playType, getPickCount(1), getPickCount(0), 0, 0, 0);
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_63)) {
                selectedCount = calculator.countCombinations(betCenter.playType, getPickCount(0), 0, 0, 0, 0);
            }
            // The amount is the count times the configured per-bet unit from `AppConfig`.
            selectedMoney = selectedCount * AppConfig.twoInt;
            betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
        } else {
            selectedCount = 0;
            selectedMoney = 0;
        }
        betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
        // Passes 1 if any row has a pick and 0 otherwise, so the center can react to whether
        // anything is selected.
        betCenter.updateSelectionState(new int[]{isSelected ? 1 : 0});
    }

    /**
     * 判断选号是否正确
     */
    @Override
    public String getPlayType() {
        // Returns null when the picks are acceptable. Otherwise it returns the message that was
        // also shown as a toast, so callers can treat non-null as a failure.
        String content = null;
        if (selectedCount <= 10000) {
            int index = 0;
            int size = selections.size();
            for (int i = 0; i < size; i++) {
                // A size of exactly 1 marks an active row with no digit yet. The first such row
                // produces the message, and only that one.
                if (selections.get(i).size() == 1) {
                    index = i;
                    if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_60)) {
                        content = positionNames[index];
                    } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_61)) {
                        // The row index is offset back to the real position. In 三星, row 0 maps to
                        // positionNames[2], which is 百位.
                        content = positionNames[index + 2];
                    } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_62)) {
                        content = positionNames[index + 3];
                    } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_63)) {
                        // 一星 has a single active row, so its message always names 个位.
                        content = positionNames[4];
                    }
                    content += this.getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1" + this.getString(R.string.aicai_lottery_k3_tishi2);
                    break;
                }
            }
        } else {
            // The count limit of 10000 is checked before any row, so an oversized bet reports only
            // the limit.
            content = this.getString(R.string.aicai_lottery_zhushu_zuiduo) + "10000" + this.getString(R.string.aicai_lottery_zhu);
        }
        if (content != null) {
            AppUtils.showToast(this, content);
        }
        return content;
    }

    /**
     * 确定按钮事件
     */
    @Override
    public void onBetChanged() {
        // The confirmation screen receives seven strings in this fixed order: lottery, play, unit
        // label, count, amount, then the two formatted groups.
        ArrayList<String> keyValues = new ArrayList<String>();
        keyValues.add(betCenter.lotteryType);
        keyValues.add(betCenter.playType);
        keyValues.add(unitLabel);
        keyValues.add(String.valueOf(selectedCount));
        keyValues.add(String.valueOf(selectedMoney));
        //格式化已选号码
        ArrayList<String> groups = calculator.formatGroups(selections, betCenter.playType);
        keyValues.add(groups.get(0));
        keyValues.add(groups.get(1));
        AppUtils.startActivityWithStringList(this, BetConfirmUI.class, "inputValues", keyValues);
    }

    /**
     * 重置所有选择
     */
    @Override
    public void resetAllPanels() {
        // Clears the panel highlight and the counters, then rebuilds the labelled rows from
        // scratch for the current play type.
        if (ballPanelA != null) {
            ballPanelA.clearSelection();
        }
        resetSelection();
        selections.clear();
        vibrateOnce();
        adapter.notifyDataSetChanged();
    }

    /**
     * 恢复一个已选择的界面
     */
    @Override
    public void refreshDisplay() {
        LinearLayout root = (LinearLayout) findViewById(R.id.subBody);
        ViewTreeObserver vto = root.getViewTreeObserver();
        // Restoring waits for the first global layout so the ball panel is measured before balls
        // are selected on it.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                applyValues(null);
                // `selBall` holds rows separated by "|" and digits separated by spaces. For 三星, "1
                // 2|3|4 5" fills 百位 with 1 and 2, 十位 with 3, and 个位 with 4 and 5.
                String selectedBalls = getIntent().getStringExtra("selBall");
                try {
                    if (AppUtils.isNonBlank(selectedBalls)) {
                        String[] temp = selectedBalls.split("\\|");
                        //选中第一行的号码
                        String[] leftBalls = temp[0].split(" ");
                        // Only the first group is shown on the panel, matching row 0 as the row
                        // being edited.
                        ballPanelA.selectValues(leftBalls);
                        //重设已选号码
                        clearExtraBalls();
                        int size = temp.length;
                        Vector<String> selection;
                        String[] balls;
                        for (int i = 0; i < size; i++) {
                            //还原已选号码
                            selection = selections.get(i);
                            balls = temp[i].split(" ");
                            for (int z = 0; z < balls.length; z++) {
                                selection.add(balls[z]);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        onSelectionChanged();
                    }
                } catch (Exception e) {
                    Log.w("SscXingUI", "restore selection failed", e);
                    // On any restore failure, the screen falls back to an empty selection and a
                    // zero count.
                    resetAllPanels();
                    onSelectionChanged();
                }
                //不在需要listener，将其移除
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 机选一注
     */
    @Override
    public void onRefresh() {
        resetAllPanels();
        // The result is indexed by row position below, so it must have at least as many entries as
        // there are active rows.
        String[] balls = generator.randomNumbers(0, 9, 5, true, "0");
        // Only the first value is put on the panel, because `selectedIndex` is set to 0 further
        // down.
        ballPanelA.selectValues(new String[]{balls[0]});
        clearExtraBalls();
        int size = selections.size();
        Vector<String> v;
        for (int i = 0; i < size; i++) {
            v = selections.get(i);
            // Rows of size 1 are the labelled, empty active rows. Trailing empty vectors are
            // skipped, so they get no digit.
            if (v.size() == 1) {
                v.add(balls[i]);
            }
        }
        selectedIndex = 0;
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    //清除每行除位置说明外的号码
    public void clearExtraBalls() {
        int size = selections.size();
        Vector<String> v;
        int z;
        for (int i = 0; i < size; i++) {
            v = selections.get(i);
            z = v.size();
            if (z > 1) {
                // Removes from the end down to index 1, so the label in slot 0 stays and the
                // shifting indexes cause no skips.
                for (z--; z > 0; z--) {
                    v.remove(z);
                }
            }
        }
    }

    /**
     * 点击号码，刷新号码列表
     */
    @Override
    public void ballPanelClick(View arg0, int arg1) {
        String balls = ballPanelA.getSelectedValues(" ");
        String[] temps = balls.split(" ");
        // The panel's current selection replaces all digits of the row being edited. Other rows
        // are untouched.
        Vector<String> v = selections.get(selectedIndex);
        for (int i = v.size() - 1; i > 0; i--) {
            v.remove(i);
        }
        if (temps.length > 0) {
            for (int i = 0; i < temps.length; i++) {
                // An empty panel yields an empty string, and splitting it gives one blank entry,
                // which is filtered out here.
                if (AppUtils.isNonBlank(temps[i])) {
                    v.add(temps[i]);
                }
            }
        }
        adapter.notifyDataSetChanged();
        onSelectionChanged();
    }

    /**
     * 从中间区域取当前行对应位置的值
     *
     * @param values 中间区传递下来的值
     */
    @Override
    public void applyValues(String[] values) {
        // The `values` argument is not used. Hints are read from `centerUI` for the position
        // behind the current row, using the same offsets as `getPlayType`: +2 for 三星 and +3 for
        // 二星, while 一星 is always 个位.
        if (ballPanelA != null) {
            if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_60)) {
                switch (selectedIndex) {
                    case 0:
                        selectFromCenter(0);
                        break;
                    case 1:
                        selectFromCenter(1);
                        break;
                    case 2:
                        selectFromCenter(2);
                        break;
                    case 3:
                        selectFromCenter(3);
                        break;
                    case 4:
                        selectFromCenter(4);
                        break;
                }
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_61)) {
                switch (selectedIndex) {
                    case 0:
                        selectFromCenter(2);
                        break;
                    case 1:
                        selectFromCenter(3);
                        break;
                    case 2:
                        selectFromCenter(4);
                        break;
                }
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_62)) {
                switch (selectedIndex) {
                    case 0:
                        selectFromCenter(3);
                        break;
                    case 1:
                        selectFromCenter(4);
                        break;
                }
            } else if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_63)) {
                switch (selectedIndex) {
                    case 0:
                        selectFromCenter(4);
                        break;
                }
            }
        }
    }

    /**
     * 将中间区域某一位置的值（逗号分隔）设置到号码面板
     *
     * @param index 位置编号
     */
    public void selectFromCenter(int index) {
        try {
            // The hint text at this position is comma-separated, one value per ball. Any
            // exception, such as an index out of range, leaves the panel's hint text unchanged.
            if (AppUtils.isNonBlank(centerUI.numberValues[index])) {
                String[] values = centerUI.numberValues[index].split(",");
                ballPanelA.setMissingText(values);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 枚举已选号码适配器
     */
    class SelectionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selections.size();
        }

        @Override
        public Object getItem(int position) {
            return selections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Vector<String> selection = selections.get(position);
            // A fresh view is inflated on every call, so recycled `convertView` instances are
            // never reused.
            convertView = betCenter.layoutInflater.inflate(R.layout.aicai_lottery_ssc_sel_item, null);
            final TextView weiText = (TextView) convertView.findViewById(R.id.selWeiTxt);
            final LinearLayout ballRow = (LinearLayout) convertView.findViewById(R.id.selBallView);
            ViewGroup.LayoutParams params;
            // Trailing empty vectors draw as a blank row with no label, no highlight and no click
            // handler.
            if (selection.size() == 0) {
                weiText.setBackgroundResource(0);
                ballRow.removeAllViews();
            } else {
                weiText.setText(selection.get(0));
                // Highlights the label of the row the ball panel is currently editing.
                if (selectedIndex == position) {
                    weiText.setBackgroundResource(R.drawable.aicai_lottery_n_ht_item2);
                    weiText.setTextColor(0xffffffff);
                } else {
                    weiText.setBackgroundResource(0);
                }
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int size = selection.size();
                // The row's digits are drawn after the label, one inflated ball view per entry
                // from slot 1 onward.
                if (size > 1) {
                    ballRow.removeAllViews();
                }
                View v;
                TextView ballText;
                for (int i = 1; i < size; i++) {
                    v = betCenter.layoutInflater.inflate(R.layout.aicai_lottery_ssc_sel_ball, null);
                    ballText = (TextView) v.findViewById(R.id.ballTxt);
                    ballText.setText(selection.get(i));
                    ballRow.addView(v, params);
                }
                View.OnClickListener clicker = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row already being edited does nothing. Tapping another row
                        // loads its digits into the panel, makes it the current row, redraws the
                        // list and refreshes the hints for that position.
                        if (selectedIndex != position) {
                            ballPanelA.clearSelection();
                            int size = selection.size();
                            String[] ss;
                            if (size > 1) {
                                ss = new String[size - 1];
                                for (int i = 1; i < size; i++) {
                                    ss[i - 1] = selection.get(i);
                                }
                                ballPanelA.selectValues(ss);
                            }
                            selectedIndex = position;
                            adapter.notifyDataSetChanged();
                            applyValues(null);
                        }
                    }
                };
                ballRow.setOnClickListener(clicker);
                weiText.setOnClickListener(clicker);
            }
            return convertView;
        }
    }
}
