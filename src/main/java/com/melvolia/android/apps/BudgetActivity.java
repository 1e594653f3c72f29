/*
 * Shows a budget search screen with three From/To spinner pairs for carat, color and clarity, plus
 * a price box, and lists matches in resultListView. Each From spinner refills its paired To list
 * with the entries from its own position onward, enables that list and selects its last entry. On
 * "All" it empties and disables the To list instead. Every selection change calls search(), which
 * restarts a BudgetSearch task that reads these spinners, the code maps and the price box.
 * Pressing Go in the price box also starts a product request when the box holds text, and the
 * shared Singleton's currency index picks the code shown in the hint.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BudgetActivity extends Activity implements FrameRebuildInterface {
	ArrayAdapter<String> caratFromAdapter;
	ArrayAdapter<String> caratToAdapter;
	ArrayAdapter<String> colorFromAdapter;
	ArrayAdapter<String> colorToAdapter;
	ArrayAdapter<String> clarityFromAdapter;
	ArrayAdapter<String> clarityToAdapter;
	Spinner caratFromSlb;
	Spinner caratToSlb;
	Spinner colorFromSlb;
	Spinner colorToSlb;
	Spinner clarityFromSlb;
	Spinner clarityToSlb;
	EditText priceTbx;
	ListView resultListView;
	BudgetSearch searchEngine;
	RequestProductListFromBudgetXml productListSearchEngine;
	/**
	 * Each To list is built from these arrays starting at the From position, so index i of
	 * caratToValue is the upper bound of the band starting at caratFromValue[i]. Index 0 of
	 * caratToValue is never added, because the To list is only filled when From is past "All".
	 */
	public final String[] caratFromValue = {
		"All", "0.01", "0.30", "0.50", "0.70", "0.90", "1.00", "1.50", "2.00", "4.00", "5.00", "10.00"};
	public final String[] caratToValue = {
		"", "0.29", "0.49", "0.69", "0.89", "0.99", "1.49", "1.99", "3.99", "4.99", "9.99", "10.99"};
	/**
	 * colorValue fills both color spinners, and BudgetSearch uses positions in it directly as
	 * ColorGrading numbers, so "D" is 1 and "M" is 10. Reordering the array changes the query.
	 */
	public final String[] colorValue = {
		"All", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M"};
	public final String[] clarityValue = {
		"All", "IF", "VVS1", "VVS2", "VS1", "VS2", "SI1", "SI2"};
	/**
	 * Maps carat bounds to CaratCode numbers; the lower and upper bound of a band share a code,
	 * e.g. "0.50" and "0.69" both give 9. clarityCode does the same for ClarityGrading, and
	 * BudgetSearch reads both maps.
	 */
	HashMap<String, String> caratCode = new HashMap<String, String>();
	HashMap<String, String> clarityCode = new HashMap<String, String>();
	Singleton singleton = Singleton.getInstance();
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budget_layout);
		
		// Every From and To value offered by the spinners has a key here, and the maps must be
		// filled before the first search() at the end of onCreate.
		caratCode.put("0.01", "1");caratCode.put("0.03", "1");caratCode.put("0.04", "2");caratCode.put("0.07", "2");caratCode.put("0.08", "3");caratCode.put("0.14", "3");caratCode.put("0.15", "4");
		caratCode.put("0.17", "4");caratCode.put("0.18", "5");caratCode.put("0.22", "5");caratCode.put("0.23", "6");caratCode.put("0.29", "6");caratCode.put("0.30", "7");caratCode.put("0.39", "7");
		caratCode.put("0.40", "8");caratCode.put("0.49", "8");caratCode.put("0.50", "9");caratCode.put("0.69", "9");caratCode.put("0.70", "10");caratCode.put("0.89", "10");caratCode.put("0.90", "11");caratCode.put("0.99", "11");
		caratCode.put("1.00", "12");caratCode.put("1.49", "12");caratCode.put("1.50", "13");caratCode.put("1.99", "13");caratCode.put("2.00", "14");caratCode.put("2.99", "14");caratCode.put("3.00", "15");caratCode.put("3.99", "15");
		caratCode.put("4.00", "16");caratCode.put("4.99", "16");caratCode.put("5.00", "17");caratCode.put("9.99", "17");caratCode.put("10.00", "18");caratCode.put("10.99", "18");
		clarityCode.put("IF", "2");clarityCode.put("VVS1", "4");clarityCode.put("VVS2", "6");clarityCode.put("VS1", "7");clarityCode.put("VS2", "9");clarityCode.put("SI1", "11");clarityCode.put("SI2", "12");
		
		// Currency index 1, 2 and 3 give USD, CNY and SGD, and any other value keeps HKD. rebuild
		// and BudgetSearch repeat this mapping, so all three must change together.
		String currencyType = "HKD";
    	if (singleton.getCurrency() == 1) currencyType = "USD";
    	else if (singleton.getCurrency() == 2) currencyType = "CNY";
    	else if (singleton.getCurrency() == 3) currencyType = "SGD";
		
		priceTbx = (EditText) findViewById(R.id.budget_price_tbx);
		// This appends to the hint taken from the layout. rebuild rebuilds the hint from the
		// string resource instead, so the currency suffix does not pile up.
		priceTbx.setHint(priceTbx.getHint() + " (" + currencyType + ")");
		priceTbx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        // Only the Go action is consumed; other actions return false so the default
		        // handling runs. search() runs even with an empty box, so clearing the box drops
		        // the price filter.
		        if (actionId == EditorInfo.IME_ACTION_GO) {
		        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		            v.clearFocus();
		        	search();
		        	// The product request is sent only when there is text, passing the raw box
		        	// text and the currency index as a string after the service address.
		        	if (v.getText().length() > 0) searchProduct();
		            handled = true;
		        }
		        return handled;
		    }
		});
		caratFromSlb = (Spinner) findViewById(R.id.budget_caratfrom_slb);
		caratFromAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, caratFromValue);
		caratFromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		caratFromSlb.setAdapter(caratFromAdapter);
		// The From listeners use the To adapters and spinners assigned further down in onCreate,
		// so those fields must be set before any selection callback runs.
		caratFromSlb.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				caratToAdapter.clear();
				if (position != 0){
					// Example: From "0.50" at position 3 fills the To list with
					// caratToValue[3..11], "0.69" to "10.99", nine entries. Selection 12-3-1 = 8
					// picks the last, "10.99", and BudgetSearch reads it back as caratToValue[3 +
					// 8].
					for (int i = position; i < caratToValue.length; i++){
						caratToAdapter.add(caratToValue[i]);
					}
					caratToAdapter.notifyDataSetChanged();
    				caratToSlb.setSelection(caratToValue.length-position-1);
    				caratToSlb.setEnabled(true);
				} else {
					// With "All", the To list stays empty and disabled.
					caratToAdapter.notifyDataSetChanged();
					caratToSlb.setEnabled(false);
				}
				// Both branches search here: a To selection that keeps its position number
				// reports nothing to the To spinner's listener.
				search();
			}
    		@Override public void onNothingSelected(AdapterView<?> parent) {}
    	}));
		caratToSlb = (Spinner) findViewById(R.id.budget_caratto_slb);
		caratToAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, new ArrayList<String>());
		caratToAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		caratToSlb.setAdapter(caratToAdapter);
		// Starts empty and disabled to match the From spinner's initial "All" entry.
		caratToSlb.setEnabled(false);
		caratToSlb.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				search();
			}
    		@Override public void onNothingSelected(AdapterView<?> parent) {}
    	}));
		colorFromSlb = (Spinner) findViewById(R.id.budget_colorfrom_slb);
		colorFromAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, colorValue);
		colorFromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		colorFromSlb.setAdapter(colorFromAdapter);
		colorFromSlb.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				colorToAdapter.clear();
				if (position != 0){
					// A color To list begins at the From grade itself, so a range can be one grade
					// wide. Example: From "F" at position 3 lists F to M and selects M at 11-3-1 =
					// 7.
					for (int i = position; i < colorValue.length; i++){
						colorToAdapter.add(colorValue[i]);
					}
					colorToSlb.setSelection(colorValue.length-position-1);
					colorToAdapter.notifyDataSetChanged();
					colorToSlb.setEnabled(true);
				} else {
					colorToAdapter.notifyDataSetChanged();
					colorToSlb.setEnabled(false);
				}
				search();
			}
    		@Override public void onNothingSelected(AdapterView<?> parent) {}
    	}));
		colorToSlb = (Spinner) findViewById(R.id.budget_colorto_slb);
		colorToAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, new ArrayList<String>());
		colorToAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		colorToSlb.setAdapter(colorToAdapter);
		colorToSlb.setEnabled(false);
		colorToSlb.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				search();
			}
    		@Override public void onNothingSelected(AdapterView<?> parent) {}
    	}));
		clarityFromSlb = (Spinner) findViewById(R.id.budget_clarityfrom_slb);
		clarityFromAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, clarityValue);
		clarityFromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		clarityFromSlb.setAdapter(clarityFromAdapter);
		clarityFromSlb.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				clarityToAdapter.clear();
				if (position != 0){
					// Example: From "VS1" at position 4 lists VS1, VS2, SI1 and SI2, and selects
					// SI2 at 8-4-1 = 3.
					for (int i = position; i < clarityValue.length; i++){
						clarityToAdapter.add(clarityValue[i]);
					}
					clarityToAdapter.notifyDataSetChanged();
					clarityToSlb.setSelection(clarityValue.length-position-1);
					clarityToSlb.setEnabled(true);
				} else {
					clarityToAdapter.notifyDataSetChanged();
					clarityToSlb.setEnabled(false);
				}
				search();
			}
    		@Override public void onNothingSelected(AdapterView<?> parent) {}
    	}));
		clarityToSlb = (Spinner) findViewById(R.id.budget_clarityto_slb);
		clarityToAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, new ArrayList<String>());
		clarityToAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		clarityToSlb.setAdapter(clarityToAdapter);
		clarityToSlb.setEnabled(false);
		clarityToSlb.setOnItemSelectedListener(new OnItemSelectedListenerWrapper(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				search();
			}
    		@Override public void onNothingSelected(AdapterView<?> parent) {}
    	}));
		// BudgetSearch.onPostExecute sets this list's adapter after each query.
		resultListView = (ListView) findViewById(R.id.budget_result_listview);
		
		// The first search runs with every filter at "All" and an empty price box, so only the
		// shape condition applies.
		search();
	}
	
    /**
     * Any request still running is asked to stop before a new one starts, so an older price
     * request does not keep running beside the latest one.
     */
    private void searchProduct(){
    	if (productListSearchEngine != null) productListSearchEngine.cancel(true);
    	productListSearchEngine = new RequestProductListFromBudgetXml(this);
    	productListSearchEngine.execute(new String[] {"http://www.shop.example/IPhoneApps/Service.asmx/SearchCertDiamond_B1", 
    											priceTbx.getText().toString(), "" + singleton.getCurrency()});
    }
	
	/**
	 * A running BudgetSearch is cancelled before the next starts; a cancelled AsyncTask skips
	 * onPostExecute, so its rows never replace the list. doInBackground does not read the string
	 * argument.
	 */
	public void search(){
		if (searchEngine != null) searchEngine.cancel(true);
    	searchEngine = new BudgetSearch(this);
    	searchEngine.execute(new String[] {""});
    }
	
	@Override
    public void rebuild(){
		String currencyType = "HKD";
    	if (singleton.getCurrency() == 1) currencyType = "USD";
    	else if (singleton.getCurrency() == 2) currencyType = "CNY";
    	else if (singleton.getCurrency() == 3) currencyType = "SGD";
		priceTbx.setHint(getResources().getString(R.string.budget_pricehints_txt) + " (" + currencyType + ")");
		search();
	}
	
}
