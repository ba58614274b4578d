/*
 * Keeps league scorer items in one Vector that addVectorLeagueShooter appends to. The getter
 * exposes that same live Vector.
 */
package com.garreno.android.data.score.db;

import com.velteren.basedata.BaseBean;

import java.util.Vector;

//联赛射手
public class LeagueShooterBean extends BaseBean {
	
	/**
	 * Created as bean.new LeagueShooterItem().
	 */
	public class LeagueShooterItem {
		
	}
	
	private Vector<LeagueShooterItem> vectorLeagueShooter = new Vector<LeagueShooterItem>();
	
	public Vector<LeagueShooterItem> getVectorLeagueShooter() {
		return vectorLeagueShooter;
	}
	public void addVectorLeagueShooter(LeagueShooterItem leagueShooterItem) {
		this.vectorLeagueShooter.add(leagueShooterItem);
	}
}
