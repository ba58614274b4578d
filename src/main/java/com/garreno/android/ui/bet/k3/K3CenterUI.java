/*
 * Hosts the K3 betting screen. It takes a lottery id and play type from the launching intent,
 * loads the matching sub-screen as a child activity, and keeps the title, the play-type popup and
 * the bonus hint in step with that sub-screen. typeNames, typeCodes and typeEnabled share one
 * index order, and popItemClick and getSelectedIndex convert between that index and the playType
 * code. applyTermDesc fills typeEnabled and typeDescs from a term bean's description text, and the
 * popup and refreshPlayHint later read them. initSubTypeKeys must run before anything indexes
 * typeCodes.
 */
package com.garreno.android.ui.bet.k3;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.BetSubUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.control.CustomPopWindowControl;
import com.garreno.android.ui.control.Gd11x5TermControl;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.K3TermHandler;
import unnamed.K3TermUpdateHandler;
import unnamed.LotteryCodes;
import unnamed.PopItemClickListener;
import unnamed.ResponseParser;

/**
 * K3 Activity主界面
 */
public class K3CenterUI extends BetCenterUI implements PopItemClickListener{
	
	// 和值Activity
	private String heZhiActivity = "K3HeZhiUI";
	// 二同号单选Activity
	private String erDanActivity = "K3ErDanUI";
	// 二同号复选Activity
	private String erFuActivity = " K3ErFuUI";
	// 二不同号Activity
	private String erBuDanActivity = "K3ErBuDanUI";
	// 三同号单选Activity
	private String sanDanActivity = "K3SanDanUI";
	// 三同号通选选择Activity
	private String sanTongActivity = "K3SanTongUI";
	// 三不同号Activity
	private String sanBuDanActivity = "K3SanBuDanUI";
	// 三连号通选Activity
	private String sanLianTongActivity = "K3SanLianTongUI";
	
	// 玩法列表.
	private String[] typeNames = {"和值", "三同号通选", "三同号单选", "二同号复选", "二同号单选", "三不同号", "二不同号", "三连号通选"};
	// 玩法Key值
	public ArrayList<String> typeCodes = new ArrayList<String>(8);
	// 玩法提示语.
	public HashMap<String,String> typeDescs = new HashMap<String,String>(8);
	// 各玩法是否可用
	public boolean[] typeEnabled = new boolean[this.typeNames.length];
	
	// 玩法弹出菜单的控制器.
	private CustomPopWindowControl popWindow;
	
	// 弹出菜单的View.
	private LinearLayout popContentLayout;
	
	/**
	 * List inside the current popup. It is looked up again after each show so that the posted
	 * runnable can mark the selected row.
	 */
	private ListView popListView;
	
	// 当前选择的玩法序号.
	private int selectedIndex;
	
	/**
	 * Lottery id from the "lotId" extra, or XIN_KUAI_3 when blank. It is passed to every term
	 * request and to the title lookup.
	 */
	private String lotId;
	
	/**
	 * Numbers from the "selBall" extra. They are held only during the first popItemClick in
	 * onCreate, so only the first sub-screen receives them.
	 */
	private String selBall;
	
	public boolean canSubmit = true;
	
	/**
	 * Given to bindBasicTerm so that term results for this lottery come back to this activity.
	 */
	private Handler termHandler = new K3TermHandler(this);
	
	/**
	 * 加奖信息的回调.
	 */
	public Handler bonusHandler = new K3TermUpdateHandler(this);
	
