/*
 * Shows one specialty course record: onCreate resolves the course id from a "params" query string
 * or from the "specialty_id" extra, then init binds the views, setClick wires listeners and
 * getData asks for the record and fills the page from the reply. Each network action (load,
 * favourite toggle, thanks toggle) calls xutils_getdata and then installs a new inherited handler
 * that parses that action's JSON reply, treating arg1 == -1 as a failed request. The favourite
 * flag (status), the thanks flag (isThanked) and the thanks count (num) are first set from the
 * loaded record and later flipped locally whenever the server answers code 0.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.tools.ScreenUtils;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfessionalInformationDetailsActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener{

	/**
	 * Reused only to open LoginActivity when the favourite request answers code 2.
	 */
	private Intent intent = new Intent();
	
	private CustomFontTextView title_nameCh; // 中文标题
	private CustomFontTextView title_nameEh; // 英文标题
	private ImageView picture_collect; // 收藏
	private ImageView picture_share;   // 分享
	private ImageView left_back;       // 返回
	
	private int screenHeight;                      // 屏幕高度
	private CustomFontTextView tv_title;           // 滚动后显示的标题
	private ObservableScrollView scrollView;       // 滚动时切换标题显示
	
	private RoundImageView userinfo_icon;          // 用户头像
	private CustomFontTextView tv_userName;        // 用户名
	private ImageView thank_image;                 // 感谢
	private LinearLayout list_image;               // 多个用户头像显示
	private RelativeLayout layout_share;           // 分享
	private RelativeLayout layout_thank;           // 感谢
	
	private CustomFontTextView tv_share_exit;      // 取消
	
	private CustomFontTextView content;            // 内容简介                            
	private RoundImageView round_icon;             // 学校头像
	private CustomFontTextView school_name;        // 学校名称
	private CustomFontTextView school_nameEn;      // 学校英文名称
	private CustomFontTextView thanks_num;         // 感谢数量
	
	/**
	 * Sent as the record key by all three requests; it stays null if neither the params string nor
	 * the extra supplies it.
	 */
	private String specialty_course_id;            // 传过来的专业课id
	
	/**
	 * 0 means not favourited and selects the webview_collecte icon; any other value selects
	 * webview_collected.
	 */
	private int status;                            // 收藏状态
	
	/**
	 * Starts as the load action and is replaced by the thanks action on the first thanks request,
	 * so getData must run before that.
	 */
	private String action;
	
	/**
	 * Local thanks count, seeded from the server and then adjusted by plus or minus one after each
	 * successful thanks toggle.
	 */
	private int num;                               // 感谢人数
	
	private boolean isThanked = false;             // 是否已经感谢
	/**
	 * Value sent with the thanks request: 1 adds a thanks and 0 withdraws it, picked in onClick
	 * from isThanked.
	 */
	private int thanks_tag;                        // 感谢状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_professionalinformationdetails);
		showOrHide(this);
		
		action = "info_specialty_course";
		
		String params = getIntent().getStringExtra("params");
		// When params is non-empty but has no specialty_course_id pair with a value, the id stays
		// null and the "specialty_id" extra is not read.
		if(params != null && !params.equals("")){
			// For "a=1&specialty_course_id=42" the loop finds "42"; if the key appears twice, the
			// last pair wins.
			String param_value[] = params.split("&"); 
			if(param_value.length != 0){
				for(int i = 0; i < param_value.length; i++){
					String name_value[] = param_value[i].split("="); 
					// The length check skips "specialty_course_id=", which split("=") turns into a
					// single element because trailing empty strings are dropped.
					if(name_value[0].equals("specialty_course_id") && name_value.length > 1){
						specialty_course_id = name_value[1];                 // 获取专业Id
					}
				}
			}
		}else{
			specialty_course_id = getIntent().getStringExtra("specialty_id");  // 跳转过来获取的专业课Id
		}
	
		// init must come first, because setClick and the reply handler from getData both use the
		// views that init looks up.
		init();
		setClick();
		getData();
	}
	
	// 初始化
	private void init(){
		
		screenHeight = ScreenUtils.getScreenHeight(this);
		scrollView = (ObservableScrollView) findViewById(R.id.professionalInformation_scrollView);
		
		school_name = (CustomFontTextView) findViewById(R.id.professionalinformationdetails_nameCh);
		school_nameEn = (CustomFontTextView) findViewById(R.id.professionalinformationdetails_nameEh);
		thanks_num = (CustomFontTextView) findViewById(R.id.professionalinformationdetails_thanksNum);
		tv_userName = (CustomFontTextView) findViewById(R.id.professionalinformationdetails_byShare);
		
		content = (CustomFontTextView) findViewById(R.id.professionalinformationdetails_content);
		
		title_nameCh = (CustomFontTextView) findViewById(R.id.softpower_head_name_chinese);
		title_nameCh.setText("专业课程信息");
		title_nameEh = (CustomFontTextView) findViewById(R.id.softpower_head_name_english);
		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setText("专业课程信息");// 滚动后显示的标题
		
		picture_collect = (ImageView) findViewById(R.id.title_picture_collect);
		picture_collect.setVisibility(View.VISIBLE);
		picture_share = (ImageView) findViewById(R.id.title_picture_share);
		picture_share.setVisibility(View.VISIBLE);
		left_back = (ImageView) findViewById(R.id.title_picture_leftback);
		
		round_icon = (RoundImageView) findViewById(R.id.professionalinformationdetails_icon);
		userinfo_icon = (RoundImageView) findViewById(R.id.professionalinformationdetails_headPic);
		
		thank_image = (ImageView) findViewById(R.id.professionalinformationdetails_thank_image);
		
		list_image = (LinearLayout) findViewById(R.id.professionalinformationdetails_list);
		
		layout_share = (RelativeLayout) findViewById(R.id.professionalinformationdetails_share_layout);
		
		layout_thank = (RelativeLayout) findViewById(R.id.professionalinformationdetails_thank);
		
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
		
	}
	
	// 设置监听
	private void setClick(){
		left_back.setOnClickListener(this);
		scrollView.setScrollViewListener(this);
		picture_collect.setOnClickListener(this);
		picture_share.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);
		layout_thank.setOnClickListener(this);
	}
	
	// 点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.professionalinformationdetails_thank:
			// Already thanked sends 0 (withdraw) and not yet thanked sends 1 (add), so each tap
			// asks the server for the opposite state.
			if(isThanked == true){
				thanks_tag = 0;
			}else{
				thanks_tag =1;
			}
			specialtyCourseThanks();
			break;
		case R.id.title_picture_leftback:
			finish();
			break;
		case R.id.title_picture_collect:
			addfavor();
			break;
		case R.id.title_picture_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
		}
	}
	
	// 添加收藏
	private void addfavor(){
		
		// Hiding before creating leaves a single progress bar even if an earlier request's bar is
		// still showing.
		hideProgressBar();
		createProgressBar("");
		
				Map<String, Object> map = new HashMap<String, Object>();
				// Sends the current state rather than the wanted one; the icon and status change
				// only after a code 0 reply.
				map.put("status", status);                      
				map.put("obj_type", "specialty_course");
				map.put("obj_id", specialty_course_id);
				xutils_getdata("favor", map);// 请求收藏数据
				
				// 数据返回
				handler = new Handler(){
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						if(msg.arg1 == -1){
							hideProgressBar();
						}else{
							Log.i("data", msg.toString());
							JSONObject jsonObject = (JSONObject) msg.obj;
							JSONObject retinfo;
							try {
								retinfo = jsonObject.getJSONObject("retinfo");
								int code = jsonObject.getInt("code");
								if(code == 0){
									showToast(retinfo.getString("msg"));
									// Flips the local state and sets MyApplication.isChanged to
									// false when the record becomes favourited and to true when it
									// stops being favourited.
									if(status == 0){
										status = 1;
										MyApplication.isChanged = false;
									}else{
										status = 0;
										MyApplication.isChanged = true;
									}
									setaddImg();
								}else if(code == 1){
									showToast(retinfo.getString("errormsg"));
								}else if(code == 2){
									// Code 2 means the user must log in, so LoginActivity is
									// opened with type "city".
									showToast("收藏失败,请先登录");
									intent.setClass(ProfessionalInformationDetailsActivity.this, LoginActivity.class);
									intent.putExtra("type", "city");
									startActivity(intent);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
								// Runs after the JSON is handled, even when parsing threw, so the
								// bar is dismissed on every non-failed reply.
								hideProgressBar();
						}
					}
				};
		
	}
	
		// 请求网络数据
		private void getData(){
			hideProgressBar();
			createProgressBar("");
			
			// Only the course id is put into the inherited map here, and action still holds the
			// load value set in onCreate.
			map.put("specialty_course_id", specialty_course_id);
			xutils_getdata(action, map);// 添加数据请求
			
			// 成功返回
			handler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					
					if(msg.arg1 == -1){
						hideProgressBar();
					}else{
						JSONObject obj = (JSONObject) msg.obj;
						Log.i("data", obj.toString());
						try {
							int code = obj.getInt("code");
							JSONObject retinfo = obj.getJSONObject("retinfo");
							if(code == 1){
								showToast(retinfo.getString("errormsg"));
							}else if(code == 0){
								JSONObject data = retinfo.getJSONObject("data");
								
								JSONObject info = data.getJSONObject("info");
								// Seeds status from the server so that the first favourite tap
								// sends the right current state.
								status = info.getInt("has_favored");
								setaddImg();
								content.setText(info.getString("content"));
								JSONObject specialty = info.getJSONObject("specialty");
								title_nameEh.setText(specialty.getString("ch_name"));// 专业名称
								JSONObject school = info.getJSONObject("school");
								school_name.setText(school.getString("ch_name"));
								school_nameEn.setText(school.getString("en_name"));
								// 图片更新
								showImage_xutils(school.getString("icon_url"), round_icon);
								
								JSONObject userinfo = info.getJSONObject("userinfo");
								PictureUtils.showImage(userinfo.getString("face"), userinfo_icon);
								tv_userName.setText("by" + userinfo.getString("userid") + "分享");
								
								JSONObject thanks = info.getJSONObject("thanks");
								
								num = thanks.getInt("num");
								// Only tag 1 changes the image and isThanked; any other tag leaves
								// the layout's default image and isThanked false.
								if(thanks.getInt("tag") == 1){
									thank_image.setImageResource(R.drawable.thank_ok);
									isThanked = true;
								}
								thanks_num.setText(String.valueOf(num));
								// 头像
								JSONArray users = info.optJSONArray("users");
								
								// Adds one avatar view per entry in "users" to the row, after any
								// views the layout already holds.
								for(int i = 0; i < users.length(); i++){
									JSONObject object = users.getJSONObject(i);
									RoundImageView roundView = new RoundImageView(getApplication());
									showImage_xutils(object.getString("face"),roundView);
									// 设置布局参数
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(changeDpToPx(35), changeDpToPx(35));
									
									params.setMargins(changeDpToPx(15), 0, changeDpToPx(15), 0);
									roundView.setLayoutParams(params);
									// 添加
									list_image.addView(roundView);
								}
								
								
							}
						} catch (Exception e) {
							// Any missing key or wrong type ends the filling at that point, so
							// fields after it keep their layout defaults.
							e.printStackTrace();
						}
							hideProgressBar();
					}
				};
			};
		}
		
		// 专业课感谢
		private void specialtyCourseThanks(){
			hideProgressBar();
			createProgressBar("");

			action = "specialty_course_thanks";
			
			// Clearing drops keys left over from earlier requests, so exactly the id and
			// thanks_tag are sent.
			map.clear(); 
			map.put("specialty_course_id", specialty_course_id);
			map.put("thanks_tag", thanks_tag);
			xutils_getdata(action, map);// 添加数据请求
			
			handler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					
					if(msg.arg1 == -1){
						hideProgressBar();
					}else{
						JSONObject obj = (JSONObject) msg.obj;
						try {
							int code = obj.getInt("code");
							JSONObject retinfo = obj.getJSONObject("retinfo");
							if(code == 1){
								showToast(retinfo.getString("errormsg"));
							}
							if(code == 0){
								showToast(retinfo.getString("msg"));
								// The count is changed locally instead of being read back: for
								// example, 4 becomes 5 on thanks and goes back to 4 on withdrawal.
								if(thanks_tag == 1){
									num = num + 1;
									thanks_num.setText(String.valueOf(num));
									isThanked = true;
									thank_image.setImageResource(R.drawable.thank_ok);
								}else if(thanks_tag == 0){
									num = num - 1;
									thanks_num.setText(String.valueOf(num));
									isThanked = false;
									thank_image.setImageResource(R.drawable.thank_no);
								}
								// 图片更新
								JSONObject data = retinfo.getJSONObject("data");
								JSONArray list = data.optJSONArray("list");
								// Removing every avatar first means the row shows only the list
								// returned by this reply, not that list added to the old one.
								list_image.removeAllViews();
								for(int i = 0; i < list.length(); i++){
									JSONObject object = list.getJSONObject(i);
									RoundImageView roundView = new RoundImageView(getApplication());
									showImage_xutils(object.getString("face"),roundView);
									// 设置布局参数
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(changeDpToPx(35), changeDpToPx(35));
									
									params.setMargins(changeDpToPx(15), 0, changeDpToPx(15), 0);
									roundView.setLayoutParams(params);
									// 添加
									list_image.addView(roundView);
								}
	                       
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
							hideProgressBar();
					}
				};
			};
		}
		// 改变收藏状态的图标显示
		private void setaddImg(){
			if(status == 0){
				picture_collect.setImageResource(R.drawable.webview_collecte);
			}else{
				picture_collect.setImageResource(R.drawable.webview_collected);
			}
		}
		
		// 监听拖动事件
		@Override
		public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
			
			// With a 1920 px screen the cut-off is 640, so the compact title appears from y = 641
			// and hides again at 640 or less.
			if(y > screenHeight/3){
				tv_title.setVisibility(View.VISIBLE);
			}else {
				tv_title.setVisibility(View.GONE);
			}
			
		}
		
}
