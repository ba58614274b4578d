/*
 * Adds a pull-to-refresh header to a ListView. The header is measured once and hidden by a
 * negative top padding equal to its height, and dragging down while the first row is visible
 * shrinks that padding. onTouchEvent moves headerState between HIDE, NORMAL, READY and REFRESHING,
 * and updateHeaderState redraws the arrow, progress bar and texts for each state. Releasing in
 * READY fires the RefreshListener, and the caller ends the refresh with refreshComplete, which
 * stores the time and hides the header again. setAdapterWithUpdateTime creates the preferences
 * that refreshComplete writes, so it must run first.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.toucai.main.R;

import java.util.Date;

/**
 * 可下拉刷新的ListView，通过动态设置header的padding实现
 */
@SuppressWarnings("deprecation")
public class CustomListView extends ListView {
	private LinearLayout headerView;
	/**
	 * Assigned only in setAdapterWithUpdateTime, and refreshComplete dereferences it.
	 */
	private SharedPreferences prefs;
	private RotateAnimation flipUpAnimation;
	/**
	 * flipUp turns the arrow when the header becomes releasable, and flipDown turns it back.
	 */
	private RotateAnimation flipDownAnimation;
	
	private LayoutInflater inflater;
	private Context context;
	
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipsText;
	private TextView lastUpdateText;
	private RefreshListener refreshListener;
	
	/**
	 * Header height in pixels. It is also the threshold that the pull distance, divided by 3, must
	 * reach to arm a refresh.
	 */
	private int headerHeight;
	/**
	 * Y of the last ACTION_DOWN, the origin for every pull distance.
	 */
	private int startY;
	/**
	 * Set on entering READY, so that dropping back to NORMAL plays flipDownAnimation once before
	 * the flag clears.
	 */
	private boolean pendingFlip;
	private int headerState;
	
	/**
	 * HIDE: header fully above the top; NORMAL: partly pulled; READY: pulled far enough that
	 * releasing refreshes; REFRESHING: header fully shown while the listener works.
	 */
	private static final int READY = 0;
	private static final int NORMAL = 1;
	private static final int REFRESHING = 2;
	private static final int HIDE = 3;

	public CustomListView(Context context) {
		super(context);
		// initHeader takes the context as a parameter because this.context is assigned only after
		// it returns.
		initHeader(context);
		this.context = context;
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
		this.context = context;
	}
	
	/**
	 * 初始化标题head
	 */
	private void initHeader(Context context) {
		// A transparent cache color hint stops the list from drawing a solid color behind the rows
		// while scrolling.
		setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.aicai_lottery_kj_head, null);
		
