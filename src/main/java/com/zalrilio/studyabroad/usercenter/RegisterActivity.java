/*
 * Runs a phone-number registration screen that collects a phone number, SMS code, username and
 * password and sends them to the server. Tapping the code button asks SMSSDK for a code and starts
 * a 60-second countdown. Register (or Done on the username field) validates the input in
 * registered(). When isRequireCode is set, the code goes to SMSSDK first, and its success callback
 * posts to handler_code, which calls registerUser. Otherwise registerUser runs at once. The
 * countdown and the server reply share timer, recLen, background and isRequireCode, and the SMS
 * event handler is registered in onCreate and unregistered in onDestroy.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.ViewUtil;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private CustomFontTextView bt_register, bt_login;
	private CustomFontTextView tv_getCode;
	private EditText et_phoneNumber, et_userName, et_psword, et_code;
	
	private RelativeLayout layout_phone_exit,layout_pwd_exit,layout_name_exit;
	private ImageView  iv_code_exit,iv_checkpwd;
	private RelativeLayout layout_checkpwd, layout_remember,layout_rememberLayout;
	private ImageView iv_remember;
	/**
	 * isChecked is true while the password is shown in plain text (init starts it that way);
	 * isRemember records the agreement tick box, and registered() refuses to proceed while it is
	 * false.
	 */
	private boolean isChecked, isRemember;
	private Timer timer;
	/**
	 * While true, registered() verifies the SMS code with SMSSDK before registering; server
	 * errorcode 100 clears it and 1004 sets it again.
	 */
	private boolean isRequireCode = true;
	private CustomFontTextView bt_userAgreement;
	private GradientDrawable background;
	/**
	 * temp, editStart and editEnd are scratch values used only by the password watcher in
	 * notifyTextChange.
	 */
	private CharSequence temp;  
	private int editStart ;
	private int editEnd ; 

	private String username, password, phone_number, code;
	private String action;
	private Intent intent = new Intent();
	private EventHandler ehandler= new EventHandler();
	/**
	 * Seconds left in the resend countdown; reset to 60 when the countdown ends or when the server
	 * reports errorcode 1004.
	 */
	private int recLen = 60;
	private Handler handler_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_register);
		showOrHide(RegisterActivity.this);
		AndroidBug5497Workaround.assistActivity(this);
		init();
		action = "register";
		setClick();
		// The Handler is created on the main thread in onCreate, so registerUser, which touches
		// views, runs there even when it is triggered from the SMS callback.
		handler_code = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				registerUser();
			};
		};
		ehandler = new EventHandler() {
			
			@Override
			public void afterEvent(int event, int result, Object data) {
				super.afterEvent(event, result, data);
				// On any non-complete result, data is cast to Throwable, and the toast wording
				// depends on whether a code submission or a code request failed.
				if(result == SMSSDK.RESULT_COMPLETE){
//					回调完成
					if(event ==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
//						提交验证码成功
						Log.i("验证码--", "提交验证码成功");

						// The message value is ignored; any message to handler_code starts
						// registration.
						handler_code.sendEmptyMessage(0x01);

					}else if(event == SMSSDK.EVENT_GET_VERIFICATION_CODE){
//						获取验证码成功
						Log.i("验证码--", "获取验证码成功");
					}
				}else {
					((Throwable)data).printStackTrace();
					showToast(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE ? "验证码错误" : "获取验证码失败");
				}
			}
		};
