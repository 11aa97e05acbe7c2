/*
 * Shows a fixed scholarship details page. The page has a title bar, five copies of one item layout
 * added to a list, and a share panel. No data is loaded: onCreate inflates the rows directly, and
 * onClick only handles going back and opening or closing the share panel.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

public class ScholarshipDetailsActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	// 上侧标题区
	private ImageView iv_leftBack, iv_collect, iv_error, iv_share;
	private LinearLayout layout_list;
	// 分享
	private RelativeLayout layout_share;
	private CustomFontTextView tv_share_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_scholarshipdetails);
		showOrHide(this);
		init();
		setClick();

		// Always adds exactly five identical rows from item_scholarship_details, with no per-row
		// content set.
		for (int i = 0; i < 5; i++) {

			View view = View.inflate(this, R.layout.item_scholarship_details,
					null);
			layout_list.addView(view);
		}
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_error = (ImageView) findViewById(R.id.title_picture_error);
		iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);

		// These three title icons are made visible here because the shared title bar layout is
		// used by other screens as well.
		iv_error.setVisibility(View.VISIBLE);
		iv_collect.setVisibility(View.VISIBLE);
		iv_share.setVisibility(View.VISIBLE);

		// 分享
		layout_share = (RelativeLayout) findViewById(R.id.scholarshipdetails_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);

		layout_list = (LinearLayout) findViewById(R.id.scholarshipdetails_list);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_error.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		iv_share.setOnClickListener(this);

		tv_share_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_picture_leftback:
			finish();
			break;
		case R.id.title_picture_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
