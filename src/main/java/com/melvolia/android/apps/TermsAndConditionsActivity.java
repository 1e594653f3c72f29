/*
 * Shows the terms and conditions in a transparent WebView, as an HTML table built from eight
 * string resources. The first string becomes a bold, underlined heading row that spans both
 * columns. The other seven become rows with a dash in the first column. The text is red, and its
 * size comes from the shared Singleton, so that value must be set before this screen opens.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class TermsAndConditionsActivity extends Activity implements FrameRebuildInterface {
    
    Singleton singleton=Singleton.getInstance();
    
    
    Button backBtn;
    WebView contentWebView;

    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //show the screen
        setContentView(R.layout.termandconditions_layout);
        
        backBtn=(Button)findViewById(R.id.termandconditions_back_btn);
        
        contentWebView=(WebView)findViewById(R.id.termandconditions_content_webview);
        // Alpha 0 makes the WebView fully transparent, so the layout behind it shows through, as
        // the body's transparent CSS also expects.
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        
        
        String htmlData;
        String sList;
        String sList0=String.format("<tr><td colspan=2 class='cssc'>%s</td></tr>",this.getResources().getString(R.string.general_tc0_txt));
        // In strings 1, 6 and 7, square brackets are turned into angle brackets so those resources
        // can carry HTML tags, e.g. "[b]x[/b]" becomes "<b>x</b>"; the other strings are inserted
        // as they stand.
        String sList1=String.format("<tr><td valign=top>-</td><td>%s</td></tr>",this.getResources().getString(R.string.general_tc1_txt).replace("[", "<").replace("]", ">"));
        String sList2=String.format("<tr><td valign=top>-</td><td>%s</td></tr>",this.getResources().getString(R.string.general_tc2_txt));
        String sList3=String.format("<tr><td valign=top>-</td><td>%s</td></tr>",this.getResources().getString(R.string.general_tc3_txt));
        String sList4=String.format("<tr><td valign=top>-</td><td>%s</td></tr>",this.getResources().getString(R.string.general_tc4_txt));
        String sList5=String.format("<tr><td valign=top>-</td><td>%s</td></tr>",this.getResources().getString(R.string.general_tc5_txt));
        String sList6=String.format("<tr><td valign=top>-</td><td>%s</td></tr>",this.getResources().getString(R.string.general_tc6_txt).replace("[", "<").replace("]", ">"));
        String sList7=String.format("<tr><td valign=top>-</td><td>%s</td></tr>",this.getResources().getString(R.string.general_tc7_txt).replace("[", "<").replace("]", ">"));
        sList=sList0+sList1+sList2+sList3+sList4+sList5+sList6+sList7;
        String styleClass="<style>.cssc{font-weight:bold;text-decoration:underline;}</style>";
        // getFontSize is inserted as it stands into the CSS font-size, so it must carry its own
        // unit; a null value prints as "null".
        htmlData="<html><head>"+styleClass+"</head><body style='background-color: transparent;'><table border=0 cellpadding=2 cellspacing=0 style='color:red;font-size:"+singleton.getFontSize()+";font-family:ArialMT;'>"+sList+"</table></body></html>";
        contentWebView.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", "");
        
        backBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The back button only closes this activity and returns to the previous screen.
                finish();
            }
        });
        
    }

    @Override
    public void rebuild() {
        
    }
    

}
