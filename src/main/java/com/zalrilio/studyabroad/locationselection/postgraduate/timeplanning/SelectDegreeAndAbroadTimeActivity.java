/*
 * Lets the user pick an applying degree and a departure time, then requests a schedule plan and
 * opens TimePlanningActivity with the reply. onCreate first fills both tabs from the loaded member
 * JSON, then overrides them from intent extras. Each tab opens TabSelectedActivity for a result
 * (request code 1 for the degree, 2 for the time), and onActivityResult writes the chosen title
 * and id back into the same fields. The query button needs both selections before getResultData
 * sends them and installs the handler that reads the reply.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.timeplanning;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时间规划
 */
public class SelectDegreeAndAbroadTimeActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private RelativeLayout layout_tab1;
	private CustomFontTextView tv_tab1_down;

	private RelativeLayout layout_tab2;
	private CustomFontTextView tv_tab2_down;

	private CustomFontTextView tv_button;

	private String apply_degree;
	/**
	 * -1 means no degree is chosen; both the button check and getResultData test for it.
	 */
	private int apply_degree_id = -1;
	/**
	 * null means no departure time is chosen, which blocks the query.
	 */
	private String abroad_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_selectedegreeandabroadtime);
		showOrHide(this);

		// init runs before setClick, because setClick uses the views that init binds.
		init();
		setClick();
		String type = getIntent().getStringExtra("type");
		// Member values are read first so the intent extras handled below can override them.
		loadUser();
		if (member != null) {
			try {
				apply_degree = member.getString("applying_degree_id_title");
				if (apply_degree != null && !apply_degree.equals("")) {
					tv_tab1_down.setText(apply_degree);
					// The green colour marks a tab that holds a value.
					tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
					// A non-numeric id throws into the catch below after the title is already
					// shown, leaving apply_degree_id at -1 and skipping aboard_time.
					apply_degree_id = Integer.parseInt(member
							.getString("applying_degree_id"));
				}
				abroad_time = member.getString("aboard_time");
				if (abroad_time != null && !abroad_time.equals("")) {
					tv_tab2_down.setText(abroad_time);
					tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
				}

			} catch (Exception e) {
				// Any failure, such as a missing key or a bad number, is only logged, so the
				// screen still opens with whatever was set before it.
				e.printStackTrace();
			}
		}
		// With a "content" extra, only the tab named by type changes: "time_tab1" for the degree,
		// "time_tab2" for the time.
		TabDomain main = getIntent().getParcelableExtra("content");
		if (main != null) {
			if (type.equals("time_tab1")) {
				tv_tab1_down.setText(main.getTitle());
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
				apply_degree = main.getTitle();
				apply_degree_id = main.getId();
			} else if (type.equals("time_tab2")) {
				tv_tab2_down.setText(main.getTitle());
				tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
				abroad_time = main.getTitle();
				main.getId();
			}
		} else {
			// Without "content", both tabs are overwritten from plain extras, which replaces the
			// member values; a missing id extra gives -1 and a missing time gives null, so the
			// query is refused.
			apply_degree = getIntent().getStringExtra("apply_degree");
			tv_tab1_down.setText(apply_degree);
			tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
			apply_degree_id = getIntent().getIntExtra("apply_degree_id", -1);

			abroad_time = getIntent().getStringExtra("abroad_time");
			tv_tab2_down.setText(abroad_time);
			tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
			getIntent().getIntExtra("abroad_time_id", -1);
		}

	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);

		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("时间规划");

		layout_tab1 = (RelativeLayout) findViewById(R.id.selectedegreeandadroadtime_tab1);
		tv_tab1_down = (CustomFontTextView) findViewById(R.id.selectedegreeandadroadtime_tab1_text_down);

		layout_tab2 = (RelativeLayout) findViewById(R.id.selectedegreeandadroadtime_tab2);
		tv_tab2_down = (CustomFontTextView) findViewById(R.id.selectedegreeandadroadtime_tab2_text_down);

		tv_button = (CustomFontTextView) findViewById(R.id.selectedegreeandadroadtime_button);
	}

	private void setClick() {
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
		case R.id.selectedegreeandadroadtime_tab1:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_degree");
			intent.putExtra("title", "选择申请学位");
			intent.putExtra("country_id", 1);
			// Request code 1 routes the pick to the degree branch of onActivityResult; code 2
			// below routes to the time branch.
			startActivityForResult(intent, 1);
			break;
		case R.id.selectedegreeandadroadtime_tab2:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_abroad_time");
			intent.putExtra("title", "选择出国时间");
			intent.putExtra("country_id", 0);
			startActivityForResult(intent, 2);
			break;
		case R.id.selectedegreeandadroadtime_button:
			// Only the degree id is checked, not its title; abroad_time must be non-null.
			if (apply_degree_id == -1 || abroad_time == null) {
				showToast("正确选择条件后再查询");
			} else {
				getResultData();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data is ignored, and each branch also requires RESULT_OK.
		if (data != null) {
			if (requestCode == 1 && resultCode == RESULT_OK) {
				TabDomain main = data.getParcelableExtra("content");
				tv_tab1_down.setText(main.getTitle());
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
				apply_degree = main.getTitle();
				apply_degree_id = main.getId();
			} else if (requestCode == 2 && resultCode == RESULT_OK) {
				TabDomain main = data.getParcelableExtra("content");
				tv_tab2_down.setText(main.getTitle());
				tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
				abroad_time = main.getTitle();
				main.getId();
			}
		}
	}

	/**
	 * 获取数据
	 */
	private void getResultData() {
		// Any earlier progress bar is hidden before a new one is created, so repeated taps do not
		// leave one behind.
		hideProgressBar();
		createProgressBar("");
		// result is always sent as 1; the two optional keys are added only when set, and the
		// button check guarantees both here.
		map.put("result", 1);
		if (apply_degree_id != -1) {
			map.put("apply_degree_id", apply_degree_id);
		}
		if (abroad_time != null) {
			map.put("aboard_time", abroad_time);
		}
		xutils_getdata("schedule_plan", map);
		// The handler is assigned right after the schedule_plan call is made.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 is treated as failure: only the progress bar is hidden, with no
				// toast.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						int code = jsonObject.getInt("code");
						JSONObject retinfo = jsonObject
								.getJSONObject("retinfo");
						// Code 1 shows retinfo's errormsg, code 0 is success, and any other code
						// only hides the bar.
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 0) {
							JSONObject json_data = retinfo
									.getJSONObject("data");
							//保存userinfo
							JSONObject json_usrinfo = json_data.getJSONObject("userinfo");
							// The returned userinfo is saved before navigating.
							saveUser(json_usrinfo);
							
							Intent intent = new Intent();
							intent.setClass(SelectDegreeAndAbroadTimeActivity.this,
									TimePlanningActivity.class);
							// The whole response, not just data, is passed as a string under
							// "result".
							intent.putExtra("result", jsonObject.toString());
							startActivity(intent);
							// Both finishes run after startActivity, so the plan screen is already
							// launched.
							MyApplication.instance.finish();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This sits outside the try, so the bar is hidden even after a JSON error.
					hideProgressBar();
				}
			}
		};
	}

}
