/*
 * Hosts the More tab as a tab group whose first child is the menu activity; rebuild does nothing
 * on tab switches.
 */
package com.melvolia.android.apps;

import android.content.Intent;
import android.os.Bundle;

public class MoreActivity extends TabGroupActivity implements FrameRebuildInterface{
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("moreMenu", new Intent(this, MoreMenuActivity.class));
	}
	@Override
	public void rebuild() {
		
	}  
}
