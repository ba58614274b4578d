/*
 * Handles a list response for HMListUI: a status-12 success with a non-null bean is stored as
 * hmhrResult and passed on through handleHmhrResult. onStart ends both the header and footer
 * refresh animations, sets the hmhr dialog flag, and dismisses and clears any hmhr dialog the
 * screen still holds.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.HmhrListitemBean;
import com.garreno.android.ui.hm.HMListUI;

public class HMListLoadCallback extends BaseResponseHandler
{
	final HMListUI owner;
	
	public HMListLoadCallback( HMListUI owner, Context context )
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
				if(null!=jsonBean)
				{
					owner.hmhrResult = (HmhrListitemBean)jsonBean;
					owner.handleHmhrResult();
				}
				break;
		}
	}
	
	@Override
	public void onStart()
	{
		HMListUI.getRefreshView( this.owner ).onHeaderRefreshComplete();
		HMListUI.getRefreshView( this.owner ).onFooterRefreshComplete();
		HMListUI.setNeedHmhrDialog( this.owner, true );
		if( null != HMListUI.getHmhrDialog( this.owner ) )
		{
			HMListUI.getHmhrDialog( this.owner ).dismiss();
			HMListUI.setHmhrDialog( this.owner, (ProgressDialog)null );
		}
	}
}
