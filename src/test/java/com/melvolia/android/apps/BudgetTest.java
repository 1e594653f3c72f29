/*
 * Drives the Budget tab of the launched app under Robolectric and checks its result list against
 * the downloaded price list queried directly. setUp resets shared state, launches the app, opens
 * tab 1 and waits for the search the screen settles on. Each test then picks spinner items or
 * types a price and compares the rows shown with rows that expected() builds from SQL. The SQL
 * conditions state the filters the screen should apply, so a change to the row text or the band
 * rules has to be made in both places.
 */
package com.melvolia.android.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 and 6: the budget search of the price list, and the budget product search. */
@RunWith(RobolectricTestRunner.class)
public class BudgetTest {
	MJAndroidAppsActivity app;
	BudgetActivity budget;

	@Before
	public void setUp() throws Exception {
		Harness.reset();
		app = Harness.launch();
		app.getTabHost().setCurrentTab(1);
		budget = Harness.child(app, "budget");
		Harness.searched(budget);
	}

	/** The result list as shown: title and content of each row. */
	List<String> shown() {
		List<String> rows = new ArrayList<>();
		// getView with a null convertView inflates a fresh row each time, so the text is read just
		// as the list renders it.
		ListAdapter adapter = budget.resultListView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, budget.resultListView);
			rows.add(((TextView) row.findViewById(R.id.budget_listview_item_title_lbl)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.budget_listview_item_content_lbl)).getText());
		}
		return rows;
	}

	/** The round (BR) rows of the downloaded price list that meet the condition, as the list should show them. */
	List<String> expected(String condition) {
		List<String> rows = new ArrayList<>();
		// "0.##" drops trailing zeros (0.70 gives "0.7", 1.00 gives "1") and "#,###" groups
		// thousands (24000 gives "24,000").
		DecimalFormat carat = new DecimalFormat("0.##"), price = new DecimalFormat("#,###");
		Cursor c = app.singleton.getSqlDB().getReadableDatabase().rawQuery("SELECT color, clarity, caratFrom, caratTo,"
				+ " HKDMinPrice, HKDMaxPrice FROM RapaPriceList WHERE shape = 'BR'" + condition, null);
		while (c.moveToNext()) {
			// The upper carat shown is caratTo minus 0.01, so a band stored as 1.00 to 1.50 reads
			// "1 - 1.49".
			rows.add("Round Color: " + c.getString(0) + " Clarity: " + c.getString(1) + "|Carat: " + carat.format(c.getDouble(2))
					+ " - " + carat.format(c.getDouble(3) - 0.01) + "\nPrice: HK$" + price.format(c.getDouble(4))
					+ " - HK$" + price.format(c.getDouble(5)));
		}
		c.close();
		return rows;
	}

	/** Chooses a spinner item as the user does and waits for the search that follows. */
	void pick(Spinner spinner, int position) {
		// The selection reaches the listener through the main looper, so the test has to wait
		// before it reads the list.
		spinner.setSelection(position);
		Harness.searched(budget);
	}

	void go(String price) {
		BudgetSearch before = budget.searchEngine;
		budget.priceTbx.setText(price);
		// Acts like the keyboard's Go key, and the assertion requires that a new search task
		// replaced the old one.
		budget.priceTbx.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertTrue(budget.searchEngine != before);
	}

	@Test
	public void filtersAndPriceNarrowTheRoundPriceBands() {
		assertEquals(expected(""), shown());
		// To positions count from the chosen From band, so with From at 4, To 1 is
		// caratToValue[5].
		pick(budget.caratFromSlb, 4);
		pick(budget.caratToSlb, 1);
		String condition = " AND caratFrom >= 0.70 AND caratTo <= 1.00";
		assertEquals(expected(condition), shown());
		// The IN list holds the From colour and each colour up to the chosen To item.
		pick(budget.colorFromSlb, 2);
		pick(budget.colorToSlb, 1);
		condition += " AND color IN ('E', 'F')";
		assertEquals(expected(condition), shown());
		pick(budget.clarityFromSlb, 4);
		pick(budget.clarityToSlb, 1);
		condition += " AND clarity IN ('VS1', 'VS2')";
		assertEquals(expected(condition), shown());

		go("24000");
		Harness.done(budget.searchEngine);
		Harness.done(budget.productListSearchEngine);
		List<String> rows = shown();
		// The price keeps bands that overlap 90% to 110% of it, here 21,600 to 26,400. The doubles
		// are joined into the SQL text as Java prints them.
		assertEquals(expected(condition + " AND HKDMaxPrice >= " + 24000 * 0.9 + " AND HKDMinPrice <= " + 24000 * 1.1), rows);
		// These guards make sure the price really narrowed the list, so the equality above is not
		// met by an empty or unchanged result.
		assertFalse(rows.isEmpty());
		assertTrue(rows.size() < expected(condition).size());

		go("."); // not a price: no price condition, as with an empty box
		Harness.done(budget.searchEngine);
		Harness.done(budget.productListSearchEngine);
		assertEquals(expected(condition), shown());
	}

	@Test
	public void goWithPriceSearchesProductsAndCountsThemOnTheDiamondTab() {
		// Holds the count left by the List Price product search that ran at launch.
		String listPriceCount = app.badge.getText().toString();
		// An empty price runs only the list search: no product search starts, so the Diamond tab
		// and its badge stay as they were.
		go("");
		Harness.done(budget.searchEngine);
		assertNull(budget.productListSearchEngine);
		assertEquals("Diamond", StartUpTest.label(app, 2));
		assertEquals(listPriceCount, app.badge.getText().toString());

		go("44000");
		// While the product search runs, tab 2 reads Loading..., is disabled and hides its badge.
		assertEquals("Loading...", StartUpTest.label(app, 2));
		assertFalse(app.getTabWidget().getChildTabViewAt(2).isEnabled());
		assertEquals(View.GONE, app.badge.getVisibility());
		Harness.done(budget.productListSearchEngine);
		assertEquals("Diamond", StartUpTest.label(app, 2));
		assertTrue(app.getTabWidget().getChildTabViewAt(2).isEnabled());
		List<CertificatedDiamondData> found = app.singleton.getProductList();
		assertFalse(found.isEmpty());
		assertEquals(View.VISIBLE, app.badge.getVisibility());
		// The badge shows how many stones were found, and each one's price lies within 10% of
		// 44000, from 39,600 to 48,400.
		assertEquals(found.size() + "", app.badge.getText().toString());
		for (CertificatedDiamondData d : found)
			assertTrue(d.getModelNo(), d.getShowPrice() >= 44000 * 0.9 && d.getShowPrice() <= 44000 * 1.1);
	}

	@Test
	public void toListStartsAtTheFromBandAndAllDropsTheCondition() {
		// The To list becomes caratToValue from index 5 on, and its last item is selected, which
		// sets no upper bound, so only the From condition applies.
		pick(budget.caratFromSlb, 5);
		List<String> to = Arrays.asList(budget.caratToValue).subList(5, budget.caratToValue.length);
		assertEquals(to.size(), budget.caratToAdapter.getCount());
		for (int i = 0; i < to.size(); i++) assertEquals(to.get(i), budget.caratToAdapter.getItem(i));
		assertEquals(to.size() - 1, budget.caratToSlb.getSelectedItemPosition());
		assertTrue(budget.caratToSlb.isEnabled());
		assertEquals(expected(" AND caratFrom >= 0.90"), shown());
		assertTrue(shown().size() < expected("").size());

		// From position 0 means all carats: the To list is emptied and disabled, and no carat
		// condition is left.
		pick(budget.caratFromSlb, 0);
		assertEquals(0, budget.caratToAdapter.getCount());
		assertFalse(budget.caratToSlb.isEnabled());
		assertEquals(expected(""), shown());

		pick(budget.caratFromSlb, 1);
		// From 1 makes the To list start at caratToValue[1], so To 5 is caratToValue[6].
		pick(budget.caratToSlb, 5);
		assertEquals(expected(" AND caratTo <= 1.50"), shown());
		pick(budget.caratFromSlb, 6); // the To list's last position is 5 again
		// The last To item sets no upper bound, so the previous caratTo condition is dropped.
		assertEquals(5, budget.caratToSlb.getSelectedItemPosition());
		assertEquals(expected(" AND caratFrom >= 1.00"), shown());
	}

	/** A To list of one item (From the last colour) must still start the search. */
	@Test
	public void lastColourAloneNarrowsTheList() {
		pick(budget.colorFromSlb, budget.colorValue.length - 1);
		// From and To name the same single colour, so the condition is an equality.
		assertEquals(expected(" AND color = 'M'"), shown());
	}
}
