/*
 * Shows the logged-in user's profile header and follow, fan and favorite counts, and sends taps on
 * its rows to other screens. onCreateView inflates the layout, then initViews finds the views and
 * calls refreshLogin, which fills the header from BaseApplication.loginUserModel and starts
 * StatisticsTask. StatisticsTask sends a GET through sendRequest on a background thread and writes
 * the three counts on the UI thread. onClick turns each tapped view id into an action number for
 * handleMenuAction, which sends logged-out users to LoginActivity first. Any activity result
 * reruns refreshLogin and refreshStatistics, so the header follows login and profile changes.
 */
package com.yf.bangchuang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseFragment;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.AttentionActivity;
import com.yf.bangchuang.activity.LifeOtherActivity;
import com.yf.bangchuang.activity.LoginActivity;
import com.yf.bangchuang.activity.MyGrilListActivity;
import com.yf.bangchuang.activity.MyProjectInfoActivity;
import com.yf.bangchuang.activity.MySchoolListActivity;
import com.yf.bangchuang.activity.SettingActivity;
import com.yf.bangchuang.activity.UserInfoActivity;
import com.yf.bangchuang.dialog.IntroDialog;
import com.yf.bangchuang.dialog.QrCodeDialog;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements OnClickListener {
    
	private RelativeLayout topLayout, attentionLayout, fansLayout, favoriteLayout,chuangxunLayout,projectLayout,subscriptionLayout,myZckjLayout,myGrilLayout,mySchoolLayout,myPhotoLayout;

	private ImageView titleLeftIcon, titleRightIcon, avatarImage,rightArrow, attentionIcon, fansIcon, favoriteIcon,userTypeIcon;

	private TextView nameText, introText, attentionLabel, fansLabel, favoriteLabel, titleText, userTypeLabel,titleClose;

	TextView attentionNum, fansNum, favoriteNum;

	View rootView;

	QrCodeDialog qrCodePopup;

	IntroDialog introPopup;

	Gson gson = new Gson();

	/**
	 * StatisticsTask declares its own statisticsJson, so the task reads and writes that field and
	 * not this one.
	 */
	String statisticsJson = "";
	String responseText = "";

	/**
	 * Passed to both QrCodeDialog and IntroDialog as their click listener.
	 */
	private OnClickListener popupClickListener = new PopupClickListener();

	private DisplayImageOptions avatarDisplayOptions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mine_fragment, container, false);

		initViews();

		initData();
		// Shared by refreshLogin and refreshImageavater. The same placeholder shows while loading,
		// for an empty URI and on failure, and loaded images are cached in memory and on disk.
		avatarDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_photo_sec)
				.showImageForEmptyUri(R.drawable.ic_photo_sec).showImageOnFail(R.drawable.ic_photo_sec)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

	}

	@Override
	protected void initViews() {
		// Searched within the other_intitle subtree, so these ids resolve to that title bar's
		// views.
		titleLeftIcon = (ImageView) rootView.findViewById(R.id.other_intitle).findViewById(R.id.imgleft);
		titleRightIcon = (ImageView) rootView.findViewById(R.id.other_intitle).findViewById(R.id.imgright);
		titleText = (TextView) rootView.findViewById(R.id.other_intitle).findViewById(R.id.txttitle);
		titleClose = (TextView) rootView.findViewById(R.id.other_intitle).findViewById(R.id.txtclose);
	    titleClose.setVisibility(View.GONE);
		titleLeftIcon.setBackgroundResource(R.drawable.ic_mark);
		
		userTypeLabel = (TextView) rootView.findViewById(R.id.txtusertype);
		userTypeIcon = (ImageView) rootView.findViewById(R.id.imgusertype);
		
		
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		

		avatarImage = (ImageView) rootView.findViewById(R.id.imgavatar);
		
		rightArrow = (ImageView) rootView.findViewById(R.id.imgrightcontent);

		nameText = (TextView) rootView.findViewById(R.id.txtname);

		introText = (TextView) rootView.findViewById(R.id.txtcontent);
		
		// refreshLogin needs only the header views found above. The count views found below are
		// written later in StatisticsTask's onPostExecute, which runs on the UI thread after
		// initViews has returned.
		refreshLogin();

		attentionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_attention);

		attentionIcon = (ImageView) rootView.findViewById(R.id.imgattention);

		attentionLabel = (TextView) rootView.findViewById(R.id.txtattention);

		attentionNum = (TextView) rootView.findViewById(R.id.txtattentionnum);

		fansLayout = (RelativeLayout) rootView.findViewById(R.id.rl_attentionfrm);

		fansIcon = (ImageView) rootView.findViewById(R.id.imgattentionfrm);

		fansLabel = (TextView) rootView.findViewById(R.id.txtattentionfrm);

		fansNum = (TextView) rootView.findViewById(R.id.txtattentionfrmnum);

		favoriteLayout = (RelativeLayout) rootView.findViewById(R.id.rl_favorite);

		favoriteIcon = (ImageView) rootView.findViewById(R.id.imgfavorite);

		favoriteLabel = (TextView) rootView.findViewById(R.id.txtfavorite);

		favoriteNum = (TextView) rootView.findViewById(R.id.txtfavoritenum);
		
		chuangxunLayout = (RelativeLayout) rootView.findViewById(R.id.rl_chuangxun);
		
		projectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_project);
		
		subscriptionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_subscription);
		
		myZckjLayout = (RelativeLayout) rootView.findViewById(R.id.rl_myzckj);
		
		myGrilLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mygril);
		
		mySchoolLayout = (RelativeLayout) rootView.findViewById(R.id.rl_myschool);
		
		myPhotoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_myphoto);


	}

	/**
	 * Fills the header from the shared login model and then starts a statistics request. It runs
	 * at view creation and after every activity result.
	 */
	public void refreshLogin() {
		// Any exception thrown inside this block ends the method silently, and refreshStatistics
		// is then not reached.
		try {

			
			// Logged-out state is judged by a null username here, while handleMenuAction judges it
			// by a null UID.
			if (BaseApplication.loginUserModel.getUsername() == null) {
				nameText.setText("未登陆");
				userTypeLabel.setVisibility(View.GONE);
				userTypeIcon.setVisibility(View.GONE);
				avatarImage.setImageResource(R.drawable.ic_photo_sec);
				introText.setText("一句话介绍一下自己吧！");
			} else {

				// Only an empty avatar string picks the gender default: gender "1" gets the man
				// image and any other value gets the woman image. A null avatar goes to
				// ImageLoader instead.
				if ("".equals(BaseApplication.loginUserModel.getAvater())) {
					if ("1".equals(BaseApplication.loginUserModel.getGender())) {
						avatarImage.setImageResource(R.drawable.ic_photo_man);
					} else {
						avatarImage.setImageResource(R.drawable.ic_photo_woman);
					}
				} else {
					ImageLoader.getInstance().displayImage(
							BaseApplication.loginUserModel.getAvater(),
							avatarImage, avatarDisplayOptions);
				}

				nameText.setText(BaseApplication.loginUserModel.getUsername());
				// String.valueOf turns a null intro into "null", so a null, blank or literal
				// "null" intro all show the prompt text.
				if(!"".equals((new StringBuilder(String.valueOf(BaseApplication.loginUserModel.getIntro()))).toString().trim()) && !"null".equals((new StringBuilder(String.valueOf(BaseApplication.loginUserModel.getIntro()))).toString().trim())){
				// The length check uses the trimmed intro, but the cut uses the untrimmed one. A
				// 40-character intro shows its first 32 characters plus "…". A trimmed length of
				// 32 or less shows the intro unchanged. A trimmed length above 32 means the raw
				// string has at least 33 characters, so substring(0, 32) cannot go out of range.
				introText
						.setText(BaseApplication.loginUserModel.getIntro().trim().length() > 32 ? (new StringBuilder(
								String.valueOf(BaseApplication.loginUserModel
										.getIntro().substring(0, 32))))
								.append("…").toString()
								: BaseApplication.loginUserModel.getIntro());
				}else{
					introText
					.setText("还未填写，写一点吧，让更多的人了解你！");
				}
				
				// Usertype "1" gets one label and icon. Every other value, null included, gets the
				// other pair.
				if ("1".equals(BaseApplication.loginUserModel.getUsertype())) {
					userTypeLabel.setText("创业者");
					userTypeIcon.setBackgroundResource(R.drawable.ic_cyz);
				} else {
					userTypeLabel.setText("帮创者");
					userTypeIcon.setBackgroundResource(R.drawable.ic_bcz);
				}
				
				userTypeLabel.setVisibility(View.VISIBLE);
				userTypeIcon.setVisibility(View.VISIBLE);
			}

			refreshStatistics();
		} catch (Exception ex) {

		}

	}

	@Override
	protected void initData() {

		titleLeftIcon.setOnClickListener(this);
		titleRightIcon.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		nameText.setOnClickListener(this);
		introText.setOnClickListener(this);

		topLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		chuangxunLayout.setOnClickListener(this);
		projectLayout.setOnClickListener(this);
		subscriptionLayout.setOnClickListener(this);
		myZckjLayout.setOnClickListener(this);
		myGrilLayout.setOnClickListener(this);
		mySchoolLayout.setOnClickListener(this);
		titleLeftIcon.setOnClickListener(this);
		myPhotoLayout.setOnClickListener(this);
		
	}

	/**
	 * Tags the avatar view with the current avatar URL, shows the image with the shared options,
	 * and then starts the avatar task through saveAvatar.
	 */
	public void refreshImageavater() {
		avatarImage.setTag(BaseApplication.loginUserModel.getAvater());

		ImageLoader.getInstance().displayImage(
				BaseApplication.loginUserModel.getAvater(), avatarImage,
				avatarDisplayOptions);

		saveAvatar();

	}

	@Override
	protected void initListeners() {

	}

	/**
	 * Carries out the numbered actions chosen in onClick. With a null UID, every action instead
	 * opens LoginActivity with request code 1. onActivityResult then refreshes the header whatever
	 * the result.
	 */
	private void handleMenuAction(int action) {
		if (BaseApplication.loginUserModel.getUID() == null) {
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
		} else { 
			if (action == 1) {
				qrCodePopup = new QrCodeDialog(getActivity(),
						popupClickListener);
			
			// This sits inside the action 1 branch, the only place qrCodePopup is assigned.
			qrCodePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			}
			if (action == 3) {
				SelectPicPopupWindow.pickImage(getActivity(), 0);
			}
			if (action == 4) {
				startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
			}
			if (action == 5) {
				openAttentionPage(3);
			}
			if (action == 6) {
				openAttentionPage(4);
			}
			// Actions 7, 8, 9 and 11 open MyProjectInfoActivity with type "1", "2", "3" and "4".
			// Action 10 opens it with no type extra.
			if (action == 7) {
				startActivity(new Intent(getActivity(), MyProjectInfoActivity.class).putExtra("type", "1"));
			}
			if (action == 8) {
				startActivity(new Intent(getActivity(), MyProjectInfoActivity.class).putExtra("type", "2"));
			}
			if (action == 9) {
				startActivity(new Intent(getActivity(), MyProjectInfoActivity.class).putExtra("type", "3"));
			}
			if (action == 10) {
				startActivity(new Intent(getActivity(), MyProjectInfoActivity.class));
			}
			if (action == 11) {
				startActivity(new Intent(getActivity(), MyProjectInfoActivity.class).putExtra("type", "4"));
			}
			
			if (action == 12) {
				startActivity(new Intent(getActivity(), MyGrilListActivity.class));
			}
			
			if (action == 13) {
				startActivity(new Intent(getActivity(), MySchoolListActivity.class));
			}
			
			if (action == 14) {
				// Opens the user's own page, passing their uid, name, avatar and gender, with flg
				// "1".
				startActivity(new Intent(getActivity(), LifeOtherActivity.class).putExtra("uid",BaseApplication.loginUserModel.getUID()).putExtra("username",BaseApplication.loginUserModel.getUsername()).putExtra("avater",BaseApplication.loginUserModel.getAvater()).putExtra("gender",BaseApplication.loginUserModel.getGender()).putExtra("flg", "1"));
			}
			
		}

	}

	private class PopupClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
           
		}
	}

	/**
	 * Only types 3 and 4 set "type". Any other type starts AttentionActivity with an empty bundle.
	 */
	private void openAttentionPage(int type) {
		Intent intent = new Intent(getActivity(),
				AttentionActivity.class);
		Bundle bundle = new Bundle();

		if (type == 3) {
			bundle.putString("type", "3");
		}
		if (type == 4) {
			bundle.putString("type", "4");
		}

		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void refreshStatistics() {
		// The task's lifecycle is handled by BaseFragment's executeTask.
		executeTask(new StatisticsTask());
	}

	private class StatisticsTask extends AsyncTask<Void, Void, Boolean> {
		// Each request's own reply: a run started before this one's result shows must not clear it.
		private String statisticsJson = "";

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on the background thread, so it makes the network call and touches no views.
			return requestStatistics(params);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// Runs on the UI thread, so it is where the count views are written.
			applyStatistics(success);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before doInBackground and clears any earlier reply held by
			// this task.
			statisticsJson = "";

		}

		protected Boolean requestStatistics(Void... params) {
			boolean success = false;
			JsonObject parameter = new JsonObject();
			// A logged-out user still triggers a request, with uid "0".
			if(BaseApplication.loginUserModel.getUID() == null){
				parameter.addProperty("uid", "0");
			}else{
				parameter.addProperty("uid", BaseApplication.loginUserModel.getUID());
			}
			

			HttpResponse response = null;

			try {

				// The parameter JSON is URL-encoded as UTF-8 into "data", for example {"uid":"0"}
				// when logged out. sendRequest prefixes the base URL.
				response = sendRequest("projectapi.php?token=YOUR_API_TOKEN&action=statisticfans&data="
						+ URLEncoder.encode(parameter.toString(), "UTF-8"));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Success means only that a response object came back. If reading the body throws,
			// success stays true, statisticsJson stays "", and applyStatistics shows the failure
			// toast.
			if (null != response) {
				success = true;
				try {
					statisticsJson = EntityUtils.toString(response.getEntity(),
							"utf-8");
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (ParseException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
			return success;
		}

		protected void applyStatistics(Boolean success) {

			super.onPostExecute(success);
			if (success) {
				if (!"".equals(statisticsJson)) {

					JSONObject replyJson;
					try {
						// Expects a reply like
						// {"ret":"success","msg":[{"focusnum":..,"fansnum":..,"collectnum":..}]}.
						// Any other ret leaves the counts unchanged and shows no toast.
						replyJson = new JSONObject(statisticsJson);
						if ("success".equals(replyJson.get("ret"))) {
							// Converting msg to a string and parsing it again accepts msg either
							// as a JSON array or as a string holding one.
							JSONArray msgArray = new JSONArray(replyJson.get("msg").toString());
							// Only the first element is read. An empty array throws JSONException,
							// which is caught, and the counts stay unchanged.
							JSONObject counts = msgArray.getJSONObject(0);
							attentionNum.setText(counts.getString("focusnum"));
							fansNum.setText(counts.getString("fansnum"));
							favoriteNum.setText(counts.getString("collectnum"));

						}

					} catch (JSONException e) {

						e.printStackTrace();
					}
				} else {
					// An empty body gets the same toast as a missing response.
					showToast("服务器超时或连接失败！");
				}
			} else {
				showToast("服务器超时或连接失败！");
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code and result code are ignored, so login, profile editing and settings all
		// end in a full refresh.
		super.onActivityResult(requestCode, resultCode, data);
		
		refreshLogin();
		refreshStatistics();
	}

	private void saveAvatar() {
		// Passes this fragment to AvatarUploadTask and starts it through executeTask.
		executeTask(new AvatarUploadTask(this));
	}

	/**
	 * Prefixes the app's server URL to path and runs a GET on the shared HTTP client. It returns
	 * null when the client throws ClientProtocolException or IOException.
	 */
	HttpResponse sendRequest(String path) {
		HttpResponse response = null;
		HttpGet get = new HttpGet(BaseApplication.getApp().getServerUrl() + path);

		try {
			response = BaseApplication.getApp().getHttpClient().execute(get);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Editing the intro needs no login check here. The current intro is copied into
		// registerModel's name before the dialog opens.
		case R.id.txtcontent:
			BaseApplication.registerModel.setName(BaseApplication.loginUserModel.getIntro());
			introPopup = new IntroDialog(getActivity(),popupClickListener);
			// Anchored to rl_top found through the activity, not through rootView.
			introPopup.showAsDropDown(getActivity().findViewById(R.id.rl_top));
			break;
			
		case R.id.txtname:
		// The name, the header row and its arrow all open the profile editor through action 4.
		case R.id.rl_top:
		case R.id.imgrightcontent:
			handleMenuAction(4);
			break;
		case R.id.imgavatar:
			handleMenuAction(3);
			break;
		case R.id.rl_attention:
			handleMenuAction(5);
			break;
		case R.id.rl_attentionfrm:
			handleMenuAction(6);
			break;
		case R.id.rl_favorite:
			handleMenuAction(7);
			break;
		case R.id.rl_chuangxun:
			handleMenuAction(8);
			break;
		case R.id.rl_project:
			handleMenuAction(9);
			break;
		case R.id.rl_myzckj:
			handleMenuAction(11);
			break;
		case R.id.rl_subscription:
			handleMenuAction(10);
			break;
		case R.id.rl_mygril:
			handleMenuAction(12);
			break;
		case R.id.rl_myschool:
			handleMenuAction(13);
			break;
		case R.id.rl_myphoto:
			handleMenuAction(14);
			break;
		// Action 1 shows the QR code dialog when logged in.
		case R.id.imgleft:
			handleMenuAction(1);
			break;
		case R.id.imgright:
			// Settings opens without a login check, with request code 1, so returning from it
			// refreshes the header and counts.
			startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1);
			break;

		default:
			break;
		}
	}

}
