/*
 * List view with a header for pulling down to refresh. The header is measured before layout and
 * hidden with a negative top padding equal to its height. onTouchEvent moves it through
 * PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING and DONE according to the drag distance, while
 * updateHeaderState shows the arrow, tips, progress bar and padding for each state. Releasing past
 * the threshold calls the RefreshListener; the header then stays open until the caller invokes
 * onRefreshComplete. Because int fields start at 0, the header begins in PULL_To_REFRESH rather
 * than DONE.
 */
package com.garreno.android.ui.score.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.toucai.main.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉刷新 的状态. */
    private final static int RELEASE_To_REFRESH = 1;
    private final static int PULL_To_REFRESH = 0;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;

    private LayoutInflater inflater;

    private LinearLayout headerView;

    private TextView lastUpdatedText;
    private TextView tipsText;
    private ImageView arrowImage;
    private ProgressBar progressBar;

    /** 箭头图标的转换动画. */
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    /**
     * headerState holds one of the four state constants; startY is the y where the current pull
     * began; isPulling is true while a pull started with the first item visible.
     */
    private int headerState;
    private int startY;
    private int headerWidth;
    private int headerHeight;
    private int headerPaddingTop;
    private int firstVisibleItem;
    private int scrollState;
    private boolean isPulling;
    /**
     * Set when a pull reaches RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays
     * the flip-down animation once; it is cleared when that animation starts or when the finger is
     * lifted.
     */
    private boolean flipPending;

    public RefreshListener refreshListener;

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    /** defined in xml. */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    private void initHeader(Context context) {
        flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(100);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        //获取下拉头部控件
        headerView = (LinearLayout) inflater.inflate(R.layout.aicai_lottery_pull_to_refresh_head, null);
        //获取下拉头部箭头
        arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(50);
        arrowImage.setMinimumHeight(50);

        //获取下拉头部进度条
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        //获取下拉头部文字
        tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        //最近更新
        lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        // The original top padding is kept so REFRESHING can show the header at its normal
        // position.
        headerPaddingTop = headerView.getPaddingTop();

        // The header has not been laid out yet, so it is measured by hand to get its height.
        measureHeaderView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // A top padding of minus the header height pushes the whole header above the list's top
        // edge, so it starts hidden.
        headerView.setPadding(headerView.getPaddingLeft(), headerHeight * -1, headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerView.invalidate();

        headerBgControl = (LinearLayout) headerView.findViewById(R.id.aicai_lottery_pull_bgcontrol);
        addHeaderView(headerView);

        setOnScrollListener(this);
    }

    LinearLayout headerBgControl;

    /**
     * Saves the first visible index, so a pull can only start when the list is scrolled to its top
     * (index 0).
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	//取第一个显示的Item的索引
        this.firstVisibleItem = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	//滚动状态
        this.scrollState = scrollState;
    }

    /** 触屏事件响应.
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Tracking starts only at the top of the list; a press further down leaves isPulling
            // false, and the move handler may still start it later.
            if (firstVisibleItem == 0 && !isPulling) {
            	//按下时dy的位置
                startY = (int) event.getY();
                isPulling = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // On lift, a short pull (PULL_To_REFRESH) just hides the header, a long one
            // (RELEASE_To_REFRESH) starts refreshing and calls the listener, and REFRESHING or
            // DONE stay as they are.
            if (headerState != REFRESHING && headerState != DONE) {
                if (headerState == PULL_To_REFRESH) {
                    headerState = DONE;
                    updateHeaderState();
                } else if (headerState == RELEASE_To_REFRESH) {
                    headerState = REFRESHING;
                    updateHeaderState();
                    notifyRefresh();
                }
            }
            // Both flags are cleared on every lift or cancel, so the next pull measures from a new
            // startY.
            isPulling = false;
            flipPending = false;
            break;
        case MotionEvent.ACTION_MOVE:
        {
        	//移动时y的位置
            int moveY = (int) event.getY();
            //isPulling如果没按，但是listView的第一个在显示
            if (!isPulling && firstVisibleItem == 0) {
                // This covers a drag that began lower down and scrolled up to the top: the pull
                // starts from the current y, with no earlier offset.
                isPulling = true;
                startY = moveY;
            }
            //不在刷新 && 是下拉
            if (headerState != REFRESHING && isPulling) {
            	//释放刷新
                if (headerState == RELEASE_To_REFRESH) {
                	//如果dy小于箭头的高度+20
                    if (moveY - startY < headerHeight + 20 && moveY - startY > 0) {
                    	//下拉刷新状态
                        headerState = PULL_To_REFRESH;
                        // The arrow flips back here because flipPending was set when
                        // RELEASE_To_REFRESH was entered.
                        updateHeaderState();
                    } else if (moveY - startY <= 0) {
                        headerState = DONE;
                        updateHeaderState();
                    }
                    //下拉刷新
                } else if (headerState == PULL_To_REFRESH) {
                	//如果按下后dy超过了箭头高度再加20
                    if (moveY - startY >= headerHeight + 20 && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    	//释放刷新
                        headerState = RELEASE_To_REFRESH;
                        flipPending = true;
                        updateHeaderState();
                        //如果dy<0
                    } else if (moveY - startY <= 0) {
                        headerState = DONE;
                        updateHeaderState();
                    }
                } else if (headerState == DONE) {
                    // Any downward movement out of DONE starts a new visible pull.
                    if (moveY - startY > 0) {
                        headerState = PULL_To_REFRESH;
                        updateHeaderState();
                    }
                }

                if (headerState == PULL_To_REFRESH) {
                	//按下的dy的值
                    int topPadding = headerHeight * -1 + (moveY - startY);
                    headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
                    headerView.invalidate();
                }

                if (headerState == RELEASE_To_REFRESH) {
                	//按下的dy的值
                    int topPadding = (moveY - startY) - headerHeight;
                    headerView.setPadding(headerView.getPaddingLeft(), topPadding, headerView.getPaddingRight(), headerView.getPaddingBottom());
                    headerView.invalidate();
                }
            }
            break;
        }
        default:
            break;
        }
        // The event is always passed on, so the list keeps its normal scrolling and clicks during
        // a pull.
        return super.onTouchEvent(event);
    }

    private void updateHeaderState() {
        switch (headerState) {
        case PULL_To_REFRESH:
            progressBar.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            lastUpdatedText.setVisibility(View.VISIBLE);
            // Any running flip is cleared first, so the arrow is reset unless flipPending asks for
            // the flip-down animation below.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.VISIBLE);

            if (flipPending) {
                flipPending = false;

                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipDownAnimation);
            }
            tipsText.setText(R.string.aicai_lottery_pull_to_refresh_pull_label);
            break;
        case RELEASE_To_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            lastUpdatedText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipUpAnimation);
            tipsText.setText(R.string.aicai_lottery_pull_to_refresh_release_label);
            break;
        case REFRESHING:
            // Restores the original top padding so the header stays fully in view while
            // refreshing, whatever the drag distance was.
            headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop, headerView.getPaddingRight(), headerView.getPaddingBottom());
            headerView.invalidate();

            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            tipsText.setText(R.string.aicai_lottery_pull_to_refresh_refreshing_label);
            lastUpdatedText.setVisibility(View.GONE);
            break;
        case DONE:
            // Hides the header again and resets the arrow image for the next pull.
            headerView.setPadding(headerView.getPaddingLeft(), headerHeight * -1, headerView.getPaddingRight(), headerView.getPaddingBottom());
            headerView.invalidate();

            progressBar.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            arrowImage.setImageResource(R.drawable.aicai_lottery_n_refresh_arrow);
            tipsText.setText(R.string.aicai_lottery_pull_to_refresh_pull_label);
            lastUpdatedText.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Must be called once the refresh work is done; nothing else takes the header out of
     * REFRESHING, and touch moves are ignored in that state.
     */
    public void onRefreshComplete() {
        headerState = DONE;
        updateHeaderState();
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void measureHeaderView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // A view inflated with a null parent has no layout params, so fill-width and wrap-height
        // params are used for measuring.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly; wrap or fill heights are measured
        // unspecified so the header takes its natural height.
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, childHeightSpec);
    }

    public interface RefreshListener {
        public abstract void onRefresh();
    }
}
