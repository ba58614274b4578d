/*
 * Builds the bottom row of tappable numbered balls for every group in the renderer's counts. All
 * balls sit side by side in this one horizontal LinearLayout, which attaches itself to the given
 * parent. Each ball's selection is kept in clickedStates and shown by swapping its up or down
 * image and its number color. The numbers and balls lists index views as [group][ball]. A tap
 * toggles one ball and notifies the BallClickListener, while resetAll, resetBall and
 * setSelectedNumbers change state without notifying it.
 */
package com.garreno.android.ui.trend.trendctol;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.TrendChartRenderer;

public class TrendBottomView extends LinearLayout {

	/**
	 * Same list object as config.counts, holding one ball count per group.
	 */
	private ArrayList<Integer> rowSizes;// 控制个数,并以相应为一组
	/**
	 * One array per group; true means the ball is selected.
	 */
	private ArrayList<boolean[]> clickedStates = new ArrayList<boolean[]>();
	private ArrayList<TextView> mNumbers;
	private ArrayList<ImageView> mBolls;
	boolean[] groupStates;
	/**
	 * Color of an unselected number, indexed by group.
	 */
	public int[] bgColors;
	private Context context;
	private int mRowCount;
	private BallClickListener clickListener;
	private ArrayList<ArrayList<TextView>> numbers = new ArrayList<ArrayList<TextView>>();
	private ArrayList<ArrayList<ImageView>> balls = new ArrayList<ArrayList<ImageView>>();
	private ArrayList<LinearLayout> firstLine = new ArrayList<LinearLayout>();
	private ArrayList<ArrayList<LinearLayout>> allNumbers = new ArrayList<ArrayList<LinearLayout>>();
	public TrendChartRenderer config;
	private LinearLayout.LayoutParams params;
	/**
	 * Indexed by group: upRes holds the unselected ball image and downRes the selected one. Each
	 * needs at least mRowCount entries.
	 */
	public int[] upRes = new int[] { R.drawable.aicai_lottery_trend_red_up,R.drawable.aicai_lottery_trend_blue_up };
	public int[] downRes = new int[] { R.drawable.aicai_lottery_trend_red_down,R.drawable.aicai_lottery_trend_blue_down };


	public TrendBottomView(Context context, LinearLayout mainLayout,TrendChartRenderer config) {
		super(context);
		this.config = config;
		this.context = context;
		this.rowSizes = config.counts;
		clickListener = config.listener;
		bgColors = config.bgColors;
		mRowCount = rowSizes.size();
		clickListener = config.listener;// 每行数据的回调
		// Each array starts all false. groupStates ends up referring to the last group's array.
		for (int row = 0; row < mRowCount; row++) {
			groupStates = new boolean[rowSizes.get(row)];
			clickedStates.add(groupStates);
		}
		buildBalls();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1;

		// The view adds itself to mainLayout with weight 1, so callers must not add it again.
		mainLayout.addView(this, params);
	}

	/**
	 * Same as the other constructor, but the given image arrays replace the defaults before
	 * buildBalls runs, so even the first ball uses them.
	 */
	public TrendBottomView(Context context, LinearLayout mainLayout,
			TrendChartRenderer config, int[] upRes, int[] downRes) {
		super(context);
		this.config = config;
		this.context = context;
		this.rowSizes = config.counts;
		clickListener = config.listener;
		bgColors = config.bgColors;
		mRowCount = rowSizes.size();
		clickListener = config.listener;// 每行数据的回调
		this.upRes = upRes;
		this.downRes = downRes;
		for (int row = 0; row < mRowCount; row++) {
			groupStates = new boolean[rowSizes.get(row)];
			clickedStates.add(groupStates);
		}
		buildBalls();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1;
		mainLayout.addView(this, params);
	}

	public void setClickListener(BallClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Fixed size of totalWidth by rowHeight.
		setMeasuredDimension(config.totalWidth, config.rowHeight);
	}

	private void buildBalls() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1;

