/*
 * Fetches one page of up to 20 users that match the activity's filters and appends them to the
 * activity's users list. doInBackground sends the filters with lastId as the page cursor and
 * stores the parsed reply in userListRet. onPostExecute then reads it on the UI thread to move
 * lastId forward and set pull-to-load. Only on the first page does it also create the adapter and
 * choose whether titleLayout shows.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class AttentionLoadTask extends AsyncTask<Void, Void, Boolean> {
	AttentionLoadTask(AttentionActivity activity) {
		this.activity = activity;
	}

	final AttentionActivity activity;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("\u6b63\u5728\u83b7\u53d6\u7528\u6237\u5217\u8868");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean ret = false;

		JsonObject json = new JsonObject();
		json.addProperty("usertype", activity.type);
		json.addProperty("gender", activity.sex);
		json.addProperty("cityid", activity.city);
		json.addProperty("industryid", activity.industry);
		json.addProperty("vocationid", activity.vocation);
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		
		// minid is the UID of the last user already held, so each request continues after the page
		// before it.
		json.addProperty("minid", activity.lastId);
		json.addProperty("limit", "20");

		HttpResponse response = null;

		try {
			response = activity.fetchResponse("api.php?token=YOUR_API_TOKEN&action=seekusers&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (response != null) {
			// Reset before parsing so a failed parse leaves null rather than the previous page,
			// which onPostExecute would otherwise append a second time.
			activity.userListRet = null;
			try {
				activity.userListRet = activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						UserListRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// true only means a response arrived; an unparsable body still returns true with
			// userListRet null, which leads to the toast in the inner else rather than the one at
			// the end.
			ret = true;
		}

		return ret;
	}

	@Override
	protected void onPostExecute(final Boolean ret) {
		super.onPostExecute(ret);

		activity.hideLoading();

		if (ret) {
			if (activity.userListRet != null) {
				for (User item : activity.userListRet.getMsg()) {
					activity.users.add(item);
				}

				if (activity.users.size() > 0) {
					activity.lastId = activity.users.get(
							activity.users.size() - 1).getUID();
				}

				if (activity.userListRet.getMsg().size() == 0) {
					activity.attentionList.setPullLoadEnable(false);
				} else {
					activity.attentionList.setPullLoadEnable(true);
				}
			} else {
				activity.showToast("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86\uff01");
			}

			if (activity.pageIndex == 0) {
				activity.pageIndex = 1;

				activity.userAdapter = new AttentionAdapter(activity, 1,
						activity.users, activity.screenWidth, activity.density);
				activity.attentionList.setAdapter(activity.userAdapter);

				// This check runs after the one above and overrides it on the first page: a first
				// page of 12 users is enabled above because 12 is not 0, then disabled here
				// because 12 < 20.
				if (activity.users.size() < 20) {
					activity.attentionList.setPullLoadEnable(false);
				} else {
					activity.attentionList.setPullLoadEnable(true);
				}
				
				// titleLayout shows only when the first page left users empty.
				if (activity.users.size() > 0) {
					activity.titleLayout.setVisibility(View.GONE);
			    } else {
			    	activity.titleLayout.setVisibility(View.VISIBLE);
			    }
			} else {
				// Later pages were appended to the same users list the adapter was built with, so
				// notifying it is enough.
				activity.userAdapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast("\u670d\u52a1\u5668\u8d85\u65f6\u6216\u8fde\u63a5\u5931\u8d25\uff01");
		}
	}
}
