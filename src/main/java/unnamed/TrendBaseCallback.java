/*
 * Relays a request's lifecycle to an X115 trend fragment. onStart calls showFlushLinear(false) and
 * showProgress(false), and a success hands the id and bean to bindResult. Either error runs the
 * base handling before calling showFlushLinear(true).
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.bet.x115.trend.TrendBaseFragment;

public class TrendBaseCallback extends BaseResponseHandler
{

	final TrendBaseFragment trendFragment;

	public TrendBaseCallback(TrendBaseFragment fragment, Context context)
	{
		super(context);
		trendFragment = fragment;
	}

	@Override
	public void onStart()
	{
		trendFragment.showFlushLinear(false);
		trendFragment.trendUI.showProgress(false);
	}

	@Override
	public void onSuccess(int id, BaseBean baseBean)
	{
		trendFragment.bindResult(id, baseBean);
	}

	@Override
	public void onServerError()
	{
		super.onServerError();
		trendFragment.showFlushLinear(true);
	}

	@Override
	public void onNetworkError()
	{
		super.onNetworkError();
		trendFragment.showFlushLinear(true);
	}
}
