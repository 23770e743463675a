/*
 * Loads one page of another user's life posts into LifeOtherActivity's list. fetchLifeData runs on
 * the worker thread: it sends uid, the last seen ID as minid and a limit of 10 to
 * getpersonallifedata, then parses the reply with Gson into activity.lifeRet. showLifeData runs on
 * the UI thread: it appends the posts, advances lastId, switches pull-to-load, and on the first
 * page builds the adapter. requestId ties each load to the list state it started from, so replies
 * from an older state are dropped.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.yf.bangchuang.adapter.LifeListAdapter;
import com.yf.bangchuang.model.LifeModel;
import com.yf.bangchuang.model.LifeRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

//获取其他好友生活资料
class LoadLifeDataTask extends AsyncTask<Void, Void, Boolean> {
    final LifeOtherActivity activity;
    /** The activity's requestId when this load started; a later list reset makes it stale. */
    final int requestId;

    LoadLifeDataTask(LifeOtherActivity activity) {
        this.activity = activity;
        this.requestId = activity.requestId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // The list was reset after this load started: its reply is dropped.
        if (requestId != activity.requestId) {
            return;
        }
        showLifeData(result);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchLifeData(params);
    }

    protected Boolean fetchLifeData(Void... params) {
        com.google.gson.JsonObject postContent = new com.google.gson.JsonObject();
        postContent.addProperty("uid", activity.userId);
        postContent.addProperty("minid", activity.lastId);
        postContent.addProperty("limit",
                "10");
        String content = null;
        HttpResponse response = null;
        try {
            content = URLEncoder.encode(postContent.toString(), "UTF-8");
            response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=getpersonallifedata&data=" + content);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (response != null) {
            // lifeRet is cleared first, so a failed read or parse leaves it null, and showLifeData
            // then reports that there is no more content.
            activity.lifeRet = null;
            try {
                activity.lifeRet = activity.gson.fromJson(EntityUtils.toString(response.getEntity(),
                        "utf-8"), LifeRet.class);
            } catch (com.google.gson.JsonSyntaxException e1) {
                e1.printStackTrace();
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // true only means a response arrived. Whether it parsed is decided by lifeRet.
            return true;
        } else {
            return false;
        }
    }

    protected void showLifeData(Boolean result) {
        // Calls AsyncTask's own onPostExecute, because this method stands in for the overridden
        // one.
        super.onPostExecute(result);
        if (result) {
            if (activity.lifeRet != null) {
                for(LifeModel lifeModel : activity.lifeRet.getMsg())
                {
                    activity.lifeList.add(lifeModel);
                }
                if(activity.lifeList.size()>0)
                    activity.lastId=activity.lifeList.get(activity.lifeList.size()-1).getID();
                // A page with no posts turns pull-to-load off, and a page with any posts keeps it
                // on.
                if (activity.lifeRet.getMsg().size() == 0) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
            } else {
                activity.showToast("没有更多内容！");
            }

            // pageOffset 0 marks the first load: the adapter is created once here and pageOffset
            // becomes 1, and every later load only refreshes the adapter.
            if (activity.pageOffset == 0) {
                activity.pageOffset = 1;
                activity.adapter = new LifeListAdapter(
                        activity.application, activity,
                        activity.lifeList,
                        activity.userType);
                activity.listView.setAdapter(activity.adapter);
                if (activity.lifeList.size() > 0) {
                    activity.titleLayout.setVisibility(View.GONE);
                } else {
                    activity.titleLayout.setVisibility(View.VISIBLE);
                }

                // On the first page this overrides the setting above. For example, with a page
                // size of 10 and 7 items, loading more is turned off.
                if(activity.lifeList.size()<activity.application.getPageSize())
                {
                    activity.listView.setPullLoadEnable(false);
                }else
                {
                    activity.listView.setPullLoadEnable(true);
                }
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // false means httpGet returned no response at all.
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
