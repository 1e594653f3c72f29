/*
 * Shows the product list held by the shared Singleton in a ListView, with a half-transparent label
 * over the frame when the list is empty. onCreate builds the views and calls updateList.
 * updateList copies the Singleton's list into the adapter's backing list and picks the label text
 * from the Singleton's connection error flag. Tapping a row stores the scroll position back in the
 * Singleton and opens the detail screen through the parent TabGroupActivity.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductListActivity extends Activity implements AdapterView.OnItemClickListener, FrameRebuildInterface {
	FrameLayout mainFrame;
	ListView productListView;
	TextView warningLbl;
	DiamondListViewAdapter listViewAdapter;
	Singleton singleton = Singleton.getInstance();
	ArrayList<CertificatedDiamondData> productItemList = new ArrayList<CertificatedDiamondData>();
	Boolean updateFlag = true;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.diamond_layout);
        
        mainFrame = (FrameLayout)findViewById(R.id.productlist_mainframe);
        
        warningLbl = new TextView(this);
        // Alpha 128 of 255 dims whatever lies behind the label to about half.
        warningLbl.setBackgroundColor(Color.argb(128, 0, 0, 0));
        warningLbl.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams lblParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);         
        warningLbl.setLayoutParams(lblParams);
        warningLbl.setGravity(Gravity.CENTER);
		// Added last to the frame, so it draws over the frame's earlier children while visible.
		mainFrame.addView(warningLbl);
        
		productListView = (ListView)findViewById(R.id.diamond_product_listview);
		// The adapter is given productItemList itself, and updateList refills that same object
		// rather than replacing it.
		listViewAdapter = new DiamondListViewAdapter(this, R.layout.diamond_productlistview_layout, productItemList);
        productListView.setAdapter(listViewAdapter);
        productListView.setClickable(true);
        productListView.setOnItemClickListener(this);
        
        updateList();
    }  
	
	public void updateList() {
    	// Does nothing until onCreate has built the adapter.
    	if (listViewAdapter != null) {
    		productItemList.clear();
    		productItemList.addAll(singleton.getProductList());
    		listViewAdapter.notifyDataSetChanged();
    		
    		if (productItemList.size() > 0) {
    			// Restores the first visible row saved by onItemClick, or 0 after a fresh
    			// download, since the request tasks reset the index.
    			productListView.setSelection(singleton.getProductListSelectedIndex());
     		   	warningLbl.setVisibility(View.GONE	);
    		}
    		else {
    			// An empty list means either the download failed, so the request tasks set the
    			// flag, or the search returned nothing.
    			if (singleton.getConnectionErrorFlag())
    				warningLbl.setText(getResources().getString(R.string.warning_connectionfail_txt));
    			else
    				warningLbl.setText(getResources().getString(R.string.warning_noresult_txt));
    		   	warningLbl.setVisibility(View.VISIBLE);		   	
    		}
    	}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Saves the first visible row, not the tapped one, so that updateList can bring the list
		// back to the same scroll spot.
		singleton.setProductListSelectedIndex(productListView.getFirstVisiblePosition());
		
		CertificatedDiamondData data = ((CertificatedDiamondData)productListView.getItemAtPosition(position)).clone();		
		Intent intent = new Intent(this.getParent(),ProductDetailActivity.class);
		intent.putExtra("CertificatedDiamondData", data);
		((TabGroupActivity)getParent()).startChildActivity("productdetail", intent);
	}
	
	@Override
	public void rebuild() {
	}
}
