/*
 * Shows a paged list of states for one country. onCreate picks the country id from the intent,
 * builds the views and asks for page 1. getData puts country_id and page into the inherited
 * request map, starts the request through xutils_getdata, and installs a Handler whose
 * handleMessage turns each reply into inflated rows appended to layout_list. Pulling up the scroll
 * view raises page and calls getData again until allPage is reached, so page, allPage and the map
 * are shared by the refresh listener, getData and the handler. Tapping a row opens
 * StateInformationActivity with that row's id, and the tab and the button both open
 * TabStateSelectedActivity.
 */
package com.zalrilio.studyabroad.locationselection.state;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.TabStateSelectedActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 州列表
 */
public class StateListActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {

    private String action;

    /**
     * Total page count from the latest reply's pages.allpage; it stays 0 until the first reply, so
     * a pull-up before then only shows the last-page toast.
     */
    private int allPage;

    /**
     * Total row count from pages.allnum, used to pick the row that drops its bottom divider.
     */
    private int allnum;

    private CustomFontTextView bt_orientation;

    private int country_id;

    /**
     * One Intent shared by every navigation in this screen, so extras put by one click stay on it
     * for the next; a row tap after the tab was tapped still carries action and type.
     */
    private Intent intent = new Intent();

    private ImageView iv_leftBack;

    private LinearLayout layout_list;

    private RelativeLayout layout_tab;

    private PullToRefreshObservableScrollView observableScrollView;

    /**
     * 1-based page number of the latest request. It grows with each pull-up, and steps back when
     * that page's request fails; each page's rows are appended below the ones already shown.
     */
    private int page;

    private CustomFontTextView tv_tab_down;

