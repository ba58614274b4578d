/*
 * Bottom bar for a betting screen, built from one of three layouts. initBottom gives the older bar
 * with clear, bet and toggle views; initNewBottom gives the newer prize and amount bar;
 * initZstBottom gives the trend-chart bar. Each init inflates its layout, fills only the fields
 * that layout has and adds it to this LinearLayout, so other fields stay null. An init must run
 * before setSelectedCount, setBetSummary or showJjcNotice, which read infoText or rootView. The
 * toggle state is saved per lottery through TrackAndAmountUtils under lotteryId plus yao.
 */
package com.garreno.android.ui.control.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.TrackAndAmountUtils;
import unnamed.LotteryCodes;

public class CenterBottomControl extends LinearLayout {

	public View rootView;
	public View clearButton;
	public View betButton;
	public View yaoView;

	//旧版本投注底部
	public TextView infoText;
	public TextView yaoImage;
	
	//新版本底部
	public View betView;
	public View homeView;
	public TextView jiangText;
	public TextView zhuText;
	public TextView zhuHouText;
	public TextView moneyText;
	
	//走势图
	public TextView yilouText;
	public TextView betText;
	
	public String lotteryId;
	/**
	 * 1 means on and 0 means off; initYao turns any stored value other than 0 into 1.
	 */
	public String yaoState = "1";

	
	private Context context;

	/*---------- 构造器 ----------*/

	public CenterBottomControl(Context context) {
		super(context);

		this.context = context;
	}

	public CenterBottomControl(Context context, AttributeSet set) {
		super(context, set);

		this.context = context;
	}

	public void setSelectedCount(int bets, int money) {
		// infoText exists only after initBottom or initZstBottom.
		this.infoText.setText("共 " + bets + " 注, " + money + " 元");
	}

	public boolean isYaoOn() {
		return "1".equals(this.yaoState);
	}

	/**
	 * Reads the saved state before attaching the listener, so lotteryId and yaoImage must already
	 * be set, as initBottom does. The state is loaded even when showYao is false and the view is
	 * hidden.
	 */
	public void initYao(boolean showYao) {
		yaoState = TrackAndAmountUtils.getTrackValue(context, lotteryId
				+ "yao");
		if (TrackAndAmountUtils.isNotBlank(yaoState) && yaoState.equals("0")) {
			this.yaoImage
					.setBackgroundResource(R.drawable.aicai_lottery_n_bet_yan2);
		} else {
			yaoState = "1";
			this.yaoImage
					.setBackgroundResource(R.drawable.aicai_lottery_n_bet_yan);
		}
		if (showYao) {
			this.yaoView.setVisibility(View.VISIBLE);
			this.yaoView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Each tap flips the state, swaps the drawable and saves the new value at
					// once.
					if ("0".equals(yaoState)) {
						yaoState = "1";
						yaoImage
								.setBackgroundResource(R.drawable.aicai_lottery_n_bet_yan);
					} else {
						yaoState = "0";
						yaoImage
								.setBackgroundResource(R.drawable.aicai_lottery_n_bet_yan2);
					}
					TrackAndAmountUtils.putTrackValue(context, lotteryId
							+ "yao", yaoState);
				}
			});
		} else {
			this.yaoView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 竞彩注意提示语
	 */
	public void showJjcNotice(String lotteryId, String subType) {
		// The lotteryId parameter hides the field here. This method only makes the notice visible
		// and never hides it, so for lotteries outside the four listed it is left as the layout
		// set it.
		View viewInfo = this.rootView.findViewById(R.id.viewJjcInfo);
		if (LotteryCodes.JING_CAI_ZU_QIU.equals(lotteryId)
				|| LotteryCodes.LAN_CAI.equals(lotteryId)
				|| LotteryCodes.BEIJING_SINGLE.equals(lotteryId)
				|| LotteryCodes.SHENG_FU_GUO_GUAN.equals(lotteryId)) {
			viewInfo.setVisibility(View.VISIBLE);
			TextView tvInfo = (TextView) this.rootView
					.findViewById(R.id.tvJjcInfo);
			// BEIJING_SINGLE and SHENG_FU_GUO_GUAN get the note tied to the official figures
			// published after close. The other two get the note tied to the prize at ticketing
			// time.
			if (LotteryCodes.BEIJING_SINGLE.equals(lotteryId)
					|| LotteryCodes.SHENG_FU_GUO_GUAN
							.equals(lotteryId)) {
				tvInfo.setText("注：投注区奖金仅作参考，实际派彩奖金以截止后官方公布为准");
			} else {
				tvInfo.setText("注：投注区奖金仅作参考，实际奖金以出票时刻奖金为准");
			}
		}
	}
	

	public void initBottom(String lotId, boolean isShowYao) {
		lotteryId = lotId;
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_bet_bottom, null);
		this.clearButton = this.rootView.findViewById(R.id.btnClear);
		this.betButton = this.rootView.findViewById(R.id.btnBet);
		this.infoText = (TextView) this.rootView.findViewById(R.id.txtBottom);
		this.yaoImage = (TextView) this.rootView.findViewById(R.id.yaoImg);
		this.yaoView = this.rootView.findViewById(R.id.bottomYao);
		// Runs after yaoImage and yaoView are found, since it sets their drawable and visibility.
		initYao(isShowYao);
		this.addView(this.rootView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void initNewBottom(String lotId) {
		lotteryId = lotId;
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_bet_bottom_new, null);
		this.betView = this.rootView.findViewById(R.id.viewBet);
		this.homeView = this.rootView.findViewById(R.id.viewHm);
		this.jiangText = (TextView) this.rootView.findViewById(R.id.tvJiang);
		this.zhuText = (TextView) this.rootView.findViewById(R.id.tvZhu);
		this.zhuHouText = (TextView) this.rootView.findViewById(R.id.tvZhuHou);
		this.moneyText = (TextView) this.rootView.findViewById(R.id.tvMoney);

		this.addView(this.rootView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void initZstBottom(String lotId) {
		lotteryId = lotId;
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.aicai_lottery_bet_bottom_zst, null);
		this.yilouText = (TextView) this.rootView.findViewById(R.id.txtYilou);
		this.betText = (TextView) this.rootView.findViewById(R.id.txtBet);
		this.infoText = (TextView) this.rootView.findViewById(R.id.txtBottom);
		this.addView(this.rootView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	public void hideZhuViews() {
		// zhuText and zhuHouText come only from initNewBottom, so with the other layouts this does
		// nothing.
		if (this.zhuText != null) {
			this.zhuText.setVisibility(View.GONE);
			this.zhuHouText.setVisibility(View.GONE);
		}
	}

	public void setBetSummary(int rows) {
		// Needs infoText from initBottom or initZstBottom; shows the number of selected matches.
		this.infoText.setText("已选" + rows + "场");
	}
}
