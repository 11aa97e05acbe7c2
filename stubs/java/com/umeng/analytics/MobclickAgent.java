// Local stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): counts sessions locally, reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static int sessions;
	private static boolean resumed;

	/**
	 * Ignores the context, which Umeng's agent uses to store and report the session.
	 */
	public static synchronized void onResume(Context context) {
		if (!resumed) {
			sessions++;
			resumed = true;
		}
	}

	public static synchronized void onPause(Context context) {
		resumed = false;
	}

	public static synchronized int getSessionCount() {
		return sessions;
	}
}
