/*
 * On message code 1, stores the LoginBean from msg.obj as AppState.loginUser and refreshes the
 * desktop user header. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.charge.AlipayChargeUI;

public class AlipayLoginHandler  extends Handler{
	final AlipayChargeUI ui;
	
	public AlipayLoginHandler(AlipayChargeUI ui){
		this.ui=ui;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
        case 1:

        	AppState.loginUser= (LoginBean)msg.obj;
      		DesktopUI.updateUserHeader();
			break;
        	}
	}


}
