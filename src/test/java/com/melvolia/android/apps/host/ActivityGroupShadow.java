package com.melvolia.android.apps.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Host fix: replaces Robolectric's fake ActivityGroup shadow so the framework's own code runs. */
@Implements(ActivityGroup.class)
public class ActivityGroupShadow extends ChildActivityShadow {
}
