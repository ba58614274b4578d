/*
 * Score list page for the host's first tab. View setup copies the host's sport flag and game index
 * and installs the title click handlers. The list is fully refreshed as soon as it is created and
 * has no load-more. The URL passes 0 for both paging arguments, and results are sorted earliest
 * match time first. Showing and hiding the page post messages 0 and 1 to realTimeHandler.
 */
package com.garreno.android.ui.score.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garreno.android.data.score.bf.ScoreMatchBean;

import java.util.Collections;
import java.util.Comparator;

import unnamed.AppUtils;
import unnamed.ScoreUrls;

public class RealTimeFragment extends ScoreFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Raised before the base builds the view. While it is true, hiding this page posts no
        // message 1, and it is raised again each time the view is recreated.
        isFirst=true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void initViews() {
        isFocus = false;
        scoreCenterUI.bindTitleClick();
        isLQ = scoreCenterUI.isBasketball;
        gameIdIndex = scoreCenterUI.selectedIndex;
        initTitleListener();
    }

    @Override
    public void initListView() {
        super.initListView();
        // The full refresh starts as soon as the list exists, since this page does not page its
        // data.
        wholeFresh();
        listView.setLoadMoreEnabled(false);
        listView.footer.hide();
        listView.stopLoadMore();
    }
    
    @Override
    protected String getUrlString() {
        String uri = "";
        if (isLQ) {
            // Both paging arguments are 0 here, unlike the completed page, which passes PN and PS.
            uri = ScoreUrls.buildLcMatchListUrl(1, 0, 0);
        } else {
            uri = ScoreUrls.buildLiveMatchListUrl(1, scoreCenterUI.gameIds[gameIdIndex], 0, 0);
        }
        return uri;
    }

    @Override
    protected void doAfterBindResult() {
        super.doAfterBindResult();
        Collections.sort(matchlist, new RealTimeMatchTimeComparator());
    }

    @Override
    public void getChange() {
        // Unlike the other two pages, this one shows the right title button and reattaches the
        // title listener after every switch.
        super.getChange();
        titCtrl.rightButton.setVisibility(View.VISIBLE);
        initTitleListener();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if(menuVisible){
            AppUtils.logInfo("RealTimeFragment   ...   onResume");
            isFlush=true;
            realTimeHandler.sendEmptyMessage(0);
            AppUtils.logInfo("RealTimeFragment   ...   onResume...."+isFirst);
        }else{
            AppUtils.logInfo("RealTimeFragment   ...   onPause...."+isFirst);
            if(!isFirst){
                realTimeHandler.sendEmptyMessage(1);
            }
        }
    }
    
    class RealTimeMatchTimeComparator implements Comparator<ScoreMatchBean> {
        public int compare(ScoreMatchBean match1, ScoreMatchBean match2) {
            // match1 is read first, giving ascending time with the earliest match at the top.
            long t1 = getMillisecond(match1.getMatchTime());
            long t2 = getMillisecond(match2.getMatchTime());
            return Long.compare(t1, t2);
        }
    }
    
}
