/*
 * The constructor inflates the header as child 0 with a fixed 60 dp height and hides it with a
 * negative top margin of that height; the scrolling content must be the next child, which
 * childAtTop inspects. onInterceptTouchEvent records the down position and takes over a downward
 * drag past the touch slop, but only while no refresh runs and the child is at its top;
 * onTouchEvent then moves the header by half the finger distance. A release past the header height
 * calls startRefresh, which pins the header at margin 0 and calls the listener. The caller must
 * then call finishRefresh, which stamps the time and hides the header again.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-down-to-refresh container: a header (refresh_top_item) sits hidden above the child scroll
 * view; dragging down while the child is scrolled to its top reveals it, and releasing past its
 * height starts a refresh, which lasts until finishRefresh().
 */
public class NLPullRefreshView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(NLPullRefreshView view);
	}

	private final View header;
	private final ImageView indicator;
	private final ProgressBar progress;
	private final TextView hint;
	private final TextView time;
	/**
	 * 60 dp in pixels, e.g. 180 at density 3; it is also the pull distance needed to start a
	 * refresh.
	 */
	private final int headerHeight;
	private final int touchSlop;
	private RefreshListener refreshListener;
	private boolean refreshing;
	/**
	 * Raw screen y of the last ACTION_DOWN, recorded in onInterceptTouchEvent; onTouchEvent
	 * measures the pull from it.
	 */
	private float downY;

	public NLPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = inflate(context, R.layout.refresh_top_item, null);
		indicator = (ImageView) header.findViewById(R.id.indicator);
		progress = (ProgressBar) header.findViewById(R.id.progress);
		hint = (TextView) header.findViewById(R.id.refresh_hint);
		time = (TextView) header.findViewById(R.id.refresh_time);
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		setHeaderTop(-headerHeight);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	private void setHeaderTop(int top) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = top;
		header.setLayoutParams(lp);
	}

	private boolean childAtTop() {
		View child = getChildAt(1);
		// With no content child the header can always be pulled; otherwise only the child's own
		// scrollY is checked.
		return child == null || child.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true sends the rest of the gesture to onTouchEvent; moves within the slop
			// stay with the child, so taps and upward scrolls still reach it.
			return !refreshing && ev.getRawY() - downY > touchSlop && childAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Half the finger distance, so the header follows at half speed: a 300 px drag gives 150.
		float pulled = (ev.getRawY() - downY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The margin is pulled - headerHeight, capped at headerHeight: with headerHeight 180,
			// a pull of 90 shows half the header (margin -90), and a pull of 400 is capped at a
			// margin of 180.
			setHeaderTop((int) Math.min(pulled - headerHeight, headerHeight));
			boolean ready = pulled >= headerHeight;
			hint.setText(ready ? "松开刷新" : "下拉刷新");
			indicator.setImageResource(ready ? R.drawable.refresh_arrow_up : R.drawable.refresh_arrow_down);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release short of the header height hides the header again without calling the
			// listener.
			if (!refreshing && pulled >= headerHeight) {
				startRefresh();
			} else if (!refreshing) {
				setHeaderTop(-headerHeight);
			}
			break;
		}
		return true;
	}

	private void startRefresh() {
		// Set before the listener runs, so a listener that calls finishRefresh at once leaves the
		// view in its finished state.
		refreshing = true;
		setHeaderTop(0);
		indicator.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		hint.setText("正在刷新...");
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	/** Hides the header; safe to call when no refresh is running. */
	public void finishRefresh() {
		if (refreshing) {
			// Only a refresh that was running stamps the time, so calling finishRefresh just to
			// reset leaves the shown time unchanged.
			time.setText("更新于:" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
		refreshing = false;
		setHeaderTop(-headerHeight);
		indicator.setVisibility(View.VISIBLE);
		indicator.setImageResource(R.drawable.refresh_arrow_down);
		progress.setVisibility(View.GONE);
		hint.setText("下拉刷新");
	}
}
