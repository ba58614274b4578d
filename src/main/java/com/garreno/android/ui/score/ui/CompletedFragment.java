/*
 * Score list page for the host's second tab. It builds its list URL from the host's sport flag and
 * game selection, and after the base class binds results it sorts them latest match time first.
 */
package com.garreno.android.ui.score.ui;

import android.view.View;

import com.garreno.android.data.score.bf.ScoreMatchBean;

import java.util.Collections;
import java.util.Comparator;

import unnamed.ScoreUrls;

public class CompletedFragment extends ScoreFragment{
    
    @Override
    public void initViews() {
        // These are copies of the host's selection taken at view setup, and getUrlString reads the
        // copies rather than the host's live fields.
        isLQ = scoreCenterUI.isBasketball;
        gameIdIndex = scoreCenterUI.selectedIndex;
        isFocus = false;  
        PN=1;
    }
    
    @Override
    protected String getUrlString() {
        String uri="";
        if(isLQ){
            uri=ScoreUrls.buildLcMatchListUrl(2, PN, PS);
        }else{
            // The game id comes from the host's gameIds table at the copied index, e.g. index 2
            // gives "401".
            uri=ScoreUrls.buildLiveMatchListUrl(2, scoreCenterUI.gameIds[gameIdIndex], PN, PS);
        }
        return uri;
    }
    
    @Override
    protected void doAfterBindResult() {
        super.doAfterBindResult();
        Collections.sort(matchlist,new CompletedMatchTimeComparator());
    }  
    
    @Override
    public void getChange() {
        super.getChange();
        titCtrl.rightButton.setVisibility(View.INVISIBLE);
    }
    
    class CompletedMatchTimeComparator implements Comparator<ScoreMatchBean> {
        public int compare(ScoreMatchBean match1, ScoreMatchBean match2) {  
            // match2 is read into t1, so the arguments are swapped and a later match time sorts
            // ahead of an earlier one.
            long t1=getMillisecond(match2.getMatchTime()) ;
            long t2=getMillisecond(match1.getMatchTime()) ;
            return Long.compare(t1, t2);
        }
    }
 
}
