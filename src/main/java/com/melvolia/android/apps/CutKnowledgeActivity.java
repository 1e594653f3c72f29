/*
 * Fills three WebViews, each with its own HTML document built from numbered cut text resources, so
 * the content can be placed in three separate parts of one layout. Each document uses the same
 * header with the Singleton's font size. Some rows are styled as bold underlined headings, and
 * literal spacer rows separate groups. The back button is bound last and simply finishes the
 * activity, and rebuild does nothing.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Cut Knowledge
 */
public class CutKnowledgeActivity extends Activity implements FrameRebuildInterface {
	Singleton singleton = Singleton.getInstance();
	Button backBtn;
	WebView contentWebView0;
	WebView contentWebView1;
	WebView contentWebView2;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run first, since all three WebViews and the back button are looked
        // up in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutknowledge_layout);

        // set references
        contentWebView0 = (WebView)findViewById(R.id.cutknowledge_content0_webview);      
        // Scrollbars are hidden on each WebView separately, since each one is configured on its
        // own.
        contentWebView0.setVerticalScrollBarEnabled(false);
        contentWebView1 = (WebView)findViewById(R.id.cutknowledge_content1_webview);      
        contentWebView1.setVerticalScrollBarEnabled(false);
        contentWebView2 = (WebView)findViewById(R.id.cutknowledge_content2_webview);      
        contentWebView2.setVerticalScrollBarEnabled(false);
        
        // set text
		String fontSize = singleton.getFontSize();
		// The three headers are identical strings; changing the styling means editing all three.
		String headerStr0 = "<html><head><body style='background-color:#001F00;color:#C4E3C9'><table border=0 cellpadding=2 cellspacing=0 style='font-size:"+fontSize+";font-family:ArialMT;text-align:justify'>";
		// Heading rows carry bold and underline styling, while plain rows such as row1 inherit the
		// justified table style.
		String row0 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.cutknowledge_content0_txt));
		String row1 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content1_txt));
		String row2 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content2_txt));
		String row3 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content3_txt));
		String row4 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.cutknowledge_content4_txt));
		String row5 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content5_txt));
        // The first view shows resources 0 to 5: a heading, three paragraphs, a spacer, then a
        // second heading and its paragraph.
        contentWebView0.loadDataWithBaseURL("", headerStr0+row0+row1+row2+row3+"<tr><td>&nbsp;</td></tr>"+row4+row5+"</table></body></html>", "text/html", "utf-8","");

        String headerStr1 = "<html><head><body style='background-color:#001F00;color:#C4E3C9'><table border=0 cellpadding=2 cellspacing=0 style='font-size:"+fontSize+";font-family:ArialMT;text-align:justify'>";
		String row6 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content6_txt));
		String row7 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.cutknowledge_content7_txt));
		String row8 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content8_txt));
		String row9 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.cutknowledge_content9_txt));
		String row10 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content10_txt));
		String row11 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.cutknowledge_content11_txt));
		String row12 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content12_txt));
		String row13 = String.format("<tr><td style='font-weight:bold;text-decoration:underline;'>%s</td></tr>", getResources().getString(R.string.cutknowledge_content13_txt));        		
        // The second view shows resources 6 to 13; after row12 two spacer rows are placed before
        // the final heading row13, which has no paragraph after it in this document.
        contentWebView1.loadDataWithBaseURL("", headerStr1
        		+row6+"<tr><td>&nbsp;</td></tr>"
        		+row7+row8+"<tr><td>&nbsp;</td></tr>"
        		+row9+row10+"<tr><td>&nbsp;</td></tr>"
        		+row11+row12+"<tr><td>&nbsp;</td></tr><tr><td>&nbsp;</td></tr>"
        		+row13+"</table></body></html>", "text/html", "utf-8","");

        String headerStr2 = "<html><head><body style='background-color:#001F00;color:#C4E3C9'><table border=0 cellpadding=2 cellspacing=0 style='font-size:"+fontSize+";font-family:ArialMT;text-align:justify'>";
		String row14 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content14_txt));
		String row15 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content15_txt));
		String row16 = String.format("<tr><td>%s</td></tr>", getResources().getString(R.string.cutknowledge_content16_txt));
        // The third view shows resources 14 to 16 as three paragraphs separated by spacer rows,
        // with no headings.
        contentWebView2.loadDataWithBaseURL("", headerStr2
        		+row14+"<tr><td>&nbsp;</td></tr>"
        		+row15+"<tr><td>&nbsp;</td></tr>"
        		+row16+"</table></body></html>", "text/html", "utf-8","");
        
        // Looking up the back button here rather than earlier works because it only needs the
        // layout set at the start of onCreate.
        backBtn = (Button)findViewById(R.id.cutknowledge_back_btn);
        backBtn.setOnClickListener(
        		new Button.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
        		}
        );
    }

    /**
     * A no-op, so nothing in the three WebViews is rebuilt after creation.
     */
    @Override
    public void rebuild() {   	
    }   
}
