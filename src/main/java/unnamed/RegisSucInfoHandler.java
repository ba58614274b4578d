/*
 * Updates the completion button on the registration-success screen from an info bean.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.user.UserRegisSucUI;

public class RegisSucInfoHandler extends Handler{

	final UserRegisSucUI regisSucUI;
	
	public RegisSucInfoHandler(UserRegisSucUI ui) {
		super();
		this.regisSucUI = ui;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:// 刷新完善信息的按钮标题
			// A null bean is ignored. The text changes only when the code equals statusCode0000
			// and the button text is non-blank, and any exception leaves the button as it is.
			ExtendInfoBean bean = (ExtendInfoBean) msg.obj;
			if (bean != null) {
				try {
					if (AppConfig.statusCode0000.equals(bean.respCode) && AppUtils.isNonBlank(bean.getBtn2Txt())) {
						UserRegisSucUI.getPerfectInfoButton(regisSucUI).setText(bean.getBtn2Txt());
					}
				} catch (Exception e) {
				}
			}
			break;
		}
	}

}
