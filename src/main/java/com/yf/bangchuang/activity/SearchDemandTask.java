/*
 * Runs a text search over demands for DemandListActivity and replaces the list with the results.
 * The background step posts the search box text to the searchCX action through fetchFromServer and
 * parses the reply into ret; unlike LoadDemandTask, a read or parse error counts as a failure. On
 * success the UI step clears demands, turns each Msg into a DemandModel and binds a fresh
 * DemandAdapter with pull-to-load off. A null ret leaves the list empty.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.adapter.DemandAdapter;
import com.yf.bangchuang.model.DemandModel;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.model.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 搜索需求列表异步任务
 *
 */
class SearchDemandTask extends AsyncTask {
    final DemandListActivity activity;

    SearchDemandTask(DemandListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendSearchRequest((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSearchResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        // No loading dialog is shown for searches.
        super.onPreExecute();
    }

    protected Boolean sendSearchRequest(Void... params) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        // The text is sent as typed, so an empty box sends an empty content value.
        json.addProperty("content", this.activity.searchEdit.getText().toString());
        HttpResponse httpResponse;
		try {
			httpResponse = this.activity.fetchFromServer((new StringBuilder("&action=searchCX").append("&data=").append(URLEncoder.encode(json.toString(), "UTF-8")).toString()));
		} catch (UnsupportedEncodingException e) {
			httpResponse = null;
			e.printStackTrace();
		}
        Boolean success = Boolean.valueOf(false);
        if (httpResponse != null) {
            try {
                // If reading or parsing the body throws, the search is reported as failed.
                this.activity.ret = this.activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), Ret.class);
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            } catch (ParseException e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            } catch (IOException e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            }
            // True when a response was read and parsed.
            success = Boolean.valueOf(true);
        }
        return success;
    }

    protected void showSearchResult(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue()) {
            // The list is emptied on every successful reply, before ret is checked.
            this.activity.demands.clear();
            if(activity.ret!=null){
            this.activity.messages = this.activity.ret.getMsg();
            for (Msg msg: this.activity.messages) {
                User user = msg.getUser();
                this.activity.demandModel = new DemandModel();
                this.activity.demandModel.setID(msg.getCxid());
                this.activity.demandModel.setTitle(msg.getTitle());
                this.activity.demandModel.setContent(msg.getContent());
                this.activity.demandModel.setAvater(user.getAvater());
                this.activity.demandModel.setDate(msg.getCtime());
                this.activity.demandModel.setFavorite("");
                this.activity.demandModel.setFavoriteNum(msg.getCollects());
                this.activity.demandModel.setIndustry(msg.getHits());
                this.activity.demandModel.setViewer(msg.getHits());
                this.activity.demandModel.setName(user.getUsername());
                this.activity.demandModel.setUid(msg.getUid());
                this.activity.demandModel.setGender(user.getGender());
                this.activity.demands.add(this.activity.demandModel);
            }
            // The search request carries no minid or count cursor, so paging stays off for
            // results.
            this.activity.listView.setPullLoadEnable(false);
            
            // A new adapter replaces the one the list loads built, over the same demands list.
            this.activity.demandAdapter = new DemandAdapter(this.activity.application,this.activity, this.activity.demands);
            this.activity.listView.setAdapter(this.activity.demandAdapter);
            return;
            }else{
            	// With no parsed reply the list stays empty. This branch notifies demandAdapter,
            	// so a list load must have bound one first.
            	activity.demands.clear();
            	this.activity.demandAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed search leaves demands and the adapter as they were and shows the
            // connection-failure toast.
            this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
