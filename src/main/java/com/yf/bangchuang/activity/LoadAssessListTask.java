/*
 * Fetches the project's valuation list for the round held in selectedRound, stores it as
 * appraiseList, updates the round label and rebuilds the appraisal grid. doInBackground parses the
 * reply with the activity's Gson into this task's own field. onPostExecute applies that result on
 * the UI thread. selectedRound is read when the request is built, not when the task is created, so
 * a value set by SubmitAssessTask before the run is the one used.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.ProjectFinanceListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**加载估值列表
 */
class LoadAssessListTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * The activity that supplies the request values and receives the list.
	 */
	final ProjectAppraiseInfoActivity activity;
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	ProjectFinanceListRet financeListRet;
	
	LoadAssessListTask(ProjectAppraiseInfoActivity activity) {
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
		// selectedRound selects which round's list comes back. SubmitAssessTask sets it to the
		// round the server returns.
		jsonObject.addProperty("round", activity.selectedRound);
		
		HttpResponse hr = null;
		try {
			hr = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getassesslist&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (hr != null) {
			try {
				financeListRet = activity.gson.fromJson(EntityUtils.toString(hr.getEntity(), "utf-8"), ProjectFinanceListRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Any response counts as success here; a body that fails to read or parse leaves
			// financeListRet null, which onPostExecute reports as a timeout.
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
				// A reply whose ret is not "success" changes nothing and shows no message.
				if("success".equals(financeListRet.getRet())) {
					activity.appraiseList = financeListRet.getMsg();
					// Shows the selected round over the current one, e.g. selectedRound "2" and
					// currentRound "3" give "2/3".
					activity.roundText.setText(activity.selectedRound + "/" + activity.currentRound);
					activity.setupAppraiseGrid();
				}
			}else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
