package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BarChartBuilder {
	int xLabelsColor = 0xff576069;
	int labelsColor = 0xff576069;
	int axesColor = 0xffe6e6e6;// 坐标轴颜色

	/**
	 * Builds a stacked bar chart with one series renderer per colors entry and one series per
	 * title. colors must not be empty, and values needs an array for every title.
	 */
	public GraphicalView buildChart(Context context,
			String[] titles, List<double[]> values, ArrayList<int[]> colors,
			float[] valueSpacings, int[] valueSpacingFlags,float[] barValuesTextSizes, int maxMaturity) {
		XYMultipleSeriesRenderer renderer = createRenderer(colors, false,
				valueSpacings, valueSpacingFlags,barValuesTextSizes);
		// The Y axis runs from 0 to maxMaturity plus about 10% headroom plus 1. Integer division
		// applies first: maxMaturity 45 gives 45 + 90/20 = 4, plus 1, so 50.
		applyCommonStyle(renderer, null, null, "", 0.3, 11.5, 0.0,
				maxMaturity + Math.floor(maxMaturity * 2 / 20) + 1, axesColor,
				labelsColor);

		// Only series 0 draws its values on the bars.
		XYSeriesRenderer sr = (XYSeriesRenderer) renderer.getSeriesRendererAt(0);
		sr.setDisplayChartValues(true);	
		
		renderer.setXLabels(12);// 12个x轴刻度
		renderer.setXLabelsColor(xLabelsColor);
		renderer.setxPattern("00");// 0为补零，#为显示位数
		renderer.setxLablesTextSize(AppUtils.dpToPx(18));
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabels(20);
		renderer.setMyShowLabels(false);// 不显示刻度数字
		renderer.setxNumTypeface(Typeface.create(Typeface.SANS_SERIF,
				Typeface.ITALIC));
		renderer.setShowGraduationLine(false);// 纵向直线表格
		renderer.setPanEnabled(false, false);// 禁止滑动屏幕
		renderer.setClickEnabled(true);
		renderer.setBarSpacing(0.3f);
		renderer.setMarginsColor(0xFFF3F4F6);
		// The margins array is top, left, bottom, right, in pixels.
		renderer.setMargins(new int[] { AppUtils.dpToPx(12), AppUtils.dpToPx(23), 0, AppUtils.dpToPx(3) });

		return ChartFactory.getBarChartView(context,
				createDataset(titles, values), renderer, BarChart.Type.STACKED);

	}

	/**
	 * Creates a XY multiple series renderer.
	 * 
	 * @param colors
	 *            the series rendering colors
	 * @param showLabels
	 *            if series titles should be shown
	 * @return the XY multiple series renderer
	 */
	protected XYMultipleSeriesRenderer createRenderer(ArrayList<int[]> colors,
			boolean showLabels, float[] valueSpacings,
			int[] valueSpacingFlags,float[] barValuesTextSizes) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);		
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		// There is one renderer per colors entry, and all of them share the same text size and
		// spacing arrays.
		int length = colors.size();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer sr = new XYSeriesRenderer();
		
			sr.setColors(colors.get(i));
			sr.setShowTitle(showLabels);
			sr.setBarValuesTextSizes(barValuesTextSizes);
			sr.setmChartValuesSpacings(false, valueSpacings,
					valueSpacingFlags);
			renderer.addSeriesRenderer(sr);
		}
		return renderer;
	}

	/**
	 * Creates a XY multiple series dataset.
	 * 
	 * @param titles
	 *            the titles
	 * @param values
	 *            the values
	 * @return the dataset
	 */
	protected XYMultipleSeriesDataset createDataset(String[] titles,
			List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// The loop runs over titles, so extra arrays in values are ignored. Each value becomes one
		// category, and each series is then turned into an XY series.
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			CategorySeries series = new CategorySeries(titles[i]);
			double[] v = values.get(i);
			int seriesLength = v.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(v[k]);
			}
			dataset.addSeries(series.toXYSeries());
		}
		return dataset;
	}

	/**
	 * Sets a few of the series renderer settings.
	 * 
	 * @param renderer
	 *            the renderer to set the properties to
	 * @param title
	 *            the chart title
	 * @param xTitle
	 *            the title for the X axis
	 * @param yTitle
	 *            the title for the Y axis
	 * @param xMin
	 *            the minimum value on the X axis
	 * @param xMax
	 *            the maximum value on the X axis
	 * @param yMin
	 *            the minimum value on the Y axis
	 * @param yMax
	 *            the maximum value on the Y axis
	 * @param axesColor
	 *            the axes color
	 * @param labelsColor
	 *            the labels color
	 */
	protected void applyCommonStyle(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, double xMin,
			double xMax, double yMin, double yMax, int axesColor,
			int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		// This runs after createRenderer, so the density-scaled size replaces the axis title size
		// of 16 set there.
		renderer.setAxisTitleTextSize(AppUtils.dpToPx(18));

	}

}
