/*
 * Shows the current lottery period and a countdown to its deadline inside a LinearLayout that
 * initialize inflates. requestCurrentTerm submits a current-term request tied to responseHandler.
 * A RefreshThread, started by startRefresh, posts message 1001 to refreshHandler once a second
 * while refreshEnabled is true. refreshDisplay reads currentTerm, sets remainingSeconds and
 * termState, fills both text views, shows a one-time toast when a period closes, then sends
 * message 2 to updateHandler. initialize must run and currentTerm must be set before
 * refreshDisplay, because that path dereferences the views, currentTerm and updateHandler.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.android.data.bet.CurrentTermBean;
import com.toucai.main.R;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.CurrentTermXmlHandler;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;
import unnamed.ZhuihaoCountdownHandler;
import unnamed.ZhuihaoTermHandler;

/**
 * 追号开奖时间控件，带倒计时功能
 */
public class ZhuihaoTermControl extends LinearLayout {

    public CurrentTermBean currentTerm;
    /**
     * The refresh thread reads this and setRefreshEnabled writes it, so volatile makes changes
     * visible to the loop without locking. It starts false, so no ticks are posted until it is
     * enabled.
     */
    private volatile boolean refreshEnabled = false;
    public int remainingSeconds; // 剩余秒数
    /**
     * previousPeriod holds the period number from the last display update, and checkPeriodClosed
     * compares it with the new one to detect a rollover.
     */
    public String previousPeriod, displayPrefix;

    public RefreshThread refreshThread;

    private HttpRequestManager requestManager;
    private Context context;
    private Handler responseHandler;
    public Handler updateHandler;
    Handler refreshHandler;

    public TextView nowTermView, endTimeView;
    private final int refreshWhat = 1001;

    /**
     * This is 0 before any update, 1 while counting down and 2 once the deadline has passed and
     * drawing is shown.
     */
    public int termState = 0;
    public String lotteryCode;

    /**
     * These are periods already announced by a toast. Keys are only ever added, so each period is
     * toasted at most once for the life of the control.
     */
    public HashMap<String,Boolean> notifiedPeriods = new HashMap<String, Boolean>();

    /* 刷新线程 */
    class RefreshThread extends Thread {
        /**
         * stopRefresh clears this flag, and the loop sees the change at its next check after the
         * current one-second sleep.
         */
        public volatile boolean running = true; // 是否在工作

