/*
 * Lists shop addresses from the ShopAddrList table in three sections, Hong Kong, Kowloon and New
 * Territory, and opens a map screen for the tapped shop. onCreate runs one query per area code and
 * turns each row into a title and content map for that area's adapter. It also records the row's
 * column 1 value in shopNameListItem. The three adapters go into a SeparatedListAdapter in the
 * same order as the queries. onItemClick looks up the tapped position in shopNameListItem and
 * passes it as the map's shopname extra through the parent TabGroupActivity.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopAddressActivity extends Activity implements AdapterView.OnItemClickListener, FrameRebuildInterface {
	Button backBtn;
	Button viewAllBtn;
	ListView listView;
	
	SQLiteDatabase db;
	Cursor cursor;
	SeparatedListAdapter listViewAdapter;
	/**
	 * Each area list holds maps keyed itemTitleTbx and itemContentTbx, the keys the area adapters
	 * bind to the title and content labels.
	 */
	ArrayList<HashMap<String, Object>> hkListItem = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> knListItem = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> ntListItem = new ArrayList<HashMap<String, Object>>();
	/**
	 * Runs parallel to the rows of the whole list: one area code per section, then that area's
	 * shop values in query order.
	 */
	ArrayList<String> shopNameListItem = new ArrayList<String>();
	
	Singleton singleton = Singleton.getInstance();
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.shopaddress_layout);	     
	     backBtn = (Button)findViewById(R.id.shopaddress_back_btn);
	     viewAllBtn = (Button)findViewById(R.id.shopaddress_viewall_btn);
	     listView = (ListView)findViewById(R.id.shopaddress_listview);
	     // The database comes from the Singleton's helper and is not closed here; only the cursors
	     // are.
	     db = singleton.getSqlDB().getReadableDatabase();
	     // With SELECT *, the column numbers read below follow the table's column order: 1 for the
	     // shop value, 4 for the title, and 5 and 7 for the content.
	     cursor = db.rawQuery("SELECT * FROM ShopAddrList WHERE area='HK'", null);	
	     
	     // Area markers keep positions in line with the section headers of the list
	     shopNameListItem.add("HK");
	     while(cursor.moveToNext()) {
	    	 HashMap<String, Object> item = new HashMap<String, Object>();
	    	 item.put("itemTitleTbx", cursor.getString(4));
	    	 // Content joins two columns. For example, values a and p become a, a line break, then
	    	 // Phone:p.
	    	 item.put("itemContentTbx", cursor.getString(5) + "\nPhone:" + cursor.getString(7));	    	 
	    	 hkListItem.add(item);
	    	 shopNameListItem.add(cursor.getString(1));
	     }	    
	     // The cursor must be closed before the variable is reused for the next area's query.
	     cursor.close();	     
	     
	     shopNameListItem.add("KN");
	     cursor = db.rawQuery("SELECT * FROM ShopAddrList WHERE area='KN'", null);
	     while(cursor.moveToNext()) {
	    	 HashMap<String, Object> item = new HashMap<String, Object>();
	    	 item.put("itemTitleTbx", cursor.getString(4));
	    	 item.put("itemContentTbx", cursor.getString(5) + "\nPhone:" + cursor.getString(7));
	    	 knListItem.add(item);
	    	 shopNameListItem.add(cursor.getString(1));
	     }
	     cursor.close();
	     
	     shopNameListItem.add("NT");
	     cursor = db.rawQuery("SELECT * FROM ShopAddrList WHERE area='NT'", null);
	     while(cursor.moveToNext()) {
	    	 HashMap<String, Object> item = new HashMap<String, Object>();
	    	 item.put("itemTitleTbx", cursor.getString(4));
	    	 item.put("itemContentTbx", cursor.getString(5) + "\nPhone:" + cursor.getString(7));
	    	 ntListItem.add(item);
	    	 shopNameListItem.add(cursor.getString(1));
	     }
	     cursor.close();
	     
	     listViewAdapter = new SeparatedListAdapter(this);
	     ShopAddressListViewAdapter hkListItemAdapter = new ShopAddressListViewAdapter(
	    		 this, 
	    		 hkListItem, 
	    		 R.layout.shopaddress_listviewitem_layout, 
	    		 new String[] {"itemTitleTbx", "itemContentTbx"},
	    		 new int[] {R.id.shopaddress_listview_item_title_lbl, R.id.shopaddress_listview_item_content_lbl});
	     ShopAddressListViewAdapter knListItemAdapter = new ShopAddressListViewAdapter(
	    		 this, 
	    		 knListItem, 
	    		 R.layout.shopaddress_listviewitem_layout, 
	    		 new String[] {"itemTitleTbx", "itemContentTbx"},
	    		 new int[] {R.id.shopaddress_listview_item_title_lbl, R.id.shopaddress_listview_item_content_lbl});
	     ShopAddressListViewAdapter ntListItemAdapter = new ShopAddressListViewAdapter(
	    		 this, 
	    		 ntListItem, 
	    		 R.layout.shopaddress_listviewitem_layout, 
	    		 new String[] {"itemTitleTbx", "itemContentTbx"},
	    		 new int[] {R.id.shopaddress_listview_item_title_lbl, R.id.shopaddress_listview_item_content_lbl});
	     
	     // Sections must be added in HK, KN, NT order to match the markers in shopNameListItem.
	     // For example, two HK shops and one KN shop give [HK, h1, h2, KN, k1, NT, ...], so
	     // position 4 maps to k1.
	     listViewAdapter.addSection("Hong Kong", hkListItemAdapter);
	     listViewAdapter.addSection("Kowloon", knListItemAdapter);
	     listViewAdapter.addSection("New Territory", ntListItemAdapter);
	     listView.setAdapter(listViewAdapter);
	                  
	     listView.setOnItemClickListener(this);
	     
	     backBtn.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {            	
	        	 finish();
	         }
	     });
	     
	     viewAllBtn.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {  	
	        	 Intent intent = new Intent(ShopAddressActivity.this.getParent(),  ShopAddressMapActivity.class);
	         	 intent.putExtra("shopname", "");
	             ((TabGroupActivity)getParent()).startChildActivity("map", intent);
	         }
	     });
	 }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.getParent(), ShopAddressMapActivity.class);
		intent.putExtra("shopname", shopNameListItem.get(position));
		((TabGroupActivity)getParent()).startChildActivity("map", intent);
	}
	
	@Override
	public void rebuild() {
	}
}
