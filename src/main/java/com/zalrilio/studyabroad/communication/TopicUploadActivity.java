/*
 * A form for posting a new topic with a title, content and one of four categories, starting with
 * the professional category. Tapping a category tile resets all four icons, highlights the chosen
 * one and sets faqcid. Publishing requires a non-empty title and content, then sends "add_faq"
 * with faqcid, title and content through the inherited xutils_getdata. A code 0 reply sets
 * RESULT_OK and finishes, which the caller uses to reload its list. Leaving with any typed text
 * shows the layout_topic_toast overlay instead: its ok finishes the screen and its cancel hides
 * the overlay.
 */
package com.zalrilio.studyabroad.communication;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONObject;

public class TopicUploadActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ImageView iv_leftBack;
	private CustomFontTextView tv_ok;
	private CustomFontTextView tv_name;

	private EditText et_title;
	private EditText et_content;
	private String title;
	private String content;

	private ImageView iv_abilityUpload;
	private ImageView iv_professionalUpload;
	private ImageView iv_collegeUpload;
	private ImageView iv_scholarshipUpload;
	private RelativeLayout layout_abilityUpload;
	private RelativeLayout layout_professionalUpload;
	private RelativeLayout layout_collegeUpload;
	private RelativeLayout layout_scholarshipUpload;

	private RelativeLayout layout;
	private RelativeLayout layout_topic_toast;
	private CustomFontTextView tv_topicCancle;
	private CustomFontTextView tv_topicOk;

	private String action;
	/**
	 * Sent as the category of the new topic. Only the category tiles in onClick change it after
	 * onCreate.
	 */
	private String faqcid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_topicupload);
		showOrHide(this);
		action = "add_faq";
		faqcid=HttpUrl.FAQ_PROFESSIONAL;

		init();
		setClick();
	}

	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			AndroidBug5497Workaround.assistActivity(this);
		}
		tv_topicCancle = (CustomFontTextView) findViewById(R.id.topic_toast_cancle);
		tv_topicOk = (CustomFontTextView) findViewById(R.id.topic_toast_ok);
		tv_ok = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);
		tv_ok.setText("发表");
		tv_name = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
		tv_name.setText("发表话题");
		et_title = (EditText) findViewById(R.id.topic_editTitle);
		et_content = (EditText) findViewById(R.id.topic_editContent);
		// The EditTexts get the app typeface here, since they are not CustomFontTextView.
		et_title.setTypeface(MyApplication.getTypeface());
		et_content.setTypeface(MyApplication.getTypeface());

		iv_leftBack = (ImageView) findViewById(R.id.title_textandpicture_leftback);
		iv_abilityUpload = (ImageView) findViewById(R.id.topic_abilityUpload_img);
		iv_professionalUpload = (ImageView) findViewById(R.id.topic_professionalUpload_img);
		iv_collegeUpload = (ImageView) findViewById(R.id.topic_collegeUpload_img);
		iv_scholarshipUpload = (ImageView) findViewById(R.id.topic_scholarshipUpload_img);
		layout_abilityUpload = (RelativeLayout) findViewById(R.id.topic_abilityUpload_layout);
		layout_professionalUpload = (RelativeLayout) findViewById(R.id.topic_professionalUpload_layout);
		layout_collegeUpload = (RelativeLayout) findViewById(R.id.topic_collegeUpload_layout);
		layout_scholarshipUpload = (RelativeLayout) findViewById(R.id.topic_scholarshipUpload_layout);
		layout_topic_toast = (RelativeLayout) findViewById(R.id.topic_toast);

		layout = (RelativeLayout) findViewById(R.id.layout);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		tv_topicCancle.setOnClickListener(this);
		tv_topicOk.setOnClickListener(this);

		layout_abilityUpload.setOnClickListener(this);
		layout_professionalUpload.setOnClickListener(this);
		layout_collegeUpload.setOnClickListener(this);
		layout_scholarshipUpload.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// initTypeImage runs before each highlight, so only the latest choice shows its selected
		// icon.
		case R.id.topic_abilityUpload_layout:
			initTypeImage();
			faqcid=HttpUrl.FAQ_SOFTPOWER;
			iv_abilityUpload.setImageResource(R.drawable.ability_upload_ok);
			break;
		case R.id.topic_professionalUpload_layout:
			initTypeImage();
			faqcid=HttpUrl.FAQ_PROFESSIONAL;
			iv_professionalUpload.setImageResource(R.drawable.professional_upload_ok);
			break;
		case R.id.topic_collegeUpload_layout:
			initTypeImage();
			faqcid=HttpUrl.FAQ_SCHOOL;
			iv_collegeUpload
					.setImageResource(R.drawable.college_upload_ok);
			break;
		case R.id.topic_scholarshipUpload_layout:
			initTypeImage();
			faqcid=HttpUrl.FAQ_SCHOLARSHIP;
			iv_scholarshipUpload
					.setImageResource(R.drawable.scholarship_upload_ok);
			break;
		case R.id.topic_toast_cancle:
			layout_topic_toast.setVisibility(View.GONE);
			break;
		case R.id.topic_toast_ok:
			finish();
			break;
		// With any text in either field, the soft keyboard is hidden and the confirm overlay is
		// shown. With both fields empty, the screen closes at once.
		case R.id.title_textandpicture_leftback:
			if (!TextUtils.isEmpty(et_title.getText().toString())
					|| !TextUtils.isEmpty(et_content.getText().toString())) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				layout_topic_toast.setVisibility(View.VISIBLE);
			}else {
				finish();
			}
			
			break;
		// The title is checked before the content, so only one toast shows at a time.
		// TextUtils.isEmpty checks length only, so a title of spaces passes.
		case R.id.title_textandpicture_ok:
			title=et_title.getText().toString();
			content=et_content.getText().toString();	
			if(TextUtils.isEmpty(title))
			{
				showToast("请添加标题");
				break;
			}
			if(TextUtils.isEmpty(content))
			{
				showToast("请添加内容");
				break;
			}
			publishTopic();
			break;

		default:
			break;
		}
	}
	
	//发表请求
	private void publishTopic()
	{
		hideProgressBar();
		createProgressBar("");
		// The three keys are put into the shared inherited map. Entries already in the map are
		// sent along with them.
		map.put("faqcid", faqcid);
		map.put("title", title);
		map.put("content", content);
		xutils_getdata(action, map);
		handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i("data",msg.toString());
				JSONObject jsonObject= (JSONObject) msg.obj;
				try{
				if(msg.arg1!=-1)
				{
					JSONObject retinfo=jsonObject.getJSONObject("retinfo");
					// retinfo is read before code, so a reply without retinfo throws and is
					// caught, and nothing happens on screen.
					int code=jsonObject.getInt("code");
					if(code==0)
					{
						showToast("发表成功");
						// RESULT_OK is what the caller's onActivityResult checks for request code
						// 1 before reloading.
						setResult(RESULT_OK);
						finish();
					}
					else if(code==1)
					{
						showToast(retinfo.getString("errormsg"));
					}
				}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				// Runs after every reply, including failed parses, so the progress bar never stays
				// up.
				hideProgressBar();
			}
		};
		
	}

	/**
	 * Puts every category tile back to its unselected icon.
	 */
	private void initTypeImage() {
		iv_abilityUpload.setImageResource(R.drawable.ability_upload_no);
		iv_professionalUpload
				.setImageResource(R.drawable.professional_upload_no);
		iv_collegeUpload.setImageResource(R.drawable.college_upload_no);
		iv_scholarshipUpload.setImageResource(R.drawable.scholarship_upload_no);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same check as the back arrow, but the keyboard is not hidden here. For back the method
		// returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TextUtils.isEmpty(et_title.getText().toString())
					|| !TextUtils.isEmpty(et_content.getText().toString())) {
				layout_topic_toast.setVisibility(View.VISIBLE);
			}else {
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
