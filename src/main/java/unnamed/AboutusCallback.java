/*
 * Handles server responses for the about screen: a status-40 success casts the bean to
 * CheckVersionBean, stores it on the owning AboutusUI and then calls its handleVersionCheck, while
 * onStart sets that screen's progress bar invisible.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.CheckVersionBean;
import com.garreno.android.ui.explain.AboutusUI;

public class AboutusCallback extends BaseResponseHandler
{
	final AboutusUI owner;
	
	public AboutusCallback( AboutusUI owner, Context context )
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
				AboutusUI.setVersionBean( this.owner, (CheckVersionBean)jsonBean );
				this.owner.handleVersionCheck( );
				break;
		}
	}

	@Override
	public void onStart()
	{
		AboutusUI.getProgressBar( this.owner ).setVisibility( android.view.View.INVISIBLE );
	}
}
