/*
 * Shows five company text resources as an HTML table over a transparent WebView, so the layout
 * behind it shows through, with spacer rows between the paragraphs. The last paragraph may carry
 * markup written with square brackets, and the back button finishes the activity.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class CompanyProfileActivity extends Activity implements FrameRebuildInterface {
	Singleton singleton = Singleton.getInstance();
	Button backBtn;
	WebView contentWebView;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.companyprofile_layout);

        // set references
        backBtn = (Button)findViewById(R.id.companyprofile_back_btn);
        
        contentWebView = (WebView)findViewById(R.id.compayprofile_content_webview);      
        contentWebView.setVerticalScrollBarEnabled(false);
        // The view background and the page body are both made transparent; if either stays opaque
        // it hides the layout underneath.
        contentWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));//trick to support transparent background
        
        // set text
		String fontSize = singleton.getFontSize();
		// Text colour is set on the table rather than the body, so it applies to every row built
		// below.
		String headerStr = "<html><head></head><body style='background-color: transparent;'><table border=0 cellpadding=2 cellspacing=0 style='color:#F1FEF5;font-size:"+fontSize+";font-family:ArialMT;text-align:justify'>";
		String row0 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.companyprofile_content0_txt));
		String row1 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.companyprofile_content1_txt));
		String row2 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.companyprofile_content2_txt));
		String row3 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.companyprofile_content3_txt));
		// Every '[' becomes '<' and every ']' becomes '>', so a resource text such as [b]Name[/b]
		// renders as bold markup; any literal bracket in that text also turns into a tag
		// delimiter. This row is left-aligned while the others are justified.
		String row4 = String.format("<tr><td style='text-align:left;'>%s</td></tr>", getResources().getString(R.string.companyprofile_content4_txt).replace("[", "<").replace("]", ">"));
        // Each paragraph is followed by a spacer row, except the last, which closes the table.
        contentWebView.loadDataWithBaseURL("", headerStr
        		+row0+"<tr><td>&nbsp;</td></tr>"
        		+row1+"<tr><td>&nbsp;</td></tr>"
        		+row2+"<tr><td>&nbsp;</td></tr>"
        		+row3+"<tr><td>&nbsp;</td></tr>"
        		+row4+"</table></body></html>", "text/html", "utf-8","");
                
        backBtn.setOnClickListener(
        		new Button.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
        		}
        );
    }

    /**
     * No content is reloaded here, so the page keeps the font size it was built with.
     */
    @Override
    public void rebuild() {   	
    }   
}
