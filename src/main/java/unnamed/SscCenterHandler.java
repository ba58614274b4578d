/*
 * Updates the SSC center screen from messages. 1002 asks the UI to refresh its term values, and
 * 1004 carries draw numbers that are shown in the shared center term control along with the label
 * of the last issue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.ssc.SscCenterUI;
import com.garreno.android.ui.control.Gd11x5TermControl;

public class SscCenterHandler extends Handler
{
	final SscCenterUI sscCenterUi;

	public SscCenterHandler(SscCenterUI ui)
	{
		sscCenterUi = ui;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1002:
			sscCenterUi.updateTermValues();
			break;
		case 1004:// 开彩号码
			// Returns early when the shared control or its draw text view is absent, so the issue
			// labels below are not updated either.
			if (BetCenterUI.centerTermControl == null || BetCenterUI.centerTermControl.kjText == null)
			{
				return;
			}
			String betNum = (String) msg.obj;
			if (!AppUtils.isNonBlank(betNum))
			{
				BetCenterUI.centerTermControl.kjText.setText("开奖中");
			}
			else if (betNum.length() > 0)
			{
				// Both separators become spaces, e.g. "01,02|03" is shown as "01 02 03".
				betNum = betNum.replace("|", " ").replace(",", " ");
				if (BetCenterUI.centerTermControl.kjText != null)
				{
					BetCenterUI.centerTermControl.kjText.setText(betNum);
				}
			}

			if (BetCenterUI.centerTermControl != null && BetCenterUI.gd11x5TermCtl != null
					&& BetCenterUI.centerTermControl.cutTimePreTermText != null)
			{
				if (Gd11x5TermControl.currentTerm != null
						&& AppUtils.isNonBlank(Gd11x5TermControl.currentTerm.getcut20LastIssueNo()))
				{
					if (BetCenterUI.centerTermControl.shiyiFlag)
					{
						String issueNo = Gd11x5TermControl.currentTerm.getcut20LastIssueNo();
						// Keeps only the last two characters, e.g. "12345" becomes "45期"; the
						// issue number needs at least two characters.
						issueNo = issueNo.substring(issueNo.length() - 2);
						BetCenterUI.centerTermControl.preTermText.setText(issueNo + "期");
						BetCenterUI.centerTermControl.cutTimePreTermText.setText(issueNo + "期");
					}
					else
					{
						BetCenterUI.centerTermControl.preTermText
								.setText(Gd11x5TermControl.currentTerm.getcut20LastIssueNo() + "期开奖: ");
						BetCenterUI.centerTermControl.cutTimePreTermText
								.setText(Gd11x5TermControl.currentTerm.getcut20LastIssueNo() + "期开奖: ");
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
