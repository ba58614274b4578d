package com.zenbevio.pay.sdk.model;

public class PayInfo {

	/**
	 * 保存商户提交的数据
	 */
	private PayRequest payRequest = null;

	/**
	 * 封装基本信息，包含登录状态、余额、绑卡列表等
	 */
    private BasicInfo basicInfo = null;

	/**
	 * 交易结果信息
	 */
	private PayResult payResult = null;

	public void clear() {
		payRequest = null;
		payResult = null;
	}

	/**
	 * @return Returns the payRequest.
	 */
	public PayRequest getPayRequest() {
		return payRequest;
	}

	/**
	 * @param basicInfo
	 *            The basicInfo to set.
	 */
	public void setBasicInfo(BasicInfo basicInfo) {
		this.basicInfo = basicInfo;
	}

	/**
	 * @param payRequest
	 *            The payRequest to set.
	 */
	public void setPayRequest(PayRequest payRequest) {
		this.payRequest = payRequest;
	}

	/**
	 * @return Returns the payResult.
	 */
	public PayResult getPayResult() {
		return payResult;
	}

	/**
	 * @param payResult
	 *            The payResult to set.
	 */
	public void setPayResult(PayResult payResult) {
		this.payResult = payResult;
	}

	/**
	 * @return Returns the basicInfo.
	 */
	public BasicInfo getBasicInfo() {
		return basicInfo;
	}
}
