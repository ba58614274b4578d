/*
 * Parses a payment result delivered as a JSON string in msg.obj and reports it on the
 * ChargeCenterUI host activity. When ret_code is "0000", result_pay decides between the success
 * dialog and a dialog containing ret_msg and the code. For any other ret_code, a short toast shows
 * ret_msg with a suffix chosen by the action field.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garreno.android.ui.charge.ChargeCenterUI;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargePayResultHandler extends Handler {
	final ChargeCenterUI ui;
	
	public ChargePayResultHandler(ChargeCenterUI ui){
		this.ui=ui;
	}
	@Override
	public void handleMessage(Message msg) {
		JSONObject jsonObj = null;
		// 获取支付结果
		Object objResult = msg.obj;
		// Only a String payload is handled. Any other payload, or a null one, shows nothing.
		if (objResult instanceof String) {
			try {
				// If parsing throws, jsonObj stays null and the null check below skips all
				// feedback.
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
					// The comparison ignores case. For example, ret_code "0000" with result_pay
					// "processing" shows the success dialog, while "FAILURE", or a missing
					// result_pay, shows ret_msg followed by the code 0000.
					if(!"SUCCESS".equalsIgnoreCase(result_pay)&&!"PROCESSING".equalsIgnoreCase((result_pay))){
						AppUtils.showConfirmDialog(ui.hostActivity, ret_msg+"\uff0c\u4ea4\u6613\u72b6\u6001\u7801:"+ret_code);
					}
					else{
						AppUtils.showConfirmDialog(ui.hostActivity, "\u652f\u4ed8\u6210\u529f!");
					}
				} else {
					// The action values "other", "re" and "back" each append their own second line
					// to ret_msg. Any other action, or an empty one, shows ret_msg alone.
					if (action.equals("other")) {
						Toast.makeText(
								ui.hostActivity,
								ret_msg + "\r\n\u4f7f\u7528\u5176\u4ed6\u94f6\u884c\u5361\u652f\u4ed8 ",
								Toast.LENGTH_SHORT).show();
					} else if (action.equals("re")) {
						Toast.makeText(
								ui.hostActivity,
								ret_msg + "\r\n\u91cd\u65b0\u652f\u4ed8",
								Toast.LENGTH_SHORT).show();
					} else if (action.equals("back")) {
						Toast.makeText(
								ui.hostActivity,
								ret_msg + "\r\n\u8fd4\u56de\u5ba2\u6237\u7aef",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ui.hostActivity, ret_msg,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}
}
