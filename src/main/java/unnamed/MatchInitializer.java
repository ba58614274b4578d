/*
 * Builds the pass types for combined match bets from one static table, filtered by play type and
 * by how many matches are selected. The static block derives the submit codes and n-for-1 sizes
 * once, when the class loads. initGuoguan fills the caller's maps, and getGuoguanOptions reads
 * those same maps back. So initGuoguan must run first, and getGuoguanOptions needs ui, which only
 * the second constructor sets.
 */
package unnamed;

import android.app.Activity;

import com.garreno.android.ui.bet.BetConfirmJjcUI;

import java.util.HashMap;
import java.util.Vector;

/**
 * 竞技彩过关方式表：过关名称 → 串关场数（"2,3" 表示由 2 串 1 与 3 串 1 组成），
 * 以及提交用的过关编码。
 */
public class MatchInitializer {

	/** 过关名称（按显示顺序）与组成它的串关场数 */
	public static String[][] ggTable = {
		{ "单关", "1" },
		{ "2串1", "2" }, { "3串1", "3" }, { "3串3", "2" }, { "3串4", "2,3" },
		{ "4串1", "4" }, { "4串4", "3" }, { "4串5", "3,4" }, { "4串6", "2" }, { "4串11", "2,3,4" },
		{ "5串1", "5" }, { "5串5", "4" }, { "5串6", "4,5" }, { "5串10", "2" }, { "5串16", "3,4,5" }, { "5串20", "2,3" }, { "5串26", "2,3,4,5" },
		{ "6串1", "6" }, { "6串6", "5" }, { "6串7", "5,6" }, { "6串15", "2" }, { "6串20", "3" }, { "6串22", "4,5,6" }, { "6串35", "2,3" }, { "6串42", "3,4,5,6" }, { "6串50", "2,3,4" }, { "6串57", "2,3,4,5,6" },
		{ "7串1", "7" }, { "7串7", "6" }, { "7串8", "6,7" }, { "7串21", "5" }, { "7串35", "4" }, { "7串120", "2,3,4,5,6,7" },
		{ "8串1", "8" }, { "8串8", "7" }, { "8串9", "7,8" }, { "8串28", "6" }, { "8串56", "5" }, { "8串70", "4" }, { "8串247", "2,3,4,5,6,7,8" },
		{ "9串1", "9" }, { "10串1", "10" }, { "11串1", "11" }, { "12串1", "12" }, { "13串1", "13" }, { "14串1", "14" }, { "15串1", "15" }
	};

	/** 过关名称 → 提交编码（单关 466，其余为 场数+注数，如 3串4 → 34） */
	public static HashMap<String, String> passCodes = new HashMap<String, String>();

	/** n串1 的提交编码 → n（奖金优化只支持 2..8 串 1） */
	public static HashMap<String, Integer> passSizes = new HashMap<String, Integer>();

	static {
		for (int i = 0; i < ggTable.length; i++) {
			String name = ggTable[i][0];
			// Row 0 gets a fixed code. Every other code is the name with 串 removed, for example
			// 3串4 → 34 and 8串247 → 8247.
			String code = i == 0 ? "466" : name.replace("串", "");
			passCodes.put(name, code);
			// n is the number before 串. Only n串1 names with n from 2 to 8 enter passSizes, so 9串1
			// and 单关 are left out.
			int n = i == 0 ? 1 : Integer.parseInt(name.substring(0, name.indexOf("串")));
			if (name.endsWith("串1") && n >= 2 && n <= 8)
				passSizes.put(code, n);
		}
	}

	public BetConfirmJjcUI ui;

	public boolean danGuan;

	public MatchInitializer() {
	}

	public MatchInitializer(BetConfirmJjcUI ui) {
		this.ui = ui;
	}

	public void setDanGuan(boolean danGuan) {
		this.danGuan = danGuan;
	}

	/**
	 * 按玩法填入可用的过关方式：codeMap 名称 → 串关场数，detailMap 名称 → {编码, 场数}
	 */
	public void initGuoguan(String playType, HashMap<String, String> codeMap, HashMap<String, String[]> detailMap) {
		codeMap.clear();
		detailMap.clear();
		// By default 2 to 8 matches are allowed. danGuan gives exactly 1 and SFGG gives 3..15.
		// Play types with the BEIJING_SINGLE prefix give 1..15, 1..3 or 1..6, with comboMax
		// lowered to 6.
		int min = 2;
		int max = 8;
		int comboMax = 8;
		if (danGuan) {
			min = 1;
			max = 1;
		} else if (LotteryCodes.SFGG.equals(playType)) {
			min = 3;
			max = 15;
		} else if (AppUtils.isNonBlank(playType) && playType.startsWith(LotteryCodes.BEIJING_SINGLE)) {
			min = 1;
			if (LotteryCodes.PLAY_RQSPF_BD.equals(playType))
				max = 15;
			else if (LotteryCodes.PLAY_BF_BD.equals(playType) || LotteryCodes.PLAY_BQC_BD.equals(playType))
				max = 3;
			else
				max = 6;
			comboMax = 6;
		}
		for (int i = 0; i < ggTable.length; i++) {
			String name = ggTable[i][0];
			int n = i == 0 ? 1 : Integer.parseInt(name.substring(0, name.indexOf("串")));
			// 北单 2..15 场只有 n串1，其余组合只到 6 场；胜负过关只有 n串1
			boolean single = name.endsWith("串1");
			if (n < min || n > max)
				continue;
			// Non-n串1 rows are dropped for SFGG and when n is above comboMax. For a Beijing type
			// with max 15, 7串8 is skipped because 7 > 6, while 7串1 is kept. 单关 survives because n
			// is 1.
			if (!single && n > 1 && (LotteryCodes.SFGG.equals(playType) || n > comboMax))
				continue;
			codeMap.put(name, ggTable[i][1]);
			detailMap.put(name, new String[] { passCodes.get(name), String.valueOf(n) });
		}
	}

	/**
	 * 当前所选场次可用的过关方式（按表的顺序）。场数上限取玩法允许的最大串关数与已选场次的较小者。
	 */
	public Vector<String> getGuoguanOptions(HashMap<String, String> codeMap, HashMap<String, String[]> detailMap) {
		Vector<String> options = new Vector<String>();
		// For ordinary play types with more than one match, the cap is the smaller of the match
		// count and getPlayTypeCode. Example: 5 matches with code 4 give max 4, which hides 5串1.
		int count = ui.countSelectedMatches()[0];
		int max = count;
		if (!danGuan && !LotteryCodes.SFGG.equals(ui.playType) && !LotteryCodes.LOTTERY_BJDC.equals(ui.lotteryId)) {
			if (count > 1)
				max = Math.min(count, ui.getPlayTypeCode());
		}
		for (int i = 0; i < ggTable.length; i++) {
			String name = ggTable[i][0];
			String[] detail = detailMap.get(name);
			if (detail == null || !codeMap.containsKey(name))
				continue;
			// This compares the match count stored in detailMap, not the combo list, so 4串11 shows
			// whenever 4 matches fit.
			if (Integer.parseInt(detail[1]) <= max)
				options.add(name);
		}
		return options;
	}

	/**
	 * 奖金计算用的整张过关表：名称 → 串关场数
	 */
	public void loadOddsTable(Activity activity, HashMap<String, String> oddsTable) {
		// Copies every table row, with no play-type filtering.
		for (int i = 0; i < ggTable.length; i++) {
			oddsTable.put(ggTable[i][0], ggTable[i][1]);
		}
	}
}
