/*
 * onMeasure takes the width offered by the parent and works out the height from the drawable's
 * intrinsic ratio, rounded up. Without a drawable of known size, or when the width is UNSPECIFIED,
 * it measures as a normal ImageView.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that takes the full width it is given and a height that keeps the bitmap's aspect
 * ratio.
 */
public class FitImageView extends ImageView {

	public FitImageView(Context context) {
		super(context);
	}

	public FitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// E.g. width 1080 and a 640x360 bitmap give 1080 * 360 / 640 = 607.5, rounded up to 608;
		// the height spec is ignored, so the view can be taller than its parent allows.
		int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
		setMeasuredDimension(width, height);
	}
}
