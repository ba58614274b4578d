/*
 * Shows the details of one ranking entry. Values are read from the "RankBean" Bundle extra into
 * string fields and then written to TextViews, with the hit bonus rate reformatted as a number.
 */
package com.garreno.android.ui.kj;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.control.bet.CenterTitleControl;
import com.toucai.main.R;

public class RankingDetailUI extends BaseUI {
	private CenterTitleControl titleControl;
	private boolean loaded = false;
	
	private String rankNo = "", account = "", amount = "", pretaxPrize = "",
			prizePlanCount = "", winPrize = "", hitBonusRate = "";
	private TextView tvNo, tvAccount, tvAmount, tvPretaxPrize, tvPrizePlanCount, tvWinPrize,
			tvHitBonusRate;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws. Extras load before initViews
		// because the views show those fields.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_kj_rangking_listitem_detail);
		setup();
		loadExtras();
		initViews();
	}

	private void initViews() {
		titleControl = (CenterTitleControl) findViewById(R.id.title_passDetail);
		titleControl.addKjTitleWithButton("详情", "", this);
		tvNo = (TextView) findViewById(R.id.tvNo);
		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvAmount = (TextView) findViewById(R.id.tvAmount);
		tvPrizePlanCount = (TextView) findViewById(R.id.tvPrizeplancnt);
		tvPretaxPrize = (TextView) findViewById(R.id.tvPretaxprize);
		tvWinPrize = (TextView) findViewById(R.id.tvWinprize);
		tvHitBonusRate = (TextView) findViewById(R.id.tvHbl);
		tvNo.setText(rankNo);
		tvAccount.setText(account);
		tvAmount.setText(amount);
		tvPrizePlanCount.setText(prizePlanCount);
		tvPretaxPrize.setText(pretaxPrize);
		tvWinPrize.setText(winPrize);
		// ASCII and full-width commas are both stripped before parsing, so "1,234.5" becomes
		// 1234.5 and shows as "1234.500". Text that is still not a number makes parseDouble throw
		// NumberFormatException.
		double rate = Double.parseDouble(hitBonusRate.replace(",", "").replace("，", ""));
		tvHitBonusRate.setText(String.format("%1$.3f", rate));
	}

	private void loadExtras() {
		// These keys match the ones RankingListUI puts when it opens this screen.
		Bundle bundle = getIntent().getBundleExtra("RankBean");
		rankNo = bundle.getString("no");
		account = bundle.getString("account");
		amount = bundle.getString("amount");
		pretaxPrize = bundle.getString("pretaxprize");
		prizePlanCount = bundle.getString("prizeplancnt");
		winPrize = bundle.getString("winprize");
		hitBonusRate = bundle.getString("hbl");
	}
}
