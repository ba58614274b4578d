/*
 * Routes the coupon reply to GiftDeductionManager. Tag 7 with statusCode0000 stores the gift list
 * and calls onDataLoaded. A null bean, statusCode9999, statusCode1111, a server error or a network
 * error each call onLoadFailed.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.GiftDeductionListBean;

/**
 * 抵扣券接口返回参数HttpHandler
 */
class GiftDeductionResponseHandler extends BaseResponseHandler {

	final GiftDeductionManager owner;
	GiftDeductionResponseHandler(GiftDeductionManager owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(int tag, BaseBean src) {
		switch (tag) {
		case 7:
			owner.giftBean = (GiftDeductionListBean)src;
			if(owner.giftBean !=null){
				String resCode = owner.giftBean.getRespCode();
				// Any other code leaves loadState at 0, so only the 20-second watchdog in loadData
				// reports the failure.
				if(resCode.equalsIgnoreCase(AppConfig.statusCode0000)){//返回正确
					owner.giftItems = owner.giftBean.getGiftList();
					owner.onDataLoaded();
				}else if(resCode.equalsIgnoreCase(AppConfig.statusCode9999)){
					//请求失败
					owner.onLoadFailed();
				}else if(resCode.equalsIgnoreCase(AppConfig.statusCode1111)){
					owner.onLoadFailed();
				}
			}else{
				owner.onLoadFailed();
			}
			break;
		default:
			break;
		}
		
	}
	

	@Override
	public void onServerError() {
		owner.onLoadFailed();
	}

	@Override
	public void onNetworkError() {
		owner.onLoadFailed();
		
	}

	

}
