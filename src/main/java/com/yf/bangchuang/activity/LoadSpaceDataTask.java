/*
 * Fetches one space record and copies its fields into the activity's form. onPreExecute clears the
 * activity's shared responseBody. loadSpaceData sends the ypid request on a background thread and
 * stores the raw body. showSpaceData then parses that body on the UI thread. The picture path it
 * saves into registerModel is the value SaveSpaceDataTask later reads for its pic field.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the space for activity.spaceId and fills the form from the first record returned.
 */
class LoadSpaceDataTask extends AsyncTask<Void, Object, Boolean> {
        /**
         * The activity supplies spaceId, httpGet and the edit fields, and holds the responseBody
         * that this task's two threads share.
         */
        final ZCKJActivity activity;

        LoadSpaceDataTask(ZCKJActivity activity) {
            super();
            this.activity = activity;
        }

        protected Boolean doInBackground(final Void... params) {
            return loadSpaceData(params);
        }

        protected void onPostExecute(Boolean result) {
            showSpaceData(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // responseBody is cleared so that an empty value means no body arrived.
            activity.responseBody = "";
        }
        
        protected Boolean loadSpaceData(Void... params) {
        	Boolean received = true;
            com.google.gson.JsonObject parameter = new com.google.gson.JsonObject();
            HttpResponse response = null;

            // The space id is wrapped as {"ypid": spaceId} and then URL-encoded as UTF-8 into the
            // data query parameter.
            parameter.addProperty("ypid", activity.spaceId);
            try {
                response = activity.httpGet("projectapi.php?token=YOUR_TOKEN&action=getspecialdata&data="+URLEncoder.encode(parameter.toString(),"UTF-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Only a null response yields false. A failed body read leaves responseBody empty,
            // which showSpaceData reports as a failed connection.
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
        
        protected void showSpaceData(Boolean result) {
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
			    	       // ret is compared as a raw object, so only the string value "success"
			    	       // matches. Any other reply is dropped with no message and the form
			    	       // stays as it was.
			    	       if("success".equals(jsonObjects.get("ret")))
			    	       {
			    	    	    // msg is parsed again from its string form as a JSON array, and
			    	    	    // only element 0 is used. An empty array throws JSONException
			    	    	    // before any field is set.
			    	    	    JSONArray array = new JSONArray(jsonObjects.get("msg").toString());
			    	    	    JSONObject object = array.getJSONObject(0);
			    	    	    // Fields are filled in order, and getString throws JSONException
			    	    	    // on a missing key. Fields before the missing one keep their new
			    	    	    // values, and later ones are skipped.
			    	    	    activity.nameEdit.setText(object.getString("title"));
			    	    	    activity.addressEdit.setText(object.getString("address"));
			    	    	    // The stored pic is a path relative to the server, so the server
			    	    	    // URL and a slash are put in front of it for display. The relative
			    	    	    // path itself is what goes into registerModel.
			    	    	    ImageLoader.getInstance().displayImage(BaseApplication.getApp().getServerUrl()+"/"+object.getString("pic"), activity.cardImage, activity.imageOptions);
			    	    	    BaseApplication.registerModel.setAvater(object.getString("pic"));
			    	    	    activity.companyEdit.setText(object.getString("company"));
			    	    	    String foundTime = object.getString("foundtime");
			    	    	    // foundtime holds year, month and day separated by dashes. A
			    	    	    // missing part leaves its field empty.
			    	    	    String[] tempArray = Arrays.copyOf(foundTime.split("-"), 3);
			    	    	    activity.yearEdit.setText(tempArray[0]);
			    	    	    activity.monthEdit.setText(tempArray[1]);
			    	    	    activity.dayEdit.setText(tempArray[2]);
			    	    	    activity.phoneEdit.setText(object.getString("tel"));
			    	    	    // cityEdit is a static field of ZCKJActivity, not an instance
			    	    	    // field.
			    	    	    ZCKJActivity.cityEdit.setText(object.getString("cityname"));
			    	    	    activity.remarkEdit.setText(object.getString("intro"));
			    	    	    activity.moveCursorToEnd(activity.nameEdit);
			                    String tagsText = object.getString("tags");
			                    String[] tags = tagsText.split(",");
			                    // Tags are appended without clearing selectedTags first. An empty
			                    // tags string still adds one empty entry, because "".split(",")
			                    // returns [""].
			                    for(int i=0;i<tags.length;i++)
			                    {
		                    		activity.selectedTags.add(tags[i]);
			                    }
			                    // Redraws the tag grid so the loaded tags show as selected.
			                    activity.tagAdapter.notifyDataSetChanged();
			    	       }
			    	      
			    	   } 
			    	   catch (JSONException e) 
			    	   {
			    	       e.printStackTrace();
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
