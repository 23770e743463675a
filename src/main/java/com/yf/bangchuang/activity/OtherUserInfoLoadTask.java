package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.utils.BitmapLoadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads the profile of user activity.profileUid off the UI thread, then fills the activity's views
 * with it on the UI thread.
 */
class OtherUserInfoLoadTask extends AsyncTask<Void, Void, Boolean> {
	final OtherUserInfoActivity activity;
	/** Its own reply: the follower list task, run at the same time, fills the activity's userListRet. */
	com.yf.bangchuang.model.UserListRet userListRet;

	OtherUserInfoLoadTask(OtherUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showUserInfo(result);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadUserInfo(params);
	}

	/**
	 * Returns true whenever any HTTP response came back, even if the body failed to parse. A parse
	 * failure leaves userListRet as it was, so the UI step checks it for null.
	 */
	protected Boolean loadUserInfo(Void... params) {
		HttpResponse response = null;
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("uid", activity.profileUid);
		// A missing login id is sent as "0" rather than null, so the request is still made for a
		// viewer who is not logged in.
		jsonObj.addProperty("myid", BaseApplication.loginUserModel.getUID() != null ? BaseApplication.loginUserModel.getUID() : "0");
		String data;
		try {
			// The JSON is URL-encoded because it travels as a query parameter in the GET URL.
			data = URLEncoder.encode(jsonObj.toString(), "UTF-8");
			response = activity.httpGet("&action=getpersonalinfo&data="+data);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		boolean success = false;
		if (response != null) {
			success = true;
			try {
				userListRet = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), //
						UserListRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	/**
	 * A reply whose ret is not "success" is treated as an unknown QR code and closes the activity.
	 */
	protected void showUserInfo(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (userListRet!= null) {
				if ("success".equals(userListRet.getRet())) {
					// Assumes the profile is the first element of msg.
					activity.user = userListRet.getMsg().get(0);
					if ("".equals(activity.user.getAvater())) {
						if ("1".equals(activity.user.getGender())) {
							activity.avatarImage.setImageResource(R.drawable.ic_photo_man);
						} else {
							activity.avatarImage.setImageResource(R.drawable.ic_photo_woman);
						}
					} else {
						activity.avatarImage.setTag(activity.user.getAvater());
						new BitmapLoadTask(activity, activity.user.getAvater()).execute(activity.avatarImage);
					}
					if ("1".equals(activity.user.getGender())) {
						activity.sexImage.setBackgroundResource(R.drawable.ic_male_u);
					} else {
						activity.sexImage.setBackgroundResource(R.drawable.ic_female_u);
					}
					activity.nameText.setText(activity.user.getUsername());
					activity.userTypeText.setVisibility(View.VISIBLE);
					activity.userTypeImage.setVisibility(View.VISIBLE);
					// Usertype "1" selects the first role label and icon and shows city with
					// industry. Any other value uses the second label and shows city with
					// vocation.
					if ("1".equals(activity.user.getUsertype())) {
						activity.userTypeText.setText("创业者");
						activity.userTypeImage.setBackgroundResource(R.drawable.ic_cyz);
						activity.areaText.setText(activity.user.getCityname() + " " + activity.user.getIndustryname());
						activity.attentionFromText.setText("发布项目");
						activity.attentionFromNumText.setText(activity.user.getProcount());
					} else {
						activity.userTypeText.setText("帮创者");
						activity.userTypeImage.setBackgroundResource(R.drawable.ic_bcz);
						activity.areaText.setText(activity.user.getCityname() + " " + activity.user.getVocationname());
						activity.attentionFromText.setText("投资项目");
						activity.attentionFromNumText.setText(activity.user.getProcount());
					}
					if ("".equals(activity.user.getIntro()) || activity.user.getIntro() == null) {
						activity.contentText.setText("还没有留下任何心迹！");
						activity.fullIntro = "还没有留下任何心迹！";
					} else {
						// Intros of 25 or more characters show the first 24 plus "...". A
						// 30-character intro shows characters 0 to 23 then "...". fullIntro
						// keeps the full text.
						activity.contentText.setText(activity.user.getIntro().length() < 25?activity.user.getIntro():activity.user.getIntro().substring(0, 24) + "...");
						activity.fullIntro = activity.user.getIntro();
					}
					activity.dateText.setText("注册时间:" + activity.user.getCtime());
					activity.hxId = activity.user.getHXID() + " ";
					activity.attentionNumText.setText(activity.user.getFanscount());
					activity.favoriteNumText.setText(activity.user.getCxcount());
					// The raw server value is kept. "0" means not following, and
					// OtherUserAttentionToggleTask reads it to decide which request to send.
					activity.attentionFlag = activity.user.getIsattention();
					if ("0".equals(activity.user.getIsattention())) {
						activity.attentionImage.setImageResource(R.drawable.btn_attention_n);
					} else {
						activity.attentionImage.setImageResource(R.drawable.btn_attention_p);
					}
				} else {
					activity.showToast("此二维码不存在，请重新扫描！");
					activity.finish();
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
