/*
 * Shows a paged list of schools with last year's admission scores, filtered by the specialty and
 * test-score choices held in the shared AdmissionDomain singleton. onCreate reads "where" and
 * country_id from the domain's content_score string, builds the views and loads page 1 only when
 * the "from" extra is non-empty. getData puts the filters into the inherited map, sends the
 * "list_school" request and installs a handler that appends one row per school to layout_list.
 * Pulling up loads the next page until allPage is reached. The tabs and button open the specialty
 * and score pickers, or the school comparison once a specialty is chosen.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate;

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
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.AdmissionDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageInformationActivity;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationSelectActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 研究生申请--研究生申请首页--，录取成绩
 */
public class AdmissionScoreActivity extends BaseActivity implements OnClickListener {
	private ImageView iv_leftBack;//左上角返回按钮
	private CustomFontTextView tv_title;//当头标题
	
	private RelativeLayout layout_tab1;//申请专业
	private CustomFontTextView tv_tab1_up, tv_tab1_down;//申请专业、选择专业
	private RelativeLayout layout_tab2;//选择语言成绩
	private CustomFontTextView tv_tab2_up, tv_tab2_down;//语言、选择成绩
	private LinearLayout layout_list;//添加列表layout
	private CustomFontTextView bt_orientation;//查看录取平均分按钮
	
	private PullToRefreshObservableScrollView refreshObservableScrollView;
	private ObservableScrollView scrollView;
	
	/**
	 * Singleton shared with the picker screens; its selections decide both the labels in init and
	 * the request filters in getData.
	 */
	private AdmissionDomain sDomain;
	private String action;
	/**
	 * page is the page last requested; allPage comes from each response and stays 0 until the
	 * first one arrives.
	 */
	private int page, allPage;
	private int country_id;
	private String content_score, where, type;
	private String from;
	
