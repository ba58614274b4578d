/*
 * Hosts the 七乐彩 betting screen and routes it by play code to one of three sub-screens: normal, 胆拖
 * or random pick. resolveTitle settles playType from its argument or from the SUB_TYPE extra,
 * defaults it to LOTTERY_CODE_57 and builds the title. onCreate evaluates resolveTitle as an
 * argument to initView, so playType is set before the branch that starts the sub-screen.
 * buildRightListData reads the same playType to offer the other two modes, followed by co-buy and
 * play-info entries.
 */
package com.garreno.android.ui.bet.qlc;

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

/**
 * 七乐彩投注中心
 * 玩法：普通投注、胆拖、机选
 */
public class QlcCenterUI extends BetCenterUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 初始化界面 **/
		initView(LotteryCodes.QI_LE_CAI, resolveTitle(null));
		String selBall = getIntent().getStringExtra("selBall");

		// playType was set by the resolveTitle(null) call above; a nonblank code other than 57, 58
		// or 56 starts no sub-screen.
		if (playType.equals(LotteryCodes.LOTTERY_CODE_57)) {
			startSubActivity("qlcBz", QlcZhiXUI.class, "selBall", selBall);
		} else if (playType.equals(LotteryCodes.LOTTERY_CODE_58)) {
			startSubActivity("qlcDt", QlcDtUI.class, "selBall", selBall);
			bottomControl.initYao(false);
		} else if (playType.equals(LotteryCodes.LOTTERY_CODE_56)) {
			startSubActivity("qlcJx", SzcJxUI.class, null, null);
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param playType
	 * @return
	 */
	@Override
	public String resolveTitle(String playType) {
		this.playType = playType;
		// A null or blank argument, which is what onCreate passes, falls back to the SUB_TYPE
		// extra from the previous screen.
		if (!AppUtils.isNonBlank(this.playType)) {
			// 如果没有设置玩法类型则从上个页面获取
			this.playType = getIntent().getStringExtra("SUB_TYPE");
		}
		String subTitle ;
		if (AppUtils.isNonBlank(this.playType)) {
			if (this.playType.equals(LotteryCodes.LOTTERY_CODE_58)) {
				subTitle = "胆拖";
			} else if (this.playType.equals(LotteryCodes.LOTTERY_CODE_56)) {
				subTitle = "机选";
			}  else {
				// Any other nonblank code, including 57, gets the 普通投注 title but keeps its own
				// value.
				subTitle = "普通投注";
			}
		} else {
			// Neither source gave a code, so the normal play code becomes the default.
			this.playType = LotteryCodes.LOTTERY_CODE_57;
			subTitle = "普通投注";
		}
		// The game name looked up in PLAY_TYPE_NAMES, then a dash, then the subtitle.
		String title = LotteryCodes.PLAY_TYPE_NAMES.get(LotteryCodes.QI_LE_CAI) + "-" + subTitle;
		return title;
	}

	/**
	 * 封装右侧菜单List数据
	 */
	@Override
	public List<HashMap<String, Object>> buildRightListData() {
		List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

		// Each mode entry holds its label, its code, the screen class under "toCalss" and the same
		// activity name that onCreate passes to startSubActivity.
		HashMap<String, Object> normalItem = new HashMap<String, Object>();
		normalItem.put("txtName", "普通\n投注");
		normalItem.put("playType", LotteryCodes.LOTTERY_CODE_57);
		normalItem.put("toCalss", QlcZhiXUI.class);
		normalItem.put("actName", "qlcBz");
		HashMap<String, Object> dtItem = new HashMap<String, Object>();
		dtItem.put("txtName", "胆拖");
		dtItem.put("playType", LotteryCodes.LOTTERY_CODE_58);
		dtItem.put("toCalss", QlcDtUI.class);
		dtItem.put("actName", "qlcDt");
		HashMap<String, Object> jxItem = new HashMap<String, Object>();
		jxItem.put("txtName", "机选");
		jxItem.put("playType", LotteryCodes.LOTTERY_CODE_56);
		jxItem.put("toCalss", SzcJxUI.class);
		jxItem.put("actName", "qlcJx");
		// Only the two modes other than the current one are listed; an unrecognised code adds
		// neither, which leaves just the two fixed entries below.
		if (playType.equals(LotteryCodes.LOTTERY_CODE_57)) {
			// 普通投注下，加入其他2个按钮
			listData.add(dtItem);
			listData.add(jxItem);
		} else if (playType.equals(LotteryCodes.LOTTERY_CODE_58)) {
			// 胆拖下，加入其他2个按钮
			listData.add(normalItem);
			listData.add(jxItem);
		} else if (playType.equals(LotteryCodes.LOTTERY_CODE_56)) {
			// 机选下，加入其他2个按钮
			listData.add(normalItem);
			listData.add(dtItem);
		}
		// These two entries have no playType or actName and are always appended last.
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
