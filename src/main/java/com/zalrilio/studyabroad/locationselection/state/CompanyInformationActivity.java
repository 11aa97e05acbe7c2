/*
 * Shows one enterprise's details, fetched by its id, and lets the user toggle that enterprise as a
 * favorite. onCreate takes enterprise_id from the "id" extra or from a "params" query string. It
 * then binds views in init, wires listeners in setClick, and calls getData to request
 * "info_enterprise" and fill the names, header image, address, business scope, recruitment text
 * and favor state from the reply. addfavor sends the current status with action "favor" and flips
 * status only on a success code; setaddImg redraws both favor icons from status. Each request
 * replaces the inherited handler with its own reply parser.
 */
package com.zalrilio.studyabroad.locationselection.state;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.ObservableScrollView;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInformationActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private ImageView iv_leftBack, iv_Header, iv_leftBack1, iv_add, iv_addfavor;
	private CustomFontTextView tv_companyNameCh, tv_companyNameEn, tv_stateIntroductionContent, tv_more, tv_recruitment_information, tv_economic, tv_address;
	private Intent intent = new Intent();
	private ObservableScrollView scrollview;
	/**
	 * Link taken from the reply's more_information field; tapping tv_more opens it with
	 * ACTION_VIEW, and only when it is non-empty.
	 */
	private String more_information;
	private LinearLayout layout_hide;
	private String enterprise_id;
	/**
	 * Kept as the server string and passed on as the "state_id" extra, which
	 * EconomicconditionActivity parses as an int.
	 */
	private String state_id;
	private String action = "info_enterprise";
	/**
	 * Favor flag from has_favored: 0 draws the not-favored icons and any other value draws the
	 * favored ones. addfavor sends it unchanged and flips it between 0 and 1 only after a success
	 * reply.
	 */
	private int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_companyinformation);
		showOrHide(this);
		enterprise_id = getIntent().getStringExtra("id");
		// "params" is a query string that may carry enterprise_id
		String params = getIntent().getStringExtra("params");
		if (!TextUtils.isEmpty(params)) {
			String paramsarr[] = params.split("&");
			if (paramsarr.length != 0) {
				for (int i = 0; i < paramsarr.length; i++) {
					// The -1 limit keeps trailing empty parts, so "enterprise_id=" yields an empty
					// id rather than a one-element array. With "a=1&enterprise_id=42" the id
					// becomes "42", and a later match overrides both an earlier one and the "id"
					// extra.
					String arr[] = paramsarr[i].split("=", -1);
					String key = arr[0];
					if (key.equals("enterprise_id")) {
						enterprise_id = arr[1];
					}
				}
			}
		}
		// init must run before setClick, which uses the views it finds, and getData goes last so
		// the reply has views to fill.
		init();
		setClick();
		getData();

	}

	private void init() {
		scrollview = (ObservableScrollView) findViewById(R.id.scrollView);
		iv_Header = (ImageView) findViewById(R.id.header_bg);
		iv_leftBack = (ImageView) findViewById(R.id.introduction_leftback);
		tv_companyNameCh = (CustomFontTextView) findViewById(R.id.companyinformation_companyNameCh);
		tv_companyNameEn = (CustomFontTextView) findViewById(R.id.companyinformation_companyNameEn);
		tv_address = (CustomFontTextView) findViewById(R.id.companyinformation_loactioncontent);
		tv_stateIntroductionContent = (CustomFontTextView) findViewById(R.id.stateinformation_content);
		tv_recruitment_information = (CustomFontTextView) findViewById(R.id.companyinformation_recruitment_information);
		tv_more = (CustomFontTextView) findViewById(R.id.companyinformation_more);
		tv_economic = (CustomFontTextView) findViewById(R.id.stateinformation_economic);
		layout_hide = (LinearLayout) findViewById(R.id.title_bar);
		iv_leftBack1 = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_add = (ImageView) findViewById(R.id.title_picture_add);
		iv_addfavor = (ImageView) findViewById(R.id.introduction_addfavor);
		iv_add.setVisibility(View.VISIBLE);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_leftBack1.setOnClickListener(this);
		iv_addfavor.setOnClickListener(this);
		scrollview.setScrollViewListener(this);
		tv_more.setOnClickListener(this);
		tv_economic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.introduction_leftback:
			finish();
			break;
		case R.id.introduction_addfavor:
			addfavor();
			break;
		case R.id.stateinformation_economic:
			// state_id stays null until the info reply has arrived.
			intent.putExtra("state_id", state_id);
			intent.setClass(this, EconomicconditionActivity.class);
			startActivity(intent);
			break;
		case R.id.companyinformation_more:
			if (!TextUtils.isEmpty(more_information)) {
				Uri uri = Uri.parse(more_information);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			break;

		case R.id.title_picture_leftback:
			finish();
			break;

		default:
			break;
		}
	}

	private void addfavor() {
		// Clears any progress bar still showing before creating a fresh one.
		hideProgressBar();
		createProgressBar("");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("status", status);
		map.put("obj_type", "enterprise");
		map.put("obj_id", enterprise_id);
		xutils_getdata("favor", map);
		// The handler is assigned after the request call. An arg1 of -1 only hides the progress
		// bar; otherwise msg.obj is read as the JSON reply.
		handler = new Handler() {
			@Override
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

						// Code 0 toggles status and redraws the icons, 1 shows the server's
						// errormsg, and 2 opens login with type "city"; any other code only hides
						// the progress bar.
						if (code == 0) {
							showToast(retinfo.getString("msg"));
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
							intent.setClass(CompanyInformationActivity.this, LoginActivity.class);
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

	private void getData() {
		hideProgressBar();
		createProgressBar("");
		// Uses the map field inherited from the base class, not a fresh map as addfavor does.
		map.put("enterprise_id", enterprise_id);
		xutils_getdata(action, map);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {

					hideProgressBar();
				} else {
					// getString and getJSONObject throw when a key is absent; the catch then skips
					// every later field, while the progress bar is still hidden afterwards.
					try {
						JSONObject jsonObject = (JSONObject) msg.obj;
						Log.i("data", jsonObject.toString());
						JSONObject retinfo = jsonObject.getJSONObject("retinfo");
						JSONObject data = retinfo.getJSONObject("data");
						JSONObject info = data.getJSONObject("info");
						more_information = info.getString("more_information");
						state_id = info.getString("state_id");
						tv_companyNameCh.setText(info.getString("ch_name"));
						tv_companyNameEn.setText(info.getString("en_name"));
						String list_face_guid = info.getString("face_guid");
						// The image is cached under the save directory plus face_guid and fetched
						// from face_url.
						String target_path = HttpUrl.PIC_SAVEPATH + list_face_guid;
						downloadImage(info.getString("face_url"), target_path, iv_Header);
						JSONObject country = info.getJSONObject("country");
						JSONObject state = info.getJSONObject("state");
						JSONObject city = info.getJSONObject("city");
						status = info.getInt("has_favored");
						setaddImg();
						// The address joins the country, state and city ch_name values, separated
						// by commas.
						tv_address.setText(country.getString("ch_name") + ",  " + state.getString("ch_name") + ",  " + city.getString("ch_name"));
						tv_stateIntroductionContent.setText(info.getString("scope_of_business"));
						tv_recruitment_information.setText(info.getString("recruitment_information"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					hideProgressBar();
				}

			}
		};
	}

	private void setaddImg() {
		if (status == 0) {
			iv_addfavor.setImageResource(R.drawable.intentionmajor_nobig);
			iv_add.setImageResource(R.drawable.intentionmajor_no);
		} else {
			iv_addfavor.setImageResource(R.drawable.intentionmajor_okbig);
			iv_add.setImageResource(R.drawable.intentionmajor_ok);
		}
	}

	/**
	 * Uses integer division: with a screenHeight of 1920 the threshold is 480, so the bar appears
	 * at y = 481 and hides at 480 or less.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// show the title bar once scrolled past a quarter of the screen
		if (y > screenHeight / 4) {
			layout_hide.setVisibility(View.VISIBLE);
		} else {
			layout_hide.setVisibility(View.GONE);
		}

	}
}
