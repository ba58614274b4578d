/*
 * Base screen for the lucky car race betting pages. It gets the current term either from the
 * static Gd11x5TermControl.currentTerm or from a network request, and it binds one shared static
 * term control to the window. It also requests the day's prize data and opens KjAnimationUI to
 * show draw results. Subclasses supply the play type and bet options, apply each new term, and
 * react to prize numbers and shakes. The accelerometer listener is registered in onResume and
 * removed in onPause, and a detected shake vibrates the device and then calls onShake.
 */
package com.garreno.android.ui.bet.luckycar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteren.basedata.BaseBean;
import com.garreno.android.data.bet.CurrentTermBean;
import com.garreno.android.data.trend.PrizeCmpBean;
import com.garreno.android.ui.bet.BetCenterUI;
import com.garreno.android.ui.bet.luckycar.kjanimation.KjAnimationUI;
import com.garreno.android.ui.control.Gd11x5TermControl;
import com.alibaba.fastjson.JSON;
import com.toucai.main.R;

import java.util.ArrayList;
import java.util.Random;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseResponseHandler;
import unnamed.CurrentTermDetailHandler;
import unnamed.LotteryCodes;
import unnamed.LuckyCarTermCallback;
import unnamed.LuckyCarUiHandler;
import unnamed.RequestParams;
import unnamed.HttpRequestManager;

/**
 * 自由赛车下注界面基类<BR>
 * 各个自由赛车玩法下注界面都继承此类<BR>
 * 处理期信息加载与显示，开奖结果显示<br/>
 * 传感器、震动处理
 * 
 */
public abstract class BaseLuckyCarUI extends BetCenterUI implements SensorEventListener {
    /**
     * Static, so a single control is shared by every lucky car screen; setCurrentTerm and
     * resetTermControl stop its polling before dropping it.
     */
    protected static Gd11x5TermControl termControl;
    /**
     * Read and written only through the static isReady and setReady helpers.
     */
    private boolean ready = true;
    public boolean prizeReceived = false;   //是否已收到奖金数据
    /**
     * Static, so the value written by setTermNo is seen by all instances.
     */
    private static String termNo;
    /**
     * Cleared in onPause; showLotteryResult returns at once while this is false, so no animation
     * screen is opened from the background.
     */
    private boolean resumed = true;         //界面是否处于前台
    
