/*
 * Shared base for the app's activities. onCreate registers the activity with MyApplication and
 * caches the screen size, the keyboard manager and a BitmapUtils that the picture helpers use.
 * Network calls go through xutils_getdata, which adds the saved user's mid and posts to
 * HttpUrl.APIURL; deliver later hands the result to whatever handler is set at that moment, so a
 * subclass must set handler before the reply arrives. The user and site info are kept as JSON text
 * in one SharedPreferences file and mirrored into member and retinfo by the save and load methods.
 * The other helpers cover the loading dialog, server-named screen jumps, sizing against a 640 px
 * design, sharing and the two-press exit.
 */
package com.zalrilio.studyabroad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zalrilio.studyabroad.domain.ShareDomain;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.SystemStatusManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Superclass of the app's screens: the request helper that talks to the API, the saved user and
 * site info, pictures, the loading dialog, jumps named by the server, and sharing.
 */
public class BaseActivity extends Activity {

	/**
	 * Parameter map a subclass can fill and pass to xutils_getdata; nothing in this class clears
	 * it, so entries stay between requests unless the subclass removes them.
	 */
	public Map<String, Object> map = new HashMap<String, Object>();
	/** Replies go to the handler current when they arrive; subclasses assign it after a request. */
	public Handler handler;
	/** The saved user (server userinfo), or null when none is stored. */
	public JSONObject member;
	/** The saved site info (the last home/login retinfo). */
	public JSONObject retinfo;
	/**
	 * Set once in onCreate from the display metrics; setPictureSize scales against screenWidth.
	 */
	public int screenHeight;
	protected int screenWidth;
	public InputMethodManager imm;
	public BitmapUtils utils;

	private static final String PREFS = "studyabroad";
	/**
	 * Static, so the two-second window of exit() spans all activities: a first press on one tab
	 * and a second press on another still close the app.
	 */
	private static long lastBackPress;
	/**
	 * Only the most recent dialog is kept; hideProgressBar dismisses that one and clears the
	 * reference.
	 */
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with MyApplication, whose exit() is what exit() calls on the second press.
		MyApplication.getInstance().addActivity(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Created per activity; showImage_xutils and downloadImage display through it, so they
		// must not run before onCreate.
		utils = new BitmapUtils(this);
	}

	public void setTranslucentStatus() {
		setTranslucentStatus(this);
	}

	/** Also serves HomePageActivity, an ActivityGroup and not a BaseActivity. */
	public static void setTranslucentStatus(Activity activity) {
		// FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older versions skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			Window win = activity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}
		// The tint manager is set up on every API level, not only inside the KitKat check above.
		SystemStatusManager tintManager = new SystemStatusManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(0);
	}

