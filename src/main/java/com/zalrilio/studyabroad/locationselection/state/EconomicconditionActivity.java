/*
 * Shows a state's economic summary together with a list of large enterprises located there; each
 * row opens CompanyInformationActivity. The state arrives either as a serialized StateDomain in
 * the "content" extra, whose fields fill the header at once, or as a "state_id" string extra.
 * getData requests "list_enterprise" for country 1, that state and page 1, and inflates one tagged
 * row per enterprise. When the state came as an id, getData then chains getStateData to fetch
 * "info_state" and build a StateDomain from it. The tiles for major cities, colleges and climate
 * forward that StateDomain and do nothing while it is null.
 */
package com.zalrilio.studyabroad.locationselection.state;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.HotelDomain;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EconomicconditionActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private LinearLayout layout_list, layout_majorCity, layout_majorColleges, layout_climatecharacteristics, layout_hide, layout_bottom;
	private ImageView iv_leftBack, iv_head, iv_leftBack1, iv_share, iv_add;
	private CustomFontTextView tv_state_nameCh, tv_listTitle, tv_stateIntroductionTitle, tv_stateIntroductionContent, tv_state_nameEn, tv_listContent;
	/**
	 * Null until either the "content" extra or the info_state reply provides it; the navigation
	 * tiles and each company row pass it on.
	 */
	private StateDomain staDomain;
	private Intent intent = new Intent();
	private ObservableScrollView scrollview;
	/**
	 * page is set to 1 in onCreate and sent with the list request.
	 */
	private int page, allPage;
	private List<HotelDomain> list = new ArrayList<HotelDomain>();
	/**
	 * country_id is set to 1 in onCreate; state_id stays 0 if neither extra supplies one.
	 */
	private int state_id, country_id;
	private String action = "list_enterprise";
	private String state_nameCh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_stateinformation);
		showOrHide(this);
		// May be null when the caller passed only a "state_id" string, as
		// CompanyInformationActivity does.
		staDomain = (StateDomain) getIntent().getSerializableExtra("content");
		country_id = 1;
		page = 1;
		init();
		setClick();
		getData();

	}

	/**
	 * Called only from getData's success path, after the rows are drawn. It therefore runs while
	 * getData's progress bar is still shown, and it replaces handler for the info reply. It copies
	 * the reply into the StateDomain that getData has just created and refreshes the header texts
	 * and image. If a key is missing, the catch leaves the fields filled so far and still hides
	 * the progress bar.
	 */
	private void getStateData() {
		map.put("state_id", state_id);
		xutils_getdata("info_state", map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {

					hideProgressBar();
				} else {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						JSONObject info = data.getJSONObject("info");
						state_nameCh = info.getString("ch_name");
						String state_nameEn = info.getString("en_name");
						String state_name = info.getString("ch_name") + "简介";
						String url = info.getString("face_url");
						staDomain.setFace_url(url);
						staDomain.setFace_guid(info.getString("face_guid"));
						staDomain.setId(info.getInt("id"));
						staDomain.setState_nameCh(state_nameCh);
						staDomain.setState_nameEn(state_nameEn);
						staDomain.setClimate(info.getString("climate"));
						staDomain.setEconomics_situation(info.getString("economics_situation"));
						tv_state_nameCh.setText(state_nameCh);
						tv_state_nameEn.setText(state_nameEn);
						tv_stateIntroductionContent.setText(info.getString("economics_situation"));
						String list_face_guid = info.getString("face_guid");
						String target_path = HttpUrl.PIC_SAVEPATH + list_face_guid;
						// The header image is cached under the save path plus face_guid.
						downloadImage(url, target_path, iv_head);
					} catch (Exception e) {
						e.printStackTrace();
					}

					hideProgressBar();
				}

			}
		};
	}

	/**
	 * Scrolls back to the top when a new intent is delivered to this instance.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		scrollview.smoothScrollTo(0, 0);
	}

	private void init() {
		scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
		layout_list = (LinearLayout) findViewById(R.id.stateinformation_list);
		layout_list.setVisibility(View.VISIBLE);
		layout_majorCity = (LinearLayout) findViewById(R.id.stateinformation_majorCity);
		layout_majorColleges = (LinearLayout) findViewById(R.id.stateinformation_majorColleges);
		layout_climatecharacteristics = (LinearLayout) findViewById(R.id.stateinformation_climatecharacteristics);
		tv_state_nameCh = (CustomFontTextView) findViewById(R.id.stateinformation_stateNameCh);
		tv_state_nameEn = (CustomFontTextView) findViewById(R.id.stateinformation_stateNameEn);
		iv_head = (ImageView) findViewById(R.id.header_bg);
		iv_leftBack = (ImageView) findViewById(R.id.colleageinformation_leftback);
		tv_stateIntroductionTitle = (CustomFontTextView) findViewById(R.id.stateinformation_titleName);
		tv_stateIntroductionTitle.setText("经济情况");
		tv_stateIntroductionContent = (CustomFontTextView) findViewById(R.id.stateinformation_content);
		// With a StateDomain, the header is filled at once from it. Otherwise only state_id is
		// taken, parsed from the string extra, and the header waits for getStateData.
		// Integer.parseInt throws on a non-numeric id.
		if (staDomain != null) {
			state_id = staDomain.getId();
			tv_state_nameCh.setText(staDomain.getState_nameCh());
			tv_state_nameEn.setText(staDomain.getState_nameEn());
			showImage_xutils(staDomain.getFace_url(), iv_head);
			tv_stateIntroductionContent.setText(staDomain.getEconomics_situation());
		} else {
			String id = getIntent().getStringExtra("state_id");
			if (!TextUtils.isEmpty(id)) {
				state_id = Integer.parseInt(id);
			}
		}
		tv_listTitle = (CustomFontTextView) findViewById(R.id.stateinformation_list_title);
		tv_listTitle.setText("大企业名单");
		tv_listContent = (CustomFontTextView) findViewById(R.id.stateinformation_list_content);
		layout_hide = (LinearLayout) findViewById(R.id.title_bar);
		layout_bottom = (LinearLayout) findViewById(R.id.stateinformation_bottom);
		iv_leftBack1 = (ImageView) findViewById(R.id.title_picture_leftback);
	}

	private void setClick() {
		layout_majorCity.setOnClickListener(this);
		layout_majorColleges.setOnClickListener(this);
		layout_climatecharacteristics.setOnClickListener(this);
		layout_majorColleges.setOnClickListener(this);
		iv_leftBack.setOnClickListener(this);
		iv_leftBack1.setOnClickListener(this);
		scrollview.setScrollViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colleageinformation_leftback:
			finish();
		case R.id.title_picture_leftback:
			finish();
			break;
		// Each tile needs staDomain; on a screen opened with only an id, it is set only after the
		// list reply.
		case R.id.stateinformation_majorColleges:
			if (staDomain == null) {
				break;
			}
			intent.setClass(this, ColleageOrientationResultActivity.class);
			intent.putExtra("state_id", staDomain.getId());
			intent.putExtra("where", "state");
			intent.putExtra("content_tab1", staDomain.getState_nameCh());
			startActivity(intent);
			break;
		case R.id.stateinformation_majorCity:
			if (staDomain == null) {
				break;
			}
			intent.setClass(this, MajorCityActivity.class);
			intent.putExtra("content", staDomain);
			startActivity(intent);
			break;
		case R.id.stateinformation_climatecharacteristics:
			if (staDomain == null) {
				break;
			}
			intent.setClass(this, ClimatecharacteristicsActivity.class);
			intent.putExtra("content", staDomain);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the JSON object each row carries as its tag and passes its "id" string as the "id"
	 * extra, which CompanyInformationActivity uses as enterprise_id. The intent field is shared,
	 * so extras from earlier clicks remain on it.
	 */
	private View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				JSONObject obj = (JSONObject) v.getTag();
				intent.setClass(getApplicationContext(), CompanyInformationActivity.class);
				intent.putExtra("id", obj.getString("id"));
				intent.putExtra("content", staDomain);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Clears any earlier progress bar, sends country_id, state_id and page through the inherited
	 * map, and installs a handler for the list reply.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		map.put("country_id", country_id);
		map.put("state_id", state_id);
		map.put("page", page);
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {

					hideProgressBar();
				} else {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						int code = jsonObject.getInt("code");
						// A non-zero code only hides the progress bar and draws no rows.
						if (code == 0) {
							JSONObject retinfo = jsonObject.getJSONObject("retinfo");
							JSONObject data = retinfo.getJSONObject("data");

							// optJSONArray returns null for a missing list, which is treated like
							// an empty one and hides the bottom section.
							JSONArray list = data.optJSONArray("list");
							if (list != null && list.length() > 0) {
								for (int i = 0; i < list.length(); i++) {
									JSONObject object = list.getJSONObject(i);
									RelativeLayout layout = (RelativeLayout) View.inflate(getApplicationContext(), R.layout.item_economicconditionlist, null);
									ImageView iv_companyImage = (ImageView) layout.findViewById(R.id.company_image);
									CustomFontTextView tv_companyNameCh = (CustomFontTextView) layout.findViewById(R.id.company_NameCh);
									CustomFontTextView tv_companyNameEn = (CustomFontTextView) layout.findViewById(R.id.company_NameEn);
									CustomFontTextView tv_companyAddress = (CustomFontTextView) layout.findViewById(R.id.company_address);
									tv_companyNameCh.setText(object.getString("ch_name"));
									tv_companyNameEn.setText(object.getString("en_name"));
									JSONObject state = object.getJSONObject("state");
									JSONObject city = object.getJSONObject("city");
									tv_companyAddress.setText("美国,  " + state.getString("ch_name") + ", " + city.getString("ch_name"));
									// Smaller text sizes apply only on a display of exactly 480 by
									// 800 pixels; every other size keeps the layout's defaults.
									float width = getResources().getDisplayMetrics().widthPixels;
									float height = getResources().getDisplayMetrics().heightPixels;
									if (width == 480 && height == 800) {
										setTextSize(tv_companyAddress, 12);
										setTextSize(tv_companyNameCh, 13);
										setTextSize(tv_companyNameEn, 15);
									}
									String list_face_guid = object.getString("face_guid");
									String target_path = HttpUrl.PIC_SAVEPATH + list_face_guid;
									downloadImage(object.getString("face_url"), target_path, iv_companyImage);
									// Rows are appended in reply order, below any rows already in
									// layout_list; the tag set next is what itemClick reads.
									layout_list.addView(layout);
									layout.setTag(object);
									layout.setOnClickListener(itemClick);
								}
							} else {
								layout_bottom.setVisibility(View.GONE);
							}
							// The "state_id" extra decides whether header data still has to be
							// fetched. When it is present, a new StateDomain is created and
							// getStateData issues the second request, whose handler hides the
							// progress bar; otherwise the bar is hidden here.
							String id = getIntent().getStringExtra("state_id");
							if (!TextUtils.isEmpty(id)) {
								state_id = Integer.parseInt(id);
								staDomain = new StateDomain();
								getStateData();
							} else {
								hideProgressBar();
							}
						} else {
							hideProgressBar();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
	}

	/**
	 * Uses integer division: with a screenHeight of 800 the title bar shows once y passes 200 and
	 * hides at 200 or less.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// show the title bar once scrolled past a quarter of the screen
		if (y > screenHeight / 4) {
			layout_hide.setVisibility(View.VISIBLE);
		} else {
			layout_hide.setVisibility(View.GONE);
		}

	}
}
