/*
 * Keeps the app-wide static settings: server bases, request paths that end in ?, parameter names
 * written as &name=, response codes, screen metrics and lookup maps shared at run time. A request
 * is built by joining a base, a path and name-value pairs. For example, openBaseUrl + KEY_PATH +
 * GAME_ID_PARAM + "101" gives the base followed by /lottery/key.do?&gameId=101. At class load the
 * field initializers and static blocks run in source order, with setPageUrls first deriving page
 * addresses from the bases. setServerUrl later points all nine base fields at one value and reruns
 * setPageUrls.
 */
package unnamed;

import android.graphics.Bitmap;

import com.garreno.android.data.bet.CurrentTermBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * 全局配置：服务器地址、请求路径、参数名、返回码与运行时共享的状态。
 * 路径以 "?" 结尾，参数名带分隔符（"&gameId="），这样 openBaseUrl + xxxPath + xxxParam + 值 即为完整请求。
 * 替身服务器按路径（不含 "?"）分派。setServerUrl(base) 把所有服务器地址指向同一个 base。
 */
public class AppConfig {

	// 服务器地址（BootUI.setupConfig 设定；"serverURL" 设置存在时由 setServerUrl 统一指向它）
	public static String serverUrl = "http://open.service.example";
	/**
	 * Copies serverUrl's value once at class load. Assigning serverUrl alone later leaves this
	 * copy and the others untouched, which is why setServerUrl assigns each field separately.
	 */
	public static String openBaseUrl = serverUrl;
	public static String BASE_URL = serverUrl;
	public static String mobileSiteUrl = "http://m.service.example";
	/**
	 * Base for the forum, help, VIP-centre and activity page addresses built in setPageUrls.
	 */
	public static String mobileBaseUrl = mobileSiteUrl;
	/**
	 * setPageUrls does not read this base; within this class only setServerUrl changes it.
	 */
	public static String liveBaseUrl = "http://live.service.example";
	public static String sinaUrl = "http://8.sina.cn";
	/**
	 * Base for the weijuju and mf addresses built in setPageUrls.
	 */
	public static String sinaBaseUrl = sinaUrl;
	// 微博开放接口（分享时缩短链接）
	public static String weiboApiUrl = "https://api.weibo.com";

