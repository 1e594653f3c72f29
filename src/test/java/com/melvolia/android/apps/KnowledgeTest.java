/*
 * Checks the More tab's reading pages and the currency setting in the launched app. Pages are
 * judged by their HTML: html() gathers what each WebView field of a page last loaded, and
 * assertBuilt() requires the screen's font size and every numbered string of a prefix in that
 * HTML. The knowledge test walks each menu button into its page and back out. The currency test
 * picks USD and follows it into the List Price and Budget tabs.
 */
package com.melvolia.android.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.Button;

import java.text.DecimalFormat;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 13 to 15: the currency setting and the pages to read on the More tab. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {
	MJAndroidAppsActivity app;
	MoreActivity more;

	@Before
	public void setUp() throws Exception {
		Harness.reset();
		app = Harness.launch();
		more = MoreTest.more(app);
	}

	/** What the page's web views were given to show, in their declaration order. */
	static String html(Activity page) {
		StringBuilder html = new StringBuilder();
		// Only fields declared exactly as WebView count; subclasses are not matched.
		for (java.lang.reflect.Field field : page.getClass().getDeclaredFields())
			if (field.getType() == WebView.class)
				html.append(shadowOf((WebView) ReflectionHelpers.getField(page, field.getName())).getLastLoadDataWithBaseURL().data);
		return html.toString();
	}

	/** The page carries the screen's font size and every string named prefix0_txt, prefix1_txt, ... */
	void assertBuilt(String html, String prefix) {
		assertTrue(html.contains("font-size:" + app.singleton.getFontSize() + ";"));
		int i = 0;
		// getIdentifier returns 0 for a missing resource, so counting stops at the first gap: with
		// prefix0_txt to prefix4_txt present, i ends at 5. Square brackets in the strings become
		// angle brackets in the HTML.
		for (int id; (id = app.getResources().getIdentifier(prefix + i + "_txt", "string", app.getPackageName())) != 0; i++)
			assertTrue(prefix + i, html.contains(app.getString(id).replace("[", "<").replace("]", ">")));
		// Requiring two or more strings makes a wrong prefix that finds none or only one fail.
		assertTrue(i > 1);
	}

	@Test
	public void knowledgeMenuOpensEachPageAndBackLeadsToTheMoreMenu() {
		// A normal screen gets 10pt, as opposed to the large screen below.
		assertEquals("10pt", app.singleton.getFontSize());
		KnowledgeActivity knowledge = MoreTest.tap(more, 2);
		KnowledgeMenuActivity menu = Harness.child(knowledge, "knowledgeMenu");
		Button[] buttons = {menu.cutBtn, menu.colourBtn, menu.caratBtn, menu.clarityBtn, menu.fluoresenceBtn};
		String[] ids = {"cutKnowledge", "colourKnowledge", "caratKnowledge", "clarityKnowledge", "fluoresenceKnowledge"};
		Class<?>[] pages = {CutKnowledgeActivity.class, ColourKnowledgeActivity.class, CaratKnowledgeActivity.class,
				ClarityKnowledgeActivity.class, FluoresenceKnowledgeActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			Harness.click(buttons[i]);
			Activity page = Harness.child(knowledge, ids[i]);
			assertSame(pages[i], page.getClass());
			MoreTest.assertShown(knowledge, page);
			// The prefix comes from the child id, so cutKnowledge gives cutknowledge_content.
			assertBuilt(html(page), ids[i].replace("K", "k") + "_content");
			// backBtn is read by reflection because the page classes differ.
			Harness.click(ReflectionHelpers.getField(page, "backBtn"));
			assertNull(Harness.child(knowledge, ids[i]));
			MoreTest.assertShown(knowledge, menu);
		}
		Harness.click(menu.backBtn);
		// Back on the menu finishes the knowledge group, which leaves only moreMenu in the More
		// group's idList.
		assertTrue(knowledge.isFinishing());
		assertNull(Harness.child(more, "knowledge"));
		assertEquals(List.of("moreMenu"), more.idList);
		MoreTest.assertShown(more, Harness.child(more, "moreMenu"));
	}

	@Test
	public void profileTermsAndPriceKnowledgeAreBuiltFromTheirStrings() {
		// Menu items 3 and 4 open the company profile and the terms.
		assertBuilt(html(MoreTest.tap(more, 3)), "companyprofile_content");
		Harness.click(((CompanyProfileActivity) Harness.child(more, "companyProfile")).backBtn);
		assertBuilt(html(MoreTest.tap(more, 4)), "general_tc");
		// The price page is built on its own, outside any tab.
		assertBuilt(html(Robolectric.buildActivity(PriceKnowledgeActivity.class).setup().get()), "priceknowledge_content");
	}

	@Test
	@Config(qualifiers = "large")
	public void aLargeScreenGetsTheLargerFont() {
		assertEquals("12pt", app.singleton.getFontSize());
		assertBuilt(html(MoreTest.tap(more, 4)), "general_tc");
	}

	@Test
	public void currencyChosenInSettingIsStoredAndShownAfterTabSwitches() {
		app.getTabHost().setCurrentTab(1);
		BudgetActivity budget = Harness.child(app, "budget");
		Harness.searched(budget);
		assertTrue(budget.priceTbx.getHint().toString().endsWith("(HKD)"));
		ListPriceActivity listPrice = Harness.child(app, "listprice");
		assertTrue(listPrice.pricePerCaratTbx.getText().toString().startsWith("HK$"));

		MoreTest.more(app);
		SettingActivity setting = MoreTest.tap(more, 1);
		setting.currencySlb.setSelection(1);
		// The choice is stored in the MJAndroidAppsSettings preferences under Currency.
		Harness.settle(() -> app.singleton.getCurrency() == 1);
		assertEquals(1, app.getSharedPreferences("MJAndroidAppsSettings", 0).getInt("Currency", 0));

		app.getTabHost().setCurrentTab(0);
		Harness.settle(() -> true);
		String carat = listPrice.caratTbx.getText().toString();
		// Finds the band that holds the shown carat, caratFrom <= carat <= caratTo, for the chosen
		// grades, which gives the expected USD price per carat.
		Cursor usd = app.singleton.getSqlDB().getReadableDatabase().rawQuery("SELECT USDPrice FROM RapaPriceList WHERE shape=? AND color=?"
				+ " AND clarity=? AND caratFrom<=? AND caratTo>=?", new String[] {listPrice.shapeList[listPrice.shapeWheelView.getCurrentItem()],
				listPrice.colorList[listPrice.colorWheelView.getCurrentItem()], listPrice.clarityList[listPrice.clarityWheelView.getCurrentItem()], carat, carat});
		assertTrue(usd.moveToNext());
		assertEquals("US$" + new DecimalFormat("#,###,###").format(usd.getFloat(0)), listPrice.pricePerCaratTbx.getText().toString());
		assertTrue(listPrice.netPriceTbx.getText().toString().startsWith("US$"));
		usd.close();
		app.getTabHost().setCurrentTab(1);
		Harness.searched(budget);
		// Going back to tab 1 brings the hint to USD.
		assertEquals(app.getString(R.string.budget_pricehints_txt) + " (USD)", budget.priceTbx.getHint().toString());
	}
}
