/*
 * Shows the details of one state: its names, introduction and header image, links to its cities,
 * colleges, climate and economy, and a sharing panel. onCreate takes the state id from the "id"
 * extra or from a "params" query string. getData then sends "info_state", and the handler fills
 * the views and copies the fields into staDomain and shareDomain. The child pages opened from
 * onClick read these objects or state_id, so they carry server data only after the response has
 * been parsed. Scrolling past a quarter of the screen height shows the title bar, and onResume
 * scrolls back to the top.
 */
package com.zalrilio.studyabroad.locationselection.state;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.HotelDomain;
import com.zalrilio.studyabroad.domain.ShareDomain;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.NoScrollGridView;
import com.zalrilio.studyabroad.tools.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 国家信息
 */
public class StateInformationActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private LinearLayout layout_majorCity,layout_majorColleges,layout_climatecharacteristics,layout_economiccondition,layout_bottom,layout_sina,layout_wechat,layout_qq,layout_qzone,layout_wechat_mon,layout_yiou,layout_hide;
	private NoScrollGridView gridView;
	/**
	 * -1 means no id was given, and getData then adds no state_id.
	 */
	private int state_id;
	private CustomFontTextView tv_state_introduce,tv_state_nameCh,tv_state_nameEn,tv_synopsis,tv_exit;
	private ObservableScrollView scrollview;
	private List<HotelDomain> list=new ArrayList<HotelDomain>();
	private Intent intent=new Intent();
	/**
	 * Starts empty and is filled from the info response. It is passed as "content" to the major
	 * city, climate and economy pages.
	 */
	private StateDomain staDomain;
	private String action;
	private ImageView iv_leftBack,iv_leftBack1,iv_share,iv_share_title,iv_head;
	private RelativeLayout layout_share;
	/**
	 * ch_name of the state, set by the response and passed to the colleges page. It is null until
	 * then.
	 */
	private String state_nameCh;
	/**
	 * Built from data.share in the response; null until it arrives.
	 */
	private ShareDomain shareDomain;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_stateinformation);
		showOrHide(StateInformationActivity.this);
		staDomain=new StateDomain();
		action="info_state";
		// An "id" extra gives the default state id, and a state_id in params overrides it.
		state_id=getIntent().getIntExtra("id", -1);
		String params = getIntent().getStringExtra("params");
		// params is a query string such as "from=home&state_id=12". Splitting on & gives
		// "from=home" and "state_id=12", and the latter sets state_id to 12. Pieces without a
		// value after = are skipped, and a later state_id wins over an earlier one. A non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(params)) {// url跳转
			String[] par = params.split("&");
			if (par.length != 0) {
				for (int i = 0; i < par.length; i++) {
					String[] p = par[i].split("=");
					if (p.length < 2) continue;
					if (p[0].equals("state_id")) {
						state_id = Integer.parseInt(p[1]);
					}
				}
			}
		}
		// init must run before setClick and getData, because both use the views it looks up.
		init();
		setClick();
		getData();
		
	}
	/*
	 * 初始化控件
	 */
	private void init(){
		scrollview=(ObservableScrollView) findViewById(R.id.scrollview);
		gridView=(NoScrollGridView) findViewById(R.id.stateinformation_gridview);
		gridView.setVisibility(View.VISIBLE);

		layout_bottom=(LinearLayout) findViewById(R.id.stateinformation_bottom);
		layout_bottom.setVisibility(View.GONE);
		layout_majorCity=(LinearLayout) findViewById(R.id.stateinformation_majorCity);
		layout_majorColleges=(LinearLayout) findViewById(R.id.stateinformation_majorColleges);
		layout_climatecharacteristics=(LinearLayout) findViewById(R.id.stateinformation_climatecharacteristics);
		layout_economiccondition=(LinearLayout) findViewById(R.id.stateinformation_economiccondition);
		layout_hide=(LinearLayout) findViewById(R.id.title_bar);//滑动隐藏
		tv_state_introduce=(CustomFontTextView) findViewById(R.id.stateinformation_titleName);
		tv_synopsis=(CustomFontTextView) findViewById(R.id.stateinformation_content);
		
		iv_share_title=(ImageView) findViewById(R.id.colleageinformation_share);
		// The share icons in both the image header and the title bar are made visible, and either
		// one opens layout_share.
		iv_share_title.setVisibility(View.VISIBLE);
		layout_share=(RelativeLayout) findViewById(R.id.colleageinformation_share_layout);
		tv_state_nameCh=(CustomFontTextView) findViewById(R.id.stateinformation_stateNameCh);//顶部按钮上的名称中文
		tv_state_nameEn=(CustomFontTextView) findViewById(R.id.stateinformation_stateNameEn);//顶部按钮上的名称英文
		iv_leftBack=(ImageView) findViewById(R.id.colleageinformation_leftback);
		iv_leftBack1=(ImageView) findViewById(R.id.title_picture_leftback);
		iv_head=(ImageView) findViewById(R.id.header_bg);

		iv_share=(ImageView) findViewById(R.id.title_picture_share);
		iv_share.setVisibility(View.VISIBLE);

		layout_yiou=(LinearLayout) findViewById(R.id.share_item_yiou);//一游分享控件
		layout_sina=(LinearLayout) findViewById(R.id.share_item_sina);//新浪微博分享控件
		layout_wechat=(LinearLayout) findViewById(R.id.share_item_wechat);//微信分享控件
		layout_qq=(LinearLayout) findViewById(R.id.share_item_qq);//qq分享控件
		layout_wechat_mon=(LinearLayout) findViewById(R.id.share_item_wechat_mon);//微信朋友圈分享控件
		layout_qzone=(LinearLayout) findViewById(R.id.share_item_qzone);//qq空间分享控件
		tv_exit=(CustomFontTextView) findViewById(R.id.share_item_exit);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
			}
		});
		for (int i = 0; i < 5; i++) {
			HotelDomain con=new HotelDomain();
			con.setHotelName("国际饭店");
			list.add(con);
		}
	}
	/*
	 * 点击事件的设置
	 */
	private void setClick(){
		layout_majorCity.setOnClickListener(this);
		layout_majorColleges.setOnClickListener(this);
		layout_climatecharacteristics.setOnClickListener(this);
		layout_majorColleges.setOnClickListener(this);
		layout_economiccondition.setOnClickListener(this);
		iv_leftBack.setOnClickListener(this);
		iv_leftBack1.setOnClickListener(this);

		scrollview.setScrollViewListener(this);//滑动监听
		layout_yiou.setOnClickListener(this);
		layout_sina.setOnClickListener(this);
		layout_qq.setOnClickListener(this);
		layout_qzone.setOnClickListener(this);
		layout_wechat.setOnClickListener(this);
		layout_wechat_mon.setOnClickListener(this);
		tv_exit.setOnClickListener(this);

		iv_share.setOnClickListener(this);
		iv_share_title.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
        //主要城市
		case R.id.stateinformation_majorCity:
			intent.setClass(StateInformationActivity.this, MajorCityActivity.class);
			// staDomain is assigned in onCreate, so this check passes. Before the response arrives
			// it holds none of the fields the next page reads.
			if(staDomain!=null){
				intent.putExtra("content", staDomain);
			}
			startActivity(intent);
			break;

		//主要院校
		case R.id.stateinformation_majorColleges://传数据获取院校资料
			// The colleges page is opened by state_id, with "where" set to "state" and the Chinese
			// name as the tab label, rather than through staDomain.
			intent.setClass(StateInformationActivity.this, ColleageOrientationResultActivity.class);
			intent.putExtra("state_id", state_id);//向下一个页面state_id传递参数
			intent.putExtra("where", "state");
			intent.putExtra("content_tab1", state_nameCh);
			startActivity(intent);
			break;

			//气候特点
		case R.id.stateinformation_climatecharacteristics:
			intent.setClass(StateInformationActivity.this, ClimatecharacteristicsActivity.class);
			if(staDomain!=null){
				intent.putExtra("content", staDomain);
			}
			startActivity(intent);
			break;

			//经济状况
		case R.id.stateinformation_economiccondition:
			intent.setClass(StateInformationActivity.this, EconomicconditionActivity.class);
			if(staDomain!=null){
				intent.putExtra("content", staDomain);
			}
			startActivity(intent);
			break;

			//返回
		case R.id.colleageinformation_leftback:
			finish();
			break;
		case R.id.title_picture_leftback:
			finish();
			break;

			//分享图标
		case R.id.colleageinformation_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.title_picture_share:
			layout_share.setVisibility(View.VISIBLE);
			break;

		// Each share item closes the panel and passes shareDomain, built from the response, to
		// showShare with that item's platform name. The order of the two calls differs between
		// items, but both run.
		case R.id.share_item_wechat:
			layout_share.setVisibility(View.GONE);
			showShare(this, Wechat.NAME, false, shareDomain);
			break;
		case R.id.share_item_qq:
			showShare(this, QQ.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat_mon:
			layout_share.setVisibility(View.GONE);
			showShare(this, WechatMoments.NAME, false, shareDomain);
			break;
		case R.id.share_item_qzone:
			showShare(this, QZone.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_sina:
			showShare(this, SinaWeibo.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
		}
	}
	/*
	 * 获取服务器数据并加载到layout中
	 * */
	private void getData(){
		hideProgressBar();
		createProgressBar("");
        // Without an id, the request goes out with no state_id entry added here.
        if(state_id!=-1){
			map.put("state_id", state_id);
		}
        xutils_getdata(action, map);
        handler= new Handler(){
           public void handleMessage(Message msg) {
              super.handleMessage(msg);
              // On arg1 -1 only the spinner is hidden, and the views keep their layout defaults.
              if(msg.arg1==-1){
                 hideProgressBar();
              }else{
                 try {
                	JSONObject jsonObject=(JSONObject) msg.obj;
                	JSONObject retinfo=jsonObject.getJSONObject("retinfo");//retinfo---->{}
                	JSONObject data=retinfo.getJSONObject("data");
                	// info supplies the names, face image, id, climate and economics text, all
                	// read as required keys. One missing key throws JSONException and skips
                	// everything after it, including share parsing, which leaves shareDomain null.
                	JSONObject info=data.getJSONObject("info");//info--->{}
                	state_nameCh=info.getString("ch_name");
                	String state_nameEn=info.getString("en_name");
                	// The heading is ch_name followed by 简介.
                	String state_introduction=info.getString("ch_name")+"简介";
                	String face_url=info.getString("face_url");
                	staDomain.setFace_url(face_url);
                	staDomain.setFace_guid(info.getString("face_guid"));
                	staDomain.setId(info.getInt("id"));
                	staDomain.setState_nameCh(state_nameCh);
                	staDomain.setState_nameEn(state_nameEn);//增加一个state_nameEn,传递参数用
                	// Climate and economics text are not shown here; they are stored only for the
                	// child pages, which receive them through staDomain.
                	staDomain.setClimate(info.getString("climate"));
                	staDomain.setEconomics_situation(info.getString("economics_situation"));
                	tv_state_nameCh.setText(state_nameCh);
                	tv_state_nameEn.setText(state_nameEn);
                	tv_state_introduce.setText(state_introduction);
                	tv_synopsis.setText(info.getString("synopsis"));
                	String list_face_guid=info.getString("face_guid");
        			String target_path=HttpUrl.PIC_SAVEPATH+list_face_guid;
        			// The header image is downloaded to PIC_SAVEPATH plus face_guid.
        			// MajorCityActivity builds the same path from the staDomain passed to it.
        			downloadImage(face_url, target_path, iv_head);
                	
                	//以下进行解析分享的数据
        			JSONObject share=data.getJSONObject("share");
        			shareDomain=new ShareDomain();
        			shareDomain.setTitle(share.getString("title"));
        			shareDomain.setText(share.getString("content"));
        			shareDomain.setImageUrl(share.getString("img_url"));
        			shareDomain.setUrl(share.getString("url"));
                } catch (Exception e) {
                   e.printStackTrace();
                }
                // Runs after success or a caught parse error, so the spinner closes once a
                // response arrives.
                hideProgressBar();
              }
           }
        };
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this page, including from a child page, scrolls back to the top.
		scrollview.smoothScrollTo(0, 0);
	}
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,int oldx, int oldy) {
		// Same quarter-screen rule as MajorCityActivity: with screenHeight 1920 the bar shows for
		// y above 480.
		if(y>screenHeight/4){
			layout_hide.setVisibility(View.VISIBLE);
		}else{
			layout_hide.setVisibility(View.GONE);
		}
	}
}
