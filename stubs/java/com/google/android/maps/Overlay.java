/*
 * Stand-in for the Google Maps add-on's Overlay (com.google.android.maps), written for this
 * project from how the app uses it.
 */
package com.google.android.maps;

import android.graphics.Canvas;

/** Something drawn over a MapView, first for the shadow pass, then for the normal pass. */
public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Called with the tapped position; returns whether the tap was handled. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
