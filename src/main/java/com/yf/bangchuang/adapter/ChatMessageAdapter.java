/*
 * Builds one row per message of a conversation. Rows come in twelve view types, one per message
 * kind and direction. Each is inflated from the matching SEND_LAYOUTS or RECEIVE_LAYOUTS entry and
 * keeps its views in a ChatViewHolder. getView shows a timestamp, binds the sender, then hands off
 * to a bind method for the kind; sent rows then show their send status or start the send.
 * Refreshes are queued as handler messages 0, 1 and 2 for ChatHandler. Send callbacks redraw
 * through refreshMessageStatus on the activity's main thread.
 */
package com.yf.bangchuang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.TextFormater;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.BaiduMapActivity;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.activity.OtherUserInfoActivity;
import com.yf.bangchuang.utils.ImageThumbnailTask;
import com.yf.bangchuang.utils.SmileUtils;
import com.yf.bangchuang.utils.VideoClickListener;
import com.yf.bangchuang.utils.VideoThumbnailTask;

import java.util.Date;
import java.util.Timer;

/**
 * The bubbles of one conversation: text (with emoticons), image, voice, video, file and location,
 * sent and received. A sent message that is still new is sent when its row is first drawn, and
 * its row follows the send. A long press opens the message menu (ContextMenu, request 3).
 */
public class ChatMessageAdapter extends BaseAdapter {
	/**
	 * Indexed by typeIndex: 0 text, 1 image, 2 video, 3 location, 4 voice, 5 file; RECEIVE_LAYOUTS
	 * keeps the same order.
	 */
	private static final int[] SEND_LAYOUTS = { R.layout.row_sent_message, R.layout.row_sent_picture,
			R.layout.row_sent_video, R.layout.row_sent_location, R.layout.row_sent_voice, R.layout.row_sent_file };
	private static final int[] RECEIVE_LAYOUTS = { R.layout.row_received_message, R.layout.row_received_picture,
			R.layout.row_received_video, R.layout.row_received_location, R.layout.row_received_voice,
			R.layout.row_received_file };

	Activity activity;
	Context context;
	EMConversation conversation;
	/**
	 * A snapshot of the conversation's messages taken in the constructor. getCount, getItem and
	 * the timestamp check all read this array, not the conversation.
	 */
	EMMessage[] messages = new EMMessage[0];
	private final LayoutInflater inflater;
	private final Handler handler;

	public ChatMessageAdapter(Context context, String chatId) {
		this.context = context;
		// The context must be an Activity; any other kind throws ClassCastException here.
		this.activity = (Activity) context;
		this.inflater = LayoutInflater.from(context);
		this.conversation = EMChatManager.getInstance().getConversation(chatId);
		this.handler = new ChatHandler(this);
		messages = conversation.getAllMessages().toArray(new EMMessage[0]);
	}

	/** Reloads the messages. */
	public void refresh() {
		// A reload that is already pending is not queued again, so a burst of refresh calls
		// collapses into one.
		if (!handler.hasMessages(0)) {
			handler.sendMessage(handler.obtainMessage(0));
		}
	}

	/** Reloads the messages and shows the last one. */
	public void refreshSelectLast() {
		// Unlike refresh, this queues a reload even when one is pending. Code 0 goes before code
		// 1, so the handler sees the reload first.
		handler.sendMessage(handler.obtainMessage(0));
		handler.sendMessage(handler.obtainMessage(1));
	}

