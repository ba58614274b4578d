/*
 * Drives a three-position direct-pick bet screen with one ten-digit ball panel per position. Each
 * panel's selection size is kept in countS (hundreds), countW (tens) or countV (units). Clicks,
 * random picks (onRefresh) and a selection restored from the intent's "selBall" extra all update
 * those counts and then call onSelectionChanged. That method computes the bet count, amount and
 * single/compound label and pushes them to betCenter. getPlayType checks the selection before
 * submission, and onBetChanged hands the summary and the chosen digits to BetConfirmUI; all of
 * these rely on setupData having created the panels.
 */
package com.garreno.android.ui.bet.fc3d;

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
import unnamed.TripleScore;

public class Fc3dZhiXUI extends BetSubUI implements BallPanelListener {

	/**
	 * Turns the three per-position counts into a bet count in onSelectionChanged.
	 */
	public TripleScore calculator = new TripleScore();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_fc3d_zx);
		initUi();
	}

	@Override
	public void setupData() {
		resetSelection();

		// 百位
		String[] values = new String[10];
		for (int m = 0; m < 10; m++) {
			values[m] = String.valueOf(m);
		}
		ballPanelA = (CustomBallPanel) findViewById(R.id.ballPanel1);
		// The tag is how ballPanelClick finds the matching count: "1" updates countS, "2" countW
		// and "3" countV.
		ballPanelA.setTag("1");
		ballPanelA.setNumColumns(5);
		ballPanelA.init(this, values.length, 0, this);
		ballPanelA.setAdapter(new BallAdapter(this, values, 0));

		// init position E
		ballPanelE = (CustomBallPanel) findViewById(R.id.ballPanel2);
		ballPanelE.setTag("2");
		ballPanelE.setNumColumns(5);
		ballPanelE.init(this, values.length, 0, this);
		ballPanelE.setAdapter(new BallAdapter(this, values, 0));

		// init position D
		ballPanelD = (CustomBallPanel) findViewById(R.id.ballPanel3);
		ballPanelD.setTag("3");
		ballPanelD.setNumColumns(5);
		ballPanelD.init(this, values.length, 0, this);
		ballPanelD.setAdapter(new BallAdapter(this, values, 0));

		// init scroll view
		CustomBallScroll2 scrollView = (CustomBallScroll2) findViewById(R.id.customScroll);
		scrollView.addPanel(ballPanelA);
		scrollView.addPanel(ballPanelD);
		scrollView.addPanel(ballPanelE);
	}

	@Override
	public void onSelectionChanged() {
		// 计算注数
		if ((countS < 1) || (countW < 1) || (countV < 1)) {
			selectedCount = 0;
			selectedMoney = 0;
		} else {
			selectedCount = calculator.combineThree(countS, countW, countV);
			// The amount is the bet count times AppConfig.twoInt; for example, a count of 6 gives
			// 6 × twoInt.
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
			// More than one digit in any position makes it a compound bet; counts of 1, 1, 1 give
			// a single bet.
			if ((countS > 1) || (countW > 1) || (countV > 1)) {
				unitLabel = "复式投注(直选)";
			} else {
				unitLabel = "单式投注(直选)";
			}
		}
		betCenter.bottomControl.setSelectedCount(selectedCount,selectedMoney);
		// Counts are passed in hundreds, tens, units order.
		betCenter.updateSelectionState(new int[] { countS, countW, countV });
	}

	@Override
	public String getPlayType() {
		// Returns null when the selection is valid, "" after an empty selection was auto-filled,
		// otherwise the message shown; the checks run cap first, then empty, then hundreds, tens,
		// units.
		String toastString = null;
		if (selectedCount > 10000) {
			toastString = getString(R.string.aicai_lottery_zhushu_zuiduo)
					+ "10000" + getString(R.string.aicai_lottery_zhu);
		} else if ((countS < 1) && (countW < 1) && (countV < 1)) {
			// With nothing selected at all, a random single pick is made instead of a warning.
			onRefresh();
			return "";
		} else if (countS < 1) {
			toastString = "百位"
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
					+ getString(R.string.aicai_lottery_k3_tishi2);
		} else if (countW < 1) {
			toastString = "十位"
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
					+ getString(R.string.aicai_lottery_k3_tishi2);
		} else if (countV < 1) {
			toastString = "个位"
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
					+ getString(R.string.aicai_lottery_k3_tishi2);
		}

		if (toastString != null) {
			AppUtils.showToast(this, toastString);
		}
		return toastString;
	}

	@Override
	public void onBetChanged() {
		// Fixed order: lottery type, play type, label, count, amount, then the hundreds, tens and
		// units digits, each space-joined.
		ArrayList<String> emailText = new ArrayList<String>();
		emailText.add(betCenter.lotteryType);
		emailText.add(betCenter.playType);
		emailText.add(unitLabel);
		emailText.add(String.valueOf(selectedCount));
		emailText.add(String.valueOf(selectedMoney));
		emailText.add(ballPanelA.getSelectedValues(" "));
		emailText.add(ballPanelE.getSelectedValues(" "));
		emailText.add(ballPanelD.getSelectedValues(" "));

		AppUtils.startActivityWithStringList(Fc3dZhiXUI.this,
				BetConfirmUI.class, "inputValues", emailText);
	}

	/**
	 * 刷新页面显示
	 */
	@Override
	public void refreshDisplay() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.subBody);
		ViewTreeObserver vto = layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Format is positions split by "|" and digits by spaces, hundreds first; "1 2|3|4
				// 5" selects 1 and 2, then 3, then 4 and 5, giving counts 2, 1, 2.
				String string = getIntent().getStringExtra("selBall");
				try {
					if (AppUtils.isNonBlank(string)) {
						String[] balls = string.split("\\|");

						// All splits happen before any panel is touched, so a string with fewer
						// than three segments throws here and no selection changes.
						String[] sArray = balls[0].split(" ");
						String[] wArray = balls[1].split(" ");
						String[] vArray = balls[2].split(" ");

						ballPanelA.selectValues(sArray);
						countS = sArray.length;
						ballPanelE.selectValues(wArray);
						countW = wArray.length;
						ballPanelD.selectValues(vArray);
						countV = vArray.length;

						onSelectionChanged();
					}
				} catch (Exception ex) {
				}
				// Unregistering after the try means the restore runs on one layout pass only,
				// whether or not parsing succeeded.
				ViewTreeObserver obs = layout.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void onRefresh() {
		resetSelection();

		// Draws three digits over 0 to 9 and gives them to hundreds, tens and units in that order.
		String[] values = generator.randomNumbers(0, 9, 3, true, "0");

		ballPanelA.selectValues(new String[] { values[0] });
		ballPanelE.selectValues(new String[] { values[1] });
		ballPanelD.selectValues(new String[] { values[2] });
		// The counts are set directly to match the one digit now selected in each panel.
		countS = 1;
		countW = 1;
		countV = 1;
		onSelectionChanged();
	}

	@Override
	public void ballPanelClick(View v, int position) {
		// An unknown tag leaves all counts unchanged but still recomputes.
		String tag = (String) v.getTag();
		if ("1".equals(tag)) {
			countS = ballPanelA.countSelected();
		} else if ("2".equals(tag)) {
			countW = ballPanelE.countSelected();
		} else if ("3".equals(tag)) {
			countV = ballPanelD.countSelected();
		}
		onSelectionChanged();
	}
}
