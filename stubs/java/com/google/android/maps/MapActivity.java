/*
 * Stand-in for the Google Maps add-on's MapActivity (com.google.android.maps), written for this
 * project from how the app uses it.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	/** Whether the activity shows a route; the real library asks this for its usage terms. */
	protected abstract boolean isRouteDisplayed();
}
