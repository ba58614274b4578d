/*
 * Drives the plain betting screen with one ball panel, whose selected values are mirrored in
 * danList. Each tap rebuilds danList from the panel, and clearSelection turns its size and the
 * play type into a bet count and a money total on parentUI. refreshSubView fills the panel with a
 * random pick sized to the play type's minimum, and updateSubView restores a pick passed in the
 * intent. getSubViewContent checks the minimum before submitBet packs the values for BetConfirmUI.
 * danList is created in the constructor and replaced on every reset.
 */
package com.garreno.android.ui.bet.x115;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.CustomBallPanel;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.LotteryCodes;
import unnamed.PlayTypeHelper;

/**
 * 普通投注视图
 */
public class X115PTSubView extends X115SubView {
	/**
	 * Turns the number count and play type into a bet count inside clearSelection.
	 */
	public PlayTypeHelper betCalculator = new PlayTypeHelper();

	public X115PTSubView(Context ctx) {
		super(ctx);
		initLists();
	}

	@Override
	public void initPanels() {
		// yaoView is shown on this screen, whereas X115DTSubView hides it.
		this.parentUI.betCenter.bottomControl.yaoView.setVisibility(View.VISIBLE);
		this.rootView = this.inflater.inflate(R.layout.aicai_lottery_x115_bet_zux, null);
		this.danPanel = (CustomBallPanel) rootView.findViewById(R.id.ballPanel1);
		this.danPanel.setNumColumns(6);
		this.danAdapter = new BallAdapter(context, danValues, 0, true, true);
		this.danAdapter.setLabels(danLabels);
		this.danPanel.init(context, danValues.length, 0, this, true);
		this.danPanel.setAdapter(this.danAdapter);
		this.danPanel.clearSelection();
	}

	@Override
	public void ballPanelClick(View view, int row) {
		// Every tap rebuilds danList from the panel's full selection. Blank elements, which come
		// from splitting an empty selection, are filtered out.
		danList.clear();
		danSplit = this.danPanel.getSelectedValues(" ").split(" ");

		setSubViewMode(1);

		if (danSplit.length > 0) {
			for (int i = 0; i < danSplit.length; i++) {
				if (AppUtils.isNonBlank(danSplit[i])) {
					danList.add(danSplit[i]);
				}
			}
		}

		clearSelection();
	}

	@Override
	public void clearSelection() {
		// 号码数量
		int count = danList.size();
		// The bet count comes from countForPlay, and money is that count times AppConfig.twoInt.
		// The single number count is then passed as the state array.
		parentUI.selectedCount = betCalculator.countForPlay(count, parentUI.betCenter.playType);
		parentUI.selectedMoney = parentUI.selectedCount * AppConfig.twoInt;

		// 更新投注表单信息
		parentUI.betCenter.bottomControl.setSelectedCount(parentUI.selectedCount, parentUI.selectedMoney);

		parentUI.betCenter.bottomControl.setSelectedCount(parentUI.selectedCount, parentUI.selectedMoney);

		// 设置状态信息
		int[] stateArray = { count };
		parentUI.betCenter.updateSelectionState(stateArray);
	}

