/*
 * Handles the plan-detail response for HMDetailUI: a status-12 success stores the
 * BugTgItemInfoBean on the screen and then calls onPlanInfoLoaded, while onStart dismisses the
 * screen's progress dialog; other codes are ignored.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.BugTgItemInfoBean;
import com.garreno.android.ui.hm.HMDetailUI;

public class HMDetailCallback extends BaseResponseHandler
{
	final HMDetailUI owner;
	
	public HMDetailCallback( HMDetailUI owner, Context context )
	{
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int statusCode, BaseBean jsonBean)
	{
		switch(statusCode)
		{
			case 12 :
				HMDetailUI.setPlanInfo( this.owner, (BugTgItemInfoBean)jsonBean );
				HMDetailUI.onPlanInfoLoaded( this.owner );
				break;
		}
	}
	
	@Override
	public void onStart()
	{
		this.owner.progressDialog.dismiss();
	}
}
