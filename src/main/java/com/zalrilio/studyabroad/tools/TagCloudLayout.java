/*
 * Measures the children first, then places them with placeChildren(), which serves both onMeasure
 * (to get the height) and onLayout (to position). Sharing it keeps the measured height and the
 * actual line breaks in agreement. Tags are created once in setAdapter and not recycled, so later
 * changes to the data need another setAdapter call.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrilio.studyabroad.R;

/**
 * Lays the adapter's views out left to right, wrapping to a new line when the width is used up.
 * With isFixed each line holds columnSize equally wide tags. A click on a tag reports its adapter
 * position.
 */
public class TagCloudLayout extends ViewGroup {

	public interface TagItemClickListener {
		void itemClick(int position);
	}

	private int lineSpacing;
	private int tagSpacing;
	private boolean isFixed;
	/**
	 * columnSize is at least 1, so the fixed-width division in onMeasure never divides by zero.
	 */
	private int columnSize;
	private TagItemClickListener listener;

	public TagCloudLayout(Context context) {
		this(context, null);
	}

	public TagCloudLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagCloudLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The default spacing is 8 dp, rounded to the nearest pixel.
		int def = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
		lineSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_lineSpacing, def);
		tagSpacing = a.getDimensionPixelSize(R.styleable.TagCloudLayout_tagSpacing, def);
		isFixed = a.getBoolean(R.styleable.TagCloudLayout_isFixed, false);
		columnSize = Math.max(1, a.getInteger(R.styleable.TagCloudLayout_columnSize, 3));
		a.recycle();
	}

	public void setItemClickListener(TagItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces all tags with one view per adapter item.
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Old tags are removed. getView gets no view to reuse, so every item gets a new view.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The index is copied into a final local so each click listener keeps its own
			// position.
			final int position = i;
			View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.itemClick(position);
					}
				}
			});
			addView(child);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit the screen width is used as the wrapping limit.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		int available = width - getPaddingLeft() - getPaddingRight();
		// For example, with 330 px available, tagSpacing 15 and 3 columns, each tag gets (330 -
		// 30) / 3 = 100 px.
		int fixedWidth = (available - tagSpacing * (columnSize - 1)) / columnSize;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// The child's height spec comes from its own layout height, with no padding
			// subtracted.
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
			// In fixed mode every tag gets exactly the column width. Otherwise a tag may be up to
			// the full line width, and a wider one is limited to it.
			int childWidthSpec = isFixed
					? MeasureSpec.makeMeasureSpec(Math.max(0, fixedWidth), MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
			child.measure(childWidthSpec, childHeightSpec);
		}
		// placeChildren returns the bottom of the last line, which already includes the top
		// padding. resolveSize then fits the total to the parent's height limit.
		int height = placeChildren(width, false) + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are relative to this view, so only its own width r - l is needed.
		placeChildren(r - l, true);
	}

	/**
	 * Walks the children in line order, laying them out when layout is true, and returns the
	 * bottom of the last line.
	 */
	private int placeChildren(int width, boolean layout) {
		int right = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int inLine = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Fixed mode breaks a line by count. Free mode breaks when the tag's right edge would
			// pass the right padding.
			boolean full = isFixed ? inLine >= columnSize : x + w > right;
			// The inLine > 0 check places a tag wider than the whole line alone on its own line
			// instead of leaving an empty line before it.
			if (inLine > 0 && full) {
				x = getPaddingLeft();
				y += lineHeight + lineSpacing;
				lineHeight = 0;
				inLine = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			// Spacing is added after each tag, so it only separates tags. The line's height is its
			// tallest tag.
			x += w + tagSpacing;
			lineHeight = Math.max(lineHeight, h);
			inLine++;
		}
		// With no visible children this is the top padding alone.
		return y + lineHeight;
	}
}
