/*
 * Shows the degrees a user can apply for, built from one request. onCreate reads degree_id,
 * for_degree_id and graduation_time from typed intent extras, or from a query-style params string
 * when jumptype is "list". It puts them into the inherited request map as strings and calls
 * getData. getData starts the request with xutils_getdata and installs a Handler that fills the
 * header, the difficulty and time fields, the remark, one row per list entry and the bottom button
 * from the reply, tinting several views with the reply's color. The key saved from the reply is
 * what the group row's click passes to joinQQGroup, and list rows pass their JSON to listJump2.
 */
package com.zalrilio.studyabroad.locationselection.understandapply;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.locationselection.postgraduate.ApplyPostgraduateActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可申请学位结果
 */
public class ApplyResultsDegreeActivity extends BaseActivity implements View.OnClickListener {

    private String action;

    /**
     * Group key from retinfo.qq_group_key_android; it is null until a reply has been parsed.
     */
    private String key;

    private int degree_id;

    private int for_degree_id;

    private String graduation_time;

    private CustomFontTextView tv_title;

    private CustomFontTextView tv_apply_time;

    private CustomFontTextView tv_button;

    private CustomFontTextView tv_degree;

    private CustomFontTextView tv_diffculty;

    private CustomFontTextView tv_call_remark;

    private CustomFontTextView tv_earliest_time;

    private ImageView iv_call;

    private ImageView iv_head;

    private ImageView iv_leftBack;

    private LinearLayout layout_free;

    private RelativeLayout layout_hide;

    private LinearLayout layout_list;

    private LinearLayout layout_toast;

    private CustomFontTextView tv_toast_no;

    private CustomFontTextView tv_toast_title;

    private CustomFontTextView tv_toast_yes;

