/*
 * Passes the tag 27 result to the dialog: the bean is stored first, then handleResult runs. Other
 * tags and onStart do nothing.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.control.CustomAuthenDialog;

/**
 * 认证对话框的请求结果：27 认证
 */
public class AuthenHandler extends BaseResponseHandler {
	final CustomAuthenDialog dialog;

	public AuthenHandler(CustomAuthenDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int tag, BaseBean src) {
		switch (tag) {
		case 27:
			CustomAuthenDialog.setResponse(dialog, src);
			CustomAuthenDialog.handleResult(dialog);
			break;
		}
	}
}
