/*
 * Shows the user's saved items in four tabs for article, laboratory_teacher, specialty_course and
 * faq objects, and loads each tab page by page through the shared request map. Each tab has its
 * own list, page counter and page total. onCreate fetches page 1 of the first tab, and clicking a
 * tab fetches its page 1 until one successful response for that tab has arrived. Pulling up asks
 * for the next page of the current tab. getData starts the request and installs a handler that
 * appends rows to the list it was given, reading tag when it runs to decide which tab's totals to
 * record.
 */
package com.zalrilio.studyabroad.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.ViewUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ScrollView> {

	private ImageView iv_leftBack;
	private CustomFontTextView tv_title;
	private RelativeLayout layout_article,layout_lab,layout_lecture,layout_topic;
	private CustomFontTextView tv_article_text,tv_article_line,tv_lab_text, tv_lab_line,tv_lecture_text, tv_lecture_line,tv_topic_text, tv_topic_line;
	private LinearLayout layout_article_list,layout_lab_list,layout_lecture_list,layout_topic_list;
	private PullToRefreshScrollView scroll_article;

	/**
	 * Selected tab, 1 to 4, in the order article, lab, lecture, topic; it matches the string tags
	 * on the tab views parsed in onClick and indexes TAB_TYPES as tag - 1.
	 */
	private int tag = 1;
	// The obj_type of each tab, by tag: map still holds the type of the tab fetched last.
	private static final String[] TAB_TYPES = { "article", "laboratory_teacher", "specialty_course", "faq" };

	/**
	 * action is always "list_favor"; obj_type is written before first loads, but later requests
	 * take the type from TAB_TYPES.
	 */
	private String action, obj_type;
	/**
	 * Last page requested per tab; refresh advances it before the response, and a failed response
	 * steps it back.
	 */
	private int page_article,page_lab,page_lecture,page_topic;
	/**
	 * Page totals from each tab's last successful response; they stay 0 until then, so a pull
	 * before that only shows the last-content toast.
	 */
	private int allPage_article,allPage_lab,allPage_lecture,allPage_topic;
	/**
	 * Scratch copy of the latest "allpage" value, copied into the selected tab's total.
	 */
	private int allPage;
	/**
	 * True until a code 0 response arrives for that tab; while true, clicking into the tab
	 * requests page 1 again.
	 */
	private boolean isFirstLab = true,isFirstLecture = true,isFirstTopic = true,isFirstArticle = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_mycollect);

		showOrHide(this);

		init();
		setClick();

		// Only pulling up triggers onRefresh, so the one scroll view serves purely to load further
		// pages of whichever tab is selected.
		scroll_article.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

		action = "list_favor";
		obj_type = "article";
		page_article = 1;
		// getData sends map as it stands, so obj_type and page must be put before every call.
		map.put("obj_type", obj_type);
		map.put("page", page_article); 
		getData(layout_article_list);
		
	}

	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("我的收藏");
	
		layout_article = (RelativeLayout) findViewById(R.id.mycollect_article);
		tv_article_text = (CustomFontTextView) findViewById(R.id.mycollect_article_text);
		tv_article_line = (CustomFontTextView) findViewById(R.id.mycollect_article_line);
		scroll_article = (PullToRefreshScrollView) findViewById(R.id.mycollect_article_scrollview);
		layout_article_list = (LinearLayout) findViewById(R.id.mycollect_article_list);
		
		layout_lab = (RelativeLayout) findViewById(R.id.mycollect_lab);
		tv_lab_text = (CustomFontTextView) findViewById(R.id.mycollect_lab_text);
		tv_lab_line = (CustomFontTextView) findViewById(R.id.mycollect_lab_line);
		layout_lab_list = (LinearLayout) findViewById(R.id.mycollect_lab_list);
		
		layout_lecture = (RelativeLayout) findViewById(R.id.mycollect_lecture);
		tv_lecture_text = (CustomFontTextView) findViewById(R.id.mycollect_lecture_text);
		tv_lecture_line = (CustomFontTextView) findViewById(R.id.mycollect_lecture_line);
		layout_lecture_list = (LinearLayout) findViewById(R.id.mycollect_lecture_list);
		
		layout_topic = (RelativeLayout) findViewById(R.id.mycollect_topic);
		tv_topic_text = (CustomFontTextView) findViewById(R.id.mycollect_topic_text);
		tv_topic_line = (CustomFontTextView) findViewById(R.id.mycollect_topic_line);
		layout_topic_list = (LinearLayout) findViewById(R.id.mycollect_topic_list);	
	}

	/**
	 * Resets all four tabs to unselected: grey text, hidden underline and hidden list; onClick
	 * then highlights the chosen tab alone.
	 */
	private void initColor(){
		tv_article_text.setTextColor(Color.parseColor("#404040"));
		tv_article_line.setVisibility(View.GONE);
		layout_article_list.setVisibility(View.GONE);
		
		tv_lab_text.setTextColor(Color.parseColor("#404040"));
		tv_lab_line.setVisibility(View.GONE);
		layout_lab_list.setVisibility(View.GONE);
		
		tv_lecture_text.setTextColor(Color.parseColor("#404040"));
		tv_lecture_line.setVisibility(View.GONE);
		layout_lecture_list.setVisibility(View.GONE);
		
		tv_topic_text.setTextColor(Color.parseColor("#404040"));
		tv_topic_line.setVisibility(View.GONE);
		layout_topic_list.setVisibility(View.GONE);
	}
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (tag == 1) {
			refresh(page_article, allPage_article);
		}else
		if (tag == 2) {
			refresh(page_lab, allPage_lab);
		}else
		if (tag == 3) {
			refresh(page_lecture, allPage_lecture);
		}else
		 if (tag == 4) {
			refresh(page_topic, allPage_topic);
		}
	}

	private void refresh(int page, int allPage){
		// Example: page 2 of 3 requests page 3 and stores 3; the next pull finds 3 < 3 false and
		// shows the last-content toast instead.
		if (page < allPage) {
			map.put("obj_type", TAB_TYPES[tag - 1]);
			// The counter moves forward now, before the response, so that a failure can undo it in
			// the handler.
			map.put("page", page + 1);
			if (tag == 1) {
				page_article = page + 1;
				getData(layout_article_list);
			}else
			if (tag == 2) {
				page_lab = page + 1;
				getData(layout_lab_list);
			}else
			if (tag == 3) {
				page_lecture = page + 1;
				getData(layout_lecture_list);
			}else
			if (tag == 4) {
				page_topic = page + 1;
				getData(layout_topic_list);
			}
			
		} else {
			Toast.makeText(getApplication(), "已经是最后的内容", Toast.LENGTH_SHORT).show();
			// Ends the pull gesture here because no request is made that would end it later.
			scroll_article.onRefreshComplete();
		}
	}
	
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		layout_article.setOnClickListener(this);
		layout_lab.setOnClickListener(this);
		layout_lecture.setOnClickListener(this);
		layout_topic.setOnClickListener(this);
		scroll_article.setOnRefreshListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.mycollect_article:
			initColor();
			tv_article_text.setTextColor(Color.parseColor("#00c78c"));
			tv_article_line.setVisibility(View.VISIBLE);
			layout_article_list.setVisibility(View.VISIBLE);
			// The tab's view tag is parsed as an int, so each tab view must carry a numeric string
			// tag.
			String tag_article = (String) view.getTag();
			// Clicking the tab that is already selected only repaints it and loads nothing.
			if (Integer.parseInt(tag_article) != tag) {
				if (isFirstArticle) {
					obj_type = "article";
					page_article = 1;
					map.put("obj_type", obj_type);
					map.put("page", page_article); 
					getData(layout_article_list);
				}
				// tag changes after getData has been called, and the handler reads tag when it
				// runs to pick which total and first-load flag to update.
				tag = Integer.parseInt(tag_article);
			}
			break;
		case R.id.mycollect_lab:
			initColor();
			tv_lab_text.setTextColor(Color.parseColor("#00c78c"));
			tv_lab_line.setVisibility(View.VISIBLE);
			layout_lab_list.setVisibility(View.VISIBLE);
			String tag_lab = (String) view.getTag();
			if (Integer.parseInt(tag_lab) != tag) {
				if (isFirstLab) {
					obj_type = "laboratory_teacher";
					page_lab = 1;
					map.put("obj_type", obj_type);
					map.put("page", page_lab); 
					getData(layout_lab_list);
				}
				tag = Integer.parseInt(tag_lab);
			}
			break;
		case R.id.mycollect_lecture:
			initColor();
			tv_lecture_text.setTextColor(Color.parseColor("#00c78c"));
			tv_lecture_line.setVisibility(View.VISIBLE);
			layout_lecture_list.setVisibility(View.VISIBLE);
			String tag_lecture = (String) view.getTag();
			if (Integer.parseInt(tag_lecture) != tag) {
				if (isFirstLecture) {
					obj_type = "specialty_course";
					page_lecture = 1;
					map.put("obj_type", obj_type);
					map.put("page", page_lecture); 
					getData(layout_lecture_list);
				}
				tag = Integer.parseInt(tag_lecture);
			}
			break;
		case R.id.mycollect_topic:
			initColor();
			tv_topic_text.setTextColor(Color.parseColor("#00c78c"));
			tv_topic_line.setVisibility(View.VISIBLE);
			layout_topic_list.setVisibility(View.VISIBLE);
			String tag_topic = (String) view.getTag();
			if (Integer.parseInt(tag_topic) != tag) {
				if (isFirstTopic) {
					obj_type = "faq";
					page_topic = 1;
					map.put("obj_type", obj_type);
					map.put("page", page_topic); 
					getData(layout_topic_list);
				}
				tag = Integer.parseInt(tag_topic);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Resets the progress bar, starts the request with action and the shared map, and replaces
	 * handler with one that renders into layoutView. Replacing it on every call means a response
	 * handled after a later call is rendered into that later call's list.
	 */
	private void getData(final LinearLayout layoutView) {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 marks a failed request. The progress bar is dismissed, the pull
				// gesture ended and the page a pull-up advanced stepped back; nothing is added.
				if (msg.arg1 == -1) {
					hideProgressBar();
					scroll_article.onRefreshComplete();
					if (tag == 1 && page_article > 1) {
						page_article--;
					} else if (tag == 2 && page_lab > 1) {
						page_lab--;
					} else if (tag == 3 && page_lecture > 1) {
						page_lecture--;
					} else if (tag == 4 && page_topic > 1) {
						page_topic--;
					}
				} else {
					try {
						// msg.obj is expected to be a JSONObject with "code" and "retinfo"; a
						// missing key throws JSONException, which is printed, and the gesture and
						// progress bar are still finished below.
						JSONObject jsonobj = (JSONObject) msg.obj;
						JSONObject retinfo = jsonobj.getJSONObject("retinfo");
						int code = jsonobj.getInt("code");
						// Code 1 shows the server's errormsg and adds nothing; codes other than 0
						// and 1 add nothing either.
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else
						if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject pages_object = data.getJSONObject("pages");
							// Read from data.pages.allpage and stored for the selected tab, which
							// also clears that tab's first-load flag.
							allPage = pages_object.getInt("allpage");
						if (tag == 1) {
							allPage_article = allPage;
							isFirstArticle = false;
						}else
						if (tag == 2) {
							allPage_lab = allPage;
							isFirstLab = false;
						}else
							if (tag == 3) {
								allPage_lecture = allPage;
								isFirstLecture = false;
							}else
							if (tag == 4) {
								allPage_topic = allPage;
								isFirstTopic = false;
							}
							
							JSONArray list = data.getJSONArray("list");
							// An empty page adds a centred "no content" label 100 dp below the
							// list's top instead of rows.
							if (list.length() == 0) {
								CustomFontTextView tv = new CustomFontTextView(getApplication());
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
								lp.setMargins(0, ViewUtil.Dp2Px(getApplication(), 100.0F), 0, 0);
								tv.setText("没有相关内容");
								tv.setTextColor(Color.parseColor("#404040"));
								tv.setGravity(Gravity.CENTER);
								layoutView.addView(tv, lp);
							}else{
								for (int i = 0; i < list.length(); i++) {
									JSONObject faq = list.getJSONObject(i);
									LinearLayout layout = (LinearLayout) View.inflate(getApplication(), R.layout.item_user_collect, null);
									CustomFontTextView tv_title = (CustomFontTextView) layout.findViewById(R.id.item_user_collect_title);
									CustomFontTextView smallTitle = (CustomFontTextView) layout.findViewById(R.id.item_user_collect_title_small);
									CustomFontTextView content = (CustomFontTextView) layout.findViewById(R.id.item_user_collect_content);
									tv_title.setText(faq.getString("f_title"));
									// optString yields an empty string when f_tagname is absent,
									// and the small title is hidden in that case.
									String small = faq.optString("f_tagname");
									if(!small.equals("") ){
										smallTitle.setVisibility(View.VISIBLE);
										smallTitle.setText(small);
									}else {
										smallTitle.setVisibility(View.GONE);
									}
									
									content.setText(faq.optString("f_content"));
									// Each row keeps its JSON entry as its view tag, which
									// itemClickListener reads back.
									layout.setTag(faq);
									layoutView.addView(layout);
									layout.setOnClickListener(itemClickListener);
								}
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs for every non-failure message, including code 1 and parse errors, so
					// the pull gesture and progress bar never stay open.
					scroll_article.onRefreshComplete();
					hideProgressBar();
				}
			}
		};

	}
	
	
    @Override
    protected void onResume() {
    	super.onResume();

    	// The application-wide flag triggers a reload of the selected tab only: its list is
    	// cleared and page 1 is fetched again.
    	if (MyApplication.isChanged) {
    		int page = 1;
    		map.put("obj_type", TAB_TYPES[tag - 1]);
    		map.put("page", page);
    		 if (tag == 1) {
    			page_article = page;
    			layout_article_list.removeAllViews();
    			getData(layout_article_list);
    		}else if (tag == 2) {
    			page_lab = page;
    			layout_lab_list.removeAllViews();
    			getData(layout_lab_list);
    		}else if (tag == 3) {
    			page_lecture = page;
    			layout_lecture_list.removeAllViews();
    			getData(layout_lecture_list);
    		}else if (tag == 4) {
    			page_topic = page;
    			layout_topic_list.removeAllViews();
    			getData(layout_topic_list);
    		}
    		// Cleared once the reload has started, so the next resume reloads only if the flag is
    		// set again.
    		MyApplication.isChanged = false;
    	}
    }
	/**
	 * Opens a saved item through listJump2 with the JSON stored on its row.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject object = (JSONObject) v.getTag();
			// Cleared before leaving, so onResume reloads only if isChanged is set again after
			// this click.
			MyApplication.isChanged = false;
			listJump2(object);
		}
	};

}
