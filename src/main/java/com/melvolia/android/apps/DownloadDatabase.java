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
		try {
			URL url = new URL(param[0]);
	        URLConnection conexion = url.openConnection();
	        conexion.connect();
	
	        int lenghtOfFile = conexion.getContentLength();
	
	        InputStream input = new BufferedInputStream(url.openStream());
	        File file = new File(ctx.getFilesDir()+"/MJApps.sqlite");
	        OutputStream output = new FileOutputStream(file);
	
	        byte data[] = new byte[1024];
	
	        long total = 0;
	        int count = 0;
	        while ((count = input.read(data)) != -1) {
	            total += count;
	            publishProgress((int)(total * 100 / lenghtOfFile));
	            output.write(data, 0, count);
	        }
	
	        output.flush();
	        output.close();
	        input.close();
		} catch (Exception e) { }
		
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
	    ((MJAndroidAppsActivity)ctx).updateDB();
	}
}
