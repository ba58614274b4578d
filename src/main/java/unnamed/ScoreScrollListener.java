/*
 * Keeps a floating section header above ScoreFragment's match list while it scrolls. On each
 * scroll event it maps the first visible row to a section through the fragment's section lookups.
 * When that row changes, it shows the header with the section's date and match count. When the
 * next section's first row is the second visible row, it shifts the header up by the overlap. It
 * reads and writes the fragment's fields titleLayout, title, matchlist and lastFirstVisibleItem.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.garreno.android.ui.score.ui.ScoreFragment;
import com.garreno.android.ui.zx.nzxlistview.XListView;

public class ScoreScrollListener implements XListView.OnXScrollListener{
    final ScoreFragment scoreFragment;

    public ScoreScrollListener(ScoreFragment scoreFragment) {
        super();
        this.scoreFragment = scoreFragment;
    }

    @Override
    public void onXScrolling(View view) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 悬浮标题随分组切换, 并被下一组的第一项顶出
        int section = scoreFragment.getSectionForPosition(firstVisibleItem - 1);
        if (section != -1) {
            int nextSection = scoreFragment.getSectionForPosition(firstVisibleItem - 1
                    + 1);
            int nextSectionStart = scoreFragment.getPositionForSection(nextSection);
            // The header text and margin are reset only when the first visible position differs
            // from the one stored on the previous call.
            if ((firstVisibleItem - 1) != scoreFragment.lastFirstVisibleItem) {
                int position = scoreFragment.getPositionForSection(section);
                int nextPosition = scoreFragment.getPositionForSection(section + 1);
                // A section starting at position 10 whose next section starts at 17 holds 7
                // matches.
                int matchCount = nextPosition - position;
                scoreFragment.titleLayout.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scoreFragment.titleLayout
                        .getLayoutParams();
                layoutParams.topMargin = 0 - 0;
                scoreFragment.titleLayout.setLayoutParams(layoutParams);
                if(scoreFragment.matchlist != null && scoreFragment.matchlist.size() > 0 && position < scoreFragment.matchlist.size() && scoreFragment.matchlist.get(position) != null){
                    // The header shows the text of matchTime before its first space, followed by
                    // the match count.
                    String[] data = scoreFragment.matchlist.get(position).getMatchTime().split(" ");
                    scoreFragment.title.setText(data[0] + "   " + matchCount + "场比赛");
                }

            }
            // This holds when the row just below the first visible one starts a new section, so
            // the next header is about to take over.
            if (nextSectionStart == firstVisibleItem - 1 + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    int titleHeight = scoreFragment.titleLayout.getHeight();
                    int bottom = childView.getBottom();
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scoreFragment.titleLayout
                            .getLayoutParams();
                    if (bottom < titleHeight) {
                        // With a header 60 px high and a first child bottom of 25 px, the margin
                        // becomes -35 and the header slides up by that much.
                        float pushedDistance = bottom - titleHeight;
                        layoutParams.topMargin = (int) pushedDistance;
                        scoreFragment.titleLayout.setLayoutParams(layoutParams);
                    } else {
                        // Resetting only when the margin is non-zero avoids a layout request on
                        // every scroll event.
                        if (layoutParams.topMargin != 0) {
                            layoutParams.topMargin = 0;
                            scoreFragment.titleLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            // Stored so the next call can tell whether the first visible position has changed.
            scoreFragment.lastFirstVisibleItem = firstVisibleItem - 1;
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }
}
