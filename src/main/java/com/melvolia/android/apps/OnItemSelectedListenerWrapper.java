package com.melvolia.android.apps;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a selection on only when it differs from the last one, so the spinner's first selection
 * of item 0 at layout does not reach the wrapped listener.
 */
public class OnItemSelectedListenerWrapper implements AdapterView.OnItemSelectedListener {
	int lastPosition = 0;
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
