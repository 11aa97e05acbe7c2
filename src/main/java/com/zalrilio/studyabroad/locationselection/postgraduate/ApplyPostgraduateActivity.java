/*
 * Home screen for postgraduate applications: onCreate binds the views and click handlers, then
 * requests "graduate_application_home". The handler fills the header image, the coloured location
 * badge and a list of introduction rows, replacing any rows already shown. A second title bar
 * appears once the scroll view passes a fifth of the screen height, and both bars' back and search
 * buttons act the same. Tapping a row hands that row's JSON to listJump2.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.SearchActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.CollegeOrientationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalOrientationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning.TimePlanningActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.tools.ObservableScrollView.ScrollViewListener;
import com.zalrilio.studyabroad.tools.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**研究生申请--首页--**/
public class ApplyPostgraduateActivity extends BaseActivity implements OnClickListener, ScrollViewListener{
	private ObservableScrollView scrollView;
	private ImageView iv_header;//头部大图
	private ImageView iv_leftBack, iv_rightSearch;//左上角返回，右上角搜索
	private CustomFontTextView tv_location;//地理位置
	
	private RelativeLayout layout_tab1, layout_tab2, layout_tab3;//三个按钮
	
	/**
	 * Title bar that stays hidden until the page is scrolled, toggled in onScrollChanged.
	 */
	private LinearLayout layout_hide;//隐藏的布局
	private ImageView iv_hideLeftBack, iv_hideRightSearch;
	private CustomFontTextView tv_hideText;
	
	private LinearLayout layout_list;
	
	/**
	 * Read once in init. It sets the scroll distance at which the hidden bar appears.
	 */
	private int screenHeight;
	
	private String action;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_postgraduateapply);
		showOrHide(this);
		
		init();
		setClick();
		
		action = "graduate_application_home";
		getData();
	}
	
	/**数据初始化**/
	private void init() {
		View view_hide = findViewById(R.id.hide_view);
		// The spacer view is shown only on API 19 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			view_hide.setVisibility(View.VISIBLE);
		} else {
			view_hide.setVisibility(View.GONE);
		}
		
		scrollView = (ObservableScrollView) findViewById(R.id.post_refreshScrollView);
		scrollView.setScrollViewListener(this);
		
		iv_header = (ImageView) findViewById(R.id.image_header);
		iv_leftBack = (ImageView) findViewById(R.id.post_toptools_leftback);
		iv_rightSearch = (ImageView) findViewById(R.id.post_toptools_rightsearch);
		tv_location = (CustomFontTextView) findViewById(R.id.post_location_name);
		
		layout_tab1 = (RelativeLayout) findViewById(R.id.post_tab1);
		layout_tab2 = (RelativeLayout) findViewById(R.id.post_tab2);
		layout_tab3 = (RelativeLayout) findViewById(R.id.post_tab3);
		
		layout_hide = (LinearLayout) findViewById(R.id.post_hidelayout);
		iv_hideLeftBack = (ImageView) findViewById(R.id.title_leftback);
		iv_hideRightSearch = (ImageView) findViewById(R.id.title_rightsearch);
		tv_hideText = (CustomFontTextView) findViewById(R.id.title_name);
		tv_hideText.setText("美国研究生申请");
		iv_hideRightSearch.setVisibility(View.VISIBLE);
		
		layout_list = (LinearLayout) findViewById(R.id.post_introduceList);
		
		//屏幕高度
		screenHeight = ScreenUtils.getScreenHeight(this);
	}
	
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_rightSearch.setOnClickListener(this);
		
		iv_hideLeftBack.setOnClickListener(this);
		iv_hideRightSearch.setOnClickListener(this);
		
		layout_tab1.setOnClickListener(this);
		layout_tab2.setOnClickListener(this);
		layout_tab3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent per click, so no extras carry over between launches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.post_toptools_leftback:
			finish();
			break;
			
		// The back and search buttons of the scrolled-in bar do the same as those in the header.
		case R.id.title_leftback:
			finish();
			break;
			
		case R.id.post_toptools_rightsearch:
			intent.setClass(ApplyPostgraduateActivity.this, SearchActivity.class);
			startActivity(intent);
			break;
			
		case R.id.title_rightsearch:
			intent.setClass(ApplyPostgraduateActivity.this, SearchActivity.class);
			startActivity(intent);
			break;
			
		case R.id.post_tab1:
			intent.setClass(ApplyPostgraduateActivity.this, ProfessionalOrientationActivity.class);
			startActivity(intent);
			break;
			
		case R.id.post_tab2:
			intent.setClass(ApplyPostgraduateActivity.this, CollegeOrientationActivity.class);
			startActivity(intent);
			break;
			
		case R.id.post_tab3:
			//时间规划
			intent.setClass(ApplyPostgraduateActivity.this, TimePlanningActivity.class);
			// The extra "haslist" is set to 1 for the time-planning screen.
			intent.putExtra("haslist", 1);//有最高层列表
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,	int oldx, int oldy) {
		// For a 1920-pixel screen the threshold is 384, so the bar shows from y = 384 and hides
		// again above it.
		if (y >= screenHeight / 5) {
			layout_hide.setVisibility(View.VISIBLE);
		} else {
			layout_hide.setVisibility(View.GONE);
		}
	}
	
	/**获取数据**/
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						JSONObject retinfo = object.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						
						//头部
						JSONObject header = data.getJSONObject("header");
						
						String face_guid = header.getString("face_guid");
						String path = HttpUrl.PIC_SAVEPATH + face_guid;
						downloadImage(header.getString("face_url"), path, iv_header);
						
						tv_location.setText(header.optString("ico_name"));
						tv_location.setTextColor(Color.parseColor(header.optString("name_color")));
						// The location view's background must be a GradientDrawable, since it is
						// cast and recoloured with the server colour.
						GradientDrawable gd = (GradientDrawable) tv_location.getBackground();
						gd.setColor(Color.parseColor(header.optString("ico_color")));
						
						//列表
						JSONArray array = data.getJSONArray("list");
						// Existing rows are removed first, so a reload replaces the list instead
						// of repeating it.
						if (layout_list.getChildCount() != 0) {
							layout_list.removeAllViews();
						}
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							
							LinearLayout layout = (LinearLayout)View.inflate(getApplication(), R.layout.item_introducelist, null);
							CustomFontTextView tv_name = (CustomFontTextView) layout.findViewById(R.id.introducelist_title_name);
							ImageView iv_image = (ImageView) layout.findViewById(R.id.introducelist_image);
							
							tv_name.setText(item.getString("title"));
							
							String url = item.getString("face_url");
							String list_face_guid = item.getString("face_guid");
							String target_path = HttpUrl.PIC_SAVEPATH + list_face_guid ;
							downloadImage(url, target_path, iv_image);
							
							// The item JSON is kept as the tag, and itemClickListener reads it
							// back on tap.
							layout.setTag(item);
							layout_list.addView(layout);
							layout.setOnClickListener(itemClickListener);
						}
						
						hideProgressBar();
					} catch (JSONException e) {
						e.printStackTrace();
						hideProgressBar();
					}
				}
			}
		};
	}
	
	/**
	 * One listener is shared by all rows; each row's own JSON tag decides where listJump2 leads.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject object = (JSONObject) v.getTag();
			listJump2(object);
		}
	};
}
