/*
 * Loads one page of successful projects for the current city and appends them to the activity's
 * projects list. The request carries the city, lastId as the minimum id, a limit of 200 and
 * sortKey. The parsed reply goes into the activity's projectResult, and onPostExecute updates the
 * list and pull-to-load state. The first result after a reset creates the adapter; later results
 * notify it and advance lastId.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.ProjectAllListAdapter;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class ProjectSuccessListLoadTask extends AsyncTask {
    final ProjectSuccessListActivity activity;
    /** The activity's requestId when this load started; a later refresh makes it stale. */
    final int requestId;

    ProjectSuccessListLoadTask(ProjectSuccessListActivity activity) {
        super();
        this.activity = activity;
        this.requestId = activity.requestId;
    }

    protected Object doInBackground(Object... params) {
        return loadSuccessProjects((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        // The list was refreshed after this load started: its reply is dropped, and the newer
        // load hides the loading dialog.
        if (this.requestId != this.activity.requestId) {
            return;
        }
        showSuccessProjects((Boolean) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoading("正在努力加载中，请稍候...");
    }

    protected Boolean loadSuccessProjects(Void... params) {
        HttpResponse httpResponse = null;
        JsonObject request = new JsonObject();
        request.addProperty("cityid", BaseApplication.getApp().getCity());
        // minid is lastId, the id of the last project already shown, or "0" after a reset, so each
        // load continues after the previous one.
        request.addProperty("minid", this.activity.lastId);
        request.addProperty("limit", "200");
        request.addProperty("type", this.activity.sortKey);
        try {
            httpResponse = this.activity.requestResponse("projectapi.php?token=YOUR_API_TOKEN&action=getsuccessprojectlist&data=" + URLEncoder.encode(request.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (httpResponse != null) {
            try {
                // Gson parses the whole body into ProjectRet. An empty body yields null, which
                // showSuccessProjects reports with the no-more-content toast.
                this.activity.projectResult = this.activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), ProjectRet.class);
            } catch (JsonSyntaxException e2) {
                e2.printStackTrace();
                return Boolean.valueOf(false);
            } catch (ParseException e3) {
                e3.printStackTrace();
                return Boolean.valueOf(false);
            } catch (IOException e4) {
                e4.printStackTrace();
                return Boolean.valueOf(false);
            }
            // True for any response whose body reads and parses. A body that fails to read or
            // parse returns false.
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void showSuccessProjects(Boolean result) {
        super.onPostExecute(result);
        this.activity.hideLoading();
        if (result.booleanValue()) {
            if (this.activity.projectResult != null) {
                for (ProjectModel project : this.activity.projectResult.getMsg()) {
                    this.activity.projects.add(project);
                }
                // The adapter is notified only on later pages; on the first page it is created
                // below with the filled list.
                if (this.activity.pageIndex != 0 && this.activity.projectAdapter != null) {
                    this.activity.projectAdapter.notifyDataSetChanged();
                }
                if (this.activity.projects.size() > 0) {
                    // lastId becomes the last project's proid. After 30 projects, the next
                    // request's minid is the id of projects.get(29).
                    this.activity.lastId = this.activity.projects.get(this.activity.projects.size() - 1).getProid();
                }
                // An empty page turns pull-to-load off, and any non-empty page turns it on.
                if (this.activity.projectResult.getMsg().size() == 0) {
                    this.activity.projectList.setPullLoadEnable(false);
                } else {
                    this.activity.projectList.setPullLoadEnable(true);
                }
            } else {
                this.activity.showToast("没有更多内容了！");
            }
            // Only the first result after a reset builds and attaches the adapter. Later results
            // append to projects and notify the adapter.
            if (this.activity.pageIndex == 0) {
                this.activity.pageIndex = 1;
                this.activity.projectAdapter = new ProjectAllListAdapter(this.activity.application, this.activity, this.activity.projects, 2, this.activity.screenWidth, this.activity.density);
                this.activity.projectList.setAdapter(this.activity.projectAdapter);
                // On the first page, the list size against the app's page size overrides the
                // setting made above. With a page size of 10 and 7 projects, pull-to-load is
                // disabled.
                if (this.activity.projects.size() < this.activity.application.getPageSize()) {
                    this.activity.projectList.setPullLoadEnable(false);
                    return;
                } else {
                    this.activity.projectList.setPullLoadEnable(true);
                    return;
                }
            }
            return;
        }
        // Reached when no response arrived or the body failed to read or parse.
        this.activity.showToast("服务器超时或连接失败！");
    }
}
