/*
 * Fetches a project's per-factor average scores and fills up to ten label and progress-bar pairs
 * on the activity. The request is sent off the UI thread, the raw body is kept in this task's
 * replyText, and onPostExecute parses it with org.json on the UI thread. The request carries the
 * project id and the logged-in user's uid. Each factor's average, out of 10, is shown as text with
 * the 分 suffix and as a bar percentage.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScoreDetailTask extends AsyncTask<Void, Void, Boolean> {

	final ProjectScoreInfoActivity activity;
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	String replyText = "";
	
	ScoreDetailTask(ProjectScoreInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return requestScoreDetail(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showScoreDetail(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Starting from an empty string lets showScoreDetail treat an unchanged replyText as no
		// body read.
		replyText = "";
	}

	protected Boolean requestScoreDetail(Void... params) {
		

		Boolean result = false;
		
		JsonObject object = new JsonObject();
		object.addProperty("proid", activity.projectId);
		// A null UID is sent as "0", so the request still goes out when nobody is logged in.
		if(BaseApplication.loginUserModel.getUID() == null)
		{
			object.addProperty("uid", "0");
		}else{
			object.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}
		
		HttpResponse response = null;
		try {
			// fetchResponse runs on the background thread; an encoding failure leaves response
			// null, which is returned as false.
			response = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getscorebasedetail&data=" + URLEncoder.encode(object.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (response != null)
		{
			try {
				// Only the raw text is kept here; parsing waits for the UI thread because the
				// results go straight into views.
				replyText = EntityUtils.toString(response.getEntity(),"utf-8");
			} catch (com.google.gson.JsonSyntaxException e) {
				
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True whenever a response arrived, even if reading the body threw. In that case
			// replyText stays empty and the empty check in showScoreDetail reports the failure.
			result = true;
		}else
		{
			result = false;
		}
		
		return result;
	}

	/**
	 * Runs on the UI thread. A missing response or an empty body shows the timeout toast. A "ret"
	 * other than "success" shows nothing; a JSON error shows the timeout toast.
	 */
	protected void showScoreDetail(Boolean result) {
		
		super.onPostExecute(result);
		
		
		
		if (!result)
		{
			activity.showToast("服务器超时或连接失败！");
			return;
		}
		
		
		if ("".equals(replyText))
		{
			activity.showToast("服务器超时或连接失败！");
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(replyText);

			// ret is read with get, so a missing key throws JSONException and reaches the catch
			// below, which shows the toast.
			String ret = jsonObject.get("ret").toString();

			
			if ("success".equals(ret)) {
				
				// msg is turned back into text and parsed again as a JSONArray; an msg that is not
				// an array throws JSONException.
				JSONArray jsonArray = new JSONArray(jsonObject.get("msg").toString());
				
				// each entry is the average score (out of 10) of one scoring factor
				for(int i=0;i<jsonArray.length();i++){
				
					JSONObject factorJson = jsonArray.getJSONObject(i);
					// Index i fills factor(i+1)View and factor(i+1)Bar; the ten branches differ
					// only in those two fields. Entries past index 9 are ignored, and if fewer
					// than ten arrive the remaining views keep their earlier values.
					if(i == 0)
					{
						// The label uses the raw avgscore text, so it is set even when the bar
						// below stays at 0.
						activity.factor1View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						// An empty or literal "null" avgscore leaves per at 0 instead of being
						// passed to Float.valueOf.
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							// Scales a 0-10 average to a 0-100 bar value: "7.46" gives 7.46 / 10 *
							// 100 = 74.6, and the int cast below truncates it to 74.
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor1Bar.setProgress((int)per);
					}
					if(i == 1)
					{
						activity.factor2View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor2Bar.setProgress((int)per);
					}
					if(i == 2)
					{
						activity.factor3View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor3Bar.setProgress((int)per);
					}
					if(i == 3)
					{
						activity.factor4View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor4Bar.setProgress((int)per);
					}
					if(i == 4)
					{
						activity.factor5View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor5Bar.setProgress((int)per);
					}
					if(i == 5)
					{
						activity.factor6View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor6Bar.setProgress((int)per);
					}
					if(i == 6)
					{
						activity.factor7View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor7Bar.setProgress((int)per);
					}
					if(i == 7)
					{
						activity.factor8View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor8Bar.setProgress((int)per);
					}
					if(i == 8)
					{
						activity.factor9View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor9Bar.setProgress((int)per);
					}
					if(i == 9)
					{
						activity.factor10View.setText(factorJson.get("avgscore").toString() +"分");
						
						float per = 0;
						if(!"".equals(factorJson.get("avgscore").toString().trim()) && !"null".equals(factorJson.get("avgscore").toString().trim()))
						{
							per = Float.valueOf(factorJson.get("avgscore").toString())/10 * 100;
						}
						
						activity.factor10Bar.setProgress((int)per);
					}
					
				}
				
			}

		} catch (JSONException e) {
			// Any JSONException, from a malformed body or a missing key, shows the same toast as a
			// network failure; views already filled before the error keep their new values.
			e.printStackTrace();
			activity.showToast("服务器超时或连接失败！");
		}		
	}

}