	/**
	 * Paths end in ? and names start with &, so the first appended pair gives ?&name=value. For
	 * example, BONUS_PUSH_PATH + USER_ID_PARAM + "7" is /lottery/bonusPush.do?&userId=7.
	 */
	public static String BONUS_PUSH_PATH = "/lottery/bonusPush.do?";
	public static String BOOT_CONFIG_PATH = "/lottery/bootConfig.do?";
	public static String CALENDAR_COUNT_PARAM = "&count=";
	public static String CALENDAR_GAME_PARAM = "&gameType=";
	public static String CALENDAR_METHOD_PARAM = "&method=";
	/**
	 * channelParam further down sends channel, a different name from channelId.
	 */
	public static String CHANNEL_ID_PARAM = "&channelId=";
	public static String CHECK_VERSION_PATH = "/lottery/checkVersion.do?";
	/**
	 * Same text as clientTypeParam, which is the one listed in signedParamNames.
	 */
	public static String CLIENT_TYPE_PARAM = "&clientType=";
	public static int DEFAULT_REQUEST_TYPE = 0;
	public static String EXTRA_PARAM = "&extra=";
	public static String GAME_CALENDAR_PATH = "/lottery/gameCalendar.do?";
	public static String GAME_ID_PARAM = "&gameId=";
	public static String KEY_PATH = "/lottery/key.do?";
	public static String OLD_VERSION_PARAM = "&oldVersion=";
	/**
	 * ONE, oneInt, twoInt, threeInt and zeroValue are plain public statics, not final, so an
	 * assignment anywhere would change them for every reader.
	 */
	public static int ONE = 1;
	/**
	 * Unlike most names here, it has no leading &.
	 */
	public static String POST_KEY_URL = "sn=";
	/**
	 * PRICE_PER_BET, bonusPerBet and unitPrice each hold 2 but are separate fields, so changing
	 * one leaves the others as they are.
	 */
	public static int PRICE_PER_BET = 2;
	public static String PUSH_SETTING_PATH = "/lottery/pushSetting.do?";
	public static String SN = "android";
	/**
	 * statusCode1112 and statusCode1113 further down hold the same text in separate fields.
	 */
	public static String STATUS_CODE_1112 = "1112";
	public static String STATUS_CODE_1113 = "1113";
	public static String TIPS_DIALOG_PATH = "/lottery/tipsDialog.do?";
	public static String USER_ID_PARAM = "&userId=";
	public static String accountParam = "&account=";
	public static String accountPath = "/lottery/account.do?";
	public static String accountStrParam = "&accountStr=";
	public static String acpSetKey = "acp_set";
	public static String activity2307Path = "/lottery/activity2307.do?";
	public static String activity2309Path = "/lottery/activity2309.do?";
	public static String activity2615Path = "/lottery/activity2615.do?";
	public static String agentId = ""; // acp.properties 的 agentId（BootUI.loadConfig 读入）
	/**
	 * It has no leading &, and it opens signedParamNames, so the signed parameter list starts with
	 * agentId= rather than &agentId=.
	 */
	public static String agentIdParam = "agentId=";
	public static String agentValue = "";
	public static String alipayLoginSignPath = "/lottery/alipayLoginSign.do?";
	public static String alipayShortcutPath = "/lottery/alipayShortcut.do?";
	public static String alipayUserInfoPath = "/lottery/alipayUserInfo.do?";
	public static String amountParam = "&amount=";
	/**
	 * Same text as amountParam.
	 */
	public static String amountParam2 = "&amount=";
	public static int appId = 1;
	public static String appTypeParam = "&appType=";
	public static String articlePath = "/lottery/article.do?";
	public static boolean autoRefreshEnabled = true;
	public static String bankCardParam = "&bankCard=";
	public static String bankParam = "&bank=";
	public static String bbsUrl;
	public static String bdUserIdParam = "&bdUserId=";
	/**
	 * Lives under /bet/ rather than under /lottery/ like most paths here.
	 */
	public static String betAction = "/bet/upload.do?";
	public static String betBdPath = "/lottery/betBd.do?";
	public static String betCodeParam = "&betCode=";
	public static String betContentKey = "&betContent=";
	public static String betHoldonPath = "/lottery/betHoldon.do?";
	/**
	 * betMethod and betParams carry a whole name=value pair, not just a name, so callers append
	 * them without adding a value.
	 */
	public static String betMethod = "&method=chase";
	public static String betNumKey = "&betNum=";
	public static String betParams = "&betType=1";
	public static String betPath = "/lottery/bet.do?";
	public static String betPlanPath = "/lottery/betPlan.do?";
	public static String betUploadPath = "/lottery/betUpload.do?";
	public static int betUrlKey = 0;
	public static String betUrlPrefix = "";
	public static String billPushPath = "/lottery/billPush.do?";
	public static String bindPhonePath = "/lottery/bindPhone.do?";
	public static String bindWeiboPath = "/lottery/bindWeibo.do?";
	/**
	 * This path already carries ?gameId=, so only the id value follows it. registerCodePath and
	 * zcDataAnalysisPath do the same with phone= and type=.
	 */
	public static String bkMatchBetPercentPath = "/lottery/bkMatchBetPercent.do?gameId=";
	public static int bonusPerBet = 2;
	public static boolean bootSetEnabled = true;
	/**
	 * Same text as acpSetKey.
	 */
	public static String bootSetPrefsName = "acp_set";
	public static String buyContentParam = "&buyContent=";
	public static String cancelPhonePath = "/lottery/cancelPhone.do?";
	public static String cancelPlanPath = "/lottery/cancelPlan.do?";
	public static String cardChargePath = "/lottery/cardCharge.do?";
	public static String cardNoParam = "&cardNo=";
	public static String cardPwdParam = "&cardPwd=";
	public static String cardTypeParam = "&cardType=";
	public static String certNoParam = "&certNo=";
	public static String channelParam = "&channel=";
	public static String chargeExplainPath = "/lottery/chargeExplain.do?";
	public static String chaseQueryPath = "/lottery/chaseQuery.do?";
	public static String chaseViewPath = "/lottery/chaseView.do?";
	public static String checkChargePath = "/lottery/checkCharge.do?";
	public static String clientAwardPath = "/lottery/clientAward.do?";
	public static String clientId = "";
	public static String clientTypeParam = "&clientType=";
	public static String clientVersion = "";
	public static String cmsNewsPath = "/lottery/cmsNews.do?";
	public static String codeParam = "&code=";
	// 竞技彩投注请求的地址前缀（BetConfirmJjcUI.buildRequest 以它开头，随 serverURL 变化）
	public static String commonParams = serverUrl + "/bet/bd.do?ct=1";
	public static String contentParam = "&content=";
	public static String couponParam = "&coupon=";
	public static String ctParam = "&ct=";
	public static String currentCodeParam = "&currentCode=";
	public static String cvParam = "&cv=";
	public static String dateRangeParam = "&dateRange=";
	/**
	 * debugMode and isDebug are independent flags, so setting one does not change the other.
	 */
	public static boolean debugMode = false;
	public static String deductGiftPath = "/lottery/deductGift.do?";
	public static String defaultErrorCode = "error";
	public static String defaultOne = "1";
	/**
	 * defaultRequest and DEFAULT_REQUEST_TYPE both start at 0 as separate fields.
	 */
	public static int defaultRequest = 0;
	public static int defaultUrl = 0;
	public static int densityDpi = 240;
	public static String deviceId = "acp";
	public static String deviceInfo = "";
	public static String emptyParam = "";
	public static String endMatchTimeParam = "&endMatchTime=";
	public static String extendInfoParam = "&extendInfo=";
	/**
	 * scaleFactor further down holds the same 0.65 as a separate field.
	 */
	public static float facDouble = 0.65f;
	public static String faqUrl;
	public static String feedbackPath = "/lottery/feedback.do?";
	public static String filtersParam = "&filters=";
	public static String firstBitmapPath = null;
	public static String followParam = "&follow=";
	public static String footballFlagParam = "&footballFlag=";
	public static String gameBetTrendPath = "/lottery/gameBetTrend.do?";
	/**
	 * GAME_ID_PARAM, gameIdKey and gameIdParam all hold &gameId= as separate fields.
	 */
	public static String gameIdKey = "&gameId=";
	public static String gameIdParam = "&gameId=";
	public static String gameIdsParam = "&gameIds=";
	public static String gameIssueListPath = "/lottery/gameIssueList.do?";
	public static String gameIssuePath = "/lottery/gameIssue.do?";
	public static String gameLocationPath = "/lottery/gameLocation.do?";
	public static String gamePlanTypePrizePath = "/lottery/gamePlanTypePrize.do?";
	public static String gameStopTypePath = "/lottery/gameStopType.do?";
	public static String gameTypeParam = "&gameType=";
	public static String giftFlagParam = "&giftFlag=";
	public static String giftIdParam = "&giftId=";
	public static String giftIdsKey = "&giftIds=";
	public static String groupDetailPath = "/lottery/groupDetail.do?";
	public static String groupFollowPath = "/lottery/groupFollow.do?";
	public static String groupListPath = "/lottery/groupList.do?";
	public static String guestTeamParam = "&guestTeam=";
	/**
	 * Shared flags that any code can read and write; nothing in this class resets them.
	 */
	public static boolean hasNewMessage = false;
	public static boolean hasPendingBet = false;
	public static String hmSharePath = "/lottery/hmShare.do?";
	public static String homeTeamParam = "&homeTeam=";
	public static String imeiParam = "&imei=";
	public static String instanceTypeKey = "&instanceType=";
	public static String iphonePushQueryPath = "/lottery/iphonePushQuery.do?";
	public static boolean isDebug = false;
	public static boolean isDefault = true;
	public static boolean isUpdating = false;
	public static String issueCountParam = "&issueCount=";
	public static String issueListParam = "&issueList=";
	public static String issueNoParam = "&issueNo=";
	/**
	 * Sends the same name as issueNoParam.
	 */
	public static String issueNumberParam = "&issueNo=";
	public static String issueParam = "&issue=";
	public static String ivParam = "&iv=";
	public static String jcOpenMatchResultPath = "/lottery/jcOpenMatchResult.do?";
	public static String jiangjinParam = "&jiangjin=";
	public static String keyWordId = "";
	public static String lastOpenPath = "/lottery/lastOpen.do?";
	/**
	 * lastSelectedGame, lastSelectedIssue and lastSelectedType start empty and are shared by every
	 * screen that reads them.
	 */
	public static String lastSelectedGame = "";
	public static String lastSelectedIssue = "";
	public static String lastSelectedType = "";
	public static String lcMatchListPath = "/lottery/lcMatchList.do?";
	public static String ldChargePath = "/lottery/ldCharge.do?";
	public static String listGiftPath = "/lottery/listGift.do?";
	public static String listSizeParam = "&listSize=";
	public static String llChargePath = "/lottery/llCharge.do?";
	public static String llSdkChargePath = "/lottery/llSdkCharge.do?";
	public static String loginPath = "/lottery/login.do?";
	public static String loginThirdPath = "/lottery/loginThird.do?";
	public static String lotIdParam = "&lotId=";
	public static String lotteryIdParam = "&lotteryId=";
	public static int lowScreenHeight = 770;
	public static int lowScreenWidth = 240;
	public static String macAddressParam = "&mac=";
	public static String mainMoneyParam = "&mainMoney=";
	public static String matchListPath = "/lottery/matchList.do?";
	public static String matchTypeParam = "&matchType=";
	public static String memberTreePath = "/lottery/memberTree.do?";
	public static String mixTypeKey = "&mixType=";
	public static String mobileParam = "&mobile=";
	public static String modifyPasswordPath = "/lottery/modifyPassword.do?";
	public static String modifyPhonePath = "/lottery/modifyPhone.do?";
	public static String moneyParam = "&money=";
	public static String msgIdParam = "&msgId=";
	public static String multipleParam = "&multiple=";
	/**
	 * Differs from multipleParam by the trailing s, so the two send different names.
	 */
	public static String multiplesParam = "&multiples=";
	public static String nameParam = "&name=";
	public static String nbaInfoPath = "/lottery/nbaInfo.do?";
	public static String newPasswordParam = "&newPassword=";
	public static String newsIdParam = "&newsId=";
	public static String newsNameParam = "&newsName=";
	public static String nickname = "";
	public static String numberChartKcPath = "/lottery/numberChartKc.do?";
	public static String numberChartPath = "/lottery/numberChart.do?";
	public static String oldPasswordParam = "&oldPassword=";
	public static int oneInt = 1;
	public static String openDetailBdPath = "/lottery/openDetailBd.do?";
	public static String openDetailDcsfPath = "/lottery/openDetailDcsf.do?";
	public static String openDetailLcPath = "/lottery/openDetailLc.do?";
	public static String openDetailPath = "/lottery/openDetail.do?";
	public static String openDetailZcPath = "/lottery/openDetailZc.do?";
	public static String openPath = "/lottery/open.do?";
	public static String orderNoParam = "&orderNo=";
	/**
	 * The text sent is pageNo, not pageNum.
	 */
	public static String pageNumParam = "&pageNo=";
	public static String pageSizeParam = "&pageSize=";
	public static String parentParam = "&parent=";
	public static String partParam = "&part=";
	public static String passTypeParam = "&passType=";
	public static String passwordParam = "&password=";
	public static String payAmountParam = "&payAmount=";
	public static String pendingParamA = "";
	public static String pendingParamB = "";
	public static String phoneCodePath = "/lottery/phoneCode.do?";
	public static String phoneNumber = ""; // 同 agentId，作 agentId 参数的值
	public static String phoneParam = "&phone=";
	public static String planFollowPath = "/lottery/planFollow.do?";
	public static String planNoParam = "&planNo=";
	public static String planPath = "/lottery/plan.do?";
	public static String playMethodParam = "&playMethod=";
	public static String playTypeKey = "&playType=";
	public static String playTypeParam = "&playType=";
	public static String pushIdParam = "&pushId=";
	public static String pushTypeParam = "&pushType=";
	public static String queryAllPath = "/lottery/queryAll.do?";
	public static String readMsgPath = "/lottery/readMsg.do?";
	public static String recordCountPath = "/lottery/recordCount.do?";
	public static String registerCodePath = "/lottery/registerCode.do?phone=";
	public static String registerPath = "/lottery/register.do?";
	/**
	 * setPageUrls overwrites this during class initialization, so the empty initial value never
	 * outlasts class load.
	 */
	public static String requestUrl = "";
	public static String resTypeParam = "&resType=";
	public static float scaleFactor = 0.65f;
	/**
	 * screenHeight and screenWidth start at 800 and 480 and, being non-final, hold whatever value
	 * is last assigned.
	 */
	public static int screenHeight = 800;
	public static int screenWidth = 480;
	public static String secondBitmapPath = null;
	public static String sellClientParam = "&sellClient=";
	/**
	 * sessionId, username and nickname start as empty strings, not null, so concatenating them
	 * into a query gives an empty value.
	 */
	public static String sessionId = "";
	public static boolean shareSucceeded = false;
	public static String sidParam = "&sid=";
	public static String signOutPath = "/lottery/signOut.do?";
	public static String signParam = "&sign=";
	public static String sinaMfJsonUrl;
	public static String sinaWeijujuUrl;
	public static String sizeParam = "&size=";
	public static int smallPadding = 30;
	public static String sortTypeParam = "&sortType=";
	public static String sourceParam = "&source=";
	public static String spfHtParam = "&spfHt=";
	public static String startDateParam = "&startDate=";
	public static String startMatchTimeParam = "&startMatchTime=";
	public static String stateParam = "&state=";
	public static String statisticsUrl;
	public static int statusBarHeight = 30;
	/**
	 * successRespCode holds the same 0000 text, so a reply code that equals one also equals the
	 * other.
	 */
	public static String statusCode0000 = "0000";
	public static String statusCode1111 = "1111";
	public static String statusCode1112 = "1112";
	public static String statusCode1113 = "1113";
	public static String statusCode9999 = "9999";
	public static String stopFlagParam = "&stopFlag=";
	public static String stopPrizeLevelParam = "&stopPrizeLevel=";
	public static String successRespCode = "0000";
	public static String sumMoneyKey = "&sumMoney=";
	/**
	 * termKey and termParam hold the same name.
	 */
	public static String termKey = "&term=";
	public static String termParam = "&term=";
	public static int threeInt = 3;
	public static String timeTagParam = "&timeTag=";
	public static String tokenParam = "&token=";
	public static String touzhuActivityUrl;
	public static String transQueryPath = "/lottery/transQuery.do?";
	public static String transTypeParam = "&transType=";
	public static String treeSharePath = "/lottery/treeShare.do?";
	public static int twoInt = 2;
	/**
	 * Differs from typeParam only by the capital T, so it names a different query parameter.
	 */
	public static String typeCapParam = "&Type=";
	public static String typeParam = "&type=";
	/**
	 * Same text as typeParam.
	 */
	public static String typeParam2 = "&type=";
	public static String typeStrParam = "&typeStr=";
	public static int unitPrice = 2;
	public static String upompPath = "/lottery/upomp.do?";
	public static String username = "";
	public static String versionParam = "&version=";
	public static boolean vibrateEnabled = true;
	public static String vipCenterUrl;
	public static String vuidParam = "&vuid=";
	public static String wapAlipayPath = "/lottery/wapAlipay.do?";
	public static String wapDrawPath = "/lottery/wapDraw.do?";
	public static String wapGiftCenterPath = "/lottery/wapGiftCenter.do?";
	public static String wapLdChargePath = "/lottery/wapLdCharge.do?";
	public static String wapPlanContentPath = "/lottery/wapPlanContent.do?";
	public static String wapPlanDetailPath = "/lottery/wapPlanDetail.do?";
	public static String weiPayPath; // 手机银行支付页的完整地址（setPageUrls）
	public static String weiboIdParam = "&weiboId=";
	public static String winStatusParam = "&winStatus=";
	public static String xyscRewardPath = "/lottery/xyscReward.do?";
	public static String ylChargePath = "/lottery/ylCharge.do?";
	public static String zcDataAnalysisPath = "/lottery/zcDataAnalysis.do?type=";
	public static String zcFlagKey = "&zcFlag=";
	public static int zeroValue = 0;
	public static String zgylChargePath = "/lottery/zgylCharge.do?";


