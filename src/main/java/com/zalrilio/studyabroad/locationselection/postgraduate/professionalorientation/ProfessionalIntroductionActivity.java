/*
 * Shows the introduction page for one graduate specialty: it resolves the specialty id from the
 * launch intent, requests the "info_specialty" data and fills the header, score badges, career and
 * salary lists, soft-power and Q&A posts, lab and professor cards, course cards and scholarship
 * text from the reply. Requests go out through the inherited xutils_getdata, and each reply is
 * parsed by the handler field, which getData and addfavor each replace right after sending. The
 * favor state in status is shared by the page parser, the favor toggle and setaddImg. Header and
 * row taps reuse one Intent to open detail pages, and scrolling reveals a title bar.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.ShareDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.tools.RoundView;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专业介绍 ProfessionalIntroductionActivity
 */

public class ProfessionalIntroductionActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, View.OnClickListener {

    /**
     * Reports scroll offsets to onScrollChanged, which decides whether the title bar is visible.
     */
    private ObservableScrollView scrollView;
    /**
     * Section header rows; each is a click target that opens the full page for its section.
     */
    private RelativeLayout laboratoryteachingInformation_tv,courseInformation_tv,questionAndAnswerArea_tv,scholarship_tv,softpower_tv;
    /**
     * Containers that getData fills with inflated rows, plus the title bar that onScrollChanged
     * shows and hides.
     */
    private LinearLayout questionAndAnswerArea_layout, layout_hide, courseInformation_layout,
            laboratoryteaching_layout, softpower_layout, employmentOrientation_layout,employmentSalary_layout;
    /**
     * Receives one RoundView badge per entry of the reply's need_score array.
     */
    private LinearLayout roundView_layout;
    /**
     * Two back buttons and two favor icons: the big favor icon sits on the page body and the small
     * one sits in the title bar. setaddImg keeps both favor icons in step.
     */
    private ImageView left_back, left_back1, title_add, header_bg, title_share, title_addfavor;
    /**
     * Favor flag taken from the reply's has_favored. It is sent unchanged as the "status" of the
     * favor request and flipped between 0 and 1 only when that request succeeds; setaddImg draws 0
     * as not favored and any other value as favored.
     */
    private int status;
    /**
     * The average-score view doubles as a button and is hidden when the reply's has_average_score
     * is 0.
     */
    private CustomFontTextView title_name, title_fullName,tv_requiredProfessional,scholarship_details,bt_average_score;
    /**
     * Wrappers that getData hides when their section has no data. The others open section pages
     * when tapped.
     */
    private RelativeLayout requiredProfessional_details_layout,uplab_layout,uplab_details_layout,
            upsoftpower_layout,upsoftpower_details_layout,professionalInformation_layout,professionalInformation_details_layout,interactiveArea_layout;
    protected ShareDomain domain;
    /**
     * specialty_id is sent with both requests and passed to every detail page. profession_name
     * stays null until the page reply arrives, which is what addfavor checks.
     */
    private String specialty_id, action,content,profession_name;
    /**
     * One Intent shared by every launch on this page. Only the target class is reset each time, so
     * extras put for one page, such as faqcid, stay on it for the pages opened after it.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init runs before setClick because setClick attaches listeners to the views that init
        // looks up.
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_professionalintroduction);

        showOrHide(this);
        init();
        setClick();
        // The plain extra is the default id; a specialty_id key inside the "params" extra replaces
        // it.
        specialty_id=getIntent().getStringExtra("specialty_id");
        content=getIntent().getStringExtra("params");
        // Parses a query-style string. For "specialty_id=42&from=x", the pieces are
        // "specialty_id=42" and "from=x", so specialty_id becomes "42". If the key repeats, the
        // last occurrence wins.
        if (content!=null&&!content.equals("")){
            String[] split = content.split("&");
            if (split.length!=0){
                for (int i = 0; i < split.length; i++) {
                    // The limit of -1 keeps trailing empty strings, so "specialty_id=" splits into
                    // two parts and sets specialty_id to "".
                    String[] split2 = split[i].split("=", -1);
                    if (split2[0].equals("specialty_id")) {
                        specialty_id=split2[1];
                    }
                }
            }
        }
        // Action name for the page request. It is a field so that getData reads it, and it is set
        // only after the id is resolved.
        action="info_specialty";
        getData();
    }

    /**
     * Looks up every view that later code touches. The lookups must finish before setClick,
     * getData or any scroll callback uses these fields.
     */
    private void init() {
        View hide_view = findViewById(R.id.hide_view);
        // The spacer view is kept in layout only from API 19 (KitKat) upward, the first release
        // that offers translucent status bars; on older releases it is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hide_view.setVisibility(View.VISIBLE);
        } else {
            hide_view.setVisibility(View.GONE);
        }
        tv_requiredProfessional=(CustomFontTextView)findViewById(R.id.introduction_requiredProfessional_content);
        roundView_layout=(LinearLayout) findViewById(R.id.introduction_requiredTestResults_list);
        laboratoryteaching_layout = (LinearLayout) findViewById(R.id.introduction_laboratoryteachingInformation_list);
        questionAndAnswerArea_layout = (LinearLayout) findViewById(R.id.introduction_questionAndAnswerArea_list);
        softpower_layout = (LinearLayout) findViewById(R.id.introduction_Softpower_details_list);
        courseInformation_layout = (LinearLayout) findViewById(R.id.introduction_courseInformation_list);
        employmentOrientation_layout=(LinearLayout)findViewById(R.id.introduction_employmentorientation_list);
        employmentSalary_layout=(LinearLayout)findViewById(R.id.introduction_employmentsalary_list);
        requiredProfessional_details_layout=(RelativeLayout)findViewById(R.id.introduction_requiredProfessional);
        uplab_layout=(RelativeLayout)findViewById(R.id.introduction_laboratory_layout);
        uplab_details_layout=(RelativeLayout)findViewById(R.id.introduction_laboratoryteachingInformation_details_layout);
        upsoftpower_layout=(RelativeLayout)findViewById(R.id.introduction_softPower_layout);
        upsoftpower_details_layout=(RelativeLayout)findViewById(R.id.introduction_Softpower_details_layout);
        professionalInformation_layout=(RelativeLayout)findViewById(R.id.introduction_professionalInformation_layout);
        professionalInformation_details_layout=(RelativeLayout)findViewById(R.id.introduction_courseInformation_details_layout);
        interactiveArea_layout=(RelativeLayout)findViewById(R.id.introduction_interactiveArea_layout);
        layout_hide = (LinearLayout) findViewById(R.id.title_bar);
        left_back = (ImageView) findViewById(R.id.introduction_leftback);
        left_back1 = (ImageView) findViewById(R.id.title_picture_leftback);
        title_add = (ImageView) findViewById(R.id.title_picture_add_college);
        // The title-bar favor icon is made visible in code, so the layout's own visibility for it
        // does not apply.
        title_add.setVisibility(View.VISIBLE);
        title_addfavor = (ImageView) findViewById(R.id.introduction_addfavor);
        title_share = (ImageView) findViewById(R.id.title_picture_share_college);
        header_bg = (ImageView) findViewById(R.id.header_bg);
        scrollView = (ObservableScrollView) findViewById(R.id.introduction_refreshScrollView);
        scrollView.setScrollViewListener(this);
        title_name = (CustomFontTextView) findViewById(R.id.introduction_title);
        title_fullName = (CustomFontTextView) findViewById(R.id.introduction_title_fullname);
        scholarship_details=(CustomFontTextView)findViewById(R.id.introduction_scholarship_details);
        //软实力details
        softpower_tv=(RelativeLayout)findViewById(R.id.introduction_Softpower_details);
        scholarship_tv=(RelativeLayout)findViewById(R.id.introduction_scholarship);
        laboratoryteachingInformation_tv=(RelativeLayout)findViewById(R.id.introduction_laboratoryteachingInformation);
        courseInformation_tv=(RelativeLayout)findViewById(R.id.introduction_courseInformation);
        questionAndAnswerArea_tv=(RelativeLayout)findViewById(R.id.introduction_questionAndAnswerArea);
        bt_average_score=(CustomFontTextView)findViewById(R.id.introduction_admissionScore_button);
    }

    /**
     * Every view registered here is handled by onClick, which dispatches on the view id. A view
     * added here needs a matching case there, or the tap falls into the default case and does
     * nothing.
     */
    private void setClick() {
        uplab_layout.setOnClickListener(this);
        upsoftpower_layout.setOnClickListener(this);
        professionalInformation_layout.setOnClickListener(this);
        interactiveArea_layout.setOnClickListener(this);
        laboratoryteachingInformation_tv.setOnClickListener(this);
        courseInformation_tv.setOnClickListener(this);
        questionAndAnswerArea_tv.setOnClickListener(this);
        title_add.setOnClickListener(this);
        title_addfavor.setOnClickListener(this);
        softpower_tv.setOnClickListener(this);
        left_back.setOnClickListener(this);
        left_back1.setOnClickListener(this);
        title_share.setOnClickListener(this);
        bt_average_score.setOnClickListener(this);
        scholarship_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Several ids lead to the same place: both back buttons finish the page, both favor icons
        // call addfavor, and each section's header and its "details" row open the same activity
        // with the same extras.
        switch (v.getId()) {
            case R.id.introduction_leftback:
                finish();
                break;
            case R.id.introduction_addfavor:
                addfavor();
                break;
            case R.id.introduction_laboratory_layout:
                intent.setClass(this, LabandProfessorInfoActivity.class);
                intent.putExtra("specialty_id",specialty_id);
                intent.putExtra("profession_name",profession_name);
                startActivity(intent);
                break;
            case R.id.introduction_softPower_layout:
                intent.setClass(this, SoftpowerActivity.class);
                intent.putExtra("specialty_id",specialty_id);
                intent.putExtra("profession_name",profession_name);
                startActivity(intent);
                break;
            case R.id.introduction_professionalInformation_layout:
                intent.setClass(this, ProfessionalInformationActivity.class);
                intent.putExtra("specialty_id",specialty_id);
                intent.putExtra("profession_name",profession_name);
                startActivity(intent);
                break;
            case R.id.introduction_interactiveArea_layout:
                intent.setClass(this, QuestionAndAnswerAreaActivity.class);
                intent.putExtra("profession_name",profession_name);
                intent.putExtra("specialty_id",specialty_id);
                // faqcid tells the Q&A page which category to show; the same constant is used for
                // both Q&A entry points.
                intent.putExtra("faqcid", HttpUrl.FAQ_PROFESSIONAL);
                startActivity(intent);
                break;
            case R.id.introduction_admissionScore_button:
                intent.setClass(this, ColleageOrientationResultActivity.class);
                // The result page receives the specialty as apply_specialty_id together with
                // where="state", not under the specialty_id key used by the other pages.
                intent.putExtra("where","state");
                intent.putExtra("apply_specialty_id",specialty_id);
                intent.putExtra("profession_name",profession_name);
                startActivity(intent);
                break;
            case R.id.introduction_scholarship:
                // No extras are added for the scholarship page, so it gets only what earlier
                // launches left on the shared Intent.
                intent.setClass(this, ScholarshipActivity.class);
                startActivity(intent);
                break;
            case R.id.introduction_Softpower_details:
                intent.setClass(this, SoftpowerActivity.class);
                intent.putExtra("profession_name",profession_name);
                intent.putExtra("specialty_id",specialty_id);
                startActivity(intent);
                break;
            case R.id.introduction_laboratoryteachingInformation:
                intent.setClass(this, LabandProfessorInfoActivity.class);
                intent.putExtra("profession_name",profession_name);
                intent.putExtra("specialty_id",specialty_id);
                startActivity(intent);
                break;
            case R.id.introduction_courseInformation:
                intent.setClass(this, ProfessionalInformationActivity.class);
                intent.putExtra("profession_name",profession_name);
                intent.putExtra("specialty_id",specialty_id);
                startActivity(intent);
                break;
            case R.id.introduction_questionAndAnswerArea:
                intent.setClass(this, QuestionAndAnswerAreaActivity.class);
                intent.putExtra("profession_name",profession_name);
                intent.putExtra("specialty_id",specialty_id);
                intent.putExtra("faqcid", HttpUrl.FAQ_PROFESSIONAL);
                startActivity(intent);
                break;
            case R.id.title_picture_leftback:
                finish();
                break;
            case R.id.title_picture_add_college:
                addfavor();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a favor toggle for this specialty and then installs a handler that reads the reply.
     * Reply codes: 0 shows the server message, flips status and redraws the icons; 1 shows the
     * server error message; 2 means not logged in, so it shows a notice and opens LoginActivity.
     * Any other code only hides the progress bar.
     */
    private void addfavor() {
        // status comes with the page reply, which also sets profession_name; until then there is
        // nothing to toggle.
        if (profession_name == null) return;
        hideProgressBar();
        createProgressBar("");
        // A fresh local map is used here rather than the inherited one that getData fills, so no
        // specialty-page parameters ride along.
        Map<String, Object> map = new HashMap<>();
        // The current state is sent, and the flip happens only after success. Example: status 0 is
        // sent, code 0 comes back, status becomes 1, and setaddImg shows the "ok" icons.
        map.put("status", status);
        map.put("obj_type", "specialty");
        map.put("obj_id", specialty_id);
        xutils_getdata("favor", map);
        // Assigning handler replaces the page parser installed by getData, so any reply handled
        // after this point is read as a favor reply.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // An arg1 of -1 marks a failed request; the only action taken is to dismiss the
                // progress bar.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    Log.i("data", msg.toString());
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        JSONObject retinfo = jsonObject.getJSONObject("retinfo");
                        // code is read from the top level of the reply, while the messages are
                        // read from retinfo.
                        int code = jsonObject.getInt("code");
                        if (code== 0) {
                            showToast(retinfo.getString("msg"));
                            if (status == 0) {
                                status=1;
                            }else {
                                status=0;
                            }
                            setaddImg();
                        }else if (code== 1) {
                            showToast(retinfo.getString("errormsg"));
                        }
                        else if (code== 2) {
                            // The toast reads "favoriting failed, please log in first".
                            showToast("收藏失败,请先登录");
                            intent.setClass(ProfessionalIntroductionActivity.this, LoginActivity.class);
                            intent.putExtra("type","city");
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after a parse error too, because the catch above does not return.
                    hideProgressBar();
                }
            }
        };

    }

    /**
     * 得到数据,并解析
     */
    private void getData() {
        hideProgressBar();
        createProgressBar("");
        // Adds specialty_id to the inherited shared map, which is sent with action
        // ("info_specialty").
        map.put("specialty_id",specialty_id);
        xutils_getdata(action,map);
        // Parses the page reply. All data sits under retinfo.data.info. The sections are filled in
        // a fixed order inside one try block, and the progress bar is hidden only after the last
        // one, the scholarship text, has been set.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1==-1){
                    hideProgressBar();
                }else {
                    try {
                        JSONObject obj=(JSONObject)msg.obj;
                        Log.i("data",obj.toString());
                        JSONObject retinfo = obj.getJSONObject("retinfo");
                        JSONObject data = retinfo.getJSONObject("data");
                        JSONObject info = data.getJSONObject("info");
                        // The favor state is read and drawn before anything else, so the icons
                        // match the server even if a later field fails to parse.
                        status = info.getInt("has_favored");
                        setaddImg();
                        // Setting profession_name here is what allows addfavor to send requests,
                        // and it gives the detail pages their title.
                        profession_name=info.getString("ch_name");
                        title_name.setText(profession_name);
                        title_fullName.setText(info.getString("en_name"));
                        // The header image is stored under PIC_SAVEPATH, with face_guid as the
                        // file name.
                        String target_path=HttpUrl.PIC_SAVEPATH+info.getString("face_guid");
                        downloadImage(info.getString("face_url"),target_path,header_bg);
                        //专业需求
                        String prerequisite_course=info.optString("prerequisite_courses");
                        // An empty or missing prerequisite_courses value hides the whole
                        // prerequisite block instead of showing blank text.
                        if (!TextUtils.isEmpty(prerequisite_course)){
                            tv_requiredProfessional.setText(prerequisite_course);
                        }else {
                            requiredProfessional_details_layout.setVisibility(View.GONE);
                        }
                        //是否显示录取分数线
                        int has_average_score = info.getInt("has_average_score");
                        // Only 0 and 1 are handled; any other value leaves the button's visibility
                        // as the layout set it.
                        if (has_average_score==0){
                            bt_average_score.setVisibility(View.GONE);
                        }else if (has_average_score==1){
                            bt_average_score.setVisibility(View.VISIBLE);
                        }
                        //需要的分数线
                        JSONArray need_score = info.optJSONArray("need_score");
                        // Each need_score string becomes one inflated RoundView badge. With weight
                        // 1 and wrap_content, the badges in a horizontal row share the leftover
                        // width evenly.
                        for (int i = 0; i < need_score.length(); i++) {
                            String content=need_score.optString(i);
                            LinearLayout layout = (LinearLayout) View.inflate(getApplication(),R.layout.item_roundview,null);
                            RoundView roundView=(RoundView)layout.findViewById(R.id.roundview_iv);
                            roundView.setText(content);
                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
                            layout.setLayoutParams(params);
                            roundView_layout.addView(layout);
                        }

                        //职业方向occupations
                        JSONArray occupations = info.optJSONArray("occupations");
                        // Each occupation row shows the two names separated by two spaces; for
                        // example, ch_name "A" and en_name "B" give "A  B".
                        for (int i = 0; i < occupations.length(); i++) {
							JSONObject occupations_object =occupations.getJSONObject(i);
                            RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_employmentorientation, null);
                            CustomFontTextView content_tv = (CustomFontTextView) layout.findViewById(R.id.introduction_employmentorientation_tv);
							content_tv.setText(occupations_object.getString("ch_name")+"  "+occupations_object.getString("en_name"));
                            employmentOrientation_layout.addView(layout);
                        }
                        //就业薪水
                        JSONArray positions = info.optJSONArray("positions");
                        // Salary rows reuse the occupation row layout. For example, en_name
                        // "Analyst" with salary "85000" shows "Analyst: $85000".
                        for (int i = 0; i < positions.length(); i++) {
                            JSONObject positions_object =positions.getJSONObject(i);
                            RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_employmentorientation, null);
                            CustomFontTextView content_tv = (CustomFontTextView) layout.findViewById(R.id.introduction_employmentorientation_tv);
                            content_tv.setText(positions_object.getString("en_name")+": $"+positions_object.getString("salary"));
                            employmentSalary_layout.addView(layout);
                        }
                        //软实力faq_soft
                        JSONArray faq_soft_array = info.optJSONArray("faq_soft");
                        // An empty faq_soft array hides the soft-power detail block rather than
                        // adding an empty list.
                        if (faq_soft_array.length()!=0) {
							for (int i = 0; i < faq_soft_array.length(); i++) {
								JSONObject faq_soft_object =faq_soft_array.getJSONObject(i);
								JSONObject userinfo_object = faq_soft_object.getJSONObject("userinfo");
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_softpower_list, null);
								CustomFontTextView list_name = (CustomFontTextView) layout.findViewById(R.id.item_softpower_list_name);
								CustomFontTextView list_professional = (CustomFontTextView) layout.findViewById(R.id.item_softpower_list_professional);
								list_professional.setText(userinfo_object.getString("applying_specialty"));
								CustomFontTextView list_content = (CustomFontTextView) layout.findViewById(R.id.item_softpower_list_content);
								RoundImageView list_icon = (RoundImageView) layout.findViewById(R.id.item_softpower_list_head);
								View list_line = layout.findViewById(R.id.item_softpower_list_line);
								PictureUtils.showImage(userinfo_object.getString("face"), list_icon);
								list_name.setText(userinfo_object.getString("userid"));
								list_content.setText(faq_soft_object.getString("title"));
								// The divider under the last row is hidden so the list does not
								// end with a separator line.
								if (i==faq_soft_array.length()-1){
									list_line.setVisibility(View.GONE);
								}
								// The row's JSON is stored as the view tag, so the shared click
								// listener can read the topicid of whichever row was tapped.
								layout.setTag(faq_soft_object);
								softpower_layout.addView(layout);
								layout.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											JSONObject obj=(JSONObject) v.getTag();
											intent.setClass(ProfessionalIntroductionActivity.this, SoftpowerDetailActivity.class);
											intent.putExtra("topicid", obj.getString("topicid"));
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
							}
						}else {
							upsoftpower_details_layout.setVisibility(View.GONE);
						}

                        //交流区faq_ask
                        JSONArray faq_ask_array = info.optJSONArray("faq_ask");
                        // Unlike the other lists, an empty Q&A array keeps the section and adds a
                        // placeholder text instead.
                        if (faq_ask_array.length()!=0) {
							for (int i = 0; i < faq_ask_array.length(); i++) {
								JSONObject faq_ask_object = faq_ask_array.getJSONObject(i);
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_questionandanswerarea_list, null);
								CustomFontTextView title = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_title);
								CustomFontTextView name = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_name);
								CustomFontTextView see_num = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_seeNum);
								CustomFontTextView comment_num = (CustomFontTextView) layout.findViewById(R.id.introduction_questionAndAnswerArea_commentNum);
								RoundImageView round_icon = (RoundImageView) layout.findViewById(R.id.introduction_questionAndAnswerArea_icon);
								TextView tv_line=(TextView)layout.findViewById(R.id.introduction_questionAndAnswerArea_line);
								title.setText(faq_ask_object.getString("title"));
								JSONObject userinfo = faq_ask_object.getJSONObject("userinfo");
								name.setText(userinfo.getString("userid"));
								// hits and replies are read as strings and shown as they are, as
								// the view count and the reply count.
								see_num.setText(faq_ask_object.getString("hits"));
								comment_num.setText(faq_ask_object.getString("replies"));
								PictureUtils.showImage(userinfo.getString("face"), round_icon);
								if (i==faq_ask_array.length()-1){
									tv_line.setVisibility(View.GONE);
								}
								layout.setTag(faq_ask_object);
								questionAndAnswerArea_layout.addView(layout);
								layout.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											JSONObject obj = (JSONObject) v.getTag();
											intent.setClass(ProfessionalIntroductionActivity.this, QuestionAndAnswerAreaDetailsActivity.class);
											// The detail page receives the specialty name under
											// the key professionalName, not profession_name.
											intent.putExtra("topicid", obj.getString("topicid"));
											intent.putExtra("professionalName",profession_name);
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
							}
						}else {
							// The placeholder reads "no data for now". It is 50 dp tall (converted
							// to pixels by changeDpToPx), fills the width and is centered.
							CustomFontTextView textview=new CustomFontTextView(getApplication());
							textview.setText("暂时没有数据");
							textview.setGravity(Gravity.CENTER);
							LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, changeDpToPx(50));
							questionAndAnswerArea_layout.addView(textview,params);
						}

                        //lab
                        JSONArray lab = info.optJSONArray("laboratory_teacher_list");
                        // Each entry becomes a lab or professor card showing its English name, a
                        // picture, the school icon, the school name and the specialty name. An
                        // empty list hides the lab detail block.
                        if (lab.length()!=0) {
							for (int i = 0; i < lab.length(); i++) {
								JSONObject lab_obj = lab.getJSONObject(i);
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
								int obj_type = lab_obj.getInt("obj_type");
								// obj_type 2 marks a professor: the card gets a tan background, a
								// "Professor" label and an orange badge. Any other type keeps the
								// layout's label and background and only turns the badge green.
								if (obj_type == 2) {
									lab_bg.setBackgroundColor(Color.parseColor("#e5bda3"));
									type.setText("Professor");
									// The cast needs the badge's background in
									// item_introduction_laboratoryteachinginformation_list to be a
									// shape drawable; any other drawable type would fail this cast
									// and stop the parse.
									GradientDrawable drawable = (GradientDrawable) type.getBackground();
									drawable.setColor(Color.parseColor("#ff914e"));
								} else {
									GradientDrawable drawable = (GradientDrawable) type.getBackground();
									drawable.setColor(Color.parseColor("#00c78c"));
								}
								layout.setTag(lab_obj);
								laboratoryteaching_layout.addView(layout);
								layout.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											JSONObject obj = (JSONObject) v.getTag();
											intent.setClass(ProfessionalIntroductionActivity.this, LabProfessorDetailsActivity.class);
											// The detail page gets the entry's id as ltid, plus
											// obj_type so it can tell a lab from a professor.
											intent.putExtra("ltid", obj.getString("id"));
											intent.putExtra("obj_type",obj.getInt("obj_type"));
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						}else {
							uplab_details_layout.setVisibility(View.GONE);
						}

                        //course  courses
                        JSONArray courses = info.optJSONArray("courses");
                        if (courses.length()!=0) {
							// Each course card shows the course image, the school icon and name,
							// the specialty name and the sharing user as "<userid> 分享" ("shared
							// by"). An empty list hides the course detail block.
							for (int j = 0; j < courses.length(); j++) {
								JSONObject object = courses.getJSONObject(j);
								RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_introduction_courseinformation, null);
								ImageView small_iv = (ImageView) layout.findViewById(R.id.introduction_courseInformation_calibration);
								CustomFontTextView school_name = (CustomFontTextView) layout.findViewById(R.id.introduction_courseInformation_schoolName);
								CustomFontTextView professional_name = (CustomFontTextView) layout.findViewById(R.id.introduction_courseInformation_professionalName);
								CustomFontTextView tv_user = (CustomFontTextView) layout.findViewById(R.id.introduction_courseInformation_user);
								RoundImageView round_iv = (RoundImageView) layout.findViewById(R.id.introduction_courseInformation_icon);
								ImageView big_iv = (ImageView) layout.findViewById(R.id.introduction_courseInformation_image);
								String img_url = object.getString("img_url");
								showImage_xutils(img_url, big_iv);
								JSONObject school_obj = object.getJSONObject("school");
								JSONObject specialty_obj = object.getJSONObject("specialty");
								JSONObject userinfo_obj = object.getJSONObject("userinfo");
								showImage_xutils(school_obj.getString("icon_url"), small_iv);
								showImage_xutils(userinfo_obj.getString("face"), round_iv);
								tv_user.setText(userinfo_obj.getString("userid") + " 分享");
								school_name.setText(school_obj.getString("ch_name"));
								professional_name.setText(specialty_obj.getString("ch_name"));
								layout.setTag(object);
								courseInformation_layout.addView(layout);
								layout.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										try {
											JSONObject obj = (JSONObject) v.getTag();
											intent.setClass(ProfessionalIntroductionActivity.this, ProfessionalInformationDetailsActivity.class);
											// The course's own id is sent under the key
											// specialty_id, which the detail page reads.
											intent.putExtra("specialty_id", obj.getString("id"));
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						}else {
							professionalInformation_details_layout.setVisibility(View.GONE);
						}
                        //奖学金scholarship
                        JSONObject scholarship = info.getJSONObject("scholarship");
                        scholarship_details.setText(scholarship.getString("description"));
                        hideProgressBar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Keeps both favor icons in step with status: 0 shows the "no" pair, and any other value shows
     * the "ok" pair.
     */
    private void setaddImg() {
        if (status==0) {
            title_addfavor.setImageResource(R.drawable.intentionmajor_nobig);
            title_add.setImageResource(R.drawable.intentionmajor_no);
        }else {
            title_addfavor.setImageResource(R.drawable.intentionmajor_okbig);
            title_add.setImageResource(R.drawable.intentionmajor_ok);
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // The title bar appears once the page has scrolled at least one sixth of screenHeight,
        // using integer division. For example, if screenHeight were 1920, the bar would show from
        // y = 320 and hide again below it.
        if (y >= screenHeight / 6) {
            layout_hide.setVisibility(View.VISIBLE);
        } else {
            layout_hide.setVisibility(View.GONE);
        }

    }
}
