/*
 * Stand-in for the Android Wheel library's ArrayWheelAdapter (kankan.wheel.widget.adapters),
 * written for this project from how the app calls it.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Gives a wheel one row view per array item, built from an item layout. */
public class ArrayWheelAdapter<T> {
	private final Context context;
	private final T[] items;
	private int itemResource;
	private int itemTextResource;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	/** The layout inflated for each row. */
	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	/** The id of the TextView inside the item layout that shows the item's text. */
	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	public int getItemsCount() {
		return items.length;
	}

	/** A new row showing item index, or an empty row when index is out of range. */
	public View getItem(int index, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(itemResource, parent, false);
		((TextView) row.findViewById(itemTextResource)).setText(index >= 0 && index < items.length ? items[index].toString() : "");
		return row;
	}
}
