/*
 * Shows a two-level checklist of soft-power experiences and returns the edited selection to the
 * caller. On a first launch getData requests the options. It fills list_one with the parent titles
 * for the ListView and list_all with one TabDomain per option, inflating a row for each into
 * layout_two. On a later launch both lists come back through the "work" and "one" extras, and
 * addData2Layout rebuilds the rows. Tapping a row flips its selected value and a boolean in the
 * "selected" preferences keyed by a 1-based number, rows added through AddOtherSoftpowerActivity
 * arrive selected, and the OK button hands both lists back.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.FirstMenuAdapter;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelecteSoftpowerActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private CustomFontTextView tv_ok;
	
	private ListView listView;
	private LinearLayout layout_two;
	
	private ImageView iv_add;
	
	/**
	 * Parent titles shown in listView, filled by getData or replaced by the "one" extra, and
	 * returned as "addone".
	 */
	private ArrayList<TabDomain> list_one = new ArrayList<TabDomain>();
	/**
	 * Flat list of every option row across all parents, in row order; each row is tagged with its
	 * entry, so toggles change these objects in place before they are returned as "addcontent".
	 */
	private ArrayList<TabDomain> list_all;
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private int id;
	private String action; //请求action
	/**
	 * twoNum is the option count of the most recently parsed parent; twoAddNum starts there and
	 * grows by one per added row, giving each added row its own preference key.
	 */
	private int twoAddNum;
	private int twoNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_collegeorientation_selectsoft);
		showOrHide(this);
		
		init();
		setClick();
		
		preferences = getSharedPreferences("selected", MODE_PRIVATE);
		editor = preferences.edit();
		action = "options_soft_background";
		id = getIntent().getIntExtra("id", 0);
		map.put("id", id);	
			
		
		list_all = getIntent().getParcelableArrayListExtra("work");
		// An absent or empty "work" list means nothing was chosen before, so the options are
		// fetched; otherwise the rows are rebuilt from the passed lists without a request, leaving
		// twoNum and twoAddNum at 0.
		if(list_all == null || list_all.size() == 0){
			//第一次添加
			list_all = new ArrayList<TabDomain>();
			getData();	
		}
		else{
			list_one = getIntent().getParcelableArrayListExtra("one");
			FirstMenuAdapter adapter = new FirstMenuAdapter(getApplication(),list_one);
			listView.setAdapter(adapter);
			addData2Layout();
			
		}
	}
	
	private void init(){
		iv_leftBack = (ImageView)findViewById(R.id.title_textandpicture_leftback);
		tv_title = (CustomFontTextView)findViewById(R.id.title_textandpicture_name);
		tv_title.setText(getIntent().getStringExtra("title"));
		tv_ok = (CustomFontTextView)findViewById(R.id.title_textandpicture_ok);
		
		
		listView = (ListView)findViewById(R.id.collegeorientation_selectsoft_frist);
		layout_two = (LinearLayout)findViewById(R.id.collegeorientation_selectsoft_second);
	
		iv_add = (ImageView)findViewById(R.id.collegeorientation_selectsoft_second_add);
		iv_add.setVisibility(View.GONE);
	}
	
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_textandpicture_leftback:
			finish();
			break;
		case R.id.title_textandpicture_ok:
			// The launching intent is reused, so its original extras go back with the result.
			Intent intent = getIntent();
			if(list_all != null){
				intent.putParcelableArrayListExtra("addcontent", list_all);
				intent.putParcelableArrayListExtra("addone", list_one);
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.collegeorientation_selectsoft_second_add:
			Intent intent2 = new Intent(this,AddOtherSoftpowerActivity.class);
			intent2.putExtra("title", "添加相关经历");
			startActivityForResult(intent2, 1);
			break;
		}	
	}
	
	/**
	 * 点击切换经历的选中状态，并保存选中状态
	 */
	private View.OnClickListener selectedClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.i("click", "clickl");
			try {
				CustomFontTextView tv_title = (CustomFontTextView)v.findViewById(R.id.item_tabselected_secondmenu_chinese);
				TabDomain main = (TabDomain)v.getTag();
				// The current state comes from the item's own selected field. It and the stored
				// flag under the item's tag id are then flipped together.
				int num = main.getTagId();
				boolean selected = main.getSelected() == 1;
				// Example: an unselected row with tag id 3 turns pink, writes "3" -> true and sets
				// selected to 1; a second tap reverses all three.
				if(selected){
					tv_title.setTextColor(Color.parseColor("#404040"));
					editor.putBoolean(String.valueOf(num), false);
					main.setSelected(0);
				}else{
					tv_title.setTextColor(Color.parseColor("#f29196"));
					editor.putBoolean(String.valueOf(num), true);
					main.setSelected(1);
				}
				Log.i("jihesize_click", "list_all.Size()="+list_all.size());
				editor.commit();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 获取数据
	 */
	private void getData(){
		//先隐藏之前的请求框
		hideProgressBar();
		//创建请求框
		createProgressBar("");
		// 请求参数
		xutils_getdata(action,map);
		// The handler installed after the request parses the message it receives: arg1 of -1 only
		// hides the progress bar, otherwise obj is the JSON reply, where code 1 shows
		// retinfo.errormsg and code 0 carries retinfo.data.list.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						int code = jsonObject.getInt("code");
						if(code == 1){
							showToast(retinfo.getString("errormsg"));
						}
						if(code==0){
							JSONObject data = retinfo.getJSONObject("data");
							JSONArray jsonArray = data.getJSONArray("list");
							// Each entry is one parent with an "options" array; ids arrive as
							// strings and go through Integer.parseInt, so a non-numeric id throws
							// NumberFormatException, which the JSONException catch does not cover.
							for(int i=0;i<jsonArray.length();i++){
								JSONObject object = jsonArray.getJSONObject(i);
								JSONObject parent = object.getJSONObject("parent");
								TabDomain tabDomain = new TabDomain();
								tabDomain.setTitle(parent.getString("title"));
								tabDomain.setId(Integer.parseInt(parent.getString("id")));
								list_one.add(tabDomain);
								
								
								//第二级菜单数据
								JSONArray array = object.getJSONArray("options");
								// Overwritten per parent, so after the loop both hold the last
								// parent's option count; a final parent with 4 options makes the
								// first added row use key "5".
								twoNum = array.length();
								twoAddNum = twoNum;
								for(int j =0;j< array.length();j++){
									JSONObject o = array.getJSONObject(j);
									LinearLayout layout = (LinearLayout)View.inflate(getApplication(), R.layout.item_tabselected_secondmenu_en, null);
									CustomFontTextView tv_title = (CustomFontTextView)layout.findViewById(R.id.item_tabselected_secondmenu_chinese);
									tv_title.setText(o.getString("title"));
									TabDomain main = new TabDomain();
									main.setTitle(o.getString("title"));
									main.setId(Integer.parseInt(o.getString("id")));
									// Tag ids restart at 1 for each parent, numbering an option
									// within its parent, and double as the preference key written
									// below.
									main.setTagId(j+1);
									main.setOriginNum(twoNum);
									//1选中,0为没选中 
									if(o.getInt("selected") == 1){
										tv_title.setTextColor(Color.parseColor("#f29196"));
										main.setSelected(1);
										editor.putBoolean(String.valueOf((j+1)),true);
									}else{
										main.setSelected(0);
										editor.putBoolean(String.valueOf((j+1)),false);
									}
									list_all.add(main);
									Log.i("jihesize","list_all.Size()="+list_all.size());
									editor.commit();
									layout_two.addView(layout);
									// The tag and listener are what selectedClickListener reads,
									// so a tap toggles the same TabDomain that sits in list_all.
									layout.setTag(main);
									layout.setOnClickListener(selectedClickListener);
								}	
							}
							// The adapter is set only after every parent is parsed; on a JSON
							// error no adapter is set, though rows added before the error stay in
							// layout_two.
							FirstMenuAdapter adapter = new FirstMenuAdapter(getApplication(),list_one);
							listView.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}
	
	/**
	 * 将数据加在到界面上
	 */
	private void addData2Layout(){
		// Here the key is the row's position in the flat list plus one, not its tag id; after a
		// first parent of 3 options, the second option of the second parent writes key "5".
		for(int j =0;j< list_all.size();j++){
			TabDomain domain = list_all.get(j);
			LinearLayout layout = (LinearLayout)View.inflate(getApplication(), R.layout.item_tabselected_secondmenu_en, null);
			CustomFontTextView tv_title = (CustomFontTextView)layout.findViewById(R.id.item_tabselected_secondmenu_chinese);
			tv_title.setText(domain.getTitle());
			
			//1选中,0为没选中 
			if(domain.getSelected() == 1){
				tv_title.setTextColor(Color.parseColor("#f29196"));
				editor.putBoolean(String.valueOf((j+1)),true);
			}else{
				editor.putBoolean(String.valueOf((j+1)),false);
			}
			editor.commit();
			layout_two.addView(layout);
			layout.setTag(domain);
			layout.setOnClickListener(selectedClickListener);
		}		
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply with data to request code 1 adds a row.
		if(data != null){
			if(requestCode == 1){
				if(resultCode == RESULT_OK){
					String content = data.getStringExtra("content");
					LinearLayout layout = (LinearLayout)View.inflate(getApplication(), R.layout.item_tabselected_secondmenu_en, null);
					CustomFontTextView tv_title = (CustomFontTextView)layout.findViewById(R.id.item_tabselected_secondmenu_chinese);
					tv_title.setText(content);
					tv_title.setTextColor(Color.parseColor("#f29196"));
					//add数量保存
					twoAddNum++;
					Log.i("addNum", "AddNUm="+twoAddNum);
					
					editor.putBoolean(String.valueOf(twoAddNum),true);
					editor.commit();
			
					layout_two.addView(layout);
					TabDomain main = new TabDomain();
					// The added row uses its counter value as id, carries the last parent's option
					// count as origin number, and is stored already selected.
					main.setId(twoAddNum);
					main.setTitle(content);
					main.setSelected(1);
					main.setOriginNum(twoNum);
					list_all.add(main);
					Log.i("jihesize_add","list_all.Size()="+list_all.size());
					layout.setTag(main);
					layout.setOnClickListener(selectedClickListener);
				}
			}
		}
	}
	

	/**
	 * 将集合清空
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// removeAll with the list itself removes every element.
		list_all.removeAll(list_all);
	}
	
	

}
