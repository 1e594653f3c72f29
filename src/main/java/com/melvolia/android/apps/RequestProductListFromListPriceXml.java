/*
 * Background task that posts carat, shape, color and clarity to a server URL, parses the XML reply
 * with ProductListXmlPaser and stores it in the shared Singleton. The context must be a
 * ListPriceActivity, which is cast in the constructor and asked to refresh its item count once the
 * task ends. Success stores the list, resets the saved scroll index to 0 and clears the connection
 * error flag. Any exception from the network, the parsing or number conversion stores an empty
 * list with the flag set.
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

public class RequestProductListFromListPriceXml  extends AsyncTask<String, Integer, String> {
	ListPriceActivity ctx;
	
	public RequestProductListFromListPriceXml(Context context) {
		ctx = (ListPriceActivity) context;
	}

	@Override
	protected String doInBackground(String... inputStr) {
		// inputStr holds five values: the URL, then carat, shape, color and clarity.
		StringBuilder responseStr = new StringBuilder();
		
		try {
			URL serverPath = new URL(inputStr[0]);
			String charset = "UTF-8";
			String carat = URLEncoder.encode(inputStr[1], charset);
			String shape = URLEncoder.encode(inputStr[2], charset);
			String color = URLEncoder.encode(inputStr[3], charset);
			String clarity = URLEncoder.encode(inputStr[4], charset);			
			// Each value is form-encoded first, so shape "Round Brilliant" travels as
			// Round+Brilliant.
			String query = String.format("carat=%s&shape=%s&color=%s&clarity=%s", carat, shape, color, clarity );
	
			URLConnection connection = serverPath.openConnection();
			connection.setUseCaches(false);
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
		
			BufferedReader rd = null;
			try {
				rd = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String line;
				while ((line = rd.readLine()) != null) {
					// readLine strips line ends, so each line gets a newline appended to keep the
					// reply's line breaks.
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
		
		return "";
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(String result) {		
		// Runs on the UI thread after doInBackground has stored the list, so the count reads the
		// new Singleton state.
		ctx.updateItemListCount();
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
	}	
}
