/*
 * Base for the query tab fragments: on attach it stores the host activity and a new
 * HttpRequestManager, it cancels that manager's requests when the view is destroyed, and it owns
 * the progress dialog subclasses show and dismiss. firstQueryData runs the subclass's queryData
 * only once per instance.
 */
package com.garreno.android.ui.query;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.toucai.main.R;

import unnamed.HttpRequestManager;

public abstract class QueryFragmentUI extends Fragment {
	public ProgressDialog netDialog;
	
	public UserQueryUI queryUI;
	
	public boolean isInit = true;
	
	public HttpRequestManager netConnect;
	
	public LayoutInflater inflater;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not a UserQueryUI.
		queryUI = (UserQueryUI)activity;
		netConnect = new HttpRequestManager();
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (netConnect != null) {
			netConnect.cancelAll();
		}
	}
	
	public void firstQueryData() {
		// isInit makes this a one-shot; later loads go through queryData directly.
		if (isInit) {
			isInit = false;
			queryData();
		}
	}
	
	public abstract void queryData();
	
	public abstract void clearAllData();
	
	/**
	 * 显示蒙版层，提示网络连接
	 */
	public void showDialog(){
		netDialog = ProgressDialog.show(queryUI,"", getString(R.string.aicai_lottery_connection), true, true);
	}
	

	/**
	 * 关闭蒙版层
	 */
	public void dismissDialog(){
	    // Nulling after dismissal lets the next showDialog start from a clean state.
	    if (netDialog != null && netDialog.isShowing()) {
	    	netDialog.dismiss();
	    	netDialog = null;
	    }
	}

}
