/*
 * Sends a payment with an already bound bank card, then turns the server's reply into a PayResult
 * for the subclass's callbacks. doInBackground hands the password type, pay password and verify
 * code to buildParams. buildParams merges them with device info, session fields from the PayInfo's
 * BasicInfo and the card's details, and posts the request to the bankcard signed-pay page. The
 * reply comes back through BaseTask.handleResult. From there onSuccess wraps it as a success
 * result, and onError routes it to the base handler, onCancel or onPayFailed.
 */
package com.zenbevio.pay.sdk.task;

import android.content.Context;

import com.zenbevio.pay.sdk.network.HttpRequest;
import com.zenbevio.pay.sdk.validation.DigestUtil;
import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.model.PayResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BankCardPayTask extends PayInfoTask
{
    /**
     * The bound card being paid with; buildParams reads its number, bank code, holder, phone,
     * expiry, CVV2, ID number and agreement number.
     */
    BankCard bankCard;

    public BankCardPayTask(Context context, PayInfo payInfo, BankCard bankCard, int dialogId)
    {
        super(context, payInfo, dialogId);
        this.bankCard = bankCard;
    }

    /**
     * Returns true unless the code starts with "7003" or "99999". For example "700301" gives
     * false, so onError sends it to PayInfoTask.onError, while "100001" gives true.
     */
    private boolean isPayCodeValid(String code)
    {
        if ((!code.startsWith("7003")) && (!code.startsWith("99999")))
            return true;
        return false;
    }

    protected JSONObject buildParams(String... params)
    {
        // The three parameters are read by position, so callers must pass exactly password type,
        // pay password and verify code in that order.
        String passwordType = params[0];
        String payPassword = params[1];
        String verifyCode = params[2];
        JSONObject request = HttpRequest.getDeviceInfo(this.context);

        try
        {
            BasicInfo basicInfo = this.payInfo.getBasicInfo();
            PayRequest payRequest = this.payInfo.getPayRequest();
            DigestUtil digest = new DigestUtil();
            // machine_id is the digest of oid_partner joined directly to user_id, the same scheme
            // CardNoCheckTask and InitTask use.
            Object[] machineParts = new Object[2];
            machineParts[0] = payRequest.oid_partner;
            machineParts[1] = payRequest.user_id;
            String machineId = digest.digest(String.format("%s%s", machineParts).getBytes("UTF-8"));
            request.put("machine_id", machineId);
            request.put("user_id", payRequest.user_id);
            request.put("transcode", TransactionType.TRANS_BANKCARD_SIGN_PAY.code);
            request.put("oid_userno", basicInfo.oid_userno);
            request.put("user_login", basicInfo.user_login);
            request.put("token", basicInfo.token);
            String payType;
            // Card type "0" is sent as pay_type "2", and any other card type as "3".
            if (this.bankCard.cardtype.equals("0"))
                payType = "2";
            else
                payType = "3";
            request.put("pay_type", payType);
            request.put("cardno", this.bankCard.cardno);
            request.put("bankcode", this.bankCard.bankcode);
            request.put("cust_name", "");
            request.put("acctname", this.bankCard.acctname);
            request.put("bind_mob", this.bankCard.bind_mob);
            request.put("validate", this.bankCard.validate);
            request.put("cvv2", this.bankCard.cvv2);
            request.put("idtype", payRequest.id_type);
            request.put("idno", this.bankCard.idCard);
            request.put("agreementno", this.bankCard.agreementno);
            request.put("flag_wcard", "1");
            request.put("type_passwd", passwordType);
            request.put("pay_passwd", payPassword);
            request.put("verify_code", verifyCode);
        }
        catch (JSONException | UnsupportedEncodingException e)
        {
        }
        // Whatever was placed in the request before any exception is still posted; test mode comes
        // from the PayRequest's test_mode.
        return HttpRequest.postRequest(request, TransactionType.TRANS_BANKCARD_SIGN_PAY.page, isTestMode());
    }

    public abstract void onCancel();

    public abstract void onPayFailed(PayResult payResult);

    /**
     * Builds a result with the fixed ret_code "0000" and copies order fields from the reply,
     * defaulting missing ones to "". partner_sign is renamed to sign and partner_sign_type to
     * sign_type. Only this path carries agreementno.
     */
    @Override
    public void onSuccess(JSONObject response)
    {
        try
        {
            JSONObject result = new JSONObject("{'ret_code':'0000','ret_msg':'交易成功!'}");
            String dtOrder = response.optString("dt_order", "");
            result.put("dt_order", dtOrder);
            String infoOrder = response.optString("info_order", "");
            result.put("info_order", infoOrder);
            String moneyOrder = response.optString("money_order", "");
            result.put("money_order", moneyOrder);
            String noOrder = response.optString("no_order", "");
            result.put("no_order", noOrder);
            String oidPartner = response.optString("oid_partner", "");
            result.put("oid_partner", oidPartner);
            String resultPay = response.optString("result_pay", "");
            result.put("result_pay", resultPay);
            String settleDate = response.optString("settle_date", "");
            result.put("settle_date", settleDate);
            String partnerSign = response.optString("partner_sign", "");
            result.put("sign", partnerSign);
            String partnerSignType = response.optString("partner_sign_type", "");
            result.put("sign_type", partnerSignType);
            String infoOrderAgain = response.optString("info_order", "");
            result.put("info_order", infoOrderAgain);
            String oidPaybill = response.optString("oid_paybill", "");
            result.put("oid_paybill", oidPaybill);
            String agreementNo = response.optString("agreementno", "");
            result.put("agreementno", agreementNo);
            PayResult payResult = new PayResult(result.toString());
            onPaySucceeded(payResult);
            return;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The order of checks matters. A code starting with "7003" or "99999" goes to the base handler
     * first, so "7003888888" never reaches onCancel. Other codes ending in "888888" cancel.
     * Everything else becomes a failure result.
     */
    @Override
    public void onError(JSONObject response, String code, String message)
    {
        if (!isPayCodeValid(code))
        {
            super.onError(response, code, message);
            return;
        }
        if (code.endsWith("888888"))
        {
            onCancel();
            return;
        }
        // The loop body runs once: the return after the try leaves it whether or not building the
        // result threw.
        while (true)
        {
            try
            {
                JSONObject result = new JSONObject("{'ret_code':'1005','ret_msg':'支付处理失败!'}");
                String retMsg = response.optString("ret_msg", "");
                // The server's ret_msg replaces the default failure message, even when it is
                // empty, while ret_code stays "1005".
                result.put("ret_msg", retMsg);
                String dtOrder = response.optString("dt_order", "");
                result.put("dt_order", dtOrder);
                String infoOrder = response.optString("info_order", "");
                result.put("info_order", infoOrder);
                String moneyOrder = response.optString("money_order", "");
                result.put("money_order", moneyOrder);
                String noOrder = response.optString("no_order", "");
                result.put("no_order", noOrder);
                String oidPartner = response.optString("oid_partner", "");
                result.put("oid_partner", oidPartner);
                String resultPay = response.optString("result_pay", "");
                result.put("result_pay", resultPay);
                String settleDate = response.optString("settle_date", "");
                result.put("settle_date", settleDate);
                String partnerSign = response.optString("partner_sign", "");
                result.put("sign", partnerSign);
                String partnerSignType = response.optString("partner_sign_type", "");
                result.put("sign_type", partnerSignType);
                String infoOrderAgain = response.optString("info_order", "");
                result.put("info_order", infoOrderAgain);
                String oidPaybill = response.optString("oid_paybill", "");
                result.put("oid_paybill", oidPaybill);
                PayResult payResult = new PayResult(result.toString());
                onPayFailed(payResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return;
        }
    }

    public abstract void onPaySucceeded(PayResult payResult);

    @Override
    protected Object doInBackground(Object... params)
    {
        // The arguments must arrive as a String array, in the order buildParams reads them.
        return buildParams((String[])params);
    }
}
