package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.CollegeAnswerAdapter;
import com.yf.bangchuang.model.CollegeKnowModel;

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
 * Fetches every answer of the question and builds a new CollegeAnswerAdapter over
 * activity.answers.
 */
class AnswerListTask extends AsyncTask
{

    final CollegeKnowInfoActivity activity;

    AnswerListTask(CollegeKnowInfoActivity collegeknowinfoactivity)
    {
        activity = collegeknowinfoactivity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestAnswerList((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showAnswerList((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Reset so that a failed read leaves the body empty and showAnswerList does nothing.
        activity.responseBody = "";
    }

    protected Boolean requestAnswerList(Void... params)
    {
        JsonObject data = new JsonObject();
        data.addProperty("askid", activity.knowId);
        HttpResponse httpresponse;
        try
        {
            httpresponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getanswerdetail&data="
                    + URLEncoder.encode(data.toString(), "UTF-8"));
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
            httpresponse = null;
        }
        if (httpresponse != null)
        {
            try
            {
                activity.responseBody = EntityUtils.toString(httpresponse.getEntity(), "utf-8");
            }
            catch (JsonSyntaxException gsonexception)
            {
                gsonexception.printStackTrace();
            }
            catch (ParseException parseexception)
            {
                parseexception.printStackTrace();
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
            }
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void showAnswerList(Boolean success)
    {
        super.onPostExecute(success);
        if (success.booleanValue() && !"".equals(activity.responseBody))
        {
            try
            {
                JSONObject response = new JSONObject(activity.responseBody);
                if ("success".equals(response.getString("ret")))
                {
                    // "msg" holds a JSON array as text. Each element must have every key read
                    // below; a missing key throws and skips the remaining elements and the adapter
                    // step, while the elements already added stay in answers.
                    JSONArray jsonarray = new JSONArray(response.get("msg").toString());
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        CollegeKnowModel collegeknowmodel = new CollegeKnowModel();
                        collegeknowmodel.setAnswerid(jsonobject.getString("answerid"));
                        collegeknowmodel.setUid(jsonobject.getString("uid"));
                        collegeknowmodel.setContent(jsonobject.getString("content"));
                        collegeknowmodel.setCtime(jsonobject.getString("ctime"));
                        collegeknowmodel.setAcceptstatus(jsonobject.getString("acceptstatus"));
                        collegeknowmodel.setUsername(jsonobject.getString("username"));
                        collegeknowmodel.setIndusrty(jsonobject.getString("industryname"));
                        collegeknowmodel.setGender(jsonobject.getString("gender"));
                        collegeknowmodel.setAvater(jsonobject.getString("avater"));
                        // acceptid comes from the question's acceptId, not from the answer, so
                        // all rows share the same value.
                        collegeknowmodel.setAcceptid(activity.acceptId);
                        // Appends only; callers clear answers before reloading.
                        activity.answers.add(collegeknowmodel);
                    }

                    // A new adapter is built on every success. answerMode is read at this
                    // moment, so it must already be set.
                    activity.answerAdapter = new CollegeAnswerAdapter(activity.application, activity, activity.answers, activity.answerMode, activity.screenWidth, activity.density);
                    activity.answerListView.setAdapter(activity.answerAdapter);
                    return;
                }
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
    }
}
