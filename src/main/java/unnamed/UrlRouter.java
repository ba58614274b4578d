/*
 * Decides how to handle a URL from a WebView. The first matching branch of an ordered if/else
 * chain wins. Depending on that branch, the URL is opened in the browser, starts a native screen
 * or a lottery screen by code, gets a devCode parameter added before loading, goes to a tel:
 * intent, or by default loads unchanged. Fixed addresses and custom schemes are matched by prefix
 * and server paths by substring, so an earlier contains test takes precedence over later ones.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.user.UserSubinfoUI;

public class UrlRouter {
	
	/**
	 * url must be non-null because startsWith is called on it first. webview is used only by the
	 * basketball, in-app and fallback branches.
	 */
	public static void routeUrl(String url, Activity activity, WebView webview) {
			if (url.startsWith("http://m.lottery.example/t/down.do?type=1")) {
				AppUtils.openUrlInBrowser(activity, url);
			} else if (url.startsWith("http://m.lottery.example/m/login.do")) {
				AppUtils.startActivityByClass(activity, LoginUI.class);
			} else if (url.contains("completeUser.do")) {
				// These pages open natively only when AppUtils.isRespSuccess() is true. Otherwise
				// the URL is neither routed nor loaded.
				if (AppUtils.isRespSuccess()) {
					AppUtils.startActivityWithExtra(activity, "0", "pagetype", UserSubinfoUI.class);
				}
			} else if (url.contains("jxCharge.do")) {
				if (AppUtils.isRespSuccess()) {
					AppUtils.startActivityByClass(activity, ChargeCenterUI.class);
				}
			} else if (url.startsWith("SinaLottery://gameId=")) {
				// The lottery id is everything after the first '=', so a URL ending in gameId=51
				// gives 51. Ids missing from AppConfig.gameUiClassMap are ignored.
				String lotteryId = url.substring(url.indexOf("=") + 1);
				if(AppConfig.gameUiClassMap.get(lotteryId) != null) {
					AppUtils.navigateToLottery(activity, lotteryId);
				}
			} else if (url.startsWith("objc://doJsFun/")) {
				String lotteryId = url.substring(url.indexOf("objc://doJsFun/") + 15);
				if(AppConfig.gameUiClassMap.get(lotteryId) != null) {
					AppUtils.navigateToLottery(activity, lotteryId);
				}
			} else if (url.contains("/b/ssq.do?") || url.contains("/b/ssq!random.do")) {
				AppUtils.navigateToLottery(activity, LotteryCodes.DOUBLE_COLOR_BALL);
			} else if (url.contains("/b/dlt.do") || url.contains("b/dlt!random.do")) {
				AppUtils.navigateToLottery(activity, LotteryCodes.DA_LE_TOU);
			}else if (url.contains("/b/fc3d.do") || url.contains("/b/fc3d!random.do")){
				AppUtils.navigateToLottery(activity, LotteryCodes.FC_3D);
			}else if (url.contains("/b/gxk3.do")) {
					AppUtils.navigateToLottery(activity, LotteryCodes.KUAI_3);
			}else if (url.contains("/b/k3.do") || url.contains("/b/k3!random.do")) {
					AppUtils.navigateToLottery(activity, LotteryCodes.XIN_KUAI_3);
			}else if (url.contains("/b/ahk3.do") || url.contains("/b/ahk3!random.do")) {
					AppUtils.navigateToLottery(activity, LotteryCodes.AH_KUAI_3);
			}else if (url.contains("/b/jsk3.do")){
					AppUtils.navigateToLottery(activity, LotteryCodes.LAO_KUAI_3);
			}else if (url.contains("/b/gd11x5.do")){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.GD_11X5);
			}else if (url.contains("/b/jxdlc.do")){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.XIN_11X5);
			}else if (url.contains("/b/cq11x5.do") ){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.ELEVEN_PICK_FIVE);
			}else if (url.contains("/b/qyc.do") ){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.LN_11X5);
			}else if (url.contains("/b/sd11x5.do") ){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.YUN_DUO_JIN);
			}else if (url.contains("/b/fc15x5.do") || url.contains("/b/fc15x5!random.do")){
				 AppUtils.navigateToLottery(activity, LotteryCodes.FIFTEEN_PICK_FIVE);
			}else if (url.contains("/b/qlc.do")){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.QI_LE_CAI);
			}else if (url.contains("/b/qxc.do")){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.QI_XING_CAI);
			}else if (url.contains("/b/pl3.do") || url.contains("/b/pl3!random.do")){
					AppUtils.navigateToLottery(activity, LotteryCodes.PAI_LIE_3);
			}else if (url.contains("/b/pl5.do") || url.contains("/b/pl5!random.do")){
				AppUtils.navigateToLottery(activity, LotteryCodes.PAI_LIE_5);
			}else if (url.contains("/b/cqssc.do") || url.contains("/b/cqssc!random.do")){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.SHI_SHI_CAI);
			}else if (url.contains("/b/jxssc.do") || url.contains("/b/jxssc!random.do")){ 
				AppUtils.navigateToLottery(activity, LotteryCodes.XIN_SHI_SHI_CAI);
			}else if (url.contains("/b/zchome.do") || url.contains("/b/zcmain.do")) {// 足彩
				AppUtils.navigateToLottery(activity, LotteryCodes.JING_CAI_ZU_QIU);
			}
			else if (url.contains("/b/lchome.do") || url.contains("/b/lcmain.do")  //篮彩
					|| url.contains("/b/lcMix!home.do")) {
			    AppUtils.logInfo("LC-------> " + url);
				// Basketball URLs carrying gfty=1 stay in the WebView; the rest open the native
				// screen.
				if (url.contains("gfty=1")) {
					webview.loadUrl(url);
				} else {
					AppUtils.navigateToLottery(activity, LotteryCodes.LAN_CAI );
				}
			}else if (url.contains("/b/bdhome.do") || url.contains("/b/bdmain.do")){ // 北单
				AppUtils.navigateToLottery(activity, LotteryCodes.BEIJING_SINGLE);
			}else if (url.contains("/b/sfc.do") || url.contains("/b/sf14.do")) // 胜负彩
			{
				AppUtils.navigateToLottery(activity, LotteryCodes.SHENG_FU_CAI); 
			}else if (url.contains("/b/sfr9.do")) { // 任选9
				AppUtils.navigateToLottery(activity, LotteryCodes.REN_XUAN_9);
			}else if (url.contains("/b/dcsf.do") || url.contains("/b/dcsfmain.do")) {// 单场
				AppUtils.navigateToLottery(activity, LotteryCodes.SHENG_FU_GUO_GUAN);
			}
			else if (url.startsWith("objc://fenXiang")) {// 分享
			}
			else if (url.contains("/in-app/") && isAppHost(url)) {
				String devCode;
				if (AppUtils.isNonBlank(AppConfig.sessionId)) {
					devCode = AppConfig.sessionId;
				} else {
					devCode = AppUtils.getDeviceId(activity) + "&&VL9DIA8C3H0XF41MTGOPU6BYN5Z2WSRQ7JEK";
				}
				String encEvCode = AppUtils.isNonBlank(CryptoUtils.secretKey) ? CryptoUtils.encrypt(devCode, CryptoUtils.secretKey) : devCode;
				url = AppUtils.appendParam(url, "devCode", encEvCode);
				webview.loadUrl(url);
			}		
			else if (url.startsWith("tel:")) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				// Any URL matched by no branch loads unchanged in the same WebView.
				webview.loadUrl(url);
			}
	}

	/** 只把会话交给应用自己的页面：主机为 AppConfig 的服务器地址之一（"serverURL" 设置时随之改变） */
	private static boolean isAppHost(String url) {
		String host = Uri.parse(url).getHost();
		// Only the host part is compared, ignoring case, so the port and path have no effect. A
		// URL without a host is rejected.
		return host != null && (host.equalsIgnoreCase(Uri.parse(AppConfig.mobileBaseUrl).getHost())
				|| host.equalsIgnoreCase(Uri.parse(AppConfig.openBaseUrl).getHost())
				|| host.equalsIgnoreCase("m.lottery.example"));
	}
	
}
