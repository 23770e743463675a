/*
 * Prefix search over the adapter's allConversations, matched against each conversation's display
 * name. A group uses its group name. Otherwise the name is the part before '#' of the last
 * message's attrnamefrom or attrnameto attribute, picked by whether the logged-in user was its
 * recipient. A conversation matches if the whole name or any space-separated word starts with the
 * prefix. As with any Android Filter, performFiltering runs off the UI thread and publishResults
 * replaces adapter.conversations on it.
 */
package com.yf.bangchuang.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.yf.bangchuang.BaseApplication;

import java.util.ArrayList;
import java.util.List;

class ConversationFilter extends Filter {

	List<EMConversation> conversations = null;

	// 必须的构造方法
	public ConversationFilter(ConversationListAdapter adapter, List conversations) {
		this.adapter = adapter;
		this.conversations = conversations;
	}

	final ConversationListAdapter adapter;

	// 筛选的动作方法,将符合条件的对象放置到新的集合当中
	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();
		if (conversations == null) {
			conversations = new ArrayList<EMConversation>();
		}
		// A null or empty prefix returns the full backup list, which undoes any earlier filtering.
		if (prefix == null || prefix.length() == 0) {
			results.values = adapter.allConversations;
			results.count = adapter.allConversations.size();
		} else {
			String prefixString = prefix.toString();
			// Searches the adapter's full backup list, so a new prefix is not limited to the
			// last result.
			final int count = adapter.allConversations.size();
			final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();

			for (int i = 0; i < count; i++) {
				final EMConversation conversation = adapter.allConversations.get(i);
				String username = conversation.getUserName();

				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				String valueText;
				if (group != null) {
					valueText = group.getGroupName();
				} else {
					// If the logged-in user received the last message, the other party is the
					// sender, so the sender's name attribute is used; otherwise the recipient's.
					if (conversation.getLastMessage().getTo().equals(BaseApplication.loginUserModel.getHXID())) {
						valueText = firstPart(conversation.getLastMessage().getStringAttribute("attrnamefrom", null)); // 按nickname查找
					} else {
						valueText = firstPart(conversation.getLastMessage().getStringAttribute("attrnameto", null)); // 按nickname查找
					}
				}

				// Example: name "Li Ming" with prefix "Mi" fails here but matches the word "Ming"
				// below; the break adds the conversation only once.
				if (valueText.startsWith(prefixString)) {
					newValues.add(conversation);
				} else {
					final String[] words = valueText.split(" ");
					final int wordCount = words.length;
					// 词分
					for (int k = 0; k < wordCount; k++) {
						if (words[k].startsWith(prefixString)) {
							newValues.add(conversation);
							break;
						}
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}
		return results;
	}

	/**
	 * Null gives "", and "nick#abc" gives "nick"; an empty name matches no non-empty prefix.
	 */
	private static String firstPart(String attr) {
		if (attr == null) {
			return "";
		}
		String[] parts = attr.split("#");
		return parts.length > 0 ? parts[0] : "";
	}

	// UI消息更新配置
	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence prefix, FilterResults results) {
		adapter.conversations.clear();
		adapter.conversations.addAll((List<EMConversation>) results.values);

		// Only a non-empty result sets isFilterActive and notifies a change; zero matches calls
		// notifyDataSetInvalidated instead.
		if (results.count > 0) {
			adapter.isFilterActive = true;
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}
