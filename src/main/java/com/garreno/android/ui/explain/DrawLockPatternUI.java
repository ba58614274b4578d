/*
 * Sets a new unlock pattern by asking for it twice, as a two-step state machine on firstInput. The
 * first pattern of at least four cells is kept as a string and shown in red on the 3x3 grid, and
 * the next pattern must convert to the same string. On a match the pattern is saved through
 * LockPatternStore, SetLockPatternUI is opened and this screen finishes. On a mismatch the user
 * stays in the confirm step and the first pattern is kept.
 */
package com.garreno.android.ui.explain;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.android.ui.control.LockPatternView;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.LockPatternStore;

/**
 * 用户设置手势密码界面设置手势密码界面中的手势解锁
 *
 */
public class DrawLockPatternUI extends Activity{
	/**
	 * 手势密码的提示文本
	 */
	private TextView tipText;
	/**
	 * 宫格对应的Adapter
	 */
	private PatternGridAdapter adapter;
	/**
	 * 显示手势密码的图案gridView
	 */
	private GridView gridView;
	/**
	 * 每个按钮的颜色
	 */
	private int[] pointColors;
	/**
	 * 手势密码View
	 */
	private LockPatternView lockPatternView;
	/**
	 * 是否是第一次输入手势密码
	 */
	private boolean firstInput = true;
	/**
	 * 第一次输入的手势密码轨迹
	 */
	private String firstPattern;
	/**
	 * Built in onCreate before the listener is set, because the listener uses it to save the
	 * confirmed pattern.
	 */
	private LockPatternStore patternStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_drawlock);
		CenterTitleControl centerTitle=(CenterTitleControl)findViewById(R.id.drawLockTitle);
		centerTitle.addBetTitleHiddenRight("设置手势解锁", this);
		gridView = (GridView) findViewById(R.id.gridLockPattern);
		adapter = new PatternGridAdapter();
		gridView.setAdapter(adapter);

		tipText = (TextView) findViewById(R.id.tvLockPwd);
		lockPatternView = (LockPatternView) findViewById(R.id.lpv_lock);

		patternStore = new LockPatternStore(this);
		lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

			@Override
			public void onPatternStart() {
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				// A pattern shorter than four cells is rejected in either step and leaves
				// firstInput unchanged.
				if (pattern.size() >= 4) {
					if (firstInput) {
						// 第一次输入手势密码
						firstPattern = LockPatternStore.patternToString(pattern);
						// Same parsing as on the unlock screen: drop the first and last characters
						// and all spaces, split on commas, and let each number pick a grid cell
						// from 0 to 8.
						String pointList = firstPattern.substring(1,firstPattern.length() - 1).replace(" ", "");
						String[] points = pointList.split(",");
						for (int i = 0; i < points.length; i++) {
							int pointNum = Integer.parseInt(points[i]);
							pointColors[pointNum] = R.drawable.aicai_lottery_n_detect_red;
						}
						adapter.notifyDataSetChanged();
						tipText.setText("请再次绘制解锁图案");
						tipText.setTextColor(getResources().getColor(R.color.aicai_lottery_black));
						lockPatternView.clearPattern();
						// Nothing in this class sets it back to true, so every later pattern is
						// treated as the confirmation.
						firstInput = false;
					} else {
						// 第二次输入手势密码
						String string = LockPatternStore.patternToString(pattern);
						// Both attempts are compared as the strings patternToString produced.
						if (string.equals(firstPattern)) {
							Toast.makeText(DrawLockPatternUI.this, "修改成功！",Toast.LENGTH_SHORT).show();
							patternStore.savePattern(pattern);
							lockPatternView.clearPattern();
							AppUtils.startActivityByClass(DrawLockPatternUI.this,SetLockPatternUI.class);
							finish();
						} else {
							// The first pattern and the red grid stay as they are, so only the
							// confirmation has to be redrawn.
							lockPatternView.clearPattern();
							tipText.setText("与上次输入不一致，请重新输入！");
							tipText.setTextColor(getResources().getColor(R.color.aicai_lottery_redTxt));
						}
					}
				} else {
					lockPatternView.clearPattern();
					tipText.setText("密码太短，最少4位，请重新输入！");
					tipText.setTextColor(getResources().getColor(R.color.aicai_lottery_redTxt));
				}
			}
		});
		
		
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
    	StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
    	StatService.onResume(this);
	}

	class PatternGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public PatternGridAdapter() {
			inflater = LayoutInflater.from(DrawLockPatternUI.this);
			// All nine cells start white; the first accepted pattern turns its cells red.
			pointColors = new int[9];
			for (int i = 0; i < pointColors.length; i++) {
				pointColors[i] = R.drawable.aicai_lottery_n_detect_white;
			}
		}

		@Override
		public int getCount() {
			return 9;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.aicai_lottery_lock_grid_item,
					null);
			TextView tv = (TextView) v.findViewById(R.id.tvPoint);
			tv.setBackgroundResource(pointColors[position]);
			return v;
		}
	}
	

	
}
