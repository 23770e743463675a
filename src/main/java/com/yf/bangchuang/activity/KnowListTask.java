/*
 * Loads one page of at most ten questions for the current industry in the background, paging by
 * the last loaded ask id. Gson parses the reply into a CollegeKnowRet kept in activity.result. On
 * the UI thread the page is appended to activity.items and lastItemId moves to the last item. Pull
 * loading is switched on or off by page size. The first page (pageIndex 0) creates
 * CollegeKnowListAdapter over items, and later pages only notify it. KnowListHandler and the
 * search watcher reset lastItemId, pageIndex and items before calling loadList again.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.CollegeKnowListAdapter;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.model.CollegeKnowRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class KnowListTask extends AsyncTask
{

    final CollegeKnowListActivity activity;

    KnowListTask(CollegeKnowListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return requestKnowList((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showKnowList((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Unlike the detail tasks, no shared body string is reset here; activity.result carries
        // the outcome instead.
        activity.showLoading("\u6B63\u5728\u83B7\u53D6\u77E5\u4E4E\u5217\u8868\u2026");
    }

    protected Boolean requestKnowList(Void... params)
    {
        JsonObject data = new JsonObject();
        data.addProperty("industryid", activity.currentIndustryId);
        // minid is the paging cursor, "0" for the first page and otherwise the askid of the last
        // item already shown.
        data.addProperty("minid", activity.lastItemId);
        // The page size here matches the 10-item threshold checked on the first page below.
        data.addProperty("limit", "10");
        HttpResponse httpResponse;
        try
        {
            httpResponse = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getasksdataforlist&data="
                    + URLEncoder.encode(data.toString(), "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            httpResponse = null;
        }
        if (httpResponse != null)
        {
            // Cleared first so that a failed read or parse leaves result null, which the post step
            // reports with a toast.
            activity.result = null;
            try
            {
                activity.result = activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), CollegeKnowRet.class);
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
            // True means a response arrived; whether it parsed is shown by result being non-null.
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    protected void showKnowList(Boolean success)
    {
        super.onPostExecute(success);
        activity.hideLoading();
        if (success.booleanValue())
        {
            if (activity.result != null)
            {
                for (CollegeKnowModel know : activity.result.getMsg())
                {
                    activity.items.add(know);
                }

                // the last loaded ask id is the cursor for the next page
                if (activity.items.size() > 0)
                {
                    activity.lastItemId = activity.items.get(activity.items.size() - 1).getAskid();
                }
                // An empty page turns pull loading off, and any non-empty page turns it back on.
                if (activity.result.getMsg().size() == 0)
                {
                    activity.listView.setPullLoadEnable(false);
                } else
                {
                    activity.listView.setPullLoadEnable(true);
                }
            } else
            {
                activity.showToast("\u6CA1\u6709\u66F4\u591A\u5185\u5BB9\u4E86\uFF01");
            }
            // Only the first load builds the adapter over items. Later loads add to that same list
            // and notify the adapter.
            if (activity.pageIndex == 0)
            {
                activity.pageIndex = 1;
                // The adapter holds the activity's items list, so later pages only need
                // notifyDataSetChanged.
                activity.listAdapter = new CollegeKnowListAdapter(activity.application, activity, activity.items, activity.itemType, activity.screenWidth, activity.density);
                activity.listView.setAdapter(activity.listAdapter);
                // On the first page this replaces the setting above: fewer than 10 items turns
                // pull loading off.
                if (activity.items.size() < 10)
                {
                    activity.listView.setPullLoadEnable(false);
                } else
                {
                    activity.listView.setPullLoadEnable(true);
                }
            } else
            {
                activity.listAdapter.notifyDataSetChanged();
            }
        } else
        {
            // Reached only when no response object was returned.
            activity.showToast("\u670D\u52A1\u5668\u8D85\u65F6\u6216\u8FDE\u63A5\u5931\u8D25\uFF01");
        }
    }
}
