/*
 * Loads one page of hero news off the UI thread and appends it to the activity's shared messages
 * list. loadHeroNews asks for up to 10 items after activity.sinceId and parses the reply into
 * activity.lastResult. handleResult then appends the items and moves sinceId to the last item's
 * cxid for the next call. It also switches pull-to-load on or off, and on the very first page
 * creates the adapter.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.adapter.ReceptionDayAdapter;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class HeroListLoadTask extends AsyncTask {
	final HeroListActivity activity;

	HeroListLoadTask(HeroListActivity heroListActivity) {
		super();
		activity = heroListActivity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadHeroNews((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// loadHeroNews returns only true or false, never null, so the unboxing cast cannot meet a
		// null.
		handleResult((Boolean)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean loadHeroNews(Void... params) {
		JsonObject dataJson = new JsonObject();
		// minid is the paging cursor that handleResult advances after each page.
		dataJson.addProperty("minid",activity.sinceId);
		dataJson.addProperty("limit", "10");
		dataJson.addProperty("type", activity.listType);
		dataJson.addProperty("cityid", "0");
		HttpResponse response = null;
		try {
			// The JSON is URL-encoded as UTF-8 into the data parameter. If encoding fails,
			// response stays null and the task reports failure.
			response = activity.fetchPage("projectapi.php?token=YOUR_API_TOKEN&action=getheronewslistforlist&data="
					+ URLEncoder.encode(dataJson.toString(),"UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (response != null) {
			try {
				// Parse errors are only logged, and lastResult is left null.
				activity.lastResult = null;
				activity.lastResult = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), Ret.class);
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True means only that a response arrived. If parsing failed, handleResult finds
			// lastResult null and shows the no-more-content toast.
			return true;
		} else {
			return false;
		}
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (activity.lastResult != null) {
				for (Msg msgnew : activity.lastResult.getMsg()) {
					activity.messages.add(msgnew);
				}
				if (activity.messages.size() > 0)
					activity.sinceId = activity.messages.get(activity.messages.size() - 1).getCxid();
				// A page with no items turns pull-to-load off, so the user cannot keep requesting
				// empty pages.
				if(activity.lastResult.getMsg().size()==0){
					activity.heroListView.setPullLoadEnable(false);
				}else{
					activity.heroListView.setPullLoadEnable(true);
				}

			} else {
				activity.showToast("没有更多内容了！");
			}
			// The adapter is created only on the first load, pageIndex 0. Later pages are appended
			// to the shared messages list and the adapter is notified.
			if (activity.pageIndex == 0) {
				activity.pageIndex = 1;
				activity.listAdapter = new ReceptionDayAdapter(activity.application, activity, activity.messages);
				activity.heroListView.setAdapter(activity.listAdapter);
				// This check overrides the one above on the first page. If 7 items arrive, the
				// page-size check enables pull-to-load, but 7 < 10 turns it off again.
				if(activity.messages.size()<10){
					activity.heroListView.setPullLoadEnable(false);
				}else{
					activity.heroListView.setPullLoadEnable(true);
				}
			} else {
				activity.listAdapter.notifyDataSetChanged();
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
