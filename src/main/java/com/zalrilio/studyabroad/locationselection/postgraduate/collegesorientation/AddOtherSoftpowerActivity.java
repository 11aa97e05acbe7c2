/*
 * Shows a text box for free-form input, titled by the "title" extra, and sends the typed text back
 * to the screen that opened it. On open the soft keyboard is forced up. Tapping OK returns the
 * trimmed text as the "content" extra with RESULT_OK. Tapping back just closes the screen.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

public class AddOtherSoftpowerActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title,tv_ok;
	private EditText editText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_writecontent);
		showOrHide(this);
		init();
		setClick();
	}
	private void init(){
		iv_leftBack=(ImageView)findViewById(R.id.title_textandpicture_leftback);
		tv_title=(CustomFontTextView)findViewById(R.id.title_textandpicture_name);
		tv_title.setText(getIntent().getStringExtra("title"));
		tv_ok=(CustomFontTextView)findViewById(R.id.title_textandpicture_ok);
		editText=(EditText)findViewById(R.id.writecontent_edittext);
		// Forces the keyboard up as the screen opens, so the user can type without first tapping
		// the box.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); 
	}
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Hides the keyboard before either button closes the screen, so it does not stay up over
		// the caller.
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		switch(v.getId()){
			case R.id.title_textandpicture_leftback:
				finish();
				break;
			case R.id.title_textandpicture_ok:
				getIntent().getBooleanExtra("flag", false);
				// This is the intent that launched the screen, so any extras the caller put on it
				// go back along with "content".
				Intent intent=getIntent();
				String content=editText.getText().toString().trim();
				intent.putExtra("content", content);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
				
		}
		
	}
	
}
