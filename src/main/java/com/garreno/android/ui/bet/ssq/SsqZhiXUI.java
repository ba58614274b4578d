/*
 * Handles standard 双色球 entry: choose 6 to 16 reds from 33 and at least one blue from 16, by hand
 * or by random fill. Hand clicks arrive in ballPanelClick, where tag "3" is red and tag "4" is
 * blue. Random fill goes through selectRed and selectBlue. Their counts come from popup pickers
 * opened from the count labels and chosen in onItemClick, or from the inherited redMin and redStep
 * fields that vibrateOnce resets to 6 and 1. Every path ends in onSelectionChanged, which computes
 * bets and money for the parent's bottom bar. getPlayType validates the selection, and
 * onBetChanged forwards it to BetConfirmUI.
 */
package com.garreno.android.ui.bet.ssq;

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
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BallAdapter;
import unnamed.BallPanelListener;
import unnamed.CombinationCalculator;

public class SsqZhiXUI extends BetSubUI implements AdapterView.OnItemClickListener, BallPanelListener{
	/**
	 * At least minRed reds are needed for any bet. Exactly 6 reds with 1 blue counts as a single
	 * bet, and more counts as a multiple bet.
	 */
	public final int minRed = 6;
	
	/**
	 * A click that takes the red count above maxRed is undone in ballPanelClick.
	 */
	public final int maxRed = 16;
	
	public CustomSZCRandom redPicker;
	
	public CustomSZCRandom bluePicker;
	
