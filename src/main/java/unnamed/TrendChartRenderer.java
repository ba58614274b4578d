/*
 * Holds the layout sizes, paints and bitmaps for drawing a number trend chart, all as public
 * fields; it does no drawing itself. Set it up by calling initialize for a text-only setup, or
 * loadBitmaps to decode the drawable resources first. Both paths run computeLayout and then
 * initPaints, because the paints take their text sizes from the computed values. The chart is
 * totalCount balls wide across all groups in counts and columnCount rows high. columnOffsets gives
 * the x position where each group starts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.garreno.android.ui.trend.trendctol.TrendBottomView;
import com.toucai.main.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TrendChartRenderer {
	
	public Paint paintBase;
	public Paint paintGrayText;
	public Paint paintBallText;
	public Paint paintFrame;
	public Paint paintLine;
	public Context context;
	public Bitmap splitHBitmap;
	public Bitmap splitVBitmap;
	public Bitmap numberBgBitmap;
	public Bitmap qihaoBgBitmap;
	public Bitmap qihaoBitmap;
	public Bitmap qihaoBg2Bitmap;
	public Bitmap splitVLeftBitmap;
	public Bitmap bottomRedBitmap;

	public int totalHeight; // 总高度
	public int totalWidth;// 总宽度

	public TrendBottomView.BallClickListener listener;

	public int ballWidth;
	public int rowHeight;
	public int ballSpacing;
	public int headerHeight;
	public int textSize;
	public int smallTextSize;
	public int splitVWidth;
	public int splitVHeight;
	public int splitHHeight;
	public int splitHWidth;
	public int splitVLeftHeight;
	public int qihaoBg2Width;
	public int qihaoBg2Height;
	public int numberBgWidth;
	/**
	 * One fill paint per group, cycling through bgColors, so groups 0, 2 and 4 share the first
	 * color and groups 1 and 3 the second.
	 */
	public ArrayList<Paint> bgPaints = new ArrayList<Paint>();
	public int columnCount;
	public int scrollCount = 0;
	/**
	 * Running x position while computeLayout fills columnOffsets. After a run it equals the summed
	 * width of all groups, the same value as totalWidth.
	 */
	public int scrollOffset = 0;

	public int splitHRes = R.drawable.aicai_lottery_trend_split_h;
	public int splitVRes = R.drawable.aicai_lottery_trend_split_v;
	public int splitVLeftRes = R.drawable.aicai_lottery_trend_split_v_left;
	public int bottomRedRes = R.drawable.aicai_lottery_trend_bottom_red;
	public int numberBgRes = R.drawable.aicai_lottery_trend_number_bg;
	public int qihaoBg2Res = R.drawable.aicai_lottery_trend_qihao_bg2;
	public int qihaoBgRes = R.drawable.aicai_lottery_trend_qihao_bg;
	public int qihaoRes = R.drawable.aicai_lottery_trend_qihao;
	/**
	 * Set by loadBitmaps and cleared by initialize. When true, computeLayout makes smallTextSize
	 * equal to textSize.
	 */
	public boolean resourcesLoaded = false;

	/**
	 * Fallback sizes in dp. Each is passed through AppUtils.dpToPx only when its matching field is
	 * still 0.
	 */
	public int defaultRowHeight = 40;
	public int defaultBallWidth = 30;
	public int defaultHeaderHeight = 60;
	public int defaultLineWidth = 2;
	public int defaultTextSize = 14;
	public int defaultSmallTextSize = 18;

	/**
	 * initPaints takes index 0 for the frame, 1 for base text, 2 for gray text and 3 for ball
	 * text.
	 */
	public int[] textColors = { 0xff888888, 0xffFFFFFF, 0xffD5D5D5, 0xff5C5C5C };
	public int[] bgColors = { 0xffFF4444, 0xff33B5E5 };

	public String[] labels;
	public int totalCount;

	public int[] values;
	public ArrayList<int[][]> data;
	/**
	 * Number of balls in each group. Its size sets groupCount, and its sum sets totalCount.
	 */
	public ArrayList<Integer> counts;
	public ArrayList<Integer> columnOffsets = new ArrayList<Integer>();
	public boolean showSplitLines = true;
	public boolean showBallNumbers = true;

	public int colorGrayLight = 0xffC6C6C6;
	public int colorDark = 0xffD6D6D9;
	public int colorBlueGray = 0xff576059;
	public int colorOrange = 0xffF74461;
	public int colorGray = 0xffC7C7C7;
	public int colorLightGray = 0xfff3f4f6;
	public int colorWhite = 0xffffffff;

	public int groupCount;
	
	/**
	 * counts is dereferenced for groupCount, so it must not be null here. No sizes or paints exist
	 * until initialize or loadBitmaps runs.
	 */
	public TrendChartRenderer(Context context, int columnCount,
			String[] labels, int[] values, ArrayList<int[][]> data,
			ArrayList<Integer> counts) {
		this.context = context;
		this.columnCount = columnCount;
		this.groupCount = counts.size();
		this.labels = labels;
		this.values = values;
		this.data = data;
		this.counts = counts;
	}

	/**
	 * Builds a centered, anti-aliased paint whose text is 3 px larger than textSize. It depends on
	 * computeLayout having set textSize; while textSize is still 0, the text size comes out as 3.
	 */
	public Paint createPaint(int color) {
		Paint p = new Paint();
		p.setTextAlign(Paint.Align.CENTER);
		p.setAntiAlias(true);
		p.setStrokeWidth(1);
		p.setTextSize(textSize + 3);
		p.setColor(color);
		p.setDither(true);
		return p;
	}

	/**
	 * Reads textSize and smallTextSize, which is why both setup paths call it after computeLayout.
	 */
	private void initPaints() {
		if (counts != null) {
			for (int i = 0; i < groupCount; i++) {
				Paint p = new Paint();
				p.setAntiAlias(true);
				p.setColor(bgColors[i % bgColors.length]);
				bgPaints.add(p);
			}
		}
		paintFrame = new Paint();
		paintFrame.setAntiAlias(true);
		paintFrame.setColor(textColors[0]);
		paintFrame.setDither(true);
		paintFrame.setTextAlign(Paint.Align.CENTER);
		paintFrame.setAntiAlias(true);

		paintBase = new Paint();
		paintBase.setTextAlign(Paint.Align.CENTER);
		paintBase.setAntiAlias(true);
		paintBase.setTextSize(textSize);
		paintBase.setColor(textColors[1]);
		paintBase.setDither(true);

		paintGrayText = new Paint();
		paintGrayText.setTextAlign(Paint.Align.CENTER);
		paintGrayText.setAntiAlias(true);
		paintGrayText.setTextSize(textSize);
		paintGrayText.setColor(textColors[2]);
		paintGrayText.setDither(true);

		paintBallText = new Paint();
		paintBallText.setTextAlign(Paint.Align.CENTER);
		paintBallText.setAntiAlias(true);
		paintBallText.setTextSize(smallTextSize);
		paintBallText.setColor(textColors[3]);
		paintBallText.setDither(true);

		paintLine = new Paint();
		paintLine.setTextAlign(Paint.Align.CENTER);
		paintLine.setAntiAlias(true);
		paintLine.setTextSize(textSize);
		paintLine.setDither(true);

	}

	/**
	 * Any size field that is still 0 gets its dp default, and a size set by the caller beforehand
	 * is kept. Example: counts [33, 16] with ballWidth 30 px gives totalCount 49, totalWidth 1470,
	 * and columnOffsets 0 and 990.
	 */
	private void computeLayout() {
		totalCount = 0;
		if (counts != null) {
			for (Integer ii : counts) {
				totalCount += ii;
			}
		}
		ballSpacing = ballSpacing == 0 ? AppUtils.dpToPx(defaultLineWidth)
				: ballSpacing;
		ballWidth = ballWidth == 0 ? AppUtils.dpToPx(defaultBallWidth)
				: ballWidth;
		rowHeight = rowHeight == 0 ? AppUtils.dpToPx(defaultRowHeight)
				: rowHeight;
		headerHeight = headerHeight == 0 ? AppUtils.dpToPx(defaultHeaderHeight)
				: headerHeight;
		textSize = textSize == 0 ? AppUtils.dpToPx(defaultTextSize) : textSize;
		smallTextSize = smallTextSize == 0 ? AppUtils
				.dpToPx(defaultSmallTextSize) : smallTextSize;
		// Once bitmaps are loaded, the ball text uses the same size as the other text paints.
		smallTextSize = resourcesLoaded ? textSize : smallTextSize;
		totalWidth = totalCount * ballWidth;
		// One rowHeight per row plus 1 px, so 10 rows of 40 px give 401.
		totalHeight = columnCount * rowHeight + 1;
		scrollOffset = 0;
		if (counts != null) {
			// horizontal start offset of each group
			for (int i = 0; i < counts.size(); i++) {
				columnOffsets.add(scrollOffset);
				scrollOffset += counts.get(i) * ballWidth;
			}
		}
	}

	/**
	 * Clearing the flag first lets smallTextSize keep its own default in computeLayout.
	 */
	public void initialize() {
		resourcesLoaded = false;
		computeLayout();
		initPaints();
	}

	/**
	 * The flag is set before computeLayout runs, which makes smallTextSize follow textSize. The
	 * size fields below are read from the decoded bitmaps, so each resource must decode;
	 * BitmapFactory.decodeStream returns null when it cannot.
	 */
	public void loadBitmaps() {
		resourcesLoaded = true;
		splitHBitmap = decodeBitmap(context, splitHRes);
		splitVBitmap = decodeBitmap(context, splitVRes);
		numberBgBitmap = decodeBitmap(context, numberBgRes);
		qihaoBgBitmap = decodeBitmap(context, qihaoBgRes);
		qihaoBitmap = decodeBitmap(context, qihaoRes);
		qihaoBg2Bitmap = decodeBitmap(context, qihaoBg2Res);
		splitVLeftBitmap = decodeBitmap(context, splitVLeftRes);
		bottomRedBitmap = decodeBitmap(context, bottomRedRes);

		splitVWidth = splitVBitmap.getWidth();
		splitVHeight = splitVBitmap.getHeight();
		splitHHeight = splitHBitmap.getHeight();
		splitHWidth = splitHBitmap.getWidth();
		splitVLeftHeight = splitVLeftBitmap.getHeight();
		qihaoBg2Width = qihaoBg2Bitmap.getWidth();
		qihaoBg2Height = qihaoBg2Bitmap.getHeight();
		numberBgWidth = numberBgBitmap.getWidth();
		computeLayout();
		initPaints();
	}

	public void setListener(TrendBottomView.BallClickListener mListener) {
		this.listener = mListener;
	}

	/**
	 * Decodes a raw resource as RGB_565, which drops alpha and uses two bytes per pixel. The
	 * purgeable and input-shareable options let the system discard the pixels and decode them
	 * again from the shared input. The stream is closed in finally whether or not decoding
	 * succeeds, and a failed close is ignored.
	 */
	public Bitmap decodeBitmap(Context context, int bitmapid) {
		BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
		bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bmpOptions.inPurgeable = true;
		bmpOptions.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(bitmapid);
		try {
			return BitmapFactory.decodeStream(is, null, bmpOptions);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
