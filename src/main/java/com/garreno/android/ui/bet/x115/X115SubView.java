/*
 * Abstract base for the pick views hosted by X115XingUI. It holds up to three ball panels with
 * their adapters, value and label arrays, split arrays and vectors, which subclasses fill in. The
 * one-argument constructor ties the view to its host, has the subclass inflate rootView through
 * initPanels, and adds that view filling this layout. As a BallPanelListener it receives ball
 * taps.
 */
package com.garreno.android.ui.bet.x115;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garreno.android.ui.control.CustomBallPanel;

import java.util.Vector;

import unnamed.BallAdapter;
import unnamed.BallPanelListener;

abstract public class X115SubView extends LinearLayout implements
		X115XingUI.SubViewCallback, BallPanelListener {

	public X115XingUI parentUI = null;
	public Context context = null;
	public LayoutInflater inflater = null;
	public View rootView = null;

	public CustomBallPanel danPanel = null;
	public CustomBallPanel tuoPanel = null;
	public CustomBallPanel baiPanel = null;

	public BallAdapter danAdapter = null;
	public BallAdapter tuoAdapter = null;
	public BallAdapter baiAdapter = null;

	public final int ballsPerPanel = 11;
	public final int maxPick = 10;
	public final int minPick = 1;

	/**
	 * Each values array holds the 11 numbers 01 to 11, and the matching labels array has the same
	 * length, one label per ball.
	 */
	String[] danValues = new String[] { "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11" };
	String[] danLabels = new String[] { "漏0期", "漏0期", "漏0期", "漏0期", "漏0期",
			"漏0期", "漏0期", "漏0期", "漏0期", "漏0期", "漏0期" };

	String[] tuoValues = new String[] { "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11" };
	String[] tuoLabels = new String[] { "漏0期", "漏0期", "漏0期", "漏0期", "漏0期",
			"漏0期", "漏0期", "漏0期", "漏0期", "漏0期", "漏0期" };
	String[] baiValues = new String[] { "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11" };
	String[] baiLabels = new String[] { "漏0期", "漏0期", "漏0期", "漏0期", "漏0期",
			"漏0期", "漏0期", "漏0期", "漏0期", "漏0期", "漏0期" };

	public String[] danSplit;
	public String[] tuoSplit;
	public String[] baiSplit;

	public Vector<String> danList;
	public Vector<String> tuoList;
	public Vector<String> baiList;

	public X115SubView(Context context) {
		super(context);
		this.context = context;
		// The context must be an X115XingUI, or this cast throws.
		this.parentUI = (X115XingUI) context;
		inflater = LayoutInflater.from(context);
		// Runs the subclass's initPanels before the subclass's field initializers and constructor
		// body, so initPanels may use only fields set in this class.
		initPanels();
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
	}

	public X115SubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.parentUI = (X115XingUI) context;
		// Unlike the one-argument constructor, this one does not add rootView as a child.
		initPanels();
	}

	public abstract void initPanels();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always returns false, so this layout never takes touches from its children and taps
		// reach the ball panels.
		return false;
	}

	@Override
	public void ballPanelClick(View panel, int position) {
	}

}
