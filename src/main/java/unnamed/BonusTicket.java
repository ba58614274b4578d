/*
 * Holds one ticket of MatchItem legs with its combined odds and stake multiple; BonusOptimizer
 * adds the legs, calls computeOdds, and sorts tickets ascending by odds through compareTo.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class BonusTicket implements Comparable<BonusTicket>
{

	public BonusTicket(String ticketPlayType)
	{
		odds = 1.0F;
		multiple = 1;
		playType = ticketPlayType;
		legs = new ArrayList<MatchItem>();
	}

	/**
	 * Multiplies every leg's odds onto the current value, scales the result by AppConfig.twoInt
	 * (and by scaleFactor for BEIJING_SINGLE), then rounds to cents; a second call would compound.
	 */
	public void computeOdds()
	{
		for (Iterator<MatchItem> iterator = legs.iterator(); iterator.hasNext();)
		{
			MatchItem leg = iterator.next();
			odds = TrackAndAmountUtils.multiplyFloat(odds, leg.odds);
		}

		odds = odds * (float) AppConfig.twoInt;
		if (LotteryCodes.BEIJING_SINGLE.equals(playType))
		{
			odds = odds * AppConfig.scaleFactor;
		}
		odds = TrackAndAmountUtils.roundToCent(odds);
	}

	@Override
	public int compareTo(BonusTicket other)
	{
		return odds > other.odds ? 1 : odds < other.odds ? -1 : 0;
	}

	public String playType;
	public ArrayList<MatchItem> legs;
	public float odds;
	public int multiple;
}
