/*
 * Shows a centred row of five lamp images and drives them through LampHandler. startLamps queues
 * six delayed messages, whose handling lives in that handler. turnOnLamp and resetLamps are the
 * public operations on the lamps, and resetLamps wraps the switch-off between the two LampListener
 * callbacks.
 */
package com.garreno.android.ui.bet.luckycar.kjanimation;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.toucai.main.R;

import unnamed.LampHandler;

public class LampView extends LinearLayout {
    private Context context;
    private LinearLayout lampContainer;
    private LampListener listener;
    /**
     * Receives this in a field initialiser, before initViews fills the lamps array.
     */
    Handler handler = new LampHandler(this);
    private ImageView[] lamps = new ImageView[5];
    
    interface LampListener {
        void onLampResetStart();
        void onLampResetEnd();
    }
    
    public LampView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LampView(Context context, AttributeSet attrs) { 
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        lampContainer = (LinearLayout) LayoutInflater.from(
                context).inflate(R.layout.aicai_lottery_luckycar_kjlamp, null);
        lamps[0] = (ImageView) lampContainer.findViewById(R.id.ivLamp1);
        lamps[1] = (ImageView) lampContainer.findViewById(R.id.ivLamp2);
        lamps[2] = (ImageView) lampContainer.findViewById(R.id.ivLamp3);
        lamps[3] = (ImageView) lampContainer.findViewById(R.id.ivLamp4);
        lamps[4] = (ImageView) lampContainer.findViewById(R.id.ivLamp5);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(lampContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
    
    public void setListener(LampListener listener) {
        this.listener = listener;
    }

    public void startLamps() {
        // Messages 0 to 4 come 400 ms apart, from 800 to 2400 ms. Message 5 follows after an 800
        // ms gap, at 3200 ms.
        handler.sendEmptyMessageDelayed(0, 800);
        handler.sendEmptyMessageDelayed(1, 1200);
        handler.sendEmptyMessageDelayed(2, 1600);
        handler.sendEmptyMessageDelayed(3, 2000);
        handler.sendEmptyMessageDelayed(4, 2400);
        handler.sendEmptyMessageDelayed(5, 3200);
    }
    
    public void turnOnLamp(int index) {
        // index must be 0 to 4; other values throw ArrayIndexOutOfBoundsException.
        lamps[index].setImageResource(R.drawable.aicai_lottery_luckycar_kjlamp_on);
    }
    
    private void turnOffLamp(int index) {
        lamps[index].setImageResource(R.drawable.aicai_lottery_luckycar_kjlamp_off);
    }
    
    public void resetLamps() {
        // Both callbacks run synchronously in this one call, around the loop that turns all five
        // lamps off. With no listener set, the lamps still turn off.
        if (listener != null) {
            listener.onLampResetStart();
        }
        for (int i = 0; i < 5; i++) {
            turnOffLamp(i);
        }
        if (listener != null) {
            listener.onLampResetEnd();
        }
    }
}
