package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.toucai.main.R;

import java.util.Date;

/**
 * Adds a pull-to-refresh header as the second child of a LinearLayout that also holds a
 * ScrollView. attach inflates the header, hides it with a negative top padding equal to its
 * measured height, and installs a touch listener on the scroll view. That listener turns downward
 * drags into padding changes and state changes, and updateHeader redraws the arrow, tips and
 * progress bar for the current state. Releasing beyond the header's full height calls
 * RefreshListener.onRefresh, and the header then stays open until refreshComplete is called, which
 * needs attach to have run first.
 */
public class PullToRefreshHelper {
	public interface RefreshListener {
		public void onRefresh();
	}

	private RefreshListener listener;

	private int headerPaddingTop;
	private int headerHeight;

	/**
	 * STATE_HIDE means fully hidden, STATE_PULL_UP means partly shown so release hides it,
	 * STATE_PULL_DOWN means pulled past full height so release refreshes, and STATE_REFRESHING
	 * waits for refreshComplete.
	 */
	private static final int STATE_HIDE = 3;
	private static final int STATE_PULL_UP = 1;
	private static final int STATE_PULL_DOWN = 0;
	private static final int STATE_REFRESHING = 2;
	private int state = STATE_HIDE;

	private ImageView arrowView;
	private TextView tipsView;
	private TextView lastUpdatedView;
	private ProgressBar progressBar;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Tracks whether the arrow sits in its flipped pose, so each flip animation runs once per
	 * threshold crossing instead of on every move event.
	 */
	private boolean arrowFlipped;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private LinearLayout parentLayout;
	private ScrollView scrollView;

	public PullToRefreshHelper(LinearLayout parent, ScrollView scrollView) {
		this.parentLayout = parent;
		this.scrollView = scrollView;
	}

	public void attach(Context context) {
		// The context passed in must itself implement RefreshListener, or this cast throws
		// ClassCastException.
		listener = (RefreshListener) context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.aicai_lottery_pull_to_refresh_head, null);

		// The header is not laid out yet, so it is measured by hand to learn the height used to
		// hide it.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerPaddingTop = -1 * headerHeight;
		headerView.setPadding(0, headerPaddingTop, 0, 0);
		headerView.invalidate();

		parentLayout.addView(headerView, 1);

		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		arrowView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumHeight(50);
		arrowView.setMinimumWidth(50);
		tipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(200);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		scrollView.setOnTouchListener(new View.OnTouchListener() {
			private int downY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The current scroll position, weighted by 1.5, is added to the touch Y, so a
					// touch that starts while scrolled down needs a longer drag before delta
					// becomes positive.
					downY = (int) (((int) event.getY()) + scrollView
							.getScrollY() * 1.5);
					break;

				case MotionEvent.ACTION_UP:
					if (state == STATE_REFRESHING) {
						break;
					}

					switch (state) {
					case STATE_HIDE:
						break;

					case STATE_PULL_UP:
						state = STATE_HIDE;
						headerPaddingTop = -1 * headerHeight;
						headerView.setPadding(0, headerPaddingTop, 0, 0);
						updateHeader();
						break;

					case STATE_PULL_DOWN:
						arrowFlipped = false;
						state = STATE_REFRESHING;
						updateHeader();
						listener.onRefresh();
						break;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// Drags are tracked only at the very top of the scroll view or while the
					// header is already partly visible, and never during a refresh.
					if (((scrollView.getScrollY() == 0) || (headerPaddingTop > -1
							* headerHeight))
							&& (state != STATE_REFRESHING)) {
						int delta = (int) (event.getY() - downY);
						if (delta > 0) {
							// Padding grows by half the drag. With a 100px header, a 260px drag
							// gives 130 - 100 = 30, which is above 0 and so enters
							// STATE_PULL_DOWN.
							headerPaddingTop = delta / 2 + -1 * headerHeight;
							headerView.setPadding(0, headerPaddingTop, 0, 0);

							if (headerPaddingTop > 0) {
								state = STATE_PULL_DOWN;
								if (!arrowFlipped) {
									arrowFlipped = true;
									updateHeader();
								}
							} else {
								state = STATE_PULL_UP;
								updateHeader();
							}
						}
					}
					break;
				}

				// Returning true while the header is visible consumes the event, so the ScrollView
				// does not scroll its content during the pull.
				return ((headerPaddingTop > -1 * headerHeight)
						&& (state != STATE_REFRESHING));
			}
		});
	}

	private void updateHeader() {
		switch (state) {
		case STATE_PULL_DOWN:
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);
			tipsView.setText("松开刷新");
			break;

		case STATE_PULL_UP:
			// The flip-down animation plays only when returning from the flipped pose, so moving
			// within the partly shown range leaves the arrow still.
			if (arrowFlipped) {
				arrowFlipped = false;
				arrowView.startAnimation(flipDownAnimation);
				tipsView.setText("下拉刷新");
			}
			tipsView.setText("下拉刷新");
			break;

		case STATE_REFRESHING:
			headerPaddingTop = 0;
			headerView.setPadding(0, headerPaddingTop, 0, 0);
			headerView.invalidate();

			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			tipsView.setText("正在刷新...");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;

		case STATE_HIDE:
			headerPaddingTop = -1 * headerHeight;
			headerView.setPadding(0, headerPaddingTop, 0, 0);
			headerView.invalidate();

			progressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			tipsView.setText("下拉刷新");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void refreshComplete() {
		state = STATE_HIDE;

		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());

		updateHeader();
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Width comes from a parent spec of size 0, so only the height result matters here. Height
		// is exact when the layout gives a positive value and unspecified otherwise, which lets
		// WRAP_CONTENT report its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