    /**
     * Root view returned by showOrHide, later given the header color as its background.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_applayresult);
        
        view = showOrHide(this);

        init();
        
        setClick();

        action = "degree_orientation_result";

        String params = getIntent().getStringExtra("params");
        
        String jumptype = getIntent().getStringExtra("jumptype");
        // A missing jumptype counts as a direct launch: the typed extras are read, with 0 as the
        // default for both ids.
        if (jumptype == null || !jumptype.equals("list")) {
            degree_id = getIntent().getIntExtra("degree_id", 0);
            for_degree_id = getIntent().getIntExtra("for_degree_id", 0);
            graduation_time = getIntent().getStringExtra("graduation_time");

        } else {
        
            // In list mode with empty params both ids stay 0 and graduation_time stays null.
            if (!params.equals("")) {
                // The title set in init is cleared for screens opened from a list link.
                tv_title.setText("");
                
                String[] pairs = params.split("&");
                if (pairs.length != 0) {
                    for (int i = 0; i < pairs.length; i++) {
                        // For "degree_id=3&for_degree_id=4" the ids become 3 and 4; unknown keys
                        // and pieces without a value are skipped.
                        String[] pair = pairs[i].split("=");
                        if (pair.length < 2) continue;
                        
                        if (pair[0].equals("degree_id")) {
                            degree_id = Integer.parseInt(pair[1]);
                            
                        } else if (pair[0].equals("for_degree_id")) {
                            for_degree_id = Integer.parseInt(pair[1]);
                            
                        } else if (pair[0].equals("graduation_time")) {
                            graduation_time = pair[1];
                        }
                    }
                }
            }
        }

        // Ids go into the map as text, so an id that was never set is sent as "0".
        map.put("degree_id", String.valueOf(degree_id));
        map.put("for_degree_id", String.valueOf(for_degree_id));
        map.put("graduation_time", graduation_time);

        getData();
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
        
        tv_title = (CustomFontTextView) findViewById(R.id.title_name);
        tv_title.setText("你可以申请的美国学位");
        
        iv_head = (ImageView) findViewById(R.id.applyresult_imageView);
        
        tv_degree = (CustomFontTextView) findViewById(R.id.applyresult_degree);
        
        tv_diffculty = (CustomFontTextView) findViewById(R.id.applyresult_diffultynum);
        tv_earliest_time = (CustomFontTextView) findViewById(R.id.applyresult_timeofadmission);
        tv_apply_time = (CustomFontTextView) findViewById(R.id.applyresult_committime);

        iv_call = (ImageView) findViewById(R.id.applyresult_call);
        tv_call_remark = (CustomFontTextView) findViewById(R.id.applyresult_call_remark);

        layout_list = (LinearLayout) findViewById(R.id.applyresult_addList);

        tv_button = (CustomFontTextView) findViewById(R.id.applyresult_button);

        layout_free = (LinearLayout) findViewById(R.id.applyresult_freelayout);
        layout_hide = (RelativeLayout) findViewById(R.id.applyresult_layout);
        layout_toast = (LinearLayout) findViewById(R.id.applyresult_toast);
        tv_toast_title = (CustomFontTextView) findViewById(R.id.item_toast_title);
        tv_toast_no = (CustomFontTextView) findViewById(R.id.item_toast_cancle);
        tv_toast_yes = (CustomFontTextView) findViewById(R.id.item_toast_ok);
    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
        layout_hide.setOnClickListener(this);
        tv_button.setOnClickListener(this);
        tv_toast_no.setOnClickListener(this);
        tv_toast_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftback://返回
                finish();
                break;

            case R.id.applyresult_layout://加入QQ群
                // key is whatever the latest reply stored, so a tap before any reply passes null.
                joinQQGroup(key);
            
                break;

            case R.id.applyresult_button://申请入学
                // Opens the application screen with no extras; the degree data shown here is not
                // passed on.
                Intent intent_button = new Intent(this, ApplyPostgraduateActivity.class);
                
                startActivity(intent_button);
                break;

            // Cancel and OK both hide the toast layout; only OK then opens the dialer.
            case R.id.item_toast_cancle:
                layout_toast.setVisibility(View.GONE);
                break;

            case R.id.item_toast_ok:
                layout_toast.setVisibility(View.GONE);
                // ACTION_DIAL opens the dialer with the number, which needs no permission; the
                // user places the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));

                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void getData() {

        hideProgressBar();
        createProgressBar("");

        xutils_getdata(action, map);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                
                // On a failed request only the progress bar is hidden; the views keep their layout
                // defaults.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        JSONObject retinfo = jsonObject.getJSONObject("retinfo");

                        key = retinfo.getString("qq_group_key_android");

                        JSONObject data = retinfo.getJSONObject("data");

                        JSONObject header = data.getJSONObject("header");
                        String img = header.getString("face_url");
                        // An empty face_url skips loading, leaving iv_head as laid out.
                        if (!img.equals("")) {

                            showImage_xutils(img, iv_head);
                        }
                        String color = header.getString("color");
                        // Android's getString turns a JSON null into the text "null", hence the
                        // third check; without a usable color the root, the title strip and the
                        // button keep their own colors.
                        if (color != null && !color.equals("") && !color.equals("null")) {
                            view.setBackgroundColor(Color.parseColor(color));

                            // 透明度0xB2
                            tv_degree.setBackgroundColor(Color.parseColor("#B2" + color.substring(1)));
                        }

                        tv_degree.setText(header.getString("title"));

                        // optString gives "" for a missing key, so absent fields read as empty
                        // instead of throwing.
                        String difficulty = data.optString("difficulty");
                        
                        String earliest_time = data.optString("earliest_time");
                        String apply_time = data.optString("apply_time");

                        // When all three are empty, the time block and the group row go away
                        // together; any single value shows both.
                        if (difficulty.equals("") && earliest_time.equals("") && apply_time.equals("")) {

                            layout_free.setVisibility(View.GONE);
                            layout_hide.setVisibility(View.GONE);
                        } else {

                            layout_free.setVisibility(View.VISIBLE);
                            layout_hide.setVisibility(View.VISIBLE);
                        }

                        tv_diffculty.setText(difficulty);
                        tv_earliest_time.setText(earliest_time);
                        tv_apply_time.setText(apply_time);

                        String remark = data.optString("remark");
                        tv_call_remark.setText(remark);

                        // 动态添加
                        JSONArray list = data.getJSONArray("list");

                        // Each entry becomes a row showing its title, tagged with its JSON so that
                        // itemClickListener can hand it to listJump2.
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = list.getJSONObject(i);
                            RelativeLayout itemApplyResults = (RelativeLayout) View.inflate(getApplication(), R.layout.item_applyresult, null);

                            CustomFontTextView tv = (CustomFontTextView) itemApplyResults.findViewById(R.id.item_applyresult_text);

                            tv.setText(obj.getString("title"));

                            itemApplyResults.setTag(obj);
                            itemApplyResults.setOnClickListener(itemClickListener);
                            
                            layout_list.addView(itemApplyResults);
                        }

                        // jump_to is required: a missing object throws JSONException, which skips
                        // the button text and tint but leaves everything set before it in place.
                        JSONObject jump_to = data.getJSONObject("jump_to");
                        tv_button.setText(jump_to.getString("title"));

                        // The cast relies on the button's background being a GradientDrawable
                        // shape, and the tint repeats the header color check.
                        GradientDrawable drawable = (GradientDrawable) tv_button.getBackground();

                        if (color != null && !color.equals("") && !color.equals("null")) {
                            drawable.setColor(Color.parseColor(color));
                        }

                        hideProgressBar();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs after both success and a caught JSONException, so the progress bar
                    // closes either way.
                    hideProgressBar();
                }
            }

        };
    }

    /**
     * 简单的单击控件事件监听
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        

        // Any exception from the tag cast or listJump2 is caught and logged, so tapping a bad row
        // does nothing.
        @Override
        public void onClick(View v) {

            try {

                JSONObject obj = (JSONObject) v.getTag();
                listJump2(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
