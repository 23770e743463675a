/*
 * Sends a like for the selected life entry and, on success, mirrors it in the local list. It
 * follows the same flow as the comment task. onPreExecute clears activity.responseBody, submitGood
 * sends id and uid as URL-encoded JSON in a GET query and stores the raw reply, and
 * onGoodSubmitted reads ret and msg on the UI thread. lifeId and selectedIndex must already be
 * set, as LifeMessageHandler does for message 4.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.model.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class AddLifeGoodTask extends AsyncTask<Void, Void, Boolean>{
	
	final LifeActivity activity;
	
	AddLifeGoodTask(LifeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return submitGood(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onGoodSubmitted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.responseBody = "";
	}
	
	protected Boolean submitGood(Void... params )  {  
		JsonObject json = new JsonObject();
		json.addProperty("id", activity.lifeId);
		json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		
		HttpResponse response = null;  
		try {
			response = activity.httpGet("projectapi.php?token=YOUR_API_TOKEN&action=addlifegood&data=" + URLEncoder.encode(json.toString(), "UTF-8"));  
        } catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
        }  
        if (response != null) {  
            try {
            	activity.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
            } catch (JsonSyntaxException e) {  
                e.printStackTrace();  
            } catch (ParseException e) {  
                e.printStackTrace();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
            // True whenever a response object arrived; an unreadable body leaves responseBody
            // empty, which leads to the connection toast.
            return true; 
        } else {  
            return false;  
        }  
	}
	
	protected void onGoodSubmitted(Boolean result) {
		super.onPostExecute(result);
        if (result) {
        	if (!"".equals(activity.responseBody)) {
        		try {
    				JSONObject object = new JSONObject(activity.responseBody);
    				String ret = object.get("ret").toString();
    				if ("success".equals(ret)) {
    					// The like count is kept as a string and must hold an integer. For
    					// example, "7" is parsed to 7 and written back as "8".
    					int goods = Integer.valueOf(activity.lifeList.get(activity.selectedIndex).getGood()) + 1;
    					activity.lifeList.get(activity.selectedIndex).setGood(goods + "");
    					// The current user is added to the entry's likers locally, so the adapter
    					// can show the new like without reloading.
    					List<User> lb = activity.lifeList.get(activity.selectedIndex).getGoods();
    					User mode = new User();
    					mode.setUID(BaseApplication.loginUserModel.getUID());
						mode.setUsername(BaseApplication.loginUserModel.getUsername());
						lb.add(mode);
    					activity.lifeList.get(activity.selectedIndex).setGoods(lb);
    					activity.listAdapter.notifyDataSetChanged();
    				} else {
    					// Only msg values "0" and "2" produce a toast; any other failure value
    					// shows nothing.
    					String msg = object.get("msg").toString();
    					if("0".equals(msg)){
    						activity.showToast("点赞失败，请重试！");
    					}
    					if("2".equals(msg)){
    						activity.showToast("您已经点过赞了！");
    					}
    				}
				} catch (JSONException e1) {
					e1.printStackTrace();
					// Unlike the comment task, a reply that cannot be parsed here also shows the
					// connection toast.
					activity.showToast("服务器超时或连接失败！");
				}
        	} else {
    			activity.showToast("服务器超时或连接失败！");
    		}
			
        } else {  
        	activity.showToast("服务器超时或连接失败！");
        }  
	}
}
