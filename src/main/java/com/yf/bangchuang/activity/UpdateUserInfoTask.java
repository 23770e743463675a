/*
 * Submits the text from UserInfoModifyctivity's editText to the updatepersonalinfo action, as
 * username or intro depending on labelParts[0]. onPreExecute takes the text and clears
 * responseBody on the UI thread, submitUpdate builds and sends the JSON in the background, and
 * handleResult parses the reply. On success it updates loginUserModel, sets a result with the text
 * and finishes. A username change is also written through HeroUserDao.
 */
package com.yf.bangchuang.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.dao.HeroUserDao;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the edited text as either username or intro and stores the reply body in activity.responseBody.
 */
class UpdateUserInfoTask extends AsyncTask {
    final UserInfoModifyctivity activity;
    /**
     * Read from editText in onPreExecute on the UI thread, so submitUpdate and handleResult use
     * the same value even if the field changes in the meantime.
     */
    private String text;

    UpdateUserInfoTask(UserInfoModifyctivity modifyActivity) {
        activity = modifyActivity;
    }

    protected Object doInBackground(Object params[])
    {
        return submitUpdate((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        handleResult((Boolean)result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.responseBody = "";
        text = activity.editText.getText().toString();
    }

    protected Boolean submitUpdate(Void params[])
    {
        JsonObject json;
        String query;
        HttpResponse response;
        json = new JsonObject();
        // Only the one escaped string in labelParts[0] selects "username". Any other value sends
        // "intro".
        if ("\u6635\u79F0".equals(activity.labelParts[0]))
            json.addProperty("keyname", "username");
        else
            json.addProperty("keyname", "intro");
        // The untrimmed text is sent; only the local copies below are trimmed, so "  Bob " goes to
        // the server as typed but is stored as "Bob".
        json.addProperty("keyvalue",  text);
        json.addProperty("uid", BaseApplication.loginUserModel.getUID());
        response = null;
        try {
            query = (new StringBuilder("&action=updatepersonalinfo&data=")).append(URLEncoder.encode(json.toString(), "UTF-8")).toString();
            // A null response, including one left by an encoding failure, makes the task return
            // false.
            response = activity.executeGet(query);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A failed body read is only logged and still returns true, with responseBody left empty.
        if(response != null){
            try {
                activity.responseBody = EntityUtils.toString(response.getEntity(),
                        "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            return false;
        }
        return true;
    }

    protected void handleResult(Boolean result)
    {
        super.onPostExecute(result);
        if (result) {
            if (!"".equals(activity.responseBody)) {
                JSONObject reply;
                try {
                    // A body that is not JSON, or has no "ret", throws JSONException. It is
                    // logged, the failure toast is shown, and the screen stays open.
                    reply = new JSONObject(activity.responseBody);
                    String returnString = reply.get("ret").toString();
                    if ("success".equals(returnString)) {
                        Intent resultIntent = new Intent();
                        // The result intent gets the text as entered, without trimming.
                        resultIntent.putExtra("data", text);
                        if ("\u6635\u79F0".equals(activity.labelParts[0])) {
                            BaseApplication.loginUserModel.setUsername(text.trim());
                            // Besides the in-memory model, the new username is written to the
                            // local user row keyed by the login uid.
                            HeroUserDao dao	=new HeroUserDao(activity);
                            ContentValues values = new ContentValues();
                            values.put("username",text.trim());
                            dao.updateUserHero(BaseApplication.loginUserModel.getUID(), values);
                            // Result code 0 marks a username change, and 2 marks an intro change.
                            activity.setResult(0, resultIntent);
                        } else {
                            BaseApplication.loginUserModel.setIntro(text.trim());
                            activity.setResult(2, resultIntent);
                        }
                        activity.finish();
                    } else if ("\u6635\u79F0".equals(activity.labelParts[0]) && "2".equals(reply.get("msg").toString())) {
                        activity.showToast("用户名已存在！");
                    } else {
                        activity.showToast("数据提交失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showToast("数据提交失败！");
                }
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        }else{
            activity.showToast("服务器超时或连接失败！");
        }

    }
}
