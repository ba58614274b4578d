/*
 * Shows recharge and withdrawal help. onCreate binds four text views, opens a progress dialog and
 * submits a request for the instructions. The static InstructionHandler dismisses the dialog in
 * onStart and, for tag 1, fills the four views from the parsed bean or shows the server message;
 * cleanup runs in onDestroy before super.onDestroy.
 */
package com.garreno.android.ui.charge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.user.money.InstructionBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.InstructionParser;
import unnamed.RequestParams;

/**
 * 充值帮助：银行卡、充值卡、支付宝充值与提款的说明
 */
public class MoreChargeUI extends BaseUI {
	private TextView bankCardText;
	private TextView phoneCardText;
	private TextView alipayText;
	private TextView getMoneyText;
	private ProgressDialog progressDialog;

	/**
	 * Created together with the activity, so it already exists when requestInstruction submits it.
	 */
	private BaseResponseHandler instructionHandler = new InstructionHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aicai_lottery_more_charge);
		setup();
		CenterTitleControl titleCtl = (CenterTitleControl) findViewById(R.id.titleCtl);
		titleCtl.addTitleNoRight("充值帮助", this);
		bankCardText = (TextView) findViewById(R.id.more_charge_bankcard);
		phoneCardText = (TextView) findViewById(R.id.more_charge_phonecard);
		alipayText = (TextView) findViewById(R.id.more_charge_alipay);
		getMoneyText = (TextView) findViewById(R.id.more_charge_getmoney);
		requestInstruction();
	}

	private void requestInstruction() {
		// Indeterminate and cancelable; the handler's onStart is what dismisses it.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
		// Tag 1 is the value onSuccess checks, so changing one needs changing the other.
		RequestParams params = new RequestParams(this, InstructionBean.getInstructionURL(), new InstructionParser(),
				instructionHandler, 1);
		netClient.submit(params);
	}

	private void showInstruction(InstructionBean bean) {
		// The constant is the receiver of equals, so a null response code takes the else branch
		// instead of throwing.
		if (AppConfig.statusCode0000.equals(bean.getRespCode())) {
			bankCardText.setText(bean.getBankCard());
			phoneCardText.setText(bean.getPhoneCard());
			alipayText.setText(bean.getAlipay());
			getMoneyText.setText(bean.getGetMoney());
		} else {
			AppUtils.showToast(this, bean.getRespMesg());
		}
	}

	@Override
	protected void onDestroy() {
		cleanup();
		super.onDestroy();
	}

	/**
	 * Static, so it holds the activity only through the explicit ui field and the super(ui) call.
	 */
	static class InstructionHandler extends BaseResponseHandler {
		final MoreChargeUI ui;

		InstructionHandler(MoreChargeUI ui) {
			super(ui);
			this.ui = ui;
		}

		@Override
		public void onStart() {
			// progressDialog stays null until requestInstruction runs.
			if (ui.progressDialog != null) {
				ui.progressDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(int tag, BaseBean bean) {
			// Responses with any other tag are ignored.
			if (tag == 1) {
				ui.showInstruction((InstructionBean) bean);
			}
		}
	}
}
