/*
 * Shows a school's profile page. On creation it works out a school id from the launching intent,
 * binds the views, registers listeners and requests the "info_school" action, after which a
 * Handler fills text fields, hides empty sections, and inflates rows for enrolled specialties and
 * question threads. Clicks open related screens through one reused Intent field, toggle a
 * favourite flag through the "favor" action, or show and hide a share panel that passes a
 * ShareDomain built from the response to showShare. Both requests deliver results to the inherited
 * handler field, and each request replaces it with its own Handler, so replies reach whichever
 * request assigned it last. Scrolling past a sixth of the screen height reveals a title bar.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.ShareDomain;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.QuestionAndAnswerAreaDetailsActivity;
import com.zalrilio.studyabroad.locationselection.state.CityInformationActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every view registered in setClick and as the scroll listener of
 * the scroll view, so onClick and onScrollChanged are the only entry points after onCreate.
 */
public class ColleageInformationActivity extends BaseActivity implements View.OnClickListener,ObservableScrollView.ScrollViewListener{

	private ImageView left_back,left_back1,title_add,title_share,title_addfavor,iv_head,iv_share;
	private LinearLayout layout_professional_list,layout_ask_list;
	private RelativeLayout layout_share,layout_address,layout_ask,
	layout_recruit,layout_scoolship,layout_tuition,layout_union;

	private LinearLayout share_qzone,share_qq,share_sina,share_wechat,share_wechat_mon,share_yiou,layout_hide,layout_hide1,layout_hide2;
	private CustomFontTextView tv_share_exit,tv_schoolNameCh,tv_schoolNameEn,tv_rankingNum,tv_addressCity,tv_startTime,
	tv_collegeType,tv_unionContent,tv_collegeArea,tv_collegeFaculty,tv_tuitionContent,tv_tuitionLife,tv_colleageClergyNum,
	tv_colleageRatio,tv_colleageReadingNum,tv_colleageRecruitNum,tv_colleageMotto,tv_recruit_instruction,
	tv_checkAllProfessional,tv_scoolshipAverage;
	private LinearLayout layout_colleageType,layout_colleageArea,layout_colleageFaculty,layout_colleageClergy,
	layout_colleageReading,layout_ratio,layout_colleageMotto,layout_enrollment;
	private View view_enrollmentLine;

	private ObservableScrollView scrollView;
	/**
	 * school_id comes from the intent extra and may be overridden by params; schoolNameCh,
	 * schoolNameEn and face_url stay null until the info response arrives, so screens opened
	 * before then receive null extras.
	 */
	private String school_id,action,schoolNameCh,schoolNameEn,face_url;
	/**
	 * Built from the response's city object with only its id set; the address row opens the city
	 * screen only after this is non-null.
	 */
	private StateDomain stateDomain;
	/**
	 * Favourite flag where 0 means not favoured and any other value means favoured; it is sent
	 * unchanged with the favor request, flipped when the server returns code 0, and read by
	 * setaddImg to choose icons.
	 */
	private int status;
	/**
	 * A single Intent is shared by every navigation: setClass retargets it each time, and extras
	 * added by earlier navigations stay on it.
	 */
	private Intent intent = new Intent();
	private String params;
	/**
	 * Null until the info response's share object is parsed, so a share button pressed earlier
	 * passes null to showShare.
	 */
	protected ShareDomain shareDomain;


