/*
 * On message 5 with a success response code, passes the current-term entry for ui.lotteryType to
 * applyTermDesc. Other codes and failed responses are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.k3.K3CenterUI;

public class K3TermUpdateHandler extends Handler
{
	final K3CenterUI ui;

	public K3TermUpdateHandler(K3CenterUI k3CenterUi)
	{
		super();
		ui = k3CenterUi;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;

		case 5:
			// msg.obj must be an AllCurrentTermBean or the cast throws.
			AllCurrentTermBean allCurrentTermBean = (AllCurrentTermBean) msg.obj;
			if (AppConfig.statusCode0000.equals(allCurrentTermBean.getRespCode()))
			{
				CurrentTermBean currentTermBean = allCurrentTermBean.getAllTermInfo().get(ui.lotteryType);
				// If ui.lotteryType has no entry, null is passed on without a check here.
				ui.applyTermDesc(currentTermBean);
			}
			break;
		}
	}
}
