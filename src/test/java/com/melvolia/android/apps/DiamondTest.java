/*
 * Checks the Diamond tab against the rows of the seed SQL file. setUp parses stubs/shop_data.sql
 * into stones, keyed by model number, then launches the app, whose product search fills the list,
 * and opens tab 2 with its nested groups, diamond and then productlist. Expected texts are built
 * from the parsed columns by stone() and price(), so each f[n] index must follow the column order
 * of that file. tap() clicks a list row and returns the detail child. search() runs the List Price
 * product search again against a chosen address so that empty and failing results can be tested,
 * and showDiamondTab then shows the tab afresh.
 */
package com.melvolia.android.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7, 8 and 9: the diamond list, a product's detail, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class DiamondTest {
	/**
	 * Address given to the product search; changing its suffix gives a search that fails.
	 */
	static final String A1 = "http://www.store.example/IPhoneApps/Service.asmx/SearchCertDiamond_A1";
	/**
	 * Groups thousands and drops decimals, so 25000 gives "25,000".
	 */
	static final DecimalFormat PRICE = new DecimalFormat("#,###,###");
	MJAndroidAppsActivity app;
	DiamondActivity diamond;
	ProductListActivity list;
	/** The Products rows of stubs/shop_data.sql by model no, their columns in its order. */
	Map<String, String[]> stones = new HashMap<>();

	@Before
	public void setUp() throws Exception {
		Harness.reset();
		for (String line : Files.readAllLines(Paths.get("stubs/shop_data.sql"))) {
			// Strips a leading "(", a trailing ")," or ");" and every quote, then splits on
			// commas: "('MJ1','GIA',1.02)," gives MJ1, GIA and 1.02. Only lines that start with
			// "('MJ" are kept.
			String[] f = line.replaceAll("^\\(|\\)[,;]$|'", "").split(",");
			if (line.startsWith("('MJ")) stones.put(f[0], f);
		}
		app = Harness.launch();
		showDiamondTab();
		diamond = Harness.child(app, "diamond");
		list = Harness.child(diamond, "productlist");
	}

	void showDiamondTab() {
		// TabHost ignores a switch to the tab that is already current, so going through tab 0
		// makes tab 2 show again and pick up the latest search.
		app.getTabHost().setCurrentTab(0);
		app.getTabHost().setCurrentTab(2);
		Harness.settle(() -> true);
	}

	/** Runs the list-price product search against url, as the List Price screen does. */
	void search(String url, String carat) {
		ListPriceActivity listPrice = Harness.child(app, "listprice");
		// An AsyncTask runs only once, so each search needs a new task. The shape, colour and
		// clarity are fixed, and only the address and carat vary.
		listPrice.productListSearchEngine = new RequestProductListFromListPriceXml(listPrice);
		listPrice.productListSearchEngine.execute(url, carat, "BR", "D", "IF");
		Harness.done(listPrice.productListSearchEngine);
	}

	/** The texts of the views, joined by "|". */
	static String text(View... views) {
		String joined = "";
		for (View view : views) joined += "|" + ((TextView) view).getText();
		// Drops the leading "|", so at least one view is needed.
		return joined.substring(1);
	}

	static String price(String hkd) {
		return PRICE.format(Double.parseDouble(hkd));
	}

	/** Cert, carat, colour, clarity and HK$ price of a stone, as the list and the detail show them. */
	static String stone(String[] f) {
		// Float parsing sets the carat format, so "1.00" is expected as "1.0".
		return f[5] + "|" + Float.parseFloat(f[2]) + "|" + f[3] + "|" + f[4] + "|HK$" + price(f[16]);
	}

	ProductDetailActivity tap(String modelNo) {
		int i = 0;
		while (!((CertificatedDiamondData) list.productListView.getItemAtPosition(i)).getModelNo().equals(modelNo)) i++;
		// A null view still reaches the click listener with the position and id.
		list.productListView.performItemClick(null, i, i);
		Harness.settle(() -> true);
		return Harness.child(diamond, "productdetail");
	}

	@Test
	public void diamondTabListsTheFoundStones() {
		assertTrue(list.productListView.getCount() > 0);
		assertEquals(View.GONE, list.warningLbl.getVisibility());
		String[] f = null; // the stones found include shop CT, '' and DC
		for (int i = 0; i < list.productListView.getCount(); i++) {
			// Binds findViewById to one freshly built row, so row.apply(id) reads a view of that
			// row.
			IntFunction<View> row = list.listViewAdapter.getView(i, null, list.productListView)::findViewById;
			f = stones.get(text(row.apply(R.id.diamond_productlistview_item_modelno_lbl)));
			assertEquals(stone(f), text(row.apply(R.id.diamond_productlistview_item_certType_lbl), row.apply(R.id.diamond_productlistview_item_carat_lbl),
					row.apply(R.id.diamond_productlistview_item_color_lbl), row.apply(R.id.diamond_productlistview_item_clarity_lbl),
					row.apply(R.id.diamond_productlistview_item_price_lbl)));
			// An empty shop in column 14, or DC, shows On request in red; any other shop shows
			// Available in green.
			boolean onRequest = f[14].isEmpty() || f[14].equals("DC");
			TextView status = (TextView) row.apply(R.id.diamond_productlistview_item_status_lbl);
			assertEquals(onRequest ? "On request" : "Available", text(status));
			assertEquals(onRequest ? Color.RED : Color.GREEN, status.getCurrentTextColor());
		}

		app.singleton.setCurrency(1); // USD = HKD / 7.8
		View last = list.listViewAdapter.getView(list.productListView.getCount() - 1, null, list.productListView);
		// f holds the last row's fields, and the USD price is rounded to a whole number before
		// grouping.
		assertEquals("US$" + PRICE.format(Math.round(Double.parseDouble(f[16]) / 7.8)), text(last.findViewById(R.id.diamond_productlistview_item_price_lbl)));
	}

	@Test
	public void emptyOrFailedSearchShowsItsNotice() {
		// A carat of 9.00 finds no stones, so the list shows the no-result notice.
		search(A1, "9.00");
		showDiamondTab();
		assertEquals(View.VISIBLE, list.warningLbl.getVisibility());
		assertEquals(app.getString(R.string.warning_noresult_txt), text(list.warningLbl));

		search(A1.replace("_A1", "_Z9"), "1.00"); // the stand-in answers 404
		showDiamondTab();
		// A failed request empties the list and shows the connection notice instead of the
		// no-result one.
		assertEquals(0, list.productListView.getCount());
		assertEquals(View.VISIBLE, list.warningLbl.getVisibility());
		assertEquals(app.getString(R.string.warning_connectionfail_txt), text(list.warningLbl));
	}

	@Test
	public void productDetailShowsTheStoneAndItsOverlaysMapAndBack() {
		String[] f = stones.get("MJ1001"); // shop CT, DataType 1, CuttingID 15, all grades 5, not reserved
		ProductDetailActivity detail = tap("MJ1001");
		assertEquals(stone(f), text(detail.certTypeTbx, detail.caratTbx, detail.colorTbx, detail.clarityTbx, detail.unitPriceTbx));
		// The 24-month price is column 17 shown as HK$ per day, and fluorescence is column 7.
		assertEquals("MJ1001|HK$" + f[17] + "/day|" + f[7], text(detail.modelNoTbx, detail.m24ShowPriceTbx, detail.fluorescenceTbx));
		assertEquals("Brilliant80|Round|Excellent|Excellent|Excellent",
				text(detail.cuttingTbx, detail.shapeTbx, detail.cutGradeTbx, detail.polishTbx, detail.symmetryTbx));
		assertEquals(View.GONE, detail.reservedTbx.getVisibility());

		// An overlay is added after the frame's existing children, so index frames is the new one,
		// and closing it removes it.
		int frames = detail.mainFrame.getChildCount();
		Harness.click(detail.tcBtn);
		assertEquals("Close", text(detail.tcBtn));
		WebView overlay = (WebView) detail.mainFrame.getChildAt(frames);
		assertTrue(shadowOf(overlay).getLastLoadDataWithBaseURL().data.contains(app.getString(R.string.general_tc0_txt)));
		Harness.click(detail.tcBtn);
		assertEquals("T&C", text(detail.tcBtn));
		assertEquals(frames, detail.mainFrame.getChildCount());

		assertEquals(View.VISIBLE, detail.certPhotoBtn.getVisibility());
		Harness.click(detail.certPhotoBtn);
		overlay = (WebView) detail.mainFrame.getChildAt(frames);
		// The image path joins the cert type of column 5 with the cert number of column 8, filed
		// under that number's first three characters: cert ABC123 gives /ABC/ABC123.jpg.
		assertTrue(shadowOf(overlay).getLastLoadDataWithBaseURL().data.contains("/Search" + f[5] + "/new/certs/" + f[8].substring(0, 3) + "/" + f[8] + ".jpg"));
		assertEquals("Close", text(detail.tcBtn));
		Harness.click(detail.certPhotoBtn); // again: the open overlay gives way to the new one
		assertEquals(frames + 1, detail.mainFrame.getChildCount());
		Harness.click(detail.tcBtn);
		assertEquals(frames, detail.mainFrame.getChildCount());

		Harness.click(detail.shopAddressBtn);
		ShopAddressMapActivity map = Harness.child(diamond, "map");
		// The map opens at the shop named in column 14.
		assertEquals(f[14], map.currentSelectedShopname);
		Harness.click(map.backBtn);

		search(A1, "9.00"); // a search that ends while the detail is shown
		Harness.click(detail.backBtn);
		// Back destroys the detail child, and the diamond group shows the list's window again.
		assertNull(Harness.child(diamond, "productdetail"));
		assertSame(list.getWindow().getDecorView(), ((ViewGroup) diamond.findViewById(android.R.id.content)).getChildAt(0));
		// The list now reflects the empty search that ended while the detail was open.
		assertEquals(0, list.productListView.getCount());
		assertEquals(View.VISIBLE, list.warningLbl.getVisibility());
	}

	@Test
	public void detailOfReservedOnRequestAndUncertifiedStones() {
		ProductDetailActivity detail = tap("MJ1002"); // reserved, shop '', CuttingID 8, cut grade 6
		assertEquals(View.VISIBLE, detail.reservedTbx.getVisibility());
		assertEquals("H&A|Ideal", text(detail.cuttingTbx, detail.cutGradeTbx));
		// With no shop, the address button keeps its default title.
		assertEquals(app.getString(R.string.productdetail_shopAddrBtn_defaulttitle_txt), text(detail.shopAddressBtn));
		Harness.click(detail.backBtn);

		detail = tap("MJ1003"); // DataType 2, CuttingID 3, no 24-month price
		// For this stone the cert photo button is hidden, and the 24-month price label gives way
		// to the 24-month T&C text.
		assertEquals(View.GONE, detail.certPhotoBtn.getVisibility());
		assertEquals("N/A", text(detail.cuttingTbx));
		assertEquals(View.GONE, detail.m24ShowPriceLbl.getVisibility());
		assertEquals(View.VISIBLE, detail.m24TCTbx.getVisibility());
	}

	@Test
	public void shareSendsTheStoneByEmailOrSms() {
		String[] f = stones.get("MJ1001");
		ProductDetailActivity detail = tap("MJ1001");
		String message = "Model No.: MJ1001\nCarat: " + Float.parseFloat(f[2]) + "\nColour: " + f[3] + "\nClarity: " + f[4] + "\nPrice: HK" + price(f[16]);
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

		Harness.click(detail.shareBtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Harness.click(dialog.findViewById(R.id.sharedialog_email_btn));
		// Email closes the dialog and starts a chooser that wraps an ACTION_SEND intent of HTML
		// text holding the message.
		assertFalse(dialog.isShowing());
		Intent chooser = application.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/html", email.getType());
		assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(message));

		Harness.click(detail.shareBtn);
		Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.sharedialog_sms_btn));
		Intent sms = application.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// SMS opens smsto: with the message and a detail link for the model number as its body.
		assertEquals("smsto:", sms.getDataString());
		assertEquals(message + "\n\nMore details: http://www.gemstore.example/IPhoneApps/DiamondDetail.aspx?item=MJ1001", sms.getStringExtra("sms_body"));

		Harness.click(detail.shareBtn);
		dialog = ShadowDialog.getLatestDialog();
		Harness.click(dialog.findViewById(R.id.sharedialog_cancel_btn));
		assertFalse(dialog.isShowing());
		// getNextStartedActivity takes each intent off the queue, so both earlier ones are gone
		// and Cancel must have started nothing.
		assertNull(application.getNextStartedActivity());
	}
}
