/*
 * Loads one shared typeface from assets and starts ShareSDK when the application is created. It
 * also keeps a list of activities added through addActivity, so that exit can finish them and end
 * the process.
 */
package com.zalrilio.studyabroad;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;

import cn.sharesdk.framework.ShareSDK;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication application;
    /**
     * Activities stay in this list until exit; nothing in this class removes them.
     */
    private List<Activity> activityList = new LinkedList<Activity>();


    public static synchronized MyApplication getInstance() {
        if (null == application) {
            application = new MyApplication();
        }
        return application;
    }
    // add Activity
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes each non-null registered activity; System.exit(0) sits in finally, so the process
     * ends even if finishing one throws.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }
    public static boolean isLogin=false;
    public static Activity instance= new Activity();

    public static boolean isChanged=false;
    public String themePath;
    public String headPath;
    private static Typeface typeface;
    @Override
    public void onCreate() {
        super.onCreate();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Typewriter.TTF");
        ShareSDK.initSDK(this);
    }
    /**
     * Returns null until onCreate has loaded the font.
     */
    public static Typeface getTypeface() {
        return typeface;
    }


}
