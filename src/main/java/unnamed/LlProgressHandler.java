/*
 * On message code 1, copies ui.progress into the LlChargeUI progress bar and hides the bar once
 * the value is exactly 100. A value of 99 keeps it visible.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garreno.android.ui.charge.LlChargeUI;

public class LlProgressHandler extends Handler {
	
	final LlChargeUI ui;
	
	public LlProgressHandler(LlChargeUI ui){
		this.ui=ui;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ui.progressBar.setProgress(ui.progress);
			if (ui.progress == 100) {
				ui.progressBar.setVisibility(View.GONE);
			}
			break;
		}

	}
}
