/*
 * Deletes one record on the server and closes the dialog when the server confirms. onPreExecute
 * clears the dialog's shared responseBody. deleteLifeData sends the request off the UI thread and
 * stores the reply body there. handleDeleteResult then reads it on the UI thread to choose the
 * message to show. Only the success path ends the dialog, returning result code 3 to its caller.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteLifeDataTask extends AsyncTask<Void, Object, Boolean> {
        /**
         * Owning dialog: the task reads its id, calls its httpGet and writes the reply into its
         * responseBody field.
         */
        final bcAlertDialog dialog;

        DeleteLifeDataTask(bcAlertDialog dialog) {
            super();
            this.dialog = dialog;
        }

        protected Boolean doInBackground(final Void... params) {
        	return deleteLifeData(params);
        }

        protected void onPostExecute(Boolean result) {
        	handleDeleteResult(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // responseBody holds the response body and is cleared so that an empty value means no
            // body arrived.
            dialog.responseBody = "";
        }
        
        protected Boolean deleteLifeData(Void... params) {
        	Boolean responded = true;
            com.google.gson.JsonObject parameter = new com.google.gson.JsonObject();
            HttpResponse response = null;
            
            // The id goes into a small JSON object, which is URL-encoded as UTF-8 and passed as
            // the data query parameter.
            parameter.addProperty("id", dialog.id);
            
            try {
        		response = dialog.httpGet("projectapi.php?token=YOUR_TOKEN&action=deletelifedata&data="+URLEncoder.encode(parameter.toString(),"UTF-8"));
                
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only a null response returns false. A failed body read leaves responseBody empty,
            // which then shows the connection message.
            if (response != null) {
            	try {
					dialog.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
				} catch (com.google.gson.JsonSyntaxException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
            } else {
                responded = false;
            }
            
            return responded;
        }
        
        protected void handleDeleteResult(Boolean result) {
        	super.onPostExecute(result);
            if(result)
            {
            	if("".equals(dialog.responseBody))
            	{
            		dialog.showToast("服务器超时或连接失败！");
            	}
            	else
            	{
            		JSONObject replyJson;
			    	   try 
			    	   {
			    	       // A body that is not JSON, or a reply with no ret key, throws
			    	       // JSONException and is reported as a connection failure, not a failed
			    	       // delete. For example {"ret":"success"} closes the dialog, while
			    	       // {"ret":"error"} shows the retry message and keeps the dialog open.
			    	       replyJson = new JSONObject(dialog.responseBody);
			    	       if("success".equals(replyJson.get("ret").toString()))
			    	       {
			    	    	   //删除成功
			    	    	   dialog.showToast("删除成功！");
			    	    	   
			    	    	   Intent intent = new Intent();
			    	    	   intent.putExtra("flg", "1");
			    	    	   dialog.setResult(3, intent);//--------标识为1时为删除此条目
			    	    	   dialog.finish();
			    	       }
			    	       else
			    	       {
			    	    	   dialog.showToast("删除失败，请重试！");
			    	       }
			    	   } 
			    	   catch (JSONException e) 
			    	   {
			    	       e.printStackTrace();
			    	       dialog.showToast("服务器超时或连接失败！");
			    	   }
            	}
            }
            else
            {
            	dialog.showToast("服务器超时或连接失败！");
            	return;
            }
        }
    }
