// Local stand-in for ShareSDK's cn.sharesdk.framework.Platform: sign-in completes on a worker thread with a local
// account record (ShareSDK.setLocalAccount) instead of the platform's OAuth service.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private static final Set<String> signedIn = new HashSet<String>();

	protected final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public boolean isValid() {
		synchronized (signedIn) {
			return signedIn.contains(getName());
		}
	}

	public PlatformDb getDb() {
		return isValid() ? ShareSDK.localAccount(getName()) : new PlatformDb();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void removeAccount() {
		synchronized (signedIn) {
			signedIn.remove(getName());
		}
	}

	public void showUser(final String account) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PlatformDb db = ShareSDK.localAccount(getName());
				synchronized (signedIn) {
					signedIn.add(getName());
				}
				HashMap<String, Object> values = new HashMap<String, Object>();
				values.put("id", db.getUserId());
				values.put("nickname", db.getUserName());
				values.put("icon", db.getUserIcon());
				PlatformActionListener l = listener;
				if (l != null) {
					l.onComplete(Platform.this, ACTION_USER_INFOR, values);
				}
			}
		}, "ShareSDK-" + getName()).start();
	}
}
