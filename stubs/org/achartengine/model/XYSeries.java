/*
 * Stand-in for achartengine's org.achartengine.model.XYSeries: a titled list of (x, y) points.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	/**
	 * Appends in call order; achartengine keeps points sorted by x.
	 */
	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
