/*
 * Shows the entry screen offered before login, with a background, a title and buttons for login
 * and registration. Login opens LoginActivity for a result, and this screen closes itself once
 * that reports success. Registration opens RegisterActivity without waiting for a result.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

public class LoginWelcomeActivity extends BaseActivity implements OnClickListener {
	private CustomFontTextView tv_text,tv_login,tv_register,tv_title;
	private ImageView iv_bg;
	private LinearLayout layout_bottom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_loginwelcome);
		showOrHide(this);
		init();
		setClick();
	}
	private void init() {
		tv_text=(CustomFontTextView)findViewById(R.id.loginwelcome_text);
		tv_login=(CustomFontTextView)findViewById(R.id.loginwelcome_login);
		tv_register=(CustomFontTextView)findViewById(R.id.loginwelcome_register);
		tv_title=(CustomFontTextView)findViewById(R.id.loginwelcome_title);
		iv_bg=(ImageView)findViewById(R.id.loginwelcome_bg);
		layout_bottom=(LinearLayout)findViewById(R.id.loginwelcome_bottom);
		// Each view is sized and placed through setPictureSize, with 640 as the first size value
		// for all four.
		setPictureSize(tv_title, 640, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 320, 0);
		setPictureSize(iv_bg, 640, 710, 0, 0, 0, 0);
        setPictureSize(tv_text, 640, 50, 0, 0, 202, 0);
        setPictureSize(layout_bottom, 640, 66, 40, 50, 56, 0);
	}
	private void setClick() {
		tv_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.loginwelcome_login:
                intent.setClass(this, LoginActivity.class);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.loginwelcome_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginActivity sets RESULT_OK only after a successful login. Going back without logging
        // in leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK)//login successfully
            finish();
    }
}
