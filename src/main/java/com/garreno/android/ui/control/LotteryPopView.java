/*
 * Shows one group of lottery ids from a LotterySortConfig as a list, opens the matching screen
 * when a row is tapped, and lets the user reorder rows by dragging a row's handle. loadLotteries
 * picks the group list, and LotteryItemAdapter both reads and edits that same list, so a drag
 * reorders it in place. A drag starts in onInterceptTouchEvent, which swaps the row for a blank
 * placeholder and floats a bitmap of it in its own window. onTouchEvent then moves the placeholder
 * on each move, and on release endDrag drops the id into place and saves the order through
 * resetSortOrder. Redraws go through the handler's message 1.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.ui.DesktopUI;
import com.garreno.android.ui.bet.bjdc.BjdcCenterUI;
import com.garreno.android.ui.bet.jclq.JclqCenterUI;
import com.garreno.android.ui.bet.jczq.JczqCenterUI;
import com.garreno.android.ui.bet.ssq.JxtcCenterUI;
import com.garreno.android.ui.desk.DeskLc2x1UI;
import com.garreno.android.ui.zx.WebviewUI;
import com.baidu.mobstat.StatService;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.LotteryItem;
import unnamed.LotterySortConfig;

/**
 * 彩种弹出列表
 * 
 */
public class LotteryPopView extends ListView {
    /**
     * 弹出类别
     */
    private String type;
    /**
     * 彩种数据的Id列表
     */
    public ArrayList<String> lotteryIds = new ArrayList<String>();
    /**
     * 彩种配置
     */
    public LotterySortConfig lotteryData;
    /**
     * Same object as getAdapter(); it is filled in on the first intercepted touch.
     */
    private LotteryItemAdapter adapter;

