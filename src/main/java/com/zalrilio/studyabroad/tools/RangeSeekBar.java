/*
 * Keeps the selection as two normalized positions from 0 to 1, with normalizedMin never above
 * normalizedMax. Values are derived from them on demand by scaling to the absolute range and
 * rounding to the step. A touch picks the nearer thumb, and track() moves it along the path screen
 * x, normalized, stepped value, normalized again, so thumbs always rest on steps. Drawing maps the
 * positions back to x inside a padding. The listener gets numbers converted to the runtime type of
 * the absolute minimum.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalrilio.studyabroad.R;

import java.util.Locale;

/**
 * A bar with two round thumbs selecting a range between an absolute minimum and maximum. The
 * selected values are drawn above the thumbs. Values take the number type of the values given to
 * setRangeValues; setType(true) steps them by 0.5 and shows one decimal (IELTS scores).
 */
public class RangeSeekBar<T extends Number> extends ImageView {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	/**
	 * pressedThumb holds one of these. NONE means no drag is in progress, and MIN or MAX names the
	 * thumb that follows the finger.
	 */
	private static final int NONE = 0, MIN = 1, MAX = 2;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * density is pixels per dp. The thumb radius is 10 dp and the label text is 12 sp.
	 */
	private final float density;
	private final float thumbRadius;
	private final float textSize;

	private T absoluteMinValue;
	private T absoluteMaxValue;
	/**
	 * The bounds are cached as doubles so the position arithmetic works the same for every number
	 * type T.
	 */
	private double absoluteMin;
	private double absoluteMax;
	/**
	 * Both setters and track() keep normalizedMin less than or equal to normalizedMax. The
	 * defaults select the whole range.
	 */
	private double normalizedMin = 0d;
	private double normalizedMax = 1d;
	/**
	 * With a single thumb, only the max thumb is drawn and dragged. normalizedMin stays where it
	 * is (0 by default) and is still reported as the minimum.
	 */
	private boolean singleThumb;
	private boolean decimal;
	private int pressedThumb = NONE;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(Context context) {
		this(context, null);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("unchecked")
	public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		thumbRadius = 10 * density;
		textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
		float min = a.getFloat(R.styleable.RangeSeekBar_absoluteMinValue, 0f);
		float max = a.getFloat(R.styleable.RangeSeekBar_absoluteMaxValue, 100f);
		singleThumb = a.getBoolean(R.styleable.RangeSeekBar_singleThumb, false);
		a.recycle();
		// Whole-number attribute bounds give Integer values, and anything else gives Double, and
		// toNumber later reports in that type. For example, 0 and 9 give Integer, while 0 and 4.5
		// give Double.
		if (min == (int) min && max == (int) max) {
			setRangeValues((T) Integer.valueOf((int) min), (T) Integer.valueOf((int) max));
		} else {
			setRangeValues((T) Double.valueOf(min), (T) Double.valueOf(max));
		}
	}

	/**
	 * The normalized positions are left unchanged, so the selected values move with the new range:
	 * position 0.5 on 0..100 means 50, and after setRangeValues(0, 10) it means 5.
	 */
	public void setRangeValues(T minValue, T maxValue) {
		absoluteMinValue = minValue;
		absoluteMaxValue = maxValue;
		absoluteMin = minValue.doubleValue();
		absoluteMax = maxValue.doubleValue();
		invalidate();
	}

	/**
	 * true: values step by 0.5 and are shown with one decimal.
	 */
	public void setType(boolean type) {
		decimal = type;
		invalidate();
	}

