/*
 * Holds a list of game entries, each with an id, name, status, note, link, play name and play
 * switch, filled through the public Vector, which starts empty.
 */
package com.garreno.android.data.bet;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

/**
 * 彩种玩法列表（每个 charge 节点一项）
 */
public class LotteryListitemBean extends BaseBean {

	public Vector<listitem> list = new Vector<listitem>();

	/**
	 * This is an inner class, so items are created through a LotteryListitemBean instance.
	 */
	public class listitem {
		/**
		 * gameId, name and note have setters but no getters, so nothing in this class reads them
		 * back.
		 */
		private String gameId;
		private String name;
		private String status;
		private String note;
		private String url;
		private String playName;
		private String playSwitch;

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getPlayName() {
			return playName;
		}

		public void setPlayName(String playName) {
			this.playName = playName;
		}

		/**
		 * Returned exactly as stored; the switch is not turned into a boolean here.
		 */
		public String getPlaySwitch() {
			return playSwitch;
		}

		public void setPlaySwitch(String playSwitch) {
			this.playSwitch = playSwitch;
		}
	}
}
