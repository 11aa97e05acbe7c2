/*
 * Shows one professional-orientation discussion topic (author, content, view count), lets the user
 * favorite it, and lists its replies page by page with pull-up loading, plus a box for posting a
 * reply. Each request puts its parameters in the inherited map, calls xutils_getdata with the
 * current action, then replaces the shared handler with one that parses that reply, so only the
 * most recently installed handler handles results. getData fills the header and first reply page;
 * getNewData only appends replies, and addReply reloads replies from page 1 through it. page,
 * allPage, status and topicid are shared between these callbacks and the click handlers.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its topic id as the "topicid" string extra and is its own click and scroll listener.
 */
public class SoftpowerDetailActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
	
	// 控件
	private ImageView iv_leftBack;
	private ImageView iv_collect;
	private ImageView iv_share;
	private RoundImageView iv_head;
	private CustomFontTextView tv_share_exit;
	private CustomFontTextView tv_title;
	private CustomFontTextView tv_button;
	private CustomFontTextView tv_name;
	private CustomFontTextView tv_planprofessional;
	private CustomFontTextView tv_content;
	private CustomFontTextView tv_views;
	
	private PullToRefreshObservableScrollView reView;
	private ObservableScrollView scrollView;
	
	private LinearLayout layout_list;
	private EditText editText; // 回复评论编辑
	private RelativeLayout layout_share;
	
	// 数据
	private int status; // 收藏状态
	/**
	 * Request action name passed to xutils_getdata; "info_faq" for loading, "add_faq" for posting
	 * a reply.
	 */
	private String action;
	private String topicid; // 帖子id
	
	private int page; // 评论页数
	/**
	 * Total reply pages as last reported by the server; pull-up loading stops once page reaches
	 * it.
	 */
	private int allPage;
	
	/**
	 * Reused for launching the login screen when favoriting needs a signed-in user.
	 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_softpowercontent);
		showOrHide(this);
		// The keyboard workaround is only applied on KitKat and later.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			AndroidBug5497Workaround.assistActivity(this);
		}
		init();
		setClick();
		// The first load uses page 1 of the "info_faq" action; later pages reuse the same action.
		action = "info_faq";
		topicid = getIntent().getStringExtra("topicid");
		page = 1;
		map.put("topicid", topicid);
		map.put("page", page);
		getData();
		// Only pull-up is enabled, so refreshing means loading the next reply page rather than
		// reloading from the top.
		reView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		reView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				// With page 1 and allPage 3, two pulls load pages 2 and 3; a third pull only shows
				// the last-page toast.
				if (page < allPage) {
					page = page + 1;
					// The map is cleared so no parameters from a reply post or an earlier request
					// are sent with the page request.
					map.clear();
					map.put("topicid", topicid);
					map.put("page", String.valueOf(page));
					action = "info_faq";
					getNewData();
				} else {
					Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
					// The refresh indicator must be stopped here, since no request will complete
					// it.
					reView.onRefreshComplete();
				}
			}
		});
		
	}

	private void init() {
		// 控件初始化
		reView = (PullToRefreshObservableScrollView) findViewById(R.id.softpowercontent_scrollview);
		scrollView = reView.getRefreshableView();
		// The listener callback is empty, so scroll positions are observed but not used.
		scrollView.setScrollViewListener(this);
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		// The collect icon is made visible because this screen supports favoriting.
		iv_collect.setVisibility(View.VISIBLE);
		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("帖子内容");
		layout_list = (LinearLayout) findViewById(R.id.softpowercontent_content_recommentlist);
		editText = (EditText) findViewById(R.id.softpowercontent_edittext);
		editText.setTypeface(MyApplication.getTypeface());
		layout_share = (RelativeLayout) findViewById(R.id.softpowercontent_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
		tv_button = (CustomFontTextView) findViewById(R.id.softpowercontent_button);
		iv_head = (RoundImageView) findViewById(R.id.softpowercontent_content_head);
		tv_name = (CustomFontTextView) findViewById(R.id.softpowercontent_content_name);
		tv_planprofessional = (CustomFontTextView) findViewById(R.id.softpowercontent_content_professional);
		tv_content = (CustomFontTextView) findViewById(R.id.softpowercontent_content_content);
		tv_views = (CustomFontTextView) findViewById(R.id.softpowercontent_content_viewnum);
		
	}
	
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);
		tv_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_picture_leftback:
			finish();
			break;
			
		case R.id.title_picture_collect:
			addfavor();
			break;
			
		case R.id.title_picture_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
			
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
			
		case R.id.softpowercontent_button:
			String reply = editText.getText().toString().trim();
			// Blank or whitespace-only input is rejected before any request is built.
			if (!reply.equals("")) {
				action = "add_faq";
				map.clear();
				map.put("faqcid", HttpUrl.FAQ_PROFESSIONAL);
				map.put("topicid", topicid);
				map.put("content", reply);
				addReply();
			} else {
				showToast("回复内容不能为空");
			}
			break;

		default:
			break;
		}
	}
	
	// 收藏贴子
	private void addfavor() {
		// Any existing progress dialog is dismissed before a new one is created.
		hideProgressBar();
		createProgressBar("");
		// A local map is used, so the inherited map holding page or reply parameters is left
		// untouched.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		map.put("obj_type", "faq");
		map.put("obj_id", topicid);
		xutils_getdata("favor", map);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 is treated as a failed request: only the progress bar is hidden.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					Log.i("data", msg.toString());
					JSONObject jsonObject = (JSONObject) msg.obj;
					try {
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						// Code 0 is success, 1 carries a server error message, 2 means the user
						// must log in; other codes show nothing.
						int code = jsonObject.getInt("code");
						if (code == 0) {
							showToast(retinfo.getString("msg"));
							// On success the state flips, e.g. status 0 becomes 1 (collected
							// icon); unfavoriting sets the app-wide change flag.
							if (status == 0) {
								status = 1;
							} else {
								status = 0;
								MyApplication.isChanged = true;
							}
							setaddImg();
						} else if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 2) {
							showToast("收藏失败,请先登录");
							intent.setClass(SoftpowerDetailActivity.this, LoginActivity.class);
							intent.putExtra("type", "city");
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			};
		};
	}
	
	/**
	 * Required by ObservableScrollView.ScrollViewListener; no scroll position is acted on.
	 */
	@Override
	public void onScrollChanged(com.handmark.pulltorefresh.library.internal.ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		
	}
	
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		// Reads the full topic response: favorite state, author info, content, hit count, then the
		// first page of replies.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						JSONObject retinfo = object.getJSONObject("retinfo");
						int code = object.getInt("code");
						// Code 1 only shows a toast; nothing else in the screen is filled.
						if (code == 1) {
							showToast("获取数据失败");
						}
						if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject info = data.getJSONObject("info");
							// has_favored seeds status, which setaddImg and the next favor request
							// both rely on.
							status = info.getInt("has_favored");
							setaddImg();
							JSONObject topic = data.getJSONObject("topic");
							JSONObject userinfo = topic.getJSONObject("userinfo");
							showImage_xutils(userinfo.getString("face"), iv_head);
							tv_name.setText(userinfo.getString("userid"));
							tv_planprofessional.setText(userinfo.getString("applying_specialty"));
							tv_content.setText(topic.getString("content"));
							tv_views.setText(topic.getString("hits"));
							JSONObject reply = data.getJSONObject("reply");
							JSONObject pages = reply.getJSONObject("pages");
							// allPage is refreshed on each load so the pull-up limit follows the
							// server's current count.
							allPage = pages.getInt("allpage");
							JSONArray array = reply.getJSONArray("list");
							// Each reply is inflated from its own layout and appended below the
							// replies already in the list.
							for (int i = 0; i < array.length(); i++) {
								JSONObject list = array.getJSONObject(i);
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_softpower_recomment_list, null);
								RoundImageView iv_head = (RoundImageView) layout.findViewById(R.id.item_softpower_recomment_list_head);
								CustomFontTextView tv_name = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_name);
								CustomFontTextView tv_content = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_content);
								PictureUtils.showImage(list.getJSONObject("userinfo").getString("face"), iv_head);
								tv_name.setText(list.getJSONObject("userinfo").getString("userid"));
								tv_content.setText(list.getString("content"));
								layout_list.addView(layout);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			};
		};
	}
	
	private void getNewData() {
		hideProgressBar();
		createProgressBar("");
		// Uses whatever page and action the caller left in the map, so callers must set them
		// first.
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// On failure the page counter is stepped back (page 3 becomes 2), so the next pull
				// asks for the same page again.
				if (msg.arg1 == -1) {
					hideProgressBar();
					reView.onRefreshComplete();
					if (page > 1) page--;
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						JSONObject retinfo = object.getJSONObject("retinfo");
						int code = object.getInt("code");
						if (code == 1) {
							showToast("获取数据失败");
						}
						if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject reply = data.getJSONObject("reply");
							JSONObject pages = reply.getJSONObject("pages");
							// Only the reply block is read here; topic header and favorite state
							// are not updated.
							allPage = pages.getInt("allpage");
							JSONArray array = reply.getJSONArray("list");
							for (int i = 0; i < array.length(); i++) {
								JSONObject list = array.getJSONObject(i);
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_softpower_recomment_list, null);
								RoundImageView iv_head = (RoundImageView) layout.findViewById(R.id.item_softpower_recomment_list_head);
								CustomFontTextView tv_name = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_name);
								CustomFontTextView tv_content = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_content);
								showImage_xutils(list.getJSONObject("userinfo").getString("face"), iv_head);
								tv_name.setText(list.getJSONObject("userinfo").getString("userid"));
								tv_content.setText(list.getString("content"));
								layout_list.addView(layout);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Ends the pull-up animation after the new rows are appended or parsing fails.
					reView.onRefreshComplete();
					hideProgressBar();
				}
			};
		};
	}
	
	private void addReply() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						JSONObject retinfo = object.getJSONObject("retinfo");
						int code = object.getInt("code");
						// Any non-zero code is reported as a failed reply with a generic message.
						if (code == 0) {
							showToast("回复成功");
							editText.setText("");
							editText.setHint("跟飞友交流一下吧");
							// After posting, the list is rebuilt from page 1 so the new reply
							// appears in server order.
							page = 1;
							map.clear();
							map.put("topicid", topicid);
							map.put("page", String.valueOf(page));
							action = "info_faq";
							// Existing rows are removed first, because getNewData only appends.
							layout_list.removeAllViews();
							getNewData();
						} else {
							showToast("回复失败,请稍后重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			};
		};
	}
	
	// 设置收藏图片是否选中
	private void setaddImg() {
		// Status 0 means not favorited; any other value shows the collected icon.
		if (status == 0) {
			iv_collect.setImageResource(R.drawable.webview_collecte);
		} else {
			iv_collect.setImageResource(R.drawable.webview_collected);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Keyboard hiding is only checked on touch-down; later events go to the window and then
		// onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// The keyboard closes only when the focused view is an EditText and the touch lands
			// outside it.
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			// The down event is still dispatched normally after the keyboard check.
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only for a focused EditText touched outside its bounds, compared in window
	 * coordinates.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Edges count as outside: for an EditText at left 20, top 1000, 600 wide, 100 high, a
			// touch at (300, 1000) returns true.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
}
