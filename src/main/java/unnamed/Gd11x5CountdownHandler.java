/*
 * Counts down a term for a Gd11x5TermControl as messages arrive. Message 1001 lowers the control's
 * cutoff seconds and shows the formatted remainder in endTimeView. Once that count is zero, it
 * posts message 1006 to the control's UI handler, clears the time-up flag and requests the current
 * term again. Message 1002 lowers the open-time counter and, once it is zero while a result is
 * still pending, also requests the current term. Nothing here schedules the next tick, so whoever
 * sends these messages must post each one.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import com.garreno.android.ui.control.Gd11x5TermControl;

public class Gd11x5CountdownHandler extends Handler {

	final Gd11x5TermControl control;

	public Gd11x5CountdownHandler(Gd11x5TermControl control) {
		this.control = control;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// tick count down
		case 1001:
			if (Gd11x5TermControl.getCutoffSeconds(control) > 0) {
				Gd11x5TermControl.setCutoffSeconds(control,
						Gd11x5TermControl.getCutoffSeconds(control) - 1);

				// 设置秒数
				// 幸运赛车
				if ((null != Gd11x5TermControl.currentTerm)
						&& LotteryCodes.LUCKY_CAR_RACE
								.equals(Gd11x5TermControl.getLotteryType(control))) {
					// For LUCKY_CAR_RACE, the shared static current term also carries the
					// remaining seconds as text, so 59 becomes "59".
					Gd11x5TermControl.currentTerm.setDeadLine(""
							+ Gd11x5TermControl.getCutoffSeconds(control));
				}

				// 封停时间到
				if (Gd11x5TermControl.isTimeUp(control)) {
					control.endTimeView.setText("开奖中");
				}
				else {
					if (LotteryCodes.LUCKY_CAR_RACE
							.equals(Gd11x5TermControl.getLotteryType(control))) {
						control.endTimeView.setTypeface(Typeface
								.createFromAsset(Gd11x5TermControl.getContext2(control)
										.getAssets(),
										"fonts/liquid_num_font.TTF"));
					}
					control.endTimeView
							.setText(control.formatCountdown(Gd11x5TermControl
									.getCutoffSeconds(control)));
				}
			}
			// 倒计时到0
			else {
				// 幸运赛车
				if ((null != Gd11x5TermControl.currentTerm)
						&& LotteryCodes.LUCKY_CAR_RACE
								.equals(Gd11x5TermControl.getLotteryType(control))) {
					Gd11x5TermControl.currentTerm.setDeadLine("0");
				}

				// 清空开奖号码
				Message message = new Message();
				message.what = 1006;
				Gd11x5TermControl.getUiHandler(control).sendMessage(message);

				// 设置倒计时停止标识
				Gd11x5TermControl.setTimeUp(control, false);

				// 获取新的当前期号信息(到这里停止倒计时)
				control.requestCurrentTerm(
						Gd11x5TermControl.getLotteryType(control),
						Gd11x5TermControl.getLotteryTitle(control));
			}
			break;

		// 距离开奖时间
		case 1002:
			if (Gd11x5TermControl.getOpenTime(control) > 0)
				Gd11x5TermControl.setOpenTime(control,
						Gd11x5TermControl.getOpenTime(control) - 1);
			// 到开奖时间的时候，还没有得到开奖结果，获取新的期号
			else if (true == Gd11x5TermControl.isResultPending((control))) {
				control.requestCurrentTerm(
						Gd11x5TermControl.getLotteryType(control),
						Gd11x5TermControl.getLotteryTitle(control));
			}
			break;
		}
	}

}
