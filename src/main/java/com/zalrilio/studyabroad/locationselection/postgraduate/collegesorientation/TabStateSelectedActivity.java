/*
 * Shows a list of options fetched from the server and either opens a detail screen for the chosen
 * one or hands it back to the caller. onCreate reads the request action and an optional type from
 * the intent, wires the views, then calls getData. getData issues the request and installs a
 * handler that flattens every group's "options" array into list_extra and shows it through
 * SecondMenuAdapter. The item click reads list_extra by position, so the rows and list_extra must
 * stay in the same order.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.SecondMenuAdapter;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.state.StateInformationActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabStateSelectedActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_leftBack;
	private ListView listView;
	protected SecondMenuAdapter secondMenuAdapter;
	/**
	 * Flat list of all options across every group, rebuilt from scratch on each successful
	 * response; null until the first one arrives.
	 */
	protected ArrayList<TabDomain> list_extra;
	private String action;
	/**
	 * A non-empty type makes rows open a detail screen; a null or empty type makes rows return a
	 * result to the caller.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus(); // 沉浸式状态栏
		setContentView(R.layout.activity_tabstateselected);
		showOrHide(TabStateSelectedActivity.this);
		
		action = getIntent().getStringExtra("action");
		type = getIntent().getStringExtra("type");
		init();
		setClick();
		getData();
	}

	// 初始化View
	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		listView = (ListView) findViewById(R.id.tab_secondtmenu);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.putExtra("content", list_extra.get(position));
				// With type set, this activity stays open under StateInformationActivity;
				// otherwise RESULT_OK carries the chosen TabDomain under "content" back to the
				// activity that started this one.
				if (type!=null && !type.equals("")) {
					intent.setClass(TabStateSelectedActivity.this,StateInformationActivity.class);
					intent.putExtra("id", list_extra.get(position).getId());
					startActivity(intent);
				}else {
					setResult(RESULT_OK,intent);
					finish();
				}
			}
		});
	}

	// 按钮点击事件
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		}
	}

	// getData
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 marks a failed request: only the progress bar is hidden and the
				// list is left as it was.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONArray jobjArray = ((JSONObject) msg.obj).getJSONObject("retinfo").getJSONObject("data").getJSONArray("list");
						list_extra = new ArrayList<TabDomain>();
						// Groups are joined in order, so two groups with 3 and 2 options yield 5
						// rows, positions 0 to 2 from the first group and 3 to 4 from the second.
						for (int i = 0; i < jobjArray.length(); i++) {
							JSONArray array_options = jobjArray.getJSONObject(i).getJSONArray("options");
							for (int j = 0; j < array_options.length(); j++) {
								JSONObject jObj = array_options.getJSONObject(j);
								TabDomain main = new TabDomain();
								main.setId(jObj.getInt("id"));
								main.setTitle(jObj.getString("title"));
								main.setEn_title(jObj.getString("en_title"));
								list_extra.add(main);
							}
						}

						secondMenuAdapter = new SecondMenuAdapter(TabStateSelectedActivity.this, list_extra);
						listView.setAdapter(secondMenuAdapter);
						hideProgressBar();
					} catch (JSONException e) {
						// A missing or mistyped key stops the parse, so the adapter is not
						// replaced, though the progress bar is still hidden.
						e.printStackTrace();
						hideProgressBar();
					}
				}
			};
		};
	}
}
