/*
 * Shows a share-target dialog and sends a screenshot of a caller's view, sometimes with a
 * shortened link, to WeChat friends or Moments, Sina Weibo, QQ or Qzone. share() checks the
 * caller's map for its scene type, logs a Baidu statistics event, and then opens either the login
 * screen or the dialog. The pressed button gives a target number from 1 to 5, which dispatchShare
 * routes with the scene type to one of four builders. Each builder captures the view into
 * shareBitmap, sets WXEntryActivity.shareTag, picks texts from resources and prepares the URL, and
 * prepareShareUrl also calls the Weibo short-URL service. All state is held in static fields, so
 * share() must run first and a later share overwrites an earlier one's state; the host activity
 * must forward onActivityResult for Weibo SSO and QQ callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.main.wxapi.WBEntryActivity;
import com.cysabex.main.wxapi.WXEntryActivity;
import com.garreno.android.data.bet.BettingPlanInfoBean;
import com.garreno.android.data.bugtg.BugTgItemInfoBean;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.user.UserJiangUI;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.toucai.main.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ShareManager {
	/**
	 * WeChat API handle; registerWxApp creates a new one on every WeChat send, so this holds the
	 * most recently created handle.
	 */
	public static IWXAPI wxApi;

	/**
	 * Context for every toast, resource lookup and SDK call; share() sets it from the map's
	 * "context" entry, so nothing here works before the first share() call.
	 */
	public static Activity activity;
	/**
	 * Screenshot for the current share; every builder overwrites it, the WeChat senders recycle it
	 * after making the thumbnail, and the Weibo and QQ paths read it later.
	 */
	public static Bitmap shareBitmap;

	/**
	 * Weibo share API; shareWeibo replaces it on every call and shareWeiboImage sends through it.
	 */
	public static IWeiboShareAPI weiboApi;

	/**
	 * Path of the PNG written from shareBitmap by the last QQ or Qzone share.
	 */
	public static String imagePath;

	/**
	 * QQ SDK instance from the last QQ or Qzone share; onActivityResult forwards results to it
	 * when it is set.
	 */
	public static Tencent tencentApi;

	/**
	 * Scene type of the last share() call; prepareShareUrl adds the clientType parameter only when
	 * it is 1.
	 */
	private static int shareType;

	/**
	 * WeChat app id passed to registerWxApp; setWxAppIdForPackage may replace it, which only takes
	 * effect at the next registration.
	 */
	private static String wxAppId = "YOUR_WX_APP_ID";
	public static String qqAppId = "YOUR_QQ_APP_ID";

	/**
	 * Receives results handed back from the Weibo client through handleWeiboResponse in
	 * shareWeibo.
	 */
	private static IWeiboHandler.Response weiboResponseListener = new WeiboShareListener();
	/**
	 * The same callback serves both QQ and Qzone shares.
	 */
	public static IUiListener qqShareListener = new QqShareListener();

	/**
	 * Created only when no valid stored Weibo token exists; onActivityResult forwards to it so SSO
	 * authorization can finish.
	 */
	protected static SsoHandler ssoHandler;
	/**
	 * Either read from storage or built from a completed authorization; shareWeibo only sends once
	 * it reports a valid session.
	 */
	protected static Oauth2AccessToken weiboToken;
	protected static WeiboAuth weiboAuth;

	/**
	 * 分享
	 * 
	 * @param type
	 *            分享场景
	 * @param map
	 *            包含分享所需要的数据Key:详见各个分享方法
	 */
	public static void share(int type, final HashMap<String, Object> map) {
		// The map must hold the Activity under "context"; every later step, including the dialog
		// click handler, reads it through the static field.
		activity = (Activity) map.get("context");
		final String baiDuCountName = (String) map.get("baiDuCountName");
		final String baiduCountKey = (String) map.get("baiduCountKey");

		// Stored up front because prepareShareUrl runs later, inside the click handler, and reads
		// the type of this call.
		shareType = type;

		// When the scene is not ready, only a toast appears: no statistics event is logged and no
		// dialog opens.
		if (isShareReady(type, map)) {
			// 百度统计事件
			StatService.onEvent(activity, baiduCountKey, baiDuCountName);

			// When AppUtils.isRespSuccess() is false, the login screen opens instead of the share
			// dialog, although the statistics event was already logged.
			if (!AppUtils.isRespSuccess()) {
				AppUtils.startActivityByClass(activity, LoginUI.class);
			} else {
				final CustomDialog dialog = new CustomDialog(activity, R.style.aicai_lottery_custom_dialog);

				// The button ids wxhy, pyq, sinawb, qqfriend and qzone map to targets 1 to 5 in
				// that order, and any other id only dismisses the dialog. The dialog is dismissed
				// before dispatch so it is gone while the target app opens.
				android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						switch (v.getId()) {
						case R.id.wxhy:
							dispatchShare(type, 1, map);
							break;
						case R.id.pyq:
							dispatchShare(type, 2, map);
							break;
						case R.id.sinawb:
							dispatchShare(type, 3, map);
							break;
						case R.id.qqfriend:
							dispatchShare(type, 4, map);
							break;
						case R.id.qzone:
							dispatchShare(type, 5, map);
							break;
						default:
							break;
						}
					}
				};

				dialog.showShareDialog(
						activity.getResources().getString(R.string.aicai_lottery_wx_share_tankuang_title), listener);
				dialog.show();
			}

		} else {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_not_finish_loading));
		}
	}

	/**
	 * 分享是否准备就绪
	 */
	private static boolean isShareReady(int type, HashMap<String, Object> map) {
		// Types 1 to 3 need a View under "progressBar" that is GONE, and type 4 a ProgressDialog
		// under the same key that is not showing. Types 2 to 4 also need "infoBean" and "planNo",
		// and any other type is never ready.
		boolean isReady = false;
		View progressBar;
		ProgressDialog pd;

		switch (type) {
		case 1:
			progressBar = (View) map.get("progressBar");
			isReady = progressBar != null && (progressBar.getVisibility() == View.GONE);
			break;
		case 2:
			progressBar = (View) map.get("progressBar");
			isReady = progressBar != null && (progressBar.getVisibility() == View.GONE);
			// Scene 2 accepts any object as infoBean; only its presence is checked.
			isReady &= !(map.get("infoBean") == null || map.get("planNo") == null);
			break;
		case 3:
			progressBar = (View) map.get("progressBar");
			isReady = progressBar != null && (progressBar.getVisibility() == View.GONE);
			BettingPlanInfoBean bettingPlanInfoBean = (BettingPlanInfoBean) map.get("infoBean");
			// Scene 3 also needs a non-blank win status and prize, because shareBettingPlan trims
			// getPrize() without a null check. For example, a bean whose prize is "" makes the
			// share report not ready.
			isReady &= !(bettingPlanInfoBean == null || map.get("planNo") == null
					|| !AppUtils.isNonBlank(bettingPlanInfoBean.getWinStatus())
					|| !AppUtils.isNonBlank(bettingPlanInfoBean.getPrize()));
			break;
		case 4:
			// The "progressBar" key is cast to ProgressDialog here, so scene 4 callers must store
			// a dialog under it, not a plain View.
			pd = (ProgressDialog) map.get("progressBar");
			isReady = pd != null && !pd.isShowing();
			BugTgItemInfoBean bugTgItemInfoBean = (BugTgItemInfoBean) map.get("infoBean");
			isReady &= !(bugTgItemInfoBean == null || map.get("planNo") == null);
			break;
		default:
			isReady = false;
			break;
		}
		return isReady;
	}

	/**
	 * shareFrom passes through unchanged; an unknown scene type does nothing, although
	 * isShareReady already excludes types outside 1 to 4.
	 */
	private static void dispatchShare(int type, int shareFrom, HashMap<String, Object> map) {
		switch (type) {
		case 1:
			shareLink(shareFrom, map);
			break;
		case 2:
			sharePlan(shareFrom, map);
			break;
		case 3:
			shareBettingPlan(shareFrom, map);
			break;
		case 4:
			shareBugTgPlan(shareFrom, map);
			break;
		default:
			break;
		}
	}

	/**
	 * 普通页面分享
	 * 
	 * @param map
	 *            Key: loadUrl,content,view,title
	 */
	private static void shareLink(int shareFrom, HashMap<String, Object> map) {
		// loadUrl must be non-null, because it is searched for "?" before any other use.
		String loadUrl = (String) map.get("loadUrl");
		String title = (String) map.get("title");
		String description = (String) map.get("content");
		View view = (View) map.get("view");

		// 生成微信消息唯一标识
		String key;
		if (loadUrl.contains("?")) {
			key = loadUrl.substring(0, loadUrl.indexOf("?"));
		} else {
			key = loadUrl;
		}
		// The tag has the form "link_<digest>_<millis>"; the millisecond suffix makes repeated
		// shares of the same page differ.
		WXEntryActivity.shareTag = "link_" + HashUtil.digest(key, null) + "_" + System.currentTimeMillis();

		// 截图
		shareBitmap = AppUtils.captureView(view);

		// 缩短短连
		String shareUrl = prepareShareUrl(loadUrl);

		// Targets 1 and 2 send a webpage card with a thumbnail of the screenshot, to a friend chat
		// and to Moments respectively. Target 3 passes the title as both plain text and link
		// prefix, so Weibo shows the title followed by the short link. Targets 4 and 5 send the
		// link, title and description to QQ or Qzone.
		if (shareFrom == 1) {
			if (!shareWxWebpage(shareUrl, title, description, false)) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
			}
			shareBitmap.recycle();
		} else if (shareFrom == 2) {
			if (!shareWxWebpage(shareUrl, title, description, true)) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
			}
			shareBitmap.recycle();
		} else if (shareFrom == 3) {
			shareWeibo(shareUrl, title, title);
		} else if (shareFrom == 4) {
			shareToQq(shareUrl, title, description);
		} else if (shareFrom == 5) {
			shareToQzone(shareUrl, title, description);
		}
	}

	/**
	 * 分享方案截图
	 * 
	 * @param map
	 *            Key: view, planNo, fadanren
	 */
	private static void sharePlan(int shareFrom, HashMap<String, Object> map) {
		// planNo only feeds the tag here; this scene shares the screenshot itself, with no link.
		View view = (View) map.get("view");
		String planNo = (String) map.get("planNo");

		// 截图
		if (map.containsKey("fadanren")) {
			// If the cast or setText throws, the trace is printed and the finally block captures
			// the view when no capture was made, so shareBitmap is set either way.
			shareBitmap = null;
			try {
				// "fadanren" must be a TextView. Its text is masked as "***" only for the capture,
				// so the screenshot hides the name.
				TextView tv = (TextView) map.get("fadanren");
				tv.setText("***");
				shareBitmap = AppUtils.captureView(view);
				// After the capture the label shows the logged-in user's account, not whatever
				// text it had before masking.
				tv.setText(AppState.loginUser.getAccount());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (shareBitmap == null) {
					shareBitmap = AppUtils.captureView(view);
				}
			}
		} else {
			shareBitmap = AppUtils.captureView(view);
		}

		// 生成微信消息唯一标识
		WXEntryActivity.shareTag = "plan_" + planNo + "_" + System.currentTimeMillis();

		// Weibo gets this resource text, Qzone gets it with a separate title, WeChat gets the
		// image alone, and QQ gets only the image because all its link arguments are null.
		String shareText = activity.getResources().getString(R.string.aicai_lottery_qq_zh);
		String wxTitle = activity.getResources().getString(R.string.aicai_lottery_wx_wkj_gdhm_title);

		if (shareFrom == 1) {
			if (!shareWxImage(false)) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
			}
			shareBitmap.recycle();
		} else if (shareFrom == 2) {
			if (!shareWxImage(true)) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
			}
			shareBitmap.recycle();
		} else if (shareFrom == 3) {
			shareWeibo(null, shareText, null);
		} else if (shareFrom == 4) {
			shareToQq(null, null, null);
		} else if (shareFrom == 5) {
			shareToQzone(null, wxTitle, shareText);
		}

	}

	/**
	 * 方案分享
	 * 
	 * @param map
	 *            Key:planNo , infoBean ( BettingPlanInfoBean 对象), isDgDetail
	 */
	private static void shareBettingPlan(int shareFrom, HashMap<String, Object> map) {
		String title;
		String description;
		View view = (View) map.get("view");
		String planNo = (String) map.get("planNo");
		BettingPlanInfoBean bettingPlanInfoBean = (BettingPlanInfoBean) map.get("infoBean");
		// "isDgDetail" must be present, because unboxing a missing Boolean throws before any
		// capture happens.
		boolean isDgPlan = (Boolean) map.get("isDgDetail");

		// 截图
		if (map.containsKey("fadanren")) {
			shareBitmap = null;
			try {
				TextView tv = (TextView) map.get("fadanren");
				tv.setText("***");
				shareBitmap = AppUtils.captureView(view);
				// The label is restored to the trimmed originator, or to the literal "无发起人" when
				// there is no originator.
				tv.setText(bettingPlanInfoBean.getOriginator() != null
						? bettingPlanInfoBean.getOriginator().trim() : "无发起人");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (shareBitmap == null) {
					shareBitmap = AppUtils.captureView(view);
				}
			}
		} else {
			shareBitmap = AppUtils.captureView(view);
		}

		// 生成微信消息唯一标识
		WXEntryActivity.shareTag = "plan_" + planNo + "_" + System.currentTimeMillis();

		// 判断方案状态
		if ("未中奖".equals(bettingPlanInfoBean.getPrize().trim())) {
			title = activity.getResources().getString(R.string.aicai_lottery_qq_wzj);
			String qzoneTitle = activity.getResources().getString(R.string.aicai_lottery_wx_wkj_gdhm_title);
			if (shareFrom == 1) {
				boolean sent = shareWxImage(false);
				// The bitmap is recycled before the failure toast, so it is released on both
				// outcomes.
				shareBitmap.recycle();
				if (!sent) {
					AppUtils.showToast(activity,
							activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
				}
			} else if (shareFrom == 2) {
				boolean sent = shareWxImage(true);
				shareBitmap.recycle();
				if (!sent) {
					AppUtils.showToast(activity,
							activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
				}
			} else if (shareFrom == 3) {
				shareWeibo(null, title, null);
			} else if (shareFrom == 4) {
				shareToQq(null, null, null);
			} else if (shareFrom == 5) {
				shareToQzone(null, qzoneTitle, title);
			}
		} else if (isDgPlan) {

			if ("已中奖".equals(bettingPlanInfoBean.getPrize().trim())
					|| "已派奖".equals(bettingPlanInfoBean.getPrize().trim())) {
				// buildBettingPlanUrl returns null when planNo, game id, pre-tax amount or term is
				// blank. Unlike the last branch, no null check follows, and prepareShareUrl and
				// shortenUrl pass a null URL through unchanged.
				String planUrl = buildBettingPlanUrl(planNo, bettingPlanInfoBean);
				title = activity.getResources().getString(R.string.aicai_lottery_wx_yzj_title);
				String[] descriptions = activity.getResources().getStringArray(R.array.aicai_lottery_wx_yzj_content);
				// The description is drawn with AppUtils.randomInt over the array length, so
				// repeated shares of the same plan may carry different texts.
				description = descriptions[AppUtils.randomInt(descriptions.length)];

				String shareUrl = prepareShareUrl(planUrl);
				if (shareFrom == 1) {
					boolean sent = shareWxWebpage(shareUrl, title, description, false);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 2) {
					boolean sent = shareWxWebpage(shareUrl, title, description, true);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 3) {
					// Weibo gets its own resource string as the prefix before the link instead of
					// the title.
					shareWeibo(shareUrl, title, activity.getResources().getString(R.string.aicai_lottery_wb_yzj));
				} else if (shareFrom == 4) {
					shareToQq(shareUrl, title, description);
				} else if (shareFrom == 5) {
					shareToQzone(shareUrl, title, description);
				}
			} else {
				String shareText = activity.getResources().getString(R.string.aicai_lottery_wb_dg_wkj);
				String wxTitle = activity.getResources().getString(R.string.aicai_lottery_wx_wkj_gdhm_title);
				if (shareFrom == 1) {
					boolean sent = shareWxImage(false);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 2) {
					boolean sent = shareWxImage(true);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 3) {
					shareWeibo(null, shareText, null);
				} else if (shareFrom == 4) {
					shareToQq(null, null, null);
				} else if (shareFrom == 5) {
					shareToQzone(null, wxTitle, shareText);
				}
			}
		} else if ("未开奖".equals(bettingPlanInfoBean.getPrize().trim())) {
			// The detail link needs only planNo, but a non-blank originator is also required.
			// Without it, a no-data toast is shown after the screenshot and tag were already made.
			String planUrl = buildPlanDetailUrl(planNo);
			if (AppUtils.isNonBlank(bettingPlanInfoBean.getOriginator()) && planUrl != null) {
				// 判断是否是自己发起的方案
				if (AppState.loginUser.getAccount().trim().equals(bettingPlanInfoBean.getOriginator().trim())) {
					title = activity.getResources().getString(R.string.aicai_lottery_wx_wkj_fqhm_title);
					String[] descriptions = activity.getResources()
							.getStringArray(R.array.aicai_lottery_wx_wkj_fqhm_content);
					description = descriptions[AppUtils.randomInt(descriptions.length)];
				} else {
					title = activity.getResources().getString(R.string.aicai_lottery_wx_wkj_gdhm_title);
					String[] descriptions = activity.getResources()
							.getStringArray(R.array.aicai_lottery_wx_wkj_gdhm_content);
					description = descriptions[AppUtils.randomInt(descriptions.length)];
				}

				// 缩短短连
				String shareUrl = prepareShareUrl(planUrl);

				if (shareFrom == 1) {
					boolean sent = shareWxWebpage(shareUrl, title, description, false);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 2) {
					boolean sent = shareWxWebpage(shareUrl, title, description, true);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 3) {
					shareWeibo(shareUrl, title, activity.getResources().getString(R.string.aicai_lottery_wb_hm_wkj));
				} else if (shareFrom == 4) {
					shareToQq(shareUrl, title, description);
				} else if (shareFrom == 5) {
					shareToQzone(shareUrl, title, description);
				}
			} else {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_no_data));
			}

		} else {
			// This fallback handles every prize text not matched above and shows a no-data toast
			// when the URL cannot be built.
			String planUrl = buildBettingPlanUrl(planNo, bettingPlanInfoBean);
			if (planUrl == null) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_no_data));
			} else {
				title = activity.getResources().getString(R.string.aicai_lottery_wx_yzj_title);
				String[] descriptions = activity.getResources().getStringArray(R.array.aicai_lottery_wx_yzj_content);
				description = descriptions[AppUtils.randomInt(descriptions.length)];

				String shareUrl = prepareShareUrl(planUrl);
				if (shareFrom == 1) {
					boolean sent = shareWxWebpage(shareUrl, title, description, false);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 2) {
					boolean sent = shareWxWebpage(shareUrl, title, description, true);
					shareBitmap.recycle();
					if (!sent) {
						AppUtils.showToast(activity,
								activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
					}
				} else if (shareFrom == 3) {
					shareWeibo(shareUrl, title, activity.getResources().getString(R.string.aicai_lottery_wb_yzj));
				} else if (shareFrom == 4) {
					shareToQq(shareUrl, title, description);
				} else if (shareFrom == 5) {
					shareToQzone(shareUrl, title, description);
				}
			}
		}

	}

	/**
	 * 方案分享
	 * 
	 * @param map
	 *            Key:planNo , infoBean ( BugTgItemInfoBean 对象)
	 */
	private static void shareBugTgPlan(int shareFrom, HashMap<String, Object> map) {
		// This follows the same steps as the "未开奖" branch of shareBettingPlan, but the bean's
		// account plays the originator and the detail link is always used.
		String title;
		String description;
		View view = (View) map.get("view");
		String planNo = (String) map.get("planNo");
		BugTgItemInfoBean bugTgItemInfoBean = (BugTgItemInfoBean) map.get("infoBean");

		// 截图
		if (map.containsKey("fadanren")) {
			shareBitmap = null;
			try {
				TextView tv = (TextView) map.get("fadanren");
				tv.setText("***");
				shareBitmap = AppUtils.captureView(view);
				// The label is restored to the bean's trimmed account, or "无发起人" when it is null.
				tv.setText(bugTgItemInfoBean.getAccount() != null ? bugTgItemInfoBean.getAccount().trim() : "无发起人");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (shareBitmap == null) {
					shareBitmap = AppUtils.captureView(view);
				}
			}
		} else {
			shareBitmap = AppUtils.captureView(view);
		}

		// 生成微信消息唯一标识
		WXEntryActivity.shareTag = "plan_" + planNo + "_" + System.currentTimeMillis();

		String planUrl = buildPlanDetailUrl(planNo);
		// A blank account or a blank planNo ends in a no-data toast, with the screenshot already
		// captured and the tag already set.
		if (AppUtils.isNonBlank(bugTgItemInfoBean.getAccount()) && planUrl != null) {
			if (AppState.loginUser.getAccount().trim().equals(bugTgItemInfoBean.getAccount().trim())) {
				title = activity.getResources().getString(R.string.aicai_lottery_wx_wkj_fqhm_title);
				String[] descriptions = activity.getResources().getStringArray(R.array.aicai_lottery_wx_wkj_fqhm_content);
				description = descriptions[AppUtils.randomInt(descriptions.length)];
			} else {
				title = activity.getResources().getString(R.string.aicai_lottery_wx_wkj_gdhm_title);
				String[] descriptions = activity.getResources().getStringArray(R.array.aicai_lottery_wx_wkj_gdhm_content);
				description = descriptions[AppUtils.randomInt(descriptions.length)];
			}

			// 缩短短连
			String shareUrl = prepareShareUrl(planUrl);

			if (shareFrom == 1) {
				boolean sent = shareWxWebpage(shareUrl, title, description, false);
				shareBitmap.recycle();
				if (!sent) {
					AppUtils.showToast(activity,
							activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
				}
			} else if (shareFrom == 2) {
				boolean sent = shareWxWebpage(shareUrl, title, description, true);
				shareBitmap.recycle();
				if (!sent) {
					AppUtils.showToast(activity,
							activity.getResources().getString(R.string.aicai_lottery_wx_shareFail));
				}
			} else if (shareFrom == 3) {
				shareWeibo(shareUrl, title, activity.getResources().getString(R.string.aicai_lottery_wb_hm_wkj));
			} else if (shareFrom == 4) {
				shareToQq(shareUrl, title, description);
			} else if (shareFrom == 5) {
				shareToQzone(shareUrl, title, description);
			}
		} else {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_no_data));
		}
	}

	/**
	 * 构造渠道方案url
	 * 
	 * @return 参数不全时返回null
	 */
	private static String buildBettingPlanUrl(String planNo, BettingPlanInfoBean bettingPlanInfoBean) {
		// All four of planNo, game id, pre-tax amount and term must be non-blank, or null is
		// returned.
		if (!(AppUtils.isNonBlank(planNo) && AppUtils.isNonBlank(bettingPlanInfoBean.getGameid())
				&& AppUtils.isNonBlank(bettingPlanInfoBean.getBeforeTax()) && AppUtils.isNonBlank(bettingPlanInfoBean.getTerm()))) {
			return null;
		}

		// The query starts with "planNo=" right after activity2309Path, so that path must supply
		// the "?". The signature is HashUtil.digest of planNo plus a fixed suffix, and
		// prizeFormate carries the amount formatted by AppUtils.formatAmount.
		String url = new StringBuilder(AppConfig.sinaBaseUrl).append(AppConfig.activity2309Path)
				.append("planNo=").append(planNo).append("&vt=5&signature=").append(HashUtil.digest(planNo + "YOUR_SIGN_SALT", null)).append("&gameId=")
				.append(bettingPlanInfoBean.getGameid()).append("&prizeFormate=").append(AppUtils.formatAmount(bettingPlanInfoBean.getBeforeTax()))
				.append("&gameIssueNo=").append(bettingPlanInfoBean.getTerm()).toString();
		// AppUtils.buildRequestUrl produces the final form of the URL.
		return AppUtils.buildRequestUrl(url, 1);
	}

	/**
	 * 构造渠道方案详情url
	 * 
	 * @return planNo为空时返回null
	 */
	private static String buildPlanDetailUrl(String planNo) {
		// A blank planNo yields null, which callers treat as no data.
		if (!AppUtils.isNonBlank(planNo)) {
			return null;
		}

		// As in buildBettingPlanUrl, the parameters follow hmSharePath directly.
		String url = new StringBuilder(AppConfig.sinaBaseUrl).append(AppConfig.hmSharePath)
				.append("planNo=").append(planNo).append("&vt=5")
				.toString();
		return AppUtils.buildRequestUrl(url, 1);
	}

	/**
	 * 准备标准的shareurl
	 */
	private static String prepareShareUrl(String url) {
		String shareUrl;
		if (AppUtils.isNonBlank(url)) {
			// The shareType parameter is added first, so the key filter below also scans it.
			shareUrl = AppUtils.appendParam(url, "shareType", "2333290");
			// 移除列表中的参数
			for (String paramKey : AppConfig.paramKeySet) {
				String key = paramKey.substring(1);
				if (shareUrl.contains(key)) {
					shareUrl = shareUrl.replaceAll(key + "[^&]*&", "&");
					// Joins left by a removal are collapsed: runs of "&" become one "&", and "?"
					// followed by "&" becomes "?".
					shareUrl = shareUrl.replaceAll("&{2,}", "&");
					shareUrl = shareUrl.replaceAll("\\?&{1,}", "?");
				}
			}
			// Only link-page shares (scene type 1) get the clientType parameter.
			if (shareType == 1) {
				shareUrl = AppUtils.appendParam(shareUrl, "clientType", AppConfig.defaultOne);
			}
		} else {
			// A blank or null URL skips all rewriting and is passed on as is.
			shareUrl = url;
		}
		// Every URL reaches the shortener, which returns null for null input and the input itself
		// when shortening fails.
		shareUrl = ShareManager.shortenUrl(shareUrl, ShareManager.activity);
		return shareUrl;
	}

	///////////////////////////////////////////////////////////////////////////
	// 微信分享////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	/**
	 * 注册微信APP
	 */
	public static boolean registerWxApp(Context context) {
		boolean bool = false;
		try {
			// A new handle is created on every call, and any exception leaves the result false.
			wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
			// 将该app注册到微信
			if (wxApi != null) {
				bool = wxApi.registerApp(wxAppId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * 是否支持微信分享到朋友圈
	 */
	public static boolean isWxTimelineSupported() {
		boolean bool = false;
		try {
			int wxAppSupportAPI = wxApi.getWXAppSupportAPI();
			// The client's supported API level is compared with a fixed threshold; a null wxApi
			// throws inside the try, so the result is false.
			if (wxAppSupportAPI >= 0x21020001) {
				bool = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * 分享时更换到对应的wxAppId
	 * 
	 * @param packageName
	 *            应用包名
	 */
	public static void setWxAppIdForPackage(String packageName) {
		// Only an exact package name match changes wxAppId; any other name leaves the current id
		// unchanged. Call this before registerWxApp, which reads the field.
		if ("com.cysabex.main".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_1";
		} else if ("com.cysabex.aicaianzhi".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_2";
		} else if ("com.sinacp.ggaicai".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_3";
		} else if ("com.sinacp.ggaicaiq".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_4";
		} else if ("com.sinacp.ggaicaiqq".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_5";
		} else if ("com.sinacp.ggaicaiqqq".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_6";
		} else if ("com.sinacp.ggaicaiqqqq".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_7";
		} else if ("com.cysabex.aicaitencent".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_8";
		} else if ("com.cysabex.aicaianzhiguan".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_9";
		} else if ("com.cysabex.aicaianzhiguantwo".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_10";
		} else if ("com.cysabex.aicaizhangshangguan".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_11";
		} else if ("com.cysabex.aicai360guan".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_12";
		} else if ("com.sinacp.wanpu".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_13";
		} else if ("com.sinacp.com".equals(packageName)) {
			wxAppId = "YOUR_WX_APP_ID_14";
		}

	}

	/**
	 * 判断微信是否安装
	 */
	public static boolean isWxAppInstalled() {
		boolean bool = false;
		try {
			// Returns false when wxApi is null, since the exception is caught.
			bool = wxApi.isWXAppInstalled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * 分享微信图片
	 * 
	 * @param bool
	 *            true分享到朋友圈，false分享给好友
	 */
	public static boolean shareWxImage(boolean bool) {
		boolean isSend = false;
		try {
			// Registration runs again on every send, so a wxAppId changed since the last send
			// takes effect here.
			registerWxApp(activity);
			boolean isInstalled = isWxAppInstalled();
			if (!isInstalled) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_not_load_wxapp));
				return isSend;
			}
			// A null screenshot returns false without its own toast; callers show the generic
			// failure toast.
			if (shareBitmap != null) {
				// 用截图初始化一个WXImageObject对象
				WXImageObject imageObject = new WXImageObject(shareBitmap);
				// 用WXImageObject对象初始化一个WXMediaMessage对象
				final WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imageObject;
				// The 150 by 150 thumbnail and imageObject are both made from shareBitmap before
				// it is recycled on the next line.
				final Bitmap thumb = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
				shareBitmap.recycle();
				msg.thumbData = Util.bmpToByteArray(thumb, true);
				thumb.recycle();

				// 构造一个Req
				final SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction has the form "img<millis>".
				req.transaction = createTransactionId("img");
				req.message = msg;
				// true sends to the Moments timeline, and false sends to a chat session.
				req.scene = bool ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				// 调用api接口发送消息到微信
				isSend = wxApi.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSend;
	}

	/**
	 * 分享微信链接
	 * 
	 * @param webpageUrl
	 * @param title
	 * @param description
	 * @param bool
	 *            true分享到朋友圈，false分享给好友
	 */
	public static boolean shareWxWebpage(String webpageUrl, String title, String description, boolean bool) {
		boolean isSend = false;
		registerWxApp(activity);
		boolean isInstalled = isWxAppInstalled();
		if (!isInstalled) {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_not_load_wxapp));
		} else {
			// The timeline-support check runs for both scenes, so a client below the threshold
			// cannot send a webpage even to a friend.
			boolean isSupported = isWxTimelineSupported();
			if (!isSupported) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.aicai_lottery_wx_not_support));
				return isSend;
			}
			try {
				// A null screenshot returns false with no toast from this method.
				if (shareBitmap != null) {
					// 初始化一个WXWebpageObject对象,填写URL
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = webpageUrl;
					// 用WXWebpageObject对象初始化一个WXMediaMessage对象
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = title;
					msg.description = description;
					Bitmap thumb = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
					shareBitmap.recycle();
					msg.thumbData = Util.bmpToByteArray(thumb, true);
					thumb.recycle();

					// 构造一个Req
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = createTransactionId("webpage");
					req.message = msg;
					req.scene = bool ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
					// 调用api接口发送消息到微信
					isSend = wxApi.sendReq(req);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return isSend;
	}

	/**
	 * 生成唯一的transaction字符串
	 */
	private static String createTransactionId(String type) {
		// The type prefix keeps image and webpage sends apart, but two calls with the same type in
		// the same millisecond produce equal ids.
		String transaction;
		if (type != null) {
			transaction = type + String.valueOf(System.currentTimeMillis());
		} else {
			transaction = String.valueOf(System.currentTimeMillis());
		}
		return transaction;
	}

	///////////////////////////////////////////////////////////////////////////
	// 新浪微博分享////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	/**
	 * 进行新浪微博分享，未授权时先进行授权
	 * 
	 * @param url
	 *            链接
	 * @param plainText
	 *            无链接时分享的文字
	 * @param title
	 *            链接前的文字
	 */
	public static void shareWeibo(final String url, final String plainText, final String title) {
		try {
			// The auth object and API are rebuilt on every call, using the current activity.
			weiboAuth = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example", null);
			weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
			// 注册到新浪微博
			weiboApi.registerApp();

			// 判断是否安装新浪微博客户端
			if (weiboApi.isWeiboAppInstalled()) {
				int supportApi = weiboApi.getWeiboAppSupportAPI();
				// Below the fixed client API level, a toast appears and the screenshot is
				// recycled, since no later step will use it.
				if (supportApi < 10351) {
					Toast.makeText(activity, activity.getResources().getString(R.string.aicai_lottery_sinawb_not_support),
							Toast.LENGTH_LONG).show();
					shareBitmap.recycle();
				} else {
					// 接收微博客户端返回的数据
					weiboApi.handleWeiboResponse(activity.getIntent(), weiboResponseListener);
					// A valid stored token sends at once. Otherwise SSO authorization runs first,
					// and the share is sent only after a valid token is saved; the final arguments
					// are captured for that callback.
					weiboToken = WeiboTokenStore.readToken(activity);
					if (weiboToken.isSessionValid()) {
						shareWeiboImage(url, plainText, title);
					} else {
						ssoHandler = new SsoHandler(activity, weiboAuth);
						ssoHandler.authorize(new WeiboAuthListener() {

							@Override
							public void onWeiboException(WeiboException e) {
								Toast.makeText(activity, "Auth Exception:" + e.getMessage(), Toast.LENGTH_LONG)
										.show();
							}

							@Override
							public void onComplete(Bundle bundle) {
								String token = bundle.getString("access_token");
								String expiresIn = bundle.getString("expires_in");
								weiboToken = new Oauth2AccessToken(token, expiresIn);
								// An invalid token after authorization ends silently: nothing is
								// sent and no toast appears.
								if (weiboToken.isSessionValid()) {
									WeiboTokenStore.saveToken(activity, weiboToken);
									Toast.makeText(activity, "授权认证成功！", Toast.LENGTH_LONG).show();
									shareWeiboImage(url, plainText, title);
								}
							}

							@Override
							public void onCancel() {
								Toast.makeText(activity, "Auth onCancel", Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 缩短Url
	 * 
	 * @param _shortenUrl
	 *            长URL
	 * @return 短URL，失败时返回原URL
	 */
	public static String shortenUrl(String _shortenUrl, Context context) {
		// Null in gives null out; any other input is the fallback result.
		String shortenUrl = null;
		if (_shortenUrl != null) {
			shortenUrl = _shortenUrl;
			HttpClient httpClient = new DefaultHttpClient();
			try {
				// The long URL is UTF-8 URL-encoded into the url_long parameter of the shorten
				// request.
				String encodedUrl = URLEncoder.encode(shortenUrl, "UTF-8");
				HttpGet httpGet = new HttpGet(
						AppConfig.weiboApiUrl + "/2/short_url/shorten.json?source=" + "YOUR_WEIBO_APP_KEY" + "&url_long=" + encodedUrl);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// A non-200 status, a blank body, an empty "urls" array or any exception all leave
				// the original URL as the result.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = httpResponse.getEntity();
					String responseValue = EntityUtils.toString(entity, "utf-8");
					if (AppUtils.isNonBlank(responseValue)) {
						JSONArray jsonArray = JSONObject.parseObject(responseValue).getJSONArray("urls");
						// The first non-blank url_short wins.
						for (int i = 0; i < jsonArray.size(); i++) {
							String urlShort = ((JSONObject) jsonArray.get(i)).getString("url_short");
							if (AppUtils.isNonBlank(urlShort)) {
								shortenUrl = urlShort;
								return urlShort;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early return, so each call's client is shut
				// down.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return shortenUrl;
	}

	/**
	 * @see {@link Activity#onActivityResult}
	 */
	public static void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Both handlers receive every forwarded result, with no filtering by requestCode here.
		// Exceptions are printed and swallowed.
		try {
			// SSO 授权回调
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			if (tencentApi != null) {
				tencentApi.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享新浪微博图片
	 * 
	 * @param link
	 * @param pic
	 *            无链接时分享的文字
	 * @param title
	 */
	public static void shareWeiboImage(String link, String plainText, String title) {
		try {
			// WBEntryActivity is started before the message is built and sent.
			AppUtils.startActivityByClass(activity, WBEntryActivity.class);

			// 创建分享图片
			ImageObject imageObject = new ImageObject();
			if (shareBitmap != null) {
				imageObject.setImageObject(shareBitmap);
			}

			// 创建文字
			TextObject textObject = new TextObject();
			// With a link the text is title followed by the link; a null title gives the text
			// "null". Without a link, plainText is the whole text. A null shareBitmap sends an
			// ImageObject with no image.
			if (AppUtils.isNonBlank(link)) {
				// With a link, the text is the title followed by the link; without one, plainText
				// is the whole text.
				textObject.text = title + link;
			} else {
				textObject.text = plainText;
			}

			// 创建SendMultiMessageToWeiboRequest对象
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			weiboMessage.imageObject = imageObject;
			weiboMessage.textObject = textObject;
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.multiMessage = weiboMessage;
			// The Weibo transaction is the bare millisecond time, with no type prefix.
			request.transaction = String.valueOf(System.currentTimeMillis());
			weiboApi.sendRequest(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * QQ分享
	 * 
	 * @param targetUrl
	 * @param title
	 * @param summary
	 */
	public static void shareToQq(final String targetUrl, final String title, final String summary) {
		try {
			tencentApi = Tencent.createInstance(qqAppId, activity);

			// shareBitmap is written to a temporary PNG, and both request kinds pass that path as
			// imageLocalUrl.
			imagePath = AppUtils.saveTempPng(shareBitmap);

			Bundle params = new Bundle();
			params.putString("appName", "示例应用");
			// With a link, the request carries the link, title, summary and image; without one,
			// only appName and the image path are sent.
			if (AppUtils.isNonBlank(targetUrl)) {
				params.putInt("req_type", 1);
				params.putString("targetUrl", targetUrl);
				params.putString("title", title);
				params.putString("summary", summary);
				params.putString("imageLocalUrl", imagePath);
			} else {
				params.putInt("req_type", 5);
				params.putString("imageLocalUrl", imagePath);
			}

			tencentApi.shareToQQ(activity, params, qqShareListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * QZONE分享
	 * 
	 * @param targetUrl
	 * @param title
	 * @param summary
	 */
	public static void shareToQzone(final String targetUrl, final String title, final String summary) {
		try {
			tencentApi = Tencent.createInstance(qqAppId, activity);

			Bundle params = new Bundle();
			imagePath = AppUtils.saveTempPng(shareBitmap);
			// A blank target URL falls back to the configured base URL, so Qzone always gets a
			// link.
			String _targetUrl = AppUtils.isNonBlank(targetUrl) ? targetUrl : AppConfig.sinaBaseUrl;
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", summary);
			params.putString("targetUrl", _targetUrl);
			ArrayList<String> imageList = new ArrayList<String>();
			imageList.add(imagePath);
			// The image list always holds exactly the one path written above.
			params.putStringArrayList("imageUrl", imageList);
			tencentApi.shareToQzone(activity, params, qqShareListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示分享奖励dialog
	 * 
	 * @param activity
	 */
	public static void showShareRewardDialog(final Activity activity) {
		// The flag is cleared before the dialog shows, so each time it is set yields at most one
		// dialog.
		if (AppConfig.hasNewMessage) {
			AppConfig.hasNewMessage = false;
			final CustomDialog dialog = new CustomDialog(activity, R.style.aicai_lottery_custom_dialog);
			dialog.showTitleMessageOrangeButton(activity.getResources().getString(R.string.aicai_lottery_wx_shareSuccuss_title),
					activity.getResources().getString(R.string.aicai_lottery_wx_guaguaka), "立即领取");
			dialog.show();
			dialog.setButtonListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Uses the activity parameter, not the static field, and passes the strings
					// "share" and "type" to AppUtils.startActivityWithExtra.
					AppUtils.startActivityWithExtra(activity, "share", "type", UserJiangUI.class);
				}
			});
		}
	}

}
