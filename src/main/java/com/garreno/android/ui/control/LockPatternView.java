/*
 * Draws a 3x3 grid of dots and records a pattern as the finger passes over them. Touch down resets
 * and starts the pattern, each move, including its batched historical points, adds any newly hit
 * dot, and lifting reports a copy of the pattern if it holds at least one dot. The pattern list
 * and the patternDrawLookup grid change together: the grid marks used dots so none repeats and
 * tells onDraw which dots to fill. Cells come from one fixed 3x3 table, so equal positions are the
 * same object.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势图案输入：手指划过的点依次加入图案，抬起时把图案交给 OnPatternListener
 */
public class LockPatternView extends View {

	/**
	 * 九宫格中的一个点（行、列 0-2）
	 */
	public static class Cell {
		int row;
		int column;

		/**
		 * Filled once by the static block; of() hands out these shared instances, so Cells can be
		 * compared by identity.
		 */
		private static final Cell[][] sCells = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/**
		 * row and column must each be 0-2, otherwise the array access throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static synchronized Cell of(int row, int column) {
			return sCells[row][column];
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	/**
	 * 图案输入的回调
	 */
	public static interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private OnPatternListener onPatternListener;
	/**
	 * Dots of the current pattern in the order they were reached; capacity 9 because a dot enters
	 * at most once.
	 */
	private ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * patternDrawLookup[row][column] becomes true when that dot joins pattern; it blocks
	 * duplicates in addCell and chooses fill or outline in onDraw.
	 */
	private boolean[][] patternDrawLookup = new boolean[3][3];
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX = -1;
	private float lastY = -1;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		this.onPatternListener = onPatternListener;
	}

	public void clearPattern() {
		// This reset also sends onPatternCleared, unlike the reset on ACTION_DOWN, which sends
		// onPatternStart instead.
		pattern.clear();
		patternDrawLookup = new boolean[3][3];
		lastX = -1;
		invalidate();
		if (onPatternListener != null) {
			onPatternListener.onPatternCleared();
		}
	}

	private float cellWidth() {
		// The space inside the padding split into thirds; a 330 px wide view with 15 px padding on
		// each side gives 100 px cells.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		// With 15 px left padding and 100 px cells, column 2 is centred at 15 + 200 + 50 = 265.
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
	}

	// 手指所在的点（在点的半径内），没有则为 null
	private Cell detectCell(float x, float y) {
		// A hit needs the point within 35% of the smaller cell side from a dot centre; with 100 px
		// cells that is 35 px, so points between dots hit nothing, and comparing squared distances
		// avoids a square root.
		float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float dx = x - centerX(j);
				float dy = y - centerY(i);
				if (dx * dx + dy * dy <= radius * radius) {
					return Cell.of(i, j);
				}
			}
		}
		return null;
	}

	private void addCell(float x, float y) {
		Cell cell = detectCell(x, y);
		// Misses and dots already used are skipped, so crossing a dot twice adds it once and the
		// listener fires only on real additions.
		if (cell != null && !patternDrawLookup[cell.row][cell.column]) {
			patternDrawLookup[cell.row][cell.column] = true;
			pattern.add(cell);
			if (onPatternListener != null) {
				// The listener receives the live list, which later touches keep changing.
				onPatternListener.onPatternCellAdded(pattern);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view leaves the touch unconsumed.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Clears without calling clearPattern, so a new pattern starts with onPatternStart
			// rather than onPatternCleared.
			pattern.clear();
			patternDrawLookup = new boolean[3][3];
			if (onPatternListener != null) {
				onPatternListener.onPatternStart();
			}
			addCell(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Historical points are positions batched into this single move event; checking them
			// catches dots crossed between frames.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCell(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCell(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			addCell(event.getX(), event.getY());
			if (!pattern.isEmpty() && onPatternListener != null) {
				// A copy is passed, so the listener keeps its pattern after the next touch clears
				// this list.
				onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// Returns before the shared tail below; clearPattern has already invalidated the view.
			clearPattern();
			return true;
		default:
			// Other actions, such as extra pointers, are not consumed.
			return false;
		}
		lastX = event.getX();
		lastY = event.getY();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(cellWidth(), cellHeight()) * 0.3f;
		// Dots are 30% of the smaller cell side, inside the 35% hit radius, and lines are a
		// quarter of that wide.
		paint.setStrokeWidth(radius / 4f);
		paint.setColor(Color.rgb(0xff, 0x44, 0x44));
		// Lines join consecutive dots in pattern order and are drawn first, so the dots sit on top
		// of them.
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1);
			Cell b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				paint.setStyle(patternDrawLookup[i][j] ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setColor(patternDrawLookup[i][j] ? Color.rgb(0xff, 0x44, 0x44) : Color.GRAY);
				canvas.drawCircle(centerX(j), centerY(i), radius, paint);
			}
		}
	}
}