	@Override
	public String getSubViewContent() {
		// Returns null when the selection is valid; otherwise it returns the toast message.
		String errMsg = null;

		// Only the upper bound on the bet count is checked here, unlike the dan-tuo screen.
		if (parentUI.selectedCount > 10000) {
			errMsg = context.getString(R.string.aicai_lottery_zhushu_zuiduo)
					+ "10000" + context.getString(R.string.aicai_lottery_zhu);
		} else {
			int count = danList.size();
			// minCount ends as 0 when enough numbers are chosen, otherwise as the required
			// minimum. It starts at 3, which type 29 relies on when fewer than 3 are chosen.
			// Example: type 28 with 3 numbers gives 4, and the message contains 4. Play types not
			// listed impose no minimum.
			int minCount = 3;
			if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_29)) {// 至少选择3个
				if (count >= 3) {
					minCount = 0;
				}
			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_27)) {// 至少选择2个
				if (count < 2) {
					minCount = 2;
				} else {
					minCount = 0;
				}
			} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_28)) {// 至少选择4个
				if (count < 4) {
					minCount = 4;
				} else {
					minCount = 0;
				}
			}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_30)){//至少选择5个
				if (count < 5) {
					minCount = 5;
				} else {
					minCount = 0;
				}
			}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_35)){//至少选择8个
				if (count < 8) {
					minCount = 8;
				} else {
					minCount = 0;
				}
			}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_34)){//至少选择7个
				if (count < 7) {
					minCount = 7;
				} else {
					minCount = 0;
				}
			}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_33)){//至少选择6个
				if (count < 6) {
					minCount = 6;
				} else {
					minCount = 0;
				}
			}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_31)){//至少选择1个
				if (count < 1) {
					minCount = 1;
				} else {
					minCount = 0;
				}
			}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_32)){//至少选择2个
				if (count < 2) {
					minCount = 2;
				} else {
					minCount = 0;
				}
			}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_36)){//至少选择3个
				if (count < 3) {
					minCount = 3;
				} else {
					minCount = 0;
				}
			}else{
				minCount = 0;
			}
			if (minCount > 0) {
				errMsg = context.getString(R.string.aicai_lottery_xuanzhe_zuishao) + minCount + context.getString(R.string.aicai_lottery_k3_tishi2);
			}
		}

		if (errMsg != null) {
			AppUtils.showToast((Context) parentUI, errMsg);
		}
		return errMsg;
	}
	@Override
	public void refreshSubView() {
		parentUI.resetAllPanels();
		// Uses the same minimums as getSubViewContent, but play types not listed get 1 here rather
		// than no minimum.
		int minCount = 3;
		if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_29)) {// 至少选择3个
			minCount = 3;
		} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_27)) {// 至少选择2个
			minCount = 2;
		} else if (parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_28)) {// 至少选择4个

			minCount = 4;
		}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_30)){//至少选择5个
			minCount=5;
		}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_35)){//至少选择8个
			minCount=8;
		}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_33)){//至少选择6个
			minCount=6;
		}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_34)){//至少选择7个
			minCount=7;
		}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_31)){//至少选择1个
			minCount=1;
		}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_32)){//至少选择2个
			minCount=2;
		}else if(parentUI.betCenter.playType.equals(LotteryCodes.LOTTERY_CODE_36)){//至少选择3个
			minCount=3;
		}else{
			minCount=1;
		}
		// minCount is passed to the generator, and the panel selects whatever values come back.
		// danList receives the same values, so the totals match the panel.
		String[] selSplit = parentUI.generator.randomNumbers(1, 11, minCount, false, "00");
		danPanel.selectValues(selSplit);
		// This calls parentUI.setSubViewMode, not the method in this class.
		parentUI.setSubViewMode(1);
		int len = selSplit.length;
		for (int i = 0; i < len; i++) {
			danList.add(selSplit[i]);
		}
		clearSelection();
	}

	@Override
	public void updateSubView() {
		final LinearLayout layParent = (LinearLayout) this.rootView
				.findViewById(R.id.subLayout);
		layParent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Intent inText = parentUI.getIntent();
						// selBall is one space-separated list. A blank or missing extra leaves the
						// selection empty, and clearSelection still runs.
						String selBall = inText.getStringExtra("selBall");

						try {
							if (AppUtils.isNonBlank(selBall)) {
								String[] selSplit = selBall.split(" ");
								danPanel.selectValues(selSplit);
								// Empties danList before appending, so the restored values are not
								// doubled.
								setSubViewMode(1);

								int len = selSplit.length;
								for (int i = 0; i < len; i++) {
									danList.add(selSplit[i]);
								}
							}

						} catch (Exception e) {

						}
						clearSelection();

						// The listener removes itself so the restore runs only once.
						layParent.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	@Override
	public void setSubViewOptions(HashMap<String, String[]> options) {
		String ptArray[] = (String[]) options.get("pt");
		if (this.danPanel != null && ptArray != null && ptArray.length > 0) {
			this.danPanel.setMissingText(ptArray);
		}
	}

	@Override
	public void submitBet() {
		ArrayList<String> inputValues = new ArrayList<String>();
		inputValues.add(this.parentUI.betCenter.lotteryType);
		inputValues.add(this.parentUI.betCenter.playType);
		inputValues.add(this.parentUI.unitLabel);
		inputValues.add(String.valueOf(this.parentUI.selectedCount)); // 注数
		inputValues.add(String.valueOf(this.parentUI.selectedMoney)); // 金额
		inputValues.add(danPanel.getSelectedValues(" ")); // 号码
		// The context is the play type, "%", the comma-joined values and ";". For example, values
		// 01, 02 and 03 give "…%01,02,03;".
		String inputContext = this.parentUI.betCenter.playType
				+ "%"
				+ danPanel.getSelectedValues(",")
				+ ";";
		inputValues.add(inputContext);
		AppUtils.startActivityWithStringList(parentUI, BetConfirmUI.class,
				"inputValues", inputValues);
		// 清空缓存
		danSplit = null;
	}

	@Override
	public void setSubViewMode(int mode) {
		// mode is ignored: every call empties danList, removing entries from the last index down.
		for (int i = danList.size() - 1; i >= 0; --i) {
			danList.remove(i);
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

		// The parent's totals are reset, then initLists swaps in a new empty danList.
		this.parentUI.resetSelection();

		// 重新初始化视图状态
		this.initLists();
	}

	public void initLists() {
		this.danList = new Vector<String>();
	}
}
