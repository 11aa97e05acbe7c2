/*
 * Shows a postgraduate major-positioning screen. The user picks a current department and major,
 * and the screen then loads either a default list or a paged list of majors they can apply for,
 * rendering each entry into a scrolling layout. onCreate takes the selection from the saved user
 * record, replaces it with intent extras when a "from" extra is present, fills the inherited
 * request map and calls getData. getData passes the action and map to xutils_getdata and installs
 * a handler that turns retinfo.data.list into item views. The isCommit flag chooses the item
 * layout and click target, and a RESULT_OK reply to request code 1 resets paging and reloads.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.SelecteStudyingschoolActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back arrow, both tabs, the button and the pinned bar, and
 * as the scroll listener that shows or hides that bar.
 */
public class ProfessionalOrientationActivity extends BaseActivity implements View.OnClickListener,
		ObservableScrollView.ScrollViewListener {
	// 标题
	private CustomFontTextView title;
	private ImageView iv_leftback;
	// 列表
	private LinearLayout layout_list;
	private CustomFontTextView tv_professional;
	// 隐藏布局
	private LinearLayout layout_hide;
	private CustomFontTextView tv_hidelayout_text;
	// 滑动监听
	private PullToRefreshObservableScrollView pullscrollView;
	private ObservableScrollView scrollView;
	// 在读院系
	private RelativeLayout layout_school;
	private CustomFontTextView tv_tab1_up;
	private CustomFontTextView tv_tab1_down;
	// 在读专业
	private RelativeLayout layout_specialty;
	private CustomFontTextView tv_tab2_up;
	private CustomFontTextView tv_tab2_down;
	// 选择完成
	private CustomFontTextView tv_button;

	/**
	 * "specialty_orientation" requests the default list, and "specialty_orientation_after"
	 * requests the paged list for the chosen department and major; only the latter lets a pull-up
	 * load more pages.
	 */
	private String action;
	private String from;
	/**
	 * 1-based page number sent as "page" with each request.
	 */
	private int page;
	/**
	 * Read only in the "specialty_orientation_after" mode and used by the pull-up listener as the
	 * upper bound.
	 */
	private int allpage;
	/**
	 * Used by onScrollChanged, which shows the pinned bar once the scroll offset reaches a quarter
	 * of this height.
	 */
	private int screenHeight;
	// 是否已选择了专业
	private boolean isCommit;

	/**
	 * These ids stay 0 until the member record or extras set them, and become -1 when an extra or
	 * result lacks them; onClick forwards an id to a picker only when it is not -1.
	 */
	private int specialty_id;//专业id
	private String content_tab2;//专业
	private int school_id;//院系id
	private String content_tab1;//院系

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_orientation);
		showOrHide(this);
		MyApplication.instance = this;
		page = 1;
		action = "specialty_orientation";
		init();
		setClick();
		// 初始化跳转数据
		try {
			// 读取用户已保存的院系和专业
			loadUser();
			if(member!=null){
				// getInt throws when the key is missing, which jumps to the catch and skips both
				// label updates below. optString returns an empty string for a missing title, so
				// TextUtils.isEmpty keeps the placeholder text.
				specialty_id = member.getInt("major_specialty");
				school_id = member.getInt("graduate_institutions");
				content_tab1 = member.optString("graduate_institutions_title");
				content_tab2 = member.optString("major_specialty_title");
			}
			
			if(!TextUtils.isEmpty(content_tab1)){
				tv_tab1_down.setText(content_tab1);
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
			}
			
			if(!TextUtils.isEmpty(content_tab2)){
				tv_tab2_down.setText(content_tab2);
				tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		scrollView.setScrollViewListener(this);
		screenHeight = ScreenUtils.getScreenHeight(this);
		from = getIntent().getStringExtra("from");
		// A non-empty "from" extra means the screen was opened with a finished selection, so the
		// extras replace the saved values and the screen starts in the committed, paged mode.
		// Unlike onActivityResult, this branch does not clear the map first.
		if (!TextUtils.isEmpty(from)) {
			// 使用跳转传入的选择结果
			content_tab1 = getIntent().getStringExtra("content_tab1");
			content_tab2 = getIntent().getStringExtra("content_tab2");
			specialty_id = getIntent().getIntExtra("specialty_id", -1);
			school_id = getIntent().getIntExtra("school_id", -1);

			tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
			tv_tab1_down.setText(content_tab1);
			tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
			tv_tab2_down.setText(content_tab2);

			isCommit = true;
			// 填写完成提交请求参数
			map.put("specialty_id", String.valueOf(specialty_id));
			map.put("school_id", String.valueOf(school_id));
			map.put("graduation_time", content_tab2);
			map.put("result", String.valueOf(1));
			// Emptying the list here keeps committed items from being shown together with any
			// earlier entries.
			layout_list.removeAllViews();
			action = "specialty_orientation_after";
			// Turns on pull-up paging, which init leaves disabled.
			pullscrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		} else {
			// 默认请求参数
			map.put("degree_id", "0");
			map.put("graduation_time", "");
			map.put("result", String.valueOf(0));
			action = "specialty_orientation";
		}
		// 获取数据
		getData();

	}

	// 初始化
	private void init() {
		// Every view field is assigned here, so this must run before setClick and before onCreate
		// touches any label.
		iv_leftback = (ImageView) findViewById(R.id.title_leftback);
		title = (CustomFontTextView) findViewById(R.id.title_name);
		title.setText("专业定位");

		pullscrollView = (PullToRefreshObservableScrollView) findViewById(R.id.orientation_scrollview);
		scrollView = pullscrollView.getRefreshableView();

		layout_hide = (LinearLayout) findViewById(R.id.orientation_hidelayout);
		tv_hidelayout_text = (CustomFontTextView) findViewById(R.id.orientation_hidelayout_text);

		layout_school = (RelativeLayout) findViewById(R.id.orientation_tab1);
		tv_tab1_up = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_up);
		tv_tab1_down = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_down);
		tv_tab1_up.setText("在读院系");
		tv_tab1_down.setText("选择院系");

		layout_specialty = (RelativeLayout) findViewById(R.id.orientation_tab2);
		tv_tab2_up = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_up);
		tv_tab2_down = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_down);
		tv_tab2_up.setText("在读专业");
		tv_tab2_down.setText("选择专业");

		tv_button = (CustomFontTextView) findViewById(R.id.orientation_button);
		tv_button.setText("了解我可以申请的专业");

		layout_list = (LinearLayout) findViewById(R.id.orientation_list);
		tv_professional = (CustomFontTextView) findViewById(R.id.orientation_professional_text);

		// Pulling starts disabled; only the committed mode switches it to PULL_UP_TO_REFRESH.
		pullscrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullscrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				// Pull-ups do nothing outside the paged mode. Example: with page 2 and allpage 3,
				// page becomes 3 and getData runs; one more pull at page 3 shows the last-page
				// toast and ends the pull.
				if (action.equals("specialty_orientation_after")) {
					if (page < allpage) {
						page++;
						getData();
					} else {
						showToast("已经是最后一页");
						pullscrollView.onRefreshComplete();
					}
				}
			}
		});

	}

	/**
	 * All five views share this activity's onClick, which dispatches on the view id.
	 */
	private void setClick() {
		// 返回
		iv_leftback.setOnClickListener(this);
		// 了解我可以申请的专业
		tv_button.setOnClickListener(this);
		// 选择在读院系
		layout_school.setOnClickListener(this);
		// 选择在读专业
		layout_specialty.setOnClickListener(this);
		// 隐藏的定位栏
		layout_hide.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is built per click, and only the branch for the clicked view fills it in.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.title_leftback:
			finish();
			break;
		// 选择在读院系
		case R.id.orientation_tab1:
			intent.setClass(this, SelecteStudyingschoolActivity.class);
			intent.putExtra("type", "ProfessionalOrientationActivity_tab1");
			intent.putExtra("action", "options_school");
			intent.putExtra("country_id", 2);
			intent.putExtra("title", "选择在读院系");
			// The already chosen major goes along so the department picker can carry it forward.
			if(specialty_id!=-1){
				intent.putExtra("specialty_id", specialty_id);
				intent.putExtra("content_tab2", content_tab2);
			}
			
			startActivity(intent);
			break;
		// 选择在读专业
		case R.id.orientation_tab2:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("type", "ProfessionalOrientationActivity_tab2");
			intent.putExtra("action", "options_specialty");
			intent.putExtra("country_id", 2);
			intent.putExtra("title", "选择在读专业");
			// Likewise, the chosen department goes along to the major picker.
			if(school_id!=-1){
				intent.putExtra("school_id", school_id);
				intent.putExtra("content_tab1", content_tab1);
			}
			startActivity(intent);
			break;
		// 了解我可以申请的专业
		case R.id.orientation_button:
			// Both names must be non-empty to open the comparison screen for a result. Otherwise
			// the user goes to the department picker first.
			if(content_tab1!=null&&!content_tab1.equals("")
					&& content_tab2 != null && !content_tab2.equals("")){
				intent.setClass(this, ColleageOrientationSelectActivity.class);
				intent.putExtra("type", "ProfessionalOrientationActivity");
				intent.putExtra("content_tab1", content_tab1);
				intent.putExtra("content_tab2", content_tab2);
				intent.putExtra("school_id", school_id);
				intent.putExtra("specialty_id", specialty_id);
				// Request code 1 is the only one onActivityResult handles.
				startActivityForResult(intent, 1);
			}else{
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("type", "ProfessionalOrientationActivity_tab1");
				intent.putExtra("action", "options_school");
				intent.putExtra("country_id", 2);
				intent.putExtra("title", "选择在读院系");
				if(specialty_id!=-1){
					intent.putExtra("specialty_id", specialty_id);
					intent.putExtra("content_tab2", content_tab2);
				}
				
				startActivity(intent);
			}
			
			break;
		// 隐藏布局
		case R.id.orientation_hidelayout:
			// The pinned bar jumps back to the top, where the tabs and button are.
			scrollView.scrollTo(0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reply without a data intent is ignored, which leaves the current selection and list as
		// they are.
		if (data != null) {
			switch (requestCode) {
			case 1:
				// 重新评估
				if (resultCode == RESULT_OK) {
					// 效果展示
					content_tab1 = data.getStringExtra("content_tab1");
					content_tab2 = data.getStringExtra("content_tab2");
					specialty_id = data.getIntExtra("specialty_id", -1);
					school_id = data.getIntExtra("school_id", -1);
					tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
					tv_tab1_down.setText(content_tab1);
					tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
					tv_tab2_down.setText(content_tab2);

					isCommit = true;
					// 填写完成提交请求参数
					map.clear();
					map.put("specialty_id", String.valueOf(specialty_id));
					map.put("school_id", String.valueOf(school_id));
					map.put("graduation_time", content_tab2);
					map.put("result", String.valueOf(1));
					layout_list.removeAllViews();
					page = 1;
					action = "specialty_orientation_after";
					pullscrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
					getData();
				}
				break;
			}
		}
	}

	/**
	 * Each rendered item stores its JSON object as its tag. Committed items open the introduction
	 * screen with the item id and department name, and other items go to the inherited listJump2.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			try {
				JSONObject object = (JSONObject) v.getTag();
				if (isCommit) {
					// 专业介绍
					intent.setClass(ProfessionalOrientationActivity.this, ProfessionalIntroductionActivity.class);
					// spec_id + content_tab1
					intent.putExtra("specialty_id", object.getString("id"));
					intent.putExtra("content_tab1", content_tab1);
					startActivity(intent);
				} else {
					listJump2(object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	// ScrollView实时监听滑动状态，做出相应改动
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Example: with a screen height of 1920 the bar shows from y = 480. The text joins both
		// names with a comma, falls back to whichever one is set, or uses the button caption when
		// neither is set.
		if (y >= (screenHeight / 4)) {
			layout_hide.setVisibility(View.VISIBLE);
			String str = null;
			if (content_tab1 != null && content_tab2 != null) {
				str = content_tab1 + "," + content_tab2;
			} else if (content_tab1 != null && content_tab2 == null) {
				str = content_tab1;
			} else if (content_tab1 == null && content_tab2 != null) {
				str = content_tab2;
			} else {
				str = "了解我可以申请的专业";
			}
			tv_hidelayout_text.setText(str);
		} else {
			layout_hide.setVisibility(View.GONE);
		}

	}

	// 获取数据
	private void getData() {
		// Any visible progress bar is removed before a new one is created. Page is written into
		// the shared map on each call, so a pull-up sends the incremented page with the same other
		// parameters.
		hideProgressBar();
		createProgressBar("");
		map.put("page", page);
		xutils_getdata(action, map);

		// A new handler is installed on every call. Its replies are read from msg.obj as a JSON
		// object holding retinfo.data.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 == -1 marks a failed request. The progress bar and the pull end, and a pulled
				// page is asked for again on the next pull.
				if (msg.arg1 == -1) {
					hideProgressBar();
					pullscrollView.onRefreshComplete();
					if (page > 1) page--;
				} else {
					RelativeLayout itemview = null;
					try {
						JSONObject jo = (JSONObject) msg.obj;
						// 将本次请求的数据截取返回数组
						JSONObject retinfo = jo.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						// Only paged replies carry data.pages, so allpage is refreshed only in
						// that mode.
						if (action.equals("specialty_orientation_after")) {
							JSONObject pages = data.getJSONObject("pages");
							// 总页数
							allpage = pages.getInt("allpage");
						}

						JSONArray list = data.getJSONArray("list");
						// Committed items use the colored major layout, and the others use the
						// image-and-title layout with its description hidden.
						if (list.length() != 0) {
							for (int i = 0; i < list.length(); i++) {
								// 获取每项数据
								JSONObject object = list.getJSONObject(i);
								if (isCommit) {
									// 显示下方专业列表标题
									tv_professional.setVisibility(View.VISIBLE);
									itemview = (RelativeLayout) View.inflate(getApplication(),
											R.layout.item_professinalorientation, null);
									ImageView iv = (ImageView) itemview
											.findViewById(R.id.item_professionalorientation_image);
									RelativeLayout rl = (RelativeLayout) itemview
											.findViewById(R.id.item_professionalorientation_text);
									// Example: "#3a7bd5" splits into "" and "3a7bd5", so the
									// background becomes "#b23a7bd5", the same RGB with alpha
									// 0xb2.
									String rgb = object.getString("specialty_color");
									String[] rgbs = rgb.split("#");
									rl.setBackgroundColor(Color.parseColor("#b2" + rgbs[1]));
									TextView tv1 = (TextView) itemview
											.findViewById(R.id.item_professionalorientation_text_chinese);
									TextView tv2 = (TextView) itemview
											.findViewById(R.id.item_professionalorientation_text_english);

									String url = object.getString("img_url");
									// 加载图片
									String list_face_guid = object.getString("face_guid");
									String path = HttpUrl.PIC_SAVEPATH + list_face_guid;
									downloadImage(url, path, iv);

									tv1.setText(object.getString("ch_name"));
									tv2.setText(object.getString("en_name"));
									itemview.setTag(object);
									itemview.setOnClickListener(itemClickListener);
									layout_list.addView(itemview);
									// Once any committed item renders, the button reads as a
									// re-assessment.
									tv_button.setText("重新评估");
									// The reply's userinfo is saved for each rendered item. This
									// is what loadUser reads on the next onCreate.
									JSONObject userInfo = data.getJSONObject("userinfo");
									saveUser(userInfo);

								} else {
									tv_professional.setVisibility(View.GONE);
									LinearLayout itemview_2 = (LinearLayout) View.inflate(getApplication(),
											R.layout.item_introducelist, null);
									CustomFontTextView textView = (CustomFontTextView) itemview_2
											.findViewById(R.id.introducelist_title_name);
									ImageView imageView = (ImageView) itemview_2
											.findViewById(R.id.introducelist_image);
									LinearLayout textLayout = (LinearLayout) itemview_2
											.findViewById(R.id.introducelist_text);
									textView.setText(object.getString("title"));

									String url = object.getString("face_url");
									String list_face_guid = object.getString("face_guid");
									String path = HttpUrl.PIC_SAVEPATH + list_face_guid;
									downloadImage(url, path, imageView);
									// 隐藏介绍文字TextView
									textLayout.setVisibility(View.GONE);

									itemview_2.setTag(object);
									itemview_2.setOnClickListener(itemClickListener);
									layout_list.addView(itemview_2);

								}

							}
							hideProgressBar();
							pullscrollView.onRefreshComplete();
							// Returning skips the empty-list branch. Each reply appends to
							// layout_list, which is emptied only when the selection changes.
							return;
						} else {
							// An empty list adds a centered notice instead of items, below any
							// entries already shown.
							CustomFontTextView noResult = new CustomFontTextView(getApplication());
							noResult.setTextColor(Color.parseColor("#404040"));
							noResult.setText("小趣没有找到相关专业信息");
							// 没有搜索结果时，提示文字水平居中
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							// The 100 dp top margin pushes the notice below the tabs area.
							params.setMargins(0, changeDpToPx(100), 0, 0);
							noResult.setGravity(Gravity.CENTER_HORIZONTAL);
							layout_list.addView(noResult, params);
							hideProgressBar();
							pullscrollView.onRefreshComplete();
						}
					} catch (JSONException e) {
						// Items appended before the exception stay in the list.
						e.printStackTrace();
						hideProgressBar();
					}

				}

			}
		};
	}

}
