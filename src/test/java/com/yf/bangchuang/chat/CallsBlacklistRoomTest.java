/*
 * Runs the chat features with users bangc1 and bangc2 through ChatTestBase's helpers: calling out
 * by voice and video and hanging up, answering then ending an incoming voice call, ignoring one
 * after logout, blacklisting from a message's avatar, and a chat room where one user's message
 * reaches the other. Each login switches the active user, so the order of logins decides whose
 * view a step sees.
 */
package com.yf.bangchuang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.AlertDialog;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.activity.VideoCallActivity;
import com.yf.bangchuang.activity.VoiceCallActivity;

/** Voice calls both ways and a video call from the chat, blacklisting a user from a bubble, a chat room. */
public class CallsBlacklistRoomTest extends ChatTestBase {

	@Test
	public void callOutHangUpAndAnswerAnIncomingCall() throws Exception {
		login("1", "zhangsan", "bangc1");
		// a one-to-one chat's extra panel calls the other user
		ChatActivity chat = openChat("bangc2", "lisi");
		// The more button reveals the panel that holds the call buttons.
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_voice_call).performClick();
		Intent dial = shadowOf(chat).getNextStartedActivity();
		assertEquals(VoiceCallActivity.class.getName(), dial.getComponent().getClassName());
		// isComingCall false marks an outgoing call; the default of true makes the check fail if
		// the extra is missing.
		assertFalse(dial.getBooleanExtra("isComingCall", true));
		VoiceCallActivity call = Robolectric.buildActivity(VoiceCallActivity.class, dial).setup().get();
		waitFor(() -> "lisi".equals(((TextView) call.findViewById(R.id.tv_nick)).getText().toString()));
		call.findViewById(R.id.btn_hangup_call).performClick();
		later(3);
		waitFor(() -> call.isFinishing());
		// Hanging up records a cancelled voice call in the chat, whose attrnameto starts with the
		// callee's nickname and '#'.
		assertTrue(text(last("bangc2")).endsWith("已取消"));
		assertTrue(last("bangc2").getStringAttribute("attrnameto", "").startsWith("lisi#"));
		chat.findViewById(R.id.btn_video_call).performClick();
		Intent video = shadowOf(chat).getNextStartedActivity();
		assertEquals(VideoCallActivity.class.getName(), video.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<VideoCallActivity> screen = Robolectric.buildActivity(
				VideoCallActivity.class, video).setup();
		assertEquals("lisi", ((TextView) screen.get().findViewById(R.id.tv_nick)).getText().toString());
		later(1); // it rings
		screen.get().onBackPressed(); // the video call starts on a drawn surface, which Robolectric has not
		assertTrue(screen.get().isFinishing());
		// The video record is checked only after the screen has been driven through to destroy.
		screen.pause().stop().destroy();
		assertTrue(text(last("bangc2")).startsWith("[视频通话]"));

		// the phone's default ringtone, a sound the host's media player can open (Robolectric knows none)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(3000, 0));
		final List<EMCallStateChangeListener.CallState> states = new ArrayList<EMCallStateChangeListener.CallState>();
		// The listener keeps every call state in order, so the list can prove ACCEPTED came first
		// and DISCONNNECTED second.
		EMCallStateChangeListener device = (state, error) -> states.add(state);
		EMChatManager.getInstance().addCallStateChangeListener(device);
		// The incoming broadcast names the caller and call type; the call screen is then started
		// from the application, not from an activity.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EMChatManager.getInstance()
				.getIncomingCallBroadcastAction()).putExtra("from", "bangc2").putExtra("type", "voice"));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VoiceCallActivity.class.getName(), ring.getComponent().getClassName());
		assertTrue(ring.getBooleanExtra("isComingCall", false));
		assertEquals("bangc2", ring.getStringExtra("username"));
		VoiceCallActivity ringing = Robolectric.buildActivity(VoiceCallActivity.class, ring).setup().get();
		waitFor(() -> "lisi".equals(((TextView) ringing.findViewById(R.id.tv_nick)).getText().toString()));
		assertEquals(View.VISIBLE, ringing.findViewById(R.id.ll_coming_call).getVisibility());
		AudioManager audio = (AudioManager) ringing.getSystemService(Context.AUDIO_SERVICE);
		// The speaker is on while ringing and off once the call is answered.
		assertTrue(audio.isSpeakerphoneOn());
		ringing.findViewById(R.id.btn_answer_call).performClick();
		later(1);
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals("通话中…", ((TextView) ringing.findViewById(R.id.tv_call_state)).getText().toString());
		assertEquals(View.VISIBLE, ringing.findViewById(R.id.btn_hangup_call).getVisibility());
		assertEquals(Arrays.asList(EMCallStateChangeListener.CallState.ACCEPTED), states);
		ringing.findViewById(R.id.btn_hangup_call).performClick();
		later(3);
		waitFor(() -> ringing.isFinishing());
		assertEquals(EMCallStateChangeListener.CallState.DISCONNNECTED, states.get(1));
		assertTrue(text(last("bangc2")).startsWith("[语音通话] 通话时长"));
		// Removing the listener keeps it from seeing later steps.
		EMChatManager.getInstance().removeCallStateChangeListener(device);

		// After logout, the same incoming broadcast starts no screen.
		EMChatManager.getInstance().logout();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EMChatManager.getInstance()
				.getIncomingCallBroadcastAction()).putExtra("from", "bangc2").putExtra("type", "video"));
		later(1);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void blacklistedUserCannotReachMeAndARoomShowsItsTalk() throws Exception {
		login("1", "zhangsan", "bangc1");
		login("2", "lisi", "bangc2");
		// bangc2 sends bangc1 a message, so bangc1's chat then shows one incoming bubble.
		say(openChat("bangc1", "zhangsan"), "加个好友");
		login("1", "zhangsan", "bangc1");
		ChatActivity chat = openChat("bangc2", "lisi");
		ListView list = (ListView) chat.findViewById(R.id.list);
		waitFor(() -> chat.messageAdapter.getCount() == 1);
		// Long-pressing the sender's avatar asks through the AlertDialog activity; its result is
		// passed back to the chat explicitly.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_userhead).performLongClick();
		Intent ask = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(AlertDialog.class.getName(), ask.getComponent().getClassName());
		AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, ask).setup().get();
		dialog.findViewById(R.id.btn_ok).performClick();
		shadowOf(chat).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		waitFor(() -> EMContactManager.getInstance().getBlackListUsernames().contains("bangc2"));

		login("2", "lisi", "bangc2");
		ChatActivity blocked = openChat("bangc1", "zhangsan");
		say(blocked, "在吗");
		// Once blacklisted, bangc2's message to bangc1 fails.
		assertEquals(EMMessage.Status.FAIL, last("bangc1").status);

		// chatType 3 with a groupId opens a chat room; both users open the same room.
		Intent roadshow = new Intent().putExtra("chatType", 3).putExtra("groupId", "roadshow");
		login("1", "zhangsan", "bangc1");
		ChatActivity mine = Robolectric.buildActivity(ChatActivity.class, roadshow).setup().get();
		waitFor(() -> mine.messageAdapter != null);
		login("2", "lisi", "bangc2");
		ChatActivity room = Robolectric.buildActivity(ChatActivity.class, roadshow).setup().get();
		waitFor(() -> room.messageAdapter != null);
		say(room, "大家好");
		login("1", "zhangsan", "bangc1");
		// After switching back, refresh makes the first user's adapter reread the room's
		// conversation.
		mine.messageAdapter.refresh();
		waitFor(() -> mine.messageAdapter.getCount() == 1);
		assertEquals("大家好", text(mine.messageAdapter.getItem(0)));
	}
}
