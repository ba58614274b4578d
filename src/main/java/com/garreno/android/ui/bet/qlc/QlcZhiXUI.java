/*
 * Lets the user pick 7 to 18 numbers from 01–30 on one ball panel, by hand or at random, and
 * prices the bet. Taps go through ballPanelClick, which caps the selection at maxCount and updates
 * countS, while randomSelect and the restore in refreshDisplay set countS directly. Each kept tap,
 * random pick and restore ends in onSelectionChanged, which computes the bet count, the money and
 * the 单式/复式 label and reports them to betCenter. redMin is the random-pick size: the user chooses
 * it in a popup handled by onItemClick, and vibrateOnce shows it.
 */
package com.garreno.android.ui.bet.qlc;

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
import com.garreno.android.ui.control.CustomSZCRandom;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.BallPanelListener;
import unnamed.SevenScore;

/**
 * 七乐彩普通投注选号
 * 从30个号码中选7至18个
 */
public class QlcZhiXUI extends BetSubUI implements AdapterView.OnItemClickListener, BallPanelListener {
    
	/**
	 * Created on each tap of moneyTextD and set to null once a size is chosen; vibrateOnce updates
	 * it only while it exists.
	 */
	public CustomSZCRandom randomPicker;
	/**最少选7个，最多选18个**/
	public final int minCount = 7, maxCount = 18;
	public SevenScore calculator = new SevenScore();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_qlc_zx);
		initUi();
	}

	@Override
	public void setupData() {
		// blueMin and redMin both start at 7 and redMax is 18; onItemClick accepts sizes only
		// within blueMin..redMax and then changes redMin.
		redMin = minCount;
		blueMin = minCount;
		redMax = maxCount;
		countTextS = (TextView) findViewById(R.id.selRedCount);
		moneyTextF = (TextView) findViewById(R.id.jxRed);
		moneyTextD = (TextView) findViewById(R.id.jxRedCount);

		moneyTextD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				randomPicker = new CustomSZCRandom(QlcZhiXUI.this);
				randomPicker.setupNumberGrid(blueMin,redMax, 8,
						redMin, CustomSZCRandom.redMode, "0");
				randomPicker.setItemClickListener(QlcZhiXUI.this);
				int[] locations = new int[2];
				v.getLocationInWindow(locations);
				// Places the popup just below the tapped view: y is the view's top in the window
				// plus its height plus 3, e.g. 200 + 40 + 3 = 243.
				int height = v.getHeight() + 3;
				randomPicker.showAtLocation(v, Gravity.TOP
						| Gravity.RIGHT, 0, height + locations[1]);
			}
		});
		// Sets the initial size label before any picker exists.
		vibrateOnce();

		String[] ball = new String[] { "01", "02", "03", "04", "05", "06",
				"07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
				"17", "18", "19", "20", "21", "22", "23", "24", "25", "26",
				"27", "28", "29", "30" }; // 七乐彩号码
		ballPanelA = (CustomBallPanel) findViewById(R.id.redBallPanel);// 初始化红球面板
		ballPanelA.setNumColumns(7);// 七个为一个小组并换行
		ballPanelA.init(this, 30, 0, this);// 创建点
		ballPanelA.setAdapter(new BallAdapter(this, ball, 0));// 设置适配器

		moneyTextF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks redMin numbers at random: 7 until the user chooses another size.
				randomSelect(redMin);
			}
		});
	}

	/**
	 * 更新机选个数的显示
	 */
	public void vibrateOnce() {
		// Keeps the label, and the picker if one is open, in step with redMin.
		moneyTextD.setText(separator + redMin + unitSuffix);
		if (randomPicker != null) {
			randomPicker.selectedValue = redMin;
		}
	}

	/**
	 * 删除或者新增号码之后处理
	 */
	@Override
	public void onSelectionChanged() {
		// Below 7 numbers the count and money are both zero.
		if (countS >= minCount) {
			selectedCount = calculator.sevenScore(countS);
			selectedMoney = selectedCount * AppConfig.twoInt;
			// 更新注数和金额
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
			// Exactly 7 numbers is labelled 单式 and 8 or more 复式; the label changes only when a bet
			// count is computed.
			if (countS > minCount) {
				unitLabel = "复式投注(手选)";
			} else {
				unitLabel = "单式投注(手选)";
			}
		} else {
			selectedCount = 0;
			selectedMoney = 0;
		}
		// 更新注数和金额
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		betCenter.updateSelectionState(new int[] { countS });
	}

	/**
	 * 验证提交
	 */
	@Override
	public String getPlayType() {
		String message = null;
		// The order matters: the 10000 cap is checked first, then an empty panel, then fewer than
		// 7.
		if (selectedCount > 10000) {
			message = getString(R.string.aicai_lottery_zhushu_zuiduo) + "10000"
					+ getString(R.string.aicai_lottery_zhu);
		} else if (countS < 1) {
			// With nothing picked, 7 numbers are chosen at random and an empty string is returned
			// with no toast, instead of a message.
			onRefresh();
			return "";
		} else if (countS < 7) {
			message = getString(R.string.aicai_lottery_xuanzhe_zuishao) + "7个"
					+ getString(R.string.aicai_lottery_redball);
		}
		if (message != null) {
			AppUtils.showToast(this, message);
		}
		// null when every check passes.
		return message;
	}

	/**
	 * 跳转到确定投注页面
	 */
	@Override
	public void onBetChanged() {
		// Seven strings in a fixed order: the sixth uses spaces, e.g. "01 05 09 ...", and the
		// seventh uses commas, e.g. "<playType>%01,05,09,...;".
		ArrayList<String> inputValues = new ArrayList<String>();
		inputValues.add(betCenter.lotteryType);
		inputValues.add(betCenter.playType);
		inputValues.add(unitLabel);
		inputValues.add(String.valueOf(selectedCount));
		inputValues.add(String.valueOf(selectedMoney));
		inputValues.add(ballPanelA.getSelectedValues(" "));
		inputValues.add(betCenter.playType + "%"
				+ ballPanelA.getSelectedValues(",") + ";");
		AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
				"inputValues", inputValues);
	}

	/**
	 * 随机选号
	 * 
	 * @param num
	 *            选号的个数
	 */
	public void randomSelect(int num) {
		// 随机选取num个号码
		ballPanelA.clearSelection();
		// The panel is cleared first; the first generated entry is a comma-separated list of
		// values, which are then selected on it.
		List<String> combines = generator.generateSelections("", 1, 30, num, 1,
				"00");
		String splitBalls = combines.get(0);
		String[] splits = splitBalls.split(",");
		ballPanelA.selectValues(splits);
		// countS is set to num rather than recounted from the panel.
		countS = num;
		countTextS.setText("" + countS);
		onSelectionChanged();
	}

	/**
	 * 刷新界面
	 */
	@Override
	public void refreshDisplay() {
		LinearLayout openLL = (LinearLayout) findViewById(R.id.subBody);
		openLL.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						String selBall = getIntent().getStringExtra("selBall");
						try {
							if (AppUtils.isNonBlank(selBall)) {
								// Space-separated values; split drops the trailing empty string,
								// so "03 07 " gives two values.
								String[] splits = selBall.split(" ");
									ballPanelA.selectValues(splits);
									countS = splits.length;
									countTextS.setText("" + countS);
									onSelectionChanged();
							}
						} catch (Exception e) {
						}
						// Removed after the first callback so the preselection is applied only
						// once.
						openLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}
	@Override
	public void onRefresh() {
		// Picks minCount (7) numbers at random.
		randomSelect(minCount);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		String tag = (String) adapterView.getTag();
		// Items are Integer sizes; only an adapter view tagged "0" is handled, and a size outside
		// blueMin..redMax (7..18) is ignored, which leaves the popup open.
		int sel = (Integer) adapterView.getItemAtPosition(position);
		try {
			if ("0".equals(tag)) {
				if (sel < blueMin || sel > redMax) {
					return;
				}
				// The chosen size becomes redMin, the popup is closed and released, and a new
				// random set of that size is picked.
				redMin = sel;
				randomPicker.dismiss();
				randomPicker = null;
				moneyTextD.setText("  " + redMin + unitSuffix);
				randomSelect(redMin);
				return;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void ballPanelClick(View view, int position) {
		// Counted after the tap: a 19th number gives 19 > 18, so that ball is cleared, countS
		// drops back to 18 and onSelectionChanged is not called.
		countS = ballPanelA.countSelected();
		if (countS > maxCount) {
			ballPanelA.clearBall(position);
			countS -= 1;
			AppUtils.showToast(this,
					getString(R.string.aicai_lottery_redball)
							+ getString(R.string.aicai_lottery_xuanzhe_bunen) + maxCount
							+ "个");
		} else {
			countS = ballPanelA.countSelected();
			countTextS.setText("" + countS);
			onSelectionChanged();
		}
	}
}