    protected Random random = new Random();
    /**
     * Shared by the term query (tag 0) and the prize query (tag 1).
     */
    protected BaseResponseHandler requestCallback = new LuckyCarTermCallback(this, this);
    private Handler uiHandler = new LuckyCarUiHandler(this);
    private TextView endTimeView;
    private TextView termGettingView;
    private View termInfoView;
    
    
    /**
     * Swaps the "getting term" text out and the term info panel in.
     */
    private void showTermInfoView() {
        termInfoView.setVisibility(View.VISIBLE);
        termGettingView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Despite its name, this hides the term panel and shows the termGettingView text instead.
     */
    private void showCountdownView() {
        termInfoView.setVisibility(View.INVISIBLE);
        termGettingView.setVisibility(View.VISIBLE);
    }
    
    public static String getTermNo() {
        return termNo;
    }

    public static void showTermInfo(BaseLuckyCarUI luckyCarUI) {
        luckyCarUI.showTermInfoView();
    }

    /**
     * Returns the value it was given, so a call can sit inside an expression.
     */
    public static boolean setReady(BaseLuckyCarUI luckyCarUI,boolean ready) {
        luckyCarUI.ready = ready;
        return ready;
    }

    /**
     * Same pattern as setReady: stores into the static field and echoes the argument.
     */
    public static String setTermNo(String termNo) {
        BaseLuckyCarUI.termNo = termNo;
        return termNo;
    }
    
    public static boolean isReady(BaseLuckyCarUI luckyCarUI) {
        return luckyCarUI.ready;
    }

    /** 
     * @Title: onCreate 
     * @Description: 自由赛车基类 onCreate实现
     * @param savedInstanceState
     */ 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView, which looks up views by id.
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        setContentView(R.layout.aicai_lottery_bet_lucky_car_ui);
        requestQueue = new HttpRequestManager();
        // initView also sets lotteryType, which showAlertAndMaybeFinish reads on the next line.
        initView();
        AppUtils.showAlertAndMaybeFinish(this, lotteryType);
        AppState.activities.add(this);
        // A term is refetched when none is cached or when its response code is not statusCode0000;
        // otherwise the cached term is reused and no network call is made.
        if(null==Gd11x5TermControl.currentTerm || !AppConfig.statusCode0000.equals(Gd11x5TermControl.currentTerm.getRespCode())){
            //当期数据不存在或错误
            showCountdownView();
            // While the request is in flight the termGettingView text is shown in place of the
            // term panel.
            requestCurrentTerm();
        }else{
            setCurrentTerm(Gd11x5TermControl.currentTerm);
            showTermInfoView();
            // Prize data is requested here only when a cached term exists, because
            // requestPrizeList reads that term's periodical number.
            if(!prizeReceived){
                requestPrizeList();
            }
        }
        findViewById(R.id.ll_kj_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                try {
                    // Prefers lastIssueNo and result, and falls back to secondissueno and
                    // lastresult when either of the first pair is blank.
                    String issueNo = Gd11x5TermControl.currentTerm.getLastIssueNo();
                    String lastResult = Gd11x5TermControl.currentTerm.getResult();
                    if(!AppUtils.isNonBlank(issueNo) || !AppUtils.isNonBlank(lastResult)) {
                        issueNo = Gd11x5TermControl.currentTerm.getSecondissueno();
                        lastResult = Gd11x5TermControl.currentTerm.getLastresult();
                    }
                    // The result is a comma-separated list; showLotteryResult accepts only exactly
                    // three parts.
                    String[] kjNum = lastResult.split(",");
                    if (AppUtils.isNonBlank(issueNo) && null != kjNum) {
                        // hasData is true, so the animation opens at once without the "about to
                        // draw" banner.
                        showLotteryResult(issueNo, kjNum, true);
                    } 
                } catch (Exception e) {
                    // Any failure here, such as no cached term, is logged and the tap does
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
    }
    
    /** 
     * @Title: initView 
     * @Description: 自由赛车的初始化view
     */ 
    private void initView() {
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        // The custom digit font is loaded from assets on each create.
        endTimeView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/liquid_num_font.TTF"));
        termInfoView = findViewById(R.id.ll_term_info);
        termGettingView = ((TextView) findViewById(R.id.tv_term_getting));
        initPlayTypeContainer((ViewGroup) findViewById(R.id.playtype_container));
        lotteryType = LotteryCodes.LUCKY_CAR_RACE;
    }

    /** 
     * @Title: onResume 
     * @Description: 自由赛车的onResume
     */ 
    @Override
    public void onResume() {
        resumed = true;
        //注册传感器
        registerSensor();
        if (null != Gd11x5TermControl.currentTerm) {
            // Rebinds the shared control to this window with false as the last argument, and only
            // when a term is already cached.
            termControl.bindLuckyTerm((ViewGroup) getWindow().getDecorView(), this, uiHandler,
                    LotteryCodes.LUCKY_CAR_RACE, getPlayType(), Gd11x5TermControl.currentTerm, false);
        }
        super.onResume();
    }

    /** 
     * @Title: onPause 
     * @Description: 自由赛车的onPause
     */ 
    @Override
    public void onPause() {
        resumed = false;
        //注销传感器
        unregisterSensor();
        // The listener is removed before the superclass call so no shake is handled while paused.
        super.onPause();
    }
    
    /**
     * Starting at -1 makes the first event pass the 100 ms gate; the huge time gap then keeps the
     * computed speed near zero, so the first reading never counts as a shake.
     */
    private long lastSensorTime = -1l;
    private float lastAccelX;
    private float lastAccelY;
    private float lastAccelZ;
    private float accelX;
    private float accelY;
    private float accelZ;
    protected SensorManager sensorManager;
    protected Sensor accelerometer;
    /**
     * Compared against the scaled speed computed in onSensorChanged, not against raw sensor units.
     */
    private final int shakeThreshold = 900;
    private Vibrator vibrator;

    /** 
     * 处理从服务器上查询到的奖金数据
     * @param bean 服务器返回的结果封装在BaseBean对象里
     */ 
    public void onPrizeResult(BaseBean bean) {
        try {
            // The raw response text is parsed here rather than by a response handler, since
            // requestPrizeList passes no parser.
            PrizeCmpBean prize = JSON.parseObject(bean.getRespMesg(), PrizeCmpBean.class);
            if (null != prize && null != prize.ro && AppConfig.statusCode0000.equals(prize.ro.respCode)
                    && null != prize.rewardMap && !prize.rewardMap.isEmpty()) {
                // The reward is looked up by the current term's periodical number; a missing key
                // gives null and ends in the catch block.
                String rewardValue = prize.rewardMap.get(Gd11x5TermControl.currentTerm.getPeriodicalNum());
                Log.d("luckyCar",rewardValue);
                // Drops the first and last characters, so "[2,3,4]" becomes "2,3,4" and then
                // splits into three strings.
                String prizeArrStr = rewardValue.substring(1, rewardValue.length()-1);
                // Set before onPrizeNumbers so subclass code that runs during the callback already
                // sees the data as received.
                prizeReceived = true;
                onPrizeNumbers(prizeArrStr.split(","));
                Log.d("luckyCar","处理后的prizeArrStr:"+prizeArrStr);
            } else {
                // On a bad or empty response, an empty prize message is broadcast with the play
                // type so listeners can still update.
                Intent intent = new Intent("action.luckycar.prize.info");
                intent.putExtra("extraPrizeInfoMsg", "");
                intent.putExtra("extraPrizeInfoPlayType", getPlayType());
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            // Parse errors and null lookups send the same empty broadcast as the else branch.
            Intent intent = new Intent("action.luckycar.prize.info");
            intent.putExtra("extraPrizeInfoMsg", "");
            intent.putExtra("extraPrizeInfoPlayType", getPlayType());
            sendBroadcast(intent);
            e.printStackTrace();
        }
    }

    /** 
     * 收到奖金数据后的处理
     * @param numbers 奖金数据
     */ 
    protected void onPrizeNumbers(String[] numbers) {
        // The default only starts the prize animation; subclasses that override this get the split
        // prize values.
        animatePrize();
    }

    /** 
     * @Title: initPlayTypeContainer 
     * @Description: 显示自由赛车的玩法的容器，在基类中没有用到
     * @param container 容纳玩法选项的容器
     */ 
    protected void initPlayTypeContainer(ViewGroup container) {
    }

    /** 
     * @Title: requestCurrentTerm 
     * @Description: 拼装查询期信息的URL，提交请求
     */ 
    private void requestCurrentTerm() {
        // Asks for the lucky car game's issue with size=0, filtered by the subclass play type.
        String url = AppConfig.openBaseUrl + AppConfig.gameIssuePath + "?gameId=" + LotteryCodes.LUCKY_CAR_RACE
                + "&size=0" + "&type=" + getPlayType();
        url = AppUtils.buildRequestUrl(url, 0);
        // Tag 0 with CurrentTermDetailHandler marks this as the term query on the shared callback.
        RequestParams params = new RequestParams(this, url, new CurrentTermDetailHandler(), requestCallback, 0);
        Log.d("luckyCar", url);
        requestQueue.submit(params);
    }

    /** 
     * 设置从服务器上获取到的CurrentTermBean信息，
     * 初始化自由赛车的期信息控件
     * @param term 从服务器上查到的期信息
     */ 
    public void setCurrentTerm(CurrentTermBean term) {
        // A null term is ignored and leaves the current state unchanged.
        if (null != term) {
            // Stored statically so onCreate of later screens and onResume can reuse it without a
            // request.
            Gd11x5TermControl.currentTerm = term;

            // Any existing control is stopped first, so only one control polls at a time.
            if (null != termControl) {
                termControl.stopPolling();
                termControl = null;
            }

            if (null == termControl) {
                termControl = new Gd11x5TermControl(this);
                // A fresh control is bound with true as its last argument.
                termControl.bindLuckyTerm((ViewGroup) (getWindow().getDecorView()), this, uiHandler,
                        LotteryCodes.LUCKY_CAR_RACE, getPlayType(), term, true);
            } else {
                termControl.bindLuckyTerm((ViewGroup) (getWindow().getDecorView()), this, uiHandler,
                        LotteryCodes.LUCKY_CAR_RACE, getPlayType(), term, false);
            }
            // The subclass hook runs only after the control is bound to the new term.
            applyCurrentTerm(term);
        }
    }

    /**
     * 按返回键时关闭界面
     * 
     * @param keyCode
     *            按键码
     * @param e
     *            按键事件
     * @return 是否已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back closes this screen directly and the key is reported as handled.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    public Context getActivityContext() {
        // Used inside anonymous Runnables and listeners, where this would refer to the inner
        // object.
        return this;
    }

    /**
     * @Title: requestPrizeList
     * @Description: 请求当天的奖金数据
     */
    public void requestPrizeList() {
        // Takes the first eight characters of the periodical number; it throws if no term is
        // cached or the number is shorter.
        String cmpUrl = PrizeCmpBean.getPrizeCmpListUrl(LotteryCodes.LUCKY_CAR_RACE, getPlayType(),
                Gd11x5TermControl.currentTerm.getPeriodicalNum().substring(0, 8), "1");
        Log.d("luckyCar", "获取奖金:");
        Log.d("luckyCar", cmpUrl);
        // Tag 1 with no parser, so onPrizeResult gets the raw message to parse itself.
        RequestParams param = new RequestParams(this, cmpUrl, null, requestCallback, 1);
        requestQueue.submit(param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取期信息
     * 
     * @return 期信息
     */
    public CurrentTermBean getCurrentTerm() {
        // Returns the static term shared by all instances, not a per-screen copy.
        return Gd11x5TermControl.currentTerm;
    }

    
    /**
     * @Title: showLotteryResult
     * @Description: 显示开奖结果
     * @param issueNo
     *            期号
     * @param numbers
     *            开奖号码
     * @param hasData
     *            为true时直接打开开奖动画，否则先提示即将开奖
     */
    public void showLotteryResult(final String issueNo, final String[] numbers, boolean hasData) {
        // Ignored when paused, when the issue number is blank, or unless exactly three numbers are
        // given.
        if (!resumed || !AppUtils.isNonBlank(issueNo) || null == numbers || 3 != numbers.length) {
            return;
        }
        
        if (!hasData) {
            showCountdownView();
            // The current banner text is saved so it can be restored after the animation screen
            // starts.
            final CharSequence savedText = termGettingView.getText();
            try {
                // Shows the issue number from its ninth character on with an "about to draw"
                // suffix; if the substring fails, the old text stays.
                termGettingView.setText(issueNo.substring(8) + "期  " + "·" + " 即将开奖");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Timeline from the call: the banner shows at 0 s, the animation screen opens and the
            // text is restored at 2 s, and the term panel returns at 4 s.
            termGettingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivityContext(), KjAnimationUI.class);
                    // SINGLE_TOP makes a KjAnimationUI already at the top of the stack receive the
                    // intent instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("qihao", issueNo);
                    intent.putExtra("kjnum", numbers);
                    startActivity(intent);
                    termGettingView.setText(savedText);
                    Log.d("luckyCar",
                            "issueNo:" + issueNo);
                    Log.d("luckyCar",
                            "kjNum:" + numbers);
                }
            }, 2000l);
            
            termGettingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTermInfo(BaseLuckyCarUI.this);
                }
            }, 4000l);
            
        } else {
            final Intent intent = new Intent(getActivityContext(), KjAnimationUI.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("qihao", issueNo);
            intent.putExtra("kjnum", numbers);
            startActivity(intent);
            
        }
    }

