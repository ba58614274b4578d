/*
 * Receives the response of a real-time score request and passes its raw text to
 * ScoreFragment.handleRealTime. The start and network-error callbacks do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.score.ui.ScoreFragment;

/**
 * @description : 滚盘要刷新的数据回调
 */
public class RealTimeCallback extends BaseResponseHandler{

    final ScoreFragment scoreFragment;

    public RealTimeCallback(ScoreFragment scoreFragment, Context context) {
        super(context);
        this.scoreFragment = scoreFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int what, BaseBean baseBean) {
        // The response body is handed over unparsed; the fragment does all decoding.
        String response = baseBean.getRespMesg();
        scoreFragment.handleRealTime(response);
    }

    @Override
    public void onNetworkError() {

    }
}
