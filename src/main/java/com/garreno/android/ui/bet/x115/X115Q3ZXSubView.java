/*
 * Lets the user pick three numbers from 01 to 11 across three panels, tagged "1", "2" and "3" and
 * backed by danList, tuoList and baiList, and keeps a number from appearing in more than one
 * panel. ballPanelClick strips the tapped ball from the other two panels, rebuilds the affected
 * lists, then calls clearSelection, which turns the three list sizes into a bet count and money.
 * Random fill, restore from the selBall extra, validation, submit and reset follow the same flow
 * with one more segment each. The super constructor calls initPanels before initLists runs, so the
 * lists exist only after construction ends.
 */
package com.garreno.android.ui.bet.x115;

import android.content.Context;
import android.view.MotionEvent;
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

public class X115Q3ZXSubView extends X115SubView {

	public PlayTypeHelper betCalculator = new PlayTypeHelper();

	/**
	 * Splitter for panel selections. It is set only after the super constructor has run
	 * initPanels, so initPanels must not rely on it.
	 */
	String separator =" ";

	public X115Q3ZXSubView(Context context) {
		super(context);
		// The super constructor has already built the panels, but the three vectors are created
		// only here.
		initLists();
	}

	@Override
	public void initPanels() {
		parentUI.betCenter.bottomControl.infoText.setVisibility(View.VISIBLE);
		rootView = inflater.inflate(R.layout.aicai_lottery_x115_zhix3, null);
		danPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel1);
		tuoPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel2);
		baiPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel3);

		danPanel.setNumColumns(6);
		// The tags "1", "2" and "3" are what ballPanelClick compares to find which panel was
		// tapped.
		danPanel.setTag("1");
		danAdapter = new BallAdapter(context, danValues, 0, true, true);
		danAdapter.setLabels(danLabels);
		danPanel.init(context, danValues.length, 0, this, true);
		danPanel.setAdapter(danAdapter);
		danPanel.clearSelection();

		tuoPanel.setNumColumns(6);
		tuoPanel.setTag("2");
		tuoAdapter = new BallAdapter(context, tuoValues, 0, true, true);
		tuoAdapter.setLabels(tuoLabels);
		tuoPanel.init(context, tuoValues.length, 0, this, true);
		tuoPanel.setAdapter(tuoAdapter);
		tuoPanel.clearSelection();

		baiPanel.setNumColumns(6);
		baiPanel.setTag("3");
		baiAdapter = new BallAdapter(context, baiValues, 0, true, true);
		baiAdapter.setLabels(baiLabels);
		baiPanel.init(context, baiValues.length, 0, this, true);
		baiPanel.setAdapter(baiAdapter);
		baiPanel.clearSelection();
		((CustomBallScroll2)rootView).addPanel(danPanel);
		((CustomBallScroll2)rootView).addPanel(tuoPanel);
		((CustomBallScroll2)rootView).addPanel(baiPanel);
		((CustomBallScroll2)rootView).setListener(parentUI.betCenter.trendPullDownView.slideHelper);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		return super.onTouchEvent(ev);
	}
	@Override
	public void ballPanelClick(View panel, int position) {
		String tag = (String)panel.getTag();
		// The tapped position is removed from both other panels if they hold it. For example, with
		// 05 picked in panels 2 and 3, tapping 05 in panel 1 clears it from both and rebuilds
		// tuoList and baiList before danList.
		if ("1".equals(tag)) {
			if (tuoPanel.isPositionSelected(position)) {
				tuoPanel.clearBall(position);
				refreshTuo();
			}
			if (baiPanel.isPositionSelected(position)) {
				baiPanel.clearBall(position);
				refreshBai();
			}
			refreshDan();
		} else if ("2".equals(tag)) {
			if (danPanel.isPositionSelected(position)) {
				danPanel.clearBall(position);
				refreshDan();
			}
			if (baiPanel.isPositionSelected(position)) {
				baiPanel.clearBall(position);
				refreshBai();
			}
			refreshTuo();
		} else if ("3".equals(tag)) {
			if (tuoPanel.isPositionSelected(position)) {
				tuoPanel.clearBall(position);
				refreshTuo();
			}
			if (danPanel.isPositionSelected(position)) {
				danPanel.clearBall(position);
				refreshDan();
			}
			refreshBai();
		}
		clearSelection();
	}

	private void refreshDan() {
		// Rebuilds danList from the panel's space-joined selection. Blank entries, such as the
		// single empty entry an empty selection splits into, are skipped.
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

	private void refreshBai() {
		// Same rebuild for the third panel. baiList ends up holding exactly the non-blank values
		// the panel reports.
		baiSplit = baiPanel.getSelectedValues(separator).split(separator);
		baiList.clear();
		Vector<String> tmp = baiList;
		for (int i = tmp.size()-1; i > 0; i--) {
			tmp.remove(i);
		}
		if (baiSplit.length > 0) {
			for (int i = 0; i < baiSplit.length; i++) {
				if (AppUtils.isNonBlank(baiSplit[i])) {
					baiList.add(baiSplit[i]);
				}
			}
		}
	}

	@Override
	public void clearSelection() {
		// Recomputes rather than clears. The three list sizes are passed to countForFilter in
		// panel order, the money is that count times AppConfig.twoInt, and the result goes to the
		// bottom bar and the parent's selection state.
		int danCount = danList.size();
		int tuoCount = tuoList.size();
		int baiCount = baiList.size();
		int count = betCalculator.countForFilter(parentUI.betCenter.playType, new int[] { danCount,
				tuoCount, baiCount });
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
		// Null means the pick may be submitted. A count below 1 or above 10000 yields a message,
		// which is also shown as a toast. Because the upper test runs last, its message wins.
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

        // Three generated numbers are placed in panels 1, 2 and 3 in order, and each is appended
        // to its list so that clearSelection sees it.
        String[] arrRandom = parentUI.generator.randomNumbers(1, 11, 3, false, "00");
        danPanel.selectValues( new String[]{arrRandom[0]});
        parentUI.setSubViewMode(1);
        danList.add(arrRandom[0]);

        tuoPanel.selectValues(new String[]{arrRandom[1]});
        parentUI.setSubViewMode(2);
        tuoList.add(arrRandom[1]);

        baiPanel.selectValues(new String[]{arrRandom[2]});
        parentUI.setSubViewMode(3);
        baiList.add(arrRandom[2]);
        clearSelection();
	}

	@Override
	public void updateSubView() {
		final LinearLayout l = (LinearLayout) rootView
				.findViewById(R.id.subLayout);
		// Runs after the next layout pass, once the panels can take selections, then unregisters
		// itself.
		l.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						String selBall = parentUI.getIntent().getStringExtra(
								"selBall");
						// Expects up to three "|"-separated segments of space-separated balls. A
						// null extra or a short string throws, the error is dropped and earlier
						// segments stay applied. For example, "01|02|" loses its empty last
						// segment to split, so the third read fails after panels 1 and 2 are
						// restored.
						try {
							String[] allSelectedBall = selBall.split("\\|");
							if (AppUtils.isNonBlank(allSelectedBall[0])) {
								String[] balls = allSelectedBall[0].split(" ");
								danPanel.selectValues(balls);
								// Clears danList before appending, so a second restore does not
								// duplicate values.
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
							if (AppUtils.isNonBlank(allSelectedBall[2])) {
								String[] balls = allSelectedBall[2].split(" ");
								baiPanel.selectValues(balls);
								setSubViewMode(3);
								for (String ball : balls) {
									baiList.add(ball);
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
		// The ge, shi and bai arrays feed panels 1, 2 and 3. Each is applied only if both its
		// panel and a non-empty array exist.
		String[] danMissing = options.get("ge");
		String[] tuoMissing = options.get("shi");
		String[] baiMissing = options.get("bai");
		if (danPanel != null && danMissing != null && danMissing.length > 0) {
			danPanel.setMissingText(danMissing);
		}
		if (tuoPanel != null && tuoMissing != null && tuoMissing.length > 0) {
			tuoPanel.setMissingText(tuoMissing);
		}
		if (baiPanel != null && baiMissing != null && baiMissing.length > 0) {
			baiPanel.setMissingText(baiMissing);
		}

	}

	@Override
	public void submitBet() {

		// The confirm screen gets lottery type, play type, unit label, count, money, then two
		// renderings of the pick. For panels 01 / 02 / 03 04 these are "01|02|03 04" and
		// playType%01|02|03,04;.
		ArrayList<String> values = new ArrayList<String>();
		values.add(parentUI.betCenter.lotteryType);
		values.add(parentUI.betCenter.playType);
		values.add(parentUI.unitLabel);
		values.add(String.valueOf(parentUI.selectedCount));
		values.add(String.valueOf(parentUI.selectedMoney));

		String selectedStr = danPanel.getSelectedValues(" ") + "|"
				+ tuoPanel.getSelectedValues(" ") + "|"
				+ baiPanel.getSelectedValues(" ");
		values.add(selectedStr);

		String selectedValues = parentUI.betCenter.playType
				+ "%"
				+ danPanel.getSelectedValues(",") + "|"
				+ tuoPanel.getSelectedValues(",") + "|"
				+ baiPanel.getSelectedValues(",") + ";";

		values.add(selectedValues);
		AppUtils.startActivityWithStringList(parentUI, BetConfirmUI.class, "inputValues", values);

		// The split arrays are dropped after submitting; the lists and panel selections are kept.
		danSplit = null;
		tuoSplit = null;
		baiSplit = null;
	}

	@Override
	public void setSubViewMode(int which) {
		Vector<String> tmp = null;
		int size = 0;
		// Empties the list of panel 1, 2 or 3 from the end; other values are ignored.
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
		case 3:
			tmp = baiList;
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

		if (baiPanel != null) {
			baiPanel.clearSelection();
		}
		if (baiSplit != null) {
			baiSplit = null;
		}

		parentUI.resetSelection();
		// Fresh empty vectors replace the old ones, so any outside reference to the old lists
		// keeps its contents.
		initLists();
	}

	public void initLists() {
		danList = new Vector<String>();
		tuoList = new Vector<String>();
		baiList = new Vector<String>();
	}

}
