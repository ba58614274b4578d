/*
 * Whenever any message arrives, shows the network-error text as a short toast on the list view's
 * activity, ignoring the message content, and then resets the list view's load count to 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garreno.android.ui.zx.NZXListView;
import com.toucai.main.R;

public class NetErrorHandler extends Handler {

	final NZXListView listView;
	
	public NetErrorHandler(NZXListView listX) {
		listView=listX;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(
				NZXListView.getActivity(listView),
               NZXListView.getActivity(listView).getString(R.string.aicai_lottery_NET_ERROR),
               Toast.LENGTH_SHORT).show();
		NZXListView.setLoadCount(listView,0);
	};
	
}
