/*
 * Lets the user post a "soft power" background entry tied to an intended specialty. The specialty
 * comes from the starting intent or from a picker opened for result, which updates the displayed
 * name and the id. Confirming checks that a specialty id and non-blank text exist, fills the
 * inherited map, and posts with action "add_faq"; the installed handler closes the screen on
 * success.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started with "specialty_id" as a numeric string extra and optionally "profession_name" for
 * display.
 */
public class SoftpowerUploadActivity extends BaseActivity implements View.OnClickListener {

	// 控件
	private CustomFontTextView tv_title;
	private CustomFontTextView tv_exit;
	private CustomFontTextView tv_ok;
	private EditText editText;
	private RelativeLayout layout_professional;
	private CustomFontTextView tv_professional;
	
	// 数据
	private String professional; // 意向专业名称
	/**
	 * Name passed in by the caller; shown highlighted when present.
	 */
	private String professional_name;
	private int specialty_id; // 意向专业id
	/**
	 * Set to "add_faq" just before posting.
	 */
	private String action;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_softpower_upload);
		showOrHide(this);
		init();
		setClick();
		professional_name = getIntent().getStringExtra("profession_name");
		if (professional_name != null) {
			tv_professional.setText(professional_name);
			tv_professional.setTextColor(Color.parseColor("#00c78c"));
		}
		// Integer.parseInt throws on a missing or non-numeric extra, so callers must always pass a
		// number string; "0" means no specialty chosen yet.
		specialty_id = Integer.parseInt(getIntent().getStringExtra("specialty_id"));
	}

	private void init() {
		tv_exit = (CustomFontTextView) findViewById(R.id.title_text_exit);
		tv_title = (CustomFontTextView) findViewById(R.id.title_text_name);
		tv_ok = (CustomFontTextView) findViewById(R.id.title_text_ok);
		tv_title.setText("软实力相关");
		layout_professional = (RelativeLayout) findViewById(R.id.softpower_upload_professional);
		tv_professional = (CustomFontTextView) findViewById(R.id.softpower_upload_professional_text);
		editText = (EditText) findViewById(R.id.softpower_upload_edittext);
		editText.setTypeface(MyApplication.getTypeface());
		// Opens the keyboard as soon as the screen is built so the user can type right away.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	
	private void setClick() {
		tv_exit.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		layout_professional.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_text_exit:
			// The keyboard is hidden before each action so it does not stay open over the next
			// screen.
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			finish();
			break;
			
		case R.id.softpower_upload_professional:
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			Intent intent = new Intent();
			intent.setClass(SoftpowerUploadActivity.this, TabSelectedActivity.class);
			// Asks the picker for specialty options with country id 1; request code 1 is matched
			// in onActivityResult.
			intent.putExtra("action", "options_specialty");
			intent.putExtra("country_id", 1);
			startActivityForResult(intent, 1);
			break;
			
		case R.id.title_text_ok:
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			// A specialty id of 0 blocks posting, whether from the intent or no picker choice.
			if (specialty_id != 0) {
				String content = editText.getText().toString().trim();
				if (!content.equals("")) {
					action = "add_faq";
					map.put("faqcid", HttpUrl.FAQ_SOFTPOWER);
					// Topic id "0" together with a fixed title marks this as a new entry rather
					// than a reply.
					map.put("topicid", "0");
					map.put("specialty_id", specialty_id);
					map.put("title", "软实力相关背景");
					map.put("content", content);
					upLoad();
				} else {
					showToast("请填写相关内容后再上传");
				}
			} else {
				showToast("请选择申请专业");
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored unless they carry data for request code 1 and the picker returned
		// RESULT_OK.
		if (data != null && requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// The picker must return a TabDomain under "content", or this assignment fails.
				TabDomain main = data.getParcelableExtra("content");
				professional = main.getTitle();
				specialty_id = main.getId();
				tv_professional.setText(professional);
				tv_professional.setTextColor(Color.parseColor("#00c78c"));
			}
		}
	}
	
	private void upLoad() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 is treated as a failed request: only the progress bar is hidden
				// and the screen stays open.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						JSONObject retinfo = object.getJSONObject("retinfo");
						int code = object.getInt("code");
						if (code == 0) {
							showToast("软实力相关上传成功");
							// The screen closes only after the server returns code 0.
							finish();
						} else {
							// Any other code appends the server's error message to the failure
							// toast.
							showToast("上传失败,请稍后重试" + retinfo.getString("errormsg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			};
		};
	}
	
}
