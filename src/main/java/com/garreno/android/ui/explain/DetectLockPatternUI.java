/*
 * An unlock screen. onCreate reads the stored pattern string under "lock_pwd" once, and the
 * LockPatternView listener compares each finished pattern with it after
 * LockPatternStore.patternToString converts the pattern. A match of at least four cells paints
 * those cells red in the 3x3 grid, opens DesktopUI and finishes this screen. A short or wrong
 * pattern clears the view and shows a red hint. The back key opens a dialog whose confirm button
 * ends the whole app.
 */
package com.garreno.android.ui.explain;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.LockPatternView;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.TrackAndAmountUtils;
import unnamed.LockPatternStore;

/**
 * 检测用户输入的图案密码
 *
 */
public class DetectLockPatternUI extends Activity {
	/**
	 * 宫格
	 */
	private GridView gridView;
	/**
	 * 宫格九个点颜色
	 */
	private int[] pointColors;
	/**
	 * 图案密码输入View
	 */
	private LockPatternView lockPatternView;
	/**
	 * 保存到的图案密码
	 */
	private String savedPassword;
	/**
	 * 图形输入提示框
	 */
	private TextView tipText;
	/**
	 * 根据宫格的Adapter，显示为9个按钮网格状
	 */
	private PatternGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_detectlock);

		gridView = (GridView) findViewById(R.id.gridDetectLock);
		// The adapter's constructor allocates pointColors, so it must be built before the listener
		// below can color cells.
		adapter = new PatternGridAdapter();
		gridView.setAdapter(adapter);

		tipText = (TextView) findViewById(R.id.tvInputCount);
		// Read only here, so a password changed while this activity is alive is not seen.
		savedPassword = TrackAndAmountUtils.getTrackValue(this,"lock_pwd");
		lockPatternView = (LockPatternView) findViewById(R.id.lpv_detectLock);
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
				if (pattern.size() >= 4) {
					String patternStr = LockPatternStore.patternToString(pattern);
					if (patternStr.equals(savedPassword)) {
						// The first and last characters and all spaces are dropped and the rest is
						// split on commas. For example "[0, 4, 8]" gives indices 0, 4 and 8, and
						// each index must lie in 0 to 8 to fit pointColors.
						String pointList = patternStr.substring(1,patternStr.length() - 1).replace(" ", "");
						String[] points = pointList.split(",");
						for (int i = 0; i < points.length; i++) {
							int pointNum = Integer.parseInt(points[i]);
							pointColors[pointNum] = R.drawable.aicai_lottery_n_detect_red;
						}
						// The grid refresh is followed at once by leaving this screen.
						adapter.notifyDataSetChanged();
						AppUtils.startActivityByClass(DetectLockPatternUI.this,DesktopUI.class);
						finish();
					} else {
						tipText.setText("图形密码错误，请重新输入。");
						tipText.setTextColor(getResources().getColor(R.color.aicai_lottery_redTxt));
						// Clearing lets the user draw again right away, with the tip still shown.
						lockPatternView.clearPattern();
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){ 
			// Cancel only closes the dialog. Confirm finishes all activities, then this one, then
			// ends the process.
			final CustomDialog dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
    		dialog.showTitleAndMessage(getString(R.string.aicai_lottery_tipInfo), getString(R.string.aicai_lottery_exitLock));
    		dialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
    		dialog.setRightButton(getString(R.string.aicai_lottery_confirm), new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					AppUtils.finishAllActivities();
					DetectLockPatternUI.this.finish();
					System.exit(0);
				}
			});
    		dialog.show();
    		// 返回键由对话框处理，不关闭解锁界面
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
    	// Paired with StatService.onResume so the analytics library can time this page.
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
			inflater = LayoutInflater.from(DetectLockPatternUI.this);
			// Fills the activity's pointColors with the white drawable for all nine cells.
			pointColors = new int[9];
			for (int i = 0; i < pointColors.length; i++) {
				pointColors[i] = R.drawable.aicai_lottery_n_detect_white;
			}
		}

		@Override
		public int getCount() {
			// Always nine cells, one for each point of the 3x3 pattern.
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
			// Each cell's background is whatever drawable pointColors holds for its position.
			tv.setBackgroundResource(pointColors[position]);
			return v;
		}
	}
}
