/*
 * Base activity for score screens that holds layout, pager, title and tab fields for subclasses.
 * In onCreate it fills two DisplayMetrics objects, both from the default display.
 */
package com.garreno.android.ui.score.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.garreno.android.ui.BaseUI;

import unnamed.HttpTaskManager;

/**
 * Base activity that reads screen metrics and owns one HttpTaskManager. onDestroy cancels its tasks
 * before super.onDestroy.
 */
public class ScoreActBase extends BaseUI {
	public LinearLayout footerLayout;
    public LinearLayout headerLayout;
    protected ViewPager viewPager;
    protected String title = "";
	protected DisplayMetrics displayMetrics = new DisplayMetrics();
	protected int tabIndex=0;
	protected HttpTaskManager netHttpClient;
	protected boolean initialized = false;
	protected String subtitle = "";
	protected String gameId="";
	
	/**
	 * Package-private; filled through a WINDOW_SERVICE lookup, it holds the same display's values
	 * as displayMetrics.
	 */
	DisplayMetrics windowMetrics = new DisplayMetrics(); 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		netHttpClient = new HttpTaskManager();
		
		WindowManager wm =(WindowManager) getSystemService(Context.WINDOW_SERVICE);  
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用  
		d.getMetrics(windowMetrics);//取得窗口属性  
	}

	public void releaseScore(){
	}
    
    //释放资源
    protected void onDestroy() {
        // Relies on onCreate having run, because the manager is created only there.
        this.netHttpClient.cancelAll();
        super.onDestroy();
    }
	
}
