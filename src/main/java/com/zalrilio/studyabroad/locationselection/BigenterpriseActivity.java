/*
 * Lists large enterprises page by page for a country and, optionally, a state, and opens a company
 * detail screen when an entry is tapped. onCreate reads the filters from the launching intent into
 * the shared request map and loads page 1 through getData. Pulling up loads the next page and adds
 * its rows below the ones already shown. Choosing a state in TabStateSelectedActivity returns
 * through onActivityResult, which resets to page 1, clears the list and loads again.
 */
package com.zalrilio.studyabroad.locationselection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.TabStateSelectedActivity;
import com.zalrilio.studyabroad.locationselection.state.CompanyInformationActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigenterpriseActivity extends BaseActivity implements OnClickListener {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private RelativeLayout layout_selecte;
	private CustomFontTextView tv_selecte_down;
	private CustomFontTextView tv_button;
	private LinearLayout layout_list;
	private PullToRefreshScrollView scrollView;

	/**
	 * Request name passed to xutils_getdata on every load.
	 */
	private String action;
	private String state;
	private String country_id;
	/**
	 * Stays -1 when it comes from the intent extra with no state given, and then no state filter
	 * is sent.
	 */
	private int state_id;
	/**
	 * Page count from the last successful response; it is 0 until one arrives, so a pull before
	 * then only shows the last-page toast.
	 */
	private int allPage;
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_bigenterprise);
		showOrHide(this);
		init();
		setClick();
		state = getIntent().getStringExtra("state");
		if (state != null) {
			tv_selecte_down.setText(state);
			tv_selecte_down.setTextColor(Color.parseColor("#4dd8af"));
		}

		action = "list_enterprise";
		page = 1;
		String params = getIntent().getStringExtra("params");
		// For the "list" jump type the filters come as one query string. For example
		// "country_id=3&state_id=12" gives country_id "3" and state_id 12. A piece without "=",
		// such as "x", is skipped, and other keys are ignored.
		if (getIntent().getStringExtra("jumptype").equals("list")) {
			if (!params.equals("")) {
				String[] pairs = params.split("&");
				if (pairs.length != 0) {
					for (int i = 0; i < pairs.length; i++) {
						String[] pair = pairs[i].split("=");
						if (pair.length < 2) continue;
						if (pair[0].equals("country_id")) {
							country_id = pair[1];
						} else if (pair[0].equals("state_id")) {
							state_id = Integer.parseInt(pair[1]);
						}
					}
				}
			}
		} else {
			country_id = getIntent().getStringExtra("country_id");
			state_id = getIntent().getIntExtra("state_id", -1);
		}
		// Here the map is filled for the first time; later loads change only "page", and a new
		// state choice changes "state_id".
		if (state_id != -1) {
			map.put("state_id", state_id); // 州ID
		}
		map.put("country_id", country_id); // 国家ID
		map.put("page", page); // 第几页
		getData();

		// Only a pull up is wired, and it pages forward; there is no pull-to-reload of the current
		// page.
		scrollView.setMode(Mode.PULL_UP_TO_REFRESH);
		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						// With page 2 of allPage 3, a pull asks for page 3. The next pull only
						// shows the toast, and onRefreshComplete has to be called here because no
						// request is made to end the pull.
						if (page < allPage) {
							page = page + 1;
							map.put("page", page);
							getData();
						} else {
							Toast.makeText(getApplication(), "当前已经是最后一页内容",
									Toast.LENGTH_SHORT).show();
							scrollView.onRefreshComplete();
						}

					}
				});

	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("大企业");
		layout_selecte = (RelativeLayout) findViewById(R.id.bigenterprise_selecte);
		tv_selecte_down = (CustomFontTextView) findViewById(R.id.bigenterprise_selecte_down);
		tv_button = (CustomFontTextView) findViewById(R.id.bigenterprise_button);
		layout_list = (LinearLayout) findViewById(R.id.bigenterprise_list);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.bigenterprise_scrollview);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		layout_selecte.setOnClickListener(this);
		tv_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.bigenterprise_selecte:
			Intent intent_s = new Intent(BigenterpriseActivity.this,
					TabStateSelectedActivity.class);
			intent_s.putExtra("action", "options_state");
			startActivityForResult(intent_s, 1);
			break;
		case R.id.bigenterprise_button:
			Intent intent_b = new Intent(BigenterpriseActivity.this,
					TabStateSelectedActivity.class);
			intent_b.putExtra("action", "options_state");
			startActivityForResult(intent_b, 1);
			break;
		}

	}

	/**
	 * Starts the request for the current map contents and then installs the handler that builds
	 * rows from the reply. Rows are always appended, so callers that want a fresh list must clear
	 * layout_list first.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 marks a failed request. The pull ends and a pulled-up page is
				// stepped back, and the list is left as it was.
				if (msg.arg1 == -1) {
					hideProgressBar();
					scrollView.onRefreshComplete();
					if (page > 1) {
						page--;
					}
				} else {
					try {
						JSONObject obj = (JSONObject) msg.obj;
						int code = obj.getInt("code");
						JSONObject retinfo = obj.getJSONObject("retinfo");
						// A code of 1 only shows the server's error message. The pull still ends
						// and the progress bar still hides below.
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						}
						if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject pages = data.getJSONObject("pages");
							// allPage is refreshed on every successful page, so paging follows the
							// server's latest count.
							allPage = pages.getInt("allpage");
							JSONArray list = data.getJSONArray("list");
							for (int i = 0; i < list.length(); i++) {
								JSONObject object = list.getJSONObject(i);
								LinearLayout linearLayout = (LinearLayout) View
										.inflate(
												BigenterpriseActivity.this
														.getApplication(),
												R.layout.item_orientationresult,
												null);
								CustomFontTextView tv_ch = (CustomFontTextView) linearLayout
										.findViewById(R.id.item_orientationresult_nameCh);
								CustomFontTextView tv_en = (CustomFontTextView) linearLayout
										.findViewById(R.id.item_orientationresult_nameEn);
								ImageView iv_small = (ImageView) linearLayout
										.findViewById(R.id.item_orientationresult_smallPic);
								// The shared result row layout has a small picture and a ranking
								// area that this list hides.
								iv_small.setVisibility(View.GONE);
								RelativeLayout ranking = (RelativeLayout) linearLayout
										.findViewById(R.id.item_orientationresult_rankinglayout);
								ranking.setVisibility(View.GONE);
								CustomFontTextView tv_adress = (CustomFontTextView) linearLayout
										.findViewById(R.id.item_orientationresult_address);
								ImageView iv_big = (ImageView) linearLayout
										.findViewById(R.id.item_orientationresult_bigPic);
								tv_ch.setText(object.getString("ch_name"));
								tv_en.setText(object.getString("en_name"));
								JSONObject object_state = object
										.getJSONObject("state");
								JSONObject object_city = object
										.getJSONObject("city");
								// Shown as "state,city", using the Chinese names of both.
								tv_adress.setText(object_state
										.getString("ch_name") + "," + object_city.getString("ch_name"));
								String url = object.getString("face_url");
								String list_face_guid = object
										.getString("face_guid");
								String targetPath = HttpUrl.PIC_SAVEPATH
										+ list_face_guid;
								downloadImage(url, targetPath, iv_big);
								// The big picture is sized by the 640 by 280 ratio whether or not
								// the download has finished.
								setPictureSize(iv_big, 640, 280, 0, 0, 0, 0);
								layout_list.addView(linearLayout);
								// The row keeps its whole JSON entry, and itemClickListener reads
								// the company id back from it.
								linearLayout.setTag(object);
								linearLayout
										.setOnClickListener(itemClickListener);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					scrollView.onRefreshComplete();
					hideProgressBar();
				}
			}
		};
	}

	/**
	 * Opens CompanyInformationActivity with the tapped row's "id". A row without an id is caught
	 * and only logged.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				JSONObject object = (JSONObject) v.getTag();
				String id = object.getString("id");
				Intent intent = new Intent(BigenterpriseActivity.this,CompanyInformationActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			 // Request code 1 is the state picker from both the selector row and the button. Page
			 // resets to 1 and the old rows are removed before loading, so the new state's results
			 // are not mixed with the previous state's.
			 if (requestCode == 1 && resultCode == RESULT_OK) {
				 TabDomain domain = data.getParcelableExtra("content");
				 tv_selecte_down.setText(domain.getTitle());
				 tv_selecte_down.setTextColor(Color.parseColor("#4dd8af"));
				 state = domain.getTitle();
				 state_id = domain.getId();
				 page = 1;
				 map.put("page", page);
				 map.put("state_id", state_id);
				 layout_list.removeAllViews();
				 getData();
			 }
		 }
	}
	
}
