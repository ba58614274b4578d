/*
 * Handles the reply to a sponsor request. Tag 2 with statusCode0000 counts as success, and
 * statusCode1111 redirects to login. onSubmitResult then gets the outcome and bean for every tag.
 */
package unnamed;

import android.content.Context;

import com.velteren.basedata.BaseBean;
import com.garreno.android.ui.bet.SponsorFirstBaseUI;

/**
 * 发起请求的Handler
 */
public class SponsorHandler extends BaseResponseHandler {
	final SponsorFirstBaseUI ui;
	public SponsorHandler(SponsorFirstBaseUI ui,Context context){
		super(context);
		this.ui = ui;
	}
	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(int tag, BaseBean src) {
		boolean success = false;
		switch (tag) {
		case 2://发起
			// Calling equals on the constant first makes a null code count as failure without
			// throwing.
			String resCode = src.getRespCode();
			if (AppConfig.statusCode0000.equals(resCode)) {//返回正确
				success = true;
			}else if (AppConfig.statusCode1111.equals(resCode)) {//跳转登录
				ui.redirectToLogin();
			}
			break;
			default:
				break;
		}
		
		ui.onSubmitResult(success, src);
	}

}
