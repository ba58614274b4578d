/*
 * Routes the list response (id 1) into the UI's listInfo and handleTcListResult. It dismisses the
 * UI's progress dialog when the request starts, and on a server error it only makes fullLayout
 * visible, without running the base handling.
 */
package unnamed;

import android.view.View;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.SsqTcListInfoBean;
import com.garreno.android.ui.bet.ssq.SsqTcUI;

public class SsqTcCallback extends BaseResponseHandler
{

	final SsqTcUI ssqTcUi;

	public SsqTcCallback(SsqTcUI ui, Context context)
	{
		super(context);
		ssqTcUi = ui;
	}

	@Override
	public void onSuccess(int id, BaseBean baseBean)
	{
		switch (id)
		{
		case 1:
			if (baseBean != null)
			{
				ssqTcUi.listInfo = (SsqTcListInfoBean) baseBean;
				ssqTcUi.handleTcListResult();
			}
			else
			{
				System.out.println("baseBean == null");
			}
			break;
		}
	}

	@Override
	public void onStart()
	{
		if (SsqTcUI.getProgressDialog(ssqTcUi) != null)
		{
			SsqTcUI.getProgressDialog(ssqTcUi).dismiss();
			// Clearing the reference means a later start does not dismiss the same dialog again.
			SsqTcUI.setProgressDialog(ssqTcUi, null);
		}
	}

	@Override
	public void onServerError()
	{
		ssqTcUi.fullLayout.setVisibility(View.VISIBLE);
	}
}
