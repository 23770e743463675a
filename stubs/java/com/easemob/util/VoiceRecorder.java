// Stand-in for the chat SDK (in-process): records a voice clip for a chat with the device's
// MediaRecorder into PathUtil's voice folder; stopRecoding gives its length in seconds.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	private MediaRecorder recorder;
	private File file;
	private long startTime;

	/** The handler would get the microphone level; this stand-in reports none. */
	public VoiceRecorder(Handler handler) {
	}

	public String startRecording(String appKey, String chatId, Context context) throws IOException {
		discardRecording();
		file = new File(PathUtil.getInstance().getVoicePath(), getVoiceFileName(chatId));
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
		startTime = System.currentTimeMillis();
		return file.getAbsolutePath();
	}

	/** The length in seconds, or -1011 when nothing was recorded (no permission). */
	public int stopRecoding() {
		if (recorder == null) {
			return 0;
		}
		stop();
		if (file == null || !file.exists() || file.length() == 0) {
			return -1011;
		}
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	public void discardRecording() {
		if (recorder != null) {
			stop();
		}
		if (file != null && file.exists()) {
			file.delete();
		}
		file = null;
	}

	private void stop() {
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopping right after start fails; the clip is then empty
		}
		recorder.release();
		recorder = null;
	}

	public String getVoiceFilePath() {
		return file == null ? null : file.getAbsolutePath();
	}

	/** The clip's file name, or a new one for the chat when none is recorded. */
	public String getVoiceFileName(String chatId) {
		return file != null ? file.getName() : chatId + System.currentTimeMillis() + ".amr";
	}
}
