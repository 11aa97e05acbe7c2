/*
 * Loads an avatar picture from a URL into an image view and falls back to the default avatar
 * drawable when there is no address.
 */
package com.zalrilio.studyabroad.tools;

import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.zalrilio.studyabroad.R;

/**
 * Shows a user's avatar, with the default avatar while it loads.
 */
public class PictureUtils {

	public static void showImage(String url, ImageView iv) {
		// An empty URL and the literal text "null" both count as no picture, so the default is set
		// and nothing is loaded.
		if (TextUtils.isEmpty(url) || "null".equals(url)) {
			iv.setImageResource(R.drawable.tmpavatar);
			return;
		}
		// A new loader is built on every call.
		BitmapUtils bitmapUtils = new BitmapUtils(iv.getContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.tmpavatar);
		bitmapUtils.display(iv, url);
	}
}
