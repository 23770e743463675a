/*
 * Shows one startup Q&A post with its answers and lets a logged-in user write, accept or delete
 * answers. The post id arrives in the "id" extra, and initViews starts KnowDetailTask. The other
 * loaders are package-visible final methods, so the tasks, the handler and the dialog listeners,
 * each built with this activity, can call them. The answer box sits in a bottom bar. The answer
 * button opens it; Back, a touch outside it, or hideInputBox close it, and hideInputBox also
 * clears the text.
 */
package com.yf.bangchuang.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.CollegeAnswerAdapter;
import com.yf.bangchuang.model.CollegeKnowModel;
import com.yf.bangchuang.view.LineEditText;
import com.yf.bangchuang.view.ListViewForScrollView;
import com.yf.bangchuang.view.RoundImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**创学院创业问答详情页面*/
public class CollegeKnowInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	RoundImageView avatarImage; //头像
	TextView nameText;//昵称
	TextView dateText;//时间
	ImageView sexImage; //性别
	Button submitButton; //回答按钮
	TextView knowTitleText; //问答主题
	TextView contentText; //问答内容
	ListViewForScrollView answerListView; //回复列表
	CollegeAnswerAdapter answerAdapter; //回复列表适配器
	/**
	 * Initialised empty so the list is never null, even before any answers have loaded.
	 */
	List<CollegeKnowModel> answers=new ArrayList<CollegeKnowModel>(); //回复列表
	DisplayImageOptions imageOptions;    //头像载入配置
	
	private RelativeLayout bottomBar; //底部输入框布局
	private Button commitButton; //提交按钮
	LineEditText commentInput; //底部输入框
	Dialog deleteDialog;
	String[] messageParts;
	
	
	String responseBody="";
	/**
	 * Sent to OtherUserInfoActivity when the avatar is tapped; it stays "0" until assigned.
	 */
	String knowId="0";
	String userId="0";
	/**
	 * The answer adapter's mode: 2, or 3 once KnowDetailTask finds that the user asked the question.
	 */
	int answerMode = 2;
	
	String answerId="0";
	String answerPosition="0";
	String answerNum="0";
	String acceptId="0";
	
	@SuppressLint("HandlerLeak")
	public Handler uiHandler = new KnowInfoHandler(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_know_info);
		// Read before initViews, where the detail load is started with this id.
		knowId=getIntent().getStringExtra("id");
		initViews();
		initListeners();
	}
	
	/**
	 * 初始化页面
	 */
	@Override
	protected void initViews() {
		backButton=(ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
		titleText=(TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
		rightText=(TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);
		rightText.setVisibility(View.GONE);
		
		avatarImage=(RoundImageView) findViewById(R.id.imgavater);
		nameText=(TextView) findViewById(R.id.txtname);
		dateText=(TextView) findViewById(R.id.txtdate);
		sexImage=(ImageView) findViewById(R.id.imgsex);
		submitButton=(Button) findViewById(R.id.btnsubmit);
		knowTitleText=(TextView) findViewById(R.id.txtknowtitle);
		contentText=(TextView) findViewById(R.id.txtcontent);
		answerListView=(ListViewForScrollView) findViewById(R.id.answerls);
		
		bottomBar=(RelativeLayout) findViewById(R.id.rl_bottom1);
		commitButton=(Button) findViewById(R.id.btncommit);
		commentInput=(LineEditText) findViewById(R.id.edtcomment);
		ScrollView sc = (ScrollView)findViewById(R.id.scrollContent);
		sc.setVerticalScrollBarEnabled(false);
		sc.setHorizontalScrollBarEnabled(false);
		
		
		// One placeholder for loading, an empty URI and failure keeps the avatar slot filled.
		imageOptions = new Builder()
		.showImageOnLoading(R.drawable.ic_photo_sec)
		.showImageForEmptyUri(R.drawable.ic_photo_sec)
		.showImageOnFail(R.drawable.ic_photo_sec)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); //图片配置对象
		
		titleText.setText("创业知乎");
		loadKnowDetail();
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}
	
	/** 加载信息详情*/
	private void loadKnowDetail(){
		KnowDetailTask task = new KnowDetailTask(this);
		executeTask(task);
	}

	final void acceptAnswer(){
		BestAnswerTask task = new BestAnswerTask(this);
		executeTask(task);
	}

	final void deleteAnswer(){
		DeleteAnswerTask task = new DeleteAnswerTask(this);
		executeTask(task);
	}
	
	final void hideInputBox(){
		// The visibility guard makes repeated calls from dispatchTouchEvent harmless: once the bar
		// is hidden, nothing is cleared or hidden again.
		if(bottomBar.getVisibility()==View.VISIBLE){//已显示时才隐藏
			// INVISIBLE rather than GONE keeps the bar's space reserved in the layout.
			bottomBar.setVisibility(View.INVISIBLE);//隐藏底部输入框
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			// Clearing the text means an answer that was dismissed without being sent is
			// discarded.
			commentInput.setText("");
		}
	}

	final void loadAnswers(){
		AnswerListTask task = new AnswerListTask(this);
		executeTask(task);
	}

	final void showDeleteDialog(){
		// A new Dialog is built on every call and replaces the previous reference in deleteDialog;
		// the OK and cancel listeners both receive this activity.
		deleteDialog = new Dialog(this);
		deleteDialog.show();
		deleteDialog.setCanceledOnTouchOutside(false);
		Window window = deleteDialog.getWindow();
		//（跟背景设置透明色有关）
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		//在show()之后设置自定义布局
		window.setContentView(R.layout.alert_dialog_common);
		TextView titleTxtv = (TextView) window.findViewById(R.id.title);
		TextView messageTxtv = (TextView) window.findViewById(R.id.alert_message);
		TextView contantTxtv = (TextView) window.findViewById(R.id.alert_contant);
		titleTxtv.setText("删除提示");
		messageTxtv.setText("是否确定删除此条答案?");
		Button okButton = (Button) window.findViewById(R.id.btn_ok);
		okButton.setText("确定");
		Button cancelButton= (Button) window.findViewById(R.id.btn_cancel);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("取消");
		okButton.setOnClickListener(new InfoPopupDismissListener(this));
		cancelButton.setOnClickListener(new InfoPopupCloseListener(this));
	}
	
	
	/**提交评论*/
	private void submitAnswer(){
		SubmitAnswerTask task = new SubmitAnswerTask(this);
		executeTask(task);
	}

	/**
	 * 点击输入框以外区域时隐藏输入框
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) { 
		// On ACTION_DOWN the bar is hidden first when the touch falls outside the focused
		// EditText and outside the bottom bar, and then the event is dispatched normally. Other
		// actions follow the same window-then-onTouchEvent order as the default Activity dispatch.
		boolean ret = false; 
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			View view = getCurrentFocus(); 
			// Both checks must pass before hideInputBox runs: the first is isShouldHideInput on
			// the focused view, the second is the test against the bottom bar.
			if (isShouldHideInput(view, event) && !isTouchInView(bottomBar, event)) { 
				hideInputBox(); 
			} 
			ret = super.dispatchTouchEvent(event); 
		} else { 
			if (getWindow().superDispatchTouchEvent(event)) { 
				ret = true; 
			} else { 
				ret = onTouchEvent(event); 
			} 
		} 
		return ret;
	} 
	
	/**
	 * 获取控件坐标判断软键盘收放
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {  
		// Only a focused EditText can cause hiding; a null focus or any other view returns false.
		if ((v != null) && (v instanceof EditText)) {  
			int[] leftTop = { 0, 0 };       
			//获取输入框当前的location位置  
			v.getLocationInWindow(leftTop);       
			int left = leftTop[0];  
			int top = leftTop[1];  
			int bottom = top + v.getHeight();  
			int right = left + v.getWidth();  
			// The bounds are strict, so an edge touch counts as outside: a box at left 0 with
			// width 100 keeps x=50 but hides for x=0 or x=100.
			if (event.getX() > left && event.getX() < right  
			   && event.getY() > top && event.getY() < bottom) {  
			// 点击的是输入框区域，保留点击EditText的事件  
				return false;  
			} else {  
				return true;  
			}  
		}  
		return false;  
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=true;
		// Back first closes an open answer box and keeps its text, unlike hideInputBox; only a
		// press with the box closed finishes. True is returned either way, so the default handling
		// never runs.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(bottomBar.getVisibility()==View.VISIBLE){
				bottomBar.setVisibility(View.INVISIBLE);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
			}else{
				finish();
			}
		}
		else{
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * Reuses the shared application HttpClient; any protocol or I/O failure prints the trace and
	 * yields null instead of throwing.
	 */
	final HttpResponse fetchResource( String path){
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
	
	/**
	 * 绑定点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgback:
			finish();
			break;
		case R.id.imgavater:
			startActivity(new Intent(this,OtherUserInfoActivity.class).putExtra("userid", userId).putExtra("type", "2"));//个人详情
			break;
		case R.id.btnsubmit:
			// Logged-out users are sent to login under request code 2 instead of opening the
			// answer box.
			if(BaseApplication.loginUserModel.getUID()==null){
				Intent loginIntent=new Intent(this,LoginActivity.class);
				startActivityForResult(loginIntent,2);
			}else{
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput shows the keyboard if it is hidden; then the bar is shown and
				// the field is focused, so typing goes into it.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				bottomBar.setVisibility(View.VISIBLE);
				commentInput.setFocusableInTouchMode(true);
				commentInput.requestFocus();
			}
			break;
		case R.id.btncommit:
			// Only an exactly empty string is rejected; text made only of spaces is still
			// submitted.
			if("".equals(commentInput.getText().toString())){
				showToast("答案不能为空！");
			}else{
				submitAnswer();
			}
			break;
		case R.id.txtothers:
			showToast("发布书箱！");
			break;
		}
	}
}
