/*
 * Base class for lottery trend-chart betting screens. A subclass calls init with a BetRule, the
 * number of number groups and the chart row count, then assigns selections, which holds one list
 * of picked numbers per group. After each change, applyRule lets the rule count the groups,
 * compute the bet count and amount, pick betType and update the parent group's bottom bar.
 * validateRule lets the rule reject the pick with a toast. confirmBet sorts and joins each group
 * and opens BetConfirmUI, and clearSelections empties the groups, counters and texts and resets
 * the bar.
 */
package com.garreno.android.ui.trend;

import com.garreno.android.data.trend.YilouListBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.bet.BetConfirmUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CombinationCalculator;
import unnamed.PairScore;

public abstract class TrendBetBaseUI extends BaseUI {
  protected BetRule rule;
  public String betType;
  public int betCount;
  public int betAmount;
  public TrendBaseActivityGroup activityGroup;
  public String unit = "个";
  protected String emptyHint = "共 0 注, 0 元";// 未选球时底栏的字（同投注页底栏）
  protected int numberCount;
  protected YilouListBean yilouBean;
  protected Vector<YilouListBean.YilouItem> yilouItems;
  protected int rowCount;
  protected String[] rowLabels;
  protected ArrayList<int[][]> matrixList;
  protected ArrayList<Integer> countList;
  public ArrayList<ArrayList<String>> selections;
  protected int[] selectedCounts;
  protected String[] selectedText;

  /**
   * Must run before any other method, because it sets activityGroup by casting the parent and
   * sizes the per-group arrays (numberCount) and row labels (rowCount). matrixList and countList
   * start empty for the subclass to fill; selections is not created here.
   */
  public void init(BetRule rule, int numberCount, int rowCount) {
    super.setup();
    this.activityGroup = ((TrendBaseActivityGroup) this.getParent());
    this.numberCount = numberCount;
    this.rowCount = rowCount;
    selectedCounts = new int[numberCount];
    selectedText = new String[numberCount];
    rowLabels = new String[rowCount];
    this.rule = rule;
    matrixList = new ArrayList<int[][]>();
    countList = new ArrayList<Integer>();
  }

  public void applyRule() {
    rule.onSelectionChanged();
  }

  public abstract void recordStat();

  public String validateRule() {
    return rule.validate();
  }

  public void confirmBet() {
    buildSelectionText();
    // The order is fixed: bottomText, extraText, betType, betCount, betAmount, then one text per
    // group, so with two groups the list has seven entries.
    ArrayList<String> values = new ArrayList<String>();
    values.add(activityGroup.bottomText);
    values.add(activityGroup.extraText);
    values.add(betType);
    values.add(String.valueOf(betCount));
    values.add(String.valueOf(betAmount));
    for (int i = 0; i < numberCount; i++) {
      values.add(selectedText[i]);
    }
    AppUtils.startActivityWithStringList(this, BetConfirmUI.class, "inputValues", values);
  }

  /**
   * Joins each group with single spaces after a numeric sort, e.g. ["12","3"] gives "3 12". An empty
   * group gives an empty text.
   */
  protected void buildSelectionText() {
    StringBuffer sb;
    for (int i = 0; i < numberCount; i++) {
      sb = new StringBuffer();
      // Sorts the selection list itself in place, so the picks stay in numeric order after
      // confirming.
      Collections.sort(selections.get(i), new NumberComparator());
      for (String number : selections.get(i)) {
        sb.append(number).append(" ");
      }
      try {
        // Drops the trailing space left by the loop, e.g. "3 12 " becomes "3 12".
        selectedText[i] = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
      } catch (Exception e) {
      }
    }
  }

  public abstract void refreshView();

  /**
   * The texts are reset to "" before buildSelectionText runs, which also gives empty groups "".
   */
  public void clearSelections() {
    // The view's bottom area is reset first, before the shared selection lists are emptied.
    this.refreshView();
    for (int i = 0; i < numberCount; i++) {
      try {
        // Any exception from one group is discarded, so the loop still clears the remaining
        // groups.
        selections.get(i).clear();
      } catch (Exception e) {
      }
    }
    for (int i = 0; i < numberCount; i++) {
      selectedText[i] = "";
    }
    for (int i = 0; i < numberCount; i++) {
      selectedCounts[i] = 0;
    }
    // Zeroes betCount and betAmount and puts the empty hint back on the bottom bar.
    resetDisplay();
    buildSelectionText();
  }

  protected void resetDisplay() {
    this.betAmount = 0;
    this.betCount = 0;
    // Passes a single zero, the same value the rules pass when a pick is incomplete.
    this.activityGroup.setHasSelection(new int[] {0});
    // A blank emptyHint leaves the info text empty rather than showing the blank value.
    if (AppUtils.isNonBlank(emptyHint)) {
      this.activityGroup.bottomControl.infoText.setText(emptyHint);
    } else {
      this.activityGroup.bottomControl.infoText.setText("");
    }
  }

  public abstract void loadData();

