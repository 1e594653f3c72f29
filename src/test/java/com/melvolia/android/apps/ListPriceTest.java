/*
 * Checks the list-price screen against the app's own SQLite data. Each test sets wheels, the carat
 * box or seek bars on the child screen. It then waits for the screen's product search and compares
 * the shown text with values read straight from the database. setUp rebuilds app and listPrice
 * before each test, so no screen state carries over between tests.
 */
package com.melvolia.android.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;

import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 and 4: the list-price calculator and its suggested items. */
@RunWith(RobolectricTestRunner.class)
public class ListPriceTest {
	MJAndroidAppsActivity app;
	ListPriceActivity listPrice;
	/**
	 * The pattern has no fraction digits, so amounts are rounded to whole units with grouping:
	 * 1234567.6 prints as 1,234,568.
	 */
	DecimalFormat format = new DecimalFormat("#,###,###");

	@Before
	public void setUp() throws Exception {
		Harness.reset();
		app = Harness.launch();
		listPrice = Harness.child(app, "listprice");
	}

	/**
	 * Reads column 0 of the first row as a float, so the SQL must return at least one row.
	 */
	float query(String sql) {
		Cursor cursor = app.singleton.getSqlDB().getReadableDatabase().rawQuery(sql, null);
		cursor.moveToNext();
		float value = cursor.getFloat(0);
		cursor.close();
		return value;
	}

	/**
	 * Sums the discounts for one factor at one grade. The other two grade columns are pinned to -1
	 * and fluorescence to 'NotCount'. For example, discount("polish", 2) asks for CutGrade=-1 AND
	 * Polish=2 AND Symmetry=-1. SQLite's TOTAL gives 0.0 rather than null when no row matches.
	 */
	float discount(String factor, int grade) {
		String sql = "SELECT TOTAL(Discount) FROM DiamondDiscountList WHERE CutGrade=%d AND Polish=%d AND Symmetry=%d AND fluorescence='NotCount'";
		return query(String.format(sql, factor.equals("cut") ? grade : -1, factor.equals("polish") ? grade : -1, factor.equals("symmetry") ? grade : -1));
	}

	/**
	 * setProgress alone is not what a user does, so onStopTrackingTouch follows it, as when a
	 * finger lifts off the bar. The method then waits on the screen's product search before the
	 * caller reads results.
	 */
	void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		listPrice.onStopTrackingTouch(bar);
		Harness.done(listPrice.productListSearchEngine);
	}

	/**
	 * Goes through onEditorAction with IME_ACTION_GO, the same path as the keyboard's Go key.
	 */
	void go(String carat) {
		listPrice.caratTbx.setText(carat);
		listPrice.caratTbx.onEditorAction(EditorInfo.IME_ACTION_GO);
		Harness.done(listPrice.productListSearchEngine);
	}

	@Test
	public void pricesTheChosenStoneWithItsDiscounts() {
		listPrice.colorWheelView.setCurrentItem(1);
		listPrice.clarityWheelView.setCurrentItem(3);
		go("1.5");
		// The bar positions are checked against grades in reverse: cut bar 2 as cut grade 3,
		// polish 3 as grade 2, symmetry 4 as grade 1. Fluorescence bar 3 is checked against the
		// 'SB' row.
		release(listPrice.cutGradeSeekBar, 2);
		release(listPrice.polishSeekBar, 3);
		release(listPrice.symmetrySeekBar, 4);
		release(listPrice.fluoresenceSeekBar, 3);
		// The price per carat is the row whose carat range holds 1.5. Colour item 1 and clarity
		// item 3 are expected to match 'E' and 'VS1'.
		float price = query("SELECT HKDPrice FROM RapaPriceList WHERE shape='BR' AND color='E' AND clarity='VS1' AND caratFrom<=1.5 AND caratTo>=1.5");
		float discount = discount("cut", 3) + discount("polish", 2) + discount("symmetry", 1)
				+ query("SELECT Discount FROM DiamondDiscountList WHERE fluorescence='SB'");
		// Stops a vacuous pass: with no matching rows both sides would format as zero.
		assertTrue(price > 0 && discount > 0);
		assertEquals("HK$" + format.format(price), listPrice.pricePerCaratTbx.getText().toString());
		assertEquals("-" + format.format(discount) + "%", listPrice.discountTbx.getText().toString());
		// Net price is carat × price per carat × (1 − discount/100). For example, a price of
		// 100,000 with a discount of 20 gives 1.5 × 100,000 × 0.8 = 120,000.
		assertEquals("HK$" + format.format(1.5f * price * (1 - discount / 100)), listPrice.netPriceTbx.getText().toString());
	}

	@Test
	public void fluorescenceCountsOnlyFromDToG() {
		release(listPrice.fluoresenceSeekBar, 3);
		assertEquals("-" + format.format(query("SELECT Discount FROM DiamondDiscountList WHERE fluorescence='SB'")) + "%",
				listPrice.discountTbx.getText().toString());
		// Moving the colour wheel to item 4 must drop the fluorescence discount that the same bar
		// position gave above, leaving -0%.
		listPrice.colorWheelView.setCurrentItem(4);
		Harness.done(listPrice.productListSearchEngine);
		assertEquals("-0%", listPrice.discountTbx.getText().toString());
	}

	@Test
	public void showsDashesWhenNoPriceRowMatches() {
		// No price row covers 25 carats, so each of the three fields shows a single dash instead
		// of a number.
		go("25");
		assertEquals("-", listPrice.pricePerCaratTbx.getText().toString());
		assertEquals("-", listPrice.discountTbx.getText().toString());
		assertEquals("-", listPrice.netPriceTbx.getText().toString());
	}

	@Test
	public void pricesInTheChosenCurrency() {
		// rebuild() makes the screen read the new currency. With the default wheels and carat, the
		// expected value is the USDPrice row for 'D', 'IF' at 1.00.
		app.singleton.setCurrency(1);
		listPrice.rebuild();
		float price = query("SELECT USDPrice FROM RapaPriceList WHERE shape='BR' AND color='D' AND clarity='IF' AND caratFrom<=1.00 AND caratTo>=1.00");
		assertEquals("US$" + format.format(price), listPrice.pricePerCaratTbx.getText().toString());
		app.singleton.setCurrency(2);
		listPrice.rebuild();
		// Only the currency prefix is compared for currency 2.
		assertTrue(listPrice.pricePerCaratTbx.getText().toString().startsWith("CN\u00a5"));
	}

	@Test
	public void suggestedItemsAreCountedAndOpenTheDiamondTab() {
		// Changing the shape wheel alone starts a search. The count of the singleton's product
		// list must then appear on both this screen's badge and the main activity's badge.
		listPrice.shapeWheelView.setCurrentItem(1);
		Harness.done(listPrice.productListSearchEngine);
		int found = app.singleton.getProductList().size();
		assertTrue(found > 0);
		assertEquals(found + "", listPrice.badge.getText().toString());
		assertEquals(View.VISIBLE, listPrice.badge.getVisibility());
		assertEquals(found + "", app.badge.getText().toString());
		assertEquals(View.VISIBLE, app.badge.getVisibility());

		// The button switches the tab host to tab 2, whose label gains the count in parentheses on
		// a second line. For example, seven items give Diamond, a line break, then (7).
		Harness.click(listPrice.suggestedItemBtn);
		assertEquals(2, app.getTabHost().getCurrentTab());
		assertEquals("Diamond\n(" + found + ")", StartUpTest.label(app, 2));
	}
}
