/*
 * Shows the college-positioning screen: the student's current major and school, each chosen in a
 * separate picker activity, with a list of entries below them. onCreate seeds both labels and
 * their ids from member and puts the non-zero ids and a result flag into map. It then takes one of
 * two paths: when a resultData extra is present, fillResultData parses it and shows the assessed
 * school tiers; otherwise getData sends the request for action and fills layout_list from the
 * response inside a Handler. content_tab1, content_tab2 and the two ids are shared by
 * onActivityResult, onClick and onScrollChanged, and key, taken from whichever response arrived,
 * is used by the join-group row.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeOrientationActivity extends BaseActivity implements View.OnClickListener,
		ObservableScrollView.ScrollViewListener {

	private ImageView iv_leftback;
	private CustomFontTextView title;
	private PullToRefreshObservableScrollView pullscrollView;
	private ObservableScrollView scrollView;
	private LinearLayout layout_hide;
	private CustomFontTextView tv_hidelayout_text;
	private RelativeLayout layout_degree;
	private CustomFontTextView tv_tab1_up;
	private CustomFontTextView tv_tab1_down;
	private RelativeLayout layout_time;
	private CustomFontTextView tv_tab2_up;
	private CustomFontTextView tv_tab2_down;
	private CustomFontTextView tv_button;
	private LinearLayout layout_list;
	private CustomFontTextView tv_professional;
	private LinearLayout layout_toast;
	private CustomFontTextView tv_toast_title;
	private CustomFontTextView tv_toast_no;
	private CustomFontTextView tv_toast_yes;
	private String action;
	/**
	 * Id of the chosen major; 0 means none, and only non-zero ids are added to map in onCreate.
	 */
	private int specialty_id;
	private int school_id;
	/**
	 * Label text of the chosen major (tab1) and school (tab2); null or empty means not chosen,
	 * which routes the bottom button back to the major picker and changes the collapsed-bar text.
	 */
	private String content_tab1;
	private String content_tab2;
	/**
	 * Assessed major name and id, read from intent extras only in result mode and forwarded by
	 * smallClickListener to the result screen.
	 */
	private String plan_profession;
	private int plan_profession_id;
	/**
	 * Join-group key from the server response, passed to joinQQGroup when the result card's call
	 * row is clicked.
	 */
	private String key;
	private String resultData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_orientation);
		showOrHide(this);
		MyApplication.instance = this;
		init();
		setClick();
		// Lets onScrollChanged show or hide the collapsed summary bar while the page scrolls.
		scrollView.setScrollViewListener(this);
		//选择专业、学校
		action = "school_orientation";// 路由
		try {
			// 获取已经选择的专业学校信息，为省去重复选择
			loadUser();
			// With member null the ids stay 0 and init's placeholder labels remain; getInt throws
			// on a missing key, which skips the title reads and label updates below and lands in
			// the catch.
			if (member != null) {
				specialty_id = member.getInt("major_specialty");
				school_id = member.getInt("graduate_institutions");
				content_tab2 = member.optString("graduate_institutions_title");
				content_tab1 = member.optString("major_specialty_title");
			}
			// optString yields an empty string for a missing title, so an empty title keeps the
			// placeholder text.
			if (!TextUtils.isEmpty(content_tab1)) {
				tv_tab1_down.setText(content_tab1);
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
			}
			if (!TextUtils.isEmpty(content_tab2)) {
				tv_tab2_down.setText(content_tab2);
				tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (specialty_id != 0) {
			map.put("specialty_id", String.valueOf(specialty_id));
		}
		if (school_id != 0) {
			map.put("school_id", String.valueOf(school_id));
		}
		// The request from this screen always carries result=0.
		map.put("result", String.valueOf(0));
		// 院校定位结果是否有数据传过来
		resultData = getIntent().getStringExtra("resultData");
		// In result mode the labels come from intent extras rather than member, and getData is never
		// called; fillResultData takes key from the result.
		if (resultData != null) {
			fillResultData();// 填充评估结果列表
			tv_tab1_up.setText("在读专业");
			tv_tab1_down.setText(getIntent().getStringExtra("content_tab1"));
			tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
			tv_tab2_up.setText("在读学校");
			tv_tab2_down.setText(getIntent().getStringExtra("content_tab2"));
			tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
			plan_profession = getIntent().getStringExtra("plan_profession");// 评估专业名称
			// Defaults to 0 when the extra is absent.
			plan_profession_id = getIntent().getIntExtra("plan_profession_id",
					0);// 评估专业id
			tv_button.setText("重新评估");
		} else {
			getData();// 请求院校定位数据
		}

	}

	private void init() {
		iv_leftback = (ImageView) findViewById(R.id.title_leftback);
		title = (CustomFontTextView) findViewById(R.id.title_name);
		title.setText("院校定位");
		pullscrollView = (PullToRefreshObservableScrollView) findViewById(R.id.orientation_scrollview);
		// The scroll listener and scrollTo act on the inner ObservableScrollView, not on the
		// pull-to-refresh wrapper.
		scrollView = pullscrollView.getRefreshableView();
		layout_hide = (LinearLayout) findViewById(R.id.orientation_hidelayout);
		tv_hidelayout_text = (CustomFontTextView) findViewById(R.id.orientation_hidelayout_text);
		layout_degree = (RelativeLayout) findViewById(R.id.orientation_tab1);
		tv_tab1_up = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_up);
		tv_tab1_down = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_down);
		tv_tab1_up.setText("在读专业");
		tv_tab1_down.setText("选择专业");
		layout_time = (RelativeLayout) findViewById(R.id.orientation_tab2);
		tv_tab2_up = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_up);
		tv_tab2_down = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_down);
		tv_tab2_up.setText("在读学校");
		tv_tab2_down.setText("选择学校");
		tv_button = (CustomFontTextView) findViewById(R.id.orientation_button);
		tv_button.setText("了解我可以申请的院校");// 按钮文本
		layout_list = (LinearLayout) findViewById(R.id.orientation_list);
		tv_professional = (CustomFontTextView) findViewById(R.id.orientation_professional_text);
		// Pull-to-refresh is switched off, so the wrapper only acts as a scroll container.
		pullscrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		// toast
		layout_toast = (LinearLayout) findViewById(R.id.orientation_toast);
		tv_toast_title = (CustomFontTextView) findViewById(R.id.item_toast_title);
		tv_toast_no = (CustomFontTextView) findViewById(R.id.item_toast_cancle);
		tv_toast_yes = (CustomFontTextView) findViewById(R.id.item_toast_ok);
	}

	private void setClick() {
		iv_leftback.setOnClickListener(this);
		tv_button.setOnClickListener(this);
		layout_degree.setOnClickListener(this);
		layout_time.setOnClickListener(this);
		layout_hide.setOnClickListener(this);
		tv_toast_no.setOnClickListener(this);
		tv_toast_yes.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Shared by the tab cases and the else branch of the bottom button; each case sets its own
		// target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.orientation_tab1:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("type", "CollegeOrientationActivity_tab1");
			intent.putExtra("action", "options_specialty");
			intent.putExtra("country_id", 2);
			intent.putExtra("title", "选择在读专业");
			// Request codes 1 (major) and 2 (school) are how onActivityResult tells the two picks
			// apart.
			startActivityForResult(intent, 1);
			break;
		case R.id.orientation_tab2:
			intent.setClass(this, SelecteStudyingschoolActivity.class);
			intent.putExtra("type", "CollegeOrientationActivity_tab2");
			intent.putExtra("action", "options_school");
			intent.putExtra("country_id", 2);
			intent.putExtra("title", "选择在读学校");
			startActivityForResult(intent, 2);
			break;
		case R.id.orientation_button:// 下方按钮
			// With either pick missing, the button opens the major picker with request code 1
			// instead of moving on; for example, major set but school empty still routes to the
			// major picker, not the school picker.
			if (TextUtils.isEmpty(content_tab1)
					|| TextUtils.isEmpty(content_tab2)) {
				Intent intent4 = new Intent();
				intent4.setClass(this, TabSelectedActivity.class);
				intent4.putExtra("type", "CollegeOrientationActivity_tab1");
				intent4.putExtra("action", "options_specialty");
				intent4.putExtra("country_id", 2);
				intent4.putExtra("title", "选择在读专业");
				startActivityForResult(intent4, 1);
			} else {
				intent.setClass(this, ColleageOrientationSelectActivity.class);
				intent.putExtra("type", "CollegeOrientationActivity");
				startActivity(intent);
			}
			break;
		case R.id.orientation_hidelayout:
			// 隐藏的数据条，点击后使滚动视图跳转至顶部
			scrollView.scrollTo(0, 0);
			break;
		// This view is inflated in fillResultData, which registers this activity as its listener.
		// key is set by the getData response or, in result mode, by fillResultData.
		case R.id.item_schoolorientation_list_call:// 加入QQ群
			joinQQGroup(key);
			break;
		case R.id.title_leftback:// 返回
			finish();
			break;
		case R.id.item_toast_cancle:// 取消
			layout_toast.setVisibility(View.GONE);
			break;
		case R.id.item_toast_ok:
			layout_toast.setVisibility(View.GONE);
			// ACTION_DIAL opens the dialer with the number and needs no permission.
			Intent intent_call = new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:4000000000"));
			startActivity(intent_call);
			break;
		default:
			break;
		}
	}

	/**
	 * 接收所选的专业、学校
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no data leaves everything unchanged, and a result code other than
		// RESULT_OK is ignored for both request codes.
		if (data != null) {
			TabDomain td = data.getParcelableExtra("content");
			if (requestCode == 1 && resultCode == RESULT_OK) {
				content_tab1 = td.getTitle();
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
				tv_tab1_down.setText(content_tab1);
				specialty_id = td.getId();
			}
			if (requestCode == 2 && resultCode == RESULT_OK) {
				content_tab2 = td.getTitle();
				tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
				tv_tab2_down.setText(content_tab2);
				school_id = td.getId();
			}
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Threshold is a quarter of screenHeight; with screenHeight 1920 the bar appears once y
		// reaches 480 and hides again below that.
		if (y >= screenHeight / 4) {
			layout_hide.setVisibility(View.VISIBLE);
			// Joins whichever labels are non-null: both give "major,school", one gives just that
			// label, and neither falls back to the button's default wording; an empty string still
			// counts as present.
			if ((content_tab1 != null) && (content_tab2 != null)) {
				tv_hidelayout_text.setText(content_tab1 + "," + content_tab2);
			} else if ((content_tab1 != null) && (content_tab2 == null)) {
				tv_hidelayout_text.setText(content_tab1);
			} else if ((content_tab1 == null) && (content_tab2 != null)) {
				tv_hidelayout_text.setText(content_tab2);
			} else {
				tv_hidelayout_text.setText("了解我可以申请的院校");
			}
		} else {
			layout_hide.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求院校定位数据
	 */
	private void getData() {
		// Clears any progress bar that is already showing before creating the one for this
		// request.
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);

		// The Handler treats arg1 == -1 as failure and only hides the progress bar; any other
		// message must carry the response JSONObject in obj, which has a retinfo object.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject obj = (JSONObject) msg.obj;
						JSONObject retinfo = obj.getJSONObject("retinfo");
						// getString throws when the key is missing, jumping to the catch, which
						// only hides progress and leaves the list as it was.
						key = retinfo.getString("qq_group_key_android");

						JSONObject data = retinfo.getJSONObject("data");

						String school_title = data.optString("school_title");
						if (!school_title.equals("")) {
							tv_tab2_down.setText(school_title);
							tv_tab2_down
									.setTextColor(Color.parseColor("#4dd8af"));
						}
						String specialty_title = data
								.optString("specialty_title");
						if (!specialty_title.equals("")) {
							tv_tab1_down.setText(specialty_title);
							tv_tab1_down
									.setTextColor(Color.parseColor("#4dd8af"));
						}

						JSONArray array = data.getJSONArray("list");

						// Earlier rows are removed first, so a repeated response replaces the list
						// instead of appending to it.
						layout_list.removeAllViews();
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj_1 = array.getJSONObject(i);
							// The placeholder text is hidden only when at least one row arrives;
							// with an empty list it keeps its current visibility.
							tv_professional.setVisibility(View.GONE);
							LinearLayout layout = (LinearLayout) View.inflate(
									getApplication(),
									R.layout.item_introducelist, null);
							// 标题
							CustomFontTextView title = (CustomFontTextView) layout
									.findViewById(R.id.introducelist_title_name);
							// 图片
							ImageView iv = (ImageView) layout
									.findViewById(R.id.introducelist_image);
							// 详细描述
							LinearLayout content = (LinearLayout) layout
									.findViewById(R.id.introducelist_text);
							// <---标题
							title.setText(obj_1.getString("title"));
							// <---详情
							String url = obj_1.getString("face_url");
							String list_face_guid = obj_1
									.getString("face_guid");
							// Local cache path for the image is PIC_SAVEPATH followed by the
							// item's face_guid.
							String target_path = HttpUrl.PIC_SAVEPATH + list_face_guid;
							downloadImage(url, target_path, iv);
							content.setVisibility(View.GONE);

							// The row's JSON travels in the tag so itemClickListener can hand it
							// to listJump2.
							layout.setTag(obj_1);
							layout.setOnClickListener(itemClickListener);
							layout_list.addView(layout);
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

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject obj = (JSONObject) v.getTag();
			listJump2(obj);
		}
	};

	// 填充评估结果数据
	private void fillResultData() {
		try {
			// Only code 0 builds any view; for any other code only key is kept. The result is one
			// inflated card added to layout_list, with one nested row per list entry.
			JSONObject json = new JSONObject(resultData);
			int code = json.getInt("code");
			JSONObject retinfo = json.getJSONObject("retinfo");
			// optString leaves key empty when the field is missing, whereas getData's getString
			// would throw.
			key = retinfo.optString("qq_group_key_android");
			if (code == 0) {
				JSONObject data = retinfo.getJSONObject("data");
				JSONArray array = data.getJSONArray("list");

				LinearLayout layout = (LinearLayout) View.inflate(
						getApplication(), R.layout.item_schoolorientation_list,
						null);
				CustomFontTextView tv_remark = (CustomFontTextView) layout
						.findViewById(R.id.item_schoolorientation_list_call_remark);
				RelativeLayout layout_remark = (RelativeLayout) layout
						.findViewById(R.id.item_schoolorientation_list_call);
				// Routes clicks on this row to this activity's onClick, whose
				// item_schoolorientation_list_call case uses key.
				layout_remark.setOnClickListener(this);
				tv_remark.setText(data.getString("remark"));

				LinearLayout small_list = (LinearLayout) layout
						.findViewById(R.id.item_schoolorientation_list_hasresult_list);

				// With an empty list the card is still added and shows only the remark.
				if (array.length() != 0) {
					// 可评估学校列表
					for (int i = 0; i < array.length(); i++) {
						JSONObject created_obj = array.getJSONObject(i);
						LinearLayout small = (LinearLayout) View.inflate(
								getApplication(),
								R.layout.item_collegeorientation_result_list,
								null);
						// 学校档次
						CustomFontTextView tv_type = (CustomFontTextView) small
								.findViewById(R.id.item_collegeorientation_result_type);
						// 学校名称
						CustomFontTextView tv_title = (CustomFontTextView) small
								.findViewById(R.id.item_collegeorientation_result_title);
						tv_type.setText(created_obj.getString("name"));
						tv_title.setText(created_obj.getString("title"));
						small_list.addView(small);

						// Each row keeps its JSON entry as its tag, so smallClickListener can read
						// APP_JUMP_PARAM from it.
						small.setTag(created_obj);
						small.setOnClickListener(smallClickListener);
					}
				}
				layout_list.addView(layout);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener smallClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject obj = null;
			try {
				obj = (JSONObject) v.getTag();
				// A missing APP_JUMP_PARAM throws, which is logged, and no screen is opened.
				String APP_JUMP_PARAM = obj.getString("APP_JUMP_PARAM");
				Intent intent = new Intent(CollegeOrientationActivity.this,
						ColleageOrientationResultActivity.class);
				intent.putExtra("params", APP_JUMP_PARAM);
				intent.putExtra("plan_profession", plan_profession);// 评估专业名称
				intent.putExtra("plan_profession_id", plan_profession_id);// 评估专业id
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

}