	// 签名的公共参数（AppUtils.buildQueryParams 按此顺序补全）
	public static String[] signedParamNames = { agentIdParam, sidParam, versionParam, clientTypeParam, imeiParam,
			appTypeParam, tokenParam, macAddressParam, ivParam, timeTagParam };
	// 签名方式 1 不带、分享链接要去掉的参数
	public static Set<String> paramKeySet = new HashSet<String>(Arrays.asList(sidParam, imeiParam, tokenParam,
			macAddressParam, timeTagParam));
	// 合买人列表的时间范围
	public static String[] dayRangeOptions = { "7", "15", "30", "90" };

	// 运行时共享的数据
	public static HashMap<String, CurrentTermBean> currentTermMap = new HashMap<String, CurrentTermBean>();
	/**
	 * Keyed by string; nothing in this class fills it, so it starts empty.
	 */
	public static HashMap<String, String[]> cachedNumbersMap = new HashMap<String, String[]>();
	// 200xx 彩种入口：[副标题, 位置, url, smallIcon, iconStatus]
	public static HashMap<String, Vector<String>> gameSelectionMap = new HashMap<String, Vector<String>>();
	/**
	 * Maps a lottery id to a screen class and is filled by the static blocks in the szc and jjc
	 * parts. Several ids share one class. If the same id is put again, the block that runs last in
	 * source order wins.
	 */
	public static HashMap<String, Class<?>> gameUiClassMap = new HashMap<String, Class<?>>();
	/**
	 * Maps a lottery id to a drawable id. For an unlisted id, get returns null, and unboxing that
	 * into an int throws a NullPointerException.
	 */
	public static HashMap<String, Integer> gameIconResMap = new HashMap<String, Integer>();
	/**
	 * Holds a strong reference to every bitmap put in until it is removed.
	 */
	public static HashMap<String, Bitmap> bitmapCacheMap = new HashMap<String, Bitmap>();
	/**
	 * firstBitmap and secondBitmap are single shared slots, so a new assignment replaces the old
	 * reference.
	 */
	public static Bitmap firstBitmap;
	public static Bitmap secondBitmap;

