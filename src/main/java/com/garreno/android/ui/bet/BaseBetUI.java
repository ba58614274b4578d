/*
 * Base for betting screens: it sends a bet through netClient and uses two flags to block repeated
 * submission. submitBet and submitBetWithParam refuse while cooldown is set. Otherwise, if no bet
 * is in flight, they start the cooldown thread, set submitting, show a progress dialog, send the
 * request with resultHandler as the callback and start a timeout watcher. The watcher clears
 * submitting and messages timeoutHandler once timeoutMillis has passed. handleBetResponse reads
 * shoppingBean and chooses the success, error or login path. The agreement checkbox sets
 * agreementChecked, which checkAgreement tests.
 */
package com.garreno.android.ui.bet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.garreno.android.data.bet.BaseShoppingBean;
import com.garreno.android.tool.Common;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.query.UserQueryUI;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BetCallback;
import unnamed.BetLoginHandler;
import unnamed.BetTimeoutHandler;
import unnamed.RequestParams;
import unnamed.ShoppingHandler;

/**
 * 所有购彩Activity必须继承此类
 * 
 * 
 */
public class BaseBetUI extends BaseUI {
	/**
	 * handleBetResponse dereferences this without a null check, so it must be set before that
	 * method runs.
	 */
	public BaseShoppingBean shoppingBean;
	public ProgressDialog progressDialog;

	/**
	 * 是否正在投注
	 */
	public boolean submitting = false;

	/**
	 * 是否需要投注 5秒限制
	 */
	public boolean cooldown = false;

	/**
	 * 是否同意协议 默认同意
	 */
	public boolean agreementChecked = true;

	/**
	 * 是否是高频动态限号彩种
	 */
	public boolean highFreqLimit = false;

	/**
	 * HandlerMessage子类
	 */
	public Handler resultHandler = new BetCallback(this, this);
	/**
	 * timeoutHandler receives message 200 from the timeout watcher thread; sessionHandler receives
	 * the login refresh started in onResume.
	 */
	public Handler timeoutHandler = new BetTimeoutHandler(this);
	public Handler sessionHandler = new BetLoginHandler(this);
	/**
	 * Static, so the value is shared by all betting screens. With 15000, a bet still submitting 15
	 * seconds after it started has submitting cleared and timeoutHandler notified.
	 */
	public static int timeoutMillis = 15000;

	@Override
	public void onResume() {
		super.onResume();
		// The subclass hook runs after the base onResume has rebuilt netClient and before the
		// login status refresh.
		onPageResumed();
		// 刷新用户基本信息状态
		Common.refreshLoginStatus(sessionHandler, 2);
	}

	public void onPageResumed() {

	}

	/**
	 * 检查用户是否同意协议
	 * 
	 * @return
	 */
	public boolean checkAgreement() {
		boolean checked = true;
		if (!agreementChecked) {
			// The prompt names the dynamic-limit agreement as well only when highFreqLimit is set.
			String prompt = highFreqLimit ? "请阅读《用户合买代购协议》《高频动态限号管理》并同意其中条款！"
					: "请阅读《用户合买代购协议》并同意其中条款！";
			AppUtils.showMessageDialogWithType(hostActivity, "提示", prompt, AppUtils.dpToPx(100));
			checked = false;
		}
		return checked;
	}

	/**
	 * onBetStart runs just before the request is sent; onBetFinished runs when the user closes the
	 * success dialog with either button.
	 */
	public void onBetStart() {
	};

	public void onBetFinished() {
	};

	public void startCooldown() {
		cooldown = true;
		Runnable cooldownTask = new Runnable() {
			public int counter = 0;

			public void run() {
				// counter is tested before it is incremented, so the loop runs for 0 through 5:
				// six one-second sleeps, about six seconds, before cooldown clears.
				while (counter <= 5) {
					counter++;
					try {
						Thread.sleep(1000);
					} catch (Exception e) {

					}
				}
				cooldown = false;
			}

		};
		new Thread(cooldownTask).start();
	}

