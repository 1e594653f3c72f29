/*
 * Turns a flat list position into a section's header or item by walking the sections in order and
 * taking off each one's item count plus one until the position falls inside one. Headers live in
 * their own ArrayAdapter, where header i belongs to section i, so addSection must add to both
 * lists together. View types use 0 for headers, and each section's own types are shifted past
 * those of the sections before it. Headers are reported as disabled.
 */
package com.melvolia.android.apps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Joins several adapters into one list, each section led by a header row (layout list_header), so
 * a section of n items takes n + 1 positions, an empty section one.
 */
public class SeparatedListAdapter extends BaseAdapter {
	/**
	 * Parallel to headers: entry i is the adapter for the items under header i.
	 */
	ArrayList<Adapter> sections = new ArrayList<Adapter>();
	ArrayAdapter<String> headers;
	static final int TYPE_SECTION_HEADER = 0;

	public SeparatedListAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header, R.id.list_header_title);
	}

	public void addSection(String header, Adapter section) {
		headers.add(header);
		sections.add(section);
	}

	@Override
	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			// Example with sections of 2 and 0 items: position 3 gives size 3, so it is neither 0
			// nor below 3 and becomes 0 in the next section, which is that section's header.
			int size = sections.get(i).getCount() + 1;
			if (position == 0) return headers.getItem(i);
			if (position < size) return sections.get(i).getItem(position - 1);
			position -= size;
		}
		// Positions past the end give null.
		return null;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections) total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// One type for all headers plus every type of every section.
		int total = 1;
		for (Adapter adapter : sections) total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (Adapter adapter : sections) {
			int size = adapter.getCount() + 1;
			if (position == 0) return TYPE_SECTION_HEADER;
			// If the first section has 2 types, its items get types 1 and 2 and the next section's
			// items start at 3.
			if (position < size) return type + adapter.getItemViewType(position - 1);
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// A position past the end yields -1 and so counts as enabled.
		return getItemViewType(position) != TYPE_SECTION_HEADER;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			int size = adapter.getCount() + 1;
			// ListView hands back only a convertView of the same view type, so the recycled view
			// passed on suits the adapter that gets it.
			if (position == 0) return headers.getView(i, convertView, parent);
			if (position < size) return adapter.getView(position - 1, convertView, parent);
			position -= size;
		}
		return null;
	}
}
