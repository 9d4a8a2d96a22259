/*
 * Stand-in for the charting library's GraphicalView, which no registry here serves: a pie chart
 * whose slices are sized by the series' values and filled in the series renderers' colours, with
 * each value written on its slice where its renderer asks for it.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GraphicalView extends View {
	private final CategorySeries dataset;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/**
	 * Draws only slices and values; the library's pie also draws labels, title and legend as its
	 * renderer asks.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		double total = 0;
		for (int i = 0; i < dataset.getItemCount(); i++) {
			total += dataset.getValue(i);
		}
		float radius = Math.min(getWidth(), getHeight()) * 0.4f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setTextSize(radius / 5);
		paint.setTextAlign(Paint.Align.CENTER);
		float start = -90;
		for (int i = 0; total > 0 && i < dataset.getItemCount(); i++) {
			SimpleSeriesRenderer series = renderer.getSeriesRendererAt(i);
			float sweep = (float) (360 * dataset.getValue(i) / total);
			paint.setColor(series.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			if (series.isDisplayChartValues() && sweep > 0) {
				double middle = Math.toRadians(start + sweep / 2);
				paint.setColor(Color.WHITE);
				canvas.drawText(String.valueOf(Math.round(dataset.getValue(i))),
						cx + (float) Math.cos(middle) * radius * 0.6f,
						cy + (float) Math.sin(middle) * radius * 0.6f, paint);
			}
			start += sweep;
		}
	}
}
