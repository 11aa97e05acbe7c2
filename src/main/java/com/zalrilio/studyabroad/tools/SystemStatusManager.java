/*
 * Adds a plain view to the window's decor view, sized to the platform's status bar height, and
 * colours it with a background resource. The view is created lazily on the first enable and reused
 * afterwards. Setting a resource before the first enable does nothing, because there is no view
 * yet.
 */
package com.zalrilio.studyabroad.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the area behind a translucent status bar with a view of the status bar's height.
 */
public class SystemStatusManager {

	private final Activity activity;
	private View tintView;

	public SystemStatusManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (enabled && tintView == null) {
			int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// If the platform has no such dimension, the height is 0 and the tint covers nothing.
			int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
			tintView = new View(activity);
			// The view is added last to the decor view, so it draws over the window content at the
			// top.
			tintView.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
			((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
		}
		if (tintView != null) {
			// Disabling hides the view with GONE but keeps it attached, so enabling again does not
			// add a second one.
			tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	/** Resource 0 leaves the status bar area transparent. */
	public void setStatusBarTintResource(int res) {
		if (tintView == null) {
			return;
		}
		if (res == 0) {
			tintView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			tintView.setBackgroundResource(res);
		}
	}
}
