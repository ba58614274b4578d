/*
 * Base for tasks that act on an existing payment session held in a PayInfo. Before the normal
 * dispatch it copies any new token from the reply into the session's BasicInfo, so later requests
 * send it. It turns code "999998" into a stored timeout result, and it reads test mode from the
 * PayRequest.
 */
package com.zenbevio.pay.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;

import org.json.JSONObject;

public abstract class PayInfoTask extends BaseTask
{
  protected PayInfo payInfo = null;

  public PayInfoTask(Context context, PayInfo payInfo, int dialogId)
  {
    super(context, dialogId);
    this.payInfo = payInfo;
  }

  @Override
  public void onError(JSONObject response, String code, String message)
  {
    // For "999998" no toast is shown; a timeout result with ret_code "1002" is stored on the
    // PayInfo, if there is one, for callers to read.
    if (code.equals("999998"))
    {
      if (this.payInfo != null)
      {
        PayResult payResult = new PayResult("{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}");
        this.payInfo.setPayResult(payResult);
      }
      return;
    }
    super.onError(response, code, message);
  }

  /**
   * The token is updated before super.handleResult, so onSuccess and onError already see the new
   * token in BasicInfo.
   */
  @Override
  protected void handleResult(JSONObject result)
  {
    if (result != null)
    {
      String token = result.optString("token", "");
      if ((!TextUtils.isEmpty(token)) && (this.payInfo != null) && (this.payInfo.getBasicInfo() != null))
        this.payInfo.getBasicInfo().token = token;
    }
    super.handleResult(result);
  }

  protected boolean isTestMode()
  {
    if (this.payInfo != null)
    {
      PayRequest payRequest = this.payInfo.getPayRequest();
      if (payRequest != null)
      {
        // Only the exact text "1" enables test mode; a missing PayInfo or PayRequest means
        // production.
        return payRequest.test_mode.equals("1");
      }
    }
    return false;
  }
}
