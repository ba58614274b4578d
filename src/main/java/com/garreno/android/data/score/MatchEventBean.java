/*
 * Holds a match's event timeline as a Vector of MatchEventItem entries kept in the order they are
 * appended. Its public String fields hold values equal to their own names, for use as key strings.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

public class MatchEventBean extends BaseBean {
	
	public String value = "value";
	public String playerName = "playerName";
	public String timePoint = "timePoint";
	public String eventType = "eventType";
	public String eventDesc = "eventDesc";
	public String isHome = "isHome";
	
	private Vector<MatchEventItem> vectorEvent;
	
	public MatchEventBean() {
		vectorEvent = new Vector<MatchEventItem>();
	}
	
	/**
	 * An inner, non-static class, so an instance is created through an enclosing bean, as in
	 * bean.new MatchEventItem(). timePoint and isHome are ints that default to 0, and the string
	 * fields default to null.
	 */
	public class MatchEventItem {
		public String playerName;
		public String eventDesc;
		public int timePoint;
		public String eventType;
		public int isHome;
		public String getPlayerName() {
			return playerName;
		}
		public void setPlayerName(String playerName) {
			this.playerName = playerName;
		}
		public String getEventDesc() {
			return eventDesc;
		}
		public void setEventDesc(String eventDesc) {
			this.eventDesc = eventDesc;
		}
		public int getTimePoint() {
			return timePoint;
		}
		public void setTimePoint(int timePoint) {
			this.timePoint = timePoint;
		}
		public void setEventType(String eventType) {
			this.eventType = eventType;
		}
		public int getIsHome() {
			return isHome;
		}
		public void setIsHome(int isHome) {
			this.isHome = isHome;
		}		
	}
	

	public Vector<MatchEventItem> getVectorEvent() {
		return vectorEvent;
	}
	
	/**
	 * Appends to the end, and nothing here sorts the list, so event order is insertion order, not
	 * timePoint order.
	 */
	public void addVectorEvent(MatchEventItem event) {
		this.vectorEvent.add(event);
	}
	
		
}
