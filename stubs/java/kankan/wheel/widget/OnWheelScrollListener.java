/*
 * Stand-in for the Android Wheel library's OnWheelScrollListener (kankan.wheel.widget),
 * written for this project from how the app uses it.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	/** Called when the user starts dragging the wheel. */
	void onScrollingStarted(WheelView wheel);

	/** Called when the user lets go of the wheel. */
	void onScrollingFinished(WheelView wheel);
}
