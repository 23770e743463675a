package com.yf.bangchuang.fragment;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectScoreIndexAdapter;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Runs one score request for the home fragment and writes the parsed result back into its fields.
 */
class ScoreLoadTask extends AsyncTask<Void, Object, Boolean> {
	final HomeFragment homeFragment;

	private ProjectRet loadedRet;

	ScoreLoadTask(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return this.loadScore(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Runs on the background thread, so it may only fetch and parse. Every view update waits for
	 * showResult on the main thread.
	 */
	protected Boolean loadScore(Void... params) {
		boolean isSucess = false;

		// 获取最新数据
		JsonObject json = new JsonObject();

		// The request body is a JSON object with a single cityid property. It is URL-encoded as
		// UTF-8 because it travels in the query string. For example, {"cityid":"5"} becomes
		// %7B%22cityid%22%3A%225%22%7D.
		json.addProperty("cityid", BaseApplication.getApp().getCity());

		HttpResponse response = null;
		try {
			// 获取项目信息
			response = homeFragment.fetchUrl("projectapi.php?token=YOUR_API_TOKEN&action=getscoreforindex&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// A null response means nothing was fetched, and the result stays false.
		if (response != null) {
			try {
				String replyText = EntityUtils
						.toString(response.getEntity(), "utf-8");
				loadedRet = homeFragment.gson.fromJson(replyText,
						ProjectRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Success only means a response arrived. A parse error is logged and leaves the result
			// null, so showResult also checks projectRet for null. The result is handed to
			// projectRet on the main thread.
			isSucess = true;
		}

		return isSucess;
	}

	/**
	 * Runs on the main thread. The new adapter replaces any earlier one, and loadAppraisals runs
	 * only after it is attached.
	 */
	protected void showResult(Boolean result) {
		super.onPostExecute(result);

		// 加载数据后的处理
		if (result) {
			homeFragment.projectRet = loadedRet;
			if (homeFragment.projectRet != null) {
				homeFragment.scoreProjects = homeFragment.projectRet.getMsg();
				homeFragment.scoreAdapter = new ProjectScoreIndexAdapter(
						homeFragment.application, homeFragment.getActivity(),
						homeFragment.scoreProjects, 1, homeFragment.screenWidth,
						homeFragment.density);
				homeFragment.scoreList
						.setAdapter(homeFragment.scoreAdapter);

				homeFragment.loadAppraisals();
			} else {
				homeFragment.showToast("服务器超时或连接失败！");
			}

		} else {
			homeFragment.showToast("服务器超时或连接失败！");
		}
	}
}
