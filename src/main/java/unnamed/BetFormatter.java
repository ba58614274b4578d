/*
 * Counts and formats bets for the positional star plays and the big/small/odd/even play.
 * countCombinations passes per-position pick counts to the inherited productOf. buildPairs crosses
 * two selections into one bet per pair. formatGroups turns per-position vectors into a display
 * string and a bet string, and it changes the vectors it is given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 星号玩法的注数计算与投注格式组合
 */
public class BetFormatter extends ScoreBase {

	/**
	 * 计算星的组数
	 * 
	 * @param type
	 * @param wan
	 * @param qian
	 * @param bai
	 * @param shi
	 * @param ge
	 * @return
	 */
	public int countCombinations(String type, int wan, int qian, int bai,
			int shi, int ge) {
		// Each row pairs one position's pick count with 1. FIVE_STAR uses all five counts,
		// ONE_STAR uses only wan, and the other arguments are ignored.
		int[][] list = null;
		if (type.equals(LotteryCodes.FIVE_STAR))// 五星
			list = new int[][] { { wan, 1 }, { qian, 1 }, { bai, 1 },
					{ shi, 1 }, { ge, 1 } };
		else if (type.equals(LotteryCodes.THREE_STAR))// 三星
			list = new int[][] { { wan, 1 }, { qian, 1 }, { bai, 1 } };
		else if (type.equals(LotteryCodes.TWO_STAR))// 二星
			list = new int[][] { { wan, 1 }, { qian, 1 } };
		else if (type.equals(LotteryCodes.ONE_STAR))// 一星
			list = new int[][] { { wan, 1 } };
		return productOf(list);
	}

	/**
	 * 大小单双
	 * 
	 * @param shi
	 * @param ge
	 * @return java.lang.String
	 */
	public String buildPairs(Vector<String> shi, Vector<String> ge) {
		StringBuffer codeSb = new StringBuffer();

		int shiSize = shi.size();
		int geSize = ge.size();

		// If either side is empty the result is an empty string. Tens {"0","1"} with units {"2"}
		// give two bets, code%0|2; and code%1|2;.
		if (shiSize > 0 && geSize > 0) {
			for (int i = 0; i < shiSize; i++) {
				for (int j = 0; j < geSize; j++) {
					codeSb.append(LotteryCodes.BIG_SMALL_ODD_EVEN).append("%")
							.append(shi.elementAt(i)).append("|")
							.append(ge.elementAt(j)).append(";");
				}
			}
		}

		return codeSb.toString();
	}

	/*
	 * 格式化星号码。
	 * 
	 * @param list
	 * 
	 * @param play
	 */
	public ArrayList<String> formatGroups(ArrayList<Vector<String>> list,
			String play) {
		ArrayList<String> result = new ArrayList<String>();
		int j = list.size();

		StringBuffer sbHead = new StringBuffer("");
		StringBuffer sbFoot = new StringBuffer(play + "%");

		for (int i = 0; i < j; i++) {
			Vector<String> vc = list.get(i);
			// Element 0 is a placeholder and is removed from the caller's vector. A vector holding
			// only the placeholder is skipped and gets no separator.
			if (vc.size() > 1) {
				vc.remove(0);
				int size = vc.size();
				for (int k = 0; k < size; k++) {
					sbHead.append(vc.get(k));
					sbFoot.append(vc.get(k));

					if (k != size - 1) {
						sbHead.append(" ");
						sbFoot.append(",");
					}
				}

				// A separator follows every group except the play's last position, and ONE_STAR
				// never gets one. Five-star picks 3,7,0,1,9 give "3 | 7 | 0 | 1 | 9" and
				// play%3|7|0|1|9;.
				if (play.equals(LotteryCodes.FIVE_STAR) && i != 4) {
					sbHead.append(" | ");
					sbFoot.append("|");
				} else if (play.equals(LotteryCodes.THREE_STAR) && i != 2) {
					sbHead.append(" | ");
					sbFoot.append("|");
				} else if (play.equals(LotteryCodes.TWO_STAR) && i != 1) {
					sbHead.append(" | ");
					sbFoot.append("|");
				}
			}
		}

		sbFoot.append(";");
		result.add(sbHead.toString());
		result.add(sbFoot.toString());

		return result;
	}

}
