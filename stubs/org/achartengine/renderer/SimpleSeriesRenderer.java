/*
 * Stand-in for the charting library's SimpleSeriesRenderer, which no registry here serves: the
 * colour of one slice, and whether its value is written on it.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	/**
	 * Starts as 0, which is transparent; the library starts blue.
	 */
	private int color;
	private boolean displayChartValues;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}
}
