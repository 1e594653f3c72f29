/*
 * Stand-in for the Google Maps add-on's MapView (com.google.android.maps), written for this
 * project from how the app calls it. There are no map tiles: it draws a plain background and its
 * overlays, placed around the controller's centre at the controller's zoom.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	/** The live overlay list: overlays added to it are drawn and asked about taps. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(230, 228, 224));
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, true);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	/** Screen position of a point: a flat projection, 256 pixels for the world at zoom 0. */
	Point toPixels(GeoPoint point) {
		double pixelsPerMicrodegree = 256 * Math.pow(2, controller.zoom) / 360e6;
		GeoPoint center = controller.center;
		int x = getWidth() / 2 + (int) Math.round((point.longitudeE6 - center.longitudeE6) * pixelsPerMicrodegree);
		int y = getHeight() / 2 - (int) Math.round((point.latitudeE6 - center.latitudeE6) * pixelsPerMicrodegree);
		return new Point(x, y);
	}
}
