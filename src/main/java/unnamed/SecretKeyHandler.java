/*
 * Handles the reply to a secret-key request, message code 10. It parses the response text as JSON
 * into an SKeyBean and acts only when the status code matches statusCode0000, isrsa is "1" and the
 * key is not blank. In that case it stores the key in CryptoUtils.secretKey and replaces
 * LotteryCodes.APP_ID with an encrypted string, which HttpRequestThread then sends as a header.
 * Other codes, including the 999 failure, are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cysabex.main.BootUI;
import com.velteren.basedata.BaseBean;
import com.garreno.android.data.SKeyBean;
import com.alibaba.fastjson.JSON;

public class SecretKeyHandler extends Handler {

	final BootUI bootUi;

	public SecretKeyHandler(BootUI bootUi) {
		this.bootUi = bootUi;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			try {
				// The cast expects a BaseBean; a null obj throws, and the catch below only prints
				// the stack trace.
				SKeyBean kb = JSON.parseObject(((BaseBean)msg.obj).getRespMesg(),SKeyBean.class);
				if(kb != null && kb.ro != null && AppConfig.statusCode0000.equals(kb.ro.respCode) && "1".equals(kb.isrsa) && AppUtils.isNonBlank(kb.key)){
					AppUtils.logInfo("getSecretKey  isrsa:"+kb.isrsa);
					CryptoUtils.secretKey = kb.key;
					LotteryCodes.APP_ID = CryptoUtils.encrypt("demo_APP_Android_3.5.1", CryptoUtils.secretKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
