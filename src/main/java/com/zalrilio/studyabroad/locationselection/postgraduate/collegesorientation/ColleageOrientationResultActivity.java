/*
 * Builds and shows a paged list of schools filtered by state or city, specialty and ranking
 * bounds, with an order-by panel that re-sorts the list. onCreate reads the filters from intent
 * extras and an optional "params" string, binds the views in init, and then calls getData. getData
 * copies every set filter into the inherited map, sends it with xutils_getdata, and installs a
 * Handler that parses the JSON reply into result rows and order-by entries. The tab clicks open
 * picker screens under request codes 1 to 4, and onActivityResult stores what they return. Those
 * filters reach the server only when the choice button, an order-by entry or a pull-up calls
 * getData again.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the school list for a state or city, specialty and ranking filter. Results are paged by
 * pulling up, and an order-by panel re-sorts them. The fields below are shared by the click
 * handlers and every response handler.
 */
public class ColleageOrientationResultActivity extends BaseActivity implements View.OnClickListener,ObservableScrollView.ScrollViewListener{
	
	/**
	 * layout_up, layout_up_hide and bt_choice are hidden together when display_conditions is 1.
	 * layout_result_list collects result rows across pages, and layout_filter_list holds the
	 * order-by entries of the latest response.
	 */
	private LinearLayout layout_up,layout_up_hide,layout_result_list,layout_filter_list;
	private PullToRefreshObservableScrollView refreshObservableScrollView;
	/**
	 * layout_filter is the order-by panel. Its visibility is kept in step with isHide by onClick,
	 * onKeyDown and the entry click handler.
	 */
	private RelativeLayout layout_tab1,layout_tab2,layout_tab3,layout_filter;
	private CustomFontTextView tv_tab1_down,tv_tab1_up,tv_tab2_down,tv_tab3_up,tv_tab3_down,bt_choice,tv_title;
	private ImageView iv_leftBack,iv_hide;

	/**
	 * One Intent is reused for every screen this activity starts. Extras put for one launch stay
	 * on it for later launches, for example the "title" extra is still there when the specialty
	 * picker opens.
	 */
	private Intent intent=new Intent();
	/**
	 * action names the request passed to xutils_getdata. where is sent as "where" when it is not
	 * empty, and getData forces it to "state" when spring_admission_tag is set.
	 */
	private String where,content_tab1,content_tab2,content_tab3,action;
	/**
	 * For state_id, city_id, spring_admission_tag and apply_specialty_id, -1 means not chosen.
	 * Ranking fields and ids not set from the intent stay 0.
	 */
	private int allPage,display_conditions=0,spring_admission_tag,page,country_id,state_id,apply_specialty_id=-1,orderby,city_id,school_group_id,
	school_ranking_min,school_ranking_max,specialty_ranking_min,specialty_ranking_max,type,default_specialty_ranking_min,
	default_specialty_ranking_max,default_school_ranking_min,default_school_ranking_max;
	/**
	 * There is one flag per order-by entry, in the same order as the entries of the last response.
	 * After an entry is clicked, exactly one flag is true.
	 */
	private ArrayList<Boolean> list_status=new ArrayList<Boolean>();//筛选判断状态集合
	private boolean isFirst,isHide=true;//isFirst为了筛选初始状态设置（list_status不会全为false）,isHide是筛选详情默认隐藏
	
