/*
 * Orders pairs by their Long key, largest first: for keys 5 and 9, compare(5, 9) returns 1, so 9
 * sorts ahead.
 */
package com.yf.bangchuang.fragment;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator<Pair<Long, EMConversation>> {

	final MessageFragment messageFragment;

	ConversationTimeComparator(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public int compare(Pair<Long, EMConversation> lhs,
	                   Pair<Long, EMConversation> rhs) {
		// Keys equal by reference or by value return 0.
		return lhs.first == rhs.first || lhs.first.equals(rhs.first) ? 0 : rhs.first > lhs.first ? 1 : -1;
	}
}
