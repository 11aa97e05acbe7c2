/*
 * Shows a degree-orientation screen where the user picks an education level and a graduation time,
 * then lists matching degrees fetched from the server. onCreate seeds both selections from the
 * saved profile in member, lets intent extras override them, and chooses between the plain request
 * and the evaluated "after" request before calling getData. Picker screens are reached through
 * TabSelectedActivity; the evaluation screen returns through onActivityResult, which rebuilds the
 * shared map and reloads the list. The action, map and isCommit fields set on these paths decide
 * how getData's handler draws each row.
 */
package com.zalrilio.studyabroad.locationselection.understandapply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView.ScrollViewListener;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DegreeOrientationActivity extends BaseActivity implements OnClickListener,ScrollViewListener{

	private LinearLayout layout_hide    ;
	private CustomFontTextView title ,tv_hidelayout_text ,
	tv_tab1_up,tv_tab1_down  ,tv_tab2_up,tv_tab2_down ,tv_button;
	private RelativeLayout layout_degree ,layout_time;
	private PullToRefreshObservableScrollView pullscrollView;
	private ObservableScrollView scrollView;
	private LinearLayout layout_list;
	private ImageView iv_leftback;
	private String content_tab1,content_tab2 ;
	/**
	 * -1 means no education level is chosen yet; onCreate and the tab2 picker extras both test
	 * against this sentinel.
	 */
	private int degree_id = -1;
	private String action;
	/**
	 * True once results are evaluated; getData then shows each row's detail section and saves
	 * userinfo, and row taps open ApplyResultsDegreeActivity instead of listJump2.
	 */
	private boolean isCommit;
	/**
	 * Only checked for non-null in onCreate; its value is never read.
	 */
	private String from;
	/**
	 * Cached once in onCreate so onScrollChanged can compare scroll offsets against a quarter of
	 * it.
	 */
	private int screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_orientation);
		showOrHide(this);
		MyApplication.instance = this;
		init();
		setClick();
		// A profile field missing from member throws JSONException, which skips the remaining
		// profile fields but not the intent handling below.
		try {
			loadUser();
			if(member != null){
				content_tab1 = member.getString("degree_id_title");
				if(!content_tab1.equals("")){
					tv_tab1_down.setText(content_tab1);
					tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
					degree_id = Integer.parseInt(member.getString("degree_id"));
				}
				content_tab2 = member.getString("graduation_time");
				if(!content_tab2.equals("")){
					tv_tab2_down.setText(content_tab2);
					tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Extras take precedence over the saved profile, so a picker that relaunches this screen
		// with new values replaces what was loaded above.
		if(getIntent().getStringExtra("content_tab1") != null){
			content_tab1 = getIntent().getStringExtra("content_tab1");
		}
		if(getIntent().getStringExtra("content_tab2") != null){
			content_tab2 = getIntent().getStringExtra("content_tab2");
		}
		if(getIntent().getIntExtra("degree_id", -1) != -1){
			degree_id = getIntent().getIntExtra("degree_id", -1);
		}
		scrollView.setScrollViewListener(this);
		screenHeight = ScreenUtils.getScreenHeight(this);
		from = getIntent().getStringExtra("from");
		// The evaluated request is used only when both texts, a real degree id and the from extra
		// are all present. Otherwise the list is loaded with degree 0, an empty graduation time
		// and result 0.
		if(content_tab1 != null && content_tab2 != null && degree_id != -1 && from != null){
			map.put("degree_id", degree_id);
			map.put("graduation_time", content_tab2);
			tv_tab1_down.setText(content_tab1);
			tv_tab2_down.setText(content_tab2);
			tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
			tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
			map.put("result", String.valueOf(1));
			action = "degree_orientation_after";
			isCommit = true;
		}else{
			map.put("degree_id", "0");
			map.put("graduation_time", "");
			map.put("result", String.valueOf(0));
			action = "degree_orientation";
		}
		// Sends the request after action and map are final for this launch.
		getData();
	}
	private void init(){
		iv_leftback = (ImageView) findViewById(R.id.title_leftback);
		title = (CustomFontTextView) findViewById(R.id.title_name);
		title.setText("学位定位");
		pullscrollView = (PullToRefreshObservableScrollView) findViewById(R.id.orientation_scrollview);
		// Pull-to-refresh is disabled; the wrapper is used only for its inner scroll view and its
		// scroll callbacks.
		pullscrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		scrollView = pullscrollView.getRefreshableView();
		layout_hide = (LinearLayout) findViewById(R.id.orientation_hidelayout);
		tv_hidelayout_text = (CustomFontTextView) findViewById(R.id.orientation_hidelayout_text);
		layout_degree = (RelativeLayout) findViewById(R.id.orientation_tab1);
		tv_tab1_up = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_up);
		tv_tab1_down = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_down);
		tv_tab1_up.setText("学历");
		tv_tab1_down.setText("选择学历");		
		layout_time = (RelativeLayout) findViewById(R.id.orientation_tab2);
		tv_tab2_up = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_up);
		tv_tab2_down = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_down);
		tv_tab2_up.setText("毕业时间");
		tv_tab2_down.setText("选择时间");
		tv_button = (CustomFontTextView) findViewById(R.id.orientation_button);
		// The label is stored as a tag, not shown; the visible text is only changed to the
		// re-evaluate label once results are committed.
		tv_button.setTag("了解我可以申请的学位");
		layout_list = (LinearLayout) findViewById(R.id.orientation_list);
	}
	private void setClick(){
		iv_leftback.setOnClickListener(this);
		tv_button.setOnClickListener(this);
		layout_degree.setOnClickListener(this);
		layout_time.setOnClickListener(this);
		layout_hide.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.orientation_tab1:
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("type", "DegreeOrientationActivity_tab1");
				intent.putExtra("action", "options_degree");
				// The guard tests content_tab1 but forwards content_tab2, so the graduation-time
				// choice is carried into the degree picker.
				if(content_tab1 != null){
					intent.putExtra("content_tab2", content_tab2);
				}
				intent.putExtra("action", "options_degree");
				intent.putExtra("title", "选择学历");
				startActivity(intent);
				break;
			case R.id.orientation_tab2:
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("type", "DegreeOrientationActivity_tab2");
				intent.putExtra("action", "options_graduation_time");
				if(content_tab1 != null){
					intent.putExtra("degree_id", degree_id);
					intent.putExtra("content_tab1", content_tab1);
				}
				intent.putExtra("title", "选择毕业时间");
				startActivity(intent);
				break;
			case R.id.orientation_button:
				// An empty string counts as unselected. If either choice is missing, the user is
				// sent to the degree picker first. Otherwise the evaluation screen is opened with
				// request code 1, which onActivityResult checks.
				if(content_tab1 == null || content_tab1.equals("") 
						|| content_tab2 == null || content_tab2.equals("") ){
					intent.setClass(this, TabSelectedActivity.class);
					intent.putExtra("type", "DegreeOrientationActivity_tab1");
					intent.putExtra("action", "options_degree");
					if(content_tab1 != null){
						intent.putExtra("content_tab2", content_tab2);
					}
					intent.putExtra("action", "options_degree");
					intent.putExtra("title", "选择学历");
					startActivity(intent);
				}else{
					intent.setClass(this, ColleageOrientationSelectActivity.class);
					intent.putExtra("type","DegreeOrientationActivity");
					intent.putExtra("content_tab1", content_tab1);
					intent.putExtra("content_tab2", content_tab2);
					intent.putExtra("degree_id", degree_id);
					startActivityForResult(intent, 1);
				}				
				break;
			case R.id.orientation_hidelayout:
				// The floating bar shown by onScrollChanged doubles as a jump-to-top control.
				scrollView.scrollTo(0, 0);
				break;
			case R.id.title_leftback:
				finish();
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With data, only request 1 with RESULT_OK is handled: the new selections replace the
		// current ones, the map is cleared and rebuilt for the evaluated request, and the list is
		// reloaded. Without data, RESULT_OK just reloads with the existing action and map.
		if(data != null){
			if(requestCode == 1 && resultCode == RESULT_OK){
				content_tab1 = data.getStringExtra("content_tab1");
				content_tab2 = data.getStringExtra("content_tab2");
				// Defaults to 0 rather than -1 when the extra is absent.
				degree_id = data.getIntExtra("degree_id", 0);
				tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
				tv_tab1_down.setText(content_tab1);
				tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
				tv_tab2_down.setText(content_tab2);
				isCommit = true;
				map.clear();
				map.put("degree_id", String.valueOf(degree_id));
				map.put("graduation_time", content_tab2);
				map.put("result", String.valueOf(1));
				// Rows are appended by getData's handler, so the old rows must be removed first or
				// the list would show both result sets.
				layout_list.removeAllViews();
				action = "degree_orientation_after";
				getData();
			}
		}else{
			if(resultCode == RESULT_OK){
				layout_list.removeAllViews();
				getData();
			}
		}
	}
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
							int oldx, int oldy) {
		// The summary bar appears once scrolled past a quarter of the screen, e.g. y >= 480 on a
		// 1920-pixel-high screen. Its text joins whichever selections exist with a comma, or falls
		// back to a prompt when neither is set.
		if(y >= screenHeight/4){
			layout_hide.setVisibility(View.VISIBLE);
			String str = "";
			if(content_tab1 != null && content_tab2 != null){
				str = content_tab1 + "," + content_tab2;
			}else if(content_tab1 != null && content_tab2 == null){
				str = content_tab1;
			}else if(content_tab1 == null && content_tab2 != null){
				str = content_tab2;
			}else{
				str = "了解我可以申请的专业";
			}
			tv_hidelayout_text.setText(str);
		}else{
			layout_hide.setVisibility(View.GONE);
		}
	}
	private void getData(){
		// Hides any earlier progress bar before creating a new one, so repeated reloads do not
		// stack spinners.
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		// Replaces the inherited handler on every call. Its handleMessage treats msg.arg1 == -1 as
		// a failed request and only hides the progress bar; otherwise it reads retinfo.data.list.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					if(msg.arg1 != -1){
						JSONObject result = (JSONObject) msg.obj;
						JSONObject retinfo = result.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						JSONArray list = data.getJSONArray("list");
						// An empty list adds a single centered notice with a 100dp top margin
						// instead of rows.
						if(list.length() == 0){
							CustomFontTextView tv = new CustomFontTextView(
									getApplication());
							tv.setTextColor(Color.parseColor("#404040"));
							tv.setText("小趣没有找到相关学位信息");
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							lp.setMargins(0, changeDpToPx(100), 0, 0);
							tv.setGravity(Gravity.CENTER_HORIZONTAL);
							layout_list.addView(tv,lp);
						}else{
							for (int i = 0; i < list.length(); i++) {
								JSONObject object = list.getJSONObject(i);
								LinearLayout child = (LinearLayout) View.inflate(getApplication(),
										R.layout.item_introducelist, null);
								CustomFontTextView name = (CustomFontTextView) child.findViewById(R.id.introducelist_title_name);
								ImageView iv = (ImageView) child.findViewById(R.id.introducelist_image);
								LinearLayout content = (LinearLayout) child.findViewById(R.id.introducelist_text);
								CustomFontTextView diff = (CustomFontTextView) child.findViewById(R.id.introducelist_text_degreeofdiffculty);
								CustomFontTextView time = (CustomFontTextView) child.findViewById(R.id.introducelist_text_timeofadmission);
								name.setText(object.getString("title"));
								String url = object.getString("face_url");
								showImage_xutils(url, iv);
								diff.setText(object.optString("difficulty"));
								time.setText(object.optString("earliest_time"));
								// In committed mode every row shows its difficulty and
								// admission-time section, updates the button text and saves
								// data.userinfo again. A response without userinfo throws
								// JSONException, which stops adding rows.
								if(isCommit){
									content.setVisibility(View.VISIBLE);
									tv_button.setText("重新评估");
									JSONObject userinfo = data.getJSONObject("userinfo");
									saveUser(userinfo);
								}else{
									content.setVisibility(View.GONE);
								}
								// The row's JSON object is kept as its tag so itemClickListener
								// can read object_id or pass it to listJump2.
								child.setTag(object);
								child.setOnClickListener(itemClickListener);
								layout_list.addView(child);
							}
						}
					}
					hideProgressBar();
				} catch (JSONException e) {
					e.printStackTrace();
					hideProgressBar();
				}
				
			}
		};
	}
	
	/**
	 * Shared by every list row. It reads the tagged JSON and, when committed, opens the results
	 * screen with the row's object_id plus the current degree id and graduation time.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			try {
				JSONObject object = (JSONObject) view.getTag();
				if(isCommit){
					int for_degree_id = object.getInt("object_id");
					intent.setClass(DegreeOrientationActivity.this, ApplyResultsDegreeActivity.class);
					intent.putExtra("for_degree_id", for_degree_id);
					intent.putExtra("degree_id", degree_id);
					intent.putExtra("graduation_time", content_tab2);
					startActivity(intent);
				}else{
					// Before evaluation, the row is handed to the inherited listJump2 for its own
					// navigation.
					listJump2(object);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
