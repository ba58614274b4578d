/*
 * Pull-to-refresh and pull-to-load-more container. The header is added as the first child in the
 * constructor, the footer as the last child in onFinishInflate, and the scrolling content sits
 * between them. All movement goes through the header's top margin. At -headerHeight the header is
 * hidden; raising the margin to 0 reveals it, and pushing it below -headerHeight shifts the
 * content up to expose the footer. onInterceptTouchEvent claims a drag only when canPullFrom finds
 * the content at an edge. onTouchEvent then moves the margin and, on release, either starts a
 * refresh or restores the margin.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.toucai.main.R;

import java.util.Date;

/**
 * 下拉刷新滚动视图,使用默认内置的TextView显示刷新信息
 */
public class PullToRefreshView extends LinearLayout {

	private boolean pullEnabled = true;
	private Context context;

	/** header&footer视图 */
	private View headerView;
	private View footerView;

	/** 适配器列表或滚动容器视图 */
	private AdapterView<?> adapterView;
	private ScrollView scrollView;

	/** 头部视图高度 */
	private int headerHeight;
	/** 底部视图高度 */
	private int footerHeight;

	/**
	 * Header and footer codes share the values 2 to 4. That is why canPullFrom's test of
	 * footerState against REFRESHING also matches REFRESHING_FOOTER.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/** 顶部刷新的状态 */
	private int headerState;

	private static final int PULL_TO_REFRESH_FOOTER = 2;
	private static final int RELEASE_TO_REFRESH_FOOTER = 3;
	private static final int REFRESHING_FOOTER = 4;
	/** 底部加载更多的状态 */
	private int footerState;

	/**
	 * Set by canPullFrom and kept until its next successful check; onTouchEvent reads it to pick
	 * header or footer handling.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 0;
	/** 下拉方向 */
	private int pullDirection;

	private LayoutInflater inflater;

	/**
	 * Arrow flips of 180 degrees over 250 ms; fill-after keeps the arrow turned once the animation
	 * ends.
	 */
	private RotateAnimation flipUp;
	private RotateAnimation flipDown;

	/** 视图自定义控件,用于显示状态信息 */
	private ImageView headerArrow;
	private ImageView footerArrow;
	private TextView headerText;
	private TextView footerText;
	private TextView headerUpdated;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;

	/**
	 * Raw screen Y of the last handled event, so each move gives an incremental difference.
	 */
	private int lastTouchY;
	private boolean touchLocked;
	/** 底部加载更多框是否可用，与它起初的可见一致 */
	private boolean footerEnabled = true;
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;

	/**
	 * The header is built during construction; the footer has to wait for onFinishInflate.
	 */
	public PullToRefreshView(Context context) {
		super(context);
		this.context = context;
		initAnimations();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAnimations();
	}

	/**
	 * Also inflates the header. It needs the inflater created here, and context must already be
	 * set for the preferences lookup.
	 */
	private void initAnimations() {
		flipUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUp.setInterpolator(new LinearInterpolator());
		flipUp.setDuration(250);
		flipUp.setFillAfter(true);

		flipDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDown.setInterpolator(new LinearInterpolator());
		flipDown.setDuration(250);
		flipDown.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	/**
	 * 初始化顶部刷新框
	 */
	private void initHeader() {
		LinearLayout.LayoutParams params = null;
		headerView = inflater.inflate(R.layout.aicai_lottery_refresh_header,
				this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.refresh_image);
		headerText = (TextView) headerView.findViewById(R.id.refresh_text);
		headerUpdated = (TextView) headerView.findViewById(R.id.refresh_updated);

		// Shows the last update time saved by onHeaderRefreshComplete under the same preferences
		// name and key, or a default string on first use.
		String prefsName = "ZX_UpdateTime";
		SharedPreferences preferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		String update = preferences.getString("preUpdate",
				context.getString(R.string.aicai_lottery_lastUpdate));
		headerUpdated.setText(update);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.refresh_progress);
		// The header is measured before layout so its height is known for the hiding margin.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				headerHeight);
		// A negative margin equal to its own height places the header just above the visible area.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	/**
	 * 初始化底部加载更多框
	 */
	private void initFooter() {
		LinearLayout.LayoutParams params = null;
		footerView = inflater.inflate(R.layout.aicai_lottery_refresh_footer,
				this, false);
		footerArrow = (ImageView) footerView.findViewById(R.id.load_image);
		footerText = (TextView) footerView.findViewById(R.id.load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.load_progress);
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				footerHeight);
		// The footer has no margin; it sits after the content and is revealed only by pushing the
		// header margin lower.
		addView(footerView, params);
	}

