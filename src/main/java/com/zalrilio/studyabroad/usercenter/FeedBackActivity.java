/*
 * Collects a feedback text and a contact string and posts both under the "add_suggest" action,
 * closing the screen once the server answers. Both fields must be filled before anything is sent.
 */
package com.zalrilio.studyabroad.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title_name;
	private CustomFontTextView tv_ok;
	private EditText editText1, editText2;
	private String content, contact;

	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_feedback);
		showOrHide(FeedBackActivity.this);

		// Action name that getData passes to xutils_getdata.
		action = "add_suggest";

		init();
		setClick();

	}

	private void init() {
		editText1 = (EditText) findViewById(R.id.feedback_editText1);
		editText1.setTypeface(MyApplication.getTypeface());
		editText2 = (EditText) findViewById(R.id.feedback_editText2);
		editText2.setTypeface(MyApplication.getTypeface());

		iv_leftBack = (ImageView) findViewById(R.id.title_textandpicture_leftback);
		tv_title_name = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
		tv_title_name.setText("意见反馈");
		tv_ok = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_textandpicture_leftback:
			finish();
			break;
		case R.id.title_textandpicture_ok:
			content = editText1.getText().toString();
			contact = editText2.getText().toString();
			// Both fields must be non-empty; otherwise a toast asks for complete input and no
			// request is made.
			if (content != null && !content.equals("") && contact != null
					&& !contact.equals("")) {
				getData();
			} else {
				showToast("请填写完整信息");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Puts both fields into the inherited map, sends it and installs a handler for the reply. On
	 * any reply whose arg1 is not -1, it shows retinfo's msg and finishes. A reply without retinfo
	 * or msg is only logged and leaves the screen open.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		map.put("content", content);
		map.put("contact", contact);
		xutils_getdata(action, map);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 != -1) {
					JSONObject json = (JSONObject) msg.obj;

					Log.i("data", json.toString());
					try {
						JSONObject retinfo = json.getJSONObject("retinfo");
						showToast(retinfo.getString("msg"));
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
					hideProgressBar();
				} else {
					hideProgressBar();
				}
			}
		};

	}
}
