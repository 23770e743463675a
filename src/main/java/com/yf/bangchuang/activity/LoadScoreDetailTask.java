/*
 * Loads the viewer's own base, video and BP scores for a project, with the totals behind each
 * average, and writes them into the score views. doInBackground sends proid plus the logged-in
 * uid, or "0" when there is none, to getscoremydetail and keeps the raw body in replyText.
 * onPostExecute hides the loading indicator and parses the body with org.json. Each of the three
 * sections picks an unrated, rated or absent state from the text form of its fields, and a rated
 * score also drives its progress bar through animateProgress.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadScoreDetailTask extends AsyncTask<Void, Void, Boolean> {
	
	final ProjectScoreInfoActivity activity;
	
	// The reply stays with this task: the tasks started beside it would overwrite a shared field.
	String replyText = "";
	
	LoadScoreDetailTask(ProjectScoreInfoActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cleared before the request, so an empty replyText afterwards means no body was read.
		replyText = "";
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject tempJson = new JsonObject();
        tempJson.addProperty("proid", activity.projectId);
        if(BaseApplication.loginUserModel.getUID() == null) {
        	tempJson.addProperty("uid", "0");
        }else {
        	tempJson.addProperty("uid", BaseApplication.loginUserModel.getUID());
        }
        HttpResponse getResponse = null;
		    try {
			getResponse = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getscoremydetail&data=" + URLEncoder.encode(tempJson.toString(), "UTF-8"));
		  } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        Boolean ret = false;
        if (getResponse != null) {
            try {
           	 replyText = EntityUtils.toString(getResponse.getEntity(), "utf-8");
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            // ret is true whenever a response object exists; if reading the body threw, the empty
            // replyText still sends onPostExecute to the connection-failure toast.
            ret = true;
        }else {
            ret = false;
        }
		return ret;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// hideLoading runs before any branch, so the loading indicator is dismissed on success,
		// failure and parse errors alike.
		activity.hideLoading();
		if(result) {
			if(!"".equals(replyText)) {
				try {
					JSONObject jsonObject = new JSONObject(replyText);
					// Only the string "success" leads to reading the payload; any other ret resets
					// all nine score, average and count views to question marks.
					if("success".equals(jsonObject.get("ret"))) {
						// msg is turned back into text and reparsed as an array, and only its
						// first element is used; an empty array makes getJSONObject throw into the
						// JSONException catch.
						JSONArray jsonArray = new JSONArray(jsonObject.get("msg").toString());
						JSONObject retObj = jsonArray.getJSONObject(0);
						// The UID is checked again on the UI thread; a viewer without one sees
						// placeholders and the rated-score containers hidden, whatever the payload
						// held.
						if(BaseApplication.loginUserModel.getUID()==null) {
							activity.baseScoreView.setText("?分");
		        			activity.videoScoreView.setText("?分");
		        			activity.pptScoreView.setText("?分");
		        			activity.baseAvgView.setText("?分");
		        			activity.videoAvgView.setText("?分");
		        			activity.pptAvgView.setText("?分");
		        			activity.baseAvgNumView.setText("?人");
		        			activity.videoAvgNumView.setText("?人");
		        			activity.pptAvgNumView.setText("?人");
		        			activity.shareScoreContainer.setVisibility(View.GONE);
		        			activity.pptMemberCountLayout.setVisibility(View.GONE);
						}else {
							 // Each field is made text by string concatenation, so a JSON null
							 // becomes the four letters "null", which the checks below compare
							 // against after trimming. A missing key makes get throw into the
							 // JSONException catch.
							 String mybasescore = retObj.get("mybasescore")+"";
    			        	 String myvedioscore  = retObj.get("myvedioscore")+"";
    			        	 String mypptscore  = retObj.get("mypptscore")+"";
    			        	 String vediototalscore  = retObj.get("vediototalscore")+"";
    			        	 String pptfiletotalscore  = retObj.get("pptfiletotalscore")+"";
    			        	 String basetotalscore  = retObj.get("basetotalscore")+"";
    			        	 String basetotalnum  = retObj.get("basetotalnum")+"";
    			        	 String pptnum  = retObj.get("pptnum")+"";
    			        	 String vedionum  = retObj.get("vedionum")+"";
    			        	 String video  = retObj.get("video")+"";
    			        	 String ppt  = retObj.get("ppt")+"";
    			        	 // No base score of the viewer's own: the view shows 未评分 and the rater
    			        	 // count when known, and the share-score and member-count layouts
    			        	 // replace the rated containers.
    			        	 if("null".equals(mybasescore.trim())) {
    			        		 activity.baseScoreView.setText("未评分");
    			        		 activity.baseAvgView.setText("?分");
    			        		 if("null".equals(basetotalnum.trim())) {
    			        			 activity.baseAvgNumView.setText("?人");
    			        		 }else {
    			        			 activity.baseAvgNumView.setText(basetotalnum.trim()+"人"); 
    			        		 }
    			        		 activity.pptMemberCountLayout.setVisibility(View.GONE);
    			        		 activity.shareScoreContainer.setVisibility(View.GONE);
    			        		 activity.shareScoreLayout.setVisibility(View.VISIBLE);
    			        		 activity.memberCountLayout.setVisibility(View.VISIBLE);
    			        	 }else {
    			        		 activity.shareScoreLayout.setVisibility(View.GONE);
    			        		 activity.memberCountLayout.setVisibility(View.GONE);
    			        		 activity.pptMemberCountLayout.setVisibility(View.VISIBLE);
    			        		 activity.shareScoreContainer.setVisibility(View.VISIBLE);
    			        		 activity.baseScoreView.setText(mybasescore.trim()+"分"); 
    			        		 // The base score goes to the bar unscaled; a decimal such as "7.5"
    			        		 // is cut to its whole part.
    			        		 activity.animateProgress(activity.baseProgressBar, Float.valueOf(mybasescore.trim()).intValue(), 1);
    			        		 // A missing count or a missing total both show 0分 and 0人 instead
    			        		 // of an average.
    			        		 if ("null".equals(basetotalnum.trim())) {
    			        			 activity.baseAvgView.setText("0分");
    			        			 activity.baseAvgNumView.setText("0人"); 
    					        	 }else if ("null".equals(basetotalscore.trim())) {
    					        		 activity.baseAvgView.setText("0分");
    			        			 activity.baseAvgNumView.setText("0人"); 
    					        	 }else {
    					        		 // average score rounded to two decimals
    					        		 float baseAverage = Float.valueOf(basetotalscore.trim())/(Float.valueOf(basetotalnum.trim()));
    					        		 // Rounding works on the value times 100: a total of 25
    					        		 // over 3 raters gives 8.3333, rounds to 833 and prints as
    					        		 // 8.33.
    					        		 baseAverage = Math.round(baseAverage*100)/(float)100;
    					        		 activity.baseAvgView.setText(baseAverage+"分");
    					        		 activity.baseAvgNumView.setText(basetotalnum.trim()+"人"); 
    					        	 }
    			        	 }
    			        	 // An empty or null video field means the project has no video: the
    			        	 // score reads 无视频, the count 0人, and the video button is greyed and
    			        	 // disabled.
    			        	 if("".equals(video.trim()) || "null".equals(video.trim())) {
    			        		 activity.videoScoreView.setText("无视频");
                     			activity.videoAvgView.setText("?分");
                     			activity.videoAvgNumView.setText("0人");
    			        		 activity.videoButton.setBackgroundResource(R.drawable.buttonstyle);
    			        		 activity.videoButton.setTextColor(activity.getResources().getColor(R.color.cusfontgray));
    			        		 activity.videoButton.setEnabled(false);
    			        	 }else {
    			        		 if("null".equals(myvedioscore.trim())) {
    			        			 activity.videoScoreView.setText("未评分");
    			        			 activity.videoAvgView.setText("?分");
    			        			 if("null".equals(vedionum.trim())) {
    			        				 activity.videoAvgNumView.setText("?人"); 
    			        			 }else {
    			        				 activity.videoAvgNumView.setText(vedionum.trim()+"人");
    			        			 }
    			        		 }else {
    			        			 activity.videoScoreView.setText(myvedioscore.trim()+"分");
    			        			 // The video score is taken out of ten and scaled to a
    			        			 // percent: 7.5 becomes 75, and the int cast drops any
    			        			 // fraction, so 7.25 gives 72.
    			        			 float videoPercent = (Float.valueOf(myvedioscore)/10)*100;
                     			 activity.animateProgress(activity.videoProgressBar, (int) videoPercent, 2);
    			        			 if("null".equals(vedionum.trim()))  {
    			        				 activity.videoAvgView.setText("0分");
    					        		 activity.videoAvgNumView.setText("0人");
    					        	 }else if ("null".equals(vediototalscore.trim())) {
    					        		 activity.videoAvgView.setText("0分");
    					        		 activity.videoAvgNumView.setText("0人");
    					        	 }else {
    					        		 // Same two-decimal average as the base section, here
    					        		 // vediototalscore over vedionum.
    					        		 float videoAverage = Float.valueOf(vediototalscore.trim())/(Float.valueOf(vedionum.trim()));
    					        		 videoAverage = Math.round(videoAverage*100)/(float)100;
    					        		 activity.videoAvgView.setText(videoAverage+"分");
    					        		 activity.videoAvgNumView.setText(vedionum.trim()+"人");
    					        	 }
    			        		 }
    			        	 }
    			        	 // The BP section follows the video one field for field: ppt for
    			        	 // presence, mypptscore for the viewer's rating, and pptfiletotalscore
    			        	 // over pptnum for the average.
    			        	 if("".equals(ppt.trim()) || "null".equals(ppt.trim())) {
    			        		 activity.pptScoreView.setText("无BP");
    			        		 activity.pptAvgView.setText("?分");
    			        		 activity.pptAvgNumView.setText("0人");
    			        		 activity.pptButton.setBackgroundResource(R.drawable.buttonstyle);
    			        		 activity.pptButton.setTextColor(activity.getResources().getColor(R.color.cusfontgray));
    			        		 activity.pptButton.setEnabled(false);
    			        	 }else {
    			 
    			        		 if("null".equals(mypptscore.trim())) {
    			        			 activity.pptScoreView.setText("未评分");
    			        			 activity.pptAvgView.setText("?分");
    			        			 if("null".equals(pptnum.trim())) {
    			        				 activity.pptAvgNumView.setText("?人"); 
    			        			 }else {
    			        				 activity.pptAvgNumView.setText(pptnum.trim()+"人");
    			        			 }
    			        		 }else {
    			        			 activity.pptScoreView.setText(mypptscore.trim()+"分");
    			        			 // Same tenfold scaling as the video bar: a BP score of 8
    			        			 // fills the bar to 80.
    			        			 float pptPercent = (Float.valueOf(mypptscore)/10)*100;
                     			 activity.animateProgress(activity.pptProgressBar, (int) pptPercent, 3);
    			        			 if("null".equals(pptnum.trim()))  {
    			        				 activity.pptAvgView.setText("0分");
    					        		 activity.pptAvgNumView.setText("0人");
    					        	 }else if ("null".equals(pptfiletotalscore.trim())) {
    					        		 activity.pptAvgView.setText("0分");
    					        		 activity.pptAvgNumView.setText("0人");
    					        	 }else {
    					        		 float pptAverage = Float.valueOf(pptfiletotalscore.trim())/(Float.valueOf(pptnum.trim()));
    					        		 pptAverage = Math.round(pptAverage*100)/(float)100;
    					        		 activity.pptAvgView.setText(pptAverage+"分");
    					        		 activity.pptAvgNumView.setText(pptnum.trim()+"人");
    					        	 }
    			        		 }
    			        	 }
						}
					}else {
						// A ret other than success resets only the texts; layouts and buttons keep
						// whatever state they already had.
						activity.baseScoreView.setText("?分");
	        			activity.videoScoreView.setText("?分");
	        			activity.pptScoreView.setText("?分");
	        			activity.baseAvgView.setText("?分");
	        			activity.videoAvgView.setText("?分");
	        			activity.pptAvgView.setText("?分");
	        			activity.baseAvgNumView.setText("?人");
	        			activity.videoAvgNumView.setText("?人");
	        			activity.pptAvgNumView.setText("?人");
					}
				} catch (JSONException e) {
					// A JSON error leaves the views as they were and shows no toast.
					e.printStackTrace();
				}
			}else {
				// An empty reply, including a body that threw while being read, is reported as a
				// connection failure.
				activity.showToast("服务器超时或连接失败！");
			}
		}else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
