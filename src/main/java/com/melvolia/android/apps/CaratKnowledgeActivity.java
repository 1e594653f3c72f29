/*
 * Shows a static carat guide by wrapping three string resources in an HTML table, the first as a
 * bold underlined heading, with a blank row before the last. The page loads into a WebView using
 * the font size from the shared Singleton. The back button finishes the activity, and rebuild does
 * nothing, so a font change appears only when the screen is created again.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class CaratKnowledgeActivity extends Activity implements FrameRebuildInterface {
	Button backBtn;
	WebView contentWebView;
	Singleton singleton = Singleton.getInstance();
	   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caratknowledge_layout);
		backBtn = (Button) findViewById(R.id.caratknowledge_back_btn);
		contentWebView = (WebView) findViewById(R.id.caratknowledge_content_webview);
		contentWebView.setVerticalScrollBarEnabled(false);
		
		String html_font = "<html><head><body style='background-color:#001F00;color:#C4E3C9'><table border=0 cellpadding=2 cellspacing=0 style='font-size:" + singleton.getFontSize() + ";font-family:ArialMT;text-align:justify'>";
        String content = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.caratknowledge_content0_txt)) +
        				 String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.caratknowledge_content1_txt)) + "<tr><td>&nbsp;</td></tr>" +
        				 String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.caratknowledge_content2_txt));
		// The page is built only from local strings, so it loads with an empty base URL and
		// history URL.
		contentWebView.loadDataWithBaseURL("", html_font + content + "</table></body></html>", "text/html", "utf-8", "");
		
		backBtn.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
	}
	
	@Override
    public void rebuild(){
	}
	
}