	/**
	 * Order matters here. initSubTypeKeys fills typeCodes, resolveTitle settles playType, and
	 * getSelectedIndex turns playType into the menu index that popItemClick needs. Only after that
	 * are the term binding and the requests started.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lotId = this.getIntent().getStringExtra("lotId");
		if(!AppUtils.isNonBlank(lotId))
			this.lotId = LotteryCodes.XIN_KUAI_3;
		// 初始化子玩法的示列
		this.initSubTypeKeys();
		
		// 标题名称.
		this.initView(lotId, this.resolveTitle((String)null));
		// 机选的自定义号码.
		this.selBall = this.getIntent().getStringExtra("selBall");
		// For example, a SUB_TYPE extra equal to LOTTERY_CODE_69 gives index 2, so K3SdUI opens
		// with the intent's selBall numbers.
		this.popItemClick(this.getSelectedIndex());
		// 如果已经加载子界面,则不需要传递号码.
		this.selBall = null;
	
		// The handler is bound before the request is made, so the reply has a receiver.
		this.gd11x5TermCtl.bindBasicTerm(this.activity, this.termHandler, lotId,
				this.playType);
		this.gd11x5TermCtl.requestCurrentTerm(lotId,
				this.playType);
		requestBonusInfo();
	}
	
	@Override
	public void refreshContent() {
		// The timer is bound again before the current term is requested, using the same lotId and
		// the current playType.
		gd11x5TermCtl.bindTimer();
		super.gd11x5TermCtl.requestCurrentTerm(lotId,
				super.playType);
	}
	
	@Override
	public String resolveTitle(String cz) {
		// playType falls back first to the argument, then to the SUB_TYPE extra, then to
		// LOTTERY_CODE_65. The returned title is keyed by lotId, so the argument only affects
		// playType.
		this.playType = cz;
		if (!AppUtils.isNonBlank(this.playType))
			this.playType = this.getIntent().getStringExtra("SUB_TYPE");
		
		if(!AppUtils.isNonBlank(this.playType))
			this.playType = LotteryCodes.LOTTERY_CODE_65;
		
		return LotteryCodes.PLAY_TYPE_NAMES.get(lotId);
	}

	@Override
	public List<HashMap<String, Object>> buildRightListData() {
		// Only one entry is built: a two-line label paired with PlayInfoUI as the class to open.
		List<HashMap<String, Object>> children = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> modules;
		/***********************玩法介绍begin*************************/
		modules = new HashMap<String, Object>();
		modules.put("txtName", "玩法\n介绍");
		modules.put("toCalss", PlayInfoUI.class);
		children.add(modules);
		
