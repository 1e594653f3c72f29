/*
 * Stand-in for the Google Maps add-on's GeoPoint (com.google.android.maps), written for this
 * project from how the app uses it.
 */
package com.google.android.maps;

/** A position in microdegrees (degrees x 1,000,000). */
public class GeoPoint {
	final int latitudeE6;
	final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof GeoPoint))
			return false;
		GeoPoint point = (GeoPoint) other;
		return point.latitudeE6 == latitudeE6 && point.longitudeE6 == longitudeE6;
	}

	@Override
	public int hashCode() {
		return 31 * latitudeE6 + longitudeE6;
	}
}
