/*
 * Submits the valuation typed in scoreEdit. On success it moves the activity to the round the
 * server returns and rewrites the progress, headcount and score views. onPreExecute clears
 * resultText and shows a loading indicator. doInBackground sends the project id, user id and
 * entered amount and keeps the raw body. onPostExecute hides the indicator and parses the reply,
 * and on success it finally reloads the personal and round valuation lists.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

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

/**提交我的估值
 */
class SubmitAssessTask extends AsyncTask<Void, Void, Boolean> {
	final ProjectAppraiseInfoActivity activity;
	
	SubmitAssessTask(ProjectAppraiseInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.resultText = "";
		activity.showLoading("正在提交估值申请...");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("proid", ProjectAppraiseInfoActivity.projectId);
		jsonObject.addProperty("uid", BaseApplication.loginUserModel.getUID());
		// The amount goes out as typed; onPostExecute reads the same field again to build the
		// score label.
		jsonObject.addProperty("money", activity.scoreEdit.getText().toString());
		
		HttpResponse hr = null;
		try {
			hr = activity.fetchResponse("projectapi.php?token=YOUR_API_TOKEN&action=sumbitassess&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (hr != null) {
			try {
				activity.resultText = EntityUtils.toString(hr.getEntity(), "utf-8");
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True for any response; an unread body leaves resultText empty and brings the timeout
			// toast.
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.hideLoading();
		if (result) {
			if(!"".equals(activity.resultText)) {
				try {
					JSONObject jo = new JSONObject(activity.resultText);
					if("success".equals(jo.get("ret").toString())){
						// The returned round becomes both currentRound and selectedRound, so later
						// requests that read selectedRound use the new round.
						activity.currentRound = jo.get("round").toString();
						activity.selectedRound = activity.currentRound;
						// newnum is the headcount of the current round as text. It is shown as it
						// is and parsed as a float below.
						String newnum = jo.get("newnum").toString();
						activity.roundPeopleText.setText(newnum + "人");
						activity.currentRoundText.setText(activity.currentRound + "轮");
						
						float roundPeople = Float.parseFloat(newnum);
						
						// 每轮10人，按百分比显示进度
						float currentProgress = (float)Math.round((roundPeople/10)*100*100)/100;
						activity.progressBar.setProgress((int)currentProgress);
						activity.rateText.setText(newnum + "/10人");
						
						float round = Float.parseFloat(activity.currentRound);
						// Round 1 shows newnum directly; the else formula would give the same
						// number, since (1-1)*10 is zero.
						if(round == 1){
							activity.totalPeopleText.setText(newnum + "人");
						} else {
							// Earlier rounds count as ten people each. For example, round 3 with
							// newnum 4 gives (3-1)*10+4 = 24.
							int peopleTotal = (int)((round-1)*10+roundPeople);
							activity.totalPeopleText.setText(String.valueOf(peopleTotal) + "人");
						}
						
						// Once the submission succeeds, the input, rank text and button are
						// hidden, so the user cannot submit again from this screen.
						activity.scoreEdit.setVisibility(View.GONE);
						activity.rateRankText.setVisibility(View.GONE);
						activity.submitButton.setVisibility(View.GONE);
						
						// scoreEdit is hidden but still holds the submitted text, and
						// Integer.valueOf reads the amount from it.
						activity.scoreText.setText("估值：" +Integer.valueOf(activity.scoreEdit.getText().toString())+ "百万元");
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( 
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// With the other views gone, the score label is centred in its
						// RelativeLayout parent.
						lp.addRule(RelativeLayout.CENTER_IN_PARENT);
						activity.scoreText.setLayoutParams(lp);
						
						// Both reloads run after selectedRound has moved to the new round.
						activity.loadPersonalAssess();
						activity.loadAssessList();
					}else {
						// A reply whose ret is not "success", or that lacks a field read above,
						// shows this message instead of the timeout toast.
						activity.showToast("估值记录数据获取失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("估值记录数据获取失败！");
				}
			}else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}
}
