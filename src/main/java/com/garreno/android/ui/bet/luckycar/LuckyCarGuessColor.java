/*
 * Drives a betting page for guessing a color: six fixed choices (红, 蓝, 绿, 黄, 银, 紫), each tied to a
 * pair of consecutive numbers from 01 to 12. initPlayTypeContainer inflates the layout, fills the
 * items list in a fixed order and binds each entry's view, and that order is the 1-based index
 * written into the bet string. Taps, shakes and preselection extras only toggle each item's
 * selected flag and then call showTermInfoView, which redraws every border and calls animatePrize
 * to broadcast the expected prize. getBetOptions and getNumberCount read those flags, while
 * onPrizeNumbers and applyCurrentTerm load per-item prize amounts and miss counts.
 */
package com.garreno.android.ui.bet.luckycar;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

public class LuckyCarGuessColor extends BaseLuckyCarUI
{
    /**
     * A single color choice: its root view, label, the two numbers it covers, initial miss count,
     * selection flag and last received prize amount.
     */
    static class GuessColorItem
    {
        public View view;
        public String label;
        public String[] numbers;
        public int missCount;
        public boolean selected;
        public int prizeMoney; //此选项的预计奖金

        /**
         * Label-only instance used as a search key for indexOf; every other field keeps its
         * default.
         */
        public GuessColorItem(String mLabel)
        {
            label = mLabel;
        }

        public GuessColorItem(View mView, String mLabel, String[] mNumbers, int mMissCount, boolean mSelected)
        {
            view = mView;
            label = mLabel;
            numbers = mNumbers;
            missCount = mMissCount;
            selected = mSelected;
        }

        /**
         * Two items are equal when their labels match, which lets a label-only key locate the
         * fully built item.
         */
        @Override
        public boolean equals(Object o)
        {
            GuessColorItem other = (GuessColorItem) o;
            return label.equals(other.label);
        }
    }

    /**
     * Filled by initPlayTypeContainer; index i links the item to prize entry i, miss-count entry i
     * and bet number i + 1.
     */
    private ArrayList<GuessColorItem> items; //六个选项
    private TextView prizeMsgView;

