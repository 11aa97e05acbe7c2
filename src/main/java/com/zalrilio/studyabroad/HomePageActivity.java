/*
 * Hosts three tabs, each running its own activity inside this ActivityGroup, and keeps the custom
 * tab indicators in step with the selection. onCreate builds the tabs in init and then installs a
 * listener that resets every indicator and highlights only the chosen one. The launching intent
 * picks the starting tab: a true "login" extra opens tab 2, otherwise tab 0, and any non-empty
 * "type" extra overrides both with tab 1.
 */
package com.zalrilio.studyabroad;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;
import com.zalrilio.studyabroad.communication.CommunicationActivity;
import com.zalrilio.studyabroad.locationselection.LocationSelectionActivity;
import com.zalrilio.studyabroad.tools.CustomFontTextView;
import com.zalrilio.studyabroad.usercenter.UsercenterActivity;

public class HomePageActivity extends ActivityGroup {
    private boolean isExit;
    private CustomFontTextView tv_locationselection,tv_communication,
            tv_usercenter;
    private ImageView iv_locationselection,iv_communication,iv_usercenter;
    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.setTranslucentStatus(this);//设置透明状态栏
        setContentView(R.layout.activity_homepage);
        // init must run first, because the listener below and the tab switches after it rely on
        // mTabHost and on the indicator views that init looks up.
        init();
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Resetting all three indicators first means only the branch matching tabId ends
                // up highlighted; a tabId that matches none leaves every indicator unselected.
                initTabColor();
                if(tabId.equals("定位选校")){
                    iv_locationselection
                    .setImageResource(R.drawable.locationselection_selection);
                    tv_locationselection.setTextColor(Color
                            .parseColor("#00c78c"));
                }else if(tabId.equals("飞友交流")){
                    iv_communication.setImageResource(R.drawable.communication_selection);
                    tv_communication.setTextColor(Color
                            .parseColor("#00c78c"));
                }else if(tabId.equals("个人中心")){
                    iv_usercenter.setImageResource(R.drawable.usercenter_selection);
                    tv_usercenter.setTextColor(Color
                            .parseColor("#00c78c"));
                }
            }
        });
        // The "type" check runs last, so a launch carrying both login=true and a non-empty type
        // ends on tab 1, not tab 2.
        boolean isLogin=getIntent().getBooleanExtra("login", false);
        String type=getIntent().getStringExtra("type");
        if(isLogin){
            mTabHost.setCurrentTab(2);
        }else{
            // Tab 0 is already current from init, and TabHost ignores a switch to the current tab,
            // so this fires no change callback and the first indicator keeps the look its layout
            // gives it.
            mTabHost.setCurrentTab(0);
        }
        if(!TextUtils.isEmpty(type)){
            mTabHost.setCurrentTab(1);
        }

    }

    private void init() {
        mTabHost=(TabHost) findViewById(android.R.id.tabhost);
        // The one-argument setup, which takes the local activity manager, is the one that lets
        // tabs use an Intent as their content; without it the intent-based tabs below cannot be
        // added.
        mTabHost.setup();
        mTabHost.setup(getLocalActivityManager());
        // Each tab id is also the key that onTabChanged compares against, so renaming an id here
        // needs the same change in the listener.
        mTabHost.addTab(mTabHost.newTabSpec("定位选校")
                            .setIndicator(View.inflate(HomePageActivity.this,
                                    R.layout.tab_locationselection, null))
                            .setContent(new Intent(this,LocationSelectionActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec("飞友交流")
                .setIndicator(View.inflate(HomePageActivity.this,
                        R.layout.tab_communication, null))
                .setContent(new Intent(this,CommunicationActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec("个人中心")
                .setIndicator(View.inflate(HomePageActivity.this,
                        R.layout.tab_usercenter, null))
                .setContent(new Intent(this,UsercenterActivity.class)));
        mTabHost.setCurrentTab(0);
        // These lookups must follow addTab, because the views live in the indicator layouts
        // inflated above and can only be found once they are attached to the tab widget.
        iv_locationselection = (ImageView) findViewById(R.id.homepage_locationselection_image);
        tv_locationselection = (CustomFontTextView) findViewById(R.id.homepage_locationselection_text);
        iv_communication = (ImageView) findViewById(R.id.homepage_communication_image);
        tv_communication = (CustomFontTextView) findViewById(R.id.homepage_communication_text);
        iv_usercenter = (ImageView) findViewById(R.id.homepage_usercenter_image);
        tv_usercenter = (CustomFontTextView) findViewById(R.id.homepage_usercenter_text);
    }

    private void initTabColor() {
        iv_locationselection
                .setImageResource(R.drawable.locationselection_noselection);
        tv_locationselection.setTextColor(Color.parseColor("#808080"));

        iv_communication
                .setImageResource(R.drawable.communication_noselection);
        tv_communication.setTextColor(Color.parseColor("#808080"));

        iv_usercenter
                .setImageResource(R.drawable.usercenter_noselection);
        tv_usercenter.setTextColor(Color.parseColor("#808080"));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The resume and pause calls to the Umeng analytics agent are kept paired so it can time
        // this screen's sessions.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
