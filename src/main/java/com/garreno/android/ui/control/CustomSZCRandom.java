/*
 * Shows a popup with a grid of consecutive numbers from min to max for picking one number. Call
 * setupBallGrid or setupNumberGrid before showing the popup or calling setItemClickListener.
 * setupBallGrid uses BallNumberAdapter, which greys out numbers already chosen and highlights the
 * current one. setupNumberGrid uses PlainNumberAdapter, which puts a colored marker on one value
 * and hides grid lines on the outer edges. Both adapters read columnCount, rowCount and colorType
 * from the popup each time they draw, so a setup method sets these fields before it attaches the
 * adapter.
 */
package com.garreno.android.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.toucai.main.R;

import unnamed.AppConfig;
import unnamed.AppUtils;

/**
 * 用于数字彩选号的弹出框
 */
public class CustomSZCRandom extends PopupWindow {
	
	private LayoutInflater inflater;
	private GridView gridView = null;// 存放数据的GridView
	private int columnCount;// 列数
	private int rowCount;// 行数
	/**
	 * Any value other than redMode or blueMode leaves selected and highlighted cells with their
	 * default look.
	 */
	private int colorType = 0; // 各彩种不同的颜色 0为红色，1为蓝色
	/**
	 * BallNumberAdapter loops over this array on every getView, so it must not be null there, and
	 * each entry must parse as an integer or Integer.valueOf throws NumberFormatException.
	 */
	public String[] selectedNumbers;// 已选中的号码
	public String highlightNumber;// 当前选中的号码
	/**
	 * The value PlainNumberAdapter marks, compared as an int with startValue plus the position.
	 */
	public int selectedValue = 0;
	private Context context;
	
	/**
	 * The adapters compare colorType with these two static fields, so changing them changes which
	 * cType counts as red or blue.
	 */
	public static int redMode = 0;
	public static int blueMode = 1;
	
	public CustomSZCRandom(Context context) {
		super(context);
		this.context = context;
	}

	public CustomSZCRandom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomSZCRandom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * 设置窗口内控件的属性
	 * 
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @param windowWith
	 *            列数
	 * @param currentNumber
	 *            当前选中的值
	 */

	// 生成号码球选号弹出框体
	public void setupBallGrid(int min, int max, int windowWith,
			String currentNumber,
			String[] selectedNubers,
			int cType,
			String layoutParams) {

		// Set before the adapter is created because BallNumberAdapter reads these fields from the
		// popup each time it draws a cell.
		this.columnCount = windowWith;
		this.selectedNumbers = selectedNubers;
		this.colorType = cType;
		this.highlightNumber = currentNumber;
		// 计算行数
		double lines = (Double.parseDouble((max - min + 1) + ""))
				/ (Double.parseDouble(windowWith + ""));
		// Rows are the number count divided by the column count, rounded up: min 1, max 33 and 7
		// columns give 33 / 7 = 4.71, so 5 rows and 35 cells, and the last two cells are blank.
		rowCount = (int) Math.ceil(lines);

		// 初始化GridView
		this.inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.aicai_lottery_ssqdtlayout, null);// layout布局文件
		gridView = (GridView) view.findViewById(R.id.szcRandomGrid);
		gridView.setNumColumns(windowWith);
		gridView.setAdapter(new BallNumberAdapter(min, max));

		// The caller's layoutParams string is stored as the grid's tag, so a click listener can
		// read it back from the AdapterView it receives.
		gridView.setTag(layoutParams);
		// 导入布局
		this.setContentView(view);

