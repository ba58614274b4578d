/*
 * Receives the response of a basketball real-time request and passes its raw text to
 * ScoreFragment.handleSinaBKRealTime. The start and network-error callbacks do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.score.ui.ScoreFragment;

/**
 * @description : 篮球滚盘要刷新的数据回调
 */
public class SinaBkRealTimeCallback extends BaseResponseHandler{

    final ScoreFragment scoreFragment;

    public SinaBkRealTimeCallback(ScoreFragment scoreFragment, Context context) {
        super(context);
        this.scoreFragment = scoreFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(int what, BaseBean baseBean) {
        // The body is handed over unparsed; the fragment decodes it.
        String response = baseBean.getRespMesg();
        scoreFragment.handleSinaBKRealTime(response);
    }

    @Override
    public void onNetworkError() {

    }
}
