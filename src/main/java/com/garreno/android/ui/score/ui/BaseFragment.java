/*
 * Base support-library fragment that owns two network managers for its subclasses. onAttach
 * creates both managers and stores the activity. onDestroyView calls releaseBase, which cancels
 * each manager's tasks and then nulls both managers and the activity. onResume recreates any
 * manager that is null, so a fragment whose view was rebuilt gets fresh managers, but the activity
 * field is set again only by onAttach.
 */
package com.garreno.android.ui.score.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import unnamed.AppUtils;
import unnamed.HttpRequestManager;
import unnamed.HttpTaskManager;

public abstract class BaseFragment extends Fragment {
	
	public HttpTaskManager netHttpClient;
	public HttpRequestManager netConnect;
	public Context context;
	public ProgressDialog progressDialog;
	protected Activity activity;
	
	public void onAttach(Activity activity){
		super.onAttach(activity);
		netHttpClient = new HttpTaskManager();
	    netConnect=new HttpRequestManager();
		this.activity=activity;
	}
	
	public void initBase(){
	}
	
	@Override
	public void onDestroyView() {
		// Requests are cancelled before the base class tears the view down.
		releaseBase();
		super.onDestroyView();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if(netHttpClient==null){
			AppUtils.logInfo("................initNet()...................");
			netHttpClient = new HttpTaskManager();
		}
		if(netConnect==null){
			netConnect=new HttpRequestManager();
		}
	}
	
	public void releaseBase() {
		if(null!=netHttpClient){
			netHttpClient.cancelAll();
			netHttpClient=null;
		}
		if(null!=netConnect){
			netConnect.cancelAll();
			netConnect=null;
		}
		this.activity=null;
	}
    
    
}