    /**
     * @Title: registerSensor
     * @Description: registerSensor
     */
    protected void registerSensor() {
        try {
            // The manager and sensor are fetched lazily because unregisterSensor clears both.
            if (null == sensorManager) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            // If registration fails, the listener is unregistered again, so no half-registered
            // state is left.
            if (!sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)) {
                sensorManager.unregisterListener(this, accelerometer);
            }
        } catch (Exception e) {
        }
    }

    /**
     * @Title: unregisterSensor
     * @Description: unregisterSensor
     */
    protected void unregisterSensor() {
        try {
            if (null != sensorManager) {
                sensorManager.unregisterListener(this, accelerometer);
                // Clearing both references makes the next registerSensor look them up again.
                sensorManager = null;
                accelerometer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * @Title: onSensorChanged
     * @Description: onSensorChanged
     * @param event
     * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
     */

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (Sensor.TYPE_ACCELEROMETER == sensor.getType()) {
            long now = System.currentTimeMillis();
            // Readings closer than 100 ms to the last accepted one are dropped.
            if ((now - lastSensorTime) > 100) {
                long diff = (now - lastSensorTime);
                lastSensorTime = now;
                accelX = event.values[0];
                accelY = event.values[1];
                accelZ = event.values[2];
                // Example: a 20-unit change in the summed axes over 200 ms gives 20 / 200 * 10000
                // = 1000, which is above 900 and counts as a shake.
                float speed = Math.abs(accelX + accelY + accelZ - lastAccelX - lastAccelY - lastAccelZ) / diff * 10000;
                if (speed > shakeThreshold) {
                    vibrate();
                    onShake();
                }
                // The reference values are updated after the comparison, so each reading is
                // compared with the previous accepted one.
                lastAccelX = accelX;
                lastAccelY = accelY;
                lastAccelZ = accelZ;
            }
        }
    }

    /**
     * @Title: onAccuracyChanged
     * @Description: onAccuracyChanged
     * @param sensor
     * @param accuracy
     * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor,
     *      int)
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * @Title: vibrate
     * @Description: vibrate
     */
    protected void vibrate() {
        try {
            if (null == vibrator) {
                // The vibrator service is obtained once from the application context and cached.
                vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
            }
            // Failures such as a missing service are silently ignored.
            vibrator.vibrate(100L);
        } catch (Exception e) {
        }
    }

    /**
     * @Title: onShake
     * @Description: onShake
     */
    protected abstract void onShake();

    /**
     * @Title: animatePrize
     * @Description: animatePrize
     */
    protected abstract void animatePrize();
    
    /**
     * Clears the shared control and the cached term, so the next onCreate requests a fresh term.
     */
    public static void resetTermControl() {
        if (null != termControl) {
            termControl.stopPolling();
            termControl = null;
        }
        Gd11x5TermControl.currentTerm = null;
    }
    
    @Override
    public void refreshContent() {
        super.refreshContent();
        // A content refresh always requests the term again, whether or not one is cached.
        requestCurrentTerm();
    }
    
    /**
     * @Title: applyCurrentTerm
     * @Description: applyCurrentTerm
     * @param term
     */
    public abstract void applyCurrentTerm(CurrentTermBean term);
    
    /**
     * @Title: getPlayType
     * @Description: getPlayType
     * @return
     */
    public abstract String getPlayType();
    
    /**
     * @Title: getNumberCount
     * @Description: getNumberCount
     * @return
     */
    public abstract int getNumberCount();
    
    /**
     * @Title: getBetOptions
     * @Description: getBetOptions
     * @return
     */
    public abstract ArrayList<String> getBetOptions();
}
