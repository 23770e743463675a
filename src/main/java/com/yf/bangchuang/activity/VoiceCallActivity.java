/*
 * Runs one voice call screen for both outgoing and incoming calls. onCreate reads the intent
 * extras, shows the peer's nickname and avatar, and then either loads the outgoing sound and dials
 * or plays the ringtone. Button clicks then drive mute, speaker, hang-up, reject and answer
 * through EMChatManager. Call state changes go to a VoiceCallStateListener built with this
 * activity. Several fields are package-private, so other classes in this package can read them.
 * HXSDKHelper's isVoiceCalling flag is set true in onCreate and cleared in onDestroy.
 */
package com.yf.bangchuang.activity;

import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.UserListRet;
import com.yf.bangchuang.utils.BitmapLoadTask;
import com.yf.bangchuang.view.RoundImageView;

import java.io.IOException;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 语音通话页面
 */
public class VoiceCallActivity extends CallActivity implements View.OnClickListener{
	private LinearLayout comingCallLayout, voiceControlLayout;
	private Button refuseButton;
	private Button answerButton;
	private Button hangupButton;
	private ImageView muteView;
	private ImageView handsFreeView;
	TextView stateText;
	TextView nickText;
	private TextView durationText;
	Chronometer chronometer;
	RoundImageView avatarImage;
	/**
	 * These are raw '#'-separated attribute strings from the "attrnamefrom" and "attrnameto"
	 * extras: index 0 is the nickname, 1 is the avatar value and 2 is the sex code.
	 */
	String fromAttr, toAttr;
	
	/**
	 * 正在挂断
	 */
	boolean hangingUp=false;
	/**
	 * 是否接通
	 */
	boolean answered;
	/**
	 * 是否免提
	 */
	boolean handsFree;
	/**
	 * 是否静音
	 */
	private boolean muted;
	
	/**
	 * 播放的声音的id
	 */
	int streamId;
	
	/**
	 * 显示信息
	 */
	String hintText;
	
	/**
	 * The handler is created with the activity, so posted runnables run on the main thread.
	 */
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance is closed at once instead of being rebuilt without its call.
		if(savedInstanceState != null){
			finish();
			return;
		}
		setContentView(R.layout.activity_voice_call);

		// 标示在通话界面
		com.easemob.applib.controller.HXSDKHelper.getInstance().isVoiceCalling = true;

		
		comingCallLayout = (LinearLayout) findViewById(R.id.ll_coming_call);
		refuseButton = (Button) findViewById(R.id.btn_refuse_call);
		answerButton = (Button) findViewById(R.id.btn_answer_call);
		hangupButton = (Button) findViewById(R.id.btn_hangup_call);
		muteView = (ImageView) findViewById(R.id.iv_mute);
		handsFreeView = (ImageView) findViewById(R.id.iv_handsfree);
		stateText = (TextView) findViewById(R.id.tv_call_state);
		nickText = (TextView) findViewById(R.id.tv_nick);
		durationText = (TextView) findViewById(R.id.tv_calling_duration);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		voiceControlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
		avatarImage = (RoundImageView) findViewById(R.id.swing_card);
		
		refuseButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		muteView.setOnClickListener(this);
		handsFreeView.setOnClickListener(this);
		
		// These flags let the call screen show over the lock screen, wake the display and keep it
		// on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The listener is registered before makeVoiceCall below, so early state changes reach it.
		registerCallStateListener();
		callId= UUID.randomUUID().toString();
		username = getIntent().getStringExtra("username");
		isComingCall = getIntent().getBooleanExtra("isComingCall", false);
		fromAttr = getIntent().getStringExtra("attrnamefrom");
		toAttr = getIntent().getStringExtra("attrnameto");
		
		
		//对方账号与当前用户相同时显示attrnamefrom的资料，否则显示attrnameto的资料
		if(username.equals(BaseApplication.loginUserModel.getHXID())){
			String[] attrParts = fromAttr.split("#");
			nickText.setText(attrParts[0]);
			if("".equals(attrParts[1])){
				if("1".equals(attrParts[2])){
					avatarImage.setImageResource(R.drawable.ic_photo_man);
				}else{
					avatarImage.setImageResource(R.drawable.ic_photo_woman);
				}
			}else{
				avatarImage.setTag(attrParts[1]);
				BitmapLoadTask avatarTask = new BitmapLoadTask(this, attrParts[1]);
				avatarTask.execute(avatarImage);
			}
		}else {
			// An empty toAttr leaves the name and avatar blank until the asynchronous user query
			// runs.
			if("".equals(toAttr)){
				fetchUserInfo();
			}else {
				String[] attrParts = toAttr.split("#");
				nickText.setText(attrParts[0]);
				if("".equals(attrParts[1])){
					if("1".equals(attrParts[2])){
						avatarImage.setImageResource(R.drawable.ic_photo_man);
					}else{
						avatarImage.setImageResource(R.drawable.ic_photo_woman);
					}
				}else{
					avatarImage.setTag(attrParts[1]);
					BitmapLoadTask avatarTask = new BitmapLoadTask(this, attrParts[1]);
					avatarTask.execute(avatarImage);
				}
			}
		}
		
