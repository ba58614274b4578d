/*
 * Runs a betting screen with a 3-by-4 grid of cars numbered 01 to 12. initPlayTypeContainer builds
 * one CarSlot per car into carSlots. Taps, shakes and launch extras set each slot's selected flag.
 * Taps and shakes are followed by a redraw and by animatePrize. Once onPrizeNumbers has stored
 * per-car prizes, animatePrize broadcasts an estimated prize range whose upper end adds up the
 * largest prizes among the selected cars. applyCurrentTerm writes per-car text from term.rx1, and
 * getBetOptions builds the bet record at 2 per number.
 */
package com.garreno.android.ui.bet.luckycar;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.toucai.main.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

public class LuckyCarRx1 extends BaseLuckyCarUI {
	/**
	 * Holds one car's number text, cell view, selection flag and the prize value last received for
	 * it.
	 */
	static class CarSlot {
		public String number ;// 号码
		public boolean selected ;
		public View view ;
		public int state ;
		public int prizeValue ;// 号码代表的奖金

		public CarSlot(String number, View view, boolean selected, int state) {
			this.number = number ;
			this.view = view ;
			this.selected = selected ;
			this.state = state ;
		}

		@Override
		public boolean equals(Object o) {
			CarSlot slot = (CarSlot) o ;
			return this.number.equals(slot.number) ;
		}
	}

