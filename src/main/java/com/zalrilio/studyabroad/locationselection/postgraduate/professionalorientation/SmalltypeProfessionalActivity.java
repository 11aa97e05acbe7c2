/*
 * Lists the specialties of one subcategory in a pull-up paged scroll view, requesting the
 * "list_specialty" action with filters taken from the launching intent. onCreate fills the shared
 * request map according to the "where" mode, sends page 1, and each pull-up sends the next page
 * until allPage is reached. The response handler appends one tinted card per specialty to
 * layout_list, so later pages add to the cards already shown. Clicking a card opens
 * ProfessionalIntroductionActivity for that specialty. Scrolling past an eighth of the screen
 * height shows the title bar text.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmalltypeProfessionalActivity extends BaseActivity implements
		android.view.View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private String action;
	/**
	 * Total page count from the last successful response; it stays 0 until then, so a pull-up
	 * before any data arrives shows the last-page toast.
	 */
	private int allPage;

	private String country_id, where, content_tab1;
	/**
	 * page is the page most recently requested, starting at 1; it is rolled back when a request
	 * fails.
	 */
	private int department_id, learning_specialty_id, learning_school_id,
			orderby, page;

	// 上侧标题区
	private ImageView iv_leftBack, iv_share;
	private CustomFontTextView tv_title, tv_name;
	//列表
	private PullToRefreshObservableScrollView reScrollView;
	private ObservableScrollView obScrollView;
	private LinearLayout layout_list;

	// 分享
	private RelativeLayout layout_share;
	private CustomFontTextView tv_share_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_smalltypeprofessional);
		showOrHide(this);
		init();
		setClick();

		// 获取小类名称
		String name = getIntent().getStringExtra("name");
		tv_title.setText(name);
		tv_name.setText(name);
		// 请求
		action = "list_specialty";
		// 国家
		country_id = getIntent().getStringExtra("country_id");
		map.put("country_id", country_id);
		// 选择条件
		where = getIntent().getStringExtra("where");
		// 排序
		orderby = getIntent().getIntExtra("orderby", -1);
		map.put("where", where);
		// The department mode adds department_id only when the intent carries one, and sorts with
		// 0.
		if (where.equals("department")) {
			department_id = getIntent().getIntExtra("department_id", -1);
			if (department_id != -1) {
				map.put("department_id", department_id);
			}
			orderby = 0;
		} else if (where.equals("recommend")) {
			learning_specialty_id = getIntent().getIntExtra(
					"learning_specialty_id", -1);
			learning_school_id = getIntent()
					.getIntExtra("learning_school_id", -1);
			// In recommend mode both ids are sent even when they fall back to -1.
			map.put("learning_specialty_id", learning_specialty_id);
			map.put("learning_school_id", learning_school_id);
			orderby = 0;
		} else if (where.equals("hot")) {
			// In hot mode the sort is 6, whatever the intent passed.
			orderby = 6;
		}
		page = 1;
		map.put("orderby", orderby);
		map.put("page", page);
		getData();

		// 上拉加载下一页
		reScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		reScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ObservableScrollView> refreshView) {
						// Example: with allPage 3 and page 2, a pull-up requests page 3; a further
						// pull-up only shows the toast and ends the refresh animation.
						if (page < allPage) {
							page++;
							map.put("page", page);
							getData();
						} else {
							Toast.makeText(getApplication(), "当前已经是最后一页内容",
									Toast.LENGTH_SHORT).show();
							reScrollView.onRefreshComplete();
						}

					}
				});
	}

	private void init() {
		reScrollView = (PullToRefreshObservableScrollView) findViewById(R.id.smalltypeprofessional_scrollview);
		obScrollView = reScrollView.getRefreshableView();
		
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_name = (CustomFontTextView) findViewById(R.id.smalltypeprofessional_name);
		
		layout_list = (LinearLayout) findViewById(R.id.smalltypeprofessional_list);
		
		// 分享
		layout_share = (RelativeLayout) findViewById(R.id.smalltypeprofessional_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_share.setOnClickListener(this);

		obScrollView.setScrollViewListener(this);
		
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
		default:
			break;
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// The title appears once the scroll offset passes screenHeight / 8, for example 240px on a
		// 1920px screen.
		if(y>screenHeight/8){
			tv_title.setVisibility(View.VISIBLE);
		}else{
			tv_title.setVisibility(View.GONE);
		}
	}
	
	private void getData(){

		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
					reScrollView.onRefreshComplete();
					// Undoes the increment from the pull-up, so the next pull-up asks for the same
					// page again; page 1 is never decremented.
					if (page > 1) page--;
				} else {

					try {
						JSONObject object = (JSONObject) msg.obj;
						int retcode = object.getInt("code");
						JSONObject retinfo = object.getJSONObject("retinfo");

						if (retcode == 1) {
							String errormsg = retinfo.getString("errormsg");
							showToast(errormsg);
						} else if(retcode == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject pages = data.getJSONObject("pages");
							// Taken from every successful response, so the limit follows the
							// server if the page count changes.
							allPage = pages.getInt("allpage");
							JSONArray array = data.getJSONArray("list");
							for (int i = 0; i < array.length(); i++) {
								JSONObject list = array.getJSONObject(i);

								RelativeLayout layout = (RelativeLayout) View
										.inflate(
												getApplication(),
												R.layout.item_professinalorientation,
												null);
								ImageView iv = (ImageView) layout
										.findViewById(R.id.item_professionalorientation_image);
								RelativeLayout text = (RelativeLayout) layout
										.findViewById(R.id.item_professionalorientation_text);
								// Splitting "#RRGGBB" on '#' gives an empty string and the hex
								// digits, and the hex is prefixed with alpha b2, for example
								// "#b2ff0000", to make a semi-transparent tint; a value without
								// '#' throws ArrayIndexOutOfBoundsException.
								String[] color = list
										.getString("specialty_color").split("#");
								text.setBackgroundColor(Color
										.parseColor("#b2" + color[1]));
								TextView tv_chinese = (TextView) layout
										.findViewById(R.id.item_professionalorientation_text_chinese);
								TextView tv_english = (TextView) layout
										.findViewById(R.id.item_professionalorientation_text_english);

								// 数据获取
								// 背景图
								String url = list.getString("img_url");
								String list_face_guid = list
										.getString("face_guid");
								// The local path is built from face_guid, so each image gets its
								// own file named by its guid under PIC_SAVEPATH.
								String path = HttpUrl.PIC_SAVEPATH
										+ list_face_guid;
								downloadImage(url, path, iv);

								content_tab1 = list.getString("ch_name");
								tv_chinese.setText(list.getString("ch_name"));
								tv_english.setText(list.getString("en_name"));
								
								// The row's JSON object is stored as the tag, and
								// itemClickListener reads id and ch_name from it.
								layout.setTag(list);
								layout.setOnClickListener(itemClickListener);
								layout_list.addView(layout);
							}
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					// Ends the pull-up animation after both a parsed response and a JSONException,
					// so the list can be pulled again.
					reScrollView.onRefreshComplete();
					hideProgressBar();
				}
			}
		};
	}
	
	private View.OnClickListener itemClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			try{
				
					JSONObject object = (JSONObject) v.getTag();
					// id is read with getString, so a numeric id is passed on as its text form.
					intent.setClass(SmalltypeProfessionalActivity.this, ProfessionalIntroductionActivity.class);
					intent.putExtra("specialty_id", object.getString("id"));
					intent.putExtra("content_tab1", object.getString("ch_name"));
					
					startActivity(intent);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		
	};
}
