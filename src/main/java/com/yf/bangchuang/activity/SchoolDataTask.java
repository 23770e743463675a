/*
 * Loads the index school list into CollegeActivity's fangGrid. doInBackground builds a JSON body
 * from the app's current city and the logged-in UID, sends it to the getschooldata action and
 * parses the reply into the shared activity.collegeRet. onPostExecute copies that list into
 * fangModels, binds fangAdapter and calls activity.loadBooks. The enroll task later updates
 * fangModels by position and refreshes fangAdapter, so those fields exist only after this task has
 * succeeded.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.CollegeAdapter;
import com.yf.bangchuang.model.CollegeRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Loads the index list for the fang grid and then chains loadBooks once that grid has its
 * adapter.
 */
class SchoolDataTask extends AsyncTask<Void, Void, Boolean> {

    final CollegeActivity activity;
    SchoolDataTask(CollegeActivity activity)
    {
    	
		super();
        this.activity = activity; 
        
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void... params) {
    	boolean doSuccess = false;
    	JsonObject schoolObject = new JsonObject();
    	// Unlike the books request, cityid comes from the application's current city instead of a
    	// fixed "0".
    	schoolObject.addProperty("cityid", BaseApplication.getApp().getCity());
    	schoolObject.addProperty("minid", "0");
    	schoolObject.addProperty("limit", "3");
    	schoolObject.addProperty("isindex", "1");
    	// A null UID is sent as "0" so the body always carries a uid; loginUserModel itself must
    	// be non-null or this line throws NullPointerException.
    	if(BaseApplication.loginUserModel.getUID()==null){
    		schoolObject.addProperty("uid", "0");
    	}else{
    		schoolObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
    	}
    	schoolObject.addProperty("expiration", "0");
    	HttpResponse httpResponse = null;
		try {
			httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getschooldata&data="
			    	+ URLEncoder.encode(schoolObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (httpResponse != null) {
        	 // Reset before parsing, so a failed read or parse leaves null and onPostExecute shows
        	 // the failure toast instead of binding an older list.
        	 activity.collegeRet = null;
        	 try {
                 activity.collegeRet = activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"), 
                		 CollegeRet.class);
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
            if (activity.collegeRet != null) {
            	 activity.fangModels=activity.collegeRet.getMsg();
            	 

    			 activity.fangAdapter=new CollegeAdapter(activity.application,
    					 activity, activity.fangModels, 1, activity.screenWidth,
    					 activity.density);
    			 activity.fangGrid.setAdapter(activity.fangAdapter);
    			 // loadBooks runs only after fangGrid has its adapter; on any failure the chain
    			 // stops at a toast.
    			 activity.loadBooks();
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
	    
}
