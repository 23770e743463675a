/*
 * Loads one demand's details for DemandInfoActivity and fills its views. onPreExecute empties
 * detail. The background step posts cxid and uid to the getcxdetail action through fetchFromServer
 * and keeps the raw reply in detail, and showDetail parses it on the UI thread. A "success" reply
 * fills the title, content, poster, date, city and industry texts, records userId and isCollect,
 * sets the collect icon and picks the avatar and gender images. Failed, empty or non-success
 * replies leave the screen untouched with no toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.BitmapLoadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装载具体项目信息异步任务
 */
class GetDemandDetailTask extends AsyncTask {
    final DemandInfoActivity activity;

    GetDemandDetailTask(DemandInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendDetailRequest((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDetail((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // detail is shared with CollectDemandTask. Clearing it means a failed read leaves it
        // empty, and showDetail then skips parsing.
        this.activity.detail = "";
    }

    protected Boolean sendDetailRequest(Void... params) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("cxid", this.activity.cxId);
        // A guest with no UID is sent as uid "0".
        if (BaseApplication.loginUserModel.getUID() == null) {
            json.addProperty("uid", "0");
        } else {
            json.addProperty("uid", BaseApplication.loginUserModel.getUID());
        }
        HttpResponse responseResult;
		try {
			responseResult = this.activity.fetchFromServer((new StringBuilder("projectapi.php?token=YOUR_API_TOKEN").append("&action=getcxdetail").append("&data=").append(URLEncoder.encode(json.toString(), "UTF-8")).toString()));
		} catch (UnsupportedEncodingException e) {
			responseResult = null;
			e.printStackTrace();
		}
        // True whenever a response object came back, even if reading its body threw. In that case
        // detail stays empty and the guard in showDetail stops.
        Boolean boolResult = Boolean.valueOf(false);
        if (responseResult != null) {
            try {
                this.activity.detail = EntityUtils.toString(responseResult.getEntity(), "utf-8");
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            boolResult = Boolean.valueOf(true);
        }
        return boolResult;
    }

    protected void showDetail(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue() && !"".equals(this.activity.detail)) {
            try {
                JSONObject resultJson = new JSONObject(this.activity.detail);
                if ("success".equals(resultJson.getString("ret"))) {
                    // msg holds an array and only its first element is shown; an empty array
                    // throws JSONException.
                    JSONArray msgArray = new JSONArray(resultJson.get("msg").toString());
                    JSONObject msgJson = msgArray.getJSONObject(0);
                    // user arrives nested as a JSON string, so it is parsed a second time.
                    JSONObject userJson = new JSONObject(msgJson.getString("user"));
                    this.activity.projectNameText.setText(msgJson.getString("title"));
                    this.activity.contentText.setText(msgJson.getString("content"));
                    this.activity.nameText.setText(userJson.getString("username"));
                    this.activity.dateText.setText(msgJson.getString("ctime"));
                    this.activity.cityText.setText(msgJson.getString("cityname"));
                    this.activity.industryText.setText(msgJson.getString("industryname"));
                    this.activity.userId = userJson.getString("uid");
                    // iscollect is stored in isCollect, and CollectDemandTask reads and flips it as
                    // "1"/"0".
                    this.activity.isCollect = msgJson.getString("iscollect");
                    if ("1".equals(this.activity.isCollect)) {
                        this.activity.rightImage.setBackgroundResource(R.drawable.btn_requirement_collect_p);
                    } else {
                        this.activity.rightImage.setBackgroundResource(R.drawable.btn_requirement_collect_n);
                    }
                    // An empty or blank avater falls back to a gender picture. "男" gets the man
                    // picture, and every other value, including empty, gets the woman picture.
                    if ("".equals(userJson.getString("avater").trim())) {
                        if ("男".equals(userJson.getString("gender"))) {
                            this.activity.avatarImage.setImageResource(R.drawable.ic_photo_man);
                        } else {
                            this.activity.avatarImage.setImageResource(R.drawable.ic_photo_woman);
                        }
                    } else {
                        // The trimmed avatar URL is set as the view's tag, and the view is passed
                        // to BitmapLoadTask as its execute argument.
                        this.activity.avatarImage.setTag(userJson.getString("avater").trim());
                        BitmapLoadTask task = new BitmapLoadTask(this.activity, userJson.getString("avater").trim());
                        task.execute(new View[] { this.activity.avatarImage });
                    }
                    if ("男".equals(userJson.getString("gender"))) {
                        this.activity.sexImage.setImageResource(R.drawable.ic_male);
                    } else {
                        this.activity.sexImage.setImageResource(R.drawable.ic_female);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
