/*
 * Verifies a phone number by SMS code before it moves on to setting a new password. The screen
 * requests a code through SMSSDK as soon as it opens and masks the number for display. A countdown
 * on a java.util.Timer keeps the resend link disabled for 60 seconds. Submitted codes are checked
 * by SMSSDK, whose callback posts what=1 or what=2 to a main-thread handler. That handler either
 * opens SettingNewPasswordActivity with the phone number or shows an error toast. onDestroy
 * unregisters the callback and drops any queued results.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.Timer;
import java.util.TimerTask;

public class UploadCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title, tv_phone, tv_button,tv_timer;
	private EditText editText;
	private ImageView iv_code_clear;
	private EventHandler eventHandler;
	private Handler handler_forgetcode;
	private String phone;
	/**
	 * Seconds left before a resend is allowed. It is decremented only on the UI thread and reset
	 * to 60 when it reaches zero.
	 */
	private int recLen = 60;// 60s重新发送
	/**
	 * A new Timer is made for each countdown and set to null once that countdown ends.
	 */
	private Timer t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_uploadcode);
		showOrHide(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 适用于4.4以上版本
			AndroidBug5497Workaround.assistActivity(this);
		}
		// The SDK is set up before init, which requests the first code right away.
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		init();
		setClick();

		// Created on the main thread, so SMSSDK results posted here run UI work there. 1 means the
		// code was accepted and 2 means any failure.
		handler_forgetcode = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					Intent intent = new Intent();
					intent.setClass(UploadCodeActivity.this, SettingNewPasswordActivity.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
					finish();
				} else if (msg.what == 2) {
					showToast("验证码错误");
				}
			}
		};

		// 获取验证码和校验的接口回调
		eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				super.afterEvent(event, result, data);
				// Every result that is not complete sends message 2. A failed code request
				// therefore also shows the wrong code toast.
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 回调完成
						Log.i("验证码--", "提交验证码成功");
						handler_forgetcode.sendEmptyMessage(1);
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						Log.i("验证码--", "获取验证码成功");
					}
				} else {
					((Throwable) data).printStackTrace();
					handler_forgetcode.sendEmptyMessage(2);
				}
			}
		};
		SMSSDK.registerEventHandler(eventHandler);

	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("验证码");
		tv_phone = (CustomFontTextView) findViewById(R.id.uploadcode_text);
		phone = getIntent().getStringExtra("phone");
		// 获取验证码
		SMSSDK.getVerificationCode("86", phone);
		// Hides characters 3 to 7. For example, 13812345678 becomes 138*****678.
		StringBuffer replace = new StringBuffer(phone).replace(3, 8, "*****");
		tv_phone.setText(replace.toString());
		editText = (EditText) findViewById(R.id.uploadcode_edit);
		editText.setTypeface(MyApplication.getTypeface());
		editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		iv_code_clear = (ImageView) findViewById(R.id.uploadcode_edit_exit);
		tv_button = (CustomFontTextView) findViewById(R.id.uploadcode_button);
		tv_timer=(CustomFontTextView) findViewById(R.id.uploadcode_timer);
		// The resend link stays disabled until the first countdown finishes.
		tv_timer.setEnabled(false);
		//启动验证码重发计时器
		t=new Timer();
		startTimer();
	}
 //定时器 实现重发验证码计时
	private void startTimer() {
		TimerTask task=new TimerTask() {
			@Override
			public void run() {
				// The timer runs on its own thread, so the counter and the text are changed on the
				// UI thread instead.
				UploadCodeActivity.this.runOnUiThread(new Runnable() {//更新主线程
					@Override
					public void run() {
						recLen--;//每次减1
						tv_timer.setText("重新发送验证码("+recLen+"s)");
						// The first tick comes after one second and shows 59s. After 60 ticks
						// recLen hits 0, the timer stops, the counter resets and the link turns
						// green and clickable.
						if (recLen<1) {
							t.cancel();
							t=null;
							recLen=60;
							tv_timer.setEnabled(true);
							tv_timer.setText("重新获取验证码");
							tv_timer.setTextColor(Color.parseColor("#00c78c"));
						}
					}
				});
			}
		};
		// Starts after a delay of 1000 ms and then repeats every 1000 ms.
		t.schedule(task, 1000, 1000);
		
	}

	private void setClick() {
		// 设置点击事件监听
		iv_leftBack.setOnClickListener(this);
		tv_button.setOnClickListener(this);
		tv_timer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.uploadcode_button:
			String code = editText.getText().toString();
			if (TextUtils.isEmpty(code)) {
				showToast("请输入验证码");
			} else {
				// 提交验证码
				SMSSDK.submitVerificationCode("86", phone, code);
			}
			break;
		case R.id.uploadcode_timer:
			// A fresh Timer is needed because the last one was cancelled, and a cancelled Timer
			// cannot schedule tasks.
			t=new Timer();
			tv_timer.setTextColor(Color.parseColor("#999999"));
			SMSSDK.getVerificationCode("86", phone);
			tv_timer.setEnabled(false);
			startTimer();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁回调监听接口
		SMSSDK.unregisterEventHandler(eventHandler);
		eventHandler=null;
		if(handler_forgetcode!=null){
			// Drops queued results so a late success cannot open SettingNewPasswordActivity after
			// the screen is gone.
			handler_forgetcode.removeMessages(1);
			handler_forgetcode.removeMessages(2);
		}
	}

}
