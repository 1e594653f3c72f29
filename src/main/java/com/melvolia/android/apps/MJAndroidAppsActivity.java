/*
 * Runs the app's main tab screen and its startup flow. onCreate builds a hidden advert overlay: a
 * dimmed frame holding a WebView and a close button. It then calls runActivity, which, when a
 * connection exists, fetches the server's database version in the background. If that version
 * differs from the stored one, it starts a DownloadDatabase task; otherwise it calls callBuildUI.
 * callBuildUI needs the local sqlite file to exist. It stores a screen-size font in the shared
 * Singleton and builds four tabs; without the file it shows a dialog whose Re-try reruns
 * runActivity. On each resume, advert settings are fetched, and the overlay is attached only once
 * the advert page finishes loading.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class MJAndroidAppsActivity extends TabActivity implements TabHost.OnTabChangeListener{
	ProgressBar circleProgressBar;
	ProgressBar rectangleProgressBar;
	BadgeView badge;
	/**
	 * Assigned only on runActivity's online path, and updateDB reads it, so updateDB relies on
	 * that path having run first.
	 */
	SharedPreferences settings;
	/**
	 * Server version string from getUpdatedDBVersion; updateDB saves it to preferences once the
	 * database has been created.
	 */
	String DBVersion;
	/**
	 * Shared with the tab activities; it carries the database helper, currency, font sizes and
	 * product list between them.
	 */
	Singleton singleton = Singleton.getInstance();
	RelativeLayout adsFrame;
	WebView adsView;
	ImageButton adsCloseBtn;
	FrameLayout mainFrame;
	/**
	 * View lookups must happen before runActivity, since callBuildUI and the progress methods use
	 * these fields. The advert overlay is built here but not attached to mainFrame until an advert
	 * page finishes loading.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		circleProgressBar = (ProgressBar) findViewById(R.id.circleProgressBar);
		rectangleProgressBar = (ProgressBar) findViewById(R.id.rectangleProgressBar);
		rectangleProgressBar.setIndeterminate(false);
		singleton.setSqlDB(new DataBaseHelper(this));
		mainFrame = (FrameLayout) findViewById(R.id.main_mainframe);
		adsFrame = new RelativeLayout(getApplicationContext());
		ViewGroup.LayoutParams layoutParamsFrame =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		adsFrame.setLayoutParams(layoutParamsFrame);
		// ARGB value: alpha 0xbf is 191 of 255, so the overlay is black at about 75% opacity over
		// the tabs.
		adsFrame.setBackgroundColor(0xbf000000);
		adsView = new WebView(getApplicationContext());
		adsView.setBackgroundColor(Color.TRANSPARENT);
	    adsView.getSettings().setBuiltInZoomControls(false);
	    adsView.getSettings().setLoadWithOverviewMode(false);
	    adsView.getSettings().setUseWideViewPort(false);
	    adsView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    adsView.setScrollbarFadingEnabled(true);
		RelativeLayout.LayoutParams adsViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		adsView.setLayoutParams(adsViewLayoutParams);
		adsView.setWebViewClient(new WebViewClient() {
			@Override
		    public void onPageFinished(WebView view, String url) {
				// Removing before adding keeps the overlay from being added twice, which addView
				// would reject for a view that already has a parent; each finished page also
				// brings it back to the top of mainFrame.
				mainFrame.removeView(adsFrame);
				mainFrame.addView(adsFrame);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.d("Received an error", description+" , url: "+ failingUrl);
			}
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("URL log","log url: "+url);
				try{
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					finish();
				}catch(Exception ex){
					Log.d("Error detect", ex.toString());
				}
		        return true;
		    }
		});
		adsFrame.addView(adsView);
		adsCloseBtn = new ImageButton(getApplicationContext());
		adsCloseBtn.setBackgroundResource(R.drawable.close_icon);
		RelativeLayout.LayoutParams layoutParamsBtn =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With no vertical rule, the close button sits in the overlay's top-right corner above the
		// WebView.
		layoutParamsBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		adsCloseBtn.setLayoutParams(layoutParamsBtn);
		adsFrame.addView(adsCloseBtn);
		adsCloseBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Only detaches the overlay; the WebView keeps its page, so a later finished load
            	// attaches it again.
            	mainFrame.removeView(adsFrame);
            }
		});
        runActivity();
	}
	/**
	 * Offline, the version check is skipped, and callBuildUI succeeds only if a database file from
	 * an earlier run is already present.
	 */
	public void runActivity(){
		if( ConnectionChecker.checkConn(this)){
			settings = getSharedPreferences("MJAndroidAppsSettings", Activity.MODE_PRIVATE);
			// Currency defaults to 0 when it has never been saved.
			singleton.setCurrency(settings.getInt("Currency", 0));
			// The version is asked for off the main thread; the rest goes on back on it.
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... none) {
					return getUpdatedDBVersion();
				}
				@Override
				protected void onPostExecute(String version) {
					DBVersion = version;
					// A download starts only when the server returned a version that differs,
					// ignoring case, from the stored one. For example, stored "3" and server "4"
					// downloads, while a failed request (null) or a match goes straight to the UI
					// with the existing file.
					if(DBVersion!=null && !DBVersion.equalsIgnoreCase(settings.getString("DBVersion","")) ){
						DownloadDatabase dd = new DownloadDatabase(MJAndroidAppsActivity.this);
						dd.execute("http://www.shop.example/IPhoneApps/A.aspx");
					}else{
						callBuildUI();	
					}	
				}
			}.execute();
		}else{
			callBuildUI();
		}
	}
	public void callBuildUI(){
		// This existence check alone decides between building the tabs and showing the
		// no-connection warning.
		File fileToCheck = new File(getFilesDir()+"/MJApps.sqlite");
		if(fileToCheck.exists()){
			String fontSize;
			int fontSizeInt;
			// Masks the screen-size bucket: normal gives 10, large 12, small 8, and any other
			// bucket 14. Both the "pt" string and the int are kept in the singleton for other
			// screens.
			if((getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_NORMAL){
				fontSize = "10pt";
				fontSizeInt = 10;
			}else if ((getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_LARGE) {
				fontSize = "12pt";
				fontSizeInt = 12;
			}else if((getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK)== Configuration.SCREENLAYOUT_SIZE_SMALL){
				fontSize = "8pt";
				fontSizeInt = 8;
			}else{
				fontSize = "14pt";
				fontSizeInt = 14;
			}
			singleton.setFontSize(fontSize);
			singleton.setFontSizeInt(fontSizeInt);
			createTabView();	
		}else{
			// The dialog's Re-try button calls runActivity again, so the whole
			// check-download-build sequence repeats.
			getAlertDialog(getResources().getString(R.string.warning_warn_txt),getResources().getString(R.string.warning_noconnection_txt)).show();
		}
	}
	/**
	 * Runs on the background thread. It returns the raw response body for HTTP 200, and null for
	 * any other status or any exception. With both timeouts at 1000 ms, a slow network yields null
	 * and startup falls back to the local file.
	 */
	public String getUpdatedDBVersion(){
		String rtnVal = null;
		HttpGet httpRequest = new HttpGet("http://www.shop.example/IPhoneApps/Service.asmx/DBVersion");
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 1000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 1000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.setParams(httpParameters);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				rtnVal = EntityUtils.toString(httpResponse.getEntity());	
			}
			}catch (Exception ex) {
			Log.d("Error:%s", ex.toString());
		}
		return rtnVal;
	}
	/**
	 * Sets both bars to a 0–100 range starting at 0; only the rectangular bar is made visible
	 * here.
	 */
	public void initProgressBar(){
		circleProgressBar.setMax(100);
		rectangleProgressBar.setMax(100);
		circleProgressBar.setProgress(0);
		rectangleProgressBar.setProgress(0);
		rectangleProgressBar.setVisibility(View.VISIBLE);
	}
	public void updateProgressBar(int value){
		circleProgressBar.setProgress(value);
		rectangleProgressBar.setProgress(value);
	}
	/**
	 * If createDataBase throws IOException, it is turned into an Error that ends the app. The new
	 * version is saved only after creation succeeds, so a failed install leaves the old version
	 * stored and the next run sees a mismatch again.
	 */
	public void updateDB(){
		DataBaseHelper sqlDB = singleton.getSqlDB();
		try {
			sqlDB.createDataBase();
		}catch (IOException ioe) {
			throw new Error("Unable to create datbase");
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("DBVersion", DBVersion);
		editor.commit();
		callBuildUI();
	}
	
	/**
	 * The tab tags (listprice, budget, diamond, setting) are the keys later passed to
	 * getLocalActivityManager, and the diamond tab sits at index 2, which the badge and label code
	 * below rely on.
	 */
	private void createTabView(){
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec;  // Reusable TabSpec for each tab
		Intent intent;  // Reusable Intent for each tab
		tabHost.setVisibility(View.VISIBLE);
		intent = new Intent().setClass(this, ListPriceActivity.class);
		spec = tabHost.newTabSpec("listprice").setIndicator(getResources().getString(R.string.tab_listprice_txt),
				res.getDrawable(R.drawable.ic_tab_listprice))
				.setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, BudgetActivity.class);
		spec = tabHost.newTabSpec("budget").setIndicator(getResources().getString(R.string.tab_budget_txt),
				res.getDrawable(R.drawable.ic_tab_budget))
				.setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, DiamondActivity.class);
		spec = tabHost.newTabSpec("diamond").setIndicator(getResources().getString(R.string.tab_diamond_txt),
				res.getDrawable(R.drawable.ic_tab_diamond))
				.setContent(intent);
		tabHost.addTab(spec);
		intent = new Intent().setClass(this, MoreActivity.class);
		spec = tabHost.newTabSpec("setting").setIndicator(getResources().getString(R.string.tab_setting_txt),
				res.getDrawable(R.drawable.ic_tab_setting))
				.setContent(intent);
		tabHost.addTab(spec);
		// The listener is set after all tabs are added and before selecting tab 0.
		tabHost.setOnTabChangedListener(this);
		tabHost.setCurrentTab(0);
		TabWidget vTabs = getTabWidget();
		// The badge is attached to the tab widget's child at index 2, the diamond tab.
		badge = new BadgeView(this,vTabs,2);
		badge.setTextSize(singleton.getFontSizeInt());
		badge.setBadgeMargin(4,4);
		badge.setBadgeBackgroundColor(Color.parseColor("#A4C639"));
		badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
	}
	/**
	 * Reverses setDiamondTabDisable: it restores the label, re-enables the tab and shows the
	 * suggest button. The badge shows the product count, for example "3" for three products, and
	 * is hidden when the list is empty.
	 */
	public void updateItemListCount(){
		((TextView)((RelativeLayout)getTabWidget().getChildAt(2)).getChildAt(1)).setText(getResources().getString(R.string.tab_diamond_txt));
		getTabWidget().getChildTabViewAt(2).setEnabled(true);
		((ListPriceActivity)getLocalActivityManager().getActivity("listprice")).suggestedItemBtn.setVisibility(View.VISIBLE);
		if(singleton.getProductList().size()>0){
			badge.setText(singleton.getProductList().size()+"");
			badge.show();
		}else{	
			badge.hide();
		}
	}
	
	/**
	 * Hides both this activity's badge and the one held by the list-price activity.
	 */
	public void hideItemListCount(){
		((ListPriceActivity)getLocalActivityManager().getActivity("listprice")).badge.hide();
		badge.hide();
	}
	/**
	 * Marks the diamond tab as loading by relabelling and disabling it and hiding the suggest
	 * button and both badges, until updateItemListCount restores them.
	 */
	public void setDiamondTabDisable(){
		((TextView)((RelativeLayout)getTabWidget().getChildAt(2)).getChildAt(1)).setText("Loading...");
		((ListPriceActivity)getLocalActivityManager().getActivity("listprice")).suggestedItemBtn.setVisibility(View.GONE);
		hideItemListCount();
		getTabWidget().getChildTabViewAt(2).setEnabled(false);
	}
	public void switchTab(int tabIndex){
		getTabHost().setCurrentTab(tabIndex);
	}

	@Override
	public void onTabChanged(String tabID) {
		Activity currentActivity = getLocalActivityManager().getActivity(tabID);
		Log.d(getLocalClassName(), currentActivity.getLocalClassName());
		if(tabID.equalsIgnoreCase(((TextView)((RelativeLayout)getTabWidget().getChildAt(2)).getChildAt(1)).getText()+"")){
			if(singleton.getProductList().size()>0){
				((TextView)((RelativeLayout)getTabWidget().getChildAt(2)).getChildAt(1)).setText(getResources().getString(R.string.tab_diamond_txt)+"\n("+singleton.getProductList().size()+")");
			}else{
				((TextView)((RelativeLayout)getTabWidget().getChildAt(2)).getChildAt(1)).setText(getResources().getString(R.string.tab_diamond_txt));
			}
			((DiamondActivity)getLocalActivityManager().getActivity("diamond")).updateList();
			hideItemListCount();
		}
		((FrameRebuildInterface)getLocalActivityManager().getActivity(tabID)).rebuild();
	}
	private AlertDialog getAlertDialog(String title,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
	    builder.setPositiveButton("Re-try", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				runActivity();
								
			}
		});
		return builder.create();
	}
	/**
	 * Only starts loading; the overlay becomes visible from onPageFinished.
	 */
	private void popAds(String url){
		adsView.loadUrl(url);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The advert is asked for off the main thread; popAds runs back on it.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... none) {
				// Starts false, so the fixed default URL is never returned on its own; null tells
				// onPostExecute to show no advert.
				Boolean showAds = false;
				String url = "http://www.shop.example/AppsAds.htm";
				try {
					HttpGet httpRequest = new HttpGet("http://www.shop.example/IPhoneApps/Service.asmx/AdsData");
					HttpParams httpParameters = new BasicHttpParams();
					// Allows 5000 ms to connect and 1500 ms to wait for data.
					int timeoutConnection = 5000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 1500;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					httpClient.setParams(httpParameters);
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						// Do not expand entity references from the downloaded XML
						dbf.setExpandEntityReferences(false);
					    DocumentBuilder db = dbf.newDocumentBuilder();
					    InputSource is = new InputSource();
					    is.setCharacterStream(new StringReader(EntityUtils.toString(httpResponse.getEntity())));
					    Document doc = db.parse(is);
					    // Expects a ShowAds element with value "1" and then reads the url element.
					    // A missing element makes item(0) null, and the resulting exception is
					    // caught, so no advert is shown.
					    if(ProductListXmlPaser.getCharacterDataFromElement((Element)doc.getElementsByTagName("ShowAds").item(0)).equalsIgnoreCase("1")){
					    	showAds = true;
					    	url = ProductListXmlPaser.getCharacterDataFromElement((Element)doc.getElementsByTagName("url").item(0));
					    }
					}
				}catch(Exception ex) {
					Log.d("Error:%s", ex.toString());
				}
				return showAds ? url : null;
			}
			@Override
			protected void onPostExecute(String url) {
				if(url != null){
					popAds(url);
				}
			}
		}.execute();
	}  
}
