/*
 * Renders each MoreItemListData row from the more-list row layout, reusing a recycled row view
 * when one is given, with an optional icon and a text label.
 */
package com.melvolia.android.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MoreListViewAdapter extends ArrayAdapter<MoreItemListData> {
	private ArrayList<MoreItemListData> itemList;
	Context ctx;
	public MoreListViewAdapter(Context context, int textViewResourceId, ArrayList<MoreItemListData> itemList) {
		super(context, textViewResourceId, itemList);
		this.itemList = itemList;
		ctx = context;
	}
	/**
	 * An image id of -1 means no icon. The drawable is cleared explicitly so a recycled row does
	 * not keep the previous icon. A null item leaves the row as inflated or recycled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.more_listviewitem_layout, null);
		}
		MoreItemListData itemData = itemList.get(position);
		if (itemData != null) {
			ImageView imageView = (ImageView) v.findViewById(R.id.more_listview_item_imageview);
			TextView contentTbx = (TextView) v.findViewById(R.id.more_listview_item_content_lbl);			
			if(itemData.getImg() != -1){
				imageView.setImageResource(itemData.getImg());
			}else{
				imageView.setImageDrawable(null);
			}
			contentTbx.setText(itemData.getContent());
		}
		return v;
	}
}
