/*
 * Loads one page of demands into DemandListActivity's list and shares its paging state. The
 * background step posts city, industryId, listType, the minId cursor and the page size to the
 * getcxcontent action, then parses the reply with Gson into ret. On the UI thread each returned
 * Msg becomes a DemandModel appended to demands, and minId advances to the last cxid. The first
 * page (page 0) builds the adapter and decides whether pull-to-load stays on; later pages only
 * notify it. Callers reset minId, page and demands before starting over, and requestId lets a
 * reset discard replies from older loads.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.DemandAdapter;
import com.yf.bangchuang.model.DemandModel;
import com.yf.bangchuang.model.Msg;
import com.yf.bangchuang.model.Ret;
import com.yf.bangchuang.model.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 加载需求列表异步任务
 *
 */
class LoadDemandTask extends AsyncTask {
    final DemandListActivity activity;
    /** The activity's requestId when this load started; a later list reset makes it stale. */
    final int requestId;

    LoadDemandTask(DemandListActivity activity) {
        super();
        this.activity = activity;
        // The snapshot is taken at construction, so the task must be created after any requestId
        // bump it should match.
        this.requestId = activity.requestId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendLoadRequest((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The list was reset after this load started: its reply is dropped, and the newer load
        // hides the loading dialog.
        if (this.requestId != this.activity.requestId) {
            return;
        }
        showLoadResult((Boolean)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoading("正在努力加载中，请稍候...");
    }

    protected Boolean sendLoadRequest(Void... params) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("cityid", BaseApplication.getApp().getCity());
        // preid is fixed at "0". minid carries minId, which holds the cxid of the last loaded
        // item, and "0" means start from the beginning.
        json.addProperty("preid", "0");
        json.addProperty("industryid",activity.industryId );
        json.addProperty("type", this.activity.listType);
        json.addProperty("minid", this.activity.minId);
        // count is the application's page size, the same number showLoadResult compares against to
        // decide on further paging.
        json.addProperty("count", String.valueOf(this.activity.application.getPageSize()));
        HttpResponse httpResponse;
		try {
			httpResponse = this.activity.fetchFromServer((new StringBuilder("&action=getcxcontent").append("&data=").append(URLEncoder.encode(json.toString(), "UTF-8")).toString()));
		} catch (UnsupportedEncodingException e) {
			httpResponse = null;
			e.printStackTrace();
		}
        Boolean success = Boolean.valueOf(false);
        if (httpResponse != null) {
            // ret is cleared first so a previous page's reply is never reused when this one cannot
            // be read.
            this.activity.ret = null;
            try {
                // If reading the body throws, ret stays null.
                this.activity.ret = this.activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), Ret.class);
            } catch (com.google.gson.JsonSyntaxException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True whenever a response object came back. A body that could not be read or parsed
            // shows up as a null ret, not as a failure.
            success = Boolean.valueOf(true);
        }
        return success;
    }

    protected void showLoadResult(Boolean success) {
        super.onPostExecute(success);
        this.activity.hideLoading();
        if (success.booleanValue()) {
        	// A null ret means no readable reply: nothing is appended and the no-more-content
        	// toast shows.
        	if(activity.ret!=null){
        		this.activity.messages = this.activity.ret.getMsg();
                for (Msg msg : activity.messages) {
                    User user = msg.getUser();
                    this.activity.demandModel = new DemandModel();
                    this.activity.demandModel.setID(msg.getCxid());
                    this.activity.demandModel.setTitle(msg.getTitle());
                    this.activity.demandModel.setContent(msg.getContent());
                    this.activity.demandModel.setAvater(user.getAvater());
                    this.activity.demandModel.setDate(msg.getCtime());
                    this.activity.demandModel.setFavorite("");
                    this.activity.demandModel.setFavoriteNum(msg.getCollects());
                    this.activity.demandModel.setIndustry(msg.getHits());
                    this.activity.demandModel.setViewer(msg.getHits());
                    this.activity.demandModel.setName(user.getUsername());
                    this.activity.demandModel.setUid(msg.getUid());
                    this.activity.demandModel.setGender(user.getGender());
                    // The activity's demandModel field is reused as scratch, but each item is a
                    // fresh object, so the list holds distinct models.
                    this.activity.demands.add(this.activity.demandModel);
                }
                if (this.activity.messages.size() > 0) {
                    // minId becomes the cxid of the last item. For example, items with cxids 90,
                    // 85 and 81 set minId to "81" for the next request's minid. An empty page
                    // leaves it unchanged.
                    this.activity.minId = this.activity.messages.get(this.activity.messages.size() - 1).getCxid();
                }
        	}else{
        		 this.activity.showToast("没有更多内容了！");
                 }
            
            // Only the first page builds the adapter and sets page to 1. Later pages append to
            // the same demands list and notify the adapter.
            if (this.activity.page==0) {
            	this.activity.page = 1;
                this.activity.demandAdapter = new DemandAdapter(this.activity.application,this.activity, this.activity.demands);
                this.activity.listView.setAdapter(this.activity.demandAdapter);
                // Fewer items than a full page means the end was reached. For example, a page size
                // of 10 with 7 items turns pull-to-load off.
                if (this.activity.messages.size() < this.activity.application.getPageSize()) {
                    this.activity.listView.setPullLoadEnable(false);
                } else {
                    this.activity.listView.setPullLoadEnable(true);
                }
            } else {
                this.activity.demandAdapter.notifyDataSetChanged();
            }
        } else {
            // No response object came back, so the connection-failure toast shows.
            this.activity.showToast("服务器超时或连接失败！");
        }
    }
}
