/*
 * Drives the More tab's activity group through its menu, the shop address list and the shop map.
 * The group keeps its children's ids in idList, newest last, and shows one child's decor view in
 * its content view. The helpers tap rows through each list's own adapter, then return the newest
 * child. Expected text, row positions and map centres come from ShopAddrList in the same database
 * the screens read. Map zoom and centre are read from the controller's fields by reflection.
 */
package com.melvolia.android.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10 to 12: the More menu, shop addresses and the shop map. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	MJAndroidAppsActivity app;
	MoreActivity more;

	@Before
	public void setUp() throws Exception {
		Harness.reset();
		app = Harness.launch();
		more = more(app);
	}

	/**
	 * Switches to tab 3 and waits until the group has a child registered as "setting", which is
	 * the screen returned.
	 */
	static MoreActivity more(MJAndroidAppsActivity app) {
		app.getTabHost().setCurrentTab(3);
		Harness.settle(() -> Harness.child(app, "setting") != null);
		return Harness.child(app, "setting");
	}

	static <T extends Activity> T newest(TabGroupActivity group) {
		// The last id in idList belongs to the child started most recently.
		return Harness.child(group, group.idList.get(group.idList.size() - 1));
	}

	/** Taps a row of a list as the user does, and returns the group's newest screen. */
	static <T extends Activity> T tap(TabGroupActivity group, ListView list, int position) {
		// The row view comes from the adapter itself, so the click carries the view the list would
		// show; the position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Harness.settle(() -> true);
		return newest(group);
	}

	static <T extends Activity> T tap(MoreActivity more, int position) {
		return tap(more, ((MoreMenuActivity) Harness.child(more, "moreMenu")).listView, position);
	}

	static void assertShown(TabGroupActivity group, Activity child) {
		// A child counts as shown only when its window's decor view is child 0 of the group's
		// content view.
		assertSame(child.getWindow().getDecorView(), ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static View row(ShopAddressActivity list, int position) {
		return list.listViewAdapter.getView(position, null, list.listView);
	}

	static GeoPoint point(float latitude, float longitude) {
		// Converts degrees to microdegrees by truncating toward zero, so float rounding can cost a
		// unit. Expected and actual points are both built through here, so they still compare
		// equal.
		return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}

	static GeoPoint at(Cursor shop) {
		// Columns 4 and 5 are Latitude and Longitude, in the order shops() selects them.
		return point(shop.getFloat(4), shop.getFloat(5));
	}

	static Object map(ShopAddressMapActivity map, String field) {
		// Reads the package-private fields that setZoom and animateTo record on MapController.
		return ReflectionHelpers.getField(map.mapController, field);
	}

	Cursor shops(String where) {
		// The column order here is what at(), assertDescribes and the text checks index into. The
		// where text is appended as given.
		return app.singleton.getSqlDB().getReadableDatabase().rawQuery(
				"SELECT ShopCode, ShopName, Address, Phone, Latitude, Longitude, OpenHour, CloseHour FROM ShopAddrList " + where, null);
	}

	/** Opens Suggest To Friend from the menu and presses one of its buttons. */
	Dialog suggest(int button) {
		// Menu position 5 opens a dialog rather than a child screen.
		tap(more, 5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Harness.click(dialog.findViewById(button));
		return dialog;
	}

	static Intent started() {
		// Each call takes the next recorded started intent, so repeated calls don't see the same
		// one; it gives null when none are left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void moreMenuOpensEachScreenAndItsBackButtonReturns() {
		MoreMenuActivity menu = Harness.child(more, "moreMenu");
		String[] titles = {"Shop Address", "Setting", "Knowledge", "Company Profile", "Terms & Conditions", "Suggest To Friend"};
		assertEquals(titles.length, menu.listView.getCount());
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], text(menu.listViewAdapter.getView(i, null, menu.listView), R.id.more_listview_item_content_lbl));

		// Only the first five rows open screens; the sixth row is covered by the suggest calls
		// below.
		String[] ids = {"shopAddress", "setting", "knowledge", "companyProfile", "termsAndCondition"};
		Class<?>[] screens = {ShopAddressActivity.class, SettingActivity.class, KnowledgeActivity.class,
				CompanyProfileActivity.class, TermsAndConditionsActivity.class};
		for (int i = 0; i < ids.length; i++) {
			Activity screen = tap(more, i);
			assertEquals(ids[i], more.idList.get(more.idList.size() - 1));
			assertSame(screens[i], screen.getClass());
			assertShown(more, screen);
			// The Knowledge screen holds its back button on its knowledgeMenu child rather than on
			// itself.
			Activity owner = screen instanceof KnowledgeActivity ? Harness.child((KnowledgeActivity) screen, "knowledgeMenu") : screen;
			Harness.click(ReflectionHelpers.getField(owner, "backBtn"));
			// After back, idList must hold only moreMenu, the closed child must be gone, and the
			// menu must be shown again.
			assertEquals(List.of("moreMenu"), more.idList);
			assertNull(Harness.child(more, ids[i]));
			assertShown(more, menu);
		}

		assertFalse(suggest(R.id.sharedialog_email_btn).isShowing());
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/html", mail.getType());
		assertEquals(app.getString(R.string.suggesttofd_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		assertFalse(suggest(R.id.sharedialog_sms_btn).isShowing());
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(app.getString(R.string.suggesttofd_smscontent), sms.getStringExtra("sms_body"));

		// Cancel must close the dialog without starting any activity.
		assertFalse(suggest(R.id.sharedialog_cancel_btn).isShowing());
		assertNull(started());
	}

	@Test
	public void shopAddressesListEachAreaAndOpenTheMapOnTheTappedShop() {
		ShopAddressActivity list = tap(more, 0);
		// Areas are expected in this fixed order, each under a header row. Positions therefore
		// run: header, its shops, next header, and so on.
		String[][] areas = {{"HK", "Hong Kong"}, {"KN", "Kowloon"}, {"NT", "New Territory"}};
		int position = 0;
		for (String[] area : areas) {
			assertEquals(area[1], text(row(list, position), R.id.list_header_title));
			// Header rows must not be clickable.
			assertFalse(list.listViewAdapter.isEnabled(position++));
			Cursor shop = shops("WHERE area='" + area[0] + "'");
			while (shop.moveToNext()) {
				View row = row(list, position);
				assertEquals(shop.getString(1), text(row, R.id.shopaddress_listview_item_title_lbl));
				assertEquals(shop.getString(2) + "\nPhone:" + shop.getString(3), text(row, R.id.shopaddress_listview_item_content_lbl));
				// Tapping a shop row opens the map with its ShopCode as shopname, centred on its
				// coordinates. Back must return to the list.
				ShopAddressMapActivity map = tap(more, list.listView, position++);
				assertEquals(shop.getString(0), map.getIntent().getStringExtra("shopname"));
				assertEquals(at(shop), map(map, "center"));
				Harness.click(map.backBtn);
				assertShown(more, list);
			}
			shop.close();
		}
		// Once every area is walked, position must equal the row count, so the list has no extra
		// rows.
		assertEquals(position, list.listView.getCount());

		// View all passes an empty shopname and expects zoom 11, a fixed centre and the
		// description panel hidden.
		Harness.click(list.viewAllBtn);
		ShopAddressMapActivity map = newest(more);
		assertEquals("", map.getIntent().getStringExtra("shopname"));
		assertEquals(11, map(map, "zoom"));
		assertEquals(point(22.36542f, 114.17473f), map(map, "center"));
		assertEquals(View.GONE, map.inflatedView.getVisibility());
	}

	@Test
	public void anEmptyAreaKeepsItsHeaderAndTheRowsAfterItInLine() {
		app.singleton.getSqlDB().getWritableDatabase().execSQL("DELETE FROM ShopAddrList WHERE area='KN'");
		ShopAddressActivity list = tap(more, 0);
		Cursor nt = shops("WHERE area='NT'");
		// The HK header sits at 0 with its shops after it, so the Kowloon header lands at HK count
		// + 1. For example, 5 HK shops put Kowloon at 6, New Territory at 7 and the first NT shop
		// at 8. The total is HK + NT + 3 headers.
		int kowloon = shops("WHERE area='HK'").getCount() + 1;
		assertEquals(kowloon + nt.getCount() + 2, list.listView.getCount());
		assertEquals("Kowloon", text(row(list, kowloon), R.id.list_header_title));
		assertEquals("New Territory", text(row(list, kowloon + 1), R.id.list_header_title));
		nt.moveToFirst();
		// The first NT shop, two rows after the empty Kowloon header, must open its own map, which
		// shows no row was shifted.
		assertEquals(nt.getString(0), ((Activity) tap(more, list.listView, kowloon + 2)).getIntent().getStringExtra("shopname"));
		nt.close();
	}

	ShopAddressMapActivity openMap(String shopname) {
		// Starts the map straight in the group under the id "map", without going through the list.
		more.startChildActivity("map", new Intent(more, ShopAddressMapActivity.class).putExtra("shopname", shopname));
		Harness.settle(() -> true);
		return Harness.child(more, "map");
	}

	void assertDescribes(ShopAddressMapActivity map, Cursor shop) {
		assertEquals(View.VISIBLE, map.inflatedView.getVisibility());
		assertEquals(String.format("%s\nOpening Hours: %sa.m - %sp.m\nPhone: %s", shop.getString(2), shop.getString(6),
				shop.getString(7), shop.getString(3)), map.shopDescriptionLbl.getText().toString());
	}

	@Test
	public void mapMarksEveryShopCentresTheChosenOneAndDescribesTappedMarks() {
		// Uses every shop in query order. Position 1 is chosen so the opened shop is not the first
		// overlay item.
		Cursor shop = shops("");
		shop.moveToPosition(1);
		// A lower-cased shop code must still find the shop.
		ShopAddressMapActivity map = openMap(shop.getString(0).toLowerCase());
		MapMark mark = (MapMark) map.mapView.getOverlays().get(0);
		assertEquals(shop.getCount(), mark.size());
		// A named shop opens at zoom 18, not the view-all zoom of 11.
		assertEquals(18, map(map, "zoom"));
		assertEquals(at(shop), map(map, "center"));
		assertDescribes(map, shop);
		List<?> items = ReflectionHelpers.getField(mark, "items");
		// Overlay item 1, the opened shop, is expected to use the pin2 drawable.
		assertEquals(R.drawable.shopaddressmap_pin2_ic, shadowOf((Drawable) ReflectionHelpers.getField(items.get(1), "marker")).getCreatedFromResId());

		shop.moveToPosition(2);
		// onTap only matches an item's exact point, so at() must rebuild the same GeoPoint the
		// overlay holds. Tapping a second shop must describe that shop instead.
		assertTrue(mark.onTap(at(shop), map.mapView));
		assertDescribes(map, shop);
		// A point with no shop on it must hide the description panel.
		mark.onTap(new GeoPoint(0, 0), map.mapView);
		assertEquals(View.GONE, map.inflatedView.getVisibility());
		Harness.click(map.backBtn);
		shop.close();

		// Opening with the code DC is expected to centre on and describe the shop whose code is
		// PM.
		map = openMap("DC");
		shop = shops("WHERE ShopCode='PM'");
		shop.moveToFirst();
		assertEquals(at(shop), map(map, "center"));
		assertDescribes(map, shop);
		shop.close();
	}
}
