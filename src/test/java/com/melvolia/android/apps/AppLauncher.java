package com.melvolia.android.apps;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.melvolia.android.apps.host.ShopService;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		ShopService.ensure();
		MJAndroidAppsActivity app = Robolectric.buildActivity(MJAndroidAppsActivity.class).setup().get();
		settle(() -> app.getTabWidget().getTabCount() == 4);
		ListPriceActivity listPrice = (ListPriceActivity) app.getLocalActivityManager().getActivity("listprice");
		settle(() -> listPrice.productListSearchEngine.getStatus() == AsyncTask.Status.FINISHED);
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

	static void settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(50);
		}
		throw new AssertionError("the app did not settle");
	}
}
