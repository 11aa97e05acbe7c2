/*
 * Shows one university programme: the names and the school come from the launching Intent, and the
 * rest is fetched with one "info_school_specialty" request keyed by school_specialty_id. onCreate
 * reads the extras, then binds views in init, wires clicks in setClick and calls getData. getData
 * sends the request and installs a Handler that parses the JSON reply. The Handler fills in the
 * ranking, the data source, the score rows, the lab and professor cards and the course cards, and
 * it hides each section that came back empty. The ids parsed from the reply (specialty_id,
 * school_id) are shared with the click handlers, which open related screens through one reused
 * Intent.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabProfessorDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.LabandProfessorInfoActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalInformationDetailsActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back arrow, both section titles and the more button; the
 * inflated lab and course rows use their own anonymous listeners instead.
 */
public class ColleageProfessionalDetailsActivity extends BaseActivity implements OnClickListener {
	/**
	 * 专业名称（中文和英文）
	 */
	private CustomFontTextView tv_professional_nameCh;
	/**
	 * English programme name, copied from the "en_name" extra into its text view in init.
	 */
	private CustomFontTextView tv_professional_nameEn;
	/**
	 * 大学名称
	 */
	private CustomFontTextView tv_school_name;
	/**
	 * 专业排名
	 */
	private CustomFontTextView tv_professional_rankingNum;
	/**
	 * 大学图片
	 */
	private ImageView iv_professional_bigPic;
	/**
	 * 大学图标
	 */
	private ImageView iv_professional_smallPic;
	/**
	 * 图片左侧返回键
	 */
	private ImageView iv_leftBack;
	/**
	 * 图片收藏
	 */
	private ImageView iv_collect;
	/**
	 * 图片分享
	 */
	private ImageView iv_share;
	/**
	 * 课程列表
	 */
	private LinearLayout layout_coursesList;
	/**
	 * 课程列表标题
	 */
	private RelativeLayout layout_coursesDetails_title;
	/**
	 * 专业课程
	 */
	private LinearLayout layout_coursesDetails;
	/**
	 * 实验室列表
	 */
	private LinearLayout layout_labList;
	/**
	 * 实验室列表标题
	 */
	private RelativeLayout layout_labDetails_title;
	/**
	 * 实验室相关
	 */
	private LinearLayout layout_labDetails;
	/**
	 * The "more" text, which opens the programme introduction with specialty_id and the Chinese
	 * name.
	 */
	private CustomFontTextView bt_moreDetails;
	/**
	 * 数据来源
	 */
	private CustomFontTextView tv_datasources;
	/**
	 * Chinese and English names from the "ch_name" and "en_name" extras. The Chinese one is also
	 * passed on as "content_tab1" or "profession_name" when other screens open.
	 */
	private String professional_nameCh;
	private String professional_nameEn;
	/**
	 * 服务器返回的大学ID
	 */
	private String school_id;
	/**
	 * Like school_id, this is set only when the server reply is parsed. Until then it is null, so
	 * a click before the data arrives sends null extras.
	 */
	private String specialty_id;
	/**
	 * 大学名称，从上个页面的传来的
	 */
	private String school_name;
	/**
	 * Request name handed to xutils_getdata; it is fixed in onCreate before getData runs.
	 */
	private String action;
	/**
	 * One Intent reused by every navigation click. setClass switches the target, but extras put by
	 * an earlier click stay on it for later ones.
	 */
	private Intent intent = new Intent();
	/**
	 * 入学参考分数
	 */
	private CustomFontTextView tv_averageTitle;
	/**
	 * 专业排名标题
	 */
	private CustomFontTextView tv_rankingTitle;
	/**
	 * 分数列表添加
	 */
	private LinearLayout layout_scoreList;
	/**
	 * 总的布局，需要隐藏的布局
	 */
	private LinearLayout layout_professional_details;
	/**
	 * Key for the single request. It is read from the "school_specialty_id" extra and put into the
	 * request map in getData.
	 */
	private String school_specialty_id;

