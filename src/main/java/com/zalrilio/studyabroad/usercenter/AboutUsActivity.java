/*
 * Shows the About page. onCreate builds a handler for follow results, binds the title, the remark
 * row and the content list, then requests the about_us data. The reply comes back through the
 * inherited handler set in getData. That handler fills the remark text, appends one inflated row
 * per list entry, and stores the QQ group key that a tap on the remark row hands to joinQQGroup.
 */
package com.zalrilio.studyabroad.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_leftBack; // 返回按键
	private CustomFontTextView tv_title_name; // 标题

	private LinearLayout layout_content; // 内容
	
	private String action ;

	private RelativeLayout layout_remark ;
	private CustomFontTextView tv_remark ;
	
	private String key ;

    private RelativeLayout layout_sina, layout_wechat;
    private Platform weibo ;

	private static final int FOLLOW_MSG_SHOW_COMPLETE = 1 ; //已经关注
	private static final int FOLLOW_MSG_SHOW_ERROR = 2 ; //关注出错
	private static final int FOLLOW_MSG_SHOW_CANCEL = 3 ; //取消关注

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_aboutus);
        showOrHide(this);

		// Maps the three follow-result codes to toasts; on error or cancel it also removes the
		// Weibo account if it is still valid.
		handler_follow = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case FOLLOW_MSG_SHOW_COMPLETE:
					showToast("关注好友成功");
					break;
				case FOLLOW_MSG_SHOW_ERROR:
					showToast("关注好友失败");
					if(weibo.isValid()){
	                    weibo.removeAccount();
	                }
					break;
				case FOLLOW_MSG_SHOW_CANCEL:
					showToast("取消关注好友") ;
                    if(weibo.isValid()){
                        weibo.removeAccount();
                    }
					break;
				default:
					break;
				}

			}
		};

        init();
		setClick();
		// Must be set before getData, which sends this value as the request name.
		action = "about_us";
		getData();
	}

	private void init() {

		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);

		tv_title_name = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title_name.setText("关于");
		
		layout_remark = (RelativeLayout) findViewById(R.id.aboutus_remarklayout);
		tv_remark = (CustomFontTextView) findViewById(R.id.aboutus_remark);
		layout_content = (LinearLayout) findViewById(R.id.aboutus_appintroduction);

	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		layout_remark.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.aboutus_remarklayout:
			// key stays null until a data reply has been parsed, so a tap before then passes null.
			joinQQGroup(key);
			break;
		default:
			break;
		}
	}

	private void getData() {

		hideProgressBar();
		// Hides any earlier progress bar before showing a new one.
		createProgressBar("");
		// 请求接口数据，结果由 handler 处理
		xutils_getdata(action, map);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// An arg1 of -1 marks a failed request; only the progress bar is dismissed, and
				// the page stays empty.
				if (msg.arg1 == -1) {
					// 接口出错
					hideProgressBar();
				} else {
					try {

						JSONObject returnValue = (JSONObject) msg.obj;
						int code = returnValue.getInt("code");
						
						JSONObject retinfo = returnValue.getJSONObject("retinfo");
						
						// Read before code is checked, so it is stored in both branches; if the
						// key is missing, an exception skips the rest of this reply.
						key = retinfo.getString("qq_group_key_android");
						
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 0) {
							
							JSONObject data = retinfo.getJSONObject("data");
							
							tv_remark.setText(data.optString("remark"));
							
							JSONArray list = data.getJSONArray("list");
							
							for (int i = 0 ; i < list.length() ; i++) {
								
								// Each list entry is a plain string shown in its own row, and rows
								// are appended without clearing earlier ones.
								View view = LinearLayout.inflate(getApplication(), R.layout.item_aboutus, null);
								CustomFontTextView tv_aboutus_content = (CustomFontTextView) view.findViewById(R.id.item_aboutus_content);
								tv_aboutus_content.setText(list.getString(i));
								
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
                                // A 13 dp top margin, converted to pixels, separates consecutive
                                // rows.
                                lp.setMargins(0, changeDpToPx(13), 0, 0);
								
								layout_content.addView(view, lp);
								
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Also runs after the catch, so a parse failure still dismisses the progress
					// bar.
					hideProgressBar();
				}
			}
		};
	}

    private Handler handler_follow ;
}
