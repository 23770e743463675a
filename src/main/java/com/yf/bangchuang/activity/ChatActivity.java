/*
 * Runs one chat screen: onCreate reads chatType and the chat id from the intent and wires the
 * views. For a group it also fills the title and adds a group listener; for a chat room it joins
 * behind a progress dialog before any messages load; otherwise it loads the conversation at once.
 * Every outgoing message is built by newMessage, which sets its chat type, receiver and the
 * "attrnamefrom"/"attrnameto" attributes, and is handed to send, which saves it and refreshes the
 * list. Pickers, the message menu, the @-picker and the blacklist dialog all answer through
 * onActivityResult, keyed by the REQUEST_CODE constants. New messages reach onEvent only between
 * the registration in onResume and the unregistration in onStop.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.google.gson.Gson;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.ChatSdkHelper;
import com.yf.bangchuang.R;
import com.yf.bangchuang.adapter.ChatMessageAdapter;
import com.yf.bangchuang.adapter.SmileAdapter;
import com.yf.bangchuang.adapter.VoicePlayClickListener;
import com.yf.bangchuang.model.UserListRet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * The chat screen: one-to-one (chatType 1: extras hxid, username, sex, avater), group (2) or chat
 * room (3) (extra groupId). Sends text with emoticons and @mentions, voice, pictures, videos,
 * files, locations and cards, and calls the other user of a one-to-one chat; pages back
 * through the history by pulling down; a long press on a bubble opens the message menu (copy,
 * delete, forward). "forward_msg_id" sends that message here at once.
 */
public class ChatActivity extends BaseActivity implements EMEventListener {
	/**
	 * Codes for startActivityForResult, matched again in onActivityResult; each must stay distinct
	 * or two results would be handled as one.
	 */
	static final int REQUEST_CODE_CONTEXT_MENU = 3;
	static final int REQUEST_CODE_MAP = 4;
	static final int REQUEST_CODE_CAMERA = 18;
	static final int REQUEST_CODE_LOCAL = 19;
	static final int REQUEST_CODE_SELECT_VIDEO = 23;
	static final int REQUEST_CODE_SELECT_FILE = 24;
	static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;
	/**
	 * Also compared against the result code in onActivityResult, so the member picker has to
	 * finish with 26 rather than RESULT_OK for a mention to be taken.
	 */
	static final int REQUEST_CODE_AT_USER = 26;
	static final int REQUEST_CODE_CARD = 27;

	/**
	 * Both statics are set in onCreate; onDestroy clears them only while they still point at this
	 * screen, so a newer chat screen opened before an older one is destroyed keeps its reference.
	 */
	public static ChatActivity instance;
	public static ChatActivity activityInstance;

	/**
	 * 2 sends as GroupChat and 3 as ChatRoom; every other value is sent as Chat, but only 1 reads
	 * the "hxid" extra and keeps the call buttons.
	 */
	int chatType;
	/**
	 * Either the other user's chat id or the group or room id; it is the receipt of every message
	 * sent here and the key onEvent compares against.
	 */
	String chatId;
	/**
	 * These three default to "" so toAttr never writes the word "null" into a field.
	 */
	String otherName = "";
	String otherAvatar = "";
	String otherSex = "";
	EMChatRoom chatRoom;
	EMGroup group;
	EMConversation conversation;
	public ChatMessageAdapter messageAdapter;
	/** The voice message that is playing. */
	public String playMsgId;
	/** Handler of the bubbles' avatars: what 0 mentions a member, what 1 opens a profile. */
	public Handler messageHandler;
	Gson gson = new Gson();
	UserListRet userListRet;

	TextView titleText;
	ListView messageList;
	SwipeRefreshLayout refreshLayout;
	boolean loadingMore;
	boolean hasMoreMessages = true;

	View inputBar;
	EditText inputEdit;
	View voiceSwitchButton;
	View keyboardButton;
	View sendButton;
	View moreButton;
	/** The panel under the input bar that holds the emoticons and the attachment buttons. */
	View morePanel;
	View emoticonsOpenButton;
	View emoticonsCloseButton;
	View emoticonsLayout;
	View attachButtonsLayout;
	/** The press-to-talk button; emoticons go in only while it is hidden. */
	View pressToSpeakButton;
	View recordingLayout;
	TextView recordHintText;
	ImageView micImage;
	Drawable[] micImages;
	VoiceRecorder voiceRecorder;
	PowerManager.WakeLock wakeLock;

