/*
 * Stand-in for the ViewBadger library's BadgeView, written for this project from how the app
 * calls it: a small coloured count shown over a view or over one tab of a TabWidget.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {
	// Positions 1..5: top-left, top-right, bottom-left, bottom-right, center.
	private static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;

	private final View target;
	private final boolean onTab;
	private FrameLayout holder;
	private int position = POSITION_TOP_RIGHT;
	private int marginHorizontal;
	private int marginVertical;
	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		this(context, target, false);
	}

	public BadgeView(Context context, TabWidget tabWidget, int tabIndex) {
		this(context, tabWidget.getChildTabViewAt(tabIndex), true);
	}

	private BadgeView(Context context, View target, boolean onTab) {
		super(context);
		this.target = target;
		this.onTab = onTab;
		int padding = dip(5);
		setPadding(padding, 0, padding, 0);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		background.setCornerRadius(dip(8));
		background.setColor(Color.RED);
		setBackground(background);
		setVisibility(View.GONE);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginHorizontal = dip(horizontal);
		marginVertical = dip(vertical);
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
		invalidate();
	}

	public void setBadgePosition(int position) {
		this.position = position;
	}

	public void show() {
		if (holder == null) {
			holder = attachHolder();
			if (holder == null)
				return;
			holder.addView(this);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity());
		params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
		setLayoutParams(params);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Adds a see-through frame over the target that the badge sits in, leaving the target and
	 * its siblings where they are. Returns null when the target has no parent yet.
	 */
	private FrameLayout attachHolder() {
		FrameLayout frame = new FrameLayout(getContext());
		int match = ViewGroup.LayoutParams.MATCH_PARENT;
		if (onTab) {
			// Added after the tab's own children, so its icon (0) and title (1) keep their places.
			((ViewGroup) target).addView(frame, new ViewGroup.LayoutParams(match, match));
			return frame;
		}
		if (!(target.getParent() instanceof ViewGroup))
			return null;
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof RelativeLayout) {
			// A sibling covering exactly the target's box.
			if (target.getId() == View.NO_ID)
				target.setId(View.generateViewId());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(match, match);
			params.addRule(RelativeLayout.ALIGN_LEFT, target.getId());
			params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
			params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
			params.addRule(RelativeLayout.ALIGN_BOTTOM, target.getId());
			parent.addView(frame, parent.indexOfChild(target) + 1, params);
		} else {
			// The frame takes the target's place and layout parameters, and holds the target.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			frame.addView(target, new FrameLayout.LayoutParams(match, match));
			parent.addView(frame, index, params);
		}
		return frame;
	}

	private int gravity() {
		switch (position) {
		case POSITION_TOP_LEFT:
			return Gravity.TOP | Gravity.LEFT;
		case POSITION_BOTTOM_LEFT:
			return Gravity.BOTTOM | Gravity.LEFT;
		case POSITION_BOTTOM_RIGHT:
			return Gravity.BOTTOM | Gravity.RIGHT;
		case POSITION_TOP_RIGHT:
			return Gravity.TOP | Gravity.RIGHT;
		default:
			return Gravity.CENTER;
		}
	}

	private int dip(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}
}
