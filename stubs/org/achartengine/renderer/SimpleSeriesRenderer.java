/*
 * Stand-in for achartengine's org.achartengine.renderer.SimpleSeriesRenderer: colour and value display
 * of one series.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	int color = 0xff3366cc;
	boolean displayChartValues = false;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}
}