	/**
	 * Raised to 1 around the setText calls this class makes itself and put back to 0 afterwards.
	 */
	int suppressTextChange;
	/**
	 * Emptied after each text message is sent.
	 */
	List<String> mentionRecords = new ArrayList<String>();
	/**
	 * Set when the camera is launched and read when REQUEST_CODE_CAMERA returns, so it must
	 * survive until the result arrives.
	 */
	private File cameraFile;
	/**
	 * Held between confirmBlacklist and the dialog's result, which is acted on only while this is
	 * non-null.
	 */
	private String blacklistUser;
	private ChatGroupEventListener groupListener;
	private ChatRoomChangeListener chatRoomListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		instance = this;
		activityInstance = this;
		// Views are looked up before any listener is attached, because initListeners uses the
		// fields initViews fills.
		initViews();
		initListeners();

		// A missing extra counts as a one-to-one chat.
		chatType = getIntent().getIntExtra("chatType", 1);
		if (chatType == 1) {
			chatId = getIntent().getStringExtra("hxid");
			otherName = emptyIfNull(getIntent().getStringExtra("username"));
			otherAvatar = emptyIfNull(getIntent().getStringExtra("avater"));
			otherSex = emptyIfNull(getIntent().getStringExtra("sex"));
			titleText.setText(otherName);
			executeTask(new SetWebImTask(this));
		} else {
			chatId = getIntent().getStringExtra("groupId");
			// Voice and video calls are offered only in a one-to-one chat.
			findViewById(R.id.btn_voice_call).setVisibility(View.GONE);
			findViewById(R.id.btn_video_call).setVisibility(View.GONE);
		}
		if (chatType == 2) {
			// group comes from the local cache here; the member task below starts only when the
			// cache already held the group.
			refreshGroupInfo();
			groupListener = new ChatGroupEventListener(this);
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
			new Thread(new LoadGroupTask(this)).start();
			if (group != null) {
				executeTask(new GroupMembersTask(this));
			}
			loadMessages();
		} else if (chatType == 3) {
			// loadMessages is not called on this path; the dialog is passed to JoinRoomCallback.
			ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.Is_landing));
			EMChatManager.getInstance().joinChatRoom(chatId, new JoinRoomCallback(this, dialog));
		} else {
			loadMessages();
		}
		// The forward runs after loading starts; send tolerates a null adapter, which is still the
		// case for a room that has not joined.
		String forwardId = getIntent().getStringExtra("forward_msg_id");
		if (forwardId != null) {
			forwardMessage(forwardId);
		}
	}

	private static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.name);
		messageList = (ListView) findViewById(R.id.list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		inputBar = findViewById(R.id.edittext_layout);
		inputEdit = (EditText) findViewById(R.id.et_sendmessage);
		voiceSwitchButton = findViewById(R.id.btn_set_mode_voice);
		keyboardButton = findViewById(R.id.btn_set_mode_keyboard);
		sendButton = findViewById(R.id.btn_send);
		moreButton = findViewById(R.id.btn_more);
		morePanel = findViewById(R.id.more);
		emoticonsOpenButton = findViewById(R.id.iv_emoticons_normal);
		emoticonsCloseButton = findViewById(R.id.iv_emoticons_checked);
		emoticonsLayout = findViewById(R.id.ll_face_container);
		attachButtonsLayout = findViewById(R.id.ll_btn_container);
		pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
		recordingLayout = findViewById(R.id.recording_container);
		recordHintText = (TextView) findViewById(R.id.recording_hint);
		micImage = (ImageView) findViewById(R.id.mic_image);
		// Four microphone frames.
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04) };
		voiceRecorder = new VoiceRecorder(new ChatImageHandler(this));
		// Released in onPause whenever it is held.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "bangchuang:chat");
		messageHandler = new ChatMessageHandler(this);

		// Items ee_1 to ee_20 and then the delete key, 21 cells in all, with deletion always last.
		List<String> smiles = new ArrayList<String>();
		for (int i = 1; i <= 20; i++) {
			smiles.add("ee_" + i);
		}
		smiles.add("delete_expression");
		GridView smileGrid = (GridView) findViewById(R.id.gv_expression);
		SmileAdapter smileAdapter = new SmileAdapter(this, smiles);
		smileGrid.setAdapter(smileAdapter);
		smileGrid.setOnItemClickListener(new SmileItemClickListener(this, smileAdapter));
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_clear_history).setOnClickListener(new ExitChatClickListener(this));
		findViewById(R.id.container_to_group).setOnClickListener(new ChatHeaderClickListener(this));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		inputEdit.addTextChangedListener(new AtMentionWatcher(this));
		inputEdit.setOnClickListener(new InputBarClickListener(this));
		inputEdit.setOnFocusChangeListener(new InputBarFocusListener(this));
		// Touching the list closes the keyboard and the panel; returning false leaves scrolling
		// and item clicks to the list.
		messageList.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, android.view.MotionEvent event) {
				hideKeyboard();
				morePanel.setVisibility(View.GONE);
				return false;
			}
		});
		pressToSpeakButton.setOnTouchListener(new ChatVoiceTouchListener(this));
		inputBar.setOnTouchListener(new InputBarTouchListener(this));
		// One listener serves every button and dispatches on the view id in onButtonClick.
		View.OnClickListener clicks = new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClick(v);
			}
		};
		sendButton.setOnClickListener(clicks);
		voiceSwitchButton.setOnClickListener(clicks);
		keyboardButton.setOnClickListener(clicks);
		moreButton.setOnClickListener(clicks);
		emoticonsOpenButton.setOnClickListener(clicks);
		emoticonsCloseButton.setOnClickListener(clicks);
		findViewById(R.id.btn_take_picture).setOnClickListener(clicks);
		findViewById(R.id.btn_picture).setOnClickListener(clicks);
		findViewById(R.id.btn_location).setOnClickListener(clicks);
		findViewById(R.id.btn_video).setOnClickListener(clicks);
		findViewById(R.id.btn_file).setOnClickListener(clicks);
		findViewById(R.id.btn_voice_call).setOnClickListener(clicks);
		findViewById(R.id.btn_video_call).setOnClickListener(clicks);
		findViewById(R.id.btn_card).setOnClickListener(clicks);
	}

	private void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			sendText(inputEdit.getText().toString());
			break;
		// Voice mode hides the text bar, the panel and the send button and shows press-to-talk.
		case R.id.btn_set_mode_voice:
			hideKeyboard();
			inputBar.setVisibility(View.GONE);
			morePanel.setVisibility(View.GONE);
			voiceSwitchButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
			pressToSpeakButton.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_set_mode_keyboard:
			inputBar.setVisibility(View.VISIBLE);
			keyboardButton.setVisibility(View.GONE);
			// With text in the box the send button shows and the voice switch hides; with an empty
			// box it is the other way round.
			voiceSwitchButton.setVisibility(inputEdit.getText().length() > 0 ? View.GONE : View.VISIBLE);
			sendButton.setVisibility(inputEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);
			pressToSpeakButton.setVisibility(View.GONE);
			inputEdit.requestFocus();
			break;
		case R.id.btn_more:
			hideKeyboard();
			// Hidden panel: opens it. Panel open on emoticons: keeps it open but switches to the
			// attachment buttons. Panel open on attachments: closes it.
			boolean show = morePanel.getVisibility() != View.VISIBLE || emoticonsLayout.getVisibility() == View.VISIBLE;
			morePanel.setVisibility(show ? View.VISIBLE : View.GONE);
			attachButtonsLayout.setVisibility(View.VISIBLE);
			emoticonsLayout.setVisibility(View.GONE);
			emoticonsOpenButton.setVisibility(View.VISIBLE);
			emoticonsCloseButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.iv_emoticons_normal:
			hideKeyboard();
			morePanel.setVisibility(View.VISIBLE);
			emoticonsLayout.setVisibility(View.VISIBLE);
			attachButtonsLayout.setVisibility(View.GONE);
			emoticonsOpenButton.setVisibility(View.INVISIBLE);
			emoticonsCloseButton.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_emoticons_checked:
			morePanel.setVisibility(View.GONE);
			emoticonsOpenButton.setVisibility(View.VISIBLE);
			emoticonsCloseButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_take_picture:
			// The file name is the login user's chat id followed by the current milliseconds and
			// ".jpg", placed in the image folder.
			cameraFile = new File(PathUtil.getInstance().getImagePath(), BaseApplication.loginUserModel.getHXID()
					+ System.currentTimeMillis() + ".jpg");
			// a file: address may not leave the app: the camera writes through the app's file provider
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile)), REQUEST_CODE_CAMERA);
			break;
		case R.id.btn_picture:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_CODE_LOCAL);
			break;
		case R.id.btn_location:
			startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_CODE_MAP);
			break;
		case R.id.btn_video:
			startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT_VIDEO);
			break;
		case R.id.btn_file:
			startActivityForResult(new Intent(this, FileChoiceActivity.class), REQUEST_CODE_SELECT_FILE);
			break;
		case R.id.btn_voice_call:
		case R.id.btn_video_call:
			// Calls chatId as an outgoing call and passes the same from and to attributes that
			// messages carry.
			startActivity(new Intent(this, v.getId() == R.id.btn_voice_call ? VoiceCallActivity.class
					: VideoCallActivity.class).putExtra("username", chatId).putExtra("isComingCall", false)
					.putExtra("attrnamefrom", fromAttr()).putExtra("attrnameto", toAttr()));
			break;
		case R.id.btn_card:
			startActivityForResult(new Intent(this, VisitingcardActivity.class), REQUEST_CODE_CARD);
			break;
		default:
			break;
		}
	}

	/** Shows the conversation and pages back from its last message. */
	void loadMessages() {
		// Opens the conversation for chatId and marks it read before the adapter is built and
		// scrolled to the last message.
		conversation = EMChatManager.getInstance().getConversation(chatId);
		conversation.markAllMessagesAsRead();
		messageAdapter = new ChatMessageAdapter(this, chatId);
		messageList.setAdapter(messageAdapter);
		messageAdapter.refreshSelectLast();
	}

	/** Listens for the room being destroyed or this user being kicked. */
	void setupChatRoom() {
		chatRoomListener = new ChatRoomChangeListener(this);
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomListener);
	}

	/** The group's name and member count in the title. */
	void refreshGroupInfo() {
		group = EMGroupManager.getInstance().getGroup(chatId);
		if (group != null) {
			// For example "Team(12)"; when the group is not in the local cache the bare id is
			// shown instead.
			titleText.setText(group.getGroupName() + "(" + group.getAffiliationsCount() + ")");
		} else {
			titleText.setText(chatId);
		}
	}

	/** Hides the soft keyboard. */
	void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to use, so the keyboard is left alone.
		if (getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** Deletes this chat's messages. */
	void clearHistory() {
		// conversation is null until loadMessages has run, for instance in a room not yet joined,
		// and then nothing happens.
		if (conversation != null) {
			conversation.clear();
			messageAdapter.refresh();
		}
	}

	/**
	 * Besides the CJK ideograph blocks this also accepts general and CJK punctuation and the
	 * halfwidth/fullwidth forms, so a fullwidth comma counts.
	 */
	static boolean isChinese(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	void moveCursorToEnd(EditText edit) {
		CharSequence text = edit.getText();
		// EditText text is normally an Editable, which is Spannable, so the cursor lands after the
		// last character.
		if (text instanceof Spannable) {
			Selection.setSelection((Spannable) text, text.length());
		}
	}

	public ListView getListView() {
		return messageList;
	}

	/** Blocking GET of getRequestUrl() + the "&action=" part; null when it fails. */
	HttpResponse httpGet(String action) {
		// The action is appended directly to the base URL, so it must begin with "&action=". The
		// call blocks until the response arrives.
		return blockingGet(BaseApplication.getApp().getRequestUrl() + action);
	}

	/** Asks to move the other user into the blacklist (a long press on their avatar). */
	public void confirmBlacklist(String user) {
		// Stored here so the dialog's result knows whom to blacklist.
		blacklistUser = user;
		startActivityForResult(new Intent(this, AlertDialog.class).putExtra("msg",
				getString(R.string.Move_into_blacklist_new)).putExtra("cancel", true), REQUEST_CODE_ADD_TO_BLACKLIST);
	}

	// ----------------------------------------------------------------- sending

	private EMMessage newMessage(EMMessage.Type type) {
		EMMessage message = EMMessage.createSendMessage(type);
		// 2 becomes GroupChat, 3 becomes ChatRoom, and anything else becomes Chat.
		message.setChatType(chatType == 2 ? EMMessage.ChatType.GroupChat
				: chatType == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat);
		message.setReceipt(chatId);
		message.setAttribute("attrnamefrom", fromAttr());
		message.setAttribute("attrnameto", toAttr());
		return message;
	}

	/** "name#avatar#sex" of this user, as messages and calls carry it. */
	private String fromAttr() {
		// Empty parts keep their '#', so the field positions stay fixed; a user named Amy with no
		// avatar and gender 1 gives "Amy##1".
		return emptyIfNull(BaseApplication.loginUserModel.getUsername()) + "#"
				+ emptyIfNull(BaseApplication.loginUserModel.getAvater()) + "#"
				+ emptyIfNull(BaseApplication.loginUserModel.getGender());
	}

	/** "name#avatar#sex" of the other user, or the group's name. */
	private String toAttr() {
		// Outside one-to-one chats the result is, for example, "Team##": the name followed by two
		// empty fields.
		return chatType == 1 ? otherName + "#" + otherAvatar + "#" + otherSex
				: (group != null ? group.getGroupName() : chatId) + "##";
	}

	/** Stores the message here; the list sends it when it shows it. */
	private void send(EMMessage message) {
		// Saved first and the list refreshed afterwards; the RESULT_OK lets the caller see that a
		// message went out.
		EMChatManager.getInstance().saveMessage(message);
		if (messageAdapter != null) {
			messageAdapter.refreshSelectLast();
		}
		setResult(RESULT_OK);
	}

	void sendText(String content) {
		// Only a zero-length string is dropped; text is not trimmed, so spaces alone are still
		// sent.
		if (content.length() == 0) {
			return;
		}
		EMMessage message = newMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		send(message);
		// The box is cleared with the flag raised, and the mentions belonging to this text are
		// forgotten.
		suppressTextChange = 1;
		inputEdit.setText("");
		suppressTextChange = 0;
		mentionRecords.clear();
	}

	void sendVoiceMessage(String filePath, String fileName, String length, boolean isResend) {
		// A missing file is dropped without a message to the user.
		if (!new File(filePath).exists()) {
			return;
		}
		EMMessage message = newMessage(EMMessage.Type.VOICE);
		// length must be decimal digits; anything else makes Integer.parseInt throw
		// NumberFormatException.
		message.addBody(new VoiceMessageBody(new File(filePath), Integer.parseInt(length)));
		send(message);
	}

	/**
	 * The file is not checked here; the camera and gallery paths check or resolve it before
	 * calling.
	 */
	void sendPicture(String filePath) {
		EMMessage message = newMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		send(message);
	}

	void sendVideo(String filePath, String thumbPath, int length) {
		File videoFile = new File(filePath);
		if (!videoFile.exists()) {
			return;
		}
		// Without a thumbnail one is made from the first frame, and the message may still carry
		// null if that fails.
		if (thumbPath == null) {
			thumbPath = saveVideoThumb(filePath);
		}
		EMMessage message = newMessage(EMMessage.Type.VIDEO);
		message.addBody(new VideoMessageBody(videoFile, thumbPath, length, videoFile.length()));
		send(message);
	}

	/** The video's first frame as a picture file, or null when there is none. */
	private String saveVideoThumb(String videoPath) {
		// A JPEG at quality 100 named "thvideo" plus the current milliseconds; null when no frame
		// can be read or the write throws.
		android.graphics.Bitmap bitmap = android.media.ThumbnailUtils.createVideoThumbnail(videoPath,
				MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			return null;
		}
		File thumb = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis() + ".jpg");
		try {
			java.io.FileOutputStream out = new java.io.FileOutputStream(thumb);
			bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return thumb.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	void sendFile(String filePath) {
		File file = new File(filePath);
		// Unlike the other senders, a missing file here is reported with a toast.
		if (!file.exists()) {
			showToast(getString(R.string.File_does_not_exist));
			return;
		}
		EMMessage message = newMessage(EMMessage.Type.FILE);
		message.addBody(new NormalFileMessageBody(file));
		send(message);
	}

	/** Sends the card VisitingcardActivity returns: label#uid#name, with the card's five fields as attributes. */
	void sendCard(Intent card) {
		// The body reads label#uid#name; the five extras are also copied as attributes, and absent
		// ones are stored as null.
		EMMessage message = newMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(BaseApplication.getApp().getMPLabel() + "#" + card.getStringExtra("uid")
				+ "#" + card.getStringExtra("username")));
		for (String field : new String[] { "username", "uid", "avater", "sex", "type" }) {
			message.setAttribute(field, card.getStringExtra(field));
		}
		send(message);
	}

	void sendLocation(double latitude, double longitude, String address) {
		EMMessage message = newMessage(EMMessage.Type.LOCATION);
		message.addBody(new LocationMessageBody(address, latitude, longitude));
		send(message);
	}

	/** Sends here the message that was chosen for forwarding in another chat. */
	private void forwardMessage(String msgId) {
		// Every conversation is searched and the first that holds the id wins; an id found nowhere
		// sends nothing.
		EMMessage forward = null;
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			forward = c.getMessage(msgId);
			if (forward != null) {
				break;
			}
		}
		if (forward == null) {
			return;
		}
		// Text goes through sendText, which also empties the input box; message types not listed
		// here are not forwarded.
		switch (forward.getType()) {
		case TXT:
			sendText(((TextMessageBody) forward.getBody()).getMessage());
			break;
		case IMAGE:
			sendPicture(((ImageMessageBody) forward.getBody()).getLocalUrl());
			break;
		case VOICE:
			VoiceMessageBody voice = (VoiceMessageBody) forward.getBody();
			sendVoiceMessage(voice.getLocalUrl(), voice.getFileName(), String.valueOf(voice.getLength()), false);
			break;
		case VIDEO:
			VideoMessageBody video = (VideoMessageBody) forward.getBody();
			sendVideo(video.getLocalUrl(), video.getLocalThumb(), video.getLength());
			break;
		case FILE:
			sendFile(((NormalFileMessageBody) forward.getBody()).getLocalUrl());
			break;
		case LOCATION:
			LocationMessageBody location = (LocationMessageBody) forward.getBody();
			sendLocation(location.getLatitude(), location.getLongitude(), location.getAddress());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled before the RESULT_OK check below because success here uses result code 26. A
		// trailing '@' is removed, and the trimmed name goes to messageHandler as what 0.
		if (requestCode == REQUEST_CODE_AT_USER) {
			String text = inputEdit.getText().toString();
			if (resultCode == REQUEST_CODE_AT_USER && data != null) {
				if (text.endsWith("@")) {
					suppressTextChange = 1;
					inputEdit.setText(text.substring(0, text.length() - 1));
				}
				messageHandler.sendMessage(messageHandler.obtainMessage(0, data.getStringExtra("data").trim()));
			}
			// Reset on every path, including a cancelled picker.
			suppressTextChange = 0;
			return;
		}
		if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
			// The menu returns the choice as its result code and the list position as the
			// "position" extra, which defaults to -1.
			onMenuResult(resultCode, data.getIntExtra("position", -1));
			return;
		}
		if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST && resultCode == RESULT_OK && blacklistUser != null) {
			ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.Is_moved_into_blacklist));
			new Thread(new AddToBlacklistTask(this, blacklistUser, dialog)).start();
			return;
		}
		// The camera writes to cameraFile and may return no intent, so only that request may come
		// back with null data.
		if (resultCode != RESULT_OK || (data == null && requestCode != REQUEST_CODE_CAMERA)) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CAMERA:
			if (cameraFile != null && cameraFile.exists()) {
				sendPicture(cameraFile.getAbsolutePath());
			}
			break;
		case REQUEST_CODE_LOCAL:
			String picture = pathOf(data.getData(), MediaStore.Images.Media.DATA);
			if (picture != null) {
				sendPicture(picture);
			}
			break;
		case REQUEST_CODE_MAP:
			String address = data.getStringExtra("address");
			if (address != null && address.length() > 0) {
				// Latitude and longitude fall back to 0 when absent, but an empty address is
				// refused with a toast.
				sendLocation(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), address);
			} else {
				showToast(getString(R.string.unable_to_get_loaction));
			}
			break;
		case REQUEST_CODE_SELECT_VIDEO:
			String video = data.getStringExtra("path");
			if (video != null) {
				// The picker's "dur" divided by 1000, with integer truncation; 65400 becomes 65.
				sendVideo(video, null, data.getIntExtra("dur", 0) / 1000);
			}
			break;
		case REQUEST_CODE_SELECT_FILE:
			String file = data.getStringExtra("file_chooser");
			if (file != null) {
				sendFile(file);
			}
			break;
		case REQUEST_CODE_CARD:
			sendCard(data);
			break;
		default:
			break;
		}
	}

	/** The message menu's choice: 1 copy, 2 delete, 3 forward. */
	private void onMenuResult(int choice, int position) {
		// An adapter that does not exist yet, or no item at that position, ends the handling.
		EMMessage message = messageAdapter == null ? null : messageAdapter.getItem(position);
		if (message == null) {
			return;
		}
		switch (choice) {
		case 1:
			if (message.getBody() instanceof TextMessageBody) {
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(
						((TextMessageBody) message.getBody()).getMessage());
			}
			break;
		case 2:
			conversation.removeMessage(message.getMsgId());
			// After a delete the list goes to the previous row, never below 0: position 5 seeks to
			// 4, and position 0 stays at 0.
			messageAdapter.refreshSeekTo(Math.max(0, position - 1));
			break;
		case 3:
			startActivity(new Intent(this, ForwardMessageActivity.class).putExtra("forward_msg_id", message.getMsgId()));
			break;
		default:
			break;
		}
	}

	/**
	 * A file: URI gives its path directly; any other URI is queried for the one column, and the
	 * first row is used. Null is returned for a null URI, a null cursor or an empty result, and
	 * the cursor is always closed.
	 */
	private String pathOf(Uri uri, String column) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { column }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	// ----------------------------------------------------------------- events

	public void onEvent(EMNotifierEvent event) {
		// Only new-message events are acted on.
		if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
			return;
		}
		EMMessage message = (EMMessage) event.getData();
		// A one-to-one message belongs to its sender's conversation, while a group or room message
		// belongs to its recipient, which is the group or room id.
		String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
		if (id.equals(chatId)) {
			// The refresh is posted to the UI thread; a message for any other conversation goes to
			// the notifier instead.
			runOnUiThread(new RefreshSelectLastTask(this));
		} else {
			((ChatSdkHelper) ChatSdkHelper.getInstance()).getNotifier().onNewMsg(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (messageAdapter != null) {
			// Redraws the list on return, since messages may have changed while this screen was
			// hidden.
			messageAdapter.refresh();
		}
		((ChatSdkHelper) ChatSdkHelper.getInstance()).pushActivity(this);
		// Paired with the unregistration in onStop, so this screen hears new messages only while
		// it is started.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		((ChatSdkHelper) ChatSdkHelper.getInstance()).popActivity(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground releases a held wake lock and stops any voice message that is
		// playing.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (VoicePlayClickListener.playing && VoicePlayClickListener.currentPlayer != null) {
			VoicePlayClickListener.currentPlayer.stopPlayVoice();
		}
	}

	@Override
	protected void onDestroy() {
		// Each listener is removed only if it was added; the room is left only when setupChatRoom
		// has run.
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
		if (chatRoomListener != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomListener);
			EMChatManager.getInstance().leaveChatRoom(chatId);
		}
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
		}
		// Guarded so that destroying an older chat screen does not clear the reference to a newer
		// one.
		if (instance == this) {
			instance = null;
			activityInstance = null;
		}
		super.onDestroy();
	}
}
