/*
 * Shows one certificated diamond that arrives serialized in the launching Intent. It fills labels
 * with the stone's grades and a price in the currency selected in the shared Singleton, loads the
 * product photo, and builds a T&C HTML page once. The T&C and cert-photo buttons share the single
 * imageView overlay laid over mainFrame, and the T&C button's label records whether an overlay is
 * open. Other buttons open a shop map through the parent tab group, go back and refresh the
 * parent's list, or share the stone by email or SMS. rebuild() re-applies only the
 * currency-dependent fields.
 */
package com.melvolia.android.apps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.droidfu.widgets.WebImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ProductDetailActivity extends Activity implements FrameRebuildInterface  {
	
	Button backBtn;
	Button shopAddressBtn;
	Button certPhotoBtn;
	Button tcBtn;
	Button shareBtn;
	WebImageView productImageView;
	TextView modelNoTbx;
	TextView unitPriceTbx;
	TextView certTypeTbx;
	TextView caratTbx;
	TextView colorTbx;
	TextView clarityTbx;
	TextView cuttingTbx;
	TextView shapeTbx;
	TextView cutGradeTbx;
	TextView polishTbx;
	TextView symmetryTbx;
	TextView fluorescenceTbx;
	TextView reservedTbx;
	TextView m24ShowPriceTbx;
	TextView m24TCTbx;
	TextView m24ShowPriceLbl;
	
	WebView tcWebView;
	
	/**
	 * The integer cut grade, polish and symmetry values index this array directly. For example, 0
	 * gives "None", 4 gives "Very Good" and 6 gives "Ideal".
	 */
	String[] gradingValue = {"None", "Poor", "Fair", "Good", "Very Good", "Excellent", "Ideal"};
	
	/**
	 * It is dereferenced throughout onCreate and in every handler without a null check, so the
	 * launching Intent must carry this extra.
	 */
	CertificatedDiamondData certData;
	
	/**
	 * Built once in onCreate. It feeds both the inline T&C WebView and each T&C overlay, so
	 * appending to it later would make its content repeat in both.
	 */
	StringBuilder tcHtml = new StringBuilder();
	
	Context ctx;
	
	FrameLayout mainFrame;
	
	/**
	 * Grouping separators with no fraction digits. For example, 12345.6f formats as "12,346" and
	 * 35.4f as "35".
	 */
	NumberFormat priceNF =  new DecimalFormat("#,###,###");
	
	/**
	 * Supplies the currency code read in onCreate and rebuild, and the font size used in the T&C
	 * markup.
	 */
	Singleton singleton = Singleton.getInstance();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productdetail_layout);
        
        ctx = this;
        
        certData = (CertificatedDiamondData) getIntent().getSerializableExtra("CertificatedDiamondData");
        
        backBtn = (Button) findViewById(R.id.productdetail_back_btn);
        tcBtn = (Button) findViewById(R.id.productdetail_tc_btn);
        shopAddressBtn = (Button) findViewById(R.id.productdetail_shopaddress_btn);
        certPhotoBtn = (Button)findViewById(R.id.productdetail_certPhoto_btn);
        shareBtn = (Button)findViewById(R.id.productdetail_share_btn);
        
        // With an empty shop name, the button gets a default title and the name is replaced with
        // "DC". That replaced value is what the map button later passes as the "shopname" extra.
        if(certData.Shopname.length()==0){
        	shopAddressBtn.setText(getResources().getString(R.string.productdetail_shopAddrBtn_defaulttitle_txt));        	
        	certData.setShopname("DC");
    	}
        else
        	shopAddressBtn.setText(certData.getShopEngAddr());
        
        productImageView = (WebImageView) findViewById(R.id.productdetail_product_imageview);
        modelNoTbx = (TextView) findViewById(R.id.productdetail_modelno_tbx);
        unitPriceTbx = (TextView) findViewById(R.id.productdetail_unitprice_tbx);
        certTypeTbx = (TextView) findViewById(R.id.productdetail_certificatedtype_tbx);
        caratTbx = (TextView) findViewById(R.id.productdetail_carat_tbx);
        colorTbx = (TextView) findViewById(R.id.productdetail_color_tbx);
        clarityTbx = (TextView) findViewById(R.id.productdetail_clarity_tbx);
        cuttingTbx = (TextView) findViewById(R.id.productdetail_cutting_tbx);
        shapeTbx = (TextView) findViewById(R.id.productdetail_shape_tbx);
        cutGradeTbx = (TextView) findViewById(R.id.productdetail_cutgrade_tbx);
        polishTbx = (TextView) findViewById(R.id.productdetail_polish_tbx);
        symmetryTbx = (TextView) findViewById(R.id.productdetail_symmetry_tbx);
        fluorescenceTbx = (TextView) findViewById(R.id.productdetail_fluorescence_tbx);
        reservedTbx = (TextView) findViewById(R.id.productdetail_reserved_tbx);
        m24TCTbx = (TextView) findViewById(R.id.productdetail_24monthsTC_tbx);
        m24ShowPriceTbx = (TextView) findViewById(R.id.productdetail_show24monthsprice_tbx);
        m24ShowPriceLbl = (TextView) findViewById(R.id.productdetail_show24monthsprice_lbl);
        
        tcWebView = (WebView) findViewById(R.id.productdetail_tc_webview);
        
        mainFrame = (FrameLayout) findViewById(R.id.productdetail_mainframe);
        
        float showPrice;
        float show24Price;
        
        // Currency codes: 1 selects the US getters, 2 the CN getters, 3 the SG getters. Any other
        // value keeps "HK$" and the base getters. For example, code 2 gives the sign "CN¥" with
        // getCNYShowPrice().
        String currencySign = "HK$";
        
        if (singleton.getCurrency() == 1) {
        	currencySign = "US$";
        	showPrice = certData.getUSDShowPrice();
        	show24Price = certData.getUSDShow24MthPrice();
        }
        else if (singleton.getCurrency() == 2) {
        	currencySign = "CN\u00a5";
        	showPrice = certData.getCNYShowPrice();
        	show24Price = certData.getCNYShow24MthPrice();
        }
        else if (singleton.getCurrency() == 3) {
        	currencySign = "SG$";
        	showPrice = certData.getSGDShowPrice();
        	show24Price = certData.getSGDShow24MthPrice();
        }
        else {
        	showPrice = certData.getShowPrice();
        	show24Price = certData.getShow24MthPrice();
        }
        
        // A reserved value of 0 hides the reserved label, and any other value shows it.
        if (certData.getReserved() == 0) {
			reservedTbx.setVisibility(View.GONE);
		}
		else {
			reservedTbx.setVisibility(View.VISIBLE);
		}
        
        // A positive 24-month price shows it per day together with its label and hides the
        // alternative T&C text. For example, 35.4 in US mode shows "US$35/day". Zero or a negative
        // price blanks the field and shows that T&C text instead.
        if (show24Price > 0) {
        	m24ShowPriceTbx.setText(currencySign + priceNF.format(show24Price) + "/day");
        	m24ShowPriceLbl.setVisibility(View.VISIBLE);
        	m24TCTbx.setVisibility(View.GONE);
        }
        else {
        	m24ShowPriceTbx.setText("");
        	m24ShowPriceLbl.setVisibility(View.GONE);
        	m24TCTbx.setVisibility(View.VISIBLE);
        }
        
        String photoPath = "";
		
		// DataType 1.0 files the photo under a folder named by the first three characters of the
		// photo name, so "ABC123" gives ".../ABC/ABC123.JPG". Any other type uses a flat photo
		// folder and hides the cert-photo button.
		if(certData.DataType==1.0){
			photoPath = String.format("http://www.gemstore.example/FoxJPG/%s/%s.JPG", 
    				certData.getPhoto().substring(0, 3), certData.getPhoto());
    	}
    	else {
    		photoPath = String.format("http://www.gemstore.example/2MJCertDetail/Photo/GIA/%s.JPG", 
    				certData.getPhoto());
    		certPhotoBtn.setVisibility(View.GONE);
    	}
		
		// The URL must be set before loadImage(), which starts fetching whatever URL the view
		// holds at that moment.
		productImageView.setImageUrl(photoPath);
		productImageView.loadImage();
		
        String cuttingName = "N/A";
        
    	// Only cutting IDs 15 and 8 have names here. Every other ID shows "N/A".
    	if(certData.getCuttingID() == 15) cuttingName = "Brilliant80";
    	else if (certData.getCuttingID() == 8) cuttingName = "H&A";
		
        String cutGrade = gradingValue[certData.getCutGrade()];
        String polish = gradingValue[certData.getPolish()];
        String symmetry = gradingValue[certData.getSymmetry()];
        
        modelNoTbx.setText(certData.getModelNo());
        unitPriceTbx.setText(currencySign + priceNF.format(showPrice));
        certTypeTbx.setText(certData.getCertCode());
        // Concatenating with "" turns the carat value into text, because setText needs a
        // CharSequence.
        caratTbx.setText(certData.getCarat() + "");
        colorTbx.setText(certData.getColor());
        clarityTbx.setText(certData.getClarity());
        cuttingTbx.setText(cuttingName);
        shapeTbx.setText(certData.getStnShapeEngDesc());
        cutGradeTbx.setText(cutGrade);
        polishTbx.setText(polish);
        symmetryTbx.setText(symmetry);
        fluorescenceTbx.setText(certData.getFluorescence());
        
        // The style class "cssc" renders the heading row bold and underlined. Seven dash-bulleted
        // rows follow. The font size comes from the Singleton at the moment this runs.
        tcHtml.append("<html><head><style>.cssc{font-weight:bold;text-decoration:underline;}</style></head>" +
        		"<body style='background-color: transparent;'>" +
        		"<table border=0 cellpadding=2 cellspacing=0 style='color:red;font-size:" + singleton.getFontSize() + ";" +
			"font-family:ArialMT;'>");
        tcHtml.append(String.format("<tr><td colspan=2 class='cssc'>%s</td></tr>", 
				getResources().getString(R.string.general_tc0_txt)));
        // Square brackets in this resource are turned into angle brackets, so "[b]" becomes "<b>"
        // and lets the string carry HTML tags. The same is done for tc6 and tc7 but not for the
        // other resources.
        tcHtml.append(String.format("<tr><td valign=top>-</td><td>%s</td></tr>", 
				getResources().getString(R.string.general_tc1_txt).replace("[", "<").replace("]", ">")));
        tcHtml.append(String.format("<tr><td valign=top>-</td><td>%s</td></tr>", 
				getResources().getString(R.string.general_tc2_txt)));
        tcHtml.append(String.format("<tr><td valign=top>-</td><td>%s</td></tr>", 
				getResources().getString(R.string.general_tc3_txt)));
        tcHtml.append(String.format("<tr><td valign=top>-</td><td>%s</td></tr>", 
				getResources().getString(R.string.general_tc4_txt)));
        tcHtml.append(String.format("<tr><td valign=top>-</td><td>%s</td></tr>", 
				getResources().getString(R.string.general_tc5_txt)));
        tcHtml.append(String.format("<tr><td valign=top>-</td><td>%s</td></tr>", 
				getResources().getString(R.string.general_tc6_txt).replace("[", "<").replace("]", ">")));
        tcHtml.append(String.format("<tr><td valign=top>-</td><td>%s</td></tr>", 
				getResources().getString(R.string.general_tc7_txt).replace("[", "<").replace("]", ">")));        
        tcHtml.append("</table></body></html>");
        
        // The inline T&C view shows the same markup that a T&C overlay later reuses.
        tcWebView.loadDataWithBaseURL("", tcHtml.toString(), "text/html", "utf-8", "");
        
        shopAddressBtn.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				// The activity is started through the parent's startChildActivity under the id
				// "map", so this screen must be hosted by a TabGroupActivity. The shop name may be
				// the "DC" set above.
				Intent intent = new Intent(getParent(), ShopAddressMapActivity.class);
				intent.putExtra("shopname", certData.getShopname());
				((TabGroupActivity)getParent()).startChildActivity("map", intent);
				
			}
		});
        
        backBtn.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				// finish() runs first, then the parent is cast to DiamondActivity and told to
				// refresh its list. That cast requires the host to be a DiamondActivity.
				finish();
				
				((DiamondActivity)getParent()).updateList();
			}
		});
        
        certPhotoBtn.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				String url = "";
				// The code "SIG", compared ignoring case, takes its subfolder from the first six
				// characters of the cert photo number; every other code takes the first three. For
				// example, "12345678" gives folder "123456" for SIG and "123" otherwise.
				if(certData.getCertCode().equalsIgnoreCase("SIG"))
					url = String.format("http://www.gemstore.example/NewMJSystem/Search%s/new/certs/%s/%s.jpg", 
							certData.getCertCode(), certData.getCertPhotoNo().substring(0, 6), certData.getCertPhotoNo());
				else 
					url = String.format("http://www.gemstore.example/NewMJSystem/Search%s/new/certs/%s/%s.jpg", 
							certData.getCertCode(), certData.getCertPhotoNo().substring(0, 3), certData.getCertPhotoNo());
				
				// The overlay is laid over the main frame. tcBtn is relabelled "Close", so its
				// next tap removes this overlay; an overlay already open is closed that way first.
				if (!tcBtn.getText().toString().equalsIgnoreCase("T&C")) tcBtn.performClick();
				// Zoom controls, overview mode and a wide viewport let a large certificate image
				// start fitted to the screen and then be zoomed.
				imageView = new WebView(getApplicationContext());
	        	// Make the browser zoomable
	        	imageView.getSettings().setBuiltInZoomControls(true);
	        	imageView.getSettings().setLoadWithOverviewMode(true);
	        	imageView.getSettings().setUseWideViewPort(true);
	        	imageView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	        	imageView.setScrollbarFadingEnabled(true);
	        	
				// Set webview layout params
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(p);
				
				// The image is wrapped in a minimal HTML document so the viewport settings above
				// control how it is scaled.
				String html = "<img src=\"" + url + "\" />";
		        imageView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
		        
		        // FrameLayout draws later children on top, so the overlay covers the product
		        // details until it is removed.
		        mainFrame.addView(imageView);
		        
		        // Any label other than "T&C" tells tcBtn's handler that an overlay is showing, so
		        // the next tap on it closes this overlay.
		        tcBtn.setText("Close");
			}
		});
        
        tcBtn.setOnClickListener(new View.OnClickListener() {					
 			public void onClick(View v) {
 				// Button toggles between showing the T&C overlay and closing the current overlay
 				if (!tcBtn.getText().toString().equalsIgnoreCase("T&C")) {
					mainFrame.removeView(imageView);
 					tcBtn.setText("T&C");
 					imageView.destroy();
 					return;
 				}

				// Opening the T&C overlay creates a fresh WebView each time with zoom and
				// wide-viewport turned off, so the text lays out at screen width.
				imageView = new WebView(getApplicationContext());
            	imageView.getSettings().setBuiltInZoomControls(false);
            	imageView.getSettings().setLoadWithOverviewMode(false);
            	imageView.getSettings().setUseWideViewPort(false);
            	imageView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            	imageView.setScrollbarFadingEnabled(true);
            	
    			// Set webview layout params
    			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams
    			(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    			imageView.setLayoutParams(p);
    			
    			imageView.loadDataWithBaseURL("", tcHtml.toString(), "text/html", "utf-8", "");
    	        mainFrame.addView(imageView);
 		        tcBtn.setText("Close");
 			}
 		});
        
        shareBtn.setOnClickListener(new View.OnClickListener() {					
			public void onClick(View v) {
				// The parent activity is used as the dialog's context, the same host used for the
				// map.
				final Dialog dialog = new Dialog(getParent());
				dialog.setContentView(R.layout.sharedialog_layout);
				dialog.setTitle("Sharing");
				
				Button emailBtn = (Button) dialog.findViewById(R.id.sharedialog_email_btn);
				Button smsBtn = (Button) dialog.findViewById(R.id.sharedialog_sms_btn);
				Button cancelBtn = (Button) dialog.findViewById(R.id.sharedialog_cancel_btn);								
				
		        emailBtn.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						String messageBody = "";
						String imgUrl = "";
						
						// The image URL follows the same DataType rule as the on-screen photo, so
						// the email shows the same picture.
						if (certData.DataType == 1.0)
			        	{
							imgUrl = String.format("http://www.gemstore.example/FoxJPG/%s/%s.JPG", 
			    				certData.getPhoto().substring(0, 3), certData.getPhoto());
			        	}
			        	else{
			        		imgUrl = String.format("http://www.gemstore.example/2MJCertDetail/Photo/GIA/%s.JPG", 
				    				certData.getPhoto());	
			        	}
						
						messageBody = String.format("<img src='%s' height='100' width='120'/>", 
			    				imgUrl);
						
						messageBody += String.format("<br/>%s: %s", 
								getResources().getString(R.string.sharemessage_modelno_txt), certData.getModelNo());
						
						messageBody += String.format("<br/>%s: %s", 
								getResources().getString(R.string.sharemessage_carat_txt), certData.getCarat());
							
						messageBody += String.format("<br/>%s: %s", 
								getResources().getString(R.string.sharemessage_color_txt), certData.getColor());

						messageBody += String.format("<br/>%s: %s", 
								getResources().getString(R.string.sharemessage_clarity_txt), certData.getClarity());
						
						// The shared price always uses the base getShowPrice() with the literal
						// prefix "HK", whatever currency the Singleton selects. For example,
						// 12345.6 gives "HK12,346".
						messageBody += String.format("<br/>%s: HK%s", 
								getResources().getString(R.string.sharemessage_price_txt), 
								priceNF.format(certData.getShowPrice()));
						
						messageBody += String.format("<br/><br/>%s <a href='http://www.gemstore.example/IPhoneApps/DiamondDetail.aspx?item=%s' target='_blank'>%s</a>", 
								getResources().getString(R.string.sharemessage_remark_txt), certData.getModelNo(),
								getResources().getString(R.string.sharemessage_here_txt));
						
						
						Intent i = new Intent(Intent.ACTION_SEND);  
						i.setType("text/html");
						i.putExtra(android.content.Intent.EXTRA_EMAIL, "");  
						i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Gem Store - Diamond");  
						// Html.fromHtml turns the markup into styled text, so the picture, line
						// breaks and link survive in EXTRA_TEXT. The chooser lets the user pick
						// which app sends it.
						i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(messageBody));  						
						
						startActivity(Intent.createChooser(i, "Send mail"));  
						 
						dialog.dismiss();
					}
				});
		        
		        smsBtn.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						String messageBody = "";
						
						messageBody = String.format("%s: %s", 
								getResources().getString(R.string.sharemessage_modelno_txt), certData.getModelNo());
						
						messageBody += String.format("\n%s: %s", 
								getResources().getString(R.string.sharemessage_carat_txt), certData.getCarat());
							
						messageBody += String.format("\n%s: %s", 
								getResources().getString(R.string.sharemessage_color_txt), certData.getColor());

						messageBody += String.format("\n%s: %s", 
								getResources().getString(R.string.sharemessage_clarity_txt), certData.getClarity());
						
						messageBody += String.format("\n%s: HK%s", 
								getResources().getString(R.string.sharemessage_price_txt), 
								priceNF.format(certData.getShowPrice()));
						
						messageBody += String.format("\n\n%s http://www.gemstore.example/IPhoneApps/DiamondDetail.aspx?item=%s", 
								getResources().getString(R.string.sharemessage_remark_txt), certData.getModelNo());
						
						// The "smsto:" URI has no number, so the user enters the recipient. The
						// plain-text body uses "\n" where the email uses "<br/>", and the link
						// appears as a bare URL.
						Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
						i.putExtra("sms_body", messageBody);
						startActivity(i);
						 
						// Each share action dismisses the dialog after starting its intent, so
						// only the cancel button closes it without sharing.
						dialog.dismiss();
					}
				});
		        
		        cancelBtn.setOnClickListener(new View.OnClickListener() {					
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		        
		        dialog.show();
			}
		});
    }
    
    /**
     * This is the single overlay shared by the cert-photo and T&C handlers. It stays null until
     * the first overlay opens, and each opening replaces it.
     */
    WebView imageView;
    
    /* Rebuild data */
	public void rebuild() {
		// Repeats onCreate's currency selection, reserved visibility and 24-month logic, so the
		// two copies must change together. The model, grades and photo are left as they are. The
		// formatted unit price is also logged under the class name.
		float showPrice;
	    float show24Price;
	    
	    String currencySign = "HK$";
	    
	    if (singleton.getCurrency() == 1) {
	    	currencySign = "US$";
	    	showPrice = certData.getUSDShowPrice();
	    	show24Price = certData.getUSDShow24MthPrice();
	    }
	    else if (singleton.getCurrency() == 2) {
	    	currencySign = "CN\u00a5";
	    	showPrice = certData.getCNYShowPrice();
	    	show24Price = certData.getCNYShow24MthPrice();
	    }
	    else if (singleton.getCurrency() == 3) {
	    	currencySign = "SG$";
	    	showPrice = certData.getSGDShowPrice();
	    	show24Price = certData.getSGDShow24MthPrice();
	    }
	    else {
	    	showPrice = certData.getShowPrice();
	    	show24Price = certData.getShow24MthPrice();	    	
	    }
	    
	    if (certData.getReserved() == 0) {
			reservedTbx.setVisibility(View.GONE);
		}
		else {
			reservedTbx.setVisibility(View.VISIBLE);
		}
        
        if (show24Price > 0) {
        	m24ShowPriceTbx.setText(currencySign + priceNF.format(show24Price) + "/day");
        	m24ShowPriceLbl.setVisibility(View.VISIBLE);
        	m24TCTbx.setVisibility(View.GONE);
        }
        else {
        	m24ShowPriceTbx.setText("");
        	m24ShowPriceLbl.setVisibility(View.GONE);
        	m24TCTbx.setVisibility(View.VISIBLE);
        }
        
	    unitPriceTbx.setText(currencySign + priceNF.format(showPrice));
	    Log.d(getLocalClassName(), currencySign + priceNF.format(showPrice));
	}
}
