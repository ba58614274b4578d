package com.garreno.android.ui.bet.qxc;

import android.os.Bundle;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.bet.SzcJxUI;
import com.garreno.android.ui.hm.HMListUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

public class QxcCenterUI extends BetCenterUI {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call also sets playType, so it must run before the checks below; with null it falls
		// back to the SUB_TYPE extra and then to code 50.
		String playName = resolveTitle(null);
		initView(LotteryCodes.LOTTERY_TYPE_QXC, playName);
		String selBall = this.getIntent().getStringExtra("selBall");
		if(playType.equals(LotteryCodes.LOTTERY_CODE_50)){
			startSubActivity("qxcBz", QxcZhiXUI.class, "selBall", selBall);
		}else if(playType.equals(LotteryCodes.LOTTERY_CODE_49)){
			startSubActivity("qxcJx", SzcJxUI.class, null, null);
		}
	}
	// 子类重载，生产不同彩种的标题
	@Override
	public String resolveTitle(String subPlayType) {
		String playName;
		// playType is assigned here as a side effect; onCreate and buildRightListData read it
		// afterwards.
		playType = subPlayType;
		if (!AppUtils.isNonBlank(playType)) {
			playType = this.getIntent().getStringExtra("SUB_TYPE");
		}
		if (AppUtils.isNonBlank(playType)) {
			if (playType.equals(LotteryCodes.LOTTERY_CODE_49)) {
				playName = "机选";
			} else {
				playName = "普通投注";
			}
		} else {
			playType = LotteryCodes.LOTTERY_CODE_50;
			playName = "普通投注";
		}
		return LotteryCodes.PLAY_TYPE_NAMES.get(LotteryCodes.LOTTERY_TYPE_QXC) + "-" + playName;
	}
	
	@Override
	public List<HashMap<String, Object>> buildRightListData() {
		List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	    HashMap<String, Object> itemData = new HashMap<String, Object>();
	    itemData.put("txtName", "普通\n投注");
	    itemData.put("playType", LotteryCodes.LOTTERY_CODE_50);
	    itemData.put("toCalss", QxcZhiXUI.class);
	    itemData.put("actName", "qxcBz");
	    HashMap<String, Object> itemData2 = new HashMap<String, Object>();
	    itemData2.put("txtName", "机选");
	    itemData2.put("playType", LotteryCodes.LOTTERY_CODE_49);
	    itemData2.put("toCalss", SzcJxUI.class);
	    itemData2.put("actName", "qxcJx");
	    // Only the mode that is not active is offered as a switch; a playType other than 50 or 49
	    // gets neither entry, while the two entries below are always added.
	    if (playType.equals(LotteryCodes.LOTTERY_CODE_50)) {
	        listData.add(itemData2);
	    } else if (playType.equals(LotteryCodes.LOTTERY_CODE_49)) {
	        listData.add(itemData);
	    }
	    HashMap<String, Object> itemData3 = new HashMap<String, Object>();
	    itemData3.put("txtName", "参与\n合买");
	    itemData3.put("toCalss", HMListUI.class);
	    listData.add(itemData3);
	    HashMap<String, Object> itemData4 = new HashMap<String, Object>();
	    itemData4.put("txtName", "玩法\n介绍");
	    itemData4.put("toCalss", PlayInfoUI.class);
	    listData.add(itemData4);
	    return listData;
	}
}
