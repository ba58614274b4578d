/*
 * Builds and refreshes the rows of activity.ticketRows on BetZhuihaoUI and holds per-lottery
 * lookup numbers and a prize table. Each row list uses index 0 for the term, 1 for the multiple, 2
 * for the current amount, 3 for the cumulative amount, 4 for the prize and 5 for a status flag (1
 * checked, 2 disabled, other unchecked). Editing the multiple or tapping the check icon writes
 * back into the row and calls activity.updateRowAmounts. refreshItem then redraws a row through
 * the ticketContainer child at the same index. Separately, requestPrizeList triggers
 * PrizeMapHandler, which fills rewardMap and calls computePrizes to fill prizeValues.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garreno.android.data.trend.PrizeCmpBean;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.BetZhuihaoUI;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.alibaba.fastjson.JSON;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * 追号列表项构建器，负责动态创建每一行追号期次的视图
 */
public class ZhuihaoItemBuilder {

    /**
     * Screen that owns ticketRows, ticketContainer and the lottery settings read here.
     */
    public BetZhuihaoUI activity;
    /**
     * Used to inflate each new row view.
     */
    private LayoutInflater inflater;

    // 货币符号
    public String currencySymbol = "\u00a5";
    // 最大追号倍数
    public int maxMultiple = 1000;
    // 当前焦点所在行位置
    public int focusPosition = 0;
    // 期号前缀需要去掉的字符串长度
    public int termPrefixLength = 2;
    // 避免setText触发TextWatcher后修改值导致递归
    public boolean suppressWatcher = false;
    // 奖金映射
    public HashMap<String, String> rewardMap = new HashMap<String, String>();
    /**
     * Passed with action 1 in requestPrizeList, the case PrizeMapHandler handles.
     */
    public Handler prizeHandler = new PrizeMapHandler(this);
    // 奖金map
    public HashMap<String, Integer> prizeValues = new HashMap<String, Integer>();

    /**
     * Sets how many leading characters of each term are hidden: 8, 6 or 4 for the listed lotteries
     * and 2 otherwise. With 8, an 11-character term shows its last 3 characters.
     */
    public ZhuihaoItemBuilder(BetZhuihaoUI activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;

        // 期号前缀偏移量
        if (LotteryCodes.XIN_SHI_SHI_CAI.equals(this.activity.lotteryId) || LotteryCodes.SHI_SHI_CAI.equals(this.activity.lotteryId)) {
            this.termPrefixLength = 8;
        } else if (LotteryCodes.KUAI_3.equals(this.activity.lotteryId)) {
            this.termPrefixLength = 6;
        } else if (AppUtils.isK3Lottery(this.activity.lotteryId) || LotteryCodes.LN_11X5.equals(this.activity.lotteryId)
                || LotteryCodes.GD_11X5.equals(this.activity.lotteryId) || LotteryCodes.ZJ_11X5.equals(this.activity.lotteryId)
                || LotteryCodes.ELEVEN_PICK_FIVE.equals(this.activity.lotteryId)) {
            this.termPrefixLength = 4;
        }

        // 最大追号倍数
        int[] limits = BetCfmBottomControl.getLimits(activity.lotteryId);
        // The first entry of the lottery's limits replaces the default 1000 as the cap on the
        // multiple.
        this.maxMultiple = limits[0];
    }

