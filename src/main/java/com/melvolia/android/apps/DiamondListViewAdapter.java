/*
 * Fills one row of a diamond product list per position. It reuses the recycled row or inflates the
 * row layout, then writes the item's model number, certificate code, carat, colour, clarity, photo
 * URL, price and status into the row's widgets. The currency is read from the shared Singleton on
 * every call, so a change to it shows on rows drawn afterwards. productList holds the same list
 * given to the ArrayAdapter superclass, so the row count and the rows read here come from one
 * list.
 */
package com.melvolia.android.apps;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.droidfu.widgets.WebImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class DiamondListViewAdapter extends ArrayAdapter<CertificatedDiamondData> {
	private ArrayList<CertificatedDiamondData> productList;
	Context ctx;
	/**
	 * Groups digits by thousands and keeps no decimals, so 12345.6f is shown as "12,346".
	 */
	NumberFormat priceNF = new DecimalFormat("#,###,###");
	Singleton singleton = Singleton.getInstance();
	
	public DiamondListViewAdapter(Context context, int textViewResourceId, ArrayList<CertificatedDiamondData> objects) {
		super(context, textViewResourceId, objects);
		productList = objects;
		ctx = context;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // convertView is non-null when the list hands back a scrolled-off row; only then is
            // inflation skipped, and every widget below is overwritten.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.diamond_productlistview_layout, null);
            }
            // A null entry skips all the setters, so a recycled row would keep the previous item's
            // values.
            CertificatedDiamondData certData = productList.get(position);
            if (certData != null) {
            	WebImageView imageView = (WebImageView)v.findViewById(R.id.diamond_productlistview_item_imageview);
            	TextView modelNoTbx = (TextView)v.findViewById(R.id.diamond_productlistview_item_modelno_lbl);
            	TextView certTypeTbx = (TextView)v.findViewById(R.id.diamond_productlistview_item_certType_lbl);
            	TextView caratTbx = (TextView)v.findViewById(R.id.diamond_productlistview_item_carat_lbl);
            	TextView colorTbx = (TextView)v.findViewById(R.id.diamond_productlistview_item_color_lbl);
            	TextView clarityTbx = (TextView)v.findViewById(R.id.diamond_productlistview_item_clarity_lbl);
            	TextView priceTbx = (TextView)v.findViewById(R.id.diamond_productlistview_item_price_lbl);
            	TextView statusTbx = (TextView)v.findViewById(R.id.diamond_productlistview_item_status_lbl);
            	
            	//Setup status msg and color
            	String itemStatus = ctx.getResources().getString(R.string.dimaond_productlistview_item_status_avaliable_txt);
            	int statusTxtColor = Color.GREEN;
            	// An empty shop name or "DC" in any case turns the status red with the on-request
            	// text; any other name keeps it green and available. A null Shopname would throw
            	// here.
            	if (certData.Shopname.length() == 0 || certData.Shopname.equalsIgnoreCase("DC")) {
            		itemStatus = ctx.getResources().getString(R.string.dimaond_productlistview_item_status_request_txt);
            		statusTxtColor = Color.RED;
            	}
            	
            	//Build image path
            	String photoPath = "";
				// DataType 1 files the photo under a folder named by its first three characters,
				// so photo "ABC123" becomes .../ABC/ABC123.JPG; a name shorter than three
				// characters makes substring throw. Every other type uses one fixed photo folder.
				if (certData.DataType == 1) {
					photoPath = String.format("http://www.gemstore.example/FoxJPG/%s/%s.JPG", certData.getPhoto().substring(0, 3), certData.getPhoto());
				}
				else {
					photoPath = String.format("http://www.gemstore.example/2MJCertDetail/Photo/GIA/%s.JPG", certData.getPhoto());
				}
            	// The URL must be set before loadImage so the load fetches this row's photo and
            	// not the one the recycled row had before.
            	imageView.setImageUrl(photoPath);
            	imageView.loadImage();
            	
            	modelNoTbx.setText(certData.getModelNo());
            	certTypeTbx.setText(certData.getCertCode());
            	// Concatenating with "" turns the numeric carat into text, because setText with an
            	// int would be taken as a resource id.
            	caratTbx.setText(certData.getCarat()+"");
            	colorTbx.setText(certData.getColor());
            	clarityTbx.setText(certData.getClarity());
            	
            	String currencyDesc = "HK$";
				float finalPrice = 0;
				// Currency 1 is US, 2 is CN and 3 is SG; any other value, including 0, falls back
				// to HK$ and getShowPrice.
				if (singleton.getCurrency() == 1) {
					currencyDesc = "US$";
					finalPrice = certData.getUSDShowPrice();
				}
				else if (singleton.getCurrency() == 2) {
					currencyDesc = "CN\u00a5";
					finalPrice = certData.getCNYShowPrice();
				}
				else if (singleton.getCurrency() == 3) {
					currencyDesc = "SG$";
					finalPrice = certData.getSGDShowPrice();
				}
				else {
					finalPrice = certData.getShowPrice();
				}
            	// For example, currency 1 with a US price of 1234567 shows "US$1,234,567".
            	priceTbx.setText(currencyDesc + priceNF.format(finalPrice));
            	statusTbx.setText(itemStatus);
            	statusTbx.setTextColor(statusTxtColor);
            }
            return v;
    }
	
}
