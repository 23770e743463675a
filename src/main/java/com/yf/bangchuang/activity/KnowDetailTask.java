/*
 * Loads one question's detail in the background and fills the question header on the UI thread.
 * The first element of the reply's msg array supplies the asker's uid and the acceptid, both kept
 * on the activity. It also supplies the avatar, name, gender, title, content and time. Comparing
 * that uid with the logged-in user decides the submit button's label or visibility and whether
 * answerMode becomes 3. Only after every field has been read does it start the answer load. The
 * raw reply is held in the shared activity.responseBody field.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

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
 * Loads the question detail, fills the header views, then calls loadAnswers.
 */
class KnowDetailTask extends AsyncTask
{

    final CollegeKnowInfoActivity activity;

    KnowDetailTask(CollegeKnowInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestKnowDetail((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showKnowDetail((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.responseBody = "";
        // A loading message stays visible until showKnowDetail hides it.
        activity.showLoading("\u6B63\u5728\u83B7\u53D6\u77E5\u4E4E\u8BE6\u60C5...");
    }

    protected Boolean requestKnowDetail(Void... params)
    {
        JsonObject data = new JsonObject();
        // Only the question id is sent, for example {"askid":"7"}, URL-encoded into the data
        // parameter.
        data.addProperty("askid", activity.knowId);
        HttpResponse httpResponse;
        try
        {
            httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getasksdetail&data="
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
            // True even when the body read failed; responseBody then stays "" and the post step
            // does nothing.
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void showKnowDetail(Boolean success)
    {
        super.onPostExecute(success);
        // Hidden before any check, so the indicator closes whether the request succeeded or not.
        activity.hideLoading();
        if (success.booleanValue() && !"".equals(activity.responseBody))
        {
            try
            {
                JSONObject response = new JSONObject(activity.responseBody);
                if ("success".equals(response.getString("ret")))
                {
                    // An empty msg array makes getJSONObject(0) throw JSONException. The catch
                    // below then leaves the header blank and the answers unloaded.
                    JSONObject question = new JSONArray(response.get("msg").toString()).getJSONObject(0);
                    activity.userId = question.getString("uid");
                    // acceptid is kept as acceptId. AnswerListTask copies it into every answer
                    // row.
                    activity.acceptId = question.getString("acceptid");
                    // Ownership is decided by string equality of the question's uid with the
                    // logged-in user's UID.
                    if (activity.userId.equals(BaseApplication.loginUserModel.getUID()))
                    {
                        // the asker may delete the question while no answer is accepted
                        if ("0".equals(activity.acceptId))
                        {
                            activity.submitButton.setText("\u5220\u9664");
                        } else
                        {
                            // Once an answer is accepted, the asker sees no submit button at all.
                            activity.submitButton.setVisibility(View.GONE);
                        }
                    } else
                    {
                        // Other users always get a visible button, whatever the accept state.
                        activity.submitButton.setVisibility(View.VISIBLE);
                    }
                    // An empty avater string selects a bundled default picture by gender: "1" gets
                    // the male drawable and every other value the female one.
                    if ("".equals(question.getString("avater")))
                    {
                        if ("1".equals(question.getString("gender")))
                        {
                            activity.avatarImage.setImageResource(R.drawable.ic_photo_man);
                        } else
                        {
                            activity.avatarImage.setImageResource(R.drawable.ic_photo_woman);
                        }
                    } else
                    {
                        // A non-empty avater value is loaded by Universal Image Loader with the
                        // activity's imageOptions.
                        ImageLoader.getInstance().displayImage(question.getString("avater"), activity.avatarImage, activity.imageOptions);
                    }
                    activity.nameText.setText(question.getString("username"));
                    // Same gender rule as the avatar: only "1" counts as male.
                    if ("1".equals(question.getString("gender")))
                    {
                        activity.sexImage.setImageResource(R.drawable.ic_male);
                    } else
                    {
                        activity.sexImage.setImageResource(R.drawable.ic_female);
                    }
                    activity.knowTitleText.setText(question.getString("title"));
                    activity.contentText.setText(question.getString("content"));
                    activity.dateText.setText(question.getString("ctime"));
                    if (activity.userId.equals(BaseApplication.loginUserModel.getUID()))
                    {
                        // Set before loadAnswers runs, because AnswerListTask passes
                        // answerMode to CollegeAnswerAdapter. For anyone other than the
                        // asker it keeps its current value.
                        activity.answerMode = 3;
                    }
                    // Reached only if every getString above found its key; a missing key jumps to
                    // the catch and no answers are requested.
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