		for (int row = 0; row < mRowCount; row++) {// 第一层
			mNumbers = new ArrayList<TextView>();
			mBolls = new ArrayList<ImageView>();
			for (int coll = 0; coll < rowSizes.get(row); coll++) {
				LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.aicai_lottery_trend_bottom_item,null);
				mLinearLayout.setLayoutParams(params);
				mLinearLayout.findViewById(R.id.ivLine).setVisibility(config.resourcesLoaded ? View.VISIBLE : View.GONE);
				final ImageView mBoll = (ImageView) mLinearLayout.findViewById(R.id.trend_boll);
				final TextView mNumber = (TextView) mLinearLayout.findViewById(R.id.trend_number);
				// Labels are 1-based with two digits: coll 0 shows "01" and coll 32 shows "33".
				mNumber.setText(String.format("%02d", coll + 1));// 数字
				// row % mRowCount equals row here, because row is less than mRowCount.
				mNumber.setTextColor(bgColors[row % mRowCount]);
				mBoll.setImageResource(upRes[row % mRowCount]);
				clickedStates.get(row)[coll] = false;
				mBolls.add(mBoll);
				mNumbers.add(mNumber);
				firstLine.add(mLinearLayout);
				final int ballRow = row;
				final int ballColl = coll;
				mLinearLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// clicked holds the state before the tap, and the listener gets that old
						// value. true therefore means the ball was just deselected.
						boolean clicked = clickedStates.get(ballRow)[ballColl];
						clickedStates.get(ballRow)[ballColl] = !clicked;
						if (clicked) {
							mBoll.setImageResource(upRes[ballRow % mRowCount]);
							mNumber.setTextColor(bgColors[ballRow % mRowCount]);

						} else {
							mBoll.setImageResource(downRes[ballRow % mRowCount]);
							mNumber.setTextColor(Color.WHITE);
						}
						clickListener.onBallClick(ballRow, ballColl, clicked);
					}
				});
				// Every ball of every group goes straight into this layout in group order, each
				// with weight 1, so all balls share the width equally.
				addView(mLinearLayout, params);
			}
			numbers.add(mNumbers);
			balls.add(mBolls);
			allNumbers.add(firstLine);
		}
	}

	/**
	 * Deselects every ball and restores its image and color without calling the listener.
	 */
	public void resetAll() {
		for (int row = 0; row < mRowCount; row++) {
			for (int coll = 0; coll < rowSizes.get(row); coll++) {
				clickedStates.get(row)[coll] = false;
				balls.get(row).get(coll).setImageResource(upRes[row % mRowCount]);
				numbers.get(row).get(coll).setTextColor(bgColors[row % mRowCount]);
			}
		}
	}

	/**
	 * ball is 0-based within group. Only a selected ball changes, and the listener is
	 * not called.
	 */
	public void resetBall(int group, int ball) {
		if (group <= mRowCount && ball <= rowSizes.get(group)) {
			if (clickedStates.get(group)[ball]) {
				clickedStates.get(group)[ball] = false;
				balls.get(group).get(ball).setImageResource(upRes[group % mRowCount]);
				numbers.get(group).get(ball).setTextColor(bgColors[group % mRowCount]);
			}
		}
	}

	/**
	 * Clears all balls, then marks each listed number. Strings are 1-based, so "07" marks index 6.
	 * Every entry must parse to a value from 1 to the group's count, and numberLists needs at
	 * least mRowCount lists. The listener is not called.
	 */
	public void setSelectedNumbers(ArrayList<ArrayList<String>> numberLists) {
		resetAll();
		for (int row = 0; row < mRowCount; row++) {
			int count = numberLists.get(row).size();
			for (int coll = 0; coll < count; coll++) {
				int ballIndex = Integer.parseInt(numberLists.get(row).get(coll)) - 1;
				clickedStates.get(row)[ballIndex] = true;
				balls.get(row).get(ballIndex).setImageResource(downRes[row % mRowCount]);
				numbers.get(row).get(ballIndex).setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * row is the group index and coll the 0-based ball. clicked is the state before the tap.
	 */
	public interface BallClickListener {
		public void onBallClick(int row, int coll, boolean clicked);
	}
}
