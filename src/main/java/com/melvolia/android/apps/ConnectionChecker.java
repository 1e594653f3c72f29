/*
 * Tells whether a network can be used by asking the connectivity service for its active network.
 */
package com.melvolia.android.apps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {
	/** True when the active network is connected. */
	public static boolean checkConn(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the service gives null, so that check comes first.
		return info != null && info.isConnected();
	}
}
