/*
 * Holds one chosen result of one match in a prize-optimisation bet. The constructor trims and
 * parses the odds text, so a null or non-numeric oddsStr throws.
 */
package unnamed;

/**
 * 奖金优化里一注的一场比赛：主客队、所选结果及其赔率、场次键
 */
public class MatchItem {
	public String homeTeam;
	public String guestTeam;
	public String selection;
	public String optionCode;
	public float odds;
	public String matchKey;
	public String matchNo;
	public String concede;

	public MatchItem(String homeTeam, String guestTeam, String selection, String optionCode, String oddsStr, String matchKey, String matchNo, String concede) {
		this.homeTeam = homeTeam;
		this.guestTeam = guestTeam;
		this.selection = selection;
		this.optionCode = optionCode;
		this.odds = Float.parseFloat(oddsStr.trim());
		this.matchKey = matchKey;
		this.matchNo = matchNo;
		this.concede = concede;
	}
}
