/*
 * Tests group chat from creation through @mentions, owner management, picking a group and leaving,
 * all against the chat server that ServerTestBase provides. Each test builds screens from the
 * intents that earlier screens recorded and hands results back with receiveResult. Every
 * getNextStarted call consumes one start, so the steps must run in order. Groups are made either
 * through the contacts picker or directly with EMGroupManager. After each action the test reads
 * the group's state back from the manager, waiting where the change is applied asynchronously. One
 * test removes the follow it adds.
 */
package com.yf.bangchuang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.activity.ChoiceGroupActivity;
import com.yf.bangchuang.activity.ContactsGroupActivity;
import com.yf.bangchuang.activity.EditActivity;
import com.yf.bangchuang.activity.ExitGroupDialog;
import com.yf.bangchuang.activity.GroupDetailsActivity;
import com.yf.bangchuang.activity.GroupUserListActivity;

/** Create a group from the friends, talk with @mentions, manage it, pick it. */
public class GroupChatTest extends ChatTestBase {

	@Test
	public void createGroupMentionAMemberAndOpenDetails() throws Exception {
		// The tests that use the picker expect two friends once this follow is added.
		addFollow("1", "3");
		login("1", "zhangsan", "bangc1");
		ContactsGroupActivity pick = Robolectric.buildActivity(ContactsGroupActivity.class,
				new Intent().putExtra("forwhat", "addgroup")).setup().get();
		ListView friends = (ListView) pick.findViewById(R.id.list);
		waitFor(() -> friends.getAdapter().getCount() == 2);
		// Tapping the confirm text while nobody is ticked must start nothing.
		pick.findViewById(R.id.txtothers).performClick();
		assertNull(shadowOf(pick).getNextStartedActivity());
		// Ticking both rows, plus zhangsan as owner, gives three members; the default title 未命名(3)
		// reflects that count.
		for (int i = 0; i < 2; i++) {
			friends.performItemClick(friends.getAdapter().getView(i, null, friends), i, i);
		}
		pick.findViewById(R.id.txtothers).performClick();
		// Creation is asynchronous, and the picker finishes once it has started the new group's
		// chat, which carries groupId.
		waitFor(() -> pick.isFinishing());
		Intent open = shadowOf(pick).getNextStartedActivity();
		String groupId = open.getStringExtra("groupId");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertEquals("未命名(3)", ((TextView) chat.findViewById(R.id.name)).getText().toString());
		assertEquals(View.GONE, chat.findViewById(R.id.btn_voice_call).getVisibility()); // calls are one-to-one
		// The mention picker reads BaseApplication.userList, so the test waits until it holds all
		// three members before typing '@'.
		waitFor(() -> BaseApplication.userList != null && BaseApplication.userList.size() == 3);

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("@");
		// Setting the input to '@' makes the chat open the member list for result.
		Intent at = shadowOf(chat).getNextStartedActivityForResult().intent;
		GroupUserListActivity users = Robolectric.buildActivity(GroupUserListActivity.class, at).setup().get();
		ListView names = (ListView) users.findViewById(R.id.userls);
		// Each adapter row is matched against userList at the same index, so the two lists must
		// share their order; the result is the index whose username is lisi.
		int lisi = -1;
		for (int i = 0; i < names.getAdapter().getCount(); i++) {
			lisi = "lisi".equals(BaseApplication.userList.get(i).getUsername()) ? i : lisi;
		}
		names.performItemClick(null, lisi, lisi);
		shadowOf(chat).receiveResult(at, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
		// Idling runs the main-looper work queued by the mention result before say appends its
		// text, which is why the sent text reads '@lisi ' followed by 明天开会.
		shadowOf(Looper.getMainLooper()).idle();
		say(chat, "明天开会");

		// As wangwu, a member, the group's last message is the mention text, and it comes from
		// zhangsan's chat id.
		login("3", "wangwu", "bangc3");
		assertEquals("@lisi 明天开会", text(last(groupId)));
		assertEquals("bangc1", last(groupId).getFrom());
		// The header's group entry starts the details screen for the same groupId.
		chat.findViewById(R.id.container_to_group).performClick();
		assertEquals(groupId, shadowOf(chat).getNextStartedActivity().getStringExtra("groupId"));
	}

	@Test
	public void friendSearchLooksThroughAllFriends() throws Exception {
		// Typing a name filters across every friend: lisi narrows the list to one row, and wangwu
		// leaves him as the first row.
		addFollow("1", "3");
		login("1", "zhangsan", "bangc1");
		ContactsGroupActivity pick = Robolectric.buildActivity(ContactsGroupActivity.class,
				new Intent().putExtra("forwhat", "addgroup")).setup().get();
		ListView friends = (ListView) pick.findViewById(R.id.list);
		waitFor(() -> friends.getAdapter().getCount() >= 2);
		((EditText) pick.findViewById(R.id.query)).setText("lisi");
		waitFor(() -> friends.getAdapter().getCount() == 1);
		((EditText) pick.findViewById(R.id.query)).setText("wangwu");
		waitFor(() -> friends.getAdapter().getCount() > 0
				&& "wangwu".equals(((com.yf.bangchuang.model.User) friends.getAdapter().getItem(0)).getUsername()));
	}

	/** wangwu, ticked while a search shows only him, stays ticked once it is cleared, and lisi does not. */
	@Test
	public void aTickStaysWithItsFriendThroughASearch() throws Exception {
		addFollow("1", "3");
		// The pick runs inside try so that the follow row is removed whether the assertions pass
		// or fail.
		try {
			pickWangwuThroughASearch();
		} finally { // the tests after this one add the same follow
			// The follow row is found by its uid and attentionid pair and then removed from its
			// table.
			server.store().table("follows").remove(server.store().find("follows", "uid", "1", "attentionid", "3"));
		}
	}

	private void pickWangwuThroughASearch() throws Exception {
		login("1", "zhangsan", "bangc1");
		ContactsGroupActivity pick = Robolectric.buildActivity(ContactsGroupActivity.class,
				new Intent().putExtra("forwhat", "addgroup")).setup().get();
		ListView friends = (ListView) pick.findViewById(R.id.list);
		waitFor(() -> friends.getAdapter().getCount() == 2);
		// Pending tasks are settled before searching, so the filtered counts below are read from a
		// list that the first load has already filled.
		settleTasks();
		((EditText) pick.findViewById(R.id.query)).setText("wangwu");
		waitFor(() -> friends.getAdapter().getCount() == 1);
		// Row 0 of the filtered list is wangwu, and the tick must attach to him rather than to
		// position 0.
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		((EditText) pick.findViewById(R.id.query)).setText("");
		waitFor(() -> friends.getAdapter().getCount() == 2);
		// After the search is cleared, row 0 is lisi, unticked, and row 1 is wangwu, still ticked;
		// a tick kept by position would show on row 0 instead.
		assertFalse(((CheckBox) friends.getAdapter().getView(0, null, friends).findViewById(R.id.checkbox)).isChecked());
		assertTrue(((CheckBox) friends.getAdapter().getView(1, null, friends).findViewById(R.id.checkbox)).isChecked());
		pick.findViewById(R.id.txtothers).performClick();
		waitFor(() -> pick.isFinishing());
		String groupId = shadowOf(pick).getNextStartedActivity().getStringExtra("groupId");
		// The created group's members confirm that the tick carried through: wangwu's chat id is
		// in the group and lisi's is not.
		List<String> members = EMGroupManager.getInstance().getGroup(groupId).getMembers();
		assertTrue(members.contains("bangc3"));
		assertFalse(members.contains("bangc2"));
	}

	@Test
	public void ownerRenamesRemovesBlocksAndDissolves() throws Exception {
		// zhangsan creates the group directly, so he is the owner and bangc2 and bangc3 are its
		// members.
		login("1", "zhangsan", "bangc1");
		EMGroup group = EMGroupManager.getInstance().createPublicGroup("未命名", "", new String[] { "bangc2", "bangc3" },
				true, 200);
		String id = group.getGroupId();
		GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
				new Intent().putExtra("groupId", id)).setup().get();
		// The details screen hides its progress bar once the group has loaded.
		waitFor(() -> details.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
		GridView grid = (GridView) details.findViewById(R.id.gridview);
		// The grid holds the three members plus two more cells. Tapping the last cell (index 4)
		// makes the next tap on a member remove that member.
		assertEquals(5, grid.getAdapter().getCount());

		details.findViewById(R.id.rl_change_group_name).performClick();
		Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
		EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.edittext)).setText("创业群");
		editor.findViewById(R.id.txtright).performClick();
		shadowOf(details).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// The rename arrives through the editor's result and is applied asynchronously, so the
		// test polls the manager's copy of the group.
		waitFor(() -> "创业群".equals(EMGroupManager.getInstance().getGroup(id).getGroupName()));

