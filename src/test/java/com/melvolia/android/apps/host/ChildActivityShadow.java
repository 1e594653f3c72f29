package com.melvolia.android.apps.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host fix: Robolectric's ShadowActivity answers getParent() from a field it never sets and never
 * hands a child's finish() to its parent. This runs the framework's own code for both.
 */
@Implements(Activity.class)
public class ChildActivityShadow extends ShadowActivity {
	@RealObject Activity activity;

	@Implementation
	protected Activity getParent() {
		return reflector(ActivityDirect.class, activity).getParent();
	}

	@Implementation
	protected void finish() {
		if (getParent() != null) reflector(ActivityDirect.class, activity).finish();
		else super.finish();
	}

	@ForType(Activity.class)
	interface ActivityDirect {
		@Direct Activity getParent();
		@Direct void finish();
	}
}
