/*
 * Runs the bet center for the selected-package offering and switches between the 双色球 and 大乐透
 * packages by a play-type code. onCreate resolves playType through resolveTitle, which reads its
 * argument or the SUB_TYPE intent extra. onSelectionChanged branches on that shared playType
 * field. For each package it starts SsqTcUI with the matching lottery id, asks the term control
 * for that lottery's term history and hides the bottom bar.
 */
package com.garreno.android.ui.bet.ssq;

import android.os.Bundle;
import android.view.View;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.control.bet.CenterTermControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 精选套餐中心页面
 */
public class JxtcCenterUI extends BetCenterUI {
	private String selBall;
	
	private String [] categoryNames = { "精选套餐-双色球", "精选套餐-大乐透" };

	public ArrayList<String> typeList = new ArrayList<String>(2);

	public HashMap<String, String> typeMap = new HashMap<String, String>(2);
	
	public boolean [] checked = new boolean[ categoryNames.length ];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resolveTitle(null) reads the SUB_TYPE extra and sets playType as a side effect, so the
		// title and playType are settled before initView runs.
		initView(LotteryCodes.LOTTERY_CODE_08, resolveTitle(null) );
		selBall = this.getIntent().getStringExtra("selBall");
	}
	
	@Override
	public void onSelectionChanged(){
		
		String subtype = null;
		// Only these two codes are handled, and any other playType starts nothing. Each branch
		// looks up the term control again before requesting history.
		if(playType.equals(LotteryCodes.LOTTERY_CODE_16)){
			startSubActivity( "ssqTc" ,  SsqTcUI.class , "Lotteryid", LotteryCodes.DA_LE_TOU );
			subtype = LotteryCodes.DA_LE_TOU;
			centerTermControl = (CenterTermControl) findViewById(R.id.termCtl);
			centerTermControl.requestTermHistory(requestQueue,subtype,null);
			this.bottomControl.setVisibility(View.GONE);
		}else if( playType.equals(LotteryCodes.LOTTERY_CODE_08) ){
			startSubActivity( "ssqTc" ,  SsqTcUI.class , "Lotteryid", LotteryCodes.DOUBLE_COLOR_BALL );
			subtype = LotteryCodes.DOUBLE_COLOR_BALL;
			centerTermControl = (CenterTermControl) findViewById(R.id.termCtl);
			centerTermControl.requestTermHistory(requestQueue,subtype,null);
			this.bottomControl.setVisibility(View.GONE);
		}
	}

	@Override
	public String resolveTitle(String subType){
		String title = "精选套餐-双色球";
		// If both the argument and the SUB_TYPE extra are blank, playType falls back to
		// LOTTERY_CODE_08 and the title stays 精选套餐-双色球.
		playType = subType;
		if( !AppUtils.isNonBlank(playType) ){
			playType = this.getIntent().getStringExtra("SUB_TYPE");
		}
		if(AppUtils.isNonBlank(playType)){
			// Any nonblank code other than LOTTERY_CODE_16 keeps the double color ball title.
			if(playType.equals( LotteryCodes.LOTTERY_CODE_16 )){
				title = "精选套餐-大乐透";
			}
			if( playType.equals( LotteryCodes.LOTTERY_CODE_08 )){
				title = "精选套餐-双色球";
			}
		}else{
			playType = LotteryCodes.LOTTERY_CODE_08;
		}
		return title;
	}
}