	/**
	 * 设置底部加载更多框是否可见
	 */
	public void setFooterVisible(boolean vis) {
		// Only valid after onFinishInflate has created the footer. INVISIBLE keeps its space,
		// while footerEnabled blocks pulling up in canPullFrom.
		footerEnabled = vis;
		if (!footerEnabled) {
			footerView.setVisibility(View.INVISIBLE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added before checkChildren, so that check sees header, content and footer.
		initFooter();
		checkChildren();
	}

	private void checkChildren() {
		int childCount = getChildCount();
		// Fewer than three children means there is no content view between the header and the
		// footer.
		if (childCount < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		// The last child, the footer, is skipped. If both an AdapterView and a ScrollView are
		// found, canPullFrom uses the AdapterView.
		for (int i = 0; i < childCount - 1; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * 测量指定的测量高度
	 * 
	 * @param child
	 *            指定的视图
	 */
	private void measureView(View child) {
		// Height is measured exactly when the layout params give a positive height; otherwise it
		// is unconstrained, so the view reports its content height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener l) {
		headerListener = l;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener l) {
		footerListener = l;
	}

	public interface HeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}
	public interface FooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Raw coordinates are used, so moving the header does not shift the reference point.
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int yDiff = y - lastTouchY;
			// Claims the rest of the gesture once the content is at the edge in the drag
			// direction. The child keeps all events until then.
			if (canPullFrom(yDiff)) {
				return true;
			}
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While touchLocked is true, every event is consumed unprocessed.
		if (!touchLocked) {
			int y = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// On release, a pull down that reached margin 0 refreshes, and a pull up that
				// reached headerHeight plus footerHeight loads more. Any shorter pull re-hides the
				// header.
				int topMargin = getHeaderTopMargin();
				if (pullDirection == PULL_DOWN) {
					if (topMargin >= 0) {
						startHeaderRefresh();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				} else if (pullDirection == PULL_UP) {
					if (Math.abs(topMargin) >= headerHeight + footerHeight) {
						startFooterRefresh();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int yDiff = y - lastTouchY;
				if (pullDirection == PULL_DOWN) {
					updateHeaderState(yDiff);
				} else if (pullDirection == PULL_UP) {
					Log.i("PullToRefreshView", "pull up!parent trendLeftView move!");
					updateFooterState(yDiff);
				}
				// Updated after each move so the next difference is incremental.
				lastTouchY = y;
				break;
			}
			return super.onTouchEvent(event);
		}
		return true;
	}

	/**
	 * 判断适配器包含或拥有可滚动视图是否可下拉刷新
	 * 
	 * @param yDiff
	 *            y方向移动距离
	 */
	private boolean canPullFrom(int yDiff) {
		boolean isCanRefresh = false;
		// No new pull starts while either refresh is running. The listener must call the matching
		// complete method, or pulls stay blocked.
		if (headerState != REFRESHING && footerState != REFRESHING) {
			if (adapterView != null) {
				if (yDiff > 0) {// 处于滚动容器的顶部或底部刷新
					View firstChild = adapterView.getChildAt(0);
					if (firstChild != null) {
						// The list counts as at its top when its first item is visible and that
						// item's top is at 0 or within 8 px of the list's top padding.
						if (adapterView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0) {
							pullDirection = PULL_DOWN;
							isCanRefresh = true;
						} else {
							int top = firstChild.getTop();
							int padding = adapterView.getPaddingTop();
							if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
								pullDirection = PULL_DOWN;
								isCanRefresh = true;
							}
						}
					}
				} else if (yDiff < 0 && footerEnabled) {// setFooterVisible(false) 后不能上拉加载
					View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
					if (lastChild != null) {
						// The list counts as at its bottom when the last item is visible and the
						// last child ends within this view's height.
						if ((lastChild.getBottom() <= getHeight()) && (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1)) {
							pullDirection = PULL_UP;
							isCanRefresh = true;
						}
					}
				}
			} else if (scrollView != null) {
				View child = scrollView.getChildAt(0);
				if (yDiff > 0 && scrollView.getScrollY() == 0) {
					pullDirection = PULL_DOWN;
					isCanRefresh = true;
				} else if (yDiff < 0 && footerEnabled && child != null
						&& child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
					pullDirection = PULL_UP;
					isCanRefresh = true;
				}
			}
		}
		return isCanRefresh;
	}

	/**
	 * 更新下拉控件状态
	 * 
	 * @param yDiff
	 *            y方向移动距离
	 */
	private void updateHeaderState(int yDiff) {
		int topMargin = computeTopMargin(yDiff);
		// Margin 0 or more means the header is fully shown, so the release prompt appears. State
		// checks keep the arrow from restarting its animation on every move.
		if (topMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
			headerText.setText(R.string.aicai_lottery_release_to_refresh);
			headerUpdated.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUp);
			headerState = RELEASE_TO_REFRESH;
		} else if (topMargin < 0 && topMargin > -headerHeight && headerState != PULL_TO_REFRESH) {
			headerArrow.clearAnimation();
			// The arrow flips back only when returning from the release state, not on the first
			// pull.
			if (headerState == RELEASE_TO_REFRESH) {
				headerArrow.startAnimation(flipDown);
			}
			headerText.setText(R.string.aicai_lottery_pull_to_refresh);
			headerState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 更新加载更多控件状态
	 * 
	 * @param yDiff
	 *            y方向移动距离
	 */
	private void updateFooterState(int yDiff) {
		int topMargin = computeTopMargin(yDiff);
		// The footer is fully exposed once the margin reaches headerHeight plus footerHeight below
		// zero. For example, heights 60 and 50 need margin -110.
		if (Math.abs(topMargin) >= headerHeight + footerHeight && footerState != RELEASE_TO_REFRESH_FOOTER) {
			footerText.setText(R.string.aicai_lottery_release_to_refresh_footer);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUp);
			footerState = RELEASE_TO_REFRESH_FOOTER;
		} else if (Math.abs(topMargin) < headerHeight + footerHeight && footerState != PULL_TO_REFRESH_FOOTER) {
			footerArrow.clearAnimation();
			if (footerState == RELEASE_TO_REFRESH_FOOTER) {
				footerArrow.startAnimation(flipDown);
			}
			footerText.setText(R.string.aicai_lottery_pull_to_refresh_footer);
			footerState = PULL_TO_REFRESH_FOOTER;
		}
	}

	/**
	 * 根据y方向移动距离计算并跟新视图生成边距
	 * 
	 * @param yDiff
	 *            y方向移动距离
	 * @return 指定视图顶部边距
	 */
	private int computeTopMargin(int yDiff) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		// Movement is damped to 30%: margin -60 with a 20 px move gives -54.
		float newTopMargin = params.topMargin + yDiff * 0.3f;
		int resultMargin;
		// Stops the header from moving back down during a pull up until the margin is past
		// -headerHeight. The next check does the reverse for a pull down.
		if (yDiff > 0 && pullDirection == PULL_UP && Math.abs(params.topMargin) <= headerHeight) {// 向下移动而且处于加载更多状态时,HeaderView不移动
			resultMargin = params.topMargin;
		} else if (yDiff < 0 && pullDirection == PULL_DOWN && Math.abs(params.topMargin) >= headerHeight) {// 向上移动而且处于刷新状态时,HeaderView不移动
			resultMargin = params.topMargin;
		} else {
			params.topMargin = (int) newTopMargin;
			headerView.setLayoutParams(params);
			invalidate();
			resultMargin = params.topMargin;
		}
		return resultMargin;
	}

	/**
	 * 开始下拉刷新
	 */
	private void startHeaderRefresh() {
		headerState = REFRESHING;
		// Margin 0 keeps the header in view while the listener refreshes.
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.aicai_lottery_refreshing);
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	/**
	 * 开始加载更多
	 */
	private void startFooterRefresh() {
		footerState = REFRESHING_FOOTER;
		// Holds the margin at the point where the footer is fully visible during the load.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.aicai_lottery_refreshing_footer);
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}

	/**
	 * 设置Header视图的边距
	 * 
	 * @param topMargin
	 *            顶部边距
	 */
	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		return params.topMargin;
	}

	public void onHeaderRefreshComplete() {
		// Hides the header again and restores the arrow that startHeaderRefresh removed. It also
		// saves the new time for initHeader to show next time.
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.aicai_lottery_n_refresh_arrow);
		headerText.setText(R.string.aicai_lottery_pull_to_refresh);
		headerProgress.setVisibility(View.GONE);

		Date date = new Date();
		String updateTime = date.toLocaleString();
		headerUpdated.setText("最近更新:" + updateTime);
		SharedPreferences.Editor editor = context
				.getSharedPreferences("ZX_UpdateTime", Context.MODE_PRIVATE)
				.edit();
		editor.putString("preUpdate", updateTime);
		editor.commit();
		headerState = PULL_TO_REFRESH;
	}

	public void onFooterRefreshComplete() {
		// Also restores the margin through the header, since the footer is only revealed by that
		// margin.
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.aicai_lottery_n_load_arrow);
		footerText.setText(R.string.aicai_lottery_pull_to_refresh_footer);
		footerProgress.setVisibility(View.GONE);
		footerState = PULL_TO_REFRESH_FOOTER;
	}
}
