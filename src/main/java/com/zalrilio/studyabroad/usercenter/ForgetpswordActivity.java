/*
 * Starts password recovery from one field that holds either an email address or a mobile number.
 * The input is classed by whether it contains "@", checked with isEmail or isMobileNum, and sent
 * under "forgot_pwd". The reply's type decides the next step: "mobile" opens the code entry screen
 * with the number, and "email" only shows the server message. Both close this screen.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpswordActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_leftBack, iv_edit_clear;
	private CustomFontTextView tv_title;
	private CustomFontTextView tv_button;
	private EditText editText;
	private String action, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_forgetpsword);
		showOrHide(ForgetpswordActivity.this);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			AndroidBug5497Workaround.assistActivity(ForgetpswordActivity.this);
		}
		init();
		setClick();

		action = "forgot_pwd";

		// The clear button is visible only while the field has text; INVISIBLE keeps its layout
		// space.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (str.length() > 0) {
					iv_edit_clear.setVisibility(View.VISIBLE);
				} else {
					iv_edit_clear.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("忘记密码");
		editText = (EditText) findViewById(R.id.forgetpsword_edit);
		editText.setTypeface(MyApplication.getTypeface());
		iv_edit_clear = (ImageView) findViewById(R.id.forgetpsword_edit_exit);
		tv_button = (CustomFontTextView) findViewById(R.id.forgetpsword_button);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_edit_clear.setOnClickListener(this);
		tv_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears both the field and the cached content; a later submit reads the field again.
		case R.id.forgetpsword_edit_exit:
			editText.setText("");
			content = null;
			break;
		case R.id.title_leftback:
			finish();
			break;
		// An empty field does nothing and shows no message. Input with "@" goes through the email
		// check and anything else through the mobile check; a failed check shows a toast and sends
		// nothing.
		case R.id.forgetpsword_button:
			content = editText.getText().toString();
			if (content != null && !content.equals("")) {
				if (content.contains("@")) {
					if (isEmail(content)) {
						matchContent();
					} else {
						Toast.makeText(getApplication(), "请输入正确的邮箱地址",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (isMobileNum(content)) {
						matchContent();
					} else {
						Toast.makeText(getApplication(), "请输入正确的手机号码",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the input as "contact", then installs the handler that reads the reply. An arg1 of -1
	 * only closes the progress dialog. A reply missing retinfo, data or type is logged and leaves
	 * the screen open.
	 */
	private void matchContent() {
		hideProgressBar();
		createProgressBar("");
		map.put("contact", content);
		xutils_getdata(action, map);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 != -1) {
					try {
						JSONObject json = (JSONObject) msg.obj;
						JSONObject retinfo = json.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");

						Intent intent = new Intent();

						String type = data.getString("type");
						// Only the "mobile" and "email" types move on; any other type keeps the
						// screen open after the dialog closes.
						if (type.equals("mobile")) {
							intent.setClass(ForgetpswordActivity.this,
									UploadCodeActivity.class);
							// The number goes to UploadCodeActivity under the "phone" extra.
							intent.putExtra("phone", content);
							startActivity(intent);
							finish();
						} else if (type.equals("email")) {
							showToast(retinfo.getString("msg"));
							finish();
						}

					} catch (JSONException e) {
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