		// 设置窗口特性
		this.setFocusable(true);// 设置PopupWindow可获得焦点
		// Integer math runs left to right, so each column gets 53 * lowScreenWidth / 160,
		// truncated, then times the column count: lowScreenWidth 320 gives 106 px per column and
		// 742 for 7 columns. The height allows one row more than rowCount: 5 rows give 6 * 100 =
		// 600.
		int popWidth = 53 * AppConfig.lowScreenWidth / 160 * this.columnCount;
		int popHeight = (rowCount + 1) * (50 * AppConfig.lowScreenWidth / 160);
		this.setWidth(popWidth);
		this.setHeight(popHeight);
		// A fully transparent color, so only the inflated layout shows.
		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}

	// 通用队列填充
	public void setupNumberGrid(int min, int max, int windowWith,
			int currentNumber,
			int cType,
			String layoutParams) {

		this.columnCount = windowWith;
		// This path never sets selectedNumbers or highlightNumber, because PlainNumberAdapter only
		// uses selectedValue.
		this.selectedValue = currentNumber;
		this.colorType = cType;

		// 计算行数
		double lines = (Double.parseDouble((max - min + 1) + ""))
				/ (Double.parseDouble(windowWith + ""));
		rowCount = (int) Math.ceil(lines);

		// 初始化GridView
		this.inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.aicai_lottery_szcrandom, null);// layout布局文件
		gridView = (GridView) view.findViewById(R.id.szcRandomGrid);
		gridView.setNumColumns(windowWith);
		gridView.setAdapter(new PlainNumberAdapter(min, max));

		gridView.setTag(layoutParams);
		// 导入布局
		this.setContentView(view);

		// 设置窗口特性
		this.setFocusable(true);// 设置PopupWindow可获得焦点
		// Same sizing as the ball grid but with 42 and 45 per 160 of lowScreenWidth and no extra
		// row: lowScreenWidth 320 gives 84 px per column and rowCount * 90 px of height.
		int popWidth = 42 * AppConfig.lowScreenWidth / 160 * this.columnCount;
		int popHeight = rowCount * (45 * AppConfig.lowScreenWidth / 160);
		this.setWidth(popWidth);
		this.setHeight(popHeight);
		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}

	/**
	 * 设置GridView的OnItemClickListener
	 * 
	 * @param l
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener l) {
		// gridView exists only after setupBallGrid or setupNumberGrid has run, so call one of them
		// first.
		this.gridView.setOnItemClickListener(l);
	}

	// 自定义Adapter
	class BallNumberAdapter extends BaseAdapter {
		private int startValue; // 起始值
		private int maxValue;// 终值

		// 构造函数
		public BallNumberAdapter(int min, int max) {
			this.startValue = min;
			this.maxValue = max;
		}

		@Override
		public int getCount() {
			// 注意，实际创建的GridView大小为列数*行数，并非最大值-最小值；
			return CustomSZCRandom.this.columnCount
					* CustomSZCRandom.this.rowCount;
		}

		@Override
		public Object getItem(int position) {
			// Returns a value for every position, including blank cells past maxValue.
			return startValue + position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}        

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = CustomSZCRandom.this.inflater.inflate(R.layout.aicai_lottery_ssqtc_ball_item, null);
				Drawable itemBackground = convertView.findViewById(R.id.szcRandomItem).getBackground();
				// Each newly inflated cell saves its layout's original background as a
				// ConstantState in its tag. Each rebind then restores a fresh copy, so a recycled
				// cell does not keep the previous number's grey or highlight look.
				convertView.setTag(itemBackground == null ? null : itemBackground.getConstantState());
				((TextView) convertView.findViewById(R.id.szcRandomItem))
						.setText("" + AppUtils.formatTwoDigits(startValue + position));

			} else {
				((TextView) convertView.findViewById(R.id.szcRandomItem))
						.setText("" + AppUtils.formatTwoDigits(startValue + position));
			}

			((TextView) convertView.findViewById(R.id.szcRandomItem)).setTextColor(Color.parseColor("#ff313131"));
			// The cell is reset to its default look first. The steps below then apply in order:
			// selected numbers, the current number, and finally blank cells past maxValue (empty
			// text, plain background). When more than one applies, the later step wins.
			Drawable.ConstantState backgroundState = (Drawable.ConstantState) convertView.getTag();
			convertView.findViewById(R.id.szcRandomItem).setBackgroundDrawable(backgroundState == null ? null : backgroundState.newDrawable());
			convertView.findViewById(R.id.szcRandomItem).setClickable(false);

			// 标记已选号码
			for (int i = 0; i < CustomSZCRandom.this.selectedNumbers.length; i++) {
				// Each selected entry is parsed again at every comparison.
				if (startValue + position == Integer.valueOf(CustomSZCRandom.this.selectedNumbers[i])) {
					// 根据不同的彩种着色
					if (colorType == redMode) {
						// A selected cell gets the grey background and text, and its TextView
						// becomes clickable so it takes the tap itself. The grid's item click
						// listener is then not called for that cell.
						convertView.findViewById(R.id.szcRandomItem).setBackgroundResource(R.drawable.aicai_lottery_n_ssqzxtcnocansel);
						((TextView) convertView.findViewById(R.id.szcRandomItem)).setTextColor(Color.parseColor("#ffcacacf"));
						((TextView) convertView.findViewById(R.id.szcRandomItem)).setClickable(true);
						System.out.println("setClickable(true)"+ position);
					} else if (colorType == blueMode) {
						convertView.findViewById(R.id.szcRandomItem).setBackgroundResource(R.drawable.aicai_lottery_n_ssqzxtcnocansel);
						((TextView) convertView.findViewById(R.id.szcRandomItem)).setTextColor(Color.parseColor("#ffcacacf"));
						((TextView) convertView.findViewById(R.id.szcRandomItem)).setClickable(true);
					}
				}
			}

			// 背景高亮 根据不同的彩种着色
			if (startValue + position == Integer.valueOf(CustomSZCRandom.this.highlightNumber)) {
				// The current number overrides a selected mark. It gets the lottery's color, and
				// its TextView is made non-clickable again so taps reach the item click listener.
				// highlightNumber must parse as an integer.
				if (colorType == redMode) {
					convertView.findViewById(R.id.szcRandomItem).setBackgroundResource(R.drawable.aicai_lottery_n_ssqzxtredsel);
				} else if (colorType == blueMode) {
					convertView.findViewById(R.id.szcRandomItem).setBackgroundResource(R.drawable.aicai_lottery_n_ssqzxtbluesel);
				}
				((TextView) convertView.findViewById(R.id.szcRandomItem)).setTextColor(Color.parseColor("#ffffffff"));
				((TextView) convertView.findViewById(R.id.szcRandomItem)).setClickable(false);
				System.out.println("setClickable(false) ---- "+ position);
			}

			// 超出最大值的背景格
			if (startValue + position > maxValue) {
				((TextView) convertView.findViewById(R.id.szcRandomItem))
						.setText("");
				((TextView) convertView.findViewById(R.id.szcRandomItem)).setBackgroundColor(Color.parseColor("#fff1f1f1"));
			}

			return convertView;
		}

	}
	
	
	// 自定义Adapter
	class PlainNumberAdapter extends BaseAdapter {
		private int startValue; // 起始值
		private int maxValue;// 终值

		// 构造函数
		public PlainNumberAdapter(int min, int max) {
			this.startValue = min;
			this.maxValue = max;
		}

		@Override
		public int getCount() {
			// 注意，实际创建的GridView大小为列数*行数，并非最大值-最小值；
			return CustomSZCRandom.this.columnCount
					* CustomSZCRandom.this.rowCount;
		}

		@Override
		public Object getItem(int position) {
			return startValue + position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}        

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = CustomSZCRandom.this.inflater.inflate(R.layout.aicai_lottery_szcrandom_item, null);
				// Each newly inflated cell saves the layout's initial visibility of the red and
				// blue markers. Each rebind restores it before the current value may show a
				// marker, so a recycled cell drops an old one.
				convertView.setTag(new int[] { convertView.findViewById(R.id.szcRandomItem_red).getVisibility(),
						convertView.findViewById(R.id.szcRandomItem_blue).getVisibility() });
				((TextView) convertView.findViewById(R.id.szcRandomItem))
						.setText("" + (startValue + position));

				((TextView) convertView.findViewById(R.id.szcRandomItem_red))
						.setText("" + (startValue + position));

				((TextView) convertView.findViewById(R.id.szcRandomItem_blue))
						.setText("" + (startValue + position));
			} else {
				((TextView) convertView.findViewById(R.id.szcRandomItem))
						.setText("" + (startValue + position));

				((TextView) convertView.findViewById(R.id.szcRandomItem_red))
						.setText("" + (startValue + position));

				((TextView) convertView.findViewById(R.id.szcRandomItem_blue))
						.setText("" + (startValue + position));

			}

			int[] markerVisibility = (int[]) convertView.getTag();
			convertView.findViewById(R.id.szcRandomItem_red).setVisibility(markerVisibility[0]);
			convertView.findViewById(R.id.szcRandomItem_blue).setVisibility(markerVisibility[1]);
			// All three grid-line views are shown again before the edge checks below hide some,
			// because a recycled cell may have been an edge cell.
			convertView.findViewById(R.id.gridSpanRight).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.gridSpanRight2).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.gridSpanBottom).setVisibility(View.VISIBLE);

			// 标记当前选中值
			if (startValue + position == CustomSZCRandom.this.selectedValue) {
				// 根据不同的彩种着色
				if (colorType == redMode) {
					// Only the marker for colorType is shown. Past maxValue only the main TextView
					// is emptied, and the marker texts still hold the number.
					convertView.findViewById(R.id.szcRandomItem_red).setVisibility(View.VISIBLE);
				} else if (colorType == blueMode) {
					convertView.findViewById(R.id.szcRandomItem_blue).setVisibility(View.VISIBLE);
				}
			}

			// 边界统一
			if ((position + 1) % CustomSZCRandom.this.columnCount == 0) {
				// Last column: with 5 columns, position 4 gives (4 + 1) % 5 == 0, so both
				// right-hand lines are hidden.
				convertView.findViewById(R.id.gridSpanRight).setVisibility(View.GONE);
				convertView.findViewById(R.id.gridSpanRight2).setVisibility(View.GONE);
			}
			if ((position / CustomSZCRandom.this.columnCount + 1) == CustomSZCRandom.this.rowCount) {
				// Last row: with 5 columns and 3 rows, position 12 gives 12 / 5 + 1 == 3. Only
				// gridSpanRight is hidden among the right-hand lines, and gridSpanRight2 stays
				// visible.
				convertView.findViewById(R.id.gridSpanBottom).setVisibility(View.GONE);
				convertView.findViewById(R.id.gridSpanRight).setVisibility(View.GONE);
			}
			// 超出最大值的背景格
			if (startValue + position > maxValue) {
				((TextView) convertView.findViewById(R.id.szcRandomItem)).setText("");				
			}

			return convertView;
		}

	}

}
