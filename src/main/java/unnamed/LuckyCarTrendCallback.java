/*
 * Relays a request's lifecycle to a lucky-car trend fragment. onStart calls showFlushLinear(false)
 * and turns the trend UI's progress off, and a success hands the id and bean to bindResult. Either
 * error runs the base handling before calling showFlushLinear(true).
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.bet.luckycar.trend.LuckyCarTrendFragment;

public class LuckyCarTrendCallback extends BaseResponseHandler
{

	final LuckyCarTrendFragment fragment;

	public LuckyCarTrendCallback(LuckyCarTrendFragment fragment, Context context)
	{
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int id, BaseBean baseBean)
	{
		fragment.bindResult(id, baseBean);
	}

	@Override
	public void onStart()
	{
		fragment.showFlushLinear(false);
		fragment.trendUI.setProgressVisible(false);
	}

	@Override
	public void onServerError()
	{
		super.onServerError();
		fragment.showFlushLinear(true);
	}

	@Override
	public void onNetworkError()
	{
		super.onNetworkError();
		fragment.showFlushLinear(true);
	}
}
