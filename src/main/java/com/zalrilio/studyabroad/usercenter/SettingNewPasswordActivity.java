/*
 * Runs the last step of a password reset: the user types a new password for the phone number
 * passed in the "phone" extra. A text watcher keeps the input at 16 characters or fewer, and the
 * confirm button rejects empty input and input shorter than 6. A valid password is sent with the
 * "update_forgot_pwd" action; on a success code, any matching row in the local userinfo table gets
 * the new password, and the login screen is opened.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONObject;

public class SettingNewPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_leftBack,iv_edit_clear;
	private CustomFontTextView tv_title_name;
	private CustomFontTextView tv_button;
	private CustomFontTextView tv_title;
	
	private EditText editText;
	/**
	 * The number sent as "mobile"; it is null if the starting intent has no "phone" extra.
	 */
	private String mobile;
	private String new_password;
	
	/**
	 * Request action name; it is set at the end of onCreate, so it is ready before any click can
	 * reach updateNewPassword.
	 */
	private String action;
	private SQLiteDatabase db;
	private String userName;
	private int editStart;
	private int editEnd;
	/**
	 * Text from the latest onTextChanged, checked in afterTextChanged for the length limit.
	 */
	protected CharSequence temp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_forgetpsword);
		showOrHide(SettingNewPasswordActivity.this);
		// The layout workaround is only applied on KitKat and newer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    AndroidBug5497Workaround.assistActivity(this);
		}
		mobile = getIntent().getStringExtra("phone");
		init();
		setClick();
		// The database is opened before loadUser runs and is only closed after a successful
		// update.
		db = getDB();
		loadUser();
		action = "update_forgot_pwd";
	}
	
	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title_name = (CustomFontTextView) findViewById(R.id.forgetpsword_titile);
		tv_title_name.setText("请输入你的新密码");
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("输入密码");
		editText = (EditText) findViewById(R.id.forgetpsword_edit);
		editText.setTypeface(MyApplication.getTypeface());
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.setHint("6~16个字符");
		iv_edit_clear = (ImageView) findViewById(R.id.forgetpsword_edit_exit);
		tv_button = (CustomFontTextView) findViewById(R.id.forgetpsword_button);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = editText.getSelectionStart();
				editEnd = editText.getSelectionEnd();
				// When the text goes past 16, the character just before the cursor is deleted:
				// typing a 17th character with the cursor at 17 deletes the range 16 to 17 and
				// puts the cursor back at 16.
				if (temp.length() > 16) {
					showToast("最多16个字符");
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart - 1;
					// setText fires this watcher again, but now the text is 16 long, so nothing
					// more is deleted.
					editText.setText(s);
					editText.setSelection(tempSelection);
				}
			}
		});
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		tv_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			// 返回
			finish();
			break;
			
		case R.id.forgetpsword_button:
			// 确定修改密码
			new_password = editText.getText().toString();
			// Only the lower bound is checked here; the watcher already enforces the upper bound
			// of 16.
			if (TextUtils.isEmpty(new_password)) {
				showToast("密码不能为空");
			} else if (new_password.length() < 6) {
				showToast("密码不能少于6位");
			} else {
				updateNewPassword();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	private void updateNewPassword() {
		hideProgressBar();
		createProgressBar("");
		// Adds to the inherited shared map, so any keys already in it are sent as well.
		map.put("mobile", mobile);
		map.put("new_password", new_password);
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 of -1 marks a failed request: the progress dialog is hidden and nothing
				// else happens.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					Log.i("data", msg.toString());
					JSONObject jsonObject = (JSONObject) msg.obj;
					try {
						int code = jsonObject.getInt("code");
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						// The server's message toast is shown for every code, before the success
						// check.
						JSONObject obj = retinfo.getJSONObject("data");
						showToast(obj.getString("msg"));
						if (code == 0) {
							// Without a loaded member the local table is left as it is, but the
							// login screen still opens.
							if (member != null) {
								userName = member.getString("userid");
								String sql = "select * from userinfo where name =?";
								Cursor cursor = db.rawQuery(sql, new String[] { userName });
								// A row is only updated if one already exists for this user id; no
								// row is ever inserted.
								if (cursor.getCount() > 0) {
									ContentValues values = new ContentValues();
									values.put("password", new_password);
									db.update("userinfo", values, "name=?", new String[] { userName });
								}
								cursor.close();
								db.close();
							}
							
							Intent intent = new Intent();
							intent.setClass(SettingNewPasswordActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}
}
