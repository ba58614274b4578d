/*
 * Score list page for the host's third tab, built from the match ids that
 * FocusDao.getFocusedMatchIds returns for the selected game. When there are no ids, the URL is the
 * empty string. getChange re-syncs the sport flag from the host and reloads the whole list.
 * Load-more is switched off, and bound results are sorted latest first. Visibility changes post
 * messages to realTimeHandler.
 */
package com.garreno.android.ui.score.ui;

import android.view.View;

import com.garreno.android.data.score.bf.ScoreMatchBean;

import java.util.Collections;
import java.util.Comparator;

import unnamed.AppUtils;
import unnamed.FocusDao;
import unnamed.ScoreUrls;

public class FocusFragment extends ScoreFragment {

    @Override
    public void initViews() {
        isLQ = scoreCenterUI.isBasketball;
        isFocus = true;
    }

    @Override
    public void initListView() {
        super.initListView();
        listView.setLoadMoreEnabled(false);
        listView.footer.hide();
        listView.stopLoadMore();
    }

    @Override
    protected void doAfterBindResult() {
        super.doAfterBindResult();
        Collections.sort(matchlist, new FocusMatchTimeComparator());
    }

    @Override
    protected String getUrlString() {
        // The DAO is created lazily on the first URL build and is constructed with the host
        // activity.
        if (null == dao) {
            dao = new FocusDao(scoreCenterUI);
        }
        String focusedMatchIds = dao.getFocusedMatchIds(scoreCenterUI.gameIds[scoreCenterUI.selectedIndex]);
        String uri = "";
        // No ids for the selected game leaves uri empty instead of building a request.
        if (AppUtils.isNonBlank(focusedMatchIds)) {
            uri = ScoreUrls.buildFocusMatchUrl(isLQ ? 1 : 0, focusedMatchIds, scoreCenterUI.gameIds[scoreCenterUI.selectedIndex]);
        }
        return uri;
    }

    @Override
    public void getChange() {
        // Does the whole switch itself: it rebinds the title popup, hides the right title button,
        // copies the host's sport flag, applies it through setLQ and reloads everything.
        if (null != scoreCenterUI) {
            scoreCenterUI.bindTitleClick();
            titCtrl.rightButton.setVisibility(View.INVISIBLE);
            if (scoreCenterUI.isBasketball != isLQ) {
                isLQ = scoreCenterUI.isBasketball;
            }
            setLQ(isLQ);
            wholeFresh();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            AppUtils.logInfo("FocusFragment   ...   onResume");
            // Becoming visible sets isFlush and posts message 0. Hiding posts message 1 only once
            // isFirst is false.
            isFlush=true;
            realTimeHandler.sendEmptyMessage(0);
        } else {
            AppUtils.logInfo("FocusFragment   ...   onPause" + isFirst);
            if (!isFirst) {
                realTimeHandler.sendEmptyMessage(1);
            }
        }
    }

    class FocusMatchTimeComparator implements Comparator<ScoreMatchBean> {
        public int compare(ScoreMatchBean match1, ScoreMatchBean match2) {
            // Swapped arguments give descending time, with the latest match at the top.
            long t1 = getMillisecond(match2.getMatchTime());
            long t2 = getMillisecond(match1.getMatchTime());
            return Long.compare(t1, t2);
        }

    }

}
