/*
 * Shows the app's settings screen and keeps every switch in step with one private
 * SharedPreferences file. onCreate builds the views, then loadSettings reads each stored flag into
 * a boolean field and paints the matching button. Each click handler flips one field, repaints its
 * button and writes it back with saveBoolean; the draw-notice switches also report the change to
 * the server through requestLotteryPush. A master push switch greys both sections and makes their
 * buttons unclickable. The update check submits a request through netClient; the result stored by
 * setVersionInfo is read by onVersionChecked, which chooses between a dialog and a toast.
 */
package com.garreno.android.ui.explain;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.android.data.BootConfigBean;
import com.garreno.android.data.CheckVersionBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.baidu.android.pushservice.PushManager;
import com.toucai.main.R;

import unnamed.ApkUpdater;
import unnamed.AppConfig;
import unnamed.BaseBeanXmlHandler;
import unnamed.CheckVersionParser;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.BaseResponseHandler;
import unnamed.SettingCallback;
import unnamed.AppUtils;

/*
 * 应用设置
 */
public class SettingUI extends BaseUI {
	/**控件注册**/
	private CenterTitleControl titleControl;
	/**
	 * The two collapsible sections: draw notices (kj) and winning notices (zj). set_kj_click and
	 * set_zj_click toggle them, and set_tz_click swaps their backgrounds.
	 */
	private View kjLayout;
	private View zjLayout;
	private Button ssqButton;
	private Button dltButton;
	private Button fc3dButton;
	private Button pl3Button;
	private Button qxcButton;
	private Button qlcButton;
	private Button zjSsqButton;
	private Button zjDltButton;
	private Button zjFc3dButton;
	private Button zjPl3Button;
	private Button zjQxcButton;
	private Button zjQlcButton;
	// 竞彩
    private Button zjJczqButton;
    // 竞篮
    private Button zjJclqButton;
    private Button zjSfcButton;
    // 北单
    private Button zjBjdcButton;
	/**
	 * Master push switch. setButtonsClickable leaves it out, so it stays usable while every other
	 * switch is disabled and push can be turned back on.
	 */
	private Button pushButton;
	private TextView versionText;
	private ImageView kjArrow;
	private ImageView zjArrow;
	private ProgressBar progressBar = null;
	