	/**
	 * 投注超时检测
	 */
	public void startTimeoutWatch() {
		Runnable timeoutWatch = new Runnable() {
			private long elapssedMillis = 0l;
			private long startTime = System.currentTimeMillis();

			public void run() {
				// The loop polls once a second while submitting is true; if something else clears
				// submitting first, the loop ends without sending a message. With the default, the
				// first check at or past 15000 ms fires, about 15 seconds after the start.
				while (submitting) {

					elapssedMillis = System.currentTimeMillis() - startTime;
					if (elapssedMillis >= timeoutMillis) {
						submitting = false;
						timeoutHandler.sendEmptyMessage(200);
						break;
					}
					try {
						Thread.sleep(1000);
					} catch (Exception e) {

					}
				}
			}
		};

		new Thread(timeoutWatch).start();
	}

	/**
	 * 提交投注信息
	 * 
	 * @param selfParams
	 */
	public void submitBet(String selfParams) {
		// The cooldown starts only for a submission that will actually be sent; while one is in
		// flight, the user gets the still-processing toast instead.
		if (!cooldown) {
			if (!submitting) {
				startCooldown();
			}
			if (!submitting) {
				submitting = true;
				onBetStart();
				// The last two arguments make the dialog indeterminate and cancelable by the user.
				progressDialog = ProgressDialog
						.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
				// startTimeoutWatch has to come after submitting is set to true, because the
				// watcher loop exits at once when the flag is false.
				netClient.submit(new RequestParams(hostActivity, selfParams,
						new ShoppingHandler(), resultHandler, 2));
				// 开启超时监测
				startTimeoutWatch();
			} else {
				AppUtils.showToast(this, "您上次的投注还在处理中，请稍等");
			}
		} else {
			AppUtils.showToast(this, "5秒内请勿重复投注!");
		}
	}

	/**
	 * 提交投注信息
	 * 
	 * @param selfParams
	 * @param betExt
	 *            投注扩展信息
	 */
	public void submitBetWithParam(String selfParams, String betExt) {
		// Same flow as submitBet; only the RequestParams constructor differs, because it also
		// carries betExt.
		if (!cooldown) {
			if (!submitting) {
				startCooldown();
			}
			if (!submitting) {
				submitting = true;
				onBetStart();
				progressDialog = ProgressDialog
						.show(this, "", getString(R.string.aicai_lottery_connection), true, true);
				netClient.submit(new RequestParams(hostActivity, selfParams, betExt,
						new ShoppingHandler(), resultHandler, 2));
				// 开启超时监测
				startTimeoutWatch();
			} else {
				AppUtils.showToast(this, "您上次的投注还在处理中，请稍等");
			}
		} else {
			AppUtils.showToast(this, "5秒内请勿重复投注!");
		}
	}

	/**
	 * Three response codes are handled, and any other code leaves the screen unchanged. On success
	 * the result code is set to 1 with isBetSuccess, so the caller's onActivityResult can detect
	 * it, and the frozen amount, history consumption and balance are copied into
	 * AppState.loginUser.
	 */
	public void handleBetResponse() {
		String statusCode = shoppingBean.getRespCode();
		if (statusCode.equals(AppConfig.statusCode0000)) {

			Intent intent = new Intent();
			intent.putExtra("isBetSuccess", true);
			BaseBetUI.this.setResult(1, intent);// 可在onActivityResult中获取投注状态

			AppState.loginUser.setDongjieYuE(shoppingBean.getFreezeAmount());
			AppState.loginUser.setLishiXF(shoppingBean.getHistoryConsumption());
			AppState.loginUser.setYuE(shoppingBean.getBalance());

			// 保存用户访问的时间
			AppUtils.saveSysTime(hostActivity);

			showBetSuccessDialog();
		} else if (statusCode.equals(AppConfig.statusCode9999)) {
			String msg = shoppingBean.getRespMesg();
			String right = "取消";
			int state = 0;
			// If the error message mentions 余额, the right button becomes the recharge label and
			// state becomes 1, which opens ChargeCenterUI; otherwise state stays 0 and the dialog
			// shows one button.
			if (msg.contains("余额")) {
				right = "马上充值";
				state = 1;
			}
			showBetResultDialog(state, right, shoppingBean.getRespMesg());
		} else if (statusCode.equals(AppConfig.statusCode1111)) {
			AppUtils.showToast(hostActivity, "登录超时, 请重新登录!");
			AppUtils.startActivityForResultWithExtra(hostActivity, "1", "lotterytype",
					LoginUI.class, 2);
		}

	}

