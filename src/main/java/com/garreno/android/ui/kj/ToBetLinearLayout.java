/*
 * A bottom bar view that inflates its own bet layout and, when tapped, navigates to the betting
 * screen named by betTarget. Callers set the target with setBetTarget and the label with
 * setBetName; taps do nothing until a non-empty target has been set.
 */
package com.garreno.android.ui.kj;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppUtils;

public class ToBetLinearLayout extends LinearLayout{
	private String betName = "";
	private String betTarget;
	Context context;
	/**
	 * Both constructors store the context and call initView, so the bar works the same when
	 * inflated from XML or built in code.
	 */
	public ToBetLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	public ToBetLinearLayout(Context context) {
		super(context);
		this.context=context;
		initView();
	}
	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		View lay=inflater.inflate(R.layout.aicai_lottery_kj_bottom_tobet, null);
		addView(lay, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Null and empty targets are ignored; the context is cast to Activity, so the view
				// must live in an activity.
				if(betTarget!=null && !betTarget.equalsIgnoreCase("")){
					//跳转到购彩界面
					AppUtils.navigateToLottery((Activity)context, betTarget);
				}
			}
		});
	}
	
	public void setBetTarget(String betTarget){
		this.betTarget = betTarget;
	}
	public String getBetName() {
		return betName;
	}
	public void setBetName(String betName) {
		this.betName = betName;
		// Relies on initView having added the inflated layout, which holds once construction
		// finishes; the text becomes 投注 followed by the name.
		TextView dBottomBetTextView = (TextView)findViewById(R.id.tv_bet_name);
		dBottomBetTextView.setText("投注"+getBetName());
	}
}
