/*
 * Pages through the enterprises the user has favourited and opens one's details when tapped.
 * onCreate puts obj_type "enterprise" and page 1 into the inherited map and calls getData. getData
 * sends "list_favor" and installs a Handler that appends the parsed StateDomain rows to
 * list_enterprise for LikeCityAdapter. Load-more raises page until it reaches allPage, and a
 * failed reply lowers it again. addfavor reuses the same map and handler field to send "favor"
 * with status 1, and on code 0 it shows a deletion toast and sends message 0 to handler_adapter.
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
import com.zalrilio.studyabroad.locationselection.state.CompanyInformationActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心仪的企业
 */
public class LikeEnterpriseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_leftBack;

    private CustomFontTextView tv_title;

    private XListView mListView;

    private CustomFontTextView tv_no;

    private List<StateDomain> list_enterprise = new ArrayList<StateDomain>();

    private LikeCityAdapter adapter;

    /**
     * 1-based page most recently requested. It is lowered after a failed reply so the next
     * load-more asks for the same page.
     */
    private int page;

    /**
     * Total page count from the last successful reply. It is 0 until one arrives, which makes
     * early load-more attempts show the "no more content" toast.
     */
    private int allPage;

    private String action;

    private String obj_type;

    /**
     * Public and not set in this class. addfavor's success path sends it message 0, so it must be
     * assigned first.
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
        obj_type = "enterprise";
        page = 1;
        // map is inherited and shared by all requests here. addfavor adds status and obj_id to it,
        // and they remain for later list requests.
        map.put("obj_type", obj_type);
        map.put("page", page);
        getData();
        // The adapter shares list_enterprise, so rows getData appends appear after
        // notifyDataSetChanged.
        adapter = new LikeCityAdapter(getApplication(), list_enterprise, this);
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {

            // Never triggered, since init switches pull-to-refresh off.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // For allPage 2: at page 1 it fetches page 2, and at page 2 it toasts and stops
                // the footer.
                if (page < allPage) {
                    page++;
                    map.put("page", page);
                    getData();
                } else {
                    Toast.makeText(getApplication(), "没有更多内容", Toast.LENGTH_SHORT).show();
                    mListView.stopLoadMore();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), CompanyInformationActivity.class);
                // The header row takes position 0, hence the minus 1. The enterprise's id string
                // is passed under "id".
                intent.putExtra("id", list_enterprise.get(position - 1).getSt_id());
                startActivity(intent);
            }
        });
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
        tv_title = (CustomFontTextView) findViewById(R.id.title_name);
        tv_title.setText("心仪的企业");
        mListView = (XListView) findViewById(R.id.likecity_xListView);
        mListView.setPullRefreshEnable(false);
        tv_no = (CustomFontTextView) findViewById(R.id.likecity_no);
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

    private void getData() {
        hideProgressBar();
        createProgressBar("");
        xutils_getdata(action, map);
        // Set right after the request goes out. addfavor also overwrites this inherited field, so
        // the later of the two assignments is the one kept.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 -1 hides the progress bar, stops the footer and steps back the page a
                // load-more advanced; the list stays unchanged.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                    mListView.stopLoadMore();
                    if (page > 1) page--;
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        JSONObject jobj = jsonObject.getJSONObject("retinfo");
                        // The code sits at the top level beside retinfo. Code 1 toasts errormsg,
                        // and any other code except 0 only stops the footer and progress bar.
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            showToast(jobj.getString("errormsg"));
                        } else if (code == 0) {
                            JSONObject jobj_data = jobj.getJSONObject("data");
                            JSONObject jobj_pages = jobj_data.getJSONObject("pages");
                            allPage = jobj_pages.getInt("allpage");
                            // If allpage is 5, load-more is enabled after pages 1 to 4 and
                            // disabled once page 5 has loaded.
                            if (allPage <= page) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                            JSONArray jarr_list = jobj_data.getJSONArray("list");
                            // An empty array replaces the whole list with tv_no, regardless of the
                            // page number.
                            if (jarr_list.length() != 0) {
                                mListView.setVisibility(View.VISIBLE);
                                tv_no.setVisibility(View.GONE);
                                for (int i = 0; i < jarr_list.length(); i++) {
                                    JSONObject jobj_list = jarr_list.getJSONObject(i);
                                    StateDomain stateDomain = new StateDomain();
                                    stateDomain.setWhere("enterprise");
                                    stateDomain.setSt_id(jobj_list.getString("id"));
                                    stateDomain.setCountry_id(jobj_list.getString("country_id"));
                                    stateDomain.setState_id(jobj_list.getString("state_id"));
                                    stateDomain.setCh_name(jobj_list.getString("ch_name"));
                                    stateDomain.setEn_name(jobj_list.getString("en_name"));
                                    stateDomain.setFace_url(jobj_list.getString("face_url"));
                                    // Nested state and city objects give the Chinese names. This
                                    // list reads no country object, unlike the school list.
                                    JSONObject jobj_state = jobj_list.getJSONObject("state");
                                    stateDomain.setState_ch_name(jobj_state.getString("ch_name"));
                                    JSONObject jobj_city = jobj_list.getJSONObject("city");
                                    stateDomain.setCity_ch_name(jobj_city.getString("ch_name"));
                                    // Appended after earlier pages; the list is never cleared.
                                    list_enterprise.add(stateDomain);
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
                    // Reached whether parsing finished or threw JSONException.
                    mListView.stopLoadMore();
                    hideProgressBar();
                }
            }
        };
    }

    /**
     * 无数据时显示提示
     */
    public void noData() {
        mListView.setVisibility(View.GONE);
        tv_no.setVisibility(View.VISIBLE);
    }

    /**
     * Sends "favor" with status 1 for this enterprise id. A code 0 reply toasts deletion success
     * and signals handler_adapter.
     */
    public void addfavor(String id) {
        hideProgressBar();
        createProgressBar("");
        map.put("status", 1);
        map.put("obj_type", "enterprise");
        map.put("obj_id", id);
        xutils_getdata("favor", map);
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    Log.i("data", msg.toString());
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        // The value is ignored. Only its absence matters, because it throws and
                        // skips the success branch.
                        jsonObject.getJSONObject("retinfo");
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            showToast("删除成功");
                            handler_adapter.sendEmptyMessage(0);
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
