/*
 * Does the same job as LoginAlipayHandler for NewLoginUI. Message 1 closes the dialog, extracts
 * the status and runs the signature check. On status 9000 it fills NewLoginUI's static openId and
 * authCode, then starts the info load and the id save. Alerts go to the base UI and the toast goes
 * to the desktop UI. Other statuses only close the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garreno.android.aplipaylogin.Result;
import com.garreno.android.ui.user.NewLoginUI;
import com.toucai.main.R;

public class NewLoginAlipayHandler extends Handler {
	
	final NewLoginUI loginUI;
	
	public NewLoginAlipayHandler(NewLoginUI ui) {
		super();
		this.loginUI = ui;
	}
    @Override
    public void handleMessage(Message msg) {
    	try {
			String result = (String) msg.obj;

			switch (msg.what) {
			case 1:
				loginUI.dismissProgressDialog();
				try {
					// 解析支付结果
					String temp = "resultStatus={";
					// Skipping the 14 characters of "resultStatus={" takes "9000" out of
					// "resultStatus={9000};memo=".
					String status = result.substring(result.indexOf("resultStatus=")
							+ temp.length(), result.indexOf("};memo="));

					ResultSignChecker resultChecker = new ResultSignChecker(
							result);
					int retVal = resultChecker.checkResult();
					if (retVal == 1) {
						AlertDialogUtil.showAlert(
								NewLoginUI.getBaseUI(loginUI),
								"提示",
								"您的信息提交错误。",
								android.R.drawable.ic_dialog_alert);
					} else if(status.equals("9000")){
						AppUtils.showToast((Context) NewLoginUI.getDesktopUI(loginUI),"支付宝登录验证,请稍候。。");
						//设置用户
						NewLoginUI.openId=Result.parseAlipayUserId(result).replace("\"", "");
						NewLoginUI.authCode=Result.parseAuthCode(result).replace("\"", "");
						// When the first parser's id still holds the "000;memo=;" tail, the id is
						// read again with parseUserId.
						if(NewLoginUI.openId.contains("000;memo=;")){
							NewLoginUI.openId=Result.parseUserId(result).replace("\"", "");
						}
						//加载用户信息
						if(AppUtils.isNonBlank(NewLoginUI.authCode)){
							NewLoginUI.startAlipayUserInfo(loginUI, NewLoginUI.authCode);
						}
						if(!TextUtils.isEmpty(NewLoginUI.openId)){
							NewLoginUI.storePlatformUserId(loginUI);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogUtil.showAlert(
							NewLoginUI.getBaseUI(loginUI),
							"提示",
							result,
							R.drawable.aicai_lottery_infoicon);
				}
				break;

			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
};
