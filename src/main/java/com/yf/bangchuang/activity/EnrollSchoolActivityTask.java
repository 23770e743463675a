package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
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
 * Toggles enrollment of the selected fang item and, on "success", flips its isenroll flag locally
 * so the grid refreshes without a reload.
 */
class EnrollSchoolActivityTask extends AsyncTask<Void, Void, Boolean> {
    final CollegeActivity activity;
    EnrollSchoolActivityTask(CollegeActivity activity)
    {
    	
		super();
        this.activity = activity; 
        
    }
    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared first, so an empty responseBody after the request means no body was read.
        activity.responseBody="";
    }

    protected Boolean doInBackground(Void... params) {
        boolean doSuccess = false;
        JsonObject enrollSchoolObject = new JsonObject();
        // strainid takes the activity's enrollCatid.
        enrollSchoolObject.addProperty("strainid", activity.enrollCatid);
        enrollSchoolObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
        // "1" means currently enrolled, so the request leaves the activity
        if("1".equals(activity.enrollState))
        {
        	enrollSchoolObject.addProperty("isenroll", "0");
        }else{
        	// Any other enrollState, including null, asks to join.
        	enrollSchoolObject.addProperty("isenroll", "1");
        }
    	HttpResponse httpResponse = null;
		try {
			httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=enrollschoolactivity&data="
			    	+ URLEncoder.encode(enrollSchoolObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (httpResponse != null) {
            try {
                String content = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                activity.responseBody=content;
            }catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            doSuccess = true;
        }

        return doSuccess;
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        if (isSuccess) {
            if (!"".equals(activity.responseBody)) {
            	try {
					JSONObject retobj=new JSONObject(activity.responseBody);
					// If "ret" is missing, get throws JSONException, which is caught below and
					// shows the connection-failure toast.
					String isok=retobj.get("ret").toString();
					if("success".equals(isok))
					{
						if("1".equals(activity.enrollState))
						{
							// enrollPosition must parse as a decimal position inside fangModels; the
							// local flag is set to the opposite of the current state, matching
							// what was sent.
							activity.fangModels.get(Integer.valueOf(activity.enrollPosition)).setIsenroll("0");
						}else{
							activity.fangModels.get(Integer.valueOf(activity.enrollPosition)).setIsenroll("1");
						}
						// Refreshes the existing adapter in place, so fangAdapter must already be
						// set.
						activity.fangAdapter.notifyDataSetChanged();
					}else{
						activity.showToast("参加活动失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
