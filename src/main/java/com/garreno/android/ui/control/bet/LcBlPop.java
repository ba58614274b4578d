/*
 * A popup that switches a BetSubJjcUI between two ratio types, "let" and "oz". Call setupContent
 * once after construction: it inflates the dialog and highlights the button that matches the
 * screen's blType. Each button writes its type back, calls resetBlType, reloads data and
 * dismisses. BEIJING_SINGLE relabels the first button and selects loadBlDataForGame over
 * loadBlDateMatches, and playType LOTTERY_CODE_02 hides the first button.
 */
package com.garreno.android.ui.control.bet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garreno.android.ui.bet.BetSubJjcUI;
import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * LcBlPop 让分胜负投注比例
 */
public class LcBlPop extends PopupWindow {
  public LayoutInflater inflater; // 生成菜单的类
  public Context context; // 上下文
  public BetSubJjcUI subJjcUI; // 投注主界面

  public LinearLayout contentLayout; // 对话框内容
  /**
   * buttonCount, buttonIds and buttonTypes are index-aligned: 0 is the "let" button btnItem0 and 1
   * is the "oz" button btnItem1. The buttons array is sized from buttonCount at field init, so all
   * three must change together.
   */
  public int buttonCount = 2; // 按钮数目
  public Button buttons[] = new Button[buttonCount]; // 按钮数组
  public int buttonIds[] = new int[] {R.id.btnItem0, R.id.btnItem1}; // 按钮id数组
  public String buttonTypes[] = new String[] {"let", "oz"}; // 按钮类型

  /**
   * LcBlPop 构造函数
   * 
   * @param context :
   */
  public LcBlPop(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * LcBlPop
   * 
   * @param context :
   * @param attrs :
   */
  public LcBlPop(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /**
   * setupContent 初始化对话框内容
   * 
   * @param subJjcUI :
   */
  public void setupContent(BetSubJjcUI subJjcUI) {
    this.subJjcUI = subJjcUI;
    // 生成这个对话框，设置全屏对话框
    inflater = LayoutInflater.from(context);
    contentLayout = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_lcbl_dialog, null);
    setContentView(contentLayout);

    setWidth(LinearLayout.LayoutParams.FILL_PARENT);
    setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

    // Focusable and outside-touchable, together with the transparent ColorDrawable set next, let a
    // tap outside close the popup.
    setFocusable(true);
    setOutsideTouchable(true);
    // 设置背景
    setBackgroundDrawable(new ColorDrawable(0));

    // 设置按钮监听
    for (int i = 0; i < buttonCount; i++) {
      buttons[i] = (Button) contentLayout.findViewById(buttonIds[i]);
      // Only the button whose type equals the screen's blType is restyled; the other keeps the
      // layout's style.
      if (buttonTypes[i].equals(subJjcUI.blType)) {
        AppUtils.setTextViewStyle(buttons[i],
            R.drawable.aicai_lottery_pop_sel2, R.color.aicai_lottery_white, context);
      }
    }
    // 北京单场时第一个按钮显示为让球的投注比例
    if (subJjcUI.centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE)) {
      buttons[0].setText("投注比例(让)");
    }

    buttons[0].setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Tapping the type that is already active skips the reset and reload; the popup closes
        // either way.
        if (!LcBlPop.this.subJjcUI.blType.equals(buttonTypes[0])) {
          LcBlPop.this.subJjcUI.blType = buttonTypes[0];
          LcBlPop.this.subJjcUI.resetBlType();
          // 如果是北京单场的竞彩，选择让分胜负，选号界面重新进行显示
          if (LcBlPop.this.subJjcUI.centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE)) {
            LcBlPop.this.subJjcUI.loadBlDataForGame();
          } else {
            LcBlPop.this.subJjcUI.loadBlDateMatches();
          }
        }
        dismiss();
      }
    });
    // The listener is set before the button is hidden, so for LOTTERY_CODE_02 only the "oz" choice
    // stays reachable.
    if (subJjcUI.centerUI.playType.equals(LotteryCodes.LOTTERY_CODE_02)) {
      buttons[0].setVisibility(View.GONE);
    }
    buttons[1].setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (!LcBlPop.this.subJjcUI.blType.equals(buttonTypes[1])) {
          LcBlPop.this.subJjcUI.blType = buttonTypes[1];
          LcBlPop.this.subJjcUI.resetBlType();
          // 如果是北京单场的竞彩，选择设胜负，选号界面重新进行显示
          if (LcBlPop.this.subJjcUI.centerUI.lotteryType.equals(LotteryCodes.BEIJING_SINGLE)) {
            LcBlPop.this.subJjcUI.loadBlDataForGame();
          } else {
            LcBlPop.this.subJjcUI.loadBlDateMatches();
          }
        }
        dismiss();
      }
    });
    // Taps on the content area outside the two buttons also dismiss the popup.
    contentLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });
  }

}
