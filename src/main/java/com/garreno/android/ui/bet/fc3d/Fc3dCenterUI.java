/*
 * Hosts the betting center for the lottery named by the "lotId" extra and decides which child bet
 * screen to open. resolveTitle settles playType from an argument, the "SUB_TYPE" extra or a
 * per-lottery default, and builds the title. onCreate, prepareSpecialLayout, buildRightListData
 * and tabClick then branch on that playType and on lotId. Direct-pick codes open Pl5ZhiXUI or
 * Fc3dZhiXUI, random-pick codes open SzcJxUI, and group codes open Fc3dZ36UI. A bonus-info request
 * is queued on creation, and uiHandler receives its reply.
 */
package com.garreno.android.ui.bet.fc3d;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.bet.SzcJxUI;
import com.garreno.android.ui.hm.HMListUI;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.Fc3dTermHandler;
import unnamed.LotteryCodes;
import unnamed.RequestParams;
import unnamed.ResponseParser;
import unnamed.TabAdapter;
import unnamed.TabClickListener;

/**
 * 投注中心界面，用于启动各个投注界面的Activity
 */
public class Fc3dCenterUI extends BetCenterUI implements TabClickListener {

	/**
	 * Receives the loadJiajiangInfo response.
	 */
	public Handler uiHandler = new Fc3dTermHandler(this);

	private String lotId;
	
	/**
	 * Tab切换按钮
	 */
	private TabAdapter tabAdapter;

	/**
	 * 供外部读取彩种ID
	 */
	public static String getLotId(Fc3dCenterUI ui) {
		return ui.lotId;
	}

	/**
	 * 供外部读取Tab切换按钮
	 */
	public static TabAdapter getTabAdapter(Fc3dCenterUI ui) {
		return ui.tabAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// lotId must be set before resolveTitle, which compares it. resolveTitle must in turn run
		// before the playType checks below, because it is what assigns playType.
		lotId = getIntent().getStringExtra("lotId");
		String selBall = getIntent().getStringExtra("selBall");
		initView(lotId,this.resolveTitle((String)null));
		// Codes 09, 19 and 17 are the direct-pick codes. The selBall extra is forwarded so
		// prefilled picks reach the child screen.
		if(playType.equals(LotteryCodes.LOTTERY_CODE_09) || playType.equals(LotteryCodes.LOTTERY_CODE_19)
				|| playType.equals(LotteryCodes.LOTTERY_CODE_17)){
			if(lotId.equals(LotteryCodes.PAI_LIE_5)){
				this.startSubActivity("pl5Bz", Pl5ZhiXUI.class, "selBall", selBall);
			}else{
				this.startSubActivity("fc3dBz", Fc3dZhiXUI.class, "selBall", selBall);
			}
		}else{
			// Every remaining code is either random pick or group three/six, and both group modes
			// share Fc3dZ36UI.
			if(isRandomPick()){
				this.startSubActivity("fc3dJx", SzcJxUI.class, "selBall", selBall);
			}else{
				this.startSubActivity("fc3dZ3", Fc3dZ36UI.class, "selBall", selBall);
			}
		}
		this.loadJiajiangInfo();



	}
	/**
	 * 向后台取加奖信息
	 */
	public void loadJiajiangInfo() {
		String url = CurrentTermBean.getjiajiangURL(lotId);
		// The reply is delivered to uiHandler.
		RequestParams param = new RequestParams(activity, url, new ResponseParser(), this.uiHandler,5);
		this.requestQueue.submit(param);
	}
	

