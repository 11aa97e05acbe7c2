/*
 * Draws a full ring, then the progress over it as an arc or a pie sector starting at twelve
 * o'clock, then a centred label. The progress is an int clamped to 0..max, and the sweep and the
 * percentage are both derived from progress / max. One paint is shared by all three steps, so each
 * step sets every property it relies on. The setters use postInvalidate, which may be called from
 * a thread other than the UI thread.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;

/**
 * A ring in BarRoundColor with the progress drawn over it in roundProgressColor (as an arc, or a
 * filled sector with style FILL), and a text in the centre. Without a text the percentage is
 * shown.
 */
public class RoundProgressBar extends View {

	/**
	 * These are the values of the style attribute: STROKE draws the progress as an arc outline,
	 * FILL as a sector joined to the centre.
	 */
	private static final int STROKE = 0;
	private static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	/**
	 * max is forced positive after the attributes are read, so the divisions in onDraw never
	 * divide by zero. An attribute of 0 or less becomes 100.
	 */
	private int max;
	private boolean textIsDisplayable;
	private String text;
	private int style;
	private int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_BarRoundColor, Color.parseColor("#e5e5e5"));
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.parseColor("#0dca92"));
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 3 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.parseColor("#404040"));
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize,
				15 * context.getResources().getDisplayMetrics().scaledDensity);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_BarTextIsDisplayable, true);
		// A null text makes onDraw show the percentage instead.
		text = a.getString(R.styleable.RoundProgressBar_text);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
		if (max <= 0) {
			max = 100;
		}
	}

	/** Clamped to 0..max. */
	public void setProgress(int progress) {
		// For example, with max 200, setProgress(250) stores 200 and setProgress(-5) stores 0.
		this.progress = Math.max(0, Math.min(max, progress));
		postInvalidate();
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	/** Ring width in px. */
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is inset by half the ring width because the stroke is centred on the circle,
		// which keeps the ring inside the view. If nothing fits, nothing at all is drawn.
		float radius = Math.min(cx, cy) - roundWidth / 2;
		if (radius <= 0) {
			return;
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setColor(roundProgressColor);
		// The sweep is computed in float, so progress 30 of 120 gives exactly 90 degrees.
		float sweep = 360f * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
		}
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is twelve o'clock and the sweep runs clockwise. With FILL, useCenter joins
		// the arc to the centre to make a sector.
		canvas.drawArc(oval, -90, sweep, style == FILL, paint);

		if (textIsDisplayable) {
			// The percentage uses integer division and truncates: progress 2 of 3 shows 66%.
			String s = text != null ? text : (100 * progress / max) + "%";
			paint.setStyle(Paint.Style.FILL);
			// These reset the ring settings left in the shared paint before the text is drawn.
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(MyApplication.getTypeface());
			float w = paint.measureText(s);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// ascent is negative, so subtracting half of ascent plus descent moves the baseline
			// down until the glyphs are centred vertically on cy.
			canvas.drawText(s, cx - w / 2, cy - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
