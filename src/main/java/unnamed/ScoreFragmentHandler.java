/*
 * Drives periodic real-time refresh for ScoreFragment on the handler's thread. Message 0 requests
 * fresh data and posts itself again after 10 seconds on the fragment's realTimeHandler, for as
 * long as the fragment's isFlush flag stays true. Any other message clears isFlush and cancels the
 * fragment's pending network requests, which ends the loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.score.ui.ScoreFragment;

public class ScoreFragmentHandler extends Handler{

    final ScoreFragment scoreFragment;

    public ScoreFragmentHandler(ScoreFragment scoreFragment) {
        this.scoreFragment = scoreFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                AppUtils.logInfo( scoreFragment.isFlush + "...............FLUSH_START_TAG");
                // Clearing isFlush elsewhere stops the loop at the next tick, because message 0 is
                // then not posted again.
                if (scoreFragment.isFlush) {
                    scoreFragment.isFirst = false;
                    scoreFragment.getRealTime();
                    // 10000L is milliseconds, so while isFlush holds the fragment is polled every
                    // 10 seconds.
                    scoreFragment.realTimeHandler.sendEmptyMessageDelayed(
                            0,
                            10000L);
                }
                break;
            default:
                AppUtils.logInfo( scoreFragment.isFlush + "...............stop");
                // Clearing the flag first means a message 0 already queued will neither fetch nor
                // reschedule.
                scoreFragment.isFlush = false;
                if(scoreFragment.netHttpClient != null) {
                    scoreFragment.netHttpClient.cancelAll();
                }
                break;
        }
    }
}
