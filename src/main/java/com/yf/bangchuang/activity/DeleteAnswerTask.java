/*
 * Asks the server to delete answer answerId from question knowId as the logged-in user. On a
 * "success" reply it empties activity.answers and calls loadAnswers, which rebuilds the list from
 * the server. The raw reply passes through the shared activity.responseBody field. A failed
 * request, an empty body or any other ret leaves the list as it is and shows nothing.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteAnswerTask extends AsyncTask
{

    final CollegeKnowInfoActivity activity;

    DeleteAnswerTask(CollegeKnowInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestDeleteAnswer((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleDeleteResult((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Reset so that a failed read leaves the body empty and handleDeleteResult skips it.
        activity.responseBody = "";
    }

    protected Boolean requestDeleteAnswer(Void... params)
    {
        JsonObject data = new JsonObject();
        data.addProperty("askid", activity.knowId);
        // As in BestAnswerTask, the answer id comes from answerId, which KnowInfoHandler set from
        // the first '#' field.
        data.addProperty("answerid", activity.answerId);
        // The uid is taken from BaseApplication.loginUserModel, which must be set before this
        // runs.
        data.addProperty("uid", BaseApplication.loginUserModel.getUID());
        HttpResponse httpResponse;
        try
        {
            httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=deletemyanswer&data="
                    + URLEncoder.encode(data.toString(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            httpResponse = null;
        }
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
            // Returned even if the body could not be read; the emptiness check then stops any
            // change.
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void handleDeleteResult(Boolean success)
    {
        super.onPostExecute(success);
        if (success.booleanValue() && !"".equals(activity.responseBody))
        {
            try
            {
                if ("success".equals(new JSONObject(activity.responseBody).getString("ret")))
                {
                    // Cleared first because the reload appends rows to answers instead of
                    // replacing them.
                    activity.answers.clear();
                    activity.loadAnswers();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
