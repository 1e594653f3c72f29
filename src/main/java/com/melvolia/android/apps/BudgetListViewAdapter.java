package com.melvolia.android.apps;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** Shows each map of the list in the item layout, the value under each key in the view of that id. */
public class BudgetListViewAdapter extends SimpleAdapter {
	public BudgetListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
