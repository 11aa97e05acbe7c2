/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame. On each layout pass the listener compares the bottom of the visible window frame with the
 * root view's height and sets the child's height to the visible part. Call it after
 * setContentView, since the content frame must already have its child.
 */
package com.zalrilio.studyabroad.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Under a translucent status bar, adjustResize does not shrink the content when the soft keyboard
 * shows; this resizes the content view to the visible part of the window instead.
 */
public class AndroidBug5497Workaround {

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private final View childOfContent;
	private final FrameLayout.LayoutParams frameLayoutParams;
	private int usableHeightPrevious;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		childOfContent = content.getChildAt(0);
		childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		// The same LayoutParams object is changed in place later and then applied through
		// requestLayout.
		frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		childOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom;
		// Acts only when the visible bottom has moved, which also keeps the listener's own
		// requestLayout from looping.
		if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
			int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A loss of more than a quarter of the root height is taken as the keyboard: a root of
			// 1920 and a visible bottom of 1100 give a difference of 820 > 480, so the child
			// becomes 1100 px; a smaller difference restores the full 1920.
			if (heightDifference > usableHeightSansKeyboard / 4) {
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			childOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
