/*
 * Stand-in for the app's variant of achartengine's org.achartengine.renderer.XYMultipleSeriesRenderer:
 * keeps the axis ranges, margins and colours the app sets (only the members the app calls).
 */
package org.achartengine.renderer;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	public String chartTitle, xTitle, yTitle;
	public double xMin, xMax = 1, yMin, yMax = 1;
	public int axesColor = 0xff888888, labelsColor = 0xff888888, xLabelsColor = 0xff888888, marginsColor = 0;
	/**
	 * Stored only: GraphicalView draws no y labels and puts x labels at the data points, so
	 * xLabels, yLabels and showLabels change nothing.
	 */
	public int xLabels = 5, yLabels = 5;
	public int[] margins = { 20, 30, 10, 20 };
	public float labelsTextSize = 10, xLabelsTextSize = 10, barSpacing = 0;
	public String xPattern;
	public boolean showLabels = true;

	public void addSeriesRenderer(SimpleSeriesRenderer r) {
		renderers.add(r);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	/**
	 * This and the other empty setters drop their argument, so these sizes, alignment, typeface,
	 * graduation lines, panning and clicks leave the drawing unchanged.
	 */
	public void setAxisTitleTextSize(float size) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setXLabelsColor(int color) {
		this.xLabelsColor = color;
	}

	public void setxPattern(String pattern) {
		this.xPattern = pattern;
	}

	public void setxLablesTextSize(float size) {
		this.xLabelsTextSize = size;
	}

	public void setXLabelsAlign(Paint.Align align) {
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public void setMyShowLabels(boolean show) {
		this.showLabels = show;
	}

	public void setxNumTypeface(Typeface typeface) {
	}

	public void setShowGraduationLine(boolean show) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void setClickEnabled(boolean enabled) {
	}

	public void setBarSpacing(double spacing) {
		this.barSpacing = (float) spacing;
	}

	public void setMarginsColor(int color) {
		this.marginsColor = color;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setChartTitle(String title) {
		this.chartTitle = title;
	}

	public void setXTitle(String title) {
		this.xTitle = title;
	}

	public void setYTitle(String title) {
		this.yTitle = title;
	}

	public void setXAxisMin(double v) {
		xMin = v;
	}

	public void setXAxisMax(double v) {
		xMax = v;
	}

	public void setYAxisMin(double v) {
		yMin = v;
	}

	public void setYAxisMax(double v) {
		yMax = v;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}
}
