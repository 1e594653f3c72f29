/*
 * Runs downLoadImage on a worker thread with the first URL given to execute, and the Bitmap it
 * returns is passed to onPostExecute.
 */
package com.melvolia.android.apps;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {

    @Override
    protected Bitmap doInBackground(String... urls) {
        return downLoadImage(urls[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPostExecute(Bitmap result) {
        
    }

    private Bitmap downLoadImage(final String UrlName) {
    	return null;
    }
}
