/*
 * Custom view that draws adapter values in a vertical column centred on currentItem, with the
 * selected value in black and its neighbours in grey. Its height is visibleItems rows of 36 dp. A
 * vertical drag moves the selection one item for each row height dragged, clamped to the adapter's
 * range.
 */
package com.zenbevio.pay.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滚轮：显示当前项及上下各几项，上下拖动换项
 */
public class WheelView extends View {

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Row height scales with screen density, so one item is 36 dp on any screen.
		itemHeight = (int) (36 * density);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		// Clamping keeps the index within 0..count-1. With no adapter, or an adapter with no
		// items, the call is ignored.
		currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null)
			return;
		int centerY = getHeight() / 2;
		// Example: visibleItems 5 draws offsets -2..2. An even count such as 4 also draws -2..2,
		// which is one row more than onMeasure allowed for.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text == null)
				continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of ascent plus descent centres each text on its row's midline.
			canvas.drawText(text, getWidth() / 2, centerY + i * itemHeight - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up, toward smaller y, increases the index. The integer cast drops
			// partial rows.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				// Only the rows already used are taken off lastY, so the leftover distance carries
				// into the next move.
				lastY -= steps * itemHeight;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
