/*
 * Shows the cached friends as a checkbox list sorted by initial, and sends the ticked ones to
 * CreateGroupRunnable on a background thread. refreshContactList fills the users list that backs
 * ContactAdapter, giving each friend a head letter and noting which friends are already in the
 * group. getSelectedMembers then reads the adapter's checked flags against that list. Both save()
 * and the runnable depend on existingMembers and the checked array matching the current list.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.HanziToPinyin;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.model.UserListRet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * Picks friends with checkboxes, listed by initial with a search box. "forwhat" addgroup creates a
 * group of the picked friends and opens its chat; updategroup (with groupId) returns the picked
 * chat ids as "newmembers", the group's members being ticked already.
 */
public class ContactsGroupActivity extends BaseActivity {
	Gson gson = new Gson();
	UserListRet userListRet;
	/**
	 * Set only when "forwhat" is "updategroup"; null means a new group, and it also picks the
	 * title and whether a loading dialog is shown.
	 */
	String groupId;
	/**
	 * Usernames, not chat ids, of friends whose chat id is already in the group;
	 * getSelectedMembers compares against these.
	 */
	List<String> existingMembers = new ArrayList<String>();
	boolean singleChoice;
	ContactAdapter contactAdapter;
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	EditText searchText;
	View clearButton;
	private ListView listView;
	/**
	 * The same list object given to ContactAdapter, so refreshContactList refills it in place and
	 * only needs notifyDataSetChanged.
	 */
	private final List<User> users = new ArrayList<User>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_group);
		groupId = getIntent().getStringExtra("forwhat") != null
				&& getIntent().getStringExtra("forwhat").equals("updategroup") ? getIntent().getStringExtra("groupId")
				: null;
		TextView title = (TextView) findViewById(R.id.txttitle);
		title.setText(groupId == null ? "发起群聊" : "添加群成员");
		TextView save = (TextView) findViewById(R.id.txtothers);
		save.setText("确定");
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		searchText = (EditText) findViewById(R.id.query);
		clearButton = findViewById(R.id.search_clear);
		clearButton.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.list);
		contactAdapter = new ContactAdapter(this, this, R.layout.row_contact_with_checkbox, users);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new ItemToggleClickListener(this));
		searchText.addTextChangedListener(new ContactSearchWatcher(this));
		clearButton.setOnClickListener(new ContactsGroupClearSearchClickListener(this));
		refreshContactList();
		executeTask(new FriendsLoadTask(this));
	}

	/** Lists the cached friends by initial, ticking the group's members. */
	void refreshContactList() {
		// The group is looked up once, before the loop; with no groupId nothing is marked as an
		// existing member.
		EMGroup group = groupId == null ? null : EMGroupManager.getInstance().getGroup(groupId);
		existingMembers.clear();
		users.clear();
		for (User user : BaseApplication.userListCache) {
			// Friends without a username are left out entirely, so they can never be picked.
			if (user.getUsername() == null) {
				continue;
			}
			if (group != null && group.getMembers().contains(user.getHXID())) {
				existingMembers.add(user.getUsername());
			}
			// The head is the uppercased first letter of the pinyin for the trimmed name's first
			// character; a blank name gets "#".
			String name = user.getUsername().trim();
			String head = name.length() == 0 ? "#"
					: HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
			// Anything that is not a letter falls back to "#", e.g. a converted first character of
			// "3" becomes "#".
			user.setHead(Character.isLetter(head.charAt(0)) ? head : "#");
			users.add(user);
		}
		Collections.sort(users, new HeadComparator(this));
		// A fresh array sized to the new list, so after each refresh every box starts unticked and
		// indexes line up with users.
		contactAdapter.checked = new boolean[users.size()];
		contactAdapter.notifyDataSetChanged();
	}

	void onContactsLoaded() {
		searchText.setText("");
	}

	/** Nothing left to do: clearing the search text already filtered by "". */
	void onSearchCleared() {
	}

	/** The chat ids of the newly ticked friends. */
	List<String> getSelectedMembers() {
		List<String> selected = new ArrayList<String>();
		// The loop stops at the shorter of the two, so a checked array left from another list size
		// cannot index past the end.
		for (int i = 0; i < contactAdapter.checked.length && i < contactAdapter.allUsers.size(); i++) {
			User user = contactAdapter.allUsers.get(i);
			// For example, if checked is {true, false, true} and friend 0 is already a member,
			// only friend 2's chat id is returned; ticked friends with no chat id are skipped.
			if (contactAdapter.checked[i] && !existingMembers.contains(user.getUsername()) && user.getHXID() != null
					&& user.getHXID().length() > 0) {
				selected.add(user.getHXID());
			}
		}
		return selected;
	}

	private void save() {
		if (getSelectedMembers().isEmpty()) {
			showToast("请选择联系人");
			return;
		}
		// Only creating a group shows a dialog; adding members starts the runnable without one.
		if (groupId == null) {
			showLoading("正在创建群聊...");
		}
		// The runnable does its blocking work off the UI thread.
		new Thread(new CreateGroupRunnable(this)).start();
	}

	/** Blocking GET of getRequestUrl() + the "&action=" part; null when it fails. */
	HttpResponse requestApi(String action) {
		return blockingGet(BaseApplication.getApp().getRequestUrl() + action);
	}
}