	public CombinationCalculator calculator = new CombinationCalculator();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aicai_lottery_ssq_zx);
		initUi();
	}
	
	@Override
	public void setupData() {
		countTextS = ((TextView) findViewById(R.id.selRedCount));
		countTextW = ((TextView) findViewById(R.id.selBlueCount));
		moneyTextF = ((TextView) findViewById(R.id.jxRed));
		totalText = ((TextView) findViewById(R.id.jxBlue));
		
		moneyTextD = ((TextView) findViewById(R.id.jxRedCount));
		// The picker opens just below the tapped label, 3 pixels down and aligned right. Its tag
		// "0" makes onItemClick treat the choice as the red random count.
		moneyTextD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				redPicker = new CustomSZCRandom(SsqZhiXUI.this);
				redPicker.setupNumberGrid(blueMin, redMax, 8, redMin, CustomSZCRandom.redMode, "0");
				redPicker.setItemClickListener( SsqZhiXUI.this );
				int[] loc = new int[2];
				view.getLocationInWindow(loc);
				redPicker.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, loc[1] + view.getHeight() + 3);
			}
		});
		moneyTextE = ((TextView) findViewById(R.id.jxBlueCount));
		moneyTextE.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				bluePicker = new CustomSZCRandom(SsqZhiXUI.this);
				// Tag "1" makes onItemClick treat the choice as the blue random count.
				bluePicker.setupNumberGrid(blueStep, blueMax, 8, redStep, CustomSZCRandom.blueMode, "1");
				bluePicker.setItemClickListener( SsqZhiXUI.this );
				int[] loc = new int[2];
				view.getLocationInWindow(loc);
				bluePicker.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, loc[1] + view.getHeight() + 3);
			}
		});
		// Sets the default random counts of 6 red and 1 blue on the labels. No picker exists yet
		// at this point, so the null check in vibrateOnce skips the picker update.
		vibrateOnce();
		
		String[] rdballs = { "01", "02", "03", "04", "05", "06", "07", "08", "09",
				"10" , "11" , "12" , "13", "14", "15", "16", "17",
					"18", "19","20", "21", "22", "23" ,"24" ,"25", "26" ,
					"27" , "28", "29", "30", "31" , "32" , "33" };
		ballPanelA = (CustomBallPanel) findViewById(R.id.redBallPanel);
		ballPanelA.setTag("3");
		ballPanelA.setNumColumns( 7 );
		ballPanelA.init( this, 33, 0, this);
		ballPanelA.setAdapter(new BallAdapter(this, rdballs, 0));
		
		String[] buballs = { "01", "02", "03", "04", "05", "06", "07", "08", "09",
				"10" , "11" , "12" , "13", "14", "15", "16"};
		
		ballPanelE = (CustomBallPanel) findViewById(R.id.blueBallPanel);
		ballPanelE.setTag("4");
		ballPanelE.setNumColumns( 7 );
		ballPanelE.init( this, 16, 1, this );
		ballPanelE.setAdapter(new BallAdapter(this, buballs, 1));
		
		// Tapping the red or blue random label fills that many random balls, replacing any
		// hand-picked ones.
		moneyTextF.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectRed(redMin);
			}
		});
		totalText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectBlue(redStep);
			}
		});
		
		CustomBallScroll2 scrollCustom = (CustomBallScroll2) findViewById(R.id.customScroll);
		scrollCustom.addPanel( ballPanelA );
		scrollCustom.addPanel( ballPanelE );
	}
	
	/**
	 * 重置机选红球、蓝球的默认个数
	 */
	public void vibrateOnce(){
		redMin = 6;
		redStep = 1;
		moneyTextD.setText(separator + redMin + unitSuffix);
		moneyTextE.setText("  " + redStep + unitSuffix);
		// Pickers exist only after a count label is tapped; when one does, its selected value is
		// reset along with the label.
		if( redPicker != null ){
			redPicker.selectedValue = redMin;
			bluePicker.selectedValue = redStep;
		}
	}

	@Override
	public void onSelectionChanged() {
		// Sets the label from the counts: 6 reds with 1 blue gives "单式投注(手选)", while 7 reds with 1
		// blue, or 6 reds with 2 blues, gives "复式投注(手选)".
		if (countS >= minRed && countW >= 1) {
			selectedCount = calculator.combinationCount(countS, countW);
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(
					selectedCount, 
					selectedMoney );
			if( countS <= minRed && countW <= 1 ){
				unitLabel = "单式投注(手选)";
			}else{
				unitLabel = "复式投注(手选)";
			}
		} else {
			selectedCount = 0;
			selectedMoney = 0;
		}
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		// The counts go to the center in the order red, blue.
		betCenter.updateSelectionState( new int[]{ countS, countW } );
	}
	
	/**
	 * 校验选号，有误时提示并返回提示信息；未选号时自动机选
	 */
	@Override
	public String getPlayType() {
		// Checks run in order. More than 10000 bets comes first. With no ball chosen at all,
		// onRefresh fills 6 reds and 1 blue, and the method returns an empty string with no toast.
		// Otherwise it checks for fewer than 6 reds or no blue, and returns null when everything
		// passes.
		String errorMessage = null;
		if (this.selectedCount > 10000) {
			errorMessage = getString( R.string.aicai_lottery_zhushu_zuiduo ) + 
					"10000" + getString( R.string.aicai_lottery_zhu );
		}else if ( countS < 1 && countW < 1 ) {
			onRefresh();
			return "";
		}else if( countS < minRed ){
			errorMessage = getString( R.string.aicai_lottery_xuanzhe_zuishao ) + 
					minRed + "个" + getString( R.string.aicai_lottery_redball );
		}else if( countW < 1 ){
			errorMessage = getString( R.string.aicai_lottery_xuanzhe_zuishao ) + 
					1 + "个" + getString( R.string.aicai_lottery_blueball );
		}
		if(errorMessage != null){
			AppUtils.showToast(this, errorMessage);
		}
		return errorMessage;
	}

	@Override
	public void onBetChanged() {
		ArrayList<String> helperList = new ArrayList<String>();
		helperList.add( betCenter.lotteryType );
		helperList.add( betCenter.playType );
		helperList.add(unitLabel);
		helperList.add(String.valueOf(selectedCount));
		helperList.add(String.valueOf(selectedMoney));
		helperList.add(ballPanelA.getSelectedValues(" "));
		helperList.add(ballPanelE.getSelectedValues(" "));
		AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
				"inputValues", helperList);
	}
	
	public void selectRed( int count ){
		ballPanelA.clearSelection();
		// Draws count distinct numbers from 1 to 33 and uses only the first generated entry, split
		// on commas. countS is set from count directly and shown on the label.
		List<String> list = generator.generateSelections("", 1, 33, count, 1, "00");
		String [] tmp = list.get(0).split(",");
		ballPanelA.selectValues(tmp);
		countS = count;
		countTextS.setText( countS + "" );
		onSelectionChanged();
	}
	
	public void selectBlue( int count ){
		ballPanelE.clearSelection();
		List<String> list = generator.generateSelections("", 1, 16, count, 1, "00");
		String [] tmp = list.get(0).split(",");
		ballPanelE.selectValues(tmp);
		countW = count;
		countTextW.setText( countW + "" );
		onSelectionChanged();
	}
	
	@Override
	public void refreshDisplay(){
		final LinearLayout body = (LinearLayout) findViewById( R.id.subBody );
		ViewTreeObserver vto = body.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The selBall format is "reds|blues". For example, "01 02 03 04 05 06|07" gives 6
				// reds and 1 blue, and both labels are updated. The listener removes itself after
				// the first layout.
				final String selBall = SsqZhiXUI.this.getIntent().getStringExtra("selBall");
				try {
					if( AppUtils.isNonBlank(selBall) ){
						String[] reds = null;
						String[] buls = null;
						String[] sfs = selBall.split("\\|");
						reds = sfs[0].split(" ");
						buls = sfs[1].split(" ");
						ballPanelA.selectValues(reds);
						countS = reds.length;
						countTextS.setText( countS + "" );
						ballPanelE.selectValues(buls);
						countW = buls.length;
						countTextW.setText( countW + "" );
						onSelectionChanged();
					}
				} catch (Exception e) {}
				body.getViewTreeObserver().removeGlobalOnLayoutListener( this );
			}
		} );
	}
	
	@Override
	public void onRefresh(){
		// Produces one single bet of 6 reds and 1 blue, regardless of the counts set in the
		// pickers.
		selectRed( minRed );
		selectBlue(1);
	}

	@Override
	public void onItemClick(AdapterView<?> view, View clickedView,
			int position, long id) {
		String tag = (String) view.getTag();
		// The picker item is an Integer count. A value outside the allowed range is ignored and
		// the picker stays open. A valid value is stored, the picker is dismissed and dropped so
		// the next tap builds a new one, the label is updated, and the balls are filled randomly.
		int choosed = ((Integer) view.getItemAtPosition(position)).intValue();
		try {
			if( "0".equals(tag) ){
				if( choosed < blueMin || choosed > redMax ){
					return;
				}
				redMin = choosed;
				redPicker.dismiss();
				redPicker = null;
				moneyTextD.setText("  "+redMin+unitSuffix);
				selectRed(redMin);
			}else if( "1".equals(tag) ){
				if( choosed < blueStep || choosed > blueMax ){
					return;
				}
				redStep = choosed;
				bluePicker.dismiss();
				bluePicker = null;
				moneyTextE.setText("  "+redStep+unitSuffix);
				selectBlue(redStep);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void ballPanelClick( View view, int which ){
		String tag = (String) view.getTag();
		if("3".equals(tag)){
			countS = ballPanelA.countSelected();
			// For example, a 17th red gives 17, so that ball is cleared and the count returns to
			// 16 before the toast.
			if( countS > maxRed ){
				ballPanelA.clearBall(which);
				countS--;
				AppUtils.showToast( this, getString( R.string.aicai_lottery_redball ) +
						getString( R.string.aicai_lottery_xuanzhe_bunen ) + maxRed + "个" );
				return;
			}
			// The red panel is counted again after the limit check, and the label shows that
			// recounted value.
			countS = ballPanelA.countSelected();
			countTextS.setText( countS + "" );
		}else if("4".equals(tag)){
			countW = ballPanelE.countSelected();
			countTextW.setText( countW + "" );
		}
		onSelectionChanged();
	}
}
