/*
 * Shows an information page about spring enrollment. On creation it binds the title bar, image,
 * text and list views, wires their clicks, then requests data for the fixed action
 * "spring_enrollment" through the inherited xutils_getdata. The reply comes to a Handler that
 * getData installs. It sets the image and description, then inflates one row per entry of the
 * reply's list and tags each row with that entry's JSONObject, so a tap can pass the entry to
 * listJump2. The share panel is only shown and hidden, and the back arrow closes the screen.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：春季入学
 */
public class SpringenrollmentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_leftBack, iv_share;
    private CustomFontTextView tv_title, tv_share_exit;
    private String action;
    private ImageView iv_image;
    private CustomFontTextView tv_content;
    private LinearLayout layout_list;
    private RelativeLayout layout_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_springenrollment);
        showOrHide(this);
        init();
        setClick();

        // The action has to be set before getData, because getData passes it to the request.
        action = "spring_enrollment";
        getData();
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
        iv_share = (ImageView) findViewById(R.id.title_picture_share);

        tv_title = (CustomFontTextView) findViewById(R.id.title_picture_name);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("关于春季入学");

        iv_image = (ImageView) findViewById(R.id.springenrollment_image);
        tv_content = (CustomFontTextView) findViewById(R.id.springenrollment_text);
        layout_list = (LinearLayout) findViewById(R.id.springenrollment_list);
        layout_share = (RelativeLayout) findViewById(R.id.springenrollment_share_layout);

        tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);
    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        tv_share_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_picture_leftback:
                finish();
                break;
            case R.id.title_picture_share:
                // The share panel is only made visible here; it is hidden again through the
                // share_item_exit case below.
                layout_share.setVisibility(View.VISIBLE);
                break;
            case R.id.share_item_exit:
                layout_share.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void getData() {
        // Any earlier progress bar is hidden before a new one is created for this request.
        hideProgressBar();
        createProgressBar("");

        xutils_getdata(action, map);
        // The shared handler field receives the reply. An arg1 of -1 only hides the progress bar;
        // any other message has its obj cast to the JSONObject reply.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        int code = jsonObject.getInt("code");
                        JSONObject retinfo = jsonObject.getJSONObject("retinfo");
                        // Both branches read retinfo first, so a reply without it throws before
                        // either runs. Code 1 toasts the server's errormsg, code 0 fills the page,
                        // and any other code leaves the views unchanged.
                        if (code == 1) {
                            showToast(retinfo.getString("errormsg"));
                        }
                        if (code == 0) {
                            JSONObject data = retinfo.getJSONObject("data");
                            String face = data.getString("face_url");
                            showImage_xutils(face, iv_image);
                            tv_content.setText(data.getString("description"));


                            // Rows are appended to layout_list without clearing it first, so any
                            // rows already there stay above the new ones.
                            JSONArray array = data.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                // Each row is inflated from item_applyresult with no parent and
                                // added afterwards. Storing the entry as the tag lets the one
                                // shared itemClickListener serve every row.
                                RelativeLayout layout = (RelativeLayout) View.inflate(getApplication(), R.layout.item_applyresult, null);
                                CustomFontTextView text = (CustomFontTextView) layout.findViewById(R.id.item_applyresult_text);
                                text.setText(json.getString("title"));

                                layout_list.addView(layout);
                                layout.setTag(json);
                                layout.setOnClickListener(itemClickListener);
                            }
                        }


                    } catch (JSONException e) {
                        // A malformed entry stops the loop, but rows added before it stay. The
                        // progress bar is still hidden on the next line, because that line sits
                        // outside the try.
                        e.printStackTrace();
                    }
                    hideProgressBar();
                }
            }
        };
    }

    /**
     * 列表项点击，TAG为该项的JSONObject
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on handleMessage having set each row's tag to its JSONObject before
            // attaching this listener.
            JSONObject job = (JSONObject) v.getTag();
            listJump2(job);
        }
    };

}
