/*
 * Drives a betting page where the player picks any of four fixed groups (小单, 小双, 大单, 大双), each
 * covering three numbers from 01 to 12. initPlayTypeContainer inflates the layout and fills the
 * shared items list in a fixed order, and that order sets the 1-based index sent in the bet
 * string. Taps, shakes and incoming extras only flip each item's selected flag and then call
 * showTermInfoView, which repaints every border and then calls animatePrize to broadcast the
 * expected-prize text. getBetOptions and getNumberCount read the same flags, while onPrizeNumbers
 * and applyCurrentTerm fill in per-item prize amounts and miss counts from the current term.
 */
package com.garreno.android.ui.bet.luckycar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

/**
 * 猜大小单双投注页面
 */
public class LuckyCarDxds extends BaseLuckyCarUI
{
    /**
     * One selectable group: its root view, display label, covered numbers, miss count, selection
     * flag and the prize amount last received for it.
     */
    static class DxdsItem
    {
        public View view;
        public String label;
        public String[] numbers;
        public int missCount;
        public boolean selected;
        public int prizeMoney;

        /**
         * Builds a label-only probe for lookups by label; the view, numbers and other fields stay
         * at their defaults.
         */
        public DxdsItem(String mLabel)
        {
            label = mLabel;
        }

        public DxdsItem(View mView, String mLabel, String[] mNumbers, int mMissCount, boolean mSelected)
        {
            view = mView;
            label = mLabel;
            numbers = mNumbers;
            missCount = mMissCount;
            selected = mSelected;
        }

        /**
         * Equality is by label alone, which lets items.indexOf(new DxdsItem(label)) find the full
         * item built in initPlayTypeContainer.
         */
        @Override
        public boolean equals(Object o)
        {
            DxdsItem other = (DxdsItem) o;
            return (label.equals(other.label));
        }
    }

    /**
     * Holds the four groups in the order added by initPlayTypeContainer; position i matches prize
     * entry i, miss-count entry i and bet index i + 1.
     */
    private ArrayList<DxdsItem> items;
    private TextView prizeMsgView; //预计奖金  

