/*
 * Holds a match's event items in a vector the constructor creates. The string fields hold key
 * names such as "timePoint", "eventType" and "isHome".
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

/*
 * 比赛事件ＢＥＡＮ
 */
public class MatchEventBean extends BaseBean
{
	public String value = "value";

	public String playerName = "playerName";

	public String timePoint = "timePoint";

	public String eventType = "eventType";

	public String eventDesc = "eventDesc";

	public String isHome = "isHome";

	/**
	 * MatchEventItem has no members and needs an enclosing MatchEventBean instance to create.
	 */
	public class MatchEventItem
	{
	}

	private Vector<MatchEventItem> vectorEvent;

	public MatchEventBean()
	{
		vectorEvent = new Vector<MatchEventItem>();
	}

	public Vector<MatchEventItem> getVectorEvent()
	{
		return vectorEvent;
	}

	public void addVectorEvent(MatchEventItem item)
	{
		this.vectorEvent.add(item);
	}
}
