/*
 * Displays a web page given in the APP_JUMP_URL extra, with back, favorite and share controls.
 * Before loading, the article id and favorite state are read from that URL's query segments. After
 * each page finishes, the page's android_initwap function is called. The page can then call back
 * through the "android" JavaScript bridge with share data, which handler_show stores in domain on
 * the main thread for the share buttons. Favoriting toggles status and the shared
 * MyApplication.isChanged flag, and leaving reports RESULT_OK only when that flag is set.
 */
package com.zalrilio.studyabroad.locationselection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class WebViewActivity extends BaseActivity implements View.OnClickListener{

	private WebView mWebView;
	private ImageView iv_leftBack,iv_share,iv_collect;
	private ShareDomain domain;
	private RelativeLayout layout_share;
	private LinearLayout layout_wechat,layout_wechatMo,layout_qq,layout_qzone,layout_sina;
	private CustomFontTextView tv_share_exit;
	// 0 means not favorited and any other value means favorited. It is read from has_favored and
	// flipped after each successful favor request.
	private int status;
	private String id;
	//适配18以上系统
	private View extraLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

	      // The translucent status bar is requested before super.onCreate, unlike the other
	      // activity.
	      setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		 extraLayout = findViewById(R.id.webview_extra);
        if (extraLayout != null) {
            // The extra spacer view is shown only on KitKat (API 19) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                extraLayout.setVisibility(View.VISIBLE);
            } else {
                extraLayout.setVisibility(View.GONE);
            }
        }
		
		init();
		setClick();
		String APP_JUMP_URL = getIntent().getStringExtra("APP_JUMP_URL");
		if (!TextUtils.isEmpty(APP_JUMP_URL)) {
			// Each "&"-separated segment is split on "=", and segments without a value part are
			// skipped. For example, "has_favored=1" sets status to 1 and shows the favorited icon.
			// A non-numeric value makes parseInt throw NumberFormatException.
			String[] urls = APP_JUMP_URL.split("&");
			if (urls.length != 0) {
				for (int i = 0; i < urls.length; i++) {
					String[] para = urls[i].split("=");
					if (para.length < 2) continue;
					if (para[0].equals("articleid")) {
						id = para[1];
					}else if (para[0].equals("has_favored")) {
						status = Integer.parseInt(para[1]);
						setaddImg();
					}
				}
			}
		}

		mWebView.loadUrl(APP_JUMP_URL);

		// 使能JavaScript
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is enabled and a JsInteration instance is exposed to page scripts under the
		// name "android".
		webSettings.setJavaScriptEnabled(true);
		//js 调用 android
		mWebView.addJavascriptInterface(new JsInteration(),"android"); 
		// WebViewClient帮助WebView去处理一些页面控制和请求通知
		mWebView.setWebViewClient(new WebViewClient() {
			// 类似UIWebView的 -webView:shouldStartLoadWithRequest:navigationType:
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the page follows is loaded in this same WebView instead of being
				// handed to another app.
				view.loadUrl(url);
				return true;
			}

			// 类似 UIWebView 的- webViewDidFinishLoad:
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);	
				//webview的内容load进来后再把动画关掉，否则会有白屏
				hideProgressBar();				
				Log.i("show", "shareinfo:....");
				// The progress bar is hidden only once the page has loaded. The page's init
				// function is then called so the page can push its share info through the bridge.
				mWebView.loadUrl("javascript:android_initwap()");

			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

			
	}
	
	private void init(){
		// The shared change flag is reset per page, so it reflects only favorites toggled here.
		MyApplication.isChanged = false;
		iv_leftBack = (ImageView) findViewById(R.id.webview_leftback);
		iv_collect = (ImageView) findViewById(R.id.webview_collect);
		iv_share = (ImageView) findViewById(R.id.webview_share);
		
		//注册协议页面不显示
		String tag = getIntent().getStringExtra("tag");
		// For the registration agreement (tag "register"), the favorite and share icons are
		// hidden.
		if (!TextUtils.isEmpty(tag)) {
			if (tag.equals("register")) {
				iv_collect.setVisibility(View.GONE);
				iv_share.setVisibility(View.GONE);
			}
		}
		mWebView = (WebView) findViewById(R.id.webview_webView);
		createProgressBar("");
		domain = new ShareDomain();
		
		//share domain
		layout_share = (RelativeLayout) findViewById(R.id.webview_share_layout);
		layout_wechat = (LinearLayout) findViewById(R.id.share_item_wechat);
		layout_wechatMo = (LinearLayout) findViewById(R.id.share_item_wechat_mon);
		layout_qq = (LinearLayout) findViewById(R.id.share_item_qq);
		layout_qzone = (LinearLayout) findViewById(R.id.share_item_qzone);
		layout_sina = (LinearLayout) findViewById(R.id.share_item_sina);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
	
	}
	
	private void setClick(){
		iv_leftBack.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		layout_wechat.setOnClickListener(this);
		layout_wechatMo.setOnClickListener(this);
		layout_qq.setOnClickListener(this);
		layout_qzone.setOnClickListener(this);
		layout_sina.setOnClickListener(this);
		tv_share_exit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_leftback:
			// RESULT_OK is set only when the favorite state changed, so the caller can refresh.
			// The back key does the same in onKeyDown.
			if (MyApplication.isChanged) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.webview_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.webview_collect:
			addfavor();
			break;
		case R.id.share_item_wechat:
			layout_share.setVisibility(View.GONE);
			// Each share option hides the panel and shares domain. Its fields stay unset unless
			// the page has called shareInfo.
			showShare(getApplication(),Wechat.NAME, false,domain);
			break;
		case R.id.share_item_qq:
			layout_share.setVisibility(View.GONE);
			showShare(getApplication(),QQ.NAME, false,domain);
			break;
		case R.id.share_item_wechat_mon:
			layout_share.setVisibility(View.GONE);
			showShare(getApplication(),WechatMoments.NAME, false,domain);
			break;
		case R.id.share_item_qzone:
			layout_share.setVisibility(View.GONE);
			showShare(getApplication(),QZone.NAME, false,domain);
			break;
		case R.id.share_item_sina:
			layout_share.setVisibility(View.GONE);
			showShare(getApplication(),SinaWeibo.NAME, false,domain);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	//收藏接口
	private void addfavor(){
		hideProgressBar();
		createProgressBar("");
		Map<String, Object> map = new HashMap<String, Object>();
		// The current status is sent, and the server response decides whether it flips locally.
		map.put("status", status);
		map.put("obj_type", "article");
		map.put("obj_id", id);
		xutils_getdata("favor", map);
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				}else {
					Log.i("data", msg.toString());
					JSONObject jsonObject = (JSONObject) msg.obj;
					JSONObject info;
					try {
						info = jsonObject.getJSONObject("retinfo");
						// code is read from the top-level object, while the messages come from
						// retinfo.
						int code = jsonObject.getInt("code");
						if (code == 0) {
							showToast(info.getString("msg"));
							
							// Only a code of 0 toggles the state and icon. Codes 1 and 2 leave
							// status unchanged.
							if (WebViewActivity.this.status == 0) {
								WebViewActivity.this.status = 1;
							}else{
								WebViewActivity.this.status = 0;
							}
							//更新相关页面的状态
							if (MyApplication.isChanged) {
								MyApplication.isChanged = false;
							}else {
								MyApplication.isChanged = true;
							}
							setaddImg();
						}else if (code ==1 ) {
							showToast(info.getString("errormsg"));
						}else if (code == 2) {
							showToast("收藏失败,请先登录");
							Intent i = new Intent();
							i.setClass(WebViewActivity.this, LoginActivity.class);
							i.putExtra("type", "city");
							startActivity(i);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					hideProgressBar();
				}

			}

		};


	}
	
	//接收 js 传来的分享信息
	private Handler handler_show = new Handler(){
		// Created during construction on the main thread, so its messages are handled on that
		// thread and may touch domain safely alongside the share clicks. A share JSON missing any
		// of the four keys stops at that key, keeping the fields set before it.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String)msg.obj;
			JSONObject shareInfo;
			try {
				shareInfo = new JSONObject(result);
				domain.setTitle(shareInfo.getString("share_title"));
				domain.setText(shareInfo.getString("share_content"));
				domain.setUrl(shareInfo.getString("share_url"));
				domain.setImageUrl(shareInfo.getString("share_img"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	 //内部类    
    public class JsInteration {    
        
        @JavascriptInterface
        public void shareInfo(String result){  
        	Log.i("show", "shareinfo:"+result);
        	Message message_show = new Message();
        	message_show.obj = result;
        	handler_show.sendMessage(message_show);
        }  
    }    
      
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy to release its resources while the
		// activity is going away.
		mWebView.destroy();
		super.onDestroy();
	}
	
	private void setaddImg(){
		if (status == 0) {
			iv_collect.setImageResource(R.drawable.webview_collecte);
		}else{
			iv_collect.setImageResource(R.drawable.webview_collected);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) sets the result. super still finishes the
		// activity, so the back key never navigates the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
			if (MyApplication.isChanged) {
				setResult(RESULT_OK);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
