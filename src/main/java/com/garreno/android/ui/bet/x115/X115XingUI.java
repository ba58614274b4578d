/*
 * Hosts the betting screen for the pick-any and front-N play types of the 11-choose-5 game.
 * setupData reads betCenter.playType, fills three parallel arrays and a prize description, then
 * builds a two-tab title bar whose highlight slides between the tabs. Choosing a tab rewrites
 * betCenter.playType and unitLabel, replaces the only child of subBody with a matching sub view,
 * updates the red prize amount and asks the center screen to refresh. The chosen sub view lives in
 * the static field subView, and the overrides near the end forward selection, bet, reset and
 * refresh calls to it, so they need a sub view to have been built by setupData first.
 */
package com.garreno.android.ui.bet.x115;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetSubUI;
import com.toucai.main.R;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 11选5 任选/前N玩法投注页面
 */
public class X115XingUI extends BetSubUI {

  public TextView prizeText;
  SpannableString prizeSpannable;
  ForegroundColorSpan redSpan;
  /**
   * Static, so the static setSubViewOptions and other instances reach the same view; it holds
   * whichever sub view was built last.
   */
  public static X115SubView subView;
  public LinearLayout subBody;

  private RelativeLayout titleBar;
  /**
   * Parallel arrays indexed by tab, 0 for the first and 1 for the second: betCodes gives the play
   * type code, betTabNames the unitLabel text and betTypeNames the button and highlight text.
   */
  private String[] betTabNames;
  private String[] betCodes;
  private String[] betTypeNames;
  private TextView tabButton1;
  private TextView tabButton2;
  private TextView tabHighlight;
  /**
   * Pixel width of one tab (80dp); tabOffset records where the highlight sits, either 0 or
   * tabWidth.
   */
  private int tabWidth;
  private int tabOffset = 0;
  private String prizeDescription = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aicai_lottery_x115_xing);
    redSpan = new ForegroundColorSpan(getResources().getColor(R.color.aicai_lottery_redTxt));
    initUi();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The sub views are built with this activity as context, so the check clears the field only
    // when it holds this screen's view and leaves one made by a newer instance.
    if (subView != null && subView.getContext() == this) {
      subView = null;
    }
  }

  @Override
  public void setupData() {
    findViewById(R.id.jiajiangLayout).setVisibility(View.VISIBLE);

    subBody = (LinearLayout) findViewById(R.id.subBody);
    titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
    setupBetOptions();
    prizeText = ((TextView) findViewById(R.id.jiangTxt));
    // Runs after setupBetOptions because the prize text is built from the prizeDescription chosen
    // there.
    setPrizeText(AppConfig.lastSelectedGame);
  }

  private void setupBetOptions() {
    // Each branch matches both codes of a pair, so the screen gets the same two tabs whichever of
    // the two it opens on.
    if (betCenter.playType.equals(LotteryCodes.pickAny3) || betCenter.playType.equals(LotteryCodes.pickAny3Dantuo)) {
      betCodes = new String[] {LotteryCodes.pickAny3, LotteryCodes.pickAny3Dantuo};
      betTabNames = new String[] {"任三", "任选三胆拖"};
      betTypeNames = new String[] {"普通投注", "胆拖投注"};
      prizeDescription = "任选3个号码，与开奖号相同奖金19";
    } else if (betCenter.playType.equals(LotteryCodes.pickAny2) || betCenter.playType.equals(LotteryCodes.pickAny2Dantuo)) {
      prizeDescription = "任选2个号码，与开奖号相同奖金6";
      betCodes = new String[] {LotteryCodes.pickAny2, LotteryCodes.pickAny2Dantuo};
      betTypeNames = new String[] {"普通投注", "胆拖投注"};
      betTabNames = new String[] {"任二", "任选二胆拖"};
    } else if (betCenter.playType.equals(LotteryCodes.pickAny4) || betCenter.playType.equals(LotteryCodes.pickAny4Dantuo)) {
      prizeDescription = "任选4个号码，与开奖号相同奖金78";
      betCodes = new String[] {LotteryCodes.pickAny4, LotteryCodes.pickAny4Dantuo};
      betTypeNames = new String[] {"普通投注", "胆拖投注"};
      betTabNames = new String[] {"任四", "任选四胆拖"};
    } else if (betCenter.playType.equals(LotteryCodes.pickAny5) || betCenter.playType.equals(LotteryCodes.pickAny5Dantuo)) {
      prizeDescription = "任选5个号码，与开奖号相同奖金540";
      betCodes = new String[] {LotteryCodes.pickAny5, LotteryCodes.pickAny5Dantuo};
      betTypeNames = new String[] {"普通投注", "胆拖投注"};
      betTabNames = new String[] {"任五", "任选五胆拖"};
    } else if (betCenter.playType.equals(LotteryCodes.pickAny8) || betCenter.playType.equals(LotteryCodes.pickAny8Dantuo)) {
      prizeDescription = "任选8个号码，与开奖号相同奖金9";
      betTabNames = new String[] {"任八", "任选八胆拖"};
      betCodes = new String[] {LotteryCodes.pickAny8, LotteryCodes.pickAny8Dantuo};
      betTypeNames = new String[] {"普通投注", "胆拖投注"};
    } else if (betCenter.playType.equals(LotteryCodes.pickAny6) || betCenter.playType.equals(LotteryCodes.pickAny6Dantuo)) {
      prizeDescription = "任选6个号码，与开奖号相同奖金90";
      betTypeNames = new String[] {"普通投注", "胆拖投注"};
      betTabNames = new String[] {"任六", "任选六胆拖"};
      betCodes = new String[] {LotteryCodes.pickAny6, LotteryCodes.pickAny6Dantuo};
    } else if (betCenter.playType.equals(LotteryCodes.pickAny7) || betCenter.playType.equals(LotteryCodes.pickAny7Dantuo)) {
      prizeDescription = "任选7个号码，与开奖号相同奖金26";
      betTypeNames = new String[] {"普通投注", "胆拖投注"};
      betTabNames = new String[] {"任七", "任选七胆拖"};
      betCodes = new String[] {LotteryCodes.pickAny7, LotteryCodes.pickAny7Dantuo};
    } else if (betCenter.playType.equals(LotteryCodes.front1)) {
      unitLabel = "前一";
      prizeDescription = "任选1个号码，与开奖号第1位一致奖金13";
      betCodes = new String[] {LotteryCodes.front1};
      betTypeNames = new String[] {"前一"};
      betTabNames = new String[] {"前一"};
    } else if (betCenter.playType.equals(LotteryCodes.front2Group) || betCenter.playType.equals(LotteryCodes.front2Direct)) {
      prizeDescription = "任选2个号码，与开奖号码前2位相同奖金65";
      betCodes = new String[] {LotteryCodes.front2Group, LotteryCodes.front2Direct};
      betTypeNames = new String[] {"组选投注", "直选投注"};
      betTabNames = new String[] {"前二组", "前二组直选"};
    } else if (betCenter.playType.equals(LotteryCodes.front3Group) || betCenter.playType.equals(LotteryCodes.front3Direct)) {
      prizeDescription = "任选3个号码，与开奖号码前3位相同奖金195";
      betCodes = new String[] {LotteryCodes.front3Group, LotteryCodes.front3Direct};
      betTypeNames = new String[] {"组选投注", "直选投注"};
      betTabNames = new String[] {"前三组", "前三组直选"};
    }
    // betCenter.playType must equal one of the codes tested above, since betTabNames is read here
    // right after the chain.
    unitLabel = betTabNames[0];

    setupTitleBar();
  }

  private void setupTitleBar() {
    titleBar.setVisibility(View.VISIBLE);

    tabButton1 = (TextView) findViewById(R.id.titbtn1);
    tabButton2 = (TextView) findViewById(R.id.titbtn2);
    tabButton1.setOnClickListener(new TabClickListener(0));
    tabButton2.setOnClickListener(new TabClickListener(1));
    tabWidth = AppUtils.dpToPx(80);

    // The highlight is an extra view laid over the title bar at the left edge, covering the first
    // tab; selectSecondTab shifts it right by one tab width.
    tabHighlight = new TextView(this);
    tabHighlight.setBackgroundResource(R.drawable.aicai_lottery_n_zc_ls);
    tabHighlight.setTextColor(Color.WHITE);
    tabHighlight.setText(betTypeNames[0]);
    tabHighlight.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth, AppUtils.dpToPx(30));
    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    titleBar.addView(tabHighlight, params);

    refreshTitleTabs();
  }

  /**
   * 刷新TAB的数据
   */
  private void refreshTitleTabs() {
    if (betTypeNames.length > 1) {
      tabButton1.setText(betTypeNames[0]);
      tabButton2.setText(betTypeNames[1]);
      // Opens on the second tab only when the center screen's display type is that tab's code; any
      // other value opens the first tab.
      if (((X115CenterUI) betCenter).displayPlayType.equals(betCodes[1])) {
        selectSecondTab();
      } else {
        vibrateOnce();
      }
    } else {
      titleBar.setVisibility(View.GONE);
      // 前一只有一种投注方式
      subView = new X115PTSubView(X115XingUI.this);
      // With the title bar gone there is no tab listener, so this view stays for the screen's
      // lifetime.
      subBody.addView(subView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }
  }

  public void animateTranslation(View v, int fx, int tx, int fy, int ty) {
    TranslateAnimation animation = new TranslateAnimation(fx, tx, fy, ty);
    // A zero duration with fillAfter makes the view jump to the end position and stay drawn there.
    animation.setDuration(0);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }

  public void vibrateOnce() {
    // The highlight slides back only when it sits on the second tab, so repeated taps on the first
    // tab do not move it.
    if (tabOffset == tabWidth) {
      animateTranslation(tabHighlight, tabWidth, 0, 0, 0);
      tabOffset = 0;
    }
    tabHighlight.setText(betTypeNames[0]);

    subBody.removeAllViews();
    unitLabel = betTabNames[0];
    betCenter.playType = betCodes[0];

    // selectSecondTab overwrites prizeDescription for the direct types, so returning to the group
    // tab restores the group text; the pick-any descriptions are never changed and need no reset.
    if (betCenter.playType.equals(LotteryCodes.front3Group)) {
      prizeDescription = "任选3个号码，与开奖号码前3位相同奖金195";
    } else if (betCenter.playType.equals(LotteryCodes.front2Group)) {
      prizeDescription = "任选2个号码，与开奖号码前2位相同奖金65";
    }

    subView = new X115PTSubView(X115XingUI.this);
    subBody.addView(subView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    setPrizeText(AppConfig.lastSelectedGame);
    ((X115CenterUI) betCenter).sendRefreshMessage();
  }

  private void setPrizeText(String value) {
    if (prizeText != null) {
      // Builds description, value, then the unit; with a 10-character description and the value
      // "19" the string is 13 long and the red span covers indices 10 to 12 exclusive, the two
      // value characters, leaving the unit black. A null value is concatenated as the text "null".
      String span = prizeDescription + value + "元";
      prizeSpannable = new SpannableString(span);
      // Holds for any value, as an empty value still leaves the unit character, giving a
      // zero-length span.
      if ((prizeDescription.length()) <= (span.length() - 1)) {
        prizeSpannable.setSpan(redSpan, prizeDescription.length(), (span.length() - 1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      prizeText.setText(prizeSpannable);
    }
  }

  public void selectSecondTab() {
    animateTranslation(tabHighlight, 0, tabWidth, 0, 0);
    tabOffset = tabWidth;
    tabHighlight.setText(betTypeNames[1]);

    subBody.removeAllViews();
    unitLabel = betTabNames[1];
    betCenter.playType = betCodes[1];

    // For the direct types the prize text is set before the sub view is replaced; other second-tab
    // types keep the description from setupBetOptions and leave the prize text as it was.
    if (betCenter.playType.equals(LotteryCodes.front3Direct)) {
      prizeDescription = "每行各选1个号码,按位置与开奖号前3位一致奖金1,170";
      setPrizeText(AppConfig.lastSelectedIssue);
      subView = new X115Q3ZXSubView(X115XingUI.this);
    } else if (betCenter.playType.equals(LotteryCodes.front2Direct)) {
      prizeDescription = "每行各选1个号码,按位置与开奖号前2位一致奖金130";
      setPrizeText(AppConfig.lastSelectedType);
      subView = new X115Q2ZXSubView(X115XingUI.this);
    } else {
      subView = new X115DTSubView(X115XingUI.this);
    }
    ((X115CenterUI) betCenter).sendRefreshMessage();
    subBody.addView(subView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
  }

  public class TabClickListener implements View.OnClickListener {

    private int tabIndex = 0;

    public TabClickListener(int tabIndex) {
      this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
      // Only indexes 0 and 1 are ever created, matching the two tab buttons.
      switch (tabIndex) {
        case 0:
          vibrateOnce();
          break;
        case 1:
          selectSecondTab();
          break;
      }
    }
  }


  @Override
  public void onSelectionChanged() {
    // This and the forwarders below act on the static subView, whichever sub view the last tab
    // choice built.
    subView.clearSelection();
  }

  @Override
  public String getPlayType() {
    return subView.getSubViewContent();
  }

  @Override
  public void onBetChanged() {
    subView.submitBet();

  }

  @Override
  public void resetAllPanels() {
    subView.resetSubView();

  }

  @Override
  public void refreshDisplay() {
    subView.updateSubView();

  }

  @Override
  public void onRefresh() {
    subView.refreshSubView();
  }

  /**
   * The set of calls this screen makes on its sub view: reading content, updating, resetting,
   * refreshing, clearing, submitting and setting mode and options.
   */
  public interface SubViewCallback {

    String getSubViewContent();

    void updateSubView();

    void resetSubView();

    void refreshSubView();

    void clearSelection();

    void submitBet();

    void setSubViewMode(int mode);

    void setSubViewOptions(HashMap<String, String[]> options);
  }

  public void setSubViewMode(int mode) {
    subView.setSubViewMode(mode);
  }

  public void ballPanelClick(View view, int count) {
    subView.ballPanelClick(view, count);

  }

  /**
   * Being static, this reaches the sub view of whichever instance built one last.
   */
  public static void setSubViewOptions(HashMap<String, String[]> options) {
    subView.setSubViewOptions(options);

  }

}
