/*
 * The settings screen for the unlock pattern. onResume reads the stored "lock_pwd" value. When it
 * is non-blank the toggle shows as on and the reset row is visible; otherwise the toggle shows as
 * off and the row is hidden. The toggle clears the stored value when it is on and opens
 * DrawLockPatternUI when it is off. The reset row always opens DrawLockPatternUI.
 */
package com.garreno.android.ui.explain;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import unnamed.AppUtils;
import unnamed.TrackAndAmountUtils;

/**
 * 用户设置的图案密码界面
 *
 */
public class SetLockPatternUI extends Activity{
	/**
	 * 点击开启或则关闭解锁
	 */
	private Button toggleButton;
	/**
	 * 保存的图案密码
	 */
	private String savedPassword;
	/**
	 * 重新绘制图案密码
	 */
	private LinearLayout resetLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_setlockpattern);
		initViews();
	}
	
	/**
     * 初始化界面的View
     */
    private void initViews(){
    	CenterTitleControl centerTitle=(CenterTitleControl)findViewById(R.id.setLockTitle);
    	centerTitle.addBetTitleHiddenRight(getString(R.string.aicai_lottery_startlock), this);
    	
		toggleButton = (Button) findViewById(R.id.btnToggle);
		resetLayout = (LinearLayout) findViewById(R.id.linearResetLock);
    }

	@Override
	protected void onPause() {
		super.onPause();
    	StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, so the screen shows a pattern that was just saved in
		// DrawLockPatternUI.
		savedPassword = TrackAndAmountUtils.getTrackValue(this,"lock_pwd");
		if (AppUtils.isNonBlank(savedPassword)) {
			toggleButton.setBackgroundResource(R.drawable.aicai_lottery_n_checkok);
			resetLayout.setVisibility(View.VISIBLE);
		} else {
			toggleButton.setBackgroundResource(R.drawable.aicai_lottery_n_checkno);
			resetLayout.setVisibility(View.GONE);
		}
    	StatService.onResume(this);
	}
	
	// --------------------------------------------------------------------子控件点击响应函数
	/**
	 * 开启或者关闭图案密码设置
	 * @param view 被点击的控件
	 */
	public void toggleLock_click(View view){
    	// Read again instead of trusting the field, in case the stored value changed since
    	// onResume.
    	savedPassword = TrackAndAmountUtils.getTrackValue(this,"lock_pwd");
		if (AppUtils.isNonBlank(savedPassword)) {
			// 当前有图案密码更改为无，则首先删除用户设置的密码
			toggleButton.setBackgroundResource(R.drawable.aicai_lottery_n_checkno);
			resetLayout.setVisibility(View.GONE);
			// The key is overwritten with an empty string rather than removed.
			TrackAndAmountUtils.putTrackValue(this,"lock_pwd","");
		} else {
			// The view is not updated here; onResume updates it when the user comes back.
			AppUtils.startActivityByClass(SetLockPatternUI.this,DrawLockPatternUI.class);
		} 
	}
	
	/**
	 * 重新设置手势密码
	 * @param view 被点击的控件
	 */
	public void resetLock_click(View view) {
	    AppUtils.startActivityByClass(SetLockPatternUI.this,DrawLockPatternUI.class);
	}
	// --------------------------------------------------------------------子控件点击响应函数结束
}
