package com.yf.bangchuang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;

/**
 * Shows a chat user's avatar: the picture of the known user with that chat id (friends cache),
 * else the default picture for the user's gender, the male one when the user is unknown.
 */
public class AvatarUtils {

	public static void setUserAvatar(Context context, String hxid, ImageView imageView) {
		User user = null;
		for (User u : BaseApplication.userListCache) {
			if (hxid != null && hxid.equals(u.getHXID())) {
				user = u;
				break;
			}
		}
		ImageLoader.getInstance().cancelDisplayTask(imageView);
		if (user != null && user.getAvater() != null && user.getAvater().length() > 0) {
			ImageLoader.getInstance().displayImage(user.getAvater(), imageView);
		} else if (user != null && !"1".equals(user.getGender())) {
			imageView.setImageResource(R.drawable.ic_photo_woman);
		} else {
			imageView.setImageResource(R.drawable.ic_photo_man);
		}
	}
}
