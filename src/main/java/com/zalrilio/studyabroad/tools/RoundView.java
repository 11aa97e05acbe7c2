/*
 * Draws a circular badge in three layers: an outer ring in the progress colour, a filled disc in
 * the background colour inside it, and either centred text or a bitmap resource on top. Every
 * constructor ends in setCustomAttributeSet, which reads the XML attributes once. After that the
 * setters only change fields and never call invalidate, so a caller must redraw the view to see a
 * change. onDraw reuses one Paint and resets its style and colour before each layer.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;

public class RoundView extends View
{
	
	private Paint paint;
	
	/**字体大小*/
	private float textSize;
	
	/**字体颜色*/
	private int textColor;
	
	private Context context;
	
	/**背景颜色*/
	private int roundColor;

	/**动态颜色*/
	private int roundProgressColor;
	
	/**背景宽度*/
	private float  roundWidth;
	
	private String string;
	
	private boolean textIsDisplayable;  //是否显示文字
	
    /**资源图片*/
	private int id;

	public RoundView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		setCustomAttributeSet(attrs);
	}

	public RoundView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RoundView(Context context)
	{
		this(context, null);
	}
	
	private void setCustomAttributeSet(AttributeSet attrs){
		paint = new Paint();
		// The one-argument constructor passes null attrs, so every value below then comes from its
		// default.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.roundview);
		
		//获取自定义属性和默认值
		roundColor = mTypedArray.getColor(R.styleable.roundview_roundColor, Color.WHITE);
		
		roundProgressColor = mTypedArray.getColor(R.styleable.roundview_roundviewColor, Color.parseColor("#0dca92"));
		
		textColor = mTypedArray.getColor(R.styleable.roundview_roundtextColor, Color.parseColor("#404040"));
		
		// The default is 12 scaled pixels, e.g. 24 px when scaledDensity is 2.
		textSize = mTypedArray.getDimension(R.styleable.roundview_roundtextSize, 12 * context.getResources().getDisplayMetrics().scaledDensity);
		
		// The default ring width is half the density plus half a pixel, e.g. 1.5 px at density 2.
		roundWidth = mTypedArray.getDimension(R.styleable.roundview_roundviewWidth, context.getResources().getDisplayMetrics().density * 0.5f + 0.5f);
		
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.roundview_textIsDisplayable, true);
			
		string = mTypedArray.getString(R.styleable.roundview_roundtext);
		// No text attribute means empty text until setText.
		if (string == null) string = "";
		
        // Must come after the last read, because the array can't be used once it is recycled.
        mTypedArray.recycle();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
	    //圆环
		
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// The centre x is reused as y, so the circle assumes a square view. The stroke straddles
		// the radius, so with width 100 and roundWidth 2 the centre is 50, the radius 49, and the
		// ring's outer edge reaches the view border.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		
		paint.setColor(roundProgressColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		
		//背景内层
		
		centre = getWidth() / 2; // 获取圆心的x坐标
		// Shrunk a further 3 px: in the same example the disc radius is 46, leaving a 2 px gap
		// before the ring's inner edge at 48.
		radius = (int) ((centre - roundWidth / 2)-3); // 背景的半径
		paint.setColor(roundColor); // 设置背景的颜色
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出背景
		
		 /**
         * 画文字或图片
         */
        paint.setStyle(Paint.Style.FILL);
        // Clears the ring's stroke width from the shared paint before the text or bitmap is drawn.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(MyApplication.getTypeface());
		if (textIsDisplayable) {
	        float textWidth = paint.measureText(string);// 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
	        // Text is centred horizontally by its measured width. The baseline sits 0.4 of the
	        // text size below the centre so the glyphs look vertically centred, e.g. centre 50 and
	        // size 24 give a baseline of 59.6.
	        canvas.drawText(string, centre - textWidth/2, centre + textSize  * 2/5, paint); // 画出文字
		}else {//显示图片
			// Decodes the resource named by id again on every draw.
			Bitmap picBitmap = BitmapFactory.decodeResource(getResources(), id);
			canvas.drawBitmap(picBitmap, centre-picBitmap.getWidth()/2, centre-picBitmap.getHeight()/2, paint);
		}
		
	}
	
	//-------------设置显示文字还是图片-------------
    public void setTextIsDisplayable(boolean textIsDisplayable) {
		this.textIsDisplayable = textIsDisplayable;
	}


	public boolean getTextIsDisplayable() {
		return textIsDisplayable;
	}

	//-------------设置背景颜色-------------

	public int getCircleColor() {
		return roundColor;
	}


	public void setCircleColor(int circleColor) {
		this.roundColor = circleColor;
	}
	
	//-------------设置动态颜色-------------
	
	public int getCircleProgressColor() {
		return roundProgressColor;
	}


	public void setCircleProgressColor(int circleProgressColor) {
		this.roundProgressColor = circleProgressColor;
	}
	//-------------设置文字描述-------------
	
	public void setText(String text){
		this.string = text;
	}
	
	public String getText() {
		return string;
	}

	//-------------设置文字颜色-------------
	
	public int getTextColor() {
		return textColor;
	}


	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	//-------------设置文字大小-------------
	
	public float getTextSize() {
		return textSize;
	}


	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	//-------------设置边界宽度-------------
	
	public float getRoundWidth() {
		return roundWidth;
	}


	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	//-------------设置图片ID-------------
    @Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}
	
	
}
