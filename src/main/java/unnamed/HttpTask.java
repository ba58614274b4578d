/*
 * Worker thread that runs one RequestTask against the shared HttpTaskManager.httpClient. It
 * detects the network type, sends a GET for text or images or a POST, then reads the reply. Text
 * is either parsed by the request's SAX callback or wrapped as a plain message; images are decoded
 * to a Bitmap. The result goes to the request's handler with the request code, or 999 on any
 * failure. An optional second handler then gets a completion message. cancel sets a flag that
 * stops all further messages and frees the stream and entity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Handler;
import android.os.Message;

import com.velteren.basedata.BaseBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpTask extends Thread {

	private final String logTag = "Net";
	private String proxyHost;
	private int proxyPort;
	private RequestTask request;
	private Handler handler;
	/**
	 * Set by cancel; once true, notifyResult posts nothing.
	 */
	private boolean cancelled = false;
	/**
	 * Set by doGet or doPost; it stays null when the call threw or no route was chosen.
	 * releaseEntity drains and clears it.
	 */
	private HttpResponse response;
	private String responseText;
	/**
	 * Built only when a callback exists and the text contains an rss tag. Consumed by parseXml and
	 * then closed.
	 */
	private ByteArrayInputStream xmlStream;
	private BaseBean bean;
	// 网络类型：无网络、直连、代理
	private final int netNone = 0;
	private final int netDirect = 1;
	private final int netProxy = 2;

	public HttpTask(RequestTask request) {
		this.request = request;
	}

	/**
	 * Any exception escaping execute is reported as the generic failure code 999.
	 */
	@Override
	public void run() {
		try {
			execute();
		} catch (Exception e) {
			notifyResult(999, null);
		}
	}

	public void execute() {
		int net_type = detectNetworkType();
		// The network type is stored on the request as its progress, and doGet and doPost read it
		// back to choose a direct or a proxy connection.
		request.setProgress(net_type);
		if (request.getProgress() == netNone) {
			notifyResult(999, null);
			return;
		}
		// 状态 1：GET，2：POST，3：图片
		if (request.getState() == 1 || request.getState() == 3)
			doGet();
		else if (request.getState() == 2)
			doPost();
		// A null response means the call threw, state was not 1, 2 or 3, or progress matched
		// neither route.
		if (response == null
				|| response.getStatusLine().getStatusCode() != 200) {
			// 非 200 的响应体也要读完，连接才回到共用连接池
			releaseEntity();
			notifyResult(999, null);
			return;
		}
		if (request.getState() == 1
				|| request.getState() == 2) {
			boolean okXml = readResponse();
			if (okXml) {
				// A cancelled task returns here without the 999 fallback, so it sends nothing.
				if (!cancelled) {
					// With no callback, the cleaned response text is delivered as the bean's
					// message instead of being parsed.
					if (request.callback == null) {
						String message = responseText;
						bean = new BaseBean();
						bean.setRespMesg(message);
						notifyResult(request.getRequestCode(), bean);
					} else {
						bean = parseXml(xmlStream, request.getCallback());
						closeStream();
						notifyResult(request.getRequestCode(), bean);
					}
				}
				// Only the success path returns here; a false okXml falls through to the 999 at
				// the end.
				return;
			}
		} else if (request.getState() == 3) {
			bean = new BaseBean();
			bean.setObj(decodeBitmap());
			if (bean.getObj() != null) {
				DebugSwitch.log(logTag,
						"%s",
						new StringBuilder(String.valueOf(request.getUrl()))
								.append("|").append(request.getProgress())
								.append("\r\n").append("---IMG OK--")
								.toString());
				notifyResult(request.getRequestCode(), bean);
				return;
			} else {
				DebugSwitch.log(logTag,
						"%s",
						new StringBuilder(String.valueOf(request.getUrl()))
								.append("|").append(request.getProgress())
								.append("\r\n").append("---IMG fail--")
								.toString());
			}
		}
		// Reached when text lacked the rss marker or failed to read, or when the image did not
		// decode.
		notifyResult(999, null);
	}

	/**
	 * Each call builds a fresh namespace-aware parser. Parse errors are logged, not thrown, so the
	 * caller gets whatever bean the handler holds after the failure.
	 */
	public BaseBean parseXml(InputStream xml,
			BaseBeanXmlHandler baseBeanXmlHandler) {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true); // 按 localName 匹配标签
		// 在解析器支持时关闭外部实体
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
		}
		try {
			SAXParser sp = spf.newSAXParser();
			sp.parse(xml, baseBeanXmlHandler);
		} catch (Exception err) {
			err.printStackTrace();
			DebugSwitch.log(logTag, "%s", "---parser fail--");
		}
		return baseBeanXmlHandler.getBean();
	}

	/** 判断网络类型 */
	private int detectNetworkType() {
		// Starts as direct, so an exception from the connectivity service leaves the type direct
		// rather than none.
		int type = netDirect;
		try {
			Context context = request.getContext();
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netif = manager.getActiveNetworkInfo();
			if (netif != null && netif.isConnected()) {
				if (netif.getType() == ConnectivityManager.TYPE_WIFI)
					type = netDirect;
				else {
					proxyHost = Proxy.getDefaultHost();
					proxyPort = Proxy.getDefaultPort();
					// A non-wifi network uses the system default proxy only when both host and
					// port are set.
					if (proxyHost == null || proxyPort == -1)
						type = netDirect;
					else
						type = netProxy;
				}
			} else {
				type = netNone;
			}
		} catch (Exception e) {
		}
		return type;
	}

	/**
	 * The first message carries what = code and obj = bean. If setHandler supplied a second
	 * handler, it also gets what = 1 with the request as obj, so the owner can track completion.
	 */
	public void notifyResult(int code, BaseBean baseBean) {
		if (!cancelled) {
			Message message = new Message();
			message.what = code;
			if (baseBean != null) {
				message.obj = baseBean;
			}
			request.getHandler().sendMessage(message);
			if (handler != null) {
				Message doneMessage = new Message();
				doneMessage.what = 1;
				doneMessage.obj = request;
				this.handler.sendMessage(doneMessage);
			}
		}
	}

	public void addCommonHeaders(AbstractHttpMessage message) {
		message.addHeader(LotteryCodes.VERSION_KEY, LotteryCodes.APP_ID);
	}

	/** 通过GET方式取数据 */
	private void doGet() {
		HttpGet get = null;
		get = new HttpGet(request.getUrl());
		get.addHeader("charset", "UTF-8");
		addCommonHeaders(get);
		try {
			// With neither route, no request is sent; swallowed exceptions also leave response
			// null, which leads to 999.
			if (request.getProgress() == netDirect)
				response = HttpTaskManager.httpClient.execute(get);
			else if (request.getProgress() == netProxy) {
				HttpHost proxy = new HttpHost(proxyHost, proxyPort);
				response = HttpTaskManager.httpClient.execute(proxy, get);
			}
		} catch (Exception e) {
		}
	}

	/** 通过POST方式取数据 */
	private void doPost() {
		try {
			HttpPost post = null;
			post = new HttpPost(request.getUrl());
			post.addHeader("charset", "UTF-8");
			post.addHeader("Content-Type", "application/x-www-form-urlencoded");
			addCommonHeaders(post);
			// Params are form-encoded in UTF-8. Null or empty params send a POST with no body.
			if (request.params != null && !request.params.isEmpty()) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				Set<Map.Entry<String, String>> set = request.params.entrySet();
				for (Map.Entry<String, String> e : set) {
					params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
				}
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			if (request.getProgress() == netDirect)
				response = HttpTaskManager.httpClient.execute(post);
			else if (request.getProgress() == netProxy) {
				HttpHost proxy = new HttpHost(proxyHost, proxyPort);
				response = HttpTaskManager.httpClient.execute(proxy, post);
			}
		} catch (Exception e) {
		}
	}

	/** 读取响应内容 */
	private boolean readResponse() {
		boolean okXml = false;
		try {
			// The finally below releases the entity even when reading or stripping fails.
			responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
			responseText = stripBreaks(responseText);
			if (request.callback == null) {
				DebugSwitch.log(logTag, "%s",
						new StringBuilder(String.valueOf(responseText))
								.append("\r\n").toString());
				// 纯文本响应已记录，不再附带URL记录
				okXml = true;
				// Early return skips the URL log below; the finally still runs.
				return okXml;
			} else {
				// Only text containing "<rss version" counts as XML; anything else leaves okXml
				// false.
				int intPos = responseText.indexOf("<rss version");
				if (intPos >= 0) {
					xmlStream = new ByteArrayInputStream(
							responseText.getBytes());
					okXml = true;
				}
			}
		} catch (Exception e) {
			okXml = false;
		} finally {
			releaseEntity();
		}
		String strLog = new StringBuilder(String.valueOf(request.getUrl()))
				.append("|").append(request.getProgress()).append("\r\n")
				.append(responseText).toString();
		DebugSwitch.log(logTag, "%s", strLog);
		return okXml;
	}

	/**
	 * Turns both break tags into newlines and deletes paragraph tags. For example,
	 * "<p>a<br/>b</p>" becomes "a", newline, "b". The character class matches p, P or "|", so <p>,
	 * </p> and <p/> in either case are removed.
	 */
	private String stripBreaks(String target) {
		int intPos;
		intPos = target.indexOf("<br/>");
		if (intPos > 0) {
			target = target.replaceAll("<br/>", "\n");
		}
		intPos = target.indexOf("<br />");
		if (intPos > 0) {
			target = target.replaceAll("<br />", "\n");
		}
		return target.replaceAll("</?[p|P]/?>", "");
	}

	/** 位图解码 */
	private Object decodeBitmap() {
		Bitmap bitmap = null;
		try {
			// A body of unknown length (-1) is not read, so the bitmap stays null and the caller
			// reports 999.
			int bytes = (int) response.getEntity().getContentLength();
			if (bytes != -1) {
				byte[] raw = EntityUtils.toByteArray(response.getEntity());
				bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
			}
		} catch (Exception e) {
		} finally {
			releaseEntity();
		}
		return bitmap;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void releaseEntity() {
		try {
			if (response != null) {
				HttpEntity entity = response.getEntity();
				// Draining the body lets the shared HttpTaskManager.httpClient reuse the connection.
				// Clearing response makes a repeat call, e.g. cancel after reading, do nothing.
				entity.consumeContent();
				response = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Also drops responseText so the text is not held after parsing.
	 */
	private void closeStream() {
		try {
			if (xmlStream != null) {
				xmlStream.close();
				xmlStream = null;
				responseText = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The flag is set before the stream and entity are freed.
	 */
	public void cancel() {
		cancelled = true;
		closeStream();
		releaseEntity();
	}

}
