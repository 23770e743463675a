/*
 * Fetches every answer to question knowId in the background and turns them into list rows on the
 * UI thread. The raw reply is held in activity.responseBody, a field shared with the activity's
 * other request tasks. onPreExecute sets it to "" before each run, so a failed read leaves it
 * empty and the post step does nothing. Each parsed answer becomes a CollegeKnowModel appended to
 * activity.answers, and a new CollegeAnswerAdapter is attached to answerListView. Rows are
 * appended, so callers clear answers before running this task again.
 */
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

class AnswerListTask extends AsyncTask
{

    final CollegeKnowInfoActivity activity;

    AnswerListTask(CollegeKnowInfoActivity activity)
    {
        this.activity = activity;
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
        // Reset before the request so the non-empty check in showAnswerList only passes for a body
        // read by this run.
        activity.responseBody = "";
    }

    protected Boolean requestAnswerList(Void... params)
    {
        // The payload is a JSON object such as {"askid":"7"}, URL-encoded as UTF-8 into the data
        // query parameter.
        JsonObject data = new JsonObject();
        data.addProperty("askid", activity.knowId);
        HttpResponse httpResponse;
        try
        {
            httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getanswerdetail&data="
                    + URLEncoder.encode(data.toString(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            httpResponse = null;
        }
        // A null response, including after an encoding failure, returns false and skips all
        // parsing.
        if (httpResponse != null)
        {
            try
            {
                activity.responseBody = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // True is returned even when reading the body failed; in that case responseBody is
            // still "" and showAnswerList ignores it.
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void showAnswerList(Boolean success)
    {
        super.onPostExecute(success);
        // A failed request or an empty body leaves the list and adapter unchanged, with no message
        // to the user.
        if (success.booleanValue() && !"".equals(activity.responseBody))
        {
            try
            {
                JSONObject response = new JSONObject(activity.responseBody);
                // Any ret other than "success" falls through silently.
                if ("success".equals(response.getString("ret")))
                {
                    // msg is converted to a string and parsed again, so it is read as an array
                    // whether the server sent a JSON array or a string holding one.
                    JSONArray answerArray = new JSONArray(response.get("msg").toString());
                    for (int i = 0; i < answerArray.length(); i++)
                    {
                        // Every getString call throws JSONException when its key is missing. The
                        // loop then stops, rows already added stay in answers, and no adapter is
                        // built.
                        JSONObject answerJson = answerArray.getJSONObject(i);
                        CollegeKnowModel answer = new CollegeKnowModel();
                        answer.setAnswerid(answerJson.getString("answerid"));
                        answer.setUid(answerJson.getString("uid"));
                        answer.setContent(answerJson.getString("content"));
                        answer.setCtime(answerJson.getString("ctime"));
                        answer.setAcceptstatus(answerJson.getString("acceptstatus"));
                        answer.setUsername(answerJson.getString("username"));
                        answer.setIndusrty(answerJson.getString("industryname"));
                        answer.setGender(answerJson.getString("gender"));
                        answer.setAvater(answerJson.getString("avater"));
                        // acceptid comes from the question's acceptId, not from the answer, so
                        // all rows share the same value.
                        answer.setAcceptid(activity.acceptId);
                        activity.answers.add(answer);
                    }

                    // A new adapter is built on every success. answerMode is read at this
                    // moment, so it must already be set.
                    activity.answerAdapter = new CollegeAnswerAdapter(activity.application, activity, activity.answers, activity.answerMode, activity.screenWidth, activity.density);
                    activity.answerListView.setAdapter(activity.answerAdapter);
                    return;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
