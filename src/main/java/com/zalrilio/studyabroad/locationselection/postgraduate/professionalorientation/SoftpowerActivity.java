/*
 * Shows a paged list of entries for one specialty, loaded by a server request whose parameters
 * live in the shared map inherited from the base activity. onCreate takes specialty_id from the
 * launching intent, fills map with the category, specialty and page 1, then calls getData. Pulling
 * up asks for the next page until allPage is reached, and picking another specialty in
 * TabSelectedActivity resets to page 1, clears the rows and reloads. getData's handler appends one
 * row per list item and records allPage, and tapping a row opens SoftpowerDetailActivity with that
 * item's topicid.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.domain.TabDomain;
import com.zalrilio.studyabroad.locationselection.TabSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftpowerActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
	private RelativeLayout layout_share, layout_professional;
	private ImageView iv_leftBack, iv_collect, iv_share, iv_add, iv_image;
	private CustomFontTextView tv_share_exit, tv_title, tv_professional;
	private LinearLayout layout_list;
	private ObservableScrollView scrollView;
	private PullToRefreshObservableScrollView refreshObservableScrollView;

	private String action, professional, specialty_id, profession_name;
	/**
	 * page is the last page asked for and allPage the total from the last parsed response. allPage
	 * starts at 0, so a pull before any response shows the last-page toast. With page 1 and
	 * allPage 3, two pulls load pages 2 and 3 and a third only toasts.
	 */
	private int professional_id, allPage, page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_softpower);
		showOrHide(this);
		init();
		setClick();

		// action is sent with every request getData makes and is never changed afterwards.
		action = "list_faq";
		
		specialty_id = getIntent().getStringExtra("specialty_id");

		page = 1;
		map.put("faqcid", HttpUrl.FAQ_SOFTPOWER);
		map.put("specialty_id", specialty_id);
		map.put("page", String.valueOf(page));
		getData();

		// Only pull-up is enabled, so a pull can only append later pages and never reloads the
		// current list.
		refreshObservableScrollView
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

		refreshObservableScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ObservableScrollView> refreshView) {

						if (page < allPage) {
							page++;
							// The map is emptied and refilled so the next-page request carries
							// exactly these three keys.
							map.clear();
							map.put("faqcid",HttpUrl.FAQ_SOFTPOWER);
							map.put("specialty_id", specialty_id);
							map.put("page", String.valueOf(page));
							getData();
						} else {
							Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT)
									.show();
							// No request runs in this branch, so the pull indicator has to be
							// ended here.
							refreshObservableScrollView.onRefreshComplete();
						}
					}
				});
	}

	private void init() {
		refreshObservableScrollView = (PullToRefreshObservableScrollView) findViewById(R.id.softpower_scrollview);
		scrollView = refreshObservableScrollView.getRefreshableView();

		iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
		iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
		iv_share = (ImageView) findViewById(R.id.title_picture_share);
		iv_add = (ImageView) findViewById(R.id.softpower_add);

		tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
		tv_title.setText("软实力");

		layout_professional = (RelativeLayout) findViewById(R.id.softpower_professionalselect);
		tv_professional = (CustomFontTextView) findViewById(R.id.softpower_professionalselect_content);
		// The name from the launching intent is shown in the selector in the same colour and icon
		// used after a new selection.
		profession_name = getIntent().getStringExtra("profession_name");
		tv_professional.setText(profession_name);
		tv_professional.setTextColor(Color.parseColor("#00c78c"));
		iv_image = (ImageView) findViewById(R.id.softpower_professionalselect_image);
		iv_image.setImageResource(R.drawable.exit);

		layout_list = (LinearLayout) findViewById(R.id.softpower_list);

		layout_share = (RelativeLayout) findViewById(R.id.softpower_share_layout);
		tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
		iv_collect.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		iv_add.setOnClickListener(this);

		layout_professional.setOnClickListener(this);
		iv_image.setOnClickListener(this);

		scrollView.setScrollViewListener(this);

		tv_share_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is built up front and used only by the cases that start an activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_picture_leftback:
			finish();
			break;
		case R.id.title_picture_share:
			layout_share.setVisibility(View.VISIBLE);
			break;
		case R.id.softpower_add:
			intent.setClass(this, SoftpowerUploadActivity.class);
			// This sends the name currently shown, which may have come from a selection rather
			// than the launching intent.
			intent.putExtra("profession_name", tv_professional.getText().toString());
			intent.putExtra("specialty_id", specialty_id);
			startActivity(intent);
			break;
		case R.id.softpower_professionalselect:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_specialty");
			intent.putExtra("country_id", 1);
			// Request code 1 is the value onActivityResult checks for before applying the chosen
			// specialty.
			startActivityForResult(intent, 1);
			break;
		// Tapping the arrow image opens the same picker as tapping the row.
		case R.id.softpower_professionalselect_image:
			intent.setClass(this, TabSelectedActivity.class);
			intent.putExtra("action", "options_specialty");
			intent.putExtra("country_id", 1);
			startActivityForResult(intent, 1);
			break;
		case R.id.share_item_exit:
			layout_share.setVisibility(View.GONE);
			break;
		default:

			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with data, request code 1 and RESULT_OK changes anything, so a cancelled
		// pick keeps the current list.
		if (data != null) {
			if (requestCode == 1) {
				if (resultCode == Activity.RESULT_OK) {
					// The chosen item's title becomes the shown name and its id the new
					// specialty_id used by later requests.
					TabDomain main = data.getParcelableExtra("content");
					professional = main.getTitle();
					specialty_id= String.valueOf(main.getId());

					tv_professional.setText(professional);
					tv_professional.setTextColor(Color.parseColor("#00c78c"));
					iv_image.setImageResource(R.drawable.exit);
					// faqcid is not touched here and keeps the value already in the map.
					map.put("specialty_id", specialty_id);
					// a new specialty starts its list from the first page
					page = 1;
					map.put("page", String.valueOf(page));
					// The old rows must be removed first because getData only ever appends rows.
					layout_list.removeAllViews();
					getData();
				}
			}
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// The title appears once the scroll offset passes a quarter of screenHeight. With
		// screenHeight 1920 it shows past y 480 and hides again at 480 or less.
		if (y > screenHeight / 4) {
			tv_title.setVisibility(View.VISIBLE);
		} else {
			tv_title.setVisibility(View.GONE);
		}
	}

	// 请求软实力列表并填充到页面
	private void getData() {
		// Any progress bar left by an earlier call is hidden before a new one is created.
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		// The handler is set just after the request starts, and each call replaces it with a fresh
		// one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// arg1 of -1 means the request failed. The progress bar and the pull end, no rows
				// are added, allPage keeps its value and a pulled page is asked for again next time.
				if (msg.arg1 == -1) {
					hideProgressBar();
					refreshObservableScrollView.onRefreshComplete();
					if (page > 1) page--;
				} else {
					try {
						// The response is expected as retinfo.data.list for the rows and
						// retinfo.data.pages.allpage for the page count.
						JSONObject tempdata = (JSONObject) msg.obj;
						JSONObject retinfo = tempdata.getJSONObject("retinfo");

						JSONObject datas = retinfo.getJSONObject("data");
						JSONArray array = datas.getJSONArray("list");
						// Rows are added after the existing ones, so pages build up in the order
						// they load.
						for (int i = 0; i < array.length(); i++) {
							JSONObject data = array.getJSONObject(i);
							RelativeLayout layout = (RelativeLayout) View
									.inflate(			getApplication(),
											R.layout.item_softpower_list, null);
							RoundImageView iv_head = (RoundImageView) layout
									.findViewById(R.id.item_softpower_list_head);
							CustomFontTextView tv_name = (CustomFontTextView) layout
									.findViewById(R.id.item_softpower_list_name);
							CustomFontTextView tv_professional = (CustomFontTextView) layout
									.findViewById(R.id.item_softpower_list_professional);
							CustomFontTextView tv_content = (CustomFontTextView) layout
									.findViewById(R.id.item_softpower_list_content);
							JSONObject userinfo = data
									.getJSONObject("userinfo");
							showImage_xutils(userinfo.getString("face"),iv_head);
							tv_name.setText(userinfo.getString("userid"));
							tv_professional
									.setText(userinfo
											.getString("applying_specialty"));
							tv_content.setText(data.getString("title"));
							// Each entry shows one line of its title and cuts off the rest with an
							// ellipsis.
							tv_content.setSingleLine(true);
							tv_content.setEllipsize(TextUtils.TruncateAt.END);
							layout_list.addView(layout);
							// The row keeps its whole JSON item as the tag so the click listener
							// can read topicid from it.
							layout.setTag(data);
							layout.setOnClickListener(itemClickListener);
						}
						JSONObject pages = datas.getJSONObject("pages");
						// allPage is read only after all rows are added. If parsing fails earlier,
						// the rows added so far stay and allPage keeps its old value.
						allPage = pages.getInt("allpage");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// These run whether or not parsing succeeded, so the pull and the progress bar
					// always end.
					refreshObservableScrollView.onRefreshComplete();
					hideProgressBar();
				}
			}
		};
	}

	/**
	 * One listener is shared by every row and tells rows apart only by the tag set in getData.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				JSONObject datas = (JSONObject) v.getTag();
				// An item without topicid throws here, the exception is only printed and no screen
				// opens.
				String topicid = datas.getString("topicid");
				Intent intent = new Intent(getApplication(),SoftpowerDetailActivity.class);
				intent.putExtra("topicid", topicid);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};
}
