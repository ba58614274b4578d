/*
 * Handles 双色球 胆拖 entry with two red panels, one for 胆 balls and one for 拖 balls, plus a blue
 * panel. Panel tags "1", "2" and "3" route clicks in ballPanelClick. That method keeps a number
 * out of both red panels at once, caps 胆 at 5 and 拖 at 19, and updates countS, countV and countW.
 * It then calls onSelectionChanged to compute the bet count and money and push them to the parent
 * center's bottom bar. getPlayType validates the selection before onBetChanged sends it to
 * BetConfirmUI. refreshDisplay can preselect balls from a selBall extra once layout completes.
 */
package com.garreno.android.ui.bet.ssq;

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
import unnamed.CombinationCalculator;

public class SsqDtUI extends BetSubUI implements BallPanelListener{
	/**
	 * A click that would take the 胆 count above maxDan is undone in ballPanelClick.
	 */
	public final int maxDan = 5;
	
	public final int maxTuo = 19;
	
	public CombinationCalculator calculator = new CombinationCalculator();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aicai_lottery_ssq_dt);
		initUi();
	}

	@Override
	public void setupData() {
		String[] rdballs = { "01", "02", "03", "04", "05", "06", "07", "08", "09",
						"10" , "11" , "12" , "13", "14", "15", "16", "17",
							"18", "19","20", "21", "22", "23" ,"24" ,"25", "26" ,
							"27" , "28", "29", "30", "31" , "32" , "33"};
		ballPanelA = (CustomBallPanel) findViewById(R.id.redBallPanel);
		ballPanelA.setTag("1");
		ballPanelA.setNumColumns( 7 );
		// Panels A and D use the same 01–33 labels in the same order, so an index means the same
		// ball in both; the cross-panel check in ballPanelClick relies on this.
		ballPanelA.init( this, 33, 0, this);
		ballPanelA.setAdapter(new BallAdapter(this, rdballs, 0));
		
		ballPanelD = (CustomBallPanel) findViewById(R.id.redBallDtPanel);
		ballPanelD.setTag("2");
		ballPanelD.setNumColumns( 7 );
		ballPanelD.init( this, 33, 0, this );
		ballPanelD.setAdapter(new BallAdapter(this, rdballs, 0));
		
		String[] buballs = { "01", "02", "03", "04", "05", "06", "07", "08", "09",
				"10" , "11" , "12" , "13", "14", "15", "16"};
		
		ballPanelE = (CustomBallPanel) findViewById(R.id.blueBallPanel);
		ballPanelE.setTag("3");
		ballPanelE.setNumColumns( 7 );
		ballPanelE.init( this, 16, 1, this );
		ballPanelE.setAdapter(new BallAdapter(this, buballs, 1));
		
		unitLabel = "胆拖投注";
		
		CustomBallScroll2 scrollCustom = (CustomBallScroll2) findViewById(R.id.customScroll);
		scrollCustom.addPanel(ballPanelA);
		scrollCustom.addPanel(ballPanelD);
		scrollCustom.addPanel(ballPanelE);
	}

	@Override
	public void onSelectionChanged() {
		// Each of the three groups needs at least one ball. exclusiveCount takes the 拖 count
		// first, then 胆, then blue, and money is bets times AppConfig.twoInt.
		if (countS >= 1 && countV >= 1 && countW >= 1) {
			selectedCount = calculator.exclusiveCount(countV, countS, countW);
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		} else {
			selectedCount = 0;
			selectedMoney = 0;
		}
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		// The counts go to the center in the order 胆, 拖, blue.
		betCenter.updateSelectionState( new int[]{ countS, countV, countW } );
	}

	/**
	 * 校验选号，有误时提示并返回提示信息
	 */
	@Override
	public String getPlayType() {
		// Checks run in order and the first failure wins: more than 10000 bets, then fewer than 1
		// 胆, 2 拖 or 1 blue, then fewer than 2 bets. Returns null when all pass; otherwise the
		// message is toasted and returned.
		String errorMessage = null;
		if (this.selectedCount > 10000) {
			errorMessage = getString( R.string.aicai_lottery_zhushu_zuiduo ) + 
					"10000" + getString( R.string.aicai_lottery_zhu );
		}else if ( countS < 1 ) {
			errorMessage = getString( R.string.aicai_lottery_danma ) + 
					getString( R.string.aicai_lottery_xuanzhe_zuishao ) + 
					1 + "个" + getString( R.string.aicai_lottery_redball );
		}else if( countV < 2){
			errorMessage = getString( R.string.aicai_lottery_tuoma ) + 
					getString( R.string.aicai_lottery_xuanzhe_zuishao ) + 
					2 + "个" + getString( R.string.aicai_lottery_redball );
		}else if( countW < 1 ){
			errorMessage = getString( R.string.aicai_lottery_blueball ) + 
					getString( R.string.aicai_lottery_xuanzhe_zuishao ) + 
					1 + "个" + getString( R.string.aicai_lottery_blueball );
		}else if( selectedCount < 2 ){
			errorMessage = "胆拖至少选2注";
		}
		
		if (errorMessage != null) {
			AppUtils.showToast(this, errorMessage);
		}
		return errorMessage;
	}

	@Override
	public void onBetChanged() {
		// Entry order is lottery type, play type, label, count, money, 胆 reds, blue, 拖 reds, and
		// the blue selection comes before the 拖 selection.
		ArrayList<String> helperList = new ArrayList<String>();
		helperList.add( betCenter.lotteryType );
		helperList.add( betCenter.playType );
		helperList.add(unitLabel);
		helperList.add(String.valueOf(selectedCount));
		helperList.add(String.valueOf(selectedMoney));
		helperList.add(ballPanelA.getSelectedValues(" "));
		helperList.add(ballPanelE.getSelectedValues(" "));
		helperList.add(ballPanelD.getSelectedValues(" "));
		AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
				"inputValues", helperList);
	}
	
	@Override
	public void ballPanelClick( View view, int which ){
		String tag = (String) view.getTag();
		if("1".equals(tag)){
			// A number already chosen as 拖 is cleared again from the 胆 panel. The early return
			// skips recounting, and countS still matches because the ball was removed.
			if( ballPanelD.isBallSelected( which )){
				ballPanelA.clearBall( which );
				AppUtils.showToast(this, getString( R.string.aicai_lottery_tuoma ) +
						"已选中该号码");
				return;
			}
			// The count is read after the click is applied. For example, a sixth 胆 ball gives 6,
			// so that ball is cleared and the count drops back to 5.
			countS = ballPanelA.countSelected();
			if( countS > maxDan ){
				ballPanelA.clearBall(which);
				countS--;
				AppUtils.showToast( this, getString( R.string.aicai_lottery_danma ) +
						getString( R.string.aicai_lottery_xuanzhe_bunen ) + maxDan + "个" +
						getString( R.string.aicai_lottery_redball ) );
				return;
			}
		}else if("2".equals(tag)){
			if( ballPanelA.isBallSelected( which )){
				ballPanelD.clearBall( which );
				AppUtils.showToast( this, getString( R.string.aicai_lottery_danma ) + 
						"已选中该号码");
				return;
			}
			countV = ballPanelD.countSelected();
			if( countV > maxTuo ){
				ballPanelD.clearBall(which);
				countV--;
				AppUtils.showToast( this, getString( R.string.aicai_lottery_tuoma ) + 
						getString( R.string.aicai_lottery_xuanzhe_bunen ) + maxTuo + "个" +
						getString( R.string.aicai_lottery_redball ) );
				return;
			}
		}else if("3".equals(tag)){
			// Blue clicks have no cap or cross-panel check here.
			countW = ballPanelE.countSelected();
		}
		onSelectionChanged();
	}
	
	@Override
	public void refreshDisplay(){
		final LinearLayout body = (LinearLayout) findViewById( R.id.subBody );
		ViewTreeObserver vto = body.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs after layout so the panels can take selections, and the listener removes
				// itself at the end so this runs once. For example, "01 02#03 04 05|06" gives 胆 01
				// 02, 拖 03 04 05 and blue 06. The catch keeps a malformed value from skipping the
				// listener removal.
				final String selBall = SsqDtUI.this.getIntent().getStringExtra("selBall");
				try {
					if( AppUtils.isNonBlank(selBall) ){
						String[] redDan = null;
						String[] tuoR = null;
						String[] buls = null;
						String[] sfs = selBall.split("\\|");
						String[] reds = sfs[0].split("#");
						redDan = reds[0].split(" ");
						tuoR = reds[1].split(" ");
						buls = sfs[1].split(" ");
						ballPanelA.selectValues(redDan);
						countS = redDan.length;
						ballPanelD.selectValues( tuoR );
						countV = tuoR.length;
						ballPanelE.selectValues(buls);
						countW = buls.length;
						onSelectionChanged();
					}
				} catch (Exception e) {}
				body.getViewTreeObserver().removeGlobalOnLayoutListener( this );
			}
		} );
	}
}
