/*
 * Shows a static background-promotion screen: onCreate applies the status-bar setup, inflates the
 * layout and then wires the views. init binds the picture title bar, shows the collect and share
 * icons and sets the title text, then binds the content image, texts and button. setClick
 * registers only the back icon, so a tap on it is the only click that does anything.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

/**
 * 背景提升
 */
public class BackgroundPromotionActivity extends BaseActivity implements
		View.OnClickListener {

	private CustomFontTextView tv_title;
	private ImageView iv_leftBack;
	private ImageView iv_collect;
	private ImageView iv_share;
	private ImageView iv_image;
	private CustomFontTextView tv_text_title;
	private CustomFontTextView tv_text_content;
	private CustomFontTextView tv_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_backgroundpromotion);
		showOrHide(this);

		// init must run before setClick, because setClick uses iv_leftBack, which stays null until
		// init binds it.
		init();
		setClick();
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		// These two icons are made visible, but no listener is set on them, so tapping them does
		// nothing.
		iv_collect.setVisibility(View.VISIBLE);
		iv_share.setVisibility(View.VISIBLE);

		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setText("背景提升");
		tv_title.setVisibility(View.VISIBLE);
		iv_image = (ImageView) findViewById(R.id.backgroundpromotion_image);
		tv_text_title = (CustomFontTextView) findViewById(R.id.backgroundpromotion_title);
		tv_text_content = (CustomFontTextView) findViewById(R.id.backgroundpromotion_cotent);
		tv_button = (CustomFontTextView) findViewById(R.id.backgroundpromotion_button);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered, so every other id falls through to default.
		switch (v.getId()) {
		case R.id.title_picture_leftback:
			finish();
			break;

		default:
			break;
		}
	}

}
