/*
 * Runs a bet screen with two rows of six numbers: the inherited selectedNumbers for the first row
 * and differentNumbers for the second. toggleBall keeps each digit in at most one row.
 * onSelectionChanged multiplies the two row sizes to get the bet count and money, then passes them
 * to betCenter. onRefresh makes a random pick by simulating clicks, and refreshDisplay loads
 * "selBall" numbers once layout has finished. Every handler indexes the view arrays that setupData
 * fills.
 */
package com.garreno.android.ui.bet.k3;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * k3二同号单选Activity
 */
public class K3EdUI extends K3UI {
	
	/**
	 * Line where showBonus writes its text.
	 */
	public TextView infoText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aicai_lottery_k3_ed);
		// Created before initUi, so the second-row set exists before any handler or display code
		// uses it.
		this.differentNumbers = new Vector<String>();
		super.initUi();
	}

	@Override
	public void setupData() {
		
		super.unitLabel = "二同号单选";
		
		this.infoText = (TextView) this.findViewById(R.id.k3ed_info);
		
		// 根据球的数目获取所有的View.
		super.rowIds = new int[] {R.id.k3ed_yl1, R.id.k3ed_yl2, R.id.k3ed_yl3, R.id.k3ed_yl4,
				R.id.k3ed_yl5, R.id.k3ed_yl6, R.id.k3ed_yl7, R.id.k3ed_yl8, R.id.k3ed_yl9,
				R.id.k3ed_yl10, R.id.k3ed_yl11, R.id.k3ed_yl12};
		super.backgroundIds = new int[] {R.id.k3hz_ylbg1, R.id.k3hz_ylbg2, R.id.k3hz_ylbg3, R.id.k3hz_ylbg4,
				R.id.k3hz_ylbg5, R.id.k3hz_ylbg6};
		super.secondRowIds = new int[] {R.id.k3hz_ylbg7, R.id.k3hz_ylbg8, R.id.k3hz_ylbg9, R.id.k3hz_ylbg10,
				R.id.k3hz_ylbg11, R.id.k3hz_ylbg12};
		super.numberIds = new int[] {R.id.k3ed_num1, R.id.k3ed_num2, R.id.k3ed_num3, R.id.k3ed_num4, 
				R.id.k3ed_num5, R.id.k3ed_num6};
		super.resultIds = new int[] {R.id.k3ed_num7, R.id.k3ed_num8, R.id.k3ed_num9, R.id.k3ed_num10,
				R.id.k3ed_num11, R.id.k3ed_num12};
		
		// Each views array matches its id array in size and order, so index i in any of them
		// stands for digit i+1.
		super.numberBackgrounds = new View[super.backgroundIds.length];
		super.findViews(super.backgroundIds, super.numberBackgrounds);
		super.secondRowBackgrounds = new View[super.secondRowIds.length];
		super.findViews(super.secondRowIds, super.secondRowBackgrounds);
		super.numberViews = new View[super.numberIds.length];
		super.secondRowViews = new View[super.resultIds.length];
		super.findViews(super.numberIds, super.numberViews);
		super.findViews(super.resultIds, super.secondRowViews);
		
		// 绑定事件.
		for (int i = 0; i < 6; i++) {
			// The click listener is attached to the parent of each number view, and the digit
			// passed on is idx+1.
			final int idx = i;
			// 第一行的数字添加点击事件
			((View) super.numberViews[i].getParent()).setOnClickListener(
					new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					K3EdUI.this.toggleBall(1, "" + (idx+1), 
							K3EdUI.super.numberViews[idx], K3EdUI.super.numberBackgrounds[idx]);
					K3EdUI.this.onSelectionChanged();
				}
			});
			// 第二行的数字添加点击事件
			((View) super.secondRowViews[i].getParent()).setOnClickListener(
					new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					K3EdUI.this.toggleBall(2, "" + (idx+1), 
							K3EdUI.super.secondRowViews[idx], K3EdUI.super.secondRowBackgrounds[idx]);
					K3EdUI.this.onSelectionChanged();
				}
			});
		}
	}
	
	/**
	 * 切换球
	 * @param idx 第几排的球.
	 * @param number 当前球上的数字
	 * @param view 切换的按钮.
	 * @param bgView 被选择的背景.
	 */
	public void toggleBall(int idx, String number, 
			View view, View bgView){
		if(idx==1){
			// 第一排的切换
			if(super.selectedNumbers.contains(number)){
				super.selectedNumbers.remove(number);
				super.styleItem(view, bgView, 0, this);
			}else{
				super.selectedNumbers.add(number);
				super.styleItem(view, bgView, 1, this);
				// A digit may sit in only one row. Adding it here takes it out of the second row
				// and restyles that button. For example, clicking 3 in the first row while 3 is in
				// the second row unselects secondRowViews[2].
				if(this.differentNumbers.contains(number)){
					// 不能同时在相同号上.
					this.differentNumbers.remove(number);
					int btIndex = Integer.parseInt(number) - 1; // 下标.
					super.styleItem(super.secondRowViews[btIndex], 
							super.secondRowBackgrounds[btIndex], 0, this);
				}
			}
		}else{
			// 第二排的切换.
			if(this.differentNumbers.contains(number)){
				// 减去号码.
				this.differentNumbers.remove(number);
				super.styleItem(view, bgView, 0, this);
			}else{
				// 增加号码.
				this.differentNumbers.add(number);
				super.styleItem(view, bgView, 1, this);
				// This mirrors the first-row rule: the digit is taken out of the first row and its
				// button is restyled.
				if(super.selectedNumbers.contains(number)){
					super.selectedNumbers.remove(number);
					int btIndex = Integer.parseInt(number) - 1;
					super.styleItem(super.numberViews[btIndex], 
							super.numberBackgrounds[btIndex], 0, this);
				}
			}
		}
	}
	
	@Override
	public void onSelectionChanged(){
		// Both row sizes are published through updateSelectionState, even when no bet is possible.
		super.countS = super.selectedNumbers.size();
		super.countW = this.differentNumbers.size();
		// Bets are counted only when each row has at least one number. For example, 2 first-row
		// numbers and 3 second-row numbers give 6 bets and 6 * AppConfig.twoInt in money.
		if(super.countS>=1 && this.differentNumbers.size()>0){
			super.selectedCount = super.selectedNumbers.size()
				* this.differentNumbers.size();
			super.selectedMoney = super.selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		}else{
			super.selectedCount = 0;
			super.selectedMoney = 0;
		}
		// This runs in both branches, so a zero total is also shown.
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		int[] state = new int[2];
		state[0] = super.countS;
		state[1] = super.countW;
		betCenter.updateSelectionState(state);
	}
	
	@Override
	public void onRefresh() {
		
		// 清空所有面板.
		this.resetAllPanels();
		
		// The first value picks a first-row digit and the second picks a second-row digit.
		// performClick sends them through the normal toggle and recount path. Any parse or index
		// failure is ignored, which leaves the panels cleared.
		String[] ballArray = super.generator.randomNumbers(1, 6, 2, false, "0");
		// 进行随机选择.
		try {
			((View) super.numberViews[Integer.parseInt(ballArray[0])-1].getParent()).performClick();
			((View) super.secondRowViews[Integer.parseInt(ballArray[1])-1].getParent()).performClick();
		} catch (Exception e) {
			
		}
	}

	@Override
	public void refreshDisplay() {
		// 显示选择的球.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.subBody);
		// The work waits for a global layout pass so the views exist. The listener removes itself
		// after the first run, so the numbers load only once.
		ViewTreeObserver vto = linearLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 加载机选的号码
				String selBall = getIntent().getStringExtra("selBall");
				try {
					if(AppUtils.isNonBlank(selBall)){
						// 开始加载到界面.
						String[] confrims = selBall.split("\\|");
						String[] first = confrims[0].split(" ");
						String[] second = confrims[1].split(" ");
						for(int ix=0;ix<first.length;ix++){
							// 加载第一排
							int curIndex = Integer.parseInt(first[ix].substring(0, 1)) - 1;
							toggleBall(1, "" + (curIndex+1), 
									numberViews[curIndex], numberBackgrounds[curIndex]);
						}
						for(int ix=0;ix<second.length;ix++){
							// 加载第二排
							int curIndex = Integer.parseInt(second[ix].substring(0, 1)) - 1;
							toggleBall(2, "" + (curIndex+1), 
									secondRowViews[curIndex], secondRowBackgrounds[curIndex]);
						}
						onSelectionChanged();
					}
				} catch (Exception e) {}
				// This is outside the try block, so the listener is removed even when parsing
				// fails.
				linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}
	
	@Override
	public void showBonus(String bonus){
		// The bonus text is added after the fixed description.
		this.infoText.setText("选1个相同号码和1个不同号码投注，与开奖号相同奖金80+" + bonus + "元");
	}

}
