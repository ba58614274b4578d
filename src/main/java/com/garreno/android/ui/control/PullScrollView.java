/*
 * Stretchy banner area at the top of a scrolling panel. The child panel (deskDownView) rests
 * scrolled down by baseScrollY, and the banner block (scrollWindow) rests at expandHeight.
 * initViews must run first: it finds the views, scales sizes to the screen and shows a placeholder
 * banner. startAutoScroll then requests the banner list once and installs the touch listener and
 * message handler. Dragging down at the top stretches the block by pullOffset; on release an
 * AutoScrollThread posts timed messages that shrink it back to expandHeight. addBannerItem fills
 * the pager, and onBannerClick routes a tapped banner by its content and pigUrl codes.
 */
package com.garreno.android.ui.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garreno.android.data.info.TopGgListBean;
import com.garreno.android.data.info.TopGgListBean.TopGgItem;
import com.garreno.android.ui.charge.ChargeCenterUI;
import com.garreno.android.ui.desk.autoscroll.AutoScrollViewPager;
import com.garreno.android.ui.hm.HMListUI;
import com.garreno.android.ui.user.LoginUI;
import com.garreno.android.ui.zx.WebviewUI;
import com.toucai.main.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BannerPagerAdapter;
import unnamed.PullScrollGestureListener;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;
import unnamed.TopGgListHandler;
import unnamed.TopNewsImageHandler;

/**
 * 下拉滚屏
 */
public class PullScrollView extends ScrollView {

	public View deskDownView;// ScrollView的孩子
	public AutoScrollViewPager bannerPager;// 广告栏控件
	public LinearLayout indicatorLayout;// 广告栏指示点
	public TextView scrollWindow;// 大厅广告块
	/** 交替标记，每两次消息滚动一次 **/
	private boolean toggleFlag = false;
	/** 上下滚动的基础距离 **/
	public int baseScrollY = 100;
	/** 大厅广告块的初始高度 **/
	public int expandHeight = 200;
	/** 大厅广告块的高度 **/
	public int currentHeight = 0;
	/** 一次缩放的高度 **/
	public int heightStep = 1;
	/** 一次滚动的像素 **/
	public int scrollStep = 1;
	/** 滚动偏移 **/
	public int scrollOffset = 0;
	/** 偏移距离 **/
	private int pullOffset;
	/** 自动缩放时用到的消息what **/
	private int scrollMessageWhat = 10;

	private Context context;
	/**
	 * Submits the ad requests built by requestAd.
	 */
	private HttpRequestManager requestManager = new HttpRequestManager();
	/**
	 * Non-null only while a rebound runs. The handler and the touch listener both test it, and
	 * stopAutoScroll sets it to null so messages still queued are ignored.
	 */
	private AutoScrollThread autoScrollThread;
	/**
	 * Created anew by each startAutoScroll call and used by AutoScrollThread to post its messages.
	 */
	private Handler scrollHandler;

	/**
	 * True until the first startAutoScroll call. initViews does its work only while this is true,
	 * so it takes effect only before that call.
	 */
	private boolean initialized = true;

	/**
	 * Items shown by the banner pager. After initViews it holds one placeholder, which the first
	 * addBannerItem call clears.
	 */
	public Vector<TopGgItem> bannerItems = new Vector<TopGgItem>();
	/**
	 * Lets the first addBannerItem call drop the placeholder and mark its indicator as selected.
	 */
	private boolean firstBanner = true;
	/**
	 * Receives every touch event through dispatchTouchEvent.
	 */
	GestureDetector gestureDetector = new GestureDetector(
			new PullScrollGestureListener(this));
	/** 首页广告条的handler **/
	private Handler adHandler = new TopNewsImageHandler(this);
	/***** 广告栏点击的分封说明 *******/
	public String typeUrl = "0";// 表示跳到URL
	public String typeAction = "1";// 表示跳到彩种或直接执行action
	public String typeOther = "2";// 表示其它行为

	/**
	 * pigUrl codes checked by onBannerClick when content equals typeAction.
	 */
	public String codeCharge = "501";// 充值广告
	public String codeHmList = "502";// 合买广告