		grid.getAdapter().getView(4, null, grid).findViewById(R.id.button_avatar).performClick();
		// Member cells follow the order of group.getMembers(), so indexOf gives the grid position
		// of wangwu's cell.
		int wangwu = group.getMembers().indexOf("bangc3");
		grid.getAdapter().getView(wangwu, null, grid).findViewById(R.id.button_avatar).performClick();
		waitFor(() -> !EMGroupManager.getInstance().getGroup(id).getMembers().contains("bangc3"));

		// A long press on lisi's cell asks for confirmation on an AlertDialog screen, and
		// confirming removes lisi from the members.
		grid.getAdapter().getView(group.getMembers().indexOf("bangc2"), null, grid).findViewById(R.id.button_avatar)
				.performLongClick();
		Intent sure = shadowOf(details).getNextStartedActivityForResult().intent;
		com.yf.bangchuang.activity.AlertDialog yes = Robolectric.buildActivity(
				com.yf.bangchuang.activity.AlertDialog.class, sure).setup().get();
		yes.findViewById(R.id.btn_ok).performClick();
		shadowOf(details).receiveResult(sure, shadowOf(yes).getResultCode(), shadowOf(yes).getResultIntent());
		waitFor(() -> !EMGroupManager.getInstance().getGroup(id).getMembers().contains("bangc2"));