	/** Shows the title bar's status-bar spacer where the status bar is translucent (API 19+). */
	public View showOrHide(Activity activity) {
		View view = activity.findViewById(R.id.title_extra);
		if (view != null) {
			view.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.VISIBLE : View.GONE);
		}
		// Returns the spacer, or null when the layout has no title_extra, so callers can adjust it
		// further.
		return view;
	}

	public void createProgressBar(String msg) {
		// Screens inside the home TabHost need the host activity as the dialog's window.
		Context context = getParent() != null ? getParent() : this;
		progressDialog = new Dialog(context, R.style.MyDialogStyle);
		View view = View.inflate(context, R.layout.dialog_loading, null);
		if (!TextUtils.isEmpty(msg)) {
			((TextView) view.findViewById(R.id.tipTextView)).setText(msg);
		}
		progressDialog.setContentView(view);
		// Cancelable, so back can close the dialog while the request is still running; the reply
		// is delivered to handler regardless.
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void hideProgressBar() {
		// A failing dismiss is only logged, and the reference is cleared either way, so a second
		// call does nothing.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		progressDialog = null;
	}

	public void showToast(final String text) {
		// A call from a background thread reposts itself to the UI thread and returns, because the
		// toast must be made on the main looper.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast(text);
				}
			});
			return;
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posts the action, the map's entries (files as uploads) and the saved user's id to the API.
	 * The reply goes to {@link #handler} as arg1 0 with the parsed JSON, or arg1 -1 with an empty
	 * JSON object on failure.
	 */
	public void xutils_getdata(String action, Map<String, Object> params) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("action", action);
		// A mid supplied by the caller wins; otherwise the saved user's id is sent, or "0" when
		// nobody is logged in.
		if (!params.containsKey("mid")) {
			requestParams.addBodyParameter("mid", getMid());
		}
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			// A File is uploaded only when it exists as a regular file; a missing file or a
			// directory is left out silently, as is a null value. Anything else is sent as its
			// String.valueOf text, e.g. Integer 3 as "3".
			if (value instanceof File) {
				if (((File) value).isFile()) {
					requestParams.addBodyParameter(entry.getKey(), (File) value);
				}
			} else if (value != null) {
				requestParams.addBodyParameter(entry.getKey(), String.valueOf(value));
			}
		}
		// Asynchronous: the method returns at once and the result arrives later through deliver.
		new HttpUtils().send(HttpMethod.POST, HttpUrl.APIURL, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// arg1 0 only means the body parsed as a JSON object; whether the
							// server reports success inside it is for the handler to check.
							deliver(0, new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							// A body that is not a JSON object, such as an HTML page or an array,
							// is reported the same way as a network failure.
							deliver(-1, new JSONObject());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						deliver(-1, new JSONObject());
					}
				});
	}

	/**
	 * Reads handler when the reply arrives, not when the request was sent, so with several
	 * requests in flight every reply goes to the handler assigned last; with no handler the reply
	 * is dropped.
	 */
	private void deliver(int code, JSONObject object) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = code;
			msg.obj = object;
			handler.sendMessage(msg);
		}
	}

	private SharedPreferences prefs() {
		return getSharedPreferences(PREFS, MODE_PRIVATE);
	}

	/**
	 * Returns null both for a missing key and for text that is not a JSON object, so callers treat
	 * both as nothing stored.
	 */
	private static JSONObject parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	public void saveUser(JSONObject userinfo) {
		// commit() writes synchronously before member is updated; userinfo must be non-null, since
		// toString is called on it.
		prefs().edit().putString("member", userinfo.toString()).commit();
		member = userinfo;
	}

	public void loadUser() {
		// Leaves member null when nothing is saved or the stored text does not parse.
		member = parse(prefs().getString("member", null));
	}

	/** The saved user's member id, read from storage each time; "0" when nobody is logged in. */
	public String getMid() {
		JSONObject user = parse(prefs().getString("member", null));
		// optString gives "" for a missing mid, which, like having no saved user, becomes "0".
		String mid = user == null ? "" : user.optString("mid");
		return TextUtils.isEmpty(mid) ? "0" : mid;
	}

	public void saveSiteinfo(JSONObject info) {
		// Same pattern as saveUser: written synchronously, then mirrored into retinfo.
		prefs().edit().putString("siteinfo", info.toString()).commit();
		retinfo = info;
	}

	public void getSiteinfo() {
		retinfo = parse(prefs().getString("siteinfo", null));
	}

	/** A new open database holding the remembered logins; callers close it. */
	public SQLiteDatabase getDB() {
		SQLiteDatabase db = openOrCreateDatabase("studyabroad.db", MODE_PRIVATE, null);
		// The table is created on first use and has no key, so the same name can appear in several
		// rows.
		db.execSQL("create table if not exists userinfo(name TEXT, password TEXT)");
		return db;
	}

	public void listJump2(JSONObject item) {
		// optString turns each missing key into an empty string, so an item without APP_JUMP_TO
		// opens nothing.
		listJump2String(item.optString("APP_JUMP_TITLE"), item.optString("APP_JUMP_TO"),
				item.optString("APP_JUMP_PARAM"), item.optString("APP_JUMP_URL"));
	}

	/**
	 * Opens the screen whose class name the server gives in jumpTo, with "jumptype" = "list",
	 * "params" = the k=v&k=v string, each of its keys as an extra of its own, and APP_JUMP_URL.
	 */
	public void listJump2String(String title, String jumpTo, String param, String url) {
		if (TextUtils.isEmpty(jumpTo)) {
			return;
		}
		String target = null;
		try {
			// Searches the activities declared in this package's manifest, so the server can only
			// open screens the app itself declares.
			ActivityInfo[] activities = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_ACTIVITIES).activities;
			for (ActivityInfo info : activities) {
				// Matches the simple class name after a dot, e.g. jumpTo "NewsActivity" matches
				// "a.b.NewsActivity"; when several declared names end the same way, the last one
				// listed wins.
				if (info.name.endsWith("." + jumpTo)) {
					target = info.name;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An unknown name, or a failed package lookup, is ignored without any message to the user.
		if (target == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(this, target);
		intent.putExtra("jumptype", "list");
		intent.putExtra("params", param == null ? "" : param);
		// AdmissionScoreActivity reads the same k=v string as content_score.
		intent.putExtra("content_score", param == null ? "" : param);
		if (!TextUtils.isEmpty(param)) {
			// E.g. "id=5&type=2" adds extras id "5" and type "2"; a pair without '=' is skipped,
			// and the limit of 2 keeps any later '=' in the value, so "q=a=b" gives q "a=b".
			for (String pair : param.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					intent.putExtra(kv[0], kv[1]);
				}
			}
		}
		if (!TextUtils.isEmpty(url)) {
			intent.putExtra("APP_JUMP_URL", url);
		}
		startActivity(intent);
	}

	public void showImage_xutils(String url, ImageView iv) {
		// Empty text and the literal "null" are both skipped, leaving the view's current image in
		// place.
		if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
			utils.display(iv, url);
		}
	}

	/** Shows the picture cached at localPath, downloading it from url first when it is not there. */
	public void downloadImage(final String url, final String localPath, final ImageView iv) {
		final File file = new File(localPath);
		// A file already present at localPath is shown from there without any network access.
		if (file.isFile()) {
			showImage_xutils(localPath, iv);
			return;
		}
		// A directory at localPath cannot hold the picture, and with no url there is nothing to
		// fetch, so the url is handed to the loader directly.
		if (file.isDirectory() || TextUtils.isEmpty(url)) {
			showImage_xutils(url, iv);
			return;
		}
		// Downloads on a plain thread, since network I/O must not run on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String shown = localPath;
				try {
					// Creates missing parent folders; getParentFile is null for a bare file name,
					// and the catch below turns that into a fallback to url.
					file.getParentFile().mkdirs();
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					// Copies in 8 KB chunks until read returns -1 at the end of the stream.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.close();
				} catch (Exception e) {
					// Any failure removes the partial file, so a later call does not take it as
					// cached, and the remote url is shown instead.
					file.delete();
					shown = url;
				}
				final String path = shown;
				// Display goes back to the UI thread, since views may only be touched there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showImage_xutils(path, iv);
					}
				});
			}
		}).start();
	}

	public int changeDpToPx(int dp) {
		// Adding 0.5 before the int cast rounds to nearest: 10 dp at density 1.5 is exactly 15,
		// while 3 dp gives 4.5 + 0.5 = 5.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Sizes a view from a 640 px wide design to this screen; margins are left, right, top, bottom. */
	public void setPictureSize(View view, int width, int height, int left, int right, int top,
			int bottom) {
		// On a 1080 px screen the scale is 1.6875, so a 200 px design width becomes 337 px.
		float scale = screenWidth / 640f;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = (int) (width * scale);
		// Negative heights are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants, which pass
		// through unscaled.
		lp.height = height < 0 ? height : (int) (height * scale);
		// Margins apply only where the parent's layout params support them; setMargins takes left,
		// top, right, bottom, which is why the arguments are reordered.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).setMargins((int) (left * scale),
					(int) (top * scale), (int) (right * scale), (int) (bottom * scale));
		}
		view.setLayoutParams(lp);
	}

	public void setTextSize(TextView tv, int sp) {
		// The explicit SP unit makes the size follow the user's font scale.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	public boolean isMobileNum(String mobile) {
		// Exactly eleven digits, starting with 1 and then 3 to 9, e.g. 13000000000; spaces or a
		// country prefix make it fail.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	public boolean isEmail(String email) {
		// The domain needs at least one dot after the @, so a host without a dot fails; the local
		// part allows letters, digits, underscore, dot, plus and hyphen.
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public void showShare(Context context, String platform, boolean silent, ShareDomain share) {
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(platform);
		oks.setSilent(silent);
		// With no ShareDomain, only the app's label is set, as the title.
		if (share != null) {
			oks.setTitle(share.getTitle());
			// The same url serves as both the title link and the page link.
			oks.setTitleUrl(share.getUrl());
			oks.setText(share.getText());
			oks.setUrl(share.getUrl());
			oks.setImageUrl(share.getImageUrl());
		} else {
			oks.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
		}
		oks.show(context);
	}

	/** Opens QQ's join-group page for the group key the server gives. */
	public boolean joinQQGroup(String key) {
		if (TextUtils.isEmpty(key)) {
			showToast("暂时无法加入QQ群");
			return false;
		}
		// The key is appended to the already encoded query without any encoding of its own.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
				"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			showToast("未安装手机QQ或安装的版本不支持");
			return false;
		}
	}

	/** Back on a tab's root: the first press asks, a second press within two seconds closes the app. */
	public void exit() {
		long now = System.currentTimeMillis();
		// E.g. presses at 0 ms and 1500 ms: the first stores 0 and shows the toast, the second
		// sees 1500 ≤ 2000 and exits; a second press at 2500 ms would start a new window instead.
		if (now - lastBackPress > 2000) {
			lastBackPress = now;
			showToast("再按一次退出程序");
		} else {
			MyApplication.getInstance().exit();
		}
	}
}
