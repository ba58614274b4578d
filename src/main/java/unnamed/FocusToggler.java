/*
 * Switches one match between followed and not followed, from a tap on its focus icon. The starting
 * state is read from the ScoreMatchBean once, in the constructor. toggleFocus then removes or adds
 * the row in FocusDao, keyed by the match id and the fragment's game id. Only on success does it
 * show a toast, swap the icon, flip the bean's state and post message 0 to the given handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.garreno.android.data.score.bf.ScoreMatchBean;
import com.garreno.android.ui.score.ui.ScoreFragment;
import com.toucai.main.R;

public class FocusToggler {

    private Context context;
    private ScoreMatchBean matchBean;
    private boolean focused;
    private Handler handler;
    private String gameId;
    private String matchBetId;
    private FocusDao focusDao;
    private ImageView focusImageView;

    public FocusToggler(ScoreMatchBean matchBean, ImageView focusImageView,
                        ScoreFragment scoreFragment, Handler handler) {
        this.context = scoreFragment.getActivity();
        this.matchBean = matchBean;
        // Snapshot of the bean's state, taken when the toggler is built; toggleFocus uses it to
        // choose between remove and add.
        this.focused = matchBean.getFocusState();
        this.handler = handler;
        this.matchBetId = matchBean.getMatchBetId();
        // The game id is stored as the bollType column, so the same match can be followed
        // separately under each game id.
        this.gameId = scoreFragment.getGameId();
        this.focusImageView = focusImageView;
        focusDao = new FocusDao(context);
    }

    public void toggleFocus() {

        boolean success = false;

        if (focused) {
            success = focusDao.removeFocus(matchBetId, gameId);
        } else {
            success = focusDao.addFocus(matchBetId, gameId);
        }

        if (success) {
            // Toast text and icon are chosen from the state before the toggle: when focused was
            // true the unfollow-succeeded message and collection_up are shown.
            AppUtils.showShortToast(context, (focused ? "取消关注成功!" : "关注成功!"));
            focusImageView
                    .setImageResource(focused ? R.drawable.aicai_lottery_collection_up : R.drawable.aicai_lottery_collection_down);
            matchBean.setFocusState(!focused);
            if (handler != null) {
                // Message 0 tells the owner of the handler that the focus state changed; a null
                // handler is skipped.
                handler.sendEmptyMessage(0);
            }
        }

    }
}
