package com.melvolia.android.apps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (run by the README's start command, not by the test run):
 * starts the shop service stand-in if needed, launches the launcher activity, lets it download the
 * database and build its tabs, prints what the List Price tab shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		Harness.reset();
		MJAndroidAppsActivity app = Harness.launch();
		ListPriceActivity listPrice = Harness.child(app, "listprice");
		TabWidget tabs = app.getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++)
			System.out.println("Tab " + i + ": " + ((TextView) ((RelativeLayout) tabs.getChildAt(i)).getChildAt(1)).getText());
		System.out.println("List Price: " + listPrice.shapeList[listPrice.shapeWheelView.getCurrentItem()]
				+ " " + listPrice.colorList[listPrice.colorWheelView.getCurrentItem()]
				+ " " + listPrice.clarityList[listPrice.clarityWheelView.getCurrentItem()]
				+ " " + listPrice.caratTbx.getText() + " ct");
		System.out.println("  price per carat " + listPrice.pricePerCaratTbx.getText() + ", discount "
				+ listPrice.discountTbx.getText() + ", net price " + listPrice.netPriceTbx.getText()
				+ ", suggested items " + app.singleton.getProductList().size());
		View decor = app.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}
}
