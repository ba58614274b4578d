/*
 * Starts a payment session. buildParams copies the merchant's PayRequest and the locally stored
 * bank list version into an init request, and posts it to the init page. A successful reply is
 * unpacked into a BasicInfo, including its list of bound cards and its token. The bank list from
 * the reply is saved through BankVersionStore, and then onInitSuccess receives the BasicInfo.
 * Unlike the PayInfo-based tasks, this one works from the raw PayRequest.
 */
package com.zenbevio.pay.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.pay.sdk.network.HttpRequest;
import com.zenbevio.pay.sdk.validation.DigestUtil;
import com.zenbevio.pay.sdk.validation.BankVersionStore;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitTask extends BaseTask
{
  /**
   * Source for every field of the init request and for the test-mode flag.
   */
  PayRequest payRequest;

  public InitTask(Context context, PayRequest payRequest, int dialogId)
  {
    super(context, dialogId);
    this.payRequest = payRequest;
  }

  /**
   * Leaves the key out entirely when the value is null or "", so optional merchant fields are only
   * sent when set.
   */
  private void putIfNotEmpty(JSONObject target, String key, String value)
    throws JSONException
  {
    if (!TextUtils.isEmpty(value))
      target.put(key, value);
  }

  /**
   * The execute arguments are not used; everything comes from payRequest and the context.
   */
  protected JSONObject buildParams(String... params)
  {
    JSONObject request = HttpRequest.getDeviceInfo(this.context);
    try
    {
      TransactionType transactionType = TransactionType.TRANS_PAYSDK_INIT;
      String transCode = transactionType.code;
      request.put("transcode", transCode);
      DigestUtil digest = new DigestUtil();
      Object[] machineParts = new Object[2];
      machineParts[0] = this.payRequest.oid_partner;
      machineParts[1] = this.payRequest.user_id;
      String machineId = digest.digest(String.format("%s%s", machineParts).getBytes("UTF-8"));
      request.put("machine_id", machineId);
      String value = this.payRequest.oid_partner;
      putIfNotEmpty(request, "oid_partner", value);
      value = this.payRequest.oid_userno;
      putIfNotEmpty(request, "oid_userno", value);
      value = this.payRequest.pay_chnl;
      putIfNotEmpty(request, "pay_chnl", value);
      value = this.payRequest.partner_sign_type;
      putIfNotEmpty(request, "partner_sign_type", value);
      value = this.payRequest.partner_sign;
      putIfNotEmpty(request, "partner_sign", value);
      value = this.payRequest.busi_partner;
      putIfNotEmpty(request, "busi_partner", value);
      value = this.payRequest.no_order;
      putIfNotEmpty(request, "no_order", value);
      value = this.payRequest.dt_order;
      putIfNotEmpty(request, "dt_order", value);
      value = this.payRequest.name_goods;
      putIfNotEmpty(request, "name_goods", value);
      value = this.payRequest.name_goods;
      putIfNotEmpty(request, "name_goods", value);
      value = this.payRequest.info_order;
      putIfNotEmpty(request, "info_order", value);
      value = this.payRequest.risk_item;
      putIfNotEmpty(request, "risk_item", value);
      value = this.payRequest.money_order;
      putIfNotEmpty(request, "money_order", value);
      value = this.payRequest.notify_url;
      putIfNotEmpty(request, "notify_url", value);
      value = this.payRequest.bank_code;
      putIfNotEmpty(request, "bank_code", value);
      value = this.payRequest.force_bank;
      putIfNotEmpty(request, "force_bank", value);
      value = this.payRequest.pay_type;
      putIfNotEmpty(request, "pay_type", value);
      // Unlike the other fields, this value goes through String.valueOf, so a null object would
      // become the text "null" and be sent.
      value = String.valueOf(this.payRequest.pay_timestamp);
      putIfNotEmpty(request, "pay_timestamp", value);
      value = this.payRequest.col_userno;
      putIfNotEmpty(request, "col_userno", value);
      value = this.payRequest.valid_order;
      putIfNotEmpty(request, "valid_order", value);
      // The stored bank list version is looked up by the merchant's oid_partner and sent only if
      // non-empty.
      value = BankVersionStore.getVersion(this.context, this.payRequest.oid_partner);
      putIfNotEmpty(request, "bank_version", value);
      value = this.payRequest.user_id;
      putIfNotEmpty(request, "user_id", value);
      // The request keys idtype, idno and acctname differ from the PayRequest field names id_type,
      // id_no and acct_name.
      value = this.payRequest.id_type;
      putIfNotEmpty(request, "idtype", value);
      value = this.payRequest.id_no;
      putIfNotEmpty(request, "idno", value);
      value = this.payRequest.acct_name;
      putIfNotEmpty(request, "acctname", value);
    }
    catch (JSONException | UnsupportedEncodingException e)
    {
    }
    // Test mode is on only when test_mode equals "1".
    return HttpRequest.postRequest(request, TransactionType.TRANS_PAYSDK_INIT.page, this.payRequest.test_mode.equals("1"));
  }

  public void onInitSuccess(BasicInfo basicInfo)
  {
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    BasicInfo basicInfo = new BasicInfo();
    String oidPaybill = response.optString("oid_paybill", "");
    basicInfo.oid_paybill = oidPaybill;
    String userLogin = response.optString("user_login", "");
    basicInfo.user_login = userLogin;
    String oidUserno = response.optString("oid_userno", "");
    basicInfo.oid_userno = oidUserno;
    String amtBalance = response.optString("amt_balance", "");
    basicInfo.amt_balance = amtBalance;
    String nameUser = response.optString("name_user", "");
    basicInfo.name_user = nameUser;
    String flagPaypasswd = response.optString("flag_paypasswd", "");
    basicInfo.flag_paypasswd = flagPaypasswd;
    String flagSigncode = response.optString("flag_signcode", "");
    basicInfo.flag_signcode = flagSigncode;
    String flagNopasswd = response.optString("flag_nopasswd", "");
    basicInfo.flag_nopasswd = flagNopasswd;
    String needSigncode = response.optString("need_signcode", "");
    basicInfo.need_signcode = needSigncode;
    String needPaypasswd = response.optString("need_paypasswd", "");
    basicInfo.need_paypasswd = needPaypasswd;
    String oidTraderno = response.optString("oid_traderno", "");
    basicInfo.oid_traderno = oidTraderno;
    String nameTrader = response.optString("name_trader", "");
    basicInfo.name_trader = nameTrader;
    String modPasswd = response.optString("mod_passwd", "");
    basicInfo.mod_passwd = modPasswd;
    String noIdcard = response.optString("no_idcard", "");
    basicInfo.no_idcard = noIdcard;
    String mobBind = response.optString("mob_bind", "");
    basicInfo.mob_bind = mobBind;
    // Stays an empty list when the reply has no resultList array.
    List bindCards = new ArrayList();
    JSONArray cardArray = response.optJSONArray("resultList");
    BankCard bankCard;
    if (cardArray != null)
      try
      {
        int i = 0;
        while (i < cardArray.length())
        {
          bankCard = new BankCard();
          JSONObject cardObject = cardArray.getJSONObject(i);
          String agreementNo = cardObject.optString("agreementno", "");
          bankCard.agreementno = agreementNo;
          String bankCode = cardObject.optString("bankcode", "");
          bankCard.bankcode = bankCode;
          String bankName = cardObject.optString("bankname", "");
          bankCard.bankname = bankName;
          String bindMob = cardObject.optString("bind_mob", "");
          bankCard.bind_mob = bindMob;
          String cardNo = cardObject.optString("cardno", "");
          bankCard.cardno = cardNo;
          String cardType = cardObject.optString("cardtype", "");
          bankCard.cardtype = cardType;
          bindCards.add(bankCard);
          i += 1;
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    basicInfo.bindcards = bindCards;
    String token = response.optString("token", "");
    basicInfo.token = token;
    JSONObject bankList = response.optJSONObject("bank_list");
    // The bank list is saved under oid_traderno from the reply, while buildParams reads the
    // version under the request's oid_partner.
    BankVersionStore.save(this.context, basicInfo.oid_traderno, basicInfo, bankList);
    // The callback runs only after the token and card list are filled in and the bank list is
    // saved.
    onInitSuccess(basicInfo);
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    return buildParams((String[])params);
  }
}
