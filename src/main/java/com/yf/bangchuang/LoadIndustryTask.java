/*
 * Fetches the industry list in the background and parses the reply into the start activity's
 * industryRet. On the UI thread it copies the result into the local parameter table as type "2"
 * rows. It then rebuilds BaseApplication.industryModels from that table. doInBackground and
 * onPostExecute only delegate to loadIndustries and handleIndustryResult. When no response
 * arrives, a timeout toast is shown instead.
 */
package com.yf.bangchuang;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.IndustryModel;
import com.yf.bangchuang.model.IndustryRet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 读取行业信息
 * 
 */
class LoadIndustryTask extends AsyncTask<Void, Void, Boolean> {
	final StartActivity startActivity;

	LoadIndustryTask(StartActivity activity) {
		super();
		startActivity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadIndustries(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleIndustryResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	protected Boolean loadIndustries(Void... params) {
		boolean success = false;
		HttpResponse response = startActivity
				.fetchUrl("&action=getciv&tablename=industry");
		if (response != null) {
			// Success means only that a response arrived; a body that fails to read or parse is
			// logged and the method still returns true.
			success = true;
			try {

				startActivity.industryRet = startActivity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						IndustryRet.class);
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

	protected void handleIndustryResult(Boolean result) {
		super.onPostExecute(result);

		// This method is reached as the AsyncTask result step, so it runs on the UI thread.
		if (!result) {
			startActivity.showToast("服务器超时或连接失败！");
		} else {

			if (startActivity.industryRet != null) {
				startActivity.dataHelper = new ParameterDao(startActivity);
				List<Parameter> params = new ArrayList<Parameter>();
				if (startActivity.industryRet.getMsg().size() > 0) {
					// Old type "2" rows are deleted only when the new list is non-empty, so an
					// empty reply keeps the previously saved rows.
					startActivity.dataHelper.deleteParameters("2");
					for (IndustryModel model : startActivity.industryRet.getMsg()) {
						Parameter p = new Parameter();
						p.setPid(model.getIndustryid());
						p.setPname(model.getIndustryname());
						p.setType("2");

						params.add(p);
					}
					startActivity.dataHelper.saveParamters(params);
				}
			}
			// The in-memory list is rebuilt from the table, not from the reply, so after an empty
			// reply it still holds the earlier rows; clearing first keeps repeated loads from
			// duplicating entries.
			BaseApplication.industryModels.clear();
			for (Parameter p : startActivity.dataHelper
					.getParametersList("2")) {
				IndustryModel model = new IndustryModel();
				model.setIndustryid(p.getPid());
				model.setIndustryname(p.getPname());
				BaseApplication.industryModels.add(model);
			}

		}
	}
}
