/*
 * Runs the sum bet screen. It has sixteen number buttons for the sums 3 to 18, where index i holds
 * sum i+3, plus four range buttons. A number click toggles one sum and clears every range flag.
 * Turning a range on clears the grid and selects that range's sums. Turning a range off removes
 * only that range's sums. Selection storage, styling and counting come from the inherited
 * toggleNumber, styleItem and onSelectionChanged.
 */
package com.garreno.android.ui.bet.k3;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.toucai.main.R;

import unnamed.AppUtils;

/**
 * k3和值Activity
 */
public class K3HzUI extends K3UI {
	
	// 大中小全的按钮View.
	protected View[] sizeButtons;
	// 判断当前大中小全是否被选中.
	protected boolean[] sizeSelected = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aicai_lottery_k3_hz);
		super.initUi();
	}
	
	@Override
	public void setupData(){
		
		super.unitLabel = "和值";
		
		// 创建大中小全的判断.
		this.sizeSelected = new boolean[4];
		
		// 根据球的数目获取所有的View.
		super.rowIds = new int[] {R.id.k3hz_yl3, R.id.k3hz_yl4, R.id.k3hz_yl5, R.id.k3hz_yl6,
				R.id.k3hz_yl7, R.id.k3hz_yl8, R.id.k3hz_yl9, R.id.k3hz_yl10, R.id.k3hz_yl11,
				R.id.k3hz_yl12, R.id.k3hz_yl13, R.id.k3hz_yl14, R.id.k3hz_yl15, 
				R.id.k3hz_yl16, R.id.k3hz_yl17, R.id.k3hz_yl18};
		super.backgroundIds = new int[] {R.id.k3hz_ylbg3, R.id.k3hz_ylbg4, R.id.k3hz_ylbg5, R.id.k3hz_ylbg6,
				R.id.k3hz_ylbg7, R.id.k3hz_ylbg8, R.id.k3hz_ylbg9, R.id.k3hz_ylbg10, R.id.k3hz_ylbg11,
				R.id.k3hz_ylbg12, R.id.k3hz_ylbg13, R.id.k3hz_ylbg14, R.id.k3hz_ylbg15,
				R.id.k3hz_ylbg16, R.id.k3hz_ylbg17, R.id.k3hz_ylbg18};
		// There are 16 ids, and numberIds.length is also used as the upper bound for the first and
		// last ranges.
		super.numberIds = new int[] {R.id.k3hz_num3,  R.id.k3hz_num4, R.id.k3hz_num5, 
				R.id.k3hz_num6, R.id.k3hz_num7, R.id.k3hz_num8, R.id.k3hz_num9,
				R.id.k3hz_num10, R.id.k3hz_num11, R.id.k3hz_num12, R.id.k3hz_num13,
				R.id.k3hz_num14, R.id.k3hz_num15, R.id.k3hz_num16, R.id.k3hz_num17,
				R.id.k3hz_num18};
		super.numberBackgrounds = new View[super.backgroundIds.length];
		super.findViews(super.backgroundIds, super.numberBackgrounds);
		
		super.numberViews = new View[super.numberIds.length];
		super.findViews(super.numberIds, super.numberViews);
		
		// 查找大中小全的View.
		int[] sizeViews = new int[4];
		sizeViews[0] = R.id.k3hz_numda;
		sizeViews[1] = R.id.k3hz_numzhon;
		sizeViews[2] = R.id.k3hz_numxiao;
		sizeViews[3] = R.id.k3hz_numquan;
		// View组装容器.
		this.sizeButtons = new View[4];
		// 找View.
		super.findViews(sizeViews, this.sizeButtons);
		
		// 大中小全的范围.
		final int[][] sizeRange = new int[4][2];
		// Each range covers the indexes from the start up to, but not including, the end. Range 0
		// is indexes 10–15 (sums 13–18), range 1 is 6–9 (sums 9–12), range 2 is 0–5 (sums 3–8),
		// and range 3 is all 16 indexes.
		sizeRange[0][0] = 10;// 大
		sizeRange[0][1] = super.numberIds.length;// 大
		sizeRange[1][0] = 6;// 中
		sizeRange[1][1] = 10;// 中
		sizeRange[2][0] = 0;// 小
		sizeRange[2][1] = 6;// 小
		sizeRange[3][0] = 0;// 全
		sizeRange[3][1] = super.numberIds.length;// 全
		
		// 绑定单个号码的点击事件.
		for (int i = 0; i < super.numberIds.length; i++) {
			// Index idx stands for sum idx+3. For example, index 0 is sum 3.
			final int idx = i;
			//手动投注，切换点击
			((View) super.numberViews[i].getParent()).setOnClickListener(
					new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 切换球.
					K3HzUI.super.toggleNumber(String.valueOf(idx+3), 
							K3HzUI.super.numberViews[idx], K3HzUI.super.numberBackgrounds[idx]);
					// 取消其他所有的状态标识.
					clearOtherSizes(-1);
					// 重算注数.
					K3HzUI.super.onSelectionChanged();
				}
			});
		}
		
		// 绑定大中小全等按钮的事件
		for(int i=0;i<this.sizeButtons.length;i++){
			final int idx = i;
			// 初始化未被选中.
			this.sizeSelected[i] = false;
			//手动投注，切换点击
			this.sizeButtons[i].setOnClickListener(
					new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 切换.
					sizeSelected[idx] = !sizeSelected[idx];
					// A null background is passed because range buttons have no separate
					// background view.
					K3HzUI.super.styleItem(sizeButtons[idx], 
							null, sizeSelected[idx] ? 1 : 0, K3HzUI.this);
					
					// 点中一个则清空其它.
					if(sizeSelected[idx]){
						// 清空原来所有的选择.
						K3HzUI.super.selectedNumbers.clear();
						// This runs after selectedNumbers is cleared, so the whole grid is
						// restyled to match the empty selection.
						K3HzUI.super.styleItems(K3HzUI.super.numberViews, 
								K3HzUI.super.numberBackgrounds, K3HzUI.this);
						// 清除其他的状态.
						clearOtherSizes(idx);
					}
					
					// toggleNumber flips state, so only sums whose state differs from the range
					// flag are toggled. Numbers outside the range are left alone.
					for(int num=sizeRange[idx][0];num<sizeRange[idx][1];num++){
						// 每一个号码.
						String cartCode = num + 3 + "";
						if(sizeSelected[idx] && !K3HzUI.super.selectedNumbers.contains(cartCode))
							// 选中了新的元素.
							K3HzUI.super.toggleNumber(cartCode, K3HzUI.super.numberViews[num], 
									K3HzUI.super.numberBackgrounds[num]);
						else if(!sizeSelected[idx] && K3HzUI.super.selectedNumbers.contains(cartCode))
							// 删除元素.
							K3HzUI.super.toggleNumber(cartCode, K3HzUI.super.numberViews[num], 
									K3HzUI.super.numberBackgrounds[num]);
					}
					// 重算注数.
					K3HzUI.super.onSelectionChanged();
				}
			});
		}
	}
	
	/**
	 * 清空其他的选择.
	 * @param idx 保留的对象.
	 */
	private void clearOtherSizes(int idx){
		// Passing -1 clears every range flag, because no index equals -1.
		for(int ix=0;ix<this.sizeButtons.length;ix++){
			// 清空其他的状态.
			if(ix!=idx && this.sizeSelected[ix]){
				this.sizeSelected[ix] = false;
				super.styleItem(this.sizeButtons[ix], null, 0, K3HzUI.this);
			}
		}
	}
	
	/**
	 * Range flags are cleared along with the inherited panels, so no button stays highlighted
	 * after a reset.
	 */
	@Override
	public void resetAllPanels(){
		// 清空面板
		super.resetAllPanels();
		// 清空其他.
		this.clearOtherSizes(-1);
	}
	
	@Override
	public void onRefresh() {
		
		// 清空所有面板.
		this.resetAllPanels();
		
		// One sum is drawn, and subtracting 3 gives its index. The simulated click also clears the
		// ranges and recounts.
		String[] nums = super.generator.randomNumbers(3, 18, 1, true, "0");
		// 进行随机选择.
		try {
			((View) numberViews[Integer.parseInt(nums[0])-3].getParent()).performClick();
		} catch (Exception e) {
			
		}
					
	}

	@Override
	public void refreshDisplay() {
		// 显示选择的球.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.subBody);
		ViewTreeObserver vto = linearLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 加载机选的号码
				String selBall = getIntent().getStringExtra("selBall");
				try {
					if(AppUtils.isNonBlank(selBall)){
						// 开始加载到界面.
						String[] confrims = selBall.split(" ");
						for(int ix=0,len=confrims.length;ix<len;ix++){
							int curIndex = Integer.parseInt(confrims[ix]) - 3;
							toggleNumber(String.valueOf(confrims[ix]), 
									numberViews[curIndex], 
									numberBackgrounds[curIndex]);
						}
						onSelectionChanged();
					}
				} catch (Exception e) {
				}
				// This is outside the try block, so the listener is removed even when parsing
				// fails.
				linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}
}
