/*
 * Handles the login result string in msg.obj for LoginUI on the handler's thread. For message 1 it
 * closes the progress dialog, cuts out the status code and runs the signature check. A failed
 * check shows an error alert. Status 9000 stores the user id and auth code in LoginUI's static
 * fields, then starts the info load and the id save. Any parse exception shows the raw result in
 * an alert.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garreno.android.aplipaylogin.Result;
import com.garreno.android.ui.user.LoginUI;
import com.toucai.main.R;

public class LoginAlipayHandler extends Handler {
	
	final LoginUI loginUI;
	
	public LoginAlipayHandler(LoginUI ui) {
		super();
		this.loginUI = ui;
	}
    /**
     * 支付结果返回
     */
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
					// The start index adds the length of "resultStatus={" (14) to skip the brace,
					// so "resultStatus={9000};memo=" yields "9000". Missing markers throw here and
					// fall through to the alert below.
					String status = result.substring(result.indexOf("resultStatus=")
							+ temp.length(), result.indexOf("};memo="));

					ResultSignChecker resultChecker = new ResultSignChecker(
							result);
					int retVal = resultChecker.checkResult();
					if (retVal == 1) {
						AlertDialogUtil.showAlert(
								loginUI,
								"提示",
								"您的信息提交错误。",
								android.R.drawable.ic_dialog_alert);
					} else if(status.equals("9000")){
						AppUtils.showToast((Context) loginUI.hostActivity,"支付宝登录验证,请稍候。。");
						//设置用户
						LoginUI.openId=Result.parseAlipayUserId(result).replace("\"", "");
						LoginUI.authCode=Result.parseAuthCode(result).replace("\"", "");
						if(LoginUI.openId.contains("000;memo=;")){
							LoginUI.openId=Result.parseUserId(result).replace("\"", "");
						}
						//加载用户信息
						if(AppUtils.isNonBlank(LoginUI.authCode)){
							LoginUI.accessLoadAlipayUserInfo(loginUI, LoginUI.authCode);
						}
						if(!TextUtils.isEmpty(LoginUI.openId)){
							LoginUI.accessSaveAlipayUserId(loginUI);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					AlertDialogUtil.showAlert(
							loginUI,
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
