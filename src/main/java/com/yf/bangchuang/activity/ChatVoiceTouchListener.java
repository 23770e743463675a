/*
 * Runs press-to-talk voice recording on the chat screen from touch events. A press acquires the
 * activity's wake lock, stops any voice playback and starts the recorder. Dragging above the
 * view's top edge switches the hint to cancel. On release the recording is either discarded, when
 * the finger is above the edge, or stopped and sent when its length is positive. Any other action,
 * such as a cancel, hides the overlay, releases the lock and discards the recording.
 */
package com.yf.bangchuang.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.VoicePlayClickListener;
import com.yf.bangchuang.utils.StorageUtils;

class ChatVoiceTouchListener implements View.OnTouchListener {
	final ChatActivity activity;

	ChatVoiceTouchListener(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// A false return from ACTION_DOWN means this listener gets no further events of that
		// gesture. So the failure paths on press end the gesture here.
		boolean handled = true;
		switch (event.getAction()) {
		// Covers every action not listed below, such as ACTION_CANCEL. It undoes the press and
		// sends nothing.
		default: {
			view.setPressed(false);
			activity.recordingLayout.setVisibility(View.INVISIBLE);
			if (activity.wakeLock.isHeld()) {
				activity.wakeLock.release();
			}
			if (activity.voiceRecorder != null) {
				activity.voiceRecorder.discardRecording();
			}

			handled = false;
			return handled;
		}

		case MotionEvent.ACTION_DOWN: {
			// Without external storage no recording starts, and the press is refused with a toast.
			if (!StorageUtils.isExitsSdcard()) {
				String sdcardMessage = activity.getResources().getString(
						R.string.Send_voice_need_sdcard_support);
				Toast.makeText(activity, sdcardMessage, Toast.LENGTH_SHORT).show();
				handled = false;
				return handled;
			}

			try {
				view.setPressed(true);
				activity.wakeLock.acquire();
				// A voice message that is playing is stopped before recording begins.
				if (VoicePlayClickListener.playing) {
					VoicePlayClickListener.currentPlayer.stopPlayVoice();
				}

				activity.recordingLayout.setVisibility(View.VISIBLE);
				activity.recordHintText.setText(activity
						.getString(R.string.move_up_to_cancel));
				activity.recordHintText.setBackgroundColor(Color.TRANSPARENT);
				activity.voiceRecorder.startRecording(
						((String) null), activity.chatId,
						activity.getApplicationContext());
				return handled;
			} catch (Exception e) {
				e.printStackTrace();
				view.setPressed(false);
				if (activity.wakeLock.isHeld()) {
					activity.wakeLock.release();
				}

				if (activity.voiceRecorder != null) {
					activity.voiceRecorder.discardRecording();
				}

				activity.recordingLayout.setVisibility(View.INVISIBLE);
				Toast.makeText(activity, R.string.recoding_fail,
						Toast.LENGTH_SHORT).show();
				handled = false;
				return handled;
			}
		}
		case MotionEvent.ACTION_MOVE: {
			// Y is measured relative to the view, so a negative value means the finger is above
			// the view's top edge. Releasing there cancels the recording.
			if (event.getY() < 0) {
				activity.recordHintText.setText(activity
						.getString(R.string.release_to_cancel));
				activity.recordHintText
						.setBackgroundResource(R.drawable.recording_text_hint_bg);
			} else {
				activity.recordHintText.setText(activity
						.getString(R.string.move_up_to_cancel));
				activity.recordHintText.setBackgroundColor(Color.TRANSPARENT);
			}
			return handled;
		}
		case MotionEvent.ACTION_UP: {
			view.setPressed(false);
			activity.recordingLayout.setVisibility(View.INVISIBLE);
			if (activity.wakeLock.isHeld()) {
				activity.wakeLock.release();
			}

			// A release above the top edge discards the recording and sends nothing. The lock and
			// overlay were already cleared above.
			if (event.getY() < 0) {
				activity.voiceRecorder.discardRecording();
				return handled;
			}

			String noPermissionMessage = activity
					.getResources()
					.getString(R.string.Recording_without_permission);
			String tooShortMessage = activity
					.getResources()
					.getString(R.string.The_recording_time_is_too_short);
			String sendFailureMessage = activity
					.getResources()
					.getString(R.string.send_failure_please);

			try {
				// The returned length decides the outcome. A positive length sends the file with
				// the length as text, for example 5 becomes "5". A length of -1011 shows the
				// no-permission message. Zero or any other negative value shows the too-short
				// message.
				int length = activity.voiceRecorder.stopRecoding();
				if (length > 0) {
					activity.sendVoiceMessage(
							activity.voiceRecorder.getVoiceFilePath(),
							activity.voiceRecorder
									.getVoiceFileName(activity.chatId),
							Integer.toString(length), false);
					return handled;
				}

				if (length == -1011) {
					Toast.makeText(activity.getApplicationContext(), noPermissionMessage,
							Toast.LENGTH_SHORT).show();
					return handled;
				}

				Toast.makeText(activity.getApplicationContext(), tooShortMessage,
						Toast.LENGTH_SHORT).show();
				return handled;
			} catch (Exception e) {
				// After an exception the switch ends and the final return still reports true.
				e.printStackTrace();
				Toast.makeText(activity, sendFailureMessage, Toast.LENGTH_SHORT).show();
			}
		}
		}
		return handled;
	}
}
