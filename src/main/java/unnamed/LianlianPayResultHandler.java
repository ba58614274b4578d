/*
 * Parses a payment result passed as a JSON string in msg.obj and reports it on the
 * LianlianpluginChargeUI host activity. Code "0000" picks between a success dialog and a status
 * dialog based on result_pay. For other codes, 1503 and 1502 get fixed messages, and the remaining
 * codes get a toast whose text is chosen by the action field.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garreno.android.ui.charge.BankChargeUI;
import com.garreno.android.ui.charge.LianlianpluginChargeUI;

import org.json.JSONException;
import org.json.JSONObject;

public class LianlianPayResultHandler extends Handler {
	final LianlianpluginChargeUI ui;
	
	public LianlianPayResultHandler(LianlianpluginChargeUI ui){
		this.ui=ui;
	}
	@Override
	public void handleMessage(Message msg) {
		JSONObject jsonObj = null;
		// 获取支付结果
		Object objResult = msg.obj;
		// A payload that is not a String is ignored. A JSON parse failure leaves jsonObj null, so
		// no message is shown.
		if (objResult instanceof String) {
			try {
				jsonObj = new JSONObject((String) objResult);
				System.out.println("result"+jsonObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jsonObj != null) {
				//判断交易是否成功
				String ret_code = jsonObj.optString("ret_code", "");
				String ret_msg = jsonObj.optString("ret_msg", "");
				String action = jsonObj.optString("action", "");
				if (ret_code.equals("0000")) {
					//0000表示服务成功，然后判断支付状态
					jsonObj.optString("agreementno", "");
					String result_pay=jsonObj.optString("result_pay");
					// The check is case-insensitive. For example, result_pay "Success" shows the
					// success dialog, while "FAIL" shows ret_msg and the code "0000".
					if(!"SUCCESS".equalsIgnoreCase(result_pay)&&!"PROCESSING".equalsIgnoreCase((result_pay))){
						AppUtils.showConfirmDialog(LianlianpluginChargeUI.getHostActivity(ui), ret_msg+"\uff0c\u4ea4\u6613\u72b6\u6001\u7801:"+ret_code);
					}
					else{
						AppUtils.showConfirmDialog(LianlianpluginChargeUI.getHostActivity(ui), "\u652f\u4ed8\u6210\u529f!");
					}
				} else {
					// Codes 1503 and 1502 are checked before action, so for those codes the action
					// value is never read. After its toast, 1503 also opens BankChargeUI.
					if(ret_code.equals("1503")){
						Toast.makeText(LianlianpluginChargeUI.getHostActivity(ui), "\u60a8\u7684\u5361\u4e0d\u9002\u7528\u8be5\u5145\u503c\u65b9\u5f0f\uff0c\u5df2\u81ea\u52a8\u4e3a\u60a8\u8df3\u8f6c\u5230\u5408\u9002\u7684\u5145\u503c\u5e73\u53f0",Toast.LENGTH_SHORT).show();
						//跳转至手动充值
						AppUtils.startActivityByClass(LianlianpluginChargeUI.getHostActivity(ui),BankChargeUI.class);
					}
					/**
					 * 输入错误时，提示upi信息
					 */
					else if(ret_code.equals("1502")){
						// For 1502 the toast uses a fixed text and leaves out ret_msg.
						Toast.makeText(LianlianpluginChargeUI.getHostActivity(ui), "\u60a8\u8f93\u5165\u7684\u5361\u53f7\u4fe1\u606f\u4e0d\u6b63\u786e\u3002",Toast.LENGTH_SHORT).show();
					}else if (action.equals("other")) {
						Toast.makeText(
								LianlianpluginChargeUI.getHostActivity(ui),
								ret_msg + "\r\n\u4f7f\u7528\u5176\u4ed6\u94f6\u884c\u5361\u652f\u4ed8 ",
								Toast.LENGTH_SHORT).show();
					} else if (action.equals("re")) {
						Toast.makeText(
								LianlianpluginChargeUI.getHostActivity(ui),
								ret_msg + "\r\n\u91cd\u65b0\u652f\u4ed8",
								Toast.LENGTH_SHORT).show();
					} else if (action.equals("back")) {
						Toast.makeText(
								LianlianpluginChargeUI.getHostActivity(ui),
								ret_msg + "\r\n\u8fd4\u56de\u5ba2\u6237\u7aef",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(LianlianpluginChargeUI.getHostActivity(ui), ret_msg,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}
}
