/*
 * Shows two paged topic lists under two tabs, one requested with action list_myfaq and the other
 * with list_mypost, inside one pull-to-refresh scroll view. onCreate loads page 1 of the first
 * tab. onClick switches tabs and fetches a tab only until one of its loads succeeds. Pull-up asks
 * for the next page of whichever tab is shown. Each fetch writes the shared map's page entry,
 * calls xutils_getdata and installs a new handler that parses the JSON reply and appends rows to
 * that tab's container; tapping a row opens a detail screen chosen by the topic's faqcid.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.ViewUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.SoftpowerDetailActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTopicActivity extends BaseActivity implements OnClickListener {
	
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	
	// 我发布的、我参与的的控件
	private RelativeLayout layout_publish, layout_partake;
	private CustomFontTextView tv_publish_text,tv_publish_line,tv_partake_text,tv_partake_line;
	
	// 话题展示的scrollview
	private PullToRefreshScrollView scrollView_publish;
	private LinearLayout layout_publish_list, layout_partake_list;
	
	/**
	 * tag is the shown tab, which onRefresh reads as 1 for the published list and 2 for the
	 * partaken list. Each page_ counter is the last page requested, and each allPage_ is the page
	 * count from the last successful reply. allPage_ stays 0 until that reply, so a pull before it
	 * only shows the last-page toast.
	 */
	private int tag = 1,page_publish,allPage_publish,page_partake,allPage_partake;
	/**
	 * The request name passed to xutils_getdata; a tab click sets it, and later pull-ups reuse
	 * whatever value the last tab click left.
	 */
	private String action;
	
	// 防止切换回该页签时再次获取数据
	private boolean isFirstPublish = true,isFirstPartake = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_mytopic);
	
		showOrHide(MyTopicActivity.this);
		init();
		setClick();
		// 设置上拉刷新
		scrollView_publish.setMode(Mode.PULL_UP_TO_REFRESH);
		action = "list_myfaq";
		page_publish = 1;
		// Both tabs use the same page key in the shared map, so it is written before every fetch.
		map.put("page", page_publish);
		getMyfaqData();
		// Only pull-up is enabled, so this handler asks for the next page of the shown tab. With
		// allPage_publish 3, page 2 becomes 3 and is fetched. At page 3 the toast is shown, and
		// onRefreshComplete releases the pull indicator because no reply will arrive to do it.
		scrollView_publish.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				
				if(tag == 1){
					if(page_publish<allPage_publish){
						page_publish++;
						map.put("page", page_publish);
						getMyfaqData();
					}else{
						Toast.makeText(getApplication(), "已经是最后一页内容", Toast.LENGTH_SHORT).show();
						scrollView_publish.onRefreshComplete();
					}
				}else if(tag==2){
					if(page_partake<allPage_partake){
						page_partake++;
						map.put("page", page_partake);
						getMypostData();
					}else{
						Toast.makeText(getApplication(), "已经是最后一页内容", Toast.LENGTH_SHORT).show();
						scrollView_publish.onRefreshComplete();
					}
				}
				
			}
		});
	}
	
	/**
	 * One scroll view serves both tabs; onClick only toggles which list container is visible
	 * inside it.
	 */
	private void init(){
		iv_leftBack = (ImageView)findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView)findViewById(R.id.title_name);
		tv_title.setText("我的话题");
		layout_publish = (RelativeLayout)findViewById(R.id.mytopic_publish);
		tv_publish_text = (CustomFontTextView)findViewById(R.id.mytopic_publish_text);
		tv_publish_line = (CustomFontTextView)findViewById(R.id.mytopic_publish_line);
		layout_partake = (RelativeLayout)findViewById(R.id.mytopic_partake);
		tv_partake_text = (CustomFontTextView)findViewById(R.id.mytopic_partake_text);
		tv_partake_line = (CustomFontTextView)findViewById(R.id.mytopic_partake_line);
		scrollView_publish = (PullToRefreshScrollView)findViewById(R.id.mytopic_publish_scrollview);
		layout_publish_list = (LinearLayout)findViewById(R.id.mytopic_publish_list);
		layout_partake_list = (LinearLayout)findViewById(R.id.mytopic_partake_list);
	}
	
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
		layout_publish.setOnClickListener(this);
		layout_partake.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.mytopic_publish:
			action = "list_myfaq";
			// The tapped tab's view tag is parsed as an int and compared with tag, so tapping the
			// tab already shown does nothing. A non-numeric tag throws NumberFormatException.
			String tag_publish = (String) v.getTag();
			if(!(Integer.parseInt(tag_publish)==tag)){
				tag = Integer.parseInt(tag_publish);
				// Fetched only while no code-0 reply has cleared isFirstPublish. The map's page
				// entry is not reset here, so the request goes out with the page value the map
				// last held.
				if(isFirstPublish){
					getMyfaqData();
				}
				tv_publish_text.setTextColor(Color.parseColor("#00c78c"));
				tv_publish_line.setVisibility(View.VISIBLE);
				tv_partake_text.setTextColor(Color.parseColor("#404040"));
				tv_partake_line.setVisibility(View.GONE);
				
				layout_publish_list.setVisibility(View.VISIBLE);
				layout_partake_list.setVisibility(View.GONE);
			}
			break;
		case R.id.mytopic_partake:
			action = "list_mypost";
			String tag_partake = (String) v.getTag();
			if(!(Integer.parseInt(tag_partake)==tag)){
				tag = Integer.parseInt(tag_partake);
				// On a first visit the partaken list starts from page 1. Once a code-0 reply
				// clears the flag, later visits keep the rows already shown and fetch nothing.
				if(isFirstPartake){
					page_partake = 1;
					map.put("page", page_partake);
					getMypostData();
				}
				tv_publish_text.setTextColor(Color.parseColor("#404040"));
				tv_publish_line.setVisibility(View.GONE);
				tv_partake_text.setTextColor(Color.parseColor("#00c78c"));
				tv_partake_line.setVisibility(View.VISIBLE);
				
				layout_publish_list.setVisibility(View.GONE);
				layout_partake_list.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Replaces any progress bar with a new one, starts the request, then assigns the shared
	 * handler field a handler whose handleMessage parses msg.obj for the published list.
	 */
	private void getMyfaqData(){
		
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// arg1 == -1 marks a failed request. The progress bar is hidden, the refresh
				// completed and the page a pull-up advanced stepped back.
				if (msg.arg1 == -1) {
					hideProgressBar();
					scrollView_publish.onRefreshComplete();
					if (page_publish > 1) page_publish--;
				} else {
					try {
						JSONObject mainObj = (JSONObject)msg.obj;
						
						// Code 1 carries a message in retinfo.errormsg, and code 0 carries data.
						// Any other code adds nothing and still reaches the refresh completion
						// below.
						int code = mainObj.getInt("code");
						JSONObject retinfoObj = mainObj.getJSONObject("retinfo");
						if(code == 1){
							String errorMsg = retinfoObj.getString("errormsg");
							showToast(errorMsg);
						}else if(code==0){
							// The flag is cleared only here and not on failure, so a tab whose
							// load failed is fetched again when it is reopened.
							isFirstPublish = false;
							JSONObject dataObj = retinfoObj.getJSONObject("data");
							JSONObject pagesObj = dataObj.getJSONObject("pages");
							allPage_publish = pagesObj.getInt("allpage");
							JSONArray listArray = dataObj.getJSONArray("list");
							// Rows are appended and never cleared, so each page extends the list.
							// An empty page adds a centred placeholder 100dp below the top in
							// place of rows.
							if(listArray.length()==0){
								CustomFontTextView tv = new CustomFontTextView(getApplication());
								LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								int top = ViewUtil.Dp2Px(getApplication(), 100);
								lp.setMargins(0, top, 0, 0);
								tv.setText("没有相关内容");
								tv.setTextColor(Color.parseColor("#404040"));
								tv.setGravity(Gravity.CENTER);
								layout_publish_list.addView(tv, lp);
							}else{
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject listObj = listArray.getJSONObject(i);
									RelativeLayout item = (RelativeLayout)View.inflate(getApplication(), R.layout.item_user_topic, null);
									CustomFontTextView tv_content = (CustomFontTextView)item.findViewById(R.id.item_user_topic_title);
									CustomFontTextView tv_type = (CustomFontTextView)item.findViewById(R.id.item_user_topic_type);
									CustomFontTextView views = (CustomFontTextView)item.findViewById(R.id.item_user_topic_seeNum);
									CustomFontTextView comment = (CustomFontTextView)item.findViewById(R.id.item_user_topic_commentNum);
									tv_content.setText(listObj.getString("title"));
									tv_type.setText(listObj.getString("cid_title"));
									views.setText(listObj.getString("hits"));
									comment.setText(listObj.getString("replies"));
									// The whole topic JSON object is stored on the row as its tag;
									// itemClickListener reads faqcid and topicid from it.
									item.setTag(listObj);
									layout_publish_list.addView(item);
									
									item.setOnClickListener(itemClickListener);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}				
					
					// Runs after a parsed reply and after a JSONException alike, so the pull
					// indicator and progress bar are released either way.
					scrollView_publish.onRefreshComplete();
					hideProgressBar();
				}
			}
		};
		
	}
	
	/**
	 * Follows the same flow as getMyfaqData for the partaken list, with its own page counter,
	 * first-load flag and container.
	 */
	private void getMypostData(){
			
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
					scrollView_publish.onRefreshComplete();
					// A failed pull-up steps page_partake back, so the next pull retries the same
					// page. Page 1 is never stepped below.
					if (page_partake > 1) page_partake--;
				} else {
					try {
						JSONObject mainObj = (JSONObject)msg.obj;
						
						int code = mainObj.getInt("code");
						JSONObject retinfoObj = mainObj.getJSONObject("retinfo");
						if(code == 1){
							String errorMsg = retinfoObj.getString("errormsg");
							showToast(errorMsg);
						}else if(code==0){
							isFirstPartake = false;
							JSONObject dataObj = retinfoObj.getJSONObject("data");
							JSONObject pagesObj = dataObj.getJSONObject("pages");
							allPage_partake = pagesObj.getInt("allpage");
							JSONArray listArray = dataObj.getJSONArray("list");
							if(listArray.length()==0){
								CustomFontTextView tv = new CustomFontTextView(getApplication());
								LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								int top = ViewUtil.Dp2Px(getApplication(), 100);
								lp.setMargins(0, top, 0, 0);
								tv.setText("没有相关内容");
								tv.setTextColor(Color.parseColor("#404040"));
								tv.setGravity(Gravity.CENTER);
								layout_partake_list.addView(tv, lp);
							}else{
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject listObj = listArray.getJSONObject(i);
									RelativeLayout item = (RelativeLayout)View.inflate(getApplication(), R.layout.item_user_topic, null);
									RelativeLayout layout_head = (RelativeLayout)item.findViewById(R.id.item_user_topic_layout_head);
									RoundImageView iv_head = (RoundImageView)item.findViewById(R.id.item_user_topic_head);
									CustomFontTextView tv_name = (CustomFontTextView)item.findViewById(R.id.item_user_topic_layout_head_name);
									// Partaken rows show the author block, which getMyfaqData
									// leaves untouched. It is filled from the nested userinfo
									// object's face and userid. If userinfo is missing, a
									// JSONException stops the loop, and the rows added before it
									// stay.
									layout_head.setVisibility(View.VISIBLE);
									CustomFontTextView tv_content = (CustomFontTextView)item.findViewById(R.id.item_user_topic_title);
									CustomFontTextView tv_type = (CustomFontTextView)item.findViewById(R.id.item_user_topic_type);
									CustomFontTextView views = (CustomFontTextView)item.findViewById(R.id.item_user_topic_seeNum);
									CustomFontTextView comment = (CustomFontTextView)item.findViewById(R.id.item_user_topic_commentNum);
									String head = listObj.getJSONObject("userinfo").getString("face");
									showImage_xutils(head, iv_head);
									tv_name.setText(listObj.getJSONObject("userinfo").getString("userid"));
									tv_content.setText(listObj.getString("title"));
									tv_type.setText(listObj.getString("cid_title"));
									views.setText(listObj.getString("hits"));
									comment.setText(listObj.getString("replies"));
									item.setTag(listObj);
									layout_partake_list.addView(item);
									
									item.setOnClickListener(itemClickListener);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}				
					
					scrollView_publish.onRefreshComplete();
					hideProgressBar();
				}
			}
		};
		
	}
	
	/**
	 * One Intent is created with the listener and reused on every tap. setClass and the topicid
	 * extra overwrite the previous tap's values.
	 */
	private OnClickListener itemClickListener = new OnClickListener(){
		
		Intent intent = new Intent();
		
		@Override
		public void onClick(View v) {
			try {
				JSONObject listObj = (JSONObject) v.getTag();
				// faqcid picks the detail screen. The soft-power category opens
				// SoftpowerDetailActivity, and the professional, school and scholarship categories
				// open QuestionAndAnswerAreaDetailsActivity.
				String faqcid = listObj.getString("faqcid");
				// 软实力
				if(faqcid.equals(HttpUrl.FAQ_SOFTPOWER)){
					intent.setClass(MyTopicActivity.this, SoftpowerDetailActivity.class);
					intent.putExtra("topicid", listObj.getString("topicid"));
				}
				// 专业定位
				else if(faqcid.equals(HttpUrl.FAQ_PROFESSIONAL)){
					intent.setClass(MyTopicActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", listObj.getString("topicid"));
				}
				// 学校选择
				else if(faqcid.equals(HttpUrl.FAQ_SCHOOL)){
					intent.setClass(MyTopicActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", listObj.getString("topicid"));
				}
				// 奖学金申请
				else if(faqcid.equals(HttpUrl.FAQ_SCHOLARSHIP)){
					intent.setClass(MyTopicActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", listObj.getString("topicid"));
				}else{
					// A faqcid matching none of the four categories opens nothing.
					return;
				}
				startActivity(intent);
			} catch (JSONException e) {
				// A row tag lacking faqcid or topicid ends here, and no screen is opened.
				e.printStackTrace();
			}	
		}
	};
	
}
