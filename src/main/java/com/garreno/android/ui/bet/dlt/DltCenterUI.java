/*
 * Bet center for the 大乐透 lottery that routes each play-type code to its own sub screen. onCreate
 * calls resolveTitle first, and as a side effect it fixes playType from the argument, the SUB_TYPE
 * intent extra, or code 13. Because of that, onSelectionChanged always compares a non-null value.
 * The selBall intent extra is kept and forwarded to the standard and 胆拖 screens so they can
 * pre-fill numbers.
 */
package com.garreno.android.ui.bet.dlt;

import android.os.Bundle;
import android.view.View;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.bet.SzcJxUI;
import com.garreno.android.ui.bet.ssq.SsqTcUI;
import com.garreno.android.ui.hm.HMListUI;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 大乐透投注主类<br>
 */

public class DltCenterUI extends BetCenterUI {

	private String[] tabTitles = { "标准", "胆拖", "追号套餐" };
	private String selectedBall;
	public ArrayList<String> subTypeNames = new ArrayList<String>(3);
	public HashMap<String, String> tabParams = new HashMap<String, String>(3);
	/**
	 * Sized from tabTitles, so it holds one flag per tab (three).
	 */
	public boolean[] tabChecked = new boolean[tabTitles.length];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedBall = getIntent().getStringExtra("selBall");
		initView(LotteryCodes.DA_LE_TOU, resolveTitle(null));
	}

	@Override
	public void onSelectionChanged() {

		if (playType.equals(LotteryCodes.LOTTERY_CODE_13)) {
			startSubActivity("dltBz", DltZhiXUI.class, "selBall", selectedBall);
			bottomControl.setVisibility(View.VISIBLE);
		} else if (playType.equals(LotteryCodes.LOTTERY_CODE_14)) {
			startSubActivity("dltDt", DltDtUI.class, "selBall", selectedBall);
			// Only the 胆拖 screen calls initYao, with false, before showing the bottom bar.
			bottomControl.initYao(false);
			bottomControl.setVisibility(View.VISIBLE);
		} else if (playType.equals(LotteryCodes.LOTTERY_CODE_15)) {
			startSubActivity("dltJx", SzcJxUI.class, null, null);
			bottomControl.setVisibility(View.VISIBLE);
		} else if (playType.equals(LotteryCodes.LOTTERY_CODE_16)) {
			// 投注事件统计
			StatService.onEvent(activity, "ZHTC_ENTER3", "追号套餐入口3-大乐透");
			startSubActivity("dlttc", SsqTcUI.class,
					"Lotteryid", lotteryType);
			// The 追号套餐 screen gets the lottery type under "Lotteryid" and hides the shared bottom
			// bar.
			bottomControl.setVisibility(View.GONE);
		}
	}

	@Override
	public String resolveTitle(String Type) {
		playType = Type;
		String subTitle = "标准";
		if (!AppUtils.isNonBlank(playType)) {
			playType = getIntent().getStringExtra("SUB_TYPE");
		}
		if (AppUtils.isNonBlank(playType)) {
			if (playType.equals(LotteryCodes.LOTTERY_CODE_14)) {
				subTitle = "胆拖";
			}
			if (playType.equals(LotteryCodes.LOTTERY_CODE_13)) {
				subTitle = "标准";
			}
			// Codes 13 and 14 are separate checks but 16 and 15 form one chain; an unknown code
			// keeps the default "标准".
			if (playType.equals(LotteryCodes.LOTTERY_CODE_16)) {
				subTitle = "追号套餐";
			} else if (playType.equals(LotteryCodes.LOTTERY_CODE_15)) {
				subTitle = "机选";
			}
		} else {
			// With no argument and no SUB_TYPE extra, the play type defaults to code 13, the
			// standard screen.
			playType = LotteryCodes.LOTTERY_CODE_13;
		}
		// The title is the lottery's name from PLAY_TYPE_NAMES plus the subtitle; for example,
		// code 14 yields "<name>-胆拖".
		return (String) LotteryCodes.PLAY_TYPE_NAMES.get(LotteryCodes.DA_LE_TOU) + "-"
				+ subTitle;
	}

	/**
	 * 构造右侧列表头信息和列表内容(列表文字和功能执行类)
	 * 
	 */
	@Override
	public List<HashMap<String, Object>> buildRightListData() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// 普通投注、胆拖两项只构造, 不加入列表
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("txtName", "普通\n投注");
		hashMap.put("playType", LotteryCodes.LOTTERY_CODE_13);
		hashMap.put("toCalss", DltZhiXUI.class);
		hashMap.put("actName", "dltBz");

		// Each new map replaces the previous one, so the list ends with three entries in this
		// order: 机选, 参与合买 and 玩法介绍.
		hashMap = new HashMap<String, Object>();
		hashMap.put("txtName", "胆拖");
		hashMap.put("playType", LotteryCodes.LOTTERY_CODE_14);
		hashMap.put("toCalss", DltDtUI.class);
		hashMap.put("actName", "dltDt");

		hashMap = new HashMap<String, Object>();
		hashMap.put("txtName", "机选");
		hashMap.put("playType", LotteryCodes.LOTTERY_CODE_15);
		hashMap.put("toCalss", SzcJxUI.class);
		hashMap.put("actName", "dltJx");
		list.add(hashMap);

		hashMap = new HashMap<String, Object>();
		hashMap.put("txtName", "参与\n合买");
		hashMap.put("toCalss", HMListUI.class);
		list.add(hashMap);

		hashMap = new HashMap<String, Object>();
		hashMap.put("txtName", "玩法\n介绍");
		hashMap.put("toCalss", PlayInfoUI.class);
		list.add(hashMap);
		return list;
	}

}
