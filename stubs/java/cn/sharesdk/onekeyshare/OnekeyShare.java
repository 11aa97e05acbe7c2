// Local stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): show() records the share in ShareSDK.getShared().
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private String platform;
	private boolean silent;
	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String imageUrl;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void show(Context context) {
		ShareSDK.addShared(new ShareSDK.Shared(platform, silent, title, titleUrl, text, url, imageUrl));
	}
}