    private CustomFontTextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_statelist);
        showOrHide(this);
        
        // Endpoint name passed to xutils_getdata on every page request.
        action = "list_state";
        
        page = 1;
        
        String params = getIntent().getStringExtra("params");
        
        String jumptype = getIntent().getStringExtra("jumptype");
        // Only a jumptype of "list" reads the country from params; any other value falls back to
        // country 1.
        if (jumptype.equals("list")) {
            
            if (!params.equals("")) {
                // params is a query-style string: for "country_id=5&x=2" the loop sets country_id
                // to 5 and ignores x, and a piece without a value splits into fewer than two parts
                // and is skipped.
                String[] pairs = params.split("&");
                if (pairs.length != 0) {
                    for (int i = 0; i < pairs.length; i++) {
                        String[] pair = pairs[i].split("=");
                        if (pair.length < 2) continue;
                        
                        if (pair[0].equals("country_id")) {
                            country_id = Integer.parseInt(pair[1]);
                        }
                    }
                }
            }
        } else {
            country_id = 1;
        }
        // Views must be found before setClick attaches listeners and before getData's handler
        // touches observableScrollView.
        init();
        setClick();
        getData();
    }

    /**
     * 数据初始化
     */
    private void init() {
        
        observableScrollView = (PullToRefreshObservableScrollView) findViewById(R.id.orientation_scrollview);
        
        iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
        
        tv_title = (CustomFontTextView) findViewById(R.id.title_name);
        
        tv_title.setText("美国州");
        
        tv_tab_down = (CustomFontTextView) findViewById(R.id.orientation_tab_text_down);
        
        bt_orientation = (CustomFontTextView) findViewById(R.id.orientation_button);
        
        layout_tab = (RelativeLayout) findViewById(R.id.orientation_tab);
        
        layout_list = (LinearLayout) findViewById(R.id.orientation_list);
        
        // Only pull-up is allowed, so each refresh means loading the next page rather than
        // reloading the first.
        observableScrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        
        observableScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {
            
            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // With allPage 3, pulls at page 1 and 2 request pages 2 and 3; a pull at page 3
                // shows the toast and ends the pull itself, since no reply will arrive to end it.
                if (page < allPage) {
                    page++;
                    getData();
                } else {
                    Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
                    observableScrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 设置监听
     */
    private void setClick() {
        
        iv_leftBack.setOnClickListener(this);
        
        bt_orientation.setOnClickListener(this);
        
        layout_tab.setOnClickListener(this);
    }

    /**
     * item点击事件
     */
    private View.OnClickListener itemOnClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            try {
                JSONObject item = (JSONObject) v.getTag();
                
                int state_id = Integer.parseInt(item.getString("id"));
                
                // The id arrives as a string in the row JSON and is passed on as an int extra; a
                // row whose id is missing or not numeric throws into the catch and nothing opens.
                intent.putExtra("id", state_id);
                intent.setClass(getApplicationContext(), StateInformationActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftback://返回
                finish();
                break;

            // Both the button and the tab open the same screen with the same extras.
            case R.id.orientation_button://立即定向
                intent.setClass(this, TabStateSelectedActivity.class);
                intent.putExtra("action", "options_state");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;

            case R.id.orientation_tab://弹开定向
                intent.setClass(this, TabStateSelectedActivity.class);
                intent.putExtra("action", "options_state");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {

        hideProgressBar();
        createProgressBar("");

        // The same two keys are overwritten on each call, so the map holds the page this request
        // is for.
        map.put("country_id", country_id);
        map.put("page", page);

        xutils_getdata(action, map);

        // The handler is replaced on each call; its handleMessage reads arg1 as the status and obj
        // as the parsed JSON reply.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                
                // arg1 of -1 marks a failed request. The progress bar and the pull end, no rows
                // are added and a pulled-up page is stepped back.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                    observableScrollView.onRefreshComplete();
                    if (page > 1) page--;
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        
                        Log.i("data", jsonObject.toString());
                        
                        JSONObject retinfo = jsonObject.getJSONObject("retinfo");
                        
                        JSONObject data = retinfo.getJSONObject("data");

                        JSONObject pages = data.getJSONObject("pages");
                        // Page totals are refreshed from every reply, so the pull-up limit follows
                        // the server.
                        allPage = pages.getInt("allpage");
                        allnum = pages.getInt("allnum");
                        
                        // optJSONArray gives null when list is missing, which makes the loop throw
                        // into the catch; the progress bar and the pull still end below.
                        JSONArray list = data.optJSONArray("list");
                        
                        // 动态添加列表项
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            LinearLayout layoutList = (LinearLayout) View.inflate(getApplicationContext(), R.layout.item_statelist, null);
                            
                            ImageView bigPic = (ImageView) layoutList.findViewById(R.id.item_state_bigPic);
                            ImageView smallPic = (ImageView) layoutList.findViewById(R.id.item_state_smallPic);
                            CustomFontTextView nameCh = (CustomFontTextView) layoutList.findViewById(R.id.item_stateNameCh);
                            CustomFontTextView nameEn = (CustomFontTextView) layoutList.findViewById(R.id.item_stateNameEn);
                            
                            View bottomLine = layoutList.findViewById(R.id.item_stateLine);
                            View bottomArea = layoutList.findViewById(R.id.item_stateArea);
                            nameCh.setText(object.getString("ch_name"));
                            nameEn.setText(object.getString("en_name"));
                            
                            String list_face_guid = object.getString("face_guid");
                            // The local path is the shared picture folder plus the image guid;
                            // downloadImage gets the url, that path and the target view.
                            String list_faceUrl_path = HttpUrl.PIC_SAVEPATH + list_face_guid;
                            
                            downloadImage(object.getString("face_url"), list_faceUrl_path, bigPic);
                            
                            setPictureSize(bigPic, 600, 320, 0, 0, 0, 0);
                            
                            String list_badge_guid = object.getString("badge_guid");
                            String list_badgeUrl_path = HttpUrl.PIC_SAVEPATH + list_badge_guid;
                            
                            downloadImage(object.getString("badge_url"), list_badgeUrl_path, smallPic);
                            
                            // i counts rows within this reply while allnum is the overall total,
                            // so with allnum 8 in a single page the row at i 7 loses its divider
                            // and spacer.
                            if (i == allnum - 1) {
                                bottomLine.setVisibility(View.GONE);
                                bottomArea.setVisibility(View.GONE);
                                
                            }
                            // The row's JSON object is kept as the view tag, for itemOnClick to
                            // read the id from.
                            layoutList.setTag(object);
                            layout_list.addView(layoutList);
                            layoutList.setOnClickListener(itemOnClick);
                            
                        }
                        
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached after both a full parse and a caught exception, so the progress bar
                    // and the pull end once a reply arrives.
                    hideProgressBar();
                    observableScrollView.onRefreshComplete();
                }
                
            }
        };
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
}
