/*
 * One league name with a selection flag used to filter scores; the name is fixed at construction
 * and only the flag changes.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.io.Serializable;

/**
 * 联赛筛选项：联赛名和是否选中（默认选中）
 */
public class LeagueBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String leagueName;
	/**
	 * Starts true, so each new league is selected until it is cleared.
	 */
	private boolean checked = true;

	public LeagueBean(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
