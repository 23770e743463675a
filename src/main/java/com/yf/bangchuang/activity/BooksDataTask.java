/*
 * Fetches the index book list for CollegeActivity, shows it in huoGrid and then starts the next
 * index load. doInBackground sends fixed parameters to the getbooksdata action and parses the
 * reply with Gson into activity.collegeRet. onPostExecute binds collegeRet's list through a
 * CollegeAdapter and calls activity.loadIndexAsks. collegeRet is the same field the school-data
 * task fills before calling loadBooks.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.CollegeAdapter;
import com.yf.bangchuang.model.CollegeRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class BooksDataTask extends AsyncTask<Void, Void, Boolean> {

    final CollegeActivity activity;
    BooksDataTask(CollegeActivity activity)
    {
    	
		super();
        this.activity = activity; 
        
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void... params) {
    	boolean doSuccess = false;
    	JsonObject booksObject = new JsonObject();
    	// All values go out as strings, and cityid is the fixed "0" instead of the app's current
    	// city used by the school-data request.
    	booksObject.addProperty("cityid", "0");
    	booksObject.addProperty("minid", "0");
    	booksObject.addProperty("limit", "3");
    	booksObject.addProperty("isindex", "1");
    	HttpResponse httpResponse = null;
		try {
			httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getbooksdata&data="
			    	+ URLEncoder.encode(booksObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (httpResponse != null) {
        	 // Cleared before parsing so a read or parse error leaves null rather than an earlier
        	 // result in this shared field; onPostExecute then shows the failure toast.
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
            	activity.huoModels=activity.collegeRet.getMsg();
            	
    			// This grid's adapter gets 2 where the school-data task passes 1 for fangGrid.
    			activity.huoAdapter=new CollegeAdapter(activity.application,
    					activity, activity.huoModels, 2, activity.screenWidth,
    					activity.density);
    			activity.huoGrid.setAdapter(activity.huoAdapter);
    			// loadIndexAsks runs only after huoGrid has its adapter; on failure the chain
    			// stops at the toast.
    			activity.loadIndexAsks();
            } else {
                activity.showToast("服务器超时或连接失败！");
            }
        } else {
            activity.showToast("服务器超时或连接失败！");
        }
    }
	    
}
