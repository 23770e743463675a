/*
 * Shows one chat group's details and turns each user action into a background job. onCreate looks
 * up the group from the groupId extra, fills the member grid from a copy of the member list and
 * starts LoadGroupRunnable; refreshMembers later refills that same list in place. Actions that
 * need confirmation or input go through startActivityForResult, and onActivityResult maps each
 * request code to a progress dialog plus a worker thread; the block switch skips that round trip.
 * The runnables get the activity itself, so they share its fields such as group, members,
 * blockingUser and progressDialog.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's details (extra groupId): its members (tap a face for the profile; the owner adds,
 * removes and, by a long press, blocks members), rename (owner), block or unblock its messages,
 * exit (member) or exit and delete (owner).
 */
public class GroupDetailsActivity extends BaseActivity {
	/**
	 * Request codes that onActivityResult switches on; each screen started here comes back to the
	 * case with its own code.
	 */
	static final int REQUEST_CODE_ADD_USER = 0;
	static final int REQUEST_CODE_EXIT = 1;
	static final int REQUEST_CODE_EXIT_DELETE = 2;
	static final int REQUEST_CODE_ADD_TO_BLACKLIST = 4;
	static final int REQUEST_CODE_EDIT_GROUPNAME = 5;

	String groupId;
	EMGroup group;
	ProgressDialog progressDialog;
	View loadingView;
	View exitGroupButton;
	View deleteGroupButton;
	View blockedView;
	View unblockedView;
	GroupMemberAdapter membersAdapter;
	DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	/** The member a long press chose to block. */
	String userToBlock;
	/** The member being blocked. */
	String blockingUser;
	/**
	 * Text after the count in the title: with name Team and 5 affiliations the title reads Team(5,
	 * then the people string and a closing parenthesis.
	 */
	String countSuffix;
	GroupDetailsHandler handler;
	/**
	 * The adapter's backing list; it is refilled in place rather than replaced, so the adapter
	 * keeps seeing the same list.
	 */
	private final List<String> members = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		// An unknown id ends the activity before any view is set, so none of the setup below runs
		// for it.
		if (group == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_group_details);
		countSuffix = getString(R.string.people) + ")";
		handler = new GroupDetailsHandler(this);
		loadingView = findViewById(R.id.progressBar);
		exitGroupButton = findViewById(R.id.btn_exit_grp);
		deleteGroupButton = findViewById(R.id.btn_exitdel_grp);
		blockedView = findViewById(R.id.iv_switch_block_groupmsg);
		unblockedView = findViewById(R.id.iv_switch_unblock_groupmsg);
		((TextView) findViewById(R.id.group_name)).setText(group.getGroupName() + "(" + group.getAffiliationsCount()
				+ countSuffix);

		members.addAll(group.getMembers());
		membersAdapter = new GroupMemberAdapter(this, this, R.layout.grid, members);
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(membersAdapter);
		grid.setOnTouchListener(new GroupTouchListener(this));
		findViewById(R.id.imgback).setOnClickListener(new FinishClickListener(this));

		exitGroupButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(GroupDetailsActivity.this, ExitGroupDialog.class), REQUEST_CODE_EXIT);
			}
		});
		deleteGroupButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(GroupDetailsActivity.this, ExitGroupDialog.class).putExtra(
						"deleteToast", getString(R.string.dissolution_group_hint)), REQUEST_CODE_EXIT_DELETE);
			}
		});
		findViewById(R.id.rl_change_group_name).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the owner can rename; for anyone else the tap does nothing.
				if (group.getOwner().equals(com.easemob.chat.EMChatManager.getInstance().getCurrentUser())) {
					startActivityForResult(new Intent(GroupDetailsActivity.this, EditActivity.class).putExtra("data",
							group.getGroupName()), REQUEST_CODE_EDIT_GROUPNAME);
				}
			}
		});
		findViewById(R.id.rl_switch_block_groupmsg).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The visible switch image is the state: when the blocked image shows, the tap
				// unblocks, otherwise it blocks.
				if (blockedView.getVisibility() == View.VISIBLE) {
					showLoading(getString(R.string.Is_unblock));
					new Thread(new UnblockGroupMessageRunnable(GroupDetailsActivity.this,
							getString(R.string.remove_group_of))).start();
				} else {
					showLoading(getString(R.string.group_is_blocked));
					new Thread(new BlockGroupMessageRunnable(GroupDetailsActivity.this,
							getString(R.string.group_of_shielding))).start();
				}
			}
		});
		// Started last, once the views and adapter it may update exist.
		new Thread(new LoadGroupRunnable(this)).start();
	}

	/** Shows the group's members again. */
	void refreshMembers() {
		// If the manager no longer returns the group, the previous object is kept so the grid
		// still has members to show.
		EMGroup current = EMGroupManager.getInstance().getGroup(groupId);
		if (current != null) {
			group = current;
		}
		members.clear();
		members.addAll(group.getMembers());
		membersAdapter.notifyDataSetChanged();
	}

	private ProgressDialog newProgressDialog(String message) {
		// Each call builds a new dialog and overwrites the field, which then refers to the latest
		// one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		return progressDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled dialogs and editors return another code, so nothing runs for them.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_ADD_USER:
			String[] newMembers = data.getStringArrayExtra("newmembers");
			// A missing or empty pick starts no request.
			if (newMembers != null && newMembers.length > 0) {
				newProgressDialog(getString(R.string.being_added));
				new Thread(new AddMembersRunnable(this, newMembers, getString(R.string.Add_group_members_fail))).start();
			}
			break;
		case REQUEST_CODE_EXIT:
			newProgressDialog(getString(R.string.is_quit_the_group_chat));
			new Thread(new ExitGroupRunnable(this)).start();
			break;
		case REQUEST_CODE_EXIT_DELETE:
			newProgressDialog(getString(R.string.chatting_is_dissolution));
			new Thread(new ExitAndDeleteGroupRunnable(this, getString(R.string.Dissolve_group_chat_tofail))).start();
			break;
		case REQUEST_CODE_ADD_TO_BLACKLIST:
			// Copies the long-pressed member now, so a later long press that changes userToBlock
			// cannot redirect this block.
			blockingUser = userToBlock;
			newProgressDialog(getString(R.string.Are_moving_to_blacklist));
			new Thread(new BlockUserRunnable(this, getString(R.string.Move_into_blacklist_success),
					getString(R.string.failed_to_move_into))).start();
			break;
		case REQUEST_CODE_EDIT_GROUPNAME:
			String name = data.getStringExtra("data");
			// Blank or unchanged names are dropped: a name of two spaces trims to empty, and the
			// current name needs no request.
			if (name != null && name.trim().length() > 0 && !name.equals(group.getGroupName())) {
				newProgressDialog(getString(R.string.is_modify_the_group_name));
				new Thread(new ChangeGroupNameRunnable(this, name, getString(R.string.Modify_the_group_name_successful),
						getString(R.string.change_the_group_name_failed_please))).start();
			}
			break;
		default:
			break;
		}
	}
}
