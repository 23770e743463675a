/*
 * Runs the settings screen: it shows the installed version, starts an update check on creation,
 * and sends each row or button tap through onClick to a page, a toast, logout or the update
 * dialog. The update flow moves through shared fields. updateState decides whether the version row
 * opens the update dialog. showProgressDialog replaces updateDialog with a progress dialog and
 * starts DownloadThread. installApk then reads apkDir and apkFileName. logout clears the stored
 * login record, the app session and every field of the global login model before returning to the
 * login screen.
 */
package com.yf.bangchuang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.dao.HeroUserDao;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backImage; 		//返回图标
	private TextView titleText; 		//标题文本
	private TextView othersText; 		//右侧文本
	private RelativeLayout changePwdLayout;
	private RelativeLayout suggestionLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout versionLayout;

    private Button submitButton;
    ImageView iconImage;
    
    private TextView versionText;
    /**
     * Filled in initViews from the package manager; stays 0 if the package lookup fails.
     */
    int versionCode = 0;
    
    /**
     * These fields are package-private, so the listener, task, thread and handler objects built
     * with this activity can reach them.
     */
    boolean downloadCancelled = false;
    ProgressBar progressBar;
    Dialog updateDialog;
    String apkDir;
    int downloadProgress;
    
    String apkUrl = "";
    
    /**
     * installApk joins apkFileName with apkDir, so both must be set before install is attempted.
     */
    String apkFileName = "";
    
    String versionReply = "";
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_setting);
		
		initViews();
		bindListeners();
		
		checkUpdate();
    }
    
    
    @Override
    protected void initViews() {
        // Each title view is looked up inside the intitle container, so the shared ids resolve
        // against that title bar only.
        backImage = (ImageView) findViewById(R.id.intitle).findViewById(R.id.imgback);
        titleText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txttitle);
        othersText = (TextView) findViewById(R.id.intitle).findViewById(R.id.txtothers);

        titleText.setText("设置");
        othersText.setVisibility(View.GONE);

        changePwdLayout = ((RelativeLayout) findViewById(R.id.rl_changepwd));
        suggestionLayout = ((RelativeLayout) findViewById(R.id.rl_suggestion));
        helpLayout = ((RelativeLayout) findViewById(R.id.rl_help));
        aboutLayout = ((RelativeLayout) findViewById(R.id.rl_abourt));
        versionLayout = ((RelativeLayout) findViewById(R.id.rl_version));

        iconImage = ((ImageView) findViewById(R.id.imgicon));
        
        versionText = (TextView) findViewById(R.id.txtversion);
        
        submitButton = (Button) findViewById(R.id.btnsubmit);

        // Shows the empty string when getVersionName cannot find the package.
        versionText.setText(this.getVersionName(this));
        versionCode = this.getVersionCode(this);
        
        checkUpdate();
    }
    
    
    /**
     * Queries the package manager by a fixed package name with no flags; on NameNotFoundException
     * it logs the trace and returns "".
     */
    private String getVersionName(Context context){
    	String versionStr = "";
    	try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.yf.bangchuang", 0);
			versionStr = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return versionStr;
    }
    
    /**
     * Works like getVersionName but returns the integer versionCode, or 0 when the package is not
     * found.
     */
    private int getVersionCode(Context context){
    	int versionCode = 0;
    	try{
    		PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.yf.bangchuang", 0);
    		versionCode = packageInfo.versionCode;
    	}catch(PackageManager.NameNotFoundException e){
    		e.printStackTrace();
    	}
    	return versionCode;
    }
    
    /**
     * Hands a CheckVersionTask bound to this activity to BaseActivity.executeTask; any reply is
     * handled by that task, not here.
     */
    private void checkUpdate(){
    	executeTask(new CheckVersionTask(SettingActivity.this));
    }
    
    
    /**
     * msgid is a string resource id, passed to setText(int). The window content is replaced after
     * show(), so the dialog draws alert_dialog_common on a transparent background instead of its
     * default frame.
     */
    private void showUpdateDialog(int msgid){
    	updateDialog = new Dialog(SettingActivity.this);
    	updateDialog.show();
    	updateDialog.setCanceledOnTouchOutside(false);
    	Window window = updateDialog.getWindow();
    	window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	window.setContentView(R.layout.alert_dialog_common);
    	TextView titleText = (TextView) window.findViewById(R.id.title);
        TextView alertText = (TextView) window.findViewById(R.id.alert_message);
        TextView alert_contant = (TextView) window.findViewById(R.id.alert_contant);
        alert_contant.setVisibility(View.VISIBLE);
        // The change notes are fixed text here and do not come from the version check reply.
        alert_contant.setText("1、对部分功能进行了调整\r\n2、优化了部分机型在创讯界面闪退\r\n3、修创讯文件发送\r\n4、优化了项目PPT和视频的显示\r\n5、创生活界面调整优化\r\n6、优化了部分功能的用户体验");
        titleText.setText("更新提示");
        alertText.setText(msgid);

        Button ok_Button = (Button) window.findViewById(R.id.btn_ok);
        ok_Button.setText("更新");
        Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("稍后更新");

        // Both buttons get listener objects that keep this activity, so they can act on
        // updateDialog and start the download.
        ok_Button.setOnClickListener(new DialogConfirmListener(this));
        cancelButton.setOnClickListener(new DialogDismissListener(this));
    }
    
    
    /**
     * Overwrites updateDialog with the progress dialog. The progressBar field points at this
     * dialog's bar, reset to 0 before the download thread starts.
     */
    final void showProgressDialog(){
    	updateDialog = new Dialog(SettingActivity.this);
    	updateDialog.show();
    	updateDialog.setCanceledOnTouchOutside(false);
    	Window window = updateDialog.getWindow();
    	window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	window.setContentView(R.layout.softupdate_progress);
    	TextView titleText = (TextView) window.findViewById(R.id.title);
    	
    	titleText.setText("正在更新");

        progressBar = (ProgressBar) window.findViewById(R.id.update_progress);

        progressBar.setProgress(0);

        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setText("取消更新");

        // The only button in this dialog cancels the running download.
        btn_ok.setOnClickListener(new CancelDownloadListener(this));
        
        startDownload();
    }
    
    private void startDownload(){
    	new DownloadThread(SettingActivity.this).start();
    }
    
    /**
     * Prefixes the path with the server URL and runs a GET on the application's shared HttpClient.
     * It returns null on a protocol or I/O failure, so callers must check for null.
     */
    final HttpResponse fetchResponse(String path) {
        HttpResponse resp = null;
        HttpGet httpGet = new HttpGet(BaseApplication.getApp().getServerUrl() + path);
        try {
            resp = BaseApplication.getApp().getHttpClient().execute(httpGet);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resp;
    }
    
    
    final void installApk(){
    	File apkfile = new File(apkDir,apkFileName);
        if (!apkfile.exists()) {
            return;
        }
        
        Intent i = new Intent(Intent.ACTION_VIEW); 
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive"); 
        startActivity(i);
    }

    protected void bindListeners() {
        changePwdLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        backImage.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
    }
    
    /**
     * Field initializers run when the activity object is constructed, so the handler exists before
     * onCreate.
     */
    Handler updateHandler = new SettingUpdateHandler(this);
    
    /**
     * The version row reads this value on every click: 1 opens the update dialog, and any other
     * value shows a toast.
     */
    int updateState = 0;  //默认为0，有可更新的版本时为1
    
    /**
     * The stored user record is deleted first, keyed by the current username, because that
     * username is set to null a few lines later.
     */
    private void logout(){
    	new HeroUserDao(this).deleteHeroUser(BaseApplication.loginUserModel.getUsername());
    	
    	BaseApplication.getApp().logout(null);
    	
		BaseApplication.loginUserModel.setUID(null);
		BaseApplication.loginUserModel.setUsername(null);
		BaseApplication.loginUserModel.setUsertype(null);
		BaseApplication.loginUserModel.setAvater(null);
		BaseApplication.loginUserModel.setGender(null);
		BaseApplication.loginUserModel.setCityid(null);
		BaseApplication.loginUserModel.setIndustryid(null);
		BaseApplication.loginUserModel.setVacationid(null);
		BaseApplication.loginUserModel.setIntro(null);
		BaseApplication.loginUserModel.setMobile(null);
		BaseApplication.loginUserModel.setHXID(null);
    	
        // finish() after opening the login screen removes this settings page from the back stack.
        openActivity(LoginActivity.class);
        this.finish();
    }
    
    
    @Override
	public void onClick(View v) {
		// The change-password and suggestion rows check for a non-null UID; without one they open
		// LoginActivity.
		switch(v.getId()){
		case R.id.rl_changepwd:
			if(BaseApplication.loginUserModel.getUID() != null){
				openActivity(ChangePwdActivity.class);	
			}else{
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_suggestion:
			// The web page is opened with three extras: a url, type "11" and a title.
			if( BaseApplication.loginUserModel.getUID() != null) 
				startActivity(new Intent(SettingActivity.this, PublicWebActivity.class).putExtra("url", "http://www.app-host.example/index.php?m=Cbr&c=Index&a=index&refer=app").putExtra("type", "11").putExtra("title", "拍砖吐槽"));
        	else
        		openActivity(LoginActivity.class);
			break;
		case R.id.rl_help:
			showToast("帮助");
			break;
		case R.id.rl_version:
			if(updateState == 1)           //有新版本
				showUpdateDialog(R.string.soft_update_info);
			else
				showToast("没有可更新的版本");  //没有可更新的版本
			break;
		case R.id.rl_abourt:
			showToast("关于天使英雄");
			break;
		// Logout runs only when a UID is present; otherwise the tap does nothing.
		case R.id.btnsubmit:
			if(BaseApplication.loginUserModel.getUID() != null){
				logout();
			}			
			break;
		case R.id.imgback:
			this.finish();
			break;
		}
		
	}
    
}
