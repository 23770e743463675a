/*
 * Sends a praise for book bookId on behalf of the logged-in user. On a "success" reply it adds one
 * to the count shown in numText. Any other ret shows a toast. A loading message is shown before
 * the request. The post step always hides it before checking the outcome.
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

class BookPraiseTask extends AsyncTask
{

    final CollegeBookInfoActivity activity;

    BookPraiseTask(CollegeBookInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestBookPraise((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showPraiseResult((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Cleared so that a failed body read leaves the emptiness check in showPraiseResult false.
        activity.responseBody = "";
        activity.showLoading("\u6B63\u5728\u83B7\u53D6\u4E66\u7BB1\u8BE6\u60C5...");
    }

    protected Boolean requestBookPraise(Void... params)
    {
        JsonObject data = new JsonObject();
        data.addProperty("bookid", activity.bookId);
        // The user id comes from the static BaseApplication.loginUserModel, so a user must be
        // logged in before this task runs.
        data.addProperty("userid", BaseApplication.loginUserModel.getUID());
        HttpResponse httpResponse;
        try
        {
            httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=setbookgood&data="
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
            // True means only that a response object arrived; an unread body stays "" and is
            // filtered out later.
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void showPraiseResult(Boolean success)
    {
        super.onPostExecute(success);
        // Hidden first, so the loading indicator closes on every path, including a failed request.
        activity.hideLoading();
        if (success.booleanValue() && !"".equals(activity.responseBody))
        {
            try
            {
                if ("success".equals(new JSONObject(activity.responseBody).getString("ret")))
                {
                    // The shown count is the only source of the new value: "12" becomes "13".
                    // Non-numeric text throws NumberFormatException, which the JSONException
                    // handler does not catch.
                    int i = Integer.valueOf(activity.numText.getText().toString()).intValue() + 1;
                    activity.numText.setText((new StringBuilder(String.valueOf(i))).toString());
                } else
                {
                    // Any non-success ret is treated as a refusal and only produces this toast;
                    // the count is left as it was.
                    activity.showToast("\u4ECA\u5929\u5DF2\u7ECF\u70B9\u8D5E\uff01");
                }
            }
            catch (JSONException e)
            {
                // A malformed body leaves the count unchanged and shows nothing.
                e.printStackTrace();
            }
        }
    }
}
