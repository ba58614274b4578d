/*
 * Lets the user pick 胆 and 拖 numbers from 01–30 on two ball panels, tagged "1" and "2", and prices
 * the bet. ballPanelClick enforces each panel's limit and keeps a number out of both panels at
 * once, updating countS and countV. onSelectionChanged then turns those counts into the bet count
 * and money and reports them to betCenter. getPlayType validates before submission, onBetChanged
 * sends the formatted selection to BetConfirmUI, and refreshDisplay restores a selection passed in
 * as selBall after the first layout.
 */
package com.garreno.android.ui.bet.qlc;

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
import unnamed.SevenScore;

/**
 * 七乐彩胆拖投注
 * 胆码最多6个，拖码最多20个
 */
public class QlcDtUI extends BetSubUI implements BallPanelListener {
    
	/**胆码最多6个**/
	public final int danMax = 6;
	/**拖码最多20个**/
	public final int tuoMax = 20;
	/**
	 * Turns the 胆 and 拖 counts into the bet count in onSelectionChanged.
	 */
	public SevenScore calculator = new SevenScore();

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_qlc_dt);
		initUi();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void setupData() {
		String[] ball = new String[] { "01", "02", "03", "04", "05", "06",
				"07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
				"17", "18", "19", "20", "21", "22", "23", "24", "25", "26",
				"27", "28", "29", "30" };// 七乐彩号码
		ballPanelA = (CustomBallPanel) findViewById(R.id.redBallPanel);// 初始化胆码面板
		// ballPanelClick uses these tags to tell the panels apart: "1" for 胆, "2" for 拖.
		ballPanelA.setTag("1");
		ballPanelA.setNumColumns(7);// 七个为一个小组并换行
		ballPanelA.init(this, 30, 0, this);// 创建点
		ballPanelA.setAdapter(new BallAdapter(this, ball, 0));// 设置适配器
		ballPanelD = (CustomBallPanel) findViewById(R.id.redBallDtPanel);// 初始化拖码面板
		ballPanelD.setTag("2");
		ballPanelD.setNumColumns(7);// 七个为一个小组并换行
		ballPanelD.init(this, 30, 0, this);// 创建点
		ballPanelD.setAdapter(new BallAdapter(this, ball, 0));// 设置适配器

		// Sent as the third entry to the confirmation screen.
		unitLabel = "胆拖投注";
		CustomBallScroll2 customBallScroll = (CustomBallScroll2) findViewById(R.id.customScroll);
		customBallScroll.addPanel(ballPanelA);
		customBallScroll.addPanel(ballPanelD);
	}

	/**
	 * 删除或者新增号码之后处理
	 */
	@Override
	public void onSelectionChanged() {
		// Both counts must be at least 1, otherwise count and money are zeroed; money is the bet
		// count times AppConfig.twoInt.
		if (countS >= 1 && countV >= 1) {
			// 胆码和拖码都至少选1个时计算注数
			selectedCount = calculator.remainingScore(countS, countV);
			selectedMoney = selectedCount * AppConfig.twoInt;
			// 更新注数和金额
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		} else {
			selectedCount = 0;
			selectedMoney = 0;
		}
		// 更新注数和金额
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		// Reports both counts to the host, 胆 first.
		betCenter.updateSelectionState(new int[] { countS, countV });
	}

	/**
	 * 验证提交
	 */
	@Override
	public String getPlayType() {
		String message = null;
		// The checks run in this order and only the first failing one is reported, so the 10000
		// cap wins over the others; null means every check passed and no toast is shown.
		if (selectedCount > 10000) {
			message = getString(R.string.aicai_lottery_zhushu_zuiduo) + "10000"
					+ getString(R.string.aicai_lottery_zhu);
		} else if (countS < 1) {
			message = getString(R.string.aicai_lottery_danma)
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1个"
					+ getString(R.string.aicai_lottery_redball);
		} else if (countV < 1) {
			message = getString(R.string.aicai_lottery_tuoma)
					+ getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1个"
					+ getString(R.string.aicai_lottery_redball);
		} else if (selectedCount < 2) {
			// Reached only with at least one of each, yet a computed count below 2 is still
			// refused.
			message = "胆拖至少选2注";
		}
		if (message != null) {
			AppUtils.showToast(this, message);
		}
		return message;
	}

	/**
	 * 跳转到确定投注页面
	 */
	@Override
	public void onBetChanged() {
		// The receiving screen gets these seven strings as one list in this fixed order.
		ArrayList<String> inputValues = new ArrayList<String>();
		inputValues.add(betCenter.lotteryType);
		inputValues.add(betCenter.playType);
		inputValues.add(unitLabel);
		inputValues.add(String.valueOf(selectedCount));
		inputValues.add(String.valueOf(selectedMoney));
		// Display form with spaces inside a panel and "#" between panels, e.g. 胆 01 02 and 拖 03 04
		// 05 give "01 02#03 04 05", the format refreshDisplay parses.
		inputValues.add(ballPanelA.getSelectedValues(" ") + "#"
				+ ballPanelD.getSelectedValues(" "));
		// Submission form with commas, e.g. "<playType>%01,02#03,04,05;".
		inputValues.add(betCenter.playType + "%"
				+ ballPanelA.getSelectedValues(",") + "#"
				+ ballPanelD.getSelectedValues(",") + ";");
		AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
				"inputValues", inputValues);
	}

	@Override
	public void ballPanelClick(View view, int position) {
		String tag = (String) view.getTag();
		if ("1".equals(tag)) {
			// A number already chosen in the other panel is undone at once, without recounting and
			// without calling onSelectionChanged.
			if (ballPanelD.isBallSelected(position)) {
				// 拖码已选中，直接过滤
				ballPanelA.clearBall(position);
				AppUtils.showToast(this,
						getString(R.string.aicai_lottery_tuoma) + "已选中该号码");
				return;
			}
			// Counted after the tap, so a 7th 胆 gives 7 > danMax; that ball is cleared and the
			// count drops back to 6.
			countS = ballPanelA.countSelected();
			// 胆码区
			if (countS > danMax) {
				ballPanelA.clearBall(position);
				countS -= 1;
				AppUtils.showToast(this,
						getString(R.string.aicai_lottery_danma)
								+ getString(R.string.aicai_lottery_xuanzhe_bunen)
								+ danMax + "个"
								+ getString(R.string.aicai_lottery_redball));
				return;
			}
		} else if ("2".equals(tag)) {
			if (ballPanelA.isBallSelected(position)) {
				// 胆码已选中，直接过滤
				ballPanelD.clearBall(position);
				AppUtils.showToast(this,
						getString(R.string.aicai_lottery_danma) + "已选中该号码");
				return;
			}
			// Same rule for 拖 with tuoMax: a 21st pick is cleared and the count drops back to 20.
			countV = ballPanelD.countSelected();
			// 拖码区
			if (countV > tuoMax) {
				ballPanelD.clearBall(position);
				countV -= 1;
				AppUtils.showToast(this,
						getString(R.string.aicai_lottery_tuoma)
								+ getString(R.string.aicai_lottery_xuanzhe_bunen)
								+ tuoMax + "个"
								+ getString(R.string.aicai_lottery_redball));
				return;
			}
		}
		// Reached only when the tap was kept.
		onSelectionChanged();
	}

	/**
	 * 刷新界面
	 */
	@Override
	public void refreshDisplay() {
		LinearLayout openLL = (LinearLayout) findViewById(R.id.subBody);
		// Deferred to the first global layout of subBody; the listener removes itself at the end,
		// so the preselection is applied once.
		openLL.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						String selBall = getIntent().getStringExtra("selBall");
						try {
							if (AppUtils.isNonBlank(selBall)) {
								// Expects "胆#拖" with spaces inside each part; a string without "#"
								// throws on splits[1], and the empty catch leaves the panels
								// unchanged.
								String[] splits = selBall.split("#");
									String[] splitsS = splits[0].split(" ");
									String[] splitsV = splits[1].split(" ");
									ballPanelA.selectValues(splitsS);
									// The counts come from the parsed arrays rather than from the
									// panels.
									countS = splitsS.length;
									ballPanelD.selectValues(splitsV);
									countV = splitsV.length;
									onSelectionChanged();
							}
						} catch (Exception e) {
						}
						openLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}
}
