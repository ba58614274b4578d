/*
 * 后台替身的 core 部分：启动与桌面后台请求——密钥、升级配置、版本检查、扩展配置（customType=N）、公告弹窗、
 * 推送订阅与推送点击计数、客户端信息上报；以及微博开放接口的缩短链接。它代替运营方与微博的这些接口。
 * 升级与版本检查把 App 发来的版本与替身的最新版本比较（data/core-version.json：最新版本、低于它须强制更新的最低版本）；
 * 扩展配置按 customType 回答 data/core-extend.json 中该类型的文字。运营方才有的开关（扩展配置是否显示）放在下面的静态表里，测试可以改。
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreRoutes {
	/** 替身的最新版本与最低版本（启动时读自 data/core-version.json；测试可改，模拟发布了新版） */
	public static volatile String newVersion;
	public static volatile String minVersion;
	static String feature;
	/** 扩展配置 customType → isShow（未列出的为 "0"） */
	public static final Map<String, String> extendShow = new ConcurrentHashMap<String, String>();
	/** 启动时发给 App 的 RSA 公钥（Base64 的 X.509），空为不发 */
	public static volatile String rsaKey = "";
	/** 公告弹窗是否有内容 */
	public static volatile boolean tipsOn = true;
	/** 收到的客户端信息上报、推送订阅（测试可读） */
	public static final Map<String, String> lastClientInfo = new ConcurrentHashMap<String, String>();
	public static final Map<String, String> pushSubscriptions = new ConcurrentHashMap<String, String>();

	/** 替身提供的"安装包" */
	public static final byte[] APK = "APK stand-in".getBytes();

	public static void register(final StubServer s) throws Exception {
		JSONObject v = JSON.parseObject(StubServer.data("core-version.json"));
		newVersion = v.getString("latestVersion");
		minVersion = v.getString("minVersion");
		feature = v.getString("feature");
		// 密钥：默认不发公钥（isrsa 0），App 以明文发送版本头与密码；rsaKey 非空时发出它（isrsa 1）
		s.route("/lottery/key.do", r -> StubServer.json("0000", "", "\"key\":\"" + rsaKey + "\",\"isrsa\":\""
				+ (rsaKey.isEmpty() ? "0" : "1") + "\""));
		s.route("/lottery/bootConfig.do", r -> upgrade(s, r));
		s.route("/lottery/checkVersion.do", r -> StubServer.rss(StubServer.tags(StubServer.map("clientType", "1",
				"curVersion", appVersion(r), "newVersion", newVersion, "isupdate", updateFlag(appVersion(r)), "updateURL", updateUrl(s),
				"feature", feature))));
		// 新版安装包（内容只是占位字节）
		s.route("/download/acp.apk", r -> StubServer.image(APK));
		s.route("/lottery/pushSetting.do", r -> extend(s, r));
		s.route("/lottery/tipsDialog.do", r -> tipsOn ? StubServer.rss(StubServer.tags(StubServer.map("wid", "1",
				"wtitle", "公告", "wcontent", "双色球加奖活动进行中，详情请看活动页面。", "wleftMsg", "关闭", "wrightMsg", "查看",
				"wUrl", s.baseUrl() + "/desk/activity.do"))) : StubServer.rss(""));
		s.route("/lottery/bonusPush.do", r -> {
			pushSubscriptions.put(r.get("gameId"), r.get("pushType"));
			return StubServer.rss("");
		});
		s.route("/lottery/recordCount.do", r -> StubServer.rss(""));
		// 微博开放接口的替身：缩短链接（分享用），短链接指回替身自己
		s.route("/2/short_url/shorten.json", r -> "{\"urls\":[{\"url_short\":\"" + s.baseUrl() + "/t/"
				+ Integer.toHexString(r.get("url_long").hashCode()) + "\",\"url_long\":\""
				+ r.get("url_long").replace("\"", "%22") + "\",\"type\":0,\"result\":true}]}");
		s.route("/support/clientinfo.do", r -> {
			lastClientInfo.clear();
			lastClientInfo.putAll(r.params);
			return StubServer.rss("");
		});
	}

	static String updateUrl(StubServer s) {
		return s.baseUrl() + "/download/acp.apk?v=" + newVersion;
	}

	/** App 发来的版本：oldVersion，没有则取 version 参数（"ACP_Android_3.5.1"）中的版本号 */
	static String appVersion(StubServer.Request r) {
		String v = r.get("oldVersion").isEmpty() ? r.get("version") : r.get("oldVersion");
		return v.replaceAll("^[^0-9]*", "");
	}

	/** 比较 a.b.c 形式的版本号 */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return p < q ? -1 : 1;
		}
		return 0;
	}

	/** "0" 已是最新，"1" 低于最新版本（建议更新），"2" 低于最低版本（强制更新） */
	static String updateFlag(String version) {
		return compare(version, minVersion) < 0 ? "2" : compare(version, newVersion) < 0 ? "1" : "0";
	}

	/** 升级配置（JSON，UpgradeBean） */
	static String upgrade(StubServer s, StubServer.Request r) {
		return StubServer.json("0000", "", "\"upgrated\":{\"isUpdate\":\"" + updateFlag(appVersion(r)) + "\",\"updateUrl\":\"" + updateUrl(s)
				+ "\",\"curVersion\":\"" + newVersion + "\",\"oldVersion\":\"" + appVersion(r) + "\",\"clientType\":\"1\",\"id\":\"1\","
				+ "\"feature\":\"" + feature + "\"},\"clientBrTime\":\"0\",\"isClientBr\":\"0\",\"nowTime\":\""
				+ System.currentTimeMillis() + "\"");
	}

	/** 扩展配置：按 customType 取 data/core-extend.json 中该类型的文字（缺的取 default，“类型-彩种”的文字再覆盖，如大乐透的套餐标题）；isShow 由 extendShow 决定 */
	static String extend(StubServer s, StubServer.Request r) throws Exception {
		String type = r.get("customType");
		String show = extendShow.containsKey(type) ? extendShow.get(type) : "0";
		JSONObject all = JSON.parseObject(StubServer.data("core-extend.json"));
		Map<String, String> m = StubServer.map("isShow", show, "url", s.baseUrl() + "/desk/activity.do", "requestUrl",
				s.baseUrl() + "/desk/activity.do", "jczqNote", "", "jclqNote", "", "bjdcNote", "");
		for (String key : new String[] { "default", type, type + "-" + r.get("gameId") }) {
			JSONObject texts = all.getJSONObject(key);
			if (texts != null) {
				for (String k : texts.keySet())
					m.put(k, texts.getString(k));
			}
		}
		return StubServer.rss(StubServer.tags(m));
	}
}