    public LuckyCarGuessColor()
    {
        items = new ArrayList<GuessColorItem>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Space-separated labels to preselect, e.g. "红 紫" selects items 0 and 5.
            String extraSelBetItemName = extras.getString("extraSelBetItemName");
            if (AppUtils.isNonBlank(extraSelBetItemName))
            {
                try
                {
                    String[] arrs = extraSelBetItemName.split(" ");
                    for (int i = 0; i < arrs.length; i++)
                    {
                        // A label not found among the items, or an items list that is still empty,
                        // gives index -1; get then throws and the catch abandons the remaining
                        // labels.
                        int index = items.indexOf(new GuessColorItem(arrs[i].trim()));
                        items.get(index).selected = true;
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            // Called for any non-null extras, so the borders and the prize broadcast match the
            // flags after preselection.
            showTermInfoView();
        }
    }

    @Override
    protected void initPlayTypeContainer(ViewGroup bodyContainer)
    {
        super.initPlayTypeContainer(bodyContainer);

        View playTypeRoot =
                LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_luckycar_guess_color, null);

        View llRed = playTypeRoot.findViewById(R.id.ll_red);
        View llBlue = playTypeRoot.findViewById(R.id.ll_blue);
        View llGreen = playTypeRoot.findViewById(R.id.ll_green);
        View llYellow = playTypeRoot.findViewById(R.id.ll_yellow);
        View llSilver = playTypeRoot.findViewById(R.id.ll_silver);
        View llPurple = playTypeRoot.findViewById(R.id.ll_purple);

        // The add order below defines each color's position; changing it changes the bet numbers
        // and which prize and miss-count entries each color receives.
        items.add(new GuessColorItem(llRed, "红", new String[]
        {
                "01", "02"
        }, 0, false));
        items.add(new GuessColorItem(llBlue, "蓝", new String[]
        {
                "03", "04"
        }, 0, false));
        items.add(new GuessColorItem(llGreen, "绿", new String[]
        {
                "05", "06"
        }, 0, false));
        items.add(new GuessColorItem(llYellow, "黄", new String[]
        {
                "07", "08"
        }, 0, false));
        items.add(new GuessColorItem(llSilver, "银", new String[]
        {
                "09", "10"
        }, 0, false));
        items.add(new GuessColorItem(llPurple, "紫", new String[]
        {
                "11", "12"
        }, 0, false));

        // Binding happens after all six items exist, and each view is read from the item itself.
        for (int i = 0; i < items.size(); i++)
        {
            bindItem(items.get(i));
        }

        prizeMsgView = (TextView) playTypeRoot.findViewById(R.id.tv_prize_msg);
        // The miss-count captions stay hidden until applyCurrentTerm shows them.
        playTypeRoot.findViewById(R.id.tv_yolou_txt1).setVisibility(View.INVISIBLE);
        playTypeRoot.findViewById(R.id.tv_yolou_txt2).setVisibility(View.INVISIBLE);

        bodyContainer.addView(playTypeRoot);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each return to the page rebroadcasts the current prize text.
        animatePrize();
    }

    private void bindItem(final GuessColorItem item)
    {
        View llItemView = item.view;

        TextView carNameView = (TextView) llItemView.findViewById(R.id.tv_color_name);
        carNameView.setText(item.label);

        ImageView carImgView = (ImageView) llItemView.findViewById(R.id.iv_car_img);
        // The image name comes from the first number parsed as an int, e.g. "03" becomes 3 and the
        // name aicai_lottery_lucky_car_no3; getIdentifier returns 0 when no drawable has that
        // name.
        int firstNo = Integer.parseInt(item.numbers[0]);
        String resName = "aicai_lottery_lucky_car_no" + firstNo;
        carImgView.setBackgroundResource(getResources().getIdentifier(resName, "drawable", getPackageName()));

        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/font_reinforced.ttf");

        TextView carNoFirstView = (TextView) llItemView.findViewById(R.id.tv_car_no_first);
        TextView carNoSecondView = (TextView) llItemView.findViewById(R.id.tv_car_no_second);

        carNoFirstView.setTypeface(fontType);
        carNoSecondView.setTypeface(fontType);

        // Each of the two numbers gets its own italic span covering its whole text.
        SpannableString spannableString = SpannableString.valueOf(item.numbers[0]);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        carNoFirstView.setText(spannableString);

        spannableString = SpannableString.valueOf(item.numbers[1]);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        carNoSecondView.setText(spannableString);

        View llItem = llItemView.findViewById(R.id.ll_item);

        llItem.setTag(false);

        // Tapping the ll_item area toggles this item's flag, then showTermInfoView redraws the
        // borders and rebroadcasts.
        llItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                item.selected = !item.selected;
                showTermInfoView();
            }
        });

        TextView itemMissCountView = (TextView) llItemView.findViewById(R.id.tv_yilou);
        // missCount is 0 here, so the label reads 0 until applyCurrentTerm replaces the text.
        itemMissCountView.setText("" + item.missCount);
    }

    @Override
    public String getPlayType()
    {
        return "705";
    }

    @Override
    public ArrayList<String> getBetOptions()
    {
        // Returned as null when no color is selected.
        ArrayList<String> resultArrayList = null;

        List<GuessColorItem> selList = new ArrayList<GuessColorItem>();

        for (GuessColorItem item : items)
        {
            if (item.selected)
            {
                selList.add(item);
            }
        }

        // With at least one selection the list holds, in order: lottery type, play type, play
        // name, number of chosen colors, twice that number, the labels joined by spaces and the
        // encoded numbers.
        if (selList.size() > 0)
        {
            resultArrayList = new ArrayList<String>();
            resultArrayList.add(lotteryType);
            resultArrayList.add(getPlayType());
            resultArrayList.add("猜颜色");
            resultArrayList.add(selList.size() + "");
            resultArrayList.add(String.valueOf(selList.size() * 2));

            // Example: selecting 蓝 and 银 builds "705%2,5," and trimming the last comma gives
            // "705%2,5;", with the labels "蓝 银".
            String numString = getPlayType() + "%";
            String optString = "";

            for (GuessColorItem item : selList)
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
        // Amounts are taken only when one entry per color (six) arrives; entry i goes to item i,
        // and an unparseable entry keeps that item's earlier value.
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
        // Rebroadcasts whether or not the array was accepted.
        animatePrize();

    }

    /**
     * 动态更新奖金信息
     */
    @Override
    protected void animatePrize()
    {
        List<GuessColorItem> selList = new ArrayList<GuessColorItem>();
        for (int i = 0; i < items.size(); i++)
        {
            GuessColorItem item = items.get(i);
            if (item.selected)
                selList.add(item);
        }

        String prizeMsg = null;

        String termNum = null;
        try
        {
            // The term number is the periodical number from index 8 on; a null term or a string
            // shorter than that throws and leaves termNum null.
            termNum = getCurrentTerm().getPeriodicalNum().substring(8);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Without a usable term number, an empty message is broadcast for this play type and
        // nothing else is computed.
        if (!AppUtils.isNonBlank(termNum))
        {
            Intent intent = new Intent("action.luckycar.prize.info");
            intent.putExtra("extraPrizeInfoMsg", "");
            intent.putExtra("extraPrizeInfoPlayType", getPlayType());
            sendBroadcast(intent);

            return;
        }

        // Unlike the multi-selection branch, a single selection shows its amount as is, so an
        // amount of 0 produces "预计奖金0元".
        if (selList.size() == 1)
            prizeMsg = "预计奖金" + selList.get(0).prizeMoney + "元";
        else if (selList.size() > 1)
        {
            // Starting min and max at the same first amount makes else-if enough. Example: amounts
            // 9, 6 and 15 give "预计奖金6~15元"; if the smallest or largest is 0 or less, the message
            // is empty.
            int minMoney = selList.get(0).prizeMoney;
            int maxMoney = selList.get(0).prizeMoney;
            for (GuessColorItem item : selList)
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

        // The play type extra lets a shared receiver tell this page's messages from others.
        Intent intent = new Intent("action.luckycar.prize.info");
        intent.putExtra("extraPrizeInfoMsg", prizeMsg);
        intent.putExtra("extraPrizeInfoPlayType", getPlayType());
        sendBroadcast(intent);
    }

    @Override
    public int getNumberCount()
    {
        int resultCount = 0;
        // Adds 2 for each selected color, the same figure as the fifth entry of getBetOptions; two
        // colors give 4.
        for (GuessColorItem item : items)
            resultCount = item.selected ? resultCount + 2 : resultCount;
        return resultCount;
    }

    @Override
    public void applyCurrentTerm(CurrentTermBean currentTerm)
    {
        try
        {
            // The captions become visible before parsing, so they show even when parsing fails.
            findViewById(R.id.tv_yolou_txt1).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_yolou_txt2).setVisibility(View.VISIBLE);

            // Expects a bracketed, comma-separated list: the first and last characters are
            // dropped, the rest is split on commas and quotes are removed, e.g.
            // ["4","0","11","2","7","1"] gives one count per color in order.
            String itemsString = currentTerm.ysq1;
            itemsString = itemsString.substring(1, itemsString.length() - 1);
            String[] arrs = itemsString.split(",");

            // Every entry has its own guard, so entries beyond the sixth fail singly; a null ysq1
            // throws before the loop and lands in the outer catch.
            for (int i = 0; i < arrs.length; i++)
            {
                try
                {
                    TextView tvMissCount = (TextView) items.get(i).view.findViewById(R.id.tv_yilou);
                    // Only the label text is updated; the item's missCount field is left
                    // unchanged.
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
        // Clears everything first, so the shake ends with exactly one random color selected.
        requestCurrentTerm();
        // random is inherited; nextInt(items.size()) returns an index from 0 to 5.
        items.get(random.nextInt(items.size())).selected = true;
        showTermInfoView();
        animatePrize();
    }

    /**
     * 清除所有选中的项目
     */
    public void requestCurrentTerm()
    {
        // Clearing also redraws the borders and rebroadcasts through showTermInfoView.
        for (GuessColorItem item : items)
            item.selected = false;
        showTermInfoView();
    }

    private void showTermInfoView()
    {
        for (GuessColorItem item : items)
        {

            // The border drawable is swapped on ll_item, the same view that receives taps.
            View containerView = item.view.findViewById(R.id.ll_item);

            containerView
                    .setBackgroundResource(item.selected
                            ? R.drawable.aicai_lottery_bet_luckycar_guess_color_border_sel
                            : R.drawable.aicai_lottery_bet_luckycar_guess_color_border);

        }
        animatePrize();
    }
}