//		注册监听器
		SMSSDK.registerEventHandler(ehandler);
	}

	private void registerUser(){
		hideProgressBar();
		createProgressBar("");
		map.put("username", username);
		map.put("passwd", password);
		map.put("mobile", phone_number);
		xutils_getdata(action, map);
		// Replaces the inherited handler so it reads the reply to this request. arg1 -1 only hides
		// the progress bar. For arg1 0 the JSON "code" decides the outcome: 0 shows the message
		// and opens LoginActivity, 1 shows errormsg, and 2 is examined further by errorcode. Other
		// arg1 values only hide the progress bar.
		handler = new Handler() {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						if (msg.arg1 == -1) {
							hideProgressBar();
						} else {
							// 成功-----------------------------------------------------------
							Log.i("data", msg.toString());
							switch (msg.arg1) {
							case 0:
								JSONObject jsonObject = (JSONObject) msg.obj;
								try {
									JSONObject retinfo = jsonObject
											.getJSONObject("retinfo");
									int code = jsonObject.getInt("code");
									if (code == 0) {
										showToast(retinfo.getString("msg"));
										intent.setClass(RegisterActivity.this,
												LoginActivity.class);
										startActivity(intent);
									} else if (code == 1) {
										showToast(retinfo
												.getString("errormsg"));
									} else if (code == 2) {
										int errorcode = retinfo
												.getInt("errorcode");
										if (errorcode == 100) {
											showToast(retinfo
													.getString("errormsg"));
											// Errorcode 100 turns off SMS verification, so the
											// next registered() call goes straight to
											// registerUser.
											isRequireCode = false;
										}else if(errorcode == 1004) {
											showToast(retinfo
													.getString("errormsg"));
											// Errorcode 1004 stops the countdown and re-enables
											// the green code button so a new code can be
											// requested.
											isRequireCode = true;
											if (timer != null) {
												timer.cancel();
											}
											timer = null;
											recLen = 60;
											tv_getCode.setEnabled(true); 
											tv_getCode.setText("获取验证码");
											background.setColor(Color.parseColor("#00c78c"));
											
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							}

							hideProgressBar();
						}
					};
				};
	}
	private void init() {

		et_phoneNumber = (EditText) findViewById(R.id.register_phoneNumber);
		et_phoneNumber.setTypeface(MyApplication.getTypeface());
		et_code = (EditText) findViewById(R.id.register_code);
		et_code.setTypeface(MyApplication.getTypeface());
		et_userName = (EditText) findViewById(R.id.register_userName);
		et_userName.setTypeface(MyApplication.getTypeface());
		et_psword = (EditText) findViewById(R.id.register_psword);
		et_psword.setTypeface(MyApplication.getTypeface());
		iv_checkpwd = (ImageView) findViewById(R.id.register_checkpwd);
		
		// The password starts visible, which matches the green eye icon and isChecked = true
		// below.
		et_psword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		iv_checkpwd.setImageResource(R.drawable.eye_green);		
		isChecked = true;
		
		iv_code_exit = (ImageView) findViewById(R.id.register_code_exit);
		tv_getCode = (CustomFontTextView) findViewById(R.id.register_getCode);
		// The button's background is kept as a GradientDrawable so the countdown and the server
		// reply can recolor it between grey (disabled) and green.
		background =(GradientDrawable) tv_getCode.getBackground();

		bt_register = (CustomFontTextView) findViewById(R.id.register_button);
		bt_login = (CustomFontTextView) findViewById(R.id.register_login_button);
		bt_userAgreement = (CustomFontTextView) findViewById(R.id.register_userAgreement_bt);
		
		
		layout_phone_exit = (RelativeLayout) findViewById(R.id.login_phone_exit);
		layout_name_exit = (RelativeLayout) findViewById(R.id.login_name_exit);
		layout_pwd_exit = (RelativeLayout) findViewById(R.id.login_pwd_exit);
		layout_checkpwd = (RelativeLayout) findViewById(R.id.register_checkpwd_layout);
		layout_remember = (RelativeLayout) findViewById(R.id.register_remember_layout);
		// The agreement box starts unticked: white fill with a half-dp grey stroke.
		GradientDrawable gd=(GradientDrawable)layout_remember.getBackground();
		gd.setColor(Color.parseColor("#ffffff"));
		gd.setStroke(ViewUtil.Dp2Px(this, 0.5f),Color.parseColor("#d4d4d4"));
		layout_rememberLayout = (RelativeLayout) findViewById(R.id.register_rememberLayout);
		iv_remember = (ImageView) findViewById(R.id.register_remember_pic);
		
		
		// Only the password field gets the 16-character limit; all three fields get a clear
		// button.
		notifyTextChange(et_phoneNumber, layout_phone_exit, false);
		notifyTextChange(et_psword, layout_pwd_exit, true);
		notifyTextChange(et_userName, layout_name_exit, false);
			
		// Pressing Done on the username field submits the form; returning false also lets the
		// default editor action run.
		et_userName.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		et_userName.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
			   
	        @Override  
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
	            registered();
	            return false;
	        }  
	    });  	
		
	}
	
	/**
	 * Shows the clear button while the field has text. It becomes INVISIBLE when the text is
	 * emptied and GONE when focus is lost, and it reappears on focus only if text exists.
	 */
	private void notifyTextChange(final EditText et, final RelativeLayout layout, final boolean ispassword){
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(ispassword){
					
					
					 temp = s;  
				}

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(ispassword){
					 editStart = et.getSelectionStart();
					 editEnd = et.getSelectionEnd(); 			     
				      // Example: typing a 17th character with the cursor at 17 deletes range
				      // 16–17, leaving 16 characters. setText then re-enters this watcher, which
				      // finds 16, so it does not delete again, and the cursor is placed at 16.
				      if (temp.length() > 16) {  
				    	    showToast("最多16个字符");
				            s.delete(editStart-1, editEnd);  
				            int tempSelection = editStart-1;  
				            et.setText(s);
				            et.setSelection(tempSelection);  
				        }
				
				}
				
				String str = s.toString();
				if (str.length() > 0) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.INVISIBLE);
				}
			}
		});
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					layout.setVisibility(View.GONE);
				} else {
					if (et.getText().toString().length() > 0) {
						layout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	
	}
	private void setClick() {

		bt_login.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		bt_userAgreement.setOnClickListener(this);
		tv_getCode.setOnClickListener(this);
		iv_code_exit.setOnClickListener(this);
		layout_rememberLayout.setOnClickListener(this);
		layout_checkpwd.setOnClickListener(this);
		layout_name_exit.setOnClickListener(this);
		layout_pwd_exit.setOnClickListener(this);
		layout_phone_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches the clicks of all views wired in setClick by their id.
		switch (v.getId()) {
		case R.id.register_button:
			registered();
			break;
		case R.id.register_login_button:
			
			intent.setClass(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.register_checkpwd_layout:
			
			
			// The visibility toggle does nothing on an empty password. After switching, the cursor
			// is put back at the end of the text.
			password = et_psword.getText().toString();
			if(!TextUtils.isEmpty(password)){
				if (isChecked) {
					et_psword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
					iv_checkpwd.setImageResource(R.drawable.eye_gray);
					isChecked = false;
				} else {
					et_psword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
					iv_checkpwd.setImageResource(R.drawable.eye_green);
					isChecked = true;
				}
				et_psword.setSelection(password.length());
			}
			break;
			
		// Flips the agreement box: ticked means green fill, no stroke and a visible tick. Unticked
		// restores white fill and a 1-pixel grey stroke.
		case R.id.register_rememberLayout:
			if (isRemember) {
				GradientDrawable background = (GradientDrawable)layout_remember.getBackground();
				background.setStroke(1, Color.parseColor("#d4d4d4"));
				background.setColor(Color.parseColor("#ffffff"));
				iv_remember.setVisibility(View.GONE);
				isRemember = false;
			}else{
				GradientDrawable background = (GradientDrawable)layout_remember.getBackground();
				background.setStroke(0, Color.parseColor("#ffffff"));
				background.setColor(Color.parseColor("#00c78c"));
				iv_remember.setVisibility(View.VISIBLE);
				isRemember = true;
				
			}
			break;
			
		case R.id.register_getCode:
			// isMobileNum comes from the base class; on success a fresh Timer is created before
			// startTimer schedules onto it, and the button is disabled so it cannot be tapped
			// again mid-countdown.
			if(TextUtils.isEmpty(et_phoneNumber.getText().toString()) || !isMobileNum(et_phoneNumber.getText().toString())){
				showToast("请填写正确的手机号");
			}else {
				timer = new Timer();
				tv_getCode.setEnabled(false);
				// "86" is passed as the country code with the typed number.
				SMSSDK.getVerificationCode("86", et_phoneNumber.getText().toString());
				background.setColor(Color.parseColor("#b3b3b3"));
				startTimer();
			}
			break;
		case R.id.register_userAgreement_bt:
			showToast("点击了用户协议");
			break;
			
		// Each clear button empties both its field and the cached string for it.
		case R.id.login_phone_exit:
			phone_number = "";
			et_phoneNumber.setText(phone_number);			
			break;
		case R.id.login_name_exit:
			username = "";
			et_userName.setText(username);
			break;
		case R.id.login_pwd_exit:
			password = "";
			et_psword.setText(password);
			break;	
		default:
			break;
		}
	}
	/**
	 * Checks run in a fixed order, and only the first failure is shown. For example, an empty code
	 * with a 3-character password shows only the empty-code message. The code is required even
	 * when isRequireCode is false.
	 */
	private void registered() {
		phone_number = et_phoneNumber.getText().toString();
		code = et_code.getText().toString();
		password = et_psword.getText().toString();
		username = et_userName.getText().toString();
		if (TextUtils.isEmpty(phone_number)) {
			showToast("手机号不能为空");
		}else if (TextUtils.isEmpty(code)) {
			showToast("验证码不能为空");
		} else if (TextUtils.isEmpty(password)) {
			showToast("密码不能为空");
		} else if (TextUtils.isEmpty(username)) {
			showToast("用户名不能为空");
		}else if (!isMobileNum(phone_number)) {
			showToast("请输入正确的手机号");
		}else if(password.length()<6){
			showToast("密码最少6位");
		} else if(!isRemember){
			showToast("请阅读用户协议");
		} else {
			if(isRequireCode){
				SMSSDK.submitVerificationCode("86", et_phoneNumber.getText().toString(),et_code.getText().toString());
			}else {
				registerUser();
			}
		}
		
	}

	/**
	 * Ticks once a second after a one-second delay, posting each tick to the UI thread. The first
	 * tick shows 59, and the 60th reaches 0, which cancels the timer, resets recLen to 60 and
	 * re-enables the green button.
	 */
	private void startTimer() {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recLen--;
						tv_getCode.setText(recLen+"s后重发");
						if (recLen < 1) {
							timer.cancel();
							timer=null;
							recLen=60;
							tv_getCode.setEnabled(true); 
							tv_getCode.setText("获取验证码");
							background.setColor(Color.parseColor("#00c78c"));
						}
					}
				});
			}
		};

		timer.schedule(task, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so SMSSDK stops calling back into a destroyed
		// activity.
		SMSSDK.unregisterEventHandler(ehandler);
	}
}
