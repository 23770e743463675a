/*
 * Plays one chat voice message when its bubble is tapped. Only one clip plays at a time: the
 * static playing flag and currentPlayer are shared by every instance, and ChatActivity.playMsgId
 * holds the playing message's id. A tap stops any current clip, and a tap on the same message only
 * stops it. Otherwise a sent message plays its local file, and a received message plays only when
 * it has downloaded. playVoice routes audio, starts the animated icon and marks received messages
 * read and listened. VoiceCompletionListener or a later tap ends playback through stopPlayVoice.
 */
package com.yf.bangchuang.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ChatActivity;

import java.io.File;

/**
 * @Description: | 语音点击播放状态
 */
public class VoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	VoiceMessageBody voiceBody;
	ImageView voiceIcon;
	
	/**
	 * Kept so that read receipts are skipped for group chats.
	 */
	private EMMessage.ChatType chatType;

	/**
	 * These are static, so any bubble's listener can see and stop the clip started by another
	 * bubble.
	 */
	public static boolean playing = false;
	public static VoicePlayClickListener currentPlayer = null;

	private AnimationDrawable animation = null;
	MediaPlayer player = null;
	ImageView readStatusView;
	BaseAdapter adapter;
	Activity activity;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIcon,
			ImageView readStatusView, BaseAdapter adapter, Activity activity,
			String username) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.readStatusView = readStatusView;
		this.adapter = adapter;
		this.voiceIcon = voiceIcon;
		this.activity = activity;
		chatType = message.getChatType();
	}

	/**
	 * Calls animation.stop() without a null check, so this relies on startAnimation having run for
	 * this instance. The icon goes back to its still image for the message's direction. The flag
	 * and playMsgId are cleared, and the adapter is told to redraw.
	 */
	public void stopPlayVoice() {
		// stop play voice
		animation.stop();
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
		}
		if (player != null) {
			player.stop();
			player.release();
		}
		playing = false;
		((ChatActivity) activity).playMsgId = null;
		adapter.notifyDataSetChanged();
	}

	/**
	 * A missing file returns before any shared state changes, so a failed call leaves no playMsgId
	 * behind.
	 */
	public void playVoice(String filePath) {
		if (!(new File(filePath).exists())) {
			return;
		}
		((ChatActivity) activity).playMsgId = message.getMsgId();
		AudioManager audioManager = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		player = new MediaPlayer();
		// With the speaker setting on, audio plays through the speakerphone on the ring stream.
		// With it off, it plays through the earpiece in call mode on the voice-call stream.
		if (com.easemob.applib.controller.HXSDKHelper.getInstance().getModel().getSettingMsgSpeaker()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			player.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);// 关闭扬声器
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}

		try {
			player.setDataSource(filePath);
			player.prepare();
			// The completion listener is attached before start, so a clip that ends at once is
			// still cleaned up.
			player.setOnCompletionListener(new VoiceCompletionListener(this));
			// playing and currentPlayer are set before start, so a later tap anywhere can find and
			// stop this clip.
			playing = true;
			currentPlayer = this;
			player.start();

			// 显示语音图标动画
			startAnimation();

			if (message.direct == EMMessage.Direct.RECEIVE) {
				// 从receiver接受的语音消息
				try {
					// isAcked is set before the receipt is sent, so replaying the clip sends no
					// second receipt. Group chats are marked acked locally but send no receipt.
					if (!message.isAcked) {
						message.isAcked = true;
						if (chatType != EMMessage.ChatType.GroupChat) {
							// 告知对方已读这条语音消息
							EMChatManager.getInstance().ackMessageRead(
									message.getFrom(), message.getMsgId());
						}
					}
				} catch (Exception e) {
					// If sending the receipt throws, the flag is reset so a later play tries
					// again.
					message.isAcked = false;
				}
				// The message is only marked listened while its unread dot is showing. This hides
				// the dot and records the state in the SDK.
				if (!message.isListened() && readStatusView != null
						&& readStatusView.getVisibility() == View.VISIBLE) {
					// 隐藏自己未播放这条语音消息的标志
					readStatusView.setVisibility(View.INVISIBLE);
					// 通知sdk这条语音消息已被播放过
					EMChatManager.getInstance().setMessageListened(message);
				}
			}
		} catch (Exception e) {
			EMLog.e("VoicePlayClickListener", "play voice failed: " + e.getMessage());
			// On failure, the animation is stopped only if one exists, and the player and shared
			// state are reset so the next tap starts fresh.
			if (animation != null) {
				animation.stop();
			}
			player.release();
			player = null;
			playing = false;
			((ChatActivity) activity).playMsgId = null;
			adapter.notifyDataSetChanged();
		}
	}

	private void startAnimation() {
		if (message.direct == EMMessage.Direct.RECEIVE) {
			voiceIcon.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIcon.setImageResource(R.anim.voice_to_icon);
		}
		// getDrawable returns the animation set by setImageResource, and it is kept so
		// stopPlayVoice can stop it.
		animation = (AnimationDrawable) voiceIcon.getDrawable();
		animation.start();
	}

	@Override
	public void onClick(View v) {
		String downloadingText = activity.getResources().getString(
				R.string.Is_download_voice_click_later);
		// If this message is already playing, the tap only stops it. If another message is
		// playing, it is stopped and this one starts.
		if (playing) {
			String msgId = ((ChatActivity) activity).playMsgId;
			if (msgId != null && msgId.equals(message.getMsgId())) {
				currentPlayer.stopPlayVoice();
				return;
			} else {
				currentPlayer.stopPlayVoice();
			}
		}

		// A sent message's local file is played as is, with no status check.
		if (message.direct == EMMessage.Direct.SEND) {
			// 对于发送的语音，直接播放本地文件
			playVoice(voiceBody.getLocalUrl());

		} else {
			// 从服务器上接受的语音
			if (message.status == EMMessage.Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile()) {
					playVoice(voiceBody.getLocalUrl());
				} else {
					EMLog.e("VoicePlayClickListener",
							"file not exist");
				}

			} else if (message.status == EMMessage.Status.INPROGRESS) {
				new String();
				// While the download is in progress, the tap only shows a wait message.
				Toast.makeText(activity, downloadingText, Toast.LENGTH_SHORT).show();
			} else if (message.status == EMMessage.Status.FAIL) {
				Toast.makeText(activity, downloadingText, Toast.LENGTH_SHORT).show();
				// After a failed download, a toast is shown and the fetch is started again. The
				// adapter refreshes when the fetch call returns. Other statuses do nothing.
				new FetchMessageTask(this).execute();
			}

		}
	}

}
