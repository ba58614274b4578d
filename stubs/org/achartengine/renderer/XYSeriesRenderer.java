/*
 * Stand-in for the app's variant of achartengine's org.achartengine.renderer.XYSeriesRenderer: one
 * colour per bar, per-bar value text sizes and value spacings (only the members the app calls).
 */
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	int[] colors;
	boolean showTitle = true;
	float[] barValuesTextSizes;
	float[] valueSpacings;
	int[] valueSpacingFlags;

	public void setColors(int[] colors) {
		this.colors = colors;
		if (colors != null && colors.length > 0) {
			setColor(colors[0]);
		}
	}

	/** 第 index 根柱子的颜色 */
	public int getColorAt(int index) {
		return colors != null && index < colors.length ? colors[index] : getColor();
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public void setBarValuesTextSizes(float[] sizes) {
		this.barValuesTextSizes = sizes;
	}

	public void setmChartValuesSpacings(boolean unused, float[] spacings, int[] flags) {
		this.valueSpacings = spacings;
		this.valueSpacingFlags = flags;
	}
}
