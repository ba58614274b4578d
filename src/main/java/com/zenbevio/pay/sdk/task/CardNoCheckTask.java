/*
 * Asks the server which bank and card type a card number belongs to. buildParams posts the number
 * with session fields taken from the PayInfo. A successful reply is turned into a BankItem and
 * passed to onBankInfo. Error code "601502" calls onCardBound instead of showing the default
 * toast.
 */
package com.zenbevio.pay.sdk.task;

import android.content.Context;

import com.zenbevio.pay.sdk.network.HttpRequest;
import com.zenbevio.pay.sdk.validation.DigestUtil;
import com.zenbevio.pay.sdk.model.BankItem;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CardNoCheckTask extends PayInfoTask
{
  public CardNoCheckTask(Context context, PayInfo payInfo, int dialogId)
  {
    super(context, payInfo, dialogId);
  }

  /**
   * params[0] must be the card number; other entries are ignored.
   */
  protected JSONObject buildParams(String... params)
  {
    String cardNo = params[0];
    JSONObject request = HttpRequest.getDeviceInfo(context);
    try
    {
      BasicInfo basicInfo = payInfo.getBasicInfo();
      PayRequest payRequest = payInfo.getPayRequest();
      DigestUtil digest = new DigestUtil();
      String machineSource = String.format("%s%s", new Object[] { payRequest.oid_partner, payRequest.user_id });
      String machineId = digest.digest(machineSource.getBytes("UTF-8"));
      request.put("machine_id", machineId);
      request.put("transcode", TransactionType.TRANS_CARDNO_CHECK.code);
      request.put("oid_userno", basicInfo.oid_userno);
      request.put("user_id", payRequest.user_id);
      request.put("user_login", basicInfo.user_login);
      request.put("token", basicInfo.token);
      request.put("cardno", cardNo);
    }
    catch (JSONException | UnsupportedEncodingException e)
    {
    }
    return HttpRequest.postRequest(request, TransactionType.TRANS_CARDNO_CHECK.page, isTestMode());
  }

  /**
   * Hook for subclasses; it does nothing by default.
   */
  public void onBankInfo(BankItem bankItem)
  {
  }

  /**
   * Hook called for error code "601502"; it does nothing by default.
   */
  public void onCardBound()
  {
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    // onBankInfo is called even for a null response, with the BankItem fields left at their
    // defaults.
    BankItem bankItem = new BankItem();
    if (response != null)
    {
      String value = response.optString("bankcode", "");
      bankItem.bankcode = value;
      value = response.optString("cardtype", "");
      bankItem.cardtype = value;
      String bankName = response.optString("bankname", "");
      bankItem.bankname = bankName;
    }
    onBankInfo(bankItem);
  }

  @Override
  public void onError(JSONObject response, String code, String message)
  {
    if (code.equals("601502"))
    {
      onCardBound();
      return;
    }
    super.onError(response, code, message);
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    // The card number must arrive inside a String array.
    return buildParams((String[])params);
  }
}
