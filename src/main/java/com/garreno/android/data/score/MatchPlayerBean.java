/*
 * Holds a list of player rows, each a string-keyed map. The list is created empty in the
 * constructor and filled in call order through addVectorPlayer.
 */
package com.garreno.android.data.score;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

public class MatchPlayerBean extends BaseBean {
	
	private Vector<HashMap<String, String>> vectorPlayer;
	
	public MatchPlayerBean() {
		vectorPlayer = new Vector<HashMap<String, String>>();
	}
	
	public Vector<HashMap<String, String>> getVectorPlayer() {
		return vectorPlayer;
	}
	
	public void addVectorPlayer(HashMap<String, String> player) {
		this.vectorPlayer.add(player);
	}
	
}
