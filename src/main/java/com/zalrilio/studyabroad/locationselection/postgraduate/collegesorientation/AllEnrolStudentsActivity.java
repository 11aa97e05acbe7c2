/*
 * Shows one school's enrolled specialties as a list that grows a page at a time. onCreate reads
 * the school id, names and header image URL from the intent, starts at page 1 and calls getData.
 * getData sends a "list_school_specialty" request with school_id and page, and installs a handler
 * that parses the reply. The handler appends one row per specialty to layout_list, so earlier
 * pages stay on screen. Pulling up loads the next page until allpage is reached. Tapping a row
 * opens one of two screens, chosen by goto_school_specialty_tag. A title bar shows once the view
 * is scrolled past a quarter of the screen height.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @ClassName: AllEnrolStudentsActivity
 * @Description: 全部招生专业列表
 */
public class AllEnrolStudentsActivity extends BaseActivity implements
		View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private PullToRefreshObservableScrollView pullscrollView;
	private ObservableScrollView scrollView;
	private LinearLayout layout_hide1, layout_hide2, layout_hide, layout_list;
	private CustomFontTextView tv_schoolNameCh, tv_schoolNameEn;
	/**
	 * Every row tap reuses this one Intent, so extras set by an earlier tap are still on it for
	 * later ones.
	 */
	private Intent intent = new Intent();
	private String action, school_id, schoolNameCh, schoolNameEn, face_url;
	/**
	 * goto_school_specialty_tag is overwritten by each reply and read when a row is tapped, so the
	 * latest page's value decides the target for every row.
	 */
	protected int goto_school_specialty_tag, page;
	/**
	 * allpage stays 0 until the first reply arrives; a pull before then finds page 1 < 0 false and
	 * shows the last-page toast.
	 */
	protected int allpage;
	private ImageView left_back, left_back1, iv_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_allenrolstudents);
		showOrHide(this);
		action = "list_school_specialty";
		school_id = getIntent().getStringExtra("school_id");
		schoolNameCh = getIntent().getStringExtra("schoolNameCh");
		schoolNameEn = getIntent().getStringExtra("schoolNameEn");
		face_url = getIntent().getStringExtra("face_url");
		page = 1;
		init();
		setClick();
		getData();
	}

	private void init() {
		pullscrollView = (PullToRefreshObservableScrollView) findViewById(R.id.colleageinformation_refreshScrollView);
		scrollView = pullscrollView.getRefreshableView();
		layout_list = (LinearLayout) findViewById(R.id.allenrolstudents_list);
		layout_hide1 = (LinearLayout) findViewById(R.id.title_bar_layout1);
		layout_hide1.setVisibility(View.VISIBLE);
		layout_hide2 = (LinearLayout) findViewById(R.id.title_bar_layout2);
		layout_hide2.setVisibility(View.GONE);
		layout_hide = (LinearLayout) findViewById(R.id.title_bar);
		left_back = (ImageView) findViewById(R.id.colleageinformation_leftback);
		left_back1 = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_head = (ImageView) findViewById(R.id.header_bg);
		if (face_url != null && !face_url.equals("")) {
			showImage_xutils(face_url, iv_head);
		}
		tv_schoolNameCh = (CustomFontTextView) findViewById(R.id.allenrolstudents_schollNameCh);
		if (schoolNameCh != null && !schoolNameCh.equals("")) {
			tv_schoolNameCh.setText(schoolNameCh);
		}
		tv_schoolNameEn = (CustomFontTextView) findViewById(R.id.allenrolstudents_schollNameEn);
		if (schoolNameEn != null && !schoolNameEn.equals("")) {
			tv_schoolNameEn.setText(schoolNameEn);
		}
		pullscrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		pullscrollView
				.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ObservableScrollView> refreshView) {
						// Example: with allpage 3, a pull on page 2 moves to page 3 and fetches
						// it. A pull on page 3 only shows the toast and closes the refresh
						// indicator, since no request will do that.
						if (page < allpage) {
							page += 1;
							getData();
						} else {
							showToast("已经是最后一页");
							pullscrollView.onRefreshComplete();
						}
					}
				});

	}

	private void setClick() {
		scrollView.setScrollViewListener(this);
		left_back.setOnClickListener(this);
		left_back1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colleageinformation_leftback:
			finish();
			break;
		case R.id.title_picture_leftback:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: getData
	 * @Description: 数据请求
	 */
	private void getData() {
		// Closes any bar still open from an earlier request before opening a new one, so only one
		// is ever showing.
		hideProgressBar();
		createProgressBar("");
		map.put("school_id", String.valueOf(school_id));
		map.put("page", page);
		xutils_getdata(action, map);
		// The handler is replaced on each request. The one in place when the reply arrives both
		// parses it and ends the loading state.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					// An arg1 of -1 skips parsing and, like a reply that fails to parse, steps a
					// pulled-up page back; the progress bar and pull-to-refresh are still closed
					// below.
					if (msg.arg1 != -1) {
						// /真正数据的处理
						JSONObject jObject = (JSONObject) msg.obj;
						Log.i("data", jObject.toString());
						JSONObject retinfo = jObject.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						JSONObject pages = data.getJSONObject("pages");
						// allpage is refreshed from every reply, so the pull limit follows what
						// the server last reported.
						allpage = pages.getInt("allpage");
						goto_school_specialty_tag = data
								.getInt("goto_school_specialty_tag");
						// optJSONArray gives null when "list" is absent; list.length() then throws
						// into the catch below, which steps the page back.
						JSONArray list = data.optJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							// Declared final so the row's click listener can read its "id" later.
							final JSONObject specialtys_obj = list.getJSONObject(i);
							JSONArray last_year_scores = specialtys_obj
									.optJSONArray("last_year_scores");
							JSONObject specialty = specialtys_obj
									.getJSONObject("specialty");
							LinearLayout layout = (LinearLayout) View
									.inflate(
											AllEnrolStudentsActivity.this,
											R.layout.item_colleageorientation_professional,
											null);
							CustomFontTextView tv_ranking_num = (CustomFontTextView) layout
									.findViewById(R.id.colleageorientation_professional_ranking_num);
							CustomFontTextView tv_professional_nameCh = (CustomFontTextView) layout
									.findViewById(R.id.colleageorientation_professional_nameCh);
							CustomFontTextView tv_professional_nameEn = (CustomFontTextView) layout
									.findViewById(R.id.colleageorientation_professional_nameEn);
							CustomFontTextView tv_professional_instruction = (CustomFontTextView) layout
									.findViewById(R.id.colleageorientation_professional_instruction);
							LinearLayout layout_profession_list = (LinearLayout) layout
									.findViewById(R.id.colleageorientation_professional_list);
							LinearLayout layout_profession_layout = (LinearLayout) layout
									.findViewById(R.id.colleageorientation_professional_layout);
							tv_professional_nameCh.setText(specialty
									.getString("ch_name"));
							tv_professional_nameEn.setText(specialty
									.getString("en_name"));
							tv_ranking_num.setText(specialtys_obj
									.getString("ranking"));
							// getString throws when a key is missing; rows added before that stay,
							// and the rest of the page is dropped in the catch.
							String last_year_remark = specialtys_obj
									.getString("last_year_remark");
							// A row with an empty remark hides its instruction text instead of
							// showing a blank line.
							if (last_year_remark != null
									&& !last_year_remark.equals("")) {
								tv_professional_instruction
										.setText(last_year_remark);
							} else {
								tv_professional_instruction
										.setVisibility(View.GONE);
							}
							// Past scores show only when the array has entries. Each entry becomes
							// one line of "title score", for example "GPA 3.5".
							if (last_year_scores != null
									&& last_year_scores.length() > 0) {
								layout_profession_layout
										.setVisibility(View.VISIBLE);
								for (int j = 0; j < last_year_scores.length(); j++) {
									JSONObject obj = last_year_scores
											.getJSONObject(j);
									RelativeLayout layout_last = (RelativeLayout) View
											.inflate(
													AllEnrolStudentsActivity.this
															.getApplication(),
													R.layout.item_collegeprofessionaldetails_item,
													null);
									CustomFontTextView tv_score = (CustomFontTextView) layout_last
											.findViewById(R.id.colleageprofessionaldetails_score);
									tv_score.setText(obj.getString("title")
											+ " " + obj.getString("score"));
									layout_profession_list.addView(layout_last);
								}

							} else {
								layout_profession_layout
										.setVisibility(View.GONE);
							}
							// The specialty object is kept as the row's tag so the click listener
							// can read its id and names from the tapped view.
							layout.setTag(specialty);
							layout_list.addView(layout);
							layout.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										JSONObject obj = (JSONObject) v
												.getTag();
										// Tag 1 opens the details screen, passing the list item's
										// own id as school_specialty_id plus the specialty names.
										// Any other value opens the introduction screen, passing
										// the specialty's id as specialty_id.
										if (goto_school_specialty_tag == 1) {
											intent.setClass(
													AllEnrolStudentsActivity.this,
													ColleageProfessionalDetailsActivity.class);
											intent.putExtra(
													"school_specialty_id",
													specialtys_obj
															.getString("id"));
											intent.putExtra(
													"school_name",
													tv_schoolNameCh.getText()
															.toString());
											intent.putExtra("ch_name",
													obj.getString("ch_name"));
											intent.putExtra("en_name",
													obj.getString("en_name"));
											startActivity(intent);
										} else {
											intent.setClass(
													AllEnrolStudentsActivity.this,
													ProfessionalIntroductionActivity.class);
											intent.putExtra("specialty_id",
													obj.getString("id"));
											intent.putExtra("content_tab1",
													tv_schoolNameCh.getText()
															.toString());
											startActivity(intent);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					} else if (page > 1) {
						page--;
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (page > 1) page--;
				}
				// Runs after both success and failure, so the spinner and pull indicator always
				// close.
				hideProgressBar();
				pullscrollView.onRefreshComplete();
			};
		};
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Example: with screenHeight 1920, the title bar appears once y exceeds 480 and hides
		// again at or below it.
		if (y > screenHeight / 4) {
			layout_hide.setVisibility(View.VISIBLE);
		} else {
			layout_hide.setVisibility(View.GONE);
		}
	}
}
