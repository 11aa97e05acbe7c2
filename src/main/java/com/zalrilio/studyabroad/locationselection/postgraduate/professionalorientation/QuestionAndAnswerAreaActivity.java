/*
 * Shows a paged list of question-and-answer topics fetched with the faqcid, specialty_id and
 * school_id passed in the starting intent. getData fills the inherited request map, asks
 * BaseActivity's xutils_getdata to fetch one page and installs a handler that appends one row per
 * returned topic and records the total page count. Pulling up fetches the next page until page
 * reaches allPage. A selection returned by the selector screen, or a result from the upload
 * screen, clears the rows and fetches again from page 1. Scrolling shows the title bar text, and
 * tapping a row opens that topic's details.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView.ScrollViewListener;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAndAnswerAreaActivity extends BaseActivity implements OnClickListener,ScrollViewListener {
	private ImageView iv_leftBack,iv_collect,iv_share,iv_add,iv_image;
	private RelativeLayout layout_professional,layout_share;
	private CustomFontTextView tv_title,tv_professional,title_nameCh,title_nameEh,tv_share_exit;
	private int screenHeight;//屏幕高度
	private ObservableScrollView scrollView;
	/**
	 * One intent is shared by the selector and upload clicks, so extras put by one click are still
	 * present when the other starts its activity.
	 */
	private Intent intent=new Intent();
	private String professionalName,action,specialty_id,school_id,faqcid;
	private int professional_id;
	private LinearLayout layout_list;
	/**
	 * page is the last page asked for, starting at 1. allPage is the total from the latest
	 * response and stays 0 until a response is parsed, so a pull before then only shows the
	 * last-page toast.
	 */
	private int page,allPage;
	private PullToRefreshObservableScrollView refreshScrollview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_softpower);
		showOrHide(QuestionAndAnswerAreaActivity.this);
		
		init();
		setClick();
		
		action="list_faq";
		specialty_id=getIntent().getStringExtra("specialty_id");
		school_id=getIntent().getStringExtra("school_id");
		faqcid=getIntent().getStringExtra("faqcid");
		page=1;
		getData();
		
		// Only pulling up is enabled, so a pull only ever loads the next page and never reloads
		// the first.
		refreshScrollview.setMode(Mode.PULL_UP_TO_REFRESH);// 设置上拉加载更多
		refreshScrollview.setOnRefreshListener(new OnRefreshListener<ObservableScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
						// Example: with allPage 3, pulls at page 1 and page 2 fetch pages 2 and 3;
						// a pull at page 3 shows the toast and ends the pull.
						if (page < allPage) {
							page++;
							// The map is cleared here so that keys left over from earlier requests
							// are not sent; only non-empty ids are added back.
							map.clear();
							map.put("faqcid", HttpUrl.FAQ_PROFESSIONAL);
							if(specialty_id!=null&&!specialty_id.equals("")){
								map.put("specialty_id", specialty_id);
							}
							if(school_id!=null&&!school_id.equals("")){
								map.put("school_id", school_id);
							}
							map.put("page", String.valueOf(page));
							getData();
						} else {
							Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
							refreshScrollview.onRefreshComplete();
						}
					}

		});
		
	}
	
	private void init() {
		refreshScrollview=(PullToRefreshObservableScrollView) findViewById(R.id.softpower_scrollview);
		scrollView=refreshScrollview.getRefreshableView();
		
		iv_leftBack=(ImageView) findViewById(R.id.title_picture_leftback);
		iv_collect=(ImageView) findViewById(R.id.title_picture_collect);
		iv_share=(ImageView) findViewById(R.id.title_picture_share);
		iv_add=(ImageView) findViewById(R.id.softpower_add);
		
		tv_title=(CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setText("互动专区");
		
		title_nameCh=(CustomFontTextView) findViewById(R.id.softpower_head_name_chinese);
		title_nameCh.setText("互动专区");
		title_nameEh=(CustomFontTextView) findViewById(R.id.softpower_head_name_english);
		title_nameEh.setText("Community");
		
		layout_professional=(RelativeLayout) findViewById(R.id.softpower_professionalselect);
		tv_professional=(CustomFontTextView) findViewById(R.id.softpower_professionalselect_content);
		iv_image=(ImageView) findViewById(R.id.softpower_professionalselect_image);
		professionalName=getIntent().getStringExtra("profession_name");
		// A profession name passed in marks the selector as already chosen, with green text and
		// the exit icon.
		if(professionalName!=null){
			tv_professional.setText(professionalName);
			tv_professional.setTextColor(Color.parseColor("#00c78c"));
			iv_image.setImageResource(R.drawable.exit);
		}
		
		layout_list=(LinearLayout) findViewById(R.id.softpower_list);
		
		layout_share=(RelativeLayout) findViewById(R.id.softpower_share_layout);
		tv_share_exit=(CustomFontTextView) findViewById(R.id.share_item_exit);
		
		String activity=getIntent().getStringExtra("activity");
		// When started with activity "scholarship", the selector row is hidden, so no new
		// selection can be made.
		if(activity!=null && activity.equals("scholarship")){
			layout_professional.setVisibility(View.GONE);
		}
	}
	
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		layout_professional.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		scrollView.setScrollViewListener(this);
		tv_share_exit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_picture_leftback:
				finish();
				break;
			case R.id.title_picture_share:
				layout_share.setVisibility(View.VISIBLE);
				break;
			case R.id.share_item_exit:
				layout_share.setVisibility(View.GONE);
				break;
			case R.id.softpower_professionalselect:
			case R.id.softpower_professionalselect_image:
				intent.setClass(QuestionAndAnswerAreaActivity.this, TabSelectedActivity.class);
				// If both ids are non-empty, the school check runs second and overwrites action
				// and title, so the school selector opens.
				if(!TextUtils.isEmpty(specialty_id)){
					intent.putExtra("action", "options_specialty");
					intent.putExtra("title", "选择专业");
				}
				if(!TextUtils.isEmpty(school_id)){
					intent.putExtra("action", "options_school");
					intent.putExtra("title", "选择学校");
				}
				intent.putExtra("country_id", 1);
				startActivityForResult(intent, 1);
				break;
			case R.id.softpower_add:
				// The upload screen gets the same faqcid and whichever ids are set, and its result
				// triggers a reload from page 1 in onActivityResult.
				intent.setClass(QuestionAndAnswerAreaActivity.this, QuestionAndAnswerAreaUploadActivity.class);
				intent.putExtra("faqcid", faqcid);
				if(!TextUtils.isEmpty(specialty_id)){
					intent.putExtra("specialty_id", specialty_id);
				}
				if(!TextUtils.isEmpty(school_id)){
					intent.putExtra("school_id", school_id);
				}
				startActivityForResult(intent, 2);
				break;
			default:
				break;
		}
	}
	
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		// The map is not cleared here, so after onRefresh these puts replace faqcid and page with
		// this activity's own values, and ids stay from earlier requests unless overwritten.
		map.put("faqcid", faqcid);
		map.put("page", String.valueOf(page));
		if(specialty_id!=null&&!specialty_id.equals("")){
			map.put("specialty_id", specialty_id);
		}
		if(school_id!=null&&!school_id.equals("")){
			map.put("school_id", school_id);
		}
		
		xutils_getdata(action, map);
		// A new handler is assigned on every call; the response is delivered to it with arg1 and
		// obj, as the checks below expect.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 of -1 marks a failed request: the pull ends and a pulled page is asked for again
				// on the next pull.
				if(msg.arg1==-1){
					hideProgressBar();
					refreshScrollview.onRefreshComplete();
					if (page > 1) page--;
				}else{
					try {
						// The expected shape is retinfo.data, holding a list of topics and a pages
						// object with allpage.
						JSONObject data = ((JSONObject) msg.obj).getJSONObject("retinfo")
								.getJSONObject("data");
						JSONArray array = data.getJSONArray("list");
						for(int i=0;i<array.length();i++){
							JSONObject object=array.getJSONObject(i);
							// Rows are appended after the ones already shown, so paging adds to
							// the list; callers that start over remove all views and reset page
							// first.
							RelativeLayout layout=(RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_questionandanswerarea_list, null);
							CustomFontTextView tv_title=(CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_title);
							CustomFontTextView tv_name=(CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_name);
							CustomFontTextView tv_views=(CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_seeNum);
							CustomFontTextView tv_comment=(CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_commentNum);
							RoundImageView iv_head=(RoundImageView) layout.findViewById(R.id.introduction_questionAndAnswerArea_icon);
							
							JSONObject user = object.getJSONObject("userinfo");
							tv_title.setText(object.getString("title"));
							tv_name.setText(user.getString("userid"));
							tv_views.setText(object.getString("hits"));
							tv_comment.setText(object.getString("replies"));
							PictureUtils.showImage(user.getString("face"), iv_head);
							layout_list.addView(layout);
							
							// The row keeps its whole topic object as its tag so that
							// itemClickListener can read the topicid when the row is tapped.
							layout.setTag(object);
							layout.setOnClickListener(itemClickListener);
						}
						// This is read after the loop, so if parsing fails partway the rows
						// already added stay on screen and allPage keeps its previous value.
						allPage = data.getJSONObject("pages").getInt("allpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The pull and the progress bar are ended whether or not parsing succeeded.
					refreshScrollview.onRefreshComplete();
					hideProgressBar();
				}
			}
		};
	}
	
	private OnClickListener itemClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tag is the topic object set by the handler. A missing topicid or any other
				// failure is printed, and no screen opens.
				JSONObject object = (JSONObject) v.getTag();
				Intent intent = new Intent(QuestionAndAnswerAreaActivity.this,
						QuestionAndAnswerAreaDetailsActivity.class);
				intent.putExtra("topicid", object.getString("topicid"));
				// The current professionalName, which may have been replaced by a selection, goes
				// with the topic id.
				intent.putExtra("professionalName", professionalName);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// The title text appears once the list is scrolled down more than a third of screenHeight
		// and is hidden again above that point.
		if(y>screenHeight/3){
			tv_title.setVisibility(View.VISIBLE);
		}else{
			tv_title.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 1 && resultCode == RESULT_OK) {
				TabDomain main = data.getParcelableExtra("content");
				professionalName = main.getTitle();
				professional_id=main.getId();
				tv_professional.setText(professionalName);
				tv_professional.setTextColor(Color.parseColor("#00c78c"));
				iv_image.setImageResource(R.drawable.exit);
				
				// Only the id that was already non-empty is replaced with the chosen item's id.
				// For example, with specialty_id "12" and a chosen id of 7, specialty_id becomes
				// "7" and school_id stays empty.
				if(specialty_id!=null&&!specialty_id.equals("")){
					specialty_id=String.valueOf(professional_id);
				}
				if(school_id!=null&&!school_id.equals("")){
					school_id=String.valueOf(professional_id);
				}
				
				// The list is rebuilt from page 1 so that rows from the old filter are not mixed
				// with the new ones.
				layout_list.removeAllViews();
				page=1;
				getData();
			}
		}
		// This is checked apart from the data null test, so a successful upload reloads the list
		// even when it returns no intent.
		if(requestCode==2 && resultCode==RESULT_OK){
			layout_list.removeAllViews();
			page=1;
			getData();
		}
	}
	
	
}
