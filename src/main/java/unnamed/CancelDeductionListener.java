/*
 * Dialog button listener for GiftDeductionManager. The negative button resets the index to 0, the
 * amount to zero, the ids to empty and the status text. Every button then sends message 0, so the
 * page re-reads these values.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 不使用抵扣券按钮的点击事件
 */
class CancelDeductionListener implements DialogInterface.OnClickListener {

	final GiftDeductionManager owner;
	
	CancelDeductionListener(GiftDeductionManager owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// 取消,不用抵扣券
		case DialogInterface.BUTTON_NEGATIVE:
			owner.selectedIndex = 0;
			owner.deductionAmount = 0.00f;
			owner.deductionIds = "";
			owner.statusText = "不使用抵扣券";
			break;
		default:
			break;
		}
		//更新到主页面中
		owner.handler.obtainMessage(0).sendToTarget();
	}

}