	/** Reloads the messages and shows the one at position. */
	public void refreshSeekTo(int position) {
		handler.sendMessage(handler.obtainMessage(0));
		Message message = handler.obtainMessage(2);
		message.arg1 = position;
		handler.sendMessage(message);
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		// An out-of-range position gives null. getView and getItemViewType use the message without
		// a null check, so they need valid positions.
		return position >= 0 && position < messages.length ? messages[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Six kinds times two directions. This must be one more than the largest getItemViewType
		// value, 5*2+1 = 11.
		return 12;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		// Even types are sent rows and odd types are received ones, e.g. a received voice message
		// is 4*2+1 = 9.
		return typeIndex(message) * 2 + (message.direct == EMMessage.Direct.SEND ? 0 : 1);
	}

	private static int typeIndex(EMMessage message) {
		switch (message.getType()) {
		case IMAGE:
			return 1;
		case VIDEO:
			return 2;
		case LOCATION:
			return 3;
		case VOICE:
			return 4;
		case FILE:
			return 5;
		default:
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		boolean send = message.direct == EMMessage.Direct.SEND;
		ChatViewHolder holder;
		if (convertView == null) {
			// The layout is chosen by direction and kind. A recycled view comes back for the same
			// view type, so its holder fits; views a layout lacks stay null in the holder.
			convertView = inflater.inflate((send ? SEND_LAYOUTS : RECEIVE_LAYOUTS)[typeIndex(message)], null);
			holder = new ChatViewHolder();
			holder.timestampText = (TextView) convertView.findViewById(R.id.timestamp);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_userhead);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_userid);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.failImage = (ImageView) convertView.findViewById(R.id.msg_status);
			holder.percentText = (TextView) convertView.findViewById(R.id.percentage);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_chatcontent);
			holder.lengthText = (TextView) convertView.findViewById(R.id.tv_length);
			holder.sizeText = (TextView) convertView.findViewById(R.id.tv_file_size);
			holder.unreadImage = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_chatcontent);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		// A timestamp shows on the first row and whenever more than 30000 ms have passed since the
		// previous message; messages at t and t+20 s share one stamp.
		if (position == 0 || message.getMsgTime() - messages[position - 1].getMsgTime() > 30000) {
			holder.timestampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			holder.timestampText.setVisibility(View.VISIBLE);
		} else {
			holder.timestampText.setVisibility(View.GONE);
		}
		bindSender(message, holder);
		// The listener is rebuilt on each bind, so a recycled row carries its current position.
		holder.container.setOnLongClickListener(new ContextMenuLongClickListener(this, position));

