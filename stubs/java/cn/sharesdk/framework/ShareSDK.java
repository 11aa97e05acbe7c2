// Local stand-in for ShareSDK (Mob, cn.sharesdk.framework.ShareSDK 2.x): keeps sign-in accounts and share records in memory.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

	public static class Shared {
		public final String platform;
		public final boolean silent;
		public final String title;
		public final String titleUrl;
		public final String text;
		public final String url;
		public final String imageUrl;

		public Shared(String platform, boolean silent, String title, String titleUrl, String text, String url,
				String imageUrl) {
			this.platform = platform;
			this.silent = silent;
			this.title = title;
			this.titleUrl = titleUrl;
			this.text = text;
			this.url = url;
			this.imageUrl = imageUrl;
		}

		@Override
		public String toString() {
			return platform + ": " + title + " | " + text + " | " + url + " | " + imageUrl;
		}
	}

	private static final List<Shared> shared = new ArrayList<Shared>();
	private static final Map<String, PlatformDb> accounts = new HashMap<String, PlatformDb>();
	private static Context context;

	public static void initSDK(Context ctx) {
		context = ctx == null ? null : ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static synchronized List<Shared> getShared() {
		return new ArrayList<Shared>(shared);
	}

	public static synchronized void clearShared() {
		shared.clear();
	}

	public static synchronized void addShared(Shared record) {
		shared.add(record);
	}

	/** Sets the account record that sign-in on this platform completes with. */
	public static synchronized void setLocalAccount(String platform, String userId, String userName, String userIcon,
			String token, long expiresTime) {
		accounts.put(platform, new PlatformDb(userId, userName, userIcon, token, expiresTime));
	}

	static synchronized PlatformDb localAccount(String platform) {
		PlatformDb db = accounts.get(platform);
		if (db == null) {
			String id = platform.toLowerCase();
			db = new PlatformDb(id + "_local_user", platform + "用户", "https://" + id + ".local/avatar.png",
					id + "_local_token", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
		}
		return db;
	}
}
