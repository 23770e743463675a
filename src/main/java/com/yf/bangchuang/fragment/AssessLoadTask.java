/*
 * Fetches assess entries for the current city on a worker thread and shows them in the home
 * fragment's appraiseList on the main thread. doInBackground puts cityid, type "1" and limit "3"
 * into a JSON object, URL-encodes it as the data parameter of a projectapi.php request, and parses
 * the reply with the fragment's Gson into a ProjectRet. onPostExecute copies that result into the
 * fragment's shared fields, builds a mode-2 ProjectIndexAdapter and calls refreshFinancing. No
 * response, or a reply that did not parse, shows the failure toast.
 */
package com.yf.bangchuang.fragment;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectIndexAdapter;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * @title 根据城市加载首页评估
 */
class AssessLoadTask extends AsyncTask<Void, Void, Boolean> {

    final HomeFragment fragment;

    /**
     * Stays null unless a reply body parses. It is written on the worker thread and read only in
     * onPostExecute.
     */
    private ProjectRet loadedRet;

    AssessLoadTask(final HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void[] unused) {
        JsonObject params = new JsonObject();
        params.addProperty("cityid", BaseApplication.getApp().getCity());
        params.addProperty("type", "1");
        params.addProperty("limit", "3");
        HttpResponse httpResponse = null;
        try {
            // A null response from fetchUrl makes doInBackground return false.
            httpResponse = fragment.fetchUrl(
                    "projectapi.php?token=YOUR_API_TOKEN"
                            + "&action=getassessforindex&data="
                            + URLEncoder.encode(params.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The result is kept in this task and handed to projectRet on the main thread. Gson
        // returns null for an empty body.
        if (httpResponse != null) {
            try {
                loadedRet = fragment.gson.fromJson(EntityUtils
                        .toString(httpResponse.getEntity(), "utf-8"), ProjectRet.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns true even when reading or parsing failed. loadedRet is then null, so
            // onPostExecute shows the failure toast.
            return true;
        }
        return false;
    }

    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Assigned before the null check, so a failed parse also clears any earlier projectRet
            // on the fragment.
            fragment.projectRet = loadedRet;
            if (fragment.projectRet != null) {
                fragment.appraiseProjects = fragment.projectRet.getMsg();
                // Reuses the financingAdapter field in mode 2, so afterwards that field refers to
                // the appraise list's adapter.
                fragment.financingAdapter = new ProjectIndexAdapter(fragment.application, fragment.getActivity(),
                        fragment.appraiseProjects, 2, fragment.screenWidth, fragment.density);
                fragment.appraiseList.setAdapter(fragment.financingAdapter);
                // Runs only after a parsed reply, once appraiseList has its new adapter.
                fragment.refreshFinancing();
            } else
                fragment.showToast("服务器超时或连接失败！");
        } else
            fragment.showToast("服务器超时或连接失败！");
    }
}
