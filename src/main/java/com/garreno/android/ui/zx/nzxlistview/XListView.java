/*
 * A ListView with a pull-down header that starts a refresh and a footer that loads more, either
 * when tapped or when scrolling stops on the last row. Move events at the top of the list resize
 * the header; releasing past the threshold calls onRefresh, otherwise the header collapses. The
 * flags refreshing, loadingMore and noMoreData keep the two loads apart: load-more is refused
 * while refreshing, while already loading or after showNoMoreData, and a refresh resets
 * noMoreData. Callers must end each load with stopRefresh, stopLoadMore or stopLoading, or the
 * flags stay set and block later loads.
 */
package com.garreno.android.ui.zx.nzxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的ListView（资讯列表和比分列表共用）。
 * 头部（下拉刷新）占第0行，所以数据行的位置从1开始；尾部为“查看更多”。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 刷新和加载更多的回调 */
	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 滚动回调，滚动时另外通知 onXScrolling */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		void onXScrolling(View view);
	}

	// 下拉超过此高度（dp）松开即刷新
	private static final int PULL_HEIGHT = 60;

	private RefreshListener refreshListener;
	/**
	 * The caller's scroll listener; this view stays registered as the real listener and forwards
	 * events here.
	 */
	private AbsListView.OnScrollListener scrollListener;
	private View floatingHeader;

	private XListViewHeader header;
	public XListViewFooter footer;

	private boolean pullEnabled = true;
	private boolean loadMoreEnabled = true;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean noMoreData = false;
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		header = new XListViewHeader(context);
		footer = new XListViewFooter(context);
		// Both rows are non-selectable; the header is position 0, so data rows start at 1 and
		// getCount includes header and footer.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// super is needed because the override below only stores the listener; calling it would
		// leave the list with no real scroll listener.
		super.setOnScrollListener(this);
	}

	public void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
		if (!enabled) {
			// Collapses the header so a disabled pull cannot stay half open.
			header.setVisibleHeight(0);
		}
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (enabled) {
			footer.show();
		} else {
			// Hides only the text; the footer row stays in the list, while loadMoreEnabled now
			// makes startLoadMore refuse.
			footer.hide();
		}
	}

	/** 下拉刷新和加载更多一起开关 */
	public void setLoadingEnabled(boolean enabled) {
		setPullEnabled(enabled);
		setLoadMoreEnabled(enabled);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/** 悬浮的分组标题：下拉头部可见时隐藏 */
	public void setFloatingHeader(View view) {
		floatingHeader = view;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Stores the listener instead of registering it, so scroll events keep passing through
		// this view first.
		scrollListener = listener;
	}

	public void setRefreshTime(String time) {
		header.timeText.setText("最后更新：" + time);
	}

	public void finishRefresh() {
		stopRefresh();
	}

	public void stopRefresh() {
		refreshing = false;
		header.setState(XListViewHeader.STATE_NORMAL);
		header.setVisibleHeight(0);
		// Shows the floating header again only when the list is scrolled past the header row.
		if (floatingHeader != null && getFirstVisiblePosition() > 0) {
			floatingHeader.setVisibility(View.VISIBLE);
		}
	}

	public void finishLoadMore() {
		stopLoadMore();
	}

	public void stopLoadMore() {
		loadingMore = false;
		// Resets the footer label, keeping the end-of-data text when showNoMoreData was called.
		footer.setText(noMoreData ? "没有更多数据了" : "查看更多");
	}

	/** 刷新和加载更多都停止 */
	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	public void showNoMoreData() {
		noMoreData = true;
		// Also ends a running load, so no stopLoadMore call is needed after it.
		loadingMore = false;
		footer.setText("没有更多数据了");
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	private void startRefresh() {
		refreshing = true;
		// A refresh starts over, so load-more is allowed again.
		noMoreData = false;
		header.setState(XListViewHeader.STATE_REFRESHING);
		// The header is held open at the threshold height while refreshing.
		header.setVisibleHeight(dp(PULL_HEIGHT));
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// These guards stop a second request when a footer tap and the auto-load at the bottom
		// both fire.
		if (!loadMoreEnabled || loadingMore || refreshing || noMoreData) {
			return;
		}
		loadingMore = true;
		footer.setText("正在加载...");
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// lastY is -1 after each non-move event; if a MOVE arrives first, taking its own position
		// gives a zero delta.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Pulls only at the top of the list; once the header is open, upward moves with a
			// negative delta shrink it again.
			if (pullEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// The finger distance is divided by 1.8 for resistance, so a 90 px drag opens the
				// header by 50 px.
				header.setVisibleHeight(header.getVisibleHeight() + (int) (deltaY / 1.8f));
				// Past the threshold the hint changes to release; at density 2, 60 dp is 120 px.
				header.setState(header.getVisibleHeight() > dp(PULL_HEIGHT) ? XListViewHeader.STATE_READY
						: XListViewHeader.STATE_NORMAL);
				if (floatingHeader != null) {
					floatingHeader.setVisibility(View.GONE);
				}
				if (scrollListener instanceof OnXScrollListener) {
					((OnXScrollListener) scrollListener).onXScrolling(this);
				}
				// Keeps the header row at the top while it is being resized.
				setSelection(0);
				// Consuming the move keeps the list from scrolling during the pull.
				return true;
			}
			break;
		default:
			// Up, cancel and other actions reset lastY and settle the pull: refresh if the header
			// passed the threshold, else collapse it.
			lastY = -1;
			if (pullEnabled && !refreshing && getFirstVisiblePosition() == 0) {
				if (header.getVisibleHeight() > dp(PULL_HEIGHT)) {
					startRefresh();
				} else {
					header.setVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		// 滚到底部时自动加载更多
		if (scrollState == SCROLL_STATE_IDLE && !noMoreData && getLastVisiblePosition() == getCount() - 1
				&& getCount() > 2) {
			// getCount() > 2 means at least one data row besides header and footer, so an empty
			// list, with count 2, never auto-loads.
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private int dp(int value) {
		// Rounds dp to pixels; 60 dp at density 1.5 gives 90 + 0.5, truncated to 90.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 下拉头部：提示文字和更新时间 */
	public static class XListViewHeader extends LinearLayout {
		public static final int STATE_NORMAL = 0;
		public static final int STATE_READY = 1;
		public static final int STATE_REFRESHING = 2;

		private LinearLayout content;
		public TextView tipText;
		public TextView timeText;

		public XListViewHeader(Context context) {
			super(context);
			content = new LinearLayout(context);
			content.setOrientation(VERTICAL);
			content.setGravity(Gravity.CENTER);
			tipText = new TextView(context);
			tipText.setText("下拉刷新");
			timeText = new TextView(context);
			content.addView(tipText);
			content.addView(timeText);
			// content starts at height 0, so the header stays hidden until a pull gives it height.
			addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			// Bottom gravity keeps the text at the lower edge as the header grows.
			setGravity(Gravity.BOTTOM);
		}

		public void setState(int state) {
			tipText.setText(state == STATE_REFRESHING ? "正在刷新..." : (state == STATE_READY ? "松开刷新" : "下拉刷新"));
		}

		public void setVisibleHeight(int height) {
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			// Negative heights clamp to 0, which lets upward drags in onTouchEvent close the
			// header fully.
			lp.height = height < 0 ? 0 : height;
			content.setLayoutParams(lp);
		}

		public int getVisibleHeight() {
			return content.getLayoutParams().height;
		}
	}

	/** 底部：查看更多 */
	public static class XListViewFooter extends LinearLayout {
		private TextView text;

		public XListViewFooter(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			text = new TextView(context);
			text.setText("查看更多");
			text.setGravity(Gravity.CENTER);
			// 12 dp of vertical padding, truncated to whole pixels rather than rounded.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			text.setPadding(0, pad, 0, pad);
			addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public void setText(String label) {
			text.setText(label);
		}

		public void hide() {
			text.setVisibility(View.GONE);
		}

		public void show() {
			text.setVisibility(View.VISIBLE);
		}
	}
}
