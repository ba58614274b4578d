/*
 * An About screen that shows the installed version name and code and can check for a newer
 * version. check_isupdate_click shows the progress bar and submits a request through netClient
 * with a CheckVersionParser and an AboutusCallback built from this activity. The static
 * getProgressBar and setVersionBean let code that holds an AboutusUI reach its private progress
 * bar and result. handleVersionCheck then turns the stored result into an update dialog or a
 * toast.
 */
package com.garreno.android.ui.explain;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.CheckVersionBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AboutusCallback;
import unnamed.ApkUpdater;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CheckVersionParser;
import unnamed.RequestParams;
import unnamed.BaseResponseHandler;

/**
 * 关于我们的界面
 */
public class AboutusUI extends BaseUI {
	/**
	 * Stays null until setVersionBean stores a result; handleVersionCheck does nothing while it is
	 * null.
	 */
	private CheckVersionBean versionBean;
	private ProgressBar progressBar = null;
	protected CenterTitleControl titleControl;

	// APK版本 更新请求回调
	private BaseResponseHandler callback = new AboutusCallback(this,this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_aboutus);
		setup();
		initViews();
		showVersionInfo();
	}
	
	private void initViews(){
		titleControl=(CenterTitleControl)findViewById(R.id.uiTitle);
		titleControl.addTitleNoRight("关于我们",this);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBarLayout);
        // INVISIBLE keeps the bar's space in the layout, so showing it later does not shift the
        // other views.
        progressBar.setVisibility(View.INVISIBLE);
	}
	
	/**
     * 显示版本信息
     * 通过获取已安装apk版本
     * 显示在关于界面上面
     */
    private void showVersionInfo(){
    	PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			((TextView)findViewById(R.id.aboutus_version)).setText(info.versionName);
			((TextView)findViewById(R.id.aboutus_versioncode)).setText("("+info.versionCode+")");
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, both labels keep their layout text.
			e.printStackTrace();
		}
    }
	
    public void check_isupdate_click(View view) {
    	progressBar.setVisibility(View.VISIBLE);
    	String url=CheckVersionBean.getCheckVersionURL();
    	CheckVersionParser parser=new CheckVersionParser();
    	RequestParams params=new RequestParams(this,url,parser,callback,40);
    	netClient.submit(params);
    }

    /**
     * 检查版本更新回调
     */
    public void handleVersionCheck() {
        if(versionBean!=null){
        	String responseCode = versionBean.getRespCode();
            // Only the success status code leads on to the update check; any other code shows the
            // already-newest toast. respCode must not be null here.
            if (responseCode.equalsIgnoreCase(AppConfig.statusCode0000)) {
            	showUpdateDialog();
    		} else {
    			AppUtils.showToast((Context) hostActivity, getString(R.string.aicai_lottery_best_new_version));
    		}
        }
    }

    /**
     * 显示更新Dialog
     */
    public void showUpdateDialog() {
    	String isupdate = versionBean.getIsupdate(); // 升级提示
        // "1" uses SettingUI's dialog and "2" uses ApkUpdater, which is also given the new
        // version. Any other value, null included, shows the already-newest toast.
        if ("1".equals(isupdate)) {
        	SettingUI.showUpdateDialog(hostActivity, getString(R.string.aicai_lottery_version_shengji), versionBean.getFeature(),versionBean.getUpdateURL());
        } else if ("2".equals(isupdate)) {
        	ApkUpdater aur = new ApkUpdater(hostActivity);
        	aur.showUpdateDialog("版本升级", versionBean.getFeature(),versionBean.getUpdateURL(), versionBean.getNewVersion());
        }else {
        	AppUtils.showToast((Context)hostActivity,getString(R.string.aicai_lottery_best_new_version));
        }
    }

    public static ProgressBar getProgressBar(AboutusUI custom) {
        return custom.progressBar;
    }
    
    public static CheckVersionBean setVersionBean(AboutusUI custom , CheckVersionBean bean) {
        custom.versionBean = bean;
        // Returns the bean it just stored.
        return custom.versionBean;
    }
}
