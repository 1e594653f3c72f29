/*
 * Tests the main activity's start-up. It covers the versioned database download, the four tabs,
 * server requests made off the main thread, a download that fails, the no-network warning and the
 * advert. Expected versions are read from the server through served(), so the checks follow
 * whatever it currently reports. label() reads a tab's title from its indicator view, and
 * ListPriceTest also uses it.
 */
package com.melvolia.android.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 1 and 2: start-up with the database download, and the advert. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	@Before
	public void setUp() throws Exception {
		Harness.reset();
	}

	static String served(String path) throws Exception {
		try (Scanner in = new Scanner(new java.net.URL("http://www.shop.example" + path).openStream())) {
			// The \A delimiter matches only at input start, so next() returns the whole response
			// as one token.
			return in.useDelimiter("\\A").next();
		}
	}

	static String label(MJAndroidAppsActivity app, int tab) {
		// Each tab indicator is a RelativeLayout whose child 1 holds the title text.
		return ((TextView) ((RelativeLayout) app.getTabWidget().getChildAt(tab)).getChildAt(1)).getText().toString();
	}

	@Test
	public void firstStartDownloadsTheDatabaseAndBuildsFourTabs() throws Exception {
		MJAndroidAppsActivity app = Harness.launch();
		assertEquals(100, app.rectangleProgressBar.getProgress());
		assertEquals(served("/IPhoneApps/Service.asmx/DBVersion"), app.settings.getString("DBVersion", ""));
		assertTrue(new File(app.getFilesDir(), "MJApps.sqlite").exists());
		assertEquals("List Price", label(app, 0));
		assertEquals("Budget", label(app, 1));
		assertEquals("Diamond", label(app, 2));
		assertEquals("More", label(app, 3));

		// A second launch with the same stored version must keep the progress bar hidden and leave
		// the file's modified time unchanged, so nothing is downloaded again.
		long downloaded = new File(app.getFilesDir(), "MJApps.sqlite").lastModified();
		MJAndroidAppsActivity second = Harness.launch();
		assertEquals(View.INVISIBLE, second.rectangleProgressBar.getVisibility());
		assertEquals(downloaded, new File(app.getFilesDir(), "MJApps.sqlite").lastModified());
		assertEquals(4, second.getTabWidget().getTabCount());
	}

	@Test
	public void newVersionIsDownloadedAndRead() {
		MJAndroidAppsActivity app = Harness.launch();
		// Emptying the table and marking the stored version older forces a new download. Rows
		// coming back show that the new file is what gets read.
		app.singleton.getSqlDB().getWritableDatabase().execSQL("DELETE FROM ShopAddrList");
		app.settings.edit().putString("DBVersion", "older").commit();
		MJAndroidAppsActivity second = Harness.launch();
		assertEquals(100, second.rectangleProgressBar.getProgress());
		Cursor cursor = second.singleton.getSqlDB().getReadableDatabase().rawQuery("SELECT * FROM ShopAddrList", null);
		assertTrue(cursor.getCount() > 0);
		cursor.close();
	}

	/** The version and the advert are asked for off the main thread: the screen starts before either answers. */
	@Test
	public void serverIsAskedInTheBackground() {
		List<Runnable> held = new ArrayList<>();
		// Holding the AsyncTask runnables keeps every background task from running, yet setup
		// still completes with no version and no advert URL.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		MJAndroidAppsActivity app = org.robolectric.Robolectric.buildActivity(MJAndroidAppsActivity.class).setup().get();
		assertNull(app.DBVersion);
		assertNull(shadowOf(app.adsView).getLastLoadedUrl());
		// The executor is restored before the held tasks run, so any tasks they start in turn run
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(Runnable::run);
		Harness.settle(() -> app.getTabWidget().getTabCount() == 4 && shadowOf(app.adsView).getLastLoadedUrl() != null);
	}

	/** A download that fails keeps the database and the stored version, so the next start tries again. */
	@Test
	public void failedDownloadKeepsTheDatabaseAndItsVersion() throws Exception {
		MJAndroidAppsActivity app = Harness.launch();
		File file = new File(app.getFilesDir(), "MJApps.sqlite");
		long size = file.length();
		app.settings.edit().putString("DBVersion", "older").commit();
		// A successful download would store "newer"; the failed one must leave "older" so the next
		// start tries again.
		app.DBVersion = "newer";
		DownloadDatabase download = new DownloadDatabase(app);
		download.execute("http://www.shop.example/IPhoneApps/Missing.aspx");
		Harness.done(download);
		assertEquals("older", app.settings.getString("DBVersion", ""));
		// The file keeps its size and its rows stay readable after the failure.
		assertEquals(size, file.length());
		Cursor cursor = app.singleton.getSqlDB().getReadableDatabase().rawQuery("SELECT * FROM ShopAddrList", null);
		assertTrue(cursor.getCount() > 0);
		cursor.close();
	}

	@Test
	public void noNetworkAndNoDatabaseWarnsWithRetry() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored before Re-try is pressed.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MJAndroidAppsActivity app = org.robolectric.Robolectric.buildActivity(MJAndroidAppsActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.warning_noconnection_txt), shadowOf(dialog).getMessage().toString());
		// No tabs are built while the warning is shown.
		assertEquals(0, app.getTabWidget().getTabCount());

		// The network comes back before the click, so the retry can go on to build all four tabs.
		shadowOf(cm).setActiveNetworkInfo(network);
		assertEquals("Re-try", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		Harness.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Harness.settle(() -> app.getTabWidget().getTabCount() == 4);
	}

	@Test
	public void advertIsShownOverTheTabsAndClosed() {
		MJAndroidAppsActivity app = Harness.launch();
		assertEquals("http://www.shop.example/AppsAds.htm", shadowOf(app.adsView).getLastLoadedUrl());
		// The advert frame stays detached until the page finishes. Calling onPageFinished by hand
		// attaches it to mainFrame. Closing detaches it again without finishing the activity or
		// dropping adsView.
		assertNull(app.adsFrame.getParent());
		shadowOf(app.adsView).getWebViewClient().onPageFinished(app.adsView, "http://www.shop.example/AppsAds.htm");
		assertSame(app.mainFrame, app.adsFrame.getParent());
		Harness.click(app.adsCloseBtn);
		assertNull(app.adsFrame.getParent());
		assertFalse(app.isFinishing());
		assertNotNull(app.adsView);
	}
}
