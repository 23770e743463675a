package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.LifeListAdapter;
import com.yf.bangchuang.model.LifeModel;
import com.yf.bangchuang.model.LifeRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads one page of life entries after activity.lastId and appends them to lifeList.
 */
class LoadLifeListTask extends AsyncTask<Void, Void, Boolean>{
	
	final LifeActivity activity;
	/** The activity's requestId when this load started; a later list reset makes it stale. */
	final int requestId;
	
	LoadLifeListTask(LifeActivity activity) {
		super();
		this.activity = activity;
		this.requestId = activity.requestId;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchLifeList(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The list was reset (refresh or city change) after this load started: its reply is
		// dropped.
		if (requestId != activity.requestId) {
			return;
		}
		showLoadResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected Boolean fetchLifeList(Void... params )  {  
		JsonObject json = new JsonObject();
		json.addProperty("tag", "0");
		json.addProperty("cityid", BaseApplication.getApp().getCity());
		json.addProperty("minid", activity.lastId);
		json.addProperty("limit", "10");
		// Users who are not logged in are sent as uid "0".
		if(BaseApplication.loginUserModel.getUID() == null){
			json.addProperty("uid", "0");
		}else{
			json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		
		HttpResponse response = null;  
        try {  
        	// The JSON is URL-encoded so it can travel as a query parameter.
        	response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=getlifedata&data=" + URLEncoder.encode(json.toString(), "UTF-8"));  
        } catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
        }  
        
        // A response counts as success only if it can be read and parsed. Otherwise
        // the load is reported as failed.
        if (response != null) {  
            try {  
            	activity.lifeResult = activity.gson.fromJson(EntityUtils.toString(response.getEntity(), "utf-8"), LifeRet.class);  
            } catch (JsonSyntaxException e) {  
                e.printStackTrace();  
                return false;  
            } catch (ParseException e) {  
                e.printStackTrace();  
                return false;  
            } catch (IOException e) {  
                e.printStackTrace();  
                return false;  
            }  
            return true;  
        } 
        return false;  
	}
	
	protected void showLoadResult(Boolean result) {
		super.onPostExecute(result);
        if (result) {
        	if (activity.lifeResult != null) {
        		for(LifeModel mo : activity.lifeResult.getMsg()){
    				activity.lifeList.add(mo);
    			}
    			
    			if(activity.lifeList.size() > 0){
    					// minId becomes the ID of the last loaded entry, so the next request
    					// continues after it.
    					activity.lastId = activity.lifeList.get(activity.lifeList.size() - 1).getID();
    			}
    			
    			// An empty page turns pull-to-load off, marking the end of the list.
    			if(activity.lifeResult.getMsg().size() == 0){
    				activity.listView.setPullLoadEnable(false);
    			}else{
    				activity.listView.setPullLoadEnable(true);
    			}
			}else{
				activity.showToast("没有更多内容！");
			}
        	// Only the first successful load creates and attaches the adapter. Later loads
        	// append to lifeList, which the adapter was given, and notify it.
        	if(activity.pageOffset == 0){
				activity.pageOffset = 1;
				
				activity.listAdapter = new LifeListAdapter(activity.application, activity, activity.lifeList, 1);
				activity.listView.setAdapter(activity.listAdapter);
				
				if(activity.lifeList.size() > 0){
					activity.titleLayout.setVisibility(View.GONE);
				}else{
					activity.titleLayout.setVisibility(View.VISIBLE);
					
				}
				
				// On the first page, fewer entries than the page size means there is nothing more
				// to load. This overrides the setting made above.
				if(activity.lifeList.size() < activity.application.getPageSize()){
	    			activity.listView.setPullLoadEnable(false);
	    		}else{
	    			activity.listView.setPullLoadEnable(true);
	    		}
			} else {
				activity.listAdapter.notifyDataSetChanged();
			}
        } else {  
        	activity.showToast("服务器超时或连接失败！");
        }  
	}
}
