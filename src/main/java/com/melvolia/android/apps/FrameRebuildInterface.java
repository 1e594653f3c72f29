/*
 * Declares one no-argument rebuild method; every implementation shown here leaves it empty.
 */
package com.melvolia.android.apps;

public interface FrameRebuildInterface {
	public void rebuild();
}
