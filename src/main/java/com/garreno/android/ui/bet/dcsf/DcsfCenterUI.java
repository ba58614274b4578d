/*
 * Bet center for the 胜负过关 lottery code. It initializes with a null title, answers every selection
 * change by opening DcsfbzUI under key "dcsf", and always titles itself "胜负过关".
 */
package com.garreno.android.ui.bet.dcsf;

import android.os.Bundle;

import com.garreno.android.ui.bet.BetCenterUI;

import unnamed.LotteryCodes;

public class DcsfCenterUI extends BetCenterUI {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(LotteryCodes.SHENG_FU_GUO_GUAN, null);
	}

	@Override
	public void onSelectionChanged() {
		startSubActivity("dcsf", DcsfbzUI.class, null, null);
	}

	@Override
	public String resolveTitle(String Type) {
		return "胜负过关";
	}

}
