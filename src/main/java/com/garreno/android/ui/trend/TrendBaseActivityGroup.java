/*
 * Hosts one trend sub activity at a time inside a container view, with a title bar and a bottom
 * bar whose buttons act on that sub activity. initLayout needs tabId, tabClass, tabNames and
 * bottomText set first; it builds the bars, binds the listeners and starts the first sub activity
 * through switchTab. Back presses go through handleBack, which asks for confirmation while
 * hasSelection is true. On exit, resetState drops the bars, the static title control and the
 * shared bet list.
 */
package com.garreno.android.ui.trend;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.ui.bet.BetConfirmUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.BetCfmBottomControl;
import com.garreno.android.ui.control.bet.CenterBottomControl;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.TrendButtonAdapter;

abstract public class TrendBaseActivityGroup extends ActivityGroup
{
	/**
	 * This field is static, so all instances share it, and resetState sets it to null for every
	 * one of them.
	 */
	public static CenterTitleControl		titleControl;
	public CenterBottomControl				bottomControl;
	public String							tabId;
	public Class<?>							tabClass;
	public ViewGroup						container;
	public LocalActivityManager				localActivityManager;
	public GridView							tabGrid;
	private BaseAdapter						tabAdapter							= new TrendButtonAdapter(this);
	public Animation						spinAnimation;

	public String							subtitle;

	public String							bottomText;
	public String							extraText;

	public int								selectedIndex						= 0;
	public boolean							enabled								= true;

	/**
	 * Set by setHasSelection; when true, back shows the exit dialog instead of closing.
	 */
	public boolean							hasSelection						= false;

	public Activity							activity;
	protected CustomDialog					exitDialog;

	public String[]							tabNames;

	public void initLayout()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_bet_ssqtrend);
			
		titleControl = (CenterTitleControl) this.findViewById(R.id.titleCtl);
		titleControl.addTrendFlushTitle(tabId);
		// 右侧按钮是刷新（布局里默认写着“菜单”）
		titleControl.rightButton.setText("刷新");
		
		bottomControl = (CenterBottomControl) this.findViewById(R.id.bottomCtlTrend);
		bottomControl.initZstBottom(bottomText);
					
		container = (ViewGroup) this.findViewById(R.id.container);
		bindListeners();
		tabGrid = (GridView) findViewById(R.id.tabGridView);
		// There is one grid column per tab name, so tabNames must be set before initLayout.
		tabGrid.setNumColumns(tabNames.length);
		tabGrid.setAdapter(tabAdapter);
		switchTab("TrendSubUI", tabClass, "Trend", tabId);
	}

	/**
	 * e.g. counts {0, 2} sets true at the second entry, while null, empty or all-zero counts give
	 * false.
	 */
	public void setHasSelection(int[] counts)
	{
		if (counts != null && counts.length > 0)
		{
			for (int i = 0; i < counts.length; ++i)
			{
				if(counts[i] > 0)
				{
					hasSelection = true;
					return;
				}
			}
		}
		hasSelection = false;
	}

	public void bindListeners()
	{
		bottomControl.infoText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)	
			{
				AppUtils.showToast((Context) activity, ((TextView)v).getText().toString());
			}     
		});
		
		titleControl.backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				handleBack();
			}
		});

		titleControl.rightButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both buttons cast the current sub activity to TrendBetBaseUI, so every tab class
				// must extend it.
				TrendBetBaseUI subUI = (TrendBetBaseUI) localActivityManager.getCurrentActivity();
				subUI.loadData();
			}
		});
		
		bottomControl.betText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				TrendBetBaseUI subUI = (TrendBetBaseUI) localActivityManager.getCurrentActivity();
				// A null from validateRule means the selection passes; only then is the bet
				// recorded, confirmed and the selection cleared, in that order.
				if (subUI.validateRule() == null)
				{
					subUI.recordStat();
					subUI.confirmBet();
					subUI.clearSelections();
				}
			}
		});
	}
	
	public void switchTab(String tabId, Class<?> cls, String name, String value)
	{
		this.tabId = tabId;
		if (localActivityManager == null)
		{
			localActivityManager = getLocalActivityManager();
		}
		// Removing the old views first leaves only the new tab's window in the container.
		container.removeAllViews();
		// The intent carries FLAG_ACTIVITY_SINGLE_TOP, so starting an id that is already running
		// delivers onNewIntent to that instance; RBTendencyUI handles this with resetSelection.
		localActivityManager.startActivity(tabId, createTabIntent(cls, name, value));

		container.addView(localActivityManager.getActivity(tabId).getWindow().getDecorView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	public Intent createTabIntent(Class<?> cls, String name, String value)
	{
		Intent intent = new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The extra is added only when both name and value are non-null.
		if ((name != null) && (value != null))
		{
			intent.putExtra(name, value);
		}
		return intent;
	}

	abstract public void eachItemClick(int position, int tag);

	public void handleBack()
	{
		if (hasSelection)
		{
			showExitDialog();
		}
		else
		{
			// Any exception from finishing or resetting is swallowed, e.g. when activity is null.
			try
			{
				activity.finish();
				resetState();
			}
			catch (Exception ex)
			{
			}
		}
	}
	

	public void showExitDialog()
	{
		exitDialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		exitDialog.showTitleAndMessage("离开提示", getString(R.string.aicai_lottery_exitXH_alert));
		exitDialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				exitDialog.dismiss();
			}
		});
		exitDialog.setRightButton(getString(R.string.aicai_lottery_confirm), new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cleared before finishing, so a later back press closes without asking again.
				hasSelection = false;
				exitDialog.dismiss();
				activity.finish();
				resetState();
			}
		});
		exitDialog.show();
	}

	public void resetState()
	{
		activity = null;
		titleControl = null;
		bottomControl = null;
		container = null;
		tabId = null;
		tabClass = null;
		subtitle = null;
		extraText = null;
		// Clears the static bet list and the bottom control defaults shared with the bet
		// confirmation screen.
		BetConfirmUI.betList.clear();
		BetCfmBottomControl.resetDefaults();
		stopAnimation();
	}

	public void startAmin(View v)
	{
		// Rotates a full turn about the view's centre every 500 ms at constant speed and repeats
		// until stopAnimation cancels it; each call replaces the stored animation.
		spinAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		spinAnimation.setRepeatCount(Animation.INFINITE);
		spinAnimation.setDuration(500);
		LinearInterpolator linear = new LinearInterpolator();
		spinAnimation.setInterpolator(linear);
		v.startAnimation(spinAnimation);
	}

	public void stopAnimation()
	{
		if (spinAnimation != null)
		{
			spinAnimation.cancel();
			spinAnimation = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBack();
			// Returning true consumes back so the default finish does not run, and handleBack
			// decides instead.
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

}
