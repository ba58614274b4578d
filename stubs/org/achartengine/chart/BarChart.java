/*
 * Stand-in for achartengine's org.achartengine.chart.BarChart (chart library served by no registry here):
 * only the Type enum that callers name.
 */
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT, STACKED
	}
}
