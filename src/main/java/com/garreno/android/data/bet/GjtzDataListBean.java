/*
 * Keeps a Vector of match items and builds the match-list request URL for a game id. MatchItem is
 * an inner class, so it is created from a bean instance. Its setMatchNo calls that bean's formatNo
 * to pad the number to at least two digits. MatchComparator, also inner, orders items by the
 * leading characters of homeTeam or by parsed spValue, depending on the sortType given to its
 * constructor.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 比赛列表信息
 */
public class GjtzDataListBean extends BaseBean {

	/**比赛信息列表名**/
	public static final String list = "list";
	/**单条比赛信息名**/
	public static final String item = "item";
	
	/**
	 * Each of these key texts matches the name of a MatchItem field: valid, matchNo, group,
	 * homeTeam and spValue.
	 */
	public static final String VALID = "valid";
	/**赛事编号**/
	public static final String MATCHNO = "matchNo";
	/**赛事分组**/
	public static final String GROUP = "group";

	/**主队**/
	public static final String HOMETEAM = "homeTeam";
	/**比赛赔率**/
	public static final String SPVALUE = "spValue";
	
	/**
	 * A Vector, so each add and read call is synchronized on the list.
	 */
	private Vector<MatchItem> GjtzList = new Vector<MatchItem>();
	
	/**列表请求串**/
	public static final String gjtzListURL = "/support/worldcuplist.do?";
	
	public Vector<MatchItem> getGjtzList(){
		return GjtzList;
	}
	public void  addGjtzList(MatchItem matchItem){
		GjtzList.add(matchItem);
	}
	
	/**
	 * Trims the value, parses it as a long and formats it with at least two digits. " 7 " gives
	 * "07", and "123" stays "123". Non-numeric text throws NumberFormatException.
	 */
	public String formatNo(String value){
		return new DecimalFormat("00").format(Long.parseLong(value.trim()));
	}

	public static String getGjtzListURL(String gameId) {
		StringBuffer sb = new StringBuffer();
		// The path is written out in full here; it is the same text as gjtzListURL.
		sb.append(AppConfig.openBaseUrl).append("/support/worldcuplist.do?")
			.append(AppConfig.gameIdParam).append(gameId);
		return AppUtils.buildRequestUrl(sb.toString(), AppConfig.zeroValue);
	}

	public  class  MatchItem{
		/**是否可选**/
		private boolean valid = false;
		/**赛事编号**/
		private String matchNo;
		/**分组**/
		private String group;

		/**主队**/
		private String homeTeam;

		/**赔率**/
		private String spValue;

		public boolean isValid() {
			return valid;
		}

		public void setValid(boolean valid) {
			this.valid = valid;
		}

		public String getMatchNo() {
			return matchNo;
		}

		public void setMatchNo(String matchNo) {
			// The padded form is stored, so "3" is kept as "03". The input rules are those of
			// formatNo.
			this.matchNo = formatNo(matchNo);
		}

		public String getGroup() {
			return group;
		}

		public void setGroup(String group) {
			this.group = group;
		}

		public String getHomeTeam() {
			return homeTeam;
		}

		public void setHomeTeam(String homeTeam) {
			this.homeTeam = homeTeam;
		}

		public String getSpValue() {
			return spValue;
		}

		public void setSpValue(String spValue) {
			this.spValue = spValue;
		}
		private String spValue2;
		public String getSpValue2() {
			return spValue2;
		}

		public void setSpValue2(String spValue2) {
			this.spValue2 = spValue2;
		}

	}

	public class MatchComparator implements Comparator<MatchItem> {
		int sortType;

		public MatchComparator(int sortType) {
			this.sortType = sortType;
		}

		@Override
		public int compare(MatchItem item1, MatchItem item2) {
			// Case 0 compares only the first two chars of homeTeam by char value. If either name
			// is empty, or the first chars match and either name has a single char, the items
			// count as equal. Case 1 sorts by spValue parsed as float, ascending, and case 2 sorts
			// it descending.
			switch (sortType) {
			case 0:
				char[] homeTeam1 = item1.getHomeTeam().toCharArray();
				char[] homeTeam2 = item2.getHomeTeam().toCharArray();
				if (homeTeam1.length > 0 && homeTeam2.length > 0) {
					if (homeTeam1[0] < homeTeam2[0]) {
						return -1;
					} else if (homeTeam1[0] > homeTeam2[0]) {
						return 1;
					} else if (homeTeam1[0] == homeTeam2[0]) {
						if (homeTeam1.length > 1 && homeTeam2.length > 1) {
							if (homeTeam1[1] < homeTeam2[1]) {
								return -1;
							} else if (homeTeam1[1] > homeTeam2[1]) {
								return 1;
							} else if (homeTeam1[1] == homeTeam2[1]) {
								return 0;
							}
						} else {
							return 0;
						}
					}
				}
				break;
			case 1:
				// For example, "1.8" sorts before "2.5". Text that is not a number throws
				// NumberFormatException.
				float spAsc1 = Float.parseFloat(item1.getSpValue());
				float spAsc2 = Float.parseFloat(item2.getSpValue());
				if (spAsc1 > spAsc2) {
					return 1;
				} else if (spAsc1 == spAsc2) {
					return 0;
				} else if (spAsc1 < spAsc2) {
					return -1;
				}
				break;
			case 2:
				float  spDesc1 = Float.parseFloat(item1.getSpValue());
				float  spDesc2 = Float.parseFloat(item2.getSpValue());
				if (spDesc1 < spDesc2) {
					return 1;
				} else if (spDesc1 == spDesc2) {
					return 0;
				} else if (spDesc1 > spDesc2) {
					return -1;
				}
			default:
				break;
			}
			return 0;
		}

	}

}
