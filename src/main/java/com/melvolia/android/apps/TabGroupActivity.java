package com.melvolia.android.apps;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * A tab's container: it starts its screens as children in its LocalActivityManager and shows the
 * newest one. A child's finish() comes back here, destroys that child and shows the one before; when
 * the last child finishes, the group itself finishes.
 */
public class TabGroupActivity extends ActivityGroup {
	ArrayList<String> idList = new ArrayList<String>();

	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent);
		if (window != null) {
			idList.remove(id);
			idList.add(id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		int index = idList.size() - 1;
		if (index < 1) {
			finish();
			return;
		}
		manager.destroyActivity(idList.remove(index), true);
		String lastId = idList.get(index - 1);
		Window window = manager.startActivity(lastId, manager.getActivity(lastId).getIntent());
		setContentView(window.getDecorView());
	}
}
