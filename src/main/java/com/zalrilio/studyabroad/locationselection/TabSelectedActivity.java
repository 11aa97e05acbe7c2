/*
 * Shows a two-level option picker: a left list of categories and a right list of the options under
 * the selected category, both filled from one server request. Intent extras set the request
 * action, the parameters placed in the inherited map and the values carried onward. The response
 * handler builds two parallel lists, first_list for categories and list_all for each category's
 * options, and both must stay index-aligned. A tap on the left list swaps the right adapter to
 * that category's options. A tap on the right list either forwards the chosen option to a
 * follow-up screen or returns it as the activity result.
 */
package com.zalrilio.studyabroad.locationselection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.FirstMenuAdapter;
import com.zalrilio.studyabroad.adapter.SecondMenuAdapter;
import com.zalrilio.studyabroad.domain.AdmissionDomain;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning.SelectDegreeAndAbroadTimeActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSelectedActivity extends BaseActivity implements View.OnClickListener{

	private ImageView iv_leftback;
	private CustomFontTextView tv_title;
	private ListView firstMenu,secondMenu;
	private List<TabDomain> first_list = new ArrayList<TabDomain>();
	private List<List<TabDomain>> list_all = new ArrayList<List<TabDomain>>();
	private FirstMenuAdapter firstMenuAdapter;
	private SecondMenuAdapter secondMenuAdapter;
	private AdmissionDomain sDomain;
	private List<TabDomain> current_list;
	private String action,type;
	/**
	 * Integer extras default to -1 when absent, and -1 is treated as "not supplied" everywhere
	 * below. alltag defaults to 0.
	 */
	private int country_id,degree_id,apply_tag,school_id,specialty_id,apply_specialty_id,alltag;
	private String content_tab1,content_tab2,content_score,where;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();//offset the statusbar
		setContentView(R.layout.activity_tab);
		showOrHide(this);//虚拟返回键 控制    		
		sDomain = AdmissionDomain.getInstance();
		init();
		setClick();
		action = getIntent().getStringExtra("action");
		type = getIntent().getStringExtra("type");
		country_id = getIntent().getIntExtra("country_id", -1);
		degree_id = getIntent().getIntExtra("degree_id", -1);
		apply_tag = getIntent().getIntExtra("apply_tag", -1);
		specialty_id = getIntent().getIntExtra("specialty_id", -1);
		apply_specialty_id = getIntent().getIntExtra("apply_specialty_id", -1);
		school_id = getIntent().getIntExtra("school_id", -1);
		content_tab1 = getIntent().getStringExtra("content_tab1");
		content_tab2 = getIntent().getStringExtra("content_tab2");
		content_score = getIntent().getStringExtra("content_score");
		where = getIntent().getStringExtra("where");
		alltag = getIntent().getIntExtra("alltag", 0);
				
		// Only values that were actually supplied go into the request map, except alltag, which is
		// always sent. For example, a country_id of 3 is sent as the string "3", while apply_tag
		// is sent as an int.
		if (!TextUtils.isEmpty(where)) {
			map.put("where", where);
		}
		
		if (apply_tag != -1) {
			map.put("apply_tag", apply_tag);
		}
		if (country_id != -1) {
			map.put("country_id", String.valueOf(country_id));
		}
		map.put("alltag", alltag);
		getData();
		
		
		//一级目录点击事件
		firstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row is painted white and its marker image shown at once. The adapter
				// is then given the new position and redrawn so the other rows update too.
				view.setBackgroundColor(Color.parseColor("#ffffff"));
				ImageView ivImageView = (ImageView) view.findViewById(R.id.item_tabselected_firstmenu_image);
				ivImageView.setVisibility(View.VISIBLE);
				
				//刷新
				firstMenuAdapter.setPosition(position);
				firstMenuAdapter.notifyDataSetChanged();
				
				// This lookup relies on first_list and list_all sharing indices, which the parser
				// keeps by adding to both lists or to neither.
				current_list = list_all.get(position);
				secondMenuAdapter = new SecondMenuAdapter(TabSelectedActivity.this, current_list);
				secondMenu.setAdapter(secondMenuAdapter);

			}
		});
		//二级目录点击事件
		secondMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The launching intent is reused, so every extra it arrived with is passed on. The
				// puts below only add or overwrite values.
				Intent i = getIntent();
				// A null type means the caller wants the choice back as a result rather than a new
				// screen.
				if (type!=null) {
					// Both time types go to the degree/time screen. Any other non-null type goes
					// to the college orientation screen.
					if (type.equals("time_tab1") || type.equals("time_tab2")) {
						i.setClass(TabSelectedActivity.this, SelectDegreeAndAbroadTimeActivity.class);
					}else{
						i.setClass(TabSelectedActivity.this, ColleageOrientationSelectActivity.class);
					}
					// This extra is a TabDomain object, so TabDomain must be storable in an Intent
					// (Serializable or Parcelable).
					i.putExtra("content", current_list.get(position));
					i.putExtra("type", type);
					if (degree_id != -1) {
						i.putExtra("degree_id", degree_id);
					}
					if (school_id!= -1) {
						i.putExtra("school_id", school_id);
					}
					if (specialty_id != -1) {
						i.putExtra("specialty_id", specialty_id);
					}
					if (apply_specialty_id != -1) {
						i.putExtra("apply_specialty_id", apply_specialty_id);
					}
					if (content_tab1 != null && !content_tab1.equals("")) {
						i.putExtra("content_tab1", content_tab1);
					}
					if (content_tab2 != null && !content_tab2.equals("")) {
						i.putExtra("content_tab2", content_tab2);
					}
					if (content_score != null && !content_score.equals("")) {
						i.putExtra("content_score", content_score);
					}

					startActivity(i);
					finish();
				}else{
					i.putExtra("content", current_list.get(position));
					setResult(RESULT_OK, i);
					finish();
				}
			}
		});

	}
	private void init(){
		iv_leftback = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText(getIntent().getStringExtra("title"));
		
		firstMenu = (ListView) findViewById(R.id.tab_firstmenu);
		secondMenu = (ListView) findViewById(R.id.tab_secondtmenu);
	}
	private void setClick(){
		iv_leftback.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any earlier progress bar is hidden before a new one is created, so only one is shown. The
	 * request is issued first and the handler field is replaced right after.
	 */
	private void getData(){
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					//recv data
					if (msg.arg1 != -1) {
						JSONObject obj  = (JSONObject) msg.obj;
						// Expected shape: retinfo.data.list is an array of entries, each holding a
						// "parent" object with id and title and an "options" array.
						JSONArray array =obj.getJSONObject("retinfo").getJSONObject("data").getJSONArray("list");
						//first  menu
						for (int i = 0; i < array.length(); i++) {
							JSONObject first = array.getJSONObject(i);
							JSONObject first_object = first.getJSONObject("parent");
							TabDomain domain = new TabDomain();
							domain.setId(first_object.getInt("id"));
							domain.setTitle(first_object.getString("title"));
							//country_id 为 2 时不显示 id 为 4 的一级目录
							if (action.equals("options_school")) {
								if (country_id == 2) {
									if (!(first_object.getInt("id") == 4)) {
										first_list.add(domain);

									} else {
										//跳过其二级目录，保持与一级目录位置一致
										continue;
									}
								}else {
									first_list.add(domain);
								}

							}else{
								first_list.add(domain);

							}

							//second menu
							JSONArray array_options = first.getJSONArray("options");
							List<TabDomain> list_extra = new ArrayList<TabDomain>();
							for (int j = 0; j < array_options.length(); j++) {
								JSONObject obj_extra = array_options.getJSONObject(j);
								TabDomain domain_extra = new TabDomain();
								domain_extra.setId(obj_extra.getInt("id"));
								domain_extra.setTitle(obj_extra.getString("title"));
								// Every option must carry an en_title, otherwise getString throws
								// and parsing stops.
								domain_extra.setEn_title(obj_extra.getString("en_title"));
								list_extra.add(domain_extra);
							}
							list_all.add(list_extra);
						}
					
						//set data
						    firstMenuAdapter  = new FirstMenuAdapter(TabSelectedActivity.this, first_list);
						// With an empty list, current_list stays null and no second adapter is
						// built, so the right list gets a null adapter and stays empty.
						if (list_all.size() != 0) {
							current_list  = list_all.get(0);	
						}
						//空指针异常  current_list为空  不需要传入参数
						if (current_list != null) {
							secondMenuAdapter  = new SecondMenuAdapter(TabSelectedActivity.this, current_list);
						}
						firstMenu.setAdapter(firstMenuAdapter);
						secondMenu.setAdapter(secondMenuAdapter);
					}
					hideProgressBar();
				} catch (JSONException e) {
					// A malformed response stops parsing part way. The lists keep whatever was
					// added, and the adapters are not set.
					e.printStackTrace();
					hideProgressBar();
				}
			}
		};
	}


}
