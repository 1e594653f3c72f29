package com.melvolia.android.apps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Opens the database that DownloadDatabase saves as getFilesDir()/MJApps.sqlite.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	public DataBaseHelper(Context context) {
		super(context, context.getFilesDir() + "/MJApps.sqlite", null, 1);
	}

	/**
	 * Called after each download: closes any handle on the previous file, so that the next
	 * getReadableDatabase() opens the file just downloaded.
	 */
	public void createDataBase() throws IOException {
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
