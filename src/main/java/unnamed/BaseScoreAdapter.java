/*
 * Base for list adapters that show ScoreMatchBean rows inside a ScoreFragment. Count, item and id
 * all come from the shared matches list, and the row position serves as the id. Subclasses supply
 * getView, read the section indexer set through setSectionIndexer, and call flashText to highlight
 * a changed value.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.ui.score.ui.ScoreFragment;

import java.util.List;

public abstract class BaseScoreAdapter extends BaseAdapter {

    protected SectionIndexer sectionIndexer;

    protected List<ScoreMatchBean> matches;

    protected ScoreFragment fragment;

    protected boolean collectable;

    public BaseScoreAdapter(ScoreFragment fragment, boolean collectable, List<ScoreMatchBean> matches) {
        this.fragment = fragment;
        this.collectable = collectable;
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return matches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The background switches to bgcolor at once, while the old text stays. After 2000 ms the new
     * value is written and the background set to 0, which is transparent.
     */
    protected void flashText(final TextView tv, int bgcolor, final String value) {
        tv.setBackgroundColor(fragment.getResources().getColor(bgcolor));
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv.setText(value);
                tv.setBackgroundColor(0);
            }
        }, 2000);
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

}
