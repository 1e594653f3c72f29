package com.melvolia.android.apps;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a selection on only when it differs from the last one the spinner reported. A spinner's
 * first report, and its first after it was emptied, always differ: BudgetActivity's To lists start
 * empty and may hold a single item, which must still start a search.
 */
public class OnItemSelectedListenerWrapper implements AdapterView.OnItemSelectedListener {
	int lastPosition = AdapterView.INVALID_POSITION;
	AdapterView.OnItemSelectedListener listener;

	public OnItemSelectedListenerWrapper(AdapterView.OnItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position != lastPosition) {
			lastPosition = position;
			listener.onItemSelected(parent, view, position, id);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		lastPosition = AdapterView.INVALID_POSITION;
		listener.onNothingSelected(parent);
	}
}