	static {
		// Runs during class initialization after every field declared above it has its value, so
		// setPageUrls sees the default bases. Fields declared below this block are still null
		// here, so setPageUrls must not read them.
		setPageUrls();
	}

	/** 把所有服务器地址指向 base（"serverURL" 设置） */
	public static void setServerUrl(String base) {
		// All nine bases take the same value and the paths stay as they are, so with base B,
		// statisticsUrl becomes B + /info/statistics.do?. A null base is not rejected; string
		// concatenation then produces addresses that begin with the text null.
		serverUrl = base;
		openBaseUrl = base;
		BASE_URL = base;
		mobileSiteUrl = base;
		mobileBaseUrl = base;
		liveBaseUrl = base;
		sinaUrl = base;
		sinaBaseUrl = base;
		weiboApiUrl = base;
		// Must come after the assignments, because each derived address reads the new bases.
		setPageUrls();
	}

	/**
	 * Rebuilds every address derived from a base. requestUrl and commonParams are overwritten too,
	 * so a value assigned to them directly is lost at the next call.
	 */
	private static void setPageUrls() {
		// Path text is appended to the base as is, so a base ending in / would give a double
		// slash.
		bbsUrl = mobileBaseUrl + "/bbs/index.do";
		faqUrl = mobileBaseUrl + "/help/faq.do";
		vipCenterUrl = mobileBaseUrl + "/vip/center.do";
		touzhuActivityUrl = mobileBaseUrl + "/activity/touzhu.do";
		sinaWeijujuUrl = sinaBaseUrl + "/weijuju/index.do";
		sinaMfJsonUrl = sinaBaseUrl + "/mf/json.do";
		// statisticsUrl and requestUrl end in ?, ready for &name=value pairs; the page addresses
		// above do not.
		statisticsUrl = openBaseUrl + "/info/statistics.do?";
		requestUrl = openBaseUrl + "/lottery/betChase.do?";
		// Reads serverUrl, not openBaseUrl; the two differ only if one of them is assigned outside
		// setServerUrl.
		commonParams = serverUrl + "/bet/bd.do?ct=1";
		weiPayPath = openBaseUrl + "/lottery/weiPay.do?";
	}

