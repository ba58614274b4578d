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
		private String gameId;
		private String name;
		private String status;
		private String note;
		private String url;
		private String playName;
		private String playSwitch;

		public void setGameId(String gameId1) {
			gameId = gameId1;
		}

		public void setName(String name1) {
			name = name1;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status1) {
			status = status1;
		}

		public void setNote(String note1) {
			note = note1;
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

		public void setPlayName(String playName1) {
			playName = playName1;
		}

		public String getPlaySwitch() {
			return playSwitch;
		}

		public void setPlaySwitch(String playSwitch1) {
			playSwitch = playSwitch1;
		}
	}
}
