/*
 * Background task that posts a price and a currency to a server URL, parses the XML reply into the
 * shared product list, then refreshes the item count on the parent screen. The context must be a
 * BudgetActivity hosted by an MJAndroidAppsActivity, since both are cast without checks. Results
 * reach other screens only through the Singleton. On success it stores the list, index 0 and a
 * cleared error flag; on any exception it stores an empty list and sets the error flag.
 */
package com.melvolia.android.apps;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RequestProductListFromBudgetXml extends AsyncTask<String, Integer, String> {
	BudgetActivity ctx;
	
	public RequestProductListFromBudgetXml(Context context) {
		ctx = (BudgetActivity) context;
	}
		
	@Override
	protected String doInBackground(String... inputStr) {
		StringBuilder responseStr = new StringBuilder();
		
		try {
			URL serverPath = new URL(inputStr[0]);
			String charset = "UTF-8";
			String price = URLEncoder.encode(inputStr[1], charset);
			String cury = URLEncoder.encode(inputStr[2], charset);
			// URLEncoder escapes each value for form encoding, e.g. price "1 000" and cury "HKD"
			// give price=1+000&cury=HKD.
			String query = String.format("price=%s&cury=%s", price, cury);
	
			URLConnection connection = serverPath.openConnection();
			connection.setUseCaches(false);
			// Enabling output makes an HTTP connection send the query as a POST body.
			connection.setDoOutput(true);
			connection.setRequestProperty("accept-charset", charset);
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					
			OutputStreamWriter writer = null;
			try {
				writer = new OutputStreamWriter(connection.getOutputStream(), charset);
				writer.write(query);
			} finally {
				try {
					if (writer != null) writer.close();
				} catch (IOException _ignore) {
				}
			}
		
			// The body writer is closed before the reply is read, so the full query is written
			// first.
			BufferedReader rd = null;
			try {
				rd = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String line;
				while ((line = rd.readLine()) != null) {
					responseStr.append(line + '\n');
				}
			} finally {
				try {
					if (rd != null) rd.close();
				} catch (IOException _ignore) {
				}
			}
			
			ctx.singleton.setProductList(ProductListXmlPaser.parseXml(responseStr.toString()));
			ctx.singleton.setProductListSelectedIndex(0);
			ctx.singleton.setConnectionErrorFlag(false);
			
		} catch (Exception e) {
			ctx.singleton.setProductList(new ArrayList<CertificatedDiamondData>());
			ctx.singleton.setConnectionErrorFlag(true);
		}
		
		// The return value is not used, since results travel through the Singleton.
		return "";
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(String result) {		
		((MJAndroidAppsActivity)ctx.getParent()).hideItemListCount();
        ((MJAndroidAppsActivity)ctx.getParent()).updateItemListCount();
	}

	@Override
	protected void onPreExecute() {
		((MJAndroidAppsActivity)ctx.getParent()).setDiamondTabDisable();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}	
}
