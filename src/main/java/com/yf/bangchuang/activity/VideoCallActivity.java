/*
 * Runs one video call screen on top of the call state inherited from CallActivity (callId,
 * username, isComingCall, and the audio and ring members). onCreate registers a CallStateListener
 * with the SDK, adds a CallSurface to the opposite view and posts VideoCallSetupRunnable. An
 * outgoing call loads a ring sound and plays it 300 ms later; an incoming one plays the default
 * ringtone on the speaker. Button taps reject, answer or end the call through EMChatManager, and
 * the state callbacks then drive the screen. HXSDKHelper's isVideoCalling is true from setup until
 * onDestroy.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.UserListRet;

import java.util.UUID;

import org.apache.http.HttpResponse;

/**
 * The video call screen (extras username, isComingCall, attrnamefrom, attrnameto). The call is
 * placed once the picture surface has its size; an incoming call rings until answered or refused.
 * The call itself is the SDK's device: the screen follows the states it reports.
 */
public class VideoCallActivity extends CallActivity implements View.OnClickListener {
	/** The surface that shows the other party; the call takes the surface as it is. */
	static class CallSurface extends SurfaceView {
		CallSurface(Context context) {
			super(context);
		}

		void onWindowResize(int width, int height, int format) {
		}
	}

	/** Whether the outgoing call has been placed. */
	static class StartHelper {
		private boolean started;

		boolean isStarted() {
			return started;
		}

		void setStartFlag(boolean started) {
			this.started = started;
		}
	}

	View rootLayout;
	CallSurface surfaceView;
	StartHelper startHelper = new StartHelper();
	String callSession;
	TextView stateText;
	TextView nickText;
	Chronometer chronometer;
	ImageView speakerImage;
	private View comingCallLayout;
	private View hangupButton;
	boolean connected;
	boolean answered;
	boolean hangingUp;
	int streamId;
	String fromAttr;
	String toAttr;
	Handler handler = new Handler();
	Gson gson = new Gson();
	UserListRet user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen restored from saved state closes at once, so only a fresh launch sets up a
		// call.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_video_call);
		com.easemob.applib.controller.HXSDKHelper.getInstance().isVideoCalling = true;
		// Keeps the screen on and shows it over the lock screen, so a ringing call is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		rootLayout = findViewById(R.id.root_layout);
		stateText = (TextView) findViewById(R.id.tv_call_state);
		nickText = (TextView) findViewById(R.id.tv_nick);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		speakerImage = (ImageView) findViewById(R.id.iv_handsfree);
		comingCallLayout = findViewById(R.id.ll_coming_call);
		hangupButton = findViewById(R.id.btn_hangup_call);
		findViewById(R.id.btn_refuse_call).setOnClickListener(this);
		findViewById(R.id.btn_answer_call).setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		speakerImage.setOnClickListener(this);

		// Each screen makes a new random id, which createCallSession returns.
		callId = UUID.randomUUID().toString();
		username = getIntent().getStringExtra("username");
		isComingCall = getIntent().getBooleanExtra("isComingCall", false);
		fromAttr = getIntent().getStringExtra("attrnamefrom");
		toAttr = getIntent().getStringExtra("attrnameto");
		// Splitting with -1 keeps empty parts. A null or empty attribute therefore gives [""],
		// which falls back to the username and starts a VideoUserQueryTask lookup; "Tom#a.png#1"
		// shows Tom.
		String[] other = (toAttr == null ? "" : toAttr).split("#", -1);
		if (other[0].length() > 0) {
			nickText.setText(other[0]);
		} else {
			nickText.setText(username);
			executeTask(new VideoUserQueryTask(this));
		}

		callStateListener = new CallStateListener(this);
		EMChatManager.getInstance().addCallStateChangeListener(callStateListener);
		surfaceView = new CallSurface(this);
		((ViewGroup) findViewById(R.id.opposite_surface)).addView(surfaceView);
		surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
		// Posted, so the setup runs after onCreate returns.
		handler.post(new VideoCallSetupRunnable(this));

		if (!isComingCall) {
			// SoundPool loads in the background, so the ring starts 300 ms later rather than at
			// once. streamId keeps the stream so that hang-up can stop it.
			soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
			outgoingSoundId = soundPool.load(this, R.raw.outgoing, 1);
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			stateText.setText(R.string.Are_connected_to_each_other);
			handler.postDelayed(new Runnable() {
				public void run() {
					streamId = playRingtone();
				}
			}, 300);
		} else {
			hangupButton.setVisibility(View.INVISIBLE);
			// The incoming ringtone plays in ringtone mode through the speaker until stopRingtone.
			audioManager.setMode(AudioManager.MODE_RINGTONE);
			audioManager.setSpeakerphoneOn(true);
			ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}

	/** The session id of this call. */
	String createCallSession() {
		return callId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refuse_call:
			v.setEnabled(false);
			stopRingtone();
			// The refusal is noted in inviteState before the SDK is told.
			inviteState = InviteState.REFUESD;
			EMChatManager.getInstance().rejectCall();
			break;
		case R.id.btn_answer_call:
			v.setEnabled(false);
			stopRingtone();
			// Only an incoming call is answered through the SDK; in both cases the answer row
			// hides, the hang-up button shows and the speaker turns on.
			if (isComingCall) {
				stateText.setText("正在接听...");
				EMChatManager.getInstance().answerCall();
				answered = true;
			}
			comingCallLayout.setVisibility(View.INVISIBLE);
			hangupButton.setVisibility(View.VISIBLE);
			openSpeakerOn();
			break;
		case R.id.btn_hangup_call:
			// Each button disables itself on tap, so a second tap cannot repeat the action.
			v.setEnabled(false);
			if (soundPool != null) {
				// soundPool is created in onCreate only for outgoing calls, which is why the null
				// check is needed.
				soundPool.stop(streamId);
			}
			chronometer.stop();
			hangingUp = true;
			stateText.setText(R.string.hanging_up);
			EMChatManager.getInstance().endCall();
			break;
		case R.id.iv_handsfree:
			// The icon is set from the state before toggling, e.g. with the speaker on, the normal
			// icon shows and the speaker turns off.
			if (audioManager.isSpeakerphoneOn()) {
				speakerImage.setImageResource(R.drawable.icon_speaker_normal);
				closeSpeakerOn();
			} else {
				speakerImage.setImageResource(R.drawable.icon_speaker_on);
				openSpeakerOn();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		EMChatManager.getInstance().endCall();
		// The chronometer's text, e.g. "01:23", becomes the duration saved with the record of type
		// 1, together with both user attributes.
		callDuration = chronometer.getText().toString();
		saveCallRecord(1, fromAttr, toAttr);
		finish();
	}

	@Override
	protected void onDestroy() {
		com.easemob.applib.controller.HXSDKHelper.getInstance().isVideoCalling = false;
		super.onDestroy();
	}

	/** Blocking GET of getRequestUrl() + the "&action=" part; null when it fails. */
	HttpResponse httpGet(String action) {
		return blockingGet(BaseApplication.getApp().getRequestUrl() + action);
	}
}
