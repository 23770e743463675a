/*
 * Submits the text in commentInput as a new answer to question knowId from the logged-in user. A
 * "success" reply hides the input box, clears activity.answers and reloads them through
 * loadAnswers. A non-success ret or an unparsable body shows a failure toast. A failed request or
 * an empty body shows nothing. The raw reply travels through the shared activity.responseBody
 * field.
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

class SubmitAnswerTask extends AsyncTask
{

    final CollegeKnowInfoActivity activity;

    SubmitAnswerTask(CollegeKnowInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestSubmitAnswer((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleSubmitResult((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Reset so that an unread body stays empty and handleSubmitResult skips it.
        activity.responseBody = "";
    }

    protected Boolean requestSubmitAnswer(Void... params)
    {
        JsonObject data = new JsonObject();
        data.addProperty("askid", activity.knowId);
        data.addProperty("uid", BaseApplication.loginUserModel.getUID());
        // The text is read when the background step runs. Gson escapes it inside the JSON payload,
        // and URLEncoder then encodes the whole payload.
        data.addProperty("content", activity.commentInput.getText().toString());
        HttpResponse httpResponse;
        try
        {
            httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=setanswer&data="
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
            // True even when the body read failed; the emptiness check later makes that case
            // silent.
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void handleSubmitResult(Boolean success)
    {
        super.onPostExecute(success);
        // Without a response or with an empty body, neither the reload nor the failure toast
        // happens.
        if (success.booleanValue() && !"".equals(activity.responseBody))
        {
            try
            {
                if ("success".equals(new JSONObject(activity.responseBody).getString("ret")))
                {
                    activity.hideInputBox();
                    // Cleared before loadAnswers, because AnswerListTask appends to answers instead
                    // of replacing them.
                    activity.answers.clear();
                    activity.loadAnswers();
                    // Returning here skips the failure toast below.
                    return;
                }
                activity.showToast("\u56DE\u7B54\u63D0\u4EA4\u5931\u8D25\uFF01");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                // A body that is not JSON, or that has no ret key, gets the same toast as a
                // rejected answer.
                activity.showToast("\u56DE\u7B54\u63D0\u4EA4\u5931\u8D25\uFF01");
            }
        }
    }
}
