/*
 * A tab container that starts ProductListActivity as a child under the id "productlist" and
 * forwards refresh requests to it; on rebuild it also rebuilds the "productdetail" child when one
 * exists.
 */
package com.melvolia.android.apps;

import android.content.Intent;
import android.os.Bundle;

public class DiamondActivity extends TabGroupActivity implements FrameRebuildInterface {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent(this, ProductListActivity.class);
		
		// The id given here must match the one updateList uses to look the child up.
		startChildActivity("productlist", intent);
	}	

	public void updateList() {
		// getActivity returns null for an unknown id, so this relies on onCreate having already
		// started the "productlist" child.
		ProductListActivity productListActivity = (ProductListActivity)getLocalActivityManager().getActivity("productlist");			
		productListActivity.updateList();
	}
	
	@Override
	public void rebuild() {
		updateList();
		
		// The detail child is only rebuilt when it is currently known to the activity manager; the
		// cast requires that child to implement FrameRebuildInterface.
		if (getLocalActivityManager().getActivity("productdetail")!=null)
		{
			((FrameRebuildInterface)getLocalActivityManager().getActivity("productdetail")).rebuild();
		}
	}
}
