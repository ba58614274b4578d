/*
 * Fetches ad lists from the bill-push endpoint and turns them into splash images, rotating
 * banners, a VIP tree picture and banner click actions on several screens. Each constructor ties
 * the controller to one screen and sends that screen's requests. Every request names
 * responseHandler, a DeskAdHandler, with its own message code, and that handler writes the reply
 * into the shared topGgList before calling the matching method here. A banner click can start a
 * detail request whose reply comes back through detailHandler and ends in showInfoDialog. Images
 * reach views through ImageCache callbacks, so views fill in as each load finishes.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.cysabex.main.BootUI;
import com.garreno.android.data.info.InfoDetailBean;
import com.garreno.android.data.info.TopGgListBean;
import com.garreno.android.data.user.LoginBean;
import com.garreno.android.ui.BaseUI;
import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.control.CustomDialog;
import com.garreno.android.ui.hm.HMListUI;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.zx.NoticeUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.Iterator;
import java.util.Vector;

public class DeskController {

	/**
	 * Both handlers hold this controller; field initialisers run before any constructor body, so
	 * they exist before the first request is sent.
	 */
	private Handler responseHandler = new DeskAdHandler(this);
	private Handler detailHandler = new InfoDetailHandler(this);
	/**
	 * Overwritten by every ad reply, so each show method reads the list that has just arrived.
	 */
	public TopGgListBean topGgList;
	/**
	 * Only the screen reference set by the constructor in use is non-null; no constructor here
	 * assigns bootUi.
	 */
	public DesktopUI desktopUi;
	public BaseUI baseUi;
	public NoticeUI noticeUi;
	public ViewFlipper flipper;
	public BootUI bootUi;
	public InfoDetailBean detailInfo;
	public ProgressDialog progressDialog;

	/**
	 * Compared with an item's content (codeWeb, codeAction, codeBetInfo) or, for action items,
	 * with its URL (codeCharge, codeHm) in bindBannerClick.
	 */
	public String codeWeb = "0";
	public String codeAction = "1";
	public String codeBetInfo = "2";
	public String codeCharge = "501";
	public String codeHm = "502";

	/**
	 * Logged-in desktop constructor; it only sends the VIP tree request, whose code 1032 reply
	 * reaches applyVipFruit.
	 */
	public DeskController(DesktopUI appDesktop, LoginBean loginBean) {
		desktopUi = appDesktop;
		applyVipTree(desktopUi, loginBean);
	}

	/**
	 * If the tree level or fruit count is blank, the tree image is cleared, the count is hidden
	 * and the gift bag is shown. Otherwise the gift bag is hidden and a place code is picked from
	 * vipLevels using the level and whether any fruit is pending.
	 */
	private void applyVipTree(DesktopUI desktop, LoginBean loginBean) {
		String treeLevel = loginBean.getVipTreeLevel();
		String treeFruit = loginBean.getVipTreeFruitNum();
		if (!AppUtils.isNonBlank(treeLevel) || !AppUtils.isNonBlank(treeFruit)) {
			desktop.loginView.vipTreeFrame.setClickable(true);
			desktop.loginView.vipTreeImage.setBackgroundDrawable(null);
			desktop.loginView.vipTreeFruitNum.setVisibility(View.INVISIBLE);
			desktop.loginView.giftBagImage.setVisibility(View.VISIBLE);
			desktop.loginView.giftBagImage.setFocusable(false);
		} else {
			desktop.loginView.giftBagImage.setBackgroundDrawable(null);
			desktop.loginView.giftBagImage.setVisibility(View.GONE);
			String[] vipLevels = new String[] { "1032", "1033", "1034", "1035",
					"1036", "1037", "1038", "1039", "1040", "1041", "1042",
					"1043", "1044", "1045", "1046", "1047", "1048", "1049",
					"1050" };
			// Both values must parse as integers, or NumberFormatException leaves the constructor.
			int level = Integer.parseInt(treeLevel.trim());
			int fruit = Integer.parseInt(treeFruit.trim());
			// Levels 0 to 2 index the array directly, so level 2 gives 1034. Above level 2, each
			// level has two entries and pending fruit picks the later one: level 3 with fruit
			// gives index 4, 1036, and without fruit gives index 3, 1035. Levels up to 10 stay
			// inside the 19 entries, and level 10 with fruit uses the last one, 1050.
			if (level > 2) {
				if (fruit > 0) {
					requestVipTree(desktop, vipLevels[level * 2 - 2], null);
				} else {
					requestVipTree(desktop, vipLevels[level * 2 - 3], null);
				}
			} else {
				requestVipTree(desktop, vipLevels[level], null);
			}
		}
	}

	/**
	 * Banner-flipper constructor. watchFlipper runs before the request so the listener is in place
	 * before any image is added; place 1001 is requested with code 10013, which DeskAdHandler
	 * sends to showNewsBanners.
	 */
	public DeskController(BaseUI ui, ViewFlipper viewFlipper) {
		baseUi = ui;
		flipper = viewFlipper;
		watchFlipper(flipper);
		requestDeskAds("1001", null);
	}

	/**
	 * Desktop constructor: place 1020 is handled by preloadSplashAd and place 1021 by
	 * cacheSplashAd.
	 */
	public DeskController(DesktopUI desktopUi) {
		this.desktopUi = desktopUi;
		requestDeskBanner(desktopUi, "1020", null);
		requestDeskNews(desktopUi, "1021", null);
	}

	/**
	 * Notice-screen constructor: place 203 is answered with code 4, which fills the notice flipper
	 * through showNoticeBanner.
	 */
	public DeskController(NoticeUI notice) {
		noticeUi = notice;
		watchFlipper(noticeUi.viewFlipper);
		requestNoticeAds("203", null);
	}

	/**
	 * Uses baseUi, which only the flipper constructor sets.
	 */
	public void requestDeskAds(String place, String billId) {
		String url = buildRequestUrl(place, billId);
		RequestParams params = new RequestParams(baseUi, url, new TopGgListHandler(),
				responseHandler, 10013);
		baseUi.netClient.submit(params);
	}

	public void requestDeskBanner(BaseUI ui, String place, String billId) {
		String url = buildRequestUrl(place, billId);
		RequestParams params = new RequestParams(ui, url, new TopGgListHandler(),
				responseHandler, 10011);
		ui.netClient.submit(params);
	}

	public void requestDeskNews(BaseUI ui, String place, String billId) {
		String url = buildRequestUrl(place, billId);
		RequestParams params = new RequestParams(ui, url, new TopGgListHandler(),
				responseHandler, 10012);
		ui.netClient.submit(params);
	}

	/**
	 * A non-null place selects ads by placement and a screen-size bucket; otherwise billId selects
	 * a single bill. Screens narrower than 600 or shorter than 800 use the 480x800 bucket, and all
	 * others use 720x1280.
	 */
	public String buildRequestUrl(String place, String billId) {
		StringBuilder builder = new StringBuilder();
		builder.append(AppConfig.openBaseUrl + AppConfig.billPushPath);
		if (null != place) {
			int deskWidth = AppConfig.screenWidth;
			int deskHeight = AppConfig.screenHeight;
			if (deskWidth < 600 || deskHeight < 800) {
				deskWidth = 480;
				deskHeight = 800;
			} else {
				deskWidth = 720;
				deskHeight = 1280;
			}
			// Width and height are joined with no separator, so 720 and 1280 give scrSize=7201280.
			builder.append("&place=" + place + "&scrSize=" + deskWidth
					+ deskHeight);
		} else {
			// If place and billId are both null, Java string concatenation writes billId=null.
			builder.append("&billId=" + billId);
		}
		return AppUtils.buildRequestUrl(builder.toString(),
				AppConfig.zeroValue);
	}

	/**
	 * Called on a banner click with the item's text as the bill id. DeskAdHandler has no case for
	 * code 2, so the reply changes nothing here.
	 */
	public void requestDeskPop(BaseUI ui, String place, String billId) {
		String url = buildRequestUrl(place, billId);
		RequestParams params = new RequestParams(ui, url,
				new TopGgListHandler(), responseHandler, 2);
		ui.netClient.submit(params);
	}

	public void requestNoticeAds(String place, String billId) {
		String url = buildRequestUrl(place, billId);
		RequestParams params = new RequestParams(noticeUi, url,
				new TopGgListHandler(), responseHandler,
				4);
		noticeUi.netClient.submit(params);
	}

	public void requestVipTree(BaseUI ui, String place, String billId) {
		String url = buildRequestUrl(place, billId);
		RequestParams params = new RequestParams(ui, url, new TopGgListHandler(),
				responseHandler, 1032);
		ui.netClient.submit(params);
	}

	/**
	 * Uses only the first item: its image becomes the boot splash, and its cache file name is
	 * saved under bootGgImg. An empty list does nothing, exceptions thrown while starting the load
	 * are swallowed, and bootUi is checked again inside the callback.
	 */
	final void showBootAd() {

		Vector<TopGgListBean.TopGgItem> items = topGgList.getNewsTitleList();
		if (items.size() > 0) {

			final String billId = items.get(0).getBillId();
			try {
				ImageCache.loadImage(bootUi, billId, new ImageCache.BitmapCallback() {

					@Override
					public void onLoaded(Bitmap bitmap) {
						if (null != bootUi && null != bitmap) {
							bootUi.setSplash(bitmap);
							AppUtils.putTrackPref(bootUi, "bootGgImg",
									ImageCache.getFileName(billId));
						}
					}

				});
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Records the first item's picture URL and, once its image loads, the bitmap in AppConfig as
	 * the first splash. An empty list, or a first item with a blank picture URL, leaves both
	 * unchanged.
	 */
	final void cacheSplashAd() {
		Vector<TopGgListBean.TopGgItem> items = topGgList.getNewsTitleList();
		if (items.size() > 0) {
			TopGgListBean.TopGgItem item = items.get(0);
			if (AppUtils.isNonBlank(item.getPigUrl())) {
				AppConfig.firstBitmapPath = item.getPigUrl();
				final String billId = item.getBillId();
				ImageCache.loadImage(desktopUi, billId, new ImageCache.BitmapCallback() {

					@Override
					public void onLoaded(Bitmap bitmap) {
						if (null != bitmap) {
							AppConfig.firstBitmap = bitmap;
						}
					}

				});
			}
		}
	}

	/**
	 * Each item overwrites secondBitmapPath, so the last item's URL is kept; secondBitmap holds
	 * whichever image loads last. When AppUtils.isRespSuccess() is false, every successful load
	 * also refreshes the login view's background.
	 */
	protected void preloadSplashAd() {
		Vector<TopGgListBean.TopGgItem> items = topGgList.getNewsTitleList();
		for (final TopGgListBean.TopGgItem item : items) {
			final String billId = item.getBillId();
			AppConfig.secondBitmapPath=item.getPigUrl();
			ImageCache.loadImage(desktopUi, billId, new ImageCache.BitmapCallback() {

				@Override
				public void onLoaded(Bitmap bitmap) {
					if (null != bitmap) {
						AppConfig.secondBitmap = bitmap;
						if (!AppUtils.isRespSuccess()) {
							DesktopUI.instance.loginView.setLoginBackground();
						}
					}
				}

			});
		}
	}

	/**
	 * An empty list shows the default ad drawable; otherwise the flipper turns orange. Each image
	 * that loads becomes a stretched ImageView with the click action and is appended when its load
	 * finishes, and null bitmaps are skipped.
	 */
	protected void showNewsBanners() {
		Vector<TopGgListBean.TopGgItem> items = topGgList.getNewsTitleList();

		if (items.size() > 0) {
			flipper.setBackgroundColor(baseUi.getResources().getColor(
					R.color.aicai_lottery_newDeskOrange));
		} else {
			flipper.setBackgroundResource(R.drawable.aicai_lottery_n_addefault);
		}
		for (final TopGgListBean.TopGgItem item : items) {

			final String billId = item.getBillId();
			ImageCache.loadImage(baseUi, billId, new ImageCache.BitmapCallback() {
				@Override
				public void onLoaded(Bitmap bitmap) {
					if (null != bitmap) {
						ImageView img = new ImageView(baseUi);
						img.setImageBitmap(bitmap);
						img.setScaleType(ImageView.ScaleType.FIT_XY);
						bindBannerClick(baseUi, img, item);
						flipper.addView(img);
					}
				}
			});
		}
	}

	/**
	 * The tree frame ends up clickable only if the first item has a non-blank bill id, its image
	 * loads and the login response succeeded. The fruit count is then shown when it is positive,
	 * and the image becomes the tree background. Every other path makes the frame unclickable.
	 */
	final void applyVipFruit() {
		Vector<TopGgListBean.TopGgItem> items = topGgList.getNewsTitleList();
		if (items.size() > 0) {
			desktopUi.loginView.vipTreeFrame.setClickable(true);
			final TopGgListBean.TopGgItem item = items.get(0);
			final String billId = item.getBillId();
			if (AppUtils.isNonBlank(billId)) {
				desktopUi.loginView.vipTreeFrame.setClickable(true);
				ImageCache.loadImage(desktopUi, billId, new ImageCache.BitmapCallback() {

					@Override
					public void onLoaded(Bitmap bitmap) {
						if (null != bitmap && AppUtils.isRespSuccess()) {
							String fruit = AppState.loginUser
									.getVipTreeFruitNum();
							// isNonBlank runs first so parseInt never gets a blank string; a
							// non-numeric count would still throw.
							if (AppUtils.isNonBlank(fruit) && Integer.parseInt(fruit.trim()) > 0) {
								desktopUi.loginView.vipTreeFruitNum
										.setVisibility(View.VISIBLE);
								desktopUi.loginView.vipTreeFruitNum.setText(fruit.trim());
							} else {
								desktopUi.loginView.vipTreeFruitNum
										.setVisibility(View.INVISIBLE);
							}
							desktopUi.loginView.vipTreeImage
									.setBackgroundDrawable(new BitmapDrawable(
											bitmap));
						} else {
							desktopUi.loginView.vipTreeFrame.setClickable(false);
						}

					}
				});
			} else {
				desktopUi.loginView.vipTreeFrame.setClickable(false);
			}

		} else {
			desktopUi.loginView.vipTreeFrame.setClickable(false);
		}
	}

	/**
	 * Acts only when the item's content and picture URL are both non-blank. It then reports the
	 * click through requestDeskPop and branches on content. Depending on the content, the picture
	 * URL serves as a web address, an action code (501, 502) or the argument to requestInfoDetail.
	 */
	public void bindBannerClick(final BaseUI ui, View v,
			final TopGgListBean.TopGgItem item) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = item.getContent();
				String url = item.getPigUrl();
				if (AppUtils.isNonBlank(content)&&AppUtils.isNonBlank(url)) {
					requestDeskPop(ui, null, item.getText());
					// 0 页面 1 执行动作 2 资讯详情
					if (content.equals(codeWeb)) {
						AppUtils.startActivityWithTwoExtras(ui, url, "url",
								"deskTopImg", "type", WebviewUI.class);
					} else if (content.equals(codeAction)) {
						if (url.equals(codeHm)) {
							AppUtils.startActivityByClass(ui, HMListUI.class);
						} else if (url.equals(codeCharge)) {
							// Charging requires a successful login response; otherwise the stored
							// login user is cleared and the login screen opens instead.
							if (AppUtils.isRespSuccess()) {
								AppUtils.startActivityByClass(ui,
										ChargeCenterUI.class);
							} else {
								AppState.loginUser = null;
								AppUtils.startActivityWithExtra(ui, "cz",
										"LOGIN_BET", LoginUI.class);
							}
						} else {
							// Any other action code is shown to the user as-is in a confirm
							// dialog.
							AppUtils.showConfirmDialog(ui, url);
						}
					} else if (content.equals(codeBetInfo)) {
						requestInfoDetail(ui, url);
					}
				}
			}
		});

	}

	/**
	 * The cancelable progress dialog is kept in progressDialog so InfoDetailHandler can dismiss it
	 * when the code 10 reply arrives.
	 */
	public void requestInfoDetail(BaseUI ui, String url) {
		progressDialog = ProgressDialog.show(ui, "", "连接中...", true, true);
		String detailUrl = InfoDetailBean.getNewsConInfo(url);
		RequestParams params = new RequestParams(ui, detailUrl, new InfoDetailXmlHandler(),
				detailHandler, 10);
		ui.netClient.submit(params);
	}

	/**
	 * Uses the notice screen as the dialog context when one is set, otherwise the desktop. Nothing
	 * is shown unless a detail is stored and carries the success code.
	 */
	public void showInfoDialog() {
		if (null != detailInfo) {
			String code = detailInfo.getRespCode();
			BaseUI ui = desktopUi;
			if (null != noticeUi) {
				ui = noticeUi;
			}
			if (code.equalsIgnoreCase(AppConfig.statusCode0000)) {
				CustomDialog dialog = new CustomDialog(ui,
						R.style.aicai_lottery_custom_dialog);
				dialog.showClosableMessage(detailInfo.getTitle(),
						detailInfo.getContent());
				dialog.show();
			}
		}
	}

	/**
	 * Same as showNewsBanners, but for the notice screen's flipper, with no default background
	 * when the list is empty.
	 */
	final void showNoticeBanner() {
		Vector<TopGgListBean.TopGgItem> items = topGgList.getNewsTitleList();
		if (items.size() > 0) {
			noticeUi.viewFlipper.setBackgroundColor(noticeUi.getResources()
					.getColor(R.color.aicai_lottery_newDeskOrange));
		}

		for (final TopGgListBean.TopGgItem item : items) {
			final String billId = item.getBillId();
			ImageCache.loadImage(noticeUi, billId, new ImageCache.BitmapCallback() {

				@Override
				public void onLoaded(Bitmap bitmap) {
					if (null != bitmap) {
						ImageView img = new ImageView(noticeUi);
						img.setImageBitmap(bitmap);
						img.setScaleType(ImageView.ScaleType.FIT_XY);
						noticeUi.viewFlipper.addView(img);
						bindBannerClick(noticeUi, img, item);
					}
				}
			});

		}
	}

	// 多于一个子视图时自动轮播
	private void watchFlipper(final ViewFlipper flipper) {
		// The count is read after each change, so adding the second image starts rotation and
		// removing down to one stops it. Setting this listener replaces any hierarchy listener
		// already on the flipper.
		flipper.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewRemoved(View parent, View child) {
				if (flipper.getChildCount() > 1) {
					flipper.startFlipping();
				} else {
					flipper.stopFlipping();
				}
			}

			@Override
			public void onChildViewAdded(View parent, View child) {
				if (flipper.getChildCount() > 1) {
					flipper.startFlipping();
				} else {
					flipper.stopFlipping();
				}
			}
		});
	}

	/**
	 * Recycles every bitmap in AppConfig.bitmapCacheMap but leaves the entries in the map. The
	 * first exception, for example from a null value, stops the loop and is ignored.
	 */
	public static void recycleBitmaps() {
		try {
			Iterator<?> iterator = AppConfig.bitmapCacheMap
					.keySet().iterator();
			while (iterator.hasNext()) {
				Bitmap bitmap = AppConfig.bitmapCacheMap
						.get(iterator.next());
				bitmap.recycle();
			}
		} catch (Exception e) {
		}

	}
}
