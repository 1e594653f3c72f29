package com.melvolia.android.apps.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host fix: replaces Robolectric's fake TabHost shadow so the framework's own code runs. */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {
}
