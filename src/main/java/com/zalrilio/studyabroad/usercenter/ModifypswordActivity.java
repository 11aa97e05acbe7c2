/*
 * Lets the signed-in user change their password through two masked input fields, a show/hide
 * toggle and a submit button that sends the old and new values to the server under the
 * "update_pwd" action. onCreate sets up preferences, the database, the views and the click
 * handlers before any input can arrive. Two text watchers keep oldPs and newPs in step with the
 * fields, and onClick and modifypassword read those strings rather than the EditTexts. On a
 * success code the response handler stores the new password in preferences and in the local
 * userinfo table, closes the database and finishes the activity.
 */
package com.zalrilio.studyabroad.usercenter;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import at.technikum.mti.fancycoverflow.ViewUtil;

import com.zalrilio.studyabroad.BaseActivity;
import com.zalrilio.studyabroad.MyApplication;
import com.zalrilio.studyabroad.R;
import com.zalrilio.studyabroad.tools.AndroidBug5497Workaround;
import com.zalrilio.studyabroad.tools.CustomFontTextView;

import org.json.JSONObject;

/**
 * One onClick serves every view registered in setClick and picks the action by view id.
 */
public class ModifypswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_leftBack, iv_old_exit, iv_new_exit;
    private CustomFontTextView tv_title, tv_tip, tv_button;
    private EditText et_old, et_new;
    private LinearLayout layout_show;// 根据选择决定登录密码可见与不可见
    private ImageView iv_show;// 选择框
    private RelativeLayout layout_show_layout;
    // 存取用户信息
    private SharedPreferences spf;
    /**
     * Taken once in onCreate and reused by the success handler; nothing it holds is saved until
     * commit().
     */
    private SharedPreferences.Editor editor;
    /**
     * Opened in onCreate and closed only on the success path, right before the activity finishes.
     */
    private SQLiteDatabase db;
    /**
     * Operation name passed to xutils_getdata with the request map.
     */
    private String action;
    /**
     * Set only after a successful response, from member's "userid". It then keys both the
     * preferences entry and the table row.
     */
    private String userName;
    private String oldPs;// 旧密码
    private String newPs;// 新密码
    private boolean isShow;// 是否显示密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTranslucentStatus();

        setContentView(R.layout.activity_modifypsword);

        showOrHide(ModifypswordActivity.this);

        // 解决: android 全屏模式或者全透明模式下软键盘弹出时布局不调整的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            AndroidBug5497Workaround.assistActivity(ModifypswordActivity.this);

        // 获取本地用户信息
        spf = getSharedPreferences("userinfo", MODE_PRIVATE);
        editor = spf.edit();

        action = "update_pwd";
        loadUser();
        db = getDB();

        // init must run before setClick and before the watchers are attached, because both use the
        // views it looks up.
        init();
        setClick();
        et_old.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are mirrored here. Clearing the field leaves oldPs as "" rather than null,
                // and it stays null only until the first edit.
                oldPs = s.toString();
                if (oldPs.length() > 0)
                    iv_old_exit.setVisibility(View.VISIBLE);
                else
                    iv_old_exit.setVisibility(View.INVISIBLE);
                // Text over 16 characters is cut to its first 15: a length of 17 gives
                // substring(0, 17 - (17 - 15)) = 15. setText fires this watcher again, and that
                // second pass sees 15 characters and stops.
                if (oldPs.length() > 16) {
                    showToast("密码请保持在16个字符之内");
                    int i = oldPs.length();
                    oldPs = oldPs.substring(0, oldPs.length() - (i - 15));
                    et_old.setText(oldPs);
                    // setText moves the cursor to the start, so it is put back at the end for
                    // typing to continue.
                    et_old.setSelection(oldPs.length());
                }
            }
        });
        et_new.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the same mirroring and 15-character cut as the old-password watcher.
                // newPs is the value that is sent and later stored.
                newPs = s.toString();
                if (newPs.length() > 0)
                    iv_new_exit.setVisibility(View.VISIBLE);
                else
                    iv_new_exit.setVisibility(View.INVISIBLE);
                if (newPs.length() > 16) {
                    showToast("密码请保持在16个字符之内");
                    int i = newPs.length();
                    newPs = newPs.substring(0, newPs.length() - (i - 15));
                    et_new.setText(newPs);
                    et_new.setSelection(newPs.length());
                }
            }
        });
    }

    private void init() {
        iv_leftBack = (ImageView) findViewById(R.id.title_leftback);
        tv_title = (CustomFontTextView) findViewById(R.id.title_name);
        tv_title.setText("修改密码");
        et_old = (EditText) findViewById(R.id.modifypsword_oldps);
        iv_old_exit = (ImageView) findViewById(R.id.modifypsword_oldps_exit);
        et_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_old.setTypeface(MyApplication.getTypeface());
        et_new = (EditText) findViewById(R.id.modifypsword_newps);
        iv_new_exit = (ImageView) findViewById(R.id.modifypsword_newps_exit);
        et_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_new.setTypeface(MyApplication.getTypeface());
        tv_tip = (CustomFontTextView) findViewById(R.id.modifypsword_tip);
        tv_button = (CustomFontTextView) findViewById(R.id.modifypsword_button);
        layout_show = (LinearLayout) findViewById(R.id.modifypsword_showorhide);
        layout_show_layout = (RelativeLayout) findViewById(R.id.modifypsword_showorhide_remember_layout);
        iv_show = (ImageView) findViewById(R.id.modifypsword_showorhide_remember_pic);

        // The toggle box starts unchecked: a transparent fill with a 0.5dp grey outline. The cast
        // requires the layout's background to be a GradientDrawable. onClick restyles this same
        // drawable.
        GradientDrawable gd = (GradientDrawable) layout_show_layout.getBackground();
        gd.setColor(Color.parseColor("#00000000"));
        gd.setStroke(ViewUtil.Dp2Px(this, 0.5f), Color.parseColor("#b4b4b4"));
    }

    private void setClick() {
        iv_leftBack.setOnClickListener(this);
        iv_old_exit.setOnClickListener(this);
        iv_new_exit.setOnClickListener(this);
        tv_button.setOnClickListener(this);
        layout_show.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftback:
                ModifypswordActivity.this.finish();
                break;
            case R.id.modifypsword_oldps_exit:
                // Clearing fires the watcher, which sets oldPs to "" and hides this icon.
                et_old.setText("");
                break;
            case R.id.modifypsword_newps_exit:
                et_new.setText("");
                break;
            case R.id.modifypsword_button:
                // 密码为空时显示提示，新密码不能少于6位
                if (oldPs == null || oldPs.equals("") || newPs == null || newPs.equals("")) {
                    // The tip only changes visibility. It does not stop the request below.
                    tv_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_tip.setVisibility(View.INVISIBLE);
                }

                // The request is skipped only when the new password has 1 to 5 characters. For
                // example, "abc" shows the toast, while an empty value or one with 6 or more
                // characters goes on to modifypassword.
                if (newPs != null && newPs.length() < 6 && newPs.length() > 0) {
                    showToast("密码长度小于6个字符");
                } else {
                    modifypassword();
                }
                break;
            case R.id.modifypsword_showorhide:
                // Each tap flips isShow. The checked state fills the box and drops its outline,
                // and the unchecked state restores the look set in init.
                if (!isShow) {
                    iv_show.setVisibility(View.VISIBLE);
                    GradientDrawable gd = (GradientDrawable) layout_show_layout.getBackground();
                    gd.setColor(Color.parseColor("#00c78c"));
                    gd.setStroke(0, Color.parseColor("#b4b4b4"));
                    isShow = true;
                    // Changing the transformation switches both fields between plain and masked
                    // display.
                    et_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The text is set again and the cursor moved to the end after the
                    // transformation changes. The null checks cover fields that have not been
                    // edited yet. setText re-enters the watcher with the same value.
                    if (oldPs != null) {
                        et_old.setText(oldPs);
                        et_old.setSelection(oldPs.length());
                    }
                    if (newPs != null) {
                        et_new.setText(newPs);
                        et_new.setSelection(newPs.length());
                    }
                } else {
                    iv_show.setVisibility(View.GONE);
                    GradientDrawable gd = (GradientDrawable) layout_show_layout.getBackground();
                    gd.setColor(Color.parseColor("#00000000"));
                    gd.setStroke(ViewUtil.Dp2Px(this, 0.5f), Color.parseColor("#b4b4b4"));
                    isShow = false;
                    et_old.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (oldPs != null) {
                        et_old.setText(oldPs);
                        et_old.setSelection(oldPs.length());
                    }
                    if (newPs != null) {
                        et_new.setText(newPs);
                        et_new.setSelection(newPs.length());
                    }
                }
                break;
        }
    }

    /**
     * 修改密码请求
     */
    private void modifypassword() {
        // Any earlier progress bar is hidden before a new one is created. Every branch of the
        // handler below hides it again.
        hideProgressBar();
        createProgressBar("");
        // put replaces these keys, so repeated submits send only the latest values.
        map.put("old_password", oldPs);
        map.put("new_password", newPs);
        xutils_getdata(action, map);

        // The handler field is replaced on every submit. Responses are read from msg.arg1 and
        // msg.obj.
        handler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // An arg1 of -1 only ends the progress bar and shows no message.
                if (msg.arg1 == -1) {
                    hideProgressBar();
                } else {
                    Log.i("data", msg.toString());

                    // obj must be a JSONObject holding "code" and "retinfo". A missing key or
                    // wrong type throws and lands in the catch below.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        int code = jsonObject.getInt("code");
                        JSONObject retinfo = jsonObject.getJSONObject("retinfo");
                        // Code 0 shows retinfo.data.msg. Any other code shows retinfo.errormsg and
                        // keeps the screen open.
                        if (code == 0) {
                            JSONObject data = retinfo.getJSONObject("data");
                            showToast(data.getString("msg"));
                            userName = member.getString("userid");
                            // The login screen's remembered password follows the change only
                            // when one is remembered.
                            if (!spf.getString("password", "").equals("")) {
                                // The name is written alongside the password so the saved pair
                                // stays consistent.
                                editor.putString("name", userName);
                                editor.putString("password", newPs);
                                editor.commit();
                            }

                            // The row is updated only if one already exists for this name. No row
                            // is inserted for a user who has none.
                            String sql = "select * from userinfo where name =?";
                            Cursor cursor = db.rawQuery(sql, new String[]{userName});
                            if (cursor.getCount() > 0) {
                                ContentValues values = new ContentValues();
                                values.put("password", newPs);
                                db.update("userinfo", values, "name=?", new String[]{userName});
                            }
                            // This class never reopens db, so closing it here requires the
                            // activity to finish straight after, which the next line does.
                            cursor.close();
                            db.close();
                            ModifypswordActivity.this.finish();
                        } else {
                            showToast(retinfo.getString("errormsg"));

                        }

                    } catch (Exception e) {
                        // Errors are only printed. The progress bar is still hidden because that
                        // call sits outside the try.
                        e.printStackTrace();
                    }
                    hideProgressBar();
                }
            }
        };
    }
}
