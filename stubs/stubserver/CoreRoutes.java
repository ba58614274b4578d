/*
 * 后台替身的 core 部分：启动与桌面后台请求——密钥、升级配置、版本检查、扩展配置（customType=N）、公告弹窗、
 * 推送订阅与推送点击计数、客户端信息上报；以及微博开放接口的缩短链接。它代替运营方与微博的这些接口。
 * 运营方才有的开关（有无新版本、扩展配置是否显示）放在下面的静态表里，测试可以改。
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreRoutes {
	/** 升级与版本检查："0" 无更新，"1" 建议更新，"2" 强制更新 */
	public static volatile String isUpdate = "0";
	public static volatile String newVersion = "3.5.1";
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

	public static void register(final StubServer s) {
		// 密钥：默认不发公钥（isrsa 0），App 以明文发送版本头与密码；rsaKey 非空时发出它（isrsa 1）
		s.route("/lottery/key.do", r -> StubServer.json("0000", "", "\"key\":\"" + rsaKey + "\",\"isrsa\":\""
				+ (rsaKey.isEmpty() ? "0" : "1") + "\""));
		s.route("/lottery/bootConfig.do", r -> upgrade(s, r));
		s.route("/lottery/checkVersion.do", r -> StubServer.rss(StubServer.tags(StubServer.map("clientType", "1",
				"curVersion", "3.5.1", "newVersion", newVersion, "isupdate", isUpdate, "updateURL", updateUrl(s),
				"feature", "修复已知问题"))));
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

	/** 升级配置（JSON，UpgradeBean） */
	static String upgrade(StubServer s, StubServer.Request r) {
		return StubServer.json("0000", "", "\"upgrated\":{\"isUpdate\":\"" + isUpdate + "\",\"updateUrl\":\"" + updateUrl(s)
				+ "\",\"curVersion\":\"" + newVersion + "\",\"oldVersion\":\"3.5.1\",\"clientType\":\"1\",\"id\":\"1\","
				+ "\"feature\":\"修复已知问题\"},\"clientBrTime\":\"0\",\"isClientBr\":\"0\",\"nowTime\":\""
				+ System.currentTimeMillis() + "\"");
	}

	/** 扩展配置：每个 customType 都回答；isShow 由 extendShow 决定 */
	static String extend(StubServer s, StubServer.Request r) {
		String type = r.get("customType");
		String show = extendShow.containsKey(type) ? extendShow.get(type) : "0";
		return StubServer.rss(StubServer.tags(StubServer.map("isShow", show, "url", s.baseUrl() + "/desk/activity.do",
				"title", "竞彩2串1", "hdInfo", "两场比赛串关，奖金更高", "requestUrl", s.baseUrl() + "/desk/activity.do",
				"btn2Txt", "去投注", "btn3Txt", "查看", "btn4Txt", "关闭", "txtOne", "活动", "txtTwo", "说明",
				"jczqNote", "", "jclqNote", "", "bjdcNote", "")));
	}
}