	public PullScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 设置PullScrollView到初始状态
	 */
	public void resetScrollState() {
		// Called on ACTION_UP so the next drag starts from zero offsets.
		scrollOffset = 0;
		pullOffset = 0;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 构建广告条取图片和文字的URL
	 * 
	 * @param place
	 *            广告条的位置
	 * @param id
	 *            广告id，位置为空时使用
	 * @return
	 */
	public String buildAdUrl(String place, String id) {
		// The image size 480x800 is requested unless the screen is at least 600 wide and 800 high.
		// Width and height are appended as strings one after the other, so a large screen sends
		// scrSize=7201280.
		int width = 480;
		int height = 800;
		StringBuilder targetUrl = new StringBuilder();
		targetUrl.append(AppConfig.openBaseUrl + AppConfig.billPushPath);
		if (place != null) {// 广告位置
			int screenW = AppConfig.screenWidth;
			int screenH = AppConfig.screenHeight;
			if (screenW >= 600 && screenH >= 800) {
				width = 720;
				height = 1280;
			}
			targetUrl.append("&place=" + place + "&scrSize=" + width + height);
		} else {// 广告id
			// With no place, only billId is sent; onBannerClick uses this form to report a click.
			targetUrl.append("&billId=" + id);
		}
		return AppUtils.buildRequestUrl(targetUrl.toString(), AppConfig.zeroValue);
	}

	/**
	 * 请求首页广告条信息，包括图片、文字等
	 * 
	 * @param place
	 *            广告位置
	 * @param id
	 *            广告id
	 * @param accessAction
	 *            访问动作
	 */
	public void requestAd(String place, String id, int accessAction) {
		String adUrl = buildAdUrl(place, id);
		// accessAction is passed through to the request; this class uses 1 for the first list
		// request and 2 for click reports.
		RequestParams reqParams = new RequestParams(context, adUrl,
				new TopGgListHandler(), adHandler, accessAction);
		requestManager.submit(reqParams);
	}

	/**
	 * 添加TopGg
	 * 
	 * @param banner
	 *            添加的广告
	 */
	public synchronized void addBannerItem(TopGgItem banner) { // 顶部图片滚动
		// Any exception is printed and swallowed, leaving bannerItems and the indicators as far as
		// they got.
		try {

			TextView textView = new TextView(context);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(20),
					LinearLayout.LayoutParams.FILL_PARENT);
			linearParams.setMargins(AppUtils.dpToPx(7), 0, 0, 0);
			textView.setLayoutParams(linearParams);
			// The first real item clears the placeholder and gets the selected indicator colour;
			// later ones get the unselected colour, matching PageChangeListener.
			if (firstBanner) {
				firstBanner = false;
				bannerItems.clear();
				textView.setBackgroundColor(context.getResources().getColor(
						R.color.aicai_lottery_white));
			} else {
				textView.setBackgroundColor(context.getResources().getColor(
						R.color.aicai_lottery_bantouming3));
			}

			AppUtils.logInfo("---addGgObj: " + banner.getBillId());
			bannerItems.add(banner);
			// The adapter is rebuilt on every add so the pager sees the grown list. Auto scrolling
			// starts once there are at least two items.
			bannerPager.setAdapter(new BannerPagerAdapter(context,
					bannerItems).setInfinite(true));
			if (!bannerPager.isAutoScrolling() && bannerItems.size() > 1) { // 自动滚动的未运行状态
				bannerPager.startAutoScroll();
			}
			indicatorLayout.addView(textView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化视图
	 */
	public void initViews(View view) {
		if (initialized) {
			// Sizes scale with screen height over 800 px. For example, a 1280 px screen gives
			// ratio 1.6, turning expandHeight 200 into 320.
			double ratio = AppConfig.screenHeight / 800.0;
			if (ratio != 1) {
				expandHeight = (int) ((double) expandHeight * ratio);
			}
			indicatorLayout = (LinearLayout) view.findViewById(R.id.viewZsq);
			deskDownView = (View) view.findViewById(R.id.viewDeskDown);
			bannerPager = (AutoScrollViewPager) deskDownView
					.findViewById(R.id.viewPageImg);// 顶部图片滚动
			// Only screens taller than 1280 px lower the resting panel further. At 1920 px the
			// ratio is 2.4, adding 120 to make baseScrollY 220.
			if (AppConfig.screenHeight > 1280) {
				baseScrollY = baseScrollY + (int) (50d * ratio);
			}
			AppUtils.setViewHeight(bannerPager, AppConfig.screenWidth);

			// A placeholder image is shown until real banners arrive through addBannerItem.
			TopGgListBean bean = new TopGgListBean();
			TopGgItem placeholder = bean.new TopGgItem();
			placeholder.picture = BitmapFactory.decodeStream(getResources()
					.openRawResource(R.drawable.aicai_lottery_n_desk_zhuti));
			bannerItems.add(placeholder);

			bannerPager.setAdapter(new BannerPagerAdapter(context, bannerItems)
					.setInfinite(true));
			bannerPager.setOnPageChangeListener(new PageChangeListener());
			bannerPager.setInterval(5000L);
			bannerPager.setCurrentItem(0);

			scrollWindow = (TextView) findViewById(R.id.viewScrollWindow);
			scrollWindow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bannerItems.size() > 0) {
						// The pager position is reduced modulo the list size so that positions
						// past the end map back onto an item.
						int i = bannerPager.getCurrentItem() % bannerItems.size();
						TopGgItem currentItem = bannerItems.get(i);
						// The host context must be an Activity, or this cast throws.
						onBannerClick((Activity) getHostContext(PullScrollView.this),
								currentItem);
					}
				}
			});
		}

	}

	/**
	 * Together with resetScrollState, this is the only writer of pullOffset. The touch listener
	 * reads the value. The argument is returned unchanged.
	 */
	public static int setTopOffset(PullScrollView maskView, int topOffset) {
		maskView.pullOffset = topOffset;
		return topOffset;
	}

	public static Context getHostContext(PullScrollView maskView) {
		return maskView.context;
	}

	@SuppressLint("HandlerLeak")
	public void startAutoScroll() {
		if (initialized) {
			initialized = false;
			this.requestAd("202", null, 1);
		}
		// Puts the panel and the block in their resting positions before any drag.
		deskDownView.scrollTo(0, baseScrollY);
		scrollWindow.setHeight(expandHeight);

		scrollHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Drops messages with another code, or those arriving after stopAutoScroll.
				if (msg.what != scrollMessageWhat || autoScrollThread == null) {
					return;
				}
				// Each message shrinks currentHeight by heightStep. The panel scrolls back toward
				// baseScrollY by scrollStep only on every second message, so it moves half as
				// often as the block shrinks.
				if (scrollWindow.getHeight() > expandHeight) {
					currentHeight -= heightStep;
					scrollWindow.setHeight(currentHeight);
					if (deskDownView.getScrollY() < baseScrollY) {// 如果子View viewDeskDown未上移到顶部
						if (toggleFlag) {
							toggleFlag = false;
							deskDownView.scrollBy(0, scrollStep);
						} else {
							toggleFlag = true;
						}
					}
				} else {
					// Once the block is at or below resting height, the thread is stopped and both
					// sizes are snapped to their exact rest values.
					stopAutoScroll();
					if (scrollWindow.getHeight() != expandHeight) {
						scrollWindow.setHeight(expandHeight);
						deskDownView.scrollTo(0, baseScrollY);
					}
				}
			}
		};

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (autoScrollThread == null) {
					boolean canConsume = true;
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						// A drag counts only with a positive pull offset while the view is within
						// 5 px of its top. With pullOffset 60, expandHeight 200 and baseScrollY
						// 100, the block becomes 260 high and the panel scrolls to 70.
						if (pullOffset > 0 && PullScrollView.this.getScrollY() <= 5) {
							int pullDistance = pullOffset;
							scrollWindow.setHeight(expandHeight + pullDistance);
							scrollPanelBy(pullDistance / 2);
						} else {
							canConsume = false;
						}
						break;
					case MotionEvent.ACTION_UP:
						// 松手时，如果高度不为原始高度，自动回弹
						if (pullOffset > 0 && PullScrollView.this.getScrollY() <= 10) {
							// The rebound starts from the stretched height. Release allows up to
							// 10 px of scroll, looser than the 5 px check during the drag.
							currentHeight = expandHeight + pullOffset;
							autoScrollThread = new AutoScrollThread();
							autoScrollThread.start();
						}
						// Offsets are cleared on every release, whether or not a rebound started.
						resetScrollState();
						canConsume = false;
						break;
					default:
						canConsume = false;
						break;
					}
					return canConsume;
				}
				// 自动回弹过程中消费所有触摸事件
				return true;
			}
		});
	}

	/**
	 * 滑动PanelScroller
	 * 
	 * @param dy
	 *            竖直方向移动距离
	 */
	private void scrollPanelBy(int dy) {
		// Moves the panel up from its resting offset by dy. Targets below zero are ignored, so the
		// panel stays where it was.
		int scrollY = baseScrollY - dy;
		if (scrollY >= 0) {
			deskDownView.scrollTo(0, scrollY);
		}
	}

	/**
	 * 根据当前高度与初始高度的差值，计算自动滚动的速度
	 * 
	 * @return 滑动一个像素的毫秒数
	 */
	private int computeScrollStep() {
		// Sets heightStep as a side effect and returns the sleep in ms. For example, 380 against
		// 200 gives a difference of 180: step 1, sleep 1. A difference of 250 gives step 2, sleep
		// 1; 120 gives sleep 2; 50 gives sleep 3. A difference of 0 or less keeps the previous
		// step and sleeps 3.
		int result = 1;
		int heightDiff = currentHeight - expandHeight;
		if (heightDiff > 200) {
			heightStep = 2;
		} else if (heightDiff > 150) {
			heightStep = 1;
		} else if (heightDiff > 100) {
			heightStep = 1;
			result = 2;
		} else if (heightDiff > 0) {
			heightStep = 1;
			result = 3;
		} else {
			result = 3;
		}
		return result;
	}

	/**
	 * 废弃线程和消息
	 */
	@SuppressLint("HandlerLeak")
	private void stopAutoScroll() {
		// Clearing running ends the thread's loop after its current sleep.
		if (autoScrollThread != null) {
			autoScrollThread.running = false;
			autoScrollThread = null;
		}
	}

	/**
	 * Posts a shrink message to scrollHandler, then sleeps for the time computeScrollStep derives
	 * from the remaining height. The loop repeats until running is cleared.
	 */
	class AutoScrollThread extends Thread {
		public boolean running = true;

		@Override
		public void run() {
			// Any exception, including interruption, ends the loop silently.
			try {
				while (running) {
					scrollHandler.sendEmptyMessage(scrollMessageWhat);
					Thread.sleep(computeScrollStep());
				}
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event, even ones that children consume.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Recolours every indicator: only the one whose index equals the current item modulo
			// the list size gets the selected colour.
			int childCount = indicatorLayout.getChildCount();
			int position = bannerPager.getCurrentItem() % bannerItems.size();
			for (int i = 0; i < childCount; i++) {
				View indicator = indicatorLayout.getChildAt(i);
				int colorId = position == i ? R.color.aicai_lottery_white
						: R.color.aicai_lottery_bantouming3;
				indicator.setBackgroundColor(getHostContext(PullScrollView.this)
						.getResources().getColor(colorId));
			}

		}
	}

	/**
	 * 点击广告条触发事件函数
	 * 
	 * @param activity
	 *            响应点击的UI
	 * @param adBanner
	 *            广告条对象
	 */
	public void onBannerClick(Activity activity, TopGgItem adBanner) {
		String content = adBanner.getContent();
		String pigUrl = adBanner.getPigUrl();
		// Acts only when both codes are non-blank. It first reports the click by billId. Content
		// values other than typeUrl and typeAction do nothing beyond that report.
		if (AppUtils.isNonBlank(content) && AppUtils.isNonBlank(pigUrl)) {
			this.requestAd(null, adBanner.getBillId(), 2);
			if (content.equals(typeUrl)) {// 0-URL
				AppUtils.startActivityWithTwoExtras(activity, pigUrl, "url",
						"deskTopImg", "type", WebviewUI.class);
			} else if (content.equals(typeAction)) {// 1-彩种或直接执行action
				if (pigUrl.equals(codeHmList)) {// 联合合买
					AppUtils.startActivityByClass(activity, HMListUI.class);
				} else if (pigUrl.equals(codeCharge)) {// 联合充值
					// Charge banners go to LoginUI with extras and a cleared AppState.loginUser
					// when AppUtils.isRespSuccess is false, and to ChargeCenterUI otherwise.
					if (!AppUtils.isRespSuccess()) {
						AppState.loginUser = null;
						AppUtils.startActivityWithExtra(activity, "cz",
								"LOGIN_BET", LoginUI.class);
					} else {
						AppUtils.startActivityByClass(activity,
								ChargeCenterUI.class);
					}
				} else {
					// Any other pigUrl is passed on as a lottery target.
					AppUtils.navigateToLottery(activity, pigUrl);
				}
			}
		}
	}
}
