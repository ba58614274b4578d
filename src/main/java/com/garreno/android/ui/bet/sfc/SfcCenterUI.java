/*
 * Play-selection page for 胜负彩 and 任选9场. It maps the lottery id to a title and a play type, and
 * opens SfcUI with the suffix "sfc" or "r9".
 */
package com.garreno.android.ui.bet.sfc;

import android.os.Bundle;

import com.garreno.android.ui.bet.BetCenterUI;

import unnamed.AppUtils;
import unnamed.LotteryCodes;

/**
 * 胜负彩选择玩法界面
 */
public class SfcCenterUI extends BetCenterUI {
	public String lotId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lotId = getIntent().getStringExtra("lotId");
		// A blank or missing lotId falls back to SHENG_FU_CAI with LOTTERY_CODE_46.
		if (!AppUtils.isNonBlank(lotId)) {
			lotId = LotteryCodes.SHENG_FU_CAI;
			playType = LotteryCodes.LOTTERY_CODE_46;
		}

		initView(lotId, resolveTitle(null));

	}

	@Override
	public String resolveTitle(String title) {
		String returnV = "胜负彩";
		playType = LotteryCodes.LOTTERY_CODE_46;
		if (AppUtils.isNonBlank(lotId)) {
			if (lotId.equals(LotteryCodes.REN_XUAN_9)) {
				returnV = "任选9场";
				playType = LotteryCodes.LOTTERY_CODE_47;
			}
		}
		return returnV;
	}

	@Override
	public void onSelectionChanged() {
		String suffix = "sfc";
		// Any other lotteryType leaves playType unchanged and keeps the "sfc" suffix.
		if (lotteryType.equals(LotteryCodes.SHENG_FU_CAI)) {
			playType = LotteryCodes.LOTTERY_CODE_46;
		} else if (lotteryType.equals(LotteryCodes.REN_XUAN_9)) {
			playType = LotteryCodes.LOTTERY_CODE_47;
			suffix = "r9";
		}
		// 重新进入
		this.startSubActivity(suffix, SfcUI.class, null, null);
	}
}
