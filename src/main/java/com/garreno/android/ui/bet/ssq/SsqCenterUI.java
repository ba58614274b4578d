/*
 * Runs the 双色球 bet center, mapping a play-type code to a sub-screen and a title. resolveTitle
 * takes playType from its argument or the SUB_TYPE intent extra and defaults to LOTTERY_CODE_05.
 * It builds the title as the lottery's play title name, a dash, and a suffix for the play type.
 * onSelectionChanged branches on that shared playType to start the standard, 胆拖, random-pick or
 * chase-package sub-activity and to show or hide the bottom bar. buildRightListData supplies the
 * side-menu entries, each a map holding a label, an optional play type, a target class and an
 * activity name.
 */
package com.garreno.android.ui.bet.ssq;

import android.os.Bundle;
import android.view.View;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.bet.SzcJxUI;
import com.garreno.android.ui.hm.HMListUI;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 双色球投注中心页面
 */
public class SsqCenterUI extends BetCenterUI {
	private String selBall;
	
	public ArrayList<String> tagList = new ArrayList<String>(3);
	
	public HashMap<String, String> tagMap = new HashMap<String, String>(3);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// selBall is read here so onSelectionChanged can forward it as the selBall extra to the
		// standard and 胆拖 screens, which preselect balls from it.
		selBall = this.getIntent().getStringExtra("selBall");
		initView(LotteryCodes.DOUBLE_COLOR_BALL, resolveTitle(null) );
	}
	
	@Override
	public void onSelectionChanged(){
		
		if(playType.equals(LotteryCodes.LOTTERY_CODE_05)){
			startSubActivity( "ssqBz" ,  SsqZhiXUI.class , "selBall", selBall );
			this.bottomControl.setVisibility(View.VISIBLE);	
		} else if( playType.equals(LotteryCodes.LOTTERY_CODE_06) ){
			startSubActivity( "ssqDt" ,  SsqDtUI.class , "selBall", selBall );
			this.bottomControl.initYao(false);
			this.bottomControl.setVisibility(View.VISIBLE);
		} else if( playType.equals(LotteryCodes.LOTTERY_CODE_07) ){
			// The random-pick screen gets no extra, so it starts with nothing preselected.
			startSubActivity( "ssqJx" ,  SzcJxUI.class , null, null );
			this.bottomControl.setVisibility(View.VISIBLE);
		} else if( playType.equals(LotteryCodes.LOTTERY_CODE_08) ){
			// Logs a Baidu Mobile Stats event for entering the chase package. The lottery type is
			// then passed as the Lotteryid extra, and this is the only branch here that hides the
			// bottom bar.
			StatService.onEvent(this.activity, "ZHTC_ENTER2", "追号套餐入口2-双色球");
			startSubActivity( "ssqtc" ,  SsqTcUI.class , "Lotteryid", lotteryType );
			this.bottomControl.setVisibility(View.GONE);
		}
	}

	@Override
	public String resolveTitle(String subType){
		String title = "标准";
		// The prefix comes from the play-title table by lottery code. For example, LOTTERY_CODE_06
		// yields that name followed by "-胆拖", and a code matching none of the four keeps the
		// suffix 标准.
		String playTitle = (String) LotteryCodes.PLAY_TYPE_TITLE_NAMES.get( LotteryCodes.DOUBLE_COLOR_BALL );
		playType = subType;
		if( !AppUtils.isNonBlank(playType) ){
			playType = this.getIntent().getStringExtra("SUB_TYPE");
		}
		if(AppUtils.isNonBlank(playType)){
			if( playType.equals(LotteryCodes.LOTTERY_CODE_06) ){
				title = "胆拖";
			}
			if(playType.equals( LotteryCodes.LOTTERY_CODE_05 )){
				title = "标准";
			}else if( playType.equals( LotteryCodes.LOTTERY_CODE_08 )){
				title = "追号套餐";
			}else  if( playType.equals( LotteryCodes.LOTTERY_CODE_07 )){
				title = "机选";
			}
		}else{
			playType = LotteryCodes.LOTTERY_CODE_05;
		}
		String resolved = playTitle + "-" + title;
		return resolved;
	}
	
	@Override
	public List<HashMap<String,Object>> buildRightListData(){
		// The returned list holds three entries in the order they are added: 机选, 参与合买, 玩法介绍.
		List<HashMap<String,Object>> listData = new ArrayList<HashMap<String,Object>>();

		HashMap<String, Object> mapB = new HashMap<String, Object>();
		mapB.put( "txtName" , "普通\n投注" );
		mapB.put( "playType" , LotteryCodes.LOTTERY_CODE_05 );
		mapB.put( "toCalss" , SsqZhiXUI.class );
		mapB.put( "actName", "ssqBz");
		
		HashMap<String, Object> mapC = new HashMap<String, Object>();
		mapC.put( "txtName" , "胆拖" );
		mapC.put( "playType" , LotteryCodes.LOTTERY_CODE_06 );
		mapC.put( "toCalss" , SsqDtUI.class );
		mapC.put( "actName", "ssqDt");

		HashMap<String, Object> mapD = new HashMap<String, Object>();
		mapD.put( "txtName" , "机选" );
		mapD.put( "playType" , LotteryCodes.LOTTERY_CODE_07 );
		mapD.put( "toCalss" , SzcJxUI.class );
		mapD.put( "actName", "ssqJx");
		listData.add(mapD);
		
		HashMap<String, Object> mapTC = new HashMap<String, Object>();
		mapTC.put( "txtName" , "参与\n合买" );
		// Entries without a playType only name a class to open. The key is spelled toCalss, and
		// whatever reads these maps has to use that exact key.
		mapTC.put( "toCalss" , HMListUI.class );
		listData.add(mapTC);
		
		HashMap<String, Object> mapE = new HashMap<String, Object>();
		mapE.put( "txtName" , "玩法\n介绍" );
		mapE.put( "toCalss" , PlayInfoUI.class );
		listData.add(mapE);
		return listData;
	}
}
