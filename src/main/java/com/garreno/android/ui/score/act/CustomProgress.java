/*
 * Custom layout that shows a spinning loading image as soon as it is built. Both constructors call
 * showLoading, which inflates the progress layout, starts an endless rotation on its image and
 * adds it as a child.
 */
package com.garreno.android.ui.score.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.toucai.main.R;

public class CustomProgress extends LinearLayout {

	private Context context = null;

	public CustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		showLoading();
	}

	public CustomProgress(Context context) {
		super(context);
		this.context = context;
		showLoading();
	}

	/**
	 * Each call adds another inflated copy, so calling it again after construction stacks a second
	 * spinner in the layout.
	 */
	public void showLoading() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.aicai_lottery_progress_diolog, null);
		ImageView loadingImage = (ImageView) v.findViewById(R.id.loading_img);
		// ~动画初始化
		// 第1步：根据RotateAnimation类设计动画的效果
		RotateAnimation animaRotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animaRotate.setRepeatCount(Animation.INFINITE);
		// 动画的执行时间
		animaRotate.setDuration(1000);
		// A linear interpolator keeps the speed steady; with 1000 ms per turn and infinite
		// repeats, the image turns once per second without stopping.
		animaRotate.setInterpolator(new LinearInterpolator());
		// 第2步：执行动画
		loadingImage.startAnimation(animaRotate);

		this.addView(v);
	}

}