		switch (message.getType()) {
		case IMAGE:
			bindImage(message, holder);
			break;
		case VIDEO:
			bindVideo(message, holder);
			break;
		case LOCATION:
			bindLocation(message, holder);
			break;
		case VOICE:
			bindVoice(message, holder);
			break;
		case FILE:
			bindFile(message, holder);
			break;
		default:
			// Any type not listed above is treated as text, and the cast expects a
			// TextMessageBody.
			String text = ((TextMessageBody) message.getBody()).getMessage();
			holder.container.setOnClickListener(null);
			// Text containing the getMPLabel card label is drawn as a card instead of plain text.
			if (text.indexOf(BaseApplication.getApp().getMPLabel()) >= 0) {
				bindCard(message, text, send, holder);
			} else {
				holder.contentText.setText(SmileUtils.getSmiledText(context, text));
			}
			break;
		}
		if (send) {
			bindSendStatus(message, holder);
		}
		return convertView;
	}

	/** The avatar and name come from the sender's "name#avatar#gender" attribute. */
	private void bindSender(final EMMessage message, ChatViewHolder holder) {
		// Splitting with -1 keeps empty parts in place, e.g. "Ann##2" gives name Ann, avatar ""
		// and gender 2. A missing attribute gives an empty name and the defaults.
		String[] sender = message.getStringAttribute("attrnamefrom", "").split("#", -1);
		final String name = sender[0];
		String avatar = sender.length > 1 ? sender[1] : "";
		String gender = sender.length > 2 ? sender[2] : "";
		// For a sent row, the avatar and gender come from the logged-in user instead of the
		// attribute.
		if (message.direct == EMMessage.Direct.SEND) {
			avatar = BaseApplication.loginUserModel.getAvater();
			gender = BaseApplication.loginUserModel.getGender();
		}
		if (TextUtils.isEmpty(avatar)) {
			// Cancels any pending load on this recycled view, so an older avatar does not land
			// over the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarImage);
			// Gender "1" gets the male placeholder; anything else, including an empty value, gets
			// the female one.
			holder.avatarImage.setImageResource("1".equals(gender) ? R.drawable.ic_photo_man : R.drawable.ic_photo_woman);
		} else {
			ImageLoader.getInstance().displayImage(avatar, holder.avatarImage);
		}
		if (holder.nameText != null) {
			holder.nameText.setText(name);
			// Names show only outside one-to-one chats.
			holder.nameText.setVisibility(message.getChatType() == EMMessage.ChatType.Chat ? View.GONE : View.VISIBLE);
		}
		// Avatar taps act only on received rows inside a ChatActivity. A tap posts code 1 with the
		// sender id. A long press posts code 0 with the name in a group chat, or otherwise asks to
		// blacklist the sender.
		if (message.direct == EMMessage.Direct.RECEIVE && activity instanceof ChatActivity) {
			final Handler chatHandler = ((ChatActivity) activity).messageHandler;
			holder.avatarImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					chatHandler.sendMessage(chatHandler.obtainMessage(1, message.getFrom()));
				}
			});
			holder.avatarImage.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					if (message.getChatType() == EMMessage.ChatType.GroupChat) {
						chatHandler.sendMessage(chatHandler.obtainMessage(0, name));
					} else {
						((ChatActivity) activity).confirmBlacklist(message.getFrom());
					}
					return true;
				}
			});
		}
	}

	/**
	 * A card, "[名片]#uid#name", names the user as the conversation list words it; a tap opens that
	 * user's profile. The card's uid is the user's chat id, which the profile reads with type "1".
	 */
	private void bindCard(EMMessage message, String text, boolean send, ChatViewHolder holder) {
		String[] parts = text.split("#", -1);
		// The message's "uid" attribute takes priority, and the id from the text is only the
		// fallback; e.g. "[名片]#42#Li" with no attribute gives uid 42.
		final String uid = message.getStringAttribute("uid", parts.length > 1 ? parts[1] : "");
		holder.contentText.setText(BaseApplication.getApp().getMPLabel() + "\n" + (send ? "您推荐了" : "向您推荐了")
				+ (parts.length > 2 ? parts[2] : "") + "，点击查看资料");
		holder.container.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.startActivity(new Intent(context, OtherUserInfoActivity.class).putExtra("userid", uid)
						.putExtra("type", "1"));
			}
		});
	}

	private void bindImage(EMMessage message, ChatViewHolder holder) {
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		// The placeholder is set first, so a recycled row does not keep showing its previous image
		// while the task loads.
		holder.contentImage.setImageResource(R.drawable.default_image);
		new ImageThumbnailTask().execute(body.getLocalUrl(), body.getRemoteUrl(), body.getThumbnailUrl(),
				message.getChatType(), holder.contentImage, activity, message);
	}

	private void bindVideo(EMMessage message, ChatViewHolder holder) {
		VideoMessageBody body = (VideoMessageBody) message.getBody();
		holder.contentImage.setImageResource(R.drawable.default_image);
		// Converts a length in seconds to m:ss, e.g. 75 becomes 1:15.
		holder.lengthText.setText(String.format("%d:%02d", body.getLength() / 60, body.getLength() % 60));
		holder.sizeText.setText(TextFormater.getDataSize(body.getVideoFileLength()));
		holder.contentImage.setOnClickListener(new VideoClickListener(activity, message));
		// Without a local thumbnail path, the placeholder stays.
		if (body.getLocalThumb() != null) {
			new VideoThumbnailTask().execute(body.getLocalThumb(), body.getThumbnailUrl(), holder.contentImage,
					activity, message, this);
		}
	}

	private void bindLocation(EMMessage message, ChatViewHolder holder) {
		final LocationMessageBody body = (LocationMessageBody) message.getBody();
		holder.contentText.setText(body.getAddress());
		holder.contentText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, BaiduMapActivity.class);
				intent.putExtra("latitude", body.getLatitude());
				intent.putExtra("longitude", body.getLongitude());
				intent.putExtra("address", body.getAddress());
				activity.startActivity(intent);
			}
		});
	}

	private void bindVoice(EMMessage message, ChatViewHolder holder) {
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		holder.lengthText.setText(body.getLength() + "\"");
		boolean send = message.direct == EMMessage.Direct.SEND;
		// The playing icon shows only for the message whose id equals the activity's playMsgId,
		// and only while the player's static flag is set.
		boolean playing = activity instanceof ChatActivity
				&& message.getMsgId().equals(((ChatActivity) activity).playMsgId) && VoicePlayClickListener.playing;
		holder.contentImage.setImageResource(playing ? (send ? R.drawable.chatto_voice_playing_f2
				: R.drawable.chatfrom_voice_playing_f2) : (send ? R.drawable.chatto_voice_playing
				: R.drawable.chatfrom_voice_playing));
		holder.container.setOnClickListener(new VoicePlayClickListener(message, holder.contentImage,
				holder.unreadImage, this, activity, message.getFrom()));
		if (!send) {
			// Received voice rows show the unread dot until the message is listened to; sent rows
			// leave it untouched.
			holder.unreadImage.setVisibility(message.isListened() ? View.INVISIBLE : View.VISIBLE);
		}
	}

	private void bindFile(EMMessage message, ChatViewHolder holder) {
		NormalFileMessageBody body = (NormalFileMessageBody) message.getBody();
		holder.contentText.setText(body.getFileName());
		holder.sizeText.setText(TextFormater.getDataSize(body.getFileSize()));
		holder.container.setOnClickListener(new FileMessageClickListener(this, body.getLocalUrl(), body, message));
	}

	/** Shows how a sent message stands, and sends it if it is new. */
	private void bindSendStatus(EMMessage message, ChatViewHolder holder) {
		// The percent text hides by default; only a new image send shows it again.
		holder.percentText.setVisibility(View.GONE);
		switch (message.status) {
		case SUCCESS:
			holder.progressBar.setVisibility(View.GONE);
			holder.failImage.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.progressBar.setVisibility(View.GONE);
			holder.failImage.setVisibility(View.VISIBLE);
			break;
		case INPROGRESS:
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.failImage.setVisibility(View.GONE);
			break;
		// Any other status means the message has not been sent yet, so binding the row starts the
		// send.
		default:
			sendMsgInBackground(message, holder);
			break;
		}
	}

	/** Sends off the main thread; the callbacks post what they show to the main thread. */
	private void sendMsgInBackground(final EMMessage message, final ChatViewHolder holder) {
		// Marked INPROGRESS before the thread starts, so a redraw in the meantime takes the
		// INPROGRESS case and does not send the message again.
		message.status = EMMessage.Status.INPROGRESS;
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.failImage.setVisibility(View.GONE);
		final com.easemob.EMCallBack callback;
		switch (message.getType()) {
		case IMAGE:
			holder.percentText.setVisibility(View.VISIBLE);
			holder.percentText.setText("0%");
			callback = new ImageSendCallback(this, holder);
			break;
		case VIDEO:
			// Video progress is polled every 500 ms from the start, and the timer is handed to
			// ProgressTimerTask.
			Timer timer = new Timer();
			timer.schedule(new ProgressTimerTask(this, holder, message, timer), 0, 500);
			callback = new ImageUploadCallback(this, message, holder);
			break;
		case FILE:
			callback = new HideProgressCallback(this, holder);
			break;
		default:
			// Every other kind uses the callback that redraws the row when the send ends.
			callback = new RefreshOnCompleteCallback(this, message, holder);
			break;
		}
		new Thread(new Runnable() {
			public void run() {
				EMChatManager.getInstance().sendMessage(message, callback);
			}
		}).start();
	}

	/** Redraws the row of a message whose send has ended. */
	void refreshMessageStatus(final EMMessage message, final ChatViewHolder holder) {
		// Callbacks may arrive on the SDK's thread, so all view changes are posted to the main
		// thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				holder.progressBar.setVisibility(View.GONE);
				// A failed send shows the fail icon and a toast built from two joined strings; a
				// successful send only hides the spinner before the redraw.
				if (message.status == EMMessage.Status.FAIL) {
					holder.failImage.setVisibility(View.VISIBLE);
					android.widget.Toast.makeText(activity, activity.getString(R.string.send_fail)
							+ activity.getString(R.string.connect_failuer_toast), android.widget.Toast.LENGTH_SHORT).show();
				}
				// Redraws the rows from the array, so the status set by the SDK shows through
				// bindSendStatus.
				notifyDataSetChanged();
			}
		});
	}
}
