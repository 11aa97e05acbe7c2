/*
 * Runs the login screen, with account login and third-party login. Account login takes the name
 * and password fields, sends a "login" request through the shared map and handler, and on code 0
 * stores or forgets the credentials depending on the remember box. A remembered name lets typing
 * that name look up its saved password in the local userinfo table. Third-party login authorizes a
 * Wechat, QZone or SinaWeibo Platform, collects its user fields, and funnels the callbacks through
 * handler_get, which starts a "login_from_app" request. Both paths finish with RESULT_OK after a
 * successful reply.
 */
package com.zalrilio.studyabroad.usercenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import at.technikum.mti.fancycoverflow.ViewUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener,PlatformActionListener{
	private EditText et_name,et_psword;
	private ImageView iv_name_exit,iv_remember_image,iv_psword_eye;
	private CustomFontTextView tv_button,tv_register,tv_forget;
	private LinearLayout layout_remember;
	/**
	 * The three *_image layouts only hold the coloured round backgrounds behind the third-party
	 * icons; the layout_* views around them take the clicks.
	 */
	private RelativeLayout layout_qq,layout_wechat,layout_sina,layout_pswordClean,wechat_image,qq_image,sina_image,layout_remember_layout;
	private SharedPreferences spf;
	private SharedPreferences.Editor editor;
	private String name,passwd;
	/**
	 * isRemember mirrors the checked look of the remember box and decides, after a successful
	 * login, whether credentials are saved or removed. isEye is true while the password shows as
	 * plain text.
	 */
	private boolean isRemember,isEye;
	private SQLiteDatabase db;
	/**
	 * Holds only the most recent lookup cursor; onDestroy closes whichever one is left.
	 */
	protected Cursor cursor;
	private String type;
	/**
	 * Names the request sent to xutils_getdata, either "login" or "login_from_app".
	 */
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_login);
		showOrHide(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {	          
	        	 AndroidBug5497Workaround.assistActivity(this);	          
	    }
		// The database and the preferences editor must exist before init() runs, because init
		// reads the saved name and password from spf.
		db=getDB();
		spf=getSharedPreferences("userinfo", MODE_PRIVATE);
		editor=spf.edit();
		type=getIntent().getStringExtra("type");
		// init() finds the views that setClick() and the listeners below use, so it must run
		// first. The name is prefilled before the text watcher is attached, so prefilling does not
		// run a password lookup.
		init();
		setClick();
		action="login";
		et_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			// Runs on every edit. An exact match in the userinfo table fills the password field
			// and places the caret at its end. Clearing the name also clears the password.
			public void afterTextChanged(Editable s) {
				iv_name_exit.setVisibility(View.VISIBLE);
				String name=s.toString();
				if(name.length()>0){
					// fill in the saved password for a remembered user name
					String sql="select * from userinfo where name =?";
					cursor=db.rawQuery(sql, new String[]{name});
					if(cursor.getCount()>0){
						while(cursor.moveToNext()){
							String password=cursor.getString(cursor.getColumnIndex("password"));
							et_psword.setText(password);
							et_psword.setSelection(password.length());
							passwd=password;
						}
					}
				}else{
					iv_name_exit.setVisibility(View.INVISIBLE);
					et_psword.setText("");
				}
			}
		});
		et_psword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String password=s.toString();
				if(password.length()>0){
					layout_pswordClean.setVisibility(View.VISIBLE);
				}else{
					layout_pswordClean.setVisibility(View.INVISIBLE);
				}
			}
		});
		et_name.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icons show only while their field has focus and holds text.
				if(!hasFocus){
					iv_name_exit.setVisibility(View.GONE);
				}else{
					if(et_name.getText().toString().length()>0){
						iv_name_exit.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		et_psword.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					layout_pswordClean.setVisibility(View.GONE);
				}else{
					if(et_psword.getText().toString().length()>0){
						layout_pswordClean.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	private void init() {
		// Resets the login flag whenever this screen opens; only a successful reply sets it back
		// to true.
		MyApplication.isLogin=false;
		name=spf.getString("name", "");
		passwd=spf.getString("password", "");
		et_name=(EditText)findViewById(R.id.login_name);
		if(!name.equals("")){
			et_name.setText(name);
		}
		iv_name_exit=(ImageView)findViewById(R.id.login_name_exit);
		et_psword=(EditText)findViewById(R.id.login_psword);
		iv_psword_eye=(ImageView)findViewById(R.id.login_psword_exit);
		et_name.setTypeface(MyApplication.getTypeface());
		et_psword.setTypeface(MyApplication.getTypeface());
		et_psword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		layout_remember=(LinearLayout)findViewById(R.id.login_layout_aboutpsword_rember);
		layout_remember_layout=(RelativeLayout)findViewById(R.id.login_remember_layout);
		iv_remember_image=(ImageView)findViewById(R.id.login_remember_pic);
		tv_forget=(CustomFontTextView)findViewById(R.id.login_layout_aboutpsword_forget);
		
		GradientDrawable gd_remember = (GradientDrawable) layout_remember_layout.getBackground();
		gd_remember.setColor(Color.parseColor("#00000000"));
		gd_remember.setStroke(ViewUtil.Dp2Px(this, 0.5f), Color.parseColor("#d4d4d4"));
		// A saved password means the user chose to remember it last time, so the box starts
		// checked and filled with green.
		if(!passwd.equals("")){
			et_psword.setText(passwd);
			isRemember=true;
			GradientDrawable gds = (GradientDrawable) layout_remember_layout.getBackground();
			gds.setStroke(0, Color.parseColor("#00c78c"));
			gds.setColor(Color.parseColor("#00c78c"));
			iv_remember_image.setVisibility(View.VISIBLE);
		}
		tv_button=(CustomFontTextView)findViewById(R.id.login_button);
		tv_register=(CustomFontTextView)findViewById(R.id.login_register);
		layout_pswordClean=(RelativeLayout)findViewById(R.id.login_psword_cleanLayout);
		layout_wechat=(RelativeLayout)findViewById(R.id.login_thrid_wechat);
		wechat_image=(RelativeLayout)findViewById(R.id.login_thrid_wechat_image);
		GradientDrawable background_wechat = (GradientDrawable) wechat_image.getBackground();
		background_wechat.setColor(Color.parseColor("#73c765"));
		layout_qq=(RelativeLayout)findViewById(R.id.login_thrid_qq);
		qq_image=(RelativeLayout)findViewById(R.id.login_thrid_qq_image);
		GradientDrawable background_qq = (GradientDrawable) qq_image.getBackground();
		background_qq.setColor(Color.parseColor("#55a5f6"));
		layout_sina=(RelativeLayout)findViewById(R.id.login_thrid_sina);
		sina_image=(RelativeLayout)findViewById(R.id.login_thrid_sina_image);
		GradientDrawable background_sina = (GradientDrawable) sina_image.getBackground();
		background_sina.setColor(Color.parseColor("#fe7171"));
		// Tapping the password field hides the name field's clear icon.
		et_psword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_name_exit.setVisibility(View.GONE);
			}
		});
		et_psword.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_DONE);
		// Any editor action, including the Done key, tries to log in. Returning false lets the
		// default IME handling go on.
		et_psword.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				logined();
				return false;
			}
		});
	}
	private void setClick() {
		iv_name_exit.setOnClickListener(this);
		iv_psword_eye.setOnClickListener(this);
		layout_remember.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		tv_button.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		layout_pswordClean.setOnClickListener(this);
		layout_wechat.setOnClickListener(this);
		layout_qq.setOnClickListener(this);
		layout_sina.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch(v.getId()){
		case R.id.login_name_exit:
			name="";
			et_name.setText(name);
			break;
		case R.id.login_psword_exit:
			// Toggles between the masked and the plain-text transformation and swaps the eye icon.
			// Resetting the selection keeps the caret at the end after the switch.
			if(isEye){
				isEye=false;
				iv_psword_eye.setImageResource(R.drawable.eye_gray);
				et_psword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else {
				isEye=true;
				iv_psword_eye.setImageResource(R.drawable.eye_green);
				et_psword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			et_psword.setSelection(et_psword.getText().length());
			break;
		case R.id.login_psword_cleanLayout:
			passwd="";
			et_psword.setText(passwd);
			break;
		case R.id.login_layout_aboutpsword_rember:
			// Unchecked shows a transparent box with a 0.5dp grey stroke. Checked shows a green
			// fill with no stroke. The choice takes effect only after the next successful login.
			if(isRemember){
				isRemember=false;
				iv_remember_image.setVisibility(View.GONE);
				GradientDrawable gd_remember = (GradientDrawable) layout_remember_layout.getBackground();
				gd_remember.setColor(Color.parseColor("#00000000"));
				gd_remember.setStroke(ViewUtil.Dp2Px(this, 0.5f), Color.parseColor("#d4d4d4"));
			}else{
				isRemember=true;
				GradientDrawable gd_remember = (GradientDrawable) layout_remember_layout.getBackground();
				gd_remember.setColor(Color.parseColor("#00c78c"));
				gd_remember.setStroke(0, Color.parseColor("#d4d4d4"));
				iv_remember_image.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.login_layout_aboutpsword_forget:
			intent.setClass(this, ForgetpswordActivity.class);
			startActivity(intent);
			break;
		case R.id.login_button:
			logined();
			break;
		case R.id.login_register:
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login_thrid_wechat:
			// apptype tells the server which platform the loginFromApp request came from.
			apptype="2";
			authorize(new Wechat(this));
			break;
		case R.id.login_thrid_qq:
			apptype="1";
			authorize(new QZone(this));
			break;
		case R.id.login_thrid_sina:
			apptype="0";
			authorize(new SinaWeibo(this));
			break;
		}
	}
	private void logined() {
		name=et_name.getText().toString();
		passwd=et_psword.getText().toString();
		// Both fields must be non-empty before a request is sent; otherwise a toast is shown and
		// nothing else happens.
		if(name!=null&&!name.equals("")&&passwd!=null&&!passwd.equals("")){
			getData();
		}else {
			Toast.makeText(getApplication(), "用户名或是密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	private void authorize(Platform plat) {
		// If the platform already holds an authorization, its stored user fields are read right
		// away. An empty id or the text "null" asks the platform for the user info instead.
		if(plat.isValid()){
			u_openid=plat.getDb().getUserId();
			Log.i("u_openid", u_openid);
			if(u_openid!=null&&u_openid.length()>0&&!u_openid.equals("null")){
				u_nickname=plat.getDb().getUserName();
				u_avator_url=plat.getDb().getUserIcon();
				u_token=plat.getDb().getToken();
				token_expire=plat.getDb().getExpiresTime();
			}else{
				plat.showUser(null);
			}
			Log.i("qq", u_nickname+"..."+u_avator_url+"..."+u_openid+"..."+token_expire);
			handler_get.sendEmptyMessage(MSG_USERID_FOUND);
			}
		// The listener is always set and showUser is always called. The result returns through
		// onComplete, onError or onCancel with ACTION_USER_INFOR, and onComplete is what triggers
		// the server login.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}
	/**
	 * Platform callbacks post message codes here, so the toasts and loginFromApp run on the thread
	 * that created this Handler, which is the one that built the activity.
	 */
	private Handler handler_get=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_USERID_FOUND:
				showToast("用户信息已获取");
				break;
			case MSG_AUTH_ERROR:
				showToast("授权错误");
				break;
			case MSG_AUTH_CANCEL:
				showToast("授权已取消");
				break;
			case MSG_AUTH_COMPLETE:
				showToast("授权成功");
				loginFromApp();
				break;
			default:
				break;
			}
		}
	};
	private void getData() {
		hideProgressBar();
		createProgressBar("正在登录");
		map.put("username", name);
		map.put("passwd", passwd);
		action="login";
		xutils_getdata(action, map);
		// The handler is replaced on every call; this one reads msg.obj as the login reply with a
		// "code" and a "retinfo". Code 1 shows the server's errormsg, and code 0 completes the
		// login.
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject jsonObject=(JSONObject) msg.obj;
					int code=jsonObject.getInt("code");
					JSONObject retinfo=jsonObject.getJSONObject("retinfo");
					if(code==1){
						showToast(retinfo.getString("errormsg"));
					}else if(code==0){
						showToast("登录成功");
						// Delete then insert keeps at most one row per name, so a changed password
						// replaces the old row. Without remember, both the preferences and the row
						// for this name are removed.
						if(isRemember){
							editor.putString("name", name);
							editor.putString("password", passwd);
							editor.commit();
							ContentValues cvs=new ContentValues();
							cvs.put("name", name);
							cvs.put("password", passwd);
							db.delete("userinfo", "name=?", new String[]{name});
							db.insert("userinfo", null, cvs);
						}else{
							editor.remove("name");
							editor.remove("password");
							editor.commit();
							db.delete("userinfo", "name=?", new String[]{name});
						}
						JSONObject data=retinfo.getJSONObject("data");
						JSONObject info=data.getJSONObject("userinfo");
						saveSiteinfo(retinfo);
						saveUser(info);
						MyApplication.isLogin=true;
                        // RESULT_OK is what lets a caller such as LoginWelcomeActivity close
                        // itself too.
                        setResult(Activity.RESULT_OK);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Outside the try, so the progress bar is also hidden when parsing throws.
				hideProgressBar();
			};
		};
	}
	/**
	 * Message codes for handler_get; they only need to be distinct from each other.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR= 4;
	private static final int MSG_AUTH_COMPLETE= 5;
	private String u_openid,u_nickname,u_avator_url,u_token;
	private long token_expire;
	private String apptype;
	private String apptype1;
	private void loginFromApp() {
		showToast("第三方账号登录");
		hideProgressBar();
		createProgressBar("");
		action="login_from_app";
		map.put("apptype", apptype);
		map.put("wb_name", u_nickname);
		map.put("wb_avatar", u_avator_url);
		map.put("wb_uid", u_openid);
		map.put("wb_token", u_token);
		map.put("wb_token_expire_time", String.valueOf(token_expire));
		// The account fields are sent empty and olduser_tag is -1, so only the platform identity
		// goes with this request.
		map.put("wb_reftoken", "");
		map.put("username", "");
		map.put("passwd", "");
		map.put("mobile", "");
		map.put("olduser_tag", -1);
		xutils_getdata(action, map);
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Log.i("data", msg.toString());
				showToast(msg.toString());
				JSONObject jsonObject=(JSONObject) msg.obj;
				try {
					JSONObject retinfo=jsonObject.getJSONObject("retinfo");
					int code=jsonObject.getInt("code");
					// Any code other than 0 is shown as a failure. The broad catch also covers a
					// missing or null reply object.
					if(code==0){
						showToast("登录成功");
						JSONObject data=retinfo.getJSONObject("data");
						JSONObject info=data.getJSONObject("userinfo");
						saveSiteinfo(retinfo);
						saveUser(info);
						MyApplication.isLogin=true;
                        setResult(Activity.RESULT_OK);
						finish();
					}else{
						showToast("登录失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				hideProgressBar();
			};
		};
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cursor!=null){
			cursor.close();
		}
		// The database opened in onCreate is closed together with the last lookup cursor.
		db.close();
	}
	@Override
	public void onCancel(Platform platform, int action) {
		if(action==Platform.ACTION_USER_INFOR){
			handler_get.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}
	@Override
	public void onComplete(Platform plat, int action,HashMap<String, Object> values) {
		// Only the user-info action is handled. It copies the platform's user data into the fields
		// loginFromApp sends, then posts MSG_AUTH_COMPLETE.
		if(action==Platform.ACTION_USER_INFOR){
			u_openid=plat.getDb().getUserId();
			Log.i("u_openid", u_openid);
			u_nickname=plat.getDb().getUserName();
			u_avator_url=plat.getDb().getUserIcon();
			u_token=plat.getDb().getToken();
			token_expire=plat.getDb().getExpiresTime();
			handler_get.sendEmptyMessage(MSG_AUTH_COMPLETE);
		}
		// Removing the stored authorization means a later authorize call does not find the
		// platform valid and asks for the user again.
		if (plat.isValid()) {
			plat.removeAccount();
		}
	}
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if(action==Platform.ACTION_USER_INFOR){
			showToast(throwable.toString());
			handler_get.sendEmptyMessage(MSG_AUTH_ERROR);
		}
	}
	
}
