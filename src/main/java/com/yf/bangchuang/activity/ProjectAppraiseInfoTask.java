/*
 * Loads one project's appraisal details in the background and fills the detail screen with them.
 * onPreExecute shows a loading indicator. doInBackground sends the project id, type "1" and the
 * user id, or "0" when logged out, to the getassessdetail action and parses the reply into
 * activity.projectRet. onPostExecute hides the indicator and writes the publisher, project,
 * progress, round and picture data into the activity's fields and views. Only after that does it
 * call initData, setupAppraiseGrid and the collect, comment and personal-appraisal loads, so those
 * follow a successful parse.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.yf.bangchuang.BaseApplication;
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

class ProjectAppraiseInfoTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAppraiseInfoActivity activity;

	ProjectAppraiseInfoTask(ProjectAppraiseInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		updateView(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLoading("正在获取估值项目列表");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchInfo(params);
	}

	/**
	 * Returns true only when a response arrived and was parsed, and false when no response came
	 * back or reading or parsing it threw.
	 */
	protected Boolean fetchInfo(Void... params) {
		JsonObject json = new JsonObject();
		json.addProperty("proid", ProjectAppraiseInfoActivity.projectId);
		json.addProperty("type", "1");
		if (BaseApplication.loginUserModel.getUID() == null) {
			json.addProperty("uid", "0");
		} else {
			json.addProperty("uid", BaseApplication.loginUserModel.getUID());
		}

		HttpResponse response = null;
		try {
			// A null response, including one left null by an encoding failure, makes fetchInfo
			// return false.
			response = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=getassessdetail&data="
					+ URLEncoder.encode(json.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		boolean parsed = false;
		if (response != null) {
			try {
				activity.projectRet = activity.gson.fromJson(
						EntityUtils.toString(response.getEntity(), "utf-8"),
						ProjectRet.class);
				parsed = true;
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return parsed;
	}

	/**
	 * Runs on the UI thread via onPostExecute. If any step below throws, the rest of the views are
	 * left as they were and the user is told the project data could not be loaded.
	 */
	protected void updateView(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if (activity.projectRet != null) {
				// A ret of "error" produces only a toast, and no view is filled.
				if ("error".equals(activity.projectRet.getRet())) {
					activity.showToast("未从服务器获得该项目数据！");
				} else {
					try {
						// Only the first project in msg is used; an empty msg throws and ends in
						// the catch below.
						ProjectModel projectModel = activity.projectRet.getMsg().get(0);
						// 发布者信息
						User user = projectModel.getUser();
						activity.nameText.setText(user.getUsername());
						activity.userId = user.getUID();
						// An empty avatar gets a gender placeholder. Otherwise the trimmed URL is
						// stored as the view's tag and BitmapLoadTask loads it into that view.
						if ("".equals(user.getAvater().trim())) {
							if ("男".equals(user.getGender())) {
								activity.avatarImage
										.setImageResource(R.drawable.ic_photo_man);
							} else {
								activity.avatarImage
										.setImageResource(R.drawable.ic_photo_woman);
							}
						} else {
							activity.avatarImage
									.setTag(user.getAvater().trim());
							new BitmapLoadTask(activity, user.getAvater()
									.trim()).execute(new View[] { activity.avatarImage });
						}
						if ("男".equals(user.getGender())) {
							activity.sexImage.setImageResource(R.drawable.ic_male);
						} else {
							activity.sexImage.setImageResource(R.drawable.ic_female);
						}

						activity.dateText.setText(projectModel.getCtime());
						activity.cityText.setText(projectModel.getCityname());

						// 项目基本信息
						activity.industryText.setText(projectModel.getIndustryname());
						activity.projectNameText.setText(projectModel.getTitle());
						// An intro longer than 46 characters is cut to 46 and followed by "...".
						activity.projectContentText.setText(projectModel
								.getIntro().length() <= 46 ? projectModel
								.getIntro() : projectModel.getIntro()
								.substring(0, 46) + "...");
						activity.roundPeopleText.setText(projectModel
								.getTotalnum() + "人");
						activity.currentRoundText.setText(projectModel
								.getNowrounds() + "轮");

						// 估值
						float ratePeopleCount = Float.parseFloat(projectModel
								.getTotalnum());
						// Progress is totalnum out of 10 as a percentage rounded to two decimals.
						// Tracing totalnum "7": 7/10*100*100 = 7000, round gives 7000, and
						// 7000/100 gives 70.0. The int cast then drops any decimals for the bar.
						float rateValue = Math
								.round(ratePeopleCount / 10 * 100 * 100) / 100.0F;
						activity.progressBar.setProgress((int) rateValue);
						activity.rateText.setText(projectModel.getTotalnum()
								+ "/10人");

						// selectedRound starts equal to the current round, so InvestRecordAdapter
						// keeps amounts hidden until another round is chosen.
						activity.currentRound = projectModel.getNowrounds();
						activity.selectedRound = activity.currentRound;
						float roundNumber = Float.parseFloat(projectModel
								.getNowrounds());
						// Each earlier round counts as ten people. Round 3 with totalnum 4 gives 4
						// + 2*10 = 24人.
						if (roundNumber == 1) {
							activity.totalPeopleText.setText(projectModel
									.getTotalnum() + "人");
						} else {
							activity.totalPeopleText.setText(String
									.valueOf((int) (ratePeopleCount + (roundNumber - 1) * 10))
									+ "人");
						}

						// 轮播模块
						activity.pictures = projectModel.getPictrue();
						// An empty picture list gets one entry so the banner pager has a page to
						// show.
						if (activity.pictures.size() == 0) {
							PictrueModel pictrueModel = new PictrueModel();
							pictrueModel.setPicpath("R.drawable.ic_bg_load");
							activity.pictures.add(pictrueModel);
						}

						// 估值成功，禁止评价和改动
						if (!"0".equals(activity.projectRet.getAssess())) {
							activity.scoreEdit.setVisibility(View.GONE);
							activity.submitButton.setVisibility(View.GONE);
							activity.rateRankText.setVisibility(View.GONE);

							activity.scoreText.setText("估值：" + activity.projectRet.getAssess() + "百万元");
							RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
							activity.scoreText.setLayoutParams(centerParams);
						}
						
						activity.initData();

						activity.appraiseList = projectModel.getAssess();
						activity.roundText.setText(activity.selectedRound + "/" + activity.currentRound);

						// The grid and the follow-up loads run only at this point, and an
						// exception anywhere above skips all of them.
						activity.setupAppraiseGrid();
						activity.loadCollectStatus();
						activity.loadComments();
						activity.loadPersonalAssess();
					} catch (Exception e) {
						e.printStackTrace();
						activity.showToast("未从服务器获得该项目数据！");
					}
				}
			} else {
				// Gson returns null for an empty body, so a response with no content reaches this
				// branch even though parsing succeeded.
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
