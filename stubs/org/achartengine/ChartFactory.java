/*
 * Stand-in for achartengine's org.achartengine.ChartFactory: builds the bar chart view.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// achartengine throws IllegalArgumentException here on null or mismatched series counts;
		// this method checks nothing.
		return new GraphicalView(context, dataset, renderer, type == BarChart.Type.STACKED);
	}
}
