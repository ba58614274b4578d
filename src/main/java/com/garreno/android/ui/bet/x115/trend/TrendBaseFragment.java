/*
 * Base fragment for trend screens hosted by an X115TrendUI activity. onAttach stores the activity
 * and creates the request manager, and onCreate then wires the activity's refresh panel so a tap
 * re-runs getData. getData shows progress and passes the activity's lottery id, play type,
 * date-dimension index and chart type to the subclass's getTrendDate, which reports back through
 * netHandler. Subclasses bind the replies in bindResult.
 */
package com.garreno.android.ui.bet.x115.trend;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;

import unnamed.HttpRequestManager;
import unnamed.TrendBaseCallback;

/**
 * 走势图基类Fragment
 *
 */
public abstract class TrendBaseFragment extends Fragment {
	public X115TrendUI trendUI;//走势图容器类
	protected String[] dateDimen;//时间维度
	protected LayoutInflater inflater;//初始化布局
	protected HashMap<String, String> zstTypeList = new HashMap<String, String>();
	protected HashMap<String, String> lrTypeList = new HashMap<String, String>();
	public HttpRequestManager netConnect;//异步请求
	/**
	 * Built with the fragment, before onAttach assigns trendUI, so the callback receives trendUI
	 * as it stands at that moment.
	 */
	public Handler netHandler = new TrendBaseCallback(this, trendUI);//网络返回
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an X115TrendUI; any other activity fails this cast.
		trendUI = (X115TrendUI) activity;
		netConnect = new HttpRequestManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on trendUI, which onAttach sets before onCreate runs.
		setOnClickListener();
	}
	private void setOnClickListener() {

		//设置刷新点击事件
		trendUI.flushLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
	}
	
	/**
	 * 显示刷新面板
	 * @param b
	 */
	public void showFlushLinear(boolean b) {
		trendUI.flushLayout.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 请求数据
	 */
	public void getData() {
		trendUI.showProgress(true);
		// The activity's dateDimen is an index, and subclasses use it to pick from their own
		// dateDimen array.
		getTrendDate(trendUI.lotteryId, trendUI.playType, trendUI.dateDimen, trendUI.zstType, netHandler);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Recreated only when it is null, so an existing manager is reused across resumes.
		if (null == netConnect) {
			netConnect = new HttpRequestManager();
		}
	}

	/**
	 * 绑定走势图数据
	 *
	 * @param what
	 *            走势图类型
	 * @param basedata
	 *            返回的数据
	 */
	public abstract void bindResult(int what, BaseBean basedata);
	/**
	 * 请求走势图数据
	 * 
	 * @param lotteryId
	 *            彩种ID
	 * @param typeId
	 *            走势图类型ID
	 * @param dateDimen
	 *            时间维度ID
	 * @param zstType
	 *            走势图选择标识ID
	 *            
	 */
	protected abstract void getTrendDate(String lotteryId, String typeId, int dateDimen, String zstType, Handler netHandler);
}