    public LuckyCarDxds()
    {
        items = new ArrayList<DxdsItem>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The extra holds space-separated labels to preselect, e.g. "小单 大双" selects items 0 and 3.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            String extraSelBetItemName = extras.getString("extraSelBetItemName");
            if (AppUtils.isNonBlank(extraSelBetItemName))
            {
                try
                {
                    String[] arrs = extraSelBetItemName.split(" ");
                    for (int i = 0; i < arrs.length; i++)
                    {
                        Log.d("dxds", "传过来的选项:" + arrs[i].trim());
                        // An unknown label, or an items list not yet filled by
                        // initPlayTypeContainer, makes indexOf return -1, so get throws and the
                        // catch skips the remaining labels.
                        int index = items.indexOf(new DxdsItem(arrs[i].trim()));
                        items.get(index).selected = true;
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Runs whenever extras exist, even without a preselection, so borders and the prize
            // broadcast reflect the current flags.
            showTermInfoView();
        }
    }

    @Override
    protected void initPlayTypeContainer(ViewGroup bodyContainer)
    {
        super.initPlayTypeContainer(bodyContainer);

        View playTypeRoot = LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_luckycar_dxds, null);

        //小单,小双,大单,大双
        LinearLayout llXiaoDan = (LinearLayout) playTypeRoot.findViewById(R.id.ll_xiao_dan);
        LinearLayout llXiaoShuang = (LinearLayout) playTypeRoot.findViewById(R.id.ll_xiao_shuang);
        LinearLayout llDaDan = (LinearLayout) playTypeRoot.findViewById(R.id.ll_da_dan);
        LinearLayout llDaShuang = (LinearLayout) playTypeRoot.findViewById(R.id.ll_da_shuang);

        // The add order below fixes each group's index; reordering changes the numbers sent by
        // getBetOptions and which prize and miss-count entries each group receives.
        items.add(new DxdsItem(llXiaoDan, "小单", new String[]
        {
                "01", "03", "05"
        }, 0, false));

        items.add(new DxdsItem(llXiaoShuang, "小双", new String[]
        {
                "02", "04", "06"
        }, 0, false));
        items.add(new DxdsItem(llDaDan, "大单", new String[]
        {
                "07", "09", "11"
        }, 0, false));
        items.add(new DxdsItem(llDaShuang, "大双", new String[]
        {
                "08", "10", "12"
        }, 0, false));

        bindItem(llXiaoDan, items.get(0));
        bindItem(llXiaoShuang, items.get(1));
        bindItem(llDaDan, items.get(2));
        bindItem(llDaShuang, items.get(3));

        prizeMsgView = (TextView) playTypeRoot.findViewById(R.id.tv_prize_msg);

        // The two miss-count captions start hidden and are shown by applyCurrentTerm once term
        // data arrives.
        playTypeRoot.findViewById(R.id.tv_yolou_txt1).setVisibility(View.INVISIBLE);
        playTypeRoot.findViewById(R.id.tv_yolou_txt2).setVisibility(View.INVISIBLE);
        bodyContainer.addView(playTypeRoot);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebroadcasts the prize text on every return to the page, so the listener gets the
        // current selection state.
        animatePrize();
    }

    private void bindItem(LinearLayout llItemView, final DxdsItem item)
    {
        TextView itemLabelView = (TextView) llItemView.findViewById(R.id.tv_item_name);
        itemLabelView.setText(item.label);

        // The click listener sits on the item's first child, not on the item root; each tap
        // toggles the flag and repaints through showTermInfoView.
        LinearLayout llContainer = (LinearLayout) llItemView.getChildAt(0);
        llContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                item.selected = !item.selected;
                showTermInfoView();
            }
        });

        // Joins the numbers with spaces and trims the trailing one, e.g. {"01","03","05"} becomes
        // "01 03 05".
        String numbersText = "";
        for (int i = 0; i < item.numbers.length; i++)
        {
            numbersText += item.numbers[i] + " ";
        }
        numbersText = numbersText.trim();

        TextView itemNumberView = (TextView) llItemView.findViewById(R.id.tv_item_number);

        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/font_reinforced.ttf");
        itemNumberView.setTypeface(fontType);

        SpannableString span = SpannableString.valueOf(numbersText);
        // The italic span covers the whole joined string.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 0, numbersText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemNumberView.setText(span);

        TextView itemMissCountView = (TextView) llItemView.findViewById(R.id.tv_yilou);
        // missCount is 0 for every item here, so the field shows 0 until applyCurrentTerm
        // overwrites the text.
        itemMissCountView.setText("" + item.missCount);

    }

    @Override
    public String getPlayType()
    {
        return "711"; //大小单双
    }

    @Override
    public ArrayList<String> getBetOptions()
    {
        // Stays null when nothing is selected, so callers get null rather than an empty list.
        ArrayList<String> resultArrayList = null;

        List<DxdsItem> selList = new ArrayList<DxdsItem>();

        for (DxdsItem item : items)
        {
            if (item.selected)
            {
                selList.add(item);
            }
        }

        // The result holds seven strings: lottery type, play type, play name, number of selected
        // groups, twice that count, the space-joined labels and the encoded number string.
        if (selList != null && selList.size() > 0)
        {
            resultArrayList = new ArrayList<String>();
            resultArrayList.add(lotteryType);
            resultArrayList.add(getPlayType());
            resultArrayList.add("大小单双");
            resultArrayList.add(selList.size() + "");
            resultArrayList.add(String.valueOf(selList.size() * 2));

            // Example: with 小单 and 大单 selected, numString grows from "711%" to "711%1,3," and the
            // last comma is replaced, giving "711%1,3;" alongside the labels "小单 大单".
            String numString = getPlayType() + "%";
            String optString = "";

            for (DxdsItem item : selList)
            {
                optString += item.label + " ";
                numString += (items.indexOf(item) + 1) + ",";
            }

            optString = optString.trim();

            resultArrayList.add(optString);
            resultArrayList.add(numString.substring(0, numString.length() - 1) + ";");
        }

        return resultArrayList;
    }

    @Override
    public void setCurrentTerm(CurrentTermBean currentTerm)
    {
        super.setCurrentTerm(currentTerm);

    }

    @Override
    protected void onPrizeNumbers(String[] prizeNumbers)
    {
        super.onPrizeNumbers(prizeNumbers);

        // Prizes apply only when exactly one entry per item arrives; entry i goes to item i, and
        // an entry that does not parse leaves that item's previous amount.
        if (prizeNumbers != null && prizeNumbers.length == items.size())
        {
            for (int i = 0; i < prizeNumbers.length; i++)
            {
                try
                {
                    int money = Integer.parseInt(prizeNumbers[i]);
                    items.get(i).prizeMoney = money;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when the array was rejected, so a broadcast always follows a prize update.
        animatePrize();
    }

    /**
     * 动态更新奖金信息
     */
    @Override
    protected void animatePrize()
    {
        List<DxdsItem> selList = new ArrayList<DxdsItem>();
        for (int i = 0; i < items.size(); i++)
        {
            DxdsItem item = (DxdsItem) items.get(i);
            if (item.selected)
                selList.add(item);
        }

        String prizeMsg = null;

        String termNum = null;
        try
        {
            // Takes the term number from index 8 on; a missing term or a shorter string throws and
            // leaves termNum null.
            termNum = getCurrentTerm().getPeriodicalNum().substring(8);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Without a usable term number, the listener receives an empty message for this play type
        // and no amount is computed.
        if (!AppUtils.isNonBlank(termNum))
        {
            Intent intent = new Intent("action.luckycar.prize.info");
            intent.putExtra("extraPrizeInfoMsg", "");
            intent.putExtra("extraPrizeInfoPlayType", getPlayType());
            sendBroadcast(intent);

            return;
        }

        // One selection shows its amount; an amount of 0 or less yields an empty message instead.
        if (selList.size() == 1)
        {
            if (selList.get(0).prizeMoney <= 0)
                prizeMsg = "";
            else
                prizeMsg = "预计奖金" + selList.get(0).prizeMoney + "元";
        } else if (selList.size() > 1)
        {
            // Min and max both start from the first selection, so else-if is enough because no
            // value can be both below min and above max. Example: amounts 8, 12 and 10 give
            // "预计奖金8~12元"; any amount of 0 or less blanks the message.
            int minMoney = selList.get(0).prizeMoney;
            int maxMoney = selList.get(0).prizeMoney;
            for (DxdsItem item : selList)
            {
                if (item.prizeMoney < minMoney)
                    minMoney = item.prizeMoney;
                else if (item.prizeMoney > maxMoney)
                    maxMoney = item.prizeMoney;
            }
            if (minMoney <= 0 || maxMoney <= 0)
                prizeMsg = "";
            else
                prizeMsg = "预计奖金" + minMoney + "~" + maxMoney + "元";
        } else
            prizeMsg = "";

        // The broadcast carries the play type so a receiver can tell which page sent the message.
        Intent intent = new Intent("action.luckycar.prize.info");
        intent.putExtra("extraPrizeInfoMsg", prizeMsg);
        intent.putExtra("extraPrizeInfoPlayType", getPlayType());
        sendBroadcast(intent);
    }

    @Override
    public int getNumberCount()
    {
        int resultCount = 0;
        // Counts 2 per selected group, matching the fifth entry in getBetOptions; e.g. three
        // selections give 6.
        for (DxdsItem item : items)
            resultCount = item.selected ? resultCount + 2 : resultCount;
        return resultCount;
    }

    @Override
    public void applyCurrentTerm(CurrentTermBean currentTerm)
    {
        try
        {
            // The captions are shown before parsing, so they appear even if the term data fails to
            // parse.
            findViewById(R.id.tv_yolou_txt1).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_yolou_txt2).setVisibility(View.VISIBLE);

            String itemsString = currentTerm.dxds;
            // Strips the first and last characters, splits on commas and removes double quotes,
            // e.g. ["3","15","0","7"] gives 3, 15, 0 and 7 for items 0 to 3.
            itemsString = itemsString.substring(1, itemsString.length() - 1);
            String[] arrs = itemsString.split(",");

            // Each entry is guarded on its own, so an entry beyond the four items fails alone; a
            // null dxds throws before the loop and is caught by the outer handler.
            for (int i = 0; i < arrs.length; i++)
            {
                try
                {
                    TextView tvMissCount = (TextView) items.get(i).view.findViewById(R.id.tv_yilou);
                    // Only the displayed text changes; the item's missCount field keeps its old
                    // value.
                    tvMissCount.setText(arrs[i].replaceAll("\"", ""));

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onShake()
    {
        // Clears all selections first, so a shake leaves exactly one random group selected.
        requestCurrentTerm();
        // random is inherited from the base class; nextInt(items.size()) picks an index from 0 to
        // 3.
        items.get(random.nextInt(items.size())).selected = true;
        showTermInfoView();
        animatePrize();
    }

    /**
     * 清除所有选中的项目
     */
    public void requestCurrentTerm()
    {
        // Clearing also repaints the borders and rebroadcasts through showTermInfoView.
        for (DxdsItem item : items)
            item.selected = false;
        showTermInfoView();
    }

    private void showTermInfoView()
    {
        for (DxdsItem item : items)
        {
            // Swaps the background of each item's container between the selected and unselected
            // border drawables.
            View containerView = item.view.findViewById(R.id.ll_betitem_container);
            containerView
                    .setBackgroundResource(item.selected ? R.drawable.aicai_lottery_bet_luckycar_dxds_border_sel
                            : R.drawable.aicai_lottery_bet_luckycar_dxds_border);

        }
        animatePrize();
    }
}
