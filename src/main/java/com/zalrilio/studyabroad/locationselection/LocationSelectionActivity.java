/*
 * Home screen: loads the "home" content, shows a header picture and a tappable list of entries,
 * and links to postgraduate, degree orientation and search screens. getData makes the request and
 * installs a handler that rebuilds the list on each successful reply. The pull-down refresh view
 * calls getData again. Scroll position toggles a title bar, and the back key calls exit() instead
 * of the default back handling.
 */
package com.zalrilio.studyabroad.locationselection;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.ApplyPostgraduateActivity;
import com.zalrilio.studyabroad.locationselection.understandapply.DegreeOrientationActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.NLPullRefreshView;
import com.zalrilio.studyabroad.tools.NLPullRefreshView.RefreshListener;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.tools.ObservableScrollView.ScrollViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSelectionActivity extends BaseActivity implements
		OnClickListener, RefreshListener, ScrollViewListener {

	private RelativeLayout layout_tab1,
			layout_tab2, layout_tab3, layout_check;
	private CustomFontTextView mEditText, et_up;
	private LinearLayout layout_introduce, layout_hide;
	/**
	 * Pull-down container whose onRefresh callback reloads the whole home content.
	 */
	private NLPullRefreshView mNlPullRefreshView;
	/**
	 * Reports scroll offsets to onScrollChanged so the title bar can follow the position.
	 */
	private ObservableScrollView pulltoScrollView;

	private View view_extra;
	private LinearLayout layout_tab1_image;
	private Intent intent = new Intent();

	private ImageView iv_head;

	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationselection);
		init();
		setClick();
		action = "home";
		getData();
	}

	private void init() {
		layout_tab1 = (RelativeLayout) findViewById(R.id.tab1);
		layout_tab2 = (RelativeLayout) findViewById(R.id.tab2);
		layout_tab3 = (RelativeLayout) findViewById(R.id.tab3);
		layout_check = (RelativeLayout) findViewById(R.id.checkTab);
		layout_introduce = (LinearLayout) findViewById(R.id.introduceList);
		iv_head = (ImageView) findViewById(R.id.headimage);
		mNlPullRefreshView = (NLPullRefreshView) findViewById(R.id.refresh_root);
		pulltoScrollView = (ObservableScrollView) findViewById(R.id.refreshScrollView);
		mEditText = (CustomFontTextView) findViewById(R.id.edittext);
		et_up = (CustomFontTextView) findViewById(R.id.edittext_up);
		layout_hide = (LinearLayout) findViewById(R.id.layout_title);
		view_extra = findViewById(R.id.title_extra);
		// The push service is set up here, once the views have been found.
		JPushInterface.init(this);
	}

	private void setClick() {
		layout_tab1.setOnClickListener(this);
		layout_tab2.setOnClickListener(this);
		layout_tab3.setOnClickListener(this);
		mEditText.setOnClickListener(this);
		layout_check.setOnClickListener(this);
		et_up.setOnClickListener(this);
		mNlPullRefreshView.setRefreshListener(this);
		pulltoScrollView.setScrollViewListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tab1:
			// The first two tabs only show a toast and open no screen.
			showToast("功能马上推出");
			break;
		case R.id.tab2:
			showToast("功能马上推出");
			break;
		case R.id.tab3:
			intent.setClass(this, ApplyPostgraduateActivity.class);
			startActivity(intent);
			break;
		case R.id.checkTab:
			intent.setClass(this, DegreeOrientationActivity.class);
			startActivity(intent);
			break;
		// Both search fields open the same search screen.
		case R.id.edittext:
		case R.id.edittext_up:
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Unlike a paged list, every reply replaces the entries, so a refresh does not duplicate them.
	 */
	private void getData() {
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 carries the result status. -1 ends the progress bar and the pull with no
				// change to the screen, and 0 means a reply to parse.
				int code = msg.arg1;
				if (code == -1) {
					hideProgressBar();
					mNlPullRefreshView.finishRefresh();
				} else if (code == 0) {
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						Log.i("object", jsonObject.toString());
						JSONObject retinfo = jsonObject
								.getJSONObject("retinfo");
						// The site info block from retinfo is passed on to saveSiteinfo before the
						// content is read.
						saveSiteinfo(retinfo);
						JSONObject data = retinfo.getJSONObject("data");
						JSONObject header = data.getJSONObject("header");
						String face_guid = header.getString("face_guid");
						String path = HttpUrl.PIC_SAVEPATH + face_guid;
						String url = header.getString("face_url");
						downloadImage(url, path, iv_head);
						JSONArray list = data.getJSONArray("list");
						// The old entries are removed only after the new header has parsed. If
						// parsing fails before this point, the previous list stays.
						if (layout_introduce.getChildCount() != 0) {
							layout_introduce.removeAllViews();
						}
						for (int i = 0; i < list.length(); i++) {
							JSONObject object = list.getJSONObject(i);
							LinearLayout layout = (LinearLayout) View.inflate(
									getApplication(),
									R.layout.item_introducelist, null);
							CustomFontTextView tv_title = (CustomFontTextView) layout
									.findViewById(R.id.introducelist_title_name);
							ImageView iv_content = (ImageView) layout
									.findViewById(R.id.introducelist_image);
							tv_title.setText(object.getString("title"));
							String list_face_guid = object
									.getString("face_guid");
							String list_url = object.getString("face_url");
							String list_path = HttpUrl.PIC_SAVEPATH
									+ list_face_guid;
							downloadImage(list_url, list_path, iv_content);
							// Each entry keeps its JSON object as its tag, and itemClickListener
							// hands it to listJump2 to decide where to go.
							layout.setTag(object);
							layout_introduce.addView(layout);
							layout.setOnClickListener(itemClickListener);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after a JSON error too, so a bad reply still ends the progress bar and
					// the pull.
					hideProgressBar();
					mNlPullRefreshView.finishRefresh();
				}
			}
		};
	}

	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			JSONObject object = (JSONObject) v.getTag();
			listJump2(object);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed here and routed to exit(). Other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onRefresh(NLPullRefreshView view) {
		getData();

	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// The threshold is a third of screenHeight, so with a height of 1920 the title bar appears
		// from a scroll offset of 640. On KitKat and later the extra title view is shown with it,
		// and on earlier versions it stays hidden.
		if (y >= (screenHeight / 3)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				view_extra.setVisibility(View.VISIBLE);
			} else {
				view_extra.setVisibility(View.GONE);
			}
			layout_hide.setVisibility(View.VISIBLE);
		} else {
			layout_hide.setVisibility(View.GONE);
		}
	}
}