		arrowImage = (ImageView) headerView.findViewById(R.id.ivArrow_Top);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pbTop);
		tipsText = (TextView) headerView.findViewById(R.id.tvTips_Top);
		lastUpdateText = (TextView) headerView
				.findViewById(R.id.tvPreUpdate_Top);
		
		// 测量header，以便获得高度
		measureHeader(headerView);
		// The height is needed before the header is attached, because it is used to hide the
		// header.
		headerHeight = headerView.getMeasuredHeight();
		// 用setPadding()隐藏header，下拉时改变padding实现动画效果
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// 添加Header view
		addHeaderView(headerView, null, false);
		
		// 初始化动画项
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// fillAfter keeps the arrow in its rotated position after the turn instead of letting it
		// snap back.
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		
		headerState = HIDE;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every later pull distance is measured from this point.
			startY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Releasing while only partly pulled snaps the header back. The two checks cannot both
			// fire, because the first one moves the state to HIDE, not READY.
			if (headerState == NORMAL) {
				headerState = HIDE;
				updateHeaderState();
			}
			// Releasing past the threshold shows the full header and calls the listener once.
			if (headerState == READY) {
				headerState = REFRESHING;
				updateHeaderState();
				fireRefresh();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();
			// 第一次移动的时候更改状态为NORMAL
			if (headerState == HIDE && getFirstVisiblePosition() == 0
					&& currentY - startY > 0) {
				// The header starts following the finger only when the list is at its top (first
				// visible position 0) and the drag goes downward.
				headerState = NORMAL;
				updateHeaderState();
			}
			// 普通状态的动作：下拉，直到释放或者恢复普通状态
			if (headerState == NORMAL) {
				// 下拉距离按1/3计入padding
				headerView.setPadding(0, -1 * headerHeight
						+ (currentY - startY) / 3, 0, 0);
				// Example with headerHeight 150: a 300 px drag gives padding -150 + 100 = -50 and
				// stays NORMAL. A 450 px drag gives padding 0, and 450 / 3 = 150 >= 150, so the
				// state becomes READY. Dragging back to or above startY returns to HIDE.
				if ((currentY - startY) / 3 >= headerHeight) {
					headerState = READY;
					pendingFlip = true;
				}else if(currentY - startY <= 0){
					headerState = HIDE;
				}
				updateHeaderState();
			}
			// 释放状态下的动作：还可以继续拉，或者恢复普通状态
			if (headerState == READY) {
				// In READY the header keeps following the finger, and the padding can turn
				// positive and push it further down. Falling below the threshold goes back to
				// NORMAL.
				headerView.setPadding(0, -1 * headerHeight
						+ (currentY - startY) / 3, 0, 0);
				if ((currentY - startY) / 3 < headerHeight
						&& currentY - startY > 0) {
					headerState = NORMAL;
					updateHeaderState();
				} else if (currentY - startY <= 0) {
					headerState = HIDE;
					updateHeaderState();
				}
			}
			break;
		default: break;
		}
		// Every event still reaches ListView, so normal scrolling runs alongside the header
		// handling.
		return super.onTouchEvent(event);
	}
	
	private void updateHeaderState() {
		switch (headerState) {
		// 普通状态
		case NORMAL:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			// Only a return from READY animates the arrow back; entering NORMAL from HIDE shows it
			// unrotated.
			if (pendingFlip) {
				pendingFlip = false;
				arrowImage.startAnimation(flipDownAnimation);
			}
			tipsText.setText(context.getString(R.string.aicai_lottery_pull_to_refresh));
	        break;
		// 释放状态
		case READY:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText(context.getString(R.string.aicai_lottery_release_to_refresh));
			break;
		// 刷新状态(执行刷新动作时候)
		case REFRESHING:
			// Zero padding shows the header at full height while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText(context.getString(R.string.aicai_lottery_refreshing));
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		// 一开始构造函数里不可见
		case HIDE:
			// Pushes the header back above the top by its full height and resets the arrow image.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.aicai_lottery_n_refresh_arrow);
			tipsText.setText(context.getString(R.string.aicai_lottery_pull_to_refresh));
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		default: break;
		}
	}

	public interface RefreshListener {
		public void onRefresh();
	}

	/**
	 * 提供具体的下拉刷新的活动的方法
	 */
	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * 刷新完毕运行的方法
	 */
	public void refreshComplete() {
		// Formatted in the default locale; the same string is both shown and stored under
		// preUpdate.
		String currentTime = new Date().toLocaleString();
		lastUpdateText.setText(context.getString(R.string.aicai_lottery_lastUpdate) + currentTime);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("preUpdate", currentTime);
		// commit writes synchronously on the calling thread.
		editor.commit();
		headerState = HIDE;
		updateHeaderState();
	}

	private void fireRefresh() {
		// With no listener set, the header stays in REFRESHING until refreshComplete is called.
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Measures a view that has no parent yet. Inflated with a null root, it usually has no layout
	 * params, so a match-parent width and a wrap-content height are assumed.
	 */
	private void measureHeader(View child) {
		// child.measure (int widthMeasureSpec,int
		// heightMeasureSpec)为父布局加上的限制
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// 为子view初始化layoutParams
		if (params == null) {
			params = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int childHeightSpec = 0;
		int lpHeight = params.height;
		// The height spec is EXACTLY when the params give a positive pixel height. Otherwise it is
		// UNSPECIFIED, so the header reports the natural height of its content.
		if (lpHeight > 0)
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		else
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);

		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setAdapterWithUpdateTime(BaseAdapter adapter) {
		// Reads the last refresh time from the KJ_UpdateTime preferences; if none is stored, the
		// current time is shown.
		prefs = context.getSharedPreferences("KJ_UpdateTime", Context.MODE_PRIVATE);
		lastUpdateText.setText(context.getString(R.string.aicai_lottery_lastUpdate) + prefs.getString("preUpdate", new Date().toLocaleString()));
		super.setAdapter(adapter);
	}

}