        public void run() {
            while (this.running) {

                if (true == refreshEnabled) {
                    Message message = new Message();
                    message.what = refreshWhat;
                    // A new Message is built for every tick, and the handler processes it on its
                    // own looper thread rather than on this background thread.
                    refreshHandler.sendMessage(message);

                }

                try {
                    // An interrupt only prints the trace, and the loop keeps running until running
                    // is false.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public ZhuihaoTermControl(Context context) {
        super(context);
        this.context = context;
        responseHandler = new ZhuihaoTermHandler(ZhuihaoTermControl.this);
        refreshHandler = new ZhuihaoCountdownHandler(ZhuihaoTermControl.this);
        requestManager = new HttpRequestManager();
    }

    public ZhuihaoTermControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        responseHandler = new ZhuihaoTermHandler(ZhuihaoTermControl.this);
        refreshHandler = new ZhuihaoCountdownHandler(ZhuihaoTermControl.this);
        requestManager = new HttpRequestManager();
    }

    public void initialize(Handler handler, String lotteryCode) {
        this.updateHandler = handler;
        this.displayPrefix = "";
        this.lotteryCode = lotteryCode;

        // 初始化
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View content = inflater.inflate(R.layout.aicai_lottery_zhuihao_term, null);

        addView(content, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        nowTermView = (TextView) content.findViewById(R.id.nowterm);
        endTimeView = (TextView) content.findViewById(R.id.endtime);
    }

    /**
     * 启动刷新线程
     */
    public void startRefresh() {
        // Each call starts a separate thread, and stopRefresh stops only the one currently held in
        // this field.
        refreshThread = new RefreshThread();
        refreshThread.start();
    }

    /* 停止刷新线程 */
    public void stopRefresh() {
        try {
            if (refreshThread != null) {
                // The thread is neither interrupted nor joined, so it exits after its current
                // sleep. Clearing the field lets a later startRefresh build a new thread.
                refreshThread.running = false;
                refreshThread = null;
            }
        } catch (Exception e) {

        }
    }

    /* 获取当前期信息 */
    public void requestCurrentTerm(String lotteryType, String type) {
        String url = CurrentTermBean.getCurrentTermURL(lotteryType, "0", type);
        RequestParams params = new RequestParams(this.context, url, new CurrentTermXmlHandler(), responseHandler, 18);

        requestManager.submit(params);
    }

    // 刷新显示
    public static void refreshDisplay(ZhuihaoTermControl control) {
        control.updateTermDisplay();
    }

    // 更新显示刷新控制器
    public static boolean setRefreshEnabled(ZhuihaoTermControl control, boolean enable) {
        // The method returns the value just assigned, which is the enable argument.
        return control.refreshEnabled = enable;
    }

    private void updateTermDisplay() {
        try {
            // The deadline is parsed as whole seconds, and a negative value means betting has
            // closed. A parse failure is caught and printed, which leaves remainingSeconds,
            // termState and endTimeView unchanged.
            if (Integer.parseInt(currentTerm.getDeadLine()) < 0) {// 已截止，开奖中

                remainingSeconds = 10;
                termState = 2;
                endTimeView.setText("开奖中");

            } else {// 倒计时中
                // For example, a deadline of "3725" gives 3725 seconds, which is shown as 1:02:05.
                remainingSeconds = Math.abs(Integer.parseInt(currentTerm.getDeadLine()));
                termState = 1;
                endTimeView.setText(formatCountdown(remainingSeconds));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs before previousPeriod is overwritten, so the old period can still be compared
        // with the new one.
        checkPeriodClosed();

        nowTermView.setText(currentTerm.getcut20PeriodicalNum());

        // The value is stored after the check so that the next update compares against this
        // period.
        previousPeriod = currentTerm.getPeriodicalNum();
        updateHandler.sendEmptyMessage(2);

    }

    public void checkPeriodClosed() {
        String currentPeriod = currentTerm.getPeriodicalNum();
        // Counting down on a different period than last time means previousPeriod has closed. If
        // either value is blank, the check is skipped.
        if (termState == 1 && AppUtils.isNonBlank(previousPeriod) && AppUtils.isNonBlank(currentPeriod) && !previousPeriod.equals(currentPeriod)) {
            if (!notifiedPeriods.containsKey(previousPeriod)) {
                notifiedPeriods.put(previousPeriod, true);
                AppUtils.showToast(context, "您好, " + previousPeriod
                        + "期已截止,起始彩期将更新为下一期,投注时请确认您选的期号!");
            }
        } else if (termState == 2 && AppUtils.isNonBlank(currentPeriod)) {
            if(!notifiedPeriods.containsKey(currentPeriod)){
                notifiedPeriods.put(currentPeriod, true);
                AppUtils.showToast(context,"您好, " + currentPeriod
                        + "期已截止,起始彩期将更新为下一期,投注时请确认您选的期号!");
            }
        }
    }

    /* 格式化倒计时 */
    public String formatCountdown(int remainTime) {
        StringBuffer string = new StringBuffer();

        // Hours appear only when at least one full hour remains, without padding, while minutes
        // and seconds are always two digits. For example, 3725 gives 1:02:05 and 65 gives 01:05.
        if ((remainTime / 3600) > 0) {
            string.append(String.valueOf((remainTime / 3600)));
            string.append(':');
        }
        if ((remainTime % 3600 / 60) < 10) {
            string.append('0');
        }
        string.append(String.valueOf((remainTime % 3600 / 60)));
        string.append(':');
        if ((remainTime % 60) < 10) {
            string.append('0');
        }
        string.append(remainTime % 60);

        return string.toString();
    }

}
