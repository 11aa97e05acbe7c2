/*
 * Lists graduate departments for one country, page by page, and opens the sub-major list for a
 * tapped department. onCreate takes country_id either from a "params" query string or from a plain
 * extra, puts it and page 1 into the shared request map, and calls getData. getData sends the
 * request and installs a handler that appends one row per department to layout_list, tagging each
 * row with its JSON so itemClickListener can build the next intent. Pulling up requests the next
 * page until page reaches allPage, and the share panel is shown and hidden by the title button and
 * its exit item.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigtypeOfprofessionalActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private LinearLayout layout_list;
	private ImageView iv_share;
	private RelativeLayout layout_share;
	private PullToRefreshScrollView scrollView;
	private CustomFontTextView tv_share_exit;

	private String action;
	private String country_id;
	/**
	 * Page last requested, starting at 1; it is moved back by one if that request fails, so the
	 * next pull asks for it again.
	 */
	private int page;
	/**
	 * Total page count from the latest successful response; it stays 0 until then, so a pull
	 * before the first reply only shows the last-page toast.
	 */
	private int allPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus(); // 沉浸式状态栏
		setContentView(R.layout.activity_bigtypeofprofessional);
		showOrHide(BigtypeOfprofessionalActivity.this);

		init();
		setClick();

		// intent
		String params = getIntent().getStringExtra("params");

		// For jumptype "list", params is a query-style string such as "country_id=3&sort=1", and
		// the value after "country_id=" is taken, which here gives "3".
		if (getIntent().getStringExtra("jumptype").equals("list")) {
			if (!params.equals("")) {
				String[] strs = params.split("&");
				if (strs.length != 0) {
					for (int i = 0; i < strs.length; i++) {
						String back_str = strs[i];
						// The -1 limit keeps trailing empty strings, so "country_id=" gives back
						// an empty value instead of a one-element array. If no pair has that key,
						// country_id stays null.
						String[] back_middle = back_str.split("=", -1);
						if (back_middle[0].equals("country_id")) {
							country_id = back_middle[1];
						}
					}
				}
			}
		} else {
			country_id = getIntent().getStringExtra("country_id");
		}

		//访问网络
		action = "list_department";
		page = 1;
		// getData sends this map, so country_id and page have to be set before the call.
		map.put("country_id", country_id);
		map.put("page", page);
		getData();

		scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// For example, with allPage 3, two pulls request pages 2 and 3, and a
						// third pull shows the toast and closes the refresh indicator.
						if (page < allPage) {
							page += 1;
							map.put("page", page);
							getData();
						} else {
							Toast.makeText(getApplication(), "当前已经是最后一页内容", Toast.LENGTH_SHORT).show();
							scrollView.onRefreshComplete();
						}
					}
				});
	}

	// 初始化View
	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setText("研究生专业介绍");
		tv_title.setVisibility(View.VISIBLE);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.bigtypeofprofessional_scrollview);
		layout_list = (LinearLayout) findViewById(R.id.bigtypeofprofessional_list);
		layout_share = (RelativeLayout) findViewById(R.id.bigtypeofprofessional_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
	}

	// 按钮点击事件
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_picture_leftback:
			finish();
			break;
		case R.id.title_picture_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
		}
	}

	// getData
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 marks a failed request: the refresh indicator is closed and the
				// page counter is rolled back.
				if (msg.arg1 == -1) {
					hideProgressBar();
					scrollView.onRefreshComplete();
					if (page > 1) page--;
				} else {
					try {
						JSONObject jObj = (JSONObject) msg.obj;
						int code = jObj.getInt("code");
						JSONObject jObj_retinfo = jObj
								.getJSONObject("retinfo");
						// A code of 1 carries an error message to show; any code other than 0 or 1
						// adds nothing.
						if (code == 1) {
							showToast(jObj_retinfo.getString("errormsg"));
						} else if (code == 0) {
							JSONObject jObj_data = jObj_retinfo.getJSONObject("data");
							JSONObject jObj_pages = jObj_data.getJSONObject("pages");
							allPage = jObj_pages.getInt("allpage");

							JSONArray jobjArray_list = jObj_data.getJSONArray("list");
							// Rows are appended and never cleared, so each new page extends the
							// list below the earlier ones.
							for (int i = 0; i < jobjArray_list.length(); i++) {
								JSONObject jObj_list = jobjArray_list.getJSONObject(i);

								LinearLayout layout = (LinearLayout) View
										.inflate(getApplication(),R.layout.item_bigtypeofprofessional,null);
								CustomFontTextView tv_ch = (CustomFontTextView) layout
										.findViewById(R.id.item_bigtypeofprofessional_ch);
								CustomFontTextView tv_en = (CustomFontTextView) layout
										.findViewById(R.id.item_bigtypeofprofessional_en);
								String str_ch = jObj_list.getString("ch_name");
								// An empty Chinese name gets a fallback label on screen only; the
								// tagged JSON keeps the empty value, which the click handler
								// reads.
								if (str_ch.equals("")) {
									str_ch = "美国研究生申请的专业";
								}
								tv_ch.setText(str_ch);
								tv_en.setText(jObj_list.getString("en_name"));
								layout_list.addView(layout);
								layout.setTag(jObj_list);
								layout.setOnClickListener(itemClickListener);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This runs after a parse error too, so the indicator and progress bar close
					// once any non-failed reply arrives.
					scrollView.onRefreshComplete();
					hideProgressBar();
				}
			};
		};
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tag is the department JSON set when the row was built; if a field is missing
				// here, the error is logged and no screen opens.
				JSONObject jObj = (JSONObject) v.getTag();
				Intent intent = new Intent(BigtypeOfprofessionalActivity.this,
						SmalltypeProfessionalActivity.class);
				intent.putExtra("country_id", jObj.getString("country_id"));
				// "where" is passed on unchanged from this activity's own intent.
				intent.putExtra("where", getIntent().getStringExtra("where"));
				intent.putExtra("department_id", jObj.getInt("id"));
				intent.putExtra("name", "美国研究生" + jObj.getString("ch_name") + "的主要专业");
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
