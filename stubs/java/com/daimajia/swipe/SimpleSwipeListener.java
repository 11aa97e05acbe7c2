// Local stand-in for AndroidSwipeLayout's com.daimajia.swipe.SimpleSwipeListener (no-op SwipeListener).
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
	@Override
	public void onOpen(SwipeLayout layout) {
	}

	@Override
	public void onClose(SwipeLayout layout) {
	}
}