	/**
	 * Draw-notice flags, each mirroring a preference key of the form "XXX_Set". Only a click
	 * handler changes one after loadSettings, and it saves the new value right away.
	 */
	private boolean ssqEnabled;
	private boolean dltEnabled;
	private boolean fc3dEnabled;
	private boolean pl3Enabled;
	private boolean qxcEnabled;
	private boolean qlcEnabled;
	/**
	 * Winning-notice flags, mirroring keys of the form "XXX_Set_zj". Their handlers only save
	 * locally and send nothing to the server.
	 */
	private boolean ssqZjEnabled;
	private boolean dltZjEnabled;
	private boolean fc3dZjEnabled;
	private boolean pl3ZjEnabled;
	private boolean qxcZjEnabled;
	private boolean qlcZjEnabled;
	private boolean jczqZjEnabled;
    private boolean jclqZjEnabled;
    private boolean sfcZjEnabled;
    private boolean bjdcZjEnabled;
	private boolean pushEnabled;
	/**
	 * Null until setVersionInfo stores a result. While it is null, onVersionChecked does nothing.
	 */
	private CheckVersionBean versionInfo;
	/**
	 * Built in the field initializer, so it exists before onCreate runs and is passed to every
	 * version-check request.
	 */
	private BaseResponseHandler updateListener = new SettingCallback(this, this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this call before setContentView; calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_setting);
		setup();
		// initViews must run before loadSettings, because loadSettings dereferences the button and
		// layout fields it fills in.
		initViews();
		loadSettings();
		showVersionName();
	}
	
	/** 初始化控件 **/
	private void initViews() {
		titleControl = (CenterTitleControl)findViewById(R.id.uiTitle);
		titleControl.addTitleNoRight(getString(R.string.aicai_lottery_set), this);

		kjLayout = findViewById(R.id.sms_kjlayout);
		zjLayout = findViewById(R.id.sms_zjlayout);
		versionText = (TextView) findViewById(R.id.txtversion);
		kjArrow = (ImageView) findViewById(R.id.set_xia);
		zjArrow = (ImageView) findViewById(R.id.set_zjxia);
		ssqButton = (Button) findViewById(R.id.smsnofity_ssq);
		dltButton = (Button) findViewById(R.id.smsnofity_dlt);
		fc3dButton = (Button) findViewById(R.id.smsnofity_fc3d);
		pl3Button = (Button) findViewById(R.id.smsnofity_pl3);
		qxcButton = (Button) findViewById(R.id.smsnofity_qxc);
		qlcButton = (Button) findViewById(R.id.smsnofity_qlc);
		zjSsqButton = (Button) findViewById(R.id.zjsmsnofity_ssq );
		zjDltButton = (Button) findViewById(R.id.zjsmsnofity_dlt);
		zjFc3dButton = (Button) findViewById(R.id.zjsmsnofity_fc3d);
		zjPl3Button = (Button) findViewById(R.id.zjsmsnofity_pl3);
		zjQxcButton = (Button) findViewById(R.id.zjsmsnofity_qxc);
		zjQlcButton = (Button) findViewById(R.id.zjsmsnofity_qlc);
		zjJczqButton = (Button) findViewById(R.id.zjsmsnofity_jczq);
		zjJclqButton = (Button) findViewById(R.id.zjsmsnofity_jclq);
		zjSfcButton = (Button) findViewById(R.id.zjsmsnofity_sfc);
		zjBjdcButton = (Button) findViewById(R.id.zjsmsnofity_bjdc);
		pushButton = (Button) findViewById(R.id.smsnofity_push);
		progressBar = (ProgressBar)findViewById(R.id.progressBarLayout);
		// Hidden at start. set_update_click makes it visible while the version request runs.
		progressBar.setVisibility(View.INVISIBLE);
	}
	
    /** 设置的开关状态读取 **/
	public void loadSettings() {
		// Every key below has a default that applies on first run. Worked example: on a fresh
		// install the draw section shows only the double-colour-ball switch on, push is on, and
		// every winning switch is on.
		SharedPreferences sharedPreferences = this.getSharedPreferences(AppConfig.acpSetKey, Context.MODE_PRIVATE);
		boolean ssq = sharedPreferences.getBoolean("SSQ_Set", true);
		boolean dlt = sharedPreferences.getBoolean("DLT_Set", false);
		boolean fc3d = sharedPreferences.getBoolean("FC3D_Set", false);
		boolean pl3 = sharedPreferences.getBoolean("PL3_Set", false);
		boolean qxc = sharedPreferences.getBoolean("QXC_Set", false);
		boolean qlc = sharedPreferences.getBoolean("QLC_Set", false);
		boolean push = sharedPreferences.getBoolean("PUSH_Set", true);
				
		this.ssqEnabled = ssq;
		this.dltEnabled = dlt;
		this.fc3dEnabled = fc3d;
		this.pl3Enabled = pl3;
		this.qxcEnabled = qxc;
		this.qlcEnabled = qlc;
		this.pushEnabled = push;
		
		// This restores the switch images and, when push is off, the disabled clickability and
		// layout backgrounds that set_tz_click applies.
		setCheckBackground(ssqButton, ssqEnabled);//设置背景开关
		setCheckBackground(dltButton, dltEnabled);
		setCheckBackground(fc3dButton, fc3dEnabled);
		setCheckBackground(pl3Button, pl3Enabled);
		setCheckBackground(qxcButton, qxcEnabled);
		setCheckBackground(qlcButton, qlcEnabled);
		setCheckBackground(pushButton, pushEnabled);
		// When push is on, nothing is changed here, so the buttons keep the clickability they got
		// from the layout.
		if(!pushEnabled){
			kjLayout.setBackgroundResource(R.drawable.aicai_lottery_n_daigoudetail_center);
			zjLayout.setBackgroundResource(R.drawable.aicai_lottery_n_daigoudetail_center);
			setButtonsClickable(pushEnabled);
		}
					
		boolean ssqzj = sharedPreferences.getBoolean("SSQ_Set_zj", true);
		boolean dltzj = sharedPreferences.getBoolean("DLT_Set_zj", true);
		boolean fc3dzj = sharedPreferences.getBoolean("FC3D_Set_zj", true);
		boolean pl3zj = sharedPreferences.getBoolean("PL3_Set_zj", true);
		sharedPreferences.getBoolean("PL5_Set_zj", true);
		boolean qxczj = sharedPreferences.getBoolean("QXC_Set_zj", true);
		boolean qlczj = sharedPreferences.getBoolean("QLC_Set_zj", true);
		boolean jczqzj = sharedPreferences.getBoolean("JCZQ_Set_zj", true);
        boolean jclqzj = sharedPreferences.getBoolean("JCLQ_Set_zj", true);
        boolean sfczj = sharedPreferences.getBoolean("SFC_Set_zj", true);
        boolean bjdczj = sharedPreferences.getBoolean("BJDC_Set_zj", true);
		
		this.ssqZjEnabled = ssqzj;
		this.dltZjEnabled = dltzj;
		this.fc3dZjEnabled = fc3dzj;
		this.pl3ZjEnabled = pl3zj;
		this.qxcZjEnabled = qxczj;
		this.qlcZjEnabled = qlczj;
		this.jczqZjEnabled = jczqzj;
        this.jclqZjEnabled = jclqzj;
        this.sfcZjEnabled = sfczj;
        this.bjdcZjEnabled = bjdczj;
					
		setCheckBackground(zjSsqButton, ssqZjEnabled);
		setCheckBackground(zjDltButton, dltZjEnabled);
		setCheckBackground(zjFc3dButton, fc3dZjEnabled);
		setCheckBackground(zjPl3Button, pl3ZjEnabled);
		setCheckBackground(zjQxcButton, qxcZjEnabled);
		setCheckBackground(zjQlcButton, qlcZjEnabled);
		setCheckBackground(zjJczqButton, jczqZjEnabled);
        setCheckBackground(zjJclqButton, jclqZjEnabled);
        setCheckBackground(zjSfcButton, sfcZjEnabled);
        setCheckBackground(zjBjdcButton, bjdcZjEnabled);
	
	}
	
	/** 设置开关状态图片 **/
	public void setCheckBackground(View view,boolean isNight){
		// Only the two drawables differ. The flag chooses the "on" image when true and the "off"
		// image otherwise.
		if(isNight){
			view.setBackgroundResource(R.drawable.aicai_lottery_n_checkok);
		}else{
			view.setBackgroundResource(R.drawable.aicai_lottery_n_checkno);
		}
	}
	
	/** 显示当前版本号 **/
	public void showVersionName(){
		
		PackageManager manager = this.getPackageManager();
		try {
			// Reads the installed version name of this app's own package. If the lookup fails, the
			// stack trace is printed and the text view keeps its layout value.
			PackageInfo info  = manager.getPackageInfo(this.getPackageName(), 0);
			String versionName = info.versionName;
			versionText.setText(versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/** 保存当前每个Item的开关选择值**/
	public void saveBoolean(String key,boolean value){
		// Uses the same file and mode as loadSettings, so a saved key is read back on the next
		// visit. commit writes synchronously on the calling thread, and its boolean result is
		// ignored.
		SharedPreferences share = this.getSharedPreferences(AppConfig.acpSetKey,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/** 彩票开奖下拉区操作 **/
	public void set_kj_click(View v) {
		// Toggles between VISIBLE and GONE, not INVISIBLE, so a collapsed section takes no space.
		// Example: a visible section becomes GONE and its arrow switches to the collapse image.
		if (kjLayout.getVisibility() == View.VISIBLE) {
			kjLayout.setVisibility(View.GONE);
			kjArrow.setImageResource(R.drawable.aicai_lottery_n_jx_jian);
		} else {
			kjLayout.setVisibility(View.VISIBLE);
			kjArrow.setImageResource(R.drawable.aicai_lottery_n_listright);
		}
	}
	
	/** 中奖推送下拉区操作 **/
	public void set_zj_click(View v) {
		if (zjLayout.getVisibility() == View.VISIBLE) {
			zjLayout.setVisibility(View.GONE);
			zjArrow.setImageResource(R.drawable.aicai_lottery_n_jx_jian);
		} else {
			zjLayout.setVisibility(View.VISIBLE);
			zjArrow.setImageResource(R.drawable.aicai_lottery_n_listright);
		}
	}
	
	/** 开奖下拉区，双色球点击设置（开关） **/
	public void set_ssq_click(View v) {
		// Flipping first means the repaint, the save and the server call all use the new value.
		// Example: false becomes true, "SSQ_Set" is saved as true, and requestLotteryPush(true,
		// DOUBLE_COLOR_BALL) is sent.
		ssqEnabled = !ssqEnabled;
		setCheckBackground(ssqButton, ssqEnabled);
		if(ssqEnabled){//开启
			saveBoolean("SSQ_Set", true);
		}else{//关闭
			saveBoolean("SSQ_Set", false);
		}
		
		//与服务器交互
		requestLotteryPush(ssqEnabled, LotteryCodes.DOUBLE_COLOR_BALL);
	}
	
	/** 中奖推送下拉区，双色球点击设置（开关） **/
	public void set_zjssq_click(View v) {
		// Same flip, repaint and save pattern as the draw switch, but with the "_zj" key and no
		// server request.
		ssqZjEnabled = !ssqZjEnabled;
		setCheckBackground(zjSsqButton, ssqZjEnabled);
		if(ssqZjEnabled){//开启
			saveBoolean("SSQ_Set_zj", true);
		}else{//关闭
			saveBoolean("SSQ_Set_zj", false);
		}		
	}
		
	/** 开奖下拉区，大乐透点击设置（开关） **/
	public void set_dlt_click(View v) {
		// Same pattern as set_ssq_click; only the field, button, key and lottery code differ.
		dltEnabled = !dltEnabled;		
		setCheckBackground(dltButton, dltEnabled);
		if(dltEnabled){//开启
			saveBoolean("DLT_Set", true);
		}else{//关闭
			saveBoolean("DLT_Set", false);
		}
			
		//与服务器交互
		requestLotteryPush(dltEnabled, LotteryCodes.DA_LE_TOU);		
	}
		
	/** 中奖推送下拉区，大乐透点击设置（开关） **/
	public void set_zjdlt_click(View v) {
		dltZjEnabled = !dltZjEnabled;		
		setCheckBackground(zjDltButton, dltZjEnabled);
		if(dltZjEnabled){//开启
			saveBoolean("DLT_Set_zj", true);
		}else{//关闭
			saveBoolean("DLT_Set_zj", false);
		}
					
	}
		
	/** 开奖下拉区，福彩3D点击设置（开关） **/
	public void set_3d_click(View v) {
		// Same pattern as set_ssq_click, using the FC3D key and code.
		fc3dEnabled = !fc3dEnabled;		
		setCheckBackground(fc3dButton, fc3dEnabled);
		if(fc3dEnabled){//开启
			saveBoolean("FC3D_Set", true);
		}else{//关闭
			saveBoolean("FC3D_Set", false);
		}		
		
		//与服务器交互
		requestLotteryPush(fc3dEnabled, LotteryCodes.FC_3D);			
	}
		
	/** 中奖推送下拉区，福彩3D点击设置（开关） **/
	public void set_zj3d_click(View v) {
		fc3dZjEnabled = !fc3dZjEnabled;		
		setCheckBackground(zjFc3dButton, fc3dZjEnabled);
		if(fc3dZjEnabled){//开启
			saveBoolean("FC3D_Set_zj", true);
		}else{//关闭
			saveBoolean("FC3D_Set_zj", false);
		}			
	}
		
	/** 开奖下拉区，排列3点击设置（开关） **/
	public void set_pl3_click(View v) {
		// Same pattern as set_ssq_click, using the PL3 key and code.
		pl3Enabled = !pl3Enabled;		
		setCheckBackground(pl3Button, pl3Enabled);
		if(pl3Enabled){//开启
			saveBoolean("PL3_Set", true);
		}else{//关闭
			saveBoolean("PL3_Set", false);
		}
		
		//与服务器交互
		requestLotteryPush(pl3Enabled, LotteryCodes.PAI_LIE_3);	
	}
		
	/** 中奖推送下拉区，排列3点击设置（开关） **/
	public void set_zjpl3_click(View v) {
		pl3ZjEnabled = !pl3ZjEnabled;		
		setCheckBackground(zjPl3Button, pl3ZjEnabled);
		if(pl3ZjEnabled){//开启
			saveBoolean("PL3_Set_zj", true);
		}else{//关闭
			saveBoolean("PL3_Set_zj", false);
		}
				
	}
		
	/** 开奖下拉区，七星彩点击设置（开关） **/
	public void set_qxc_click(View v) {
		// Same pattern as set_ssq_click, using the QXC key and code.
		qxcEnabled = !qxcEnabled;		
		setCheckBackground(qxcButton, qxcEnabled);
		if(qxcEnabled){//开启
			saveBoolean("QXC_Set", true);
		}else{//关闭
			saveBoolean("QXC_Set", false);
		}
			
		//与服务器交互
		requestLotteryPush(qxcEnabled, LotteryCodes.QI_XING_CAI);			
	}
		
	/** 中奖推送下拉区，七星彩点击设置（开关） **/
	public void set_zjqxc_click(View v) {
		qxcZjEnabled = !qxcZjEnabled;		
		setCheckBackground(zjQxcButton, qxcZjEnabled);
		if(qxcZjEnabled){//开启
			saveBoolean("QXC_Set_zj", true);
		}else{//关闭
			saveBoolean("QXC_Set_zj", false);
		}
				
	}
		
	/** 开奖下拉区，七乐彩点击设置（开关） **/
	public void set_qlc_click(View v) {
		// Same pattern as set_ssq_click, using the QLC key and code.
		qlcEnabled = !qlcEnabled;		
		setCheckBackground(qlcButton, qlcEnabled);
		if(qlcEnabled){//开启
			saveBoolean("QLC_Set", true);
		}else{//关闭
			saveBoolean("QLC_Set", false);
		}
			
		//与服务器交互
		requestLotteryPush(qlcEnabled, LotteryCodes.QI_LE_CAI);		
	}
		
	/** 中奖推送下拉区，七乐彩点击设置（开关） **/
	public void set_zjqlc_click(View v) {
		qlcZjEnabled = !qlcZjEnabled;		
		setCheckBackground(zjQlcButton, qlcZjEnabled);
		if(qlcZjEnabled){//开启
			saveBoolean("QLC_Set_zj", true);
		}else{//关闭
			saveBoolean("QLC_Set_zj", false);
		}
		
	}
	
	/** 中奖推送下拉区，竞彩足球点击设置（开关） **/
    public void set_zjjczq_click(View v) {
        // The four sports-lottery switches exist only in the winning section. They have no
        // draw-section counterpart and make no server call.
        jczqZjEnabled = !jczqZjEnabled;       
        setCheckBackground(zjJczqButton, jczqZjEnabled);
        if(jczqZjEnabled){//开启
            saveBoolean("JCZQ_Set_zj", true);
        }else{//关闭
            saveBoolean("JCZQ_Set_zj", false);
        }
                
    }
    
    /** 中奖推送下拉区，竞彩篮球点击设置（开关） **/
    public void set_zjjclq_click(View v) {
        jclqZjEnabled = !jclqZjEnabled;       
        setCheckBackground(zjJclqButton, jclqZjEnabled);
        if(jclqZjEnabled){//开启
            saveBoolean("JCLQ_Set_zj", true);
        }else{//关闭
            saveBoolean("JCLQ_Set_zj", false);
        }
                
    }
    
    /** 中奖推送下拉区，SFC点击设置（开关） **/
    public void set_zjsfc_click(View v) {
        sfcZjEnabled = !sfcZjEnabled;       
        setCheckBackground(zjSfcButton, sfcZjEnabled);
        if(sfcZjEnabled){//开启
            saveBoolean("SFC_Set_zj", true);
        }else{//关闭
            saveBoolean("SFC_Set_zj", false);
        }
                
    }
    
    /** 中奖推送下拉区，北京单场点击设置（开关） **/
    public void set_zjbjdc_click(View v) {
        bjdcZjEnabled = !bjdcZjEnabled;       
        setCheckBackground(zjBjdcButton, bjdcZjEnabled);
        if(bjdcZjEnabled){//开启
            saveBoolean("BJDC_Set_zj", true);
        }else{//关闭
            saveBoolean("BJDC_Set_zj", false);
        }                
    }
		
	/** 开奖推送设置点击，包括取消推送，按钮颜色+按钮+下拉列表背景颜色的变化 **/
	public void set_tz_click(View v) {
		// Only clickability and backgrounds change here. The per-lottery flags keep their saved
		// values, so turning push back on restores the earlier choices.
		pushEnabled = !pushEnabled;		
		setCheckBackground(pushButton, pushEnabled);
		if(pushEnabled){//开启
			kjLayout.setBackgroundResource(R.drawable.aicai_lottery_n_hm_searchbg);
			zjLayout.setBackgroundResource(R.drawable.aicai_lottery_n_hm_searchbg);
			setButtonsClickable(pushEnabled);
			saveBoolean("PUSH_Set", true);
			// Records the push state as "1" for on and "2" for off in the tracking preferences,
			// then starts or stops the Baidu push service to match.
			AppUtils.putTrackPref(hostActivity, "aicaicreatbaidupush","1");
			PushManager.startWork(hostActivity,   
				        0,   
				        "YOUR_BAIDU_PUSH_API_KEY"); 
		}else{//关闭
			kjLayout.setBackgroundResource(R.drawable.aicai_lottery_n_daigoudetail_center);
			zjLayout.setBackgroundResource(R.drawable.aicai_lottery_n_daigoudetail_center);
			// With push off, all sixteen lottery switches become unclickable, so touches no longer
			// reach their click handlers until push is turned on again.
			setButtonsClickable(pushEnabled);
			saveBoolean("PUSH_Set", false);
			AppUtils.putTrackPref(hostActivity, "aicaicreatbaidupush","2");
			PushManager.stopWork(hostActivity);
		}
	}
	
	/** 关于我们 **/
	public void set_about_click(View v) {
		AppUtils.startActivityByClass(SettingUI.this, AboutusUI.class);
	}
	
	/** 检测版本更新 **/
	public void set_update_click(View view){
		// Shows progress before submitting. The parsed reply goes to updateListener, not to this
		// method.
		progressBar.setVisibility(View.VISIBLE);
		String url = CheckVersionBean.getCheckVersionURL();
		CheckVersionParser prarser = new  CheckVersionParser();
		RequestParams params = new RequestParams(SettingUI.this, url, prarser, updateListener, 40);
		netClient.submit(params);
	}
	
	/** 版本检测响应 **/
	public void onVersionChecked(){
		if(versionInfo != null){
			// A response code other than the success code is treated as "already the newest
			// version" and shows that toast.
			if(versionInfo.getRespCode().equalsIgnoreCase(AppConfig.statusCode0000)){
				handleUpdate();
			} else{
				AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_best_new_version));
			}
		}
	}
	
	/** 更新版本信息 **/
	public void handleUpdate(){
		String updateFlag = versionInfo.getIsupdate(); //版本更新标识
		// With flag "1" the user sees a dialog that opens the URL in a browser. With "2" the
		// ApkUpdater dialog appears. Any other value, null
		// included, shows only the toast.
		if("1".equals(updateFlag)){
			showUpdateDialog(hostActivity, getString(R.string.aicai_lottery_version_shengji), versionInfo.getFeature(), versionInfo.getUpdateURL());
		}else{
			if("2".equals(updateFlag)){
				// This branch hands the new version number to ApkUpdater along with the notes and
				// URL; the browser dialog uses only the title, the notes and the URL.
				ApkUpdater apkUpdater = new ApkUpdater(hostActivity);
				apkUpdater.showUpdateDialog("版本升级", versionInfo.getFeature(), versionInfo.getUpdateURL(), versionInfo.getNewVersion());
			}else{
				AppUtils.showToast(hostActivity, getString(R.string.aicai_lottery_best_new_version));
			}
		}
	}

	/** 显示版本更新对话框  **/
	public static void showUpdateDialog(final Context context, String title, String message, final String updateUrl){
		// Static and driven only by its arguments, so it can be called with any Context. The
		// dialog, context and URL are final because the anonymous listeners capture them.
		final CustomDialog dialog = new CustomDialog(context,R.style.aicai_lottery_custom_dialog);
		dialog.showTitleAndMessage(title,
						message);
		dialog.setLeftButton(context.getString(R.string.aicai_lottery_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(context.getString(R.string.aicai_lottery_confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before opening the browser, so the dialog does not stay over the
				// screen when the user returns.
				dialog.dismiss();
				AppUtils.openUrlInBrowser(context, updateUrl);
			}
		});
		dialog.show();
	}
	
	/** 手势密码设置 **/
	public void set_lock_click(View v) {
		AppUtils.startActivityByClass(SettingUI.this, SetLockPatternUI.class);
	}
	
	/** 推送设置与服务器交互 **/
	private void requestLotteryPush(boolean showPush, String lotteryCode) {
		// The URL carries the new on/off state, the push user id and channel id stored in the
		// tracking preferences, and the lottery code. A missing id is passed through as whatever
		// getTrackPref returns.
		String url = BootConfigBean.getsetjiajiangpushURL(showPush, 
				AppUtils.getTrackPref(hostActivity, "baiduuserid"),
				AppUtils.getTrackPref(hostActivity, "baiduchannelid"),
				lotteryCode );
		// A plain Handler created on the calling thread's looper, which is the UI thread for click
		// handlers.
		RequestParams reqParams = new RequestParams(this, url, new BaseBeanXmlHandler(), new Handler(), 52);
		netClient.submit(reqParams);
	}
	
	/** 开启推送时按钮可用，否则不可用 **/
	private void setButtonsClickable(boolean push){
		// Covers the six draw switches and the ten winning switches; pushButton is left out on
		// purpose so push can still be toggled.
		ssqButton.setClickable(push);
		dltButton.setClickable(push);
		fc3dButton.setClickable(push);
		pl3Button.setClickable(push);
		qxcButton.setClickable(push);
		qlcButton.setClickable(push);
		zjSsqButton.setClickable(push);
		zjDltButton.setClickable(push);
		zjFc3dButton.setClickable(push);
		zjPl3Button.setClickable(push);
		zjQxcButton.setClickable(push);
		zjQlcButton.setClickable(push);
		zjJczqButton.setClickable(push);
        zjJclqButton.setClickable(push);
        zjSfcButton.setClickable(push);
        zjBjdcButton.setClickable(push);
	}
	
	/** 获取进度条 **/
	public static ProgressBar getProgressBar(SettingUI instance){
		// Static accessor that gives code holding a SettingUI access to its private progress bar.
		return instance.progressBar;
	}
	
	/** 保存版本检测结果 **/
	public static CheckVersionBean setVersionInfo(SettingUI instance,CheckVersionBean checkVersionBean){
		// Stores the parsed version result on the given instance for onVersionChecked and
		// handleUpdate, and returns the same object.
		instance.versionInfo = checkVersionBean;
		return instance.versionInfo;
	}
}
