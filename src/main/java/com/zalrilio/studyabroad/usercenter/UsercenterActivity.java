/*
 * Builds the user center screen: a header with the user's avatar, name and counts, four ring bars
 * for liked cities, enterprises, professions and colleges, and two tabs that list the user's
 * topics and collections. onCreate looks up and wires the views, then for a logged-in user calls
 * getData, which requests user info plus topics. The collect list is fetched only when its tab
 * first opens. Every request shares the fields action, where and map, and its reply goes to the
 * handler field that the request method installs. onResume, onRefresh and onActivityResult read
 * the global flags in MyApplication and the current tab to choose which reload to run. A
 * background image can be decoded and blurred into iv_hide with RenderScript.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import at.technikum.mti.fancycoverflow.ViewUtil;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.SoftpowerDetailActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.NLPullRefreshView;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.tools.RoundProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens for its own clicks, scroll changes and pull-to-refresh, so every click is
 * routed through onClick(View) by view id.
 */
public class UsercenterActivity extends BaseActivity implements View.OnClickListener,
		ObservableScrollView.ScrollViewListener, NLPullRefreshView.RefreshListener {
	/**
	 * Holds the userinfo object from the latest successful reply. Null makes fillUserinfo show the
	 * logged-out defaults, and a head click by a logged-in user does nothing while it is null.
	 */
	private JSONObject userinfo;
	private RoundProgressBar bar_city;
	private RoundProgressBar bar_enterprise;
	private RoundProgressBar bar_profession;
	private RoundProgressBar bar_college;
	private boolean isTopicEmpty;
	/**
	 * isCollectEmpty is only read once isFirstCollect is false, that is, after a collect reply
	 * with code 0 has set it.
	 */
	private boolean isCollectEmpty;
	private ImageView iv_setting;
	private RelativeLayout layout_head;
	private ImageView iv_left;
	private ImageView iv_right;
	/**
	 * This handler is created with the activity on the main thread, so finishRefresh runs there.
	 * Only the logged-out branch of onRefresh posts to it.
	 */
	private Handler handler_refresh = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			mLNlPullRefreshView.finishRefresh();
		}
	};
	private ImageView iv_message;
	/**
	 * Passed to xutils_getdata by every request, so it must be set to "info_user" before getData,
	 * getCollectData or refreshUserinfo runs.
	 */
	private String action;
	// 顶部下拉刷新控件
	private NLPullRefreshView mLNlPullRefreshView;
	/**
	 * Picks the list the server returns: "self_faq" for topics, "self_favor" for collections. Each
	 * request also puts it into the shared map, so the last value put stays in the map.
	 */
	private String where;
	private RoundImageView iv_head;
	private CustomFontTextView tv_name;
	private CustomFontTextView tv_title;
	private CustomFontTextView tv_viewsNum;
	private CustomFontTextView tv_fansNum;
	// bar
	private RelativeLayout layout_topic;
	private ImageView iv_topic_image;
	private CustomFontTextView tv_topic_text;
	private View tv_topic_line;
	private RelativeLayout layout_collect;
	private ImageView iv_collect_image;
	private CustomFontTextView tv_collect_text;
	private View tv_collect_line;
	private int tag = 1;// 1:我的话题 2:我的收藏
	private LinearLayout layout_no;
	/**
	 * Stays true until a collect reply arrives with code 0. It is set back to true when the login
	 * changes and when a preference result comes back while the topic tab is shown, so the next
	 * opening of the collect tab fetches again.
	 */
	private boolean isFirstCollect = true;
	private LinearLayout layout_topic_list;
	private LinearLayout layout_collect_list;
	private ObservableScrollView scrollView;
	private LinearLayout layout_hideTitle;
	private ImageView iv_hide;
	private RelativeLayout layout_bg;
	private CustomFontTextView tv_more;
	private View hideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before init, because init reads every view with findViewById.
		// init must come before setClick, which uses the fields that init fills.
		setTranslucentStatus();
		setContentView(R.layout.activity_usercenter);
		showOrHide(this);
		init();
		setClick();
		loadUser();
		// A mid of "0" or an empty string counts as logged out here, the same test used in
		// onClick, onRefresh and onResume.
		String mid = getMid();
		if (mid.equals("0") || mid.equals("")) {
			layout_no.setVisibility(View.VISIBLE);
			tv_name.setText("点击登录");
			tv_more.setVisibility(View.GONE);
			// Disabling both tabs keeps a logged-out user on the empty view, because clicks on
			// them never reach onClick.
			layout_topic.setEnabled(false);
			layout_collect.setEnabled(false);
		} else {
			layout_topic.setEnabled(true);
			layout_collect.setEnabled(true);
			layout_no.setVisibility(View.GONE);
			// action is set before getData because getData hands it to the request.
			action = "info_user";
			getData();
			// This load already shows the new user; onResume must not load the topics a second time.
			MyApplication.isLogin = false;
		}
		
		// handler_bg is created on the main thread. A message with what 0 blurs the current bkg
		// into iv_hide with radius 5, so the senders must assign bkg before they send.
		handler_bg = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i("bkg","");
				if(msg.what==0){
					blur(bkg, iv_hide, 5);
				}
			}
			
		};
	}

	/**
	 * The casts to GradientDrawable need the head layout and the head image to have shape drawable
	 * backgrounds in the layout, or they throw ClassCastException.
	 */
	private void init() {
		hideView=findViewById(R.id.hide_view);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			/**
			 * KITKAT: 4.4 设置大于4.4版本的沉浸式状态栏
			 */
			hideView.setVisibility(View.VISIBLE);
		}else{
			hideView.setVisibility(View.GONE);
		}
		mLNlPullRefreshView = (NLPullRefreshView) findViewById(R.id.usercenter_refreshlayout);
		mLNlPullRefreshView.setRefreshListener(this);
		scrollView = (ObservableScrollView) findViewById(R.id.usercenter_scrollview);
		layout_hideTitle = (LinearLayout) findViewById(R.id.usercenter_hidelayout);
		iv_hide=(ImageView) findViewById(R.id.usercenter_bg_hide);
		layout_bg=(RelativeLayout) findViewById(R.id.usercenter_bg);
		iv_message = (ImageView) findViewById(R.id.usercenter_message);
		iv_setting = (ImageView) findViewById(R.id.usercenter_setting);
		iv_left = (ImageView) findViewById(R.id.title_leftback);
		iv_right = (ImageView) findViewById(R.id.title_rightsearch);
		// The left title icon gets a message image but stays hidden. The right icon opens
		// SettingActivity, the same as iv_setting.
		iv_left.setImageResource(R.drawable.message_green);
		iv_left.setVisibility(View.GONE);
		iv_right.setImageResource(R.drawable.setting_green);
		iv_right.setVisibility(View.VISIBLE);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		layout_head = (RelativeLayout) findViewById(R.id.usercenter_head_layout);
		// In #33000000 the 0x33 alpha is 51/255, about 20% black, a translucent tint behind the
		// header.
		GradientDrawable gd = (GradientDrawable) layout_head.getBackground();
		gd.setColor(Color.parseColor("#33000000"));
		iv_head = (RoundImageView) findViewById(R.id.usercenter_head);
		GradientDrawable gd1 = (GradientDrawable) iv_head.getBackground();
		// The avatar background starts green; fillUserinfo switches it to the translucent tint
		// once a non-empty face_url loads.
		gd1.setColor(Color.parseColor("#00c78c"));
		tv_name = (CustomFontTextView) findViewById(R.id.usercenter_name);
		tv_viewsNum = (CustomFontTextView) findViewById(R.id.usercenter_views_num);
		tv_fansNum = (CustomFontTextView) findViewById(R.id.usercenter_fans_num);
		bar_city = (RoundProgressBar) findViewById(R.id.usercenter_show_city);
		bar_enterprise = (RoundProgressBar) findViewById(R.id.usercenter_show_enterprise);
		bar_profession = (RoundProgressBar) findViewById(R.id.usercenter_show_profession);
		bar_college = (RoundProgressBar) findViewById(R.id.usercenter_show_college);
		layout_topic = (RelativeLayout) findViewById(R.id.usercenter_mine_topic);
		iv_topic_image = (ImageView) findViewById(R.id.usercenter_mine_topic_image);
		tv_topic_text = (CustomFontTextView) findViewById(R.id.usercenter_mine_topic_text);
		tv_topic_line = findViewById(R.id.usercenter_mine_topic_line);
		layout_collect = (RelativeLayout) findViewById(R.id.usercenter_mine_collect);
		iv_collect_image = (ImageView) findViewById(R.id.usercenter_mine_collect_image);
		tv_collect_text = (CustomFontTextView) findViewById(R.id.usercenter_mine_collect_text);
		tv_collect_line = findViewById(R.id.usercenter_mine_collect_line);
		layout_topic_list = (LinearLayout) findViewById(R.id.usercenter_list_top);
		layout_collect_list = (LinearLayout) findViewById(R.id.usercenter_list_down);
		layout_no = (LinearLayout) findViewById(R.id.usercenter_nocontent);
		tv_more = (CustomFontTextView) findViewById(R.id.usercenter_more);
	}

	private void setClick() {
		scrollView.setScrollViewListener(this);
		iv_setting.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		layout_head.setOnClickListener(this);
		layout_topic.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		bar_city.setOnClickListener(this);
		bar_enterprise.setOnClickListener(this);
		bar_profession.setOnClickListener(this);
		bar_college.setOnClickListener(this);
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// The collapsed title appears after scrolling a quarter of screenHeight, using integer
		// division. For a 1920 px screen the threshold is 480: y = 479 hides it and y = 480 shows
		// it.
		if (y >= screenHeight / 4) {
			layout_hideTitle.setVisibility(View.VISIBLE);
		} else {
			layout_hideTitle.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent per click. Cases that break before setting a class start nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.usercenter_setting:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.usercenter_head_layout:
			// Logged out opens LoginActivity. Logged in with userinfo not yet loaded breaks before
			// startActivity, so nothing opens. Otherwise the editor gets userinfo as a JSON
			// string. isChanged is cleared first, so onResume reloads after return only if it is
			// set true again in the meantime.
			if (getMid().equals("0") || getMid().equals("")) {
				intent.setClass(this, LoginActivity.class);
			} else if (userinfo == null) {
				break;
			} else {
				MyApplication.isChanged = false;
				intent.setClass(this, EditInfoActivity.class);
				intent.putExtra("userinfo", userinfo.toString());
			}
			startActivity(intent);
			break;
		case R.id.usercenter_show_city:
			intent.setClass(this, LikeCityActivity.class);
			// All four preference screens share request code 1, and onActivityResult handles them
			// together.
			startActivityForResult(intent, 1);
			break;
		case R.id.usercenter_show_enterprise:
			intent.setClass(this, LikeEnterpriseActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.usercenter_show_profession:
			intent.setClass(this, LikeprofessionalActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.usercenter_show_college:
			intent.setClass(this, LikeCollegeActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.usercenter_mine_topic:
			// The tab view's tag must be a String that parses to 1 or 2, matching the tag field; a
			// missing or non-numeric tag makes parseInt throw. Clicking the tab already shown
			// changes nothing.
			int temp_topic = Integer.parseInt((String) v.getTag());
			if (temp_topic != tag) {
				iv_topic_image.setImageResource(R.drawable.usercenter_topic_green);
				tv_topic_text.setTextColor(Color.parseColor("#4dd8af"));
				tv_topic_line.setVisibility(View.VISIBLE);
				iv_collect_image.setImageResource(R.drawable.usercenter_collect_gray);
				tv_collect_text.setTextColor(Color.parseColor("#808080"));
				tv_collect_line.setVisibility(View.GONE);
				tag = temp_topic;
				// Switching back to topics never refetches; it reuses the rows built by the last
				// getData and its isTopicEmpty.
				if (isTopicEmpty) {
					layout_no.setVisibility(View.VISIBLE);
					layout_topic_list.setVisibility(View.GONE);
					layout_collect_list.setVisibility(View.GONE);
					tv_more.setVisibility(View.GONE);
				} else {
					layout_no.setVisibility(View.GONE);
					layout_topic_list.setVisibility(View.VISIBLE);
					layout_collect_list.setVisibility(View.GONE);
					tv_more.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.usercenter_mine_collect:
			int temp_collect = Integer.parseInt((String) v.getTag());
			if (temp_collect != tag) {
				iv_collect_image.setImageResource(R.drawable.usercenter_collect_green);
				tv_collect_text.setTextColor(Color.parseColor("#4dd8af"));
				tv_collect_line.setVisibility(View.VISIBLE);
				iv_topic_image.setImageResource(R.drawable.usercenter_topic_gray);
				tv_topic_text.setTextColor(Color.parseColor("#808080"));
				tv_topic_line.setVisibility(View.GONE);
				tag = temp_collect;
				// These visibilities hold while a first fetch is in flight; the reply in
				// getCollectData then sets the empty view or the list.
				layout_topic_list.setVisibility(View.GONE);
				layout_collect_list.setVisibility(View.VISIBLE);
				// The collect list is fetched only the first time the tab opens; later switches
				// reuse the rows already built and the stored isCollectEmpty.
				if (isFirstCollect) {
					getCollectData();
				} else {
					if (isCollectEmpty) {
						layout_no.setVisibility(View.VISIBLE);
						layout_topic_list.setVisibility(View.GONE);
						layout_collect_list.setVisibility(View.GONE);
						tv_more.setVisibility(View.GONE);
					} else {
						layout_no.setVisibility(View.GONE);
						layout_topic_list.setVisibility(View.GONE);
						layout_collect_list.setVisibility(View.VISIBLE);
						tv_more.setVisibility(View.VISIBLE);
					}

				}
			}
			break;
		case R.id.usercenter_more:
			// tv_more opens the full list for the tab shown: tag 1 opens MyTopicActivity and tag 2
			// opens MyCollectActivity.
			if (tag == 1) {
				intent.setClass(this, MyTopicActivity.class);
			} else if (tag == 2) {
				intent.setClass(this, MyCollectActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.title_rightsearch:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides any progress bar left open, shows a new one, puts where into map and requests with
	 * action. The handler installed below reads the reply: arg1 of -1 only hides the progress bar.
	 * Otherwise obj is parsed as JSON: code 1 shows the server's errormsg, and code 0 refreshes
	 * the header and appends one row per topic. Rows are appended, so onRefresh and onResume clear
	 * layout_topic_list before calling.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		where = "self_faq";
		map.put("where", where);
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						// A missing key throws JSONException, which is caught below. The progress
						// bar is still hidden and the pull view finished, because those calls
						// follow the catch. Rows already added before the failure stay.
						int code = object.getInt("code");
						JSONObject retinfo = object.getJSONObject("retinfo");
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							userinfo = data.getJSONObject("userinfo");
							fillUserinfo();
							JSONArray array = data.getJSONArray("faq_list");
							if (array.length() == 0) {
								layout_no.setVisibility(View.VISIBLE);
								tv_more.setVisibility(View.GONE);
								layout_topic_list.setVisibility(View.GONE);
								// isTopicEmpty true means the topic list came back empty; the topic tab
								// reads it to choose between the empty view and the list.
								isTopicEmpty = true;
							} else {
								layout_no.setVisibility(View.GONE);
								tv_more.setVisibility(View.VISIBLE);
								layout_topic_list.setVisibility(View.VISIBLE);
								isTopicEmpty = false;
								for (int i = 0; i < array.length(); i++) {
									JSONObject faq = array.getJSONObject(i);
									RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_user_topic, null);
									CustomFontTextView tv_content = (CustomFontTextView) layout.findViewById(R.id.item_user_topic_title);
									CustomFontTextView tv_type = (CustomFontTextView) layout.findViewById(R.id.item_user_topic_type);
									CustomFontTextView views = (CustomFontTextView) layout.findViewById(R.id.item_user_topic_seeNum);
									CustomFontTextView comment = (CustomFontTextView) layout.findViewById(R.id.item_user_topic_commentNum);
									RelativeLayout layout_temp = (RelativeLayout) layout.findViewById(R.id.item_user_topic_layout);
									// On KitKat and later each row's inner layout gets a 13 dp top
									// margin, converted to pixels by ViewUtil.Dp2Px.
									if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
										RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_temp.getLayoutParams();
										layoutParams.setMargins(0, ViewUtil.Dp2Px(getApplication(), 13), 0, 0);
										layout_temp.setLayoutParams(layoutParams);
									}
									tv_content.setText(faq.getString("title"));
									tv_type.setText(faq.getString("cid_title"));
									views.setText(faq.getString("hits"));
									comment.setText(faq.getString("replies"));
									// The topic JSON rides on the row as its tag;
									// itemClickListener reads faqcid and topicid back from it.
									layout.setTag(faq);
									layout_topic_list.addView(layout);
									layout.setOnClickListener(itemClickListener);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
					mLNlPullRefreshView.finishRefresh();
				}
			};
		};
	}

	/**
	 * Same request and reply handling as getData, but with "self_favor", reading favor_list and
	 * building collect rows. isFirstCollect is cleared only on code 0, so after an error or failed
	 * reply the next switch to the tab fetches again.
	 */
	private void getCollectData() {
		hideProgressBar();
		createProgressBar("");
		where = "self_favor";
		map.put("where", where);
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						int code = object.getInt("code");
						JSONObject retinfo = object.getJSONObject("retinfo");
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 0) {
							isFirstCollect = false;
							JSONObject data = retinfo.getJSONObject("data");
							userinfo = data.getJSONObject("userinfo");
							fillUserinfo();
							JSONArray array = data.getJSONArray("favor_list");
							if (array.length() == 0) {
								layout_no.setVisibility(View.VISIBLE);
								tv_more.setVisibility(View.GONE);
								layout_collect_list.setVisibility(View.GONE);
								isCollectEmpty = true;
							} else {
								layout_no.setVisibility(View.GONE);
								tv_more.setVisibility(View.VISIBLE);
								layout_collect_list.setVisibility(View.VISIBLE);
								isCollectEmpty = false;
								for (int i = 0; i < array.length(); i++) {
									JSONObject faq = array.getJSONObject(i);
									LinearLayout layout = (LinearLayout) View.inflate(getApplication(), R.layout.item_user_collect, null);
									CustomFontTextView tv_title = (CustomFontTextView) layout.findViewById(R.id.item_user_collect_title);
									CustomFontTextView smallTitle = (CustomFontTextView) layout.findViewById(R.id.item_user_collect_title_small);
									CustomFontTextView content = (CustomFontTextView) layout.findViewById(R.id.item_user_collect_content);
									tv_title.setText(faq.getString("f_title"));
									// optString gives "" when f_tagname is absent, which hides the
									// small title. f_title and f_content use getString, so a
									// missing one throws and stops the loop, keeping the rows
									// built before it.
									String small = faq.optString("f_tagname");
									if (!small.equals("")) {
										smallTitle.setVisibility(View.VISIBLE);
										smallTitle.setText(small);
									} else {
										smallTitle.setVisibility(View.GONE);
									}
									content.setText(faq.getString("f_content"));
									layout.setTag(faq);
									layout_collect_list.addView(layout);
									layout.setOnClickListener(itemCollectClickListener);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mLNlPullRefreshView.finishRefresh();
					hideProgressBar();
				}
			};
		};
	}

	/**
	 * The Intent is a field of this listener and is reused across clicks; each match overwrites
	 * its class and topicid extra. A faqcid that matches none of the four HttpUrl constants
	 * returns without starting anything.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		Intent intent = new Intent();

		@Override
		public void onClick(View v) {
			try {
				JSONObject object = (JSONObject) v.getTag();
				String faqcid = object.getString("faqcid");
				if (faqcid.equals(HttpUrl.FAQ_SOFTPOWER)) {// 软实力
					intent.setClass(UsercenterActivity.this, SoftpowerDetailActivity.class);
					intent.putExtra("topicid", object.getString("topicid"));
				} else if (faqcid.equals(HttpUrl.FAQ_PROFESSIONAL)) {// 专业推荐
					intent.setClass(UsercenterActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", object.getString("topicid"));
				} else if (faqcid.equals(HttpUrl.FAQ_SCHOOL)) {// 大学校园
					intent.setClass(UsercenterActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", object.getString("topicid"));
				} else if (faqcid.equals(HttpUrl.FAQ_SCHOLARSHIP)) {// 奖学金
					intent.setClass(UsercenterActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
					intent.putExtra("topicid", object.getString("topicid"));
				} else {
					return;
				}
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	// 我的收藏点击事件
	private View.OnClickListener itemCollectClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The collect JSON stored as the row's tag is handed as it is to listJump2.
			JSONObject object = (JSONObject) v.getTag();
			listJump2(object);
		}
	};

	@Override
	public void onRefresh(NLPullRefreshView view) {
		// Same logged-out test as onCreate, with TextUtils.isEmpty also treating a null mid as
		// logged out.
		if (TextUtils.isEmpty(getMid()) || getMid().equals("0")) {
			// When logged out there is nothing to load. The pull view is closed after 500ms
			// through handler_refresh, so finishRefresh runs on the main thread and not on this worker.
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The what value 0 is arbitrary; handler_refresh ignores it and only finishes
					// the refresh.
					handler_refresh.sendEmptyMessage(0);
				}
			}).start();
		} else {
			// The current tab's rows are removed before the reload, because getData and
			// getCollectData append. Only tags 1 and 2 are handled.
			if (tag == 1) {
				where = "self_faq";
				map.put("where", where);
				layout_topic_list.removeAllViews();
				getData();
			} else if (tag == 2) {
				where = "self_favor";
				map.put("where", where);
				layout_collect_list.removeAllViews();
				getCollectData();
			}
		}
	}

	/**
	 * Reloads only the header. It sends where for the current tab but ignores the list in the
	 * reply, shows no progress bar and does not finish the pull view. It relies on action already
	 * being "info_user".
	 */
	private void refreshUserinfo() {
		if (tag == 1) {
			where = "self_faq";
		} else if (tag == 2) {
			where = "self_favor";
		}
		map.put("where", where);
		xutils_getdata(action, map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						int code = object.getInt("code");
						JSONObject retinfo = object.getJSONObject("retinfo");
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							userinfo = data.getJSONObject("userinfo");
							fillUserinfo();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		};
	}

	/**
	 * With userinfo present, each field is shown only when its string is non-empty, so an empty
	 * value keeps what was shown before. A missing key throws and skips every field after it. A
	 * null userinfo resets the header to the logged-out state: zero counts and progress, the
	 * default avatar, the empty view shown and both tabs disabled.
	 */
	private void fillUserinfo() {
		if (userinfo != null) {
			try {
				String face = userinfo.getString("face_url");
				// An empty face_url keeps the current avatar and its green background.
				if (!face.equals("")) {
					showImage_xutils(face, iv_head);
					GradientDrawable gd = (GradientDrawable) layout_head.getBackground();
					gd.setColor(Color.parseColor("#33000000"));
					GradientDrawable gd1 = (GradientDrawable) iv_head.getBackground();
					gd1.setColor(Color.parseColor("#33000000"));
				}
				String userid = userinfo.getString("userid");
				if (!userid.equals("")) {
					// userid fills both the header name and the collapsed title.
					tv_name.setText(userid);
					tv_title.setText(userid);
				}
				String fellow_num = userinfo.getString("fellow_num");
				if (!fellow_num.equals("")) {
					tv_viewsNum.setText(fellow_num);
				}
				String friend_num = userinfo.getString("friend_num");
				if (!friend_num.equals("")) {
					tv_fansNum.setText(friend_num);
				}
				String city_favor_num = userinfo.getString("city_favor_num");
				if (!city_favor_num.equals("")) {
					// Each ring bar takes its count as text, the matching *_per integer as
					// progress and a 3 dp ring width; the other three bars follow the same
					// pattern.
					bar_city.setText(city_favor_num);
					bar_city.setProgress(userinfo.getInt("city_per"));
					bar_city.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
				}
				String enterprise_favor_num = userinfo.getString("enterprise_favor_num");
				if (!enterprise_favor_num.equals("")) {
					bar_enterprise.setText(enterprise_favor_num);
					bar_enterprise.setProgress(userinfo.getInt("enterprise_per"));
					bar_enterprise.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
				}
				String specialty_favor_num = userinfo.getString("specialty_favor_num");
				if (!specialty_favor_num.equals("")) {
					bar_profession.setText(specialty_favor_num);
					bar_profession.setProgress(userinfo.getInt("specialty_per"));
					bar_profession.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
				}
				String school_favor_num = userinfo.getString("school_favor_num");
				if (!school_favor_num.equals("")) {
					bar_college.setText(school_favor_num);
					bar_college.setProgress(userinfo.getInt("school_per"));
					bar_college.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			iv_head.setImageResource(R.drawable.unlogin_head);
			GradientDrawable gd = (GradientDrawable) layout_head.getBackground();
			gd.setColor(Color.parseColor("#33000000"));
			GradientDrawable gd1 = (GradientDrawable) iv_head.getBackground();
			gd1.setColor(Color.parseColor("#00c78c"));
			tv_name.setText("点击登录");
			tv_viewsNum.setText("0");
			tv_fansNum.setText("0");
			bar_city.setText("0");
			bar_city.setProgress(0);
			bar_city.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
			bar_enterprise.setText("0");
			bar_enterprise.setProgress(0);
			bar_enterprise.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
			bar_profession.setText("0");
			bar_profession.setProgress(0);
			bar_profession.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
			bar_college.setText("0");
			bar_college.setProgress(0);
			bar_college.setRoundWidth(ViewUtil.Dp2Px(getApplication(), 3));
			layout_no.setVisibility(View.VISIBLE);
			tv_more.setVisibility(View.GONE);

			layout_topic.setEnabled(false);
			layout_collect.setEnabled(false);
		}

	}

	Handler handler_bg;
	/**
	 * The source bitmap for the blurred background, set by getBitmap or getBitMapfromNative just
	 * before they post to handler_bg.
	 */
	Bitmap bkg;
	/**
	 * isChanged is checked before isLogin, and both are globals in MyApplication. The first branch
	 * handles edits made on other screens; the second rebuilds the screen after a login or logout.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.isChanged) {
			// headPath wins over themePath. If both are set, only the header reloads and themePath
			// stays set, but isChanged is cleared below, so the theme is applied only on a later
			// resume that finds isChanged true again.
			if (!TextUtils.isEmpty(MyApplication.getInstance().headPath)) {
				refreshUserinfo();
				MyApplication.getInstance().headPath = null;
			}else if (!TextUtils.isEmpty(MyApplication.getInstance().themePath)) {
				getBitMapfromNative(MyApplication.getInstance().themePath);
				MyApplication.getInstance().themePath = null;
			} else {
				refreshUserinfo();
			}
			MyApplication.isChanged = false;
		} else if (MyApplication.isLogin) {
			action = "info_user";
			// The topic rows are cleared because getData rebuilds that list; the collect rows are
			// cleared and reloaded when the collect tab next opens.
			layout_topic_list.removeAllViews();
			// Both lists and isFirstCollect are reset together, so the collect tab refetches for
			// the new user.
			layout_collect_list.removeAllViews();
			isFirstCollect = true;
			String m = getMid();
			// After a logout, clearing userinfo makes fillUserinfo show the logged-out defaults
			// and disable the tabs.
			if (m.equals("0") || m.equals("")) {
				userinfo = null;
				fillUserinfo();
			} else {
				layout_topic.setEnabled(true);
				layout_collect.setEnabled(true);
				getData();
			}
			// Cleared so later resumes do not reload again.
			MyApplication.isLogin = false;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handed to exit(); every other key keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 改变背景模糊度
	 * 
	 * @param bkg
	 * @param view
	 * @param radius
	 *            模糊度
	 */
	private void blur(Bitmap bkg, ImageView view, float radius) {
		// 得到图片的长和宽
		int width = bkg.getWidth();
		// Drawing into a new ARGB_8888 bitmap gives the allocation a 4-byte-per-pixel element,
		// whatever config bkg was decoded with, and allIn.getElement() passes that element to the
		// blur.
		int height = bkg.getHeight();
		// 创建一个bitmap
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// 创建Canvas，把bitmap放进去，这样我们对bitmap的所有操作，都反应到bitmap中
		Canvas canvas = new Canvas(bitmap);
		// 对原图进行拷贝，即我们的复制品。
		canvas.drawBitmap(bkg, 0, 0, null);
		// 建立一个渲染对象
		RenderScript rsScript = RenderScript.create(this);
		// 分配内存，同时作为输入和输出
		Allocation allIn = Allocation.createFromBitmap(rsScript, bitmap);

		// 根据我们的配置，创造一个模糊效果的渲染脚本
		ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rsScript, allIn.getElement());
		// 设置要对那个Allocation赋值
		blurScript.setInput(allIn);
		// 设置模糊半径，范围0f<radius<=25f
		blurScript.setRadius(radius);
		// 把模糊结果写回同一个Allocation
		blurScript.forEach(allIn);
		// 将结果赋值给bitmap
		allIn.copyTo(bitmap);
		// The blurred bitmap becomes the view's background, not its image content.
		view.setBackground(new BitmapDrawable(getResources(), bitmap));
		// 使用完毕后销毁RenderScript，以节约资源
		rsScript.destroy();
	}

	/**
	 * Blocks the calling thread while it downloads with a GET and a 5-second read timeout. It
	 * decodes the stream into bkg, then posts what 0 so handler_bg blurs it on the main thread.
	 */
	public void getBitmap(String path) {
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			conn.setDoInput(true);
			conn.connect();
			InputStream input = conn.getInputStream();
			bkg = BitmapFactory.decodeStream(input);// 返回图片
			input.close();
			Log.i("bkg","bkg="+bkg.getByteCount());
			Log.i("getBitmap","getbitmap");
			handler_bg.sendEmptyMessage(0); 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	public void getBitMapfromNative(String url){
		
		try {
			// decodeFile returns null for a path it cannot decode. The byte-count log then throws,
			// the catch takes it, no message is sent and the background stays as it was.
			bkg=BitmapFactory.decodeFile(url);
			Log.i("bkg","bkg="+bkg.getByteCount());
			Log.i("getBitmap","getbitmap");
			handler_bg.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All four preference screens use request code 1. RESULT_OK means the favorites changed,
		// so the collect list is rebuilt, now on the collect tab or when that tab next opens.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Results arrive before onResume. Clearing isChanged keeps onResume from loading
				// userinfo again, since the favor reply or refreshUserinfo already brings it.
				MyApplication.isChanged = false;
				where = "self_favor";
				map.put("where", where);
				layout_collect_list.removeAllViews();
				// On the collect tab the favor list is refetched now, and that reply also
				// refreshes the header. On the topic tab only the header reloads, and
				// isFirstCollect makes the collect tab fetch when it next opens.
				if (tag == 2) {
					getCollectData();
				} else {
					isFirstCollect = true;
					refreshUserinfo();
				}
			}
		}
	}
}
