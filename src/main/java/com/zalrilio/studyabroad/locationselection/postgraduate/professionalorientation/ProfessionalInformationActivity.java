/*
 * Shows a paged list of shared course entries for one specialty, optionally narrowed to a school,
 * and lets the user switch specialty, open an entry, add one or show a share panel. onCreate reads
 * specialty_id and school_id from the launching intent, puts page 1 into the shared map and calls
 * getData. Pulling up advances page until allPage and calls getData again. getData sends the
 * "list_specialty_course" request and installs a handler that appends one inflated row per entry
 * to the list layout and records allPage. Returning from the specialty picker clears the list and
 * reloads from page 1.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.tools.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专业信息
 */
public class ProfessionalInformationActivity extends BaseActivity
		implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private CustomFontTextView title_nameCh, title_nameEh, select_name, tv_title,
			tv_share_exit;

	private RelativeLayout layout_select, layout_share;
	private LinearLayout professionalInformation_list;
	private ImageView left_back, iv_image, picture_add, picture_collect,
			picture_share;
	private PullToRefreshObservableScrollView refreshObservableScrollView;

	private ObservableScrollView scrollView;

	/**
	 * Scroll threshold base for onScrollChanged, read once in init.
	 */
	private int screenWidth;

	/**
	 * specialty_id and school_id are request parameters; specialty_id is replaced when the picker
	 * returns a choice, school_id keeps its launch value.
	 */
	private String professionName, school_id, specialty_id;
	/**
	 * A single Intent is reused for every launch, so extras put for one target stay on it for
	 * later targets.
	 */
	private Intent intent = new Intent();
	private String action;
	/**
	 * page is the last requested page; allPage comes from the latest reply and is 0 until one
	 * arrives, so a pull before that shows the last-page toast.
	 */
	private int page;
	private int allPage;
	private String schoolName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_professionalinformation);

		showOrHide(this);

		// init must run before setClick and getData, because both use the views it looks up.
		init();
		setClick();
		action = "list_specialty_course";
		specialty_id = getIntent().getStringExtra("specialty_id");
		school_id = getIntent().getStringExtra("school_id");
		page = 1;
		// getData does not set the page itself, so every caller puts the page into map first.
		map.put("page", String.valueOf(page));
		getData();

		// Only pulling up loads more; there is no pull-down reload.
		refreshObservableScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		refreshObservableScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
						// For example, page 2 with allPage 3 requests page 3; at page 3 the toast
						// shows and the pull is ended here, since no reply will end it.
						if (page < allPage) {
							page++;
							map.put("page", String.valueOf(page));
							getData();
						} else {
							Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
							refreshObservableScrollView.onRefreshComplete();
						}
					}
				});
	}


	private void init() {
		professionName = getIntent().getStringExtra("professional_name");
		screenWidth = ScreenUtils.getScreenWidth(this);
		refreshObservableScrollView = (PullToRefreshObservableScrollView) findViewById(R.id.observableScrollView);
		scrollView = refreshObservableScrollView.getRefreshableView();

		title_nameCh = (CustomFontTextView) findViewById(R.id.softpower_head_name_chinese);
		title_nameCh.setText("专业课程信息");
		title_nameEh = (CustomFontTextView) findViewById(R.id.softpower_head_name_english);
		title_nameEh.setText("Courses Reformation");
		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setText("专业课程信息");
		select_name = (CustomFontTextView) findViewById(R.id.professionalInformation_professionalselect_content);
		iv_image = (ImageView) findViewById(R.id.professionalInformation_professionalselect_image);

		// The shown specialty name comes from the "profession_name" extra, while professionName is
		// read from "professional_name".
		select_name.setText(getIntent().getStringExtra("profession_name"));
		select_name.setTextColor(Color.parseColor("#00c78c"));
		iv_image = (ImageView) findViewById(R.id.professionalInformation_professionalselect_image);
		iv_image.setImageResource(R.drawable.exit);

		picture_collect = (ImageView) findViewById(R.id.title_picture_collect);
		picture_share = (ImageView) findViewById(R.id.title_picture_share);
		professionalInformation_list = (LinearLayout) findViewById(R.id.professionalInformation_list);

		layout_select = (RelativeLayout) findViewById(R.id.professionalInformation_professionalselect);
		left_back = (ImageView) findViewById(R.id.title_picture_leftback);
		picture_add = (ImageView) findViewById(R.id.professionalInformation_add);

		layout_share = (RelativeLayout) findViewById(R.id.professionalInformation_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
	}

	/**
	 * The activity is the click listener for every control and also the scroll listener of the
	 * inner scroll view.
	 */
	private void setClick() {
		left_back.setOnClickListener(this);
		picture_add.setOnClickListener(this);
		picture_collect.setOnClickListener(this);
		picture_share.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);
		layout_select.setOnClickListener(this);
		scrollView.setScrollViewListener(this);
		iv_image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_picture_leftback:
				this.finish();
				break;
			case R.id.professionalInformation_add:
				intent.setClass(this, ProfessionalInformationUploadActivity.class);
				intent.putExtra("profession_name", select_name.getText().toString());
				intent.putExtra("specialty_id", specialty_id);
				startActivity(intent);
				break;
			case R.id.title_picture_share:
				layout_share.setVisibility(View.VISIBLE);
				break;
			case R.id.share_item_exit:
				layout_share.setVisibility(View.GONE);
				break;
			// The selector row and its arrow both open the specialty picker with request code 1,
			// which onActivityResult handles.
			case R.id.professionalInformation_professionalselect:
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_specialty");
				intent.putExtra("country_id", 1);
				startActivityForResult(intent, 1);
				break;
			// 选择专业中的下拉箭头
			case R.id.professionalInformation_professionalselect_image:
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_specialty");
				intent.putExtra("country_id", 1);
				startActivityForResult(intent, 1);
				break;
		}
	}


	/**
	 * Each call hides any current progress bar before creating a new one, then sends the request
	 * and replaces the handler.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");

		// specialty_id is put on every call; school_id only when it is non-empty, so without it no
		// school key is added by this class.
		map.put("specialty_id", specialty_id);
		if (school_id != null && !school_id.equals("")) {
			map.put("school_id", school_id);
		}
		xutils_getdata(action, map);

		// The handler is assigned after the request call, and each getData call replaces it with a
		// new one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// arg1 of -1 marks a failed request: the progress bar and the pull end, the list is
				// left as it was and a pulled page is asked for again on the next pull.
				if (msg.arg1 == -1) {
					hideProgressBar();
					refreshObservableScrollView.onRefreshComplete();
					if (page > 1) page--;
				} else {
					// On success msg.obj holds the whole reply; the rows are read from
					// retinfo.data.list and the page count from retinfo.data.pages.allpage.
					JSONObject obj = (JSONObject) msg.obj;
					Log.i("data", obj.toString());

					// If any key is missing or has the wrong type, the exception is printed and
					// the steps that end the pull and hide the progress bar are skipped.
					try {
						obj = obj.getJSONObject("retinfo");
						obj = obj.getJSONObject("data");
						JSONArray list = obj.optJSONArray("list");
						allPage = obj.getJSONObject("pages").getInt("allpage");

						// An empty list adds a centred notice 100 dp below the top instead of
						// rows; on a later page it appears under the rows already shown.
						if (list.length() == 0) {
							CustomFontTextView tv = new CustomFontTextView(getApplication());
							tv.setTextColor(Color.parseColor("#404040"));
							tv.setText("小趣没有找到相关课程信息");
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							lp.setMargins(0, changeDpToPx(100), 0, 0);
							tv.setGravity(Gravity.CENTER_HORIZONTAL);
							professionalInformation_list.addView(tv, lp);
						} else {
							// Rows are appended, so pages accumulate; the list is cleared only
							// when a new specialty is chosen.
							for (int i1 = 0; i1 < list.length(); i1++) {
								JSONObject object = list.getJSONObject(i1);
								RelativeLayout layout = (RelativeLayout) View
										.inflate(getApplication(),
												R.layout.item_introduction_courseinformation, null);
								ImageView small_iv = (ImageView) layout
										.findViewById(R.id.introduction_courseInformation_calibration);
								CustomFontTextView school_name = (CustomFontTextView) layout
										.findViewById(R.id.introduction_courseInformation_schoolName);
								CustomFontTextView professional_name = (CustomFontTextView) layout
										.findViewById(R.id.introduction_courseInformation_professionalName);
								CustomFontTextView tv_user = (CustomFontTextView) layout.findViewById(R.id.introduction_courseInformation_user);
								RoundImageView round_iv = (RoundImageView) layout.findViewById(R.id.introduction_courseInformation_icon);
								ImageView big_iv = (ImageView) layout.findViewById(R.id.introduction_courseInformation_image);
								String img_url = object.getString("img_url");
								// Each row loads three images: the large entry image, the school
								// icon and the sharer's face.
								showImage_xutils(img_url, big_iv);
								JSONObject school_obj = object.getJSONObject("school");
								JSONObject specialty_obj = object.getJSONObject("specialty");
								JSONObject userinfo_obj = object.getJSONObject("userinfo");
								showImage_xutils(school_obj.getString("icon_url"), small_iv);
								String face = userinfo_obj.getString("face");
								PictureUtils.showImage(face, round_iv);
								tv_user.setText(userinfo_obj.getString("userid") + " " + "分享");
								school_name.setText(school_obj.getString("ch_name"));
								professional_name.setText(specialty_obj.getString("ch_name"));

								// The entry's JSON is kept as the row's tag so the click listener
								// can read it back without holding the loop variable.
								layout.setTag(object);
								professionalInformation_list.addView(layout);
								layout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										try {
											JSONObject obj = (JSONObject) v.getTag();
											intent.setClass(ProfessionalInformationActivity.this, ProfessionalInformationDetailsActivity.class);
											// The entry's own "id" is sent to the details screen
											// under the key "specialty_id".
											intent.putExtra("specialty_id", obj.getString("id"));
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						}
						// The pull and progress bar end only after all rows of this page are
						// added.
						refreshObservableScrollView.onRefreshComplete();
						hideProgressBar();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null data intent, for example when the picker closes without a choice, leaves the
		// current list unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {

					// The picker returns a TabDomain whose title becomes the shown name and whose
					// id becomes specialty_id.
					TabDomain tabDomain = data.getParcelableExtra("content");

					professionName = tabDomain.getTitle();
					select_name.setText(professionName);
					select_name.setTextColor(Color.parseColor("#00c78c"));
					iv_image.setImageResource(R.drawable.exit);

					// The id is turned into a String by concatenation, for example 12 becomes
					// "12".
					specialty_id = tabDomain.getId() + "";


					// Old rows are removed and page is reset to 1 before the reload, so the new
					// specialty's pages are not mixed with the old ones.
					professionalInformation_list.removeAllViews();
					page = 1;
					map.put("page", String.valueOf(page));
					map.put("specialty_id", specialty_id);
					getData();
				}
				break;
		}
	}


	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// The small title appears once the view has scrolled past a third of screenWidth. For
		// example, 1080 gives 360 px.
		if (y > screenWidth / 3) {
			tv_title.setVisibility(View.VISIBLE);
		} else {
			tv_title.setVisibility(View.GONE);
		}
	}

}
