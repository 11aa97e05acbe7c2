/*
 * Shows a fixed result screen: it sets a fixed title and fills its list container with five copies
 * of the result row layout, with no data bound to them, and the back arrow closes it.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

public class ApplyResultsProfessionalActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private LinearLayout layout_list;
	

	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus(); // 沉浸式状态栏
		setContentView(R.layout.activity_applayresult);
		showOrHide(ApplyResultsProfessionalActivity.this);
		
		
		init();
		setClick();
	}
	
	//初始化View
	private void init(){
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("你可以申请的美国学位");
		layout_list = (LinearLayout) findViewById(R.id.applyresult_addList);
		
		// The count of five is fixed, and each inflated row keeps its layout's default content.
		for (int i = 0; i < 5;i++) {
			View view = View.inflate(ApplyResultsProfessionalActivity.this,R.layout.item_applyresult, null);
			layout_list.addView(view);
		}
	}
	
	//按钮点击事件
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
	}

	/**
	 * Only the back arrow is given this listener, so any other id falls through with no effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;

		}
	}
}
