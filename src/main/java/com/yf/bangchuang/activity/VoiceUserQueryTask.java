/*
 * Looks up the voice call peer's profile by chat id in the background, then fills in the nickname
 * and avatar on the UI thread. queryUser stores the parsed reply in activity.user, and showResult
 * reads its first entry. Besides the nickname, it chooses the avatar, either a default picture or
 * an image loaded by URL, and builds toAttr for the call record.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.utils.BitmapLoadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class VoiceUserQueryTask extends AsyncTask<Void, Void, Boolean> {

    final VoiceCallActivity activity;

    VoiceUserQueryTask(VoiceCallActivity activity) {
        this.activity = activity;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        return queryUser(params);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }


    /**
     * Returns true whenever a response object came back, even if the body could not be read or
     * parsed; a failed parse leaves activity.user unchanged.
     */
    protected Boolean queryUser(Void... params) {
        boolean responded = false;

        JsonObject data = new JsonObject();
        // Sends a JSON object such as {"hxid":"abc"}, URL-encoded as the data parameter of the
        // request.
        data.addProperty("hxid", activity.username);


        HttpResponse response = null;

        try {
            response = activity.httpGet("&action=seekuserbyhxid&data=" + URLEncoder.encode(data.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }


        if (response != null) {
            responded = true;

            try {
                activity.user = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), UserListRet.class);
            } catch (JsonSyntaxException e) {

                e.printStackTrace();
            } catch (ParseException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return responded;

    }

    /**
     * An empty user list leaves the nickname, avatar and toAttr untouched and shows no toast.
     */
    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (activity.user != null) {
                if (activity.user.getMsg().size() > 0) {

                    activity.nickText.setText(activity.user.getMsg().get(0).getUsername());

                    // An empty avatar string selects a default picture by gender; gender "1" gives
                    // the man picture, and any other value, including null, gives the woman
                    // picture.
                    if ("".equals(activity.user.getMsg().get(0).getAvater())) {

                        if ("1".equals(activity.user.getMsg().get(0).getGender())) {
                            activity.avatarImage.setImageResource(R.drawable.ic_photo_man);
                        } else {
                            activity.avatarImage.setImageResource(R.drawable.ic_photo_woman);
                        }
                    } else {
                        // The image view is tagged with the avatar URL before BitmapLoadTask is
                        // started with that same URL and view.
                        activity.avatarImage.setTag(activity.user.getMsg().get(0).getAvater());
                        new BitmapLoadTask(activity, activity.user.getMsg().get(0).getAvater()).execute(new View[]{activity.avatarImage});
                    }

                    // Builds name#avatar#gender, for example Ann#a.jpg#1, which is passed to
                    // saveCallRecord when the call ends.
                    activity.toAttr = new StringBuilder().
                            append(activity.user.getMsg().get(0).getUsername()).append("#").
                            append(activity.user.getMsg().get(0).getAvater()).append("#").
                            append(activity.user.getMsg().get(0).getGender()).
                            toString();

                }

            } else {
                activity.showToast("服务器超时或连接失败！");

            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
}
