/*
 * Counts bets for the dice-style, star and eleven-number plays and formats selections into bet
 * strings of the form play%numbers;. The three name tables map play codes to display names, and
 * generateResult branches on the position of a row in its table. generateResult picks a random
 * play for the lottery type and draws numbers with NumberGenerator. It then returns four entries,
 * which are play code, play name, display text and bet string. Dice plays are formatted here
 * through joinValues, formatDuplicates and formatPairs, and star plays through BetFormatter.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

/**
 * 获得彩种的玩法
 */
public class PlayTypeHelper extends ScoreBase {
	/**
	 * Row order matters: generateResult maps indices 0 to 3 to five, three, two and one positions,
	 * and index 4 to big/small/odd/even.
	 */
	public String[][] starPlayNames = new String[][] {
			{ LotteryCodes.FIVE_STAR, "五星" }, { LotteryCodes.THREE_STAR, "三星" },
			{ LotteryCodes.TWO_STAR, "二星" }, { LotteryCodes.ONE_STAR, "一星" },
			{ LotteryCodes.BIG_SMALL_ODD_EVEN, "大小单双" } };

	/** 设定【和值】玩法集合 */
	public String[][] sumPlayNames = new String[][] { { LotteryCodes.SUM, "和值" },
			{ LotteryCodes.TWO_SAME_SINGLE, "二同号单选" }, { LotteryCodes.TWO_SAME_MULTI, "二同号复选" },
			{ LotteryCodes.TWO_DIFFERENT, "二不同" }, { LotteryCodes.THREE_SAME_SINGLE, "三同号单选" },
			{ LotteryCodes.THREE_SAME_ALL, "三同号通选" }, { LotteryCodes.THREE_DIFFERENT, "三不同" },
			{ LotteryCodes.THREE_CONSECUTIVE_ALL, "三连号通选" } };

	/** 设定【群号】玩法集合 */
	public String[][] groupPlayNames = new String[][] { { LotteryCodes.ANY_TWO, "任二" },
			{ LotteryCodes.ANY_THREE, "任三" }, { LotteryCodes.ANY_FOUR, "任四" },
			{ LotteryCodes.ANY_FIVE, "任五" }, { LotteryCodes.ANY_SIX, "任六" },
			{ LotteryCodes.ANY_SEVEN, "任七" }, { LotteryCodes.ANY_EIGHT, "任八" },
			{ LotteryCodes.FRONT_ONE, "前一" }, { LotteryCodes.FRONT_TWO_GROUP, "前二组" },
			{ LotteryCodes.FRONT_THREE_GROUP, "前三组" } };

	/**
	 * Used only for the guess-champion draw; every other draw goes through NumberGenerator.
	 */
	private Random random = new Random();

	/*
	 * 计算不定位注数
	 * 
	 * @param m
	 * 
	 * @param play：玩法（任二。。。。）
	 */
	public int countForPlay(int m, String play) {
		int count = 0;

		// Each play fixes how many numbers make up one bet, and the count is combinations(m, k).
		// For example, ANY_THREE with m = 5 gives combinations(5, 3). A play not listed leaves the
		// count at 0.
		if (play.equals(LotteryCodes.ANY_THREE_2) || play.equals(LotteryCodes.ANY_THREE))
			count = Combinatorics.combinations(m, 3);// 从m个中选取3个的组合数
		else if (play.equals(LotteryCodes.ANY_FIVE_2) || play.equals(LotteryCodes.ANY_FIVE))
			count = Combinatorics.combinations(m, 5);
		else if (play.equals(LotteryCodes.ANY_TWO))
			count = Combinatorics.combinations(m, 2);
		else if (play.equals(LotteryCodes.ANY_FOUR))
			count = Combinatorics.combinations(m, 4);
		else if (play.equals(LotteryCodes.ANY_EIGHT_2))
			count = Combinatorics.combinations(m, 8);
		else if (play.equals(LotteryCodes.ANY_SIX))
			count = Combinatorics.combinations(m, 6);
		else if (play.equals(LotteryCodes.ANY_SEVEN))
			count = Combinatorics.combinations(m, 7);
		else if (play.equals(LotteryCodes.FRONT_ONE))
			count = Combinatorics.combinations(m, 1);
		else if (play.equals(LotteryCodes.FRONT_TWO_GROUP))
			count = Combinatorics.combinations(m, 2);
		else if (play.equals(LotteryCodes.FRONT_THREE_GROUP))
			count = Combinatorics.combinations(m, 3);

		return count;
	}

