package com.melvolia.android.apps.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host fix: replaces Robolectric's fake TabSpec shadow so the framework's own code runs. */
@Implements(TabHost.TabSpec.class)
public class TabSpecShadow {
}
