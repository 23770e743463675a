/*
 * Downloads the city list on a background thread and parses it with the activity's Gson into
 * activity.cityRet. On the UI thread it replaces the stored type "1" parameters with the result,
 * starts the vocation load, and rebuilds BaseApplication.cityModels from the database.
 */
package com.yf.bangchuang;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.dao.ParameterDao;
import com.yf.bangchuang.domain.Parameter;
import com.yf.bangchuang.model.CityModel;
import com.yf.bangchuang.model.CityRet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class CityLoadTask extends AsyncTask<Void, Void, Boolean> {
	final StartActivity activity;

	CityLoadTask(final StartActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(final Void... params) {
		// success only records that a response arrived; a parse failure below is logged and still
		// returns true, leaving cityRet as it was before.
		Boolean success = false;
		HttpResponse resp = activity.fetchUrl("&action=getciv&tablename=city");
		if (null != resp) {
			success = true;
			try {
				activity.cityRet = activity.gson.fromJson(EntityUtils.toString(resp.getEntity(), "utf-8"), CityRet.class);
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
			if (null != activity.cityRet) {
				activity.dataHelper = new ParameterDao(activity);
				List<Parameter> params = new ArrayList<Parameter>();
				// Old rows are deleted only when the reply has entries, so an empty list keeps the
				// cached cities.
				if (activity.cityRet.getMsg().size() > 0) {
					activity.dataHelper.deleteParameters("1");
					for (CityModel model : activity.cityRet.getMsg()) {
						Parameter p = new Parameter();
						p.setPid(model.getCityid());
						p.setPname(model.getCityname());
						p.setType("1");
						params.add(p);
					}
					activity.dataHelper.saveParamters(params);
				}
			}
			// Starts the next load in the startup chain. The list below is read back from the
			// database, so it holds fresh rows or, if nothing new was saved, the cached ones.
			activity.loadVocations();
			List<Parameter> list = activity.dataHelper.getParametersList("1");
			// Cleared before refilling so the shared list never mixes earlier entries with the
			// ones read now.
			BaseApplication.cityModels.clear();
			for (Parameter p : list) {
				CityModel model = new CityModel();
				model.setCityid(p.getPid());
				model.setCityname(p.getPname());
				BaseApplication.cityModels.add(model);
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
