/*
 * Prices a diamond from the shape, color and clarity wheels, the carat text box and the cut,
 * polish, symmetry and fluorescence seek bars, and starts a remote product search for the same
 * choice. calculatePrice reads a per-carat list price in the singleton's currency from local
 * SQLite, adds up matching discount percentages from a second table, and shows the list price,
 * discount and net total. searchProduct cancels any running search task and starts a new one.
 * Wheel, seek bar and keyboard events all lead into these two methods, and a badge on the
 * suggested-item button shows how many products the singleton holds.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.readystatesoftware.viewbadger.BadgeView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Runs inside a parent activity of type MJAndroidAppsActivity, which it tells about item counts
 * and tab switches; it listens to its own wheels and seek bars.
 */
public class ListPriceActivity extends Activity implements OnWheelChangedListener, OnWheelScrollListener, OnSeekBarChangeListener, FrameRebuildInterface {
	/**
	 * True from a wheel's scroll start to its finish, so the per-step onChanged events are skipped
	 * and the work runs once when the scroll ends.
	 */
	boolean scrolling = false;
	EditText caratTbx;
	Button suggestedItemBtn;
	BadgeView badge;
	
	WheelView shapeWheelView;
	/**
	 * Each list's order must match its wheel, because the wheel's current index is used directly
	 * as the array index when querying and searching.
	 */
	String[] shapeList = {"BR", "PS"};
	WheelView colorWheelView;
	String[] colorList = {"D", "E", "F","G","H","I","J","K","L","M"};
	WheelView clarityWheelView;
	String[] clarityList = {"IF", "VVS1", "VVS2","VS1","VS2","SI1","SI2"};
	
	SeekBar cutGradeSeekBar;
	SeekBar polishSeekBar;
	SeekBar symmetrySeekBar;
	SeekBar fluoresenceSeekBar;
	/**
	 * Indexed by the fluorescence seek bar's progress, so that bar's progress must stay within 0
	 * to 3.
	 */
	String[] fluoresenceList = {"NON", "SL", "MB", "SB"};
	
	TextView pricePerCaratTbx;
	TextView discountTbx;
	TextView netPriceTbx;
	WebView tcWebView;
	
