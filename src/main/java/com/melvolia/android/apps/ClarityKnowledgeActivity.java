/*
 * Shows three clarity text resources as one HTML table in a WebView, using the font size held by
 * the shared Singleton, with the first row bold and underlined and a blank row before the third;
 * the back button closes the screen, and rebuild does nothing.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Clarity Knowledge
 */
public class ClarityKnowledgeActivity extends Activity implements FrameRebuildInterface {
	/**
	 * Fetched when the field is initialised, so it is ready before onCreate runs.
	 */
	Singleton singleton = Singleton.getInstance();
	Button backBtn;
	WebView contentWebView;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they would return null.
        setContentView(R.layout.clarityknowledge_layout);

        // set references
        backBtn = (Button)findViewById(R.id.knowledge_back_btn);
        
        contentWebView = (WebView)findViewById(R.id.clarityknowledge_content_webview);      
        contentWebView.setVerticalScrollBarEnabled(false);
        
        // set text
		String fontSize = singleton.getFontSize();
		// The font size is spliced unescaped into the style attribute, so it must be a valid CSS
		// font-size value.
		String headerStr = "<html><head><body style='background-color:#001F00;color:#C4E3C9'><table border=0 cellpadding=2 cellspacing=0 style='font-size:"+fontSize+";font-family:ArialMT;text-align:justify'>";
		String row0 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.clarityknowledge_content0_txt));
		String row1 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.clarityknowledge_content1_txt));
		String row2 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.clarityknowledge_content2_txt));
        // Resource strings are inserted without escaping, so any HTML tags inside them render as
        // markup.
        contentWebView.loadDataWithBaseURL("", headerStr+row0+row1+"<tr><td>&nbsp;</td></tr>"+row2+"</table></body></html>", "text/html", "utf-8","");
                
        backBtn.setOnClickListener(
        		new Button.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
        		}
        );
    }

    /**
     * Nothing is re-rendered here, so a font size change only shows once the screen is created
     * again.
     */
    @Override
    public void rebuild() {   	
    }   
}
