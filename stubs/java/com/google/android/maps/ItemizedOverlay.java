/*
 * Stand-in for the Google Maps add-on's ItemizedOverlay (com.google.android.maps), written for
 * this project from how the app uses it.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** An overlay of marked items, taken from createItem once populate() is called. */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	/** Reads every item through createItem, replacing any read before. */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++)
			items.add(createItem(i));
	}

	/** Sets the drawable's bounds so its bottom centre sits on the item's point. */
	protected static Drawable boundCenterBottom(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		drawable.setBounds(-width / 2, -height, width - width / 2, 0);
		return drawable;
	}

	/** Called when the item at index is tapped; returns whether the tap was handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Passes a tap on a populated item's exact point to onTap(index). */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getPoint().equals(point))
				return onTap(i);
		}
		return false;
	}

	/** Draws each item's marker (or the default one) at its point; nothing in the shadow pass. */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;
		for (Item item : items) {
			Drawable marker = item.marker != null ? item.marker : defaultMarker;
			if (marker == null)
				continue;
			Point pixel = mapView.toPixels(item.getPoint());
			canvas.save();
			canvas.translate(pixel.x, pixel.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}
}
