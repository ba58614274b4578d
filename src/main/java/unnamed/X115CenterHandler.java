/*
 * Drives the X115 center screen from timer and data messages. 1002 rebuilds the option arrays that
 * X115XingUI shows from the current term, 1004 shows the draw numbers and last-issue labels, 1005
 * shows the countdown, and 1006 shows a one-time notice dialog. State comes from the UI and from
 * static fields on BetCenterUI and Gd11x5TermControl, so the cases check those for null before
 * use.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.x115.X115CenterUI;
import com.garreno.android.ui.bet.x115.X115XingUI;
import com.garreno.android.ui.control.Gd11x5TermControl;

import java.util.HashMap;

public class X115CenterHandler extends Handler
{
	final X115CenterUI centerUi;

	public X115CenterHandler(X115CenterUI ui)
	{
		centerUi = ui;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1002: {
			// Without a term control or current term, the arrays already stored on the UI are
			// republished under the same keys, skipping null ones, and nothing is parsed.
			if (BetCenterUI.gd11x5TermCtl == null || Gd11x5TermControl.currentTerm == null)
			{
				HashMap<String, String[]> subViewTemp = new HashMap<String, String[]>();
				if (X115CenterUI.getLotteryItems(centerUi) != null)
				{
					subViewTemp.put("pt", X115CenterUI.getLotteryItems(centerUi));
				}
				if (X115CenterUI.getItemNames(centerUi) != null)
				{
					subViewTemp.put("ge", X115CenterUI.getItemNames(centerUi));
				}
				if (X115CenterUI.getItemTypes(centerUi) != null)
				{
					subViewTemp.put("shi", X115CenterUI.getItemTypes(centerUi));
				}
				if (X115CenterUI.getItemCodes(centerUi) != null)
				{
					subViewTemp.put("bai", X115CenterUI.getItemCodes(centerUi));
				}
				X115XingUI.setSubViewOptions(subViewTemp);
				return;
			}
			String rx = "";
			String geStr = "";
			String shiStr = "";
			String baiStr = "";
			// The play type picks which term fields to read: code 31 reads getGe, 32 reads getQ2z
			// and 36 reads getQ3z into rx; 38 reads ge and shi, 37 also reads bai, and any other
			// code reads getRx.
			if (centerUi.playType.equals(LotteryCodes.LOTTERY_CODE_31))
			{
				rx = Gd11x5TermControl.currentTerm.getGe();
			}
			else if (centerUi.playType.equals(LotteryCodes.LOTTERY_CODE_32))
			{
				rx = Gd11x5TermControl.currentTerm.getQ2z();
			}
			else if (centerUi.playType.equals(LotteryCodes.LOTTERY_CODE_36))
			{
				rx = Gd11x5TermControl.currentTerm.getQ3z();
			}
			else if (centerUi.playType.equals(LotteryCodes.LOTTERY_CODE_38))
			{
				geStr = Gd11x5TermControl.currentTerm.getGe();
				shiStr = Gd11x5TermControl.currentTerm.getShi();
			}
			else if (centerUi.playType.equals(LotteryCodes.LOTTERY_CODE_37))
			{
				geStr = Gd11x5TermControl.currentTerm.getGe();
				shiStr = Gd11x5TermControl.currentTerm.getShi();
				baiStr = Gd11x5TermControl.currentTerm.getBai();
			}
			else
			{
				rx = Gd11x5TermControl.currentTerm.getRx();// 任选
			}

			// Arrays on the UI are replaced only for fields that are not blank. A blank field
			// therefore leaves the older array stored for the fallback above, while its key is
			// left out of this map.
			HashMap<String, String[]> subViewTemp = new HashMap<String, String[]>();
			String item = "";
			if (AppUtils.isNonBlank(rx))
			{
				// Brackets become commas, quotes are dropped and the leading comma is cut. For
				// example, ["01","02"] becomes "01,02," and splits to {"01","02"}, because split
				// drops trailing empty strings; "[]" splits to an empty array and adds no key.
				item = rx.replace('[', ',').replace(']', ',').replace("\"", "");
				item = item.substring(1);
				X115CenterUI.setLotteryItems(centerUi, item.split(","));
				if (X115CenterUI.getLotteryItems(centerUi).length > 0)
				{
					subViewTemp.put("pt", X115CenterUI.getLotteryItems(centerUi));
				}
			}
			if (AppUtils.isNonBlank(geStr))
			{
				item = geStr.replace('[', ',').replace(']', ',').replace("\"", "");
				item = item.substring(1);
				X115CenterUI.setItemNames(centerUi, item.split(","));
				if (X115CenterUI.getItemNames(centerUi).length > 0)
				{
					subViewTemp.put("ge", X115CenterUI.getItemNames(centerUi));
				}
			}
			if (AppUtils.isNonBlank(shiStr))
			{
				item = shiStr.replace('[', ',').replace(']', ',').replace("\"", "");
				item = item.substring(1);
				X115CenterUI.setItemTypes(centerUi, item.split(","));
				if (X115CenterUI.getItemTypes(centerUi).length > 0)
				{
					subViewTemp.put("shi", X115CenterUI.getItemTypes(centerUi));
				}
			}
			if (AppUtils.isNonBlank(baiStr))
			{
				item = baiStr.replace('[', ',').replace(']', ',').replace("\"", "");
				item = item.substring(1);
				X115CenterUI.setItemCodes(centerUi, item.split(","));
				if (X115CenterUI.getItemCodes(centerUi).length > 0)
				{
					subViewTemp.put("bai", X115CenterUI.getItemCodes(centerUi));
				}
			}
			X115XingUI.setSubViewOptions(subViewTemp);
		}
			break;
		case 1004:// 开彩号码
			String drawNumbers = (String) msg.obj;

			if (BetCenterUI.centerTermControl != null)
			{
				// Called with 0 before the draw text is set, whether or not numbers arrived.
				BetCenterUI.centerTermControl.refreshTermDisplay(0);
				if (drawNumbers != null && drawNumbers.length() > 0)
				{
					String drawText = drawNumbers.replace("|", " ").replace(",", " ");
					if (BetCenterUI.centerTermControl.kjText != null)
					{
						BetCenterUI.centerTermControl.kjText.setText(drawText);
					}
				}
				else
				{
					// A null or empty string shows "开奖中" in place of numbers.
					if (drawNumbers == null || drawNumbers.length() == 0 || drawNumbers.equals(""))
					{
						BetCenterUI.centerTermControl.kjText.setText("开奖中");
					}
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
						// With shiyiFlag only the last two characters are shown, e.g. "12345"
						// gives "45期"; otherwise the full issue is shown with "期开奖: ". The issue
						// needs at least two characters.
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
		case 1005:// 当前期倒计时
			// obj must be an Integer; a tick of zero or less leaves the screen untouched.
			int tickVal = (Integer) msg.obj;
			if (tickVal > 0 && BetCenterUI.centerTermControl != null)
			{
				BetCenterUI.centerTermControl.refreshTermDisplay(tickVal);
				if (BetCenterUI.gd11x5TermCtl != null)
				{
					// formatCountdown turns the tick into the open-time text. This step needs
					// gd11x5TermCtl, while the issue labels below do not.
					BetCenterUI.centerTermControl.openTimeText.setText(BetCenterUI.gd11x5TermCtl
							.formatCountdown(tickVal));
				}
				if (BetCenterUI.centerTermControl != null && Gd11x5TermControl.currentTerm != null
						&& AppUtils.isNonBlank(Gd11x5TermControl.currentTerm.getcut20LastIssueNo()))
				{
					if (BetCenterUI.centerTermControl.shiyiFlag)
					{
						String issueNo = Gd11x5TermControl.currentTerm.getcut20LastIssueNo();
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
		case 1006:// 期更新为下一期
			if (centerUi.trendEnabled)
			{
				// The flag is cleared before the dialog appears, so repeated 1006 messages show it
				// only once until the UI sets trendEnabled again.
				centerUi.trendEnabled = false;
				AppUtils.showMessageDialog(centerUi.activity, "提示", "尊敬的用户，当前期已经截止，起始期更新为下一期，请你核对期号再购买");
			}
			break;
		}

	}
}
