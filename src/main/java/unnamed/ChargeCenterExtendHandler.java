/*
 * On message code 3, reads an ExtendInfoBean from msg.obj and turns the ChargeCenterUI top info
 * text into a link. A non-blank title is shown underlined. Clicking the text opens WebviewUI with
 * the bean's request URL. A null bean or a blank title leaves the text unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.garreno.android.data.info.ExtendInfoBean;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.zx.WebviewUI;

public class ChargeCenterExtendHandler extends Handler {
	final ChargeCenterUI ui;
	
	public ChargeCenterExtendHandler(ChargeCenterUI ui){
		this.ui=ui;
	}
	@Override
	public void handleMessage(Message msg) {
    	switch(msg.what){
    	case 3:
			// The variable is final because the click listener created below captures it and reads
			// the URL when the text is clicked.
			final ExtendInfoBean info=(ExtendInfoBean)msg.obj;
			if(info!=null){
				try {
					if(AppUtils.isNonBlank(info.getTitle())){
						// The title is wrapped in u tags and passed through Html.fromHtml so that
						// it renders underlined.
						ChargeCenterUI.getTopInfoText(ui).setText(Html.fromHtml("<u>" + info.getTitle() + "</u>"));
						ChargeCenterUI.getTopInfoText(ui).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								// The URL is checked at click time, so a blank URL makes the click
								// do nothing. Otherwise the URL goes to WebviewUI under the extra
								// key "url".
								if(AppUtils.isNonBlank(info.getRequestUrl())){
									AppUtils.startActivityWithExtra(ui.hostActivity, info.getRequestUrl(), "url", WebviewUI.class);
								}
								
							}
						});
					}
				} catch (Exception e) {

				}
			}

			break;
		
    	}
    }
}
