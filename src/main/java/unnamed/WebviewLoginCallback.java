/*
 * Handles raw JSON messages for the web view login in two steps. Message 0 reads the data object,
 * stores open_id and access_token, and fetches the profile when the token is non-blank. Message 1
 * reads mobile into the shared pendingAccount and, if it is non-blank, requests authorization with
 * the open_id saved in the first step, so the two steps must run in that order. JSON errors show a
 * toast.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.user.ToucailoginWebviewUI;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewLoginCallback extends BaseResponseHandler {
	private final ToucailoginWebviewUI webviewUI;

	public WebviewLoginCallback(final ToucailoginWebviewUI webviewUI, final Context context) {
		super(context);
		this.webviewUI = webviewUI;
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject jsonObject = null;
		switch (msg.what) {
		case 0: // wap auth 授权返回
			try {
				jsonObject = new JSONObject(msg.obj.toString());
				// A body without a data object throws JSONException here and ends in the failure
				// toast.
				jsonObject = jsonObject.getJSONObject("data");
				if(jsonObject.has("open_id")){
					ToucailoginWebviewUI.setOpenId(webviewUI, jsonObject.getString("open_id"));
				}
				if(jsonObject.has("access_token")){
					ToucailoginWebviewUI.setAccessToken(webviewUI, jsonObject.getString("access_token"));
					if(AppUtils.isNonBlank(ToucailoginWebviewUI.getAccessToken(webviewUI))){
						ToucailoginWebviewUI.invokeFetchUserProfile(webviewUI);
					}
				}
			} catch (JSONException e) {
				AppUtils.showToast(context, "账号登录授权失败！");
			}
			break;
		case 1: // 获取用户信息返回
			try {
				jsonObject = new JSONObject(msg.obj.toString());
				if(jsonObject.has("mobile")){
					ToucailoginWebviewUI.pendingAccount = jsonObject.getString("mobile");
					if(AppUtils.isNonBlank(ToucailoginWebviewUI.pendingAccount)){
						ToucailoginWebviewUI.invokeRequestWeiboAuth(webviewUI, ToucailoginWebviewUI.getOpenId(webviewUI));
					}
				}
			} catch (JSONException e) {
				AppUtils.showToast(context, "账号登录授权失败！");
			}
			break;
		}
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void onResult(final int event, final BaseBean result) {
		// No result events are handled here, because all the work goes through handleMessage.
		switch (event) {
		}
	}
}
