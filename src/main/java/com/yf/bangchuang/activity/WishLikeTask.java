/*
 * Sends a like request and updates the matching list entry when the server accepts it.
 * onPreExecute clears the activity's shared responseBody. sendLike sends the wish id and the
 * logged-in user id on a background thread and stores the reply. handleLikeResult parses it on the
 * UI thread. likeWishId is read in the background and likePosition only afterwards, so both must
 * describe the same wish until the task ends.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a like for the wish in activity.likeWishId. On success it adds one to the good count of the
 * wish at index activity.likePosition.
 */
class WishLikeTask extends AsyncTask<Void, Object, Boolean> {
        final WishActivity activity;

        WishLikeTask(WishActivity activity) {
            super();
            this.activity = activity;
        }

        protected Boolean doInBackground(final Void... params) {
            return sendLike(params);
        }

        protected void onPostExecute(Boolean result) {
            handleLikeResult(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // responseBody is cleared first, so an empty value after the request means no body
            // arrived.
            activity.responseBody = "";
        }
        
        protected Boolean sendLike(Void... params) {
        	Boolean received = true;
            com.google.gson.JsonObject parameter = new com.google.gson.JsonObject();
            HttpResponse response = null;

            // The request data is {"id": likeWishId, "uid": user id}, URL-encoded as UTF-8.
            parameter.addProperty("id", activity.likeWishId);
            parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());
            try {
                response = activity.httpGet("projectapi.php?token=YOUR_TOKEN&action=addxsgood&data="+URLEncoder.encode(parameter.toString(),"UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Only a null response returns false. If reading the body throws, the result is still
            // true and responseBody stays empty.
            if (response != null) {
            	try {
					activity.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
				} catch (com.google.gson.JsonSyntaxException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
            } else {
                received = false;
            }
            
            return received;
        }
        
        protected void handleLikeResult(Boolean result) {
        	super.onPostExecute(result);
            if(result)
            {
            	if("".equals(activity.responseBody))
            	{
            		activity.showToast("服务器超时或连接失败！");
            	}
            	else
            	{
            		JSONObject jsonObjects;
			    	   try 
			    	   {
			    	       // A body that is not JSON, or has no ret key, throws JSONException and
			    	       // is reported as a connection failure.
			    	       jsonObjects = new JSONObject(activity.responseBody);
			    	       // good is stored as a string, so it is parsed, increased by one and
			    	       // written back, "7" becoming "8". The adapter then redraws the list.
			    	       if("success".equals(jsonObjects.get("ret").toString()))
			    	       {
			    	    	   //添加点赞成功
			    	    	   int number = Integer.valueOf(activity.wishes.get(activity.likePosition).getGood()).intValue();
			    	    	   number++;
			    	    	   activity.wishes.get(activity.likePosition).setGood(String.valueOf(number));
			    	    	   activity.adapter.notifyDataSetChanged();
			    	       }
			    	       else
			    	       {
			    	    	   // A failed reply is told apart by msg: "0" shows a retry message,
			    	    	   // "2" an already-liked-today message, and any other value shows
			    	    	   // nothing. A missing msg throws JSONException and leads to the
			    	    	   // connection message.
			    	    	   if("0".equals(jsonObjects.get("msg").toString()))
			    	    	   {
			    	    		   activity.showToast("点赞失败，请重试！");
			    	    	   }
			    	    	   if("2".equals(jsonObjects.get("msg").toString()))
			    	    	   {
			    	    		   activity.showToast("今天已点赞，明天再来吧！");
			    	    	   }
			    	       }
			    	   } 
			    	   catch (JSONException e) 
			    	   {
			    	       e.printStackTrace();
			    	       activity.showToast("服务器超时或连接失败！");
			    	   }
            	}
            }
            else
            {
            	activity.showToast("服务器超时或连接失败！");
            	return;
            }
        }
    }
