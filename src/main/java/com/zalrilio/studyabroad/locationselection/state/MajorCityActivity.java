/*
 * Shows the major cities of one state as a paged list under a header image. onCreate reads the
 * StateDomain passed under "content" and fills the header from it. getData then sends the
 * "list_city" request with state_id, country_id 1 and page, and the handler appends one inflated
 * row per city to majorcity_list. Pulling up raises page and calls getData again until allpage is
 * reached, so the list grows page by page. Tapping a row rewrites that same StateDomain with the
 * city's id and names and opens CityInformationActivity.
 */
package com.zalrilio.studyabroad.locationselection.state;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 国家信息——主要城市
 */
public class MajorCityActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private CustomFontTextView tv_stateNameCh,tv_stateNameEn;
	private PullToRefreshObservableScrollView pullScrollView;
	private ObservableScrollView scrollView;
	private ImageView iv_leftBack,iv_leftBack1,iv_Header;
	private LinearLayout layout_hide,layout_majorcityList;
	private Intent intent=new Intent();
	private StateDomain staDomain;
	/**
	 * country_id is fixed at 1 in onCreate; state_id comes from the StateDomain handed in by the
	 * caller.
	 */
	private int country_id,state_id;
	private String action;
	/**
	 * allPage is the total page count from the last response's pages.allpage. page is the last
	 * requested page, starting at 1. Together they decide whether a pull-up fetches more.
	 */
	private int allPage;
	private int page;
	private ImageView iv_share,iv_add,iv_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_majorcityactivity);
		showOrHide(MajorCityActivity.this);
		action="list_city";
		// The caller must put a StateDomain under "content". init reads its face URL, guid and
		// names from it, and itemClick later changes this same object.
		staDomain=(StateDomain) getIntent().getSerializableExtra("content");
		country_id=1;
		state_id=staDomain.getId();//从上一个页面获取state_id
		page=1;
		// init and setClick must run before getData, because the response handler uses
		// pullScrollView and layout_majorcityList, which init looks up.
		init();
		setClick();
		getData();
	}
	private void init(){
		pullScrollView=(PullToRefreshObservableScrollView) findViewById(R.id.scrollView);
		scrollView=pullScrollView.getRefreshableView();
		layout_majorcityList=(LinearLayout) findViewById(R.id.majorcity_list);
		iv_Header=(ImageView) findViewById(R.id.header_bg);
		String face_guid=staDomain.getFace_guid();
		downloadImage(staDomain.getFace_url(), HttpUrl.PIC_SAVEPATH+face_guid, iv_Header);

		iv_leftBack=(ImageView) findViewById(R.id.colleageinformation_leftback);
		tv_stateNameCh=(CustomFontTextView) findViewById(R.id.stateinformation_stateNameCh);//顶部按钮上的名称中文
		tv_stateNameCh.setText(staDomain.getState_nameCh());
		tv_stateNameEn=(CustomFontTextView) findViewById(R.id.stateinformation_stateNameEn);//顶部按钮上的名称英文
		tv_stateNameEn.setText(staDomain.getState_nameEn());

		layout_hide=(LinearLayout) findViewById(R.id.title_bar);//滑动隐藏
		iv_leftBack1=(ImageView) findViewById(R.id.title_picture_leftback);
		
		// Only pull-up is enabled, and it loads the next page rather than reloading the current
		// one.
		pullScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);//上拉加载
		pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				// allPage is 0 until the first response sets it, so a pull before then ends in the
				// last-page toast. Example: at page 2 of allPage 3, a pull moves to page 3. At
				// page 3 the toast shows, and the indicator is closed here because no request is
				// made.
				if(page<allPage){
					page++;
					map.put("page", String.valueOf(page));
					getData();
				}else{
					Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
					pullScrollView.onRefreshComplete();
				}
			}
		});

	}
	/*
	 * 设置点击事件
	 */
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
		iv_leftBack1.setOnClickListener(this);
		// Scroll events drive onScrollChanged, which shows or hides the title bar.
		scrollView.setScrollViewListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.colleageinformation_leftback:
			finish();
			break;
		case R.id.title_picture_leftback:
			finish();
			break;
		}
	}
	/*
	 * 获取数据并加载到layout中（城市信息）
	 * */
	private void getData(){
		// Any progress bar still shown from an earlier request is hidden before a new one is
		// created.
		hideProgressBar();
		createProgressBar("");
        map.put("state_id", state_id);
        map.put("country_id", country_id);
        map.put("page", page);
        xutils_getdata(action, map);
        // A new handler is built on each call to take the response for this request.
        handler= new Handler(){
           public void handleMessage(Message msg) {
              super.handleMessage(msg);
              // An arg1 of -1 takes the failure path. The spinner and the pull indicator close,
              // and page steps back so the next pull-up asks for the same page again. For example,
              // a failed request for page 3 leaves page at 2.
              if(msg.arg1==-1){
                 hideProgressBar();
                 pullScrollView.onRefreshComplete();
                 if(page>1){
                    page--;
                 }
              }else{
                 try {
                	JSONObject jsonObject=(JSONObject) msg.obj;
                	Log.i("data", jsonObject.toString());
                	JSONObject retinfo=jsonObject.getJSONObject("retinfo");//获取retinfo
                	JSONObject data=retinfo.getJSONObject("data");//获取data
                	JSONObject pages=data.getJSONObject("pages");
                	allPage=pages.getInt("allpage");
                	JSONArray list=data.optJSONArray("list");//获取list
                	// An empty list adds a centred notice 100dp below the top instead of rows.
                	// Rows and notices are appended and never cleared, so earlier pages stay
                	// above.
                	if(list.length()==0){
                		CustomFontTextView tv=new CustomFontTextView(getApplication());
                		tv.setTextColor(Color.parseColor("#404040"));
                		tv.setText("小趣没有找到相关城市信息");
                		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                		lp.setMargins(0, changeDpToPx(100), 0, 0);
                		tv.setGravity(Gravity.CENTER_HORIZONTAL);
                		layout_majorcityList.addView(tv,lp);
                	}else{
                		// Each city row shows ch_name, en_name, and school.allnum as the college
                		// count. Its face_url image is downloaded to PIC_SAVEPATH plus face_guid.
                		for(int i=0;i<list.length();i++){
                			JSONObject object=list.getJSONObject(i);
                			RelativeLayout layout=(RelativeLayout) View.inflate(MajorCityActivity.this, R.layout.item_majorcity, null);
                			ImageView iv_bigPic=(ImageView) layout.findViewById(R.id.item_majorcity_bigPic);
                			CustomFontTextView tv_cityNameCh=(CustomFontTextView) layout.findViewById(R.id.item_majorcity_cityNameCh);
                			CustomFontTextView tv_cityNameEn=(CustomFontTextView) layout.findViewById(R.id.item_majorcity_cityNameEn);
                			CustomFontTextView tv_collegeNum=(CustomFontTextView) layout.findViewById(R.id.item_majorcity_collegeNum);
                			layout.findViewById(R.id.item_majorcity_line);
                			tv_cityNameCh.setText(object.getString("ch_name"));
                			tv_cityNameEn.setText(object.getString("en_name"));
                			String list_face_guid=object.getString("face_guid");
                			String target_path=HttpUrl.PIC_SAVEPATH+list_face_guid;
                			downloadImage(object.getString("face_url"), target_path, iv_bigPic);
                			// The row is added before school is read. If school is absent,
                			// getJSONObject throws: the row stays with its names and image but no
                			// count, and the remaining cities are skipped.
                			layout_majorcityList.addView(layout);
                			JSONObject school=object.getJSONObject("school");
                			tv_collegeNum.setText("院校数量: "+school.getString("allnum"));
                			// The row's JSON is kept as its tag so itemClick can read the tapped
                			// city's id and names.
                			layout.setTag(object);
                			layout.setOnClickListener(itemClick);
                		}
                	}
                } catch (Exception e) {
                	e.printStackTrace();
                }
                // Reached after both success and a caught parse error, so the spinner and pull
                // indicator close once a response arrives.
                hideProgressBar();
                pullScrollView.onRefreshComplete();
              }
           }
        };
	}
	View.OnClickListener itemClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try {
				// The city's id, a string in the JSON, is parsed to int. The id and names
				// overwrite the state ones on the shared staDomain, which CityInformationActivity
				// receives under "content".
				JSONObject obj=(JSONObject) v.getTag();
				intent.setClass(MajorCityActivity.this, CityInformationActivity.class);
				staDomain.setId(Integer.parseInt(obj.getString("id")));
				staDomain.setState_nameCh(obj.getString("ch_name"));//将城市ch_name en_name赋给state，然后传递
				staDomain.setState_nameEn(obj.getString("en_name"));
				intent.putExtra("content", staDomain);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,int oldx, int oldy) {
		// The title bar appears once scrolled past a quarter of screenHeight. With screenHeight
		// 1920 that means y above 480.
		if(y>screenHeight/4){
			layout_hide.setVisibility(View.VISIBLE);
		}else{
			layout_hide.setVisibility(View.GONE);
		}

	}
}
