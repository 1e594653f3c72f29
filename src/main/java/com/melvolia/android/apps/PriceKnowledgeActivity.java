/*
 * Shows a fixed text page in a WebView: six string resources are wrapped in an HTML table and
 * styled with the font size held by the shared Singleton. The back button closes the activity.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class PriceKnowledgeActivity extends Activity implements FrameRebuildInterface {
	
	Button backBtn;
	WebView contentWebView;
	
	/**
	 * Only the font size is read from this, and only once in onCreate, so a later font-size change
	 * does not restyle a page that is already built.
	 */
	Singleton singleton = Singleton.getInstance();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.priceknowledge_layout);
        
        backBtn = (Button) findViewById(R.id.priceknowledge_back_btn);
        contentWebView = (WebView) findViewById(R.id.priceknowledge_content_webview);
        contentWebView.setVerticalScrollBarEnabled(false);
        
        // The table is left open here. The tail of the format string below closes it, so the two
        // strings must be joined in this order before loading.
        String content_front_html = "<html><head><body style='background-color:#001F00;color:#C4E3C9'>" +
        	"<table border=0 cellpadding=2 cellspacing=0 style='font-size:" + singleton.getFontSize() + ";" +
        	"font-family:ArialMT;text-align:justify'>";
        
        // Each of the six resource strings fills its own row, followed by a blank spacer row. Two
        // extra blank rows pad the end. The text is inserted unescaped, so any HTML in the
        // resources is rendered as markup.
        String content = String.format("<tr><td>%s</td></tr><tr><td>&nbsp;</td></tr>" +
        		"<tr><td>%s</td></tr><tr><td>&nbsp;</td></tr>" +
        		"<tr><td>%s</td></tr><tr><td>&nbsp;</td></tr>" +
        		"<tr><td>%s</td></tr><tr><td>&nbsp;</td></tr>" +
        		"<tr><td>%s</td></tr><tr><td>&nbsp;</td></tr>" +
        		"<tr><td>%s</td></tr>" +
        		"<tr><td>&nbsp;</td></tr><tr><td>&nbsp;</td></tr></table></body></html>",
        		getResources().getString(R.string.priceknowledge_content0_txt),  
        		getResources().getString(R.string.priceknowledge_content1_txt), 
        		getResources().getString(R.string.priceknowledge_content2_txt), 
        		getResources().getString(R.string.priceknowledge_content3_txt), 
        		getResources().getString(R.string.priceknowledge_content4_txt),
        		getResources().getString(R.string.priceknowledge_content5_txt)
        	);
        
        contentWebView.loadDataWithBaseURL("", content_front_html + content, "text/html", "utf-8", "");
        
		backBtn.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				// finish() ends only this activity and returns to whatever started it.
				finish();
			}
		});
    }

	public void rebuild() {
	}
}