	/**
	 * Intent extras are read first and "params" is parsed after them, so a key present in both
	 * takes its value from params. The forced values and init come next, because init reads
	 * display_conditions and school_ranking_min/max. The first getData and the pull-up listener
	 * follow.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_colleageorientationresult);
        showOrHide(this);
		action="list_school";
		//州id、城市id和具体哪个界面
		state_id=getIntent().getIntExtra("state_id", -1);
        city_id=getIntent().getIntExtra("city_id", -1);
		where=getIntent().getStringExtra("where");
		content_tab1=getIntent().getStringExtra("content_tab1");
		spring_admission_tag=getIntent().getIntExtra("spring_admission_tag", -1);
		String apply_id=getIntent().getStringExtra("apply_specialty_id");
		if(!TextUtils.isEmpty(apply_id)){
			// A non-numeric apply_specialty_id extra makes parseInt throw NumberFormatException,
			// and nothing in onCreate catches it.
			apply_specialty_id=Integer.parseInt(apply_id);
		}
		
		// params holds key=value pairs joined by "&". For example "state_id=5&where=city" sets
		// state_id to 5 and where to "city". Unknown keys are ignored.
		String params=getIntent().getStringExtra("params");
		if(params!=null&&!params.equals("")){
			String[] str=params.split("&");
			if(str.length!=0){
				for(int i=0;i<str.length;i++){
					String[] str_key_value=str[i].split("=");
					// A pair with no "=" or an empty value is skipped. For example "state_id="
					// splits to just ["state_id"], because split drops trailing empty strings.
					if(str_key_value.length<2)continue;
					if(str_key_value[0].equals("where")){
						where=str_key_value[1];
					}else if(str_key_value[0].equals("apply_specialty_id")){
						apply_specialty_id=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("school_ranking_min")){
						school_ranking_min=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("school_ranking_max")){
						school_ranking_max=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("specialty_ranking_min")){
						specialty_ranking_min=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("specialty_ranking_max")){
						specialty_ranking_max=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("country_id")){
						country_id=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("state_id")){
						state_id=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("orderby")){
						orderby=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("school_group_id")){
						school_group_id=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("city_id")){
						city_id=Integer.parseInt(str_key_value[1]);
					}else if(str_key_value[0].equals("display_conditions")){
						display_conditions=Integer.parseInt(str_key_value[1]);
					}
				}
			}
		}
		// These assignments run after parsing, so country_id and orderby taken from params are
		// overwritten with 1 and 2, and paging starts at page 1.
		country_id=1;
		page=1;
		orderby=2;
		init();
		// When plan_profession is present, it replaces the profession_name text and colour that
		// init put on tab 2.
		content_tab2=getIntent().getStringExtra("plan_profession");
		if (content_tab2!=null) {
			tv_tab2_down.setText(content_tab2);
			tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
		}
		setClick();
		// With where equal to "city", tab 1 is relabelled for city choice. If content_tab1 is
		// given, it still overrides the lower label below.
		if(where!=null) {
			if (where.equals("city")) {
				tv_tab1_up.setText("所在城市");
				tv_tab1_down.setText("选择城市");
			}
		}
		
		if (content_tab1!=null&&!content_tab1.equals("")) {
			tv_tab1_down.setText(content_tab1);
			tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
		}
		getData();
		refreshObservableScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		//上拉
		refreshObservableScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				// allPage stays 0 until a successful response arrives, so a pull-up before then
				// gets the last-page toast. With allPage 3, pulls load pages 2 and 3 and then
				// stop.
				if(page<allPage){
					page+=1;
					// page is stored here as a String, and getData overwrites it at once with the
					// int value.
					map.put("page", String.valueOf(page));
					getData();
				}else{
					Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
					// No request is sent on this path, so the pull-up indicator is released here.
					refreshObservableScrollView.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Binds the views and sets the initial tab texts. It must run before any use of the view
	 * fields, including the tab text updates in onCreate.
	 */
	private void init() {
		refreshObservableScrollView=(PullToRefreshObservableScrollView) findViewById(R.id.orientationresult_scrollView);
		layout_up=(LinearLayout) findViewById(R.id.orientationresult_layout);
		layout_up_hide=(LinearLayout) findViewById(R.id.orientationresult_list_up);
		bt_choice=(CustomFontTextView) findViewById(R.id.orientationresult_button);
		if(display_conditions==1){
			layout_up.setVisibility(View.GONE);
			layout_up_hide.setVisibility(View.GONE);
			bt_choice.setVisibility(View.GONE);
		}
		tv_tab1_up=(CustomFontTextView) findViewById(R.id.orientationresult_tab1_text_up);
		tv_tab1_down=(CustomFontTextView) findViewById(R.id.orientationresult_tab1_text_down);
		tv_tab2_down=(CustomFontTextView) findViewById(R.id.orientationresult_tab2_text_down);
        content_tab2 = getIntent().getStringExtra("profession_name");
        if(!TextUtils.isEmpty(content_tab2)) {
            tv_tab2_down.setText(content_tab2);
            tv_tab2_down.setTextColor(Color.parseColor("#00c78c"));
        }
		tv_tab3_down=(CustomFontTextView) findViewById(R.id.orientationresult_tab3_text_down);
		tv_tab3_up=(CustomFontTextView) findViewById(R.id.orientationresult_tab3_text_up);
		// The tab 3 range is shown only when both school bounds are non-zero. For example, min 1
		// and max 50 from params show "1~50".
		if (school_ranking_min!=0&&school_ranking_max!=0) {
			tv_tab3_down.setText(school_ranking_min+"~"+school_ranking_max);
			tv_tab3_down.setTextColor(Color.parseColor("#00c78c"));
		}
		
		
		layout_tab1=(RelativeLayout) findViewById(R.id.orientationresult_tab1);
		layout_tab2=(RelativeLayout) findViewById(R.id.orientationresult_tab2);
		layout_tab3=(RelativeLayout) findViewById(R.id.orientationresult_tab3);
		layout_result_list=(LinearLayout) findViewById(R.id.orientationresult_list);
		layout_filter_list=(LinearLayout) findViewById(R.id.orientationresult_filter_list);
		layout_filter=(RelativeLayout) findViewById(R.id.orientationresult_filter);
		iv_leftBack=(ImageView) findViewById(R.id.title_picture_leftback);
		iv_hide=(ImageView) findViewById(R.id.title_picture_hide);
		// iv_hide is made visible here and toggles the order-by panel in onClick.
		iv_hide.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Routes all seven clickable views to onClick, which tells them apart by view id.
	 */
	private void setClick() {
		bt_choice.setOnClickListener(this);
		iv_leftBack.setOnClickListener(this);
		layout_tab1.setOnClickListener(this);
		layout_tab2.setOnClickListener(this);
		layout_tab3.setOnClickListener(this);
		layout_filter.setOnClickListener(this);
		iv_hide.setOnClickListener(this);
	}

	
	/**
	 * Dispatches by view id. Request codes 1 (state), 2 (specialty), 3 (ranking) and 4 (city)
	 * match the branches in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.orientationresult_tab1:
			// city_id of -1 means the screen works by state, so tab 1 opens the state picker. Any
			// other city_id opens the city picker with country_id 1.
			if(city_id==-1) {
				intent.setClass(this, TabStateSelectedActivity.class);
				intent.putExtra("action", "options_state");
				startActivityForResult(intent,1);
			}else {
				intent.putExtra("title", "选择城市");
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_city");
				intent.putExtra("country_id", 1);
				startActivityForResult(intent, 4);
			}
			break;
		case R.id.orientationresult_tab2:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_specialty");
			intent.putExtra("title", "选择专业");
			intent.putExtra("alltag", 1);
			intent.putExtra("country_id", 1);
			startActivityForResult(intent, 2);
			break;
		case R.id.orientationresult_tab3:
			// The ranking picker opens only after a specialty id is known, whether from an extra,
			// from params or from the specialty picker.
			if(apply_specialty_id==-1){
				showToast("请先选择申请专业");
				return;
			}
			intent.setClass(this, SelecteRankingActivity.class);
			intent.putExtra("default_specialty_ranking_min", default_specialty_ranking_min);
			intent.putExtra("default_specialty_ranking_max", default_specialty_ranking_max);
			intent.putExtra("default_school_ranking_min", default_school_ranking_min);
			intent.putExtra("default_school_ranking_max", default_school_ranking_max);
			// The ranking fields start at 0, so these pass unless the ranking screen returned -1
			// for a missing extra.
			if(specialty_ranking_min!=-1){
				intent.putExtra("specialty_ranking_min", specialty_ranking_min);
			}if(specialty_ranking_max!=-1){
				intent.putExtra("specialty_ranking_max", specialty_ranking_max);
			}if(school_ranking_min!=-1){
				intent.putExtra("school_ranking_min", school_ranking_min);
			}if(school_ranking_max!=-1){
				intent.putExtra("school_ranking_max", school_ranking_max);
			}
			startActivityForResult(intent, 3);
			break;
		case R.id.orientationresult_button:
			// Clears the shown rows and restarts at page 1 with whatever filters the pickers last
			// stored.
			layout_result_list.removeAllViews();
			page=1;
			getData();//直接重新调用getData方法
			break;
		//按钮的筛选升降序
		case R.id.orientationresult_filter:
			
			// Tapping the panel area itself flips its visibility the same way the title icon does.
			if (isHide) {
				layout_filter.setVisibility(View.VISIBLE);
				isHide=false;
			} else {
				layout_filter.setVisibility(View.GONE);
				isHide=true;
			}
			break;
		case R.id.title_picture_leftback:
			// Back in the title bar closes an open panel first and finishes the activity only when
			// the panel is hidden.
			if (isHide) {
				finish();
			} else {
				layout_filter.setVisibility(View.GONE);
				isHide=true;
			}
			break;
		case R.id.title_picture_hide:
			if (isHide) {
				layout_filter.setVisibility(View.VISIBLE);
				isHide=false;
			} else {
				layout_filter.setVisibility(View.GONE);
				isHide=true;
			}
			break;
		}
	}

	/**
	 * Builds the query from every filter that is set and sends it under action. The ranking bounds
	 * are first taken out of map; other keys skipped here keep any value already in map.
	 */
	private void getData() {
		// Replaces any progress bar already shown with a new one for this request.
		hideProgressBar();
		createProgressBar("");
		// Removing the four ranking keys means a bound that is now -1 or 0 is not sent with its
		// old value. For example, specialty_ranking_min set to -1 by the ranking screen drops that
		// key.
		map.keySet().removeAll(Arrays.asList("school_ranking_min", "school_ranking_max", "specialty_ranking_min", "specialty_ranking_max"));
		// A set spring_admission_tag sends the tag and also forces where to "state", replacing a
		// "city" value from params.
		if(spring_admission_tag!=-1){
			map.put("spring_admission_tag", spring_admission_tag);
			where="state";
		}if(state_id!=-1){
			map.put("state_id", state_id);
		}if(apply_specialty_id!=-1){
			map.put("apply_specialty_id", apply_specialty_id);
		}if(school_group_id!=-1){
			map.put("school_group_id", school_group_id);
		}if(city_id!=-1){
			map.put("city_id", city_id);
		}if(school_ranking_min!=-1&&school_ranking_min!=0){
			map.put("school_ranking_min", school_ranking_min);
		}if(school_ranking_max!=-1&&school_ranking_max!=0){
			map.put("school_ranking_max", school_ranking_max);
		}if(specialty_ranking_min!=-1&&specialty_ranking_min!=0){
			map.put("specialty_ranking_min", specialty_ranking_min);
		}if(specialty_ranking_max!=-1&&specialty_ranking_max!=0){
			map.put("specialty_ranking_max", specialty_ranking_max);
		}
		if(!TextUtils.isEmpty(where)){
			map.put("where", where);
		}
		// These four keys are sent on every request, whatever filters are set.
		map.put("country_id", country_id);
		map.put("page", page);
		map.put("type", type);
		map.put("orderby", orderby);
		xutils_getdata(action, map);
		// Each call replaces the inherited handler. The new one reads the shared fields such as
		// page and list_status when a message is handled.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 of -1 marks a failed request. The progress bar is hidden, the pull-up state
				// is completed and a pulled-up page is stepped back.
				if(msg.arg1==-1){
					hideProgressBar();
					refreshObservableScrollView.onRefreshComplete();
					if(page>1)page--;
				}else{
					try{
					// A reply carries code and retinfo, and retinfo.data holds max_ranking,
					// pages.allpage, has_specialty, list and orderby.
					final JSONObject obj=(JSONObject) msg.obj;
					Log.i("data", obj.toString());
					JSONObject retinfo=obj.getJSONObject("retinfo");
					int code=obj.getInt("code");
					// Code 0 renders the data and code 1 shows retinfo.errormsg. Any other code
					// only completes the refresh.
					if(code==0){
						JSONObject data=retinfo.getJSONObject("data");
						JSONObject max_ranking=data.getJSONObject("max_ranking");
						// The ranking defaults are the full range from 1 to the server maxima.
						// onClick passes them to the ranking screen.
						default_school_ranking_max=max_ranking.getInt("school");
						default_school_ranking_min=1;
						default_specialty_ranking_max=max_ranking.getInt("specialty");
						default_specialty_ranking_min=1;
						JSONObject page_obj=data.getJSONObject("pages");

						allPage=page_obj.getInt("allpage");
						int has_specialty=data.getInt("has_specialty");
						final JSONArray list=data.optJSONArray("list");
						// The order-by panel is rebuilt on every response, while result rows are
						// only added. Pulled-up pages therefore stack below earlier ones until a
						// reset clears layout_result_list.
						layout_filter_list.removeAllViews();
						final JSONArray orderby_list=data.optJSONArray("orderby");
						// When the reply has more entries than flags, false flags are appended up
						// to its length. For example, 2 flags and 4 entries become 4 flags. A
						// shorter reply leaves the extra flags in place.
						if(list_status.size()>0&&list_status.size()!=orderby_list.length()) {
							for (int i = 0; i < orderby_list.length(); i++) {
								if (orderby_list.length() > list_status.size()) {
									list_status.add(false);
								}
							}
						}else if(list_status.size()<=0){
							for (int i = 0; i < orderby_list.length(); i++) {
									list_status.add(false);
							}
						}
						// If no flag in list_status is true, the first order-by entry is marked
						// selected, e.g. 3 entries from empty gives [true,false,false]. isFirst is
						// never set back to false, so once any flag has been seen this default is
						// not applied again.
						for(int i=0;i<orderby_list.length();i++){
							for (int j = 0; j <list_status.size() ; j++) {
								if(list_status.get(j)){
									isFirst=true;
								}
							}
							if(!isFirst){
								list_status.set(0,true);
							}

							final JSONObject orderby_obj=orderby_list.getJSONObject(i);
							final RelativeLayout layout=(RelativeLayout) View.inflate(ColleageOrientationResultActivity.this, R.layout.item_orientationresult_filter, null);
							CustomFontTextView tv_content=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_filtertv);
							// The selected entry is drawn in the accent colour and the others in
							// grey.
							if(list_status.get(i)){
								tv_content.setTextColor(Color.parseColor("#00c78c"));
							}else{
								tv_content.setTextColor(Color.parseColor("#404040"));
							}
							tv_content.setText(orderby_obj.getString("title"));
							// The index and the entry object ride on the view as tags, so the
							// shared click logic can read them back.
							layout.setTag(R.id.tag_first,i);
							layout.setTag(R.id.tag_second,orderby_obj);
							layout_filter_list.addView(layout);
							layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try{
									JSONObject obj= (JSONObject) v.getTag(R.id.tag_second);
									int which= (Integer) v.getTag(R.id.tag_first);
									layout_filter.setVisibility(View.GONE);
									isHide=true;
									//此处设置如果点击的筛选已被选中，点击后筛选菜单隐藏，不执行下面代码。
									if(!list_status.get(which)){
										// The clicked entry's id becomes orderby. All flags are
										// reset and only this one is set, then the list is
										// reloaded from page 1.
										orderby=obj.getInt("id");
										initfilter(orderby_list);
										list_status.set(which,true);
										layout_result_list.removeAllViews();
										page=1;
										getData();
									}
										Log.i("list_size", list_status.size() + "   ");
									}catch (Exception e){
										e.printStackTrace();
									}

								}
							});

						}
						// An empty list adds a centred message to layout_result_list. On a later
						// page it appears below the rows already shown.
						if(list.length()==0){
							CustomFontTextView tv=new CustomFontTextView(getApplication());
							tv.setTextColor(Color.parseColor("#404040"));
							tv.setText("小趣没有找到相关的院校信息");
							LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.setMargins(0, changeDpToPx(100), 0, 0);
							tv.setGravity(Gravity.CENTER_HORIZONTAL);
							layout_result_list.addView(tv, lp);
						}
						else{
							for(int i=0;i<list.length();i++){
							JSONObject object=list.getJSONObject(i);
							// has_specialty 0 uses the plain school row. Otherwise each item uses
							// the layout with specialty ranking and last-year scores.
							if(has_specialty==0){
								LinearLayout layout=(LinearLayout) View.inflate(ColleageOrientationResultActivity.this, R.layout.item_orientationresult, null);
								CustomFontTextView tv_school_nameCh=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_nameCh);
								CustomFontTextView tv_school_nameEn=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_nameEn);
								CustomFontTextView tv_ranking=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_ranking);
								CustomFontTextView tv_address=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_address);
								ImageView iv_bigPic=(ImageView) layout.findViewById(R.id.item_orientationresult_bigPic);
								ImageView iv_smallPic=(ImageView) layout.findViewById(R.id.item_orientationresult_smallPic);
								tv_school_nameCh.setText(object.getString("ch_name"));
								tv_school_nameEn.setText(object.getString("en_name"));
								tv_ranking.setText(object.getString("ranking"));
								String list_face_guid=object.getString("face_guid");
								// Each image is downloaded to HttpUrl.PIC_SAVEPATH joined with the
								// item's guid, which becomes the local path given to
								// downloadImage.
								String path=HttpUrl.PIC_SAVEPATH+list_face_guid;
								downloadImage(object.getString("face_url"), path, iv_bigPic);
								setPictureSize(iv_bigPic, 640, 280, 0, 0, 0, 0);
								String list_badge_guid=object.getString("badge_guid");
								String path_badge=HttpUrl.PIC_SAVEPATH+list_badge_guid;
								downloadImage(object.getString("badge_url"), path_badge, iv_smallPic);
								JSONObject country_obj=object.getJSONObject("country");
								JSONObject state_obj=object.getJSONObject("state");
								JSONObject city_obj=object.getJSONObject("city");
								// The address reads "country,state,city" from the ch_name of each
								// nested object. For example, objects with ch_name A, B and C give
								// "A,B,C".
								tv_address.setText(country_obj.getString("ch_name")+","+state_obj.getString("ch_name")+","+city_obj.getString("ch_name"));
								// The item JSON is stored as the tag so the click handler can read
								// its "id" as school_id.
								layout.setTag(object);
								layout_result_list.addView(layout);

