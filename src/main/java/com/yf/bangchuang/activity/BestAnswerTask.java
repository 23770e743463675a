package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.CollegeKnowModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks one answer as accepted on the server, then updates the local list in place instead of
 * fetching it again.
 */
class BestAnswerTask extends AsyncTask
{

    final CollegeKnowInfoActivity activity;

    BestAnswerTask(CollegeKnowInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestBestAnswer((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleBestAnswerResult((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.responseBody = "";
    }

    protected Boolean requestBestAnswer(Void... params)
    {
        JsonObject data = new JsonObject();
        data.addProperty("askid", activity.knowId);
        // The answer id is read from answerId, the first '#' field stored by KnowInfoHandler.
        data.addProperty("answerid", activity.answerId);
        data.addProperty("uid", BaseApplication.loginUserModel.getUID());
        "0".equals(activity.answerNum);
        HttpResponse httpResponse;
        try
        {
            httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=setbestanswer&data="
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
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void handleBestAnswerResult(Boolean success)
    {
        super.onPostExecute(success);
        // This task shows no loading indicator. A failed or non-"success" reply changes nothing
        // locally.
        if (success.booleanValue() && !"".equals(activity.responseBody))
        {
            try
            {
                if ("success".equals(new JSONObject(activity.responseBody).getString("ret")))
                {
                    // answerPosition, the second '#' field, is the list position of the chosen
                    // answer. For example, "2" marks item 2 with "1" and every other item with
                    // "0". It is parsed inside the loop, so an empty list never parses it, while a
                    // non-numeric value throws NumberFormatException.
                    for (int i = 0; i < activity.answers.size(); i++)
                    {
                        if (i == Integer.parseInt(activity.answerPosition))
                        {
                            activity.answers.get(i).setAcceptstatus("1");
                        } else
                        {
                            activity.answers.get(i).setAcceptstatus("0");
                        }
                        activity.answers.get(i).setAcceptid("1");
                    }

                    // acceptid was set to "1" on every item, the same field AnswerListTask fills
                    // from acceptId. The adapter then redraws the existing list.
                    activity.answerAdapter.notifyDataSetChanged();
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
