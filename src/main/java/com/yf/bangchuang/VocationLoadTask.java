/*
 * Downloads the vocation list in the background and parses it into activity.vocationRet. On the UI
 * thread it replaces the stored type "3" parameters with the result, starts the industry load, and
 * rebuilds BaseApplication.vocationModels from the database.
 */
package com.yf.bangchuang;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.VocationModel;
import com.yf.bangchuang.model.VocationRet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class VocationLoadTask extends AsyncTask<Void, Void, Boolean> {
	final StartActivity activity;

	VocationLoadTask(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(final Void... params) {
		// As in the city load, true only means a response arrived. Parse errors are just logged,
		// so vocationRet may still be null or hold an earlier result.
		Boolean success = false;
		HttpResponse resp = activity.fetchUrl("&action=getciv&tablename=vocation");
		if (null != resp) {
			success = true;
			try {
				activity.vocationRet = activity.gson.fromJson(EntityUtils.toString(resp.getEntity(), "utf-8"),
						VocationRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Boolean.valueOf(success).booleanValue();
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		super.onPostExecute(result);
		if (result) {
			if (null != activity.vocationRet) {
				// Replaces the activity's DAO. When vocationRet is null, this line is skipped and
				// the read below uses whatever DAO the activity already holds.
				activity.dataHelper = new ParameterDao(activity);
				List<Parameter> params = new ArrayList<Parameter>();
				// Old rows are deleted only when the reply has entries, so an empty list keeps the
				// cached vocations.
				if (activity.vocationRet.getMsg().size() > 0) {
					activity.dataHelper.deleteParameters("3");
					for (VocationModel model : activity.vocationRet.getMsg()) {
						Parameter p = new Parameter();
						p.setPid(model.getVocaid());
						p.setPname(model.getVoname());
						p.setType("3");
						params.add(p);
					}
					activity.dataHelper.saveParamters(params);
				}
			}
			// Starts the next load before the list below is rebuilt from stored rows, which are
			// either fresh or cached.
			activity.loadIndustries();
			List<Parameter> list = activity.dataHelper.getParametersList("3");
			// Cleared before refilling so the shared list never keeps entries from a previous load
			// alongside the new ones.
			BaseApplication.vocationModels.clear();
			for (Parameter p : list) {
				VocationModel model = new VocationModel();
				model.setVocaid(p.getPid());
				model.setVoname(p.getPname());
				BaseApplication.vocationModels.add(model);
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
