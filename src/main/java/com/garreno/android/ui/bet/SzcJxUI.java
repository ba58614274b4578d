/*
 * Fills a list with machine-picked number-lottery bets. onRefresh asks the inherited generator for
 * lines using redMin and turns each line into a row in the static allBets list. onSelectionChanged
 * then recomputes count and money for the bottom bar. Tapping the jxRedCount view opens a
 * CustomSZCRandom grid, and picking a number in range sets redMin and regenerates. allBets is
 * static, so its rows are shared by every instance of this class.
 */
package com.garreno.android.ui.bet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.control.CustomSZCRandom;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryCodes;
import unnamed.SzcJxAdapter;

/**
 * SzcJxUI 数字彩机选号码
 */
public class SzcJxUI extends BetSubUI implements OnItemClickListener {

	public CustomSZCRandom randomPicker;

	public static ArrayList<ArrayList<String>> allBets = new ArrayList<ArrayList<String>>();

	public ListView betListView;
	public SzcJxAdapter betAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aicai_lottery_ssq_jx);
		initUi();
	}

	@Override
	public void setupData() {
		// These inherited fields are reused here: blueMin and redMax bound the numbers the picker
		// accepts (1 to 10), and redMin is the value sent to the generator and shown on
		// jxRedCount, starting at 5.
		blueMin = 1;
		redMax = 10;
		redMin = 5;

		betListView = (ListView) findViewById(R.id.betlist);
		betAdapter = new SzcJxAdapter(LayoutInflater.from(this), this);
		betListView.setAdapter(betAdapter);

		moneyTextD = (TextView) findViewById(R.id.jxRedCount);
		moneyTextD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				randomPicker = new CustomSZCRandom(SzcJxUI.this);
				randomPicker.setupNumberGrid(blueMin, redMax, 8, redMin,
						CustomSZCRandom.redMode, "0");
				randomPicker.setItemClickListener(SzcJxUI.this);
				// show the picker just below the clicked view, aligned right
				int[] location = new int[2];
				v.getLocationInWindow(location);
				// The picker is right-aligned with its top 3 pixels below the tapped view; a view
				// at y=400 with height 60 places it at 463.
				randomPicker.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0,
						location[1] + v.getHeight() + 3);
			}
		});

		unitLabel = "单式投注(机选)";
		onRefresh();
	}

	@Override
	public void onSelectionChanged() {
		if (allBets.size() >= 1) {
			// 共选了allBets.size()注,
			selectedCount = allBets.size();
			// Money is count times AppConfig.twoInt, so five rows give 5 × twoInt.
			selectedMoney = selectedCount * AppConfig.twoInt;
			betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		} else {
			selectedMoney = selectedCount = 0;
		}

		// This runs after both branches, so an empty list also clears the bottom bar.
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		betCenter.updateSelectionState(new int[] { allBets.size() });
	}

	@Override
	public String getPlayType() {
		// A non-null return means no bet exists and the message has already been shown as a toast;
		// null means the selection is valid.
		String msg = null;
		if (allBets.size() < 1) {
			msg = this.getString(R.string.aicai_lottery_xuanzhe_zuishao) + "1"
					+ this.getString(R.string.aicai_lottery_zhu);
		}
		if (msg != null) {
			AppUtils.showToast(this, msg);
		}
		return msg;

	}

	@Override
	public void onBetChanged() {
		ArrayList<String> inputValues = new ArrayList<String>();
		inputValues.add(betCenter.lotteryType);
		inputValues.add("jx");

		AppUtils.startActivityWithStringList(this, BetConfirmUI.class,
				"inputValues", inputValues);
	}

	@Override
	public void onRefresh() {
		allBets.clear();
		// forShow is declared outside the loop, so it keeps its last value from one generated line
		// to the next.
		String lotteryCode = betCenter.lotteryType, forShow = null;
		for (String line : generator.generateSelections(betCenter.lotteryType,
				0, 0, 0, redMin, "00")) {
			String forParams = null;
			// A line with a bar such as "01,02|03" splits into show text "01 02" and params "03";
			// an FC_3D line "1,2,3" shows as "1 | 2 | 3" with no params; a QI_LE_CAI line keeps
			// its commas in the params after the play type and "%".
			int pos = line.indexOf("|");
			if (pos > 0) {
				forShow = line.substring(0, pos).replace(",", " ");
				forParams = line.substring(pos + 1).replace(",", " ");
			} else if (lotteryCode.equals(LotteryCodes.FC_3D)
					|| lotteryCode.equals(LotteryCodes.PAI_LIE_3)
					|| lotteryCode.equals(LotteryCodes.PAI_LIE_5)) {
				forShow = line.replace(",", " | ");
			} else if (lotteryCode.equals(LotteryCodes.QI_XING_CAI)) {
				forShow = line.replace(",", "|");
				forParams = betCenter.playType + "%" + forShow + ";";
			} else if (lotteryCode.equals(LotteryCodes.QI_LE_CAI)) {
				forShow = line.replace(",", " ");
				forParams = betCenter.playType + "%" + line + ";";
			}
			// Each row holds code, play type, unitLabel, "1", "2", show text and, only when
			// forParams is set, the params string, so rows have six or seven entries.
			ArrayList<String> item = new ArrayList<String>();
			item.add(lotteryCode);
			item.add(betCenter.playType);
			item.add(unitLabel);
			item.add("1");
			item.add("2");
			item.add(forShow);
			if (forParams != null) {
				item.add(forParams);
			}
			allBets.add(item);
		}

		betAdapter.notifyDataSetChanged();
		onSelectionChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The item must be an Integer; any exception, such as a failed cast, is swallowed, so
			// a bad tap does nothing.
			int number = (Integer) parent.getItemAtPosition(position);
			if (number >= blueMin && number <= redMax) {
				redMin = number;
				// The picker is dropped after a valid pick, and each tap on jxRedCount builds a
				// new one.
				randomPicker.dismiss();
				randomPicker = null;
				moneyTextD.setText("" + redMin);
				onRefresh();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void resetAllPanels() {
		// Clears the rows without regenerating, so the list stays empty until onRefresh runs
		// again.
		selectedCount = selectedMoney = 0;
		betCenter.bottomControl.setSelectedCount(selectedCount, selectedMoney);
		betCenter.updateSelectionState(new int[] { 0 });
		allBets.clear();
		betAdapter.notifyDataSetChanged();
	}
}
