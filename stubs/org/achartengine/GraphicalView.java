/*
 * Stand-in for achartengine's org.achartengine.GraphicalView: a View that draws the given series as
 * (stacked) bars inside the renderer's axis ranges and margins.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final boolean stacked;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean stacked) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.stacked = stacked;
	}

	/** 缩放按钮区的高度；替身不画缩放按钮，为 0 */
	public int getZoomSize() {
		return 0;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	/**
	 * Draws only the x axis line, bars, optional value labels and x labels: no y labels, grid,
	 * titles or legend, and when not stacked, every series at one x is drawn over the others
	 * instead of side by side as achartengine does.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int[] m = renderer.margins;
		float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2] - renderer.xLabelsTextSize;
		if (renderer.marginsColor != 0) {
			canvas.drawColor(renderer.marginsColor);
		}
		paint.setColor(renderer.axesColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		double xRange = renderer.xMax - renderer.xMin, yRange = renderer.yMax - renderer.yMin;
		if (xRange <= 0 || yRange <= 0 || right <= left || bottom <= top) {
			return;
		}
		float unit = (float) ((right - left) / xRange);
		float barWidth = unit * (1 - renderer.barSpacing);
		DecimalFormat xf = new DecimalFormat(renderer.xPattern == null ? "0" : renderer.xPattern);
		int points = dataset.getSeriesCount() == 0 ? 0 : dataset.getSeriesAt(0).getItemCount();
		for (int p = 0; p < points; p++) {
			double x = dataset.getSeriesAt(0).getX(p);
			float cx = left + (float) ((x - renderer.xMin) * unit);
			float base = bottom;
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				XYSeries series = dataset.getSeriesAt(s);
				if (p >= series.getItemCount()) {
					continue;
				}
				double y = series.getY(p);
				float h = (float) ((y - (stacked ? 0 : renderer.yMin)) / yRange * (bottom - top));
				float barTop = (stacked ? base : bottom) - h;
				SimpleSeriesRenderer sr = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s) : null;
				paint.setColor(sr instanceof XYSeriesRenderer ? ((XYSeriesRenderer) sr).getColorAt(p) : (sr == null ? 0xff3366cc : sr.getColor()));
				canvas.drawRect(cx - barWidth / 2, barTop, cx + barWidth / 2, stacked ? base : bottom, paint);
				if (sr != null && sr.isDisplayChartValues()) {
					paint.setTextSize(renderer.labelsTextSize);
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(new DecimalFormat("0").format(y), cx, barTop - 2, paint);
				}
				if (stacked) {
					base = barTop;
				}
			}
			paint.setColor(renderer.xLabelsColor);
			paint.setTextSize(renderer.xLabelsTextSize);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(xf.format(x), cx, bottom + renderer.xLabelsTextSize, paint);
		}
	}
}
