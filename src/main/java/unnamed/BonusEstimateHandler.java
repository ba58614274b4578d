/*
 * Shows the estimated prize range on a BetDetailDgJjcUI when a message with what 10 arrives.
 * msg.obj must be a Vector<Float> holding the minimum and the maximum. Both are scaled by the
 * plan's multiple and written as underlined HTML into the prize text view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.garreno.android.ui.query.BetDetailDgJjcUI;

import java.text.DecimalFormat;
import java.util.Vector;

public class BonusEstimateHandler extends Handler{
	final BetDetailDgJjcUI detailUi;
	
	public BonusEstimateHandler(BetDetailDgJjcUI detail){
		detailUi = detail;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 10:
			Vector<Float> bonus = (Vector<Float>) msg.obj;
			DecimalFormat format = new DecimalFormat("0.00");
			// Missing entries default to 0 before scaling.
			float min = bonus.size() > 0 ? bonus.get(0) : 0;
			float max = bonus.size() > 1 ? bonus.get(1) : 0;
			System.out.println("bonusHandler --- min:" + min +" max:" + max);
			if(detailUi.planInfo != null && AppUtils.isNonBlank(detailUi.planInfo.getBeishu())){
				// The text is set only when planInfo exists and has a non-blank multiple. The
				// multiple is trimmed first, and a non-numeric value throws NumberFormatException.
				int beiShu = Integer.valueOf(detailUi.planInfo.getBeishu().trim());
				String html = "<html><u>预计奖金：" + format.format(TrackAndAmountUtils.unitAmout(min,beiShu)) +
						"~" + format.format(TrackAndAmountUtils.unitAmout(max,beiShu)) +
						"元</u></html>";
				if(BetDetailDgJjcUI.getPrizeDetailText(detailUi) != null)
					BetDetailDgJjcUI.getPrizeDetailText(detailUi).setText(Html.fromHtml(html));
			}
			break;
		}
	}
}