	private CustomFontTextView tv_schoolIntroduction,tv_schoolHonor,tv_academicResearch,
	tv_studentSituation,tv_faculty,tv_economicAid,tv_cost,tv_employmentSalary,tv_famousAlumni;
	/**
	 * Long text sections taken from the response; each is opened in the detail screen only when
	 * non-empty, so taps before the data arrives do nothing.
	 */
	private String schoolIntroduction,schoolHonor,academicResearch,studentSituation,faculty,economicAid,cost,
	employmentSalary,famousAlumni;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_colleageinformation);
		showOrHide(this);
		// The action name getData sends with its request.
		action = "info_school";
		school_id = getIntent().getStringExtra("school_id");

		// params is an ampersand-separated key=value string, and a school_id pair in it overrides
		// the extra. For example, "a=1&school_id=42" splits into "a=1" and "school_id=42", and the
		// second sets school_id to "42".
		params = getIntent().getStringExtra("params");
		if(params!=null&&!params.equals("")){
			String[] data = params.split("&");
			if(data.length!=0){
				for(int i=0;i < data.length;i++){
					// The -1 limit keeps trailing empty strings, so "school_id=" yields
					// ["school_id", ""] and sets school_id to the empty string.
					String[] list = data[i].split("=", -1);
					if(list[0].equals("school_id")){
						school_id = list[1];
					}
				}
			}
		}

		// Order matters: init finds the views that setClick attaches listeners to, and getData's
		// handler writes into those same views.
		init();
		setClick();
		getData();
	}

	/**
	 * Binds every view field from the content layout, so it must run after setContentView. It also
	 * sets the starting title-bar state.
	 */
	private void init() {
		scrollView=(ObservableScrollView) findViewById(R.id.colleageinformation_refreshScrollView);
		layout_professional_list = (LinearLayout) findViewById(R.id.colleageinformation_colleage_list);
		layout_ask_list = (LinearLayout) findViewById(R.id.colleageinformation_colleage_askList);

		// The first title-bar variant starts visible and the second starts hidden.
		layout_hide1=(LinearLayout) findViewById(R.id.title_bar_layout1);
		layout_hide1.setVisibility(View.VISIBLE);
		layout_hide2=(LinearLayout) findViewById(R.id.title_bar_layout2);
		layout_hide2.setVisibility(View.GONE);
		// layout_hide is the bar that onScrollChanged shows or hides.
		layout_hide=(LinearLayout) findViewById(R.id.title_bar);
		left_back=(ImageView) findViewById(R.id.colleageinformation_leftback);
		left_back1=(ImageView) findViewById(R.id.title_picture_leftback);
		title_add=(ImageView) findViewById(R.id.title_picture_add_college);
		title_add.setVisibility(View.VISIBLE);
		title_addfavor=(ImageView) findViewById(R.id.colleageinformation_addfavor);
		title_share=(ImageView) findViewById(R.id.title_picture_share_college);
		title_share.setVisibility(View.VISIBLE);
		iv_head = (ImageView) findViewById(R.id.header_bg);
		tv_schoolNameCh = (CustomFontTextView) findViewById(R.id.colleageinformation_schoolNameCh);
		tv_schoolNameEn = (CustomFontTextView) findViewById(R.id.colleageinformation_schoolNameEn);
		tv_rankingNum = (CustomFontTextView) findViewById(R.id.colleageinformation_comprehensiveRanking_num);
		tv_addressCity = (CustomFontTextView) findViewById(R.id.colleageinformation_address_city);
		tv_startTime = (CustomFontTextView) findViewById(R.id.colleageinformation_startTime_content);
		tv_collegeType = (CustomFontTextView) findViewById(R.id.colleageinformation_colleageType);
		tv_unionContent = (CustomFontTextView) findViewById(R.id.colleageinformation_union_content);
		tv_collegeArea = (CustomFontTextView) findViewById(R.id.colleageinformation_colleageArea);
		tv_collegeFaculty = (CustomFontTextView) findViewById(R.id.colleageinformation_colleageFaculty);
		tv_tuitionContent = (CustomFontTextView) findViewById(R.id.colleageinformation_tuition_content);
		tv_tuitionLife = (CustomFontTextView) findViewById(R.id.colleageinformation_tuition_life);
		tv_colleageClergyNum = (CustomFontTextView) findViewById(R.id.colleageinformation_colleageClergy_num);
		tv_colleageRatio = (CustomFontTextView) findViewById(R.id.colleageinformation_ratio);
		tv_colleageReadingNum = (CustomFontTextView) findViewById(R.id.colleageinformation_colleageReading_num);
		tv_colleageRecruitNum = (CustomFontTextView) findViewById(R.id.colleageinformation_recruit_content);
		tv_scoolshipAverage = (CustomFontTextView) findViewById(R.id.colleageinformation_scoolship_average);
		tv_colleageMotto = (CustomFontTextView) findViewById(R.id.colleageinformation_colleage_motto);
		tv_recruit_instruction = (CustomFontTextView) findViewById(R.id.colleageinformation_recruit_instruction);
		tv_checkAllProfessional = (CustomFontTextView) findViewById(R.id.colleageinformation_check);
		layout_ask = (RelativeLayout) findViewById(R.id.colleageinformation_colleage_asklayout);

		layout_colleageType = (LinearLayout) findViewById(R.id.colleageinformation_colleageType_layout);
		layout_colleageArea = (LinearLayout) findViewById(R.id.colleageinformation_colleageArea_layout);
		layout_colleageFaculty = (LinearLayout) findViewById(R.id.colleageinformation_colleageFaculty_layout);
		layout_colleageClergy = (LinearLayout) findViewById(R.id.colleageinformation_colleageClergy_layout);
		layout_colleageReading = (LinearLayout) findViewById(R.id.colleageinformation_colleageReading_layout);
		layout_ratio = (LinearLayout) findViewById(R.id.colleageinformation_ratio_layout);
		layout_enrollment = (LinearLayout) findViewById(R.id.colleageinformation_enrollment_professional);
		layout_colleageMotto = (LinearLayout) findViewById(R.id.colleageinformation_colleage_motto_layout);
		layout_union = (RelativeLayout) findViewById(R.id.colleageinformation_union_layout);
		layout_tuition = (RelativeLayout) findViewById(R.id.colleageinformation_tuition_layout);
		layout_recruit = (RelativeLayout) findViewById(R.id.colleageinformation_recruit_layout);
		layout_scoolship = (RelativeLayout) findViewById(R.id.colleageinformation_scoolship_layout);
		layout_address = (RelativeLayout) findViewById(R.id.colleageinformation_addresslayout);
		view_enrollmentLine = findViewById(R.id.colleageinformation_enrollment_professional_line);

		tv_schoolIntroduction= (CustomFontTextView) findViewById(R.id.colleageinformation_schoolIntroduction);
		tv_schoolHonor= (CustomFontTextView) findViewById(R.id.colleageinformation_schoolHonor);
		tv_academicResearch= (CustomFontTextView) findViewById(R.id.colleageinformation_academicResearch);
		tv_studentSituation= (CustomFontTextView) findViewById(R.id.colleageinformation_studentSituation);
		tv_faculty= (CustomFontTextView) findViewById(R.id.colleageinformation_faculty);
		tv_economicAid= (CustomFontTextView) findViewById(R.id.colleageinformation_economicAid);
		tv_cost= (CustomFontTextView) findViewById(R.id.colleageinformation_cost);
		tv_employmentSalary= (CustomFontTextView) findViewById(R.id.colleageinformation_employmentSalary);
		tv_famousAlumni= (CustomFontTextView) findViewById(R.id.colleageinformation_famousAlumni);


		layout_share=(RelativeLayout) findViewById(R.id.colleageinformation_share_layout);
		iv_share=(ImageView) findViewById(R.id.colleageinformation_share);
		tv_share_exit=(CustomFontTextView) findViewById(R.id.share_item_exit);
		share_qzone=(LinearLayout) findViewById(R.id.share_item_qzone);
		share_qq=(LinearLayout) findViewById(R.id.share_item_qq);
		share_sina=(LinearLayout) findViewById(R.id.share_item_sina);
		share_wechat=(LinearLayout) findViewById(R.id.share_item_wechat);
		share_wechat_mon=(LinearLayout) findViewById(R.id.share_item_wechat_mon);
		share_yiou=(LinearLayout) findViewById(R.id.share_item_yiou);
	}

	private void setClick() {
		scrollView.setScrollViewListener(this);
		left_back.setOnClickListener(this);
		left_back1.setOnClickListener(this);
		share_qzone.setOnClickListener(this);
		share_qq.setOnClickListener(this);
		share_sina.setOnClickListener(this);
		share_wechat.setOnClickListener(this);
		share_wechat_mon.setOnClickListener(this);
		share_yiou.setOnClickListener(this);
		title_share.setOnClickListener(this);
		title_add.setOnClickListener(this);
		title_addfavor.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);

		tv_schoolIntroduction.setOnClickListener(this);
		tv_schoolHonor.setOnClickListener(this);
		tv_academicResearch.setOnClickListener(this);
		tv_studentSituation.setOnClickListener(this);
		tv_faculty.setOnClickListener(this);
		tv_economicAid.setOnClickListener(this);
		tv_cost.setOnClickListener(this);
		tv_employmentSalary.setOnClickListener(this);
		tv_famousAlumni.setOnClickListener(this);

		tv_checkAllProfessional.setOnClickListener(this);
		layout_ask.setOnClickListener(this);
		layout_address.setOnClickListener(this);

	}

	/**
	 * Dispatches on the clicked view's id. The header and title-bar versions of back, favourite
	 * and share map to the same actions.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.colleageinformation_leftback:
			this.finish();
			break;
		case R.id.colleageinformation_addfavor:
			addfavor();

			break;

		case R.id.colleageinformation_share:
			// Only reveals the share panel; each platform case below hides it again after calling
			// showShare.
			layout_share.setVisibility(View.VISIBLE);
			break;

		case R.id.colleageinformation_addresslayout:
			intent.setClass(this, CityInformationActivity.class);
			// Without a parsed city the tap does nothing, because stateDomain is set only by the
			// info response.
			if(stateDomain !=null){
				intent.putExtra("content",stateDomain);
				startActivity(intent);
			}
			break;

			//查看所有招生专业
		case R.id.colleageinformation_check:
			// Passes the names and image URL cached from the response so the next screen can show
			// the school header; they are null if the user taps before the data loads.
			intent.setClass(this, AllEnrolStudentsActivity.class);
			intent.putExtra("school_id", school_id);
			intent.putExtra("schoolNameCh", schoolNameCh);
			intent.putExtra("schoolNameEn", schoolNameEn);
			intent.putExtra("face_url", face_url);
			startActivity(intent);
			break;

			//学校背景
		case R.id.colleageinformation_schoolIntroduction:
			// A null or empty text means the response has not arrived or the section has no
			// content, so the tap is ignored instead of opening an empty page.
			if(!TextUtils.isEmpty(schoolIntroduction)){
				jumpToOtherActivity(schoolIntroduction,"学校介绍");
			}
			break;
		case R.id.colleageinformation_schoolHonor:
			if(!TextUtils.isEmpty(schoolHonor)){
				jumpToOtherActivity(schoolHonor,"学校荣誉");
			}
			break;
		case R.id.colleageinformation_academicResearch:
			if(!TextUtils.isEmpty(academicResearch)){
				jumpToOtherActivity(academicResearch,"学术研究");
			}
			break;
		case R.id.colleageinformation_studentSituation:
			if(!TextUtils.isEmpty(studentSituation)){
				jumpToOtherActivity(studentSituation,"学生情况");
			}
			break;
		case R.id.colleageinformation_faculty:
			if(!TextUtils.isEmpty(faculty)){
				jumpToOtherActivity(faculty,"师资力量");
			}
			break;
		case R.id.colleageinformation_economicAid:
			if(!TextUtils.isEmpty(economicAid)){
				jumpToOtherActivity(economicAid,"经济援助");
			}
			break;
		case R.id.colleageinformation_cost:
			if(!TextUtils.isEmpty(cost)){
				jumpToOtherActivity(cost,"费用情况");
			}
			break;
		case R.id.colleageinformation_employmentSalary:
			if(!TextUtils.isEmpty(employmentSalary)){
				jumpToOtherActivity(employmentSalary,"就业薪资");
			}
			break;
		case R.id.colleageinformation_famousAlumni:
			if(!TextUtils.isEmpty(famousAlumni)){
				jumpToOtherActivity(famousAlumni,"知名校友");
			}
			break;
			//留学问答区
		case R.id.colleageinformation_colleage_asklayout:
			intent.setClass(this, QuestionAndAnswerAreaActivity.class);
			intent.putExtra("school_id", school_id);
			intent.putExtra("profession_name", schoolNameCh);
			// HttpUrl.FAQ_SCHOOL scopes the question list to schools, and profession_name carries
			// the school's name here.
			intent.putExtra("faqcid", HttpUrl.FAQ_SCHOOL);
			startActivity(intent);
			break;


		case R.id.title_picture_leftback:
			this.finish();
			break;
		case R.id.title_picture_add_college:
			addfavor();
			break;
		case R.id.title_picture_share_college:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.share_item_wechat:
			// Each platform case passes its platform name and the shared shareDomain to showShare,
			// then closes the panel.
			showShare(this, Wechat.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_qq:
			showShare(this, QQ.NAME, false,shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat_mon:
			showShare(this, WechatMoments.NAME, false,shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_qzone:
			showShare(this, QZone.NAME, false,shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_sina:
			showShare(this, SinaWeibo.NAME, false,shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the current status, object type "school" and this school's id through the "favor"
	 * action, then installs a Handler that reads the reply code: 0 shows the server message and
	 * flips status, 1 shows the error message, and 2 asks the user to log in.
	 */
	private void addfavor() {
		// Hides any progress bar before creating a fresh one; the Handler hides it again after
		// parsing the reply.
		hideProgressBar();
		createProgressBar("");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		map.put("obj_type", "school");
		map.put("obj_id", school_id);
		xutils_getdata("favor", map);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i("data", msg.toString());
				JSONObject jsonObject=(JSONObject) msg.obj;
				try {
					JSONObject retinfo=jsonObject.getJSONObject("retinfo");
					int code=jsonObject.getInt("code");
					if(code==0)
					{
						showToast(retinfo.getString("msg"));
						// A status of 0 becomes 1 and any other value becomes 0, so the local flag
						// follows the server's new state without a refetch; setaddImg then swaps
						// both icons.
						if(status==0){
							status = 1;
						}else{
							status = 0;
						}
						
						setaddImg();
					}
					else if(code==1)
					{
						showToast(retinfo.getString("errormsg"));
					}
					else if(code==2)
					{
						showToast("收藏失败,请先登录");
						// The shared intent is retargeted to the login screen with type "city".
						intent.setClass(ColleageInformationActivity.this, LoginActivity.class);
						intent.putExtra("type", "city");
						startActivity(intent);
					}					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				hideProgressBar();
			}
		};
	}

	/**
	 * Opens the instruction screen with a section's text and its title; each background-section
	 * case in onClick calls this with its own title string.
	 */
	private void jumpToOtherActivity(String content, String title) {
		intent.setClass(this,ColleageInformationInstructionActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Adds school_id to the inherited map and requests the info action; the Handler then parses
	 * retinfo.data.info and retinfo.data.share. Most reads use getString or getInt, which throw
	 * JSONException for a missing key, and the catch at the end then skips every later step,
	 * including the share object, though the progress bar is still hidden.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		map.put("school_id", school_id);
		xutils_getdata(action, map);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of -1 is handled as a failed request: the progress bar is hidden and no
				// view is touched.
				if(msg.arg1==-1){
					hideProgressBar();
				}else{
					try {
						JSONObject jsonObject=(JSONObject) msg.obj;
						JSONObject retinfo=jsonObject.getJSONObject("retinfo");
						JSONObject data=retinfo.getJSONObject("data");
						JSONObject info=data.getJSONObject("info");

						// status 收藏判断
						status = info.getInt("has_favored");
						setaddImg();
						
						JSONObject city=info.getJSONObject("city");
						stateDomain = new StateDomain();
						// The city id arrives as a string and is parsed to int; a non-numeric id
						// throws NumberFormatException, which the outer catch handles.
						stateDomain.setId(Integer.parseInt(city.getString("id")));
						tv_addressCity.setText(city.getString("ch_name"));

						//学校背景
						schoolIntroduction = info.getString("synopsis");
						schoolHonor = info.getString("honor");
						academicResearch = info.getString("academic_research");
						studentSituation = info.getString("about_students");
						faculty = info.getString("capability_of_teacher");
						economicAid = info.getString("economic_aid");
						cost = info.getString("cost");
						employmentSalary = info.getString("jobs_and_wages");
						famousAlumni = info.getString("famous_old_boys");

						// The head image is saved under PIC_SAVEPATH plus face_guid, so the guid
						// names the local file; face_url is also kept for the all-enrolled screen.
						String face_guid = info.getString("face_guid");
						face_url = info.getString("face_url");
						String target_path = HttpUrl.PIC_SAVEPATH + face_guid;
						downloadImage(face_url, target_path, iv_head);
						schoolNameCh = info.getString("ch_name");
						schoolNameEn = info.getString("en_name");

						tv_schoolNameCh.setText(schoolNameCh);
						tv_schoolNameEn.setText(schoolNameEn);
						tv_startTime.setText(info.getString("establishing_year"));
						tv_rankingNum.setText(info.getString("ranking"));

						// 学校类型
						if (info.getString("type_1")!=null&&info
								.getString("type_2")!=null
								&&!info.getString("type_1").equals("")&&!info.getString("type_2").equals("")){
							String str_schoolType="";
							if (info.getString("type_1").equals("1")) {
								str_schoolType="私立";
							}else{
								str_schoolType="公立";
							}
							if (info.getString("type_2").equals("1")) {
								str_schoolType+="高中";
							}else{
								str_schoolType+="大学";
							}
							tv_collegeType.setText(str_schoolType);
						}else{
							layout_colleageType.setVisibility(View.GONE);
						}


						// Each optional field below follows the same rule: non-empty text fills
						// its view, and empty text hides the enclosing row so no blank row
						// remains.
						String groups_str = info.getString("groups_str");
						if (groups_str != null&&!groups_str.equals("")) {
							tv_unionContent.setText(groups_str);
						} else {
							layout_union.setVisibility(View.GONE);
						}

						if (info.getString("school_area_desc")!=null&&!info.getString("school_area_desc").equals("")) {
							tv_collegeArea.setText(info.getString("school_area_desc"));
						} else {
							layout_colleageArea.setVisibility(View.GONE);
						}

						if (info.getString("department_introduction")!=null&&!info.getString("department_introduction").equals("")) {
							tv_collegeFaculty.setText(info.getString("department_introduction"));
						} else {
							layout_colleageFaculty.setVisibility(View.GONE);
						}

						// Only tuition decides whether the row is visible; cost_of_living is shown
						// alongside it even when empty, each wrapped in a label prefix and a
						// per-year suffix.
						if (info.getString("tuition") != null&&!info.getString("tuition").equals("")) {
							tv_tuitionContent.setText("学费 "+info.getString("tuition")+"/年");
							tv_tuitionLife.setText("生活费 "+info.getString("cost_of_living")+"/年");
						} else {
							layout_tuition.setVisibility(View.GONE);
						}

						if (info.getString("staff_num")!=null&&!info.getString("staff_num").equals("")) {
							tv_colleageClergyNum.setText(info.getString("staff_num"));
						} else {
							layout_colleageClergy.setVisibility(View.GONE);
						}

						if (info.getString("student_staff_ratio_desc")!=null&&!info.getString("student_staff_ratio_desc").equals("")) {
							tv_colleageRatio.setText(info.getString("student_staff_ratio_desc"));
						} else {
							layout_ratio.setVisibility(View.GONE);
						}

						if (info.getString("student_num_str")!=null&&!info.getString("student_num_str").equals("")) {
							tv_colleageReadingNum.setText(info.getString("student_num_str"));
						} else {
							layout_colleageReading.setVisibility(View.GONE);
						}


						// The remark is shown with the count and is not checked on its own.
						if (info.getString("last_year_of_acceptance_num") != null&&!info.getString("last_year_of_acceptance_num").equals("")) {
							tv_colleageRecruitNum.setText(info.getString("last_year_of_acceptance_num"));
							tv_recruit_instruction.setText(info.getString("last_year_of_acceptance_remark"));
						} else {
							layout_recruit.setVisibility(View.GONE);
						}

						if (info.getString("scholarship")!=null&&!info.getString("scholarship").equals("")) {
							tv_scoolshipAverage.setText(info.getString("scholarship"));
						} else {
							layout_scoolship.setVisibility(View.GONE);
						}

						if (info.getString("en_school_motto")!=null&&!info.getString("en_school_motto").equals("")) {
							tv_colleageMotto.setText(info.getString("en_school_motto"));
						} else {
							layout_colleageMotto.setVisibility(View.GONE);
						}

						// Read once and captured by every row's listener: a value of 1 opens the
						// school-specialty detail screen, and any other value opens the general
						// specialty introduction.
						final int goto_school_specialty_tag = info.getInt("goto_school_specialty_tag");
						JSONArray specialtys_array = info.optJSONArray("specialtys");
						// A missing or empty specialtys array hides the enrollment section and its
						// divider; otherwise one row is inflated for each element.
						if (specialtys_array != null&&specialtys_array.length()>0) {
							layout_enrollment.setVisibility(View.VISIBLE);
							view_enrollmentLine.setVisibility(View.VISIBLE);
							for (int i = 0; i < specialtys_array.length(); i++) {
								final JSONObject specialtys_obj = specialtys_array
										.getJSONObject(i);
								JSONArray last_year_scores = specialtys_obj
										.optJSONArray("last_year_scores");
								final JSONObject specialty = specialtys_obj
										.getJSONObject("specialty");

								// Each row is inflated without a parent and later appended to
								// layout_professional_list.
								LinearLayout layout = (LinearLayout) View.inflate(
										ColleageInformationActivity.this, R.layout.item_colleageorientation_professional, null);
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
								tv_professional_nameCh.setText(specialty.getString("ch_name"));
								tv_professional_nameEn.setText(specialty.getString("en_name"));
								tv_ranking_num.setText(specialtys_obj.getString("ranking"));
								String last_year_remark = specialtys_obj.getString("last_year_remark");
								if(last_year_remark!=null&&!last_year_remark.equals("")){
									tv_professional_instruction.setText(last_year_remark);
								}else{
									tv_professional_instruction.setVisibility(View.GONE);
								}


								// Each score entry becomes one line of title and score joined by a
								// space, so title "GPA" with score "3.5" shows "GPA 3.5"; with no
								// scores, the score block is hidden.
								if(last_year_scores!=null&&last_year_scores.length()>0){
									layout_profession_layout.setVisibility(View.VISIBLE);
									for(int j = 0 ; j<last_year_scores.length();j++){
										JSONObject obj = last_year_scores.getJSONObject(j);
										RelativeLayout layout_last = (RelativeLayout) View.inflate(getApplication(), R.layout.item_collegeprofessionaldetails_item, null);
										CustomFontTextView tv_score = (CustomFontTextView) layout_last.findViewById(R.id.colleageprofessionaldetails_score);
										tv_score.setText(obj.getString("title")+" "+obj.getString("score"));
										layout_profession_list.addView(layout_last);
									} 
								}else{
									layout_profession_layout.setVisibility(View.GONE);
								}

								View line = layout.findViewById(R.id.colleageorientation_professional_line);
								// The divider under the last row is hidden so lines appear only
								// between rows; with 3 specialties, rows 0 and 1 keep their line
								// and row 2 loses it.
								if(i == specialtys_array.length()-1){
									line.setVisibility(View.GONE);
								}
								// The specialty object is stored as the tag, and the listener
								// reads ch_name, en_name and id from it; the detail path takes its
								// id from the enclosing specialtys_obj instead.
								layout.setTag(specialty);
								layout_professional_list.addView(layout);
								layout.setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										try {
											JSONObject obj = (JSONObject) v.getTag();
											if(goto_school_specialty_tag==1){
												intent.setClass(ColleageInformationActivity.this, ColleageProfessionalDetailsActivity.class);
												intent.putExtra("school_specialty_id", specialtys_obj.getString("id"));
												// The school name is read back from the text view,
												// which this same handler set earlier.
												intent.putExtra("school_name", tv_schoolNameCh.getText().toString());
												intent.putExtra("ch_name", obj.getString("ch_name"));
												intent.putExtra("en_name", obj.getString("en_name"));
												startActivity(intent);
											}else{
												intent.setClass(ColleageInformationActivity.this, ProfessionalIntroductionActivity.class);
												intent.putExtra("specialty_id", obj.getString("id"));
												intent.putExtra("content_tab1", tv_schoolNameCh.getText().toString());
												startActivity(intent);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						}else{
							layout_enrollment.setVisibility(View.GONE);
							view_enrollmentLine.setVisibility(View.GONE);
						}


						// The null check sits in the loop condition, so a missing faq_ask array
						// adds no rows. Each row shows the title, user id, hits, replies and
						// avatar.
						JSONArray faq_ask_array = info.optJSONArray("faq_ask");
						for (int i = 0; faq_ask_array != null && i < faq_ask_array.length(); i++) {
							JSONObject faq_ask_object = faq_ask_array
									.getJSONObject(i);
							RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_questionandanswerarea_list, null);
							CustomFontTextView title = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_title);
							CustomFontTextView name = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_name);
							CustomFontTextView see_num = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_seeNum);
							CustomFontTextView comment_num = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_commentNum);
							RoundImageView round_icon = (RoundImageView) layout.findViewById(R.id.introduction_questionAndAnswerArea_icon);
							TextView tv_line = (TextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_line);
							

							title.setText(faq_ask_object.getString("title"));
							JSONObject userinfo = faq_ask_object.getJSONObject("userinfo");
							name.setText(userinfo.getString("userid"));
							see_num.setText(faq_ask_object.getString("hits"));
							comment_num.setText(faq_ask_object.getString("replies"));
							PictureUtils.showImage(userinfo.getString("face"), round_icon);
							// As with specialties, the last question row hides its divider.
							if(i == faq_ask_array.length()-1){
								tv_line.setVisibility(View.GONE);
							}
							// The thread object is stored as the tag so the click can open the
							// detail screen by its topicid.
							layout.setTag(faq_ask_object);
							layout_ask_list.addView(layout);
							
							layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										JSONObject obj = (JSONObject) v.getTag();
										intent.setClass(ColleageInformationActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
										intent.putExtra("topicid", obj.getString("topicid"));
										intent.putExtra("professionalName", schoolNameCh);
										startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}

						// Parsed last, so any earlier exception leaves shareDomain null.
						JSONObject share=data.getJSONObject("share");
						shareDomain = new ShareDomain();
						shareDomain.setTitle(share.getString("title"));
						shareDomain.setText(share.getString("content"));
						shareDomain.setImageUrl(share.getString("img_url"));
						shareDomain.setUrl(share.getString("url"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}
	
	/**
	 * Picks the icon pair from status: 0 shows the not-favoured icons on both the header and the
	 * title bar, and any other value shows the favoured ones.
	 */
	private void setaddImg(){
		if(status == 0){
			title_addfavor.setImageResource(R.drawable.intentionmajor_nobig);
			title_add.setImageResource(R.drawable.intentionmajor_no);
		}else{
			title_addfavor.setImageResource(R.drawable.intentionmajor_okbig);
			title_add.setImageResource(R.drawable.intentionmajor_ok);
		}
	
	}
	

	/**
	 * screenHeight comes from the base class, and only y is compared. With integer division, a
	 * height of 1920 gives a threshold of 320, so the title bar shows at a scroll of 320 pixels or
	 * more and hides below that.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		if(y>=screenHeight/6){
			layout_hide.setVisibility(View.VISIBLE);
		}else{
			layout_hide.setVisibility(View.GONE); 
		}
	}

}