		// The switch turns message blocking on; the visible check icon and isMsgBlocked must
		// agree.
		details.findViewById(R.id.rl_switch_block_groupmsg).performClick();
		waitFor(() -> details.findViewById(R.id.iv_switch_block_groupmsg).getVisibility() == View.VISIBLE);
		assertTrue(EMGroupManager.getInstance().getGroup(id).isMsgBlocked());

		// The group is in zhangsan's list and opens its chat
		ChoiceGroupActivity choice = Robolectric.buildActivity(ChoiceGroupActivity.class).setup().get();
		// The list is scanned until the row with this group's id; the loop ends only on a match.
		ListView groups = (ListView) choice.findViewById(R.id.xListView);
		int mine = 0;
		while (!id.equals(((EMGroup) groups.getAdapter().getItem(mine)).getGroupId())) {
			mine++;
		}
		groups.performItemClick(null, mine, mine);
		assertEquals(id, shadowOf(choice).getNextStartedActivity().getStringExtra("groupId"));

		// The owner gets the exit-and-delete button, whose dialog shows the dissolve hint;
		// confirming deletes the group, so getGroup returns null.
		details.findViewById(R.id.btn_exitdel_grp).performClick();
		Intent ask = shadowOf(details).getNextStartedActivityForResult().intent;
		ExitGroupDialog dialog = Robolectric.buildActivity(ExitGroupDialog.class, ask).setup().get();
		assertEquals(details.getString(R.string.dissolution_group_hint),
				((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
		dialog.findViewById(R.id.btn_exit).performClick();
		shadowOf(details).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
		waitFor(() -> EMGroupManager.getInstance().getGroup(id) == null);
	}

	@Test
	public void aMemberCannotRenameAndExitsAlone() throws Exception {
		login("1", "zhangsan", "bangc1");
		String id = EMGroupManager.getInstance().createPublicGroup("老友", "", new String[] { "bangc2" }, true, 200)
				.getGroupId();
		// The group is created as zhangsan, and the screen is then opened as lisi, a plain member.
		login("2", "lisi", "bangc2");
		GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
				new Intent().putExtra("groupId", id)).setup().get();
		// Renaming does nothing for a non-owner: no editor is started.
		details.findViewById(R.id.rl_change_group_name).performClick();
		assertNull(shadowOf(details).getNextStartedActivityForResult());
		// A member gets the plain exit button rather than exit-and-delete.
		details.findViewById(R.id.btn_exit_grp).performClick();
		Intent ask = shadowOf(details).getNextStartedActivityForResult().intent;
		Activity dialog = Robolectric.buildActivity(ExitGroupDialog.class, ask).setup().get();
		dialog.findViewById(R.id.btn_exit).performClick();
		shadowOf(details).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
		// Leaving finishes the details screen and drops the local group, while the server's copy
		// keeps zhangsan as owner without lisi.
		waitFor(() -> details.isFinishing());
		assertNull(EMGroupManager.getInstance().getGroup(id));
		EMGroup left = EMGroupManager.getInstance().getGroupFromServer(id);
		assertFalse(left.getMembers().contains("bangc2"));
		assertEquals("bangc1", left.getOwner());
	}
}
