/*
 * Shows one city's detail page. The city id comes from a serialized StateDomain extra or a
 * "city_id" entry in a "params" query string, and getData requests "info_city" to fill the names,
 * introduction, header image, favourite state and share data. Both getData and addfavor send a
 * request through the inherited xutils_getdata and then store a new Handler in the inherited
 * handler field, so whichever of them ran last handles the next reply. The favourite toggle flips
 * status between 0 and 1 and redraws both favourite icons. The share panel calls showShare with
 * the chosen platform and the ShareDomain built from the info reply.
 */
package com.zalrilio.studyabroad.locationselection.state;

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

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.ShareDomain;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市详情
 */
public class CityInformationActivity extends BaseActivity implements View.OnClickListener,
		ObservableScrollView.ScrollViewListener {

	/**
	 * Request name passed to xutils_getdata for the detail fetch; it is set once in onCreate.
	 */
	private String action;

	private CustomFontTextView tv_stateNameCh, tv_stateNameEn, tv_introductionTitle, tv_introductionContent;

	private LinearLayout layout_state, layout_majorColleges;

	private ImageView iv_leftBack, iv_Header, iv_leftBack1, iv_share, iv_share_title, iv_add, iv_addfavor;

	private LinearLayout layout_hide;

	/**
	 * One Intent is reused for every launch, so extras put on it by an earlier click stay on it
	 * for later launches.
	 */
	private Intent intent = new Intent();

	private ObservableScrollView scrollView;

	private RelativeLayout layout_share;

	private LinearLayout layout_wechat, layout_sina, layout_qq, layout_qzone, layout_wechat_mon;

	private CustomFontTextView share_exit;

	/**
	 * Starts as the "content" extra and may be null. getData creates it if needed and overwrites
	 * its state id and Chinese name from the reply, and the state and major-colleges clicks then
	 * read those values.
	 */
	private StateDomain staDomain;

	/**
	 * Zero unless set from the extra or the params string; sent as city_id in the info request and
	 * as obj_id when toggling the favourite.
	 */
	private int city_id;

	/**
	 * Favourite flag as setaddImg reads it: 0 means not favoured and any other value means
	 * favoured. It is seeded from has_favored and flipped after each successful toggle.
	 */
	private int status;

	/**
	 * Stays null until the info reply's "share" object has been parsed.
	 */
	private ShareDomain shareDomain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_cityinformation);
		showOrHide(this);
		action = "info_city";

		staDomain = (StateDomain) this.getIntent().getSerializableExtra("content");
		if (staDomain != null) {
			city_id = staDomain.getId();
		}
		// Parsed after the extra, so a city_id here wins. For example "a=1&city_id=42" sets
		// city_id to 42, while a piece without "=", such as "x", splits to one element and is
		// skipped.
		String params = this.getIntent().getStringExtra("params");
		if (!TextUtils.isEmpty(params)) {
			String[] splits = params.split("&");
			if (splits.length != 0) {
				for (int i = 0; i < splits.length; i++) {
					String[] arg = splits[i].split("=");
					if (arg.length < 2) continue;
					if (arg[0].equals("city_id")) {
						city_id = Integer.parseInt(arg[1]);
					}
				}
			}
		}

		// init must run before setClick and getData, because both use the views it looks up.
		init();
		setClick();
		getData();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		scrollView = (ObservableScrollView) findViewById(R.id.scrollview);
		layout_state = (LinearLayout) findViewById(R.id.stateinformation_state);
		layout_majorColleges = (LinearLayout) findViewById(R.id.stateinformation_majorColleges);

		iv_Header = (ImageView) findViewById(R.id.header_bg);
		iv_leftBack = (ImageView) findViewById(R.id.colleageinformation_leftback);
		iv_share_title = (ImageView) findViewById(R.id.colleageinformation_share);
		iv_share_title.setVisibility(View.VISIBLE);

		iv_addfavor = (ImageView) findViewById(R.id.colleageinformation_addfavor);
		iv_addfavor.setVisibility(View.VISIBLE);

		tv_stateNameCh = (CustomFontTextView) findViewById(R.id.stateinformation_stateNameCh);
		tv_stateNameEn = (CustomFontTextView) findViewById(R.id.stateinformation_stateNameEn);
		tv_introductionTitle = (CustomFontTextView) findViewById(R.id.stateinformation_titleName);
		tv_introductionContent = (CustomFontTextView) findViewById(R.id.stateinformation_content);

		layout_hide = (LinearLayout) findViewById(R.id.title_bar);
		iv_leftBack1 = (ImageView) findViewById(R.id.title_picture_leftback);

		iv_add = (ImageView) findViewById(R.id.title_picture_add);
		iv_add.setVisibility(View.VISIBLE);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		iv_share.setVisibility(View.VISIBLE);

		layout_share = (RelativeLayout) findViewById(R.id.colleageinformation_share_layout);
		layout_wechat = (LinearLayout) findViewById(R.id.share_item_wechat);
		layout_wechat_mon = (LinearLayout) findViewById(R.id.share_item_wechat_mon);
		layout_sina = (LinearLayout) findViewById(R.id.share_item_sina);
		layout_qq = (LinearLayout) findViewById(R.id.share_item_qq);
		layout_qzone = (LinearLayout) findViewById(R.id.share_item_qzone);
		share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);

	}

	/**
	 * setClick方法
	 */
	private void setClick() {
		layout_state.setOnClickListener(this);
		layout_majorColleges.setOnClickListener(this);
		iv_leftBack.setOnClickListener(this);

		iv_leftBack1.setOnClickListener(this);
		iv_share_title.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_addfavor.setOnClickListener(this);

		layout_wechat.setOnClickListener(this);
		layout_wechat_mon.setOnClickListener(this);
		layout_qq.setOnClickListener(this);
		layout_qzone.setOnClickListener(this);
		layout_sina.setOnClickListener(this);
		share_exit.setOnClickListener(this);

		scrollView.setScrollViewListener(this);
	}

	@Override
	protected void onResume() {
		// Returns the scroll position to the top on every resume.
		scrollView.smoothScrollTo(0, 0);

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.colleageinformation_leftback:// 返回按钮
			finish();
			break;

		case R.id.colleageinformation_addfavor: // 收藏按钮
			addfavor();
			break;

		case R.id.colleageinformation_share:// 分享按钮
			layout_share.setVisibility(View.VISIBLE);
			break;

		case R.id.stateinformation_state:// 所在州
			// The state page needs a numeric state id, which exists only once the info reply or a
			// passed-in domain has supplied one.
			if (staDomain == null || staDomain.getState_id() == null) {
				break;
			}
			intent.setClass(CityInformationActivity.this, StateInformationActivity.class);
			intent.putExtra("id", Integer.parseInt(staDomain.getState_id()));
			startActivity(intent);
			break;

		case R.id.stateinformation_majorColleges:// 主要大学
			if (staDomain == null) {
				break;
			}
			// content_tab1 gets the Chinese name stored on staDomain, which after getData is the
			// city's ch_name from the reply.
			intent.setClass(CityInformationActivity.this, ColleageOrientationResultActivity.class);
			intent.putExtra("city_id", city_id);
			intent.putExtra("where", "city");
			intent.putExtra("content_tab1", staDomain.getState_nameCh());
			startActivity(intent);
			break;

		case R.id.title_picture_leftback:// 返回按钮
			finish();
			break;

		case R.id.title_picture_add:// 收藏按钮
			addfavor();
			break;
		case R.id.share_item_wechat:// 点击微信
			// Each platform button shares the same shareDomain and closes the panel afterwards.
			showShare(CityInformationActivity.this, Wechat.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;

		case R.id.share_item_qq:// 点击qq
			showShare(CityInformationActivity.this, QQ.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;

		case R.id.share_item_wechat_mon:// 点击微信朋友圈
			showShare(CityInformationActivity.this, WechatMoments.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;

		case R.id.share_item_qzone:// 点击qq空间
			showShare(CityInformationActivity.this, QZone.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;

		case R.id.share_item_sina:// 点击sina
			showShare(CityInformationActivity.this, SinaWeibo.NAME, false, shareDomain);
			layout_share.setVisibility(View.GONE);
			break;

		case R.id.share_item_exit:// 点击返回
			layout_share.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * 加入收藏
	 */
	private void addfavor() {
		hideProgressBar();
		createProgressBar("");

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		map.put("obj_type", "city");
		map.put("obj_id", city_id);

		xutils_getdata("favor", map);
		// An msg.arg1 of -1 is treated as a failed request; otherwise msg.obj is read as the JSON
		// reply, and its "code" picks the outcome. Code 0 shows retinfo.msg and flips status, 1
		// shows retinfo.errormsg, and 2 asks the user to log in and opens LoginActivity with type
		// "city". Any other code only hides the progress bar.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {
					Log.i("data", msg.toString());
					JSONObject jsonObject = (JSONObject) msg.obj;
					try {
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");

						int code = jsonObject.getInt("code");
						if (code == 0) {
							showToast(retinfo.getString("msg"));
							// 0 becomes 1 and any other value becomes 0, then both icons are
							// redrawn to match.
							if (status == 0) {
								status = 1;
							} else {
								status = 0;
							}
							setaddImg();
						} else if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code == 2) {
							showToast("收藏失败,请先登录");
							intent.setClass(CityInformationActivity.this, LoginActivity.class);
							intent.putExtra("type", "city");
							startActivity(intent);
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
	 * 获取网络数据
	 */
	private void getData() {

		hideProgressBar();
		createProgressBar("");
		// Puts city_id into the inherited map field rather than a new map, so any keys already in
		// that map are sent as well.
		map.put("city_id", city_id);
		xutils_getdata(action, map);
		// Reads retinfo.data.info for the page and retinfo.data.share for sharing. A missing key
		// throws, and the exception is caught and printed, so values set before the failing key
		// stay in place; the progress bar is hidden either way.
		handler = new Handler() {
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
						if (staDomain == null) {
							staDomain = new StateDomain();
						}
						// These two values feed the state and major-colleges clicks.
						staDomain.setState_id(info.getString("state_id"));
						staDomain.setState_nameCh(info.getString("ch_name"));

						tv_stateNameCh.setText(info.getString("ch_name"));
						tv_stateNameEn.setText(info.getString("en_name"));
						tv_introductionTitle.setText(info.getString("ch_name") + "简介");
						tv_introductionContent.setText(info.getString("synopsis"));

						String list_pic_filename = info.getString("face_guid");
						String path = HttpUrl.PIC_SAVEPATH + list_pic_filename;
						downloadImage(info.getString("face_url"), path, iv_Header);

						// has_favored seeds the status that later favourite requests send.
						status = info.getInt("has_favored");
						setaddImg();
						tv_introductionContent.setText(info.getString("synopsis"));

						JSONObject share = data.getJSONObject("share");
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
	 * Sets the big icon for the header button and the small one for the title-bar button from
	 * status: 0 shows the not-favoured pair, and any other value shows the favoured pair.
	 */
	private void setaddImg() {
		if (status == 0) {
			iv_addfavor.setImageResource(R.drawable.intentionmajor_nobig);
			iv_add.setImageResource(R.drawable.intentionmajor_no);
		} else {
			iv_addfavor.setImageResource(R.drawable.intentionmajor_okbig);
			iv_add.setImageResource(R.drawable.intentionmajor_ok);
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Integer division: with a screenHeight of 1920 the threshold is 480, so y 481 shows the
		// title bar and y 480 hides it.
		if (y > screenHeight / 4) {
			layout_hide.setVisibility(View.VISIBLE);
		} else {
			layout_hide.setVisibility(View.GONE);
		}
	}

}
