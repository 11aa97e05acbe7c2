/*
 * Runs the settings screen, where every row and button reports to one click handler that branches
 * on the view id. onCreate opens the "pushtoggle" preferences before init, because init reads the
 * stored push flag and the site info that fills the share content. The push toggle, the cache
 * prompt and the share panel are overlays or widgets in the same layout, shown and hidden by
 * changing visibility. Logging out sends a "logout" request and handles its JSON reply in a
 * Handler that is set up afterwards.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.ShareDomain;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.DataCleanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	
	private CustomFontTextView tv_title_name;
	private ImageView iv_leftBack;
	private RelativeLayout layout_shareToFriend;
	private RelativeLayout layout_cleanMemory;
	private RelativeLayout layout_feedback;
	private RelativeLayout layout_supportUs;
	private RelativeLayout layout_commonProblem;
	private RelativeLayout layout_aboutUs;
	private RelativeLayout layout_toelf;
	private RelativeLayout layout_ielts;
	private RelativeLayout layout_memoryNotify;
	private RelativeLayout layout_share;
	private ImageView iv_share;
	/**
	 * Platform buttons inside the share panel; each one shares `domain` to a single platform and
	 * then closes the panel.
	 */
	private LinearLayout share_qzone,share_qq,share_sina,share_wechat,share_wechat_mon;
	private CustomFontTextView tv_share_exit;
	
	
	/**
	 * The notify views make up the cache-clearing confirmation overlay; their texts are set in
	 * init.
	 */
	private CustomFontTextView tv_memorySize,tv_version,tv_notifyTitle,tv_notifyText,tv_notifyNo,tv_notifyYes;
	
	private CustomFontTextView tv_exit;
	
	private ToggleButton tb_push;
	/**
	 * Holds the last value read from the "status" key; true means push delivery is on.
	 */
	private boolean status;
	private SharedPreferences.Editor editor;
	private SharedPreferences spf;
	
	/**
	 * Shared by all navigation clicks; only its target class is changed before each startActivity,
	 * and no extras are ever added.
	 */
	private Intent intent = new Intent();
	private DataCleanManager dataCleanManager = new DataCleanManager();
	
	/**
	 * Share content (image, title, link, text), filled from the site info's "shareapp" object when
	 * that is present.
	 */
	private ShareDomain domain = new ShareDomain();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_setting);
		showOrHide(this);
		// Must run before init, which reads the "status" flag from these preferences to set up the
		// toggle.
		spf = getSharedPreferences("pushtoggle", MODE_PRIVATE);
		editor = spf.edit();
		init();
		setClick();
	}
	
	private void init() {
		// Cleared each time this screen opens; only a successful logout reply sets it back to
		// true.
		MyApplication.isLogin = false;
		
		tv_title_name = (CustomFontTextView) findViewById(R.id.title_name);
		tv_title_name.setText("设置");
		
		iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
	
		layout_shareToFriend = (RelativeLayout) findViewById(R.id.setting_shareToFriend_layout);
		layout_cleanMemory = (RelativeLayout) findViewById(R.id.setting_cleanMemory_layout);
		layout_feedback = (RelativeLayout) findViewById(R.id.setting_feedback_layout);
		layout_supportUs = (RelativeLayout) findViewById(R.id.setting_supportUs_layout);
		layout_commonProblem = (RelativeLayout) findViewById(R.id.setting_commonProblem_layout);
		layout_aboutUs = (RelativeLayout) findViewById(R.id.setting_aboutUs_layout);
		layout_toelf = (RelativeLayout) findViewById(R.id.setting_toelf_layout);
		layout_ielts = (RelativeLayout) findViewById(R.id.setting_ielts_layout);	
		layout_memoryNotify = (RelativeLayout) findViewById(R.id.uploadinfo_notify);
		
		tv_memorySize = (CustomFontTextView) findViewById(R.id.setting_memorySize);
		tv_notifyTitle = (CustomFontTextView) findViewById(R.id.item_notify_title);
		tv_notifyTitle.setText("清除缓存");
		tv_notifyText = (CustomFontTextView) findViewById(R.id.item_notify_text);
		tv_notifyText.setText("缓存可以让浏览流畅，确定要清除吗？");
		tv_notifyNo = (CustomFontTextView) findViewById(R.id.item_notify_no);
		tv_notifyNo.setText("算了");
		tv_notifyYes = (CustomFontTextView) findViewById(R.id.item_notify_yes);
		tv_notifyYes.setText("清除");
		// The cache size string is computed at startup; if this throws, the label keeps the text
		// it has in the layout.
		try {
			tv_memorySize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_version = (CustomFontTextView) findViewById(R.id.setting_version);
		
		tv_exit = (CustomFontTextView) findViewById(R.id.setting_exit);
		
		//Push Toggle
		tb_push = (ToggleButton) findViewById(R.id.setting_toggleButton);
		// A missing key counts as true, so push is treated as on until the user turns it off.
		status = spf.getBoolean("status", true);
		// toggle() flips the button once, so it only differs from its layout state when push is
		// stored as on.
		if (status) {
			tb_push.toggle();
		}
		
		// Loads the inherited retinfo; if it stays null the share content is never filled and
		// sharing sends whatever `domain` holds by default.
		getSiteinfo();
		if (retinfo != null) {
			try {
				JSONObject obj = retinfo.getJSONObject("shareapp");
				domain.setImageUrl(obj.getString("img_url"));
				domain.setTitle(obj.getString("title"));
				domain.setUrl(obj.getString("url"));
				// A missing key throws JSONException part-way through, which leaves the fields
				// before it set and the rest unset.
				domain.setText(obj.getString("description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// share
		layout_share = (RelativeLayout) findViewById(R.id.colleageinformation_share_layout);
		iv_share = (ImageView) findViewById(R.id.colleageinformation_share);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
		share_qzone = (LinearLayout) findViewById(R.id.share_item_qzone);
		share_qq = (LinearLayout) findViewById(R.id.share_item_qq);
		share_sina = (LinearLayout) findViewById(R.id.share_item_sina);
		share_wechat = (LinearLayout) findViewById(R.id.share_item_wechat);
		share_wechat_mon = (LinearLayout) findViewById(R.id.share_item_wechat_mon);
		
	}
	
	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		layout_shareToFriend.setOnClickListener(this);
		layout_feedback.setOnClickListener(this);
		layout_commonProblem.setOnClickListener(this);
		layout_cleanMemory.setOnClickListener(this);
		tv_notifyNo.setOnClickListener(this);
		tv_notifyYes.setOnClickListener(this);
		layout_aboutUs.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);
		tv_exit.setOnClickListener(this);
		tb_push.setOnClickListener(this);
		share_qzone.setOnClickListener(this);
		share_qq.setOnClickListener(this);
		share_wechat.setOnClickListener(this);
		share_wechat_mon.setOnClickListener(this);
		share_sina.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_toggleButton:
			// Decides from the stored flag rather than the button, then forces the button with
			// setChecked, so the button and preference always end up matching whatever the button
			// flipped to on click.
			status = spf.getBoolean("status", true);
			if (!status) {
				JPushInterface.resumePush(getApplicationContext());
				tb_push.setChecked(true);
				editor.putBoolean("status", true);
			} else {
				JPushInterface.stopPush(getApplicationContext());
				tb_push.setChecked(false);
				editor.putBoolean("status", false);
			}
			// commit() writes the flag at once, so the next click reads the new value.
			editor.commit();
			break;
		case R.id.setting_shareToFriend_layout:
			layout_share.setVisibility(View.VISIBLE);
			break;
		// Only shows the confirmation; clearing happens when the "yes" view is clicked.
		case R.id.setting_cleanMemory_layout:
			layout_memoryNotify.setVisibility(View.VISIBLE);
			break;
		case R.id.setting_feedback_layout:
			intent.setClass(SettingActivity.this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_commonProblem_layout:
			intent.setClass(SettingActivity.this, CommonProblemActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_aboutUs_layout:
			intent.setClass(SettingActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;
		
		case R.id.setting_exit:
			String mid = getMid();
			// A mid of "0" or an empty one means no account is logged in, so no request is sent.
			if (mid.equals("0") || mid.equals("")) {
				showToast("账号未登录");
			} else {
				exitLogin();
			}
			break;
		case R.id.item_notify_no:
			layout_memoryNotify.setVisibility(View.GONE);
			break;
			
		case R.id.item_notify_yes:
			try {
				// clearAllCache returns the new size text, which replaces the shown size; on an
				// exception the overlay stays open.
				tv_memorySize.setText(DataCleanManager.clearAllCache(SettingActivity.this));
				layout_memoryNotify.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.title_leftback:
			finish();
			break;
		case R.id.share_item_wechat:
			// Each platform case shares the same `domain` and closes the panel right away without
			// waiting for the share result.
			showShare(SettingActivity.this, Wechat.NAME, false, domain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_qq:
			showShare(SettingActivity.this, QQ.NAME, false, domain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_wechat_mon:
			showShare(SettingActivity.this, WechatMoments.NAME, false, domain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_qzone:
			showShare(SettingActivity.this, QZone.NAME, false, domain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_sina:
			showShare(SettingActivity.this, SinaWeibo.NAME, false, domain);
			layout_share.setVisibility(View.GONE);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	private void exitLogin(){
		// Any earlier progress dialog is hidden before a new one is created, so only one is ever
		// shown.
		hideProgressBar();
		createProgressBar("正在退出");
		xutils_getdata("logout", map);
		// The reply arrives on this handler; arg1 of -1 marks a failed request and only closes the
		// progress dialog.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.arg1==-1){
					hideProgressBar();
				}else{
					Log.i("data", msg.toString());
					try{
						JSONObject object = (JSONObject) msg.obj;
						int code = object.getInt("code");
						JSONObject retinfo = object.getJSONObject("retinfo");
						// userinfo is read before the code check, so a reply without it jumps to
						// the catch, which shows no toast and only hides the progress dialog.
						JSONObject userinfo=retinfo.getJSONObject("userinfo");
						// On success, the returned site info and user are saved, the login flag is
						// set and the screen closes; any other code shows a failure toast.
						if(code==0){
							showToast(retinfo.getString("msg"));
							// 保存站点信息retinfo
							saveSiteinfo(retinfo);
							saveUser(userinfo);
							MyApplication.isLogin=true;
							finish();
						}else{
							showToast("退出失败");
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
					hideProgressBar();
				}
			}
		};
	}
}
