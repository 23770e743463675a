/*
 * Runs a project search with the text in queryEdit and shows the matches in the activity's list.
 * The background step sends the query to the searchprojectandcx action and parses the reply into a
 * Ret stored in outer.result. onPostExecute then reads that field to build a UserTrendsAdapter. A
 * read or parse error here returns false at once, so the user sees it as a connection failure.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.UserTrendsAdapter;
import com.yf.bangchuang.model.Ret;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class SearchTask extends AsyncTask<Void, Void, Boolean> {
    final SearchActivity outer;

    SearchTask(SearchActivity outer) {
        super();
        this.outer = outer;
    }

    @Override
    protected Boolean doInBackground(final Void[] params) {
        return searchProjects(params);
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        showSearchResult(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean searchProjects(Void[] params) {
        Boolean success = false;
        HttpResponse hr = null;
        JsonObject myJson = new JsonObject();
        myJson.addProperty("content",
                outer.queryEdit.getText().toString());
        try {
            hr = outer.requestHttp("projectapi.php?token=YOUR_API_TOKEN&action=searchprojectandcx&data="
                    + URLEncoder.encode(myJson.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (hr != null) {
            try {
                String json = EntityUtils.toString(hr.getEntity(), "utf-8");
                // Gson returns null for an empty body, which showSearchResult treats as no results
                // and shows titleLayout.
                outer.result = outer.gson.fromJson(json, Ret.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            success = true;
        }
        return success;
    }

    protected void showSearchResult(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue() == true) {
            if (outer.result != null) {
                // titleLayout is hidden first and shown again only for an empty list, so it serves
                // as the no-results view.
                outer.titleLayout.setVisibility(View.GONE);
                outer.messages = outer.result.getMsg();
                if (outer.messages.size() > 0) {
                    outer.titleLayout.setVisibility(View.GONE);
                } else {
                    outer.titleLayout.setVisibility(View.VISIBLE);
                }
                // A new adapter is built for each search, and load-more is turned off so the list
                // holds only this one reply's results.
                outer.adapter = new UserTrendsAdapter(outer.application, outer,
                        outer.messages, 3);
                outer.resultListView.setAdapter(outer.adapter);
                outer.resultListView.setPullLoadEnable(false);
            } else {
                outer.titleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            outer.showToast("服务器超时或连接失败！");
        }
    }
}
