package com.melvolia.android.apps.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Host fix: replaces Robolectric's fake TabActivity shadow so the framework's own code runs. */
@Implements(TabActivity.class)
public class TabActivityShadow extends ActivityGroupShadow {
}