	// ---- parts: others append "// ---- part: X ----" blocks below ----
	// ---- part: desk ----
	// 资讯/公告详情
	public static String newsDetailPath = "/lottery/newsDetail.do?";
	public static String tidParam = "&tid=";
	// ---- /part: desk ----
	// ---- part: pay ----
	/** 已绑定的快捷支付卡列表、解绑（连连） */
	public static String bindBankListPath = "/lottery/bindBankList.do?";
	public static String unbindBankPath = "/lottery/unbindBank.do?";
	public static String noAgreeParam = "&noAgree=";
	// ---- /part: pay ----
	// ---- part: user ----
	// 登录/注册网页（ToucailoginWebviewUI）：页面、授权回调、换 token、取资料；找回密码网页
	public static String webLoginPath = "/passport/login.do?";
	/**
	 * Unlike the other paths, it has no trailing ?, so appending an &name= pair directly would not
	 * form a query string.
	 */
	public static String webAuthCallbackPath = "/passport/callback.do";
	public static String webTokenPath = "/passport/token.do?";
	public static String webUserInfoPath = "/passport/userinfo.do?";
	public static String findPasswordPath = "/passport/findPassword.do?";
	// 记录详情页的彩种图标（彩种编号 → 图标）
	static {
		// Runs after gameIconResMap exists, because its declaration comes earlier in the source.
		// Several ids share one drawable; for example, 308, 311, 315 and 316 all map to the k3
		// icon.
		gameIconResMap.put("101", com.toucai.main.R.drawable.aicai_lottery_n_czlist_ssq);
		gameIconResMap.put("201", com.toucai.main.R.drawable.aicai_lottery_n_czlist_dlt);
		gameIconResMap.put("102", com.toucai.main.R.drawable.aicai_lottery_n_czlist_fc3d);
		gameIconResMap.put("202", com.toucai.main.R.drawable.aicai_lottery_n_czlist_pl3);
		gameIconResMap.put("203", com.toucai.main.R.drawable.aicai_lottery_n_czlist_pl5);
		gameIconResMap.put("104", com.toucai.main.R.drawable.aicai_lottery_n_czlist_qlc);
		gameIconResMap.put("204", com.toucai.main.R.drawable.aicai_lottery_n_czlist_qxc);
		gameIconResMap.put("401", com.toucai.main.R.drawable.aicai_lottery_n_czlist_14sf);
		gameIconResMap.put("402", com.toucai.main.R.drawable.aicai_lottery_n_czlist_r9);
		gameIconResMap.put("405", com.toucai.main.R.drawable.aicai_lottery_n_czlist_bd);
		gameIconResMap.put("406", com.toucai.main.R.drawable.aicai_lottery_n_czlist_jclq);
		gameIconResMap.put("407", com.toucai.main.R.drawable.aicai_lottery_n_czlist_jczq);
		gameIconResMap.put("308", com.toucai.main.R.drawable.aicai_lottery_n_czlist_k3);
		gameIconResMap.put("311", com.toucai.main.R.drawable.aicai_lottery_n_czlist_k3);
		gameIconResMap.put("315", com.toucai.main.R.drawable.aicai_lottery_n_czlist_k3);
		gameIconResMap.put("316", com.toucai.main.R.drawable.aicai_lottery_n_czlist_k3);
		gameIconResMap.put("303", com.toucai.main.R.drawable.aicai_lottery_n_czlist_11ydj);
		gameIconResMap.put("304", com.toucai.main.R.drawable.aicai_lottery_n_czlist_11x5);
		gameIconResMap.put("305", com.toucai.main.R.drawable.aicai_lottery_n_czlist_11x5);
		gameIconResMap.put("309", com.toucai.main.R.drawable.aicai_lottery_n_czlist_n11x5);
		gameIconResMap.put("310", com.toucai.main.R.drawable.aicai_lottery_n_czlist_qyc11x5);
		gameIconResMap.put("301", com.toucai.main.R.drawable.aicai_lottery_n_czlist_xssc);
		gameIconResMap.put("307", com.toucai.main.R.drawable.aicai_lottery_n_czlist_xssc);
		gameIconResMap.put("313", com.toucai.main.R.drawable.aicai_lottery_n_czlist_xysc);
	}
	// ---- /part: user ----
	// ---- part: szc ----
	// 按彩种 id 进入的投注页（投注列表改号时也按它回到选号页）；福彩3D、11选5、快3、时时彩与 AppUtils.navigateToLottery 的分派一致
	static {
		// Each loop maps every id of one game family to the same screen class, so adding an id to
		// an array is enough to route it.
		for (String id : new String[] { LotteryCodes.FC3D_1, LotteryCodes.FC3D_2, LotteryCodes.FC3D_3 }) {
			gameUiClassMap.put(id, com.garreno.android.ui.bet.fc3d.Fc3dCenterUI.class);
		}
		// Three FC3D, six X115 and five K3 codes, so the loops add fourteen entries in all.
		for (String id : new String[] { LotteryCodes.X115_1, LotteryCodes.X115_2, LotteryCodes.X115_3, LotteryCodes.X115_4, LotteryCodes.X115_5, LotteryCodes.X115_6 }) {
			gameUiClassMap.put(id, com.garreno.android.ui.bet.x115.X115CenterUI.class);
		}
		for (String id : new String[] { LotteryCodes.K3_1, LotteryCodes.K3_2, LotteryCodes.K3_3, LotteryCodes.K3_4, LotteryCodes.K3_5 }) {
			gameUiClassMap.put(id, com.garreno.android.ui.bet.k3.K3CenterUI.class);
		}
		// SSC_1 and SSC_2 share SscCenterUI; the other five ids in this block each get their own
		// class.
		gameUiClassMap.put(LotteryCodes.SSC_1, com.garreno.android.ui.bet.ssc.SscCenterUI.class);
		gameUiClassMap.put(LotteryCodes.SSC_2, com.garreno.android.ui.bet.ssc.SscCenterUI.class);
		gameUiClassMap.put(LotteryCodes.DOUBLE_COLOR_BALL, com.garreno.android.ui.bet.ssq.SsqCenterUI.class);
		gameUiClassMap.put(LotteryCodes.DA_LE_TOU, com.garreno.android.ui.bet.dlt.DltCenterUI.class);
		gameUiClassMap.put(LotteryCodes.QI_LE_CAI, com.garreno.android.ui.bet.qlc.QlcCenterUI.class);
		gameUiClassMap.put(LotteryCodes.QI_XING_CAI, com.garreno.android.ui.bet.qxc.QxcCenterUI.class);
		gameUiClassMap.put(LotteryCodes.LUCKY_CAR_RACE, com.garreno.android.ui.bet.luckycar.LuckyCarCenterUI.class);
	}
	// ---- /part: szc ----
	// ---- part: jjc ----
	// 竞技彩各中心页；冠军投注只能经此表进入（AppUtils.navigateToLottery）
	static {
		// The two champion ids share GjtzCenterUI; the other four ids here each map to a different
		// class.
		gameUiClassMap.put(LotteryCodes.WORLD_CUP_CHAMPION_BET, com.garreno.android.ui.bet.championship.GjtzCenterUI.class);
		gameUiClassMap.put(LotteryCodes.EURO_CHAMPION_BET, com.garreno.android.ui.bet.championship.GjtzCenterUI.class);
		gameUiClassMap.put(LotteryCodes.JING_CAI_ZU_QIU, com.garreno.android.ui.bet.jczq.JczqCenterUI.class);
		gameUiClassMap.put(LotteryCodes.LAN_CAI, com.garreno.android.ui.bet.jclq.JclqCenterUI.class);
		gameUiClassMap.put(LotteryCodes.BEIJING_SINGLE, com.garreno.android.ui.bet.bjdc.BjdcCenterUI.class);
		gameUiClassMap.put(LotteryCodes.SHENG_FU_GUO_GUAN, com.garreno.android.ui.bet.dcsf.DcsfCenterUI.class);
	}
	// ---- /part: jjc ----
}
