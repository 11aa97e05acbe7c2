/*
 * Shows a title and a block of text passed in as the "title" and "content" intent extras, with a
 * back button that closes the screen.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

/**
 * 
 * @ClassName: ColleageInformationInstructionActivity
 * @Description: 显示内容
 */
public class ColleageInformationInstructionActivity extends BaseActivity
		implements View.OnClickListener {
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title, tv_content;
	private String content, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_collegeinformationinstruction);
		showOrHide(this);
		content = getIntent().getStringExtra("content");
		title = getIntent().getStringExtra("title");
		init();
		setClick();
	}

	private void init() {
		tv_title = (CustomFontTextView) findViewById(R.id.webview_title);
		tv_title.setText(title);
		tv_content = (CustomFontTextView) findViewById(R.id.webview_content);
		// The leading spaces indent the first line like a paragraph. A null content shows as the
		// word "null", since Java string concatenation turns null into that text.
		tv_content.setText("       " + content);
		iv_leftBack = (ImageView) findViewById(R.id.webview_leftback);
	}

	private void setClick() {
		// Back is the only control wired up; onClick simply finishes the screen.
		iv_leftBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_leftback:
			finish();
			break;
		default:
			break;
		}
	}
}
