/*
 * Collects the space form into one JSON object, sends it to the server and closes the activity on
 * success. onPreExecute clears the activity's shared responseBody. saveSpaceData builds and sends
 * the request on a background thread and stores the reply. handleSaveResult parses it on the UI
 * thread. One spaceId test decides both the ypid field and the action, so the two stay in step.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the space form. spaceId "0" creates a new record with addspacedata; any other value
 * edits that record with editspacedata.
 */
class SaveSpaceDataTask extends AsyncTask<Void, Object, Boolean> {
        final ZCKJActivity activity;

        SaveSpaceDataTask(ZCKJActivity activity) {
            super();
            this.activity = activity;
        }

        protected Boolean doInBackground(final Void... params) {
            return saveSpaceData(params);
        }

        protected void onPostExecute(Boolean result) {
            handleSaveResult(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            activity.responseBody = "";
        }
        
        protected Boolean saveSpaceData(Void... params) {
        	Boolean received = true;
            com.google.gson.JsonObject parameter = new com.google.gson.JsonObject();
            HttpResponse response = null;
            
            // Selected tags are joined with commas and the trailing comma is dropped: tags a and b
            // give "a,b," and then "a,b", and no tags give an empty string.
            String tagString = "";
            for (Object selectedTag : activity.selectedTags) {
            	tagString += (String) selectedTag+",";
            }
            if(tagString.length()>0)
            {
            	tagString = tagString.substring(0,tagString.length()-1);
            }
            // The current calendar time in milliseconds is the fallback. If parseTimestamp rejects
            // the entered year-month-day string, this value is sent as foundtime.
            String time = String.valueOf(activity.calendar.getTimeInMillis());
            try {
				time = String.valueOf(activity.parseTimestamp(activity.yearEdit.getText()
						.toString()+"-"+activity.monthEdit.getText().toString()+"-"+activity.dayEdit
						.getText().toString()+" 00:00:00"));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
            // ypid is sent only when editing, so a new record carries no id.
            if(!"0".equals(activity.spaceId))
            {
            	parameter.addProperty("ypid", activity.spaceId);
            }
            parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());
            parameter.addProperty("title", activity.nameEdit.getText().toString());
            parameter.addProperty("intro", activity.remarkEdit.getText().toString());
            // pic comes from registerModel's avatar, not from the form. LoadSpaceDataTask sets it
            // when a record is loaded.
            parameter.addProperty("pic", BaseApplication.registerModel.getAvater());
            parameter.addProperty("company", activity.companyEdit.getText().toString());
            parameter.addProperty("tel", activity.phoneEdit.getText().toString());
            // The city is sent as the id that findParameterId returns for the displayed city name.
            parameter.addProperty("cityid", activity.findParameterId(ZCKJActivity.cityEdit.getText().toString()));
            parameter.addProperty("tags", tagString);
            parameter.addProperty("address", activity.addressEdit.getText().toString());
            parameter.addProperty("foundtime", time);
            try {
            	if(!"0".equals(activity.spaceId))
            	{
            		response = activity.httpGet("projectapi.php?token=YOUR_TOKEN&action=editspacedata&data="+URLEncoder.encode(parameter.toString(),"UTF-8"));
            	}
            	else
            	{
            		response = activity.httpGet("projectapi.php?token=YOUR_TOKEN&action=addspacedata&data="+URLEncoder.encode(parameter.toString(),"UTF-8"));
            	}
                
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Only a null response yields false. A failed body read leaves responseBody empty and
            // shows the connection message.
            if (response != null) {
            	try {
					activity.responseBody = EntityUtils.toString(response.getEntity(), "utf-8");
				} catch (com.google.gson.JsonSyntaxException e) {
					e.printStackTrace();
				} catch (org.apache.http.ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
            } else {
                received = false;
            }
            
            return received;
        }
        
        protected void handleSaveResult(Boolean result) {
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
			    	       jsonObjects = new JSONObject(activity.responseBody);
			    	       // A reply whose ret is not success, or a body that is not valid JSON or
			    	       // has no ret, shows the same failure message and leaves the activity
			    	       // open. Only success finishes it.
			    	       if("success".equals(jsonObjects.get("ret").toString()))
			    	       {
			    	    	   // This is the same spaceId test as the request, so the message
			    	    	   // matches the action that was sent.
			    	    	   if(!"0".equals(activity.spaceId))
			    	    	   {
			    	    		   activity.showToast("众创空间修改成功!");
			    	    	   }
			    	    	   else
			    	    	   {
			    	    		   activity.showToast("众创空间注册成功!");
			    	    	   }
			    	    	   activity.finish();
			    	       }
			    	       else
			    	       {
			    	    	   activity.showToast("众创空间注册失败!");
			    	    	   return;
			    	       }
			    	   } 
			    	   catch (JSONException e) 
			    	   {
			    	       e.printStackTrace();
			    	       activity.showToast("众创空间注册失败!");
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
