/*
 * Handles message 7, whose obj is a BulletinListBean. It stores the bean on the pull-down view
 * and, when the response code matches and the bean carries items, tells the view to push trend
 * data; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.kj.BulletinListBean;
import com.garreno.android.ui.bet.luckycar.trend.LuckyCarTrendPullDownView;

public class LuckyCarTrendPullDownHandler extends Handler
{

	final LuckyCarTrendPullDownView pullDownView;

	public LuckyCarTrendPullDownHandler(LuckyCarTrendPullDownView view)
	{
		this.pullDownView = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

		case 7:// 开奖公告列表
			// The bulletin is stored before any check, so a failed or null result still replaces
			// the previous one.
			LuckyCarTrendPullDownView.setBulletin(pullDownView, (BulletinListBean) msg.obj);
			if (LuckyCarTrendPullDownView.getBulletin(pullDownView) != null && LuckyCarTrendPullDownView.getBulletin(pullDownView).getRespCode().equalsIgnoreCase(AppConfig.statusCode0000))
			{
				LuckyCarTrendPullDownView.setItems(pullDownView, LuckyCarTrendPullDownView.getBulletin(pullDownView).getItemList());
				if (LuckyCarTrendPullDownView.getItems(pullDownView) != null && LuckyCarTrendPullDownView.getItems(pullDownView).size() > 0)
				{
					pullDownView.pushTrendData();
				}
			}
			break;
		}

	}

}
