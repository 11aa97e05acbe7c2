/*
 * Lets the user pick two rank ranges, overall school ranking and specialty ranking, on two
 * RangeSeekBars, and returns them to the caller. The bounds of each bar come from the default_*
 * extras and the preselected values from four other extras, all -1 when absent. Change listeners
 * copy the thumb positions into the four fields, and the OK button sends back whichever of them is
 * not -1 with RESULT_OK.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.RangeSeekBar;

/**
 * 院校评估_选择排名区间
 */
public class SelecteRankingActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private RangeSeekBar<Integer> rangeSeekBar_total;
	private RangeSeekBar<Integer> rangeSeekBar_profession;
	private CustomFontTextView tv_ok;
	/**
	 * One result Intent reused for the whole screen; the OK click puts its extras onto this
	 * object.
	 */
	private Intent intent = new Intent();
	/**
	 * -1为默认值；为-1时不传回
	 */
	private int total_max;
	private int total_min;
	/**
	 * Bounds of each bar, used by init for setRangeValues.
	 */
	private int default_total_max;
	private int default_total_min;
	private int profession_min;
	private int profession_max;
	private int default_profession_min;
	private int default_profession_max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_selecteranking);
		showOrHide(this);
		
		// The incoming extra names differ from the outgoing ones: school_ranking_* comes back as
		// total_*, and specialty_ranking_* comes back as profession_*.
		total_max = getIntent().getIntExtra("school_ranking_max", -1);
		total_min = getIntent().getIntExtra("school_ranking_min", -1);
		profession_min = getIntent().getIntExtra("specialty_ranking_min", -1);
		profession_max = getIntent().getIntExtra("specialty_ranking_max", -1);
		//默认最大值，最小值
		default_total_max = getIntent().getIntExtra("default_school_ranking_max", -1);
		default_total_min = getIntent().getIntExtra("default_school_ranking_min", -1);
		default_profession_min = getIntent().getIntExtra("default_specialty_ranking_min", -1);
		default_profession_max = getIntent().getIntExtra("default_specialty_ranking_max", -1);
		
		// Must run after the extras are read, because init uses the default bounds and the
		// preselected values.
		init();
		setClickListener();

		rangeSeekBar_total
				.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
					@Override
					public void onRangeSeekBarValuesChanged(
							RangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {
						// 总分排名
						total_min = minValue;
						// After any movement these fields hold the thumb values instead of -1, so
						// OK returns them.
						total_max = maxValue;
					}
				});
		rangeSeekBar_profession
				.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
					@Override
					public void onRangeSeekBarValuesChanged(
							RangeSeekBar<?> bar, Integer minValue,
							Integer maxValue) {
						// 专业排名
						profession_min = minValue;
						profession_max = maxValue;
					}
				});
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_textandpicture_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
		tv_title.setText("选择排名");
		tv_ok = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);
		rangeSeekBar_total = (RangeSeekBar<Integer>) findViewById(R.id.selecteranking_totalranking);
		// The bar's range is set before the selected values, so the selections are placed within
		// the default bounds.
		rangeSeekBar_total.setRangeValues(default_total_min, default_total_max);
		// 总分排名
		if (total_min != -1) {
			rangeSeekBar_total.setSelectedMinValue(total_min);
		}
		// A max of 0 is also treated as unset here, but a min of 0 is applied; for example, with
		// total_max 0 the thumb stays at default_total_max while the field remains 0 and is
		// returned as 0 unless the bar is moved.
		if (total_max != -1 && total_max != 0) {
			rangeSeekBar_total.setSelectedMaxValue(total_max);
		}
		rangeSeekBar_profession = (RangeSeekBar<Integer>) findViewById(R.id.selecteranking_professionranking);
		rangeSeekBar_profession.setRangeValues(default_profession_min, default_profession_max);
		// 专业排名
		if (profession_min != -1) {
			rangeSeekBar_profession.setSelectedMinValue(profession_min);
		}
		if (profession_max != -1 && profession_max != 0) {
			rangeSeekBar_profession.setSelectedMaxValue(profession_max);
		}
	}

	private void setClickListener() {
		iv_leftBack.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textandpicture_leftback:
			// Finishing without setResult gives the caller RESULT_CANCELED and no extras.
			finish();
			break;
		case R.id.title_textandpicture_ok:
			// 总排名
			if (total_min != -1) {
				intent.putExtra("total_min", total_min);
			}
			if (total_max != -1) {
				intent.putExtra("total_max", total_max);
			}
			// 专业排名
			if (profession_min != -1) {
				intent.putExtra("profession_min", profession_min);
			}
			if (profession_max != -1) {
				intent.putExtra("profession_max", profession_max);
			}
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

}
