package com.melvolia.android.apps;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadDatabase extends AsyncTask<String, Integer, String> {

	Context ctx;
	public DownloadDatabase(Context ctx) {
		this.ctx = ctx;
	}

	/** The system calls this to perform work in a worker thread and
	  * delivers it the parameters given to AsyncTask.execute() */
	@Override
	protected String doInBackground(String... param) {
		// The download goes to a file beside the database, which it replaces only once complete.
		File file = new File(ctx.getFilesDir()+"/MJApps.sqlite.download");
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(param[0]);
	        URLConnection connection = url.openConnection();
	        connection.connect();
	
	        int lengthOfFile = connection.getContentLength();
	
	        input = new BufferedInputStream(url.openStream());
	        output = new FileOutputStream(file);
	
	        byte data[] = new byte[1024];
	
	        long total = 0;
	        int count = 0;
	        while ((count = input.read(data)) != -1) {
	            total += count;
	            if (lengthOfFile > 0) publishProgress((int)(total * 100 / lengthOfFile));
	            output.write(data, 0, count);
	        }
	
	        output.flush();
	        output.close();
	        input.close();
	        if (!file.renameTo(new File(ctx.getFilesDir()+"/MJApps.sqlite"))) return null;
		} catch (Exception e) {
			// A failed download returns null: the database and its stored version stay as they were.
			try {
				if (input != null) input.close();
				if (output != null) output.close();
			} catch (Exception _ignore) {
			}
			file.delete();
			return null;
		}
		
	    return ctx.getFilesDir()+"/MJApps.sqlite";
	}
	
	@Override
	protected void onPreExecute() {
		((MJAndroidAppsActivity)ctx).initProgressBar();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	    ((MJAndroidAppsActivity)ctx).updateProgressBar(progress[0]);
	}
	
	@Override
	protected void onPostExecute(String result) {
		if (result == null) ((MJAndroidAppsActivity)ctx).callBuildUI();
		else ((MJAndroidAppsActivity)ctx).updateDB();
	}
}
