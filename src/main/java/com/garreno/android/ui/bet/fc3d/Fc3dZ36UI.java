/*
 * Runs a group-three/group-six pick screen. One panel of digits 0-9 yields a selected count,
 * countS, which TripleScore prices and the bet center's bottom bar displays. setupData reads the
 * mode from betCenter.playType and sets minCount (2 or 3) and the label; every later pricing,
 * validation and random-fill step reads minCount. Picks arrive by taps, by a random fill in
 * onRefresh, or by a space-separated "selBall" extra applied once after layout. onBetChanged sends
 * them to BetConfirmUI as a positional string list.
 */
package com.garreno.android.ui.bet.fc3d;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import unnamed.LotteryCodes;
import unnamed.TripleScore;

/**
 * 组三/组六选号界面
 */
public class Fc3dZ36UI extends BetSubUI implements BallPanelListener {

	// 组三六计算注数
	public TripleScore calculator = new TripleScore();
	
	// 最小选择号码的个数 组三:2 组六:3
	public int minCount = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aicai_lottery_fc3d_z36);
		initUi();
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void setupData() {
		// 初始化继承于父类的成员变量
		resetSelection();
		// 初始化球对象
		String redBall[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
		
		// 初始化球panel,并且添加球号
		ballPanelA = (CustomBallPanel) findViewById(R.id.ballPanel1);
		// Tag "1" names the single panel; ballPanelClick does not check tags.
		ballPanelA.setTag("1");
		ballPanelA.setNumColumns(5);
		ballPanelA.init(this, redBall.length, 0, this);
		ballPanelA.setAdapter(new BallAdapter(this, redBall, 0));
		
		// Codes 11 and 21 mean group six: at least 3 digits, priced with thirdScore. Every other
		// code stays group three, with minCount 2.
		if (betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_11) || betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_21)) {
			minCount = 3;		
			unitLabel = "组六";
			((TextView)findViewById(R.id.infoTxt)).setText("至少选择" + minCount + "个号码，单注奖金173元");
		}
		else {
			unitLabel = "组三";
			((TextView)findViewById(R.id.infoTxt)).setText("至少选择" + minCount + "个号码，单注奖金346元");
		}		
		
		// 把panel添加到滚动控件
		CustomBallScroll2 cbs = (CustomBallScroll2) findViewById(R.id.customScroll);
		cbs.addPanel(ballPanelA);
	}

	/**
	 * 确定选中号码的状态，以及更新界面把注数和金额绑定
	 */
	@Override
	public void onSelectionChanged() {
		// Group six uses thirdScore on countS and group three uses secondScore. Below minCount,
		// count and money are 0. Money is the bet count times AppConfig.twoInt.
		if (countS >= minCount) {
			if (minCount == 3) {
				selectedCount = calculator.thirdScore(countS);
			}
			else{
				selectedCount = calculator.secondScore(countS);
			}
			
			selectedMoney = selectedCount * AppConfig.twoInt;	
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		} else {
			selectedCount = 0;
			selectedMoney = 0;
		}
		// 最后更新一次
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		// This screen never changes countW or countV.
		betCenter.updateSelectionState(new int[] { countS, countW, countV });
	}

	@Override
	public String getPlayType() {
		String tipText = null;
		// Checks run in order: the cap first, then an empty panel, which gets a random minCount
		// fill and returns "", then the minimum. A null return means the bet can go ahead.
		if (selectedCount > 10000) {
			tipText = this.getString(R.string.aicai_lottery_zhushu_zuiduo)
					+ "10000" + this.getString(R.string.aicai_lottery_zhu);
		} else if (countS < 1) {
			onRefresh();
			return "";
		} else if (countS < minCount) {
			tipText = this.getString(R.string.aicai_lottery_xuanzhe_zuishao)
					+ minCount + this.getString(R.string.aicai_lottery_k3_tishi2);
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
		// Positional list: lottery type, play type, label, count, money, and the digits joined
		// with spaces.
		betNo.add(betCenter.lotteryType); // 彩种
		betNo.add(betCenter.playType); // 玩法
		betNo.add(unitLabel);// 玩法说明
		betNo.add(String.valueOf(selectedCount)); // 注数
		betNo.add(String.valueOf(selectedMoney)); // 金额
		betNo.add(ballPanelA.getSelectedValues(" ")); // 红球

		AppUtils.startActivityWithStringList(this, BetConfirmUI.class, "inputValues", betNo);
	}

	@Override
	public void refreshDisplay() {
		LinearLayout subBody = (LinearLayout) findViewById(R.id.subBody);
		subBody.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						String selBalls = getIntent()
								.getStringExtra("selBall");
						try {
							if (AppUtils.isNonBlank(selBalls)) {
								// For example, "1 3 5" selects three digits and sets countS to 3.
								String[] qixingcai = selBalls.split(" ");
								ballPanelA.selectValues(qixingcai);
								countS = qixingcai.length;
								onSelectionChanged();
							}
						} catch (Exception ex) {
							
						}
						// Removed after the first layout so the prefill runs only once. A parse
						// failure still reaches this line.
						subBody.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	/**
	 * 随机选择最少个数的号码
	 */
	@Override
	public void onRefresh() {
		// 先清空
		resetAllPanels();
		// Fills exactly the current mode's minimum, 2 or 3 digits, after clearing every panel.
		// countS comes from the returned array length.
		String[] selStrings = generator
				.randomNumbers(0,9,minCount,false,"0");
		ballPanelA.selectValues(selStrings);
		countS = selStrings.length;
		onSelectionChanged();
	}

	/**
	 * 执行球号选中和取消选中的动作
	 */
	@Override
	public void ballPanelClick(View v, int position) {
		
		// There is no upper cap: each tap just recounts and reprices.
		countS = ballPanelA.countSelected();
		onSelectionChanged();
	}
}
