/*
 * Fetches the project's detail record and, on success, fills the header and starts the rest of the
 * screen's loading. doInBackground deserializes the getprojectdetail reply with Gson into
 * projectRet. onPostExecute takes the first project in msg and shows its owner's name, avatar and
 * gender, then its date, city, industry, title and shortened intro. It stores the project's
 * pictures and calls initData. It then starts the follow-up loads: favorite status, finance stats
 * or the personal view depending on type, and comments. Any exception in that chain shows the
 * no-data toast instead.
 */
package com.yf.bangchuang.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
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

/**
 * 项目详细信息后台任务
 */
class ProjectDetailTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * 协作组件
	 */
	final ProjectAllInfoActivity activity;

	/**
	 * 构造项目详细信息后台任务
	 * 
	 * @param activity 项目首页活动
	 */
	ProjectDetailTask(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * 从网上获取详细信息
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		JsonObject jsonParams = new JsonObject();
		jsonParams.addProperty("proid", activity.projectId);

		HttpResponse response = null;
		try {
			response = activity
					.fetchResponse("projectapi.php?token=API_TOKEN&action=getprojectdetail&data="
							+ URLEncoder.encode(jsonParams.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (response != null) {
			String strResult;
			try {
				strResult = EntityUtils.toString(response.getEntity(), "utf-8");
				activity.projectRet = activity.gson.fromJson(strResult, ProjectRet.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// True only means a response arrived; a body that cannot be read or parsed leaves
			// projectRet unchanged.
			return true;
		}

		return false;
	}

	/**
	 * 展示详细信息
	 */
	@Override
	protected void onPostExecute(final Boolean isSuccess) {
		super.onPostExecute(isSuccess);
		if (isSuccess) {
			if (activity.projectRet != null) {
				// Only an explicit "error" ret is rejected; any other ret goes on to read msg.
				if ("error".equals(activity.projectRet.getRet())) {
					activity.showToast("未从服务器获得该项目数据！");
				} else {
					try {
						// An empty msg list throws here and is caught below, showing the no-data
						// toast.
						ProjectModel project = activity.projectRet.getMsg().get(0);
						User baseUser = project.getUser();
						// 用户名
						activity.nameText.setText(baseUser.getUsername());
						activity.userId = baseUser.getUID();
						// 用户头像
						if ("".equals(baseUser.getAvater().trim())) {
							if ("男".equals(baseUser.getGender())) {
								activity.avatarImage.setImageResource(R.drawable.ic_photo_man);
							} else {
								activity.avatarImage.setImageResource(R.drawable.ic_photo_woman);
							}
						} else {
							// The trimmed path is stored as the view's tag and is also passed,
							// with the view, to BitmapLoadTask.
							activity.avatarImage.setTag(baseUser.getAvater().trim());
							// 启动获取用户头像任务
							new BitmapLoadTask(activity, baseUser.getAvater().trim())
									.execute(new View[] { activity.avatarImage });
						}
						// 性别
						if ("男".equals(baseUser.getGender())) {
							activity.sexImage.setImageResource(R.drawable.ic_male);
						} else {
							activity.sexImage.setImageResource(R.drawable.ic_female);
						}
						// 创建时间
						activity.dateText.setText(project.getCtime());
						// 城市
						activity.cityText.setText(project.getCityname());
						// 行业
						activity.industryText.setText(project.getIndustryname());
						// 项目名称
						activity.projectNameText.setText(project.getTitle());
						// 项目内容
						activity.projectContentText.setText(project.getIntro().length() <= 46 ? project.getIntro()
								: project.getIntro().substring(0, 46) + "...");
						// 项目图片容器
						activity.pictures = project.getPictrue();
						// An empty picture list gets one entry whose picpath is the text
						// "R.drawable.ic_bg_load", so the banner and dots built from pictures have
						// at least one item.
						if (activity.pictures.size() == 0) {
							PictrueModel item = new PictrueModel();
							item.setPicpath("R.drawable.ic_bg_load");
							activity.pictures.add(item);
						}
						// 初始化视图
						activity.initData();
						// 加载基本信息
						activity.loadFavoriteStatus();
						// A type of "2" loads the project's finance stats; any other type loads
						// the viewer's own data for the project.
						if ("2".equals(activity.type)) {
							activity.loadFinanceStats();
						} else {
							activity.loadPersonProject();
						}
						activity.loadComments();
					} catch (Exception ex) {
						ex.printStackTrace();
						activity.showToast("未从服务器获得该项目数据！");
					}
				}
			} else {
				activity.showToast("服务器超时或连接失败！");
			}
		} else {
			activity.showToast("服务器超时或连接失败！");
		}
	}

}
