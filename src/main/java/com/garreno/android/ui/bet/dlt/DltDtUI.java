/*
 * 胆拖 number picker for 大乐透, built from four ball panels tagged "1" to "4": front dan (A), front
 * tuo (D), back dan (E) and back tuo (F). Their selection sizes are held in countS, countV, countW
 * and countX. Each tap goes through ballPanelClick, which enforces per-panel limits and keeps a
 * number from being both dan and tuo in one zone. onSelectionChanged then recomputes count and
 * money for the bet center. getPlayType validates before onBetChanged hands the picks to
 * BetConfirmUI, and refreshDisplay can pre-fill the panels once from the selBall extra.
 */
package com.garreno.android.ui.bet.dlt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.garreno.android.ui.control.CustomBallScroll2;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.BallPanelListener;
import unnamed.PairScore;

/**
 * 大乐透胆拖<br>
 */
public class DltDtUI extends BetSubUI implements BallPanelListener {
	/**
	 * These equal the front dan and tuo caps that ballPanelClick checks as the literals 4 and 29.
	 */
	public final int minDanCount = 4;
	public final int maxTuoCount = 29;
	public PairScore calculator = new PairScore();
	private String frontLabel;
	private String backLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_dlt_dt);
		initUi();
	}

	@Override
	public void setupData() {
		String[] redLabels = { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
				"19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
				"29", "30", "31", "32", "33", "34", "35" };
		ballPanelA = (CustomBallPanel) findViewById(R.id.redBallPanel);
		ballPanelA.setTag("1");
		// The front zone uses 35 labels in 7 columns; the red panels pass type 0 to both init and
		// BallAdapter, and the blue panels pass 1.
		ballPanelA.setNumColumns(7);
		ballPanelA.init(this, redLabels.length, 0,
				this);
		ballPanelA
				.setAdapter(new BallAdapter(this, redLabels,
						0));
		ballPanelD = (CustomBallPanel) findViewById(R.id.redBallDtPanel);
		ballPanelD.setTag("2");
		ballPanelD.setNumColumns(7);
		ballPanelD.init(this, redLabels.length, 0,
				this);
		ballPanelD
				.setAdapter(new BallAdapter(this, redLabels,
						0));
		String[] blueLabels = { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12" };
		ballPanelE = (CustomBallPanel) findViewById(R.id.blueBallPanel);
		ballPanelE.setTag("3");
		ballPanelE.setNumColumns(7);
		ballPanelE.init(this, blueLabels.length, 1,
				this);
		ballPanelE
				.setAdapter(new BallAdapter(this, blueLabels,
						1));
		ballPanelF = (CustomBallPanel) findViewById(R.id.blueBallTPanel);
		ballPanelF.setTag("4");
		ballPanelF.setNumColumns(7);
		ballPanelF.init(this, blueLabels.length, 1,
				this);
		ballPanelF
				.setAdapter(new BallAdapter(this, blueLabels,
						1));
		unitLabel = "胆拖投注";
		CustomBallScroll2 scroll = (CustomBallScroll2) findViewById(R.id.customScroll);
		scroll.addPanel(ballPanelA);
		scroll.addPanel(ballPanelD);
		scroll.addPanel(ballPanelE);
		scroll.addPanel(ballPanelF);
		frontLabel = getString(R.string.aicai_lottery_qianqu);
		backLabel = getString(R.string.aicai_lottery_houqu);
	}

	@Override
	public void onSelectionChanged() {
		// A bet is only priced when every panel has a pick and exactly one back dan is chosen;
		// otherwise count and money drop to 0.
		if (countS >= 1 && countV >= 1 && countW == 1 && countX >= 1) {
			// The argument order is front tuo, front dan, back tuo, back dan.
			selectedCount = calculator.combineWithOffset(countV,
					countS, countX, countW);
			// Money is the ticket count times AppConfig.twoInt per ticket.
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount,
					selectedMoney);
		} else {
			selectedCount = 0;
			selectedMoney = 0;
		}
		betCenter.bottomControl
				.setSelectedCount(selectedCount, selectedMoney);
		// The bet center receives the four counts in panel order A, D, E, F.
		betCenter.updateSelectionState(new int[] { countS,
				countV, countW, countX });
	}

	@Override
	public String getPlayType() {
		String message = null;
		// The checks run in order and only the first failure is reported; a null return means the
		// selection passed and no toast appears.
		if (selectedCount > 10000) {
			message = getString(R.string.aicai_lottery_zhushu_zuiduo)
					+ "10000"
					+ getString(R.string.aicai_lottery_zhu);
		} else if (countS < 1) {
			message = frontLabel
					+ getString(R.string.aicai_lottery_danma)
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao)
					+ "1个";
		} else if (countV < 1) {
			message = frontLabel
					+ getString(R.string.aicai_lottery_tuoma)
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao)
					+ "1个";
		} else if (countW < 1) {
			message = backLabel
					+ getString(R.string.aicai_lottery_danma)
					+ "必须选择1个";
		} else if (countX < 1) {
			message = backLabel
					+ getString(R.string.aicai_lottery_tuoma)
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao)
					+ "1个";
		} else if (selectedCount < 2) {
			message = "胆拖至少选2注";
		}
		if (message != null)
			AppUtils.showToast(this, message);
		return message;
	}

	@Override
	public void onBetChanged() {
		// Confirmation receives nine strings in a fixed order: lottery type, play type, unit
		// label, count, money, then front dan, back dan, front tuo and back tuo, each as
		// space-separated numbers.
		ArrayList<String> values = new ArrayList<String>();
		values.add(betCenter.lotteryType);
		values.add(betCenter.playType);
		values.add(unitLabel);
		values.add(String.valueOf(selectedCount));
		values.add(String.valueOf(selectedMoney));
		values.add(ballPanelA.getSelectedValues(" "));
		values.add(ballPanelE.getSelectedValues(" "));
		values.add(ballPanelD.getSelectedValues(" "));
		values.add(ballPanelF.getSelectedValues(" "));
		AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
				"inputValues", values);
	}

	@Override
	public void ballPanelClick(View view, int position) {
		String tag = (String) view.getTag();
		if ("1".equals(tag)) {
			// A number already chosen as front tuo is undone here, and the method returns without
			// recomputing, so the counts stay unchanged.
			if (ballPanelD.isBallSelected(position)) {
				ballPanelA.clearBall(position);
				AppUtils.showToast(this, frontLabel
						+ getString(R.string.aicai_lottery_tuoma)
						+ "已选中该号码");
				return;
			}
			countS = ballPanelA.countSelected();
			// The panel has already marked the tapped ball, so a fifth front dan makes
			// countSelected return 5; that ball is cleared and countS goes back to 4.
			if (countS > 4) {
				ballPanelA.clearBall(position);
				countS--;
				AppUtils.showToast(this, frontLabel
						+ getString(R.string.aicai_lottery_danma)
						+ getString(R.string.aicai_lottery_xuanzhe_bunen)
						+ "4个");
			}
		} else if ("2".equals(tag)) {
			if (ballPanelA.isBallSelected(position)) {
				ballPanelD.clearBall(position);
				AppUtils.showToast(this, frontLabel
						+ getString(R.string.aicai_lottery_danma) + "已选中该号码");
				return;
			}
			countV = ballPanelD.countSelected();
			if (countV > 29) {
				ballPanelD.clearBall(position);
				countV--;
				AppUtils.showToast(this, frontLabel
						+ getString(R.string.aicai_lottery_tuoma)
						+ getString(R.string.aicai_lottery_xuanzhe_bunen) + "29个");
			}
		} else if ("3".equals(tag)) {
			if (ballPanelF.isBallSelected(position)) {
				ballPanelE.clearBall(position);
				AppUtils.showToast(this, backLabel
						+ getString(R.string.aicai_lottery_tuoma) + "已选中该号码");
				return;
			}
			countW = ballPanelE.countSelected();
			// Back dan is capped at one; a second tap clears the new ball and restores countW to
			// 1.
			if (countW > 1) {
				ballPanelE.clearBall(position);
				countW--;
				AppUtils.showToast(
						this,
						backLabel + getString(R.string.aicai_lottery_danma)
								+ "只能选择1个");
			}
		} else if ("4".equals(tag)) {
			if (ballPanelE.isBallSelected(position)) {
				ballPanelF.clearBall(position);
				AppUtils.showToast(this, backLabel
						+ getString(R.string.aicai_lottery_danma) + "已选中该号码");
				return;
			}
			countX = ballPanelF.countSelected();
			// Back tuo allows at most 11 of the 12 numbers, leaving room for the one back dan.
			if (countX > 11) {
				ballPanelF.clearBall(position);
				countX--;
				AppUtils.showToast(this, backLabel
						+ getString(R.string.aicai_lottery_tuoma)
						+ getString(R.string.aicai_lottery_xuanzhe_bunen) + "11个");
			}
		}
		onSelectionChanged();
	}

	@Override
	public void refreshDisplay() {
		final LinearLayout subBody = (LinearLayout) findViewById(R.id.subBody);
		// Pre-filling runs in a global layout callback, after the panels have been laid out.
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				String selBall = getIntent().getStringExtra("selBall");
				try {
					if (AppUtils.isNonBlank(selBall)) {
						// 01 03 04 05 07 12 13 17 18 19 20 23 25 28 31#05 06
						// 08 09 10 14 15 16 21 22 24 27 29 30 32|07 10#
						// 05 09 11
						String dtArr[] = selBall.split("\\|");
						String qian[] = dtArr[0].split("#");
						String qianDan[] = qian[0].split(" ");
						String qianTuo[] = qian[1].split(" ");
						String hou[] = dtArr[1].split("#");
						String houDan[] = hou[0].split(" ");
						String houTuo[] = hou[1].split(" ");
						// All splitting finishes before any panel is touched, so a string missing
						// a "|" or "#" throws and the catch leaves the panels unchanged.
						ballPanelA.selectValues(qianDan);
						countS = qianDan.length;
						ballPanelD.selectValues(qianTuo);
						countV = qianTuo.length;
						ballPanelE.selectValues(houDan);
						countW = houDan.length;
						ballPanelF.selectValues(houTuo);
						countX = houTuo.length;
						onSelectionChanged();
					}
				} catch (Exception ex) {

				}
				// The removal sits outside the try, so the callback runs once whether or not
				// pre-filling succeeded.
				subBody.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
			}
		};
		subBody.getViewTreeObserver()
				.addOnGlobalLayoutListener(listener);
	}
}