  /**
   * Orders by parsed integer value, so "3" sorts before "12", whereas plain string order would put
   * "12" first; every entry must parse as an int.
   */
  class NumberComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
      return Integer.parseInt(a) - Integer.parseInt(b);
    }
  }

  /**
   * onSelectionChanged recomputes the bet from selections and updates the bottom bar; validate
   * returns null when the pick passes and the toast text otherwise.
   */
  public interface BetRule {
    void onSelectionChanged();

    String validate();
  }

  /**
   * Rule for a pick with at least 5 front numbers and 2 back numbers; the bet count comes from
   * PairScore.combine and each bet costs AppConfig.twoInt.
   */
  public class DltBetRule implements BetRule {
    public final int minFront = 5;
    public final int maxFront = 18;
    public final int minBack = 2;
    public PairScore calculator = new PairScore();

    @Override
    public void onSelectionChanged() {
      ArrayList<String> frontNums = selections.get(0);
      ArrayList<String> backNums = selections.get(1);
      selectedCounts[0] = selections.get(0).size();
      selectedCounts[1] = selections.get(1).size();// 前区、后区的数目
      int frontCount = selectedCounts[0];
      int backCount = selectedCounts[1];
      // An incomplete pick gives zero bets. If both groups are empty the hint is shown and the
      // method returns; otherwise it falls through to the shared text below, e.g. 3 and 1 picked
      // shows "3个红球,1个蓝球,0注,0元".
      if (frontCount < minFront || backCount < minBack) {
        betCount = 0;
        betAmount = 0;
        activityGroup.setHasSelection(new int[] {0});
        if (frontCount == 0 && backCount == 0) {
          if (AppUtils.isNonBlank(emptyHint)) {
            activityGroup.bottomControl.infoText.setText(emptyHint);
          } else {
            activityGroup.bottomControl.infoText.setText("");
          }
          return;
        }
      } else {
        betCount = calculator.combine(frontCount, backCount);
        betAmount = betCount * AppConfig.twoInt;
        activityGroup.bottomControl.setSelectedCount(betCount, betAmount);
        // Counts here are at least the minimums, so this only holds at exactly 5 and 2 (single); 6
        // front and 2 back gives a compound bet.
        if (frontCount <= minFront && backCount <= minBack) {
          betType = "单式投注(手选)";
        } else {
          betType = "复式投注(手选)";
        }
      }
      // Reports both group sizes to the group, unlike the single zero sent for an incomplete pick.
      activityGroup.setHasSelection(new int[] {frontCount, backCount});
      activityGroup.bottomControl.infoText.setText(frontNums.size() + "个红球," + backNums.size() + "个蓝球," + betCount
              + "注," + betAmount + "元");
    }

    @Override
    public String validate() {
      // Checks run in order (more than 10000 bets, too few front, too few back), and only the
      // first failure is toasted and returned. betCount is read as the last onSelectionChanged
      // left it, so applyRule should have run after the latest change.
      String message = null;
      selectedCounts[0] = selections.get(0).size();
      selectedCounts[1] = selections.get(1).size();
      if (betCount > 10000) {
        message = getString(R.string.aicai_lottery_zhushu_zuiduo) + "10000"
                + getString(R.string.aicai_lottery_zhu);
      } else if (selectedCounts[0] < minFront) {
        message =
                getString(R.string.aicai_lottery_qianqu) + getString(R.string.aicai_lottery_xuanzhe_zuishao)
                        + minFront + "个";
      } else if (selectedCounts[1] < minBack) {
        message =
                getString(R.string.aicai_lottery_houqu) + getString(R.string.aicai_lottery_xuanzhe_zuishao)
                        + minBack + "个";
      }
      if (message != null) {
        AppUtils.showToast(TrendBetBaseUI.this, message);
      }
      return message;
    }
  }

  /**
   * Same flow as DltBetRule with minimums of 6 front and 1 back, so exactly 6 and 1 is a single
   * bet; the count comes from CombinationCalculator.combinationCount and the messages name red and
   * blue balls after the minimum.
   */
  public class SixOneBetRule implements BetRule {
    public final int minFront = 6;
    public final int minBack = 1;
    public CombinationCalculator calculator = new CombinationCalculator();
    public final int maxFront = 16;

    @Override
    public void onSelectionChanged() {
      ArrayList<String> frontNums = selections.get(0);
      ArrayList<String> backNums = selections.get(1);
      selectedCounts[0] = selections.get(0).size();
      selectedCounts[1] = selections.get(1).size();// 前区、后区的数目
      int frontCount = selectedCounts[0];
      int backCount = selectedCounts[1];
      if (frontCount < minFront || backCount < minBack) {
        betCount = 0;
        betAmount = 0;
        activityGroup.setHasSelection(new int[] {0});
        if (frontCount == 0 && backCount == 0) {
          if (AppUtils.isNonBlank(emptyHint)) {
            activityGroup.bottomControl.infoText.setText(emptyHint);
          } else {
            activityGroup.bottomControl.infoText.setText("");
          }
          return;
        }
      } else {
        betCount = calculator.combinationCount(frontCount, backCount);
        betAmount = betCount * AppConfig.twoInt;
        activityGroup.bottomControl.setSelectedCount(betCount, betAmount);
        if (frontCount <= minFront && backCount <= minBack) {
          betType = "单式投注(手选)";
        } else {
          betType = "复式投注(手选)";
        }
      }
      activityGroup.setHasSelection(new int[] {frontCount, backCount});
      activityGroup.bottomControl.infoText.setText(frontNums.size() + "个红球," + backNums.size() + "个蓝球," + betCount
              + "注," + betAmount + "元");
    }

    @Override
    public String validate() {
      String message = null;
      selectedCounts[0] = selections.get(0).size();
      selectedCounts[1] = selections.get(1).size();
      if (betCount > 10000) {
        message = getString(R.string.aicai_lottery_zhushu_zuiduo) + "10000"
                + getString(R.string.aicai_lottery_zhu);
      } else if (selectedCounts[0] < minFront) {
        message =
                getString(R.string.aicai_lottery_xuanzhe_zuishao) + minFront + "个"
                        + getString(R.string.aicai_lottery_redball);
      } else if (selectedCounts[1] < minBack) {
        message =
                getString(R.string.aicai_lottery_xuanzhe_zuishao) + minBack + "个"
                        + getString(R.string.aicai_lottery_blueball);
      }
      if (message != null) {
        AppUtils.showToast(TrendBetBaseUI.this, message);
      }
      return message;
    }
  }
}
