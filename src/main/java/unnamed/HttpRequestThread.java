/*
 * Runs one HTTP request on its own thread, as described by a RequestParams. It picks a direct or
 * WAP-proxy connection, sends GET for types 1 and 3 or POST for type 2, then reads text (types 1
 * and 2) or a bitmap (type 3) into a BaseBean. The connection, responseText and responseStream
 * fields carry data from the connect step to the read and parse steps. A result goes to the
 * request's handler under its what code; every failure goes there as 999. cancel() marks the
 * thread so that later deliveries are dropped.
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

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class HttpRequestThread extends Thread {

	private RequestParams params;
	private Handler completionHandler;
	/**
	 * Values stored as the request's attempt: 1 connects to the URL itself, 2 goes through
	 * proxyHost and proxyPort.
	 */
	private final int connModeDirect = 1;
	private final int connModeWap = 2;
	private BaseBean result;
	private String responseText;
	private ByteArrayInputStream responseStream;
	private HttpURLConnection connection;
	private String proxyHost;
	private int proxyPort;
	private final String logTag="Net";
	/**
	 * Once set by cancel(), deliverResult sends nothing.
	 */
	private boolean cancelled=false;

	public HttpRequestThread(RequestParams params) {
		super();

		this.params = params;
	}

	public void run() {
		try {
			execute();
		} catch (Exception e) {
			// Any exception escaping execute is reported as a 999 message with no bean.
			deliverResult(999, null);
		}
	}

	public void execute() {
		// 根据网络类型 选择连接方式
		int connMode = detectNetworkType();
		params.setAttempt(connMode);
		// 建立连接
		boolean connSuccess = false;
		// Image requests (type 3) are fetched with GET as well.
		if (params.getType() == 1 || params.getType() == 3) {
			connSuccess = connectGet();
		} else if (params.getType() == 2) {
			connSuccess = connectPost();
		}
		// 连接成功，读取数据
		if (connSuccess) {
			if (params.getType() == 1 || params.getType() == 2) {
				boolean responseOK = readResponse();
				if (responseOK) {
					// A request cancelled during the read is not parsed or delivered.
					if(cancelled){
						return;
					}
					// Without a parser the normalized text becomes the bean's respMesg; with one,
					// the byte stream built in readResponse is SAX-parsed.
					if (params.getParser() == null) {
						result=new BaseBean();
						result.setRespMesg(responseText);
					} else {
						result = parseXml(responseStream, params.getParser());
						closeStream();
					}
					// A null from parseXml falls through to the 999 failure message.
					if (result != null) {
						deliverResult(params.getWhat(), result);
						return;
					}
				}
			} else if (params.getType() == 3) {
				Object img = readBitmap();
				result = new BaseBean();
				result.setObj(img);
				if (result.getObj() != null) {
					DebugSwitch.log(logTag, "%s",
							new StringBuilder()
									.append(params.getUrl())
									.append("|")
									.append(params.getAttempt())
									.append("\r\n")
									.append("---IMG OK--").toString());
					deliverResult(params.getWhat(), result);
					return;
				} else {
					DebugSwitch.log(logTag, "%s",
							new StringBuilder()
									.append(params.getUrl())
									.append("|")
									.append(params.getAttempt())
									.append("\r\n")
									.append("---IMG fail--").toString());
				}
			}
		}
		// 请求失败
		deliverResult(999, null);
	}

	public BaseBean parseXml(InputStream input, BaseBeanXmlHandler parser) {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness lets handlers match elements by localName.
		factory.setNamespaceAware(true); // 按 localName 匹配标签
		// 禁止解析外部实体，解析器不支持时忽略
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}

		SAXParser xmlParser = null;
		try {
			xmlParser = factory.newSAXParser();
			xmlParser.parse(input, parser);

		} catch (Exception e) {
			DebugSwitch.log(logTag, "%s", "---parser fail--");
			// Any parse error yields null, which execute reports as failure.
			return null;
		}

		// The bean is whatever the handler built during the parse.
		return parser.getBean();

	}

	public void deliverResult(int what, BaseBean bean) {
		if(cancelled){
			return ;
		}
		// The result goes to the request's own handler; the completion handler then gets what 1
		// with the params object.
		Message msg = new Message();
		msg.what = what;
		if (bean != null)
			msg.obj = bean;
		params.getHandler().sendMessage(msg);
		if (completionHandler != null) {
			Message closeMsg = new Message();
			closeMsg.what = 1;
			closeMsg.obj = params;
			completionHandler.sendMessage(closeMsg);
		}
	}

	public void applySessionHeader() {
         
		// Every request sends LotteryCodes.APP_ID under VERSION_KEY, and SecretKeyHandler may
		// later replace that value with an encrypted one.
		connection.setRequestProperty(
				LotteryCodes.VERSION_KEY, LotteryCodes.APP_ID);
	}

	private boolean connectGet() {
		boolean connectOK = false;
		try {
			if (params.getAttempt() == 1) {
				URL url = new URL(params.getUrl());
				connection = (HttpURLConnection) url.openConnection();
			} else {
				// Through the proxy, the URL's path goes to the proxy and the real host travels in
				// X-Online-Host.
				String proxyUrl = buildProxyUrl(params.getUrl());
				URL url = new URL(proxyUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestProperty(
						"X-Online-Host", extractHost(params.getUrl()));
			}
			applySessionHeader();
			connection.setUseCaches(false);
			connection.setRequestMethod("GET");
			connection
					.setConnectTimeout(HttpRequestManager.maxTasks * 1000);
			connection.connect();
			connectOK = true;
		} catch (Exception ex) {
		}
		// False only when an exception was thrown; execute then reports 999.
		return connectOK;

	}

	private boolean readResponse() {
		StringBuffer body = new StringBuffer();
		BufferedReader reader = null;
		boolean readOK = false;
		try {
			reader = new BufferedReader(new InputStreamReader(connection
					.getInputStream()));
			String line = null;
			// readLine drops line terminators, so lines are joined with no separator.
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			responseText = body.toString();
			responseText = normalizeHtml(responseText);
			// The body counts as valid only if a parser is set and it contains "<rss version", or
			// no parser is set and it contains "respCode".
			if(params.getParser() != null && responseText.indexOf("<rss version") >= 0){
				responseStream = new ByteArrayInputStream(responseText
						.getBytes());
				readOK = true;
			}else if(params.getParser() == null && responseText.indexOf("respCode") >= 0){
				readOK = true;
			}else{
				readOK = false;
			}
		} catch (Exception ex) {
			readOK = false;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
				}
			}
			// The connection is released in every case, after the body is fully buffered in
			// responseText.
			closeConnection();

		}
		DebugSwitch.log(logTag, "%s",
				new StringBuilder()
						.append(params.getUrl())
						.append("|")
						.append(params.getAttempt())
						.append("\r\n")
						.append(responseText).toString());
		return readOK;
	}

	/**
	 * Turns <br/> and <br /> into newlines and strips opening, closing and self-closing p tags in
	 * either case.
	 */
	private String normalizeHtml(String text) {
		String tmp = null;
		tmp = text;
		if (tmp.indexOf("<br/>") > 0)
			tmp = tmp.replaceAll("<br/>", "\n");
		if (tmp.indexOf("<br />") > 0)
			tmp = tmp.replaceAll("<br />", "\n");
		tmp = tmp.replaceAll("</?[p|P]/?>", "");
		return tmp;
	}

	private String buildProxyUrl(String url) {
		int start = "http://".length() + 1;
		int i = url.indexOf("/", start);
		String host = "http://" + proxyHost + ":" + proxyPort + "/";
		return host + url.substring(i + 1, url.length());
	}

	private String extractHost(String url) {
		int start = "http://".length();
		int end = url.indexOf("/", start);
		String host = url.substring(start, end);
		return host;
	}

	private boolean connectPost() {
		boolean connectOK = false;
		try {
			if (params.getAttempt() == 1) {
				URL url = new URL(params.getUrl());
				connection = (HttpURLConnection) url.openConnection();
			} else {
				String proxyUrl = buildProxyUrl(params.getUrl());
				URL url = new URL(proxyUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestProperty(
						"X-Online-Host", extractHost(params.getUrl()));
			}
			applySessionHeader();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// The length uses the same default-charset bytes that are written below.
			connection.setRequestProperty("Content-Length", Integer
					.toString(params.getPostBody().getBytes().length));
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(HttpRequestManager.maxTasks * 1000);

			// The body is written and both streams closed before connect(), which then has no
			// further effect.
			OutputStream os = connection.getOutputStream();
			DataOutputStream postParams = new DataOutputStream(os);
			postParams.write(params.getPostBody().getBytes());
			postParams.flush();
			postParams.close();
			os.close();
			connection.connect();
			connectOK = true;
		} catch (Exception ex) {
			// On failure the connection is released here, since execute will not read from it.
			closeConnection();
		}
		return connectOK;
	}

	private Object readBitmap() {
		Object result = null;

		InputStream is = null;
		try {
			is = connection.getInputStream();
			// A length of -1 means unknown, so reading runs to end of stream; a known length caps
			// each read so that no more than that many bytes are taken, and 0 leaves the result
			// null.
			int fileLength = connection.getContentLength();
			if (fileLength != 0) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte tmp[] = new byte[512];
				int offset = 0;
				int size = 0;
				while ((fileLength < 0 || offset < fileLength)
						&& (size = is.read(tmp, 0, fileLength < 0 ? tmp.length : Math.min(tmp.length, fileLength - offset))) > 0) {
					bos.write(tmp, 0, size);
					offset += size;
				}
				byte buf[] = bos.toByteArray();
				// decodeByteArray gives null for bytes that are not an image, which execute
				// reports as failure.
				result = BitmapFactory.decodeByteArray(buf, 0, buf.length);

			}

		} catch (Exception e) {
			result = null;
		} finally {
			closeConnection();
		}
		return result;
	}

	/**
	 * Wi-Fi, no active network or any exception means a direct connection; other networks use the
	 * system default proxy only when both host and port are set, and that fills proxyHost and
	 * proxyPort for buildProxyUrl.
	 */
	private int detectNetworkType() {
		int wap = connModeDirect;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) params
					.getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null) {
				int netType = networkInfo.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					wap = connModeDirect;
				} else {
					proxyHost = Proxy.getDefaultHost();
					proxyPort = Proxy.getDefaultPort();
					System.out.println("WAP  proxyHost = " + proxyHost
							+ "  proxyPort = " + proxyPort);
					if (proxyHost != null && proxyPort != -1) {
						wap = connModeWap;
					} else {
						wap = connModeDirect;
					}
				}
			} else {
				wap = connModeDirect;
			}
		} catch (Exception ex) {
			wap = connModeDirect;
		}
		return wap;
	}

	public void setCompletionHandler(Handler handler) {
		this.completionHandler = handler;
	}

	/**
	 * Nulling the field lets cancel and the read paths call this more than once.
	 */
	private void closeConnection() {
		try {
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Also drops responseText, so nothing parsed remains after the stream is released.
	 */
	private void closeStream() {
		try {
			if (responseStream != null) {
				responseStream.close();
				responseStream = null;
				responseText = null;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * The flag is set before closing, so a read or parse that fails because of the close delivers
	 * nothing.
	 */
	public void cancel() {
		cancelled=true;
		closeStream();
		closeConnection();
	}

}
