/*
 * Runs each request on its own HttpRequestThread and keeps running threads in a Hashtable keyed by
 * their RequestParams. An entry is dropped when its thread posts a completion message to the
 * shared handler, and cancelAll cancels and forgets every thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * 管理任务线程：提交并启动任务，收到消息后移除，可批量取消
 */
public class HttpRequestManager {
	public static int maxTasks = 15;

	private Map<RequestParams, HttpRequestThread> tasks = new Hashtable<RequestParams, HttpRequestThread>(); // 任务哈希表

	public void submit(RequestParams params) {
		// 创建任务线程，并启动任务
		HttpRequestThread requestThread = new HttpRequestThread(params);
		requestThread.setCompletionHandler(handler);
		// The entry is stored before start, so it exists by the time the thread can report back.
		tasks.put(params, requestThread);
		requestThread.start();
	}
	

	public void cancelAll() {
		try {
			for (Iterator<RequestParams> it = tasks.keySet().iterator(); it.hasNext();) {
				HttpRequestThread task = tasks.get(it.next());
				// 取消任务
				task.cancel();
			}
			tasks.clear();
		} catch (Exception e) {
			tasks.clear();
		}
	}
	
 
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this manager, so
	 * completion messages are handled on that thread.
	 */
	private Handler handler = new Handler() {
		// 接收任务线程的消息
		public void handleMessage(Message msg) {
			try {
				RequestParams params = (RequestParams) msg.obj;
				switch (msg.what) {
				case 1:
					// 从任务表中去掉
					tasks.remove(params);
					break;
				default:
					break;
			}
			} catch (Exception e) {
			}
		}
	};
}