    public static int popHeight = 300;
    /**
     * 桌面UI
     */
    private DesktopUI desktop;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性集合
     */
    public LotteryPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Used when a drag starts, so the auto-scroll edges sit at least this far from the touch
        // point.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The context must be a DesktopUI, since it is cast here and used both to start screens on
        // a tap and to close the dropdown afterwards.
        desktop = (DesktopUI) context;
        // Message 1 redraws the rows after a drag has edited the id list; it is handled on this
        // thread's message queue.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                }
            }
        };

        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The tapped row's id. The checks below run in order and the first match decides
                // the screen, so an id that fits several categories goes to the earliest one.
                String lotId = lotteryIds.get(position);
                AppUtils.logInfo("lotId: " + lotId);
                if (AppUtils.isFc3dLottery(lotId) || AppUtils.isFastLottery(lotId) || AppUtils.isSfcLottery(lotId)) {
                    AppUtils.navigateToLottery(desktop, lotId);
                } else if (AppUtils.isPickLottery(lotId)) { // 竞彩足球
                    AppUtils.startActivityWithExtra(desktop, lotId, "SUB_TYPE", JczqCenterUI.class);
                } else if (AppUtils.isGroupFourLottery(lotId)) { // 竞彩篮球
                    AppUtils.startActivityWithExtra(desktop, lotId, "SUB_TYPE", JclqCenterUI.class);
                } else if (AppUtils.isGroupFiveLottery(lotId)) { // 北京单场
                    AppUtils.startActivityWithExtra(desktop, lotId, "SUB_TYPE", BjdcCenterUI.class);
                } else if (lotteryData.isSpecialId(lotId)) { // 特殊id
                    if (lotteryData.isExtraId(lotId)) {
                        try {
                            // Element 2 is split on '_' and read as "<first>_<lottery id>":
                            // type[1] picks the screen, and type[0] is passed as the isDanGuan
                            // extra only in the football branch. A missing entry or a value
                            // without '_' throws and is swallowed below, so the tap then opens
                            // nothing, but the dropdown still closes.
                            String[] type = AppConfig.gameSelectionMap.get(lotId).elementAt(2).trim().split("_");
                            if (AppUtils.isPickLottery(type[1])) {
                                AppUtils.startActivityWithTwoExtras(desktop, type[1], "SUB_TYPE", type[0],
                                        "isDanGuan", JczqCenterUI.class);
                            } else if (AppUtils.isGroupFourLottery(type[1])) {
                                AppUtils.startActivityWithExtra(desktop, type[1], "SUB_TYPE", JclqCenterUI.class);
                            } else if (AppUtils.isGroupFiveLottery(type[1])) {
                                AppUtils.startActivityWithExtra(desktop, type[1], "SUB_TYPE", BjdcCenterUI.class);
                            } else {
                                AppUtils.navigateToLottery(desktop, type[1]);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // 特殊彩种需要使用浏览器
                        AppUtils.startActivityWithTwoExtras(desktop, "ylwap", "type",
                                AppConfig.gameSelectionMap.get(lotId).elementAt(2).trim(), "url", WebviewUI.class);
                    }
                } else {
                    // 追号套餐
                    if (LotterySortConfig.chaseNumberId.equals(lotId)) {
                        // Logs a statistics event before opening the chase-number package screen.
                        StatService.onEvent(desktop, "ZHTC_ENTER1","追号套餐入口1（数字彩折叠页）");
                        AppUtils.startActivityByClass(desktop, JxtcCenterUI.class);
                    } else if (lotteryData.dualChoiceId.equals(lotId)) {
                       AppUtils.startActivityByClass(desktop, DeskLc2x1UI.class);
                    } else {
                        // Any id not caught above opens through the generic lottery navigation.
                        AppUtils.navigateToLottery(desktop, lotId);
                    }
                }
                // Every branch reaches this, including a swallowed exception. Closing is posted 50
                // ms later rather than done at once, after the new screen has been requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        desktop.dismissDropdown();
                    }
                }, 50);
            }
        });
    }

    private Handler handler;

    private Context context;

    /**
     * 加载彩种
     * 
     * @param lotteryData
     *            彩种配置
     * @param type
     *            类型
     */
    public void loadLotteries(LotterySortConfig lotteryData, String type) {
        // The config's own list is assigned, not a copy, so the blank removal below and later drag
        // edits also change lotteryData's list. An unknown type leaves lotteryIds as it was.
        this.lotteryData = lotteryData;
        this.type = type;
        if ("jjzc".equals(this.type)) {
            lotteryIds = this.lotteryData.recentIds;
        } else if ("sfc".equals(this.type)) {
            lotteryIds = this.lotteryData.fifthGroupOrder;
        } else if ("jclq".equals(this.type)) {
            lotteryIds = this.lotteryData.thirdGroupOrder;
        } else if ("szc".equals(this.type)) {
            lotteryIds = this.lotteryData.firstGroupOrder;
        } else if ("gpc".equals(this.type)) {
            lotteryIds = this.lotteryData.secondGroupOrder;
        } else if ("bjdc".equals(this.type)) {
            lotteryIds = this.lotteryData.fourthGroupOrder;
        }
       
        // Walks backwards so that removing an entry does not shift indexes not yet checked. A
        // blank string also marks the drag placeholder, and remove(Object) in the drag code takes
        // the first equal entry, so only one blank may exist in the list.
        for(int i=lotteryIds.size()-1;i>=0;i--){
            if(!AppUtils.isNonBlank(lotteryIds.get(i))){
                lotteryIds.remove(i);
            }
        }
    }

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     */
    public LotteryPopView(Context context) {
        // Sets only the context. The touch slop, window manager, DesktopUI, handler and tap
        // routing are set up only by the two-argument constructor.
        super(context);
        this.context = context;
    }

    /**
     * 彩索引
     */
    private int position;
    /** 记录上一次移动的位置 */
    private int lastPosition = -1;
    /**
     * 拖动时显示的View
     */
    private ImageView dragView;
    /**
     * Hosts the floating copy of the dragged row as a separate window above the list.
     */
    private WindowManager windowManager;
    /** 拖动状态的窗口参数 */
    private WindowManager.LayoutParams dragParams;
    /** 上下周边 */
    private int topBound;
    /**
     * Dragging above topBound or below this y makes the list auto-scroll 8 px per move event.
     */
    private int bottomBound;
    /**
     * Distance from the touched row's top to the finger, so the floating copy keeps the same grip
     * point.
     */
    private int touchOffset;
    private int rawOffset; // 从屏幕顶上到ListView顶上的距离
    /** 拖动ListView的滚动触发范围 */
    private int touchSlop;
    /** 开始拖动的位置 */
    private int dragStartPosition = -1;
    /**
     * The id being dragged; while the drag lasts, its slot in the list holds a blank placeholder
     * instead.
     */
    private String dragItem;
    /** 渲染器 */
    private LayoutInflater inflater;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The cast means the adapter set on this list must be a LotteryItemAdapter.
        if (adapter == null) {
            adapter = (LotteryItemAdapter) getAdapter();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Kept in the field because moveDrag and endDrag update it, and onTouchEvent acts only
            // while it is valid.
            position = pointToPosition(x, y);

            if (position == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }
            // Child views are indexed from the first visible row, hence the offset.
            ViewGroup item = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
            touchOffset = y - item.getTop();
            // rawY minus y is the list's top on screen; it turns list y into window y for the
            // floating view.
            rawOffset = (int) (ev.getRawY() - y);//记录开始的ev位置
            // Recorded on every touch, whether or not a drag follows; ACTION_CANCEL puts the id
            // back at this index.
            dragStartPosition = position;
            View dragHandle = item.findViewById(R.id.ivTd);
            // A drag starts only when the row's handle exists, is enabled, and the touch lies no
            // more than 20 px left of its left edge.
            if (dragHandle != null && dragHandle.isEnabled() && x > dragHandle.getLeft() - 20) {
                // The auto-scroll edges are the top and bottom thirds of the list, pushed further
                // out by the touch slop when the touch starts near an edge. Example: height 900,
                // slop 16 and y 100 give topBound min(84, 300) = 84 and bottomBound max(116, 600)
                // = 600.
                topBound = Math.min(y - touchSlop, getHeight() / 3);
                bottomBound = Math.max(y + touchSlop, getHeight() * 2 / 3);
                item.setDrawingCacheEnabled(true);
                // Create a copy of the drawing cache so that it does not get recycled
                // by the framework when the list tries to clean up memory
                Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
                startDrag(bitmap, y);
                // The id is saved before its slot is replaced by a blank placeholder at the same
                // index; lastPosition tracks where that placeholder is.
                dragItem = adapter.getItem(position);
                adapter.remove(adapter.getItem(position));
                adapter.insert("", position);
                lastPosition = position;
            }
            // Returning false does not claim the gesture here; the drag itself is carried out in
            // onTouchEvent while dragView exists.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events are consumed here only while a drag is active; otherwise normal list scrolling
        // and clicks apply.
        if (dragView != null && position != INVALID_POSITION) {
            int action = ev.getAction();
            switch (action) {
            case MotionEvent.ACTION_UP:
                int y = (int) ev.getY();
                // The floating copy goes away first, then endDrag places the id using the release
                // y.
                stopDrag();
                endDrag(y);
                break;

            case MotionEvent.ACTION_MOVE:
                moveDrag((int) ev.getY());

                break;

            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                // Cancel undoes the drag: the placeholder is taken out and the id goes back to
                // where it started. The sort order is not saved.
                adapter.remove(adapter.getItem(lastPosition));
                adapter.insert(dragItem, dragStartPosition);
                handler.sendEmptyMessage(1);
                break;

            default:

                break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 开始拖动
     * 
     * @param bitmap
     *            图像
     * @param y
     *            开始点Y轴
     */
    public void startDrag(Bitmap bitmap, int y) {
        // Removes any earlier floating view, so at most one exists.
        stopDrag();

        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP;
        dragParams.x = 0;
        // Window y of the row's top is the finger y, minus the grip offset, plus the list's screen
        // offset. Example: y 150, touchOffset 30 and rawOffset 200 give 320.
        dragParams.y = y - touchOffset + rawOffset;

        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so the floating copy never takes the touches that drive
        // the drag; it is laid out in screen coordinates to match rawOffset.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;

        ImageView v = new ImageView(getContext());
        v.setImageBitmap(bitmap);
        windowManager.addView(v, dragParams);
        dragView = v;
    }

    /**
     * 停止拖动
     */
    public void stopDrag() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 处理移动
     * 
     * @param y
     *            Y轴位置
     */
    public void moveDrag(int y) {
        if (dragView != null) {
            // Once it moves, the floating copy turns slightly translucent and follows the finger
            // by the same formula as startDrag.
            dragParams.alpha = 0.8f;
            dragParams.y = y - touchOffset + rawOffset;
            windowManager.updateViewLayout(dragView, dragParams);
        }
        // Hit test at x 0, so only y matters; a y over no row keeps the last valid position.
        int position = pointToPosition(0, y);
        if (position != INVALID_POSITION) {
            this.position = position;
        }
        // The placeholder follows the finger, so the list shows where the id would land.
        swapPlaceholder(this.position);
        int speed = 0;
        // Inside the edge bands, the row under the finger is repositioned on each move event.
        // Setting its top 8 px lower reveals earlier rows, and 8 px higher reveals later ones.
        if (y < topBound) { // Scroll up
            speed = 8;
        } else if (y > bottomBound) { // Scroll down
            speed = -8;
        }
        if (speed != 0) {
            setSelectionFromTop(this.position,
                    speed + getChildAt(this.position - getFirstVisiblePosition()).getTop());
        }
    }

    /**
     * 交换占位图
     * 
     * @param newPosition
     */
    public void swapPlaceholder(int newPosition) {
        // The list length never changes: the entry at lastPosition, which is expected to be the
        // placeholder, is removed and a blank is inserted at the new index. Example: [A, "", C]
        // with lastPosition 1 and newPosition 2 becomes [A, C], then [A, C, ""].
        if (lastPosition != newPosition) {
            adapter.remove(adapter.getItem(lastPosition));
            adapter.insert("", newPosition);
            lastPosition = newPosition;
        }
    }

    /**
     * 结束拖动
     * 
     * @param y
     *            y轴位置
     */
    public void endDrag(int y) {
        // The release y is hit-tested again, since it may differ from the last move. A y above the
        // first visible row or below the last one clamps to the first or last index of the whole
        // list.
        int position = pointToPosition(0, y);
        if (position != INVALID_POSITION) {
            this.position = position;
        }
        if (y < getChildAt(0).getTop()) { // Dragged off the top
            this.position = 0;
        } else if (y > getChildAt(getChildCount() - 1).getBottom()) { // Dragged off the bottom
            this.position = adapter.getCount() - 1;
        }
        // The entry at the target is replaced by the dragged id. remove(Object) takes the first
        // equal entry, which for a blank target is the single placeholder.
        if (this.position >= 0 && this.position < adapter.getCount()) {
            String item = adapter.getItem(this.position);
            adapter.remove(item);
            adapter.insert(dragItem, this.position);
            // If the target slot held a real id rather than the placeholder, that id goes next to
            // the dragged id, on the side the placeholder was, and the leftover placeholder is
            // dropped. Example: C dropped on target 0 of [A,B,""] displaces A, and the result is [C,A,B].
            if (AppUtils.isNonBlank(item)) {
                String lastItem = adapter.getItem(lastPosition);
                if (!AppUtils.isNonBlank(lastItem)) {
                    adapter.remove(lastItem);
                    adapter.insert(item, lastPosition < this.position ? this.position - 1 : this.position + 1);
                }
            }
            // Saves the new order of the same list the adapter edits; nothing is saved when the
            // target is out of range.
            lotteryData.resetSortOrder(lotteryIds);
        }
        // The redraw goes through the handler in every case, even when nothing was reordered.
        handler.sendEmptyMessage(1);
    }

    /**
     * Adapter over the view's lotteryIds. getItem and getCount read the field directly, and the
     * inherited remove and insert used by the drag code edit the list passed to the superclass
     * here.
     */
    public class LotteryItemAdapter extends ArrayAdapter<String> {
        public LotteryItemAdapter() {
            // Resource 0 is passed because getView inflates its own rows; the outer inflater is
            // set here for that purpose.
            super(context, 0, lotteryIds);
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public String getItem(int position) {
            return lotteryIds.get(position);
        };

        @Override
        public int getCount() {
            return lotteryIds.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View itemView = inflater.inflate(R.layout.aicai_lottery_desk_czitem, null);
            // The blank placeholder keeps a row's height but hides its content, leaving a gap
            // where the dragged id would land.
            if ("".equals(getItem(position))) {
                itemView.findViewById(R.id.viewRow).setVisibility(View.INVISIBLE);
            } else {

                // An id with no LotteryItem leaves the row as inflated.
                LotteryItem item = lotteryData.lotteryItems.get(getItem(position));
                if (item != null) {
                    ImageView iconImage = (ImageView) itemView.findViewById(R.id.ivCz);
                    iconImage.setImageResource(item.iconResId);
                    TextView name;
                    // One row layout holds two variants: these lotteries show term and deadline in
                    // the left and right views, and all others use the second name field and
                    // badge.
                    if (AppUtils.isFc3dLottery(item.lotteryId) || AppUtils.isFastLottery(item.lotteryId)) {
                        name = (TextView) itemView.findViewById(R.id.tvCz);
                        name.setText(item.name);
                        itemView.findViewById(R.id.viewLeft).setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.viewRight).setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.viewJjc).setVisibility(View.GONE);
                        TextView tvTerm = (TextView) itemView.findViewById(R.id.tvTerm);
                        // A blank value gives empty text rather than the suffix on its own.
                        tvTerm.setText(AppUtils.isNonBlank(item.termNumber) ? item.termNumber + "期" : "");
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                        tvTime.setText(AppUtils.isNonBlank(item.deadline) ? " 截止: " + item.deadline : "");
                        // A non-blank badge whose type is not listed below shows the badge view
                        // with the layout's own image.
                        if (AppUtils.isNonBlank(item.badgeType)) {
                            ImageView ivJj = (ImageView) itemView.findViewById(R.id.ivJj);
                            ivJj.setVisibility(View.VISIBLE);
                            if (LotterySortConfig.hotTag.equals(item.badgeType)) {
                                ((ImageView) itemView.findViewById(R.id.ivJj)).setImageResource(R.drawable.aicai_lottery_n_czlist_hot);
                            } else if (LotterySortConfig.jjTag.equals(item.badgeType)) {
                                ((ImageView) itemView.findViewById(R.id.ivJj)).setImageResource(R.drawable.aicai_lottery_n_czlist_jj);
                            } else if (LotterySortConfig.sfcTag.equals(item.badgeType)){
                                (((ImageView) itemView.findViewById(R.id.ivJj))).setImageResource(R.drawable.aicai_lottery_n_ssqtc_youhui);
                            }
                        } else {
                            ImageView ivJj = (ImageView) itemView.findViewById(R.id.ivJj);
                            ivJj.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        name = (TextView) itemView.findViewById(R.id.tvCz2);
                        name.setText(item.name);
                        
                        // Only the chase-number entry gets a suffix, drawn at 10 dp after the
                        // name. Example: a 4-character name and a 3-character suffix resize
                        // characters 4 to 7.
                        if(LotterySortConfig.chaseNumberId.equals(item.lotteryId) && AppUtils.isNonBlank(item.suffix)){

                            int nameLen = 0;
                            if(item.name != null){
                                nameLen = item.name.length();
                            }
                            int suffixLen = item.suffix.length();
                            SpannableString span = new SpannableString(item.name + item.suffix);
                            span.setSpan(new AbsoluteSizeSpan(10, true), nameLen, nameLen + suffixLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            
                            ((TextView) itemView.findViewById(R.id.tvCz2)).setText(span);

                        }

                        itemView.findViewById(R.id.viewLeft).setVisibility(View.GONE);
                        itemView.findViewById(R.id.viewRight).setVisibility(View.GONE);
                        itemView.findViewById(R.id.viewJjc).setVisibility(View.VISIBLE);
                        if (AppUtils.isNonBlank(item.badgeType)) {
                            itemView.findViewById(R.id.ivJj2).setVisibility(View.VISIBLE);
                        } else {
                            itemView.findViewById(R.id.ivJj2).setVisibility(View.GONE);
                        }

                        if (LotterySortConfig.hotTag.equals(item.badgeType)) {
                            ((ImageView) itemView.findViewById(R.id.ivJj2)).setImageResource(R.drawable.aicai_lottery_n_czlist_hot);
                        } else if (LotterySortConfig.jjTag.equals(item.badgeType)) {
                            ((ImageView) itemView.findViewById(R.id.ivJj2)).setImageResource(R.drawable.aicai_lottery_n_czlist_jj);
                        } else if (LotterySortConfig.sfcTag.equals(item.badgeType)){
                            ((ImageView) itemView.findViewById(R.id.ivJj2)).setImageResource(R.drawable.aicai_lottery_n_ssqtc_youhui);
                        }

                    }
                    // The drag handle is hidden and disabled for special ids;
                    // onInterceptTouchEvent checks isEnabled, so these rows cannot start a drag.
                    if (lotteryData.isSpecialId(item.lotteryId)){
                        itemView.findViewById(R.id.ivTd).setVisibility(View.INVISIBLE);
                        itemView.findViewById(R.id.ivTd).setEnabled(false);
                    }else{
                        itemView.findViewById(R.id.ivTd).setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.ivTd).setEnabled(true);
                    }
                }
            }
            return itemView;
        }
    }

}