    /**
     * 构建单个追号期次视图行
     */
    public View createItemView(final int position) {
        // 获取行数据
        final ArrayList<Object> rowData = this.activity.ticketRows.get(position);
        // 列视图
        View itemView = this.inflater.inflate(R.layout.aicai_lottery_zhuihao_item, null);
        // Positions 0, 2, 4 and so on get the alternate row background.
        if (position % 2 == 0) {
            itemView.findViewById(R.id.lineView).setBackgroundResource(R.drawable.aicai_lottery_zhui_row2);
        }
        ((TextView) itemView.findViewById(R.id.termTxt)).setText(rowData.get(0) != null ? rowData.get(0).toString().substring(this.termPrefixLength) : "");
        ((TextView) itemView.findViewById(R.id.dqtrTxt)).setText(this.currencySymbol + rowData.get(2).toString());
        ((TextView) itemView.findViewById(R.id.ljtrTxt)).setText(this.currencySymbol + rowData.get(3).toString());
        ((TextView) itemView.findViewById(R.id.lljjTxt)).setText(this.activity.singleBetMode ? formatAmount(rowData.get(4).toString())
               : "-");
        // 倍数
        final EditText beiEdit = (EditText) itemView.findViewById(R.id.beiEdit);
        // A null multiple shows an empty field, which the watcher reads as 0.
        beiEdit.setText(rowData.get(1) != null ? rowData.get(1).toString() : "");
        beiEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The flag is set just before the clamping setText below. The watcher call
                    // that setText triggers sees the flag, clears it and returns, so the clamped
                    // value is not processed twice.
                    if (ZhuihaoItemBuilder.this.suppressWatcher) {
                        ZhuihaoItemBuilder.this.suppressWatcher = false;
                        return;
                    }
                    String beiTxt = s.toString().trim();
                    // A blank field is treated as multiple 0.
                    beiTxt = AppUtils.isNonBlank(beiTxt) ? beiTxt : "0";
                    // Non-numeric or overflowing text throws here; the empty catch leaves the row
                    // unchanged.
                    Integer multiple = Integer.parseInt(beiTxt);
                    // For example, entering 1500 with a cap of 1000 rewrites the field to "1000",
                    // shows a toast and stores 1000.
                    if (multiple > ZhuihaoItemBuilder.this.maxMultiple) {
                        ZhuihaoItemBuilder.this.suppressWatcher = true;
                        multiple = ZhuihaoItemBuilder.this.maxMultiple;
                        beiEdit.setText(ZhuihaoItemBuilder.this.maxMultiple + "");
                        AppUtils.showToast(ZhuihaoItemBuilder.this.activity,
                                ZhuihaoItemBuilder.this.activity.getString(R.string.aicai_lottery_maxbei) + ZhuihaoItemBuilder.this.maxMultiple
                                        + ZhuihaoItemBuilder.this.activity.getString(R.string.aicai_lottery_bei));
                    }
                    // Lets refreshItem put focus back into this row's field after amounts are
                    // recomputed.
                    ZhuihaoItemBuilder.this.focusPosition = position;
                    // Index 1 of the row holds the multiple.
                    ZhuihaoItemBuilder.this.activity.ticketRows.get(position).set(1, multiple);
                    // 更新金额
                    ZhuihaoItemBuilder.this.activity.updateRowAmounts();
                } catch (Exception e) {
                }
            }
        });
        // 选号图标
        View imgView = itemView.findViewById(R.id.checkImg);
        // Flag 1 shows the checked icon; any other flag shows the unchecked one.
        imgView.setBackgroundResource(((Integer) rowData.get(5)).intValue() == 1 ? R.drawable.aicai_lottery_n_cfm_check2 : R.drawable.aicai_lottery_n_cfm_check1);
        // The icon's parent layout is the tap target, widening the clickable area.
        final View iconLayout = (View) imgView.getParent();
        iconLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Assumes the icon is the first child of the tapped layout.
                View imgView = ((ViewGroup) v).getChildAt(0);
                Integer selector;
                // 切换选中状态
                if (((Integer) ZhuihaoItemBuilder.this.activity.ticketRows.get(position).get(5)).intValue() == 1) {
                    selector = 0;
                    imgView.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check1);
                } else {
                    selector = 1;
                    imgView.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check2);
                }
                ZhuihaoItemBuilder.this.focusPosition = position;
                ZhuihaoItemBuilder.this.activity.ticketRows.get(position).set(5, selector);
                ZhuihaoItemBuilder.this.activity.updateRowAmounts();
            }
        });
        return itemView;
    }

    /**
     * 刷新指定位置的追号行显示
     */
    public void refreshItem(int position) {
        ArrayList<Object> rowData = this.activity.ticketRows.get(position);
        // Row index must equal the child index in ticketContainer.
        View rowView = this.activity.ticketContainer.getChildAt(position);
        // 当期金额
        ((TextView) rowView.findViewById(R.id.dqtrTxt)).setText(this.currencySymbol + rowData.get(2).toString());
        // 累计金额
        ((TextView) rowView.findViewById(R.id.ljtrTxt)).setText(this.currencySymbol + rowData.get(3).toString());
        ((TextView) rowView.findViewById(R.id.lljjTxt)).setText(this.activity.singleBetMode ? formatAmount(rowData.get(4).toString())
                : "-");
        // 焦点设置
        if (this.focusPosition == position) {
            // Reset to -1 so focus is requested only once, on the first refresh after an edit.
            this.focusPosition = -1;
            EditText beiEdit = (EditText) rowView.findViewById(R.id.beiEdit);
            beiEdit.requestFocus();
        }
        // 选号图标设置
        View checkImg = rowView.findViewById(R.id.checkImg);
        Integer statusFlag = (Integer) rowData.get(5);
        // Flag 2 disables the icon, its layout and the multiple field and greys the text.
        if (statusFlag.intValue() == 2) {
            checkImg.setBackgroundResource(R.drawable.aicai_lottery_n_cfm_check1);
            checkImg.setEnabled(false);
            ((View) checkImg.getParent()).setEnabled(false);
            EditText beiEdit = (EditText) rowView.findViewById(R.id.beiEdit);
            beiEdit.setEnabled(false);
            setItemTextColor(rowView);
        } else {
            checkImg.setBackgroundResource(statusFlag.intValue() == 1 ? R.drawable.aicai_lottery_n_cfm_check2 : R.drawable.aicai_lottery_n_cfm_check1);
        }
    }

    /**
     * 设置列文字颜色
     */
    public void setItemTextColor(View itemView) {
        AppUtils.setTextColorRes((TextView) itemView.findViewById(R.id.termTxt), R.color.aicai_lottery_n_txtgray,
                this.activity);
        AppUtils.setTextColorRes((TextView) itemView.findViewById(R.id.dqtrTxt), R.color.aicai_lottery_weibohui,
                this.activity);
        AppUtils.setTextColorRes((TextView) itemView.findViewById(R.id.ljtrTxt), R.color.aicai_lottery_weibohui,
                this.activity);
        AppUtils.setTextColorRes((TextView) itemView.findViewById(R.id.lljjTxt), R.color.aicai_lottery_weibohui,
                this.activity);
    }

    /**
     * 格式化奖金文字
     */
    public String formatAmount(String amount) {
        // A blank value or "0" shows "-"; otherwise the value is prefixed, so "12" becomes "¥12".
        return (AppUtils.isNonBlank(amount) && !"0".equals(amount)) ? this.currencySymbol + amount : "-";
    }

    /**
     * 按彩种取对应玩法的数值
     */
    public int getNoteCount(String type, String val) {
        // Lotteries outside the three families give 0; the 时时彩 branch ignores val.
        int execCnt = 0;
        // 新时时彩要单独处理
        if (LotteryCodes.XIN_SHI_SHI_CAI.equals(this.activity.lotteryId) || LotteryCodes.SHI_SHI_CAI.equals(this.activity.lotteryId)) {
            execCnt = getFixedCount(type);
        } else if (AppUtils.isK3Lottery(this.activity.lotteryId)) {
            // 快三
            execCnt = getPositionCount(type, val);
        } else if (AppUtils.is115Lottery(this.activity.lotteryId)) {
            // 11选5
            execCnt = getSizeCount(type);
        }

        return execCnt;
    }

    /**
     * 时时彩玩法对应的数值
     *
     * @param methodId 玩法
     */
    public int getFixedCount(String methodId) {
        // Method ids outside the five listed give 0.
        int noteCount = 0;
        if (LotteryCodes.LOTTERY_CODE_60.equals(methodId)) {
            noteCount = 116000;
        } else if (LotteryCodes.LOTTERY_CODE_61.equals(methodId)) {
            noteCount = 1160;
        } else if (LotteryCodes.LOTTERY_CODE_62.equals(methodId)) {
            noteCount = 116;
        } else if (LotteryCodes.LOTTERY_CODE_63.equals(methodId)) {
            noteCount = 11;
        } else if (LotteryCodes.LOTTERY_CODE_64.equals(methodId)) {
            noteCount = 4;
        }
        return noteCount;
    }

    /**
     * 11选5玩法对应的数值
     */
    public int getSizeCount(String mehtodId) {
        // Several method ids share a value, for example codes 29 and 23 both give 19; unknown ids
        // give 0.
        int noteCount = 0;
        if (LotteryCodes.LOTTERY_CODE_29.equals(mehtodId) || LotteryCodes.LOTTERY_CODE_23.equals(mehtodId)) {
            noteCount = 19;
        } else if (LotteryCodes.LOTTERY_CODE_30.equals(mehtodId) || LotteryCodes.LOTTERY_CODE_24.equals(mehtodId)) {
            noteCount = 540;
        } else if (LotteryCodes.LOTTERY_CODE_33.equals(mehtodId)) {
            noteCount = 90;
        } else if (LotteryCodes.LOTTERY_CODE_34.equals(mehtodId)) {
            noteCount = 26;
        } else if (LotteryCodes.LOTTERY_CODE_35.equals(mehtodId) || LotteryCodes.LOTTERY_CODE_25.equals(mehtodId)) {
            noteCount = 9;
        } else if (LotteryCodes.LOTTERY_CODE_31.equals(mehtodId)) {
            noteCount = 13;
        } else if (LotteryCodes.LOTTERY_CODE_32.equals(mehtodId)) {
            noteCount = 65;
        } else if (LotteryCodes.LOTTERY_CODE_36.equals(mehtodId)) {
            noteCount = 195;
        } else if (LotteryCodes.LOTTERY_CODE_27.equals(mehtodId)) {
            noteCount = 6;
        } else if (LotteryCodes.LOTTERY_CODE_28.equals(mehtodId)) {
            noteCount = 78;
        }
        return noteCount;
    }

    /**
     * 快三玩法对应的数值
     */
    public int getPositionCount(String type, String val) {
        // Starts at 40, which code 70 keeps; any type not listed gives 0.
        int noteCount = 40;
        if (LotteryCodes.LOTTERY_CODE_65.equals(type)) {
            noteCount = getBonusByNumbers(val);
        } else if (LotteryCodes.LOTTERY_CODE_69.equals(type)) {
            noteCount = 240;
        } else if (LotteryCodes.LOTTERY_CODE_66.equals(type)) {
            noteCount = 80;
        } else if (LotteryCodes.LOTTERY_CODE_71.equals(type) || LotteryCodes.LOTTERY_CODE_74.equals(type)) {
            noteCount = 40;
        } else if (LotteryCodes.LOTTERY_CODE_72.equals(type)) {
            noteCount = 10;
        } else if (LotteryCodes.LOTTERY_CODE_68.equals(type) || LotteryCodes.LOTTERY_CODE_73.equals(type)) {
            // Code 68 gives 8, or 24 when val has more than two space-separated numbers (for
            // example "1 2 3"); code 73 always gives 16.
            noteCount = 8;
            if (LotteryCodes.LOTTERY_CODE_68.equals(type)) {
                String[] chooseNo = val.split(" ");
                if (chooseNo != null && chooseNo.length > 2) {
                    noteCount = 24;
                }
            } else {
                noteCount = 16;
            }
        } else if (LotteryCodes.LOTTERY_CODE_67.equals(type)) {
            noteCount = 15;
        } else if (!LotteryCodes.LOTTERY_CODE_70.equals(type)) {
            noteCount = 0;
        }
        return noteCount;
    }

    /**
     * 按选中号码取奖金
     *
     * @param selectedCode 空格分隔的号码
     */
    public int getBonusByNumbers(String selectedCode) {
        // Compares numbers as strings, so "04" matches nothing. An empty input splits to one empty
        // token and gives 0.
        int bonus = 0;
        String[] code = selectedCode.split(" ");
        Vector<String> codeVector = new Vector<String>(code.length);
        for (int i = 0; i < code.length; i++) {
            codeVector.add(code[i]);
        }

        // Each row pairs two numbers, which sum to 21, with a value.
        int[][] bonusMatrix = new int[][] { { 3, 18, 240 }, { 4, 17, 80 }, { 5, 16, 40 }, { 6, 15, 25 }, { 7, 14, 16 },
                { 8, 13, 12 }, { 9, 12, 10 }, { 10, 11, 9 } };

        // Rows are checked in table order, so the first match wins. For "10 4", row {4, 17, 80} is
        // reached before {10, 11, 9}, giving 80.
        for (int i = 0; i < bonusMatrix.length; i++) {
            if (codeVector.contains(String.valueOf(bonusMatrix[i][0])) || codeVector.contains(String.valueOf(bonusMatrix[i][1]))) {
                bonus = bonusMatrix[i][2];
                break;
            }
        }
        return bonus;
    }

    /**
     * 取今天之后第i天的日期，格式yyyyMMdd
     */
    public String formatDate(int i) {
        // Zero or a negative i gives today's date.
        Calendar calendar = Calendar.getInstance();
        if (i > 0)
            calendar.add(Calendar.DAY_OF_MONTH, i);

        // Calendar months start at 0, hence the +1. Single digits are zero-padded, so January
        // becomes "01".
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(calendar.get(Calendar.YEAR)));
        sb.append(month.length() == 2 ? month : "0" + month);
        sb.append(day.length() == 2 ? day : "0" + day);

        return sb.toString();
    }

    /**
     * 获取奖金list
     */
    public void requestPrizeList(String refDate) {
        // Requests prizes from refDate up to today's date.
        String reqURL = PrizeCmpBean.getPrizeCmpListUrl(LotteryCodes.LUCKY_CAR_RACE, refDate, formatDate(0), "3");
        RequestParams params = new RequestParams(activity, reqURL, null, prizeHandler, 1);
        activity.netClient.submit(params);
    }

    // 计算奖金
    public void computePrizes() {
        // Reads the string at index 6 of the first bet; the selected numbers are the
        // comma-separated part after the first "%". For example "…%3,5,7" gives 3, 5 and 7.
        String betInfo = BetConfirmUI.betList.get(0).get(6);
        int sPos = betInfo.indexOf("%");
        // 具体选中号码
        String selNums = betInfo.replace(";", "").substring(sPos + 1);
        String selCodes[] = selNums.split(",");
        // One prize is computed per rewardMap key, and each result overwrites any earlier value in
        // prizeValues.
        for (String key : this.rewardMap.keySet()) {
            int prize = calculatePrize(key, activity.firstTicketCode, selCodes);
            prizeValues.put(key, prize);
        }
    }

    // 计算奖金
    public int calculatePrize(String reward, String ltyCode, String[] selCodes) {
        int prize = 0;

        // A blank reward key, a blank code or null numbers give 0.
        if (!AppUtils.isNonBlank(reward) || !AppUtils.isNonBlank(ltyCode) || selCodes == null) {
            return prize;
        }

        try {
            // The value for the key must be a JSON array. Selected number n picks element n-1, so
            // numbers are 1-based.
            ArrayList<Integer> datas = JSON.parseObject(this.rewardMap.get(reward), ArrayList.class);
            if (datas == null || datas.isEmpty()) {
                return prize;
            }
            int size = selCodes.length;
            int[] amounts = new int[size];
            for (int i = 0; i < size; i++) {
                amounts[i] = datas.get(Integer.parseInt(selCodes[i]) - 1);
            }
            // After an ascending sort, the largest amount is last.
            Arrays.sort(amounts);
            prize = amounts[size - 1];
            // For code 704, amounts [5, 9, 20] give 20+9+5=34 and [5, 20] give 25. Codes 701, 705,
            // 711 and any other code keep only the largest.
            if ("701".equals(ltyCode) || "705".equals(ltyCode)) {
                // 只取最大一项
            } else if ("704".equals(ltyCode)) {
                // 再加上次大的一到两项
                if (size == 2) {
                    prize += amounts[size - 2];
                } else if (size >= 3) {
                    prize += amounts[size - 2];
                    prize += amounts[size - 3];
                }
            } else if ("711".equals(ltyCode)) {
            }
        } catch (Exception e) {
            // Parse errors or a number outside the array give 0.
            prize = 0;
            e.printStackTrace();
        }

        return prize;
    }
}
