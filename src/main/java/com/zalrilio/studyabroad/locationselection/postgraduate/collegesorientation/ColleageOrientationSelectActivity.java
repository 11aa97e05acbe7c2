/*
 * Runs one condition form for several flows, picked by the "type" extra: degree, major and college
 * positioning, and lookup of admission scores. onCreate must call getIntentData before init,
 * because init branches on type and reads domain. init then relabels the two top rows and shows
 * either the long college form with the submit button or the short form with
 * colleageorentation_button1. onClick opens pickers under request codes 1 to 18, and
 * onActivityResult writes each returned TabDomain or ScoreDomain into the shared fields and row
 * texts. For college positioning, fillAllData2View prefills from member, and the submit button
 * fills map for getCollegeOrientationResult, whose handler opens CollegeOrientationActivity.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.AdmissionDomain;
import com.zalrilio.studyabroad.domain.ScoreDomain;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.AdmissionScoreActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.SelectAdmissionScoreActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalOrientationActivity;
import com.zalrilio.studyabroad.locationselection.understandapply.DegreeOrientationActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every clickable row and button, so each new clickable view must be registered
 * in setClick and given a case there.
 */
public class ColleageOrientationSelectActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * title_ok is hidden in init and never gets a listener. The two bottom buttons are
	 * alternatives: init makes exactly one of them visible for each known type.
	 */
	private CustomFontTextView title_exit, title_name, title_ok,
			colleageorentation_button, colleageorentation_button1;
	/**
	 * The TabDomain passed as the "content" extra. In the *_tab1 and *_tab2 types, its id and
	 * title fill one of the two top rows. onActivityResult declares a local of the same name, so
	 * picker results never reach this field.
	 */
	private TabDomain domain;
	/**
	 * work, ability and advantage hold the "addcontent" lists returned by
	 * SelecteSoftpowerActivity; one, ability_one and advantage_one hold the matching "addone"
	 * lists. Both are sent back as "work" and "one" when the picker is reopened, and
	 * upLoadSoftpower reads the selected ids from the first group at submit.
	 */
	private ArrayList<TabDomain> work, ability, advantage, one, ability_one,
			advantage_one; // 发送到服务器的数据
	/**
	 * Passed to the school picker (request 6) only when non-empty, and replaced by the list that
	 * picker returns.
	 */
	private ArrayList<String> list_school;// 学校名

	/**
	 * Rows whose meaning depends on type. For example, professional_layout is the education level
	 * in degree flows, the department in major flows, the current major in college flows and the
	 * applying major in score flows.
	 */
	private RelativeLayout professional_layout;
	private RelativeLayout school_layout;
	// 专业
	private CustomFontTextView professional_text;
	/**
	 * Label of the first top row. init rewrites it per type, and fillAllData2View rewrites it
	 * again for the college flows.
	 */
	private CustomFontTextView professional_title;
	// 院校
	private CustomFontTextView school_text;
	/**
	 * Label of the second top row. In the score flows it shows adDomain's last_type, the test name
	 * of the chosen score.
	 */
	private CustomFontTextView school_title;
	private RelativeLayout GPA_layout;
	private RelativeLayout TOELF_layout;
	private RelativeLayout IELTS_layout;
	private RelativeLayout GRE_layout;
	private RelativeLayout GMAT_layout;
	private RelativeLayout work_layout;
	private RelativeLayout ability_layout;
	private RelativeLayout advantage_layout;

	/**
	 * Each score row shows one summary value: the GPA average or the test total. It turns to the
	 * highlight colour once a value is set.
	 */
	private CustomFontTextView GPA_text;
	private CustomFontTextView TOELF_text;
	private CustomFontTextView IELTS_text;
	private CustomFontTextView GRE_text;
	private CustomFontTextView GMAT_text;
	private CustomFontTextView work_text;
	private CustomFontTextView ability_text;
	private CustomFontTextView advantage_text;
	// 申请学校
	private RelativeLayout layout_plan_degree;
	private RelativeLayout layout_plan_profession;

	/**
	 * Show the chosen applying degree and major. Filled by request codes 7 and 8 or prefilled from
	 * member.
	 */
	private CustomFontTextView tv_plan_degree;
	private CustomFontTextView tv_plan_profession;

	// -1 表示尚未选择
	private int school_id, specialty_id, degree_id, plan_specialty_id = -1,
			plan_degree_id = -1;
	/**
	 * content_tab1 and content_tab2 hold the titles of the two top rows. The button checks compare
	 * them with the placeholder texts that init writes when nothing is chosen, so those literals
	 * must stay in step.
	 */
	private String type, content_tab1, content_tab2, plan_degree,
			plan_profession;
	/**
	 * Shared Intent reused by most launches in onClick. The ability and advantage pickers build
	 * their own Intents instead.
	 */
	private Intent intent = new Intent();
	/**
	 * Opened in onCreate on the "collegeorientationresult" file in private mode. Only
	 * addSoftpowerResult writes through editor.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Filled from getMid() just before a button1 transition. The value "0" sends the user to
	 * LoginActivity.
	 */
	private String mid;
	/**
	 * Shared singleton for the score flows. It carries the applying major (title and id), the
	 * second-row text and last_type between this screen and the score pickers.
	 */
	private AdmissionDomain adDomain;
	/**
	 * Holds the college-only part of the form. init sets it visible for the college *_tab1/_tab2
	 * types and gone for the degree, major and score types.
	 */
	private LinearLayout hide_layout;

	/**
	 * main_GPA keeps the whole ScoreDomain for submit, while GPA keeps only the average shown on
	 * screen. GPA being null blocks submit with a toast.
	 */
	private ScoreDomain main_GPA;
	private String GPA;

	/**
	 * At least one of TOELF and IELTS must be non-null before submit proceeds.
	 */
	private ScoreDomain main_TOELF;
	private String TOELF;

	private ScoreDomain main_IELTS;
	private String IELTS;

	/**
	 * GRE and GMAT are optional. Their fields go into map only when the ScoreDomain exists.
	 */
	private ScoreDomain main_GRE;
	private String GRE;

	private ScoreDomain main_GMAT;
	private String GMAT;

	/**
	 * Built by fillAllData2View from member's soft_background, with every child marked selected.
	 * Submit uses them only when the picker lists above are still null.
	 */
	private ArrayList<TabDomain> work_member;
	private ArrayList<TabDomain> ability_member;
	private ArrayList<TabDomain> advantage_member;

	/**
	 * Step order matters: adDomain must exist before getIntentData writes into it, and views must
	 * be bound before setClick attaches listeners.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_colleageorientationselect);
		showOrHide(this);
		// Taken before getIntentData because that method stores the received domain's id and title
		// into this singleton.
		adDomain = AdmissionDomain.getInstance();
		getIntentData();
		init();
		setClick();
		// Created after init. Nothing in init writes preferences; only onActivityResult does,
		// through addSoftpowerResult.
		sp = getSharedPreferences("collegeorientationresult",
				Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * Copies the extras into fields. degree_id, specialty_id and school_id default to -1 when the
	 * caller sends none; plan_degree_id and plan_specialty_id keep their initial -1.
	 */
	private void getIntentData() {
		// 取得各个选项用到的domain
		domain = getIntent().getParcelableExtra("content");
		type = getIntent().getStringExtra("type");
		Log.i("type", type);
		content_tab1 = getIntent().getStringExtra("content_tab1");
		content_tab2 = getIntent().getStringExtra("content_tab2");
		list_school = getIntent().getStringArrayListExtra("school");
		degree_id = getIntent().getIntExtra("degree_id", -1);
		specialty_id = getIntent().getIntExtra("specialty_id", -1);
		school_id = getIntent().getIntExtra("school_id", -1);
		// Runs for every type. Any received domain is recorded as the applying major in adDomain,
		// which the score flows later display.
		if (domain != null) {
			adDomain.setApply_specialty_id(domain.getId());
			adDomain.setContent_tab1(domain.getTitle());
		}

	}

	/**
	 * Binds the views, then configures the rows by type. A null type skips all branches and leaves
	 * the layout as inflated.
	 */
	private void init() {
		title_exit = (CustomFontTextView) findViewById(R.id.title_text_exit);
		title_name = (CustomFontTextView) findViewById(R.id.title_text_name);
		title_ok = (CustomFontTextView) findViewById(R.id.title_text_ok);
		title_ok.setVisibility(View.GONE);
		// “院校定位”填完后的下一步按钮
		colleageorentation_button = (CustomFontTextView) findViewById(R.id.colleageorentation_button);
		// 学位定位，专业定位的下一步按钮
		colleageorentation_button1 = (CustomFontTextView) findViewById(R.id.colleageorentation_button1);
		hide_layout = (LinearLayout) findViewById(R.id.colleageorentation_hide);
		// 专业
		professional_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_professional);
		// 院校
		school_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_school);
		// GPA
		GPA_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_GPA);
		// 托福
		TOELF_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_TOELF);
		// 雅思
		IELTS_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_IELTS);
		// GRE
		GRE_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_GRE);
		// GMAT
		GMAT_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_GMAT);
		// 工作经验
		work_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_work);
		// 能力优势
		ability_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_ability);
		// 申请优势
		advantage_layout = (RelativeLayout) findViewById(R.id.colleageorentation_select_advantage);

		// 专业
		professional_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_professional_down);
		professional_title = (CustomFontTextView) findViewById(R.id.colleageorentation_select_professional_up);
		// 院校
		school_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_school_down);
		school_title = (CustomFontTextView) findViewById(R.id.colleageorentation_select_school_up);
		// GPA
		GPA_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_GPA_down);
		// 托福
		TOELF_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_TOELF_down);
		// 雅思
		IELTS_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_IELTS_down);
		// GRE
		GRE_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_GRE_down);
		// GMAT
		GMAT_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_GMAT_down);
		// 工作经验
		work_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_work_down);
		// 能力优势
		ability_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_ability_down);
		// 申请优势
		advantage_text = (CustomFontTextView) findViewById(R.id.colleageorentation_select_advantage_down);

		// 申请学位
		layout_plan_degree = (RelativeLayout) findViewById(R.id.colleageorentation_select_plan_degree);
		// 申请专业
		layout_plan_profession = (RelativeLayout) findViewById(R.id.colleageorentation_select_plan_profession);

		tv_plan_degree = (CustomFontTextView) findViewById(R.id.colleageorentation_select_plan_degree_down);
		tv_plan_profession = (CustomFontTextView) findViewById(R.id.colleageorentation_select_plan_profession_down);

		if (type != null) {
			// Return path from DegreeOrientationActivity: both values arrive as extras, so both
			// rows are highlighted without checking them.
			if (type.equals("DegreeOrientationActivity")) {
				content_tab1 = getIntent().getStringExtra("content_tab1");
				content_tab2 = getIntent().getStringExtra("content_tab2");
				professional_text.setTextColor(Color.parseColor("#4dd8af"));
				school_text.setTextColor(Color.parseColor("#4dd8af"));
				title_name.setText("学位定位");
				professional_title.setText("学历");
				school_title.setText("毕业时间");
				professional_text.setText(content_tab1);
				school_text.setText(content_tab2);
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			} else if (type.equals("DegreeOrientationActivity_tab1")) {
				degree_id = domain.getId();
				professional_text.setTextColor(Color.parseColor("#4dd8af"));
				title_name.setText("学位定位");
				professional_title.setText("学历");
				school_title.setText("毕业时间");
				content_tab1 = domain.getTitle();
				professional_text.setText(content_tab1);
				if (content_tab2 != null && !content_tab2.equals("")) {
					school_text.setTextColor(Color.parseColor("#4dd8af"));
					school_text.setText(content_tab2);
				} else {
					school_text.setText("选择时间");
				}
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			} else if (type.equals("DegreeOrientationActivity_tab2")) {
				specialty_id = domain.getId();
				school_text.setTextColor(Color.parseColor("#4dd8af"));
				title_name.setText("学位定位");
				professional_title.setText("学历");
				school_title.setText("毕业时间");
				content_tab2 = domain.getTitle();
				school_text.setText(content_tab2);
				if (content_tab1 != null && !content_tab1.equals("")) {
					professional_text.setTextColor(Color.parseColor("#4dd8af"));
					professional_text.setText(content_tab1);
				} else {
					professional_text.setText("选择学历");
				}
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			} else if (type.equals("ProfessionalOrientationActivity")) {
				content_tab1 = getIntent().getStringExtra("content_tab1");
				content_tab2 = getIntent().getStringExtra("content_tab2");
				professional_text.setTextColor(Color.parseColor("#4dd8af"));
				school_text.setTextColor(Color.parseColor("#4dd8af"));
				title_name.setText("专业定位");
				professional_title.setText("在读院系");
				school_title.setText("在读专业");
				professional_text.setText(content_tab1);
				school_text.setText(content_tab2);
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			} else if (type.equals("ProfessionalOrientationActivity_tab1")) {
				school_id = domain.getId();
				professional_text.setTextColor(Color.parseColor("#4dd8af"));
				title_name.setText("专业定位");
				professional_title.setText("在读院系");
				school_title.setText("在读专业");
				content_tab1 = domain.getTitle();
				professional_text.setText(content_tab1);
				// member is read right after loadUser(). A JSONException here leaves the school
				// row as the layout set it.
				loadUser();
				if (member != null) {
					try {
						content_tab2 = member
								.getString("major_specialty_title");

						// isEmpty covers both null and "". When the record has no major, the
						// placeholder is shown and specialty_id keeps its intent value.
						if (!TextUtils.isEmpty(content_tab2)) {
							school_text.setText(content_tab2);
							school_text.setTextColor(Color
									.parseColor("#4dd8af"));
							specialty_id = member.getInt("major_specialty");
						} else {
							school_text.setText("选择专业");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			} else if (type.equals("ProfessionalOrientationActivity_tab2")) {
				// The received domain is the current major. The department side falls back to the
				// placeholder when content_tab1 came without a value.
				specialty_id = domain.getId();
				school_text.setTextColor(Color.parseColor("#4dd8af"));
				title_name.setText("专业定位");
				professional_title.setText("在读院系");
				school_title.setText("在读专业");
				content_tab2 = domain.getTitle();
				school_text.setText(content_tab2);
				if (content_tab1 != null && !content_tab1.equals("")) {
					professional_text.setText(content_tab1);
					professional_text.setTextColor(Color.parseColor("#4dd8af"));
				} else {
					professional_text.setText("选择院系");
				}
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			}
			else if (type.equals("CollegeOrientationActivity")) {
				colleageorentation_button.setVisibility(View.VISIBLE);
				colleageorentation_button1.setVisibility(View.GONE);
				title_name.setText("院校定位");
				fillAllData2View();
			} else if (type.equals("CollegeOrientationActivity_tab1")) {
				// The received domain is the current major. fillAllData2View then overwrites only
				// the school side, the applying choices, scores and soft background.
				specialty_id = domain.getId();
				title_name.setText("院校定位");
				content_tab1 = domain.getTitle();
				professional_title.setText("在读专业");
				school_title.setText("在读学校");
				school_text.setText("选择学校");
				if (content_tab1 != null && !content_tab1.equals("")) {
					professional_text.setText(content_tab1);
					professional_text.setTextColor(Color.parseColor("#4dd8af"));
				} else {
					professional_text.setText("选择专业");
				}
				hide_layout.setVisibility(View.VISIBLE);
				colleageorentation_button1.setVisibility(View.GONE);
				colleageorentation_button.setVisibility(View.VISIBLE);
				fillAllData2View();
			} else if (type.equals("CollegeOrientationActivity_tab2")) {
				// The received domain is the current school. fillAllData2View then fills the major
				// side from member, so the placeholder set here shows only when member has no
				// major.
				school_id = domain.getId();
				title_name.setText("院校定位");
				content_tab2 = domain.getTitle();
				professional_title.setText("在读专业");
				professional_text.setText("选择专业");
				school_title.setText("在读学校");
				if (content_tab2 != null && !content_tab2.equals("")) {
					school_text.setText(content_tab2);
					school_text.setTextColor(Color.parseColor("#4dd8af"));
				} else {
					school_text.setText("选择院校");
				}
				hide_layout.setVisibility(View.VISIBLE);
				colleageorentation_button1.setVisibility(View.GONE);
				colleageorentation_button.setVisibility(View.VISIBLE);
				fillAllData2View();
			} else if (type.equals("AdmissionScoreActivity")) {
				title_name.setText("录取成绩");
				professional_title.setText("申请专业");
				professional_text.setTextColor(Color.parseColor("#4dd8af"));
				professional_text.setText(adDomain.getContent_tab1());
				if (adDomain.getLast_type() != null
						&& !adDomain.getLast_type().equals("")) {
					school_title.setText(adDomain.getLast_type());
					school_text.setText(adDomain.getContent_tab2());
					school_text.setTextColor(Color.parseColor("#4dd8af"));
				} else {
					school_title.setText("TOEFL");
					school_text.setText("选择成绩");
				}
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setText("查看录取平均分");
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			} else if (type.equals("SelectAdmissionScoreActivity")) {
				professional_title.setText("申请专业");
				if (adDomain.getContent_tab1() != null
						&& !adDomain.getContent_tab1().equals("")) {
					professional_text.setText(adDomain.getContent_tab1());
					professional_text
							.setTextColor(Color.parseColor("#4dd8af"));
				} else {
					professional_text.setText("选择专业");
				}
				if (adDomain.getLast_type() != null) {
					school_title.setText(adDomain.getLast_type());
					school_text.setText(adDomain.getContent_tab2());
					school_text.setTextColor(Color.parseColor("#4dd8af"));
				} else {
					school_title.setText("TOELF");
					school_text.setText("选择成绩");
				}
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setText("查看录取平均分");
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			} else if (type.equals("BothScore")) {
				professional_title.setText("申请专业");
				professional_text.setText(adDomain.getContent_tab1());
				school_title.setText(adDomain.getLast_type());
				school_text.setText(adDomain.getContent_tab2());
				school_text.setTextColor(Color.parseColor("#4dd8af"));
				professional_text.setTextColor(Color.parseColor("#4dd8af"));
				hide_layout.setVisibility(View.GONE);
				colleageorentation_button1.setText("查看录取平均分");
				colleageorentation_button1.setVisibility(View.VISIBLE);
				colleageorentation_button.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * title_ok is left without a listener because init hides it.
	 */
	private void setClick() {
		title_exit.setOnClickListener(this);

		professional_layout.setOnClickListener(this);
		school_layout.setOnClickListener(this);
		GPA_layout.setOnClickListener(this);
		TOELF_layout.setOnClickListener(this);
		GRE_layout.setOnClickListener(this);
		GMAT_layout.setOnClickListener(this);
		IELTS_layout.setOnClickListener(this);

		work_layout.setOnClickListener(this);
		ability_layout.setOnClickListener(this);
		advantage_layout.setOnClickListener(this);

		colleageorentation_button.setOnClickListener(this);
		colleageorentation_button1.setOnClickListener(this);

		layout_plan_degree.setOnClickListener(this);
		layout_plan_profession.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch picks the picker and request code by type. onActivityResult then uses that
		// code to decide which fields the returned domain fills.
		switch (v.getId()) {
		case R.id.title_text_exit:
			finish();
			break;
		// Request codes by family: 1 for education level, 3 for department, 5 for current major,
		// 17 for applying major in score flows.
		case R.id.colleageorentation_select_professional:
			// 申请学位传来的type是DegreeOrientationActivity_tab1&&DegreeOrientationActivity_tab2
			// 专业定位传来的type是ProfessionalOrientationActivity_tab1&&ProfessionalOrientationActivity_tab2
			if (type.equals("DegreeOrientationActivity_tab1")
					|| type.equals("DegreeOrientationActivity_tab2")
					|| type.equals("DegreeOrientationActivity")) {
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_degree");
				intent.putExtra("title", "选择学历");
				startActivityForResult(intent, 1);
			} else if (type.equals("ProfessionalOrientationActivity_tab1")
					|| type.equals("ProfessionalOrientationActivity_tab2")
					|| type.equals("ProfessionalOrientationActivity")) {
				// The current-study pickers pass country_id 2, while the applying pickers below
				// pass 1.
				intent.setClass(this, SelecteStudyingschoolActivity.class);
				intent.putExtra("action", "options_school");
				intent.putExtra("title", "选择在读院系");
				intent.putExtra("country_id", 2);
				startActivityForResult(intent, 3);
			} else if (type.equals("CollegeOrientationActivity_tab1")
					|| type.equals("CollegeOrientationActivity_tab2")
					|| type.equals("CollegeOrientationActivity")) {
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_specialty");
				intent.putExtra("title", "选择在读专业");
				intent.putExtra("country_id", 2);
				startActivityForResult(intent, 5);
			} else if (type.equals("AdmissionScoreActivity")
					|| type.equals("SelectAdmissionScoreActivity")
					|| type.equals("BothScore")) {
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_specialty");
				intent.putExtra("title", "选择申请专业");
				intent.putExtra("country_id", 1);
				startActivityForResult(intent, 17);
			}
			break;
		// Request codes by family: 2 for graduation time, 4 for current major, 6 for current
		// school, 18 for score selection.
		case R.id.colleageorentation_select_school:
			if (type.equals("DegreeOrientationActivity_tab1")
					|| type.equals("DegreeOrientationActivity_tab2")
					|| type.equals("DegreeOrientationActivity")) {
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_graduation_time");
				intent.putExtra("title", "选择毕业时间");
				startActivityForResult(intent, 2);
			} else if (type.equals("ProfessionalOrientationActivity_tab1")
					|| type.equals("ProfessionalOrientationActivity_tab2")
					|| type.equals("ProfessionalOrientationActivity")) {
				intent.setClass(this, TabSelectedActivity.class);
				intent.putExtra("action", "options_specialty");
				intent.putExtra("title", "选择在读专业");
				intent.putExtra("country_id", 2);
				startActivityForResult(intent, 4);
			} else if (type.equals("CollegeOrientationActivity_tab1")
					|| type.equals("CollegeOrientationActivity_tab2")
					|| type.equals("CollegeOrientationActivity")) {
				intent.setClass(this, SelecteStudyingschoolActivity.class);
				intent.putExtra("action", "options_school");
				intent.putExtra("title", "选择在读院校");
				intent.putExtra("country_id", 2);
				// A null or empty list is not forwarded, so the picker gets no "school" extra in
				// that case.
				if (list_school != null) {
					Log.i("list_school...", list_school.size() + "");
					if (list_school.size() != 0) {
						intent.putStringArrayListExtra("school", list_school);
					}
				}
				startActivityForResult(intent, 6);
			} else if (type.equals("SelectAdmissionScoreActivity")
					|| type.equals("AdmissionScoreActivity")
					|| type.equals("BothScore")) {
				// The result of request 18 is read back from adDomain, not from the returned
				// Intent.
				intent.setClass(this, SelectAdmissionScoreActivity.class);
				startActivityForResult(intent, 18);
			}
			break;
		case R.id.colleageorentation_select_plan_degree:// 申请学校--申请学位
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_degree");
			intent.putExtra("title", "选择申请学位");
			intent.putExtra("country_id", 1);
			// Only this picker is sent apply_tag, here set to 1.
			intent.putExtra("apply_tag", 1);
			startActivityForResult(intent, 7);
			break;
		case R.id.colleageorentation_select_plan_profession:// 申请学校--申请专业
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_specialty");
			intent.putExtra("title", "选择申请专业");
			intent.putExtra("country_id", 1);
			startActivityForResult(intent, 8);
			break;
		case R.id.colleageorentation_select_GPA:
			// scoreType 1 to 5 matches request codes 9 to 13 (GPA, TOEFL, IELTS, GRE, GMAT). The
			// earlier ScoreDomain is attached only when one exists.
			intent.setClass(this, MoreFilteringcriteriActivity.class);
			intent.putExtra("scoreType", 1);
			intent.putExtra("title", "填写GPA成绩");
			if (main_GPA != null) {
				intent.putExtra("main_GPA", main_GPA);
			}
			startActivityForResult(intent, 9);
			break;
		case R.id.colleageorentation_select_TOELF: // 托福
			intent.setClass(this, MoreFilteringcriteriActivity.class);
			intent.putExtra("scoreType", 2);
			intent.putExtra("title", "填写托福成绩");
			if (main_TOELF != null) {
				intent.putExtra("mian_TOELF", main_TOELF);
			}
			startActivityForResult(intent, 10);
			break;
		case R.id.colleageorentation_select_IELTS: // 雅思
			intent.setClass(this, MoreFilteringcriteriActivity.class);
			intent.putExtra("scoreType", 3);
			intent.putExtra("title", "填写雅思成绩");
			if (main_IELTS != null) {
				intent.putExtra("main_IELTS", main_IELTS);
			}
			startActivityForResult(intent, 11);
			break;
		case R.id.colleageorentation_select_GRE:
			intent.setClass(this, MoreFilteringcriteriActivity.class);
			intent.putExtra("scoreType", 4);
			intent.putExtra("title", "填写GRE成绩");
			if (main_GRE != null) {
				intent.putExtra("main_GRE", main_GRE);
			}
			startActivityForResult(intent, 12);
			break;
		case R.id.colleageorentation_select_GMAT:
			intent.setClass(this, MoreFilteringcriteriActivity.class);
			intent.putExtra("scoreType", 5);
			intent.putExtra("title", "填写GMAT成绩");
			if (main_GMAT != null) {
				intent.putExtra("main_GMAT", main_GMAT);
			}
			startActivityForResult(intent, 13);
			break;
		case R.id.colleageorentation_select_work: // 工作经验
			// The soft-background pickers send id 1, 2 or 3. These match the parent ids "1", "2"
			// and "3" that fillAllData2View reads for work, ability and advantage.
			intent.setClass(this, SelecteSoftpowerActivity.class);
			intent.putExtra("title", "选择相关经历");
			intent.putExtra("id", 1);
			if (work != null) {
				intent.putParcelableArrayListExtra("work", work);
				intent.putParcelableArrayListExtra("one", one);
			}
			startActivityForResult(intent, 14);
			break;
		case R.id.colleageorentation_select_ability: // 能力优势
			// Fresh Intent, so the "work" and "one" extras put here do not land on the shared
			// intent field.
			Intent intent1 = new Intent();
			intent1.setClass(this, SelecteSoftpowerActivity.class);
			intent1.putExtra("title", "选择能力优势");
			intent1.putExtra("id", 2);
			if (ability != null) {
				intent1.putParcelableArrayListExtra("work", ability);
				intent1.putParcelableArrayListExtra("one", ability_one);
			}
			startActivityForResult(intent1, 15);
			break;
		case R.id.colleageorentation_select_advantage: // 申请优势
			Intent intent2 = new Intent();
			intent2.setClass(this, SelecteSoftpowerActivity.class);
			intent2.putExtra("title", "选择申请优势");
			intent2.putExtra("id", 3);
			if (advantage != null) {
				intent2.putParcelableArrayListExtra("work", advantage);
				intent2.putParcelableArrayListExtra("one", advantage_one);
			}
			startActivityForResult(intent2, 16);
			break;
		case R.id.colleageorentation_button:
			// 判断在读专业、在读院校皆不为空，才能执行“下一步”操作
			if (!TextUtils.isEmpty(content_tab1) && !content_tab1.equals("选择专业")) {
				if (!TextUtils.isEmpty(content_tab2) && !content_tab2.equals("选择学校")) {
					if (plan_degree_id == -1) {
						showToast("请选择申请学位");
					} else if (plan_specialty_id == -1) {
						showToast("请选择申请专业");
					}
					else if (GPA == null) {
						showToast("请填写GPA成绩");
					} else if (TOELF == null && IELTS == null) {
						showToast("托福成绩与雅思成绩必须填一个");
					} else {
						// map comes from the base class and carries the request parameters. The
						// school goes both as id and as its title under add_school.
						map.put("graduate_institutions", school_id);
						map.put("add_school", content_tab2);

						map.put("major_specialty", specialty_id);
						map.put("applying_degree_id", plan_degree_id);
						map.put("applying_specialty", plan_specialty_id);
						Log.i("specialty_id", "specialty_id=" + specialty_id);
						Log.i("plan_specialty_id", "plan_specialty_id="
								+ plan_specialty_id);
						// After fillAllData2View, all five ScoreDomain objects exist even for
						// blank records, so their string fields are sent as read from member.
						if (main_TOELF != null) {
							map.put("toefl_listen",
									main_TOELF.getScore_tl_listen());
							map.put("toefl_write",
									main_TOELF.getScore_tl_write());
							map.put("toefl_read", main_TOELF.getScore_tl_read());
							map.put("toefl_speak",
									main_TOELF.getScore_tl_speak());
							map.put("toefl_totle",
									main_TOELF.getScore_tl_totle());
						}
						if (main_IELTS != null) {
							map.put("ielts_listen",
									main_IELTS.getScore_il_listen());
							map.put("ielts_write",
									main_IELTS.getScore_il_write());
							map.put("ielts_read", main_IELTS.getScore_il_read());
							map.put("ielts_speak",
									main_IELTS.getScore_il_speak());
							map.put("ielts_total",
									main_IELTS.getScore_il_total());
						}
						if (main_GPA != null) {
							map.put("gpa_average",
									main_GPA.getScore_gpa_average());
							map.put("gpa_total", main_GPA.getScore_gpa());
						}
						if (main_GRE != null) {
							map.put("gre_verbal",
									main_GRE.getScore_gre_chinese());
							map.put("gre_quantitiative",
									main_GRE.getScore_gre_math());
							map.put("gre_total", main_GRE.getScore_gre_total());
							map.put("gre_analytical_writing",
									main_GRE.getScore_gre_write());
						}
						if (main_GMAT != null) {
							map.put("gmat_total",
									main_GMAT.getScore_gmat_total());
						}
						// The picker list takes precedence; otherwise the record's list is copied
						// in. Example: work null and work_member holding selected ids 4 and 7
						// sends soft_background_ids_1 = "4|7". After this branch work is non-null
						// even when nothing was copied.
						if (work != null) {
							if (work.size() != 0) {
								upLoadSoftpower(work, "soft_background_ids_1");
							}
						} else {
							work = new ArrayList<TabDomain>();
							if (work_member != null) {
								if (work_member.size() != 0) {
									work.addAll(work_member);
									upLoadSoftpower(work,
											"soft_background_ids_1");
								}
							}
						}

						if (ability != null) {
							if (ability.size() != 0) {
								upLoadSoftpower(ability,
										"soft_background_ids_2");
							}
						} else if (ability_member != null) {
							if (ability_member.size() != 0) {
								ability = new ArrayList<TabDomain>();
								ability.addAll(ability_member);
								upLoadSoftpower(ability,
										"soft_background_ids_2");
							}
						}
						if (advantage != null) {
							if (advantage.size() != 0) {
								upLoadSoftpower(advantage,
										"soft_background_ids_3");
							}
						} else if (advantage_member != null) {
							if (advantage_member.size() != 0) {
								advantage = new ArrayList<TabDomain>();
								advantage.addAll(advantage_member);
								upLoadSoftpower(advantage,
										"soft_background_ids_3");
							}
						}
						// Sent only after every required check passed and the optional fields were
						// added.
						getCollegeOrientationResult();
					}
				} else {
					showToast("请选择在读学校");
				}
			} else {
				showToast("请选择在读专业");
			}
			break;
		case R.id.colleageorentation_button1:
			if (type.equals("DegreeOrientationActivity_tab1")
					|| type.equals("DegreeOrientationActivity_tab2")) {
				// Both values must be non-null and not the placeholders; a toast asks for the
				// conditions otherwise.
				if (content_tab1 != null && content_tab2 != null) {
					if (content_tab1.equals("选择学历")
							|| content_tab2.equals("选择时间")) {
						showToast("请选择查看条件后再进行了解");
					} else {
						mid = getMid();
						// A mid of "0" leads to LoginActivity instead of the next screen.
						if (mid.equals("0")) {
							intent.setClass(this, LoginActivity.class);
							startActivity(intent);
						} else {
							// The local intent shadows the field. It reuses this screen's incoming
							// Intent, so the original extras travel on, overridden by the new
							// values and "from" = "middle".
							Intent intent = getIntent();
							intent.setClass(this, DegreeOrientationActivity.class);
							intent.putExtra("content_tab1", content_tab1);
							intent.putExtra("content_tab2", content_tab2);
							intent.putExtra("degree_id", degree_id);
							intent.putExtra("from", "middle");
							startActivity(intent);
							MyApplication.instance.finish();
							finish();
						}
					}
				} else {
					showToast("请选择查看条件后再进行了解");
				}
			} else if (type.equals("DegreeOrientationActivity")) {
				// Opened for a result by DegreeOrientationActivity, so the values go back through
				// setResult rather than a new screen.
				Intent intent_tab1 = getIntent();
				intent_tab1.setClass(this, DegreeOrientationActivity.class);
				intent_tab1.putExtra("content_tab1", content_tab1);
				intent_tab1.putExtra("content_tab2", content_tab2);
				intent_tab1.putExtra("degree_id", degree_id);
				setResult(RESULT_OK, intent_tab1);
				finish();
			} else if (type.equals("ProfessionalOrientationActivity_tab1")
					|| type.equals("ProfessionalOrientationActivity_tab2")) {
				if (content_tab1 != null && content_tab2 != null) {
					if (content_tab1.equals("选择院系")
							|| content_tab2.equals("选择专业")) {
						showToast("请选择查看条件后再进行了解");
					} else {
						// Same login check as the degree branch. On success,
						// MyApplication.instance.finish() runs before the next screen starts.
						mid = getMid();
						if (mid.equals("0")) {
							intent.setClass(this, LoginActivity.class);
							startActivity(intent);
						} else {
							MyApplication.instance.finish();
							Intent intent = getIntent();
							intent.setClass(this,
									ProfessionalOrientationActivity.class);
							intent.putExtra("content_tab1", content_tab1);
							intent.putExtra("content_tab2", content_tab2);
							intent.putExtra("specialty_id", specialty_id);
							intent.putExtra("school_id", school_id);
							intent.putExtra("from", "middle");
							startActivity(intent);
							finish();
						}
					}
				} else {
					showToast("请选择查看条件后再进行了解");
				}
			} else if (type.equals("ProfessionalOrientationActivity")) {
				// Returns the edited department and major, with both ids, to the
				// ProfessionalOrientationActivity that opened this screen for a result.
				Intent intent_tab1 = getIntent();
				intent_tab1.putExtra("content_tab1", content_tab1);
				intent_tab1.putExtra("content_tab2", content_tab2);
				intent_tab1.putExtra("specialty_id", specialty_id);
				intent_tab1.putExtra("school_id", school_id);
				setResult(RESULT_OK, intent_tab1);
				finish();
			} else if (type.equals("AdmissionScoreActivity")
					|| type.equals("SelectAdmissionScoreActivity")
					|| type.equals("BothScore")) {
				// Runs before the major check below, so it happens even when the toast stops the
				// transition.
				MyApplication.instance.finish();
				// The check reads the displayed text, not adDomain, so it depends on the
				// placeholder set by init.
				if (professional_text.getText().toString().equals("选择专业")) {
					showToast("请选择专业");
				} else {
					Intent intent = getIntent();
					intent.setClass(this, AdmissionScoreActivity.class);
					intent.putExtra("from", "middle");
					startActivity(intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the ids of the entries with selected == 1 using "|" and drops the trailing separator,
	 * then stores them under params. Example: ids 3 (selected), 5 (not selected), 8 (selected)
	 * give "3|8". With nothing selected no key is put, and any earlier value in map stays.
	 */
	private void upLoadSoftpower(ArrayList<TabDomain> list, String params) {

		StringBuffer sb_w = new StringBuffer();

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSelected() == 1) {
				sb_w.append(list.get(i).getId() + "|");
			}
		}
		String string = sb_w.toString();
		if (!TextUtils.isEmpty(string)) {
			String stringParams = string.substring(0, string.length() - 1);
			Log.i(params, stringParams);
			map.put(params, stringParams);
		}
	}

	/**
	 * Resets the progress bar, marks the request with result = "1", sends map as
	 * "school_orientation_after", then installs a new handler for the response.
	 */
	private void getCollegeOrientationResult() {
		hideProgressBar();
		createProgressBar("");
		map.put("result", "1");
		xutils_getdata("school_orientation_after", map);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 of -1 only hides the progress bar; the form stays as it was.
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						// The response is expected to hold "code" and "retinfo". On error retinfo
						// carries "errormsg"; on success it carries data.userinfo.
						JSONObject retinfo = object.getJSONObject("retinfo");
						int code = object.getInt("code");
						// Code 1 shows the server message. Any code other than 0 or 1, or a
						// JSONException, leaves the progress bar showing.
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
							hideProgressBar();
						} else if (code == 0) {
							JSONObject data = retinfo.getJSONObject("data");
							// The returned userinfo is saved before the result screen starts, and
							// the full response goes along as the "resultData" string.
							saveUser(data.getJSONObject("userinfo"));
							Intent intent = new Intent();
							intent.setClass(ColleageOrientationSelectActivity.this, CollegeOrientationActivity.class);
							intent.putExtra("content_tab1", content_tab1);
							intent.putExtra("content_tab2", content_tab2);
							intent.putExtra("plan_profession", plan_profession);
							intent.putExtra("plan_profession_id", plan_specialty_id);
							intent.putExtra("resultData", object.toString());
							startActivity(intent);
							hideProgressBar();
							MyApplication.instance.finish();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		};
	}

	// 选择各个条件后返回的处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Nothing is applied when data is null or resultCode is not RESULT_OK. Each request code
		// updates only the fields tied to the picker that onClick opened with it.
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Read for every code, but used only by codes 1 to 8 and 17. The score and
			// soft-background codes read other extras.
			TabDomain domain = data.getParcelableExtra("content");
			if (requestCode == 1) {
				if (resultCode == RESULT_OK) {
					content_tab1 = domain.getTitle();
					professional_text.setTextColor(Color.parseColor("#4dd8af"));
					professional_text.setText(content_tab1);
					degree_id = domain.getId();
				}
			}
			// The graduation-time id is kept in specialty_id, matching the
			// DegreeOrientationActivity_tab2 branch of init.
			if (requestCode == 2) {
				if (resultCode == RESULT_OK) {
					content_tab2 = domain.getTitle();
					school_text.setTextColor(Color.parseColor("#4dd8af"));
					school_text.setText(content_tab2);
					specialty_id = domain.getId();
				}
			}
			if (requestCode == 3) {
				if (resultCode == RESULT_OK) {
					content_tab1 = domain.getTitle();
					professional_text.setTextColor(Color.parseColor("#4dd8af"));
					professional_text.setText(content_tab1);
					school_id = domain.getId();
				}
			}
			if (requestCode == 4) {
				if (resultCode == RESULT_OK) {
					content_tab2 = domain.getTitle();
					school_text.setTextColor(Color.parseColor("#4dd8af"));
					school_text.setText(content_tab2);
					specialty_id = domain.getId();
				}
			}
			if (requestCode == 5) {
				if (resultCode == RESULT_OK) {
					content_tab1 = domain.getTitle();
					professional_text.setTextColor(Color.parseColor("#4dd8af"));
					professional_text.setText(content_tab1);
					specialty_id = domain.getId();
				}
			}
			// Besides the chosen school, the picker's returned school list replaces list_school
			// for the next launch.
			if (requestCode == 6) {
				if (resultCode == RESULT_OK) {
					list_school = data.getStringArrayListExtra("school");
					content_tab2 = domain.getTitle();
					school_text.setTextColor(Color.parseColor("#4dd8af"));
					school_text.setText(content_tab2);
					school_id = domain.getId();
				}
			}
			if (requestCode == 7) {
				if (resultCode == RESULT_OK) {
					plan_degree = domain.getTitle();
					tv_plan_degree.setTextColor(Color.parseColor("#4dd8af"));
					tv_plan_degree.setText(plan_degree);
					plan_degree_id = domain.getId();
				}
			}
			if (requestCode == 8) {
				if (resultCode == RESULT_OK) {
					plan_profession = domain.getTitle();
					tv_plan_profession
							.setTextColor(Color.parseColor("#4dd8af"));
					tv_plan_profession.setText(plan_profession);
					plan_specialty_id = domain.getId();
				}
			}
			// GPA 成绩
			if (requestCode == 9) {
				if (resultCode == RESULT_OK) {
					// The form returns the whole ScoreDomain under "score". Only its average
					// becomes GPA, the value that submit requires.
					main_GPA = (ScoreDomain) data.getSerializableExtra("score");
					GPA = main_GPA.getScore_gpa_average();
					GPA_text.setText(GPA);
					GPA_text.setTextColor(Color.parseColor("#4dd8af"));
				}
			}
			// 托福成绩
			if (requestCode == 10) {
				if (resultCode == RESULT_OK) {
					// The total becomes TOELF, which lets submit pass the TOEFL-or-IELTS check.
					main_TOELF = (ScoreDomain) data.getSerializableExtra("score");
					TOELF = main_TOELF.getScore_tl_totle();
					TOELF_text.setText(TOELF);
					TOELF_text.setTextColor(Color.parseColor("#4dd8af"));
				}
			}
			// 雅思成绩
			if (requestCode == 11) {
				if (resultCode == RESULT_OK) {
					main_IELTS = (ScoreDomain) data.getSerializableExtra("score");
					IELTS = main_IELTS.getScore_il_total();
					IELTS_text.setText(IELTS);
					IELTS_text.setTextColor(Color.parseColor("#4dd8af"));
				}
			}
			// GRE成绩
			if (requestCode == 12) {
				if (resultCode == RESULT_OK) {
					main_GRE = (ScoreDomain) data.getSerializableExtra("score");
					GRE = main_GRE.getScore_gre_total();
					GRE_text.setText(GRE);
					GRE_text.setTextColor(Color.parseColor("#4dd8af"));
				}
			}
			// GMAT成绩
			if (requestCode == 13) {
				if (resultCode == RESULT_OK) {
					main_GMAT = (ScoreDomain) data
							.getSerializableExtra("score");
					GMAT = main_GMAT.getScore_gmat_total();
					GMAT_text.setText(GMAT);
					GMAT_text.setTextColor(Color.parseColor("#4dd8af"));
				}
			}
			// 软性背景
			// 工作经验
			if (requestCode == 14) {
				// A non-empty returned list replaces the previous one, while an empty or missing
				// list keeps it. The row is then redrawn from work by addSoftpowerResult.
				if (resultCode == RESULT_OK) {
					ArrayList<TabDomain> temp = data
							.getParcelableArrayListExtra("addcontent");
					if (work == null && temp != null) {
						if (temp.size() != 0) {
							work = new ArrayList<TabDomain>();
							work.addAll(temp);
						}
					} else if (work != null && temp != null) {
						if (temp.size() != 0) {
							work.removeAll(work);
							work.addAll(temp);
						}
					}
					ArrayList<TabDomain> temp_one = data
							.getParcelableArrayListExtra("addone");
					if (one == null && temp_one != null) {
						if (temp_one.size() != 0) {
							one = new ArrayList<TabDomain>();
							one.addAll(temp_one);
						}
					} else if (one != null && temp != null) {
						if (temp.size() != 0) {
							one.removeAll(one);
							one.addAll(temp_one);
						}
					}
					// Redraws the row and, when at least one entry is selected, saves the titles
					// under "work".
					addSoftpowerResult(work, work_text, "work");
				}
			}
			// 能力优势
			if (requestCode == 15) {
				if (resultCode == RESULT_OK) {
					// Same replace-or-keep rule as request 14, applied to ability and ability_one.
					ArrayList<TabDomain> temp = data
							.getParcelableArrayListExtra("addcontent");
					if (ability == null && temp != null) {
						if (temp.size() != 0) {
							ability = new ArrayList<TabDomain>();
							ability.addAll(temp);
						}
					} else if (ability != null && temp != null) {
						if (temp.size() != 0) {
							ability.removeAll(ability);
							ability.addAll(temp);
						}
					}
					ArrayList<TabDomain> temp_one = data
							.getParcelableArrayListExtra("addone");
					if (ability_one == null && temp_one != null) {
						if (temp_one.size() != 0) {
							ability_one = new ArrayList<TabDomain>();
							ability_one.addAll(temp_one);
						}
					} else if (ability_one != null && temp != null) {
						if (temp.size() != 0) {
							ability_one.removeAll(ability_one);
							ability_one.addAll(temp_one);
						}
					}
					addSoftpowerResult(ability, ability_text, "ability");
				}
			}
			// 申请优势
			if (requestCode == 16) {
				if (resultCode == RESULT_OK) {
					// Same replace-or-keep rule as request 14, applied to advantage and
					// advantage_one.
					ArrayList<TabDomain> temp = data
							.getParcelableArrayListExtra("addcontent");
					if (advantage == null && temp != null) {
						if (temp.size() != 0) {
							advantage = new ArrayList<TabDomain>();
							advantage.addAll(temp);
						}
					} else if (advantage != null && temp != null) {
						if (temp.size() != 0) {
							advantage.removeAll(advantage);
							advantage.addAll(temp);
						}
					}
					ArrayList<TabDomain> temp_one = data
							.getParcelableArrayListExtra("addone");
					if (advantage_one == null && temp_one != null) {
						if (temp_one.size() != 0) {
							advantage_one = new ArrayList<TabDomain>();
							advantage_one.addAll(temp_one);
						}
					} else if (advantage_one != null && temp != null) {
						if (temp.size() != 0) {
							advantage_one.removeAll(advantage_one);
							advantage_one.addAll(temp_one);
						}
					}
					addSoftpowerResult(advantage, advantage_text, "advantage");
				}
			}
			// 查分时
			if (requestCode == 17) {
				if (resultCode == RESULT_OK) {
					// The applying major is stored in adDomain, so later score screens and the
					// score branches of init can show it.
					adDomain.setContent_tab1(domain.getTitle());
					adDomain.setApply_specialty_id(domain.getId());
					professional_text.setTextColor(Color.parseColor("#4dd8af"));
					professional_text.setText(adDomain.getContent_tab1());
				}
			}
			if (requestCode == 18) {
				if (resultCode == RESULT_OK) {
					// SelectAdmissionScoreActivity's choice is read from adDomain. A null
					// last_type restores the placeholder test name and prompt.
					if (adDomain.getLast_type() != null) {
						school_title.setText(adDomain.getLast_type());
						school_text.setText(adDomain.getContent_tab2());
						school_text.setTextColor(Color.parseColor("#4dd8af"));
					} else {
						school_title.setText("TOELF");
						school_text.setText("选择成绩");
					}
				}
			}
		}

	}

	/**
	 * Shows the titles of the selected entries joined by commas, on one line with an ellipsis.
	 * Example: A (selected), B (not), C (selected) shows "A,C" and saves "A,C," under key. A null
	 * list, an empty list or no selected entry shows the grey placeholder and saves nothing.
	 */
	private void addSoftpowerResult(ArrayList<TabDomain> list, TextView tv,
			String key) {
		if (list != null) {
			if (list.size() != 0) {
				StringBuffer sb = new StringBuffer();
				sb.setLength(0);
				for (int i = 0; i < list.size(); i++) {
					TabDomain main = list.get(i);
					if (main.getSelected() == 1) {
						sb.append(main.getTitle() + ",");
					}
				}
				if (sb.length() != 0) {
					tv.setText(sb.toString().substring(0, sb.toString().length() - 1));
					tv.setTextColor(Color.parseColor("#4dd8af"));
					tv.setSingleLine();
					tv.setEllipsize(TextUtils.TruncateAt.END);
					editor.putString(key, sb.toString());
					editor.commit();
				} else {
					tv.setText("请选择");
					tv.setTextColor(Color.parseColor("#808080"));
				}
			} else {
				tv.setText("请选择");
				tv.setTextColor(Color.parseColor("#808080"));
			}
		} else {
			tv.setText("请选择");
			tv.setTextColor(Color.parseColor("#808080"));
		}
	}

	/**
	 * Fills the college form from member after loadUser(). Any JSONException, such as a missing
	 * key, ends the method, leaving every later row unfilled.
	 */
	private void fillAllData2View() {
		try {
			loadUser();
			professional_title.setText("在读专业");
			school_title.setText("在读院校");
			// A null or empty record leaves every row as init set it.
			if (member != null && member.length() != 0) {

				Log.i("member", member.toString());
				// The *_tab1 type already has the major from its domain, so only the school comes
				// from the record; *_tab2 is the reverse, and the plain type takes both.
				if (type.equals("CollegeOrientationActivity_tab1")) {
					content_tab2 = member.getString("graduate_institutions_title");
					if (!content_tab2.equals("")) {
						school_text.setText(content_tab2);
						school_text.setTextColor(Color.parseColor("#4dd8af"));
						school_id = member.getInt("graduate_institutions");
					} else {
						school_text.setText("选择学校");
					}
				} else if (type.equals("CollegeOrientationActivity_tab2")) {
					content_tab1 = member.getString("major_specialty_title");
					if (!content_tab1.equals("")) {
						professional_text.setText(content_tab1);
						professional_text.setTextColor(Color.parseColor("#4dd8af"));
						specialty_id = member.getInt("major_specialty");
					} else {
						professional_text.setText("选择专业");
					}
				} else {
					content_tab1 = member.getString("major_specialty_title");
					if (!content_tab1.equals("")) {
						professional_text.setText(content_tab1);
						professional_text.setTextColor(Color.parseColor("#4dd8af"));
						specialty_id = member.getInt("major_specialty");
					} else {
						professional_text.setText("选择专业");
					}

					content_tab2 = member.getString("graduate_institutions_title");
					if (!content_tab2.equals("")) {
						school_text.setText(content_tab2);
						school_text.setTextColor(Color.parseColor("#4dd8af"));
						school_id = member.getInt("graduate_institutions");
					} else {
						school_text.setText("选择学校");
					}
				}

				// The applying ids are set only when the matching title is non-empty, so an empty
				// title keeps the -1 that makes submit ask for it.
				plan_degree = member.getString("applying_degree_id_title");
				if (!plan_degree.equals("")) {
					tv_plan_degree.setText(plan_degree);
					tv_plan_degree.setTextColor(Color.parseColor("#4dd8af"));
					plan_degree_id = member.getInt("applying_degree_id");
				}
				plan_profession = member.getString("applying_specialty_title");
				if (!plan_profession.equals("")) {
					tv_plan_profession.setText(plan_profession);
					tv_plan_profession.setTextColor(Color.parseColor("#4dd8af"));
					plan_specialty_id = member.getInt("applying_specialty");
				}
				// GPA
				main_GPA = new ScoreDomain();
				main_GPA.setScore_gpa(member.getString("gpa_total"));
				main_GPA.setScore_gpa_average(member
						.getString("gpa_average"));
				if (!member.getString("gpa_average").equals("") && !member.getString("gpa_average").equals("0.0")) {
					GPA = member.getString("gpa_average");
					GPA_text.setText(member.getString("gpa_average"));
					GPA_text.setTextColor(Color.parseColor("#4dd8af"));
				}
				// 托福TOELF
				main_TOELF = new ScoreDomain();
				main_TOELF.setScore_tl_listen(member
						.getString("toefl_listen"));
				main_TOELF.setScore_tl_read(member.getString("toefl_read"));
				main_TOELF
						.setScore_tl_speak(member.getString("toefl_speak"));
				main_TOELF
						.setScore_tl_write(member.getString("toefl_write"));
				main_TOELF
						.setScore_tl_totle(member.getString("toefl_total"));

				// The total must parse as an int here; the empty-string test runs first, so getInt
				// is not reached for "". A total of 0 leaves TOELF null.
				if (!member.getString("toefl_total").equals("")
						&& member.getInt("toefl_total") != 0) {
					TOELF = main_TOELF.getScore_tl_totle();
					TOELF_text.setText(member.getString("toefl_total"));
					TOELF_text.setTextColor(Color.parseColor("#4dd8af"));
				}
				// 雅思IELTS
				main_IELTS = new ScoreDomain();
				main_IELTS.setScore_il_listen(member
						.getString("ielts_listen"));
				main_IELTS.setScore_il_read(member.getString("ielts_read"));
				main_IELTS
						.setScore_il_speak(member.getString("ielts_speak"));
				main_IELTS
						.setScore_il_write(member.getString("ielts_write"));
				main_IELTS
						.setScore_il_total(member.getString("ielts_total"));
				// IELTS treats the strings "" and "0.0" as not filled, while GMAT below uses ""
				// and "0".
				if (!member.getString("ielts_total").equals("")
						&& !member.getString("ielts_total").equals("0.0")) {
					IELTS = member.getString("ielts_total");
					IELTS_text.setText(member.getString("ielts_total"));
					IELTS_text.setTextColor(Color.parseColor("#4dd8af"));
				}

				// GRE
				main_GRE = new ScoreDomain();
				main_GRE.setScore_gre_chinese(member
						.getString("gre_verbal"));
				main_GRE.setScore_gre_math(member
						.getString("gre_quantitiative"));
				main_GRE.setScore_gre_total(member.getString("gre_total"));
				main_GRE.setScore_gre_write(member
						.getString("gre_analytical_writing"));
				// Like TOEFL, a GRE total of 0 is treated as not filled.
				if (!member.getString("gre_total").equals("")
						&& member.getInt("gre_total") != 0) {
					GRE = member.getString("gre_total");
					GRE_text.setText(member.getString("gre_total"));
					GRE_text.setTextColor(Color.parseColor("#4dd8af"));
				}

				// GMAT
				main_GMAT = new ScoreDomain();
				main_GMAT
						.setScore_gmat_total(member.getString("gmat_total"));
				if (!member.getString("gmat_total").equals("")
						&& !member.getString("gmat_total").equals("0")) {
					GMAT = member.getString("gmat_total");
					GMAT_text.setText(member.getString("gmat_total"));
					GMAT_text.setTextColor(Color.parseColor("#4dd8af"));
				}

				// soft_background
				JSONArray array_back = member.getJSONArray("soft_background");

				if (array_back != null) {
					for (int i = 0; i < array_back.length(); i++) {
						JSONObject entry = array_back.getJSONObject(i);
						String id = entry.getJSONObject("parent").getString(
								"id");
						if (id.equals("1")) {
							// The parent is recorded once, as the single entry of one, which is
							// later sent to the picker as its "one" extra.
							if (one == null) {
								one = new ArrayList<TabDomain>();
								TabDomain dm = new TabDomain();
								dm.setTitle(entry.getJSONObject("parent")
										.getString("title"));
								dm.setId(Integer.parseInt(entry.getJSONObject(
										"parent").getString("id")));
								one.add(dm);
							}
							StringBuffer sb_work = new StringBuffer();
							JSONArray array_children = entry
									.getJSONArray("children");
							// Children are marked selected, so upLoadSoftpower sends all of their
							// ids if no picker result replaces them.
							if (array_children.length() != 0) {
								if (work_member == null) {
									work_member = new ArrayList<TabDomain>();
								}
								for (int j = 0; j < array_children.length(); j++) {
									JSONObject children = array_children
											.getJSONObject(j);
									TabDomain main = new TabDomain();
									main.setTitle(children.getString("title"));
									main.setId(Integer.parseInt(children
											.getString("id")));
									main.setSelected(1);
									work_member.add(main);
								}
								// Shows every collected title joined by commas, without the
								// trailing one. Example: titles X and Y give "X,Y".
								for (int i2 = 0; i2 < work_member.size(); i2++) {
									sb_work.append(work_member.get(i2)
											.getTitle() + ",");
								}
								String temp = sb_work.toString();
								String show = temp.substring(0,
										temp.length() - 1);
								Log.i("show_work", show);
								work_text.setText(show);
								work_text.setTextColor(Color
										.parseColor("#4dd8af"));
							}
						} else if (id.equals("2")) {
							// Same handling as parent "1", filling ability_one, ability_member and
							// the ability row.
							if (ability_one == null) {
								ability_one = new ArrayList<TabDomain>();
								TabDomain dm = new TabDomain();
								dm.setTitle(entry.getJSONObject("parent")
										.getString("title"));
								dm.setId(Integer.parseInt(entry.getJSONObject(
										"parent").getString("id")));
								ability_one.add(dm);
							}
							StringBuffer sb_ability = new StringBuffer();
							JSONArray array_children = entry
									.getJSONArray("children");
							if (array_children.length() != 0) {
								if (ability_member == null) {
									ability_member = new ArrayList<TabDomain>();
								}
								for (int j = 0; j < array_children.length(); j++) {
									JSONObject children = array_children
											.getJSONObject(j);
									TabDomain main = new TabDomain();
									main.setTitle(children.getString("title"));
									main.setId(Integer.parseInt(children
											.getString("id")));
									main.setSelected(1);
									ability_member.add(main);
								}

								for (int m = 0; m < ability_member.size(); m++) {
									sb_ability
											.append(ability_member.get(m)
													.getTitle() + ",");
								}
								String temp = sb_ability.toString();
								String show = temp.substring(0,
										temp.length() - 1);
								Log.i("show_ability", show);
								ability_text.setText(show);
								ability_text.setTextColor(Color
										.parseColor("#4dd8af"));
							}
						} else if (id.equals("3")) {
							// Same handling as parent "1", filling advantage_one, advantage_member
							// and the advantage row.
							if (advantage_one == null) {
								advantage_one = new ArrayList<TabDomain>();
								TabDomain dm = new TabDomain();
								dm.setTitle(entry.getJSONObject("parent")
										.getString("title"));
								dm.setId(Integer.parseInt(entry.getJSONObject(
										"parent").getString("id")));
								advantage_one.add(dm);
							}
							StringBuffer sb_advantage = new StringBuffer();
							JSONArray array_children = entry
									.getJSONArray("children");
							if (array_children.length() != 0) {
								if (advantage_member == null) {
									advantage_member = new ArrayList<TabDomain>();
								}
								for (int j = 0; j < array_children.length(); j++) {
									JSONObject children = array_children
											.getJSONObject(j);
									TabDomain main = new TabDomain();
									main.setTitle(children.getString("title"));
									main.setId(Integer.parseInt(children
											.getString("id")));
									main.setSelected(1);
									advantage_member.add(main);
								}
								for (int n = 0; n < advantage_member.size(); n++) {
									sb_advantage.append(advantage_member.get(n)
											.getTitle() + ",");
								}
								String temp = sb_advantage.toString();
								String show = temp.substring(0,
										temp.length() - 1);
								Log.i("show_advantage", show);
								advantage_text.setText(show);
								advantage_text.setTextColor(Color
										.parseColor("#4dd8af"));
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
