/*
 * Asks the server to enroll the logged-in user in a game and reports the result only as a toast.
 * onPreExecute clears responseBody, and doInBackground sends {"uid": ...} to the enrollgame action
 * and keeps the raw reply text. onPostExecute parses that text with org.json and chooses between a
 * joined message, an already-joined message and the failure toast.
 */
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

class EnrollGameTask extends AsyncTask<Void, Void, Boolean> {
    final CollegeActivity activity;

    EnrollGameTask(CollegeActivity activity) {

        super();
        this.activity = activity;
        
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // Cleared first, so an empty responseBody after the request means no body was read.
        activity.responseBody = "";
    }

    protected Boolean doInBackground(Void... params) {
        boolean doSuccess = false;
        JsonObject enrollSchoolObject = new JsonObject();
        // The UID from the static loginUserModel is passed as is, with no "0" substitute for null
        // as the school-data task uses; loginUserModel itself must be non-null.
        enrollSchoolObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
    	HttpResponse httpResponse = null;
		try {
			httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=enrollgame&data="
			    	+ URLEncoder.encode(enrollSchoolObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (httpResponse != null) {
            try {
                String content = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // Kept as text and parsed later on the UI thread; a failed read leaves
                // responseBody as the empty string from onPreExecute.
                activity.responseBody=content;
            }catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Caught exceptions also fall through to here, so the empty-string check in
            // onPostExecute is what detects a failed read.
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
					// If "ret" is missing, this throws JSONException, which is caught below and
					// shows the connection-failure toast.
					String isok=retobj.get("ret").toString();
					if("success".equals(isok))
					{
						activity.showToast("成功加入活动！");
						
					}else{
						// Any "ret" other than "success" is reported as already joined; no other
						// field of the reply is checked.
						activity.showToast("您已经加入活动");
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
