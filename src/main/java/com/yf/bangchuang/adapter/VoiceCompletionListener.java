/*
 * Cleans up when a voice clip finishes playing, then resets the shared playback state through
 * stopPlayVoice.
 */
package com.yf.bangchuang.adapter;

import android.media.MediaPlayer;

/**
 * @Description: | 语音完成监听器
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener voicePlayClickListener;
	
	VoiceCompletionListener(VoicePlayClickListener voicePlayClickListener){
		this.voicePlayClickListener = voicePlayClickListener;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
    	// The player is released and set to null first, so stopPlayVoice skips its own stop and
    	// release on an already-released player.
    	voicePlayClickListener.player.release();
    	voicePlayClickListener.player = null;
    	voicePlayClickListener.stopPlayVoice(); // stop animation
	}
}
