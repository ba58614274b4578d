/*
 * A help screen. Each help item calls help_item_click with its view, which maps the view id to a
 * title string and a body string and shows them in a closable CustomDialog. One item opens
 * PlayInfoUI instead of a dialog, and an id with no case does nothing.
 */
package com.garreno.android.ui.explain;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.bet.PlayInfoUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppUtils;

/**
 * 帮助界面
 */
public class HelpUI extends BaseUI {
	protected CenterTitleControl titleControl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setup();
		setContentView(R.layout.aicai_lottery_help);

		titleControl=(CenterTitleControl)findViewById(R.id.uiTitle);
		titleControl.addTitleNoRight(getString(R.string.aicai_lottery_bangzhu),this);
	}

	/**
	 * The view is used only for its id, and each case only chooses which text to show.
	 */
	public void help_item_click(View view){
		switch (view.getId()) {
			// Cases differ only in which title and body resources they pass, so a new help item
			// needs its own case with its view id.
			case R.id.help_item0:
				showHelpDialog(getString(R.string.aicai_lottery_zhuceTitle),getString(R.string.aicai_lottery_zhuceyiCon));
				break;
			case R.id.help_item1:
				showHelpDialog(getString(R.string.aicai_lottery_zhuceZhuYiTitle),getString(R.string.aicai_lottery_zhuceyiZhuYiCon));
				break;
			case R.id.help_item2:
				showHelpDialog(getString(R.string.aicai_lottery_ruheDengLuTitle),getString(R.string.aicai_lottery_ruheDengLuCon));
				break;
			case R.id.help_item3:
				// The body is two strings joined with no separator between them.
				showHelpDialog(getString(R.string.aicai_lottery_denluPwd), getString(R.string.aicai_lottery_fangfa1)+getString(R.string.aicai_lottery_fangfa2));
				break;
			case R.id.help_item4:
				showHelpDialog(getString(R.string.aicai_lottery_chongZhiTitle), getString(R.string.aicai_lottery_chongZhiCon));
				break;
			case R.id.help_item5:
				showHelpDialog(getString(R.string.aicai_lottery_gouManCaiPiao), getString(R.string.aicai_lottery_first_money));
				break;
			case R.id.help_item6:
				showHelpDialog(getString(R.string.aicai_lottery_Ssq), getString(R.string.aicai_lottery_ssqPlayCon));
				break;
			case R.id.help_item7:
				showHelpDialog(getString(R.string.aicai_lottery_X115), getString(R.string.aicai_lottery_x115PlayCon));
				break;
			case R.id.help_item8:
				showHelpDialog(getString(R.string.aicai_lottery_Dlt), getString(R.string.aicai_lottery_dltPlayCon));
				break;
			case R.id.help_item9:
				showHelpDialog(getString(R.string.aicai_lottery_Fc3d), getString(R.string.aicai_lottery_fc3dPlayCon));
				break;
			case R.id.help_item10:
				showHelpDialog(getString(R.string.aicai_lottery_Pl3), getString(R.string.aicai_lottery_pl3PlayCon));
				break;
			case R.id.help_item11:
				showHelpDialog(getString(R.string.aicai_lottery_R9), getString(R.string.aicai_lottery_r9PlayCon));
				break;
			case R.id.help_item12:
				showHelpDialog(getString(R.string.aicai_lottery_Sfc14), getString(R.string.aicai_lottery_sfc14PlayCon));
				break;
			case R.id.help_item13:
				showHelpDialog(getString(R.string.aicai_lottery_X155), getString(R.string.aicai_lottery_X155PlayCon));
				break;
			case R.id.help_item14:
				showHelpDialog(getString(R.string.aicai_lottery_QLC), getString(R.string.aicai_lottery_QLCPlayCon));
				break;
			case R.id.help_item15:
				showHelpDialog(getString(R.string.aicai_lottery_QXC), getString(R.string.aicai_lottery_QXCPlayCon));
				break;
			case R.id.help_item16:
				showHelpDialog(getString(R.string.aicai_lottery_SSC), getString(R.string.aicai_lottery_SSCPlayCon));
				break;
			case R.id.help_item17:
				// This body is three strings joined in the order shown, with no separator.
				showHelpDialog(getString(R.string.aicai_lottery_query_back),
								getString(R.string.aicai_lottery_amount_center)
								+ getString(R.string.aicai_lottery_zhongjiang)
								+ getString(R.string.aicai_lottery_shouShui)
								);
				break;
			case R.id.help_item18:
				showHelpDialog(getString(R.string.aicai_lottery_xianJinTiKuangTitle), 
								getString(R.string.aicai_lottery_xianJinTiKuangCon)
								);
				break;
			case R.id.help_item19:
				showHelpDialog(getString(R.string.aicai_lottery_safePromat), getString(R.string.aicai_lottery_savePwd));
				break;
			case R.id.help_item20:
				showHelpDialog(getString(R.string.aicai_lottery_input_cardId), getString(R.string.aicai_lottery_cardInfo));
				break;
			case R.id.help_item21:
				showHelpDialog(getString(R.string.aicai_lottery_anserlingjiang), getString(R.string.aicai_lottery_lingjiang));
				break;
			case R.id.help_item22:
				// The only case that leaves the screen: it passes "regxieyi" and "lotteryId" to
				// AppUtils.startActivityWithExtra with PlayInfoUI as the target.
				AppUtils.startActivityWithExtra(this,"regxieyi","lotteryId",PlayInfoUI.class);
				break;
			case R.id.help_item24:
				showHelpDialog(getString(R.string.aicai_lottery_kefu), getString(R.string.aicai_lottery_phone));
				break;
			case R.id.help_item25:
				showHelpDialog(getString(R.string.aicai_lottery_wap), getString(R.string.aicai_lottery_mobile_ISP));
				break;
			case R.id.help_item26:
				showHelpDialog(getString(R.string.aicai_lottery_GPRS_Money), getString(R.string.aicai_lottery_GPRS));
				break;
		}
	}
	
	/**
	 * 显示explain的弹出框
	 * @param titleText 标题
	 * @param messageText 内容
	 */
	private void showHelpDialog(String titleText , String messageText){
		// A new dialog is built on every click, with hostActivity from BaseUI as its context;
		// nothing keeps a reference to it.
		final CustomDialog dialog = new CustomDialog(hostActivity, R.style.aicai_lottery_custom_dialog);
		dialog.showClosableMessage(titleText, messageText);
		dialog.show();
	}
	
}
