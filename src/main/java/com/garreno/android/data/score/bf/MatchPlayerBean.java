/*
 * Holds the on-field player rows as maps in a vector the constructor creates; addVectorPlayer
 * appends in call order and getVectorPlayer returns the live vector.
 */
package com.garreno.android.data.score.bf;

import com.velteren.basedata.BaseBean;

import java.util.HashMap;
import java.util.Vector;

/**
 * 场上球员
 */
public class MatchPlayerBean extends BaseBean
{

    public MatchPlayerBean()
    {
        vectorPlayer = new Vector<HashMap<String, String>>();
    }

    private Vector<HashMap<String, String>> vectorPlayer;

    public Vector<HashMap<String, String>> getVectorPlayer()
    {
        return vectorPlayer;
    }

    public void addVectorPlayer(HashMap<String, String> vectorPlayer)
    {
        this.vectorPlayer.add(vectorPlayer);
    }
}
