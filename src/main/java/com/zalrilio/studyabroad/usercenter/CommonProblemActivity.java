/*
 * Shows the FAQ page. onCreate sets the request name to faq and binds the back button and the
 * list; getData then starts the request and sets the inherited handler. A reply with code 0 adds
 * one question-and-answer row per list object, and code 1 shows the server's error message.
 * Pull-to-refresh is switched off, so the scroll view only scrolls.
 */
package com.zalrilio.studyabroad.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonProblemActivity extends BaseActivity implements
		View.OnClickListener {
	
	private PullToRefreshScrollView scrollView;

	private ImageView iv_leftBack; // 返回按键
	private CustomFontTextView tv_title_name; // 标题

	private LinearLayout layout_list;

	private String action ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_commonproblem);
        showOrHide(this);
		
		action = "faq" ;

		init();
		setClick();
		getData();
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);

		tv_title_name = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title_name.setText("常见问题");

		layout_list = (LinearLayout) findViewById(R.id.commonproblem_refreshListView);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.commonproblem_scrollView);
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		default:
			break;
		}
	}

	private void getData() {

		hideProgressBar();
		// Hides any earlier progress bar before showing a new one.
		createProgressBar("");

		xutils_getdata(action, map);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// An arg1 of -1 means the request failed; only the progress bar is hidden.
				if (msg.arg1 == -1) {
					// 接口出错
					hideProgressBar();
				} else {
					JSONObject returnValue = (JSONObject) msg.obj;
					Log.i("data", returnValue.toString());
					// Any exception, including a missing field, is caught here; rows added before
					// the failure stay on screen.
					try {
						
						int code = returnValue.getInt("code");
						JSONObject retinfo = returnValue.getJSONObject("retinfo");
						
						if (code == 1) {
							showToast(retinfo.getString("errormsg")) ;
						} else if (code == 0) {
							
							JSONObject data = retinfo.getJSONObject("data");
							JSONArray list = data.getJSONArray("list");
							
							for (int i = 0 ; i < list.length() ; i++) {
								// Each entry must be an object with question and answer strings; a
								// missing one throws and stops the loop at that entry.
								JSONObject contents = list.getJSONObject(i);
								
								View view = LinearLayout.inflate(getApplicationContext(), R.layout.item_commonproblem, null);
								
								CustomFontTextView tv_item_titleName = (CustomFontTextView) view.findViewById(R.id.item_commonproblem_titleName);
								CustomFontTextView tv_item_titleContent = (CustomFontTextView) view.findViewById(R.id.item_commonproblem_titleContent);
								
								tv_item_titleName.setText(contents.getString("question"));
								tv_item_titleContent.setText(contents.getString("answer"));
								
								// Added with the container's default layout parameters and no
								// margin, unlike the rows on the About page.
								layout_list.addView(view);
								
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						hideProgressBar();
					}

					// Also reached after the catch, so the progress bar is hidden on every reply
					// that reaches parsing.
					hideProgressBar();
				}
			}
		};
	}
}
