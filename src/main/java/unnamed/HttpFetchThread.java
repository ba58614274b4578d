/*
 * Fetches a URL on its own thread, through the system default proxy when one is set, and posts the
 * body to a Handler. run calls execute, which sends a GET and checks for status 200. It then
 * decodes the body as UTF-8 and strips line-break and paragraph tags. When a callback is set, the
 * body must contain an RSS marker before it is wrapped in a byte stream. Success posts messageWhat
 * with the text, and an exception escaping execute posts 999 with a null object.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.util.EntityUtils;

public class HttpFetchThread extends Thread {
	/**
	 * Mode codes: the constructor sets load mode, and execute also accepts a bare 3 for send-only.
	 */
	private final int stateIdle = 0, stateLoad = 1, stateParseOnly = 2;
	public int state = stateIdle;
	private final String logTag = "Net";
	private boolean cancelled = false;
	public String url;
	public Context context;
	public Handler handler;
	public BaseBeanXmlHandler callback;
	public int messageWhat;
	private HttpResponse response;
	private ByteArrayInputStream responseStream;
	private String responseText;
	private String proxyHost;
	private int proxyPort;

	public HttpFetchThread(Context ctx, String url, BaseBeanXmlHandler callback, Handler handler, int messageWhat) {
		state = stateLoad;
		this.context = ctx;
		this.url = url;
		this.callback = callback;
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	@Override
	public void run() {
		try {
			execute();
		} catch (Exception e) {
			sendResult(999, null);
		}
	}

	public void execute() {
		System.out.println("url:====" + url);
		// state 3 only sends the request without parsing
		if (state == stateLoad || state == 3)
			sendRequest();
		// The conditions short-circuit, so parseResponse runs only after a 200 in mode 1 or 2. In
		// mode 3 the mode test fails first, and the thread reports 999 without parsing.
		if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || (state != stateLoad && state != stateParseOnly) || !parseResponse()) {
			// 失败时也读完响应体，连接才回到共用连接池
			closeResponse();
			sendResult(999, null);
		} else if (!cancelled) {
			// 先发出正文再关流：closeStream 会清空 responseText
			sendResult(messageWhat, responseText);
			closeStream();
		}
	}

	/**
	 * Returns 0 when offline, 2 on a non-Wi-Fi network that has a default proxy host and port, and
	 * 1 otherwise. As a side effect it stores that proxy for sendRequest, and an exception keeps
	 * whatever value was reached so far.
	 */
	private int getNetworkType() {
		int networkType = 1;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected())
				networkType = 0;
			else if (info.getType() != ConnectivityManager.TYPE_WIFI) {
				proxyHost = Proxy.getDefaultHost();
				proxyPort = Proxy.getDefaultPort();
				networkType = (proxyHost == null || proxyPort == -1) ? 1 : 2;
			}
		} catch (Exception e) {
		}
		return networkType;
	}

	public void sendResult(int event, String responseText) {
		if (!cancelled) {
			Message msg = new Message();
			msg.what = event;
			msg.obj = responseText;
			handler.sendMessage(msg);
		}
	}

	public void addCommonHeaders(AbstractHttpMessage request) {
		request.addHeader("version", "aicai_ACP_Android");
	}

	private void sendRequest() {
		HttpGet hpg = new HttpGet(url);
		hpg.addHeader("charset", "UTF-8");
		addCommonHeaders(hpg);
		try {
			// Network type 0 sends nothing and leaves response null, so execute reports 999. The
			// client is the shared one in HttpTaskManager.
			if (getNetworkType() == 1) {
				response = HttpTaskManager.httpClient.execute(hpg);
			} else if (getNetworkType() == 2) {
				HttpHost proxy = new HttpHost(proxyHost, proxyPort);
				response = HttpTaskManager.httpClient.execute(proxy, hpg);
			}
		} catch (Exception e) {
		}
	}

	private boolean parseResponse() {
		boolean result = true;
		try {
			responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
			responseText = cleanHtml(responseText);
			// Without a callback the body is only logged and accepted, and the finally block still
			// releases the entity.
			if (callback == null) {
				DebugSwitch.log(logTag, "%s", responseText + "\r\n");
				return result;
			}
			result = responseText.indexOf("<rss version") >= 0;
			if (result)
				responseStream = new ByteArrayInputStream(responseText.getBytes());
		} catch (Exception e) {
			result = false;
		} finally {
			closeResponse();
		}
		DebugSwitch.log(logTag, "%s", url + "|" + getNetworkType() + "\r\n" + responseText);
		return result;
	}

	private String cleanHtml(String text) {// 去掉返回字符串中的html标签
		if (text.indexOf("<br/>") > 0)
			text = text.replaceAll("<br/>", "\n");
		if (text.indexOf("<br />") > 0)
			text = text.replaceAll("<br />", "\n");
		// The class [p|P] matches p, P or a literal bar, so "<p>a</p>" becomes "a".
		text = text.replaceAll("</?[p|P]/?>", "");
		return text;
	}

	private void closeResponse() {
		try {
			if (response != null) {
				response.getEntity().consumeContent();
				response = null;
			}
		} catch (Exception e) {
		}
	}

	private void closeStream() {
		try {
			if (responseStream != null) {
				responseStream.close();
				responseStream = null;
				responseText = null;
			}
		} catch (Exception e) {
		}
	}
}
