/*
 * Direct-pick screen with seven panels of the digits 0-9, one panel per position, where the user
 * picks balls and the resulting bet count and money are computed. Each panel's selection size is
 * copied into selectedCount1..7 by ballPanelClick, onRefresh or the intent pre-fill, and each of
 * these then calls onSelectionChanged. onSelectionChanged prices the selection through SevenScore
 * and pushes it to betCenter. getPlayType validates the pick, and onBetChanged packs it into a
 * string list for BetConfirmUI. setupData must have looked up the panels before any method other
 * than resetAllPanels touches them.
 */
package com.garreno.android.ui.bet.qxc;

import android.content.Context;
import android.content.Intent;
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
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.BallPanelListener;
import unnamed.SevenScore;

public class QxcZhiXUI extends BetSubUI implements BallPanelListener {
	/**
	 * Each panel gets a tag "1" to "7" in setupData, and ballPanelClick uses that tag to know
	 * which count to update.
	 */
	public CustomBallPanel ballPanel1;
	public CustomBallPanel ballPanel2;
	public CustomBallPanel ballPanel3;
	public CustomBallPanel ballPanel4;
	public CustomBallPanel ballPanel5;
	public CustomBallPanel ballPanel6;
	public CustomBallPanel ballPanel7;
	/**
	 * combineSeven turns the seven per-position counts into the number of bets.
	 */
	private SevenScore calculator = new SevenScore();
	/**
	 * These counts are kept by hand rather than read from the panels, so every change to a panel's
	 * selection must also update its count before onSelectionChanged runs.
	 */
	public int selectedCount1;
	public int selectedCount2;
	public int selectedCount3;
	public int selectedCount4;
	public int selectedCount5;
	public int selectedCount6;
	public int selectedCount7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_qxc_zx);
		initUi();
	}

	@Override
	public void setupData() {
		// All seven adapters share these ten labels, and the array length of 10 is passed to init
		// as the ball count.
		String[] oneMissArr = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		BallAdapter ballAdapter1 = new BallAdapter(this, oneMissArr, 0);
		BallAdapter ballAdapter2 = new BallAdapter(this, oneMissArr, 0);
		BallAdapter ballAdapter3 = new BallAdapter(this, oneMissArr, 0);
		BallAdapter ballAdapter4 = new BallAdapter(this, oneMissArr, 0);
		BallAdapter ballAdapter5 = new BallAdapter(this, oneMissArr, 0);
		BallAdapter ballAdapter6 = new BallAdapter(this, oneMissArr, 0);
		BallAdapter ballAdapter7 = new BallAdapter(this, oneMissArr, 0);
		ballPanel1 = (CustomBallPanel) findViewById(R.id.ballPanel1);
		// The tag string must match the cases in ballPanelClick.
		ballPanel1.setTag("1");
		ballPanel1.setNumColumns(5);
		ballPanel1.init(this, oneMissArr.length, 0, this);
		ballPanel1.setAdapter(ballAdapter1);

		ballPanel2 = (CustomBallPanel) findViewById(R.id.ballPanel2);
		ballPanel2.setTag("2");
		ballPanel2.setNumColumns(5);
		ballPanel2.init(this, oneMissArr.length, 0, this);
		ballPanel2.setAdapter(ballAdapter2);

		ballPanel3 = (CustomBallPanel) findViewById(R.id.ballPanel3);
		ballPanel3.setTag("3");
		ballPanel3.setNumColumns(5);
		ballPanel3.init(this, oneMissArr.length, 0, this);
		ballPanel3.setAdapter(ballAdapter3);

		ballPanel4 = (CustomBallPanel) findViewById(R.id.ballPanel4);
		ballPanel4.setTag("4");
		ballPanel4.setNumColumns(5);
		ballPanel4.init(this, oneMissArr.length, 0, this);
		ballPanel4.setAdapter(ballAdapter4);

		ballPanel5 = (CustomBallPanel) findViewById(R.id.ballPanel5);
		ballPanel5.setTag("5");
		ballPanel5.setNumColumns(5);
		ballPanel5.init(this, oneMissArr.length, 0, this);
		ballPanel5.setAdapter(ballAdapter5);

		ballPanel6 = (CustomBallPanel) findViewById(R.id.ballPanel6);
		ballPanel6.setTag("6");
		ballPanel6.setNumColumns(5);
		ballPanel6.init(this, oneMissArr.length, 0, this);
		ballPanel6.setAdapter(ballAdapter6);

		ballPanel7 = (CustomBallPanel) findViewById(R.id.ballPanel7);
		ballPanel7.setTag("7");
		ballPanel7.setNumColumns(5);
		ballPanel7.init(this, oneMissArr.length, 0, this);
		ballPanel7.setAdapter(ballAdapter7);

		// The scroll container registers all seven panels in position order.
		CustomBallScroll2 scroll = (CustomBallScroll2) this.findViewById(R.id.customScroll);
		scroll.addPanel(ballPanel1);
		scroll.addPanel(ballPanel2);
		scroll.addPanel(ballPanel3);
		scroll.addPanel(ballPanel4);
		scroll.addPanel(ballPanel5);
		scroll.addPanel(ballPanel6);
		scroll.addPanel(ballPanel7);
	}

	@Override
	public void refreshDisplay() {
		final LinearLayout subBody = (LinearLayout) findViewById(R.id.subBody);
		// Selection is deferred until layout so the panels exist on screen before selectValues.
		// The listener removes itself after the first pass, so the pre-fill happens once.
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Intent intent_doUI = QxcZhiXUI.this.getIntent();
				String selBall = intent_doUI.getStringExtra("selBall");
				// If selBall has fewer than seven groups, indexing throws and the empty catch
				// skips the rest, leaving onSelectionChanged uncalled.
				try {
					if (AppUtils.isNonBlank(selBall)) {
						// The format is seven groups joined by "|", with digits inside a group
						// separated by spaces. For example, "1 2|3|4|5|6|7|8" selects 1 and 2 in
						// the first position, giving selectedCount1 = 2 and a count of 1 for the
						// others. onBetChanged builds the same format.
						String[] selBalls = selBall.split("\\|");
						String[] selBallsA = selBalls[0].split(" ");
						String[] selBallsB = selBalls[1].split(" ");
						String[] selBallsC = selBalls[2].split(" ");
						String[] selBallsD = selBalls[3].split(" ");
						String[] selBallsE = selBalls[4].split(" ");
						String[] selBallsF = selBalls[5].split(" ");
						String[] selBallsG = selBalls[6].split(" ");
						ballPanel1.selectValues(selBallsA);
						selectedCount1 = selBallsA.length;
						ballPanel2.selectValues(selBallsB);
						selectedCount2 = selBallsB.length;
						ballPanel3.selectValues(selBallsC);
						selectedCount3 = selBallsC.length;
						ballPanel4.selectValues(selBallsD);
						selectedCount4 = selBallsD.length;
						ballPanel5.selectValues(selBallsE);
						selectedCount5 = selBallsE.length;
						ballPanel6.selectValues(selBallsF);
						selectedCount6 = selBallsF.length;
						ballPanel7.selectValues(selBallsG);
						selectedCount7 = selBallsG.length;
						onSelectionChanged();
					}
				} catch (Exception e) {
				}
				// This runs even after an exception, so the listener never fires twice.
				subBody.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		};
		subBody.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	/** 计算注数和金额 */
	@Override
	public void onSelectionChanged() {
		// If any position is empty there is no valid bet, so the count and money are zero.
		if (selectedCount1 < 1 || selectedCount2 < 1 || selectedCount3 < 1 || selectedCount4 < 1 || selectedCount5 < 1 || selectedCount6 < 1 || selectedCount7 < 1) {
			selectedCount = 0;
			selectedMoney = 0;
		} else {
			selectedCount = calculator.combineSeven(selectedCount1, selectedCount2, selectedCount3, selectedCount4, selectedCount5, selectedCount6, selectedCount7);
			// Money is the bet count times AppConfig.twoInt.
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
			// The single-entry label applies only when every position has exactly one ball; any
			// position with two or more makes it a multiple bet.
			if(selectedCount1 <= 1 && selectedCount2 <= 1 && selectedCount3 <= 1 && selectedCount4 <= 1 && selectedCount5 <= 1 && selectedCount6 <= 1 && selectedCount7 <= 1){
				unitLabel = "单式投注(直选)";
			}else{
				unitLabel = "复式投注(直选)";
			}
		}
		// This runs on both branches, so the bottom bar also shows zero when a position is empty.
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		betCenter.updateSelectionState(new int[] { selectedCount1, selectedCount2, selectedCount3, selectedCount4, selectedCount5, selectedCount6, selectedCount7 });
	}

	@Override
	public String getPlayType() {
		String tips = null;
		// A return of null means the pick is valid, an empty string means a random pick was just
		// made, and any other value is the toast text. The 10000-bet cap is checked first.
		if (selectedCount > 10000) {
			tips = getString(R.string.aicai_lottery_zhushu_zuiduo) + 10000 + getString(R.string.aicai_lottery_zhu);
		} else if (selectedCount1 < 1 && selectedCount2 < 1 && selectedCount3 < 1 && selectedCount4 < 1 && selectedCount5 < 1 && selectedCount6 < 1 && selectedCount7 < 1) {
			onRefresh();
			return "";
		} else {
			// Only the first empty position, in order from the first to the seventh, is named in
			// the tip.
			if (selectedCount1 < 1) {
				tips = "第一位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + 1 + getString(R.string.aicai_lottery_k3_tishi2);
			} else if (selectedCount2 < 1) {
				tips = "第二位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + 1 + getString(R.string.aicai_lottery_k3_tishi2);
			} else if (selectedCount3 < 1) {
				tips = "第三位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + 1 + getString(R.string.aicai_lottery_k3_tishi2);
			} else if (selectedCount4 < 1) {
				tips = "第四位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + 1 + getString(R.string.aicai_lottery_k3_tishi2);
			} else if (selectedCount5 < 1) {
				tips = "第五位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + 1 + getString(R.string.aicai_lottery_k3_tishi2);
			} else if (selectedCount6 < 1) {
				tips = "第六位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + 1 + getString(R.string.aicai_lottery_k3_tishi2);
			} else if (selectedCount7 < 1) {
				tips = "第七位" + getString(R.string.aicai_lottery_xuanzhe_zuishao) + 1 + getString(R.string.aicai_lottery_k3_tishi2);
			}
		}
		if (tips != null) {
			AppUtils.showToast((Context) this, tips);
		}
		return tips;
	}

	@Override
	public void onBetChanged() {
		// The entries are, in order: lottery type, play type, unit label, bet count, money, the
		// display string and the submit string.
		ArrayList<String> passStrList = new ArrayList<String>();
		passStrList.add(betCenter.lotteryType);
		passStrList.add(betCenter.playType);
		passStrList.add(unitLabel);
		passStrList.add(String.valueOf(selectedCount));
		passStrList.add(String.valueOf(selectedMoney));
		passStrList.add(ballPanel1.getSelectedValues(" ") + "|" + ballPanel2.getSelectedValues(" ") + "|" + ballPanel3.getSelectedValues(" ") + "|" + ballPanel4.getSelectedValues(" ") + "|" + ballPanel5.getSelectedValues(" ") + "|" + ballPanel6.getSelectedValues(" ") + "|" + ballPanel7.getSelectedValues(" "));
		// For example, the submit string has the form playType + "%1,2|3|4|5|6|7|8;", with commas
		// inside a position and "|" between positions.
		passStrList.add(betCenter.playType + "%" + ballPanel1.getSelectedValues(",") + "|" + ballPanel2.getSelectedValues(",") + "|" + ballPanel3.getSelectedValues(",") + "|" + ballPanel4.getSelectedValues(",") + "|" + ballPanel5.getSelectedValues(",") + "|" + ballPanel6.getSelectedValues(",") + "|" + ballPanel7.getSelectedValues(",") + ";");
		AppUtils.startActivityWithStringList(this, BetConfirmUI.class, "inputValues", passStrList);
	}

	@Override
	public void onRefresh() {
		resetAllPanels();
		// result[0] to result[6] go one to each panel, so every count becomes 1 and the bet is a
		// single entry.
		String[] result = generator.randomNumbers(0, 9, 7, true, "0");
		ballPanel1.selectValues(new String[] { result[0] });
		ballPanel2.selectValues(new String[] { result[1] });
		ballPanel3.selectValues(new String[] { result[2] });
		ballPanel4.selectValues(new String[] { result[3] });
		ballPanel5.selectValues(new String[] { result[4] });
		ballPanel6.selectValues(new String[] { result[5] });
		ballPanel7.selectValues(new String[] { result[6] });
		selectedCount1 = 1;
		selectedCount2 = 1;
		selectedCount3 = 1;
		selectedCount4 = 1;
		selectedCount5 = 1;
		selectedCount6 = 1;
		selectedCount7 = 1;
		onSelectionChanged();
	}

	@Override
	public void ballPanelClick(View subBallPanel, int selBallTag) {
		// Only the panel's tag is used; the clicked ball's tag is ignored and the panel's full
		// count is re-read.
		String ballPanelTag = (String) subBallPanel.getTag();
		if ("1".equals(ballPanelTag)) {
			selectedCount1 = ballPanel1.countSelected();
		} else if ("2".equals(ballPanelTag)) {
			selectedCount2 = ballPanel2.countSelected();
		} else if ("3".equals(ballPanelTag)) {
			selectedCount3 = ballPanel3.countSelected();
		} else if ("4".equals(ballPanelTag)) {
			selectedCount4 = ballPanel4.countSelected();
		} else if ("5".equals(ballPanelTag)) {
			selectedCount5 = ballPanel5.countSelected();
		} else if ("6".equals(ballPanelTag)) {
			selectedCount6 = ballPanel6.countSelected();
		} else if ("7".equals(ballPanelTag)) {
			selectedCount7 = ballPanel7.countSelected();
		}
		onSelectionChanged();
	}

	/** 重置所有面板 */
	@Override
	public void resetAllPanels() {
		// The null checks let this run before setupData has found the panels. Each count is zeroed
		// together with its panel so the two stay in step.
		if (ballPanel1 != null) {
			selectedCount1 = 0;
			ballPanel1.clearSelection();
		}
		if (ballPanel2 != null) {
			selectedCount2 = 0;
			ballPanel2.clearSelection();
		}
		if (ballPanel3 != null) {
			selectedCount3 = 0;
			ballPanel3.clearSelection();
		}
		if (ballPanel4 != null) {
			selectedCount4 = 0;
			ballPanel4.clearSelection();
		}
		if (ballPanel5 != null) {
			selectedCount5 = 0;
			ballPanel5.clearSelection();
		}
		if (ballPanel6 != null) {
			selectedCount6 = 0;
			ballPanel6.clearSelection();
		}
		if (ballPanel7 != null) {
			selectedCount7 = 0;
			ballPanel7.clearSelection();
		}
		// The base class then clears its own selection state.
		this.resetSelection();
	}
}
