/*
 * Runs the budget filter query off the UI thread. It reads the current spinner positions and price
 * text from the owning BudgetActivity, then builds a SELECT over RapaPriceList limited to shape
 * 'BR'. Each row becomes a title/content map, and onPostExecute binds those maps to the activity's
 * result list through a BudgetListViewAdapter. The constructor needs a BudgetActivity, because it
 * casts the context to that type.
 */
package com.melvolia.android.apps;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class BudgetSearch extends AsyncTask<String, Integer, String> {
	BudgetActivity ctx;
	Singleton singleton = Singleton.getInstance();
	SQLiteDatabase db;
	Cursor cursor;
	/**
	 * Filled in doInBackground and read in onPostExecute. Each search creates a new task, so the
	 * list never holds rows from an earlier query.
	 */
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	
	public BudgetSearch(Context context){
        ctx = (BudgetActivity) context;
    }
	
	@Override
	protected void onPreExecute(){
	}
	
	@Override
	protected String doInBackground(String... data) {
		String currencySign = "HK$";
		String currencyType = "HKD";
		if (singleton.getCurrency() == 1) { currencySign = "US$"; currencyType = "USD"; }
		else if (singleton.getCurrency() == 2) { currencySign = "CN\u00a5"; currencyType = "CNY"; }
		else if (singleton.getCurrency() == 3) { currencySign = "SG$"; currencyType = "SGD"; }
		// Price columns are picked by currency; currency 1 reads USDPrice, USDMinPrice and
		// USDMaxPrice. The cursor indices used below follow this column order.
		String sqlQueryString = "SELECT shape, color, clarity, caratFrom, caratTo, updDate, " + 
    						currencyType + "Price, " + currencyType + "MinPrice, " + currencyType + "MaxPrice FROM RapaPriceList ";
		String whereSQLQueryString = "WHERE shape='BR' ";
		// The upper index is From position plus To position, because the To list starts at the
		// From entry. Example: From "0.50" (3) with To "1.49" (3) reads caratToValue[6], giving
		// CaratCode 9 to 12.
		if (ctx.caratFromSlb.getSelectedItemPosition() > 0) whereSQLQueryString += "AND CaratCode>=" + ctx.caratCode.get(ctx.caratFromValue[ctx.caratFromSlb.getSelectedItemPosition()])
				+ " AND CaratCode<=" + ctx.caratCode.get(ctx.caratToValue[ctx.caratFromSlb.getSelectedItemPosition() + ctx.caratToSlb.getSelectedItemPosition()]) 
				+ " ";
		// Color positions are the grades themselves. Example: From "F" (3) with To "H" (2) gives
		// ColorGrading 3 to 5.
		if (ctx.colorFromSlb.getSelectedItemPosition() > 0) whereSQLQueryString += "AND ColorGrading>=" + ctx.colorFromSlb.getSelectedItemPosition() 
				+ " AND ColorGrading<=" + (ctx.colorFromSlb.getSelectedItemPosition() + ctx.colorToSlb.getSelectedItemPosition()) 
				+ " ";
		// Example: From "VS1" (4) with To "SI1" (2) reads clarityValue[6], giving ClarityGrading 7
		// to 11.
		if (ctx.clarityFromSlb.getSelectedItemPosition() > 0) whereSQLQueryString += "AND ClarityGrading>=" + ctx.clarityCode.get(ctx.clarityValue[ctx.clarityFromSlb.getSelectedItemPosition()])
				+ " AND ClarityGrading<=" + ctx.clarityCode.get(ctx.clarityValue[ctx.clarityFromSlb.getSelectedItemPosition() + ctx.clarityToSlb.getSelectedItemPosition()]) 
				+ " ";
		// Only a number sets the price condition; a lone "." adds none, as an empty box does.
		if (ctx.priceTbx.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")){
			// A price of 10000 gives a band of about 9000 to 11000. A row matches when its min
			// price falls in the band, its range spans the whole band, or its max price falls in
			// the band.
			float lowerPrice = Float.parseFloat(ctx.priceTbx.getText().toString()) * 0.9F;
			float upperPrice = Float.parseFloat(ctx.priceTbx.getText().toString()) * 1.1F;
			// find overlap section
			whereSQLQueryString += "AND ((" + currencyType + "MinPrice>=" + lowerPrice + " and " + currencyType + "MinPrice<=" + upperPrice + ")";
			whereSQLQueryString += "OR (" + currencyType + "MinPrice<=" + lowerPrice + " and " + currencyType + "MaxPrice>=" + upperPrice + ")";
			whereSQLQueryString += "OR (" + currencyType + "MaxPrice>=" + lowerPrice + " and " + currencyType + "MaxPrice<=" + upperPrice + "))";
		}
		
		db = singleton.getSqlDB().getReadableDatabase();
		cursor = db.rawQuery(sqlQueryString + whereSQLQueryString, null);
		
		DecimalFormat df = new DecimalFormat("#,###,###");
		DecimalFormat caratDF = new DecimalFormat("###.##");
		String itemTitleTbxValue = "";
		String itemContentTbxValue = "";
		while(cursor.moveToNext()){
			HashMap<String, Object> map = new HashMap<String, Object>();
			itemTitleTbxValue = ctx.getResources().getString(R.string.budget_round_txt) + " ";
			itemTitleTbxValue += "Color: "+cursor.getString(1)+" Clarity: "+cursor.getString(2);
			// The carat upper bound is shown 0.01 lower, so a stored 0.70 shows as 0.69. Min and
			// max prices are rounded to whole units with thousands grouping, e.g. 1234567 shows as
			// 1,234,567.
			itemContentTbxValue = "Carat: "+caratDF.format(cursor.getFloat(3))+" - "+caratDF.format(cursor.getFloat(4)-0.01)+"\n"+
												"Price: "+currencySign+df.format(cursor.getFloat(7))+" - "+currencySign+df.format(cursor.getFloat(8));  
			map.put("itemTitleTbx", itemTitleTbxValue);
			map.put("itemContentTbx", itemContentTbxValue);
			listItem.add(map);
		}
    	cursor.close();
    	
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... check) {
	}
	
	@Override
	protected void onCancelled(){
		// onPostExecute does not run after cancel, so the cursor is closed here and the list keeps
		// its previous adapter.
		if (cursor != null) cursor.close();
	}
	
	@Override
	protected void onPostExecute(String result) {
		BudgetListViewAdapter listItemAdapter = new BudgetListViewAdapter(ctx, listItem, R.layout.budget_listviewitem_layout, 
                          																	new String[] {"itemTitleTbx", "itemContentTbx"},
                          																	new int[] {R.id.budget_listview_item_title_lbl, R.id.budget_listview_item_content_lbl});
   		ctx.resultListView.setAdapter(listItemAdapter);
	}
}
