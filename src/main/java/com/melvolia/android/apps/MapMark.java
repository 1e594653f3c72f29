/*
 * Draws shop pins on a map and keeps each pin's image URL in a parallel list, which addMark keeps
 * index-aligned with the items. callPopulate must run after marks are added so the overlay picks
 * them up. Tapping a pin swaps in a highlighted marker and asks the ShopAddressMapActivity context
 * to show that shop's description. Tapping elsewhere resets all markers and hides it.
 */
package com.melvolia.android.apps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class MapMark extends ItemizedOverlay<OverlayItem> {
	private Drawable marker;
	private List<OverlayItem> items = new ArrayList<OverlayItem>();
	private ArrayList<String> imageUrl=new ArrayList<String>();
	private Context ctx;
	/**
	 * Leaves ctx and marker null, so marker changes and tap handling need the two-argument
	 * constructor.
	 */
	public MapMark(Drawable marker) {
		super(marker);
	}
	public MapMark(Drawable marker, Context ctx) {
		super (marker);
		this.ctx = ctx;
	    this.marker=marker;
	}
	
	public void addMark(OverlayItem item,String imgURL){
		items.add(item);
		imageUrl.add(imgURL);
	}
	public void callPopulate(){
		populate(); 
	}
	public void resetAllMarkerImage(){
		for(int i=0; i<items.size();i++){
			OverlayItem item = items.get(i);
			item.setMarker(marker);
		}
	}
	/**
	 * Resets every pin first, so at most one pin carries the highlighted marker at a time.
	 */
	public void changeMarkerImage(int index){
		resetAllMarkerImage();
		OverlayItem item = items.get(index);
		Drawable tmpMarker = ctx.getResources().getDrawable(R.drawable.shopaddressmap_pin2_ic);
		tmpMarker.setBounds(0, 0, tmpMarker.getIntrinsicWidth(), tmpMarker.getIntrinsicHeight()); 
		item.setMarker(tmpMarker);
		boundCenterBottom(tmpMarker);
	}
	@Override
	protected OverlayItem createItem(int index) {
		return(items.get(index));
	}

	@Override
	public int size() {
		return(items.size());
	}
	@Override
	public boolean onTap(GeoPoint p,MapView mapView) {
		// The superclass returns true when a pin was hit, having routed it to onTap(int). Any
		// other tap clears the highlight and description, and the tap is always reported as
		// consumed.
		boolean tapped = super.onTap(p, mapView);
		if(!tapped){
			resetAllMarkerImage();
			((ShopAddressMapActivity)ctx).hideShopDescription();
		}
		return true;
	}
	public boolean onTap(int index) {
		changeMarkerImage(index);
		((ShopAddressMapActivity)ctx).showShopDescription(imageUrl.get(index),items.get(index).getSnippet());
		  return true;
	}
	 @Override
	 public void draw(Canvas canvas, MapView mapView,boolean shadow) {
		 super.draw(canvas, mapView, shadow);   
		 boundCenterBottom(marker);
	 }
}