	/**
	 * Index i holds car number i+1, because the grid loop adds slots in number order; prize data
	 * and term text rely on that mapping.
	 */
	private ArrayList<CarSlot> carSlots = new ArrayList<CarSlot>() ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launch extras give 1-based car numbers, so byte 1 selects index 0. Any bad index throws
		// inside one try, so later numbers are not marked. The slots must already exist at this
		// point.
		Bundle bundle = getIntent().getExtras() ;
		if (bundle != null) {
			byte[] nos = bundle.getByteArray("extraSelCarNo") ;
			if (nos != null && nos.length > 0) {
				try {
					for (int i =0 ; i < nos.length ; i++) {
						carSlots.get(nos[i] - 1).selected = true ;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Shows the highlight for preselected cars and refreshes the prize message on every
		// resume.
		showTermInfoView() ;
		animatePrize() ;
	}
	
	@Override
	protected void initPlayTypeContainer(ViewGroup container) {
		super.initPlayTypeContainer(container);
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.aicai_lottery_bet_lucky_car_grid, null);
		((TextView) viewGroup.findViewById(R.id.tv_msg_max_prize)).setText(R.string.aicai_lottery_bet_lucky_car_rx1_max_prize_info);
		LinearLayout parent = (LinearLayout) viewGroup.findViewById(R.id.ll_lucky_car_sel) ;
		final Resources res = getResources() ;
		DecimalFormat df = new DecimalFormat("00") ;
		int index = 0 ;
		Typeface tf = Typeface.createFromAsset(this.getAssets(),"fonts/font_reinforced.ttf");
		// Builds cars row by row: j = 0, i = 1 gives index 2, shown as "02" in italics.
		for (int j = 0 ; j < 3 ; j++) {
			ViewGroup group = (ViewGroup) parent.getChildAt(j) ;
			for (int i = 0 ; i < 4 ; i++) {
				index = j * 4 + i + 1 ;
				final CarSlot slot = new CarSlot(df.format(index), group.getChildAt(i + 1), false, 0) ;
				carSlots.add(slot) ;
				slot.view = group.getChildAt(i+1) ;
				TextView tv_no = (TextView) slot.view.findViewById(R.id.tv_no) ;
				tv_no.setTypeface(tf);
				tv_no.setTextColor(Color.WHITE) ;
				SpannableString sp = SpannableString.valueOf("" + df.format(index)) ; 
				StyleSpan ss = new StyleSpan(Typeface.ITALIC) ; 
				sp.setSpan(ss, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ;
				tv_no.setText(sp);
				ImageView iv_car = (ImageView) slot.view.findViewById(R.id.iv_car) ;
				// Resolves the car picture from a drawable whose name ends with the car number.
				iv_car.setImageResource(res.getIdentifier("aicai_lottery_lucky_car_no" + index, "drawable", getPackageName())) ;
				ImageView iv_car_bottom = (ImageView) slot.view.findViewById(R.id.iv_car_bottom) ;
				iv_car_bottom.setBackgroundDrawable(null) ;
				iv_car_bottom.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping flips the highlight to the opposite of the current flag, then
						// flips the flag and refreshes the prize message.
						if (slot.selected) {
							v.setBackgroundDrawable(null) ;
						} else {
							v.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_lucky_car_bottom)) ;
						}
						slot.selected = !slot.selected ;
						animatePrize() ;
					}
				});
			}
		}
		// Hidden now; applyCurrentTerm makes them visible once term text is available.
		viewGroup.findViewById(R.id.tv_yolou_txt1).setVisibility(View.INVISIBLE) ;
		viewGroup.findViewById(R.id.tv_yolou_txt2).setVisibility(View.INVISIBLE) ;
		viewGroup.findViewById(R.id.tv_yolou_txt3).setVisibility(View.INVISIBLE) ;
		container.addView(viewGroup) ;
	}

	@Override
	public String getPlayType() {
		return "704" ;
	}

	@Override
	public ArrayList<String> getBetOptions() {
		// Selecting 01, 05 and 12 yields count "3", amount "6", display "01 05 12" and bet string
		// "704%01,05,12;". No selection returns an empty list.
		ArrayList<String> betContent = new ArrayList<String>();
		List<String> nos = new ArrayList<String>() ;
		for (int i =0 ; i < carSlots.size() ; i++) {
			if (carSlots.get(i).selected) {
				nos.add(carSlots.get(i).number) ;
			}
		}
		String selectedNum = null ;
		if (nos.size() > 0) {
			betContent.add(lotteryType); // 彩种逻辑编码
			betContent.add(getPlayType()); // 玩法逻辑编码
			betContent.add("猜位置"); // 玩法中文名称
			betContent.add(nos.size() + "") ;// 注数
			betContent.add(String.valueOf(2 * nos.size())); // 金额
			selectedNum = "";
			for (String no : nos) {
				selectedNum += no + " " ;
			}
			betContent.add(selectedNum.substring(0, selectedNum.length() - 1)) ; // 显示的号码
			selectedNum = getPlayType() + "%" ;
			for (String no : nos) {
				selectedNum += no + "," ;
			}
			// Replaces the final comma with the closing semicolon.
			selectedNum = selectedNum.substring(0, selectedNum.length() - 1) + ";" ;
			betContent.add(selectedNum) ;// 投注号码
		}
		return betContent;
	}

	private void showTermInfoView() {
		ImageView iv_car_bottom ;
		for (int i=0 ; i < carSlots.size() ; i++) {
			CarSlot slot = carSlots.get(i) ;
			// Redraws every car's highlight from its flag after changes made outside the click
			// handler.
			iv_car_bottom = (ImageView) slot.view.findViewById(R.id.iv_car_bottom) ;
			if (slot.selected) {
				iv_car_bottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.aicai_lottery_lucky_car_bottom)) ;
			} else {
				iv_car_bottom.setBackgroundDrawable(null) ;
			}
		}
	}

	@Override
	public void setCurrentTerm(CurrentTermBean term) {
		super.setCurrentTerm(term);
	}
	@Override
	protected void onPrizeNumbers(String[] prizeNumbers) {
		super.onPrizeNumbers(prizeNumbers);
		if (prizeNumbers != null) {
			// Entry i goes to car i+1. Unparsable or extra entries are skipped one by one, leaving
			// those slots' prizeValue unchanged.
			for (int i = 0 ; i < prizeNumbers.length ; i++) {
				try {
					carSlots.get(i).prizeValue = Integer.parseInt(prizeNumbers[i]) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			animatePrize() ;
		}
	}
	
	@Override
	public void applyCurrentTerm(CurrentTermBean term) {
		try {
			findViewById(R.id.tv_yolou_txt1).setVisibility(View.VISIBLE) ;
			findViewById(R.id.tv_yolou_txt2).setVisibility(View.VISIBLE) ;
			findViewById(R.id.tv_yolou_txt3).setVisibility(View.VISIBLE) ;
			// Removes the outer first and last characters of term.rx1, splits on commas and strips
			// quotes before showing each value. A failure on one car skips only that car; a null
			// term aborts the rest after the labels are made visible.
			String omitText = term.rx1 ;
			omitText = omitText.substring(1, omitText.length() - 1) ;
			String[] omits = omitText.split(",") ;
			for (int i=0 ; i < 12 ; i++) {
				try {
					CarSlot slot = carSlots.get(i) ;
					TextView tv = (TextView) slot.view.findViewById(R.id.tv_yilou) ;
					tv.setText(omits[i].replaceAll("\"", "")) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	protected void animatePrize() {
		// With no prize data yet, the broadcast carries an empty message.
		if (!prizeReceived) {
			Intent intent = new Intent("action.luckycar.prize.info");
			intent.putExtra("extraPrizeInfoMsg", "") ;
			intent.putExtra("extraPrizeInfoPlayType", getPlayType()) ;
			sendBroadcast(intent);
		} else {
			// Gathers prizeValue for selected cars only; none selected leaves msg empty.
			List<Integer> prizes = new ArrayList<Integer>() ;
			CarSlot slot ;
			for (int i = 0 ; i < 12 ; i++) {
				slot = carSlots.get(i) ;
				if (slot.selected) {
					try {
						prizes.add(slot.prizeValue) ;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			int[] sortedPrizes = AppUtils.toSortedIntArray(prizes) ;
			String msg = "";
			try {
				getCurrentTerm().getPeriodicalNum().substring(8) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// One car: e.g. prize 9 gives "预计奖金9元"; 0 or less gives an empty message.
				if (sortedPrizes.length == 1) {
					msg = sortedPrizes[0] <= 0 ? "" : "预计奖金" + sortedPrizes[0] + "元" ;
				} else if (sortedPrizes.length == 2) {
					msg = ((sortedPrizes[0] > 0 && sortedPrizes[1] > 0) ? ("预计奖金" + sortedPrizes[0] + "~" + (sortedPrizes[0] + sortedPrizes[1]) + "元") : "") ;
				} else if (sortedPrizes.length >= 3) {
					int size = sortedPrizes.length -1 ;
					msg = ((sortedPrizes[0] > 0 && sortedPrizes[size] > 0 && sortedPrizes[size-1] > 0 && sortedPrizes[size-2] > 0) ? ("预计奖金" + sortedPrizes[0] + "~" + (sortedPrizes[size] + sortedPrizes[size-1] + sortedPrizes[size-2]) + "元") : "") ;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent("action.luckycar.prize.info");
			intent.putExtra("extraPrizeInfoMsg", msg) ;
			intent.putExtra("extraPrizeInfoPlayType", getPlayType()) ;
			sendBroadcast(intent);
		}
	}

	@Override
	public int getNumberCount() {
		CarSlot slot ;
		int size = 0 ;
		for (int i = 0 ; i < 12 ; i++) {
			slot = carSlots.get(i) ;
			size = slot.selected ? size + 2 : size ;
		}
		return size ;
	}

	@Override
	protected void onShake() {
		// Drops every prior selection, then selects one random car and refreshes the highlight and
		// prize message.
		requestCurrentTerm() ;
		int pos = random.nextInt(carSlots.size()) ;
		CarSlot slot = carSlots.get(pos) ;
		slot.selected = true ;
		showTermInfoView() ;
		animatePrize();
	}

	public void requestCurrentTerm() {
		// Resets all flags to unselected and redraws the highlights.
		for (CarSlot slot : carSlots) {
			slot.selected = false ;
		}
		showTermInfoView() ;
	}
}
