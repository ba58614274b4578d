/*
 * Handles message 18, the all-lotteries current-term result. It stores the bean on the UI and, on
 * a success code, stores its term map as well, then passes the description of the entry keyed by
 * the UI's lot id to handleTermData; it skips that call when no such entry exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.bet.AllCurrentTermBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.ui.bet.x115.X115CenterUI;

public class X115TermHandler extends Handler
{
	final X115CenterUI centerUi;

	public X115TermHandler(X115CenterUI ui)
	{
		centerUi = ui;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// 获取所有彩种的当期信息成功
		case 18:
			centerUi.allCurrentTerm = (AllCurrentTermBean) msg.obj;
			if (centerUi.allCurrentTerm.getRespCode().equals(AppConfig.statusCode0000))
			{
				centerUi.currentTermMap = centerUi.allCurrentTerm.getAllTermInfo();
				CurrentTermBean currentTermBean = centerUi.currentTermMap.get(X115CenterUI.getLotId(centerUi));
				if (currentTermBean != null)
					X115CenterUI.handleTermData(centerUi, currentTermBean.getDesc());
			}
			break;
		}
	}

}
