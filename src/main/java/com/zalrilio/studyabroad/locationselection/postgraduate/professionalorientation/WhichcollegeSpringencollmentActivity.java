/*
 * Shows one article for the fixed action "spring_enrollment_article". The reply's title, content
 * and remark fill three text views. Its qq_group_key_android is kept in key, which a tap on the
 * remark area passes to joinQQGroup. The button opens ColleageOrientationResultActivity with
 * spring_admission_tag set to 1. The share icon shows the share panel and share_item_exit hides
 * it. The toast panel's cancel hides it, and its OK hides it and opens the dialer.
 */
package com.zalrilio.studyabroad.locationselection.postgraduate.professionalorientation;

import android.content.Intent;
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
import com.zalrilio.studyabroad.locationselection.postgraduate.collegesorientation.ColleageOrientationResultActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：春季入学哪所学校好？
 */
public class WhichcollegeSpringencollmentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_leftBack, iv_error, iv_collect, iv_share;
    private CustomFontTextView tv_title, tv_content, tv_remark_content, tv_button, tv_share_exit;
    private String action;
    private RelativeLayout layout_remark, layout_share;
    private ImageView iv_call;
    private LinearLayout layout_toast;
    private CustomFontTextView tv_toast_title, tv_toast_no, tv_toast_yes;
    /**
     * key stays null until a reply is parsed, so a remark tap before then passes null to
     * joinQQGroup.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_whichcollegespringencollment);
        showOrHide(this);
        init();
        setClick();

        // action must be assigned before getData, which sends it with the request.
        action = "spring_enrollment_article";
        getData();
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_picture_leftback);
        iv_error = (ImageView) findViewById(R.id.title_picture_error);
        iv_collect = (ImageView) findViewById(R.id.title_picture_collect);
        iv_share = (ImageView) findViewById(R.id.title_picture_share);

        tv_title = (CustomFontTextView) findViewById(R.id.whichcollegespringencollment_title);
        tv_content = (CustomFontTextView) findViewById(R.id.whichcollegespringencollment_content);
        layout_remark = (RelativeLayout) findViewById(R.id.whichcollegespringencollment_remark);
        tv_remark_content = (CustomFontTextView) findViewById(R.id.whichcollegespringencollment_remark_content);
        tv_button = (CustomFontTextView) findViewById(R.id.whichcollegespringencollment_button);

        layout_share = (RelativeLayout) findViewById(R.id.whichcollegespringencollment_share_layout);
        tv_share_exit = (CustomFontTextView) findViewById(R.id.share_item_exit);

        iv_call = (ImageView) findViewById(R.id.whichcollegespringencollment_remark_image);
        layout_toast = (LinearLayout) findViewById(R.id.whichcollegespringencollment_toast);
        tv_toast_title = (CustomFontTextView) findViewById(R.id.item_toast_title);
        tv_toast_no = (CustomFontTextView) findViewById(R.id.item_toast_cancle);
        tv_toast_yes = (CustomFontTextView) findViewById(R.id.item_toast_ok);
    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
        iv_error.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        tv_button.setOnClickListener(this);
        tv_share_exit.setOnClickListener(this);

        // The whole remark layout is the click target, not only its text.
        layout_remark.setOnClickListener(this);

        tv_toast_no.setOnClickListener(this);
        tv_toast_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_picture_leftback:
                finish();
                break;
            case R.id.title_picture_share:
                layout_share.setVisibility(View.VISIBLE);
                break;
            case R.id.whichcollegespringencollment_button:
                Intent intent_b = new Intent();
                intent_b.setClass(this, ColleageOrientationResultActivity.class);
                // This screen always sends 1 for spring_admission_tag; the receiving screen is the
                // one that reads it.
                intent_b.putExtra("spring_admission_tag", 1);
                startActivity(intent_b);
                break;
            case R.id.share_item_exit:
                layout_share.setVisibility(View.GONE);
                break;
            case R.id.whichcollegespringencollment_remark:
                joinQQGroup(key);
                break;
            case R.id.item_toast_cancle:
                layout_toast.setVisibility(View.GONE);
                break;
            case R.id.item_toast_ok:
                // The prompt is hidden first, then the dialer opens with the number; ACTION_DIAL
                // needs no permission, and the user places the call there.
                layout_toast.setVisibility(View.GONE);

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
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
                // arg1 of -1 only hides the progress bar; any other message is read as the
                // JSONObject reply in obj.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    try {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        int code = jsonObject.getInt("code");
                        JSONObject retinfo = jsonObject.getJSONObject("retinfo");
                        // key is read before code is checked, so it is kept for error replies too.
                        // A reply without it throws here, which skips both the toast and the text
                        // filling.
                        key = retinfo.getString("qq_group_key_android");
                        if (code == 1) {
                            showToast(retinfo.getString("errormsg"));
                        }
                        // Codes other than 0 and 1 change nothing on screen.
                        if (code == 0) {
                            JSONObject data = retinfo.getJSONObject("data");
                            tv_title.setText(data.getString("title"));
                            tv_content.setText(data.getString("content"));

                            // remark goes to the remark text, shown inside the clickable remark
                            // layout.
                            tv_remark_content.setText(data.getString("remark"));
                        }
                    } catch (JSONException e) {
                        // A parse failure only logs. The text views keep whatever was set before
                        // the failing key, and the progress bar is still hidden below.
                        e.printStackTrace();
                    }
                    hideProgressBar();
                }
            }
        };
    }
}
