/*
 * Collects a title and body for a new question and posts it as an "add_faq" request. The
 * specialty_id, school_id and faqcid intent extras read in `onCreate` are copied into the
 * inherited `map` when the user confirms. `upLoad` then calls `xutils_getdata` and installs a
 * handler that, on code 0, clears both fields, sets RESULT_OK and finishes.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAndAnswerAreaUploadActivity extends BaseActivity
		implements View.OnClickListener {
	private CustomFontTextView tv_title,tv_ok;
	private ImageView left_back;
	private EditText add_title,add_details;
	private String specialty_id,school_id,action;
	/**
	 * Category id for the question, taken from the "faqcid" extra and sent as-is, even when null.
	 */
	private String faqcid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_questionandanswerareaupload);
		showOrHide(this);
		init();
		setClick();
		specialty_id = getIntent().getStringExtra("specialty_id");
		school_id = getIntent().getStringExtra("school_id");
		faqcid = getIntent().getStringExtra("faqcid");
	}

	private void init() {
		left_back = (ImageView) findViewById(R.id.title_textandpicture_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
		tv_title.setText("发表提问");
		tv_ok = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);
		add_title = (EditText) findViewById(R.id.questionandanswerareaupload_addTitle);
		add_title.setTypeface(MyApplication.getTypeface());
		add_details = (EditText) findViewById(R.id.questionandanswerareaupload_addDetails);
		add_details.setTypeface(MyApplication.getTypeface());
		// Toggles the soft keyboard as the screen opens.
		imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
	}

	private void setClick() {
		left_back.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textandpicture_leftback:
			// The keyboard is hidden before leaving or submitting, so it does not stay open over
			// the next screen.
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
			finish();
			break;
		case R.id.title_textandpicture_ok:
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
			String title = add_title.getText().toString().trim();
			String content = add_details.getText().toString().trim();
			// Both fields must be non-empty after trimming. The non-short-circuit `&` evaluates
			// both `equals` calls, which gives the same result as `&&`.
			if ((!title.equals("")) & (!content.equals(""))) {
				action = "add_faq";
				map.put("faqcid", faqcid);
				// topicid "0" is sent instead of an existing topic id, which is what the details
				// screen sends when posting a reply.
				map.put("topicid", "0");
				// The optional ids are added only when the extra is present and non-empty. The map
				// is not cleared, so each put replaces any value left from an earlier attempt.
				if(!TextUtils.isEmpty(specialty_id)){
					map.put("specialty_id", specialty_id);
				}
				if(!TextUtils.isEmpty(school_id)){
					map.put("school_id", school_id);
				}
				map.put("title", title);
				map.put("content", content);
				upLoad();
			} else {
				showToast("标题或是内容不能为空");
			}
		default:
			break;
		}

	}
	/**
	 * Sends the prepared map and handles the single response. A message with arg1 of -1 only hides
	 * the progress bar.
	 */
	private void upLoad() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						JSONObject retinfo = object.getJSONObject("retinfo");
						int code = object.getInt("code");
						if(code==0){
							showToast("发表成功");
							add_title.setText("");
							add_details.setText("");
							// RESULT_OK tells the starting activity that a question was posted. On
							// any other code both fields keep their text so the user can retry.
							setResult(RESULT_OK);
							finish();
						}else{
							showToast("发表失败,请稍后重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}
}
