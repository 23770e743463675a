package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.ChatSdkHelper;
import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.SmileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List adapter for conversations. conversations is the shown list; allConversations is a full copy
 * that an empty filter prefix restores.
 */
public class ConversationListAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	private Context context;
	/**
	 * While true, notifyDataSetChanged leaves allConversations alone, so a filtered subset is not
	 * saved as the full set.
	 */
	boolean isFilterActive;
	// 完成过滤功能
	private ConversationFilter filter;
	// 会话对象的数据源
	List<EMConversation> conversations;
	// 会话对象的所有数据源
	List<EMConversation> allConversations;

	public ConversationListAdapter(Context ctx, int res, List<EMConversation> objects) {
		super(ctx, res, objects);
		// No copy is made: this is the caller's list, and the filter clears and refills it in
		// place.
		conversations = objects;
		context = ctx;
		// 将源数据放置一份做备用，然后主要操作conversations对象，实际是对源数据操作，同步源数据
		allConversations = new ArrayList<EMConversation>();
		allConversations.addAll(conversations);
		inflater = LayoutInflater.from(context);

		// The same placeholder is used while loading, for an empty URI and on failure. RGB_565
		// takes 2 bytes per pixel instead of 4.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_photo_sec) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_photo_sec)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_photo_sec) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. The holder is built only once per view and stored as its tag, so
		// findViewById is not repeated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, parent, false);
		}
		ConversationViewHolder holder = (ConversationViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ConversationViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgState = convertView.findViewById(R.id.msg_state);
			holder.listItemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
			holder.avatarGenderText = (TextView) convertView.findViewById(R.id.txtothermsg);
			convertView.setTag(holder);
		}
		// 获取与此用户/群组的会话
		EMConversation conversation = getItem(position);
		// 获取用户username或者群组groupid
		String username = conversation.getUserName();

		EMGroup group; // 获取群组名称

		// Group and chat room rows use the group avatar and fall back to the raw id when no name
		// is known.
		if (conversation.getType() == EMConversationType.GroupChat) {

			holder.avatar.setImageResource(R.drawable.ic_photo_group);

			// 群聊消息，显示群聊头像
			group = EMGroupManager.getInstance().getGroup(username);
			holder.name.setText(group != null ? group.getGroupName() : username);
		} else if (conversation.getType() == EMConversationType.ChatRoom) {
			holder.avatar.setImageResource(R.drawable.ic_photo_group);
			EMChatRoom room = EMChatManager.getInstance().getChatRoom(username);
			if (room != null && !TextUtils.isEmpty(room.getName())) {
				holder.name.setText(room.getName());
			} else {
				holder.name.setText(username);
			}
		} else {
			if (username.equals("item_groups")) {
				holder.name.setText("群聊");
			} else if (username.equals("item_new_friends")) {
				holder.name.setText("申请与通知");
			}
			// Takes the other party's attribute: attrnamefrom when the last message was sent to
			// the logged-in user, otherwise attrnameto.
			String[] peerAttrs = null;
			if (conversation.getLastMessage().getTo().equals(BaseApplication.loginUserModel.getHXID())) {
				peerAttrs = splitPeerAttrs(conversation.getLastMessage().getStringAttribute("attrnamefrom", null));
			} else {
				peerAttrs = splitPeerAttrs(conversation.getLastMessage().getStringAttribute("attrnameto", null));
			}
			holder.name.setText(peerAttrs[0]);
			// Fields are name, avatar and a third value. For "Tom##1": name "Tom", avatarGenderText "#1",
			// man placeholder.
			holder.avatarGenderText.setText(peerAttrs[1]+"#"+peerAttrs[2]);
			// An empty avatar field falls back to a placeholder. Any third value other than "1"
			// gives the woman image.
			if ("".equals(peerAttrs[1])) {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				if ("1".equals(peerAttrs[2])) {// 男
					holder.avatar.setImageResource(R.drawable.ic_photo_man);
				} else {// 女
					holder.avatar.setImageResource(R.drawable.ic_photo_woman);
				}
			} else {
				ImageLoader.getInstance().displayImage(peerAttrs[1], holder.avatar, imageOptions);
			}
		}

		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the badge's space, so row layout does not shift.
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}

		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			if (conversation.getType() == EMConversationType.GroupChat) {
				// Group rows prefix the digest with the sender name (first "#" field of
				// attrnamefrom). "Tom#a#1" gives "Tom:" plus the digest. Without the attribute the
				// message text is not set.
				if (conversation.getLastMessage().getStringAttribute("attrnamefrom", null) != null) {

					String[] senderAttrs = conversation.getLastMessage().getStringAttribute("attrnamefrom", null)
							.split("#");
					// split drops trailing empty strings, so an attribute of only "#" gives length
					// 0 and no name prefix.
					if (senderAttrs.length > 0) {
						holder.message.setText(SmileUtils.getSmiledText(getContext(),
								senderAttrs[0] + ":" + getMessageDigest(lastMessage, (this.getContext()))), TextView.BufferType.SPANNABLE);
					} else {
						holder.message.setText(SmileUtils.getSmiledText(getContext(),
								getMessageDigest(lastMessage, (this.getContext()))), TextView.BufferType.SPANNABLE);
					}
				}
			} else {
				holder.message.setText(SmileUtils.getSmiledText(getContext(),
						getMessageDigest(lastMessage, (this.getContext()))), TextView.BufferType.SPANNABLE);
			}
			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The failure marker shows only for outgoing messages with status FAIL.
			if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		// Returns a short label per message type. Unknown types are logged and give "".
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			digest = "位置";
			break;
		case IMAGE: // 图片消息
			digest = "图片";
			;
			break;
		case VOICE:// 语音消息
			digest = "语音";
			break;
		case VIDEO: // 视频消息
			digest = "视频";
			break;
		case TXT: // 文本消息
			// Robot menu messages use the digest built by ChatHelper.
			if (((ChatSdkHelper) com.easemob.applib.controller.HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
				digest = ((ChatSdkHelper) com.easemob.applib.controller.HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
			} else if (message.getBooleanAttribute(
					"is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getString(context, R.string.voice_call) + txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
				// Text containing the MP label is split keeping empty fields (limit -1). The third
				// field is the recommended name: "a#b#Tom" gives "Tom", and fewer than three
				// fields give "".
				if (digest.indexOf(BaseApplication.getApp()
						.getMPLabel()) >= 0) {
					String[] digestParts = digest.split("#", -1);
					String recommended = digestParts.length > 2 ? digestParts[2] : "";
					if (message.getTo()
							.equals(BaseApplication.loginUserModel.getHXID())) {
						digest = "向您推荐了"
								+ recommended;
					} else {
						digest = "您推荐了" + recommended;
					}
				}
			}
			break;
		case FILE: // 普通文件消息
			digest = "文件";
			break;
		default:
			EMLog.e("ChatAllHistoryAdapter", "unknow type");
			break;
		}
		return digest;
	}

	String getString(Context context, int resId) {
		// Throws Resources.NotFoundException for an unknown id.
		return context.getResources().getString(resId);
	}

	private static String[] splitPeerAttrs(String attr) {
		// Always returns exactly three fields, with missing ones as "". Null gives three empties,
		// and fields past the third are dropped: "Tom#pic" gives ["Tom","pic",""].
		String[] parts = attr != null ? attr.split("#") : new String[0];
		String[] result = new String[] { "", "", "" };
		for (int i = 0; i < parts.length && i < result.length; i++) {
			result[i] = parts[i];
		}
		return result;
	}

	@Override
	public Filter getFilter() {
		// Created once and bound to the shared conversations list.
		if (filter == null)
			filter = new ConversationFilter(this, conversations);
		return filter;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Outside a filter publish, re-syncs the backup from the shown list, so an empty prefix
		// restores current data.
		if (!isFilterActive) {
			// 自建的过滤功能时，需要在此处同步数据源
			allConversations.clear();
			allConversations.addAll(conversations);
			isFilterActive = false;
		}
	}

}
