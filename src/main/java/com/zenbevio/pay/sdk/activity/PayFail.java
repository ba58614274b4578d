/*
 * Failure screen. In onCreate it reads the cached PayInfo and the PayResult passed in the Intent,
 * shows the result's message and wires four buttons. Back, retry and "other" each store a copy of
 * the result tagged with an "action" value on the PayInfo. The remaining button starts a call
 * Intent. The back key also stores the "back" result instead of showing the base class's exit
 * dialog.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.pay.sdk.cache.PayInfoCache;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFail extends BaseActivity implements View.OnClickListener {

	private Button reButton, otherButton, kefuButton;
	private PayInfo payInfo;
	private TextView msgView;
	private PayResult payResult;

	private void initViews() {
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId("ll_pay_fail"));
		payInfo = PayInfoCache.get(callingPid);
		// Requires the Intent to carry extras with this parcelable, since payResult is
		// dereferenced when the message is shown below.
		payResult = (PayResult) getIntent().getExtras().getParcelable("EXTRA_KAY_PAYRESULT");
		initViews();

		backButton = (Button) findViewById(getViewId("ll_pay_fail_back"));
		reButton = (Button) findViewById(getViewId("ll_pay_fail_re"));
		otherButton = (Button) findViewById(getViewId("ll_pay_fail_other"));
		kefuButton = (Button) findViewById(getViewId("ll_pay_fail_kefu"));
		msgView = (TextView) findViewById(getViewId("ll_pay_fail_msg"));
		msgView.setText(payResult.getRet_msg());

		backButton.setOnClickListener(this);
		reButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		kefuButton.setOnClickListener(this);
	}

	@Override
	public void handleExit() {
		// Replaces the base confirm-then-finish behaviour; this method only records the result and
		// does not call finish.
		payInfo.setPayResult(withAction("back"));
	}

	/**
	 * Round-trips the result through JSON to add the key, so a result whose JSON is
	 * {"ret_code":"x"} comes back as {"ret_code":"x","action":"re"}. If the JSON cannot even be
	 * built, the original result is returned without the key.
	 */
	private PayResult withAction(String action) {
		JSONObject json = null;
		try {
			json = new JSONObject(payResult.toJson());
			json.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null != json ? new PayResult(json.toString()) : payResult;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getViewId("ll_pay_fail_back")) {
			payInfo.setPayResult(withAction("back"));
		} else if (id == getViewId("ll_pay_fail_re")) {
			payInfo.setPayResult(withAction("re"));
		} else if (id == getViewId("ll_pay_fail_kefu")) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-0000-0000"));
			startActivity(intent);
		} else if (id == getViewId("ll_pay_fail_other")) {
			payInfo.setPayResult(withAction("other"));
		}
	}
}
