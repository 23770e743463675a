/*
 * Loads type-"1" banners, rebuilds fragment.banners from the reply, and then sets up the
 * auto-scrolling pager. onPreExecute clears bannerReply, doInBackground stores the raw reply text
 * there, and onPostExecute parses it on the main thread. Only a reply whose "ret" is "success"
 * replaces the list. It then sets a new BannerPagerAdapter, binds the indicator, calls
 * startAutoScroll with 3000 and installs a BannerClickListener that reads the same list. Failures
 * show no toast; the pager keeps whatever it had.
 */
package com.yf.bangchuang.fragment;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.model.BannerModel;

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
 * @title 加载轮播图
 */
class BannerLoadTask extends AsyncTask<Void, Void, Boolean> {

    final AutoScrollPagerFragment fragment;

    BannerLoadTask(final AutoScrollPagerFragment pagerFragment) {
        fragment = pagerFragment;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared per run so that a reply from an earlier run is not parsed again when this
        // request gets no body.
        fragment.bannerReply = "";
    }

    protected Boolean doInBackground(Void[] unused) {
        JsonObject params = new JsonObject();
        params.addProperty("type", "1");
        HttpResponse httpResponse = null;
        try {
            httpResponse = fragment.sendRequest("api.php?token=YOUR_API_TOKEN&action=getbanner&data="
                    + URLEncoder.encode(params.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // A body read error is logged only; bannerReply stays empty, and onPostExecute then does
        // nothing.
        if (httpResponse != null) {
            try {
                fragment.bannerReply = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // A missing response or an empty reply skips all parsing silently, unlike the other load
        // tasks, which show a toast.
        if (success && !"".equals(fragment.bannerReply)) {
            try {
                JSONObject jsonObject = new JSONObject(fragment.bannerReply);
                if ("success".equals(jsonObject.getString("ret"))) {
                    // The list is cleared before the array is read. If a later getString throws,
                    // banners keeps only the entries parsed up to that point.
                    fragment.banners.clear();
                    // msg is parsed again from its string form, so it must hold a JSON array. An
                    // object or a plain string throws and is caught below.
                    JSONArray jsonArray = new JSONArray(jsonObject.get("msg")
                            .toString());
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject bannerObj = jsonArray.getJSONObject(i);
                        BannerModel bannerModel = new BannerModel();
                        bannerModel.setIsweb(bannerObj.getString("isweb"));
                        bannerModel.setDid(bannerObj.getString("did"));
                        bannerModel.setPhotoip(bannerObj.getString("photoip"));
                        bannerModel.setSharecontent(bannerObj.getString("sharecontent"));
                        bannerModel.setSharephoto(bannerObj.getString("sharephoto"));
                        bannerModel.setWebip(bannerObj.getString("webip"));
                        // The model's title comes from the "sharetitle" key, not from a "title"
                        // key.
                        bannerModel.setTitle(bannerObj.getString("sharetitle"));
                        fragment.banners.add(bannerModel);
                    }

                    // Set after the list is filled. The adapter reads banners directly, so its
                    // count equals len.
                    fragment.viewPager.setAdapter(new BannerPagerAdapter(fragment));
                    fragment.indicator.setViewPager(fragment.viewPager);
                    fragment.indicator.setSnap(true);
                    fragment.viewPager.setScrollFactgor(5.0);
                    fragment.viewPager.setOffscreenPageLimit(4);
                    fragment.viewPager.startAutoScroll(3000);
                    // The listener gets this task, through which it reaches the fragment's
                    // banners.
                    fragment.viewPager.setOnPageClickListener(new BannerClickListener(BannerLoadTask.this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
