package com.melvolia.android.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.melvolia.android.apps.host.ShopService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as a user does and lets its tasks finish. */
class Harness {
	/** A new sandbox keeps Singleton's static instance from the last test: start each from none. */
	static void reset() throws Exception {
		ShopService.ensure();
		ReflectionHelpers.setStaticField(Singleton.class, "singleton", null);
	}

	static MJAndroidAppsActivity launch() {
		MJAndroidAppsActivity app = Robolectric.buildActivity(MJAndroidAppsActivity.class).setup().get();
		settle(() -> app.getTabWidget() != null && app.getTabWidget().getTabCount() == 4);
		ListPriceActivity listPrice = child(app, "listprice");
		done(listPrice.productListSearchEngine);
		return app;
	}

	static void settle(BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the app did not settle");
	}

	static void done(AsyncTask<?, ?, ?> task) {
		settle(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	/**
	 * Waits for the budget search that the screen holds once the app is quiet: the spinners' first
	 * report after layout may cancel the search that onCreate or a tab switch started and run another.
	 */
	static void searched(BudgetActivity budget) {
		settle(() -> budget.searchEngine.getStatus() == AsyncTask.Status.FINISHED && budget.resultListView.getAdapter() != null
				&& !budget.resultListView.getRootView().isLayoutRequested() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T child(android.app.ActivityGroup group, String id) {
		return (T) group.getLocalActivityManager().getActivity(id);
	}

	static void click(View view) {
		view.performClick();
		settle(() -> true);
	}
}
