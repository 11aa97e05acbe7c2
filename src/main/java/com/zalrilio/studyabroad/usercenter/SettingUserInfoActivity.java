/*
 * Completes account setup in one of two modes, chosen by whether the "tag" intent extra is empty.
 * With a tag it registers a new user for the phone number passed in, and with no tag it finishes a
 * third-party login using the account data passed in. Both modes share one form that is checked by
 * the button click. The click then calls loginFromApp or registerUser. Each of these fills the
 * inherited map, calls xutils_getdata and installs a handler that reads the JSON reply. On success
 * the handler stores the user, sets MyApplication.isLogin, returns RESULT_OK and finishes.
 */
package com.zalrilio.studyabroad.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONObject;

public class SettingUserInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private EditText et_name;
	private ImageView iv_name_exit;
	private EditText et_psword;
	private ImageView iv_psword_eye;
	private CustomFontTextView tv_button;
	private RelativeLayout layout_pswordClean;
	private String name;
	private String passwd;
	private String title;
	/**
	 * True while the password is shown as plain text. It starts true in register mode and false in
	 * login mode, and onClick toggles it.
	 */
	private boolean isEye;
	private String apptype;
	private String tag;
	private String u_avator_url;
	private String u_openid;
	private String u_token;
	private String u_nickname;
	private String phoneNum;
	/**
	 * Parsed from a string extra here and turned back into a string when it is put in the login
	 * map.
	 */
	private long token_expire;
	private String unionid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_settinguserinfo);
		showOrHide(this);
		
		// An empty or missing tag selects the third-party login mode. Any other value selects
		// register mode, in which the title comes from the intent.
		tag=getIntent().getStringExtra("tag");
		if(!TextUtils.isEmpty(tag))
		{
		phoneNum=getIntent().getStringExtra("phoneNum");
		title=getIntent().getStringExtra("title");
		}else {
			apptype=getIntent().getStringExtra("apptype");
			u_nickname=getIntent().getStringExtra("wb_name");
			u_avator_url=getIntent().getStringExtra("u_avator_url");
			u_openid=getIntent().getStringExtra("wb_uid");
			u_token=getIntent().getStringExtra("wb_token");
			unionid=getIntent().getStringExtra("unionid");
			// In login mode the intent must carry wb_token_expire_time as a decimal string, since
			// Long.parseLong rejects anything else.
			token_expire=Long.parseLong(getIntent().getStringExtra("wb_token_expire_time"));
			title="账户设置";
		}
		init();
		setClick();
	}

	private void init() {
		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		et_name = (EditText) findViewById(R.id.login_name);
		iv_name_exit = (ImageView) findViewById(R.id.login_name_exit);
		et_psword = (EditText) findViewById(R.id.login_psword);
		iv_psword_eye = (ImageView) findViewById(R.id.login_psword_exit);
		et_name.setTypeface(MyApplication.getTypeface());
		et_psword.setTypeface(MyApplication.getTypeface());
		// Login mode masks the password. Register mode starts with it visible and the green eye
		// icon, matching isEye = true.
		if(TextUtils.isEmpty(tag))
		{
		et_psword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else {
			isEye=true;
			iv_psword_eye.setImageResource(R.drawable.eye_green);
			et_psword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		tv_button = (CustomFontTextView) findViewById(R.id.login_button);
		layout_pswordClean = (RelativeLayout) findViewById(R.id.login_psword_cleanLayout);

		et_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit shows the name clear icon, and an empty name hides it again. An empty
				// name also wipes the password, so tapping the clear icon empties both fields.
				iv_name_exit.setVisibility(View.VISIBLE);
				String str = s.toString();
				if (str.length() <= 0) {
					iv_name_exit.setVisibility(View.INVISIBLE);
					et_psword.setText("");
				}
			}
		});
		et_psword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// The password clear layout is shown only while the field has text.
				if (str.length() > 0) {
					layout_pswordClean.setVisibility(View.VISIBLE);
				} else {
					layout_pswordClean.setVisibility(View.INVISIBLE);
				}
			}
		});

		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// 当view失去焦点的时候才影藏清除按钮iv_name_exit
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus always hides the clear control. Regaining focus brings it back only
				// when the field is not empty.
				if (!hasFocus) {
					iv_name_exit.setVisibility(View.GONE);
				} else if (et_name.getText().toString().length() > 0) {
					iv_name_exit.setVisibility(View.VISIBLE);
				}
			}
		});

		et_psword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// 当view失去焦点的时候才影藏清除按钮layout_pswordClean
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					layout_pswordClean.setVisibility(View.GONE);
				} else if (et_psword.getText().toString().length() > 0) {
					layout_pswordClean.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_name_exit.setOnClickListener(this);
		layout_pswordClean.setOnClickListener(this);
		tv_button.setOnClickListener(this);
		iv_psword_eye.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_name_exit:
			name = "";
			// Setting an empty string fires the name watcher, which also clears the password.
			et_name.setText(name);
			break;
		case R.id.login_psword_exit:
			// The view with id login_psword_exit is the eye icon. Each tap switches between masked
			// and plain text and swaps the icon to match.
			if (isEye) {
				isEye = false;
				iv_psword_eye.setImageResource(R.drawable.eye_gray);
				et_psword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				isEye = true;
				iv_psword_eye.setImageResource(R.drawable.eye_green);
				et_psword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			// Puts the cursor back at the end of the text after the transformation change.
			et_psword.setSelection(et_psword.getText().length());
			break;
		case R.id.login_psword_cleanLayout:
			passwd = "";
			et_psword.setText(passwd);
			break;
		case R.id.login_button:
			name = et_name.getText().toString();
			passwd = et_psword.getText().toString();
			// Checks run in order and only the first failure is shown. For example, name "li" with
			// password "abc12" passes the first two checks, then fails the length check with 5
			// characters, which is fewer than 6.
			if (TextUtils.isEmpty(name)) {
				showToast("用户名不能为空");
			} else if (TextUtils.isEmpty(passwd)) {
				showToast("密码不能为空");
			} else if (passwd.length() < 6) {
				showToast("密码不能少于6个字符");
			} else {
				// The same mode test as in onCreate sends valid input either to the third-party
				// login call or to registration.
				if(TextUtils.isEmpty(tag))
				{
				loginFromApp();
				}else {
					registerUser();
				}
			}
			break;
		case R.id.title_picture_leftback:
			finish();
			break;
		}
	}

	// 第三方登录
	private void loginFromApp() {
		// Any progress bar already shown is hidden before a new one is created. Every path in the
		// reply handler below hides it again.
		hideProgressBar();
		createProgressBar("");
		map.put("apptype", apptype);
		map.put("wb_name", u_nickname);
		map.put("wb_avatar", u_avator_url);
		map.put("wb_uid", u_openid);
		map.put("wb_token", u_token);
		map.put("wb_token_expire_time",String.valueOf(token_expire));
		// unionid is added only when the intent supplied a non-empty value.
		if (!TextUtils.isEmpty(unionid)) {
		    map.put("unionid", unionid);
		    showToast(unionid);
		}
		map.put("wb_reftoken", "");
		map.put("username", name);
		map.put("passwd", passwd);
		map.put("mobile", "");
		map.put("olduser_tag", -1);

		xutils_getdata("login_from_app", map);
		// Replaces the inherited handler field. An arg1 of -1 only hides the progress bar. Any
		// other reply is cast to a JSONObject that holds code and retinfo.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					Log.i("data", msg.toString());
					JSONObject jsonObject = (JSONObject) msg.obj;
					try {
						// retinfo is read before code, so a reply without retinfo throws. The
						// catch block logs it and the screen stays open.
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						int code = jsonObject.getInt("code");
						// Code 0 means success. The user data comes from retinfo.data.userinfo,
						// and retinfo itself goes to saveSiteinfo.
						if (code == 0) {
							showToast("登录成功");
							JSONObject info = retinfo.getJSONObject("data").getJSONObject("userinfo");
							saveSiteinfo(retinfo);
							saveUser(info);
							MyApplication.isLogin = true;
							SettingUserInfoActivity.this.setResult(RESULT_OK);
							SettingUserInfoActivity.this.finish();
						} else {
							// Any non-zero code shows the server's errormsg and leaves the form
							// open for another try.
							showToast(retinfo.getString("errormsg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}

	// 注册用户
	private void registerUser() {
		hideProgressBar();
		createProgressBar("");
		map.put("username", name);
		map.put("passwd", passwd);
		// Registration sends only the name, the password and the phone number that came in through
		// the intent.
		map.put("mobile", phoneNum);

		xutils_getdata("register", map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					Log.i("data", msg.toString());
					// Only arg1 of 0 is parsed. Any other value except -1 skips straight to hiding
					// the progress bar.
					switch (msg.arg1) {
					case 0:
						JSONObject jsonObject = (JSONObject) msg.obj;
						try {
							JSONObject retinfo = jsonObject.getJSONObject("retinfo");
							int code = jsonObject.getInt("code");
							// Success runs the same store, login flag, result and finish steps as
							// the third-party login path.
							if (code == 0) {
								showToast("注册成功");
								JSONObject info = retinfo.getJSONObject("data").getJSONObject("userinfo");		
								saveSiteinfo(retinfo);
                                saveUser(info);
                                MyApplication.isLogin=true;
                                SettingUserInfoActivity.this.setResult(RESULT_OK);
                                SettingUserInfoActivity.this.finish();
							} else {
								showToast(retinfo.getString("errormsg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					hideProgressBar();
				}
			}
		};
	}

}