		if (!isComingCall) { // 拨打电话
			// The pool holds one stream on the ring channel. outgoingSoundId keeps the loaded
			// clip's id.
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
			outgoingSoundId = soundPool.load(this, R.raw.outgoing, 1);
			
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			hintText=getResources().getString(R.string.Are_connected_to_each_other);
			stateText.setText(hintText);
			
			// The runnable fires 300 ms later on the main thread, while the call below is placed
			// right away.
			handler.postDelayed(new VoiceCallInitRunnable(this), 300); 

			try {
				// 拨打语音电话
				EMChatManager.getInstance().makeVoiceCall(username);
			} catch (com.easemob.exceptions.EMServiceNotReadyException e) {
				e.printStackTrace();
				String notConnectedText = getResources().getString(
						R.string.Is_not_yet_connected_to_the_server);
				runOnUiThread(new ToastRunnable(this,notConnectedText));
			} 
		} else { // 有来电
			// For an incoming call, the in-call controls stay hidden until answer. The ringtone
			// plays in ringtone mode through the speakerphone.
			voiceControlLayout.setVisibility(View.INVISIBLE);
			Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true);
			ringtone = RingtoneManager.getRingtone(this, ringUri);
			ringtone.play();
		}
	}
	
	

	/**
	 * 通话状态监听器
	 */
	void registerCallStateListener(){
	    
	    callStateListener = new VoiceCallStateListener(this);
		EMChatManager.getInstance().addCallStateChangeListener(callStateListener);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
        case R.id.iv_mute:   //静音
            // The icon, the microphone mute and the muted flag are toggled together, so muted
            // always matches the microphone state set here.
            if (muted) {
                // 变成正常状态
           	 muteView.setImageResource(R.drawable.icon_mute_normal);
           	audioManager.setMicrophoneMute(false);
               muted = false;
           } else {
               // 设置静音
               muteView.setImageResource(R.drawable.icon_mute_on);
           	audioManager.setMicrophoneMute(true);
               muted = true;
           }
            break;
        case R.id.iv_handsfree:
        
            // handsFree records which of the two speaker helpers ran last.
            if (handsFree) {
                handsFreeView.setImageResource(R.drawable.icon_speaker_normal);
                closeSpeakerOn();
                handsFree = false;
            } else {
            	handsFreeView.setImageResource(R.drawable.icon_speaker_on);
                openSpeakerOn();
                handsFree = true;
            }
            break;
        case R.id.btn_hangup_call:
        	// Disabling the button blocks a second endCall. hangingUp marks that this side ended
        	// the call.
        	hangupButton.setEnabled(false);
        	if (soundPool != null) {
				soundPool.stop(streamId);
			}
        	chronometer.stop();
        	hangingUp = true;
        	stateText.setText(getResources().getString(R.string.hanging_up));
        	// On success the screen is not closed here. Only a failed endCall saves the record and
        	// finishes.
        	try {
        		EMChatManager.getInstance().endCall();
        	} catch (Exception e) {
        		e.printStackTrace();
        		saveCallRecord(0,fromAttr, toAttr);
        		finish();
        	}
        	break;
        case R.id.btn_refuse_call:
        	refuseButton.setEnabled(false);
        	if (ringtone != null) {
				ringtone.stop();
			}
        	try {
				EMChatManager.getInstance().rejectCall();
			} catch (Exception e) {
				e.printStackTrace();
				saveCallRecord(0,fromAttr, toAttr);
				finish();
			}
        	// inviteState is set to REFUESD even when rejectCall failed and finish was already
        	// called.
        	inviteState=InviteState.REFUESD; //拒绝通话
        	break;
        case R.id.btn_answer_call:
        	answerButton.setEnabled(false);
        	if (ringtone != null) {
				ringtone.stop();
			}
        	// On failure, return skips the layout change below. Without an incoming call only the
        	// layout switches.
        	if (isComingCall) { // 接听来电
        		try {
        			stateText.setText("正在接听...");
        			EMChatManager.getInstance().answerCall();
        			answered = true;
 
        		} catch (Exception e) {
        			e.printStackTrace();
        			saveCallRecord(0,fromAttr, toAttr);
        			finish();
        			return;
        		}
        	} 
        	comingCallLayout.setVisibility(View.INVISIBLE);
        	hangupButton.setVisibility(View.VISIBLE);
        	voiceControlLayout.setVisibility(View.VISIBLE);
        	// Answering always ends on closeSpeakerOn, while the handsFree flag is left as it was.
        	closeSpeakerOn();
        	break;
        }
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		 // 标志不在通话界面
		com.easemob.applib.controller.HXSDKHelper.getInstance().isVoiceCalling = false;
		// The client exists only if httpGet ran. Its connection manager is shut down to release
		// sockets.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Unlike the hang-up button, back ends the call, saves the chronometer text as the
		// duration and closes at once.
		EMChatManager.getInstance().endCall();
		callDuration = chronometer.getText().toString();
		saveCallRecord(0,fromAttr, toAttr);
		finish();
	}
	
	/**
	 * 获取对方用户信息
	 */
	private void fetchUserInfo(){
		executeTask(new VoiceUserQueryTask(this));
	}
	
	private HttpClient httpClient;
	/**
	 * Each call builds a new client that replaces the field, with 10-second connect and read
	 * timeouts. The action is appended as given to getRequestUrl(). On a protocol or I/O error the
	 * result is null and the client is shut down here. A successful response leaves the client
	 * open for the caller, and onDestroy closes it.
	 */
	final HttpResponse httpGet(String action) {
		httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
		HttpGet req = new HttpGet(BaseApplication.getApp().getRequestUrl() + action);
		HttpResponse resp = null;
		try {
			resp = httpClient.execute(req);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (resp == null) {
			httpClient.getConnectionManager().shutdown();
		}
		return resp;
	}
	
	
	com.google.gson.Gson gson = new com.google.gson.Gson();
	
	private String pendingId = "";
	UserListRet user = null;
	
	
}