		/***********************玩法介绍end*************************/
		return children;
	}
	
	/**
	 * Picks the string field of the shared current term that matches playType, turns it into a
	 * plain array of numbers and hands it to the child screen. When no term is loaded yet, nothing
	 * happens.
	 */
	public void pushBallsToSubUI() {
		// 获取机选的元素.
		CurrentTermBean ctb = Gd11x5TermControl.currentTerm;
		if(null!=ctb){
			String seletedBall = "";
			if(this.playType.equals(LotteryCodes.LOTTERY_CODE_65))
				seletedBall = ctb.getHezhi();
			else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_70))
				seletedBall = ctb.getSthtongxuan();
			else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_69))
				seletedBall = ctb.getSthdanxuan();
			else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_67))
				seletedBall = ctb.getEtonghao();
			else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_71))
				seletedBall = ctb.getSbutonghao();
			else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_68))
				seletedBall = ctb.getEbutonghao();
			else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_72))
				seletedBall = ctb.getSlhtongxuan();
			else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_66)){
				// 二同号单选的号码.
				seletedBall = ctb.getEtonghao();
				// The two lists are joined into one. The first list's closing bracket becomes a
				// comma and the second list's opening bracket is dropped. For example, ["1"] and
				// ["2"] give ["1","2"].
				if(null!=seletedBall)
					seletedBall = seletedBall.replace("]", ",");
				if(null!=seletedBall && AppUtils.isNonBlank(ctb.getDange())){
					seletedBall = seletedBall + ctb.getDange().replace("[", "");
				}
			}
			
			if(AppUtils.isNonBlank(seletedBall)){
				// 重新计算.
				seletedBall = seletedBall.replace('[', ',').replace(']', ',')
					.replace("\"", "");
				// substring(1) drops the leading comma, and split discards trailing empty pieces.
				// So ,1,2, yields {"1","2"}.
				String[] preview = seletedBall.substring(1).split(",");
				// 显示选择的球.
				if(preview.length>0){
					// This assumes the current child activity is a BetSubUI, which holds for the
					// classes started in popItemClick.
					BetSubUI curBetSubUI = (BetSubUI) getLocalActivityManager().getCurrentActivity();
					curBetSubUI.applyValues(preview);// 机选的号码.
				}
			}
		}
	}

	/**
	 * 设置可选项目
	 */
	@Override
	public void onDisableConfigLoaded() {
		// Each of the eight play codes in typeCodes gets its own fixed configuration key.
		disableMap.put(LotteryCodes.LOTTERY_CODE_65, "501");
		disableMap.put(LotteryCodes.LOTTERY_CODE_70, "502");
		disableMap.put(LotteryCodes.LOTTERY_CODE_69, "503");
		disableMap.put(LotteryCodes.LOTTERY_CODE_67, "504");
		disableMap.put(LotteryCodes.LOTTERY_CODE_66, "505");
		disableMap.put(LotteryCodes.LOTTERY_CODE_71, "506");
		disableMap.put(LotteryCodes.LOTTERY_CODE_68, "507");
		disableMap.put(LotteryCodes.LOTTERY_CODE_72, "508");
	}
	
	/**
	 * 初始化子玩法的示列
	 */
	public void initSubTypeKeys(){
		// This order must match typeNames and the popItemClick cases, because typeEnabled and the
		// loop in applyTermDesc use the same index.
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_65);
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_70);
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_69);
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_67);
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_66);
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_71);
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_68);
		this.typeCodes.add(LotteryCodes.LOTTERY_CODE_72);
	}
	
	/**
	 * 打开可用玩法菜单列表.
	 */
	public void caizhong_click(View view) {
		// A new popup is built on every click, so its state is refreshed from typeEnabled and
		// selectedIndex each time.
		popWindow = new CustomPopWindowControl(this);
		popWindow.setItemClickListener(this);
		popWindow.showItems(this.typeNames);
		// The popup gets the typeEnabled array itself, not a copy, so flags set later by
		// applyTermDesc show on the next refresh.
		popWindow.checkedStates = typeEnabled;	// 刷新选中的项目.
		// The popup width is taken as 150/160 of lowScreenWidth. The x offset shifts left by half
		// the difference from the anchor's width. For example, 320 gives 300, and with an anchor
		// 100 wide the offset is -100.
		int fixWidth = AppConfig.lowScreenWidth * 150 / 160;
		popWindow.showAsDropDown(this.titleControl.k3TypeView,
				-(fixWidth-this.titleControl.k3TypeView.getWidth())/2, 0);
		
		popContentLayout = (LinearLayout) popWindow.getContentView();
		popListView = (ListView) popContentLayout.findViewById(R.id.pop_listview);
		
		// 所有UI初始化的工作完成后才能访问这些变量.
		this.popListView.post(new Runnable() {
			@Override
			public void run() {
				// 显示当前选中项的标记.
				View curLine = popListView.getChildAt(selectedIndex);
				// getChildAt counts visible rows, and selectedIndex is the index chosen most
				// recently through popItemClick.
				curLine.findViewById(R.id.imgPopItem).setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 子类玩法选择
	 */
	@Override
	public void popItemClick(int index) {
		// 数据变更.
		this.selectedIndex =index;
		// 菜名名称更新.
		this.titleControl.subtitleText.setText(this.typeNames[index]);
		// 加载新的子界面.
		switch (index) {
		//和值
		case 0:
			// In every case playType is set before startSubActivity, so pushBallsToSubUI and
			// refreshPlayHint below read the new code.
			this.playType = LotteryCodes.LOTTERY_CODE_65;
			this.startSubActivity(heZhiActivity, K3HzUI.class, "selBall", this.selBall);
			break;
		//三同号通选
		case 1:
			this.playType = LotteryCodes.LOTTERY_CODE_70;
			this.startSubActivity(sanTongActivity, K3StUI.class, "selBall", this.selBall);
			break;
		//三同号单选
		case 2:
			this.playType = LotteryCodes.LOTTERY_CODE_69;
			this.startSubActivity(sanDanActivity, K3SdUI.class, "selBall", this.selBall);
			break;
		//二同号复选
		case 3:
			this.playType = LotteryCodes.LOTTERY_CODE_67;
			this.startSubActivity(erFuActivity, K3SdUI.class, "selBall", this.selBall);
			break;
		//二同号单选
		case 4:
			this.playType = LotteryCodes.LOTTERY_CODE_66;
			this.startSubActivity(erDanActivity, K3EdUI.class, "selBall", this.selBall);
			break;
		//三不同号
		case 5:
			this.playType = LotteryCodes.LOTTERY_CODE_71;
			this.startSubActivity(sanBuDanActivity, K3SdUI.class, "selBall", this.selBall);
			break;
		//二不同号
		case 6:
			this.playType = LotteryCodes.LOTTERY_CODE_68;
			this.startSubActivity(erBuDanActivity, K3SdUI.class, "selBall", this.selBall);
			break;
		//三连号通选
		case 7:
			this.playType = LotteryCodes.LOTTERY_CODE_72;
			this.startSubActivity(sanLianTongActivity, K3StUI.class, "selBall", this.selBall);
			break;
		default:
			break;
		}
		// 收起PopWindow
		if (this.popWindow != null)
			this.popWindow.dismiss();
		// 推送球到界面.
		this.pushBallsToSubUI();
		// 刷新提示设置
		this.refreshPlayHint();
		// 禁用提示.
		this.showDisableNotice();
	}
	
	/**
	 * 获取当前选中的序号.
	 */
	public int getSelectedIndex(){
		// This reverses the switch in popItemClick. Any code not listed, including
		// LOTTERY_CODE_65, gives 0. For example, LOTTERY_CODE_72 gives 7.
		int fill = 0;
		if(this.playType.equals(LotteryCodes.LOTTERY_CODE_70))
			fill = 1;
		else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_69))
			fill = 2;
		else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_67))
			fill = 3;
		else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_66))
			fill = 4;
		else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_71))
			fill = 5;
		else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_68))
			fill = 6;
		else if(this.playType.equals(LotteryCodes.LOTTERY_CODE_72))
			fill = 7;
		return fill;
	}
	
	public void requestBonusInfo() {
		// The URL comes from the inherited lotteryType, not from lotId. The parsed reply goes to
		// bonusHandler.
		String url = CurrentTermBean.getjiajiangURL(super.lotteryType);
		RequestParams requestParams = new RequestParams(this.activity, url,
				 new ResponseParser(), bonusHandler, 5);
		this.requestQueue.submit(requestParams);
	}
	
	/**
	 * 加载奖金信息.
	 */
	public void applyTermDesc(CurrentTermBean ctb){
		// A null bean or a blank description changes nothing.
		if(ctb!=null && AppUtils.isNonBlank(ctb.getDesc())){
			try {
				JSONObject jo = new JSONObject(ctb.getDesc());
				// This raw text check can enable index 0 even when the JSON has no key for its
				// code.
				if(ctb.getDesc().contains("280_")){
					// 存在和值选项.
					typeEnabled[0] = true;
				}
				// Flags are only ever set to true here, so a play type enabled by an earlier
				// description stays enabled.
				for(int ix=0;ix<8;ix++){
					// 全部检查一遍.
					String vl = jo.optString(typeCodes.get(ix));
					if(AppUtils.isNonBlank(vl)){
						typeEnabled[ix] = true;
						typeDescs.put(typeCodes.get(ix), vl);
					}
				}
				// The hint is refreshed only after typeDescs has been filled, so the current play
				// type can show its new text.
				this.refreshPlayHint();
			} catch (JSONException e) {
				// Malformed JSON fails in the constructor, before any flag or description is
				// changed.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 刷新奖金提示信息.
	 */
	public void refreshPlayHint(){
		// Text is shown only when typeDescs has an entry for the current playType and the selected
		// index is above 0. Index 0 never gets a hint from here.
		String bns = typeDescs.get(playType);
		if(null!=bns){
			if(selectedIndex>0){
				// This assumes the current child is a K3UI.
				K3UI curUiAc = (K3UI) localActivityManager.getCurrentActivity();
				curUiAc.showBonus(bns);
			}
		}
	}
	
}
