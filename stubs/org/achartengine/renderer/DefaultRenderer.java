/*
 * Stand-in for the charting library's DefaultRenderer, which no registry here serves: holds one
 * series renderer per slice. The stand-in chart draws no title, labels, legend or zoom buttons,
 * so the settings for them are taken and left unused.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setShowLabels(boolean showLabels) {
	}

	public void setShowLegend(boolean showLegend) {
	}

	public void setChartTitleTextSize(float textSize) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}
}
