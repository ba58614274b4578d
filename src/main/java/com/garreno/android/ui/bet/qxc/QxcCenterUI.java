/*
 * Sets up the bet centre screen for the LOTTERY_TYPE_QXC lottery, reads the sub-play code from the
 * intent and opens the matching child screen. resolveTitle writes the shared playType field as a
 * side effect, so onCreate calls it before testing playType, and buildRightListData relies on it
 * already being set. The right-hand list offers the sub-play not currently shown, plus group-buy
 * and play-info entries.
 */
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
		// Passing null makes resolveTitle fall back to the SUB_TYPE extra, and to LOTTERY_CODE_50
		// when that is blank, so playType is non-null afterwards.
		String playName = resolveTitle(null);
		initView(LotteryCodes.LOTTERY_TYPE_QXC, playName);
		String selBall = this.getIntent().getStringExtra("selBall");
		// Only codes 50 and 49 open a child screen. selBall is forwarded only to QxcZhiXUI, which
		// pre-selects balls from it.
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
		// Assigning the field here is what later code relies on.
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
		// For example, a SUB_TYPE of LOTTERY_CODE_49 gives the QXC play name followed by "-机选".
		return LotteryCodes.PLAY_TYPE_NAMES.get(LotteryCodes.LOTTERY_TYPE_QXC) + "-" + playName;
	}
	
	@Override
	public List<HashMap<String, Object>> buildRightListData() {
		List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	    HashMap<String, Object> normalItem = new HashMap<String, Object>();
	    normalItem.put("txtName", "普通\n投注");
	    normalItem.put("playType", LotteryCodes.LOTTERY_CODE_50);
	    normalItem.put("toCalss", QxcZhiXUI.class);
	    normalItem.put("actName", "qxcBz");
	    HashMap<String, Object> jxItem = new HashMap<String, Object>();
	    jxItem.put("txtName", "机选");
	    jxItem.put("playType", LotteryCodes.LOTTERY_CODE_49);
	    jxItem.put("toCalss", SzcJxUI.class);
	    jxItem.put("actName", "qxcJx");
	    // Only the other sub-play is listed, so the user can switch; for any other playType
	    // neither entry is added.
	    if (playType.equals(LotteryCodes.LOTTERY_CODE_50)) {
	        listData.add(jxItem);
	    } else if (playType.equals(LotteryCodes.LOTTERY_CODE_49)) {
	        listData.add(normalItem);
	    }
	    HashMap<String, Object> hmItem = new HashMap<String, Object>();
	    hmItem.put("txtName", "参与\n合买");
	    hmItem.put("toCalss", HMListUI.class);
	    listData.add(hmItem);
	    HashMap<String, Object> playInfoItem = new HashMap<String, Object>();
	    playInfoItem.put("txtName", "玩法\n介绍");
	    playInfoItem.put("toCalss", PlayInfoUI.class);
	    listData.add(playInfoItem);
	    return listData;
	}
}
