/*
 * Fetches the current user's own valuations for the project, hands them to the activity as dzList,
 * and has it rebuild that grid. doInBackground builds the request and parses the reply with the
 * activity's Gson. onPostExecute applies the result on the UI thread. No loading indicator is
 * shown for this request, so it can run beside LoadAssessListTask without touching the indicator.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.ProjectFinanceListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**加载我的估值列表
 */
class LoadPersonalAssessTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * The activity that supplies the project id and receives the list.
	 */
	final ProjectAppraiseInfoActivity activity;
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	ProjectFinanceListRet financeListRet;
	
	LoadPersonalAssessTask(ProjectAppraiseInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("proid", ProjectAppraiseInfoActivity.projectId);
		// A missing user id is sent as "0" instead of being left out, so the request always
		// carries a uid field.
		if(BaseApplication.loginUserModel.getUID() == null){
			jsonObject.addProperty("uid", "0");
		} else {
			jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		
		HttpResponse hr = null;
		try {
			// An encoding failure leaves hr null, and the task returns false.
			hr = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getpersonalassesslist&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (hr != null) {
			try {
				// The result is copied into dzList before display.
				financeListRet = activity.gson.fromJson(EntityUtils.toString(hr.getEntity(), "utf-8"), ProjectFinanceListRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True for any response, even if reading or parsing failed. A null financeListRet then
			// brings the timeout toast.
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if(financeListRet != null) {
				// Any ret other than "success" leaves dzList and the grid unchanged and shows no
				// message.
				if("success".equals(financeListRet.getRet())) {
					activity.dzList = financeListRet.getMsg();
					// The grid is rebuilt only after dzList holds the new list.
					activity.setupDzGrid();
				}
			}else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
