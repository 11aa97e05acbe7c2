// Local stand-in for FancyCoverFlow (at.technikum.mti.fancycoverflow.FancyCoverFlow): a Gallery that draws the items
// away from the centre smaller, fainter, desaturated and rotated.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.zalrilio.studyabroad.R;

import java.util.WeakHashMap;

public class FancyCoverFlow extends Gallery {
	public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

	private float unselectedAlpha = 0.3f;
	private float unselectedSaturation = 0.0f;
	private float unselectedScale = 0.75f;
	private int maxRotation = 75;
	private float scaleDownGravity = 0.5f;
	private int actionDistance = ACTION_DISTANCE_AUTO;
	private int spacing;
	private final Camera camera = new Camera();
	private final WeakHashMap<View, Float> appliedSaturation = new WeakHashMap<View, Float>();

	public FancyCoverFlow(Context context) {
		super(context);
		init();
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.galleryStyle);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyCoverFlow);
		unselectedAlpha = a.getFloat(R.styleable.FancyCoverFlow_unselectedAlpha, unselectedAlpha);
		unselectedSaturation = a.getFloat(R.styleable.FancyCoverFlow_unselectedSaturation, unselectedSaturation);
		unselectedScale = a.getFloat(R.styleable.FancyCoverFlow_unselectedScale, unselectedScale);
		maxRotation = a.getInteger(R.styleable.FancyCoverFlow_maxRotation, maxRotation);
		scaleDownGravity = a.getFloat(R.styleable.FancyCoverFlow_scaleDownGravity, scaleDownGravity);
		actionDistance = a.getInteger(R.styleable.FancyCoverFlow_actionDistance, actionDistance);
		a.recycle();
	}

	private void init() {
		setStaticTransformationsEnabled(true);
		setChildrenDrawingOrderEnabled(true);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (adapter != null && !(adapter instanceof FancyCoverFlowAdapter)) {
			throw new ClassCastException(FancyCoverFlow.class.getSimpleName() + " only works with a "
					+ FancyCoverFlowAdapter.class.getSimpleName());
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setSpacing(int spacing) {
		super.setSpacing(spacing);
		this.spacing = spacing;
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
		this.unselectedAlpha = unselectedAlpha;
		invalidate();
	}

	public float getUnselectedAlpha() {
		return unselectedAlpha;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
		invalidate();
	}

	public float getUnselectedSaturation() {
		return unselectedSaturation;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
		invalidate();
	}

	public float getUnselectedScale() {
		return unselectedScale;
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
		invalidate();
	}

	public int getMaxRotation() {
		return maxRotation;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
		invalidate();
	}

	public float getScaleDownGravity() {
		return scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
		invalidate();
	}

	public int getActionDistance() {
		return actionDistance;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		int selected = getSelectedItemPosition() - getFirstVisiblePosition();
		if (selected < 0 || selected >= childCount) {
			return i;
		}
		if (i == childCount - 1) {
			return selected;
		}
		return i >= selected ? i + 1 : i;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		int centerOfCoverflow = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int centerOfChild = child.getLeft() + width / 2;
		int distance = actionDistance == ACTION_DISTANCE_AUTO ? width + spacing : actionDistance;
		float factor = distance <= 0 ? 0 : (centerOfChild - centerOfCoverflow) / (float) distance;
		factor = Math.max(-1f, Math.min(1f, factor));
		float amount = Math.abs(factor);

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1f - (1f - unselectedAlpha) * amount);

		Matrix matrix = t.getMatrix();
		float pivotX = width / 2f;
		float pivotY = height * scaleDownGravity;
		if (maxRotation != 0) {
			camera.save();
			camera.rotateY(-maxRotation * factor);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-pivotX, -height / 2f);
			matrix.postTranslate(pivotX, height / 2f);
		}
		float scale = 1f - (1f - unselectedScale) * amount;
		matrix.postScale(scale, scale, pivotX, pivotY);

		applySaturation(child, 1f - (1f - unselectedSaturation) * amount);
		return true;
	}

	private void applySaturation(View child, float saturation) {
		Float applied = appliedSaturation.get(child);
		if (applied != null && Math.abs(applied - saturation) < 0.01f) {
			return;
		}
		appliedSaturation.put(child, saturation);
		if (saturation >= 1f) {
			if (child.getLayerType() != View.LAYER_TYPE_NONE) {
				child.setLayerType(View.LAYER_TYPE_NONE, null);
			}
			return;
		}
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}
}
