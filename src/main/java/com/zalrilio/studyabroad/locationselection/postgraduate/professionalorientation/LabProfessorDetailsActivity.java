/*
 * Shows the detail page for one laboratory (obj_type 1) or professor (obj_type 2). The page id and
 * type come from the launching intent, either as separate extras or packed in a "params" string.
 * onCreate parses them in init, wires clicks, then getData requests "info_laboratory_teacher" and
 * fills the title, image carousel, info rows and provider avatars from the JSON reply. The
 * favourite icon is driven by the status field, which getData first sets from the server and
 * addfavor toggles after each successful "favor" call. Both request methods install their own
 * reply handler on the shared handler field.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.FitImageView;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.tools.ScreenUtils;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabProfessorDetailsActivity extends BaseActivity implements
		OnClickListener {

	private ImageView iv_leftBack, iv_collect, iv_share, iv_last, iv_next,
			iv_more;
	private FitImageView iv_showImage;

	private CustomFontTextView tv_share_exit, tv_title_chinese,
			tv_title_english, tv_more;

	private RelativeLayout layout_highSchool, layout_professionalinfo,
			layout_more, layout_share, layout_showImage;
	private LinearLayout layout_infoprovider, layout_provider_layout,
			layout_infolist;

	/**
	 * Image URLs from the reply's imgs_url array; showImageNum indexes into it, so valid positions
	 * run from 0 to size minus 1.
	 */
	private List<String> list_imageUrl = new ArrayList<String>();
	/**
	 * Rows built for a laboratory reply; only the ones with non-empty content become views in
	 * layout_infolist.
	 */
	private List<TabDomain> list_lab = new ArrayList<TabDomain>();
	/**
	 * Rows built for a professor reply, handled like list_lab but with five entries instead of
	 * six.
	 */
	private List<TabDomain> list_professor = new ArrayList<TabDomain>();

	private int showImageNum = 0;

	private String school_id, specialty_id;

	/**
	 * Id of the shown laboratory or professor; it is sent both as the detail request's "ltid" and
	 * as the favourite call's "obj_id".
	 */
	private String ltid;

	/**
	 * Type read from the intent in init; it only picks the "more" icon and label, while getData
	 * lays out the rows by the type in the server reply.
	 */
	private int obj_type;

	/**
	 * Mirrors the server's has_favored value and is sent unchanged as the favourite request's
	 * status, so the server receives the current state and the handler flips it on success.
	 */
	private int status;// 0没收藏1已收藏

	private String action;
	/**
	 * Reused for launching the login page when a favourite call reports the user is not logged in.
	 */
	private Intent intent = new Intent();

	private int screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laborprofessorinfo);
		showOrHide(this);
		// init must run before the map entries below, because it is what parses ltid and obj_type
		// from the intent.
		init();
		setClick();
		action = "info_laboratory_teacher";
		// These entries go into the request map used by getData; action must also be set first,
		// since getData sends whatever action holds.
		map.put("ltid", ltid);
		map.put("obj_type", obj_type);
		getData();
		screenWidth = ScreenUtils.getScreenWidth(this);
		screenHeight = changeDpToPx(160);
	}

	/**
	 * 初始化
	 */
	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);

		iv_last = (ImageView) findViewById(R.id.laborprofessor_showimage_last);
		iv_next = (ImageView) findViewById(R.id.laborprofessor_showimage_next);
		iv_more = (ImageView) findViewById(R.id.laborprofessor_moreinfo_image);
		iv_showImage = (FitImageView) findViewById(R.id.laborprofessor_showimage_image);

		iv_collect.setVisibility(View.VISIBLE);
		iv_share.setVisibility(View.GONE);

		tv_title_chinese = (CustomFontTextView) findViewById(R.id.laborprofessor_title_chinese);
		tv_title_english = (CustomFontTextView) findViewById(R.id.laborprofessor_title_english);
		tv_more = (CustomFontTextView) findViewById(R.id.laborprofessor_moreinfo_text);
		layout_highSchool = (RelativeLayout) findViewById(R.id.laborprofessor_highschoolinfo);
		layout_professionalinfo = (RelativeLayout) findViewById(R.id.laborprofessor_professionalinfo);
		layout_more = (RelativeLayout) findViewById(R.id.laborprofessor_moreinfo);
		layout_infolist = (LinearLayout) findViewById(R.id.laborprofessor_infolist);
		layout_infoprovider = (LinearLayout) findViewById(R.id.laborprofessor_infoprovider_content);
		layout_share = (RelativeLayout) findViewById(R.id.laborprofessorinfo_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);

		layout_showImage = (RelativeLayout) findViewById(R.id.laborprofessor_showimage);
		// 得到数据
		String content = getIntent().getStringExtra("params");
		// With no "params" string, the id and type are read as separate extras, and obj_type falls
		// back to 0 when absent.
		if (content == null || content.equals("")) {
			ltid = getIntent().getStringExtra("ltid");
			obj_type = getIntent().getIntExtra("obj_type", 0);
		} else {
			// Parses a query-style string; for example "ltid=12&obj_type=2" gives ltid "12" and
			// obj_type 2, and pieces like "foo" without "=" are skipped by the length check.
			String[] array = content.split("&");
			if (array.length != 0) {
				for (int i = 0; i < array.length; i++) {

					String array2[] = array[i].split("=");
					if (array2.length < 2) continue;

					if (array2[0].equals("ltid")) {
						ltid = array2[1];
					} else if (array2[0].equals("obj_type")) {
						// Integer.parseInt throws NumberFormatException for a non-numeric value,
						// which is not caught here.
						obj_type = Integer.parseInt(array2[1]);
					}
				}
			}
			// 没有单独传入时保留参数中解析出的类型
			obj_type = getIntent().getIntExtra("obj_type", obj_type);
		}

		// Any type other than 1 or 2 leaves the "more" icon and label as the layout defines them.
		if (obj_type == 1) {
			iv_more.setImageResource(R.drawable.morelab);
			tv_more.setText("更多实验室");
		} else if (obj_type == 2) {
			iv_more.setImageResource(R.drawable.moreprofessor);
			tv_more.setText("更多教授");
		}

		layout_provider_layout = (LinearLayout) findViewById(R.id.laborprofessor_infoprovider_layout);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_last.setOnClickListener(this);
		iv_next.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);
		layout_highSchool.setOnClickListener(this);
		layout_professionalinfo.setOnClickListener(this);
		layout_more.setOnClickListener(this);
	}

	// 监听
	@Override
	public void onClick(View v) {
		Intent intent_school, intent_profession, intent_moreinfo;

		switch (v.getId()) {
		case R.id.laborprofessor_showimage_last:// 上一张
			// Steps back through list_imageUrl; with three images, pressing "last" at index 0 only
			// shows a toast, while at index 2 it moves to index 1 and loads that URL.
			if (showImageNum == 0) {
				showToast("已经是第一张了");
			} else {
				--showImageNum;
				showImage_xutils(list_imageUrl.get(showImageNum), iv_showImage);
			}
			break;

		case R.id.laborprofessor_showimage_next:// 下一张
			// Stops at the final index, so with three URLs the index cannot pass 2.
			if (showImageNum == list_imageUrl.size() - 1) {
				showToast("已经是最后一张");
			} else {
				++showImageNum;
				showImage_xutils(list_imageUrl.get(showImageNum), iv_showImage);
			}
			break;

		case R.id.laborprofessor_highschoolinfo:// 高校信息
			intent_school = new Intent(LabProfessorDetailsActivity.this,
					ColleageInformationActivity.class);
			// school_id and specialty_id are only filled once getData's reply arrives, so taps
			// before that pass null extras.
			intent_school.putExtra("school_id", school_id);
			startActivity(intent_school);
			break;

		case R.id.laborprofessor_professionalinfo:// 专业
			intent_profession = new Intent(LabProfessorDetailsActivity.this,
					ProfessionalIntroductionActivity.class);
			intent_profession.putExtra("specialty_id", specialty_id);
			startActivity(intent_profession);
			break;

		case R.id.laborprofessor_moreinfo:// 更多实验室或教授
			intent_moreinfo = new Intent(LabProfessorDetailsActivity.this,
					LabandProfessorInfoActivity.class);
			intent_moreinfo.putExtra("specialty_id", specialty_id);
			intent_moreinfo.putExtra("school_id", school_id);
			startActivity(intent_moreinfo);
			break;

		case R.id.title_picture_leftback:// 左上角返回
			finish();
			break;

		case R.id.title_picture_collect:// 右上角收藏
			addfavor();
			break;

		case R.id.title_picture_share:// 右上角分享
			layout_share.setVisibility(View.VISIBLE);
			break;

		case R.id.share_item_exit:// 分享退出
			layout_share.setVisibility(View.GONE);
			break;

		}
	}

	// 收藏和取消收藏
	private void addfavor() {
		// Dismissing any existing progress bar before creating one keeps only a single bar on
		// screen.
		hideProgressBar();
		createProgressBar("");
		Map<String, Object> map = new HashMap<String, Object>();
		// Sends the current status as it stands; the handler below flips it only when the server
		// returns code 0.
		map.put("status", status);// 0 收藏，1 取消收藏
		map.put("obj_type", "laboratory_teacher");// 收藏对象类型
		map.put("obj_id", ltid);// 收藏对象id，对应表数据id

		xutils_getdata("favor", map);

		// Replacing the shared handler means replies delivered after this point are read as
		// favourite responses.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A message with arg1 of -1 is handled only by hiding the progress bar, with no
				// toast.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					Log.i("data", msg.toString());
					JSONObject jsonObject = (JSONObject) msg.obj;
					try {
						JSONObject retinfo = jsonObject
								.getJSONObject("retinfo");
						int code = jsonObject.getInt("code");
						if (code == 0) {
							showToast(retinfo.getString("msg"));
							// Flipping status here keeps it in step with the server;
							// MyApplication.isChanged becomes false when the item is newly
							// favoured and true when it is removed.
							if (status == 0) {
								status = 1;
								MyApplication.isChanged = false;
							} else {
								status = 0;
								MyApplication.isChanged = true;
							}
							setaddImg();
						} else if (code == 1) {
							// 失败
							showToast(retinfo.getString("errormsg"));
						} else if (code == 2) {
							// 未登陆
							showToast("收藏失败,请先登录");
							// Opens the login page with a "type" of "city" on the reused intent
							// field, while the favourite state stays unchanged.
							intent.setClass(LabProfessorDetailsActivity.this,
									LoginActivity.class);
							intent.putExtra("type", "city");
							startActivity(intent);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Reached after success, a known error code or a JSONException, so the bar
					// closes whatever the reply parsed to.
					hideProgressBar();
				}
			}
		};
	}

	// 获取数据和图片
	@SuppressWarnings("deprecation")
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		// Installed after the request is sent, and it handles any reply whose arg1 is not -1 by
		// reading code and retinfo.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {

					try {
						JSONObject object = (JSONObject) msg.obj;
						int code = object.getInt("code");

						// retinfo is read before code is checked, so a reply without retinfo
						// throws JSONException even when code signals failure.
						JSONObject retinfo = object.getJSONObject("retinfo");
						if (code == 1) {
							showToast("获取数据失败");
						}

						if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject info = data.getJSONObject("info");// 详情
							// 0为未收藏,1为已收藏
							status = info.getInt("has_favored");
							setaddImg();
							school_id = info.getString("school_id");
							specialty_id = info.getString("specialty_id");
							// 标题
							tv_title_english.setText(info.getString("en_name"));
							// The Chinese title joins the school name and the specialty name with
							// a comma, for example "SchoolName,SpecialtyName".
							tv_title_chinese.setText(info.getJSONObject(
									"school").getString("ch_name")
									+ ","
									+ info.getJSONObject("specialty")
											.getString("ch_name"));

							// 展示图imgs_url
							JSONArray array = info.getJSONArray("imgs_url");
							if (array.length() != 0) {
								layout_showImage.setVisibility(View.VISIBLE);
								for (int i = 0; i < array.length(); i++) {
									// URLs are appended without clearing the list, which assumes
									// this handler runs once per page.
									list_imageUrl.add(array.getString(i));
								}

								// With a single image the previous and next arrows are hidden,
								// since there is nowhere to move.
								if (array.length() == 1) {
									iv_last.setVisibility(View.GONE);
									iv_next.setVisibility(View.GONE);
								}

								showImage_xutils(list_imageUrl.get(0),
										iv_showImage);
							} else {
								layout_showImage.setVisibility(View.GONE);
							}

							// 实验室(obj_type:1) 教授(obj_type:2)
							int obj_type = info.getInt("obj_type");
							if (obj_type == 1) {
								TabDomain domain = new TabDomain();
								// The six lab rows are added in a fixed order, ending with the
								// information source, which the loop below colours blue.
								domain.setTitle("研究方向");
								domain.setContent(info
										.getString("research_direction"));
								list_lab.add(domain);

								TabDomain domain1 = new TabDomain();
								domain1.setTitle("教授信息");
								domain1.setContent(info
										.getString("info_teachers"));
								list_lab.add(domain1);

								TabDomain domain2 = new TabDomain();
								domain2.setTitle("学生信息");
								domain2.setContent(info
										.getString("info_students"));
								list_lab.add(domain2);

								TabDomain domain3 = new TabDomain();
								domain3.setTitle("资金情况");
								domain3.setContent(info
										.getString("fund_situation"));
								list_lab.add(domain3);

								TabDomain domain4 = new TabDomain();
								domain4.setTitle("招生信息");
								domain4.setContent(info
										.getString("enrollment_situation"));
								list_lab.add(domain4);

								TabDomain domain5 = new TabDomain();
								domain5.setTitle("信息来源");
								domain5.setContent(info
										.getString("info_sources"));
								list_lab.add(domain5);

								for (int i = 0; i < list_lab.size(); i++) {
									LinearLayout layout = (LinearLayout) View
											.inflate(
													LabProfessorDetailsActivity.this
															.getApplication(),
													R.layout.item_laborprofessorinfo,
													null);
									CustomFontTextView tv_title = (CustomFontTextView) layout
											.findViewById(R.id.item_laborprofessorinfo_title);
									CustomFontTextView tv_content = (CustomFontTextView) layout
											.findViewById(R.id.item_laborprofessorinfo_content);

									String title = list_lab.get(i).getTitle();
									String content = list_lab.get(i)
											.getContent();
									// The colour is set before the empty check, so if the last
									// row's content is empty that coloured row is simply not
									// added.
									if (i == list_lab.size() - 1) {
										tv_content.setTextColor(Color
												.parseColor("#006cc7"));
									}
									// TextUtils.isEmpty treats both null and "" as empty, so rows
									// with no content never reach the layout.
									if (!TextUtils.isEmpty(content)) {
										tv_title.setText(title);
										tv_content.setText(content);

										layout_infolist.addView(layout);
									}

								}

								// users用户头像
								JSONArray array_user = info
										.getJSONArray("users");
								// An empty users array hides the whole provider section rather
								// than leaving an empty strip.
								if (array_user.length() == 0) {
									layout_provider_layout
											.setVisibility(View.GONE);
								} else {
									for (int i = 0; i < array_user.length(); i++) {
										JSONObject users = array_user
												.getJSONObject(i);
										RoundImageView iv = new RoundImageView(
												LabProfessorDetailsActivity.this
														.getApplication());
										// Each avatar is a 35dp square with a 20dp right margin,
										// converted to pixels by changeDpToPx, so they sit in a
										// row with even gaps.
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												changeDpToPx(35),
												changeDpToPx(35));
										params.setMargins(0, 0,
												changeDpToPx(20), 0);
										showImage_xutils(
												users.getString("face"), iv);
										layout_infoprovider.addView(iv, params);
										// The user's JSON object is stored as the view's tag so
										// providerHeadClickListener can read it back from the
										// tapped view.
										iv.setTag(users);
										iv.setOnClickListener(providerHeadClickListener);

									}
								}
							} else if (obj_type == 2) {
								// 教授介绍及荣誉
								TabDomain domain = new TabDomain();
								// The professor page builds five rows in a fixed order, with the
								// information source last so it receives the blue text colour.
								domain.setTitle("介绍及荣誉");
								domain.setContent(info
										.getString("description"));
								list_professor.add(domain);

								// 研究方向
								TabDomain domain1 = new TabDomain();
								domain1.setTitle("研究方向");
								domain1.setContent(info
										.getString("research_direction"));
								list_professor.add(domain1);

								// 其他
								TabDomain domain2 = new TabDomain();
								domain2.setTitle("其他");
								domain2.setContent(info.getString("other"));
								list_professor.add(domain2);

								// 联系方式
								TabDomain domain3 = new TabDomain();
								domain3.setTitle("联系方式");
								domain3.setContent(info
										.getString("contact_way"));
								list_professor.add(domain3);

								// 信息来源
								TabDomain domain4 = new TabDomain();
								domain4.setTitle("信息来源");
								domain4.setContent(info
										.getString("info_sources"));
								list_professor.add(domain4);

								for (int i = 0; i < list_professor.size(); i++) {
									LinearLayout layout = (LinearLayout) View
											.inflate(
													LabProfessorDetailsActivity.this
															.getApplication(),
													R.layout.item_laborprofessorinfo,
													null);
									CustomFontTextView tv_title = (CustomFontTextView) layout
											.findViewById(R.id.item_laborprofessorinfo_title);
									CustomFontTextView tv_content = (CustomFontTextView) layout
											.findViewById(R.id.item_laborprofessorinfo_content);

									String title = list_professor.get(i)
											.getTitle();
									String content = list_professor.get(i)
											.getContent();
									// Same rule as the lab branch: the last row is coloured before
									// its content is checked, and empty rows are skipped.
									if (i == list_professor.size() - 1) {
										tv_content.setTextColor(Color
												.parseColor("#006cc7"));
									}
									if (!TextUtils.isEmpty(content)) {
										tv_title.setText(title);
										tv_content.setText(content);

										layout_infolist.addView(layout);
									}

								}

								// users用户头像
								JSONArray array_user = info
										.getJSONArray("users");
								// Provider avatars are built exactly as in the lab branch, with
								// the JSON object kept as each view's tag.
								if (array_user.length() == 0) {
									layout_provider_layout
											.setVisibility(View.GONE);
								} else {
									for (int i = 0; i < array_user.length(); i++) {
										JSONObject users = array_user
												.getJSONObject(i);
										RoundImageView iv = new RoundImageView(
												LabProfessorDetailsActivity.this
														.getApplication());
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												changeDpToPx(35),
												changeDpToPx(35));
										params.setMargins(0, 0,
												changeDpToPx(20), 0);
										showImage_xutils(
												users.getString("face"), iv);
										layout_infoprovider.addView(iv, params);
										iv.setTag(users);
										iv.setOnClickListener(providerHeadClickListener);

									}
								}
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};

	}

	/**
	 * Shared by every provider avatar; it reads back the user JSON object stored as the tapped
	 * view's tag.
	 */
	private OnClickListener providerHeadClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject tag = (JSONObject) v.getTag();
		}
	};

	/**
	 * Keeps the collect icon in step with status, so it is called after getData reads has_favored
	 * and after each successful toggle in addfavor.
	 */
	private void setaddImg() {
		if (status == 0) {
			iv_collect.setImageResource(R.drawable.webview_collecte);
		} else {
			iv_collect.setImageResource(R.drawable.webview_collected);
		}
	}
}
