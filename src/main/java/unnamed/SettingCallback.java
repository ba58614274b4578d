/*
 * Handles server responses for the settings screen: a status-40 success casts the bean to
 * CheckVersionBean, stores it on the owning SettingUI and then calls onVersionChecked, while
 * onStart sets that screen's progress bar invisible.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.CheckVersionBean;
import com.garreno.android.ui.explain.SettingUI;

public class SettingCallback extends BaseResponseHandler
{
	final SettingUI owner;
	
	public SettingCallback( SettingUI owner, Context context )
	{
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, BaseBean jsonBean)
	{
		switch(statusCode)
		{
			case 40 :
				SettingUI.setVersionInfo( this.owner, (CheckVersionBean)jsonBean );
				this.owner.onVersionChecked();
				break;
		}
	}

	@Override
	public void onStart()
	{
		SettingUI.getProgressBar( this.owner ).setVisibility( android.view.View.INVISIBLE );
	}
}
