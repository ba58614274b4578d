/*
 * Animates the body view in 30 ms steps posted to the UI's handler. Code 0 moves the offset down
 * by 20 per step until a threshold is reached, then code 1 moves it back until it reaches 0 and
 * sends 99, which falls to the default clear.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.x115.X115CenterUI;

public class X115ScrollHandler extends Handler
{
	final X115CenterUI centerUi;

	public X115ScrollHandler(X115CenterUI ui)
	{
		centerUi = ui;
	}

	@Override
	public void handleMessage(Message msg)
	{
		this.centerUi.bodyView.bringToFront();
		switch (msg.what)
		{
		case 0:// 向下滚动屏幕
			X115CenterUI.decreaseRequestCount(this.centerUi, 20);
			this.centerUi.bodyView.scrollTo(0, X115CenterUI.getRequestCount(this.centerUi));
			// The threshold is screenWidth/13*2 with integer division: 1080 gives 166, so the
			// offset reaches -180 after nine steps.
			X115CenterUI.getUiHandler(this.centerUi).sendEmptyMessageDelayed(
					X115CenterUI.getRequestCount(this.centerUi) <= -AppConfig.screenWidth / 13 * 2 ? 1
							: 0, 30);
			break;
		case 1:// 向上回弹屏幕
			X115CenterUI.increaseRequestCount(this.centerUi, 20);
			this.centerUi.bodyView.scrollTo(0, X115CenterUI.getRequestCount(this.centerUi) < 0 ? X115CenterUI.getRequestCount(this.centerUi) : 0);
			X115CenterUI.getUiHandler(this.centerUi).sendEmptyMessageDelayed(
					X115CenterUI.getRequestCount(this.centerUi) >= 0 ? 99 : 1, 30);
			break;
		default:
			this.centerUi.trendPullDownView.clearIfEmpty();
			break;
		}
	}
}
