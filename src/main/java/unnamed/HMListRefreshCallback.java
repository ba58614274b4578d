/*
 * Handles a list response for HMListUI: a status-11 success stores the BugTgListInfoBean on the
 * screen and then calls runListResponse. onStart ends both refresh animations, sets the
 * list-dialog flag and, if a list dialog is held, dismisses it and drops the reference so the null
 * check skips it the next time.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bugtg.BugTgListInfoBean;
import com.garreno.android.ui.hm.HMListUI;

public class HMListRefreshCallback extends BaseResponseHandler
{
	final HMListUI owner;
	
	public HMListRefreshCallback( HMListUI owner, Context context )
	{
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int statusCode, BaseBean jsonBean)
	{
		switch(statusCode)
		{
			case 11 :
				HMListUI.setListInfo( this.owner, (BugTgListInfoBean)jsonBean );
				HMListUI.runListResponse( this.owner );
				break;
		}
	}
	
	@Override
	public void onStart()
	{
		HMListUI.getRefreshView( this.owner ).onHeaderRefreshComplete();
		HMListUI.getRefreshView( this.owner ).onFooterRefreshComplete();
		HMListUI.setNeedListDialog( this.owner, true );
		if( null != HMListUI.getListDialog( this.owner ) )
		{
			HMListUI.getListDialog( this.owner ).dismiss();
			HMListUI.setListDialog( this.owner, null );
		}
	}
}
