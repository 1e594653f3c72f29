/*
 * Stand-in for the Android Wheel library's OnWheelChangedListener (kankan.wheel.widget),
 * written for this project from how the app uses it.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** Called each time the wheel's current item changes. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
