/*
 * Presents a two-level school picker and reports the chosen school either back to the caller or
 * onward to ColleageOrientationSelectActivity. getData fills list_one with first-level parents and
 * list_all with one option list per parent at the same index, and taps in lv_one choose which list
 * lv_two shows. The last first-level entry works differently: its list, plus any names passed in
 * the "school" extra, is drawn as tappable rows in a scroll view, and a new name can be typed
 * through AddOtherSoftpowerActivity. Whether the "type" extra is null decides between setResult
 * and starting ColleageOrientationSelectActivity with the choice in "content".
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.FirstMenuAdapter;
import com.zalrilio.studyabroad.adapter.SecondMenuAdapter;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelecteStudyingschoolActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private CustomFontTextView tv_ok;

	private LinearLayout layout_list;
	private ListView lv_one;
	private ListView lv_two;
	private ScrollView scrollView;
	private ImageView iv_add;

	private FirstMenuAdapter firstMenuAdapter;
	private SecondMenuAdapter secondMenuAdapter;
	private ArrayList<TabDomain> list_one = new ArrayList<TabDomain>();
	/**
	 * Parallel to list_one: list_all.get(i) holds the options of parent i, and list_current points
	 * at whichever of these lists is on screen.
	 */
	private ArrayList<ArrayList<TabDomain>> list_all = new ArrayList<ArrayList<TabDomain>>();
	private ArrayList<TabDomain> list_current;
	/**
	 * Names entered through AddOtherSoftpowerActivity; the whole list is sent on as "school" with
	 * the newest name as the chosen content.
	 */
	private ArrayList<String> list_add = new ArrayList<String>();
	private String action;
	private String type;
	private int country_id;
	/**
	 * Guards the one-time append of the "school" extra names to the last group, so repeated taps
	 * on that entry do not add them again.
	 */
	private boolean isotheradd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_selectestudyingschool);
		showOrHide(this);

		init();
		setClick();
		type = getIntent().getStringExtra("type");
		action = getIntent().getStringExtra("action");
		// 如果国家id存在，就加入请求参数
		country_id = getIntent().getIntExtra("country_id", -1);
		if (country_id != -1) {
			map.put("country_id", country_id);
		}
		getData();

		lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.setBackgroundColor(Color.parseColor("#ffffff"));
				((ImageView) view.findViewById(R.id.item_tabselected_firstmenu_image)).setVisibility(View.VISIBLE);
				firstMenuAdapter.setPosition(position);
				firstMenuAdapter.notifyDataSetChanged();
				// Example: with 3 parents, taps on positions 0 and 1 show their options in lv_two
				// with add and OK disabled, while position 2 swaps in the scroll view and enables
				// them.
				if (position != list_one.size() - 1) {
					lv_two.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					iv_add.setEnabled(false);
					tv_ok.setEnabled(false);
					list_current = list_all.get(position);
					secondMenuAdapter = new SecondMenuAdapter(SelecteStudyingschoolActivity.this, list_current);
					lv_two.setAdapter(secondMenuAdapter);
				} else {
					lv_two.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					iv_add.setEnabled(true);
					tv_ok.setEnabled(true);
					list_current = list_all.get(position);
					if (!isotheradd) {
						ArrayList<String> list_intent = getIntent().getStringArrayListExtra("school");
						if (list_intent != null) {
							Log.i("list_intent", list_intent.size() + "");
							for (int i = 0; i < list_intent.size(); i++) {
								TabDomain td = new TabDomain();
								td.setTitle(list_intent.get(i));

								// The names go into the list held in list_all, so they stay in
								// that group for the rest of the activity's life.
								list_current.add(td);
							}

						}
						Log.i("list_curretn", list_current.size() + "");
						isotheradd = true;
					}
					// Rows are rebuilt from scratch on every tap of the last entry so they match
					// list_current without duplicate views.
					layout_list.removeAllViews();
					for (int i = 0; i < list_current.size(); i++) {
						TabDomain main = list_current.get(i);
						LinearLayout layout = (LinearLayout) View.inflate(getApplication(),
								R.layout.item_tabselected_secondmenu_en, null);
						CustomFontTextView tv_title = (CustomFontTextView) layout
								.findViewById(R.id.item_tabselected_secondmenu_chinese);
						tv_title.setText(main.getTitle());
						layout_list.addView(layout);
						layout.setTag(main);
						layout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Rows in the scroll view always answer through setResult, whether
								// or not type is set.
								TabDomain domain = (TabDomain) (v.getTag());
								// The launching intent is reused for the result, keeping its
								// original extras.
								Intent intent = getIntent();
								intent.putExtra("content", domain);
								intent.putExtra("type", type);
								setResult(RESULT_OK, intent);
								finish();
							}
						});
					}
				}

			}
		});

		lv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setClass redirects the launching intent, so its extras travel on to
				// ColleageOrientationSelectActivity with content and type; with a null type that
				// same intent becomes the result.
				Intent intent = getIntent();
				intent.setClass(SelecteStudyingschoolActivity.this, ColleageOrientationSelectActivity.class);
				if (type != null) {
					intent.putExtra("content", list_current.get(position));
					intent.putExtra("type", type);
					startActivity(intent);
					finish();
				} else {
					intent.putExtra("content", list_current.get(position));
					intent.putExtra("type", type);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		});

	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_textandpicture_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_textandpicture_name);
		tv_title.setText("选择学校");
		tv_ok = (CustomFontTextView) findViewById(R.id.title_textandpicture_ok);
		// The OK button starts hidden; tapping the last first-level entry only enables it.
		tv_ok.setVisibility(View.GONE);

		iv_add = (ImageView) findViewById(R.id.selectestudyingschool_other_layout_add);

		lv_one = (ListView) findViewById(R.id.selectestudyingschool_firstmenu);
		lv_two = (ListView) findViewById(R.id.selectestudyingschool_secondtmenu);
		scrollView = (ScrollView) findViewById(R.id.selectestudyingschool_other);
		layout_list = (LinearLayout) findViewById(R.id.selectestudyingschool_other_layout);

	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		iv_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_textandpicture_leftback:
			finish();
			break;
		case R.id.title_textandpicture_ok:
			// With no name in list_add the OK tap does nothing; otherwise the newest name goes out
			// in a fresh intent, so none of the launching extras go along.
			if (list_add.size() != 0) {
				TabDomain domain = new TabDomain();
				domain.setTitle(list_add.get(list_add.size() - 1));
				if (type != null) {
					intent.setClass(this, ColleageOrientationSelectActivity.class);
					intent.putExtra("content", domain);
					intent.putExtra("type", type);
					startActivity(intent);
					finish();
				} else {
					intent.putExtra("content", domain);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
			break;

		case R.id.selectestudyingschool_other_layout_add:
			// The title and a true "flag" are the only extras sent to the add screen; its answer
			// arrives in onActivityResult under request code 1.
			intent.setClass(this, AddOtherSoftpowerActivity.class);
			intent.putExtra("title", "添加学校");
			intent.putExtra("flag", true);
			startActivityForResult(intent, 1);

			break;
		}
	}

	private void getData() {
		// 先隐藏之前的请求框
		hideProgressBar();
		// 创建请求框
		createProgressBar("");
		// 请求参数
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						// No code field is checked here; a reply without retinfo.data.list throws
						// JSONException, which hides the progress bar and leaves the parsed
						// parents unshown.
						JSONObject d = retinfo.getJSONObject("data");
						JSONArray jsonArray = d.getJSONArray("list");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							JSONObject parent = object.getJSONObject("parent");
							TabDomain tabDomain = new TabDomain();
							tabDomain.setId(parent.getInt("id"));
							tabDomain.setTitle(parent.getString("title"));
							list_one.add(tabDomain);

							JSONArray array = object.getJSONArray("options");
							ArrayList<TabDomain> list_data = new ArrayList<TabDomain>();
							for (int j = 0; j < array.length(); j++) {
								JSONObject options = array.getJSONObject(j);
								TabDomain domain = new TabDomain();
								domain.setId(options.getInt("id"));
								domain.setTitle(options.getString("title"));
								domain.setEn_title(options.getString("en_title"));
								list_data.add(domain);
							}
							list_all.add(list_data);
						}
						// The first group is shown in lv_two at start; with no parents
						// list_current stays null and lv_two gets a null adapter.
						firstMenuAdapter = new FirstMenuAdapter(SelecteStudyingschoolActivity.this, list_one);
						if(list_all.size()!=0){
							list_current = list_all.get(0);
						}
						if (list_current != null) {
							secondMenuAdapter = new SecondMenuAdapter(SelecteStudyingschoolActivity.this, list_current);
						}
						lv_one.setAdapter(firstMenuAdapter);
						lv_two.setAdapter(secondMenuAdapter);
						hideProgressBar();
					} catch (JSONException e) {
						e.printStackTrace();
						hideProgressBar();
					}
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					// Each added name finishes the screen at once: it becomes a TabDomain with id
					// 0 titled with the newest entry, and the full list goes along as "school".
					String content = data.getStringExtra("content");
					list_add.add(content);
					if (list_add.size() != 0) {
						TabDomain domain = new TabDomain();
						domain.setTitle(list_add.get(list_add.size() - 1));
						domain.setId(0);
						Intent intent = new Intent();
						intent.putExtra("content", domain);
						Log.i("list_add", list_add.size() + "");
						intent.putStringArrayListExtra("school", list_add);
						if (type != null) {
							intent.setClass(this, ColleageOrientationSelectActivity.class);
							intent.putExtra("type", type);

							startActivity(intent);
							finish();
						} else {
							setResult(RESULT_OK, intent);
							finish();
						}

					}
				}
			}
		} else {
			// A null data intent, such as from a cancelled add, is only logged.
			Log.i("addSchool", "空");

		}
	}
}