	public void showBetSuccessDialog() {
		final CustomDialog dialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);

		String title = "投注提示";
		String message = "投注成功";
		dialog.showTitleAndMessage(title, message);

		dialog.setLeftButton("查看购彩记录", new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				AppUtils.startActivityByClass(hostActivity, UserQueryUI.class);
				onBetFinished();
			}
		});

		dialog.setRightButton(getString(R.string.aicai_lottery_confirm), new OnClickListener() {

			public void onClick(View v) {
				onBetFinished();
				dialog.dismiss();
			}
		});
		// Because the dialog is not cancelable, it closes only through a button, and both buttons
		// call onBetFinished.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 
	 * <p>
	 * Function : 投注结果Dialog
	 * </p>
	 * <p>
	 * 
	 * 充值 1 否则 0<p>
	 * <p>
	 * 左按钮默认为确认(取消) <p>
	 * <p>
	 * 右按钮 button 取消 或者 马上充值<p>
	 * @param state
	 * @param button
	 * @param message
	 */
	public void showBetResultDialog(final int state,final String button,final String message) {
		final CustomDialog coustomDialog = new CustomDialog(this, R.style.aicai_lottery_custom_dialog);
		// State 0 shows only the message with a single confirm button, so the button text passed
		// in is not shown. Any other state shows a title, a cancel button and the given button,
		// which opens recharge only when state is 1.
		if(state == 0){
			coustomDialog.showMessage(message);
			coustomDialog.setLeftButton(getString(R.string.aicai_lottery_confirm), new OnClickListener() {
				public void onClick(View v) {
					coustomDialog.dismiss();
				}
			});
		}else{
			String title = "投注提示";
			coustomDialog.showTitleAndMessage(title, message);

			coustomDialog.setLeftButton(getString(R.string.aicai_lottery_cancel), new OnClickListener() {
				public void onClick(View v) {
					coustomDialog.dismiss();
				}
			});
			coustomDialog.setRightButton(button, new OnClickListener() {
				public void onClick(View v) {
					coustomDialog.dismiss();
					if(state == 1){
						AppUtils.startActivityByClass(hostActivity, ChargeCenterUI.class);
					}
				}
			});

		}
		coustomDialog.show();
	}

	/**********************************************************************/
	/**
	 * 
	 * 同意协议Listener <p>
	 * 
	 * @param agreement
	 *            协议checkBox <p>
	 * @param agreementLink
	 *            点击后跳到投注协议界面 <p>
	 */
	public void setXieyiClick(final View agreement, final View agreementLink) {
		// Both views are required; if either is null nothing is wired and agreementChecked keeps
		// its current value. Otherwise the flag is reset to checked to match the drawable set
		// next.
		if (agreement != null && agreementLink != null) {
			agreementChecked = true;
			agreement.setBackgroundResource(R.drawable.aicai_lottery_agreement_checked);
			agreement.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The flag flips first and the drawable follows it, so the image always shows
					// the value checkAgreement reads.
					agreementChecked = !agreementChecked;
					agreement
							.setBackgroundResource(agreementChecked ? R.drawable.aicai_lottery_agreement_checked
									: R.drawable.aicai_lottery_agreement_unchecked);
				}
			});
			agreementLink.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					AppUtils.startActivityWithExtra(BaseBetUI.this, "dgxieyi",
							"lotteryId", PlayInfoUI.class);
				}
			});
		}
	}

	/**
	 * 高频动态限号管理协议 跳转<p>
	 * 
	 * @param view
	 * @param gpcId
	 */
	public void setXieyiGpcClick(final View view, final String gpcId) {
		// gpcId is captured and sent together with the dgxieyi extra; when view is null, no
		// listener is set.
		if (view != null) {
			view.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					AppUtils.startActivityWithTwoExtras(BaseBetUI.this, "dgxieyi",
							"lotteryId", gpcId, "gpcId", PlayInfoUI.class);
				}
			});
		}
	}

}
