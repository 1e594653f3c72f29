/*
 * Shows a fixed fluorescence text page. It builds one HTML table from five string resources, takes
 * the font size from the Singleton, and loads the result into a WebView whose vertical scroll bar
 * is hidden. The back button closes only this activity, and rebuild does nothing.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class FluoresenceKnowledgeActivity extends Activity implements FrameRebuildInterface {
	Button backBtn;
	WebView contentWebView;
	Singleton singleton = Singleton.getInstance();
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.fluoresenceknowledge_layout);
	    
	    backBtn = (Button)findViewById(R.id.fluoresenceknowledge_back_btn);
	    contentWebView = (WebView)findViewById(R.id.fluoresenceknowledge_content_webview);
	    contentWebView.setVerticalScrollBarEnabled(false);
	    
	    // The getFontSize value is placed directly into the table's style, and the colours are
	    // hard-coded in the body style.
	    String head0 = "<html><head><body style='background-color:#001F00;color:#C4E3C9'>" +
	    			   "<table border=0 cellpadding=2 cellspacing=0 style='font-size:" + singleton.getFontSize() + ";font-family:ArialMT;text-align:justify'>";
    	String content0 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.fluoresenceknowledge_content0_txt));
    	String content1 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.fluoresenceknowledge_content1_txt));
    	String content2 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.fluoresenceknowledge_content2_txt));
    	// This resource writes tags with square brackets, which become angle brackets here, so
    	// "[b]x[/b]" turns into "<b>x</b>".
    	String content3 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.fluoresenceknowledge_content3_txt).replace("[", "<").replace("]", ">"));
    	String content4 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.fluoresenceknowledge_content4_txt));
	    // The &nbsp; rows are blank spacers. They separate the heading with text 1, then texts 2
	    // and 3, then text 4, followed by two trailing blank rows.
	    String htmlContent =  head0 +
	    					  content0 +
	    					  content1 + "<tr><td>&nbsp;</td></tr>" +
	    					  content2 + content3 + "<tr><td>&nbsp;</td></tr>" +
	    					  content4 + "<tr><td>&nbsp;</td></tr><tr><td>&nbsp;</td></tr>" +
	    					  "</table></body></html>";
	    // The base and history URLs are empty, and the utf-8 encoding lets non-ASCII resource text
	    // display correctly.
	    contentWebView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", "");
	    backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void rebuild() { }
}