	/**
	 * One Intent is reused for every launch, so extras put by earlier clicks stay on it for later
	 * ones.
	 */
	private Intent intent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_orientation);
		showOrHide(this);
		
		MyApplication.instance = this;
		
		sDomain = AdmissionDomain.getInstance();
		action = "list_school";//录取成绩对应接口
		content_score = getIntent().getStringExtra("content_score");//参数串，含where、country_id
		from = getIntent().getStringExtra("from");//不为空时直接加载数据
		
		// content_score is stored only while the domain has none, so a later intent's value is
		// ignored once the singleton holds one.
		if (null == sDomain.getContent_score()) {
			sDomain.setContent_score(content_score);
		}
		
		type = "1";//写死
		//赋值参数
		String[] content_score_array = sDomain.getContent_score().split("&");
		for (int i = 0; i < content_score_array.length; i++) {
			String[] temp = content_score_array[i].split("=");
			if (temp.length < 2) continue;
			if (temp[0].equals("where")) {
				where = temp[1];
			} else if (temp[0].equals("country_id")) {
				country_id = Integer.parseInt(temp[1]);
			}
		}
		
		init();
		
		page = 1;
		setClick();
		// Without a "from" extra no request is made and the list stays empty.
		if (!TextUtils.isEmpty(from)) {
			getData();
		}
		
	}
	
	/**正常初始化**/
	private void init() {
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title.setText("录取成绩");
		
		//tab1
		tv_tab1_up = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_up);
		tv_tab1_up.setText("申请专业");
		tv_tab1_down = (CustomFontTextView) findViewById(R.id.orientation_tab1_text_down);
		tv_tab1_down.setText("选择专业");
		//已经选了专业
		if (null != sDomain.getContent_tab1() && !sDomain.getContent_tab1().equals("")) {
			tv_tab1_down.setText(sDomain.getContent_tab1());
			tv_tab1_down.setTextColor(Color.parseColor("#4dd8af"));
		}
		
		//tab2
		tv_tab2_up = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_up);
		tv_tab2_down = (CustomFontTextView) findViewById(R.id.orientation_tab2_text_down);
		
		// No stored language-test type means nothing is chosen yet, so the label falls back to
		// TOEFL with the prompt text.
		if (null == sDomain.getLast_type() || sDomain.getLast_type().equals("")) {
			tv_tab2_up.setText("TOEFL");//默认为空就是托福
			tv_tab2_down.setText("选择成绩");
		} else {//已选择成绩
			tv_tab2_down.setText(sDomain.getContent_tab2());
			tv_tab2_down.setTextColor(Color.parseColor("#4dd8af"));
			tv_tab2_up.setText(sDomain.getLast_type());
		}
		
		
		bt_orientation = (CustomFontTextView) findViewById(R.id.orientation_button);
		bt_orientation.setText("查看录取平均分");
		
		
		layout_tab1 = (RelativeLayout) findViewById(R.id.orientation_tab1);
		layout_tab2 = (RelativeLayout) findViewById(R.id.orientation_tab2);
		layout_list = (LinearLayout) findViewById(R.id.orientation_list);
		
		refreshObservableScrollView = (PullToRefreshObservableScrollView) findViewById(R.id.orientation_scrollview);
		scrollView = refreshObservableScrollView.getRefreshableView();
		refreshObservableScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		refreshObservableScrollView.setOnRefreshListener(new OnRefreshListener<ObservableScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
				// With allPage still 0 before any response, a pull shows the last-page toast.
				// Otherwise page is advanced before the request, so page 1 of 3 asks for page 2.
				if (page < allPage) {
					page++;
					map.put("page", String.valueOf(page));
					getData();
				} else {
					Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
					// The pull indicator must be released here too, because no request runs to
					// complete it.
					refreshObservableScrollView.onRefreshComplete();
				}
			}
		});
	}
	
	/**点击事件**/
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		
		layout_tab1.setOnClickListener(this);
		layout_tab2.setOnClickListener(this);
		bt_orientation.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
			
		// Opens the specialty picker with the "score" context and country 1.
		case R.id.orientation_tab1://申请专业
			intent.setClass(AdmissionScoreActivity.this, TabSelectedActivity.class);
			intent.putExtra("type", "AdmissionScoreActivity");
			intent.putExtra("action", "options_specialty");
			intent.putExtra("where", "score");
			intent.putExtra("title", "选择申请专业");
			intent.putExtra("country_id", 1);//参数写死的
			startActivity(intent);
			break;
			
		case R.id.orientation_tab2://语言成绩选择
			intent.setClass(AdmissionScoreActivity.this, SelectAdmissionScoreActivity.class);
			intent.putExtra("type", "SelectAdmissionScoreActivity");
			startActivity(intent);
			break;
			
		// Without a chosen specialty the button leads to the same picker as the first tab; with
		// one it opens the comparison screen in "BothScore" mode.
		case R.id.orientation_button://查看录取平均分
			if (null == sDomain.getContent_tab1() || sDomain.getContent_tab1().equals("")) {//未选择专业
				intent.setClass(AdmissionScoreActivity.this, TabSelectedActivity.class);
				intent.putExtra("title", "选择申请专业");
				intent.putExtra("type", "AdmissionScoreActivity");
				intent.putExtra("where", "score");
				intent.putExtra("action", "options_specialty");
				intent.putExtra("country_id", 1);
				startActivity(intent);
			} else {//已选择专业
				intent.setClass(AdmissionScoreActivity.this, ColleageOrientationSelectActivity.class);
				intent.putExtra("type", "BothScore");
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	/**获取数据**/
	private void getData() {
		// Any earlier progress bar is hidden first, so only one is shown.
		hideProgressBar();
		createProgressBar("");
		
		map.put("country_id", country_id);//国家
		// An id of 0 means no specialty is chosen, so the filter is left out.
		if (sDomain.getApply_specialty_id() != 0) {//专业
			map.put("apply_specialty_id", sDomain.getApply_specialty_id());
		}
		map.put("page", page);
		// Only the first test type's bounds are sent: min always, max only when non-zero. The
		// non-TOEFL branch also sends the GRE minimum.
		if (null != sDomain.getLast_type() && !sDomain.getLast_type().equals("")) {//语言成绩--托福、雅思
			if (sDomain.getLast_type().equals("TOELF")) {//类型为托福
				map.put("toefl_score_min", sDomain.getToefl_score_min());
				if (sDomain.getToefl_score_max() != 0) {
					map.put("toefl_score_max", sDomain.getToefl_score_max());
				}
			} else {//雅思
				map.put("ielts_score_min", sDomain.getIelts_score_min());
				if (sDomain.getIelts_score_max() != 0) {
					map.put("ielts_score_max", sDomain.getIelts_score_max());
				}
				map.put("gre_score_min", sDomain.getGre_score_min());
			}
		}
		
		// The second test type adds GRE or GMAT bounds in the same way.
		if (null != sDomain.getLast_type1() && !sDomain.getLast_type1().equals("")) {//后面成绩--GRE GMAT
			if (sDomain.getLast_type1().equals("GRE")) {
				map.put("gre_score_min", sDomain.getGre_score_min());
				if (sDomain.getGre_score_max() != 0) {
					map.put("gre_score_max", sDomain.getGre_score_max());
				}
			} else {
				map.put("gmat_score_min", sDomain.getGmat_score_min());
				if (sDomain.getGmat_score_min() != 0) {
					map.put("gmat_score_max", sDomain.getGmat_score_max());
				}
			}
		}
		
		map.put("type", type);
		map.put("where", where);
		
		xutils_getdata(action, map);
		// The handler is replaced on every call and receives the result of the request above.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 == -1 marks a failed request. The progress bar is hidden, the pull-up is
				// completed and a pulled-up page is stepped back then.
				if (msg.arg1 == -1) {
					hideProgressBar();
					refreshObservableScrollView.onRefreshComplete();
					// Steps page back after a failed pull, so with page 3 failing it returns to 2
					// and the next pull asks for 3 again.
					if (page > 1) page--;
				} else {
					try {
						JSONObject object = (JSONObject) msg.obj;
						Log.i("data", object.toString());
						JSONObject retinfo = object.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						JSONObject page_obj = data.getJSONObject("pages");
						allPage = page_obj.getInt("allpage");
						
						// Rows are appended without clearing layout_list, so each page adds below
						// the previous ones.
						JSONArray list = data.optJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							JSONObject item = list.getJSONObject(i);
							View layout = View.inflate(AdmissionScoreActivity.this, R.layout.item_orientationresult_more, null);
							
							// Items whose "specialty" is an array, not an object, get no row.
							JSONArray speArray = item.optJSONArray("specialty");
							if (null != speArray) {
								continue;
							}
							
							JSONObject specialty = item.optJSONObject("specialty");
							JSONObject school = specialty.optJSONObject("school");
							
							CustomFontTextView tv_school_nameCh = (CustomFontTextView) layout.findViewById(R.id.item_orientationresult_nameCh);//中文名
							CustomFontTextView tv_school_nameEn = (CustomFontTextView) layout.findViewById(R.id.item_orientationresult_nameEn);//英文名
							CustomFontTextView tv_rankingNum = (CustomFontTextView) layout.findViewById(R.id.item_orientationresult_rankingNum);//综合排名
							CustomFontTextView tv_rankingNum_specity = (CustomFontTextView) layout.findViewById(R.id.item_orientationresult_professional_rankingNum);//专业排名
							CustomFontTextView tv_dataSource = (CustomFontTextView) layout.findViewById(R.id.item_orientationresult_datasources);//数据
							//专业
							LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.item_orientationresult_professional_layout);
							LinearLayout layout_professional_list = (LinearLayout) layout.findViewById(R.id.item_orientationresult_professional_list);
							ImageView iv_bigPic = (ImageView) layout.findViewById(R.id.item_orientationresult_bigPic);//排名版图片
							ImageView iv_smallPic = (ImageView) layout.findViewById(R.id.item_orientationresult_smallPic);//认证图片
							CustomFontTextView tv_address = (CustomFontTextView) layout.findViewById(R.id.item_orientationresult_address);
							
							String list_face_guid = school.getString("face_guid");
							// Each image is saved under PIC_SAVEPATH plus its guid, so the file
							// name is tied to the server's guid.
							String path = HttpUrl.PIC_SAVEPATH + list_face_guid;
							downloadImage(school.getString("face_url"), path, iv_bigPic);
							
							
							String list_badge_guid = item.getString("badge_guid");
							String path_badge = HttpUrl.PIC_SAVEPATH + list_badge_guid;
							downloadImage(school.getString("icon_url"), path_badge, iv_smallPic);
							
							tv_rankingNum.setText(item.getString("ranking"));
							tv_rankingNum_specity.setText(specialty.getString("ranking"));
							
							JSONArray last_year_scores = specialty.optJSONArray("last_year_scores");
							
							final String remark = specialty.getString("last_year_remark");//数据来源
							
							tv_school_nameCh.setText(item.getString("ch_name"));
							tv_school_nameEn.setText(item.getString("en_name"));
							JSONObject country_obj = item.getJSONObject("country");
							JSONObject state_obj = item.getJSONObject("state");
							JSONObject city_obj = item.getJSONObject("city");
							
							//地址
							tv_address.setText(country_obj.getString("ch_name") + "," + state_obj.getString("ch_name") + "," + city_obj.getString("ch_name"));
							
							//数据来源
							if (null != remark && !remark.equals("")) {
								tv_dataSource.setText(remark);
							} else {
								tv_dataSource.setVisibility(View.GONE);
							}
							
							// Each score entry becomes one line of "title score", for example "GRE
							// 320".
							for (int j = 0; j < last_year_scores.length(); j++) {
								JSONObject score_obj = last_year_scores.getJSONObject(j);
								RelativeLayout score_layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_collegeprofessionaldetails_item, null);
								CustomFontTextView tv_score = (CustomFontTextView) score_layout.findViewById(R.id.colleageprofessionaldetails_score);
								tv_score.setText(score_obj.getString("title") + " " + score_obj.getString("score"));
								layout_professional_list.addView(score_layout);
							}
							
							// The item JSON is kept as the row's tag, so the click handler can
							// read the school id from it.
							layout.setTag(item);
							layout_list.addView(layout);
							layout.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									try {
										JSONObject obj = (JSONObject) v.getTag();
										intent.setClass(AdmissionScoreActivity.this, ColleageInformationActivity.class);
										intent.putExtra("school_id", obj.getString("id"));
										startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					refreshObservableScrollView.onRefreshComplete();
					hideProgressBar();
				}
			}
		};
		
	}
}
