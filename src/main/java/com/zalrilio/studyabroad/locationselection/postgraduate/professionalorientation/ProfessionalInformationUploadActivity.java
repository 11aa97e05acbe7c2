/*
 * Collects a new specialty course entry: the user picks a specialty and a school through
 * TabSelectedActivity and types the course text. The specialty may already come preset from the
 * launching intent, while the school can only be set by picking. Tapping OK checks that both ids
 * and the text are present, then uploadContent posts them under the "add_specialty_course" action
 * and installs a handler that closes the screen when the reply's code is 0.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionalInformationUploadActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Shared by both picker launches; the request code passed to startActivityForResult, not the
	 * intent, tells the two results apart.
	 */
	private Intent intent = new Intent();
	
	private CustomFontTextView title_exit;             // 取消
	private CustomFontTextView title_name;             // 标题
	private CustomFontTextView title_ok;               // 确定
	private RelativeLayout layout_tab1;                // tab1
	private RelativeLayout layout_tab2;                // tab2
	private CustomFontTextView content_tab1;           // 专业名称
	private CustomFontTextView content_tab2;           // 学校名称
	private EditText edittext;                         // 编辑框
	
	/**
	 * Holds the title of whichever picker returned last, specialty or school.
	 */
	private String professional;
	private String content;                            // 内容
	
	private String action;                             // 请求标识
	
	private String profession_name;                    // 专业名称
	private String specialty_id;                       // 专业id
	private String school_id;                          // 学校id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_professionalinformationupload);
		showOrHide(this);
		
		action = "add_specialty_course";  // 设置请求标识
		
		init();
		setClick();
		
		// A preset name only changes the label; the id that validation checks comes from the
		// separate "specialty_id" extra.
		profession_name = getIntent().getStringExtra("profession_name");
		
		if(profession_name != null){
			content_tab1.setText(profession_name);
			content_tab1.setTextColor(Color.parseColor("#00c78c"));
		}
		
		// If this extra is missing, specialty_id stays null until the specialty picker returns.
		specialty_id = getIntent().getStringExtra("specialty_id");
		
	}
	
	// 初始化
	private void init(){
		title_name = (CustomFontTextView) findViewById(R.id.title_text_name);
		title_name.setText("上传课程信息");
		title_ok = (CustomFontTextView) findViewById(R.id.title_text_ok);
		title_exit = (CustomFontTextView) findViewById(R.id.title_text_exit);
		content_tab1 = (CustomFontTextView) findViewById(R.id.professionalinformationupload_tab1_text_down);
		content_tab2 = (CustomFontTextView) findViewById(R.id.professionalinformationupload_tab2_text_down);
		layout_tab1 = (RelativeLayout) findViewById(R.id.professionalinformationupload_tab1);
		layout_tab2 = (RelativeLayout) findViewById(R.id.professionalinformationupload_tab2);
		edittext = (EditText) findViewById(R.id.professionalinformationupload_edittext);
		edittext.setTypeface(MyApplication.getTypeface());
		// Opens the soft keyboard as soon as the form is built; each click handler below hides it
		// again before acting.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);   // 键盘打开
	}
	
	// 设置监听
	private void setClick(){
		title_exit.setOnClickListener(this);
		title_ok.setOnClickListener(this);
		layout_tab1.setOnClickListener(this);
		layout_tab2.setOnClickListener(this);
	}
	
	// 点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.professionalinformationupload_tab1:
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_specialty");
			// Both pickers are asked for options with country_id 1; request code 1 marks the
			// specialty picker and code 2 marks the school picker.
			intent.putExtra("country_id", 1);
			startActivityForResult(intent, 1);
			break;
		case R.id.professionalinformationupload_tab2:
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_school");
			intent.putExtra("country_id", 1);
			startActivityForResult(intent, 2);
			break;
		case R.id.title_text_exit:
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			finish();
			break;
		case R.id.title_text_ok:
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			content = edittext.getText().toString();
			// A text of only spaces passes this check, because only the empty string is rejected.
			if(school_id == null || specialty_id == null || content == null || content.equals("")){
				showToast("请将信息填写完整后再上传");
			}else {
				// 上传内容
				uploadContent();
			}
			break;
		}
	}
	
      // 提交数据
	private void uploadContent(){
		hideProgressBar();
		createProgressBar("");
		 // These three values are what the upload action sends; all of them have passed the
		 // onClick check by this point.
		 map.put("school_id", school_id);         // 学校id
		 map.put("specialty_id", specialty_id);   // 专业id
		 map.put("content", content);             // 内容
		 xutils_getdata(action, map);// 添加数据请求
			
		 handler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					
					if(msg.arg1 == -1){
						hideProgressBar();
					}else{
						Log.i("data", msg.obj.toString());
						JSONObject obj = (JSONObject) msg.obj;
						try {
							JSONObject retinfo = obj.getJSONObject("retinfo");
							// The server message is shown for every reply before the code is read,
							// so failures show the server's own text as well.
							showToast(retinfo.getString("msg"));
							int code = obj.getInt("code");
							if(code == 0){
								// Closes the form only on code 0; any other code leaves the typed
								// content in place so the user can retry.
								finish();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							// A reply without "retinfo", "msg" or "code" counts as a failed save.
							showToast("保存失败");
						}
							hideProgressBar();
					}
				};
			};
	}
	
	// 从TabSelectedActivity回传数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null){
			// The picked item is read before the request code is checked, and it supplies both the
			// id and the label text.
			TabDomain main = data.getParcelableExtra("content");
			// A result that is not RESULT_OK leaves the earlier choice and its label unchanged.
			if(requestCode == 1 && resultCode == RESULT_OK){
				specialty_id = String.valueOf(main.getId());
				professional = main.getTitle();
				content_tab1.setText(professional);
				content_tab1.setTextColor(Color.parseColor("#00c78c"));
			}else if(requestCode == 2 && resultCode == RESULT_OK){
				school_id = String.valueOf(main.getId());
				professional = main.getTitle();
				content_tab2.setText(professional);
				content_tab2.setTextColor(Color.parseColor("#00c78c"));
			}
		}
	}

}
