/*
 * Drives one end-to-end scenario across several screens under Robolectric: zhangsan sends wangwu a
 * text and then lisi's contact card, opens lisi's profile from the card bubble, and forwards the
 * text to lisi through the message menu and a friend picker. Each screen is built from the intent
 * that the previous screen recorded on its shadow. Each result is handed back with receiveResult.
 * Every getNextStarted call consumes one recorded start, so the calls must run in the same order
 * as the starts. The closing checks switch accounts with login and read what each peer's
 * conversation holds.
 */
package com.yf.bangchuang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.AlertDialog;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.activity.ContextMenu;
import com.yf.bangchuang.activity.ForwardMessageActivity;
import com.yf.bangchuang.activity.VisitingcardActivity;

/** Zhangsan sends wangwu his friend lisi's card, then forwards a message from that chat to lisi. */
public class ForwardTest extends ChatTestBase {

	@Test
	public void cardThenForwardAfterConfirmingAndNotWhenCancelled() throws Exception {
		// The chat account is logged in before the chat screen is built, since say and last work
		// on the current account's conversations.
		login("1", "zhangsan", "bangc1");
		ChatActivity chat = openChat("bangc3", "wangwu");
		// The text is sent first so it becomes row 0, which the long press further down forwards;
		// the card then becomes row 1.
		say(chat, "路演资料");
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_card).performClick();
		// Taking the started intent from the shadow consumes it, so the card picker is built from
		// exactly the intent the chat asked for.
		Intent cardPick = shadowOf(chat).getNextStartedActivityForResult().intent;
		VisitingcardActivity cards = Robolectric.buildActivity(VisitingcardActivity.class, cardPick).setup().get();
		ExpandableListView cardFriends = (ExpandableListView) cards.findViewById(R.id.elist);
		// The picker's friend list fills asynchronously, so the test waits for one group;
		// otherwise the child lookup at (0, 0) would read an empty adapter.
		waitFor(() -> cardFriends.getExpandableListAdapter() != null && cardFriends.getExpandableListAdapter().getGroupCount() == 1);
		// The flat position is derived from the packed child position so that the click lands on
		// the child row and not on its group header.
		cardFriends.performItemClick(cardFriends.getExpandableListAdapter().getChildView(0, 0, true, null, cardFriends),
				cardFriends.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		// The picker's result code and intent are delivered to the chat by hand, under the same
		// request intent.
		shadowOf(chat).receiveResult(cardPick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		waitFor(() -> chat.messageAdapter.getCount() == 2);
		// Drawing row 1 makes the card bubble send itself, as the media test notes for its rows;
		// without this the SUCCESS wait below could not be met.
		chat.messageAdapter.getView(1, null, (ListView) chat.findViewById(R.id.list));
		waitFor(() -> last("bangc3").status == EMMessage.Status.SUCCESS);
		EMMessage card = last("bangc3");
		// The card travels as a text message whose body joins a tag, lisi's chat id and lisi's
		// name with '#'; the profile fields travel as attributes.
		assertEquals("[名片]#bangc2#lisi", text(card));
		assertEquals("lisi", card.getStringAttribute("username", null));
		assertEquals("bangc2", card.getStringAttribute("uid", null));
		assertEquals("2", card.getStringAttribute("sex", null));
		assertEquals("2", card.getStringAttribute("type", null));
		assertNotNull(card.getStringAttribute("avater", null));
		ListView list = (ListView) chat.findViewById(R.id.list);
		// the card bubble names lisi, and a tap opens lisi's profile
		View bubble = list.getAdapter().getView(1, null, list);
		// The bubble shows a different text from the message body, naming the recommended friend.
		assertEquals("[名片]\n您推荐了lisi，点击查看资料", ((android.widget.TextView) bubble.findViewById(R.id.tv_chatcontent)).getText().toString());
		bubble.findViewById(R.id.ll_chatcontent).performClick();
		com.yf.bangchuang.activity.OtherUserInfoActivity profile = Robolectric.buildActivity(
				com.yf.bangchuang.activity.OtherUserInfoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		waitFor(() -> "lisi".equals(((android.widget.TextView) profile.findViewById(R.id.txtname)).getText().toString()));
		// A long press on row 0 (the text) opens the message menu as a screen for result; its
		// child at index 2 is the forward entry.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_chatcontent).performLongClick();
		Intent menuIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
		ContextMenu menu = Robolectric.buildActivity(ContextMenu.class, menuIntent).setup().get();
		((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
		shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		// The menu result makes the chat start the forward picker with a plain start, not for
		// result, so it is read with getNextStartedActivity.
		Intent pick = shadowOf(chat).getNextStartedActivity();

		ForwardMessageActivity forward = Robolectric.buildActivity(ForwardMessageActivity.class, pick).setup().get();
		ExpandableListView friends = (ExpandableListView) forward.findViewById(R.id.elist);
		waitFor(() -> friends.getExpandableListAdapter() != null && friends.getExpandableListAdapter().getGroupCount() == 1);
		View lisi = friends.getExpandableListAdapter().getChildView(0, 0, true, null, friends);
		int flat = friends.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));

		friends.performItemClick(lisi, flat, 0);
		Intent confirm = shadowOf(forward).getNextStartedActivityForResult().intent;
		assertEquals("确认转发给lisi？", confirm.getStringExtra("msg"));
		// drain discards any other recorded starts, so the assertNull after the cancel sees only
		// what the cancel itself started.
		drain(forward);
		AlertDialog no = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
		no.findViewById(R.id.btn_cancel).performClick();
		// Cancel is delivered with no data intent, and the forward screen must then start nothing.
		shadowOf(forward).receiveResult(confirm, shadowOf(no).getResultCode(), null);
		assertNull(shadowOf(forward).getNextStartedActivity());

		// The same child view and flat position are reused, because the friend list has not
		// changed.
		friends.performItemClick(lisi, flat, 0);
		confirm = shadowOf(forward).getNextStartedActivityForResult().intent;
		drain(forward);
		AlertDialog yes = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
		yes.findViewById(R.id.btn_ok).performClick();
		shadowOf(forward).receiveResult(confirm, shadowOf(yes).getResultCode(), shadowOf(yes).getResultIntent());
		// Confirming opens a chat whose hxid is lisi's chat id.
		Intent open = shadowOf(forward).getNextStartedActivity();
		assertEquals("bangc2", open.getStringExtra("hxid"));
		ChatActivity toLisi = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		// The forwarded message is the only row in this chat, and drawing that row sends it.
		waitFor(() -> toLisi.messageAdapter.getCount() == 1);
		toLisi.messageAdapter.getView(0, null, (ListView) toLisi.findViewById(R.id.list));
		waitFor(() -> last("bangc2").status == EMMessage.Status.SUCCESS);

		// With the account switched, lisi's conversation with zhangsan ends with the forwarded
		// text, and wangwu's ends with the card, whose uid attribute is lisi's chat id.
		login("2", "lisi", "bangc2");
		assertEquals("路演资料", text(last("bangc1")));
		login("3", "wangwu", "bangc3");
		assertEquals("bangc2", last("bangc1").getStringAttribute("uid", null));
	}
}
