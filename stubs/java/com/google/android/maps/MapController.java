/*
 * Stand-in for the Google Maps add-on's MapController (com.google.android.maps), written for
 * this project from how the app calls it. It only records the zoom and centre the map view draws
 * with; there is no animation.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;
	int zoom = 1;
	GeoPoint center = new GeoPoint(0, 0);

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		mapView.invalidate();
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}
}
