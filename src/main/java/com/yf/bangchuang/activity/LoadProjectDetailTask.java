/*
 * Fetches one project's detail for the score screen and, on the UI thread, fills the author and
 * project views, then starts the screen's other loads. doInBackground sends proid to the
 * getscoreprojectdetail action and parses the body into projectRet with Gson. onPostExecute reads
 * projectRet from the activity, not from the task's return value. The Boolean result only says
 * whether a response object came back.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.PictrueModel;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.model.ProjectRet;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.utils.BitmapLoadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

class LoadProjectDetailTask extends AsyncTask<Void, Void, Boolean> {
	
	final ProjectScoreInfoActivity activity;
	
	LoadProjectDetailTask(ProjectScoreInfoActivity activity){
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject tempJson = new JsonObject();
        tempJson.addProperty("proid", activity.projectId);
        HttpResponse getResponse = null;
		try {
			// The JSON payload is URL-encoded as UTF-8 so it travels as one query parameter; if
			// encoding throws, getResponse stays null and the task reports a connection failure.
			getResponse = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getscoreprojectdetail&data=" + URLEncoder.encode(tempJson.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        Boolean ret = false;
        if (getResponse != null) {
            try {
           	 // projectRet is not cleared first, so a body that fails to read or parse leaves
           	 // whatever value the field held before.
           	 activity.projectRet = activity.jsonParser.fromJson(EntityUtils.toString(getResponse.getEntity(), "utf-8"), ProjectRet.class);
			} catch (com.google.gson.JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
            ret = true;
        }else {
            ret = false;
        }
		return ret;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(result) {
			 if(activity.projectRet!=null) {
					// Only a ret of "error" is treated as missing data; any other value, null
					// included, goes on to read msg.
					if("error".equals(activity.projectRet.getRet())) {
						activity.showToast("未从服务器获得该项目数据！");
					}else {
						// set project basic information
						try {
						// set author
								ProjectModel projectModel = activity.projectRet.getMsg().get(0);
							// Only the first msg entry is used. An empty list, a missing user or
							// any other exception in this block is caught below and reported with
							// a toast, leaving the remaining views unfilled and the loads after it
							// not started.
							User author = projectModel.getUser();
							activity.nameView.setText(author.getUsername());
							activity.userId = author.getUID();
							// An avatar path that is missing or empty after trimming falls back to a
							// default picture: 男 gets the man picture, any other gender the woman's.
							if(author.getAvater() == null || "".equals(author.getAvater().trim())) {
								// set default avatar
								if("男".equals(author.getGender())) {
									activity.avatarView.setImageResource(R.drawable.ic_photo_man);
								}else {
									activity.avatarView.setImageResource(R.drawable.ic_photo_woman);
								}
							}else {
							// download avatar
								activity.avatarView.setTag(author.getAvater().trim());
								BitmapLoadTask avatarTask = new BitmapLoadTask(activity, author.getAvater().trim());
								avatarTask.execute(activity.avatarView);
							}
							if("男".equals(author.getGender())) {
								activity.sexView.setImageResource(R.drawable.ic_male);
							}else {
								activity.sexView.setImageResource(R.drawable.ic_female);
							}
							// set project info
							activity.dateView.setText(projectModel.getCtime());
							activity.cityView.setText(projectModel.getCityname());
							activity.industryView.setText(projectModel.getIndustryname());
							activity.projectNameView.setText(projectModel.getTitle());
							String intro = projectModel.getIntro() == null ? "" : projectModel.getIntro();
							// An intro of up to 46 characters is shown whole; a longer one is cut
							// to its first 46 characters plus "...", so a 50-character intro shows
							// 46 characters and the dots. A null intro shows as empty.
							activity.projectContentView.setText(intro.length() <= 46 ? intro : intro.substring(0, 46) + "...");

							activity.pictureList = projectModel.getPictrue();
							// An empty picture list gets one placeholder entry whose path is the
							// literal text R.drawable.ic_bg_load, so the banner has at least one
							// page. The entry is added to the list pictureList now refers to,
							// which is the model's own list.
							if(activity.pictureList.size() == 0){
								PictrueModel picture = new PictrueModel();
								picture.setPicpath("R.drawable.ic_bg_load");
								activity.pictureList.add(picture);
							}
							// initData runs only after pictureList is set, and the follow-up
							// requests start only after the author and project views are filled.
							activity.initData();
							activity.requestLike();
							activity.loadComments();
							activity.loadMyScores();
							activity.loadFactorScores(); activity.loadScoreBands();
						} catch (Exception e) {
							e.printStackTrace();
							activity.showToast("未从服务器获得该项目数据！");
						}
					}
			 }else {
				 activity.showToast("服务器超时或连接失败！");
			 }
		}else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
