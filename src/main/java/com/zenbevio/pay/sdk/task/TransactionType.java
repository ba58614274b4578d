/*
 * Each constant pairs the transcode put in a request with the page name passed to
 * HttpRequest.postRequest. BankCardPayTask checks its error codes against the "7003" prefix of the
 * signed-pay transcode.
 */
package com.zenbevio.pay.sdk.task;

public enum TransactionType
{
  TRANS_PAYSDK_INIT("6001", "llwalletInit.htm"),
  TRANS_BANKCARD_PAY("7001", "bankcardPay.htm"),
  TRANS_BANKCARD_SIGN("6014", "bankcardSigned.htm"),
  TRANS_CARDNO_CHECK("6015", "cardnoCheck.htm"),
  TRANS_WALLET_PAY("7002", "balancePay.htm"),
  TRANS_BANKCARD_SIGN_PAY("7003", "bankcardSignedPay.htm"),
  TRANS_VERIFYCODE_SEND("6008", "verifyCodeSend.htm");

  public final String code;
  public final String page;

  private TransactionType(String code, String page)
  {
    this.code = code;
    this.page = page;
  }
}
