/*
 * Shows the user's favourite cities in a paged XListView and can remove one from favourites.
 * onCreate puts obj_type and page into the inherited map and calls getData, which sends a
 * "list_favor" request and installs a Handler that turns each reply into StateDomain items
 * appended to list_city, the list LikeCityAdapter displays. Pull-up load-more raises page and
 * repeats getData until allPage is reached, and a failed reply steps page back. addfavor sends a
 * "favor" request through the same map, and on code 0 it shows a deletion toast and signals
 * handler_adapter.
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
import com.zalrilio.studyabroad.locationselection.state.CityInformationActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心仪的城市
 */
public class LikeCityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_leftBack;
    private CustomFontTextView tv_title;
    private XListView mListView;
    private CustomFontTextView tv_no;
    private List<StateDomain> list_city = new ArrayList<StateDomain>();
    private LikeCityAdapter adapter;
    /**
     * 1-based number of the page last requested. It is stepped back when a load-more request
     * fails.
     */
    private int page;
    /**
     * Total page count taken from the last successful reply. It stays 0 until the first reply, so
     * a load-more before then goes to the "no more content" branch.
     */
    private int allPage;
    private String action;
    private String obj_type;
    /**
     * Public and never assigned in this class. addfavor sends it message 0 after a successful
     * removal, so it must be set by then.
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
        obj_type = "city";
        page = 1;
        // map is inherited and shared by every request this activity sends, including addfavor's.
        map.put("obj_type", obj_type);
        map.put("page", page);
        getData();
        // The adapter gets the same list_city instance that getData appends to, so new rows show
        // after notifyDataSetChanged only if this list object is never replaced.
        adapter = new LikeCityAdapter(getApplication(), list_city, this);
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(new XListView.IXListViewListener() {

            // Left empty because init turns pull-to-refresh off.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // With allPage 3 and page 2, page becomes 3 and that page is fetched. At page 3
                // only the toast shows and the footer stops.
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
                intent.setClass(getApplication(), CityInformationActivity.class);
                // position counts the XListView header row, so subtract 1 to index list_city. The
                // whole item is passed, as a Serializable extra.
                intent.putExtra("content", list_city.get(position - 1));
                startActivity(intent);
            }
        });
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
        tv_title = (CustomFontTextView) findViewById(R.id.title_name);
        tv_title.setText("心仪的城市");
        mListView = (XListView) findViewById(R.id.likecity_xListView);
        // Only pull-up load-more stays active. The list never reloads from page 1.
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
        // The handler is assigned right after the request is sent. getData and addfavor each
        // overwrite this inherited field, so only the latest assignment stays in it.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 -1 hides the progress bar, stops the footer and steps back the page a
                // load-more advanced; the list stays as it was.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                    mListView.stopLoadMore();
                    if (page > 1) page--;
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        JSONObject jobj = jsonObject.getJSONObject("retinfo");
                        // The code is read from the top level, not from retinfo. Code 1 shows
                        // retinfo's errormsg, and any code other than 0 or 1 only stops the footer
                        // below.
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            showToast(jobj.getString("errormsg"));
                        } else if (code == 0) {
                            JSONObject jobj_data = jobj.getJSONObject("data");
                            JSONObject jobj_pages = jobj_data.getJSONObject("pages");
                            allPage = jobj_pages.getInt("allpage");
                            // With allPage 2, load-more stays enabled after page 1 and is turned
                            // off once page 2 arrives.
                            if (allPage <= page) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                            JSONArray jarr_list = jobj_data.getJSONArray("list");
                            // An empty list array hides the list and shows tv_no, whichever page
                            // was requested.
                            if (jarr_list.length() != 0) {
                                mListView.setVisibility(View.VISIBLE);
                                tv_no.setVisibility(View.GONE);
                                for (int i = 0; i < jarr_list.length(); i++) {
                                    JSONObject jobj_list = jarr_list.getJSONObject(i);
                                    StateDomain stateDomain = new StateDomain();
                                    stateDomain.setWhere("city");
                                    // Integer.parseInt throws NumberFormatException on a
                                    // non-numeric id, and the JSONException catch below does not
                                    // catch it.
                                    stateDomain.setId(Integer.parseInt(jobj_list.getString("id")));
                                    stateDomain.setSt_id(jobj_list.getString("id"));
                                    stateDomain.setCountry_id(jobj_list.getString("country_id"));
                                    stateDomain.setState_id(jobj_list.getString("state_id"));
                                    stateDomain.setCh_name(jobj_list.getString("ch_name"));
                                    stateDomain.setEn_name(jobj_list.getString("en_name"));
                                    stateDomain.setFace_url(jobj_list.getString("face_url"));
                                    JSONObject jobj_school = jobj_list.getJSONObject("school");
                                    stateDomain.setSchool_allnum(jobj_school.getString("allnum"));
                                    // Items are appended and never cleared, so each page follows
                                    // the rows already shown.
                                    list_city.add(stateDomain);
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
                    // Runs after a JSONException as well, so the footer and progress bar never
                    // stay up once a reply is parsed.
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
     * Sends a "favor" request for the city with this id and status 1, and shows a deletion toast
     * on success.
     */
    public void addfavor(String id) {
        hideProgressBar();
        createProgressBar("");
        // These keys stay in the shared map after the call, so a later getData sends them with its
        // list request too.
        map.put("status", 1);
        map.put("obj_type", "city");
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
                        // The result is discarded. A missing retinfo throws JSONException, which
                        // skips the toast and the adapter signal.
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
