/*
 * Searches users for AttentionActivity and shows the matches in attentionList. doInBackground
 * reads the search text and the logged-in UID, sends them to the searchusers action through
 * activity.fetchResponse and parses the reply with Gson into activity.userListRet. onPostExecute
 * builds a new AttentionAdapter over the results and shows or hides titleLayout. Read and parse
 * errors return false at once, so they end in the failure toast.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.adapter.AttentionAdapter;
import com.yf.bangchuang.model.UserListRet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class SearchUsersTask extends AsyncTask<Void, Void, Boolean> {
    final AttentionActivity activity;
    SearchUsersTask(AttentionActivity activity)
    {
    	
		super();
        this.activity = activity; 
        
    }
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(Void... params) {
    	boolean doSuccess = false;
        JsonObject searchUserObject = new JsonObject();
        // The search text is read when the background work starts, so it is whatever queryEdit
        // holds at that moment.
        searchUserObject.addProperty("content", activity.queryEdit.getText().toString());
        searchUserObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
    	HttpResponse httpResponse = null;
		try {
			httpResponse = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=searchusers&data="
			    	+ URLEncoder.encode(searchUserObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        if (httpResponse != null) {
            try {
                String content = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // userListRet is not cleared first; a successful parse replaces it, and Gson gives
                // null for an empty body, which onPostExecute handles in its else branch.
                activity.userListRet = activity.gson.fromJson(content, UserListRet.class);
            }catch (JsonSyntaxException e1) {
                e1.printStackTrace();
                return false;
            }catch (ParseException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            doSuccess = true;
        }

        return doSuccess;
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        if (isSuccess) {
            if (activity.userListRet != null) {
            	activity.users=activity.userListRet.getMsg();
            	// titleLayout is hidden when there are results and shown for zero matches.
            	if(activity.users.size()>0)
				{
					activity.titleLayout.setVisibility(View.GONE);
				}else{
					activity.titleLayout.setVisibility(View.VISIBLE);
				}
            	// Loading more is turned off for the results; the request carries no offset or
            	// page value to continue from.
            	activity.attentionList.setPullLoadEnable(false);
            	activity.userAdapter=new AttentionAdapter(activity,1, activity.users,activity.screenWidth,activity.density);
            	activity.attentionList.setAdapter(activity.userAdapter);
            	
            } else {
            	activity.titleLayout.setVisibility(View.VISIBLE);
           	 // This branch reuses the existing userAdapter instead of building one, so an adapter
           	 // must already be set from an earlier load or search.
           	 activity.userAdapter.clear();
           	 activity.userAdapter.notifyDataSetChanged();
            }
        } else {
            // The failure toast appears when no response arrived or it could not be read.
            activity.showToast("服务器超时或连接失败！");
        }
    }
	    
}
