/*
 * Lets the user pick two numbers from 01 to 11 in two panels, tagged dan and tuo, and keeps one
 * number from being in both. A tap reaches ballPanelClick, which clears the same ball in the other
 * panel, rebuilds danList and tuoList from the panels, and calls clearSelection to recount bets
 * and money on the parent screen. refreshSubView fills in a random pick, and updateSubView
 * restores a pick passed in the intent extra selBall once layout has run. getSubViewContent is the
 * check to run before submitBet, which packs the pick for BetConfirmUI; resetSubView empties
 * panels and lists.
 */
package com.garreno.android.ui.bet.x115;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.garreno.android.ui.control.CustomBallScroll2;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.PlayTypeHelper;

public class X115Q2ZXSubView extends X115SubView {

	public PlayTypeHelper betCalculator = new PlayTypeHelper();

	/**
	 * Used to join and split panel selections in refreshDan and refreshTuo. Field initializers run
	 * only after the super constructor returns, so this is still unset while initPanels runs
	 * there.
	 */
	String separator =" ";

	public X115Q2ZXSubView(Context context) {
		super(context);
		// The lists are created here rather than in initPanels because the super constructor calls
		// initPanels before this class's own setup runs.
		initLists();
	}

	@Override
	public void initPanels() {
		parentUI.betCenter.bottomControl.infoText.setVisibility(View.VISIBLE);
		rootView = inflater.inflate(R.layout.aicai_lottery_x115_zhix2, null);
		/**
		 * 设置胆码号码面板
		 */
		danPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel1);
		danPanel.setNumColumns(6);
		danPanel.setTag("dan");
		danAdapter = new BallAdapter(context, danValues, 0, true, true);
		danAdapter.setLabels(danLabels);
		// Passing this registers the view as the panel's listener, so taps land in ballPanelClick,
		// where the tag set above tells the two panels apart.
		danPanel.init(context, danValues.length, 0, this, true);
		danPanel.setAdapter(danAdapter);
		danPanel.clearSelection();
		/**
		 * 设置拖码号码面板
		 */
		tuoPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel2);
		tuoPanel.setNumColumns(6);
		tuoPanel.setTag("tuo");
		tuoAdapter = new BallAdapter(context, tuoValues, 0, true, true);
		tuoAdapter.setLabels(tuoLabels);
		tuoPanel.init(context, tuoValues.length, 0, this, true);
		tuoPanel.setAdapter(tuoAdapter);
		tuoPanel.clearSelection();
		((CustomBallScroll2)rootView).addPanel(danPanel);
		((CustomBallScroll2)rootView).addPanel(tuoPanel);
		((CustomBallScroll2)rootView).setListener(parentUI.betCenter.trendPullDownView.slideHelper);
	}

	@Override
	public void ballPanelClick(View panel, int position) {
		String tag = (String)panel.getTag();
		// A number may sit in only one panel. For example, with 03 picked in tuo, tapping 03 in
		// dan clears it from tuo and rebuilds tuoList before danList is rebuilt and the count is
		// redone.
		if (("dan").equals(tag)) {
			if (tuoPanel.isPositionSelected(position)) {
				tuoPanel.clearBall(position);
				refreshTuo();
			}
			refreshDan();
		} else if (("tuo").equals(tag)) {
			if (danPanel.isPositionSelected(position)) {
				danPanel.clearBall(position);
				refreshDan();
			}
			refreshTuo();
		}
		clearSelection();
	}

	private void refreshDan() {
		// An empty selection splits into a single empty entry, which is why entries are filtered
		// with isNonBlank below.
		danSplit = danPanel.getSelectedValues(separator).split(separator);
		danList.clear();
		Vector<String> tmp = danList;
		for (int i = tmp.size()-1;i > 0;i-- ) {
			tmp.remove(i);
		}
		if (danSplit.length > 0) {
			for (int i = 0; i < danSplit.length; i++) {
				if (AppUtils.isNonBlank(danSplit[i])) {
					danList.add(danSplit[i]);
				}
			}
		}
	}

	private void refreshTuo() {
		tuoSplit = tuoPanel.getSelectedValues(separator).split(separator);
		tuoList.clear();
		Vector<String> tmp = tuoList;
		for (int i = tmp.size()-1; i > 0; i--) {
			tmp.remove(i);
		}
		if (tuoSplit.length > 0) {
			for (int i = 0; i < tuoSplit.length; i++) {
				if (AppUtils.isNonBlank(tuoSplit[i])) {
					tuoList.add(tuoSplit[i]);
				}
			}
		}
	}

	@Override
	public void clearSelection() {
		// Despite the name, this recomputes rather than clears. The sizes of danList and tuoList
		// go to countForFilter, the money is that count times AppConfig.twoInt, and both are shown
		// in the bottom bar. Call it only after the lists match the panels.
		int dan = danList.size();
		int tuo = tuoList.size();
		int count = betCalculator.countForFilter(parentUI.betCenter.playType,
				new int[] { dan, tuo });
		parentUI.selectedCount = count;
		parentUI.selectedMoney = parentUI.selectedCount * AppConfig.twoInt;
		parentUI.betCenter.bottomControl.setSelectedCount(parentUI.selectedCount, parentUI.selectedMoney);
		parentUI.betCenter.bottomControl.setSelectedCount(parentUI.selectedCount, parentUI.selectedMoney);
		int nums[] = {parentUI.countS,parentUI.countW,parentUI.countV};
		parentUI.betCenter.updateSelectionState(nums);
	}

	@Override
	public String getSubViewContent() {
		String validateMsg = null;
		// Returns null when the count is between 1 and 10000. Otherwise it shows the message as a
		// toast and returns it. The upper check runs second, so its message wins.
		if (parentUI.selectedCount < 1) {
			validateMsg = "每位至少选择1个";
		}		if (parentUI.selectedCount > 10000) {
			validateMsg = context.getString(R.string.aicai_lottery_zhushu_zuiduo)+10000+ context.getString(R.string.aicai_lottery_zhu);
		}

		if (validateMsg != null) {
			AppUtils.showToast(parentUI, validateMsg);
		}
		return validateMsg;
	}

	@Override
	public void refreshSubView() {

        parentUI.resetAllPanels();
        // 前二直选
        String[] arrRandom = parentUI.generator.randomNumbers(1, 11, 2, false, "00");
        danPanel.selectValues(new String[]{arrRandom[0]});
        parentUI.setSubViewMode(1);
        danList.add(arrRandom[0]);
        tuoPanel.selectValues(new String[]{arrRandom[1]});
        parentUI.setSubViewMode(2);
        tuoList.add(arrRandom[1]);
        clearSelection();
	
	}

	@Override
	public void updateSubView() {
		final LinearLayout l = (LinearLayout) rootView.findViewById(R.id.subLayout);
		// Restoring waits for a layout pass, and the listener then removes itself, so it runs once
		// per call.
		l.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						String selBall = parentUI.getIntent().getStringExtra(
								"selBall");
						// A missing extra or segment throws, and the exception is dropped. For
						// example, "01 02|" splits into one element because split discards
						// trailing empty strings, so dan is restored, the tuo read fails, and
						// clearSelection still runs.
						try {
							String[] allSelectedBall = selBall.split("\\|");
							if (AppUtils.isNonBlank(allSelectedBall[0])) {
								String[] balls = allSelectedBall[0].split(" ");
								danPanel.selectValues(balls);
								// Empties danList first so that the restored balls replace, rather
								// than add to, earlier entries.
								setSubViewMode(1);
								for (String ball : balls) {
									danList.add(ball);
								}
							}
							if (AppUtils.isNonBlank(allSelectedBall[1])) {
								String[] balls = allSelectedBall[1].split(" ");
								tuoPanel.selectValues(balls);
								setSubViewMode(2);
								for (String ball : balls) {
									tuoList.add(ball);
								}
							}
						} catch (Exception e) {
						}
						clearSelection();
						l.getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					}
				});

	}

	@Override
	public void setSubViewOptions(HashMap<String, String[]> options) {
		// The arrays under ge and shi go to the dan and tuo panels. A null panel, an absent key or
		// an empty array leaves that panel as it is.
		String[] danMissing = options.get("ge");
		String[] tuoMissing = options.get("shi");
		if (danPanel != null && danMissing != null && danMissing.length > 0) {
			danPanel.setMissingText(danMissing);
		}
		if (tuoPanel != null && tuoMissing != null && tuoMissing.length > 0) {
			tuoPanel.setMissingText(tuoMissing);
		}
	}

	@Override
	public void submitBet() {

		// BetConfirmUI receives seven strings in this order: lottery type, play type, unit label,
		// count, money, the space form and the comma form. With dan 01 and tuo 02 05, the last two
		// are "01|02 05" and playType%01|02,05;.
		ArrayList<String> values = new ArrayList<String>();
		values.add(parentUI.betCenter.lotteryType);
		values.add(parentUI.betCenter.playType);
		values.add(parentUI.unitLabel);
		values.add(String.valueOf(parentUI.selectedCount));
		values.add(String.valueOf(parentUI.selectedMoney));

		String selectedStr = danPanel.getSelectedValues(" ") + "|"
				+ tuoPanel.getSelectedValues(" ");
		values.add(selectedStr);
		String selectedValues = parentUI.betCenter.playType
				+ "%"
				+ danPanel.getSelectedValues(",") + "|"
				+ tuoPanel.getSelectedValues(",") + ";";
		values.add(selectedValues);
		AppUtils.startActivityWithStringList(parentUI, BetConfirmUI.class, "inputValues", values);

		danSplit = null;
		tuoSplit = null;
	}

	@Override
	public void setSubViewMode(int which) {
		Vector<String> tmp = null;
		int size = 0;
		// Empties the list for panel 1 (dan) or 2 (tuo), starting from the end; any other value
		// does nothing.
		switch (which) {
		case 1:
			tmp = danList;
			size = tmp.size();
			for (int i = size - 1; i >= 0; i--) {
				tmp.remove(i);
			}
			break;
		case 2:
			tmp = tuoList;
			size = tmp.size();
			for (int i = size - 1; i >= 0; i--) {
				tmp.remove(i);
			}
			break;
		}
	}

	@Override
	public void resetSubView() {

		if (danPanel != null) {
			danPanel.clearSelection();
		}
		if (danSplit != null) {
			danSplit = null;
		}
		if (tuoPanel != null) {
			tuoPanel.clearSelection();
		}
		if (tuoSplit != null) {
			tuoSplit = null;
		}

		parentUI.resetSelection();
		// Swaps in fresh empty vectors instead of clearing the old ones.
		initLists();
	}

	public void initLists() {
		danList = new Vector<String>();
		tuoList = new Vector<String>();
	}

}
