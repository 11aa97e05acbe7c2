/*
 * Shows one question-and-answer topic with its replies loaded page by page, and lets the user
 * favor the topic and post a reply. Each network step puts an action name and parameters into the
 * inherited `map`, calls `xutils_getdata`, then replaces the inherited `handler` with one whose
 * `handleMessage` parses that step's response, where `arg1` of -1 is treated as a failed request.
 * `getData` fills the topic header and first reply page. Pulling up runs `getNewData` to append
 * the next page while `page` is below `allPage`. `addReply` posts, then clears the list and
 * reloads page 1, and `addfavor` flips `status`, which `setaddImg` shows on the collect icon.
 * Because `handler` and `map` are shared, each step overwrites the parameters and callback of the
 * step before it.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.handmark.pulltorefresh.library.internal.ObservableScrollView;
import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.tools.HttpUrl;
import com.zalrilio.studyabroad.tools.PictureUtils;
import com.zalrilio.studyabroad.tools.RoundImageView;
import com.zalrilio.studyabroad.tools.ScreenUtils;
import com.zalrilio.studyabroad.usercenter.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionAndAnswerAreaDetailsActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {

    private ImageView iv_leftBack, iv_collect, iv_share, iv_head;
    private RelativeLayout layout_share;
    private int screenWidth;
    private PullToRefreshObservableScrollView reView;
    private ObservableScrollView scrollView;
    private CustomFontTextView tv_title, tv_share_exit, tv_name, tv_planprofessional, tv_content, tv_views, tv_nameCh, tv_nameEh, tv_button;
    private EditText editText;
    /**
     * Read from the "topicid" intent extra and sent with every request this screen makes.
     */
    private String topicid;
    /**
     * `page` is the 1-based reply page last requested. `allPage` is the page count from
     * reply.pages.allpage and stays 0 until a load succeeds, so a pull before then takes the
     * last-page branch.
     */
    private int page, allPage;
    /**
     * Server action name handed to `xutils_getdata`: "info_faq" to load the topic and replies,
     * "add_faq" to post a reply.
     */
    private String action;
    /**
     * Reused for launching the login screen when the favor call reports code 2.
     */
    private Intent intent = new Intent();
    private LinearLayout layout_list;
    /**
     * Favor flag: 0 means not favored and any other value means favored. It is set from
     * has_favored on the first load and flipped after each successful favor call.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_softpowercontent);
        showOrHide(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            AndroidBug5497Workaround.assistActivity(this);
        init();
        setClick();
        // The first request puts `page` as an Integer. Later requests put `String.valueOf(page)`
        // into the same map.
        action = "info_faq";
        topicid = getIntent().getStringExtra("topicid");
        page = 1;
        map.put("topicid", topicid);
        map.put("page", page);
        getData();
        // Only pull-up is enabled, so a refresh here means "load the next page", not a reload.
        reView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        reView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ObservableScrollView> refreshView) {
                // Example: with allPage 3, two pulls request pages 2 and 3, and a third pull only
                // shows the last-page toast.
                if (page < allPage) {
                    page = page + 1;
                    // Cleared so keys left by a reply post, such as faqcid and content, are not
                    // sent with the page request.
                    map.clear();
                    map.put("topicid", topicid);
                    map.put("page", String.valueOf(page));
                    action = "info_faq";
                    getNewData();
                } else {
                    Toast.makeText(getApplication(), "已经是最后一页", Toast.LENGTH_SHORT).show();
                    // No request is made on this branch, so the pull indicator must be ended here.
                    reView.onRefreshComplete();
                }
            }
        });
    }

    private void init() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        reView = (PullToRefreshObservableScrollView) findViewById(R.id.softpowercontent_scrollview);
        scrollView = reView.getRefreshableView();
        scrollView.setScrollViewListener(this);
        iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
        iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
        iv_share = (ImageView) findViewById(R.id.title_picture_share);
        // Only the collect icon is offered in the title bar; the share icon is hidden.
        iv_collect.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.GONE);
        tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("帖子内容");
        layout_list = (LinearLayout) findViewById(R.id.softpowercontent_content_recommentlist);
        iv_head = (ImageView) findViewById(R.id.softpowercontent_content_head);
        tv_name = (CustomFontTextView) findViewById(R.id.softpowercontent_content_name);
        tv_planprofessional = (CustomFontTextView) findViewById(R.id.softpowercontent_content_professional);
        tv_content = (CustomFontTextView) findViewById(R.id.softpowercontent_content_content);
        tv_views = (CustomFontTextView) findViewById(R.id.softpowercontent_content_viewnum);
        editText = (EditText) findViewById(R.id.softpowercontent_edittext);
        editText.setTypeface(MyApplication.getTypeface());
        tv_button = (CustomFontTextView) findViewById(R.id.softpowercontent_button);
    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.softpowercontent_button:
                // Trimmed first, so a reply of only spaces is rejected with the empty-content
                // toast.
                String reply = editText.getText().toString().trim();
                if (!reply.equals("")) {
                    action = "add_faq";
                    map.clear();
                    // A reply is an add_faq call under the FAQ_PROFESSIONAL category with the
                    // current topic id, as opposed to a new question.
                    map.put("faqcid", HttpUrl.FAQ_PROFESSIONAL);
                    map.put("topicid", topicid);
                    map.put("content", reply);
                    addReply();
                } else {
                    showToast("回复内容不能为空");
                }
                break;
            case R.id.title_picture_leftback:
                finish();
                break;
            case R.id.title_picture_collect:
                addfavor();
                break;
            case R.id.title_picture_share:
                layout_share.setVisibility(View.VISIBLE);
                break;
            case R.id.share_item_exit:
                layout_share.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current status with obj_type "faq" and obj_id `topicid`. It uses a local map that
     * shadows the field, so the paging parameters in the shared map are left as they were.
     */
    private void addfavor() {
        hideProgressBar();
        createProgressBar("");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("status", status);
        map.put("obj_type", "faq");
        map.put("obj_id", topicid);
        xutils_getdata("favor", map);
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
                        if (code == 0) {
                            showToast(retinfo.getString("msg"));
                            // After success the flag is flipped locally instead of re-read from
                            // the server. `MyApplication.isChanged` is a global flag that becomes
                            // false when the topic is now favored and true when it is now
                            // unfavored.
                            if (status == 0) {
                                status = 1;
                                MyApplication.isChanged = false;
                            } else {
                                status = 0;
                                MyApplication.isChanged = true;
                            }
                            setaddImg();
                        } else if (code == 1) {
                            showToast(retinfo.getString("errormsg"));
                        } else if (code == 2) {
                            showToast("收藏失败,请先登录");
                            intent.setClass(QuestionAndAnswerAreaDetailsActivity.this, LoginActivity.class);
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

    /**
     * Loads the topic header, the favored state and the first page of replies, using the
     * parameters `onCreate` put into the shared map.
     */
    private void getData() {
        hideProgressBar();
        createProgressBar("");
        xutils_getdata(action, map);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    try {
                        JSONObject object = (JSONObject) msg.obj;
                        JSONObject retinfo = object.getJSONObject("retinfo");
                        int code = object.getInt("code");
                        // Only code 1 gets a failure toast. Other non-zero codes skip the display
                        // block silently.
                        if (code == 1) {
                            showToast("获取数据失败");
                        }
                        if (code == 0) {
                            JSONObject data = retinfo.getJSONObject("data");
                            JSONObject info = data.getJSONObject("info");
                            // has_favored sets the starting favor state, and `setaddImg` shows it
                            // straight away.
                            status = info.getInt("has_favored");
                            setaddImg();
                            JSONObject topic = data.getJSONObject("topic");
                            JSONObject userinfo = topic.getJSONObject("userinfo");
                            PictureUtils.showImage(userinfo.getString("face"), iv_head);
                            tv_name.setText(userinfo.getString("userid"));
                            tv_planprofessional.setText(userinfo.getString("applying_specialty"));
                            tv_content.setText(topic.getString("content"));
                            tv_views.setText(topic.getString("hits"));
                            JSONObject reply = data.getJSONObject("reply");
                            // Stored so the pull-up listener knows when the last page has been
                            // reached.
                            allPage = reply.getJSONObject("pages").getInt("allpage");
                            JSONArray array = reply.getJSONArray("list");
                            // Each reply is inflated into its own row and appended to
                            // `layout_list`. This method does not clear the list first.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject list = array.getJSONObject(i);
                                RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_softpower_recomment_list, null);
                                RoundImageView iv_head = (RoundImageView) layout.findViewById(R.id.item_softpower_recomment_list_head);
                                CustomFontTextView tv_name = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_name);
                                CustomFontTextView tv_content = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_content);
                                PictureUtils.showImage(list.getJSONObject("userinfo").getString("face"), iv_head);
                                tv_name.setText(list.getJSONObject("userinfo").getString("userid"));
                                tv_content.setText(list.getString("content"));
                                layout_list.addView(layout);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideProgressBar();
                }
            }
        };
    }

    /**
     * Maps the favor flag to the collect icon: 0 shows webview_collecte, and any other value shows
     * webview_collected.
     */
    private void setaddImg() {
        if (status == 0) {
            iv_collect.setImageResource(R.drawable.webview_collecte);
        } else {
            iv_collect.setImageResource(R.drawable.webview_collected);
        }
    }

    /**
     * Required by `ScrollViewListener`; scroll position is not used here.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
    }

    /**
     * Fetches one more page of replies and appends it below the rows already shown. On both
     * success and failure it ends the pull-to-refresh indicator.
     */
    private void getNewData() {
        hideProgressBar();
        createProgressBar("");
        xutils_getdata(action, map);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == -1) {
                    hideProgressBar();
                    reView.onRefreshComplete();
                    // A failed request rolls `page` back so the next pull asks for the same page
                    // again. The guard keeps it at 1 or more, so a failed page-2 request returns
                    // `page` to 1.
                    if (page > 1) page--;
                } else {
                    try {
                        JSONObject object = (JSONObject) msg.obj;
                        JSONObject retinfo = object.getJSONObject("retinfo");
                        int code = object.getInt("code");
                        if (code == 1) {
                            showToast("获取数据失败" + retinfo.getString("errormsg"));
                        }
                        if (code == 0) {
                            // Only the reply block is read here. The topic header and favor state
                            // set by `getData` are not touched.
                            JSONObject reply = retinfo.getJSONObject("data").getJSONObject("reply");
                            allPage = reply.getJSONObject("pages").getInt("allpage");
                            JSONArray array = reply.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject list = array.getJSONObject(i);
                                RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_softpower_recomment_list, null);
                                RoundImageView iv_head = (RoundImageView) layout.findViewById(R.id.item_softpower_recomment_list_head);
                                CustomFontTextView tv_name = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_name);
                                CustomFontTextView tv_content = (CustomFontTextView) layout.findViewById(R.id.item_softpower_recomment_list_content);
                                // Avatars in appended pages load through `showImage_xutils`, while
                                // the first page from `getData` uses `PictureUtils.showImage`.
                                showImage_xutils(list.getJSONObject("userinfo").getString("face"), iv_head);
                                tv_name.setText(list.getJSONObject("userinfo").getString("userid"));
                                tv_content.setText(list.getString("content"));
                                layout_list.addView(layout);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after success, after a non-zero code and after a JSON error, so the
                    // pull indicator is always released once a response arrives.
                    reView.onRefreshComplete();
                    hideProgressBar();
                }
            }
        };
    }

    /**
     * Posts the reply already placed in the shared map. On success it resets the paging state and
     * reloads from page 1.
     */
    private void addReply() {
        hideProgressBar();
        createProgressBar("");
        xutils_getdata(action, map);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    try {
                        JSONObject object = (JSONObject) msg.obj;
                        JSONObject retinfo = object.getJSONObject("retinfo");
                        int code = object.getInt("code");
                        if (code == 0) {
                            showToast("回复成功");
                            editText.setText("");
                            editText.setHint("跟飞友交流一下吧");
                            page = 1;
                            map.clear();
                            map.put("topicid", topicid);
                            map.put("page", String.valueOf(page));
                            action = "info_faq";
                            // Existing rows are removed before reloading page 1, so the list
                            // restarts from the first page instead of appending those replies
                            // again. `getNewData` installs its own handler, so later messages go
                            // to the page loader.
                            layout_list.removeAllViews();
                            getNewData();
                        } else {
                            // Any non-zero code lands here, and the typed reply is left in the
                            // field.
                            showToast("回复失败,请稍后重试");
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
