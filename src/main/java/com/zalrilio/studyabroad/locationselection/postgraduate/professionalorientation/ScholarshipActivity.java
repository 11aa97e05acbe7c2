/*
 * Shows a scholarship page with three parts: a description text, a grid of scholarship entries
 * that open their jump URL in WebViewActivity, and a list of FAQ rows that open question details.
 * onCreate sends the "list_scholarship" request through getData, then builds the adapter over
 * list_scholarship; the response handler fills that list in place, notifies the adapter and
 * resizes the grid to fit every row. MyApplication.isChanged is cleared on creation and before
 * leaving the screen. If the flag is true again when the activity resumes, updateaddStatus
 * requests the data again and rebuilds only the description and the grid.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.ScholarshipAdapter;
import com.zalrilio.studyabroad.domain.ScholarshipDomain;
import com.zalrilio.studyabroad.locationselection.WebViewActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScholarshipActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Request name passed to xutils_getdata; both requests use "list_scholarship", with the shared
	 * map from the base class as parameters.
	 */
	private String action;

	// 上侧标题区
	private ImageView iv_leftBack, iv_share;
	private CustomFontTextView tv_title;
	// 网格
	private GridView gridView;
	// 文字内容
	private CustomFontTextView tv_content;
	// 常见问题标题
	private RelativeLayout layout_list_title;
	// 常见问题列表
	private LinearLayout layout_list;
	// 奖学金列表
	private List<ScholarshipDomain> list_scholarship = new ArrayList<ScholarshipDomain>();
	/**
	 * Built over list_scholarship itself, so that list must only be changed in place (add,
	 * removeAll). Assigning a new list would leave the adapter and the grid positions out of step.
	 */
	protected ScholarshipAdapter adapter;
	// 分享
	private RelativeLayout layout_share;
	private CustomFontTextView tv_share_exit;

	// 列表项点击，按标签中的数据跳转
	private View.OnClickListener itemClickListen = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The clicked view's tag must hold a JSONObject, otherwise the cast throws
			// ClassCastException.
			JSONObject object = (JSONObject) v.getTag();
			listJump2(object);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_scholarship);
		showOrHide(this);
		// Starts the screen with the flag cleared, so the first onResume does not send a second
		// request on top of the one from getData.
		MyApplication.isChanged = false;
		init();
		setClick();

		action = "list_scholarship";
		// The response arrives through handleMessage on the main looper, so it can only run after
		// onCreate returns, and by then the adapter below exists.
		getData();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				
				// Grid positions index straight into list_scholarship, the same list the adapter
				// shows.
				ScholarshipDomain domain = list_scholarship.get(position);
				// Cleared before opening the web view, so returning here triggers a refresh only
				// if something sets the flag while the web view is open.
				MyApplication.isChanged = false;
				Intent intent = new Intent(ScholarshipActivity.this, WebViewActivity.class);
				intent.putExtra("APP_JUMP_URL", domain.getApp_jump_url());
				startActivity(intent);
			}
		});
		adapter = new ScholarshipAdapter(ScholarshipActivity.this, list_scholarship);
		gridView.setAdapter(adapter);
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setText("奖学金");
		tv_title.setVisibility(View.VISIBLE);

		gridView = (GridView) findViewById(R.id.scholarship_gridview);

		tv_content = (CustomFontTextView) findViewById(R.id.scholarship_content);
		// 常见问题标题
		layout_list_title = (RelativeLayout) findViewById(R.id.scholarship_help_title);
		// 常见问题列表
		layout_list = (LinearLayout) findViewById(R.id.scholarship_help_list);
		// 分享
		layout_share = (RelativeLayout) findViewById(R.id.scholarship_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_share.setOnClickListener(this);

		layout_list_title.setOnClickListener(this);

		tv_share_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_picture_leftback:
			MyApplication.isChanged = false;
			finish();
			break;
		case R.id.title_picture_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;

		// 奖学金常见问题
		case R.id.scholarship_help_title:
			intent.setClass(this, QuestionAndAnswerAreaActivity.class);
			intent.putExtra("faqcid", HttpUrl.FAQ_SCHOLARSHIP);
			intent.putExtra("activity", "scholarship");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 动态设置GridView的高度
	 */
	private void setListViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		// With no adapter set the grid keeps its layout height unchanged.
		if (listAdapter != null) {
			int totalHeight = 0;
			int column = gridView.getNumColumns();
			int rows;
			// Rounds the row count up: 5 items in 2 columns gives 5 % 2 = 1, so rows = 5 / 2 + 1 =
			// 3, while 4 items give exactly 2.
			if (listAdapter.getCount() % column != 0) {
				rows = listAdapter.getCount() / column + 1;
			} else {
				rows = listAdapter.getCount() / column;
			}
			for (int i = 0; i < rows; i++) {
				// Measures only the first rows items, one per row, as a sample row height, so
				// every item in a row is taken to be as tall as these sample items.
				View listItem = listAdapter.getView(i, null, gridView);
				// Both measure specs are 0, which is UNSPECIFIED, so each item reports its natural
				// height without a parent limit.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有行的总高度
			}

			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// Adds a 15dp gap between each pair of rows; for 3 rows of 100px each the height is
			// 300 + 2 * changeDpToPx(15).
			params.height = totalHeight + changeDpToPx(15) * (rows - 1);
			gridView.setLayoutParams(params);
		}
	}

	private void getData() {

		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 is handled as a failed request, and only the progress bar is
				// removed.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {

					try {
						JSONObject object = (JSONObject) msg.obj;
						int retcode = object.getInt("code");
						JSONObject retinfo = object.getJSONObject("retinfo");

						// Code 1 shows the server's error message and code 0 fills the page; any
						// other code only hides the progress bar.
						if (retcode == 1) {
							String errormsg = retinfo.getString("errormsg");
							showToast(errormsg);
						}
						if (retcode == 0) {
							JSONObject data = retinfo.getJSONObject("data");

							// 奖学金内容
							tv_content.setText(data
									.getString("description"));

							// 声明列表数据
							JSONArray array_list = data.getJSONArray("list");
							for (int i = 0; i < array_list.length(); i++) {
								JSONObject list = array_list.getJSONObject(i);
								ScholarshipDomain main = new ScholarshipDomain();
								main.setCh_title(list.getString("ch_title"));
								main.setEn_title(list.getString("en_title"));
								main.setApp_jump_to(list.getString("APP_JUMP_TO"));
								main.setApp_jump_url(list.getString("APP_JUMP_URL"));
								main.setApp_jump_param(list.getString("APP_JUMP_PARAM"));
								// Appends without clearing because getData runs once, from
								// onCreate, while the list is still empty.
								list_scholarship.add(main);
							}
							adapter.notifyDataSetChanged();
							// Resizes after the notify so that getCount in the height method
							// already includes the new items.
							setListViewHeightBasedOnChildren(gridView);

							// 常见问题列表数据
							JSONArray array_faq = data.getJSONArray("faq_list");
							// An empty FAQ array gets a single centred placeholder row 50dp tall
							// instead of item rows.
							if (array_faq.length() != 0) {
								for (int i = 0; i < array_faq.length(); i++) {
									JSONObject faq_ask_object = array_faq
											.getJSONObject(i);

									RelativeLayout layout = (RelativeLayout) View
											.inflate(
													getApplication(),
													R.layout.item_introduction_questionandanswerarea_list,
													null);
									CustomFontTextView title = (CustomFontTextView) layout
											.findViewById(R.id.introduction_questionAndAnswerArea_title);
									CustomFontTextView name = (CustomFontTextView) layout
											.findViewById(R.id.introduction_questionAndAnswerArea_name);
									CustomFontTextView see_num = (CustomFontTextView) layout
											.findViewById(R.id.introduction_questionAndAnswerArea_seeNum);
									CustomFontTextView comment_num = (CustomFontTextView) layout
											.findViewById(R.id.introduction_questionAndAnswerArea_commentNum);
									RoundImageView round_icon = (RoundImageView) layout
											.findViewById(R.id.introduction_questionAndAnswerArea_icon);
									TextView tv_line = (TextView) layout
											.findViewById(R.id.introduction_questionAndAnswerArea_line);

									title.setText(faq_ask_object
											.getString("title"));
									JSONObject userinfo = faq_ask_object
											.getJSONObject("userinfo");

									name.setText(userinfo.getString("userid"));
									see_num.setText(faq_ask_object
											.getString("hits"));
									comment_num.setText(faq_ask_object
											.getString("replies"));
									showImage_xutils(
											userinfo.getString("face"),
											round_icon);
									// The last FAQ row hides its divider line, so no line is drawn
									// below the list.
									if (i == array_faq.length() - 1) {
										tv_line.setVisibility(View.GONE);
									}
									// The whole FAQ JSON object travels on the view tag, and the
									// click listener reads topicid back from it.
									layout.setTag(faq_ask_object);
									layout_list.addView(layout);

									layout.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											try {
												JSONObject obj = (JSONObject) v
														.getTag();
												Intent intent = new Intent(
														ScholarshipActivity.this,
														QuestionAndAnswerAreaDetailsActivity.class);
												intent.putExtra(
														"topicid",
														obj.getString("topicid"));
												intent.putExtra(
														"professionalName",
														"奖学金");
												startActivity(intent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
								}
							} else {
								CustomFontTextView textview = new CustomFontTextView(
										getApplication());
								textview.setText("暂时没有数据");
								textview.setGravity(Gravity.CENTER);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										changeDpToPx(50));
								layout_list.addView(textview, params);
							}
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// Runs after both a parsed response and a JSONException, so the progress bar
					// is removed either way.
					hideProgressBar();
				}

			}
		};
	}

	// 重新请求并刷新奖学金列表
	private void updateaddStatus() {

		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		// Replaces the shared handler with one that refreshes only the description and the grid,
		// whose height follows the new count. FAQ rows are left as they are.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {

					try {
						JSONObject object = (JSONObject) msg.obj;
						int retcode = object.getInt("code");
						JSONObject retinfo = object.getJSONObject("retinfo");

						if (retcode == 1) {
							String errormsg = retinfo.getString("errormsg");
							showToast(errormsg);
						}
						if (retcode == 0) {

							// Passing the list to its own removeAll empties it in place, so the
							// adapter keeps the same list object as required by the field comment.
							list_scholarship.removeAll(list_scholarship);
							
							JSONObject data = retinfo.getJSONObject("data");

							// 奖学金内容
							tv_content.setText(data
									.getString("description"));

							// 声明列表数据
							JSONArray array_list = data.getJSONArray("list");
							for (int i = 0; i < array_list.length(); i++) {
								JSONObject list = array_list.getJSONObject(i);
								ScholarshipDomain main = new ScholarshipDomain();
								main.setCh_title(list.getString("ch_title"));
								main.setEn_title(list.getString("en_title"));
								main.setApp_jump_to(list.getString("APP_JUMP_TO"));
								main.setApp_jump_url(list.getString("APP_JUMP_URL"));
								main.setApp_jump_param(list.getString("APP_JUMP_PARAM"));
								list_scholarship.add(main);
							}
							adapter.notifyDataSetChanged();
							setListViewHeightBasedOnChildren(gridView);
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					hideProgressBar();
				}

			}					
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes only when the flag is set, then clears it so that later resumes do not request
		// again.
		if(MyApplication.isChanged){
			updateaddStatus();
			MyApplication.isChanged = false;
		}
	}
}
