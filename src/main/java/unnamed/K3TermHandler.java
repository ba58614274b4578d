/*
 * Updates the K3CenterUI screen from three message codes. 1002 pushes balls to the sub screen,
 * 1004 writes a draw result and issue number into the shared term control, and 1006 shows a
 * message dialog once while canSubmit is set. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.k3.K3CenterUI;
import com.garreno.android.ui.control.Gd11x5TermControl;

public class K3TermHandler extends Handler
{
	final K3CenterUI ui;

	public K3TermHandler(K3CenterUI k3CenterUi)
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

		case 1002:
			ui.pushBallsToSubUI();
			break;

		case 1004:
			// The term control is static and can be null, in which case the whole update is
			// skipped.
			if (BetCenterUI.centerTermControl != null && BetCenterUI.centerTermControl.kjText != null)
			{
				// msg.obj is the draw string: a blank value shows a fixed placeholder; otherwise
				// "|" and "," become spaces, so "1,2|3" shows "1 2 3".
				String drawResult = (String) msg.obj;
				System.out.println((new StringBuilder("kaijaing=")).append(drawResult).toString());
				if (!AppUtils.isNonBlank(drawResult))
				{
					BetCenterUI.centerTermControl.kjText.setText("\u5F00\u5956\u4E2D");
				} else if (drawResult.length() > 0)
				{
					String drawText = drawResult.replace("|", " ");
					drawText = drawText.replace(",", " ");
					if (BetCenterUI.centerTermControl.kjText != null)
					{
						BetCenterUI.centerTermControl.kjText.setText(drawText);
					}
				}
				if (BetCenterUI.centerTermControl != null && BetCenterUI.gd11x5TermCtl != null && BetCenterUI.centerTermControl.cutTimePreTermText != null
						&& Gd11x5TermControl.currentTerm != null && AppUtils.isNonBlank(Gd11x5TermControl.currentTerm
								.getcut20LastIssueNo()))
				{
					// With shiyiFlag only the last two characters of the issue number are shown,
					// so an issue ending in "17" shows "17" plus a suffix; the break leaves the
					// switch and skips the full form below.
					if (BetCenterUI.centerTermControl.shiyiFlag)
					{
						String lastIssueNo = Gd11x5TermControl.currentTerm.getcut20LastIssueNo();
						String shortIssueNo = lastIssueNo.substring(lastIssueNo.length() - 2);
						BetCenterUI.centerTermControl.preTermText.setText((new StringBuilder()).append(shortIssueNo).append("\u671F").toString());
						BetCenterUI.centerTermControl.cutTimePreTermText.setText((new StringBuilder()).append(shortIssueNo).append("\u671F").toString());
						break;
					}
					BetCenterUI.centerTermControl.preTermText
							.setText((new StringBuilder())
									.append(Gd11x5TermControl.currentTerm.getcut20LastIssueNo()).append("\u671F\u5F00\u5956: ")
									.toString());
					BetCenterUI.centerTermControl.cutTimePreTermText.setText((new StringBuilder()).append(
							Gd11x5TermControl.currentTerm.getcut20LastIssueNo()).append("\u671F\u5F00\u5956: ").toString());
				}
			}
			break;

		case 1006:
			// canSubmit is cleared before the dialog, so repeated 1006 messages show it only once
			// until canSubmit is set again.
			if (ui.canSubmit)
			{
				ui.canSubmit = false;
				AppUtils.showMessageDialog(ui.activity, "\u63D0\u793A",
						"\u5C0A\u656C\u7684\u7528\u6237\uFF0C\u5F53\u524D\u671F\u5DF2\u7ECF\u622A\u6B62\uFF0C\u8D77\u59CB\u671F\u66F4\u65B0\u4E3A\u4E0B\u4E00\u671F\uFF0C\u8BF7\u4F60\u6838\u5BF9\u671F\u53F7\u518D\u8D2D\u4E70");
			}
			break;
		}
	}
}
