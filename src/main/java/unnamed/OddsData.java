/*
 * Estimates the highest and lowest payout of a multi-match football or basketball lottery bet. For
 * one match at a time, addSelection stores each chosen option as a type code, odds text and coded
 * label. recordBestCombination then scores every simulated outcome of that match, keeps the odds
 * lists that pay most and least, files them as host or normal sets, and clears the selections for
 * the next match. calculateMaxPrize and calculateMinPrize combine the recorded sets: every host
 * set is in each combination, the rest are drawn from the normal sets, and the scaled odds
 * products are summed. The two group lists are scratch space reset by each calculatePrize call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

public class OddsData {
	/**
	 * Matched against LotteryCodes.JING_CAI_ZU_QIU and LotteryCodes.LAN_CAI to pick the football
	 * or basketball rules; any other value stores selections with no code and makes
	 * recordBestCombination record null sets.
	 */
	public String gameType;
	/** 存放普通赛事每一组下注的最优方案.*/
	public Vector<Float[]> normalBestSets;
	/** 存放让球赛事每一组下注的最优方案.*/
	public Vector<Float[]> hostBestSets;
	/** 存放普通赛事每一组下注的最劣方案.*/
	public Vector<Float[]> normalWorstSets;
	/** 存放让球赛事每一组下注的最劣方案.*/
	public Vector<Float[]> hostWorstSets;
	/** 存放投注选项的玩法及对应的赔率*/
	public ArrayList<String[]> selections;
	/** 存放第一组赔率集合*/
	public ArrayList<Float> firstGroupOdds;
	/** 存放第二组赔率集合*/
	public ArrayList<Float> secondGroupOdds;
	/** 用来检验是否是 1:2形式的比分：胜、平、负，足彩*/
	public Pattern scorePattern = Pattern.compile("^\\d:\\d$");
	/** 用来检验是否是 7+形式的进球数目，足彩*/
	public Pattern goalCountPattern = Pattern.compile("^\\d[+]?$");
	/** 用来检验是否是胜、平、负形式的结果，足彩*/
	public Pattern resultPattern = Pattern.compile("^[胜平负]$");
	/** 用来检验是否是处于半-全场投注类型的胜、平、负形式的结果，足彩*/
	public Pattern halfFullResultPattern = Pattern.compile("^[胜平负]-[胜平负]$");
	/** 用来检验是否是处于负-2、平，胜1等让球选项的选项胜、平、负，足彩*/
	public Pattern goalHandicapResultPattern = Pattern.compile("^[+-]?\\d{1,2}[胜平负]$");
	/** 用来检验是否是其它的胜平负，足彩*/
	public Pattern otherResultPattern = Pattern.compile("^[胜平负]其[它他]$");
	/** 用来检验结果是否是 主胜或主败形式的选项，足彩*/
	public Pattern homeWinLosePattern = Pattern.compile("^主[胜败]$");
	/** 用来检验不胜、不败形式的选项，比如 主不胜、主不败，足彩*/
	public Pattern homeNotPattern = Pattern.compile("^主不[胜败]$");
	/** 用来检验让分胜负形式的选项，比如 +3.5主胜、-2.5主负，篮彩*/
	public Pattern handicapHomePattern = Pattern.compile("^[+-]?\\d{1,3}.\\d{1,2}主[胜负]$");
	/** 用来检验主客胜负形式的选项，比如客胜1-5、主胜16-20，篮彩*/
	public Pattern hostGuestWinPattern = Pattern.compile("^[主客]胜\\d.*$");
	/** 用来检验总分大小形式的选项，比如 大分、小分，篮彩*/
	public Pattern totalPointsPattern = Pattern.compile("^[大小]分$");
	/** 用来检验主胜或主负形式的选项，篮彩*/
	public Pattern homeWinLossPattern = Pattern.compile("^主[胜负]{1}$");
	
	/**
	 * Only the type is taken and every collection starts empty, so getSetCount returns 0 until
	 * recordBestCombination has run.
	 */
	public OddsData(String type) {
		gameType = type;
		normalBestSets = new Vector<Float[]>();
		hostBestSets = new Vector<Float[]>();
		normalWorstSets = new Vector<Float[]>();
		hostWorstSets = new Vector<Float[]>();
		selections = new ArrayList<String[]>();
		secondGroupOdds = new ArrayList<Float>();
		firstGroupOdds = new ArrayList<Float>();
	}
	
	/** 添加竞彩的选项
	 * @param isDetail 是否是详细投注选项
	 * @param selectionTitle 所选的投注选项名称
	 * @param selectionValue 所选的投注选项的赔率*/
	public void addSelection(boolean isDetail, String selectionTitle, String selectionValue) {
		// Entries with a blank title or blank odds are skipped. Each stored entry is {type code,
		// odds text, option code}, and the odds stay text until recordBestCombination parses them
		// with Float.valueOf.
		if (TrackAndAmountUtils.isNotBlank(selectionTitle) && TrackAndAmountUtils.isNotBlank(selectionValue)) {
			String[] strSelection = new String[3];
			strSelection[1] = selectionValue;
			if (LotteryCodes.JING_CAI_ZU_QIU.equals(gameType)) {
				if (isDetail) {
					int index = selectionTitle.indexOf("_");// 每种选项都是以 变量_选项标题 的格式，比如 spf_胜
					if (index < 0) {// 出错了，按道理这里不会小于0的，是数据的问题
						return;
					}
					// The prefix rqspf does not start with spf, so these tests cannot shadow each
					// other. An unknown prefix leaves the type code null.
					if (selectionTitle.startsWith("spf")) {
						strSelection[0] = "4076";// 胜平负不让球选项
					} else if (selectionTitle.startsWith("rqspf")) {
						strSelection[0] = "4071";// 胜平负让球选项
					} else if (selectionTitle.startsWith("dcbf")) {
						strSelection[0] = "4073";// 比分
					} else if (selectionTitle.startsWith("zjq")) {
						strSelection[0] = "4072";// 总进球数
					} else if (selectionTitle.startsWith("bqc")) {
						strSelection[0] = "4074";// 半全场
					}
					// Detail titles carry a prefix before the underscore and are already coded, so
					// "spf_3" keeps only "3" and "dcbf_21" keeps "21".
					strSelection[2] = selectionTitle.substring(index + 1);// 如果是详细投注方案，则需要去掉前面的变量，只保留具体的选项内容,比如 0:0、胜胜等
				} else {
					// The tests run in this order, so plain 主胜 and 主败 count as 4076, while 主不胜,
					// 主不败 and labels such as -1胜 count as 4071. A label that matches none leaves
					// the code null, and encodeSelection then returns an empty string.
					if (resultPattern.matcher(selectionTitle).matches() 
							|| homeWinLosePattern.matcher(selectionTitle).matches()) {// 胜平负不让球
						strSelection[0] = "4076";
					} else if (goalHandicapResultPattern.matcher(selectionTitle).matches()
							|| homeNotPattern.matcher(selectionTitle).matches()) {// 让球胜平负
						strSelection[0] = "4071";
					} else if (scorePattern.matcher(selectionTitle).matches()
							|| otherResultPattern.matcher(selectionTitle).matches()) {// 比分
						strSelection[0] = "4073";
					} else if (goalCountPattern.matcher(selectionTitle).matches()) {// 总进球满足7+格式
						strSelection[0] = "4072";
					} else if (halfFullResultPattern.matcher(selectionTitle).matches()) {// 半全场胜平负
						strSelection[0] = "4074";
					}
					strSelection[2] = encodeSelection(strSelection[0], selectionTitle);// 将传过来的选项进行编码处理
				}
			} else if (LotteryCodes.LAN_CAI.equals(gameType)) {
				if (isDetail) {
					// Detail titles are already option codes whose first digit names the play, so
					// 31 becomes 4062 and 12 becomes 4063, and the title is stored unchanged.
					if (selectionTitle.startsWith("2")) {
						strSelection[0] = "4061";// 胜负
					} else if (selectionTitle.startsWith("3")) {
						strSelection[0] = "4062";// 让分胜负
					} else if (selectionTitle.startsWith("0") || selectionTitle.startsWith("1")) {
						strSelection[0] = "4063";// 主客胜分差，最终的值需要结合右侧的是主队还是客队
					} else if (selectionTitle.startsWith("4")) {
						strSelection[0] = "4064";// 大小分
					}
					strSelection[2] = selectionTitle;
				} else {
					// 主胜 matches this anchored pattern first and becomes 4061, while 主胜1-5 fails
					// it and falls through to 4063.
					if (homeWinLossPattern.matcher(selectionTitle).matches()) {
						strSelection[0] = "4061";// 胜负
					} else if (handicapHomePattern.matcher(selectionTitle).matches()) {
						strSelection[0] = "4062";// 让分胜负
					} else if (hostGuestWinPattern.matcher(selectionTitle).matches()) {
						strSelection[0] = "4063";// 主客胜分差，最终的值需要结合右侧的是主队还是客队
					} else if (totalPointsPattern.matcher(selectionTitle).matches()) {
						strSelection[0] = "4064";// 大小分
					}
					strSelection[2] = encodeSelection(strSelection[0], selectionTitle);// 将传过来的选项进行编码处理
				}
			}
			// Selections for the current match pile up here until recordBestCombination consumes
			// and clears them.
			selections.add(strSelection);
		}
	}
	
	/** 对投注方案选项进行编码处理
	 * @param id 投注类型代码，比如 4071、4076
	 * @param selection 投注方案的选项*/
	public String encodeSelection(String id, String selection) {
		// An unknown id, including null, or an unmatched label yields the empty string.
		String tmp = "";
		if ("4071".equals(id) || "4076".equals(id)) {// 胜、平、负不让球选项和 让球选项
			// These four labels are tested before the generic contains checks because 主不胜 contains
			// 胜 and would otherwise be coded 3.
			if ("主胜".equals(selection)
					|| "主不败".equals(selection)) {//主胜和主不败一样
				tmp = "3";// 胜
			} else if ("主败".equals(selection)
					|| "主不胜".equals(selection)) {// 主败和主不胜一样
				tmp = "0";// 负
			} else if (selection.contains("胜")) {
				tmp = "3";// 胜
			} else if (selection.contains("平")) {
				tmp = "1";// 平
			} else if (selection.contains("负")) {
				tmp = "0";// 负
			}
		} else if ("4072".equals(id)) {
			// A plain count such as 3 is kept as it is. 7+ becomes 7, which matchesSelection reads
			// as seven goals or more.
			if (!"7+".equals(selection)) {// 总进球数
				tmp = selection;
			} else { // 特殊处理 7+ 的情况，本地存储使用 7
				tmp = "7";
			}
		} else if ("4073".equals(id)) {// 比分
			if (selection.startsWith("胜")) {// 其他---胜其他
				tmp = "90";
			} else if (selection.startsWith("平")) {// 其他---平其他
				tmp = "99";
			} else if (selection.startsWith("负")) {// 其他---负其他
				tmp = "09";
			} else {
				// A score such as 2:1 becomes 21. matchesSelection later reads the first digit as
				// home goals.
				tmp = selection.replace(":", "");
			}

		} else if ("4074".equals(id)) {// 半全场投注类型
			// The half-time result is appended before the full-time one, so 胜-负 gives 30 and 平-平
			// gives 11.
			if (selection.startsWith("胜")) {// 半胜
				tmp = tmp + "3";
			} else if (selection.startsWith("平")) {// 半平
				tmp = tmp + "1";
			} else if (selection.startsWith("负")) {// 半负
				tmp = tmp + "0";
			}
			if (selection.endsWith("胜")) {// 全胜
				tmp = tmp + "3";
			} else if (selection.endsWith("平")) {// 全平
				tmp = tmp + "1";
			} else if (selection.endsWith("负")) {// 全负
				tmp = tmp + "0";
			}
		} else if ("4061".equals(id)) {// 胜负
			// Only the last character decides, so 主负 gives 22 and 主胜 gives 21. Likewise, +3.5主胜
			// gives 31 in the 4062 branch below.
			if (selection.endsWith("负")) {// 负
				tmp = "22";
			} else if (selection.endsWith("胜")) {// 胜
				tmp = "21";
			}
		} else if ("4062".equals(id)) {// 让分胜负
			if (selection.endsWith("负")) {// 负
				tmp = "32";
			} else if (selection.endsWith("胜")) {// 胜
				tmp = "31";
			}
		} else if ("4064".equals(id)) {// 大小分
			if (selection.startsWith("小")) {// 小分
				tmp = "42";
			} else if (selection.startsWith("大")) {// 大分
				tmp = "41";
			}
		} else if ("4063".equals(id)) {// 主客队胜分差
			// The side gives the first digit and the margin band the second, so 客胜6-10 gives 12
			// and 主胜26+ gives 06.
			if (selection.startsWith("客")) {// 客胜
				tmp = "1";
			} else if (selection.startsWith("主")) {// 主胜
				tmp = "0";
			}
			// No band's text ends with another band's text, so 11-15 is not caught by the 1-5
			// test.
			if (selection.endsWith("1-5")) {
				tmp = tmp + "1";
			} else if (selection.endsWith("6-10")) {
				tmp = tmp + "2";
			} else if (selection.endsWith("11-15")) {
				tmp = tmp + "3";
			} else if (selection.endsWith("16-20")) {
				tmp = tmp + "4";
			} else if (selection.endsWith("21-25")) {
				tmp = tmp + "5";
			} else if (selection.endsWith("26+")) {
				tmp = tmp + "6";
			}
		}
		return tmp;
	}
	
	/**
	 * Tells whether one coded football selection wins for a full-time score score0:score1 (home
	 * first) and a half-time score. handicap is added to the home score only for 4071, and unknown
	 * codes return false.
	 */
	public boolean matchesSelection(String[] selection, float handicap, int score0, int score1, int halfScore0, 
			int halfScore1) {
		if ("4071".equals(selection[0])) {// 让球
			if ("3".equals(selection[2])) {// 胜
				// With handicap -1, a 2:1 result compares 1 with 1, so only the draw option 1
				// hits.
				if (score0 + handicap > score1) {
					return true;
				}
			} else if ("1".equals(selection[2])) {// 平
				if (score0 + handicap == score1) {
					return true;
				}
			} else if ("0".equals(selection[2])) {// 负
				if (score0 + handicap < score1) {
					return true;
				}
			}
		} else if ("4072".equals(selection[0])) {// 进球数
			int result = Integer.parseInt(selection[2]);
			// Code 7 means a total of seven or more goals; every other code needs that exact
			// total.
			if (result == 7) {// 7+
				if (score0 + score1 >= result) {
					return true;
				}
			} else {
				if (score0 + score1 == result) {
					return true;
				}
			}
		} else if ("4073".equals(selection[0])) {// 比分
			if ("90".equals(selection[2])) {// 胜其他
				// Home wins not listed as scores: six or more goals, or at least three
				// conceded, so 4:3 hits and 5:2 does not.
				if (score0 > score1 && (score0 >= 6 || score1 >= 3)) {
					return true;
				}
			} else if ("99".equals(selection[2])) {// 平其他
				// Only draws of 4:4 and above count as the other-draw outcome.
				if (score0 == score1 && score0 >= 4) {
					return true;
				}
			} else if ("09".equals(selection[2])) {// 负其他
				// This mirrors the home case: an away win with six or more away goals, or at least
				// three home goals, so 3:4 hits and 2:5 does not.
				if (score1 > score0 && (score1 >= 6 || score0 >= 3)) {
					return true;
				}
			} else {// 1:1,2:1,3:0,4:2=>11,21,30,42
				// The code is expected to be two digits, first digit home and the rest away, so 30
				// hits only 3:0.
				if (Integer.valueOf(selection[2].substring(0, 1)) == score0 
						&& Integer.valueOf(selection[2].substring(1)) == score1) {
					return true;
				}
			}
		} else if ("4074".equals(selection[0])) {// 半全场胜平负，不存在让球情况
			// Both halves must agree: 30 hits half-time 1:0 with full time 1:2, but not half-time
			// 0:0 with full time 1:2.
			boolean halfResult = false;
			String temp = selection[2].substring(0, 1);// 半场
			if ("3".equals(temp)) {// 半胜
				if (halfScore0 > halfScore1) {
					halfResult = true;
				}
			} else if ("1".equals(temp)) {// 半平
				if (halfScore0 == halfScore1) {
					halfResult = true;
				}
			} else if ("0".equals(temp)) {// 半负
				if (halfScore0 < halfScore1) {
					halfResult = true;
				}
			}
			temp = selection[2].substring(1);// 全场
			if (halfResult) {
				if ("3".equals(temp)) {// 全胜
					if (score0 > score1) {
						return true;
					}
				} else if ("1".equals(temp)) {// 全平
					if (score0 == score1) {
						return true;
					}
				} else if ("0".equals(temp)) {// 全负
					if (score0 < score1) {
						return true;
					}
				}
			}
		} else if ("4076".equals(selection[0])) {// 不让球胜、平、负
			if ("3".equals(selection[2])) {// 胜
				if (score0 > score1) {
					return true;
				}
			} else if ("1".equals(selection[2])) {// 平
				if (score0 == score1) {
					return true;
				}
			} else if ("0".equals(selection[2])) {// 负
				if (score0 < score1) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Basketball counterpart where diffScore is the home margin, positive when home wins.
	 * hostHandicap is added only for 4062. isInHost alone decides the total-points codes: true
	 * makes 41 hit and false makes 42 hit, whatever the margin.
	 */
	public boolean matchesGoalSelection(String[] selection, float hostHandicap, int diffScore, boolean isInHost) {
		if ("4061".equals(selection[0])) {// ‘主负,主胜’
			if ("22".equals(selection[2])) {// 负
				if (diffScore < 0) {
					return true;
				}
			} else if ("21".equals(selection[2])) {// 胜
				if (diffScore > 0) {
					return true;
				}
			}
		} else if ("4062".equals(selection[0])) {// ‘主让分负, 主让分胜’
			if ("32".equals(selection[2])) {// 负
				// With hostHandicap +3.5, a home loss by 3 gives 0.5, so 31 hits and 32 does not.
				if (diffScore + hostHandicap < 0) {
					return true;
				}
			} else if ("31".equals(selection[2])) {// 胜
				if (diffScore + hostHandicap > 0) {
					return true;
				}
			}
		} else if ("4063".equals(selection[0])) {// ‘主胜1-5；主胜6-10；主胜11-15；主胜16-20；主胜21-25；主胜26
			// Codes starting with 1 are away-win bands and need a negative margin; a margin of -7
			// hits only 12.
			if (selection[2].startsWith("1")) {// 客队
				if (diffScore < 0) {// 负分
					if ("11".equals(selection[2])) {// 负1-5
						if (diffScore >= -5) {
							return true;
						}
					} else if ("12".equals(selection[2])) {// 负6-10
						if (diffScore < -5 && diffScore >= -10) {
							return true;
						}
					} else if ("13".equals(selection[2])) {// 负11-15
						if (diffScore < -10 && diffScore >= -15) {
							return true;
						}
					} else if ("14".equals(selection[2])) {// 负16-20
						if (diffScore < -15 && diffScore >= -20) {
							return true;
						}
					} else if ("15".equals(selection[2])) {// 负21-25
						if (diffScore < -20 && diffScore >= -25) {
							return true;
						}
					} else if ("16".equals(selection[2])) {// 负26+
						if (diffScore < -25) {
							return true;
						}
					}
				}
			} else if (selection[2].startsWith("0")) {// 主队
				// Codes starting with 0 are home-win bands and need a positive margin; a margin of
				// 27 hits only 06.
				if (diffScore > 0) {// 胜分
					if ("01".equals(selection[2])) {// 胜1-5
						if (diffScore <= 5) {
							return true;
						}
					} else if ("02".equals(selection[2])) {// 胜6-10
						if (diffScore > 5 && diffScore <= 10) {
							return true;
						}
					} else if ("03".equals(selection[2])) {// 胜11-15
						if (diffScore > 10 && diffScore <= 15) {
							return true;
						}
					} else if ("04".equals(selection[2])) {// 胜16-20
						if (diffScore > 15 && diffScore <= 20) {
							return true;
						}
					} else if ("05".equals(selection[2])) {// 胜21-25
						if (diffScore > 20 && diffScore <= 25) {
							return true;
						}
					} else if ("06".equals(selection[2])) {// 胜26+
						if (diffScore > 25) {
							return true;
						}
					}
				}
			}
		} else if ("4064".equals(selection[0])) {// 大小分
			if ("41".equals(selection[2])) {// 大分
				return isInHost;
			} else if ("42".equals(selection[2])) {// 小分
				return isInHost ? false : true;
			}
		}
		return false;
	}
	
	/** 计算出结果集合*/
	public void recordBestCombination(boolean isSetHost, float handicap) {
		Float[] bestCombinations = null;// 存放最优组合方案
		Float[] worstCombinations = null;// 存放最劣组合方案
		ArrayList<Float> temp = new ArrayList<Float>();// 存放某种组合方案的奖金集合
		// Both thresholds start at 0, so an outcome where no selection wins is never best or
		// worst. If nothing ever hits, both arrays stay null and null is stored.
		float maxPrize = 0;// 存放最优组合的奖金
		float leastPrize = 0;// 存放最劣组合的奖金
		float currentPrize = 0;// 当前组合的奖金
		if (LotteryCodes.JING_CAI_ZU_QIU.equals(gameType)) {
			// 从 0:0到10:10遍历全场比分及半场比分
			for (int score0 = 0; score0 <= 10; score0++) {
				for (int score1 = 0; score1 <= 10; score1++) {
					// Half-time scores never exceed the full-time ones, so each consistent
					// half-time and full-time pair up to 10:10 is tried.
					for (int halfScore0 = 0; halfScore0 <= score0; halfScore0++) {
						for (int halfScore1 = 0; halfScore1 <= score1; halfScore1++) {
							currentPrize = 0;
							temp.clear();
							// 将每一种组合带入选项集合中进行筛选
							for (String[] selection : selections) {
								// 将比分带入
								if (matchesSelection(selection, handicap, score0, score1, halfScore0, halfScore1)) {
									currentPrize = TrackAndAmountUtils.addFloat(currentPrize, 
											Float.valueOf(selection[1]));
									temp.add(Float.valueOf(selection[1]));
								}
							}
							// A strict comparison keeps the first outcome that reaches a tied
							// maximum. Example: 胜 at 1.8 plus score 21 at 8.0 sum to 9.8 at 2:1,
							// so the best list is [1.8, 8.0]. 1:0 pays only 1.8 and becomes the
							// worst list.
							if (currentPrize > maxPrize) {
								bestCombinations = temp.toArray(new Float[temp.size()]);
								maxPrize = currentPrize;
							}
							if (currentPrize > 0
									&& (leastPrize == 0 || currentPrize < leastPrize)) {
								leastPrize = currentPrize;
								worstCombinations = temp.toArray(new Float[temp.size()]);
							}
						}
					}
				}
			}
		} else if (LotteryCodes.LAN_CAI.equals(gameType)) {
			// 分差从-50到50遍历，考虑让分中的变量
			for (int i = 0; i <= 1; i++) {// 0：大分，1：小分
				for (int diffScore = -50; diffScore <= 50; diffScore++) {
					// A zero margin is skipped, and margins beyond ±50 are not tried.
					if (diffScore != 0) {
						currentPrize = 0;
						temp.clear();
						// 将每一种组合带入选项集合中进行筛选
						for (String[] selection : selections) {
							// 将比分带入
							if (matchesGoalSelection(selection, handicap, diffScore, i == 0)) {
								currentPrize = TrackAndAmountUtils.addFloat(currentPrize, 
										Float.valueOf(selection[1]));
								temp.add(Float.valueOf(selection[1]));
							}
						}
						if (currentPrize > maxPrize) {
							bestCombinations = temp.toArray(new Float[temp.size()]);
							maxPrize = currentPrize;
						}
						if (currentPrize > 0
								&& (leastPrize == 0 || currentPrize < leastPrize)) {
							leastPrize = currentPrize;
							worstCombinations = temp.toArray(new Float[temp.size()]);
						}
					}
				}
			}
		}
		
		if (isSetHost) {
			hostBestSets.add(bestCombinations);
			hostWorstSets.add(worstCombinations);
		} else {
			normalBestSets.add(bestCombinations);
			normalWorstSets.add(worstCombinations);
		}
		// Clearing here leaves the object ready for the next match's selections.
		selections.clear();
	}
	
	/**
	 * The count covers every match recorded so far, host and normal together.
	 */
	public int getSetCount() {
		if (hostBestSets != null && normalBestSets != null) {
			return hostBestSets.size() + normalBestSets.size();
		} else {
			return 0;
		}
	}
	
	/**
	 * Uses the best sets, so each match contributes its highest-paying outcome.
	 */
	public Float calculateMaxPrize(int setMatch) {
		return calculatePrize(setMatch, hostBestSets, normalBestSets);
	}
	
	/** 计算最优或最差方案的奖金
	 * @param setMatch 用户选择的场次，比如 3串4的 setMatch 就是3，以此类推
	 * @param vHost 玩了让球的赛事组合方案
	 * @param vNormal 没有玩让球的赛事组合方案*/
	public Float calculatePrize(int setMatch, Vector<Float[]> vHost, 
			Vector<Float[]> vNormal) {
		// Both lists are cleared first because enumerateCombinations and addCombinationOdds only
		// append to secondGroupOdds.
		firstGroupOdds.clear();
		secondGroupOdds.clear();
		int hostSize = vHost.size();
		if (hostSize > 0) {// 先计算第一组奖金，即玩过让球的，这组是必定选择的
			ArrayList<Integer> order = new ArrayList<Integer>();
			for (int i = 0; i < hostSize; i++) {
				order.add(i);
			}
			// 计算这组中所有的组合，带入计算奖金的奖金集合
			ArrayList<Float> temp = multiplyOdds(order, vHost);
			firstGroupOdds.addAll(temp);
		}
		// When the host sets alone fill setMatch, a single factor of 1 represents choosing no
		// normal match. Otherwise, setMatch minus hostSize normal sets are chosen in every
		// possible way.
		if (hostSize > 0 && setMatch == hostSize) {
			secondGroupOdds.add(1f);
		} else {
			enumerateCombinations(setMatch - hostSize, vNormal);
		}
		Float ret = 0f;
		// Every host product is paired with every normal product, and each pair's product times 2
		// is passed through roundToCent and summed. Example: host [[2.0]], normal [[1.5], [3.0,
		// 1.2]] and setMatch 2 give 6 + 12 + 4.8 = 22.8.
		if (hostSize > 0) {
			for (Float firstOdds : firstGroupOdds) {
				for (Float secondOdds : secondGroupOdds) {
					ret = TrackAndAmountUtils.roundToCent(TrackAndAmountUtils.multiplyFloat(firstOdds, secondOdds) * 2) + ret;
				}
			}
		} else {
			// With no host sets, the normal products alone are scaled and summed the same way.
			for (Float secondOdds : secondGroupOdds) {
				ret = TrackAndAmountUtils.roundToCent(secondOdds * 2) + ret;
			}
		}
		return ret;
	}
	
	/** 计算奖金组合
	 * @param count 从第二组中选择的个数
	 * @param vNormal 第二组选项*/
	public void enumerateCombinations(int count,Vector<Float[]> vNormal) {
		// Walks each way of choosing count of the size normal sets as a 0/1 mask and appends each
		// chosen group's odds products to secondGroupOdds. If count exceeds size, nothing is
		// added.
		int size = vNormal.size();// 第二组选项的个数
		if (count > size) {// 从size里面选取count个，是不存在这种情况的
			return;
		} else {
			int[] order = new int[size];
			for (int i = 0; i < size; i++) {// 初始化置为0
				order[i] = 0;
			}
			for (int i = 0; i < count; i++) {// 前count个全部置为1
				order[i] = 1;
			}
			if (count == size) {// 即组合数=1
				addCombinationOdds(order, vNormal);
				return;
			}
			// Example with size 3 and count 2: the masks 110, 101 and 011 are produced. The loop
			// adds 110 and 101, then stops when the last count slots are all 1, which is why the
			// final mask is added after the loop.
			boolean done = false;
			do {
				// 增加这种方案的赔率集合
				addCombinationOdds(order, vNormal);
				/**
				 * 要获得下一组合 1.找到最左边的一个“10” 2.把它变为“01” 3.把它左边的1全部移到最左端
				 */
				int i = 0;
				for (i = 0; i < size - 1; i++) {
					if (order[i] == 1 && order[i + 1] == 0) {
						order[i] = 0;
						order[i + 1] = 1;
						break;
					}
				}
				int num = 0;
				for (int j = 0; j < i; j++) {
					if (order[j] == 1) {
						num++;
					}
				}
				for (int j = 0; j < i; j++) {
					if (j < num) {
						order[j] = 1;
					} else {
						order[j] = 0;
					}
				}
				/**
				 * 如果从第size-count个到第size个的数的值都不为0 则判断所有组合完成 结束计算
				 */
				boolean allOnesAtEnd = true;
				for (i = size - count; i < size; i++) {
					if (order[i] == 0) {
						allOnesAtEnd = false;
						break;
					}
				}
				if (allOnesAtEnd == true) {
					done = true;
				}

			} while (done != true);
			addCombinationOdds(order, vNormal);
		}
	}

	/**
	 * Turns the mask into the chosen indexes, so 101 gives [0, 2], then appends every odds product
	 * across those sets.
	 */
	private void addCombinationOdds(int[] order, Vector<Float[]> vNormal) {
		ArrayList<Integer> realOrder = new ArrayList<Integer>();
		for (int i = 0; i < order.length; i++) {
			if (order[i] == 1) {
				realOrder.add(i);
			}
		}
		ArrayList<Float> temp = multiplyOdds(realOrder, vNormal);
		secondGroupOdds.addAll(temp);
	}
	
	/** 计算组合的赔率
	 * @param order 记录每一组赔率应该从哪一个位置取
	 * @param vector 组合方案集合
	 * @return 赔率集合*/
	public ArrayList<Float> multiplyOdds(ArrayList<Integer> order, Vector<Float[]> vector) {
		// Consumes order, leaving the caller's list empty. The first crossProduct multiplies the
		// first two sets or copies a single one, then each further set multiplies every running
		// product, so [a], [b, c], [d] yields [abd, acd].
		ArrayList<Float> resultArray = crossProduct(order, null, vector);
		if (order.size() > 0) {
			order.remove(0);
		}
		if (order.size() > 0) {
			order.remove(0);
		}
		while (order.size() > 0) {
			resultArray = crossProduct(order, resultArray, vector);
			order.remove(0);
		}
		return resultArray;
	}
	
	/** 进行组合运算*/
	private ArrayList<Float> crossProduct(ArrayList<Integer> order, ArrayList<Float> pre, 
			Vector<Float[]> total) {
		ArrayList<Float> result = new ArrayList<Float>();
		// An empty order gives an empty list, so choosing no sets adds nothing.
		if (order.size() == 0) {
			return result;
		}
		// With no previous products, one index copies that set's odds and two indexes start the
		// pairwise products. Only the first two indexes are read here.
		if (pre == null) {
			if (order.size() == 1) {// 不进行运算
				Float[] odds = total.get(order.get(0));
				for (int i = 0; i < odds.length; i++) {
					result.add(odds[i]);
				}
				return result;
			}
			Float[] part0 = total.get(order.get(0));
			Float[] part1 = total.get(order.get(1));
			for (int i = 0; i < part0.length; i++) {
				for (int j = 0; j < part1.length; j++) {
					Float tmp = TrackAndAmountUtils.multiplyFloat(part0[i], part1[j]);
					result.add(tmp);
				}
			}
		} else {
			Float[] part0 = total.get(order.get(0));
			for (Float product : pre) {
				for (int i = 0; i < part0.length; i++) {
					Float tmp = TrackAndAmountUtils.multiplyFloat(product, part0[i]);
					result.add(tmp);
				}
			}
		}
		return result;
	}
	
	/** 计算赔率组成的最劣方案的奖金*/
	public Float calculateMinPrize(int setMatch) {
		// Bubble sort puts normalWorstSets in ascending order of odds sum, with null arrays
		// counting as 0.
		int size = normalWorstSets.size();
		for (int j = size - 1; j > 0; j--) {
			for (int i = 0; i < j; i++) {
				if (sumOdds(normalWorstSets.elementAt(i + 1)) < sumOdds(normalWorstSets.elementAt(i))) {	
					Float[] swap = normalWorstSets.elementAt(i + 1);
					normalWorstSets.set(i + 1, normalWorstSets.elementAt(i));
					normalWorstSets.set(i, swap);
				}
			}
		}
		// Drops from the end each entry at index setMatch minus the host count or beyond, but
		// index 0 is kept. For example, setMatch 2 with no host sets keeps the two lowest-sum
		// sets. The vector is changed in place, so later calls see only what remains.
		for (int i = size - 1; i > 0; i--) {
			if (i >= (setMatch - hostWorstSets.size())) {
				normalWorstSets.remove(i);
			}
		}
		return calculatePrize(setMatch, hostWorstSets, normalWorstSets);
	}
	
	/** 将数组中的元素进行求和运算
	 * @param floats 待求解的赔率集合*/
	public Float sumOdds(Float[] floats) {
		// A null array sums to 0, which sorts such entries first in calculateMinPrize.
		Float sum = 0f;
		if (floats != null) {
			for (Float f : floats) {
				sum = TrackAndAmountUtils.addFloat(sum, f);
			}
			return sum;
		} else {
			return sum;
		}
	}
}
