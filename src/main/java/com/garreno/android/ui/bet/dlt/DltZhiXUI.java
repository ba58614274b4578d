/*
 * Runs a two-area ball picking screen. Two CustomBallPanel grids hold 35 front numbers and 12 back
 * numbers, and their counts countS and countW feed onSelectionChanged, which prices the bet with
 * PairScore and pushes the count and money to the betCenter bottom bar. Counts change in three
 * ways: manual taps in ballPanelClick, random fills from selectRed and selectBlue (driven by the
 * two random buttons and their count popups), or a prefilled "selBall" intent extra applied once
 * after layout. getPlayType checks the picks before betting, and onBetChanged packs them into a
 * string list for BetConfirmUI. setupData binds every view and panel the other methods touch, so
 * it has to have run first.
 */
package com.garreno.android.ui.bet.dlt;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.garreno.android.ui.control.CustomBallScroll2;
import com.garreno.android.ui.control.CustomSZCRandom;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.BallPanelListener;
import unnamed.PairScore;

public class DltZhiXUI extends BetSubUI implements
		AdapterView.OnItemClickListener, BallPanelListener {

	// 标识前区范围最小，前区范围最大
	public final int minRed = 5;

	/**
	 * Upper limit on front picks, enforced in ballPanelClick: a tap that makes a 19th selection is
	 * undone.
	 */
	public final int maxRed = 18;

	// 标识后区范围最小
	public final int minBlue = 2;

	/**
	 * Created anew on each tap of moneyTextD and set to null in onItemClick once a front count is
	 * accepted.
	 */
	public CustomSZCRandom redRandomPopup;

	/**
	 * Same lifecycle as redRandomPopup, for the back-area count chooser opened by moneyTextE.
	 */
	public CustomSZCRandom blueRandomPopup;

	/**
	 * Turns the front and back counts into a bet count inside onSelectionChanged.
	 */
	public PairScore calculator = new PairScore();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_dlt_zx);
		initUi();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void setupData() {
		// 默认前区选五个号，后区选二个
		redMin = 5;
		// These fields serve as popup bounds and remembered random counts. redMin is the front
		// random count, and blueMin..redMax (5..18) is the range the front popup offers. redStep
		// is the back random count, and blueStep..blueMax (2..12) is the back popup range.
		blueMin = 5;

		redMax = 18;
		redStep = 2;

		blueStep = 2;
		blueMax = 12;

		// 注码信息
		countTextS = (TextView) findViewById(R.id.selRedCount);
		countTextW = (TextView) findViewById(R.id.selBlueCount);
		moneyTextF = (TextView) findViewById(R.id.jxRed);
		totalText = (TextView) findViewById(R.id.jxBlue);
		moneyTextD = (TextView) findViewById(R.id.jxRedCount);
		moneyTextD.setOnClickListener(new View.OnClickListener() {
			/**
			 * 前点击索引为:0,后点击索引为:1
			 */
			public void onClick(View v) {
				// A fresh popup is built per tap, offering blueMin..redMax with redMin as the
				// current value. The trailing "0" is the tag value onItemClick tests to route the
				// choice to the front count.
				redRandomPopup = new CustomSZCRandom(DltZhiXUI.this);
				// 设置随机选择框内容
				redRandomPopup.setupNumberGrid(blueMin, redMax, 8, redMin,
						CustomSZCRandom.redMode, "0");
				redRandomPopup.setItemClickListener(DltZhiXUI.this);
				int[] location = new int[2];
				// Anchors the popup at the top right of the window, 3 pixels below the bottom edge
				// of the clicked view.
				v.getLocationInWindow(location);
				redRandomPopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,
						0, location[1] + v.getHeight() + 3);

			}
		});

		moneyTextE = (TextView) findViewById(R.id.jxBlueCount);
		moneyTextE.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Back-area counterpart: it offers blueStep..blueMax with redStep as the current
				// back count, and onItemClick routes it by tag "1".
				blueRandomPopup = new CustomSZCRandom(DltZhiXUI.this);
				// 设置随机选择框内容
				blueRandomPopup.setupNumberGrid(blueStep, blueMax, 8,
						redStep, CustomSZCRandom.blueMode,
						"1");
				blueRandomPopup.setItemClickListener(DltZhiXUI.this);
				int[] location = new int[2];
				v.getLocationInWindow(location);
				blueRandomPopup.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,
						0, location[1] + v.getHeight() + 3);
			}
		});
		// 初始显示值
		moneyTextD.setText(separator + redMin + unitSuffix);
		// The labels start at the default counts, 5 front and 2 back, which the random buttons
		// keep using until a popup changes them.
		moneyTextE.setText(separator + redStep + unitSuffix);
		// 定义球号数组
		String redBall[] = { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
				"19", "20", "21", "22", "23", "24", "25", "26", "27", "28",
				"29", "30", "31", "32", "33", "34", "35" };

		ballPanelA = (CustomBallPanel) findViewById(R.id.redBallPanel);
		// 球panel添加球号
		ballPanelA.setTag("3");
		// Tag "3" is how ballPanelClick recognises a tap on the front panel.
		ballPanelA.setNumColumns(7);
		ballPanelA.init(this, redBall.length, 0, this);
		ballPanelA.setAdapter(new BallAdapter(this, redBall, 0));

		// 后区号码
		String blueBall[] = { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12" };

		ballPanelE = (CustomBallPanel) findViewById(R.id.blueBallPanel);
		// Tag "4" is how ballPanelClick recognises a tap on the back panel.
		ballPanelE.setTag("4");
		ballPanelE.setNumColumns(7);
		ballPanelE.init(this, blueBall.length, 1, this);
		ballPanelE.setAdapter(new BallAdapter(this, blueBall, 1));

		// 设置前区机选按钮
		moneyTextF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads redMin at click time, so a count chosen in the popup also applies to every
				// later press.
				selectRed(redMin);
			}
		});

		// 设置后区机选按钮
		totalText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectBlue(redStep);
			}
		});

		// Registers both panels with the scroll container, front first.
		CustomBallScroll2 cbs = (CustomBallScroll2) findViewById(R.id.customScroll);
		cbs.addPanel(ballPanelA);
		cbs.addPanel(ballPanelE);
	}

	/**
	 * 确定选中号码的状态，以及更新界面把注数和金额绑定
	 */
	@Override
	public void onSelectionChanged() {
		// With fewer than 5 front or 2 back picks no bet exists, so count and money drop to 0.
		// Exactly 5 and 2 labels the order single (单式), and anything larger is compound (复式).
		// Money is the bet count times AppConfig.twoInt.
		if (countS >= 5 && countW >= 2) {
			selectedCount = calculator.combine(countS, countW);
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
			if (countS <= 5 && countW <= 2) {
				unitLabel = "单式投注(手选)";
			} else {
				unitLabel = "复式投注(手选)";
			}

		} else {
			selectedCount = 0;
			selectedMoney = 0;
		}
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		// Passes both counts to the center after the bottom bar has been updated.
		betCenter.updateSelectionState(new int[] { countS, countW });
	}

	@Override
	public String getPlayType() {
		String tipText = null;
		// Checks run in order: the 10000-bet cap first, then an empty selection, then each area's
		// minimum. A null return means betting may go ahead. An empty selection instead gets a
		// random 5+2 fill and returns "" without a toast.
		if (selectedCount > 10000) {
			tipText = this.getString(R.string.aicai_lottery_zhushu_zuiduo)
					+ "10000" + this.getString(R.string.aicai_lottery_zhu);
		} else if (countS < 1 && countW < 1) {
			onRefresh();
			return "";
		} else if (countS < 5) {
			tipText = this.getString(R.string.aicai_lottery_qianqu)
					+ this.getString(R.string.aicai_lottery_xuanzhe_zuishao)
					+ "5个";
		} else if (countW < 2) {
			tipText = this.getString(R.string.aicai_lottery_houqu)
					+ this.getString(R.string.aicai_lottery_xuanzhe_zuishao)
					+ "2个";
		}
		if (tipText != null) {
			AppUtils.showToast(this, tipText);
		}
		return tipText; // 提示文本为空时，说明能投注
	}

	/**
	 * 记录投注号码和重建确认页需要的数据; 进入投注确认页面
	 */
	@Override
	public void onBetChanged() {
		/*
		 * 封装号码到确认页面需要的结构中
		 */
		ArrayList<String> betNo = new ArrayList();
		// The confirm screen reads this list by position: lottery type, play type, label, count,
		// money, front picks, back picks, the last two joined with spaces.
		betNo.add(betCenter.lotteryType); // 彩种
		betNo.add(betCenter.playType); // 玩法
		betNo.add(unitLabel); // 订单分组
		betNo.add(String.valueOf(selectedCount)); // 注数
		betNo.add(String.valueOf(selectedMoney)); // 金额
		betNo.add(ballPanelA.getSelectedValues(" ")); // 红球
		betNo.add(ballPanelE.getSelectedValues(" ")); // 蓝球

		AppUtils.startActivityWithStringList(this, BetConfirmUI.class, "inputValues", betNo);
	}

	/**
	 * 模拟选择红球
	 */
	public void selectRed(int count) {
		// 先清空
		ballPanelA.clearSelection();
		// The first generated entry is a comma-separated number string, bounded by 1 and 35, which
		// selectValues applies to the cleared panel. countS is set from the requested count rather
		// than recounted from the panel.
		String strBetTemp = (String) generator.generateSelections("", 1, 35, count, 1, "00")
				.get(0); // 文本号码
		String[] selStrings = strBetTemp.split(",");
		ballPanelA.selectValues(selStrings);
		countS = count;
		countTextS.setText("" + countS);
		onSelectionChanged();
	}


	/**
	 * 模拟选择蓝球
	 */

	public void selectBlue(int count) {
		// 先清空
		ballPanelE.clearSelection();
		// Same steps as selectRed for the back panel, bounded by 1 and 12, and it updates countW
		// instead.
		String strBetTemp = (String) generator.generateSelections("", 1, 12, count, 1, "00")
				.get(0); // 文本号码
		String[] selStrings = strBetTemp.split(",");
		ballPanelE.selectValues(selStrings);
		countW = count;
		countTextW.setText("" + countW);
		onSelectionChanged();
	}

	@Override
	public void refreshDisplay() {
		LinearLayout subBody = (LinearLayout) findViewById(R.id.subBody);
		// Prefilled picks are applied on the first global layout, when the panels exist on screen.
		// The listener then removes itself, so this runs only once.
		subBody.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						String selBalls = getIntent()
								.getStringExtra("selBall");
						try {
							if (AppUtils.isNonBlank(selBalls)) {
								// Expected form is "front|back" with space-separated numbers. For
								// example, "01 02 03 04 05|06 07" gives countS 5 and countW 2. A
								// value without "|" throws at dltAll[1] before either panel
								// changes, and the catch swallows it.
								String[] dltAll = selBalls.split("\\|");
								String[] qianqiu = dltAll[0].split(" ");
								String[] houqu = dltAll[1].split(" ");
								ballPanelA.selectValues(qianqiu);
								countS = qianqiu.length;
								countTextS.setText("" + countS);
								ballPanelE.selectValues(houqu);
								countW = houqu.length;
								countTextW.setText("" + countW);
								onSelectionChanged();
							}
						} catch (Exception ex) {
							
						}
						subBody.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

	}

	/**
	 * 随机选择默认个数的号码
	 */
	@Override
	public void onRefresh() {
		// Default single bet of 5 front and 2 back. The onSelectionChanged run by selectBlue is
		// the one that sees both new counts.
		selectRed(5);
		selectBlue(2);

	}

	/**
	 * 随机范围选择框点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String parentTag = (String) parent.getTag();
		// The popup item is an Integer count. A value outside the range offered by that popup is
		// ignored, and the popup stays open.
		int targetNumber = (Integer) parent.getItemAtPosition(position);
		try {
			if ("0".equals(parentTag)) {
				if (targetNumber >= blueMin && targetNumber <= redMax) {
					// redMin both labels the button and becomes the count for later front random
					// presses.
					redMin = targetNumber;
					redRandomPopup.dismiss();
					redRandomPopup = null;
					moneyTextD.setText("  " + redMin + unitSuffix);
					selectRed(redMin);
				}
			} else if ("1".equals(parentTag)) {
				if (targetNumber >= blueStep && targetNumber <= blueMax) {
					// redStep holds the back random count here, as it does in setupData.
					redStep = targetNumber;
					blueRandomPopup.dismiss();
					blueRandomPopup = null;
					moneyTextE.setText("  " + redStep + unitSuffix);
					selectBlue(redStep);
				}
			}
		} catch (Exception ex) {
			
		}
	}

	/**
	 * 执行球号选中和取消选中的动作
	 */
	@Override
	public void ballPanelClick(View v, int position) {
		String type = (String) v.getTag();
		if ("3".equals(type)) { // 前区球
			countS = ballPanelA.countSelected();
			// The panel has already added the tapped ball when this runs, so a count above maxRed
			// means a 19th pick. clearBall undoes it and countS returns to 18. The method then
			// returns without repricing.
			if (countS > maxRed) {
				ballPanelA.clearBall(position);
				countS = countS - 1;
				
				AppUtils.showToast(this, this
							.getString(R.string.aicai_lottery_qianqu)
							+ this
									.getString(R.string.aicai_lottery_xuanzhe_bunen)
							+ maxRed + "个");
				return;
			}
			countS = ballPanelA.countSelected();
			countTextS.setText("" + countS);
		}
		if ("4".equals(type)) { // 后区球
			// The back area has no upper cap here.
			countW = ballPanelE.countSelected();
			countTextW.setText("" + countW);
		}
		// Both manual branches reprice through onSelectionChanged.
		onSelectionChanged();
	}
}
