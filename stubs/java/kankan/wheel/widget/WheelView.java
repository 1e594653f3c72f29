/*
 * Stand-in for the Android Wheel library's WheelView (kankan.wheel.widget), written for this
 * project from how the app calls it: a vertical list of rows with the current item in the middle,
 * moved by setCurrentItem or by dragging up and down.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private boolean scrolling;
	private float lastY;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		rebuild();
	}

	/** Rows shown: the current item and visibleItems / 2 neighbours on each side. */
	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index and tells the changing listeners; ignored when unchanged or out of range. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Dragging up by one row height moves to the next item, dragging down to the previous. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingStarted(this);
			}
			int rowHeight = rowHeight();
			float dragged = lastY - event.getY();
			while (Math.abs(dragged) >= rowHeight) {
				int step = dragged > 0 ? 1 : -1;
				setCurrentItem(currentItem + step);
				lastY -= step * rowHeight;
				dragged -= step * rowHeight;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingFinished(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private int rowHeight() {
		View row = getChildAt(0);
		int height = row != null ? row.getHeight() : 0;
		return height > 0 ? height : Math.round(40 * getResources().getDisplayMetrics().density);
	}

	/** Rebuilds the rows around the current item; the current row is highlighted, the others dimmed. */
	private void rebuild() {
		removeAllViews();
		if (adapter == null)
			return;
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View row = adapter.getItem(i, this);
			if (i == currentItem) {
				row.setBackgroundColor(Color.argb(80, 255, 255, 255));
				row.setSelected(true);
			} else {
				row.setAlpha(0.4f);
			}
			addView(row);
		}
	}
}