	/**
	 * 调用GridView对象，并确保不同类型的彩种只显示必要的GridView按钮
	 */
	@Override
	public void prepareSpecialLayout() {
		gridView = (GridView) findViewById(R.id.tabGridView);
	
		// Random pick has no tabs, so the grid is hidden. Otherwise three tabs appear, with the
		// one matching playType preselected: 10 or 20 for group three, 11 or 21 for group six.
		if (isRandomPick()) {
			if (gridView.getVisibility() == View.VISIBLE) {
				gridView.setVisibility(View.GONE);
			}
		} else {
			gridView.setVisibility(View.VISIBLE);
			gridView.setNumColumns(3);
			tabAdapter = new TabAdapter(activity, this.layoutInflater,
					new String[] { "直选", "组三", "组六" }, gridView, this);
			
			if(playType.equals(LotteryCodes.LOTTERY_CODE_10) || playType.equals(LotteryCodes.LOTTERY_CODE_20)){
				tabAdapter.selectedIndex = 1;
			}else if(playType.equals(LotteryCodes.LOTTERY_CODE_11) || playType.equals(LotteryCodes.LOTTERY_CODE_21)){
				tabAdapter.selectedIndex = 2;
			}
			gridView.setAdapter(tabAdapter);

		}
	
	}

	@Override
	public String resolveTitle(String specialPlayType) {
		playType = specialPlayType;
		String relateSubType = "直选";
		// Order of priority is the argument, then the SUB_TYPE extra, then the lottery default
		// below. The label stays 直选 unless a group or random code matched.
		if(!AppUtils.isNonBlank(playType))
		playType = this.getIntent().getStringExtra("SUB_TYPE");
		if(AppUtils.isNonBlank(playType)){
			if (playType.equals(LotteryCodes.LOTTERY_CODE_10)|| playType.equals(LotteryCodes.LOTTERY_CODE_20)) {
				relateSubType = "组三";
			} else if (playType.equals(LotteryCodes.LOTTERY_CODE_11) || playType.equals(LotteryCodes.LOTTERY_CODE_21)) {
				relateSubType = "组六";
			} else if (playType.equals(LotteryCodes.LOTTERY_CODE_12) || playType.equals(LotteryCodes.LOTTERY_CODE_22) || playType.equals(LotteryCodes.LOTTERY_CODE_18)) {
				relateSubType = "机选";
			}
		}

		/**
		 * 如果用户的玩法还没有选择过
		 */
		if (!AppUtils.isNonBlank(playType)) {
			// Defaults are the direct-pick codes: 09 for FC_3D, 17 for PAI_LIE_5 and 19 for any
			// other lotId. For example, lotId FC_3D with no argument and no SUB_TYPE gives
			// playType 09 and a title ending in "-直选".
			if(lotId.equals(LotteryCodes.FC_3D)){
				playType = LotteryCodes.LOTTERY_CODE_09;
			} else if(lotId.equals(LotteryCodes.PAI_LIE_5)){
				playType = LotteryCodes.LOTTERY_CODE_17;
			}else{
				playType = LotteryCodes.LOTTERY_CODE_19;
			}
		}
		/**
		 * 从彩种名称表获取相关名称
		 */
		String playName = (String) LotteryCodes.PLAY_TYPE_NAMES.get(lotId);
		// Title format is the lottery name, a dash, then the mode label.
		return playName + "-" + relateSubType;

	}

