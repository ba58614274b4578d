/*
 * Lays out a four-column grid whose cells come from CarNumberAdapter, and keeps the state that
 * adapter reads back through the static accessors: the context, one shared fade-out animation and
 * a revealed flag. The flag stays false until revealCars is called. That call flips it and makes
 * the grid rebuild its cells.
 */
package com.garreno.android.ui.bet.luckycar.kjanimation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CarNumberAdapter;

public class CarAnimationView extends LinearLayout {
    private Context context;
    private GridView gridView;
    private boolean revealed = false;
    private AlphaAnimation fadeAnimation;
    public CarAnimationView.ViewHolder viewHolder;
    /**
     * This is a field initialiser, and it runs before the constructor body. So when the adapter is
     * created, context and fadeAnimation are still null. Both are set by the time initViews
     * attaches the adapter to the grid.
     */
    private BaseAdapter adapter = new CarNumberAdapter(this);
    
    public static class ViewHolder {
        public TextView label;
        public ImageView icon;
    }

    public CarAnimationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CarAnimationView(Context context, AttributeSet attrs) { 
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setInterpolator(context, android.R.anim.accelerate_interpolator); 
        // Fill-after keeps a faded view at alpha 0 once the animation ends, instead of letting it
        // snap back to full opacity.
        fadeAnimation.setFillAfter(true);
        
        gridView.setAdapter(adapter);    
        addView(gridView);
    }
    
    public void revealCars() {
        // notifyDataSetChanged makes the grid ask the adapter for its cells again, which is how
        // the new flag value reaches the views.
        revealed = true;
        adapter.notifyDataSetChanged();
    }

    // 供 CarNumberAdapter（unnamed 包）读取的访问方法
    public static Context contextOf(CarAnimationView view) {
        return view.context;
    }

    public static AlphaAnimation fadeAnimationOf(CarAnimationView view) {
        return view.fadeAnimation;
    }

    public static boolean isRevealed(CarAnimationView view) {
        return view.revealed;
    }
}
