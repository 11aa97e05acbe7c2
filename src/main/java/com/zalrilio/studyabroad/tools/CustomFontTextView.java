/*
 * Each constructor calls applyFont after the TextView is built, so the shared Typeface from
 * MyApplication replaces any typeface set in XML.
 */
package com.zalrilio.studyabroad.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalrilio.studyabroad.MyApplication;

/**
 * A TextView in the app's font, loaded once by MyApplication (plain font until it is loaded).
 */
public class CustomFontTextView extends TextView {

	public CustomFontTextView(Context context) {
		super(context);
		applyFont();
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	private void applyFont() {
		Typeface typeface = MyApplication.getTypeface();
		// If MyApplication has not loaded the font yet, the view keeps its default font and is not
		// updated later.
		if (typeface != null) {
			setTypeface(typeface);
		}
	}
}