	/**
	 * 创建右列表显示的数据，内容随彩种和玩法改变
	 */
	@Override
	public List<HashMap<String, Object>> buildRightListData() {
		// The first entry offers the mode not currently shown: random pick offers ordinary
		// betting, and every other mode offers random pick. The group-buy and rules entries always
		// follow, so the list has three items.
		List<HashMap<String, Object>> itemList = new ArrayList();
		HashMap<String, Object> zhs = new HashMap<String, Object>();
		zhs.put("txtName", "普通\n投注");		
		if (lotId.equals(LotteryCodes.FC_3D)) {
			zhs.put("playType", LotteryCodes.LOTTERY_CODE_09);
		} else if(lotId.equals(LotteryCodes.PAI_LIE_5)){
			zhs.put("playType", LotteryCodes.LOTTERY_CODE_17);
		} else{
			zhs.put("playType", LotteryCodes.LOTTERY_CODE_19);
		}
		if(lotId.equals(LotteryCodes.PAI_LIE_5)){
			zhs.put("actName", "pl5Bz");
			zhs.put("toCalss", Pl5ZhiXUI.class);
		}else{
			zhs.put("actName", "fc3dBz");
			zhs.put("toCalss", Fc3dZhiXUI.class);
		}
		
		HashMap<String, Object> jx = new HashMap<String, Object>();
		jx.put("txtName", "机选");
		if (lotId.equals(LotteryCodes.FC_3D)) {
			jx.put("playType", LotteryCodes.LOTTERY_CODE_12);
		} else if(lotId.equals(LotteryCodes.PAI_LIE_5)) {			
			jx.put("playType", LotteryCodes.LOTTERY_CODE_18);
		} else {
			jx.put("playType", LotteryCodes.LOTTERY_CODE_22);
		}
		jx.put("actName", "fc3dJx");
		jx.put("toCalss", SzcJxUI.class);
		
		if (this.isRandomPick()) {
			itemList.add(zhs);
		} else {
			itemList.add(jx);
		}		
		
		// These two entries carry only a label and a target class, with no playType or actName.
		HashMap<String, Object> jocoz = new HashMap();
		jocoz = new HashMap();
		jocoz.put("txtName", "参与\n合买");
		jocoz.put("toCalss", HMListUI.class);
		itemList.add(jocoz);
		jocoz = new HashMap();
		jocoz.put("txtName", "玩法\n介绍");
		jocoz.put("toCalss", PlayInfoUI.class);
		itemList.add(jocoz);
		
		return itemList;
	}

	/**
	 * @return true: 当前玩法类型是 机选
	 */
	public boolean isRandomPick() {
		// The random-pick codes are 12 for FC_3D, 18 for PAI_LIE_5 and 22 for other lotIds, as
		// buildRightListData assigns them.
		return playType
				.equals(LotteryCodes.LOTTERY_CODE_12)
				|| playType
						.equals(LotteryCodes.LOTTERY_CODE_22)
				|| playType
						.equals(LotteryCodes.LOTTERY_CODE_18);
	}
	
	/**
	 * Tab点击跳转处理
	 */
	@Override
	public boolean tabClick(int position, int btnIndex) {
		// 0 直选  1 组三 2 组六
		if( btnIndex == 0){
			// PAI_LIE_5 gets code 17 and its own screen, and any other lotId than FC_3D gets the
			// 19/20/21 codes. Tabs open their screen without
			// selBall, so earlier picks are not carried over.
			String playId = lotId.equals(LotteryCodes.FC_3D) ? LotteryCodes.LOTTERY_CODE_09
					: (lotId.equals(LotteryCodes.PAI_LIE_5) ? LotteryCodes.LOTTERY_CODE_17 : LotteryCodes.LOTTERY_CODE_19);
			titleControl.setTitle(this.resolveTitle(playId));
			if(lotId.equals(LotteryCodes.PAI_LIE_5)){
				this.startSubActivity("pl5Bz", Pl5ZhiXUI.class, null,null);
			}else{
				this.startSubActivity("fc3dBz", Fc3dZhiXUI.class, null,null);
			}
		}else{
			String playId;
			if(btnIndex == 1){
				// Group tabs use 10 and 11 for FC_3D, and 20 and 21 for every other lotId. Both
				// open Fc3dZ36UI under different names, and that screen reads betCenter.playType
				// to choose its minimum count.
				playId = lotId.equals(LotteryCodes.FC_3D) ? LotteryCodes.LOTTERY_CODE_10 : LotteryCodes.LOTTERY_CODE_20;
			}else{
				playId = lotId.equals(LotteryCodes.FC_3D) ? LotteryCodes.LOTTERY_CODE_11 : LotteryCodes.LOTTERY_CODE_21;
			}
			titleControl.setTitle(this.resolveTitle(playId));
			this.startSubActivity(btnIndex==1 ? "fc3dZ3" : "fc3dZ6", Fc3dZ36UI.class, null,null);
		}
		// The click is always reported as handled.
		return true;
	}
}