	public void setSelectedMinValue(T value) {
		// The value is clamped into the range and then capped at the max thumb. On 0..100 with the
		// max at 40, setSelectedMinValue(60) gives 0.4.
		normalizedMin = Math.min(valueToNormalized(value.doubleValue()), normalizedMax);
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		// The order of the two setters matters. To move a selection of 20..40 to 60..80, set the
		// max first, or the min is capped at 40.
		normalizedMax = Math.max(valueToNormalized(value.doubleValue()), normalizedMin);
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	private double valueToNormalized(double value) {
		// Equal bounds would divide by zero, so every value maps to 0.
		if (absoluteMax == absoluteMin) {
			return 0d;
		}
		// For example, on the range 4..9 the value 6.5 gives (6.5 - 4) / 5 = 0.5. Values outside
		// the range stick to 0 or 1.
		return Math.max(0d, Math.min(1d, (value - absoluteMin) / (absoluteMax - absoluteMin)));
	}

	/** The value at a normalized position, rounded to the step (1, or 0.5 in decimal mode). */
	private double normalizedToValue(double normalized) {
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		// Doubling, rounding and halving snaps to the nearest half: 6.3 becomes 12.6, then 13,
		// then 6.5. In whole-number mode 6.3 becomes 6.
		return decimal ? Math.round(v * 2) / 2d : Math.round(v);
	}

	@SuppressWarnings("unchecked")
	private T toNumber(double v) {
		Number n;
		// Double, Float and Long keep their type. Every other type, including Integer, is reported
		// as Integer.
		if (absoluteMinValue instanceof Double) {
			n = Double.valueOf(v);
		} else if (absoluteMinValue instanceof Float) {
			n = Float.valueOf((float) v);
		} else if (absoluteMinValue instanceof Long) {
			n = Long.valueOf(Math.round(v));
		} else {
			n = Integer.valueOf((int) Math.round(v));
		}
		return (T) n;
	}

	private String format(double v) {
		// Locale.US keeps a dot as the decimal mark whatever the device's locale is.
		return decimal ? String.format(Locale.US, "%.1f", v) : String.valueOf(Math.round(v));
	}

	private float padding() {
		// The padding is the thumb radius plus 2 dp, so a thumb at either end is drawn fully
		// inside the view.
		return thumbRadius + 2 * density;
	}

	private float normalizedToScreen(double normalized) {
		// For example, at width 300 and density 1 the padding is 12 and the track is 276 wide, so
		// position 0.5 lands at x 150.
		return (float) (padding() + normalized * (getWidth() - 2 * padding()));
	}

	private double screenToNormalized(float x) {
		float range = getWidth() - 2 * padding();
		// Before layout the width is 0 and the range is negative, so the method returns 0 instead
		// of dividing.
		if (range <= 0) {
			return 0d;
		}
		return Math.max(0d, Math.min(1d, (x - padding()) / range));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any width except UNSPECIFIED is taken as given, even AT_MOST. With no limit the width
		// falls back to 200 dp.
		int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
				? MeasureSpec.getSize(widthMeasureSpec) : (int) (200 * density);
		// The default height stacks the label text, a 6 dp gap, the thumb's diameter and a 4 dp
		// margin. Only an EXACTLY height overrides it.
		int height = (int) (textSize + 6 * density + 2 * thumbRadius + 4 * density);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The thumb centre sits 2 dp plus the radius above the bottom edge. The label baseline
		// sits 6 dp above the top of the thumb.
		float cy = getHeight() - thumbRadius - 2 * density;
		float left = padding();
		float right = getWidth() - padding();
		float xMin = normalizedToScreen(normalizedMin);
		float xMax = normalizedToScreen(normalizedMax);

		// The grey full track is drawn first, then the green selected segment between the thumbs
		// on top of it.
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3 * density);
		paint.setColor(Color.parseColor("#d9d9d9"));
		canvas.drawLine(left, cy, right, cy, paint);
		paint.setColor(Color.parseColor("#00c78c"));
		canvas.drawLine(xMin, cy, xMax, cy, paint);

		if (!singleThumb) {
			// The min thumb is drawn before the max thumb, so the max thumb is on top where they
			// overlap.
			drawThumb(canvas, xMin, cy, pressedThumb == MIN);
		}
		drawThumb(canvas, xMax, cy, pressedThumb == MAX);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(Color.parseColor("#404040"));
		float textY = cy - thumbRadius - 6 * density;
		if (!singleThumb) {
			// Labels show the stepped value, not the raw position.
			drawValue(canvas, format(normalizedToValue(normalizedMin)), xMin, textY);
		}
		drawValue(canvas, format(normalizedToValue(normalizedMax)), xMax, textY);
	}

	private void drawThumb(Canvas canvas, float x, float cy, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.parseColor("#00c78c") : Color.WHITE);
		canvas.drawCircle(x, cy, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.parseColor("#00c78c"));
		canvas.drawCircle(x, cy, thumbRadius - density, paint);
	}

	private void drawValue(Canvas canvas, String text, float x, float y) {
		float w = paint.measureText(text);
		// The label is centred over its thumb but kept within 0 and the view width, so labels at
		// the ends are not cut off.
		float tx = Math.max(0, Math.min(getWidth() - w, x - w / 2));
		canvas.drawText(text, tx, y, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar returns false, so the touch is not consumed and nothing is redrawn.
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// On a press the nearer thumb is chosen and immediately jumps to the touch point.
			pressedThumb = nearerThumb(x);
			if (getParent() != null) {
				// This stops a parent such as a scroll view from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			track(x);
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != NONE) {
				track(x);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pressedThumb != NONE) {
				track(x);
				// On release the thumb takes its last position and the listener is always told
				// once more, even if nothing changed. It may be called twice if that last track()
				// also moved the thumb.
				pressedThumb = NONE;
				notifyListener();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel only releases the thumb. Values set during the drag stay, and no final
			// notification is sent.
			pressedThumb = NONE;
			break;
		default:
			break;
		}
		// The bar is redrawn on every handled event, so a thumb's pressed colour appears and
		// clears promptly.
		invalidate();
		return true;
	}

	private int nearerThumb(float x) {
		if (singleThumb) {
			return MAX;
		}
		float dMin = Math.abs(x - normalizedToScreen(normalizedMin));
		float dMax = Math.abs(x - normalizedToScreen(normalizedMax));
		// Equal distances happen when the thumbs coincide. A touch left of them picks MIN and any
		// other picks MAX, so the pair can be pulled apart either way. A touch exactly midway
		// between separate thumbs lies right of the min thumb and picks MAX.
		if (dMin == dMax) {
			return x < normalizedToScreen(normalizedMin) ? MIN : MAX;
		}
		return dMin < dMax ? MIN : MAX;
	}

	/** Moves the pressed thumb to x, snapped to the step, and notifies when a value changed. */
	private void track(float x) {
		// The round trip through a value snaps the position to a step. On 0..100, a finger at
		// 0.347 becomes 35, which is 0.35 again.
		double snapped = valueToNormalized(normalizedToValue(screenToNormalized(x)));
		double oldMin = normalizedMin, oldMax = normalizedMax;
		if (pressedThumb == MIN) {
			// Each thumb is capped by the other, so they cannot cross. Dragging the min past the
			// max leaves both at the same spot.
			normalizedMin = Math.min(snapped, normalizedMax);
		} else if (pressedThumb == MAX) {
			normalizedMax = Math.max(snapped, normalizedMin);
		}
		// The listener is told only when a position actually changed, so moving within one step
		// causes no repeated calls.
		if (oldMin != normalizedMin || oldMax != normalizedMax) {
			notifyListener();
		}
	}

	private void notifyListener() {
		if (listener != null) {
			// Both positions are turned into stepped values and then into the number type of the
			// absolute minimum.
			listener.onRangeSeekBarValuesChanged(this, toNumber(normalizedToValue(normalizedMin)),
					toNumber(normalizedToValue(normalizedMax)));
		}
	}
}
