package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garreno.android.data.bet.GiftDeductionListBean;

/**
 * 抵扣券选项点击事件
 */
class ChoiceDeductionListener implements DialogInterface.OnClickListener{

	final GiftDeductionManager owner;
	
	ChoiceDeductionListener(GiftDeductionManager owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positive clears every selection. Negative restores the flags saved when the list loaded.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Toast.makeText(owner.ui, "不使用抵扣券", Toast.LENGTH_SHORT).show();
			// selectedFlags and giftItems have the same length, as built in onDataLoaded.
			for (int i = 0; i < owner.selectedFlags.length; i++) {
				//不使用任何抵扣券
				owner.selectedFlags[i] = false;
				owner.giftItems.get(i).setSelected(false);			
			}
			break;
		case DialogInterface.BUTTON_NEGATIVE:   //恢复原来的选择状态
			for (int i = 0; i < owner.optionNames.length; i++) {
				owner.giftItems.get(i).setSelected(owner.selectedFlags[i]);
			} 
			break;
		default:   
			break;
		}
		
		StringBuffer buffer = new StringBuffer();
		StringBuffer bufferids = new StringBuffer();
		// Names and ids are joined with ';'. Each amount is added onto a total that starts at 0, and an
		// amount that cannot be parsed resets the total to 0.
		owner.deductionAmount = 0;
		for(GiftDeductionListBean.GiftItem item : owner.giftItems){
			if(item.isSelected()){
				buffer.append(item.getGiftName());
				buffer.append(";");
				bufferids.append(item.getGiftId());
				bufferids.append(";");
				
				try{
					owner.deductionAmount+=(Float.parseFloat(item.getAmount()));	
				}catch (Exception ex) {
					owner.deductionAmount = 0;
				}
				
			}
		}
		
		// The trailing ';' is cut only when something was selected, so "A;B;" becomes "A;B". With
		// no selection the ids are cleared and the text says no coupon is used.
		if(buffer.length()>1 && bufferids.length()>1){
			owner.statusText = buffer.substring(0, buffer.length()-1);
			owner.deductionIds = bufferids.substring(0, bufferids.length()-1);
		}else{
			owner.statusText = "不使用抵扣券";
			owner.deductionIds = "";
		}
		
		owner.handler.obtainMessage(0).sendToTarget();
	}

}