	/**
	 * 按位选号个数相乘得到注数
	 * 
	 * @param play
	 * @param pickCount
	 * @return
	 */
	public int countForFilter(String play, int[] pickCount) {
		int count = 0;
		int[][] list = null;
		// pickCount holds how many digits were chosen at each position. It needs at least two
		// entries for TWO_POSITION and three for THREE_POSITION, and each entry becomes a {count,
		// 1} row for the inherited productOf.
		if (play.equals(LotteryCodes.TWO_POSITION))
			list = new int[][] { { pickCount[0], 1 }, { pickCount[1], 1 } };
		else if (play.equals(LotteryCodes.THREE_POSITION))
			list = new int[][] { { pickCount[0], 1 }, { pickCount[1], 1 },
					{ pickCount[2], 1 } };

		count = productOf(list);

		return count;
	}

	/**
	 * 不定位注数
	 * 
	 * @param identifyBit
	 * @param myMatrixLength
	 * @param playTypeName
	 * @return
	 */
	public int positionCount(int identifyBit, int myMatrixLength,
			String playTypeName) {
		int count = 0;
		// identifyBit is subtracted from the bet size, so the remaining slots are filled from
		// myMatrixLength numbers. BANKER_THREE with identifyBit 1 and 5 numbers gives
		// combinations(5, 2). An unlisted play gives 0.
		if (playTypeName.equals(LotteryCodes.BANKER_THREE))
			count = Combinatorics.combinations(myMatrixLength, 3 - identifyBit);// 从myMatrixLength个中选取3-identifyBit个的组合数
		else if (playTypeName.equals(LotteryCodes.BANKER_TWO))
			count = Combinatorics.combinations(myMatrixLength, 2 - identifyBit);
		else if (playTypeName.equals(LotteryCodes.BANKER_FOUR))
			count = Combinatorics.combinations(myMatrixLength, 4 - identifyBit);
		else if (playTypeName.equals(LotteryCodes.BANKER_FIVE))
			count = Combinatorics.combinations(myMatrixLength, 5 - identifyBit);
		else if (playTypeName.equals(LotteryCodes.BANKER_SIX))
			count = Combinatorics.combinations(myMatrixLength, 6 - identifyBit);
		else if (playTypeName.equals(LotteryCodes.BANKER_SEVEN))
			count = Combinatorics.combinations(myMatrixLength, 7 - identifyBit);
		else if (playTypeName.equals(LotteryCodes.BANKER_EIGHT))
			count = Combinatorics.combinations(myMatrixLength, 8 - identifyBit);

		return count;
	}

	/**
	 * 注数(计数) 通选最多1注
	 * 
	 * @param listSize
	 *            已选号码个数
	 * @param playTypeName
	 *            玩法
	 * 
	 */
	public int limitCount(int listSize, String playTypeName) {
		int count = 0;
		// These plays make one bet per selected number, so the count equals the selection size.
		if (playTypeName.equals(LotteryCodes.SUM)
				|| playTypeName.equals(LotteryCodes.THREE_SAME_SINGLE)
				|| playTypeName.equals(LotteryCodes.TWO_SAME_MULTI)) {// 每个号码一注
			count = listSize;
		} else if (playTypeName.equals(LotteryCodes.THREE_DIFFERENT)) {
			// Fewer than three numbers give 0. Four numbers give combinations(4, 3).
			if (listSize >= 3) {
				count = Combinatorics.combinations(listSize, 3);
			}
		} else if (playTypeName.equals(LotteryCodes.TWO_DIFFERENT)) {
			if (listSize >= 2) {
				count = Combinatorics.combinations(listSize, 2);
			}
		} else if (playTypeName.equals(LotteryCodes.THREE_SAME_ALL)
				|| playTypeName.equals(LotteryCodes.THREE_CONSECUTIVE_ALL)) {
			// The all-covering plays count as a single bet once anything is selected. Unlisted
			// plays such as TWO_SAME_SINGLE count 0 here.
			count = (listSize > 0) ? 1 : 0;
		}
		return count;
	}

