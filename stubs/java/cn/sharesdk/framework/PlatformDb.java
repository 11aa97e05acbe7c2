// Local stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account record of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
	private final String userId;
	private final String userName;
	private final String userIcon;
	private final String token;
	private final long expiresTime;

	PlatformDb(String userId, String userName, String userIcon, String token, long expiresTime) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
		this.token = token;
		this.expiresTime = expiresTime;
	}

	PlatformDb() {
		this(null, null, null, null, 0);
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
