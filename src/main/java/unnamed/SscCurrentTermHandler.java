/*
 * Handles message 5, whose obj is an AllCurrentTermBean. On a success code it takes the term entry
 * keyed by the UI's lotteryType and passes it to applyTermDescription; other message codes do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.ssc.SscCenterUI;

public class SscCurrentTermHandler extends Handler
{
	final SscCenterUI sscCenterUi;

	public SscCurrentTermHandler(SscCenterUI ui)
	{
		sscCenterUi = ui;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 5:
			AllCurrentTermBean allCurrentTerm = (AllCurrentTermBean) msg.obj;
			if (AppConfig.statusCode0000.equals(allCurrentTerm.getRespCode()))
			{
				CurrentTermBean ssc = (CurrentTermBean) allCurrentTerm.getAllTermInfo().get(sscCenterUi.lotteryType);
				sscCenterUi.applyTermDescription(ssc);
			}
		break;
		}
	}

}
