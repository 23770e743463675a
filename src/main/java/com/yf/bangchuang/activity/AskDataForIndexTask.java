/*
 * Runs one request off the main thread and shares its results through fields on CollegeActivity.
 * doInBackground sends the JSON body {"limit":"8"}, URL-encoded into the query string, through
 * activity.fetchResource and parses the reply with activity.gson into activity.knowRet.
 * onPostExecute then runs on the UI thread, reads knowRet back and writes fangKnows, grilAdapter
 * and starList's adapter.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.adapter.CollegeKnowAdapter;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.model.CollegeKnowRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * Fetches up to 8 asks for the index, numbers them, shows them in starList and then calls
 * loadAskStars.
 */
class AskDataForIndexTask extends AsyncTask<Void, Void, Boolean> {
    final CollegeActivity activity;
    AskDataForIndexTask(CollegeActivity activity)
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
        // The limit goes out as the string "8", so the body reads {"limit":"8"} rather than
        // holding a JSON number.
        knowObject.addProperty("limit", "8");
        HttpResponse httpResponse = null;
		try {
			// URL-encoding keeps the JSON's braces, quotes and colons from breaking the query
			// string; if the encoding throws, httpResponse stays null and the task returns false.
			httpResponse = activity.fetchResource("projectapi.php?token=YOUR_API_TOKEN&action=getasksdataforindex&data="
			    	+ URLEncoder.encode(knowObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        if (httpResponse != null) {
            // Cleared before parsing, so a read or parse error leaves null instead of an earlier
            // result, and onPostExecute shows the failure toast even though doSuccess is true.
            activity.knowRet = null;
            try {
                activity.knowRet = activity.gson.fromJson(EntityUtils.toString(httpResponse.getEntity(), "utf-8"),
                		CollegeKnowRet.class);
            }catch (JsonSyntaxException e1) {
                e1.printStackTrace();
            }catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Also reached after any caught exception, so true only means a response object
            // arrived; the null check on knowRet carries the parse outcome.
            doSuccess = true;
        }

        return doSuccess;
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        if (isSuccess) {
        	if (activity.knowRet != null) {

        		// fangKnows is also the list the item click listener indexes by position, so it
        		// must stay in step with starList's adapter.
        		activity.fangKnows=activity.knowRet.getMsg();

        		// number the entries starting at 1
        		for(int i=0;i<activity.fangKnows.size();i++)
        		{
        			  CollegeKnowModel bean=activity.fangKnows.get(i);
        			  // i+1 is added before the string concatenation, so index 0 gets "1" and
        			  // index 7 gets "8".
        			  bean.setLevel(i+1+"");
        		}

        		activity.grilAdapter=new CollegeKnowAdapter(activity.application, activity,
        				activity.fangKnows, 1, activity.screenWidth, activity.density);
        		activity.starList.setAdapter(activity.grilAdapter);
        		// loadAskStars is called only on this path, after starList has its adapter; on
        		// failure the chain stops at the toast.
        		activity.loadAskStars();

        	} else {
        		activity.showToast("服务器超时或连接失败！");
        	}		
        } else {
        	activity.showToast("服务器超时或连接失败！");
        }
    }
	    
}
