/*
 * Stand-in for the Google Maps add-on's OverlayItem (com.google.android.maps), written for this
 * project from how the app calls it.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

/** One marked position with a title and a snippet; without its own marker the overlay's is used. */
public class OverlayItem {
	private final GeoPoint point;
	private final String title;
	private final String snippet;
	Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}
}
