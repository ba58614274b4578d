/*
 * Runs HTTP request tasks on one shared Apache HttpClient and tracks the tasks in flight. The
 * client is a lazily built static, so every manager instance shares one connection pool. startTask
 * wraps a RequestTask in an HttpTask, records it in tasks, gives it the handler and starts it. A
 * handler message with what == 1 removes that task from the map. cancelAll cancels every tracked
 * task, empties the map and trims idle connections.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpTaskManager {
	
	/**
	 * All instances share this field; each constructor reassigns it to whatever createHttpClient
	 * returns, which is the existing client once one has been built.
	 */
	public static HttpClient httpClient;

	/**
	 * The map is keyed by RequestTask so the handler can find the entry from msg.obj. Hashtable
	 * synchronizes each single get, put and remove.
	 */
	public Map<RequestTask, HttpTask> tasks = new Hashtable<RequestTask, HttpTask>();
	
	public HttpTaskManager() {
		httpClient = createHttpClient();
	}
	
	/**
	 * The method is synchronized, so concurrent first calls build only one client. The client uses
	 * a 15 s connect timeout and a 15 s socket timeout, waits 5 s for a pooled connection, and
	 * allows 50 connections per route and 50 in total. An exception during setup is swallowed, and
	 * the field is returned as it stands, null if nothing was built yet.
	 */
	public static synchronized HttpClient createHttpClient() {
		try {
			if (httpClient == null) {
				BasicHttpParams params = new BasicHttpParams();
				HttpProtocolParams.setContentCharset(params, "UTF-8");
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setUseExpectContinue(params, true);
				HttpProtocolParams.setUserAgent(params, "Android client");
				HttpConnectionParams.setConnectionTimeout(params, 15000);
				HttpConnectionParams.setSoTimeout(params, 15000);
				ConnManagerParams.setTimeout(params, 5000);
				ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(50));
				ConnManagerParams.setMaxTotalConnections(params, 50);
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		        
		        // system trust store with browser-compatible hostname checks
		        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		        schemeRegistry.register(new Scheme("https", sf, 443));
		        
		        ThreadSafeClientConnManager mgr = new ThreadSafeClientConnManager(params, schemeRegistry);
		        httpClient = new DefaultHttpClient(mgr, params);

			}
		} catch (Exception e) {

		}
		return httpClient;
	}
	
	public boolean startTask(RequestTask requestTask) {
		HttpTask httpTask = null;
		boolean flag = false;
		try {
			httpTask = new HttpTask(requestTask);
			httpTask.setHandler(handler);
			tasks.put(requestTask, httpTask);
			httpTask.start();
			flag = true;
		} catch (Exception e) {
			// If the HttpTask constructor itself threw, httpTask is still null and no result is
			// sent. Otherwise the task is notified with code 999, and false is returned either
			// way.
			if (httpTask != null)
				httpTask.notifyResult(999, null);
		}
		return flag;
	}
	
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			try {
				RequestTask task = (RequestTask) msg.obj;
				switch (msg.what) {
					case 1:
						tasks.remove(task);
						break;
				}
			} catch (Exception e) {
				
			}
		}
	};
	
	public void cancelAll() {
		try {
			Iterator<RequestTask> iter = tasks.keySet().iterator();
			while (iter.hasNext()) {
				tasks.get(iter.next()).cancel();
			}
			tasks.clear();
			// Only connections idle for more than 3 seconds are closed; the shared client stays
			// usable for later tasks.
			httpClient.getConnectionManager().closeIdleConnections(3, TimeUnit.SECONDS);
		} catch (Exception e) {
			
		}
	}
}
