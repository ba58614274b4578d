/*
 * A popup of 15 date buttons that sets BetSubJjcUI's static dateStr. The constructors fill
 * ballNames[i] from AppUtils.formatDateDaysAgo(i) for i from 0 to 14, and setupContent then
 * labels, highlights and wires the buttons. Index 0 always sets dateStr and calls
 * centerUI.onSelectionChanged. Any other index acts only when the date differs, then sets dateStr
 * and starts JclqSshcUI. Every tap dismisses the popup.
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
import com.garreno.android.ui.bet.jclq.JclqSshcUI;
import com.toucai.main.R;

import unnamed.AppUtils;

/**
 * SshcPop 日期选择对话框
 */
public class SshcPop extends PopupWindow {
  public LayoutInflater inflater; // 生成菜单的类
  public Context context; // 上下文
  public BetSubJjcUI subJjcUI; // 投注主界面

  public LinearLayout contentLayout; // 对话框内容
  /**
   * buttonCount, buttonIds and ballNames must all hold 15 entries, because setupContent indexes
   * them together in one loop.
   */
  public int buttonCount = 15; // 按钮数目
  public Button buttons[] = new Button[buttonCount]; // 按钮数组
  public int buttonIds[] = new int[] {R.id.btnItem0, R.id.btnItem1, R.id.btnItem2, R.id.btnItem3,
      R.id.btnItem4, R.id.btnItem5, R.id.btnItem6, R.id.btnItem7, R.id.btnItem8, R.id.btnItem9,
      R.id.btnItem10, R.id.btnItem11, R.id.btnItem12, R.id.btnItem13, R.id.btnItem14}; // 按钮id数组
  public String ballNames[] = new String[15];

  /**
   * SshcPop 构造函数
   * 
   * @param context :
   */
  public SshcPop(Context context) {
    super(context);
    this.context = context;
    loadBallNames();
  }

  /**
   * SshcPop 构造函数
   * 
   * @param context :
   * @param attrs :
   */
  public SshcPop(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    loadBallNames();
  }

  private void loadBallNames() {
    for (int i = 0; i < ballNames.length; i++) {
      ballNames[i] = AppUtils.formatDateDaysAgo(i);
    }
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
    contentLayout = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_sshc_dialog, null);
    setContentView(contentLayout);

    setWidth(LinearLayout.LayoutParams.FILL_PARENT);
    setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

    setFocusable(true);
    setOutsideTouchable(true);
    // 设置背景
    setBackgroundDrawable(new ColorDrawable(0));

    // 设置按钮监听
    for (int i = 0; i < buttonCount; i++) {
      final int index = i;
      buttons[i] = (Button) contentLayout.findViewById(buttonIds[i]);
      // substring(5) drops each date's first five characters for the label. A date string shorter
      // than five characters throws here, and one of exactly five gives an empty label.
      buttons[i].setText(ballNames[i].substring(5));
      // dateStr is static, so the highlight follows the date last set through any BetSubJjcUI, not
      // only this popup's subJjcUI.
      if (ballNames[i].equals(BetSubJjcUI.dateStr)) {
        AppUtils.setTextViewStyle(buttons[i],
            R.drawable.aicai_lottery_pop_sel2, R.color.aicai_lottery_white, context);
      }
      buttons[i].setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Index 0 skips the equality check and always notifies centerUI. Other indices open
          // JclqSshcUI only when the chosen date differs from the current one.
          if (index != 0) {
            if (!BetSubJjcUI.dateStr.equals(ballNames[index])) {
              BetSubJjcUI.dateStr = ballNames[index];
              SshcPop.this.subJjcUI.centerUI.startSubActivity("jclq", JclqSshcUI.class, null, null);
            }
          } else {
            BetSubJjcUI.dateStr = ballNames[index];
            SshcPop.this.subJjcUI.centerUI.onSelectionChanged();
          }
          dismiss();
        }
      });
    }
    contentLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });
  }

}
