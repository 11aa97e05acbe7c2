// Local stand-in for AndroidSwipeLayout's com.daimajia.swipe.adapters.BaseSwipeAdapter: getView makes a row with
// generateView once, binds it with fillValues each time, and closes a recycled row that moves to another position.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {
	private final WeakHashMap<SwipeLayout, Integer> boundPositions = new WeakHashMap<SwipeLayout, Integer>();

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		}
		View found = v.findViewById(getSwipeLayoutResourceId(position));
		if (found instanceof SwipeLayout) {
			SwipeLayout swipe = (SwipeLayout) found;
			Integer previous = boundPositions.put(swipe, position);
			if (previous != null && previous != position) {
				swipe.close(false);
			}
		}
		fillValues(position, v);
		return v;
	}
}
