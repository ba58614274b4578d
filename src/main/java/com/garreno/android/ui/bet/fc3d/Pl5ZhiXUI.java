/*
 * Drives a five-position direct-pick bet screen with one ten-digit ball panel per position. The
 * tags link each panel to a count field: C/"5" to countU (ten-thousands), B/"4" to countT
 * (thousands), A/"1" to countS (hundreds), E/"2" to countW (tens) and D/"3" to countV (units).
 * Clicks, random picks and a selection restored from the "selBall" extra update these counts and
 * then call onSelectionChanged, which computes the bet count, amount and label for betCenter.
 * getPlayType checks the selection before submission, and onBetChanged sends the summary and
 * digits to BetConfirmUI.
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

/**
 * 
* 排列五直选投注页面
 */
public class Pl5ZhiXUI extends BetSubUI implements BallPanelListener {

	/**
	 * Turns the five per-position counts into a bet count in onSelectionChanged.
	 */
	public TripleScore calculator = new TripleScore();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_pl5_zx);

		initUi();
	}

	@Override
	public void setupData() {
		resetSelection();

		String[] values = new String[10];
		for (int m = 0; m < 10; m++) {
			values[m] = String.valueOf(m);
		}

		// init position C
		ballPanelC = (CustomBallPanel) findViewById(R.id.ballPanel5);
		// Tags set here must match the branches in ballPanelClick; panel C holds the ten-thousands
		// digit.
		ballPanelC.setTag("5");
		ballPanelC.setNumColumns(5);
		ballPanelC.init(this, values.length, 0, this);
		ballPanelC.setAdapter(new BallAdapter(this, values, 0));

		// init position B
		ballPanelB = (CustomBallPanel) findViewById(R.id.ballPanel4);
		ballPanelB.setTag("4");
		ballPanelB.setNumColumns(5);
		ballPanelB.init(this, values.length, 0, this);
		ballPanelB.setAdapter(new BallAdapter(this, values, 0));

		// init position A
		ballPanelA = (CustomBallPanel) findViewById(R.id.ballPanel1);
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

		CustomBallScroll2 scrollView = (CustomBallScroll2) findViewById(R.id.customScroll);
		scrollView.addPanel(ballPanelC);
		scrollView.addPanel(ballPanelB);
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
			// Arguments go hundreds, tens, units, thousands, ten-thousands, following the count
			// fields rather than the on-screen order.
			selectedCount = calculator.combineFive(countS, countW, countV,
					countT, countU);
			// The amount is the bet count times AppConfig.twoInt; for example, a count of 4 gives
			// 4 × twoInt.
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
			// More than one digit in any of the five positions makes it compound; counts 2, 1, 1,
			// 1, 1 give compound, and all 1s give single.
			if ((countS > 1) || (countW > 1) || (countV > 1) || (countT > 1)
					|| (countU > 1)) {
				unitLabel = "复式投注(直选)";
			} else {
				unitLabel = "单式投注(直选)";
			}
		}
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		// Counts are passed in the same order as for combineFive.
		betCenter.updateSelectionState(new int[] { countS, countW, countV,
				countT, countU });
	}

	@Override
	public String getPlayType() {
		// Returns null when valid, "" after auto-filling an empty selection, or the message shown;
		// a missing ten-thousands digit is only reported once the other four positions are filled.
		String toastString = null;
		if (selectedCount > 10000) {
			toastString = getString(R.string.aicai_lottery_zhushu_zuiduo)
					+ "10000" + getString(R.string.aicai_lottery_zhu);
		} else if ((countS < 1) && (countW < 1) && (countV < 1) && (countT < 1)
				&& (countU < 1)) {
			// With all five positions empty, a random single pick replaces the warning.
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
		} else if (countT < 1) {
			toastString = "千位"
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
					+ getString(R.string.aicai_lottery_k3_tishi2);
		} else if (countU < 1) {
			toastString = "万位"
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
		// Fixed order: lottery type, play type, label, count, amount, then hundreds, tens, units,
		// thousands and ten-thousands digits, each space-joined.
		ArrayList<String> emailText = new ArrayList<String>();
		emailText.add(betCenter.lotteryType);
		emailText.add(betCenter.playType);
		emailText.add(unitLabel);
		emailText.add(String.valueOf(selectedCount));
		emailText.add(String.valueOf(selectedMoney));
		emailText.add(ballPanelA.getSelectedValues(" "));
		emailText.add(ballPanelE.getSelectedValues(" "));
		emailText.add(ballPanelD.getSelectedValues(" "));
		emailText.add(ballPanelB.getSelectedValues(" "));
		emailText.add(ballPanelC.getSelectedValues(" "));

		AppUtils.startActivityWithStringList(Pl5ZhiXUI.this,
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
				// Five "|"-separated segments, ten-thousands first, digits space-separated; "1|2|3
				// 4|5|6" gives counts U=1, T=1, S=2, W=1, V=1.
				String string = getIntent().getStringExtra("selBall");
				try {
					if (AppUtils.isNonBlank(string)) {
						String[] balls = string.split("\\|");

						// All five splits happen before any selection, so input with fewer than
						// five segments throws here and leaves every panel unchanged.
						String[] wanArray = balls[0].split(" ");
						String[] qianArray = balls[1].split(" ");
						String[] baiArray = balls[2].split(" ");
						String[] shiArray = balls[3].split(" ");
						String[] geArray = balls[4].split(" ");

						ballPanelC.selectValues(wanArray);
						countU = wanArray.length;
						ballPanelB.selectValues(qianArray);
						countT = qianArray.length;
						ballPanelA.selectValues(baiArray);
						countS = baiArray.length;
						ballPanelE.selectValues(shiArray);
						countW = shiArray.length;
						ballPanelD.selectValues(geArray);
						countV = geArray.length;

						onSelectionChanged();
					}
				} catch (Exception ex) {
				}
				// Removing the listener after the try makes the restore a one-time step even when
				// parsing fails.
				ViewTreeObserver obs = layout.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void onRefresh() {
		resetSelection();

		// Draws five digits and assigns them ten-thousands first, ending with units.
		String[] values = generator.randomNumbers(0, 9, 5, true, "0");

		ballPanelC.selectValues(new String[] { values[0] });
		ballPanelB.selectValues(new String[] { values[1] });
		ballPanelA.selectValues(new String[] { values[2] });
		ballPanelE.selectValues(new String[] { values[3] });
		ballPanelD.selectValues(new String[] { values[4] });
		// The counts are set directly to 1 to match the single digit placed in each panel.
		countT = 1;
		countU = 1;
		countS = 1;
		countW = 1;
		countV = 1;
		onSelectionChanged();
	}

	@Override
	public void ballPanelClick(View v, int position) {
		// The tag picks which count to refresh; any other tag only triggers a recompute.
		String tag = (String) v.getTag();
		if ("1".equals(tag)) {
			countS = ballPanelA.countSelected();
		} else if ("2".equals(tag)) {
			countW = ballPanelE.countSelected();
		} else if ("3".equals(tag)) {
			countV = ballPanelD.countSelected();
		} else if ("4".equals(tag)) {
			countT = ballPanelB.countSelected();
		} else if ("5".equals(tag)) {
			countU = ballPanelC.countSelected();
		}
		onSelectionChanged();
	}
}
