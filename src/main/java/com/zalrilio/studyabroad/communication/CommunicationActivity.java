/*
 * Lists Q&A topics, fetched page by page with the "list_faq" action, in a pull-to-refresh list.
 * Pulling down clears the list and reloads page 1. Pulling up loads the next page until allPage is
 * reached. Every request goes through the inherited xutils_getdata with the shared map, and
 * getData installs the handler that parses the reply and appends rows. Tapping a row opens a
 * detail screen chosen by its faqcid. The plus button opens TopicUploadActivity, and a RESULT_OK
 * from it reloads from page 1.
 */
package com.zalrilio.studyabroad.communication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.CommunicationAdapter;
import com.zalrilio.studyabroad.domain.CommunicationDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.SoftpowerDetailActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicationActivity extends BaseActivity implements
        android.view.View.OnClickListener {
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title_name;
	private ImageView iv_add;

	private PullToRefreshListView pulltoListView;
	private ListView listView;
	private CommunicationAdapter adapter;
	private List<CommunicationDomain> list = new ArrayList<CommunicationDomain>();
	/**
	 * page is the page last requested. allPage comes from pages.allpage in the last successful
	 * reply and stays 0 until then.
	 */
	private int page;
	private int allPage;

	/**
	 * The action name sent with every list request from this screen.
	 */
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_communication);
		showOrHide(this);
		action = "list_faq";

		init();
		setClick();

		page = 1;
		getData();

		adapter = new CommunicationAdapter(getApplicationContext(), list);
		listView.setAdapter(adapter);
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		iv_leftBack.setVisibility(View.GONE);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		tv_title_name = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title_name.setText("飞友交流");
		pulltoListView = (PullToRefreshListView) findViewById(R.id.pulltoListView);
		listView = pulltoListView.getRefreshableView();
		// BOTH turns on pull-down (reload) and pull-up (next page).
		pulltoListView.setMode(PullToRefreshBase.Mode.BOTH);
		pulltoListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting page and clearing rows before the request makes page 1's rows
						// replace the old ones instead of being appended after them.
						page = 1;
						map.put("page", page);
						list.removeAll(list);
						adapter.notifyDataSetChanged();
						getData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With allPage 3 and page 2, page becomes 3 and is fetched. With page 3,
						// the else branch runs. Before any successful reply allPage is 0, so 1 < 0
						// is false and the last-page toast shows.
						if (page < allPage) {
							page++;
							map.put("page", String.valueOf(page));
							getData();
						} else {
							// Ends the pull after 500 ms and tells the user there are no more
							// pages.
							pulltoListView.postDelayed(new Runnable() {

								@Override
								public void run() {
									pulltoListView.onRefreshComplete();
									Toast.makeText(getApplication(), "已经是最后一页",
											Toast.LENGTH_SHORT).show();

								}
							}, 500);
						}

					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The refreshable ListView counts a header row at position 0, so row n of the list
				// is list element n - 1.
				CommunicationDomain domain = list.get(position - 1);
				String faqcid = domain.getFaqcid();
				Intent intent = new Intent();
				
				// Soft-power topics open SoftpowerDetailActivity. Professional, school and
				// scholarship topics open QuestionAndAnswerAreaDetailsActivity. Each gets the
				// topicid extra. Any other faqcid returns without opening anything.
				if(faqcid.equals(HttpUrl.FAQ_SOFTPOWER))
				{
					intent.setClass(CommunicationActivity.this, SoftpowerDetailActivity.class);
					intent.putExtra("topicid", domain.getTopicid());
				}
				else if(faqcid.equals(HttpUrl.FAQ_PROFESSIONAL))
				{
					intent.setClass(CommunicationActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", domain.getTopicid());
				}
				else if(faqcid.equals(HttpUrl.FAQ_SCHOOL))
				{
					intent.setClass(CommunicationActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", domain.getTopicid());
				}
				else if(faqcid.equals(HttpUrl.FAQ_SCHOLARSHIP))
				{
					intent.setClass(CommunicationActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", domain.getTopicid());
				}
				else
				{
					return;
				}
				
				startActivity(intent);
				

			}

		});
	}

	private void setClick() {
		iv_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击加号
		case R.id.iv_add:
			Intent intent = new Intent();
			intent.setClass(this, TopicUploadActivity.class);
			// Request code 1 is the code onActivityResult checks to reload the list.
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	// 网络请求
	private void getData() {
		// Hiding first keeps only one progress bar up when requests overlap.
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		// Replies arrive on the inherited handler field, so each call replaces it with this
		// parser.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i("data", msg.toString());
				JSONObject jsonObject = (JSONObject) msg.obj;
				try {
					// When arg1 is -1, parsing is skipped and a pull-up's page is stepped back, but
					// the refresh still ends and the progress bar hides below.
					if (msg.arg1 != -1) {
						int code = jsonObject.getInt("code");
						JSONObject retinfo = jsonObject
								.getJSONObject("retinfo");
						// Code 1 shows the server's error message and steps a pull-up's page back.
						// Code 0 appends this page's rows. Any other code changes nothing.
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
							if (page > 1) page--;
						} else if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject pages = data.getJSONObject("pages");
							// allPage is refreshed on every successful page, so the pull-up limit
							// follows the server's latest count.
							allPage = pages.getInt("allpage");
							JSONArray array = data.getJSONArray("list");
							for (int i = 0; i < array.length(); i++) {
								JSONObject faq = array.getJSONObject(i);
								JSONObject userinfo = faq
										.getJSONObject("userinfo");
								CommunicationDomain cDomain = new CommunicationDomain();
								cDomain.setApplying_specialty(userinfo
										.getString("applying_specialty"));
								cDomain.setCid_title(faq.getString("cid_title"));
								cDomain.setContent(faq.getString("content"));
								cDomain.setFace(userinfo.getString("face"));
								cDomain.setFaqcid(faq.getString("faqcid"));
								cDomain.setHits(faq.getString("hits"));
								cDomain.setReplies(faq.getString("replies"));
								cDomain.setTitle(faq.getString("title"));
								cDomain.setTopicid(faq.getString("topicid"));
								cDomain.setUserid(userinfo.getString("userid"));
								list.add(cDomain);
							}
							adapter.notifyDataSetChanged();
						}
					} else if (page > 1) {
						page--;
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (page > 1) page--;
				}
				// Runs on every path, including after an exception, so the pull indicator and
				// progress bar always end.
				pulltoListView.onRefreshComplete();
				hideProgressBar();
			}

		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful post from TopicUploadActivity, started with code 1, clears the list
		// and reloads page 1.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			page = 1;
			map.put("page", page);
			list.removeAll(list);
			adapter.notifyDataSetChanged();
			getData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and goes to the inherited exit instead of the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
