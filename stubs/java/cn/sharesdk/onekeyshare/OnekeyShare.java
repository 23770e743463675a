/*
 * Stand-in for ShareSDK's one-key share (not served). Sending to an outside platform is a
 * service that cannot be had here, so show() plays the user's choice and the send: the platform
 * named by the setting bangchuang.share.platform (default "Wechat") is chosen, the customize
 * callback may change the parameters for it, and the share completes without network. The
 * completed share is kept in lastShare.
 */
package cn.sharesdk.onekeyshare;

import java.util.HashMap;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	/** The parameters of the last completed share. */
	public static Platform.ShareParams lastShare;

	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private ShareContentCustomizeCallback customizeCallback;

	public void setAddress(String address) {
		params.put("address", address);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	/** No sign-in happens here, so there is no SSO to disable. */
	public void disableSSOWhenAuthorize() {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		Platform platform = new Platform(System.getProperty("bangchuang.share.platform", "Wechat"));
		Platform.ShareParams shareParams = new Platform.ShareParams(params);
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, shareParams);
		}
		lastShare = shareParams;
	}
}
