/*
 * Follows the same request-and-bind flow against the getaskstartforindex action. The parsed reply
 * goes into activity.knowRet, which AskDataForIndexTask also writes, and onPostExecute copies its
 * list into huoKnows, numbers it and binds it to grilGrid. Unlike the ask-data task, each read or
 * parse exception returns false at once, so those cases also end in the failure toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.CollegeStarAdapter;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.model.CollegeKnowRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Fetches up to 8 entries, numbers them and shows them in grilGrid with CollegeStarAdapter; it
 * starts no further load.
 */
class AskStartForIndexTask extends AsyncTask<Void, Void, Boolean> {
    final CollegeActivity activity;
    AskStartForIndexTask(CollegeActivity activity)
    {
    	
		super();
        this.activity = activity; 
        
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void... params) {
    	boolean doSuccess = false;
        JsonObject knowObject = new JsonObject();
        knowObject.addProperty("limit", "8");
        HttpResponse httpResponse = null;
		try {
			// If the encoding throws, httpResponse stays null, doSuccess stays false and the
			// failure toast is shown.
			httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getaskstartforindex&data="
			    	+ URLEncoder.encode(knowObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        if (httpResponse != null) {
            try {
                // knowRet is not reset first; a successful parse overwrites it, and Gson returns
                // null for an empty body, which onPostExecute turns into the failure toast.
                activity.knowRet = activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"),
                		CollegeKnowRet.class);
                
            }catch (JsonSyntaxException e1) {
                e1.printStackTrace();
                // Returning false skips onPostExecute's null check and goes straight to the
                // failure toast.
                return false;
            }catch (ParseException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // A response that was read and parsed counts as success; onPostExecute checks knowRet
            // for null.
            doSuccess = true;
        }

        return doSuccess;
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        if (isSuccess) {
        	 if (activity.knowRet != null) {
        		 // huoKnows is the list the user click listener indexes by position, so it has to
        		 // match what grilGrid shows.
        		 activity.huoKnows=activity.knowRet.getMsg();

        		// number the entries starting at 1
        		for(int i=0;i<activity.huoKnows.size();i++)
        		{
        			  CollegeKnowModel bean=activity.huoKnows.get(i);
        			  // Same 1-based numbering as the ask-data task: five entries get levels "1"
        			  // through "5".
        			  bean.setLevel(i+1+"");
        		}

        		activity.starAdapter=new CollegeStarAdapter(activity.application,
    					activity, activity.huoKnows, 1, activity.screenWidth,
    					activity.density);
        		activity.grilGrid.setAdapter(activity.starAdapter);
                 
             } else {
            	 activity.showToast("服务器超时或连接失败！");
             }
        } else {
        	activity.showToast("服务器超时或连接失败！");
        }
    }
	    
}