								layout.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	try{
																	JSONObject obj=(JSONObject) v.getTag();
																	// Opens the school detail screen through the shared
																	// intent, with school_id set from the tapped row.
																	intent.setClass(ColleageOrientationResultActivity.this, ColleageInformationActivity.class);
																	intent.putExtra("school_id", obj.getString("id"));
																	startActivity(intent);
																	}catch(Exception e){
																		e.printStackTrace();
																	}
																}
															});
							}else{
								View layout=View.inflate(ColleageOrientationResultActivity.this, R.layout.item_orientationresult_more, null);
								// A row is built here only when "specialty" is an object. Its
								// school field supplies the face and icon images, while names,
								// ranking and address come from the item itself.
								if(object.optJSONArray("specialty")==null){
									LinearLayout layout_professional_list;
									JSONObject specialty=object.optJSONObject("specialty");
									JSONObject school=specialty.optJSONObject("school");
									CustomFontTextView tv_school_nameCh=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_nameCh);
									CustomFontTextView tv_school_nameEn=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_nameEn);
									CustomFontTextView tv_rankingNum=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_rankingNum);
									CustomFontTextView tv_rankingNum_specialty=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_professional_rankingNum);
									CustomFontTextView tv_dataSource=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_datasources);
									LinearLayout layout1=(LinearLayout) layout.findViewById(R.id.item_orientationresult_professional_layout);
									layout_professional_list=(LinearLayout) layout.findViewById(R.id.item_orientationresult_professional_list);
									ImageView iv_bigPic=(ImageView) layout.findViewById(R.id.item_orientationresult_bigPic);
									ImageView iv_smallPic=(ImageView) layout.findViewById(R.id.item_orientationresult_smallPic);
									CustomFontTextView tv_address=(CustomFontTextView) layout.findViewById(R.id.item_orientationresult_address);
									String list_face_guid=school.getString("face_guid");
									String path=HttpUrl.PIC_SAVEPATH+list_face_guid;
									downloadImage(school.getString("face_url"), path, iv_bigPic);
									// The badge's cache path uses the item's badge_guid, but its
									// image URL is the school's icon_url.
									String list_badge_guid=object.getString("badge_guid");
									String path_badge=HttpUrl.PIC_SAVEPATH+list_badge_guid;
									downloadImage(school.getString("icon_url"), path_badge, iv_smallPic);
									tv_rankingNum.setText(object.getString("ranking"));
									tv_rankingNum_specialty.setText(specialty.getString("ranking"));
									JSONArray last_year_scores=specialty.optJSONArray("last_year_scores");
									String remark=specialty.getString("last_year_remark");
									tv_school_nameCh.setText(object.getString("ch_name"));
									tv_school_nameEn.setText(object.getString("en_name"));
									JSONObject country_obj=object.getJSONObject("country");
									JSONObject state_obj=object.getJSONObject("state");
									JSONObject city_obj=object.getJSONObject("city");
									tv_address.setText(country_obj.getString("ch_name")+","+state_obj.getString("ch_name")+","+city_obj.getString("ch_name"));

									// getString returns the stored text. An empty last_year_remark
									// hides the data-source line.
									if (remark!=null&&!remark.equals("")) {
										tv_dataSource.setText(remark);
									}else{
										tv_dataSource.setVisibility(View.GONE);
									}
									// Each last-year score adds one line of the form "title
									// score". A missing array adds none.
									for(int j=0;last_year_scores!=null&&j<last_year_scores.length();j++){
										JSONObject score_obj=last_year_scores.getJSONObject(j);
										RelativeLayout score_layout=(RelativeLayout) View.inflate(getApplication(), R.layout.item_collegeprofessionaldetails_item, null);
										CustomFontTextView tv_score=(CustomFontTextView) score_layout.findViewById(R.id.colleageprofessionaldetails_score);
										tv_score.setText(score_obj.getString("title")+" "+score_obj.getString("score"));
										layout_professional_list.addView(score_layout);
									}

									layout.setTag(object);
									layout_result_list.addView(layout);
									layout.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try{
											JSONObject obj=(JSONObject) v.getTag();
											intent.setClass(ColleageOrientationResultActivity.this, ColleageInformationActivity.class);
											intent.putExtra("school_id", obj.getString("id"));
											startActivity(intent);
											}catch(Exception e){
												e.printStackTrace();
											}
										}
									});
								}
							}
						}
						}
					}else if(code==1){
						showToast(retinfo.getString("errormsg"));
					}
					// The refresh completes after code 0 or 1. If parsing throws first, it is
					// skipped, but the progress bar below is still hidden.
					refreshObservableScrollView.onRefreshComplete();
				}catch(Exception e){
					e.printStackTrace();
				}
					hideProgressBar();
				}

			}

			//为了取消所有筛选的选中状态
			private void initfilter(JSONArray orderby_list) {
				list_status.removeAll(list_status);
				for(int i=0;i<orderby_list.length();i++){
					list_status.add(false);
			}
			}
		};
	}
	/**
	 * Scroll positions are not used, so the callback is left empty.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		
	}
	/**
	 * Stores the picked values and updates the tab labels. A result with null data, or one that is
	 * not RESULT_OK, changes nothing, and no request is sent until getData runs again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			// The Parcelable "content" is read for every request code, but only codes 1, 2 and 4
			// use it.
			TabDomain domain= data.getParcelableExtra("content");
			//州界面返回回来的内容设置
			if(requestCode==1&&resultCode==RESULT_OK){
				content_tab1=domain.getTitle();
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
				tv_tab1_down.setText(content_tab1);
				state_id=domain.getId();
			}
			//专业界面返回回来的内容设置
			if(requestCode==2&&resultCode==RESULT_OK){
				content_tab2=domain.getTitle();
				tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
				tv_tab2_down.setText(content_tab2);
				apply_specialty_id=domain.getId();
			}
			//对应排名返回回来的内容设置
			if(requestCode==3&&resultCode==RESULT_OK){
				// A missing extra gives -1. getData then leaves that bound out, as it also does
				// for 0.
				school_ranking_max=data.getIntExtra("total_max", -1);
				school_ranking_min=data.getIntExtra("total_min", -1);
				specialty_ranking_max=data.getIntExtra("profession_max", -1);
				specialty_ranking_min=data.getIntExtra("profession_min", -1);
				if (school_ranking_max!=-1&&school_ranking_min!=-1) {
					// Both school bounds must be present. For example, min 1 and max 50 produce
					// the label "综排1-50".
					tv_tab3_up.setText("综排"+school_ranking_min+"-"+school_ranking_max);
					tv_tab3_up.setTextColor(Color.parseColor("#4dd8af"));
				}if (specialty_ranking_max!=-1&&specialty_ranking_min!=-1) {
					tv_tab3_down.setText("专排"+specialty_ranking_min+"-"+specialty_ranking_max);
					tv_tab3_down.setTextColor(Color.parseColor("#4dd8af"));
					tv_tab3_down.setTextSize(10);
				}
			}
			//城市界面返回回来的内容设置
			if(requestCode==4&&resultCode==RESULT_OK){
				content_tab1=domain.getTitle();
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
				tv_tab1_down.setText(content_tab1);
				city_id=domain.getId();
			}
		}
	}

	/**
	 * The first Back press closes an open order-by panel and otherwise finishes the activity, and
	 * the event is consumed either way. Repeated Back events and other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isHide) {
				finish();
			} else {
				layout_filter.setVisibility(View.GONE);
				isHide=true;
			}
		} else {

			return super.onKeyDown(keyCode, event);

		}
		return true;
	}
}
