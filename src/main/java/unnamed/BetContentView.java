/*
 * Shows lottery bets as Android views or HTML strings and marks the bet numbers that match a
 * reference set. storeSelection parses a numbers string into selections, which renderItems treats
 * as the drawn numbers, one inner list per group. tokenizeBet splits a bet into flat tokens,
 * keeping "|" and "#" as tokens of their own. renderItems or highlightMatches then walk those
 * tokens, and each "|" token advances groupIndex to choose which selection group the next tokens
 * are compared with. formatBetHtml needs no instance state. parseBetTable builds fixed 14-row
 * tables that renderRows inflates. So storeSelection must run before rendering, and one instance
 * should serve one bet.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class BetContentView {
	/**
	 * Regex form of the pipe for String.split. A bare "|" is an empty alternation and would split
	 * the string between every character.
	 */
	public static String pipeRegex = "\\|";
	public static String commaSep = ",";
	public LayoutInflater inflater;
	public LinearLayout.LayoutParams wrapParams;
	public LinearLayout.LayoutParams matchParams;
	/**
	 * The literal pipe, used for contains checks and as the group-boundary token in token lists.
	 */
	public String groupSep = "|";
	/**
	 * Separates the part before "#" from the part after it within a group. tokenizeBet keeps it as
	 * a token of its own so the rendered text shows it.
	 */
	public String subSep = "#";
	/**
	 * Index into selections of the group now being compared. It goes up at each "|" token and is
	 * never reset to zero, so a second pass over tokens on the same instance keeps counting from
	 * where the first stopped. renderItems may set it to -1 for ungrouped digit bets.
	 */
	public int groupIndex = 0;
	/**
	 * Filled only by storeSelection, one inner vector per group. It is appended to and never
	 * cleared.
	 */
	public Vector<Vector<String>> selections = new Vector<Vector<String>>();
	public String playType;
	public String danMarker = "胆";
	public String sevenPlusLabel = "7+";
	public Activity activity;
	/**
	 * When true, renderRows hides the result column of every row.
	 */
	public boolean hideResults = false;

	public BetContentView(Activity activity, LayoutInflater inflater,
			String playType) {
		this.activity = activity;
		this.inflater = inflater;
		this.playType = playType;
		// Each of these is full width or content width by content height.
		wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The constructor only stores its arguments and builds the two layout params shared by
		// every added view.
		matchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Appends parsed groups to selections, so two calls give the groups of both strings. Blank
	 * input does nothing, and any exception is printed and swallowed.
	 */
	public void storeSelection(String bet) {
		if (AppUtils.isNonBlank(bet)) {
			try {
				if (LotteryCodes.DOUBLE_COLOR_BALL.equals(this.playType)
						|| LotteryCodes.DA_LE_TOU.equals(this.playType)) {
					// Exactly two pipe groups are needed. For example, "01,02,03|07" adds
					// [01,02,03] and [07]. Any other group count adds nothing.
					String[] groups = bet.split(pipeRegex);
					if (groups.length == 2) {
						String[] red = groups[0].split(commaSep);
						String[] blue = groups[1].split(commaSep);
						Vector<String> redSel = new Vector<String>();
						int i;
						for (i = 0; i < red.length; i += 1) {
							redSel.add(red[i]);
						}
						this.selections.add(redSel);
						Vector<String> blueSel = new Vector<String>();
						for (i = 0; i < blue.length; i += 1) {
							blueSel.add(blue[i]);
						}
						this.selections.add(blueSel);
					}
				} else if (LotteryCodes.FC_3D.equals(this.playType)
						|| LotteryCodes.PAI_LIE_3.equals(this.playType)
						|| LotteryCodes.PAI_LIE_5.equals(this.playType)
						|| LotteryCodes.QI_XING_CAI.equals(this.playType)
                        || LotteryCodes.XIN_SHI_SHI_CAI.equals(this.playType)
                        || LotteryCodes.SHI_SHI_CAI.equals(this.playType)) {
					// Each pipe group becomes a one-element group, and commas inside it are not
					// split. "1|2|3" gives [1], [2], [3], and "1,2|3" gives ["1,2"], ["3"].
					String[] groups = bet.split(pipeRegex);
					int i;
					for (i = 0; i < groups.length; i += 1) {
						Vector<String> sel = new Vector<String>();
						sel.add(groups[i]);
						this.selections.add(sel);
					}
				} else if (LotteryCodes.QI_LE_CAI.equals(this.playType)
						|| isSpecialType(this.playType)
						|| AppUtils.isK3Lottery(this.playType)) {
					// One group split on commas only. A pipe stays inside an element, so "1,2|3"
					// gives a single group ["1", "2|3"].
					String[] groups = bet.split(commaSep);
					Vector<String> sel = new Vector<String>();
					int i;
					for (i = 0; i < groups.length; i += 1) {
						sel.add(groups[i]);
					}
					this.selections.add(sel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the tokens to display, or an empty vector for blank input. For an unknown play type
	 * the whole bet is one token. On an exception the tokens added so far are returned.
	 */
	public Vector<String> tokenizeBet(String bet) {
		Vector<String> tokens = new Vector<String>();
		if (AppUtils.isNonBlank(bet)) {
			try {
				if (LotteryCodes.DOUBLE_COLOR_BALL.equals(this.playType)
						|| LotteryCodes.DA_LE_TOU.equals(this.playType)) {
					// A two-group bet is assumed. Without a "|", groups[1] throws before any token
					// is added, and an empty vector comes back.
					String[] groups = bet.split(pipeRegex);
					String[] red = groups[0].split(commaSep);
					String[] blue = groups[1].split(commaSep);
					int i;
					for (i = 0; i < red.length; i += 1) {
						// For example, "01#02,03|04" yields 01, #, 02, 03, |, 04. Only the pieces
						// on either side of the first "#" are kept.
						if (red[i].contains(this.subSep)) {
							String[] temp = red[i].split(this.subSep);
							tokens.add(temp[0]);
							tokens.add(this.subSep);
							tokens.add(temp[1]);
						} else {
							tokens.add(red[i]);
						}
					}
					tokens.add(this.groupSep);
					for (i = 0; i < blue.length; i += 1) {
						if (blue[i].contains(this.subSep)) {
							String[] temp = blue[i].split(this.subSep);
							tokens.add(temp[0]);
							tokens.add(this.subSep);
							tokens.add(temp[1]);
						} else {
							tokens.add(blue[i]);
						}
					}
				} else if (LotteryCodes.FC_3D.equals(this.playType)
						|| LotteryCodes.PAI_LIE_3.equals(this.playType)
						|| LotteryCodes.PAI_LIE_5.equals(this.playType)) {
					// A "|" token goes between groups but not after the last one, so "1,2|3" gives
					// 1, 2, |, 3.
					if (bet.contains(this.groupSep)) {
						String[] groups = bet.split(pipeRegex);
						for (int i = 0, length = groups.length; i < length; i += 1) {
							String[] ss = groups[i].split(commaSep);
							for (int j = 0, len = ss.length; j < len; j += 1) {
								tokens.add(ss[j]);
							}
							if (i != length - 1) {
								tokens.add(this.groupSep);
							}
						}
					} else {
						String[] group = bet.split(commaSep);
						for (int i = 0, length = group.length; i < length; i += 1) {
							tokens.add(group[i]);
						}
					}
				} else if (LotteryCodes.XIN_SHI_SHI_CAI.equals(this.playType)
					|| LotteryCodes.SHI_SHI_CAI.equals(this.playType)
                	|| LotteryCodes.QI_XING_CAI.equals(this.playType)) {
					// Always splits on pipes. A bet without "|" is one group with no separator
					// token.
					String[] groups = bet.split(pipeRegex);
					for (int i = 0, length = groups.length; i < length; i += 1) {
						String[] ss = groups[i].split(commaSep);
						for (int j = 0, len = ss.length; j < len; j += 1) {
							tokens.add(ss[j]);
						}
						if (i != length - 1) {
							tokens.add(this.groupSep);
						}
					}
				} else if (LotteryCodes.QI_LE_CAI.equals(this.playType)
						|| isSpecialType(this.playType)
						|| AppUtils.isK3Lottery(this.playType)) {
					// In the grouped form, "#" inside a group is not expanded.
					if (bet.contains(this.groupSep)) {
						String[] groups = bet.split(pipeRegex);
						for (int j = 0, size = groups.length; j < size; j += 1) {
							String[] nums = groups[j].split(commaSep);
							for (int i = 0; i < nums.length; i += 1) {
								tokens.add(nums[i]);
							}
							if (j != size - 1) {
								tokens.add(groupSep);
							}
						}
					} else {
						// "01#02,03" yields 01, #, 02, 03.
						String[] ss = bet.split(commaSep);
						for (int i = 0; i < ss.length; i += 1) {
							if (ss[i].contains(this.subSep)) {
								String[] temp = ss[i].split(this.subSep);
								tokens.add(temp[0]);
								tokens.add(this.subSep);
								tokens.add(temp[1]);
							} else {
								tokens.add(ss[i]);
							}
						}
					}
				} else {
					tokens.add(bet);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tokens;
	}

	/**
	 * Works out a character range for each token in the space-joined text, then hands the ranges
	 * to applyHighlightSpans. A token is colored when it is in selections[groupIndex]. Any
	 * exception is swallowed silently, and then no text is set.
	 */
	public void highlightMatches(LinearLayout parent, Vector<String> tokens,
			String zhongJiangAnswer) {
		if (!tokens.isEmpty()) {
			// temp first serves as the dimensions array, so Array.newInstance builds an
			// int[length][2]. Afterwards it holds each token's [start, end) range, and [0, 0]
			// means no color.
			int[] temp = new int[2];
			int length = tokens.size();
			int offset = 0;
			int redBallHitCount = 0;
			try {
				temp[0] = length;
				temp[1] = 2;
				int[][] spans = (int[][]) Array.newInstance(int.class, temp);
				int i = 0;
				while (true) {
					if (i >= length) {
						break;
					}
					// The "|" token advances the group before it is compared itself, so it is
					// checked against the group that follows it.
					if (this.groupSep.equals(tokens.get(i))) {
						this.groupIndex += 1;
					}
					Vector<String> sel = null;
					// sel stays null once groupIndex passes the last stored group, and then only
					// the lucky branch below is skipped too.
					if (!this.selections.isEmpty()
							&& selections.size() >= this.groupIndex + 1) {
						sel = selections.get(this.groupIndex);
					}
					temp = new int[] { 0, 0 };
					int tokenLen = tokens.get(i).length();
					if (sel != null && sel.contains(tokens.get(i))) {
						if (this.groupIndex == 0) {
							redBallHitCount += 1;
						}
						// For example, tokens 01, 05, |, 07 sit at offsets 0, 3, 6 and 8. If 05 is
						// in the group, its range is [3, 5].
						temp = new int[] { offset, offset + tokenLen };
					} else if (this.groupIndex == 1 && redBallHitCount == 6
							&& sel != null && zhongJiangAnswer != null
							&& zhongJiangAnswer.equals(tokens.get(i))) {
						// This rewrites the caller's tokens vector. tokenLen is read again so that
						// later offsets match the longer text that applyHighlightSpans will build.
						tokens.set(i, "幸运" + tokens.get(i));
						tokenLen = tokens.get(i).length();
						temp = new int[] { offset, offset + tokenLen };
					}
					spans[i] = temp;
					// each token is followed by one separating space
					offset += tokenLen + 1;
					i += 1;
				}
				this.applyHighlightSpans(parent, tokens, spans, zhongJiangAnswer);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * With draw numbers, each bet number that matches is wrapped in an HTML font tag. Without
	 * them, only the "#" parts are relabeled with 胆 and 拖. In both cases commas become spaces.
	 */
	public String formatBetHtml(String lotteryType, String drawNumbers,
			String bet, String playName, boolean highlightSum,
			String luckyNumber) {
		int redHitCount = 0;
		String result;
		if (AppUtils.isNonBlank(drawNumbers)) {
			// For a play name containing 和值, the draw becomes the total of its pipe parts, so
			// "1|2|3" becomes "6". A part that does not parse is printed and left out of the
			// total.
			boolean isSumPlay = AppUtils.isNonBlank(playName)
					&& playName.contains("和值");
			if (isSumPlay) {
				String[] parts = drawNumbers.split("\\|");
				int sum = 0;
				for (int i = 0; i < parts.length; i += 1) {
					try {
						sum += Integer.valueOf(parts[i]).intValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				drawNumbers = "" + sum;
			} else if ((LotteryCodes.FC_3D.equals(lotteryType)
					|| LotteryCodes.PAI_LIE_3.equals(lotteryType)
					|| LotteryCodes.PAI_LIE_5.equals(lotteryType))
					&& !bet.contains("|")) {
				drawNumbers = drawNumbers.replace("|", ",");
			}
			String[] drawGroups = drawNumbers.split("\\|");
			String[] betGroups = bet.split("\\|");
			// Only the first min(draw groups, bet groups) bet groups are rebuilt. Any further bet
			// groups pass through unchanged apart from the comma replacement.
			int groupCount = drawGroups.length <= betGroups.length ? drawGroups.length
					: betGroups.length;
			for (int group = 0; group < groupCount; group += 1) {
				String[] drawn = drawGroups[group].split(",");
				ArrayList<String> picks = new ArrayList<String>();
				// index of the first number after the "#" separator, -1 if none
				int dragStart = -1;
				// For example, "01,02#03,04" gives picks [01, 02, 03, 04] and dragStart 2.
				if (betGroups[group].contains("#")) {
					String[] danParts = betGroups[group].split("#");
					for (int p = 0; p < danParts.length; p += 1) {
						String[] nums = danParts[p].split(",");
						for (int q = 0; q < nums.length; q += 1) {
							if (p == 1 && q == 0) {
								dragStart = picks.size();
							}
							picks.add(nums[q]);
						}
					}
				} else {
					String[] nums = betGroups[group].split(",");
					for (int q = 0; q < nums.length; q += 1) {
						picks.add(nums[q]);
					}
				}
				String line = "";
				// The 胆 prefix appears only when at least one pick comes before the drag part.
				if (dragStart > 0) {
					line = "胆 ";
				}
				// Every pick is compared with every drawn number. Once a pick is wrapped in a tag,
				// parseInt fails on it and it becomes -2, so it is never wrapped twice.
				for (int d = 0; d < drawn.length; d += 1) {
					int drawnValue;
					try {
						drawnValue = Integer.parseInt(drawn[d]);
					} catch (Exception e) {
						e.printStackTrace();
						// Unparsable values differ on purpose: drawn and lucky numbers fall back
						// to -1 and picks to -2, so two unparsable values never count as a match.
						drawnValue = -1;
					}
					int luckyValue;
					try {
						luckyValue = Integer.parseInt(luckyNumber);
					} catch (Exception e) {
						e.printStackTrace();
						luckyValue = -1;
					}
					for (int p = 0; p < picks.size(); p += 1) {
						String pick = picks.get(p);
						int pickValue;
						try {
							pickValue = Integer.parseInt(pick);
						} catch (Exception e) {
							e.printStackTrace();
							pickValue = -2;
						}
						// Double Color Ball highlights a pick in the second group only when it
						// equals that group's first drawn number. Da Le Tou accepts any drawn
						// number of that group.
						if (drawnValue == pickValue) {
							// For sum plays a match is colored only when highlightSum is true.
							if (isSumPlay) {
								if (highlightSum) {
									picks.set(p, "<font color='#ff4444'>" + pick
											+ "</font>");
								}
							} else if (group == 1
									&& (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType)
									|| LotteryCodes.DA_LE_TOU.equals(lotteryType))) {
								if (d == 0 || LotteryCodes.DA_LE_TOU.equals(lotteryType)) {
									picks.set(p, "<font color='#3b77e7'>" + pick
											+ "</font>");
								}
							} else {
								// Red hits are counted only for DOUBLE_COLOR_BALL. Groups are
								// processed in order, so the group-0 count is complete before
								// group 1 reaches the lucky test.
								if (LotteryCodes.DOUBLE_COLOR_BALL.equals(lotteryType)) {
									redHitCount += 1;
								}
								picks.set(p, "<font color='#ff4444'>" + pick
										+ "</font>");
							}
						} else if (luckyValue == pickValue && redHitCount == 6) {
							picks.set(p, "幸运<font color='#3b77e7'>" + pick
									+ "</font>");
						}
						// The line is appended only on the last drawn number, so each pick appears
						// once, in its final wrapped form. The pick at dragStart is preceded by 拖.
						if (d == drawn.length - 1) {
							if (p == dragStart) {
								line = line + " 拖 " + picks.get(p) + " ";
							} else {
								line = line + picks.get(p) + " ";
							}
						}
					}
				}
				// The rebuilt group text ends with a trailing space before the groups are joined
				// with "|".
				betGroups[group] = line;
			}
			String joined = "";
			for (int group = 0; group < betGroups.length; group += 1) {
				if (group > 0) {
					joined = joined + "|" + betGroups[group];
				} else {
					joined = joined + betGroups[group];
				}
			}
			result = joined.replace(",", " ");
		} else {
			// With no draw numbers, "01#02,03|04" becomes "胆 01 拖 02 03|04". Even-indexed "#"
			// parts get 胆 and odd-indexed parts get 拖.
			String[] groups = bet.split("\\|");
			String joined = "";
			for (int i = 0; i < groups.length; i += 1) {
				if (groups[i].contains("#")) {
					String[] danParts = groups[i].split("#");
					for (int k = 0; k < danParts.length; k += 1) {
						if (k % 2 == 0) {
							joined = joined + "胆 " + danParts[k];
						} else {
							joined = joined + " 拖 " + danParts[k];
						}
					}
				} else {
					joined = joined + groups[i];
				}
				if (i < groups.length - 1) {
					joined = joined + "|";
				}
			}
			result = joined.replace(",", " ");
		}
		return result;
	}

	/**
	 * Writes every token followed by one space, then colors the ranges from spans red.
	 */
	public void applyHighlightSpans(LinearLayout parent, Vector<String> tokens,
			int[][] spans, String zhongJiangAnswer) {
		// The view with id txt3 is looked up inside parent and receives the whole colored text.
		TextView textView = (TextView) parent.findViewById(R.id.txt3);
		int length = tokens.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i += 1) {
			sb.append(tokens.get(i) + " ");
		}
		SpannableString span = new SpannableString(sb.toString());
		for (int i = 0; i < length; i += 1) {
			// An end of zero marks an uncolored token. The end is exclusive, so the range [3, 5]
			// colors "05" but not the space after it.
			if (spans[i][1] != 0) {
				span.setSpan(new ForegroundColorSpan(Color.RED), spans[i][0],
						spans[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(span);
	}

	/**
	 * Adds one view to parent for each token, starting at index numItems and stopping after at
	 * most nums tokens, so a long token list can be split across rows by calling it again.
	 * groupIndex carries over between calls, so a later call keeps the group count. The comparison
	 * set and item layout depend on the play type.
	 */
	public void renderItems(LinearLayout parent, Vector<String> tokens,
			int numItems, int nums, String zhongJiangAnswer) {
		if (!tokens.isEmpty()) {
			int tokenLen = tokens.size();
			try {
				if (LotteryCodes.DOUBLE_COLOR_BALL.equals(this.playType)
						|| LotteryCodes.DA_LE_TOU.equals(this.playType)
						|| LotteryCodes.QI_LE_CAI.equals(this.playType)) {
					for (int i = numItems; i < tokenLen
							&& i - numItems < nums; i += 1) {
						if (this.groupSep.equals(tokens.get(i))) {
							this.groupIndex += 1;
						}
						// The current group's selection is passed, or null once groupIndex goes
						// past the stored groups.
						this.addTextItem(
								parent,
								tokens.get(i),
								!this.selections.isEmpty(),
								selections.size() >= this.groupIndex + 1 ? selections
										.get(this.groupIndex) : null);
					}
				} else if (LotteryCodes.FC_3D.equals(this.playType)
						|| LotteryCodes.PAI_LIE_5.equals(this.playType)
						|| LotteryCodes.PAI_LIE_3.equals(this.playType)
						|| LotteryCodes.QI_XING_CAI.equals(this.playType)) {
					// Without a "|" token, groupIndex stays -1 for the whole loop, and
					// addIndexedItem then searches every group.
					if (!tokens.contains(this.groupSep)) {
						this.groupIndex = -1;
					}
					for (int i = numItems; i < tokenLen
							&& i - numItems < nums; i += 1) {
						if (this.groupSep.equals(tokens.get(i))) {
							this.groupIndex += 1;
						}
						this.addIndexedItem(parent, tokens.get(i),
								!this.selections.isEmpty(), this.selections,
								this.groupIndex);
					}
				} else if (isSpecialType(this.playType)) {
					Vector<String> hitNumbers = new Vector<String>();
					if (!this.selections.isEmpty()) {
						Vector<String> drawn = this.selections.get(0);
						int drawnSize = drawn.size();
						if (zhongJiangAnswer == null) {
							zhongJiangAnswer = "";
						}
						// how many leading drawn numbers count for this play
						int count = 2;
						// Play text containing 任选一 uses 1 leading drawn number, 前二 uses 2, and 前三
						// uses 3. Any other text uses all of them. If the count exceeds the drawn
						// size, get throws, the exception is printed, and no item is added.
						if (zhongJiangAnswer.contains("任选一")) {
							count = 1;
						} else if (!zhongJiangAnswer.contains("前二")) {
							count = zhongJiangAnswer.contains("前三") ? 3 : drawnSize;
						}
						for (int i = 0; i < count; i++) {
							hitNumbers.add(drawn.get(i));
						}
						// Text containing 直选 empties the list, so no token is colored.
						if (zhongJiangAnswer.contains("直选")) {
							hitNumbers.clear();
						}
					}
					for (int i = numItems; i < tokenLen
							&& i - numItems < nums; i += 1) {
						this.addTextItem(parent, tokens.get(i),
								!this.selections.isEmpty(), hitNumbers);
					}
				} else if (AppUtils.isK3Lottery(this.playType)) {
					Vector<String> hitNumbers = new Vector<String>();
					if (!this.selections.isEmpty()) {
						Vector<String> drawn = this.selections.get(0);
						int drawnSize = drawn.size();
						if (zhongJiangAnswer == null) {
							zhongJiangAnswer = "";
						}
						// For these three plays the comparison set is the label from
						// classifySameNumbers. For example, drawn [2, 2, 5] gives ["2"] and [3, 3,
						// 3] gives ["三同号通选"].
						if (zhongJiangAnswer.contains("三连号通选")
								|| zhongJiangAnswer.contains("三同号通选")
								|| zhongJiangAnswer.contains("二同号复选")) {
							hitNumbers = this.classifySameNumbers(drawn);
						} else if (!zhongJiangAnswer.contains("三同号单选")
								&& !zhongJiangAnswer.contains("二同号单选")) {
							// For example, drawn [1, 3, 5] makes the set ["9"], so only a token
							// reading 9 is colored.
							if (zhongJiangAnswer.contains("和值")) {
								hitNumbers.clear();
								int sum = 0;
								for (int i = 0; i < this.selections.get(0).size(); i++) {
									sum += Integer.parseInt(this.selections.get(0).get(i));
								}
								hitNumbers.add(String.valueOf(sum));
							} else {
								// Every drawn number counts here. Adding them more than once does
								// not change what contains finds.
								for (int i = 0; i < drawnSize; i++) {
									hitNumbers.addAll(drawn);
								}
							}
						}
					}
					for (int i = numItems; i < tokenLen
							&& i - numItems < nums; i += 1) {
						this.addSpacedItem(parent, tokens.get(i),
								!this.selections.isEmpty(), hitNumbers);
					}
				} else if (LotteryCodes.XIN_SHI_SHI_CAI.equals(this.playType)
						|| LotteryCodes.SHI_SHI_CAI.equals(this.playType)) {
					Vector<Vector<String>> newSelections = new Vector<Vector<String>>();
					if (!this.selections.isEmpty()) {
						if (zhongJiangAnswer == null) {
							zhongJiangAnswer = "";
						}
						// first drawn position that counts for this play
						int position = 0;
						// The checks run in order, so the first character found decides. Text with
						// 三 starts at position 2, and text with 二 or 大 starts at 3, keeping only
						// the last two positions. This reads positions up to index 4, so five
						// stored groups are required.
						if (zhongJiangAnswer.contains("三")) {
							position = 2;
						}else if (zhongJiangAnswer.contains("二")) {
							position = 3;
						}else if (zhongJiangAnswer.contains("一")) {
							position = 4;
						}else if (zhongJiangAnswer.contains("大")) {
							position = 3;
						}
						
						for (int i = position; i < 5; i++) {
							// For 大小 plays each digit is turned into two labels. 7 gives [大, 单]
							// and 4 gives [小, 双], and tokens are compared with those labels.
							if(zhongJiangAnswer.contains("大小")){
								int number = Integer.parseInt(selections.get(i).get(0));
								Vector<String> dxds = new Vector<String>();
								String bigSmall = number >= 5 ? "大" : "小";
								String oddEven = number % 2 == 0 ? "双" : "单";
								dxds.add(bigSmall);
								dxds.add(oddEven);
								newSelections.add(dxds);
							}else{
								newSelections.add(this.selections.get(i));
							}
						}
					}
					
					// groupIndex counts from the first entry of newSelections, so the first token
					// group is compared with the drawn position chosen above.
					for (int i = numItems; i < tokenLen
							&& i - numItems < nums; i += 1) {
						if (this.groupSep.equals(tokens.get(i))) {
							this.groupIndex += 1;
						}
						this.addGroupItem(parent, tokens.get(i),
								!this.selections.isEmpty(), newSelections,
								this.groupIndex);
					}
				} else {
					// Any other play type shows only the first token, without coloring.
					this.addPlainItem(parent, tokens.get(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inflates one item2 view for the token. It is colored red only when the flag is set
	 * (renderItems passes true when selections is non-empty) and the token is in selection. A null
	 * selection leaves it uncolored.
	 */
	public void addTextItem(LinearLayout parent, String token,
			boolean hasPlayType, Vector<String> selection) {
		View temp = this.inflater.inflate(
				R.layout.aicai_lottery_betcon_item2, null);
		TextView textView = (TextView) temp.findViewById(R.id.txt1);
		textView.setText(token);
		if (hasPlayType) {
			if (selection != null && selection.contains(token)) {
				AppUtils.setTextColorRes(textView,
						R.color.aicai_lottery_redTxt, activity);
			}
		}
		parent.addView(temp, this.wrapParams);
	}

	/**
	 * A negative index colors the token if any group contains it. Otherwise only the group at that
	 * index is checked, guarded by a size check.
	 */
	public void addIndexedItem(LinearLayout parent, String token,
			boolean hasPlayType, Vector<Vector<String>> selections, int index) {
		View temp = this.inflater.inflate(
				R.layout.aicai_lottery_betcon_item3, null);
		TextView textView = (TextView) temp.findViewById(R.id.txt1);
		textView.setText(token);
		if (hasPlayType) {
			try {
				if (index < 0) {
					for (Vector<String> sel : selections) {
						if (sel.contains(token)) {
							AppUtils.setTextColorRes(textView,
									R.color.aicai_lottery_redTxt, activity);
						}
					}
				} else {
					if (selections.size() >= index + 1
							&& selections.get(index).contains(token)) {
						AppUtils.setTextColorRes(textView,
								R.color.aicai_lottery_redTxt, activity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		parent.addView(temp, this.wrapParams);
	}

	/**
	 * Two spaces are appended to the shown text, but the match test uses the bare token.
	 */
	public void addSpacedItem(LinearLayout parent, String token,
			boolean hasPlayType, Vector<String> selection) {
		View temp = this.inflater.inflate(
				R.layout.aicai_lottery_betcon_item4, null);
		TextView textView = (TextView) temp.findViewById(R.id.txt1);
		textView.setText(token + "  ");
		if (hasPlayType) {
			if (selection != null && selection.contains(token)) {
				AppUtils.setTextColorRes(textView,
						R.color.aicai_lottery_redTxt, activity);
			}
		}
		parent.addView(temp, this.wrapParams);
	}

	/**
	 * Works like addIndexedItem without the any-group case. grouping is the per-position list that
	 * renderItems built.
	 */
	public void addGroupItem(LinearLayout parent, String token,
			boolean hasPlayType, Vector<Vector<String>> grouping,
			int groupIndex) {
		View temp = this.inflater.inflate(
				R.layout.aicai_lottery_betcon_item2, null);
		TextView textView = (TextView) temp.findViewById(R.id.txt1);
		textView.setText(token);
		if (hasPlayType) {
			try {
				if (grouping.size() >= groupIndex + 1
						&& grouping.get(groupIndex).contains(token)) {
					AppUtils.setTextColorRes(textView,
							R.color.aicai_lottery_redTxt, activity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		parent.addView(temp, this.wrapParams);
	}

	/**
	 * Shows the token with no match test.
	 */
	public void addPlainItem(LinearLayout parent, String token) {
		View temp = this.inflater.inflate(
				R.layout.aicai_lottery_betcon_item4, null);
		TextView textView = (TextView) temp.findViewById(R.id.txt1);
		textView.setText(token);
		parent.addView(temp, this.wrapParams);
	}

	/**
	 * Counts how often each number occurs, then labels the pattern. All equal gives 三同号通选. Two
	 * distinct values give the one that occurs twice, so [4, 4, 6] gives "4". Three distinct
	 * consecutive values give 三连号通选, so [2, 3, 4] does and [1, 3, 4] gives nothing.
	 */
	public Vector<String> classifySameNumbers(Vector<String> nums) {
		Vector<String> temp = new Vector<String>();
		if (!nums.isEmpty()) {
			HashMap<String, Integer> maps = new HashMap<String, Integer>();
			Integer count = Integer.valueOf(0);
			for (int i = 0; i < nums.size(); i++) {
				if (maps.containsKey(nums.get(i))) {
					count = maps.get(nums.get(i)) + 1;
				} else {
					count = Integer.valueOf(1);
				}
				maps.put(nums.get(i), count);
			}
			if(maps.size() == 1){
				temp.add("三同号通选");
			}else if(maps.size() ==2){
				ArrayList<String> keys = new ArrayList<String>(3);
				keys.addAll(maps.keySet());
				String key = keys.get(0);
				int size = maps.get(key);
				if (size == 2) {
					temp.add(key);
				}else {
					temp.add(keys.get(1));
				}
			}else if(maps.size() ==3){
				ArrayList<String> keys = new ArrayList<String>(3);
				keys.addAll(maps.keySet());
				// The keys are sorted as strings, and consecutiveness is tested by looking up
				// String.valueOf(min + 1) and String.valueOf(min + 2) as keys.
				Collections.sort(keys);
				int minNumber = Integer.parseInt(keys.get(0));
				if (maps.containsKey(String.valueOf(minNumber+1))) {
					if (maps.containsKey(String.valueOf(minNumber+2))) {
						temp.add("三连号通选");	
					}
				}
			}
		}
		return temp;
	}

	/**
	 * The argument is compared only with YUN_DUO_JIN. The other codes are compared with the
	 * instance playType.
	 */
	public boolean isSpecialType(String lotteryType) {
		return lotteryType.equals(LotteryCodes.YUN_DUO_JIN)
				|| LotteryCodes.ELEVEN_PICK_FIVE.equals(this.playType)
				|| LotteryCodes.ZJ_11X5.equals(this.playType)
				|| LotteryCodes.GD_11X5.equals(this.playType)
				|| LotteryCodes.XIN_11X5.equals(this.playType)
				|| LotteryCodes.LN_11X5.equals(this.playType);
	}

	/**
	 * The first element is 胆 when the marker occurs and "" otherwise, followed by the pipe groups.
	 * Every occurrence of the marker is removed before splitting. Blank input returns an empty
	 * vector.
	 */
	public Vector<String> splitDanBet(String bet) {
		// 胆1|2,3,0|1,2,3,4,5
		// 2,3|1,2,3,4,5
		Vector<String> items = new Vector<String>();
		if (AppUtils.isNonBlank(bet)) {
			String temp = new String(bet);
			if (bet.contains(danMarker)) {
				items.add(danMarker);
				temp = bet.replace(this.danMarker, "");
			} else {
				items.add("");
			}
			String[] groups = temp.split(pipeRegex);
			for (int i = 0; i < groups.length; i += 1) {
				// Blank groups are stored as "".
				items.add(AppUtils.isNonBlank(groups[i]) ? groups[i] : "");
			}
		}
		return items;
	}

	// t = 1: winningInfo[4] is a score "a:b" compared by its total; t = 2: winningInfo[4] is compared as is
	public boolean renderNumberItems(LinearLayout parent,
			Vector<String> winningInfo, int t, boolean hasPlayType,
			boolean isCurrent) {
		// Returns true if any option label was colored. Any exception is printed and returns
		// whatever was found so far.
		boolean winnings = false;
		if (!winningInfo.isEmpty()) {
			try {
				int length = winningInfo.size();
				String redBallSource = "";
				// Index 7 holds labels shown in parentheses, index 8 holds a comma list of values
				// that also count as wins, and index 9 holds the comma list of option labels, one
				// view each. Missing entries stay "". Index 4 is read without a size check when t
				// is 1 or 2.
				if (length > 7) {
					redBallSource = winningInfo.get(7).trim();
				}
				String normalWinning = "";
				if (length > 8) {
					normalWinning = winningInfo.get(8).trim();
				}
				String normalSource = "";
				if (length > 9) {
					normalSource = winningInfo.get(9).trim();
				}
				String[] oppositeSides = normalWinning.split(commaSep);
				String winningNumber = normalWinning;
				int sum = 0;
				if (t == 1 && AppUtils.isNonBlank(winningInfo.get(4))) {
					// For example, "2:1" gives a total of 3 and a winning value of "3". A part
					// that does not parse throws, and no views are added.
					String[] temp = winningInfo.get(4).trim().split(":");
					int small = Integer.parseInt(temp[0]);
					int big = Integer.parseInt(temp[1]);
					sum = small + big;
					winningNumber = "" + sum;
				} else if (t == 2 && AppUtils.isNonBlank(winningInfo.get(4))) {
					winningNumber = winningInfo.get(4).trim();
				}
				String[] sources = normalSource.split(commaSep);
				// An array of nulls sized like sources keeps the index check below valid when
				// index 7 is blank.
				String[] redBallSources = new String[sources.length];
				if (AppUtils.isNonBlank(redBallSource)) {
					redBallSources = redBallSource.split(commaSep);
				}
				for (int i = 0; i < sources.length; i += 1) {
					View temp = this.inflater.inflate(
							R.layout.aicai_lottery_betcon_item5, null);
					TextView textView = (TextView) temp.findViewById(R.id.txt1);
					textView.setText(sources[i]);
					// If index 9 is blank, the single empty label makes charAt(0) throw, so no
					// view is added. Every "+" is removed only after the text is set, so the view
					// shows "+3" but the comparison uses "3".
					String firstChar = "" + sources[i].charAt(0);
					if ("+".equals(firstChar)) {
						sources[i] = sources[i].replace("+", "");
					}
					// With t equal to 1, the 7+ label also wins whenever the total is 7 or more.
					if (winningNumber.equals(sources[i])
							|| (t == 1 && this.sevenPlusLabel
									.equals(sources[i]) && sum >= 7)) {
						AppUtils.setTextColorRes(textView,
								R.color.aicai_lottery_redTxt, activity);
						winnings = true;
					}
					for (int j = 0; j < oppositeSides.length; j += 1) {
						if (oppositeSides[j].equals(sources[i])) {
							AppUtils.setTextColorRes(textView,
									R.color.aicai_lottery_redTxt, activity);
							winnings = true;
						}
					}
					// The parenthesized label is shown only when hasPlayType is false and
					// isCurrent is true. Otherwise it is hidden.
					if (hasPlayType || !isCurrent) {
						View redBallView = temp.findViewById(R.id.txt2);
						redBallView.setVisibility(View.GONE);
					} else if (i < redBallSources.length) {
						TextView redBallTextField = (TextView) temp
								.findViewById(R.id.txt2);
						redBallTextField.setText(AppUtils
								.isNonBlank(redBallSources[i]) ? "("
								+ redBallSources[i] + ")" : "");
					}
					if (temp != null) {
						parent.addView(temp, this.wrapParams);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return winnings;
	}

	/**
	 * Builds exactly 14 rows, each holding the marker or "", the team text, the result text, then
	 * the option cells. The team and result columns come from the two pipe-split score strings.
	 * With fewer than 14 parts the index throws, the exception is swallowed, and the rows built so
	 * far are returned.
	 */
	public Vector<Vector<String>> parseBetTable(String bet,
			String friendHomeTeamScore, String opponentHomeTeamScore) {
		Vector<Vector<String>> betInfo = new Vector<Vector<String>>();
		if (AppUtils.isNonBlank(bet)) {
			String[] teamParts = new String[14];
			String[] resultParts = new String[14];
			if (AppUtils.isNonBlank(friendHomeTeamScore)) {
				teamParts = friendHomeTeamScore.split(pipeRegex);
			}
			if (AppUtils.isNonBlank(opponentHomeTeamScore)) {
				resultParts = opponentHomeTeamScore.split(pipeRegex);
			}

			try {
				boolean noGroups = false;
				if (!bet.contains(this.groupSep)) {
					noGroups = true;
				}
				// "#" splits the bet into two pipe-separated halves. A row whose first-half cell
				// is filled gets the marker and takes its cells from there. Otherwise, when that
				// cell is "_" or blank, the cells come from the second half.
				if (bet.contains(this.subSep)) {
					String[] danGroups = null;
					String[] dragGroups = null;
					if (!noGroups) {
						String[] parts = bet.split(this.subSep);
						danGroups = parts[0].split(pipeRegex);
						dragGroups = parts[1].split(pipeRegex);
					}
					for (int i = 0; i < 14; i += 1) {
						Vector<String> infos = new Vector<String>();
						if (!noGroups) {
							if (!this.isFilledCell(danGroups[i])) {
								infos.add("");
							} else {
								infos.add(this.danMarker);
							}
						} else {
							infos.add("");
						}
						infos.add((AppUtils.isNonBlank(teamParts[i])) ? teamParts[i]
								.trim() : "");
						infos.add((AppUtils.isNonBlank(resultParts[i])) ? resultParts[i]
								.trim() : "");
						if (!noGroups) {

							String[] originals = null;
							if (this.isFilledCell(danGroups[i])) {
								originals = danGroups[i].split(commaSep);
							} else {
								originals = dragGroups[i].split(commaSep);
							}
							String[] addedInfos = originals;
							for (int k = 0; k < addedInfos.length; k += 1) {
								String temp = "";
								if (AppUtils.isNonBlank(addedInfos[k])) {
									temp = addedInfos[k];
								}
								infos.add(temp);
							}
						} else {
							// Without any "|", no cells are parsed. Only rows 0 and 1 get an extra
							// entry, holding the two fixed texts.
							if (i == 0) {
								infos.add("请到web上");
							}
							if (i == 1) {
								infos.add("查看");
							}
						}
						betInfo.add(infos);
					}
				} else {
					String[] sequences = null;
					if (!noGroups) {
						sequences = bet.split(pipeRegex);
					}
					for (int i = 0; i < 14; i += 1) {
						Vector<String> infos = new Vector<String>();
						infos.add("");
						infos.add((AppUtils.isNonBlank(teamParts[i])) ? teamParts[i]
								.trim() : "");
						infos.add((AppUtils.isNonBlank(resultParts[i])) ? resultParts[i]
								.trim() : "");
						if (!noGroups) {
							// Blank comma entries become "" so the cell positions stay aligned.
							String[] addedInfos = sequences[i].split(commaSep);
							for (int k = 0; k < addedInfos.length; k += 1) {
								String temp = "";
								if (AppUtils.isNonBlank(addedInfos[k])) {
									temp = addedInfos[k];
								}
								infos.add(temp);
							}
						} else {
							if (i == 0) {
								infos.add("请到web上");
							}
							if (i == 1) {
								infos.add("查看");
							}
						}
						betInfo.add(infos);
					}
				}
			} catch (Exception e) {
			}
		}
		return betInfo;
	}

	public boolean isFilledCell(String number) {
		// "_" marks an empty cell, the same as a blank one.
		return AppUtils.isNonBlank(number) && !"_".equals(number.trim());
	}

	/**
	 * Inflates one row per table entry, numbered from 1. A cell is colored red when it equals the
	 * row's result text, and this still happens when hideResults hides the result. Rows need at
	 * least three entries, and any exception is swallowed.
	 */
	public void renderRows(LinearLayout parent, Vector<Vector<String>> betInfos) {
		if (!betInfos.isEmpty()) {
			try {
				int size = betInfos.size();
				for (int i = 0; i < size; i += 1) {
					Vector<String> items = betInfos.get(i);
					String winningNumber = items.get(2);
					View temp = this.inflater.inflate(
							R.layout.aicai_lottery_betcon_sfcitem, null);
					((TextView) temp.findViewById(R.id.txtNo)).setText(String
							.valueOf(i + 1));
					((TextView) temp.findViewById(R.id.txtTeam)).setText(items
							.get(1));
					if (this.hideResults) {
						((TextView) temp.findViewById(R.id.txtResult))
								.setVisibility(View.GONE);
					} else {
						((TextView) temp.findViewById(R.id.txtResult))
								.setText(winningNumber);
					}

					LinearLayout betView = (LinearLayout) temp
							.findViewById(R.id.betView);
					// Any children of the inflated bet container are removed before the cells are
					// added.
					betView.removeAllViews();
					int j;
					if (AppUtils.isNonBlank(items.get(0))) {
						View sub = this.inflater.inflate(
								R.layout.aicai_lottery_betcon_item5, null);
						((TextView) sub.findViewById(R.id.txt1))
								.setText(this.danMarker);
						betView.addView(sub, this.wrapParams);
					}
					// Entries from index 3 on are the option cells that parseBetTable added after
					// the marker, team and result.
					for (j = 3; j < items.size(); j += 1) {
						View sub = this.inflater.inflate(
								R.layout.aicai_lottery_betcon_item5, null);
						TextView textView = (TextView) sub
								.findViewById(R.id.txt1);
						textView.setText(items.get(j));
						if (winningNumber.equals(items.get(j))) {
							AppUtils.setTextColorRes(textView,
									R.color.aicai_lottery_redTxt, activity);
						}
						betView.addView(sub, this.wrapParams);
					}
					parent.addView(temp, this.matchParams);
				}
			} catch (Exception e) {
			}
		}
	}
}
