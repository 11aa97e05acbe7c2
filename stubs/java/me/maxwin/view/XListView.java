// Local stand-in for Maxwin's XListView (me.maxwin.view.XListView): a ListView with a header row (always present, so
// item positions start at 1) for pull-down refresh and a footer row for load-more (tap it or pull up at the end).
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrilio.studyabroad.R;

public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener listener;

	private View headerView;
	private View headerContent;
	private TextView headerHint;
	private boolean enablePullRefresh = true;

	private View footerView;
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	private boolean footerAdded;
	private boolean enablePullLoad;
	private boolean pullLoading;

	private float lastY = -1;
	private float pulledDown;
	private float pulledUp;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout header = new LinearLayout(context);
		headerView = inflater.inflate(R.layout.xlistview_header, header, false);
		header.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerView = inflater.inflate(R.layout.xlistview_footer, footer, false);
		footer.addView(footerView);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView((View) footerView.getParent(), null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			footerContent.setVisibility(View.GONE);
			footerContent.setOnClickListener(null);
			footerContent.setClickable(false);
		} else {
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(false, false);
			footerContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(false, false);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	private void setFooterState(boolean ready, boolean loading) {
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(ready ? "松开载入更多" : "查看更多");
	}

	private void setHeaderHeight(float height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = (int) Math.max(0, height);
		headerView.setLayoutParams(lp);
		if (headerHint != null) {
			// Header and footer share the 50-pixel threshold here; the library XListView compares
			// the header against its content's measured height.
			headerHint.setText(lp.height >= PULL_LOAD_MORE_DELTA ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		setFooterState(false, true);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulledDown = 0;
			pulledUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (pulledDown > 0 || deltaY > 0)) {
				pulledDown = Math.max(0, pulledDown + deltaY);
				setHeaderHeight(pulledDown / OFFSET_RADIO);
			} else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
					&& (pulledUp > 0 || deltaY < 0)) {
				pulledUp = Math.max(0, pulledUp - deltaY);
				// Pulling up only swaps the footer hint; the library version also stretches the
				// footer by the pull distance.
				setFooterState(pulledUp / OFFSET_RADIO >= PULL_LOAD_MORE_DELTA, false);
			}
			break;
		default:
			lastY = -1;
			if (pulledDown / OFFSET_RADIO >= PULL_LOAD_MORE_DELTA && enablePullRefresh && listener != null) {
				listener.onRefresh();
			}
			if (pulledUp / OFFSET_RADIO >= PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			} else if (pulledUp > 0 && !pullLoading && enablePullLoad) {
				setFooterState(false, false);
			}
			if (pulledDown > 0) {
				// The header snaps to zero height at once; the library keeps it showing while
				// refreshing until stopRefresh, a method this stub lacks, then animates it back.
				setHeaderHeight(0);
			}
			pulledDown = 0;
			pulledUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
