package com.yf.bangchuang.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Bundle;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;

/**
 * Base of the voice and video call screens: the other party (username), whether the call comes
 * in, the ring sounds, the speaker, and the call record that is left in the chat when it ends.
 */
public class CallActivity extends BaseActivity {
	String callId;
	String username;
	boolean isComingCall;
	SoundPool soundPool;
	int outgoingSoundId;
	AudioManager audioManager;
	Ringtone ringtone;
	EMCallStateChangeListener callStateListener;
	InviteState inviteState = InviteState.CANCED;
	String callDuration = "00:00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onDestroy() {
		if (soundPool != null) {
			soundPool.release();
		}
		stopRingtone();
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setMicrophoneMute(false);
		if (callStateListener != null) {
			EMChatManager.getInstance().removeCallStateChangeListener(callStateListener);
		}
		super.onDestroy();
	}

	/** Plays the outgoing ring on the speaker; returns its stream id. */
	void stopRingtone() {
		if (ringtone != null && ringtone.isPlaying()) {
			ringtone.stop();
		}
	}

	int playRingtone() {
		openSpeakerOn();
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		return soundPool == null ? 0 : soundPool.play(outgoingSoundId, 0.3f, 0.3f, 1, -1, 1);
	}

	void openSpeakerOn() {
		if (!audioManager.isSpeakerphoneOn()) {
			audioManager.setSpeakerphoneOn(true);
		}
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	void closeSpeakerOn() {
		if (audioManager.isSpeakerphoneOn()) {
			audioManager.setSpeakerphoneOn(false);
		}
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * Leaves the call's record in the chat with the other party: type 0 voice, 1 video; the
	 * "name#avatar#gender" attributes of both sides go with it.
	 */
	void saveCallRecord(int type, String fromAttr, String toAttr) {
		EMMessage message;
		if (isComingCall) {
			message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			message.setFrom(username);
		} else {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setReceipt(username);
		}
		String text;
		switch (inviteState) {
		case NORMAL:
			text = "通话时长 " + callDuration;
			break;
		case REFUESD:
			text = "已拒绝";
			break;
		case BEREFUESD:
			text = "对方已拒绝";
			break;
		case OFFLINE:
			text = "对方不在线";
			break;
		case BUSY:
			text = "对方正在通话中";
			break;
		case NORESPONSE:
			text = "对方未接听";
			break;
		case UNANSWERED:
			text = "未接听";
			break;
		default:
			text = "已取消";
			break;
		}
		message.addBody(new TextMessageBody((type == 0 ? "[语音通话] " : "[视频通话] ") + text));
		String me = BaseApplication.loginUserModel.getUsername() + "#" + BaseApplication.loginUserModel.getAvater()
				+ "#" + BaseApplication.loginUserModel.getGender();
		String other = toAttr == null || toAttr.length() == 0 ? username + "##" : toAttr;
		message.setAttribute("attrnamefrom", isComingCall ? other : me);
		message.setAttribute("attrnameto", isComingCall ? me : other);
		message.status = EMMessage.Status.SUCCESS;
		message.setMsgId(callId);
		EMChatManager.getInstance().saveMessage(message);
	}
}
