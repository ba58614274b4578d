/*
 * 后台服务的替身（stand-in）：在 127.0.0.1 的空闲端口上回答 App 的请求，形状与解析器所读的一致。
 * 它代替 App 的运营方后台（AppConfig 的各个 base URL）。各部分的路由在 XxxRoutes.register(StubServer) 里登记；
 * 账户、余额、投注、关注等会被任务改变的数据保存在 Store 里；只有运营方才有的数据（开奖、赛事、赔率、资讯）来自 data/ 下的小文件。
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
	/** 一个请求：路径、查询与表单参数合在 params 里 */
	public static class Request {
		public String method;
		public String path;
		public Map<String, String> params = new LinkedHashMap<String, String>();
		public String body = "";
		/** 原样的查询串（有的地址把值直接放在 "?" 后，不带参数名） */
		public String query = "";

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	public interface Route {
		String handle(Request request) throws Exception;
	}

	private static final String[] PARTS = { "Core", "Desk", "Pay", "Szc", "Jjc", "Info", "Score", "User" };
	private static StubServer running;

	public final Store store = new Store();
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private HttpServer server;

	/** 启动（每个进程一个），返回 http://127.0.0.1:端口 */
	public static synchronized StubServer start() throws IOException {
		if (running == null) {
			StubServer s = new StubServer();
			for (String part : PARTS) {
				try {
					Class.forName("stubserver." + part + "Routes").getMethod("register", StubServer.class).invoke(null, s);
				} catch (ClassNotFoundException e) {
					// 该部分尚无路由
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
			s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.server.createContext("/", s::serve);
			s.server.start();
			running = s;
		}
		return running;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** 登记一个路径（不含查询串）的回答 */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	private void serve(HttpExchange ex) throws IOException {
		Request r = new Request();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getRawPath();
		r.query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
		parse(ex.getRequestURI().getRawQuery(), r.params);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		r.body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		if (r.body.indexOf('=') > 0 && !r.body.trim().startsWith("{")) {
			parse(r.body, r.params);
		}
		Route route = routes.get(r.path);
		String answer;
		int status = 200;
		try {
			answer = route == null ? null : route.handle(r);
		} catch (Exception e) {
			answer = rssError("9999", String.valueOf(e));
		}
		if (answer == null) {
			status = 404;
			answer = "not found: " + r.path;
		}
		boolean image = answer.startsWith(IMAGE);
		byte[] out = image ? answer.substring(IMAGE.length()).getBytes(StandardCharsets.ISO_8859_1) : answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", image ? "image/png" : answer.startsWith("{") ? "application/json;charset=UTF-8" : "text/xml;charset=UTF-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** 解析 a=1&b=2，也接受以 & 开头或带 ? 的串 */
	public static void parse(String query, Map<String, String> into) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("[&?]")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			try {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				into.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	private static final String IMAGE = "\u0000image:";

	/** 图片回答（广告图等二进制内容），由 serve 按原字节发出 */
	public static String image(byte[] bytes) {
		return IMAGE + new String(bytes, StandardCharsets.ISO_8859_1);
	}

	/** 替身的朴素网页：UTF-8，标题与 h3 同为 title，其后是 body */
	public static String html(String title, String body) {
		return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	/** 紧凑的 rss 回答：respCode 0000 加上 inner */
	public static String rss(String inner) {
		return rssCode("0000", "ok", inner);
	}

	public static String rssError(String code, String message) {
		return rssCode(code, message, "");
	}

	public static String rssCode(String code, String message, String inner) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><respCode>" + code
				+ "</respCode><respMesg>" + esc(message) + "</respMesg>" + inner + "</channel></rss>";
	}

	/** 由字段表拼出 <item>…</item>；值做 XML 转义 */
	public static String item(Map<String, String> fields) {
		return "<item>" + tags(fields) + "</item>";
	}

	public static String tags(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(esc(e.getValue())).append("</").append(e.getKey()).append('>');
		}
		return sb.toString();
	}

	/** 成对的 键,值,键,值… 组成有序表 */
	public static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** JSON 回答：{"ro":{"respCode":code,"respMesg":msg}, ...rest}，rest 为已拼好的 JSON 成员（可空） */
	public static String json(String code, String message, String rest) {
		return "{\"ro\":{\"respCode\":\"" + code + "\",\"respMesg\":\"" + message.replace("\"", "\\\"") + "\"}"
				+ (rest == null || rest.isEmpty() ? "" : "," + rest) + "}";
	}

	public static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 读 stubs/stubserver/data/ 下的数据文件 */
	public static String data(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs", "stubserver", "data", name)), StandardCharsets.UTF_8);
	}

	/** 会话 sid 对应的账户；未知会话为 null（路由据此回答 1111） */
	public Store.Account session(Request r, String sidParamName) {
		return store.sessions.get(r.get(sidParamName));
	}

	public static Map<String, String> copy(Map<String, String> m) {
		return new HashMap<String, String>(m);
	}
}
