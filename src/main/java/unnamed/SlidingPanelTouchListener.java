/*
 * Turns vertical drags into a panel that scrolls between three resting offsets: 0 (top shown),
 * -topHeight (parked in between) and -bottomHeight (bottom shown). Each ACTION_MOVE scrolls the
 * view to follow the finger from the current resting point. The tracking methods record whether
 * the drag reversed direction. On ACTION_UP the view snaps to a resting offset, chosen first from
 * the recorded reversal flags and then from the drag size and direction. topOffset and
 * bottomOffset record how the view reached -topHeight, and they decide the starting point of the
 * next drag. Each settle is reported to the SlidePanelCallback.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingPanelTouchListener implements View.OnTouchListener{

    private View slidingView;
    private LinearLayout bottomLayout;
    private int topHeight;
    private int bottomHeight;
    private boolean atTop;
    private SlidePanelCallback listener;

    /**
     * When false, events are swallowed without moving the panel, but only while atTop is true;
     * atTop starts false and becomes true through reset() or a release that snaps to the top.
     */
    public boolean canMove = true;

    public SlidingPanelTouchListener(View view,LinearLayout bottomLayout,int topHeight,int bottomHeight,SlidePanelCallback panelCallback) {
        super();
        atTop = false;

        downY = 0;
        moveY = 0;
        deltaY = 0;

        topOffset = 0;
        bottomOffset = 0;

        swipedDown = false;
        bottomReached = false;
        topReached = false;
        movedUp = false;
        movedDown = false;

        lastY = 0;
        upDirection = false;
        downDirection = false;
        this.slidingView = view;
        this.bottomLayout = bottomLayout;
        this.topHeight = topHeight;
        this.bottomHeight = bottomHeight;
        this.listener = panelCallback;
    }


    /**
     * Returns the panel to offset 0 and clears every gesture flag, including movedUp and
     * movedDown, which no other method sets back to false.
     */
    public void reset() {
        slidingView.bringToFront();
        slidingView.scrollTo(0, 0);
        if (listener != null) {
            listener.onTopShown();
        }
        atTop = true;
        downY = 0;
        moveY = 0;
        deltaY = 0;

        topOffset = 0;
        bottomOffset = 0;

        swipedDown = false;
        bottomReached = false;
        topReached = false;
        movedUp = false;
        movedDown = false;

        lastY = 0;
        upDirection = false;
        downDirection = false;

        upPending = false;
        downPending = false;
    }

    /**
     * deltaY is moveY - downY: negative when the finger has moved up since ACTION_DOWN, positive
     * when it has moved down.
     */
    private int downY = 0;
    private int moveY = 0;
    private int deltaY = 0;

    /**
     * Each of these is either 0 or -topHeight; -topHeight records that the view is parked in the
     * middle, reached by an upward swipe (topOffset) or a downward swipe (bottomOffset).
     */
    private int topOffset = 0;
    private int bottomOffset = 0;

    /**
     * swipedDown is set by a downward release over 20 px and cleared on reaching the top; upward
     * drags follow the finger only while it is true and topReached is false.
     */
    private boolean swipedDown = false;
    private boolean bottomReached = false;
    private boolean topReached = false;
    private boolean movedUp = false;
    private boolean movedDown = false;

    /**
     * lastY marks the furthest point of the drag in one direction, and the tracking methods
     * compare each new Y with it to detect a reversal.
     */
    private  int lastY = 0;
    private boolean upDirection = false;
    private boolean downDirection = false;



    /**
     * lastY moves only on downward motion, so it holds the lowest point reached; moving back above
     * it sets upDirection and moving further down clears it.
     */
    private void trackUpDirection(int offsetY) {
        if (offsetY-lastY<0) {
            movedUp = true;
            upDirection = true;

        }
        if (offsetY-lastY>0) {
            movedDown = true;
            upDirection = false;
            lastY = offsetY;
        }

    }

    /**
     * lastY moves only on upward motion, so it holds the highest point reached; moving back below
     * it sets downDirection.
     */
    private void trackDownDirection(int offsetY) {
        if (offsetY-lastY<0) {
            movedUp = true;
            downDirection = false;
            lastY = offsetY;
        }
        if (offsetY-lastY>0) {
            movedDown = true;
            downDirection = true;
        }
    }
    boolean upPending = false;
    boolean downPending = false;
    /**
     * Same comparison as trackUpDirection but sets upPending; down at 100, drag to 300 (lastY
     * 300), back to 250 gives upPending true.
     */
    public void trackUpMove(int offsetY) {
        if (offsetY-lastY<0) {
            movedUp = true;
            upPending = true;
        }
        if (offsetY-lastY>0) {
            movedDown = true;
            upPending = false;
            lastY = offsetY;
        }

    }

    /**
     * Mirror of trackUpMove for drags starting upward: downPending turns true once the finger
     * comes back below the highest point.
     */
    public void trackDownMove(int offsetY) {
        if (offsetY-lastY<0) {
            movedUp = true;
            downPending = false;
            lastY = offsetY;
        }
        if (offsetY-lastY>0) {
            movedDown = true;
            downPending = true;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 不允许滑动且面板位于顶部时直接消费事件
                    if (!canMove && atTop){
                        AppUtils.logInfo("canMove......."+canMove);
                        return true;
                    }
                    downY = (int) event.getY();
                    // lastY starts at the touch point so the first move already counts as up or
                    // down.
                    lastY = downY;
                    deltaY = 0;
                    AppUtils.logInfo("...................MotionEvent.ACTION_DOWN:"+downY);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!canMove && atTop){
                        AppUtils.logInfo("canMove......."+canMove);
                        return true;
                    }
                    AppUtils.logInfo("...................MotionEvent.ACTION_MOVE:");
                    moveY = (int) event.getY();
                    deltaY = (moveY - downY);
                    slidingView.bringToFront();
                    if (deltaY < 0) {
                        if (topReached) {
                            break;
                        }
                        if (!swipedDown) {
                            break;
                        }
                        // bottomOffset is tested before topOffset, so a view parked by a downward
                        // swipe follows the finger from -topHeight.
                        if (bottomOffset==-topHeight){
                            slidingView.bringToFront();
                            trackDownMove(moveY);
                            slidingView.scrollTo(0, -deltaY+bottomOffset);
                            upPending = false;
                            if(listener != null){
                                listener.onMoveStart();
                            }
                        } else if(topOffset==0){
                            trackDownDirection(moveY);
                            // From the bottom position: with bottomHeight 800 and deltaY -100 the
                            // view scrolls to -700, 100 px above the bottom.
                            slidingView.scrollTo(0,-deltaY-bottomHeight);
                            if(listener != null){
                                listener.onBottomShown();
                            }
                        } else if (topOffset==-topHeight){
                            trackDownMove(moveY);
                            slidingView.scrollTo(0,-deltaY+topOffset);
                            upPending = false;
                            if(listener != null){
                                listener.onMoveStart();
                            }
                        }
                    } else if (deltaY > 0) {
                        // Once at the bottom, further downward drags only raise bottomLayout above
                        // the panel and do not scroll.
                        if (bottomReached) {
                            bottomLayout.bringToFront();
                            break;
                        }
                        if (topOffset==-topHeight){
                            downPending = false;
                            trackUpMove(moveY);
                            slidingView.scrollTo(0,-deltaY+topOffset);
                            if(listener != null){
                                listener.onBottomShown();
                            }
                        } else if (bottomOffset==-topHeight){
                            downPending = false;
                            trackUpMove(moveY);
                            slidingView.scrollTo(0,-deltaY+bottomOffset);
                            if(listener != null){
                                listener.onBottomShown();
                            }
                        } else if(bottomOffset==0){
                            trackUpDirection(moveY);
                            slidingView.scrollTo(0,-deltaY);
                            if(listener != null){
                                listener.onMoveStart();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 不允许滑动且面板位于顶部时直接消费事件
                    if (!canMove && atTop){
                        AppUtils.logInfo("canMove......."+canMove);
                        return true;
                    }
                    AppUtils.logInfo("...................MotionEvent.ACTION_UP:");
                    // The four reversal checks come first and need both movedUp and movedDown; a
                    // pending flag parks the view at -topHeight, a direction flag sends it to the
                    // top or the bottom.
                    if (movedUp&&movedDown&&upPending) {
                        topOffset =-topHeight;
                        slidingView.scrollTo(0, -topHeight);
                        if(listener != null){
                            listener.onMoveStart();
                            listener.onMoveEnd();
                        }
                        atTop = false;
                    } else if (movedUp&&movedDown&&downPending) {
                        topOffset =-topHeight;
                        slidingView.scrollTo(0, -topHeight);
                        if(listener != null){
                            listener.onMoveStart();
                            listener.onMoveEnd();
                        }
                        atTop = false;
                    } else if(movedUp&&movedDown&&upDirection) {
                        topOffset = 0;
                        bottomOffset = 0;
                        slidingView.scrollTo(0,0);
                        if(listener != null){
                            listener.onMoveStart();
                            listener.onTopShown();
                        }
                        atTop = true ;

                        topReached = true;
                        swipedDown = false;
                    } else if(movedUp&&movedDown&&downDirection) {
                        topOffset = 0;
                        bottomOffset = 0;
                        slidingView.scrollTo(0,-bottomHeight);
                        if(listener != null){
                            listener.onBottomShown();
                            listener.onMoveEnd();
                        }
                        atTop = false;

                        bottomReached = true;
                    }else if (deltaY < -20) {
                        bottomReached = false;
                        if (topReached) {
                            break;
                        }
                        if (!swipedDown) {
                            break;
                        }
                        // From the middle reached by a downward swipe, any upward swipe goes
                        // straight back to the top.
                        if (bottomOffset== - topHeight) {

                            topOffset=0;
                            bottomOffset = 0;
                            slidingView.scrollTo(0, 0);
                            if(listener != null){
                                listener.onMoveStart();
                                listener.onTopShown();
                            }
                            atTop = true ;

                            topReached = true;
                            swipedDown = false;

                        } else if(Math.abs(deltaY)<topHeight&&topOffset==0){
                            topOffset= - topHeight;

                            slidingView.scrollTo(0, - topHeight);
                            if(listener != null){
                                listener.onMoveStart();
                                listener.onMoveEnd();
                            }
                            atTop = false;

                        } else {
                            topOffset=0;
                            topReached = true;
                            slidingView.scrollTo(0, 0);
                            AppUtils.logInfo("...................MotionEvent.ACTION_UP:"+"scrollLayout.scrollTo(0, 0);\n......隐藏3......."+deltaY);
                            if(listener != null){
                                listener.onMoveStart();
                                listener.onTopShown();
                            }
                            atTop = true ;

                        }
                    } else if (deltaY > 20) {
                        topReached = false;
                        swipedDown = true;
                        if (bottomReached) {

                            break;
                        }
                        // From the middle reached by an upward swipe, any downward swipe goes on
                        // to the bottom.
                        if (topOffset==-topHeight) {
                            topOffset = 0;
                            bottomOffset = 0;
                            slidingView.scrollTo(0, -bottomHeight);
                            if(listener != null){
                                listener.onBottomShown();
                                listener.onMoveEnd();
                            }
                            atTop = false;

                            bottomReached = true;
                        } else if(Math.abs(deltaY)<topHeight&&bottomOffset==0){
                            bottomOffset= - topHeight;

                            slidingView.scrollTo(0, - topHeight);
                            if(listener != null){
                                listener.onMoveStart();
                                listener.onMoveEnd();
                            }
                            atTop = false;

                        } else {
                            bottomOffset = 0;
                            bottomReached = true;
                            slidingView.scrollTo(0, -bottomHeight);
                            AppUtils.logInfo("...................MotionEvent.ACTION_UP:"+"scrollLayout.scrollTo(0, -MAIN_HIGHT);.\n.......全部3....."+deltaY);
                            if(listener != null){
                                listener.onBottomShown();
                                listener.onMoveEnd();
                            }
                            atTop = false;
                        }

                    }
                    break;
            }
            // MOVE and UP return false, so the view's own touch handling still runs after this
            // listener.
            return false;
    }

}
