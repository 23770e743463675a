/*
 * Loads one page of list entries at a time for the activity's pull-to-load list. requestYpList
 * sends the city, the lastId cursor and a page size of 10 as URL-encoded JSON and keeps the raw
 * reply in responseBody. showYpList parses that reply, maps each entry onto a GrilPartyModel,
 * appends it to items and moves lastId to the last item's id. The requestId captured at
 * construction lets onPostExecute drop replies that arrive after the list was reset. The adapter
 * is created on the first page shown and is only notified afterwards.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.GrilListAdapter;
import com.yf.bangchuang.model.GrilPartyModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YpListTask extends AsyncTask<Void, Void, Boolean>
{
    final GrilListActivity activity;
    /** The activity's requestId when this load started; a later list reset makes it stale. */
    final int requestId;
    
    YpListTask(final GrilListActivity activity) {
        super();
        this.activity = activity;
        this.requestId = activity.requestId;
    }
    
    protected Boolean doInBackground(final Void... array) {
    	return this.requestYpList(array);
    }
    
    protected void onPostExecute(final Boolean success) {
    	// The list was reset (refresh or city change) after this load started: its reply is
    	// dropped, and the newer load hides the loading dialog.
    	if (this.requestId != this.activity.requestId) {
    		return;
    	}
    	this.showYpList(success);
    }
    
    /**
     * responseBody is cleared first; if no body arrives, parsing "" throws JSONException, which is
     * logged.
     */
    protected void onPreExecute() {
    	super.onPreExecute();
        this.activity.showLoading("正在获取众创空间列表…");
        this.activity.responseBody = "";
    }
    
    protected Boolean requestYpList(final Void... array) {
        Boolean value = false;
        final JsonObject params = new JsonObject();
        params.addProperty("cityid", BaseApplication.getApp().getCity());
        // lastId is the paging cursor, which showYpList moves to the last item's catid after each
        // page.
        params.addProperty("minid", this.activity.lastId);
        params.addProperty("limit", "10");
        params.addProperty("industryid", "0");
        HttpResponse response = null;
        try {
			response = this.activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=getypdata&data=" + URLEncoder.encode(params.toString(), "UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (response != null) {
            try {
            	this.activity.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
            }
            catch (JsonSyntaxException jsonError) {
            	jsonError.printStackTrace();
            }
            catch (org.apache.http.ParseException e2) {
            	e2.printStackTrace();
            }
            catch (IOException e3) {
            	e3.printStackTrace();
            }
            // true means only that a response object came back, not that its body was read.
            value = true;
        }
        return value;
    }
    
    protected void showYpList(final Boolean success) {
    	super.onPostExecute(success);
        this.activity.hideLoading();
        if (success) {
            if (this.activity.responseBody != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(this.activity.responseBody);
                    // The "msg" value is turned into text and reparsed as an array. A missing
                    // "msg" or a non-array value throws JSONException.
                    final JSONArray jsonArray = new JSONArray(jsonObject.get("msg").toString());
                    // each entry is mapped onto the fields of GrilPartyModel
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject item = jsonArray.getJSONObject(i);
                        final GrilPartyModel grilPartyModel = new GrilPartyModel();
                        // ypid is stored as catid, the field showYpList later reads for the lastId
                        // cursor.
                        grilPartyModel.setCatid(item.getString("ypid"));
                        grilPartyModel.setPic(item.getString("pic"));
                        grilPartyModel.setTitle(item.getString("title"));
                        grilPartyModel.setBegtime(item.getString("foundtime"));
                        grilPartyModel.setAddress(item.getString("company"));
                        grilPartyModel.setTotalnum(item.getString("cityname"));
                        grilPartyModel.setHits(item.getString("hits"));
                        grilPartyModel.setGood(item.getString("collects"));
                        // Entries are added one at a time. If a later entry lacks a field, the
                        // JSONException stops the loop with the earlier entries already in items.
                        this.activity.items.add(grilPartyModel);
                    }
                }
                catch (JSONException e) {
                	e.printStackTrace();
                }
                // lastId follows the last item in items, not the reply, so an empty or failed page
                // leaves the cursor where it was. Example: with items ending in catid "57", the
                // next request sends minid "57".
                if (this.activity.items.size() > 0) {
                	this.activity.lastId = this.activity.items.get(this.activity.items.size() - 1).getCatid();
                }
                // Pull-to-load is turned off here only while items holds nothing at all.
                if (this.activity.items.size() == 0) {
                	this.activity.listView.setPullLoadEnable(false);
                }
                else {
                	this.activity.listView.setPullLoadEnable(true);
                }
            }
            else {
            	// Reached only when responseBody is null. A "" body goes through the parse branch
            	// instead.
            	this.activity.showToast("没有更多内容了！");
            }
            // Only the first completed load builds the adapter; later pages add to items, the
            // list the adapter was built on, and notify the adapter. On that first load the count
            // against the page size of 10 decides pull-to-load and overrides the check above.
            if (this.activity.page == 0) {
            	this.activity.page = 1;
            	this.activity.adapter = new GrilListAdapter(this.activity.application, this.activity, this.activity.items, this.activity.listType, this.activity.screenWidth, this.activity.density);
            	this.activity.listView.setAdapter(this.activity.adapter);
                // Example: a first page of 7 entries turns pull-to-load off, and a full page of 10
                // turns it on.
                if (this.activity.items.size() < 10) {
                	this.activity.listView.setPullLoadEnable(false);
                }
                else {
                	this.activity.listView.setPullLoadEnable(true);
                }
            }
            else if (this.activity.adapter != null) {
            	this.activity.adapter.notifyDataSetChanged();
            }
        }
        else {
        	this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