	SQLiteDatabase db;
	Singleton singleton=Singleton.getInstance();	
	/**
	 * Holds the most recent search task so that a newer search can cancel it.
	 */
	RequestProductListFromListPriceXml productListSearchEngine;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listprice_layout);
        
        caratTbx = (EditText)findViewById(R.id.listprice_carat_tbx);
        
        suggestedItemBtn=(Button)findViewById(R.id.listprice_suggesteditem_btn);
        suggestedItemBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        
        cutGradeSeekBar = (SeekBar)findViewById(R.id.listprice_cutgrade_seekbar);      
        polishSeekBar = (SeekBar)findViewById(R.id.listprice_polish_seekbar);      
        symmetrySeekBar = (SeekBar)findViewById(R.id.listprice_symmetry_seekbar);      
        fluoresenceSeekBar = (SeekBar)findViewById(R.id.listprice_fluoresence_seekbar);      
        
        pricePerCaratTbx=(TextView)findViewById(R.id.listprice_pricepercarat_txt);
        discountTbx=(TextView)findViewById(R.id.listprice_discount_txt);
        netPriceTbx=(TextView)findViewById(R.id.listprice_netprice_txt); 
        
        // construct wheel adapter
		shapeWheelView = (WheelView)findViewById(R.id.listprice_shape);
		ArrayWheelAdapter<String> shapeAdapter =
			new ArrayWheelAdapter<String>(this, shapeList);
		shapeAdapter.setItemResource(R.layout.wheel_text_item_layout);
		shapeAdapter.setItemTextResource(R.id.text);
		shapeWheelView.setViewAdapter(shapeAdapter);
		shapeWheelView.setVisibleItems(2);
		shapeWheelView.setCurrentItem(0);
		
		colorWheelView = (WheelView)findViewById(R.id.listprice_color);
		ArrayWheelAdapter<String> colorAdapter =
			new ArrayWheelAdapter<String>(this, colorList);
		colorAdapter.setItemResource(R.layout.wheel_text_item_layout);
		colorAdapter.setItemTextResource(R.id.text);
		colorWheelView.setViewAdapter(colorAdapter);
		colorWheelView.setVisibleItems(2);
		colorWheelView.setCurrentItem(0);
		
		clarityWheelView = (WheelView)findViewById(R.id.listprice_clarity);
		ArrayWheelAdapter<String> clarityAdapter =
			new ArrayWheelAdapter<String>(this, clarityList);
		clarityAdapter.setItemResource(R.layout.wheel_text_item_layout);
		clarityAdapter.setItemTextResource(R.id.text);
		clarityWheelView.setViewAdapter(clarityAdapter);
		clarityWheelView.setVisibleItems(2);
		clarityWheelView.setCurrentItem(0);

        tcWebView = (WebView)findViewById(R.id.listprice_tc_webview);
        // Builds the terms text as a one-column HTML table on a black background, with the font
        // size taken from the singleton.
        String strHTML = "<html><body style='margin:1px; margin-top: 4px; background-color: #000000;'>" +
        		"<table border=0 cellpadding=2 cellspacing=0 style='color:#CCFFCC;font-size:" + 
        		singleton.getFontSize() +
				";font-family:ArialMT;'>";
        String rowHTML="<tr><td>%s</td></tr>";
        // The resource strings write tags with square brackets, which become angle brackets here
        // so they render as HTML; for example [b] becomes <b>.
        strHTML+= String.format(rowHTML, getResources().getString(R.string.general_tc6_txt).replace("[", "<").replace("]", ">")) ;
        strHTML+= String.format(rowHTML, getResources().getString(R.string.general_tc7_txt).replace("[", "<").replace("]", ">")) ;  
        strHTML+="</table></body></html>";
		tcWebView.loadDataWithBaseURL("", strHTML, "text/html", "utf-8", "");
		
        // The database must be opened before the first calculatePrice call below.
        db = singleton.getSqlDB().getReadableDatabase();
        
        // Fills the price fields and starts one search with the initial wheel positions and carat
        // text, before any change listener is attached.
        calculatePrice();
        searchProduct();
        caratTbx.setOnEditorActionListener(new OnEditorActionListener() {
		    @Override     
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	boolean handled = false;
		        // Only the Go action is handled; returning false for other actions leaves them to
		        // the default handling.
		        if (actionId == EditorInfo.IME_ACTION_GO) {
		    		InputMethodManager imm = (InputMethodManager)getSystemService(
		    			      Context.INPUT_METHOD_SERVICE);
		    		// The keyboard is hidden and focus dropped before recalculating, so the
		    		// updated fields are not covered.
		    		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		    		v.clearFocus();
		    		calculatePrice();
		        	searchProduct();
		            handled = true;
		        } 
		        return handled;
		    }
        });
        // Replaces the empty listener set earlier and asks the parent to switch to the tab at
        // index 2.
        suggestedItemBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MJAndroidAppsActivity) getParent()).switchTab(2);
			}
		});
		
		
        shapeWheelView.addChangingListener(this);
        shapeWheelView.addScrollingListener(this);
        colorWheelView.addChangingListener(this);
        colorWheelView.addScrollingListener(this);
        clarityWheelView.addChangingListener(this);
        clarityWheelView.addScrollingListener(this);
        
        cutGradeSeekBar.setOnSeekBarChangeListener(this);
        polishSeekBar.setOnSeekBarChangeListener(this);
        symmetrySeekBar.setOnSeekBarChangeListener(this);
        fluoresenceSeekBar.setOnSeekBarChangeListener(this);
		
        // The badge is drawn on the suggested-item button; its text is set only in
        // updateItemListCount.
        badge=new BadgeView(this,suggestedItemBtn);
        badge.setTextSize(singleton.getFontSizeInt());
        badge.setBadgeMargin(4, 4);
        badge.setBadgeBackgroundColor(Color.parseColor("#A4C639"));
        badge.setBadgePosition(BadgeView.POSITION_BOTTOM_LEFT);
    } 
	
	/**
	 * Tells the parent to refresh its own count, then shows the size of the singleton's product
	 * list on the badge, or hides the badge when that list is empty.
	 */
	public void updateItemListCount() {
		((MJAndroidAppsActivity) getParent()).updateItemListCount();
		if(singleton.getProductList().size()>0){
			badge.setText(singleton.getProductList().size()+"");
			badge.show();
		}
		else
			badge.hide();
	}
    
    /**
     * Reads the current wheel indexes and carat text at call time, so it can be called again
     * whenever any input changes.
     */
    private void calculatePrice(){
    	String caratValue=caratTbx.getText().toString();
    	String shapeValue=shapeList[shapeWheelView.getCurrentItem()];
    	String colorValue=colorList[colorWheelView.getCurrentItem()];
    	String clarityValue=clarityList[clarityWheelView.getCurrentItem()];
    	
    	// Currency 1 maps to USD, 2 to CNY and 3 to SGD, and any other value keeps HKD; the code
    	// also picks the price column, for example USDPrice.
    	String currencySign="HK$";
    	String currencyType="HKD";
		if(singleton.getCurrency()==1){
    		currencySign="US$";
    		currencyType="USD";
    	}
    	else if(singleton.getCurrency()==2){
    		currencySign="CN\u00a5";
    		currencyType="CNY";
    	}
    	else if(singleton.getCurrency()==3){
    		currencySign="SG$";
    		currencyType="SGD";    	
    	}
    	
    	String sqlQueryString="SELECT "+currencyType+"Price From RapaPriceList Where shape=? and color=? and clarity=? and caratFrom<=? and caratTo>=? ";
    	// The carat text is bound twice, so it must fall inside a row's caratFrom to caratTo
    	// range; only the first matching row is read, and no match leaves the price at 0.
    	Cursor cursor=db.rawQuery(sqlQueryString,new String[]{shapeValue,colorValue,clarityValue,caratValue,caratValue}); 
    	float rapaPricePerCarat=0;
    	float discount=0;
    	float netPricePerCarat=0;
    	if(cursor.moveToNext()){
    		rapaPricePerCarat=cursor.getFloat(0);
    	}
    	cursor.close();
    	// A price of zero means there is no list price, so all three fields show a dash and no
    	// discount query runs.
    	if(rapaPricePerCarat>0){
    		//calculate discount
    		sqlQueryString="SELECT " +
    			"TOTAL(Discount) " +
    			"FROM DiamondDiscountList WHERE Discount > 0 AND CaratFrom<=0.5 AND CaratTo>=0.5 AND Shape=-1 AND(";
    		// The grade is 5 minus the seek bar progress, so progress 0 matches grade 5 and
    		// progress 5 matches grade 0; each OR branch matches rows that rate one attribute with
    		// the others set to -1, and all their discounts are added.
    		sqlQueryString+="(CutGrade="+(5-cutGradeSeekBar.getProgress())+" and Polish=-1 and Symmetry=-1 and fluorescence='NotCount')";
    		sqlQueryString+="or (CutGrade=-1 and Polish="+(5-polishSeekBar.getProgress())+" and Symmetry=-1 and fluorescence='NotCount')";
    		sqlQueryString+="or (CutGrade=-1 and Polish=-1 and Symmetry="+(5-symmetrySeekBar.getProgress())+" and fluorescence='NotCount')";
    		// Single letters compare in alphabetical order, so D, E, F and G are at or before G
    		// and only those colors get a fluorescence discount.
    		if(colorValue.compareTo("G")<=0){
    			sqlQueryString+="or (CutGrade=-1 and Polish=-1 and Symmetry=-1 and fluorescence='"+fluoresenceList[fluoresenceSeekBar.getProgress()]+"')";
    		}
    		sqlQueryString+=")"; 
    		cursor=db.rawQuery(sqlQueryString,null); 
    		if(cursor.moveToNext()){
    			discount=cursor.getFloat(0);
    		}
    		cursor.close();      
        	
    		// Example: a list price of 10000 per carat with a 20 discount gives 8000 per carat,
    		// and carat text 1.5 then shows a net total of 12,000.
    		netPricePerCarat=rapaPricePerCarat*(1-discount/100);
            // The pattern has no decimal places, so every value is rounded to a whole number with
            // thousands separators.
            NumberFormat n   = new DecimalFormat("#,###,###");
            pricePerCaratTbx.setText(currencySign+n.format(rapaPricePerCarat));
            discountTbx.setText("-"+n.format(discount)+"%");
            netPriceTbx.setText(currencySign+n.format(Float.parseFloat(caratTbx.getText().toString())*netPricePerCarat));
    	}else{
    		pricePerCaratTbx.setText("-");
            discountTbx.setText("-");
            netPriceTbx.setText("-"); 
    	}
    }
    
    /**
     * Cancelling the earlier task with interruption keeps an older, slower search from reporting
     * after the newer one. The parameters are the service endpoint followed by carat, shape, color
     * and clarity in that order.
     */
    private void searchProduct(){
    	if(productListSearchEngine!=null)
			productListSearchEngine.cancel(true);
    	productListSearchEngine=new RequestProductListFromListPriceXml(ListPriceActivity.this);
    	productListSearchEngine.execute(new String[]{"http://www.store.example/IPhoneApps/Service.asmx/SearchCertDiamond_A1",
    			caratTbx.getText().toString(),
    			shapeList[shapeWheelView.getCurrentItem()],
    			colorList[colorWheelView.getCurrentItem()]
    			,clarityList[clarityWheelView.getCurrentItem()]});
    }

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Skipped while a wheel is being dragged or flung, because onScrollingFinished does the
		// same work once at the end.
		if (!scrolling) {
			calculatePrice();
        	searchProduct();
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		scrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		scrolling = false;
		calculatePrice();
    	searchProduct();
	}

	/**
	 * Progress changes during a drag are ignored; prices update only in onStopTrackingTouch, once
	 * the finger lifts.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		calculatePrice();
    	searchProduct();
	}

	/**
	 * Recomputes only the price from current state, such as the singleton's currency, and starts
	 * no new search.
	 */
	@Override
	public void rebuild() {
		calculatePrice();
	}
}
