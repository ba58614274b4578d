/*
 * Shows the term detail popup while the term area is pressed and dismisses it when the touch ends,
 * is cancelled or lands outside.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.garreno.android.ui.control.bet.CenterTermControl;

/**
 * 彩期区域触摸监听
 */
public class CenterTermTouchListener
        implements
        View.OnTouchListener {
    final CenterTermControl control;

    public CenterTermTouchListener(CenterTermControl control) {
        this.control = control;
    }

    /*
     * 按下时显示彩期详情弹窗，抬起、取消或移出时关闭弹窗
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press stores the new popup on the control, replacing the earlier reference.
                control.popupWindow = AppUtils.showBetDetailPopup(CenterTermControl.obtainContext(control), v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:

                AppUtils.dismissPopup(control.popupWindow);
                break;
        }

        // Returns false so the touch is not consumed and the view's other handlers still get the
        // event.
        return false;
    }
}
