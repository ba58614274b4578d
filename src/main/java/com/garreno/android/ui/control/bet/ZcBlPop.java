/*
 * Shows a full-width popup of thirteen buttons for picking the odds type shown on a BetSubJjcUI
 * screen. show() inflates the layout and highlights the button whose value equals ui.blType. It
 * wires each button so that a new choice writes ui.blType and then calls ui.resetBlType() and
 * ui.loadBlData(), in that order, before the popup closes. The "radio" and "let" buttons are shown
 * or hidden according to ui.centerUI.playType, and a tap on the popup's own background closes it.
 */
package com.garreno.android.ui.control.bet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 足彩--赔率选择 Popwindow 弹出框
 */
public class ZcBlPop extends PopupWindow {


    public Context context;
    public LinearLayout contentView;
    public BetSubJjcUI ui;
    public LayoutInflater inflater;
    public int itemCount = 13;
    /**
     * The array is sized from itemCount when the object is built, so buttonIds and buttonValues
     * must each hold at least itemCount entries.
     */
    public Button[] buttons = new Button[itemCount];
    /**
     * Matches buttonValues index by index. Slot 1 is btnItem12, paired with "let", so buttons[0]
     * and buttons[1] are the "radio" and "let" buttons that the play-type checks in show() hide or
     * reveal.
     */
    public int[] buttonIds = {R.id.btnItem0, R.id.btnItem12, R.id.btnItem1, R.id.btnItem2, R.id.btnItem3,
        R.id.btnItem4, R.id.btnItem5, R.id.btnItem6, R.id.btnItem7, R.id.btnItem8, R.id.btnItem9,
        R.id.btnItem10, R.id.btnItem11};
    public String[] buttonValues = {"radio", "let", "avgOdds_1", "odds_21_0", "odds_21_1", "asia_11_0",
        "asia_11_1", "asia_13_0", "asia_13_1", "index_fkelly", "index_kelly", "bf_price", "bf_index"};

    /**
     * This constructor stores context, and show() inflates its layout with the stored
     * context.
     */
    public ZcBlPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ZcBlPop(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rebuilds the content view and listeners on every call. ui.blType and
     * ui.centerUI.playType are read, so ui must have both set.
     */
    @SuppressWarnings("deprecation")
    public void show(BetSubJjcUI ui) {
        this.ui = ui;
        inflater = LayoutInflater.from(context);
        // A fresh layout is inflated on every call, so a highlight set during an earlier show does
        // not carry over to the new buttons.
        contentView = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_zcbl_dialog, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        // 绑定button并添加事件响应
        for (int x = 0; x < itemCount; x++) {
            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop variable.
            final int index = x;
            buttons[x] = (Button) contentView.findViewById(buttonIds[x]);
            // 设置默认选中的项
            if (buttonValues[x].equals(this.ui.blType))
            {
            	AppUtils.setTextViewStyle(buttons[x], R.drawable.aicai_lottery_pop_sel2,R.color.aicai_lottery_white,context);
            }
            buttons[x].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the type that is already active only closes the popup, so
                    // resetBlType and loadBlData run only on a real change.
                    if (!ZcBlPop.this.ui.blType.equals(buttonValues[index])) {
                        ZcBlPop.this.ui.blType = buttonValues[index];
                        ZcBlPop.this.ui.resetBlType();
                        ZcBlPop.this.ui.loadBlData();
                    }
                    dismiss();
                }
            });
        }

        // 隐藏不需要的项目
        // 胜平负+让球胜平负
        if (this.ui.centerUI.playType.equals(LotteryCodes.JC_RANG_QIU_SHENG_PING_FU)) {
            buttons[1].setVisibility(View.VISIBLE);
        } // 让球胜平负
        else if (this.ui.centerUI.playType.equals(LotteryCodes.JC_RANG_QIU_SPF)) {
            buttons[0].setVisibility(View.GONE);
            buttons[1].setVisibility(View.VISIBLE);
        } // 胜平负
        else if (this.ui.centerUI.playType.equals(LotteryCodes.JC_SHENG_PING_FU)) {
            buttons[1].setVisibility(View.GONE);
            buttons[0].setVisibility(View.VISIBLE);
        } // 半全场
        else if (LotteryCodes.JC_BAN_QUAN_CHANG.equals(this.ui.centerUI.playType)) {
            buttons[0].setVisibility(View.GONE);
            buttons[1].setVisibility(View.GONE);
        }

        // 取消
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
