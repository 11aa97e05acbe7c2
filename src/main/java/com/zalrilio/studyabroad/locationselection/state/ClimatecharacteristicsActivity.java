/*
 * Shows a state's climate text using only the StateDomain passed as the "content" extra. The
 * names, header image and climate text fill the views in init, with no network request. The links
 * open the state's college list by state id, or open the major-city and economic-condition pages
 * with the same domain. Scrolling past a quarter of the screen height shows the compact title bar,
 * and both back buttons finish the activity.
 */
package com.zalrilio.studyabroad.locationselection.state;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.ObservableScrollView;

/**
 * 州气候特点
 */
public class ClimatecharacteristicsActivity extends BaseActivity implements View.OnClickListener,
		ObservableScrollView.ScrollViewListener {

	private LinearLayout layout_majorColleges, layout_majorCity, layout_economiccondition;

	private CustomFontTextView tv_state_nameCh, tv_state_nameEn, tv_stateIntroductionTitle, tv_stateIntroductionContent;

	private ImageView iv_head, iv_error, iv_leftBack, iv_share, iv_leftBack1, iv_add;

	private LinearLayout layout_hide;

	private ObservableScrollView scrollview;

	/**
	 * Read once in onCreate and never replaced. init dereferences it, so the activity needs the
	 * "content" extra.
	 */
	private StateDomain staDomain;

	/**
	 * Reused for every launch, so extras from an earlier click stay on the Intent.
	 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_climatecharacteristics);
		showOrHide(this);
		staDomain = (StateDomain) this.getIntent().getSerializableExtra("content");
		// init must run before setClick, which registers listeners on the views that init finds.
		init();
		setClick();
	}

	/**
	 * 初始化
	 */
	private void init() {
		scrollview = (ObservableScrollView) findViewById(R.id.scrollview);

		layout_majorCity = (LinearLayout) findViewById(R.id.stateinformation_majorCity);
		layout_majorColleges = (LinearLayout) findViewById(R.id.stateinformation_majorColleges);
		layout_economiccondition = (LinearLayout) findViewById(R.id.stateinformation_economiccondition);

		layout_hide = (LinearLayout) findViewById(R.id.title_bar);

		tv_state_nameCh = (CustomFontTextView) findViewById(R.id.stateinformation_stateNameCh);
		tv_state_nameCh.setText(staDomain.getState_nameCh());
		tv_state_nameEn = (CustomFontTextView) findViewById(R.id.stateinformation_stateNameEn);
		tv_state_nameEn.setText(staDomain.getState_nameEn());

		iv_head = (ImageView) findViewById(R.id.header_bg);
		showImage_xutils(staDomain.getFace_url(), iv_head);
		iv_leftBack = (ImageView) findViewById(R.id.colleageinformation_leftback);

		iv_leftBack1 = (ImageView) findViewById(R.id.title_picture_leftback);
		tv_stateIntroductionTitle = (CustomFontTextView) findViewById(R.id.stateinformation_titleName);
		// The title is the Chinese state name followed by the fixed suffix meaning "climate
		// characteristics".
		tv_stateIntroductionTitle.setText(staDomain.getState_nameCh() + "气候特点");
		tv_stateIntroductionContent = (CustomFontTextView) findViewById(R.id.stateinformation_content);
		tv_stateIntroductionContent.setText(staDomain.getClimate());
	}

	/**
	 * 设置监听事件
	 */

	private void setClick() {
		layout_majorCity.setOnClickListener(this);
		layout_majorColleges.setOnClickListener(this);
		layout_economiccondition.setOnClickListener(this);

		iv_leftBack.setOnClickListener(this);

		iv_leftBack1.setOnClickListener(this);
		scrollview.setScrollViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colleageinformation_leftback:// 返回按钮
			finish();
			break;
		case R.id.stateinformation_majorColleges:// 主要大学
			intent.setClass(ClimatecharacteristicsActivity.this, ColleageOrientationResultActivity.class);
			// Passes the state's numeric id with "where" set to "state"; CityInformationActivity
			// opens the same result screen with a city id instead.
			intent.putExtra("state_id", staDomain.getId());
			intent.putExtra("where", "state");
			intent.putExtra("content_tab1", staDomain.getState_nameCh());
			startActivity(intent);
			break;
		case R.id.stateinformation_majorCity:// 主要城市
			intent.setClass(ClimatecharacteristicsActivity.this, MajorCityActivity.class);
			// Both subpages receive the whole StateDomain under "content".
			intent.putExtra("content", staDomain);
			startActivity(intent);
			break;
		case R.id.stateinformation_economiccondition:// 经济状况
			intent.setClass(ClimatecharacteristicsActivity.this, EconomicconditionActivity.class);
			intent.putExtra("content", staDomain);
			startActivity(intent);
			break;

		case R.id.title_picture_leftback:// 返回按钮
			finish();
			break;
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// The threshold is screenHeight / 4 in integer division, so a height of 1920 gives 480.
		if (y > screenHeight / 4) {

			layout_hide.setVisibility(View.VISIBLE);
		} else {
			layout_hide.setVisibility(View.GONE);
		}
	}
}
