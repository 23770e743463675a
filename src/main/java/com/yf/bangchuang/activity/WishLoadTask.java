/*
 * Loads the next page of wishes in the background and adds it to the activity's list on the UI
 * thread. loadWishes asks for up to 5 wishes after lastId and stores the parsed reply in
 * wishResult. showWishes appends them, moves lastId to the last one, turns pull-to-load on or off,
 * and builds the adapter on the first page. All state lives on the activity, and requestId drops
 * replies from loads begun before a refresh.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.WishAdapter;
import com.yf.bangchuang.model.WishModel;
import com.yf.bangchuang.model.WishRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class WishLoadTask extends AsyncTask<Void, Void, Boolean> {

	
	final WishActivity activity;
	/** The activity's requestId when this load started; a later refresh makes it stale. */
	final int requestId;
	
	WishLoadTask(WishActivity context){
		this.activity = context;
		this.requestId = context.requestId;
	}
	
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return loadWishes(params);
	}


	@Override
	protected void onPostExecute(Boolean result) {
		// The list was refreshed after this load started: its reply is dropped.
		if (requestId != activity.requestId) {
			return;
		}
		showWishes(result);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	
	}
	
	
	
	/**
	 * Returns true when any response arrives; parsing happens here, off the UI thread, and its
	 * result is left in activity.wishResult.
	 */
	protected Boolean loadWishes(Void... params){
		boolean res = false;
		
		JsonObject jb = new JsonObject();
		// lastId is the paging cursor; with limit "5" each request asks for at most five wishes
		// after that id.
		jb.addProperty("minid", activity.lastId); 
		jb.addProperty("limit", "5"); 

		
		HttpResponse response = null;
		try {
			response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=getxsdata&data="+URLEncoder.encode(jb.toString(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		
		if(response != null){
			res = true;
			// Cleared first, so that a failed read or parse leaves null and is reported as no more
			// content, rather than re-adding the previous page.
			activity.wishResult = null;
			
			try {
				activity.wishResult = activity.gson.fromJson(EntityUtils.toString(response.getEntity(),"utf-8"),WishRet.class);
			} catch (JsonSyntaxException e) {
			
				e.printStackTrace();
			} catch (ParseException e) {
			
				e.printStackTrace();
			} catch (IOException e) {
			
				e.printStackTrace();
			}
			
		}
		
		
		
		return res;
		
	}
	
	protected void showWishes(Boolean result) {
		super.onPostExecute(result);
		if(result){
			
			if(activity.wishResult != null){
				
				for(WishModel wish : activity.wishResult.getMsg()){
					activity.wishes.add(wish);
				}
				
				// lastId becomes the ID of the last wish held, so the next load continues after
				// it.
				if(activity.wishes.size() > 0)
					activity.lastId = activity.wishes.get(activity.wishes.size()-1).getID();
				
				// An empty batch means the end of the list, so pull-to-load is switched off.
				if(activity.wishResult.getMsg().size() == 0){
					
				activity.wishList.setPullLoadEnable(false);
					
				}else{
					
					activity.wishList.setPullLoadEnable(true);
				}
				
				
			}else{
				activity.showToast("没有更多内容！");
			}
			
			// The first page creates and attaches the adapter; later pages only notify it. For
			// example, a first load of 3 wishes, fewer than the limit of 5, disables pull-to-load
			// at once.
			if(activity.pageNumber == 0){
				
				activity.pageNumber = 1;
				
				activity.adapter = new WishAdapter(activity.application, activity,activity.wishes, 
						1, activity.screenWidth, activity.density);
				activity.wishList.setAdapter(activity.adapter);
				
				if(activity.wishes.size() < 5){
					activity.wishList.setPullLoadEnable(false);
					
				}else{
					
					activity.wishList.setPullLoadEnable(true);
				}
				
			}else{
				activity.adapter.notifyDataSetChanged();
			}
			
		}else{
			// Shown only when no response came back at all.
			activity.showToast("服务器超时或连接失败！");
			
		}
		
	}
}
