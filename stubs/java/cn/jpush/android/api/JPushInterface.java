// Local stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service here; the stopped/resumed state is
// kept in SharedPreferences "jpush" (key "push_stopped") so it survives restarts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
	private static final String PREFS = "jpush";
	private static final String KEY_STOPPED = "push_stopped";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		prefs(context).edit().putBoolean("initialized", true).commit();
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean(KEY_STOPPED, false);
	}
}
