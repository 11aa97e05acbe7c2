/*
 * Draws the picture through a circular clip whose radius is half the smaller side minus twice the
 * border thickness. It then strokes two concentric rings in the freed margin: the inside colour
 * nearer the centre and the outside colour at the edge. A ring whose colour is 0 is skipped, and
 * with thickness 0 no rings are drawn.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrilio.studyabroad.R;

/**
 * An ImageView that shows its picture in a circle, with an optional inner and outer border
 * (roundedimageview attributes). Its background is left as the layout gives it.
 */
public class RoundImageView extends ImageView {

	/**
	 * All three values default to 0. The one-argument constructor reads no attributes, so a view
	 * made in code is only clipped.
	 */
	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	private final Path clip = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		// save and restore limit the clip to the picture, so the rings drawn afterwards are not
		// clipped away.
		canvas.save();
		clip.reset();
		clip.addCircle(cx, cy, radius - 2 * borderThickness, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderThickness > 0) {
			borderPaint.setStrokeWidth(borderThickness);
			// Each stroke of width t is centred on its radius. The ring at r - 1.5t covers r - 2t
			// to r - t, and the ring at r - 0.5t covers r - t to r, so together they fill the
			// margin. With radius 50 and t 4, the picture clip is 42, the inner ring spans 42 to
			// 46 and the outer ring 46 to 50.
			drawBorder(canvas, cx, cy, radius - 1.5f * borderThickness, insideColor);
			drawBorder(canvas, cx, cy, radius - 0.5f * borderThickness, outsideColor);
		}
	}

	private void drawBorder(Canvas canvas, float cx, float cy, float radius, int color) {
		if (color != 0) {
			borderPaint.setColor(color);
			canvas.drawCircle(cx, cy, radius, borderPaint);
		}
	}
}
