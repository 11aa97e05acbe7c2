/*
 * Shows a time-planning screen for the user's applying degree and abroad time. onCreate fills the
 * two tab labels from the saved member record. It then either parses a result JSON string passed
 * in the intent (getResultData) or requests the "schedule" action from the server (getData), whose
 * handler adds one image row per returned entry. A parsed result becomes a list of
 * PlanningtimeDomain stages shown in a cover flow, and selecting a stage makes fillItemData
 * rebuild the rows below it. The tabs and the bottom button open TabSelectedActivity to pick
 * values, or SelectDegreeAndAbroadTimeActivity once both are set.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.FancycoverflowAdapter;
import com.zalrilio.studyabroad.domain.ListDomain;
import com.zalrilio.studyabroad.domain.PlanningtimeDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimePlanningActivity extends BaseActivity implements OnClickListener{
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;//标题
	private RelativeLayout layout_tab1,layout_tab2;//选项卡
	private CustomFontTextView tv_tab1_down,tv_tab2_down;
	private CustomFontTextView tv_button;
	private LinearLayout layout_list;
	private String action;
	/**
	 * Sent as the "result" request parameter; -1 means the parameter is left out, and onCreate
	 * sets it to 0 before getData.
	 */
	private int result;
	/**
	 * -1 means no degree is chosen yet; getData then omits the parameter, and onClick uses it to
	 * decide which picker the button opens.
	 */
	private int apply_degree_id = -1;//申请学位id
	private int abroad_time_id = -1;//出国时间id
	/**
	 * Read from the "haslist" intent extra (default 0) and always sent as "have_list".
	 */
	private int haslist;
	private String apply_degree;//申请学位
	private String abroad_time;//出国时间
	private String resultData;
	/**
	 * Stages parsed from the result JSON, in server order; fillItemData indexes into it, so it
	 * must be filled before the cover flow is set up.
	 */
	private List <PlanningtimeDomain> list_fl = new ArrayList<PlanningtimeDomain>();
	/**
	 * Rows built in getData carry their JSON entry as the view tag, and this listener hands that
	 * entry to listJump2.
	 */
	private OnClickListener smallClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject one = (JSONObject)v.getTag();
			listJump2(one);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_timeplanning);
		showOrHide(this);
		MyApplication.instance = this;
		init();
		setClick();
		loadUser();
		// If "applying_degree_id_title" is missing, getString throws and the abroad time is not
		// read either. If the id fails to parse, the label is already shown but apply_degree_id
		// stays -1.
		if(member != null){
			try {
				apply_degree = member.getString("applying_degree_id_title");
				if(apply_degree != null && !apply_degree.equals("")){
					tv_tab1_down.setText(apply_degree);
					tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
					apply_degree_id = Integer.parseInt(member.getString("applying_degree_id"));
					
				}
				abroad_time = member.getString("aboard_time");
				if(abroad_time != null && !abroad_time.equals("")){
					tv_tab2_down.setText(abroad_time);
					tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// A "result" extra means an evaluation was already done, so its JSON is rendered directly
		// instead of being fetched.
		haslist = getIntent().getIntExtra("haslist", 0);
		resultData = getIntent().getStringExtra("result");
		if(resultData != null){
			tv_button.setText("重新评估");
			getResultData();
		}else{
			action = "schedule";
			result = 0;
			getData();
		}
		
	}
	private void init(){
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("时间规划");
		layout_tab1 = (RelativeLayout) findViewById(R.id.timeplanning_tab1);
		tv_tab1_down = (CustomFontTextView) findViewById(R.id.timeplanning_tab1_text_down);
		layout_tab2 = (RelativeLayout) findViewById(R.id.timeplanning_tab2);
		tv_tab2_down = (CustomFontTextView) findViewById(R.id.timeplanning_tab2_text_down);
		tv_button = (CustomFontTextView) findViewById(R.id.timeplanning_button);
		layout_list = (LinearLayout) findViewById(R.id.timeplanning_list);
		
		
	}
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
		layout_tab1.setOnClickListener(this);
		layout_tab2.setOnClickListener(this);
		tv_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		// Tab 1 opens the degree picker with country_id 1 and apply_tag 1; tab 2 opens the abroad
		// time picker with country_id 0.
		case R.id.timeplanning_tab1:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_degree");
			intent.putExtra("title", "选择申请学位");
			intent.putExtra("country_id", 1);
			intent.putExtra("apply_tag", 1);
			intent.putExtra("type", "time_tab1");
			startActivity(intent);
			break;
			
		case R.id.timeplanning_tab2:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_abroad_time");
			intent.putExtra("title", "选择出国时间");
			intent.putExtra("country_id", 0);
			intent.putExtra("type", "time_tab2");
			startActivity(intent);
			break;
		case R.id.timeplanning_button:
			// The button walks the user through the missing steps. With a degree and a time it
			// opens the evaluation screen. With a degree but no time it opens the time picker.
			// With no degree it opens the degree picker, without the apply_tag extra that tab 1
			// sends.
			if(apply_degree_id != -1 && !TextUtils.isEmpty(abroad_time)){
				intent.setClass(this, SelectDegreeAndAbroadTimeActivity.class);
				intent.putExtra("apply_degree", apply_degree);
				intent.putExtra("apply_degree_id", apply_degree_id);
				intent.putExtra("abroad_time", abroad_time);
			}else if(apply_degree_id != -1 && TextUtils.isEmpty(abroad_time)){
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_abroad_time");
				intent.putExtra("title", "选择出国时间");
				intent.putExtra("country_id", 0);
				intent.putExtra("type", "time_tab2");
			}else{
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_degree");
				intent.putExtra("title", "选择申请学位");
				intent.putExtra("country_id", 1);
				intent.putExtra("type", "time_tab1");
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the request from the fields that are set, sends it under the current action, and
	 * installs a handler that turns the reply into rows.
	 */
	private void getData(){
		hideProgressBar();
		createProgressBar("");
		// Only fields that differ from their -1 "unset" value are put in the shared map.
		if(result != -1){
			map.put("result", result);
		}
		if(apply_degree_id != -1){
			map.put("apply_degree_id", apply_degree_id);
		}
		if(abroad_time_id != -1){
			map.put("aboard_time", abroad_time_id);
		}
		map.put("have_list", haslist);
		xutils_getdata(action, map);
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// arg1 -1 marks a failed request: the progress bar is removed and nothing is
				// drawn.
				if(msg.arg1 == -1){
					hideProgressBar();
					return;
				}
				try {
					if(msg.arg1 == 0){
						JSONObject obj = (JSONObject)msg.obj;
						// code 1 carries an error message in retinfo.errormsg; code 0 carries
						// data.list. Any other code draws nothing.
						int code = obj.getInt("code");
						JSONObject retinfo = obj.getJSONObject("retinfo");
						if(code == 1){
							showToast(retinfo.getString("errormsg"));
							
						}else if(code == 0){
							JSONObject data = retinfo.getJSONObject("data");
							JSONArray arr = data.getJSONArray("list");
							
							for(int i = 0;i < arr.length();i++){
								JSONObject one = arr.getJSONObject(i);
								// Each entry becomes one row with a title and an image. The image
								// is stored under PIC_SAVEPATH plus face_guid, so entries with the
								// same guid share one file.
								LinearLayout item  = (LinearLayout) View.inflate(getApplication(), R.layout.item_introducelist, null);
								CustomFontTextView name = (CustomFontTextView) item.findViewById(R.id.introducelist_title_name);
								ImageView iv = (ImageView) item.findViewById(R.id.introducelist_image);
								LinearLayout layout_text = (LinearLayout) item.findViewById(R.id.introducelist_text);
								name.setText(one.getString("title"));
								String face_url = one.getString("face_url");
								String face_guid = one.getString("face_guid");
								String path = HttpUrl.PIC_SAVEPATH + face_guid;
								downloadImage(face_url, path, iv);
								// Only the title and image are shown for these rows; the row's
								// text block is hidden.
								layout_text.setVisibility(View.GONE);
								item.setTag(one);
								item.setOnClickListener(smallClickListener);
								layout_list.addView(item);
							}
						}
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				hideProgressBar();
			}
			
		};
	}
	/**
	 * Parses the intent's result string. With code 0 it saves data.userinfo as the current user
	 * and turns data.list into PlanningtimeDomain stages, each holding its own ListDomain items.
	 */
	private void getResultData(){
		try {
			JSONObject obj = new JSONObject(resultData);
			int code = obj.getInt("code");
			JSONObject retinfo = obj.getJSONObject("retinfo");
			if(code == 1){
				showToast(retinfo.getString("errormsg"));
			}else if(code == 0){
				JSONObject data = retinfo.getJSONObject("data");
				saveUser(data.getJSONObject("userinfo"));
				JSONArray arr = data.getJSONArray("list");
				
				// An empty list shows a centred "nothing found" message 100dp below the top and
				// returns early, so the cover flow, and fillItemData with its modulo by list size,
				// are never reached with zero stages.
				if(arr.length() != 0){
					for(int i = 0;i < arr.length();i++){
						JSONObject one = arr.getJSONObject(i);
						PlanningtimeDomain tMain = new PlanningtimeDomain();
						tMain.setId(one.getString("id"));
						tMain.setPid(one.getString("pid"));
						tMain.setTitle(one.getString("title"));
						tMain.setTime_str(one.getString("time_str"));
						JSONArray items = one.getJSONArray("items");
						List<ListDomain> list_item = new ArrayList<ListDomain>();
						// Each key is read with getString, so an item missing any jump field
						// throws JSONException and stops parsing the whole result.
						for(int j = 0;j < items.length();j++){
							JSONObject item = items.getJSONObject(j);
							ListDomain lMain = new ListDomain();
							lMain.setTitle(item.getString("title"));
							lMain.setContent(item.getString("content"));
							lMain.setAPP_JUMP_TO(item.getString("APP_JUMP_TO"));
							lMain.setAPP_JUMP_PARAM(item.getString("APP_JUMP_PARAM"));
							lMain.setAPP_JUMP_URL(item.getString("APP_JUMP_URL"));
							lMain.setAPP_JUMP_TITLE(item.getString("APP_JUMP_TITLE"));
							list_item.add(lMain);
						}
						tMain.setList(list_item);
						list_fl.add(tMain);
					}
				}else{
					CustomFontTextView none_info = new CustomFontTextView(getApplication());
					none_info.setTextColor(Color.parseColor("#404040"));
					none_info.setText("小趣没有找到相关信息");
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					lp.setMargins(0, changeDpToPx(100), 0, 0);
					none_info.setGravity(Gravity.CENTER_HORIZONTAL);
					layout_list.addView(none_info, lp);
					hideProgressBar();
					return;
				}
				
				LinearLayout main  = (LinearLayout) View.inflate(getApplication(), R.layout.item_planingtime_result, null);
				FancyCoverFlow fcf = (FancyCoverFlow) main.findViewById(R.id.item_planningtime_result_fancycoverflow);
				final LinearLayout layout_item = (LinearLayout) main.findViewById(R.id.item_planningtime_result_list);
				
				// The first stage's items are drawn at once, before the cover flow reports any
				// selection.
				fillItemData(layout_item, 0);
				layout_list.addView(main);
				FancycoverflowAdapter adapter = new FancycoverflowAdapter(getApplication(), list_fl);
				fcf.setAdapter(adapter);
				
				// Unselected stages keep full saturation and get no rotation; they are scaled to
				// 0.7 and faded to 0.3 alpha, so the selected stage stands out.
				fcf.setUnselectedSaturation(1.0f);
				fcf.setMaxRotation(0);
				fcf.setScaleDownGravity(0.5f);
				fcf.setUnselectedAlpha(0.3f);
				fcf.setUnselectedScale(0.7f);
				fcf.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Each newly selected stage replaces the item rows under the cover flow.
						fillItemData(layout_item, position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
					
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		hideProgressBar();
	}
	/**
	 * Clears layout_item and inflates one row per ListDomain of the stage at position. The
	 * position is taken modulo the list size because the cover flow can report positions past the
	 * end. For example, with 3 stages, position 7 shows stage 1.
	 */
	private void fillItemData(LinearLayout layout_item,int position){
		List<ListDomain> show_main = list_fl.get(position%list_fl.size()).getList();
		layout_item.removeAllViews();
		for(int i = 0;i < show_main.size();i++){
			LinearLayout item = (LinearLayout) View.inflate(getApplication(), R.layout.item_planningtime_result_item, null);
			CustomFontTextView tv_item_title = (CustomFontTextView) item.findViewById(R.id.item_planningtime_result_item_title);
			CustomFontTextView tv_item_content = (CustomFontTextView) item.findViewById(R.id.item_planningtime_result_item_content);
			LinearLayout layout_item_one = (LinearLayout) item.findViewById(R.id.item_planningtime_result_item_onemin_layout);
			CustomFontTextView tv_item_one = (CustomFontTextView) item.findViewById(R.id.item_planningtime_result_item_onemin);
			tv_item_title.setText(show_main.get(i).getTitle());
			tv_item_content.setText(show_main.get(i).getContent());
			final String to = show_main.get(i).getAPP_JUMP_TO();
			// An empty APP_JUMP_TO hides the link area. Otherwise the link shows APP_JUMP_TITLE.
			if(to.equals("")){
				layout_item_one.setVisibility(View.GONE);
			}else{
				layout_item_one.setVisibility(View.VISIBLE);
				tv_item_one.setText(show_main.get(i).getAPP_JUMP_TITLE());
			}
			// The row's ListDomain is stored as the link's tag, so the click reads the parameter
			// and URL of that row rather than of a later loop pass.
			tv_item_one.setTag(show_main.get(i));
			tv_item_one.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The view tag holds this row's entry, with its own parameters and URL.
					listJump2String(null, to, ((ListDomain) v.getTag()).getAPP_JUMP_PARAM(), ((ListDomain) v.getTag()).getAPP_JUMP_URL());
				}
			});
			layout_item.addView(item);
		}
	}
}
