/*
 * Shows the user's favourited specialties in a paged XListView, lets them open one, and lets them
 * remove one. onCreate puts obj_type and page into the inherited request map for the "list_favor"
 * action. getData then calls xutils_getdata and installs a handler that parses the JSON reply,
 * appends rows to list_specialty and refreshes the adapter. Scrolling to the footer raises page
 * and calls getData again until allPage is reached, and tapping an item opens
 * ProfessionalIntroductionActivity with that row's id. addfavor reuses the same map and handler
 * field to send a "favor" cancel request, then signals handler_adapter when it succeeds.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.adapter.LikeCityAdapter;
import com.zalrilio.studyabroad.domain.StateDomain;
import com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation.ProfessionalIntroductionActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢的专业
 * 
 */
public class LikeprofessionalActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Backing list shared with the adapter; each loaded page is appended to it, and nothing in
	 * this class clears it.
	 */
	private List<StateDomain> list_specialty = new ArrayList<StateDomain>();
	private String action;

	private LikeCityAdapter adapter;

	private ImageView iv_leftBack;

	private CustomFontTextView tv_title;
	private String obj_type;
	/**
	 * One-based index of the last requested page; allPage is taken from pages.allpage in the most
	 * recent successful reply.
	 */
	private int page;
	private int allPage;
	private CustomFontTextView tv_no;
	private XListView mListView;
	/**
	 * Public and never assigned in this class; addfavor sends it message 0 after a successful
	 * cancel, leaving the list update to its owner.
	 */
	public Handler handler_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_likecity);
		showOrHide(this);

		init();
		setClick();

		action = "list_favor";
		obj_type = "specialty";
		page = 1;
		// The map is inherited and keeps its entries between calls, so keys added by addfavor stay
		// in it for later requests.
		map.put("obj_type", obj_type);
		map.put("page", page);
		getData();

		adapter = new LikeCityAdapter(getApplication(), list_specialty,
				LikeprofessionalActivity.this);
		mListView.setAdapter(adapter);

		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Example: with page 1 and allPage 3, this moves to page 2 and requests it; at
				// page 3 it shows the toast and stops the footer instead.
				if (page < allPage) {
					page += 1;
					map.put("page", page);
					getData();
				} else {
					Toast.makeText(getApplication(), "没有更多内容",
							Toast.LENGTH_SHORT).show();
					mListView.stopLoadMore();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(getApplication(),
						ProfessionalIntroductionActivity.class);
				// position is offset by one for the list header
				intent.putExtra("specialty_id", list_specialty.get(position - 1)
						.getSt_id());
				startActivity(intent);
			}
		});
	}
	private void init() {
		iv_leftBack = (ImageView) this.findViewById(R.id.title_leftback);
		tv_title = (CustomFontTextView) this.findViewById(R.id.title_name);
		tv_title.setText("心仪的专业");
		mListView = (XListView) this.findViewById(R.id.likecity_xListView);
		// Only paging is used, so the empty onRefresh is never reached through a pull gesture.
		mListView.setPullRefreshEnable(false);
		tv_no = (CustomFontTextView) this.findViewById(R.id.likecity_no);
		MyApplication.isChanged = false;
	}

	private void setClick() {
		iv_leftBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取收藏的数据
	 */
	private void getData() {
		// Hides any current progress bar before creating a new one, so repeated loads don't stack
		// indicators.
		hideProgressBar();
		createProgressBar("");
		xutils_getdata(action, map);
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// When arg1 is -1, the progress bar is hidden, the footer stopped and the page a
				// load-more advanced stepped back.
				if (msg.arg1 == -1) {
					hideProgressBar();
					mListView.stopLoadMore();
					if (page > 1) page--;
				} else {
					try {
						JSONObject value = (JSONObject) msg.obj;
						JSONObject retinfo = value.getJSONObject("retinfo");
						
						int code = value.getInt("code");
						// Code 1 shows the server's errormsg and code 0 carries the data; any
						// other code only stops the footer and the progress bar.
						if (code == 1) {
							showToast(retinfo.getString("errormsg"));
						} else if (code== 0) {
							JSONObject data = retinfo.getJSONObject("data");
							JSONObject pages = data
									.getJSONObject("pages");
							allPage = pages.getInt("allpage");
							// Example: allPage 3 with page 3 disables load-more, so the footer no
							// longer triggers onLoadMore.
							if (allPage > page) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}
							JSONArray list = data
									.getJSONArray("list");

							// A reply with an empty list hides the list view and shows the tv_no
							// placeholder instead.
							if (list.length() != 0) {
								mListView.setVisibility(View.VISIBLE);
								tv_no.setVisibility(View.GONE);
								for (int i = 0; i < list.length(); i++) {
									StateDomain domain = new StateDomain();
									JSONObject object = list
											.getJSONObject(i);
									domain.setWhere("professional");
									domain.setSt_id(object.getString("id"));
									domain.setCountry_id(object.getString("country_id"));
									domain.setCh_name(object.getString("ch_name"));
									domain.setEn_name(object.getString("en_name"));
									domain.setFace_url(object.getString("img_url"));
									
									list_specialty.add(domain);
								}
								adapter.notifyDataSetChanged();
								
							} else {

								mListView.setVisibility(View.GONE);
								tv_no.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after success, an error code and a parse failure alike, so the footer
					// and progress bar are always cleared.
					mListView.stopLoadMore();
					hideProgressBar();
				}
			}
		};
	}

	/**
	 * 设置没有数据的显示
	 */
	public void noData() {
		mListView.setVisibility(View.GONE);
		tv_no.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消喜欢
	 * 
	 * @param s_id
	 *            专业ID
	 */
	public void addfavor(String s_id) {
		hideProgressBar();
		createProgressBar("");
		map.put("status", 1); // 表示取消
		map.put("obj_type", "specialty"); // 专业
		map.put("obj_id", s_id); // 专业ID
		xutils_getdata("favor", map);
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.arg1 == -1) {
					hideProgressBar();
				} else {

					Log.i("data", msg.toString());
					JSONObject info = (JSONObject) msg.obj;
					try {
						// The result is discarded; the lookup only makes a reply without retinfo
						// throw before the code is checked.
						info.getJSONObject("retinfo");
						
						int code = info.getInt("code");
						if (code == 0) {
							// 显示消息
							showToast("删除成功");
							handler_adapter
									.sendEmptyMessage(0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					hideProgressBar();
				}
			}
		};

	}
}