	/**
	 * 把多个号码用指定分隔符连接起来
	 * 
	 * @param list
	 *            号码列表
	 * @param playType
	 *            玩法
	 * @param seperator
	 *            间隔符
	 * @return
	 */
	public String joinValues(Vector<String> list, String playType,
			String seperator) {
		StringBuffer sb = new StringBuffer();

		// Sum values are parsed and sorted as integers, so 10 follows 9. Every other play sorts
		// the raw strings.
		if (LotteryCodes.SUM.equals(playType)) {
			// 直选【和值】
			int sizes[] = toIntArray(list);

			Arrays.sort(sizes);// 从小到大排列

			int size = sizes.length;

			if (size > 0) {
				for (int i = 0; i < size - 1; i++) {
					sb.append(sizes[i]).append(seperator);
				}
				sb.append(sizes[size - 1]);
			}
		} else if (LotteryCodes.TWO_SAME_MULTI.equals(playType)) {
			// 二同号复选
			Object[] arrays = list.toArray();

			Arrays.sort(arrays);

			int size = arrays.length;

			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Each number is written twice with a trailing *, so {"3","1"} with a space
					// separator gives "11* 33*".
					sb.append(arrays[i]).append(arrays[i]).append("*");

					if (i != size - 1)
						sb.append(seperator);
				}
			}
		} else {
			// The values are sorted as strings and joined with no trailing separator. An empty
			// list gives an empty string.
			Object[] arrays = list.toArray();

			Arrays.sort(arrays);

			int size = arrays.length;

			if (size > 0) {
				for (int i = 0; i < size - 1; i++) {
					sb.append(arrays[i] + seperator);
				}
				sb.append(arrays[size - 1]);
			}
		}

		return sb.toString();
	}

	/**
	 * 格式化数字
	 * 
	 * @param list
	 * @param playType
	 * @return
	 */
	public String formatValues(Vector<String> list, String playType) {
		StringBuffer sb = new StringBuffer();

		// Each sum becomes its own bet, so {"12","5"} gives play%5;play%12;.
		if (LotteryCodes.SUM.equals(playType)) {
			// 直选【和值】
			int sums[] = toIntArray(list);

			Arrays.sort(sums);// 从小到大排列

			int size = sums.length;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					sb.append(playType).append("%").append(sums[i]).append(";");
				}
			}
		} else if (LotteryCodes.THREE_SAME_ALL.equals(playType)
				|| LotteryCodes.THREE_CONSECUTIVE_ALL.equals(playType)) {
			// One bet with no numbers is emitted once anything is selected; the list contents
			// themselves are not read.
			if (list.size() > 0) {
				sb.append(playType).append("%").append(";");
			}
		} else {
			Object[] arrays = list.toArray();

			Arrays.sort(arrays);

			int size = arrays.length;

			if (size > 0) {
				// For these plays each number is its own bet.
				if (LotteryCodes.THREE_SAME_SINGLE.equals(playType)
						|| LotteryCodes.TWO_SAME_MULTI.equals(playType)) {
					// 每个号码单独一注
					for (int i = 0; i < size; i++) {
						sb.append(playType).append("%").append(arrays[i])
								.append(";");
					}
				} else {
					// Other plays put all numbers into a single bet, and the last comma is deleted
					// before the ; is added.
					sb.append(playType).append("%");
					for (int i = 0; i < size; i++) {
						sb.append(arrays[i] + ",");
					}
					sb.deleteCharAt(sb.length() - 1);
					sb.append(";");
				}
			}
		}

		return sb.toString();
	}

	/**
	 * 格式化数字对
	 * 
	 * @param firstGroup
	 * @param secondGroup
	 * @param playTypeName
	 * @return
	 */
	public String formatPairs(Vector<String> firstGroup,
			Vector<String> secondGroup, String playTypeName) {
		String handledStr = "";
		// Only the banker plays and TWO_SAME_SINGLE read both groups and parse them as integers.
		// Every other play is formatted from firstGroup alone by formatValues.
		if (LotteryCodes.BANKER_DRAG.equalsIgnoreCase(playTypeName)
				|| LotteryCodes.BANKER_DRAG_2.equalsIgnoreCase(playTypeName)
				|| LotteryCodes.TWO_SAME_SINGLE.equalsIgnoreCase(playTypeName)) {
			StringBuffer pairs = new StringBuffer();
			// secondGroup is read only in this branch, so other plays may pass null.
			int[] fixed = toIntArray(firstGroup);
			Arrays.sort(fixed);// 从小到大排列

			int[] others = toIntArray(secondGroup);
			Arrays.sort(others);// 从小到大排列

			int size = fixed.length;
			int othersSize = others.length;

			// If either group is empty, nothing is emitted.
			if (size > 0 && othersSize > 0) {
				if (LotteryCodes.BANKER_DRAG.equalsIgnoreCase(playTypeName)
						|| LotteryCodes.BANKER_DRAG_2.equalsIgnoreCase(playTypeName)) {// 两组号码之间以#分隔
					// Banker and dragged numbers share one bet, separated by #. For example, fixed
					// {3} with others {1,7} gives play%3#1,7;.
					pairs.append(playTypeName).append("%");
					for (int i = 0; i < size; i++) {
						pairs.append(fixed[i] + ",");
					}
					pairs.deleteCharAt(pairs.length() - 1);
					pairs.append("#");
					for (int i = 0; i < othersSize; i++) {
						pairs.append(others[i] + ",");
					}
					pairs.deleteCharAt(pairs.length() - 1);
					pairs.append(";");
				} else {
					// One bet is made per pair, with the repeated number written twice. Fixed {4}
					// with others {2} gives play%4,4,2;.
					for (int i = 0; i < size; i++) {
						for (int j = 0; j < othersSize; j++) {
							pairs.append(playTypeName).append("%").append(fixed[i])
									.append(",").append(fixed[i]).append(",")
									.append(others[j]).append(";");
						}
					}
				}
			}
			handledStr = pairs.toString();
		} else {
			handledStr = formatValues(firstGroup, playTypeName);
		}

		return handledStr;
	}

	/**
	 * 格式化重号的单号
	 * 
	 * @param list
	 * @param seperator
	 * @return
	 */
	public String formatDuplicates(Vector<String> list, String seperator) {
		StringBuffer sb = new StringBuffer();

		// The values are sorted as integers, so {"4","2"} with a space separator gives "22 44".
		int sizes[] = toIntArray(list);

		Arrays.sort(sizes);

		int size = sizes.length;
		if (size > 0) {
			for (int i = 0; i < size - 1; i++) {
				sb.append(sizes[i]).append(sizes[i]).append(seperator);
			}
			sb.append(sizes[size - 1]).append(sizes[size - 1]);
		}

		return sb.toString();
	}

	/**
	 * Integer.parseInt throws NumberFormatException on any non-numeric entry, and that exception
	 * reaches every caller that parses a group.
	 */
	public int[] toIntArray(Vector<String> list) {
		int[] a = new int[list.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = Integer.parseInt(list.get(i));
		return a;
	}

	/*
	 * 是否为使用【和值】玩法集合的彩种
	 * 
	 * @param playType
	 */
	public boolean isMultiPick(String playType) {
		// True for the five DICE_LOTTERY codes. These use sumPlayNames, and their numbers are
		// drawn from 1 to 6.
		return LotteryCodes.DICE_LOTTERY_1.equals(playType)
				|| LotteryCodes.DICE_LOTTERY_2.equals(playType)
				|| LotteryCodes.DICE_LOTTERY_3.equals(playType)
				|| LotteryCodes.DICE_LOTTERY_4.equals(playType)
				|| LotteryCodes.DICE_LOTTERY_5.equals(playType);
	}

	public ArrayList<String> generateResult(String lotteryType) {
		ArrayList<String> lt = new ArrayList<String>();

		// Draws one number from 1 to 12 and formats it with two digits, so 7 becomes 07. The code
		// and the bet use the literal 701.
		if (LotteryCodes.GUESS_CHAMPION.equals(lotteryType)) {
			lt.add("701");
			lt.add("猜冠军");
			int myMatrixLength = random.nextInt(12) + 1;

			DecimalFormat df = new DecimalFormat("00");
			String num = df.format(myMatrixLength);
			lt.add(num);
			lt.add("701" + "%" + num + ";");
		} else {
			String[][] numsStr = null;
			NumberGenerator gen = null;

			// numsStr stays null unless lotteryType is a DICE_LOTTERY, STAR_LOTTERY or
			// ELEVEN_LOTTERY code, and in that case reading numsStr.length below throws
			// NullPointerException.
			if (isMultiPick(lotteryType)) {
				numsStr = sumPlayNames;
			} else if (LotteryCodes.STAR_LOTTERY_1.equals(lotteryType)
					|| LotteryCodes.STAR_LOTTERY_2.equals(lotteryType)) {
				numsStr = starPlayNames;
			} else {
				if (LotteryCodes.ELEVEN_LOTTERY_1.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_2.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_3.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_4.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_5.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_6.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_7.equals(lotteryType))
					numsStr = groupPlayNames;
			}

			gen = new NumberGenerator();

			// randomInt includes both ends, so any row can be chosen, and the row index selects
			// the branch that builds the numbers.
			int index = gen.randomInt(0, numsStr.length - 1);
			lt.add(numsStr[index][0]);
			lt.add(numsStr[index][1]);

			if (isMultiPick(lotteryType)) {
				Vector<String> firstGroup = new Vector<String>();
				Vector<String> secondGroup = null;

				String[] strlist = null;
				// The three values are distinct, because randomNumbers rejects repeats when its
				// repeat argument is false. So strlist[0] and strlist[1] always differ for the
				// two-same-single play.
				strlist = gen.randomNumbers(1, 6, 3, false, "0");

				String resultstr = null;

				// The sum is drawn from 3 to 18 inclusive.
				if (index == 0) {// 和值
					int resultInt = gen.randomInt(3, 18);
					firstGroup.add(new StringBuilder(String
							.valueOf(resultInt)).toString());
				} else if (index == 1) {// 二同号单选
					// Only this play fills secondGroup; every other branch leaves it null.
					secondGroup = new Vector<String>();
					firstGroup.add(strlist[0]);// 同号
					secondGroup.add(strlist[1]);// 不同号
				} else if (index == 2) {// 二同号复选
					firstGroup.add(strlist[0]);
				} else if (index == 5 || index == 7) {// 三同号通选、三连号通选
					resultstr = index == 5 ? "三同号通选" : "三连号通选";
					firstGroup.add(resultstr);
				} else if (index == 6) {// 三不同
					for (int i = 0; i < 3; i++) {
						firstGroup.add(strlist[i]);
					}
				} else if (index == 3) {// 二不同
					for (int i = 0; i < 2; i++) {
						firstGroup.add(strlist[i]);
					}
				} else if (index == 4) {// 三同号单选
					// The tripled number is stored as one string such as 4,4,4, which the default
					// branches of joinValues and formatValues copy through without parsing.
					resultstr = strlist[0] + "," + strlist[0] + ","
							+ strlist[0];
					firstGroup.add(resultstr);
				}

				if (index == 1) {// 二同号单选
					// With strlist values 4 and 2 the display is "44 | 2", and formatPairs then
					// gives TWO_SAME_SINGLE%4,4,2;.
					lt.add(formatDuplicates(firstGroup, " ") + " | "
							+ joinValues(secondGroup, numsStr[index][0], " "));
				} else if (index == 5 || index == 7) {// 三同号通选、三连号通选
					// The all-covering plays show their name in place of numbers.
					resultstr = index == 5 ? "三同号通选" : "三连号通选";
					lt.add(resultstr);
				} else {
					lt.add(joinValues(firstGroup, numsStr[index][0], " "));
				}

				// The bet string is the fourth entry of the result.
				lt.add(formatPairs(firstGroup, secondGroup,
						numsStr[index][0]));
			} else if (LotteryCodes.STAR_LOTTERY_1.equals(lotteryType)
					|| LotteryCodes.STAR_LOTTERY_2.equals(lotteryType)) {// 星号玩法
				BetFormatter bf = new BetFormatter();
				if (index != 4) {
					// One vector is made per position, and each starts with the empty placeholder
					// that formatGroups removes.
					ArrayList<Vector<String>> ltt = new ArrayList<Vector<String>>();

					Vector<String> currentIdentifyBits = null;
					int i = 0;// 循环次数
					int countingBit = 0;
					String[] strlist = gen
							.randomNumbers(0, 9, 5, true, "0");
					for (i = 0; i < 5; i++) {
						currentIdentifyBits = new Vector<String>();
						currentIdentifyBits.add("");
						ltt.add(currentIdentifyBits);
					}
					if (index == 1) // 三星
						countingBit = 3;
					else if (index == 2)// 二星
						countingBit = 2;
					else if (index == 3) // 一星
						countingBit = 1;
					else
						// 五星
						countingBit = 5;
					// Only the first countingBit positions get a digit. The rest keep just the
					// placeholder and are skipped by formatGroups, so three-star with digits 5,0,8
					// shows "5 | 0 | 8".
					for (i = 0; i < countingBit; i++) {
						ltt.get(i).add(strlist[i]);
					}

					// formatGroups adds two entries: the display string and the bet string.
					lt.addAll(bf.formatGroups(ltt, numsStr[index][0]));
				} else {
					// Two digits from 0 to 3, with repeats allowed, index the four labels for
					// display.
					String[] strlist = gen
							.randomNumbers(0, 3, 2, true, "0");
					String[] strs = { "大", "小", "单", "双" };// 4个

					Vector<String> tensPicks = new Vector<String>();
					Vector<String> unitsPicks = new Vector<String>();

					tensPicks.add(strs[Integer.parseInt(strlist[0])]);
					unitsPicks.add(strs[Integer.parseInt(strlist[1])]);

					lt.add(join(tensPicks, " ") + " | " + join(unitsPicks, " "));

					// The vectors are cleared and refilled with the raw digits, so buildPairs
					// writes digits such as 2|1 in the bet, not labels.
					tensPicks.clear();
					unitsPicks.clear();

					tensPicks.add(strlist[0]);
					unitsPicks.add(strlist[1]);
					lt.add(bf.buildPairs(tensPicks, unitsPicks));
				}
			} else {
				if (LotteryCodes.ELEVEN_LOTTERY_1.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_2.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_3.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_4.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_5.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_6.equals(lotteryType)
						|| LotteryCodes.ELEVEN_LOTTERY_7.equals(lotteryType)) {// 群号
					Vector<String> list = new Vector<String>();
					int countingBit = 1;
					String strType = null;

					// Eight distinct two-digit numbers from 01 to 11 cover the largest play. Each
					// play takes the first countingBit of them in draw order, without sorting.
					String[] strlist = gen
							.randomNumbers(1, 11, 8, false, "00");

					if (index == 0) {// 任2
						countingBit = 2;
						strType = LotteryCodes.ANY_TWO;
					} else if (index == 1) {// 任3
						countingBit = 3;
						strType = LotteryCodes.ANY_THREE;
					} else if (index == 2) {// 任4
						countingBit = 4;
						strType = LotteryCodes.ANY_FOUR;
					} else if (index == 3) {// 任5
						countingBit = 5;
						strType = LotteryCodes.ANY_FIVE;
					} else if (index == 4) {// 任6
						countingBit = 6;
						strType = LotteryCodes.ANY_SIX;
					} else if (index == 5) {// 任7
						countingBit = 7;
						strType = LotteryCodes.ANY_SEVEN;
					} else if (index == 6) {// 任8
						countingBit = 8;
						strType = LotteryCodes.ANY_EIGHT;
					} else if (index == 7) {// 前1
						countingBit = 1;
						strType = LotteryCodes.FRONT_ONE;
					} else if (index == 8) {// 前二组
						countingBit = 2;
						strType = LotteryCodes.FRONT_TWO_GROUP;
					} else if (index == 9) {// 前三组
						countingBit = 3;
						strType = LotteryCodes.FRONT_THREE_GROUP;
					}

					for (int i = 0; i < countingBit; i++) {
						list.add(strlist[i]);
					}
					// The same picks are joined with a space for display and with a comma inside
					// the bet.
					lt.add(join(list, " "));

					lt.add(strType + "%" + join(list, ",") + ";");
				}
			}
		}

		return lt;
	}
}