	/**
	 * The extras are read before init because init writes them into the text views. init must run
	 * before setClick and getData, since both use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_colleageprofessionaldetails);
		showOrHide(ColleageProfessionalDetailsActivity.this);
		school_specialty_id = getIntent().getStringExtra("school_specialty_id");// 从上个页面读取过来的大学专业ID
		school_name = getIntent().getStringExtra("school_name");
		professional_nameCh = getIntent().getStringExtra("ch_name");
		professional_nameEn = getIntent().getStringExtra("en_name");
		action = "info_school_specialty";
		init();
		setClick();
		getData();

	}

	/**
	 * Looks up every view and sets the three texts known without the server. The ranking, the
	 * images and all lists are filled later by the Handler in getData.
	 */
	private void init() {
		tv_professional_nameCh = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_nameCh);
		tv_professional_nameCh.setText(professional_nameCh);
		tv_professional_nameEn = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_nameEn);
		tv_professional_nameEn.setText(professional_nameEn);// 从上个页面获取的专业English名字
		tv_school_name = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_schoolName);
		tv_school_name.setText(school_name);// 从上个页面获取的大学名字
		tv_professional_rankingNum = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_professional_rankingNum);
		bt_moreDetails = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_morebutton);
		tv_averageTitle = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_professional_averageTitle);
		tv_datasources = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_datasources);
		tv_rankingTitle = (CustomFontTextView) findViewById(R.id.colleageprofessionaldetails_professional_ranking);
		iv_professional_bigPic = (ImageView) findViewById(R.id.colleageprofessionaldetails_bigPic);
		iv_professional_smallPic = (ImageView) findViewById(R.id.colleageprofessionaldetails_smallPic);
		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		layout_labList = (LinearLayout) findViewById(R.id.colleageprofessionaldetails_labList);
		layout_coursesList = (LinearLayout) findViewById(R.id.colleageprofessionaldetails_coursesList);
		layout_coursesDetails = (LinearLayout) findViewById(R.id.colleageprofessionaldetails_courseslayout);
		layout_labDetails = (LinearLayout) findViewById(R.id.colleageprofessionaldetails_lablayout);
		layout_scoreList = (LinearLayout) findViewById(R.id.colleageprofessionaldetails_professional_list);
		layout_professional_details = (LinearLayout) findViewById(R.id.colleageprofessionaldetails_professional_layout);
		layout_labDetails_title = (RelativeLayout) findViewById(R.id.colleageprofessionaldetails_labTitle);
		layout_coursesDetails_title = (RelativeLayout) findViewById(R.id.colleageprofessionaldetails_coursesTitle);

	}

	/**
	 * Routes the two section titles, the more button and the back arrow to onClick below.
	 */
	private void setClick() {
		layout_coursesDetails_title.setOnClickListener(this);
		layout_labDetails_title.setOnClickListener(this);
		bt_moreDetails.setOnClickListener(this);
		iv_leftBack.setOnClickListener(this);
	}

	/**
	 * Each navigation branch copies the current specialty_id, school_id and Chinese name into the
	 * shared Intent and starts the target screen. The back arrow only finishes this Activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.colleageprofessionaldetails_morebutton:
			intent.putExtra("specialty_id", specialty_id);
			intent.putExtra("content_tab1", professional_nameCh);
			intent.setClass(ColleageProfessionalDetailsActivity.this, ProfessionalIntroductionActivity.class);
			startActivity(intent);
			break;
		// The lab title leads to the full lab and professor list for this programme at this
		// school.
		case R.id.colleageprofessionaldetails_labTitle:// 实验室列表标题
			intent.setClass(ColleageProfessionalDetailsActivity.this, LabandProfessorInfoActivity.class);
			intent.putExtra("specialty_id", specialty_id);
			intent.putExtra("profession_name", professional_nameCh);
			intent.putExtra("school_id", school_id);
			startActivity(intent);

			break;
		// The course title leads to the programme information list, with the same three extras.
		case R.id.colleageprofessionaldetails_coursesTitle:// 课程列表标题
			intent.setClass(ColleageProfessionalDetailsActivity.this, ProfessionalInformationActivity.class);
			intent.putExtra("specialty_id", specialty_id);
			intent.putExtra("profession_name", professional_nameCh);
			intent.putExtra("school_id", school_id);
			startActivity(intent);
			break;
		case R.id.title_picture_leftback:
			finish();
			break;
		}
		
	}

	/**
	 * Hides any earlier progress indicator first so only one shows, then shows a new one, adds
	 * school_specialty_id to the inherited request map and starts the request. The Handler reads
	 * the reply from the Message: arg1 == -1 marks failure; otherwise obj must be the JSONObject
	 * response.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		map.put("school_specialty_id", school_specialty_id);
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// On failure only the progress is hidden. Nothing is filled or hidden, so the
				// layout keeps its defaults.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						Log.i("data", jsonObject.toString());
						// Every field used below sits under retinfo.data.info. Any missing
						// required key throws and jumps to the catch, and views filled up to that
						// point stay as they are.
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						JSONObject info = data.getJSONObject("info");
						specialty_id = info.getString("specialty_id");
						// A non-empty ranking replaces the text. An empty one leaves the layout's
						// text and is checked again below to decide whether the whole block hides.
						if (info.getString("ranking") != null && !info.getString("ranking").equals("")) {
							tv_professional_rankingNum.setText(info.getString("ranking"));
						}
						school_id = info.getString("school_id");
						String dataSource = info.getString("last_year_remark");
						JSONObject school = info.getJSONObject("school");
						showImage_xutils(school.getString("face_url"), iv_professional_bigPic);
						showImage_xutils(school.getString("icon_url"), iv_professional_smallPic);
						// An empty remark hides the data-source line instead of showing it blank.
						if (dataSource != null&&!dataSource.equals("")) {
							tv_datasources.setText(dataSource);
						}else{
							tv_datasources.setVisibility(View.GONE);
						}
						// optJSONArray returns null instead of throwing when the key is absent or
						// not an array, so a missing list is treated like an empty one.
						JSONArray last_year_scores = info.optJSONArray("last_year_scores");
						if (last_year_scores != null && last_year_scores.length() > 0) {// 判断是否有历年分数统计，如果有的话就显示，没有的话就隐藏
							for (int i = 0; i < last_year_scores.length(); i++) {
								JSONObject object = last_year_scores.getJSONObject(i);
								// Each score gets a freshly inflated row that is appended in array
								// order. For example, title "GPA" and score "3.6" show as "GPA
								// 3.6".
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_collegeprofessionaldetails_item, null);
								CustomFontTextView tv_score = (CustomFontTextView) layout.findViewById(R.id.colleageprofessionaldetails_score);
								tv_score.setText(object.getString("title") + " " + object.getString("score"));
								layout_scoreList.addView(layout);
							}
						} else {// 将分数列表上面的标题隐藏
							// With no scores, both the list and its heading are hidden.
							tv_averageTitle.setVisibility(View.GONE);
							layout_scoreList.setVisibility(View.GONE);
						}
						// The ranking and score block is hidden only when both are empty. An empty
						// ranking with no scores hides it; an empty ranking with two scores keeps
						// it and shows just the scores.
						if (info.getString("ranking") == null || info.getString("ranking").equals("")) {// 排名为空
							if (last_year_scores != null && last_year_scores.length() > 0) {
								// 有分数时保留布局
							} else {
								layout_professional_details.setVisibility(View.GONE);

							}
						}

						// One card per lab or professor entry, showing the English name, the
						// image, the school icon and the Chinese school and programme names. If
						// the list is empty or absent, the whole lab section is hidden.
						JSONArray array_lab = info.optJSONArray("laboratory_teacher_list");
						if (array_lab != null && array_lab.length() != 0) {
							for (int i = 0; i < array_lab.length(); i++) {
								JSONObject lab_obj = array_lab.getJSONObject(i);
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_laboratoryteachinginformation_list, null);
								CustomFontTextView title = (CustomFontTextView) layout.findViewById(R.id.introduction_laboratoryteachingInformation_title);
								CustomFontTextView type = (CustomFontTextView) layout.findViewById(R.id.introduction_laboratoryteachingInformation_smalltitle);
								CustomFontTextView school_name = (CustomFontTextView) layout.findViewById(R.id.introduction_laboratoryteachingInformation_schoolName);
								CustomFontTextView professional_name = (CustomFontTextView) layout.findViewById(R.id.introduction_laboratoryteachingInformation_professionalName);
								ImageView small_pic = (ImageView) layout.findViewById(R.id.introduction_laboratoryteachingInformation_calibration);
								ImageView big_pic = (ImageView) layout.findViewById(R.id.introduction_laboratoryteachingInformation_professionalImageV);
								LinearLayout lab_bg = (LinearLayout) layout.findViewById(R.id.introduction_laboratoryteachingInformation_bg);
								title.setText(lab_obj.getString("en_name"));
								showImage_xutils(lab_obj.getString("img_url"), big_pic);
								JSONObject school_obj = lab_obj.getJSONObject("school");
								showImage_xutils(school_obj.getString("icon_url"), small_pic);
								JSONObject specialty_obj = lab_obj.getJSONObject("specialty");
								school_name.setText(school_obj.getString("ch_name"));
								professional_name.setText(specialty_obj.getString("ch_name"));
								// obj_type 2 gives the card a different background and a
								// "Professor" badge; any other value keeps the layout's badge text
								// and only recolours it. mutate() gives this row its own badge
								// drawable, so recolouring one row does not change others inflated
								// from the same resource.
								int obj_type = lab_obj.getInt("obj_type");
								if (obj_type == 2) {
									lab_bg.setBackgroundColor(Color.parseColor("#e5bda3"));
									type.setText("Professor");
									GradientDrawable drawable = (GradientDrawable) type.getBackground().mutate();
									drawable.setColor(Color.parseColor("#ff914e"));
								} else {
									GradientDrawable drawable = (GradientDrawable) type.getBackground().mutate();
									drawable.setColor(Color.parseColor("#00c78c"));
								}
								// The JSON entry is stored as the view's tag so the listener can
								// read the clicked row's id and obj_type back from the view.
								layout.setTag(lab_obj);
								layout_labList.addView(layout);
								layout.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											JSONObject obj = (JSONObject) v.getTag();
											// The detail screen receives the entry's "id" under
											// "ltid" and its obj_type.
											intent.setClass(ColleageProfessionalDetailsActivity.this, LabProfessorDetailsActivity.class);
											intent.putExtra("ltid", obj.getString("id"));
											intent.putExtra("obj_type", obj.getInt("obj_type"));
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						} else {
							// No labs: hide the lab block, which holds both the title and the
							// list.
							layout_labDetails.setVisibility(View.GONE);
						}

						// One card per shared course: image, school icon, school and programme
						// names, and the sharer's avatar and userid, shown as "<userid> 分享".
						JSONArray array_courses = info.optJSONArray("courses");
						if (array_courses != null && array_courses.length() != 0) {
							for (int i = 0; i < array_courses.length(); i++) {
								JSONObject object = array_courses.getJSONObject(i);
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_courseinformation, null);
								ImageView small_iv = (ImageView) layout.findViewById(R.id.introduction_courseInformation_calibration);
								CustomFontTextView school_name = (CustomFontTextView) layout.findViewById(R.id.introduction_courseInformation_schoolName);
								CustomFontTextView professional_name = (CustomFontTextView) layout.findViewById(R.id.introduction_courseInformation_professionalName);
								CustomFontTextView tv_user = (CustomFontTextView) layout.findViewById(R.id.introduction_courseInformation_user);
								RoundImageView round_iv = (RoundImageView) layout.findViewById(R.id.introduction_courseInformation_icon);
								ImageView big_iv = (ImageView) layout.findViewById(R.id.introduction_courseInformation_image);
								showImage_xutils(object.getString("img_url"), big_iv);
								JSONObject school_obj = object.getJSONObject("school");
								JSONObject specialty_obj = object.getJSONObject("specialty");
								JSONObject userinfo_obj = object.getJSONObject("userinfo");
								showImage_xutils(school_obj.getString("icon_url"), small_iv);
								// The avatar goes through PictureUtils into the round image view;
								// the other images use showImage_xutils.
								PictureUtils.showImage(userinfo_obj.getString("face"), round_iv);
								tv_user.setText(userinfo_obj.getString("userid") + " 分享");
								school_name.setText(school_obj.getString("ch_name"));
								professional_name.setText(specialty_obj.getString("ch_name"));
								layout.setTag(object);
								layout_coursesList.addView(layout);
								layout.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											// Sends the course entry's own "id" under the key
											// "specialty_id", not this programme's specialty_id
											// field.
											JSONObject obj = (JSONObject) v.getTag();
											intent.setClass(ColleageProfessionalDetailsActivity.this, ProfessionalInformationDetailsActivity.class);
											intent.putExtra("specialty_id", obj.getString("id"));
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						} else {
							// No courses: hide the course block, including its title.
							layout_coursesDetails.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// This runs after the try/catch, so the progress is hidden even when parsing
					// threw part way through.
					hideProgressBar();
				}
			}
		};
	}
}
